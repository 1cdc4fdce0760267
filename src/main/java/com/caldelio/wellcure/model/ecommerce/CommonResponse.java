package com.caldelio.wellcure.model.ecommerce;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a shop call that carries no data, or whose data is not wanted: only the message shown
 * to the user is read.
 */
public class CommonResponse {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
