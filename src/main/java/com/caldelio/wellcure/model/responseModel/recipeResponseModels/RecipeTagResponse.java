/*
 * Wraps a single list of BodyWisdomTag objects. The only constructor takes that list, and both the
 * constructor and the getter store or return it by reference, not as a copy.
 */
package com.caldelio.wellcure.model.responseModel.recipeResponseModels;

import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.BodyWisdomTag;

import java.util.ArrayList;

public class RecipeTagResponse {
    public ArrayList<BodyWisdomTag> tags;

    public ArrayList<BodyWisdomTag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<BodyWisdomTag> tags) {
        this.tags = tags;
    }

    public RecipeTagResponse(ArrayList<BodyWisdomTag> tags) {
        this.tags = tags;
    }

}
