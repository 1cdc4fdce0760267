/*
 * Carries a page of favourite health journeys and a next_page flag, which callers can read through
 * the public fields or the accessors.
 */
package com.caldelio.wellcure.model.responseModel.healthJourneys;

import java.util.ArrayList;

public class FavouriteHealthJourneysResponse {

    /**
     * Starts as null, not as an empty list, when the no-argument constructor is used. Code that
     * iterates over it must handle the null case.
     */
    public ArrayList<HealthJourneysResponseModel> my_favourite_health_journeys=null;
    public boolean next_page;

    public FavouriteHealthJourneysResponse(ArrayList<HealthJourneysResponseModel> my_favourite_health_journeys, boolean next_page) {
        this.my_favourite_health_journeys = my_favourite_health_journeys;
        this.next_page = next_page;
    }

    /**
     * Leaves the list null and next_page false until the setters assign them.
     */
    public FavouriteHealthJourneysResponse() {

    }

    public ArrayList<HealthJourneysResponseModel> getMy_favourite_health_journeys() {
        return my_favourite_health_journeys;
    }

    public void setMy_favourite_health_journeys(ArrayList<HealthJourneysResponseModel> my_favourite_health_journeys) {
        this.my_favourite_health_journeys = my_favourite_health_journeys;
    }

    public boolean isNext_page() {
        return next_page;
    }

    public void setNext_page(boolean next_page) {
        this.next_page = next_page;
    }
}
