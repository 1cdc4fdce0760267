package com.caldelio.wellcure.model.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user who wrote an event or an event comment, as nested in those objects. Serializable
 * because both travel inside Serializable models.
 */
public class CreatedBy implements Serializable {

    /**
     * Boxed, so null when the key is absent, and comparing it to an int would throw on unboxing.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("user_name")
    @Expose
    private String userName;
    /**
     * UpdatedBy extends this class, so a field changed here changes how updated_by is read as
     * well.
     */
    @SerializedName("profile_pic")
    @Expose
    private String profilePic;

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
