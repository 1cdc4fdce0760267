/*
 * Wraps one page of RecipeCommentsById entries with a boolean next_page flag. Both fields are
 * public and also exposed through getters and setters, and the list is kept by reference.
 */
package com.caldelio.wellcure.model.responseModel.recipeResponseModels;

import java.util.ArrayList;

public class RecipeCommentsResponse {
    public ArrayList<RecipeCommentsById> recipes_comment;
    /**
     * Holds only a yes/no flag, with no page number or URL.
     */
    public boolean next_page;

    public ArrayList<RecipeCommentsById> getRecipes_comment() {
        return recipes_comment;
    }

    public void setRecipes_comment(ArrayList<RecipeCommentsById> recipes_comment) {
        this.recipes_comment = recipes_comment;
    }

    public boolean isNext_page() {
        return next_page;
    }

    public void setNext_page(boolean next_page) {
        this.next_page = next_page;
    }

    public RecipeCommentsResponse(ArrayList<RecipeCommentsById> recipes_comment, boolean next_page) {
        this.recipes_comment = recipes_comment;
        this.next_page = next_page;
    }
}
