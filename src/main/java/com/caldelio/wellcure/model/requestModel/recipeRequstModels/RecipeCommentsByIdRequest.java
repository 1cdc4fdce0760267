/*
 * Holds the recipe id, timezone and page number used to page through the comments on one recipe.
 */
package com.caldelio.wellcure.model.requestModel.recipeRequstModels;

public class RecipeCommentsByIdRequest {

    public String recipes_id;
    public String timezone;
    public String page_no;

    /**
     * Unlike HealthJourneysCommentByIdRequestModel, this class has no no-argument constructor, so
     * all three values must be supplied at creation, though null is accepted.
     */
    public RecipeCommentsByIdRequest(String recipes_id, String timezone, String page_no) {
        this.recipes_id = recipes_id;
        this.timezone = timezone;
        this.page_no = page_no;
    }

    public String getRecipes_id() {
        return recipes_id;
    }

    public void setRecipes_id(String recipes_id) {
        this.recipes_id = recipes_id;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getPage_no() {
        return page_no;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }
}
