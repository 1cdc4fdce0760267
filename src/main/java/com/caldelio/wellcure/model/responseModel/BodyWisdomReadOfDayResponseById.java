/*
 * Holds the detailed form of one body wisdom entry and lets it pass between Android components as
 * a Parcelable. The entry carries short and full text, vote and comment counts, int flags, author
 * details, a disclaimer, tags and a list of BodyWisdomCommentsById. writeToParcel writes ten ints
 * and thirteen Strings in one fixed order, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that order. Fields are public except youtube_link and user_type,
 * which only their accessors reach.
 */
package com.caldelio.wellcure.model.responseModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BodyWisdomReadOfDayResponseById implements Parcelable {
    public int body_wisdom_id;
    public String title;
    public String title_as_url;
    /**
     * This class has short_details where BodyWisdom has full_details, and added_by where
     * BodyWisdom has added_by_user_id, so the two types cannot be copied field by field by name.
     */
    public String short_details;
    public String details;
    public int total_help_votes;
    public int total_comments;
    /**
     * published_at is kept as a String, so this class does no date parsing or format check on it.
     */
    public String published_at;
    public int is_published;
    public String picture;
    public String social_share_url;
    public int is_favourite;
    public int is_help_vote;
    public int is_comments;
    public int added_by;
    public String added_by_name;
    public String profile_pic;
    /**
     * Another raw int flag, like is_favourite and is_help_vote; it is stored and parceled as
     * given, with no range check.
     */
    public int user_follow_flag;
    /**
     * disclaimer and contributor_level are plain Strings passed through unchanged; a null value
     * goes through the parcel and comes back as null.
     */
    public String disclaimer;
    public String contributor_level;
    public int is_posted_by_user;
    /**
     * Both lists are assigned directly by the all-fields constructor and by the setters, as
     * references to the caller's list with no copy.
     */
    public ArrayList<TagResponseById> tags;
    public ArrayList<BodyWisdomCommentsById> body_wisdom_comment;
    /**
     * Private, so other classes read and change it only through getYoutube_link and
     * setYoutube_link; user_type below is handled the same way.
     */
    private String youtube_link;
    private String user_type;

    /**
     * Leaves every int at 0 and every String and both lists null.
     */
    public BodyWisdomReadOfDayResponseById() {
    }

    /**
     * Takes twenty-five arguments in declaration order, including the two lists. Neighbours of the
     * same type, such as title and title_as_url, can be swapped without a compile error.
     */
    public BodyWisdomReadOfDayResponseById(int body_wisdom_id, String title, String title_as_url, String short_details, String details, int total_help_votes, int total_comments, String published_at, int is_published, String picture, String social_share_url, int is_favourite, int is_help_vote, int is_comments, int added_by, String added_by_name, String profile_pic, int user_follow_flag, String disclaimer, String contributor_level, int is_posted_by_user, ArrayList<TagResponseById> tags, ArrayList<BodyWisdomCommentsById> body_wisdom_comment, String youtube_link, String user_type) {
        this.body_wisdom_id = body_wisdom_id;
        this.title = title;
        this.title_as_url = title_as_url;
        this.short_details = short_details;
        this.details = details;
        this.total_help_votes = total_help_votes;
        this.total_comments = total_comments;
        this.published_at = published_at;
        this.is_published = is_published;
        this.picture = picture;
        this.social_share_url = social_share_url;
        this.is_favourite = is_favourite;
        this.is_help_vote = is_help_vote;
        this.is_comments = is_comments;
        this.added_by = added_by;
        this.added_by_name = added_by_name;
        this.profile_pic = profile_pic;
        this.user_follow_flag = user_follow_flag;
        this.disclaimer = disclaimer;
        this.contributor_level = contributor_level;
        this.is_posted_by_user = is_posted_by_user;
        this.tags = tags;
        this.body_wisdom_comment = body_wisdom_comment;
        this.youtube_link = youtube_link;
        this.user_type = user_type;
    }

    /**
     * Reads the twenty-three values in exactly writeToParcel's order. For example, youtube_link is
     * the twenty-second value, a String read right after the int is_posted_by_user. Adding a field
     * in one method but not the other would shift youtube_link and user_type onto the wrong data.
     */
    protected BodyWisdomReadOfDayResponseById(Parcel in) {
        body_wisdom_id = in.readInt();
        title = in.readString();
        title_as_url = in.readString();
        short_details = in.readString();
        details = in.readString();
        total_help_votes = in.readInt();
        total_comments = in.readInt();
        published_at = in.readString();
        is_published = in.readInt();
        picture = in.readString();
        social_share_url = in.readString();
        is_favourite = in.readInt();
        is_help_vote = in.readInt();
        is_comments = in.readInt();
        added_by = in.readInt();
        added_by_name = in.readString();
        profile_pic = in.readString();
        user_follow_flag = in.readInt();
        disclaimer = in.readString();
        contributor_level = in.readString();
        is_posted_by_user = in.readInt();
        youtube_link = in.readString();
        user_type = in.readString();
    }

    /**
     * Public static final and named CREATOR because Android finds it by that name when it rebuilds
     * an instance from a parcel.
     */
    public static final Creator<BodyWisdomReadOfDayResponseById> CREATOR = new Creator<BodyWisdomReadOfDayResponseById>() {
        @Override
        public BodyWisdomReadOfDayResponseById createFromParcel(Parcel in) {
            return new BodyWisdomReadOfDayResponseById(in);
        }

        @Override
        public BodyWisdomReadOfDayResponseById[] newArray(int size) {
            // Returns an array of size slots, all null, for the caller to fill.
            return new BodyWisdomReadOfDayResponseById[size];
        }
    };

    /**
     * The accessors below read or write a single field with no checks, and the setters accept null
     * Strings and null lists.
     */
    public int getBody_wisdom_id() {
        return body_wisdom_id;
    }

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

    public String getShort_details() {
        return short_details;
    }

    public void setShort_details(String short_details) {
        this.short_details = short_details;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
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

    public String getPublished_at() {
        return published_at;
    }

    public void setPublished_at(String published_at) {
        this.published_at = published_at;
    }

    public int getIs_published() {
        return is_published;
    }

    public void setIs_published(int is_published) {
        this.is_published = is_published;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getSocial_share_url() {
        return social_share_url;
    }

    public void setSocial_share_url(String social_share_url) {
        this.social_share_url = social_share_url;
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

    public int getIs_comments() {
        return is_comments;
    }

    public void setIs_comments(int is_comments) {
        this.is_comments = is_comments;
    }

    public int getAdded_by() {
        return added_by;
    }

    public void setAdded_by(int added_by) {
        this.added_by = added_by;
    }

    public String getAdded_by_name() {
        return added_by_name;
    }

    public void setAdded_by_name(String added_by_name) {
        this.added_by_name = added_by_name;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public int getUser_follow_flag() {
        return user_follow_flag;
    }

    public void setUser_follow_flag(int user_follow_flag) {
        this.user_follow_flag = user_follow_flag;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public String getContributor_level() {
        return contributor_level;
    }

    public void setContributor_level(String contributor_level) {
        this.contributor_level = contributor_level;
    }

    public int getIs_posted_by_user() {
        return is_posted_by_user;
    }

    public void setIs_posted_by_user(int is_posted_by_user) {
        this.is_posted_by_user = is_posted_by_user;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's tags.
     */
    public ArrayList<TagResponseById> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TagResponseById> tags) {
        this.tags = tags;
    }

    /**
     * Returns the stored comment list itself rather than a copy, so edits through it change this
     * object.
     */
    public ArrayList<BodyWisdomCommentsById> getBody_wisdom_comment() {
        return body_wisdom_comment;
    }

    public void setBody_wisdom_comment(ArrayList<BodyWisdomCommentsById> body_wisdom_comment) {
        this.body_wisdom_comment = body_wisdom_comment;
    }

    public String getYoutube_link() {
        return youtube_link;
    }

    public void setYoutube_link(String youtube_link) {
        this.youtube_link = youtube_link;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    /**
     * Returns 0 because nothing written is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract with the Parcel constructor: ints go through writeInt and
     * Strings through writeString, which also accepts null and gives null back on read.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(body_wisdom_id);
        parcel.writeString(title);
        parcel.writeString(title_as_url);
        parcel.writeString(short_details);
        parcel.writeString(details);
        parcel.writeInt(total_help_votes);
        parcel.writeInt(total_comments);
        parcel.writeString(published_at);
        parcel.writeInt(is_published);
        parcel.writeString(picture);
        parcel.writeString(social_share_url);
        parcel.writeInt(is_favourite);
        parcel.writeInt(is_help_vote);
        parcel.writeInt(is_comments);
        parcel.writeInt(added_by);
        parcel.writeString(added_by_name);
        parcel.writeString(profile_pic);
        parcel.writeInt(user_follow_flag);
        parcel.writeString(disclaimer);
        parcel.writeString(contributor_level);
        parcel.writeInt(is_posted_by_user);
        // youtube_link and user_type are written last, after is_posted_by_user, which matches the
        // last two reads in the Parcel constructor.
        parcel.writeString(youtube_link);
        parcel.writeString(user_type);
    }
}
