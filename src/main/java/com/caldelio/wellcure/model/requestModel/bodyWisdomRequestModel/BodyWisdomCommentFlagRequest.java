/*
 * Holds the two string ids needed to flag a body-wisdom comment: which comment, and which flag
 * type. The constructor sets both together, and either can be changed later through its setter or
 * by writing the public field directly.
 */
package com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel;

public class BodyWisdomCommentFlagRequest {

    public String body_wisdom_comments_id;
    public String flagged_type_id;

    public String getBody_wisdom_comments_id() {
        return body_wisdom_comments_id;
    }

    public void setBody_wisdom_comments_id(String body_wisdom_comments_id) {
        this.body_wisdom_comments_id = body_wisdom_comments_id;
    }

    public String getFlagged_type_id() {
        return flagged_type_id;
    }

    public void setFlagged_type_id(String flagged_type_id) {
        this.flagged_type_id = flagged_type_id;
    }

    public BodyWisdomCommentFlagRequest(String body_wisdom_comments_id, String flagged_type_id) {
        this.body_wisdom_comments_id = body_wisdom_comments_id;
        this.flagged_type_id = flagged_type_id;
    }
}
