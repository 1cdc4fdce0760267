package com.caldelio.wellcure.model.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One picture of an event. The id is what the edit screen sends back to delete a picture.
 */
public class EventMedium implements Serializable {

    /**
     * Boxed, so null when the reply lacks an id. Check it before sending it back to delete the
     * picture.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("media_path")
    @Expose
    private String mediaPath;

    public Integer getId() {
        return id;
    }

    public String getMediaPath() {
        return mediaPath;
    }
}
