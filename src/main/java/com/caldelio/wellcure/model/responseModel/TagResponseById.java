package com.caldelio.wellcure.model.responseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A tag of one post, as listed in the post's detail; the edit screens put its name back into the
 * tag field.
 */
public class TagResponseById {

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
