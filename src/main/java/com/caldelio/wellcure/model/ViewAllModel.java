package com.caldelio.wellcure.model;

/**
 * Holds whether the user tapped View All; defaults to false.
 */
public class ViewAllModel {

    /**
     * Indicate User click on View All
     * */
    private boolean isViewALl;

    public boolean getViewALl() {
        return isViewALl;
    }

    public void setViewALl(boolean viewALl) {
        isViewALl = viewALl;
    }
}
