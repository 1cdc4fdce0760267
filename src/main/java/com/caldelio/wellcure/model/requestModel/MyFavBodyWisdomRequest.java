/*
 * Holds a time zone and a page number as public fields, with no accessors.
 */
package com.caldelio.wellcure.model.requestModel;

public class MyFavBodyWisdomRequest {

    public String timezone;
    public String page_no;

    public MyFavBodyWisdomRequest(String timezone, String page_no) {
        this.timezone = timezone;
        this.page_no = page_no;
    }
}
