/*
 * Groups a body wisdom id with a time zone and a page number for one paged request. All three
 * values are public strings and none of them is checked.
 */
package com.caldelio.wellcure.model.requestModel;

public class BodyWisdomCommentsByIdRequest {
    /**
     * The id is held as a string, so no numeric format is enforced.
     */
    public String body_wisdom_id;
    public String timezone;
    public String page_no;

    public BodyWisdomCommentsByIdRequest(String body_wisdom_id, String timezone, String page_no) {
        this.body_wisdom_id = body_wisdom_id;
        this.timezone = timezone;
        this.page_no = page_no;
    }

    public String getBody_wisdom_id() {
        return body_wisdom_id;
    }

    public void setBody_wisdom_id(String body_wisdom_id) {
        this.body_wisdom_id = body_wisdom_id;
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
