/*
 * Wraps a single body wisdom id in a public string field. The only constructor requires it, but
 * the setter can still change it or set it to null.
 */
package com.caldelio.wellcure.model.requestModel;

public class BodyWisdomHelpVoteDeleteRequest {
    public String body_wisdom_id;

    public String getBody_wisdom_id() {
        return body_wisdom_id;
    }

    public void setBody_wisdom_id(String body_wisdom_id) {
        this.body_wisdom_id = body_wisdom_id;
    }

    public BodyWisdomHelpVoteDeleteRequest(String body_wisdom_id) {
        this.body_wisdom_id = body_wisdom_id;
    }
}
