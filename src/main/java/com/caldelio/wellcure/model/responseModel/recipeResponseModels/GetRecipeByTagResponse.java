/*
 * Holds one page of recipes fetched by tag, together with a next_page marker. The constructor and
 * setters store the references they are given as they are, without null checks or copying.
 */
package com.caldelio.wellcure.model.responseModel.recipeResponseModels;

import com.caldelio.wellcure.model.responseModel.Recipe;

import java.util.ArrayList;

public class GetRecipeByTagResponse {
    public ArrayList<Recipe> all_recipes;
    /**
     * Unlike the boolean next_page in the sibling response classes, this one is a String.
     */
    public String next_page;

    public ArrayList<Recipe> getAll_recipes() {
        return all_recipes;
    }

    public void setAll_recipes(ArrayList<Recipe> all_recipes) {
        this.all_recipes = all_recipes;
    }

    public String getNext_page() {
        return next_page;
    }

    public void setNext_page(String next_page) {
        this.next_page = next_page;
    }

    public GetRecipeByTagResponse(ArrayList<Recipe> all_recipes, String next_page) {
        this.all_recipes = all_recipes;
        this.next_page = next_page;
    }
}
