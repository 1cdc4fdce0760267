/*
 * Carries one body wisdom id for adding a favourite. The constructor sets it, and the accessors
 * read or replace it.
 */
package com.caldelio.wellcure.model.requestModel;

public class PostMyFavBodyWisdomRequest {

    public String body_wisdom_id;

    public PostMyFavBodyWisdomRequest(String body_wisdom_id) {
        this.body_wisdom_id = body_wisdom_id;
    }

    public String getBody_wisdom_id() {
        return body_wisdom_id;
    }

    public void setBody_wisdom_id(String body_wisdom_id) {
        this.body_wisdom_id = body_wisdom_id;
    }
}
