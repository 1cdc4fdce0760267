/*
 * Pairs a list of Recipe objects with a boolean next_page flag for one page of favourite recipes.
 * The constructor and setter keep the given list reference, so later changes to that list show
 * through getMy_favourite_recipes.
 */
package com.caldelio.wellcure.model.responseModel.recipeResponseModels;

import com.caldelio.wellcure.model.responseModel.Recipe;

import java.util.ArrayList;

public class MyFavRecipeResponse {
    private ArrayList<Recipe> my_favourite_recipes;
    private boolean next_page;

    public ArrayList<Recipe> getMy_favourite_recipes() {
        return my_favourite_recipes;
    }

    public void setMy_favourite_recipes(ArrayList<Recipe> my_favourite_recipes) {
        this.my_favourite_recipes = my_favourite_recipes;
    }

    public boolean isNext_page() {
        return next_page;
    }

    public void setNext_page(boolean next_page) {
        this.next_page = next_page;
    }

    public MyFavRecipeResponse(ArrayList<Recipe> my_favourite_recipes, boolean next_page) {
        this.my_favourite_recipes = my_favourite_recipes;
        this.next_page = next_page;
    }
}
