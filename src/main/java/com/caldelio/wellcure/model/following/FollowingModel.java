/*
 * Carries one page of followed contributors together with a flag telling whether another page
 * exists, so a caller can keep requesting pages while next_page is true and stop once it is false.
 */
package com.caldelio.wellcure.model.following;

import com.caldelio.wellcure.model.contributor.ContributorUserDetialsModel;

import java.util.ArrayList;

public class FollowingModel {

    /**
     * Null when built with the no-argument constructor and never set, so check before iterating.
     */
    private ArrayList<ContributorUserDetialsModel> my_followings;
    private boolean next_page;

    public FollowingModel() {
    }

    public FollowingModel(ArrayList<ContributorUserDetialsModel> my_followings, boolean next_page) {
        this.my_followings = my_followings;
        this.next_page = next_page;
    }

    public ArrayList<ContributorUserDetialsModel> getMy_followings() {
        return my_followings;
    }

    public void setMy_followings(ArrayList<ContributorUserDetialsModel> my_followings) {
        this.my_followings = my_followings;
    }

    public boolean isNext_page() {
        return next_page;
    }

    public void setNext_page(boolean next_page) {
        this.next_page = next_page;
    }
}
