package com.caldelio.wellcure.model.requestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Error body of a failed call, parsed by Gson from response.errorBody(). The server puts the text
 * to show under "message"; callers show it or pass it on to the log-out handling.
 */
public class MyErrorMessage {

    /**
     * Null when the error body has no "message" key, unlike code, which defaults to 0.
     */
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Read directly by the checkout screen for its log. A body without "code" leaves it 0.
     */
    @SerializedName("code")
    @Expose
    public int code;

    public String getMessage() {
        return message;
    }
}
