/*
 * Bundles okhttp3 multipart pieces for a new body-wisdom post: three text request bodies and one
 * file part.
 */
package com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CreateBodyWisdomPostRequestModel {

    public RequestBody title,details,tag_name;
    public MultipartBody.Part file;

    /**
     * Arguments run title, details, file, tag_name, not in field order, but a swapped file and
     * tag_name will not compile because their types differ.
     */
    public CreateBodyWisdomPostRequestModel(RequestBody title, RequestBody details, MultipartBody.Part file, RequestBody tag_name) {
        this.title = title;
        this.details = details;
        this.file = file;
        this.tag_name = tag_name;
    }
}
