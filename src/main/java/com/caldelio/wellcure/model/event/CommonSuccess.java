package com.caldelio.wellcure.model.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Success reply of the event API: a body code (200 when done) and a message in data. Boxed, so a
 * missing code is null.
 */
public class CommonSuccess {

    /**
     * EventFavDelVoteReponse extends this class, so a key renamed here changes how that reply is
     * read too.
     */
    @SerializedName("code")
    @Expose
    private Integer code;
    /**
     * Null when data is absent. Check it before calling getMessage().
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Integer getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static so Gson can create it without an enclosing reply.
     */
    public static class Data {
        @SerializedName("message")
        @Expose
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
