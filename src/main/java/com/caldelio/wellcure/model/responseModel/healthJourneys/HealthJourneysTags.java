/*
 * Declares an empty class that holds no data and defines no behavior.
 */
package com.caldelio.wellcure.model.responseModel.healthJourneys;

public class HealthJourneysTags {
}
