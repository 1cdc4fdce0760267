package com.caldelio.wellcure.model.responseModel;

/**
 * Reply of following or unfollowing a user. Callers parse it only to know the body is a JSON
 * object and then switch the button themselves, so no field of it is read.
 */
public class FollowUserResponse {
}
