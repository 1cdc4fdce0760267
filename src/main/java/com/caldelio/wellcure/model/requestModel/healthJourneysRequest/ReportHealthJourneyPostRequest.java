/*
 * Pairs a health-journey id with a flag type id to report the journey itself.
 * HealthJourneyCommentFlagRequest does the same for a comment.
 */
package com.caldelio.wellcure.model.requestModel.healthJourneysRequest;

public class ReportHealthJourneyPostRequest {

    public String health_journeys_id;
    public String flagged_type_id;

    public String getHealth_journeys_id() {
        return health_journeys_id;
    }

    public void setHealth_journeys_id(String health_journeys_id) {
        this.health_journeys_id = health_journeys_id;
    }

    public String getFlagged_type_id() {
        return flagged_type_id;
    }

    public void setFlagged_type_id(String flagged_type_id) {
        this.flagged_type_id = flagged_type_id;
    }

    /**
     * Both arguments are Strings, so passing them in reverse order compiles without complaint.
     */
    public ReportHealthJourneyPostRequest(String health_journeys_id, String flagged_type_id) {
        this.health_journeys_id = health_journeys_id;
        this.flagged_type_id = flagged_type_id;
    }
}
