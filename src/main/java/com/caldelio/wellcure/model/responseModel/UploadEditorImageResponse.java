package com.caldelio.wellcure.model.responseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of uploading an image from the rich text editor: the URL the editor then inserts.
 */
public class UploadEditorImageResponse {

    /**
     * Null when the upload reply lacks "picture_url". Check it before the editor inserts it.
     */
    @SerializedName("picture_url")
    @Expose
    private String picture_url;

    public String getPicture_url() {
        return picture_url;
    }
}
