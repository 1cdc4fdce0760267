/*
 * Wraps a list of BodyWisdomTag values that is reachable through both the public tags field and
 * its getter and setter, all sharing one reference.
 */
package com.caldelio.wellcure.model.responseModel.bodyWisdomResponse;

import java.util.ArrayList;

public class BodyWisdomTagResponse {
    public ArrayList<BodyWisdomTag> tags;

    public BodyWisdomTagResponse(ArrayList<BodyWisdomTag> tags) {
        this.tags = tags;
    }

    public ArrayList<BodyWisdomTag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<BodyWisdomTag> tags) {
        this.tags = tags;
    }
}
