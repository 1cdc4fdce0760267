/*
 * Wraps one page of BodyWisdomCommentsById entries with a next_page flag. It has only the
 * two-argument constructor and does not implement Parcelable. Its setters replace the stored list
 * reference rather than merging entries into it.
 */
package com.caldelio.wellcure.model.responseModel;

import java.util.ArrayList;

public class BodyWisdomByIdCommentsResponse {
    public ArrayList<BodyWisdomCommentsById> body_wisdom_comment;
    public boolean next_page;

    public BodyWisdomByIdCommentsResponse(ArrayList<BodyWisdomCommentsById> body_wisdom_comment, boolean next_page) {
        this.body_wisdom_comment = body_wisdom_comment;
        this.next_page = next_page;
    }

    public ArrayList<BodyWisdomCommentsById> getBody_wisdom_comment() {
        return body_wisdom_comment;
    }

    public void setBody_wisdom_comment(ArrayList<BodyWisdomCommentsById> body_wisdom_comment) {
        this.body_wisdom_comment = body_wisdom_comment;
    }

    public boolean isNext_page() {
        return next_page;
    }

    public void setNext_page(boolean next_page) {
        this.next_page = next_page;
    }
}
