package com.caldelio.wellcure.model.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on an event with its replies, which have the same shape. Serializable because a
 * comment is passed whole to the replies screen in an Intent.
 */
public class EventComment implements Serializable {

    /**
     * Boxed, so null when the reply has no "id" key.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("event_id")
    @Expose
    private Integer eventId;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * CreatedBy is Serializable too. Every nested type must be, or putting the comment in an
     * Intent fails.
     */
    @SerializedName("created_by")
    @Expose
    private CreatedBy createdBy;
    /**
     * The key is spelled "replaies" on the wire, as the getter is. Null when the comment has no
     * replies key.
     */
    @SerializedName("replaies")
    @Expose
    private List<EventComment> replaies = null;

    public Integer getId() {
        return id;
    }

    public Integer getEventId() {
        return eventId;
    }

    public String getComment() {
        return comment;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public CreatedBy getCreatedBy() {
        return createdBy;
    }

    /**
     * Returns the list itself, possibly null. Each reply is an EventComment and can hold its own
     * replaies.
     */
    public List<EventComment> getReplaies() {
        return replaies;
    }
}
