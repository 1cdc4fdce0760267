/*
 * Carries the single body-wisdom post id for a delete request. The constructor stores it
 * unchecked, so null stays null.
 */
package com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel;

public class DeleteBodyWisdomPost {

    public String body_wisdom_id;

    public DeleteBodyWisdomPost(String body_wisdom_id) {
        this.body_wisdom_id = body_wisdom_id;
    }

    public String getBody_wisdom_id() {
        return body_wisdom_id;
    }

    public void setBody_wisdom_id(String body_wisdom_id) {
        this.body_wisdom_id = body_wisdom_id;
    }
}
