/*
 * Holds the three strings for fetching one page of posts under a tag: timezone, page number and
 * tag name.
 */
package com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel;

public class GetAllPostByTagRequest {

    public String timezone,page_no,tag_name;

    /**
     * The page number is kept as text, such as "2", and passed on as given. Nothing checks that it
     * is numeric or positive.
     */
    public GetAllPostByTagRequest(String timezone, String page_no, String tag_name) {
        this.timezone = timezone;
        this.page_no = page_no;
        this.tag_name = tag_name;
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

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

}
