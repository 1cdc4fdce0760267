package com.caldelio.wellcure.model.responseModel.bodyWisdomResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of a call that only reports its outcome (updating, deleting, hiding or reporting a post,
 * flagging a query or comment, uploading the profile picture). Only the profile screen reads the
 * message, to show it.
 */
public class DeleteBodyWisdomPostResponse {

    /**
     * Null when the body has no "message" key, since Gson leaves an absent field unset.
     */
    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
