/*
 * Wraps one page of home-feed entries with a next_page flag, so a caller can tell whether to
 * request another page. The list stays null until it is set or passed to the two-argument
 * constructor.
 */
package com.caldelio.wellcure.model.home;

import java.util.ArrayList;

public class HomeResponseModel {

    private ArrayList<HomeModel> all_health_feeds = null;
    private boolean next_page;

    public HomeResponseModel() {
    }

    public HomeResponseModel(ArrayList<HomeModel> all_health_feeds, boolean next_page) {
        this.all_health_feeds = all_health_feeds;
        this.next_page = next_page;
    }

    public ArrayList<HomeModel> getAll_health_feeds() {
        return all_health_feeds;
    }

    public void setAll_health_feeds(ArrayList<HomeModel> all_health_feeds) {
        this.all_health_feeds = all_health_feeds;
    }

    public boolean isNext_page() {
        return next_page;
    }

    public void setNext_page(boolean next_page) {
        this.next_page = next_page;
    }
}
