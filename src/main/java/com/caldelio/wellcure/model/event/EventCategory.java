package com.caldelio.wellcure.model.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An event category: its id is sent when an event is saved, its name is what the spinner shows.
 */
public class EventCategory implements Serializable {

    /**
     * Boxed, so a category without an id yields null. Check it before sending it when an event is
     * saved.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
