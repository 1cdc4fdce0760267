package com.caldelio.wellcure.interfaces;

public interface FilterInterface {

    /**
     * Requests posts filtered by the given tag, scoped by the postBuddy value.
     */
    void getPostByTag(String tag, String postBuddy);
}
