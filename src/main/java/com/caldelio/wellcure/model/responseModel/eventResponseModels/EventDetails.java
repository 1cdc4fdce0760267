package com.caldelio.wellcure.model.responseModel.eventResponseModels;

import com.caldelio.wellcure.model.event.Event;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the event detail call: a body code and, in data.event, the full event with its
 * comments and pictures.
 */
public class EventDetails {

    /**
     * Boxed, so a reply without "code" reads as null rather than 0; compare it with equals, not
     * ==.
     */
    @SerializedName("code")
    @Expose
    private Integer code;
    /**
     * Null when the body has no data object, so check it before calling getEvent.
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
        @SerializedName("event")
        @Expose
        private Event event;

        public Event getEvent() {
            return event;
        }
    }
}
