/*
 * Holds the timezone and page number strings for fetching a page of favourite recipes. The
 * constructor sets both, and setters can change them later.
 */
package com.caldelio.wellcure.model.requestModel.recipeRequstModels;

public class MyFavRecipeRequest {

    public String timezone;
    public String page_no;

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

    public MyFavRecipeRequest(String timezone, String page_no) {
        this.timezone = timezone;
        this.page_no = page_no;
    }
}
