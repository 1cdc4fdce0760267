/*
 * Holds one page of body wisdom entries together with a next_page flag. The constructor and the
 * setters store the list reference they are given, so the caller and this object share one list,
 * and a null list stays null.
 */
package com.caldelio.wellcure.model.responseModel;

import java.util.ArrayList;

public class AllBodyWisdomResponse {
    public ArrayList<BodyWisdom> all_body_wisdom;
    public boolean next_page;

    public AllBodyWisdomResponse(ArrayList<BodyWisdom> all_body_wisdom, boolean next_page) {
        this.all_body_wisdom = all_body_wisdom;
        this.next_page = next_page;
    }

    public ArrayList<BodyWisdom> getAll_body_wisdom() {
        return all_body_wisdom;
    }

    public void setAll_body_wisdom(ArrayList<BodyWisdom> all_body_wisdom) {
        this.all_body_wisdom = all_body_wisdom;
    }

    public boolean isNext_page() {
        return next_page;
    }

    public void setNext_page(boolean next_page) {
        this.next_page = next_page;
    }
}
