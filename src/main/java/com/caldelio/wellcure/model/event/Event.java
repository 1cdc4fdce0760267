/*
 * Holds one event as decoded from JSON by Gson, with each field bound to a snake_case key through
 * @SerializedName, and can also go through Java serialization because it implements Serializable.
 * Scalars, the nested creator, updater and category objects, and lists of comments, media and help
 * votes all arrive in one object. The accessors only read and write fields, apart from the
 * share-link getter, which turns null into an empty string. Dates stay as the raw strings the
 * server sends, so any parsing happens in callers.
 */
package com.caldelio.wellcure.model.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Writing an Event with ObjectOutputStream also writes every non-null nested object and list
 * element, and each of those must itself be Serializable or the write throws
 * NotSerializableException.
 */
public class Event implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("event_category_id")
    @Expose
    private Integer eventCategoryId;
    @SerializedName("social_share_url")
    @Expose
    private String social_share_url;
    /**
     * Flags like this are boxed Integer rather than boolean, so a JSON number maps straight in. A
     * missing key leaves null, and unboxing that into an int throws NullPointerException.
     */
    @SerializedName("is_published")
    @Expose
    private Integer is_published;
    @SerializedName("read_of_the_day_flag")
    @Expose
    private Integer read_of_the_day_flag;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("video_link")
    @Expose
    private String videoLink;
    /**
     * Start, end, created and updated times are kept as the raw server strings; nothing here
     * parses or checks them, so comparing or formatting them is left to the caller.
     */
    @SerializedName("start_date_time")
    @Expose
    private String startDateTime;
    @SerializedName("end_date_time")
    @Expose
    private String endDateTime;
    @SerializedName("no_of_seat")
    @Expose
    private Integer noOfSeat;
    /**
     * A whole-number Integer, so a fractional price in the JSON makes Gson fail rather than round
     * it.
     */
    @SerializedName("price_per_seat")
    @Expose
    private Integer pricePerSeat;
    @SerializedName("publish_as_anonymous_user")
    @Expose
    private Integer publishAsAnonymousUser;
    @SerializedName("is_deleted")
    @Expose
    private Integer isDeleted;
    @SerializedName("picture")
    @Expose
    private String picture;
    @SerializedName("total_help_votes")
    @Expose
    private Integer totalHelpVotes;
    @SerializedName("total_comments")
    @Expose
    private Integer totalComments;
    @SerializedName("is_favourite_event")
    @Expose
    private Integer isFavouriteEvent;
    /**
     * Lists start as null and stay null when the key is absent, so callers must check before
     * iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("eventComments")
    @Expose
    private List<EventComment> eventComments = null;
    @SerializedName("help_vote")
    @Expose
    private Integer helpVote;
    /**
     * Typed as List<Object>, so Gson fills it with its own generic values: JSON objects become
     * maps and numbers become Double, not Integer.
     */
    @SerializedName("event_help_votes")
    @Expose
    private List<Object> eventHelpVotes = null;
    /**
     * A primitive boolean, unlike the Integer flags. It stays false when the key is missing or
     * null, so absent and not booked look the same, and Gson accepts only JSON true or false here,
     * so a numeric 0 or 1 makes parsing fail.
     */
    @SerializedName("is_booked")
    @Expose
    private boolean is_booked;
    @SerializedName("is_created_by_admin")
    @Expose
    private Integer isCreatedByAdmin;
    @SerializedName("created_by")
    @Expose
    private CreatedBy createdBy;
    @SerializedName("updated_by")
    @Expose
    private UpdatedBy updatedBy;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("event_category")
    @Expose
    private EventCategory eventCategory;

    @SerializedName("event_media")
    @Expose
    private List<EventMedium> eventMedia = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getEventCategoryId() {
        return eventCategoryId;
    }

    public void setEventCategoryId(Integer eventCategoryId) {
        this.eventCategoryId = eventCategoryId;
    }

    /**
     * Never returns null: a missing share link comes back as "", so null gives "" and callers can
     * pass the result straight to string operations; any non-empty value is returned unchanged.
     */
    public String getSocial_share_url() {
        if (social_share_url == null || social_share_url.isEmpty()) {
            return "";
        } else {
            return social_share_url;
        }
    }

    /**
     * Stores the value as given, null included; the substitution happens only on read, so the
     * field itself can still be null when the object is serialized.
     */
    public void setSocial_share_url(String social_share_url) {
        this.social_share_url = social_share_url;
    }

    public Integer getIs_published() {
        return is_published;
    }

    public void setIs_published(Integer is_published) {
        this.is_published = is_published;
    }

    public Integer getRead_of_the_day_flag() {
        return read_of_the_day_flag;
    }

    public void setRead_of_the_day_flag(Integer read_of_the_day_flag) {
        this.read_of_the_day_flag = read_of_the_day_flag;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public Integer getNoOfSeat() {
        return noOfSeat;
    }

    public void setNoOfSeat(Integer noOfSeat) {
        this.noOfSeat = noOfSeat;
    }

    public Integer getPricePerSeat() {
        return pricePerSeat;
    }

    public void setPricePerSeat(Integer pricePerSeat) {
        this.pricePerSeat = pricePerSeat;
    }

    public Integer getPublishAsAnonymousUser() {
        return publishAsAnonymousUser;
    }

    public void setPublishAsAnonymousUser(Integer publishAsAnonymousUser) {
        this.publishAsAnonymousUser = publishAsAnonymousUser;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Integer getTotalHelpVotes() {
        return totalHelpVotes;
    }

    public void setTotalHelpVotes(Integer totalHelpVotes) {
        this.totalHelpVotes = totalHelpVotes;
    }

    public Integer getTotalComments() {
        return totalComments;
    }

    public void setTotalComments(Integer totalComments) {
        this.totalComments = totalComments;
    }

    public List<EventComment> getEventComments() {
        return eventComments;
    }

    public void setEventComments(List<EventComment> eventComments) {
        this.eventComments = eventComments;
    }

    public Integer getIsFavouriteEvent() {
        return isFavouriteEvent;
    }

    public void setIsFavouriteEvent(Integer isFavouriteEvent) {
        this.isFavouriteEvent = isFavouriteEvent;
    }

    public Integer getHelpVote() {
        return helpVote;
    }

    public void setHelpVote(Integer helpVote) {
        this.helpVote = helpVote;
    }

    public List<Object> getEventHelpVotes() {
        return eventHelpVotes;
    }

    public void setEventHelpVotes(List<Object> eventHelpVotes) {
        this.eventHelpVotes = eventHelpVotes;
    }

    public Integer getIsCreatedByAdmin() {
        return isCreatedByAdmin;
    }

    public void setIsCreatedByAdmin(Integer isCreatedByAdmin) {
        this.isCreatedByAdmin = isCreatedByAdmin;
    }

    /**
     * The bean getter for the field is_booked, hence the doubled prefix; Gson reads the field
     * itself, so this method name has no effect on the JSON key.
     */
    public boolean isIs_booked() {
        return is_booked;
    }

    public void setIs_booked(boolean is_booked) {
        this.is_booked = is_booked;
    }

    public CreatedBy getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(CreatedBy createdBy) {
        this.createdBy = createdBy;
    }

    public UpdatedBy getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(UpdatedBy updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public EventCategory getEventCategory() {
        return eventCategory;
    }

    public void setEventCategory(EventCategory eventCategory) {
        this.eventCategory = eventCategory;
    }

    public List<EventMedium> getEventMedia() {
        return eventMedia;
    }

    public void setEventMedia(List<EventMedium> eventMedia) {
        this.eventMedia = eventMedia;
    }

}
