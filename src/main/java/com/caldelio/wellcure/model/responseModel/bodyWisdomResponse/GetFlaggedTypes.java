/*
 * Holds one flag type as an id and a description in public fields, mirrored by getters and
 * setters; GetFlaggedTypesResponse gathers these into a list.
 */
package com.caldelio.wellcure.model.responseModel.bodyWisdomResponse;

public class GetFlaggedTypes {

    public int flagged_type_id;
    public String flagged_type_desc;

    public int getFlagged_type_id() {
        return flagged_type_id;
    }

    public void setFlagged_type_id(int flagged_type_id) {
        this.flagged_type_id = flagged_type_id;
    }

    public String getFlagged_type_desc() {
        return flagged_type_desc;
    }

    public void setFlagged_type_desc(String flagged_type_desc) {
        this.flagged_type_desc = flagged_type_desc;
    }

    /**
     * The only constructor, so each instance starts with both the id and the description supplied.
     */
    public GetFlaggedTypes( int flagged_type_id,String flagged_type_desc) {
        this.flagged_type_id = flagged_type_id;
        this.flagged_type_desc = flagged_type_desc;
    }
}
