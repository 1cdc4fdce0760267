/*
 * Carries the time zone and page number for one paged recipe request. Both fields are public
 * strings, so a page number such as "2" is held as text with no range check.
 */
package com.caldelio.wellcure.model.requestModel;

public class AllRecipeRequest {
    public String timezone;
    public String page_no;

    public AllRecipeRequest(String timezone, String page_no) {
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
