/*
 * Pairs a list of BodyWisdom posts with a next_page string. Both are public fields, also exposed
 * through getters and setters that read and write the same references.
 */
package com.caldelio.wellcure.model.responseModel.bodyWisdomResponse;

import com.caldelio.wellcure.model.responseModel.BodyWisdom;

import java.util.ArrayList;

public class GetAllPostsByTagResponse {

    public ArrayList<BodyWisdom> all_body_wisdom;
    public String next_page;

    public ArrayList<BodyWisdom> getAll_body_wisdom() {
        return all_body_wisdom;
    }

    public void setAll_body_wisdom(ArrayList<BodyWisdom> all_body_wisdom) {
        this.all_body_wisdom = all_body_wisdom;
    }

    public String getNext_page() {
        return next_page;
    }

    public void setNext_page(String next_page) {
        this.next_page = next_page;
    }

    /**
     * The only constructor, so every instance must be given both the list and next_page up front,
     * even if either is null.
     */
    public GetAllPostsByTagResponse(ArrayList<BodyWisdom> all_body_wisdom, String next_page) {
        this.all_body_wisdom = all_body_wisdom;
        this.next_page = next_page;
    }
}
