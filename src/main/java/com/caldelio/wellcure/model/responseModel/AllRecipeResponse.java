/*
 * Pairs a list of Recipe items with a next_page flag, in the same shape as the body wisdom page
 * holder. The constructor and setters keep the caller's list reference without copying it, and a
 * null list stays null.
 */
package com.caldelio.wellcure.model.responseModel;

import java.util.ArrayList;

public class AllRecipeResponse {
    public ArrayList<Recipe> all_recipes;
    public boolean next_page;

    public ArrayList<Recipe> getAll_recipes() {
        return all_recipes;
    }

    public void setAll_recipes(ArrayList<Recipe> all_recipes) {
        this.all_recipes = all_recipes;
    }

    public boolean isNext_page() {
        return next_page;
    }

    public void setNext_page(boolean next_page) {
        this.next_page = next_page;
    }

    public AllRecipeResponse(ArrayList<Recipe> all_recipes, boolean next_page) {
        this.all_recipes = all_recipes;
        this.next_page = next_page;
    }
}
