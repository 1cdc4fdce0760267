package com.caldelio.wellcure.interfaces;

public interface FilterInterface {

    /**
     * Requests posts filtered by the tag with this id and name.
     */
    void getPostByTag(String tagId, String tagName);
}
