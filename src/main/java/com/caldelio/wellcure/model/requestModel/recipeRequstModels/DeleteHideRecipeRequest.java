/*
 * Wraps one recipe id for a delete-or-hide request.
 */
package com.caldelio.wellcure.model.requestModel.recipeRequstModels;

public class DeleteHideRecipeRequest {

    /**
     * This field is private, unlike in the sibling classes, so it can be reached only through the
     * getter and setter.
     */
    private String recipes_id;

    public String getRecipes_id() {
        return recipes_id;
    }

    public void setRecipes_id(String recipes_id) {
        this.recipes_id = recipes_id;
    }

    public DeleteHideRecipeRequest(String recipes_id) {
        this.recipes_id = recipes_id;
    }

}
