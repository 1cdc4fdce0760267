/*
 * Carries one recipe id string for casting a help vote. The matching delete request has the same
 * single field.
 */
package com.caldelio.wellcure.model.requestModel.recipeRequstModels;

public class RecipePostHelpVoteRequest {

    public String recipes_id;

    public String getRecipes_id() {
        return recipes_id;
    }

    public void setRecipes_id(String recipes_id) {
        this.recipes_id = recipes_id;
    }

    public RecipePostHelpVoteRequest(String recipes_id) {
        this.recipes_id = recipes_id;
    }
}
