/*
 * Holds the timezone and page number strings for requesting a page of health journeys. The only
 * constructor requires both, but either may still be null.
 */
package com.caldelio.wellcure.model.requestModel.healthJourneysRequest;

public class AllHealthJourneysRequest {
    public String timezone,page_no;

    public AllHealthJourneysRequest(String timezone, String page_no) {
        this.timezone = timezone;
        this.page_no = page_no;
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
