package com.caldelio.wellcure.model.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A row of the user's event bookings: the event title, when it was booked and the picture shown
 * beside it.
 */
public class Booking {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Kept as the raw string from the reply; nothing here parses it as a date.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Null when the row has no "profile_pic" key.
     */
    @SerializedName("profile_pic")
    @Expose
    private String profilePic;

    public String getTitle() {
        return title;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
