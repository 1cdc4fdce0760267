/*
 * Carries one page of health journey entries with a next_page flag, through public fields or the
 * matching accessors.
 */
package com.caldelio.wellcure.model.responseModel.healthJourneys;

import java.util.ArrayList;

public class AllHealthJourneysResponse {

        public ArrayList<HealthJourneysResponseModel> all_health_journey;
        /**
         * The only constructor needs both the list and the flag. There is no no-argument form, so
         * an instance always has the flag set explicitly.
         */
        public boolean next_page;
        public AllHealthJourneysResponse(ArrayList<HealthJourneysResponseModel> all_health_journey,boolean next_page) {
            this.all_health_journey=all_health_journey;
            this.next_page=next_page;
        }

       public ArrayList<HealthJourneysResponseModel> getAll_health_journey() {
            return all_health_journey;
        }

        public void setAll_health_journey(ArrayList<HealthJourneysResponseModel> all_health_journey) {
            this.all_health_journey = all_health_journey;
        }

       public boolean isNext_page() {
            return next_page;
        }

        public void setNext_page(boolean next_page) {
            this.next_page = next_page;
        }
    }
