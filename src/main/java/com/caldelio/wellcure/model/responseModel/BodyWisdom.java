/*
 * Carries one body wisdom entry and lets it pass between Android components as a Parcelable. The
 * entry holds its text, vote and comment counts, int flags, picture and author details.
 * writeToParcel flattens the fields in a fixed sequence, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence. Public fields and the getter and
 * setter pairs are two routes to the same state. The last four fields are private, so outside code
 * reaches them only through their accessors.
 */
package com.caldelio.wellcure.model.responseModel;

import android.os.Parcel;
import android.os.Parcelable;

public class BodyWisdom implements Parcelable {
    public int body_wisdom_id;
    public String title;
    public String title_as_url;
    public String details;
    public String full_details;
    public int total_help_votes;
    public int total_comments;
    /**
     * created_at and published_at stay Strings, so this class does no date parsing or format check
     * on them.
     */
    public String created_at;
    public int is_published;
    public String social_share_url;
    public String published_at;
    public String picture;
    public int is_favourite;
    public int is_help_vote;
    public int read_of_the_day_flag;
    public int added_by_user_id;
    public int is_comments;
    /**
     * Private, unlike the fields above, so other classes must go through getYoutube_link and
     * setYoutube_link; the three added_by fields below work the same way.
     */
    private String youtube_link;
    private String added_by_name;
    private String added_by_profile_pic;
    private String added_by_contributor_level;


    /**
     * Leaves every int at 0 and every String null, so code that builds an entry field by field
     * must set whatever it later reads.
     */
    public BodyWisdom() {
    }

    /**
     * Takes all twenty-one fields in declaration order and matches arguments by position only. Two
     * adjacent parameters of the same type, such as title and title_as_url, can be swapped without
     * a compile error.
     */
    public BodyWisdom(int body_wisdom_id, String title, String title_as_url, String details, String full_details, int total_help_votes, int total_comments, String created_at, int is_published, String social_share_url, String published_at, String picture, int is_favourite, int is_help_vote, int read_of_the_day_flag, int added_by_user_id, int is_comments, String youtube_link, String added_by_name, String added_by_profile_pic, String added_by_contributor_level) {
        this.body_wisdom_id = body_wisdom_id;
        this.title = title;
        this.title_as_url = title_as_url;
        this.details = details;
        this.full_details = full_details;
        this.total_help_votes = total_help_votes;
        this.total_comments = total_comments;
        this.created_at = created_at;
        this.is_published = is_published;
        this.social_share_url = social_share_url;
        this.published_at = published_at;
        this.picture = picture;
        this.is_favourite = is_favourite;
        this.is_help_vote = is_help_vote;
        this.read_of_the_day_flag = read_of_the_day_flag;
        this.added_by_user_id = added_by_user_id;
        this.is_comments = is_comments;
        this.youtube_link = youtube_link;
        this.added_by_name = added_by_name;
        this.added_by_profile_pic = added_by_profile_pic;
        this.added_by_contributor_level = added_by_contributor_level;
    }

    /**
     * Must read in exactly the order writeToParcel writes, using readInt for ints and readString
     * for Strings. For example, if a String were written after title but not read here, its value
     * would land in title_as_url and every later field would shift by one. Change both methods
     * together.
     */
    protected BodyWisdom(Parcel in) {
        body_wisdom_id = in.readInt();
        title = in.readString();
        title_as_url = in.readString();
        details = in.readString();
        full_details = in.readString();
        total_help_votes = in.readInt();
        total_comments = in.readInt();
        created_at = in.readString();
        is_published = in.readInt();
        social_share_url = in.readString();
        published_at = in.readString();
        picture = in.readString();
        is_favourite = in.readInt();
        is_help_vote = in.readInt();
        read_of_the_day_flag = in.readInt();
        added_by_user_id = in.readInt();
        is_comments = in.readInt();
        youtube_link = in.readString();
        added_by_name = in.readString();
        added_by_profile_pic = in.readString();
        added_by_contributor_level = in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR when it rebuilds a
     * BodyWisdom from a parcel, such as one carried in an Intent extra or a Bundle.
     */
    public static final Creator<BodyWisdom> CREATOR = new Creator<BodyWisdom>() {
        @Override
        public BodyWisdom createFromParcel(Parcel in) {
            return new BodyWisdom(in);
        }

        @Override
        public BodyWisdom[] newArray(int size) {
            // Returns an array whose size slots all start as null, for the caller to fill.
            return new BodyWisdom[size];
        }
    };

    public int getBody_wisdom_id() {
        return body_wisdom_id;
    }

    /**
     * Setters assign without checks, so negative counts or unexpected flag values are stored
     * exactly as given.
     */
    public void setBody_wisdom_id(int body_wisdom_id) {
        this.body_wisdom_id = body_wisdom_id;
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

    public String getSocial_share_url() {
        return social_share_url;
    }

    public void setSocial_share_url(String social_share_url) {
        this.social_share_url = social_share_url;
    }

    public String getPublished_at() {
        return published_at;
    }

    public void setPublished_at(String published_at) {
        this.published_at = published_at;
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

    public int getAdded_by_user_id() {
        return added_by_user_id;
    }

    public void setAdded_by_user_id(int added_by_user_id) {
        this.added_by_user_id = added_by_user_id;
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
     * Returns 0 because no field written is a file descriptor, so no special contents flag
     * applies.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine ints and twelve Strings in declaration order. A null String is allowed, because
     * Parcel.writeString records null and readString returns null for it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(body_wisdom_id);
        parcel.writeString(title);
        parcel.writeString(title_as_url);
        parcel.writeString(details);
        parcel.writeString(full_details);
        parcel.writeInt(total_help_votes);
        parcel.writeInt(total_comments);
        parcel.writeString(created_at);
        parcel.writeInt(is_published);
        parcel.writeString(social_share_url);
        parcel.writeString(published_at);
        parcel.writeString(picture);
        parcel.writeInt(is_favourite);
        parcel.writeInt(is_help_vote);
        parcel.writeInt(read_of_the_day_flag);
        parcel.writeInt(added_by_user_id);
        parcel.writeInt(is_comments);
        // The four private fields come last in the stream, after is_comments, and the Parcel
        // constructor reads them at that same point.
        parcel.writeString(youtube_link);
        parcel.writeString(added_by_name);
        parcel.writeString(added_by_profile_pic);
        parcel.writeString(added_by_contributor_level);
    }
}
