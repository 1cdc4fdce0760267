package com.caldelio.wellcure.model.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Error reply of the event API that comes with HTTP 200 but a body code other than 200; the text
 * to show is data.general.
 */
public class CommonError {

    /**
     * Null when the body has no data object, so getData().getGeneral() would throw. Check
     * getData() first.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Static so Gson can create it without an enclosing reply.
     */
    public static class Data {
        @SerializedName("general")
        @Expose
        private String general;

        public String getGeneral() {
            return general;
        }
    }
}
