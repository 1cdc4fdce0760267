package com.caldelio.wellcure.model.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply with status "error" to creating or updating an event: one message per rejected field;
 * the caller shows the first.
 */
public class CommonEventError {

    /**
     * Null when the key is missing, and the list can also be empty. Check both before reading the
     * first message.
     */
    @SerializedName("error_message")
    @Expose
    private List<String> errorMessage = null;

    public List<String> getErrorMessage() {
        return errorMessage;
    }
}
