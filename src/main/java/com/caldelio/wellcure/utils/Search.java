package com.caldelio.wellcure.utils;

/**
 * Receives the text typed in the shop's search box; EcommerceActivity calls it once typing has
 * paused, and the search screen registers itself through EcommerceActivity.initSearch.
 */
public interface Search {
    /**
     * Called after the typing pause, not for each keystroke.
     */
    void onSearch(String query);
}
