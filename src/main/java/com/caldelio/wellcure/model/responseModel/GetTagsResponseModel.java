package com.caldelio.wellcure.model.responseModel;

import com.caldelio.wellcure.model.TagsModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the query tag list call, under the same "tags" key as the other tag lists.
 */
public class GetTagsResponseModel {

    @SerializedName("tags")
    @Expose
    private ArrayList<TagsModel> tags;

    /**
     * Null when "tags" is missing. An empty array in the reply gives an empty list instead.
     */
    public ArrayList<TagsModel> getTags() {
        return tags;
    }
}
