/*
 * Wraps a single health-journey id string, stored as given with no checks.
 */
package com.caldelio.wellcure.model.requestModel.healthJourneysRequest;

public class HealthJourneyIdRequest {

    public String health_journeys_id;

    public String getHealth_journeys_id() {
        return health_journeys_id;
    }

    public void setHealth_journeys_id(String health_journeys_id) {
        this.health_journeys_id = health_journeys_id;
    }

    public HealthJourneyIdRequest(String health_journeys_id) {
        this.health_journeys_id = health_journeys_id;
    }
}
