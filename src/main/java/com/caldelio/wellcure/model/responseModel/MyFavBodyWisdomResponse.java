/*
 * Carries one page of favourite body wisdom entries as a list of BodyWisdom, together with a
 * next_page flag, each in a public field with a getter and a setter. Neither accessor copies the
 * list, so changes made through the returned reference affect this object.
 */
package com.caldelio.wellcure.model.responseModel;

import java.util.ArrayList;

public class MyFavBodyWisdomResponse {
    public ArrayList<BodyWisdom> my_favourite_body_wisdoms;
    public boolean next_page;

    public MyFavBodyWisdomResponse(ArrayList<BodyWisdom> my_favourite_body_wisdoms, boolean next_page) {
        this.my_favourite_body_wisdoms = my_favourite_body_wisdoms;
        this.next_page = next_page;
    }

    public ArrayList<BodyWisdom> getMy_favourite_body_wisdoms() {
        return my_favourite_body_wisdoms;
    }

    public void setMy_favourite_body_wisdoms(ArrayList<BodyWisdom> my_favourite_body_wisdoms) {
        this.my_favourite_body_wisdoms = my_favourite_body_wisdoms;
    }

    public boolean isNext_page() {
        return next_page;
    }

    public void setNext_page(boolean next_page) {
        this.next_page = next_page;
    }
}
