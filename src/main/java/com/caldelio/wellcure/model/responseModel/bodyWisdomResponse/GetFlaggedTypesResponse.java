/*
 * Wraps a list of GetFlaggedTypes entries held by reference, so changes made through the public
 * field, the getter's result or the setter's argument all land in the same list.
 */
package com.caldelio.wellcure.model.responseModel.bodyWisdomResponse;

import java.util.ArrayList;

public class GetFlaggedTypesResponse {

    public ArrayList<GetFlaggedTypes> content_flagged_types;

    public ArrayList<GetFlaggedTypes> getContent_flagged_types() {
        return content_flagged_types;
    }

    public void setContent_flagged_types(ArrayList<GetFlaggedTypes> content_flagged_types) {
        this.content_flagged_types = content_flagged_types;
    }

    public GetFlaggedTypesResponse(ArrayList<GetFlaggedTypes> content_flagged_types) {
        this.content_flagged_types = content_flagged_types;
    }
}
