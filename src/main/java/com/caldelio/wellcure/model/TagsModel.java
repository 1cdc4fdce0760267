package com.caldelio.wellcure.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A query tag. Serializable because a query's tag list is passed to the edit screen in an Intent.
 */
public class TagsModel implements Serializable {

    /**
     * Null when the reply has no "tag_name" key.
     */
    @SerializedName("tag_name")
    @Expose
    private String tag_name;

    public String getTag_name() {
        return tag_name;
    }
}
