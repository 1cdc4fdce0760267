/*
 * Carries a list of HomeModel search results together with a next_page boolean; both are private
 * and reached only through getters and setters.
 */
package com.caldelio.wellcure.model.responseModel.searchFeedResponse;

import com.caldelio.wellcure.model.home.HomeModel;

import java.util.ArrayList;

public class SearchFeedResponseModel {
    private ArrayList<HomeModel> all_search_feeds;
    private boolean next_page;

    /**
     * Leaves the list null and next_page false, so callers must test the list for null before
     * iterating.
     */
    public SearchFeedResponseModel(){}

    public SearchFeedResponseModel(ArrayList<HomeModel> all_search_feeds, boolean next_page) {
        this.all_search_feeds = all_search_feeds;
        this.next_page = next_page;
    }

    public ArrayList<HomeModel> getAll_search_feeds() {
        return all_search_feeds;
    }

    public void setAll_search_feeds(ArrayList<HomeModel> all_search_feeds) {
        this.all_search_feeds = all_search_feeds;
    }

    public boolean isNext_page() {
        return next_page;
    }

    public void setNext_page(boolean next_page) {
        this.next_page = next_page;
    }

}
