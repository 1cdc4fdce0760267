/*
 * Holds one body wisdom id for a help vote request. The field is public and is set by the single
 * constructor, with no format check.
 */
package com.caldelio.wellcure.model.requestModel;

public class BodyWisdomPostHelpVoteRequest {

    public String body_wisdom_id;

    public String getBody_wisdom_id() {
        return body_wisdom_id;
    }

    public void setBody_wisdom_id(String body_wisdom_id) {
        this.body_wisdom_id = body_wisdom_id;
    }

    public BodyWisdomPostHelpVoteRequest(String body_wisdom_id) {
        this.body_wisdom_id = body_wisdom_id;
    }
}
