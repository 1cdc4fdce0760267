/*
 * Bundles a time zone and a page number for one paged request. Both are public strings, so they
 * can be set directly as well as through the setters.
 */
package com.caldelio.wellcure.model.requestModel;

public class AllBodyWisdomRequest {

    public String timezone;
    public String page_no;

    public AllBodyWisdomRequest(String timezone, String page_no) {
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
