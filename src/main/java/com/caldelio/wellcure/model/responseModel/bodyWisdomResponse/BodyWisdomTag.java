package com.caldelio.wellcure.model.responseModel.bodyWisdomResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An entry of a tag list (body wisdom, recipe, health journey and event tags): the name offered in
 * the tag field and filters, and the id of the tag.
 */
public class BodyWisdomTag {

    /**
     * A primitive int, so a tag without "tag_id" reads as 0 and cannot be told apart from a real
     * id of 0.
     */
    @SerializedName("tag_id")
    @Expose
    private int tag_id;
    @SerializedName("tag_name")
    @Expose
    private String tag_name;

    public int getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }
}
