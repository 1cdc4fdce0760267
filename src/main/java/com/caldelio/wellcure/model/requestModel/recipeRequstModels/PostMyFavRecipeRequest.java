/*
 * Carries one recipe id string for adding a favourite recipe. Its fields match
 * DeleteMyFavRecipeRequest one for one.
 */
package com.caldelio.wellcure.model.requestModel.recipeRequstModels;

public class PostMyFavRecipeRequest {
    public String recipes_id;

    public String getRecipes_id() {
        return recipes_id;
    }

    public void setRecipes_id(String recipes_id) {
        this.recipes_id = recipes_id;
    }

    public PostMyFavRecipeRequest(String recipes_id) {
        this.recipes_id = recipes_id;
    }
}
