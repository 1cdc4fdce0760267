/*
 * Pairs a body-wisdom post id with a flag type id to report the post. BodyWisdomCommentFlagRequest
 * takes a comment id instead, so this class targets the post itself rather than one of its
 * comments.
 */
package com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel;

public class ReportPostRequest {

    public String body_wisdom_id;
    public String flagged_type_id;

    public ReportPostRequest(String body_wisdom_id, String flagged_type_id) {
        this.body_wisdom_id = body_wisdom_id;
        this.flagged_type_id = flagged_type_id;
    }

    public String getBody_wisdom_id() {
        return body_wisdom_id;
    }

    public void setBody_wisdom_id(String body_wisdom_id) {
        this.body_wisdom_id = body_wisdom_id;
    }

    public String getFlagged_type_id() {
        return flagged_type_id;
    }

    public void setFlagged_type_id(String flagged_type_id) {
        this.flagged_type_id = flagged_type_id;
    }
}
