/*
 * Pairs a recipe id with a flag type id to report a recipe itself rather than one of its comments.
 * Both strings are stored exactly as passed to the constructor and can be reset through the
 * setters.
 */
package com.caldelio.wellcure.model.requestModel.recipeRequstModels;

public class ReportAsFlaggedRequest {


    public String recipes_id;
    public String flagged_type_id;

    public String getRecipes_id() {
        return recipes_id;
    }

    public void setRecipes_id(String recipes_id) {
        this.recipes_id = recipes_id;
    }

    public String getFlagged_type_id() {
        return flagged_type_id;
    }

    public void setFlagged_type_id(String flagged_type_id) {
        this.flagged_type_id = flagged_type_id;
    }

    public ReportAsFlaggedRequest(String recipes_id, String flagged_type_id) {
        this.recipes_id = recipes_id;
        this.flagged_type_id = flagged_type_id;
    }
}
