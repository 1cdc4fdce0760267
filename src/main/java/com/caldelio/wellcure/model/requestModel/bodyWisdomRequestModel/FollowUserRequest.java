/*
 * Wraps one follow_id string naming the user to follow. There is no no-argument constructor, so an
 * id must be supplied.
 */
package com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel;

public class FollowUserRequest {

    public String follow_id;

    public String getFollow_id() {
        return follow_id;
    }

    public void setFollow_id(String follow_id) {
        this.follow_id = follow_id;
    }

    public FollowUserRequest(String follow_id) {
        this.follow_id = follow_id;
    }
}
