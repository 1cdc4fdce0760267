/*
 * Holds one page of health journey comments plus a next_page flag. The list is private and
 * reachable only through its accessors.
 */
package com.caldelio.wellcure.model.responseModel.healthJourneys;

import java.util.ArrayList;

public class HealthJourneysCommentByIdResponseModel {
    private ArrayList<HealthJourneysCommentModel> health_journey_comments;

    public HealthJourneysCommentByIdResponseModel() {

    }

    public HealthJourneysCommentByIdResponseModel(ArrayList<HealthJourneysCommentModel> health_journey_comments, boolean next_page) {
        this.health_journey_comments = health_journey_comments;
        this.next_page = next_page;
    }

    /**
     * This flag is public even though it is declared after the constructors. It defaults to false
     * with the no-argument constructor, and isNext_page reads the same field.
     */
    public boolean next_page;

    public ArrayList<HealthJourneysCommentModel> getHealth_journey_comments() {
        return health_journey_comments;
    }

    public void setHealth_journey_comments(ArrayList<HealthJourneysCommentModel> health_journey_comments) {
        this.health_journey_comments = health_journey_comments;
    }

    public boolean isNext_page() {
        return next_page;
    }

    public void setNext_page(boolean next_page) {
        this.next_page = next_page;
    }
}
