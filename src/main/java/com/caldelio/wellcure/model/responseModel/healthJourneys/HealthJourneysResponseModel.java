/*
 * Carries one full health-journey record and lets Android pass it between components as a Parcel.
 * An instance can be filled field by field after the empty constructor, all at once through the
 * 21-argument constructor, or rebuilt from a Parcel by CREATOR, which calls the protected Parcel
 * constructor. writeToParcel and that constructor form a pair: they must touch the same fields in
 * the same order with matching int or string calls, because a Parcel is a flat sequence with no
 * field names. Most fields are public, while the last four are private and reachable only through
 * their getters and setters.
 */
package com.caldelio.wellcure.model.responseModel.healthJourneys;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthJourneysResponseModel implements Parcelable {

    public int health_journeys_id;
    public String title;
    public String title_as_url;
    public String details;
    public String full_details;
    public int total_help_votes;
    public int total_comments;
    public String created_at;
    public int is_published;
    public String published_at;
    public int added_by_user_id;
    public String picture;
    public int is_favourite;
    public int is_help_vote;
    public int read_of_the_day_flag;
    public String social_share_url;
    public int is_comments;
    /**
     * The four fields from here down are private, unlike those above, so outside code must use
     * their accessors. They still travel in the Parcel like the rest.
     */
    private String youtube_link;
    private String added_by_name;
    private String added_by_profile_pic;
    private String added_by_contributor_level;

    /**
     * Leaves every int at 0 and every String at null, for callers to fill in afterwards.
     * writeToParcel copes with the nulls because Parcel strings may be null.
     */
    public HealthJourneysResponseModel(){

    }

    /**
     * Argument order follows the field declaration order. Several neighbouring parameters share a
     * type, so a swapped pair such as details and full_details compiles without warning.
     */
    public HealthJourneysResponseModel(int health_journeys_id,String title,String title_as_url,String details,String full_details,
                                 int total_help_votes, int total_comments,String created_at,int is_published,String published_at,
                          int added_by_user_id,String picture,int is_favourite, int is_help_vote, int read_of_the_day_flag,
                                       String social_share_url, int is_comments, String youtube_link, String added_by_name,
                                       String added_by_profile_pic, String added_by_contributor_level){
        this.health_journeys_id = health_journeys_id;
        this.title = title;
        this.title_as_url = title_as_url;
        this.details = details;
        this.full_details = full_details;
        this.total_help_votes = total_help_votes;
        this.total_comments = total_comments;
        this.created_at = created_at;
        this.is_published = is_published;
        this.published_at = published_at;
        this.added_by_user_id = added_by_user_id;
        this.picture = picture;
        this.is_favourite = is_favourite;
        this.is_help_vote = is_help_vote;
        this.read_of_the_day_flag = read_of_the_day_flag;
        this.social_share_url = social_share_url;
        this.is_comments = is_comments;
        this.youtube_link = youtube_link;
        this.added_by_name = added_by_name;
        this.added_by_profile_pic = added_by_profile_pic;
        this.added_by_contributor_level = added_by_contributor_level;

    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. For example, the first readInt
     * gets health_journeys_id and the next readString gets title. Adding, removing or reordering a
     * field on only one side shifts every later read, so an int slot could be read as a String and
     * all following fields would hold wrong data or fail.
     */
    protected HealthJourneysResponseModel(Parcel in) {
        health_journeys_id = in.readInt();
        title = in.readString();
        title_as_url = in.readString();
        details = in.readString();
        full_details = in.readString();
        total_help_votes = in.readInt();
        total_comments = in.readInt();
        created_at = in.readString();
        is_published = in.readInt();
        published_at = in.readString();
        added_by_user_id = in.readInt();
        picture = in.readString();
        is_favourite = in.readInt();
        is_help_vote = in.readInt();
        read_of_the_day_flag = in.readInt();
        social_share_url = in.readString();
        is_comments = in.readInt();
        youtube_link = in.readString();
        added_by_name = in.readString();
        added_by_profile_pic = in.readString();
        added_by_contributor_level = in.readString();
    }

    /**
     * Android looks up this public static final field by name to rebuild instances and arrays, for
     * example when the object is passed through an Intent or Bundle. Removing or renaming it
     * breaks unparcelling.
     */
    public static final Creator<HealthJourneysResponseModel> CREATOR = new Creator<HealthJourneysResponseModel>() {
        @Override
        public HealthJourneysResponseModel createFromParcel(Parcel in) {
            return new HealthJourneysResponseModel(in);
        }

        @Override
        public HealthJourneysResponseModel[] newArray(int size) {
            return new HealthJourneysResponseModel[size];
        }
    };

    /**
     * None of the accessors that follow validates or copies its value. A setter call is seen at
     * once by anything holding this object, and the value reaches a Parcel only when writeToParcel
     * runs.
     */
    public int getHealth_journeys_id() {
        return health_journeys_id;
    }

    public void setHealth_journeys_id(int health_journeys_id) {
        this.health_journeys_id = health_journeys_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_as_url() {
        return title_as_url;
    }

    public void setTitle_as_url(String title_as_url) {
        this.title_as_url = title_as_url;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getFull_details() {
        return full_details;
    }

    public void setFull_details(String full_details) {
        this.full_details = full_details;
    }

    public int getTotal_help_votes() {
        return total_help_votes;
    }

    public void setTotal_help_votes(int total_help_votes) {
        this.total_help_votes = total_help_votes;
    }

    public int getTotal_comments() {
        return total_comments;
    }

    public void setTotal_comments(int total_comments) {
        this.total_comments = total_comments;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getIs_published() {
        return is_published;
    }

    public void setIs_published(int is_published) {
        this.is_published = is_published;
    }

    public String getPublished_at() {
        return published_at;
    }

    public void setPublished_at(String published_at) {
        this.published_at = published_at;
    }

    public int getAdded_by_user_id() {
        return added_by_user_id;
    }

    public void setAdded_by_user_id(int added_by_user_id) {
        this.added_by_user_id = added_by_user_id;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getIs_favourite() {
        return is_favourite;
    }

    public void setIs_favourite(int is_favourite) {
        this.is_favourite = is_favourite;
    }

    public int getIs_help_vote() {
        return is_help_vote;
    }

    public void setIs_help_vote(int is_help_vote) {
        this.is_help_vote = is_help_vote;
    }

    public int getRead_of_the_day_flag() {
        return read_of_the_day_flag;
    }

    public void setRead_of_the_day_flag(int read_of_the_day_flag) {
        this.read_of_the_day_flag = read_of_the_day_flag;
    }

    public String getSocial_share_url() {
        return social_share_url;
    }

    public void setSocial_share_url(String social_share_url) {
        this.social_share_url = social_share_url;
    }

    public int getIs_comments() {
        return is_comments;
    }

    public void setIs_comments(int is_comments) {
        this.is_comments = is_comments;
    }

    public String getYoutube_link() {
        return youtube_link;
    }

    public void setYoutube_link(String youtube_link) {
        this.youtube_link = youtube_link;
    }

    public String getAdded_by_name() {
        return added_by_name;
    }

    public void setAdded_by_name(String added_by_name) {
        this.added_by_name = added_by_name;
    }

    public String getAdded_by_profile_pic() {
        return added_by_profile_pic;
    }

    public void setAdded_by_profile_pic(String added_by_profile_pic) {
        this.added_by_profile_pic = added_by_profile_pic;
    }

    public String getAdded_by_contributor_level() {
        return added_by_contributor_level;
    }

    public void setAdded_by_contributor_level(String added_by_contributor_level) {
        this.added_by_contributor_level = added_by_contributor_level;
    }

    /**
     * Returning 0 declares that the Parcel holds no file descriptors, which fits because only ints
     * and strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(health_journeys_id);
        dest.writeString(title);
        dest.writeString(title_as_url);
        dest.writeString(details);
        dest.writeString(full_details);
        dest.writeInt(total_help_votes);
        dest.writeInt(total_comments);
        dest.writeString(created_at);
        dest.writeInt(is_published);
        dest.writeString(published_at);
        dest.writeInt(added_by_user_id);
        dest.writeString(picture);
        dest.writeInt(is_favourite);
        dest.writeInt(is_help_vote);
        dest.writeInt(read_of_the_day_flag);
        dest.writeString(social_share_url);
        dest.writeInt(is_comments);
        // The four private fields are written last, matching the last four reads in the Parcel
        // constructor.
        dest.writeString(youtube_link);
        dest.writeString(added_by_name);
        dest.writeString(added_by_profile_pic);
        dest.writeString(added_by_contributor_level);
    }
}
