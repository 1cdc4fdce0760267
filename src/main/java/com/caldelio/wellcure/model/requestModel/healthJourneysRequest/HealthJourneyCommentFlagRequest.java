/*
 * Identifies a health-journey comment and the flag type to report it under. Both ids are stored as
 * given and can be replaced later through setters or the public fields.
 */
package com.caldelio.wellcure.model.requestModel.healthJourneysRequest;

public class HealthJourneyCommentFlagRequest {

    /**
     * This names a comment, not a journey. HealthJourneyIdRequest carries the journey id.
     */
    public String health_journeys_comments_id;
    public String flagged_type_id;

    public HealthJourneyCommentFlagRequest(String health_journeys_comments_id, String flagged_type_id) {
        this.health_journeys_comments_id = health_journeys_comments_id;
        this.flagged_type_id = flagged_type_id;
    }

    public String getHealth_journeys_comments_id() {
        return health_journeys_comments_id;
    }

    public void setHealth_journeys_comments_id(String health_journeys_comments_id) {
        this.health_journeys_comments_id = health_journeys_comments_id;
    }

    public String getFlagged_type_id() {
        return flagged_type_id;
    }

    public void setFlagged_type_id(String flagged_type_id) {
        this.flagged_type_id = flagged_type_id;
    }
}
