/*
 * Wraps the list of ContributorUserDetialsModel entries for a top-contributors result; the list is
 * stored and returned by reference, so changes made through the getter show up in this model.
 */
package com.caldelio.wellcure.model.contributor;

import java.util.ArrayList;

public class TopContributorModel {


    private ArrayList<ContributorUserDetialsModel> top_contributors;

    public TopContributorModel(ArrayList<ContributorUserDetialsModel> top_contributors) {
        this.top_contributors = top_contributors;
    }

    public ArrayList<ContributorUserDetialsModel> getTop_contributors() {
        return top_contributors;
    }

    public void setTop_contributors(ArrayList<ContributorUserDetialsModel> top_contributors) {
        this.top_contributors = top_contributors;
    }
}
