/*
 * Identifies a recipe comment and the flag type to report it under. Both ids are strings stored as
 * given.
 */
package com.caldelio.wellcure.model.requestModel.recipeRequstModels;

public class RecipeCommentFlagRequest {


    /**
     * This holds a comment id, not a recipe id. ReportAsFlaggedRequest is the class that targets
     * the recipe.
     */
    public String recipes_comments_id;
    public String flagged_type_id;

    public String getRecipes_comments_id() {
        return recipes_comments_id;
    }

    public void setRecipes_comments_id(String recipes_comments_id) {
        this.recipes_comments_id = recipes_comments_id;
    }

    public String getFlagged_type_id() {
        return flagged_type_id;
    }

    public void setFlagged_type_id(String flagged_type_id) {
        this.flagged_type_id = flagged_type_id;
    }

    public RecipeCommentFlagRequest(String recipes_comments_id, String flagged_type_id) {
        this.recipes_comments_id = recipes_comments_id;
        this.flagged_type_id = flagged_type_id;
    }
}
