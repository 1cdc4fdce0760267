package com.caldelio.wellcure.model.responseModel.eventResponseModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One event in an event list. Unlike the full Event, created_by is only the author's user id and
 * the category comes as its name. Counts and flags are primitive ints, so a missing key reads
 * as 0. Serializable because a page of these goes into an Intent with its list response.
 */
public class EventListDetails implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("picture")
    @Expose
    private String picture;
    @SerializedName("video_link")
    @Expose
    private String videoLink;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * Kept as text. AndroidUtils' date helpers read the "yyyy-MM-dd HH:mm:ss" form and return any
     * other form unchanged.
     */
    @SerializedName("start_date_time")
    @Expose
    private String startDateTime;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("social_share_url")
    @Expose
    private String social_share_url;
    @SerializedName("read_of_the_day_flag")
    @Expose
    private int read_of_the_day_flag;
    @SerializedName("is_published")
    @Expose
    private int is_published;
    @SerializedName("total_help_votes")
    @Expose
    private int totalHelpVotes;
    /**
     * There is no setter, so a new comment only shows after the list is loaded again.
     */
    @SerializedName("total_comments")
    @Expose
    private int totalComments;
    /**
     * 1 when the logged-in user has marked the event helpful, else 0.
     */
    @SerializedName("is_help_vote")
    @Expose
    private int isHelpVote;
    /**
     * 1 when the event is among the logged-in user's favourites, else 0.
     */
    @SerializedName("is_favourite")
    @Expose
    private int isFavourite;
    /**
     * Compare this with the logged-in user's id to tell the user's own events apart.
     */
    @SerializedName("created_by")
    @Expose
    private int createdBy;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPicture() {
        return picture;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public String getLocation() {
        return location;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSocial_share_url() {
        return social_share_url;
    }

    public int getRead_of_the_day_flag() {
        return read_of_the_day_flag;
    }

    public int getIs_published() {
        return is_published;
    }

    public int getTotalHelpVotes() {
        return totalHelpVotes;
    }

    /**
     * Lists change the count locally after a vote call succeeds, without reloading the page.
     */
    public void setTotalHelpVotes(int totalHelpVotes) {
        this.totalHelpVotes = totalHelpVotes;
    }

    public int getTotalComments() {
        return totalComments;
    }

    public int getIsHelpVote() {
        return isHelpVote;
    }

    /**
     * Changed locally like the help-vote count. Nothing here keeps the mark and the count in step,
     * so a caller that changes one should change the other.
     */
    public void setIsHelpVote(int isHelpVote) {
        this.isHelpVote = isHelpVote;
    }

    public int getIsFavourite() {
        return isFavourite;
    }

    /**
     * Store 1 or 0, the values the server uses for this field.
     */
    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
