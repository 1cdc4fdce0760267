package com.caldelio.wellcure.model.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of creating or updating an event: a body code and, in data, the message to show.
 */
public class CommonEventSuccess {

    /**
     * Boxed, so a missing code is null.
     */
    @SerializedName("code")
    @Expose
    private Integer code;
    /**
     * A plain string here, unlike CommonSuccess, whose data is an object with a message.
     */
    @SerializedName("data")
    @Expose
    private String data;

    public Integer getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
