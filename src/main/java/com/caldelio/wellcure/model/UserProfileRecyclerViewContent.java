/*
 * Pairs a content label with its count for one profile list row; both are strings, so the count is
 * stored as given and never parsed here.
 */
package com.caldelio.wellcure.model;

public class UserProfileRecyclerViewContent {

    private String contentName;

    /**
     * Number Of Content
     * */
    private String numberOfContent;


    public UserProfileRecyclerViewContent(String contentName, String numberOfContent) {
        this.contentName = contentName;
        this.numberOfContent = numberOfContent;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getNumberOfContent() {
        return numberOfContent;
    }

    public void setNumberOfContent(String numberOfContent) {
        this.numberOfContent = numberOfContent;
    }

    /**
     * Leaves both fields null until the setters run, so getters may return null.
     */
    public UserProfileRecyclerViewContent() {
    }


}
