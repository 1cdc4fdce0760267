/*
 * Holds the journey id, timezone and page number used to page through the comments on one health
 * journey.
 */
package com.caldelio.wellcure.model.requestModel.healthJourneysRequest;

public class HealthJourneysCommentByIdRequestModel {

    public String health_journeys_id,timezone,page_no;

    /**
     * Leaves all three fields null. Callers using this constructor must fill them through setters
     * or the public fields before use.
     */
    public HealthJourneysCommentByIdRequestModel() {
    }

    public HealthJourneysCommentByIdRequestModel(String health_journeys_id, String timezone, String page_no) {
        this.health_journeys_id = health_journeys_id;
        this.timezone = timezone;
        this.page_no = page_no;
    }

    public String getHealth_journeys_id() {
        return health_journeys_id;
    }

    public void setHealth_journeys_id(String health_journeys_id) {
        this.health_journeys_id = health_journeys_id;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getPage_no() {
        return page_no;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }
}
