/*
 * Carries only the body wisdom id for a favourite-removal request, as a public string set by the
 * only constructor.
 */
package com.caldelio.wellcure.model.requestModel;

public class DeleteMyFavBodyWisdomRequest {
    public String body_wisdom_id;

    public String getBody_wisdom_id() {
        return body_wisdom_id;
    }

    public void setBody_wisdom_id(String body_wisdom_id) {
        this.body_wisdom_id = body_wisdom_id;
    }

    public DeleteMyFavBodyWisdomRequest(String body_wisdom_id) {
        this.body_wisdom_id = body_wisdom_id;
    }
}
