/*
 * Holds the full detail of one health journey: its text, counters, int flags, author data, tags
 * and comments. It implements Parcelable so it can be flattened and rebuilt by CREATOR. The parcel
 * carries only the 23 int and String fields, in a fixed order shared by writeToParcel and the
 * protected Parcel constructor. tags and health_journey_comments are not part of that stream, so a
 * copy rebuilt from a Parcel has both lists null. Objects built with the all-argument constructor
 * or filled through setters keep the lists.
 */
package com.caldelio.wellcure.model.responseModel.healthJourneys;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldelio.wellcure.model.responseModel.TagResponseById;

import java.util.ArrayList;

public class HealthJourneysDetailsByIdResponseModel implements Parcelable {

    /**
     * Most fields are public and can be assigned directly, skipping the setters. social_share_url,
     * youtube_link and user_type are private and reachable only through their accessors.
     */
    public int health_journeys_id;
    public String title;
    public String title_as_url;
    public String details;
    public String short_details;
    public int total_help_votes;
    public int total_comments;
    public String published_at;
    public int is_published;
    public String picture;
    private String social_share_url;
    /**
     * The is_ fields and user_follow_flag are ints copied to and from the parcel unchanged, so any
     * value survives a round trip, not only 0 or 1.
     */
    public int is_favourite;
    public int is_help_vote;
    public int is_comments;
    public int added_by;
    public String added_by_name;
    public String profile_pic;
    public int user_follow_flag;
    public String disclaimer;
    public int is_posted_by_user;
    public String contributor_level;
    private String youtube_link;
    private String user_type;
    /**
     * Neither list is written by writeToParcel or read by the Parcel constructor. After
     * unparcelling, both fields keep their default of null.
     */
    public ArrayList<HealthJourneysCommentModel> health_journey_comments;
    public ArrayList<TagResponseById> tags;

    /**
     * The framework looks up this field by name. createFromParcel runs the Parcel constructor, and
     * newArray only allocates an array of nulls.
     */
    public static final Creator<HealthJourneysDetailsByIdResponseModel> CREATOR = new Creator<HealthJourneysDetailsByIdResponseModel>() {
        @Override
        public HealthJourneysDetailsByIdResponseModel createFromParcel(Parcel in) {
            return new HealthJourneysDetailsByIdResponseModel(in);
        }

        @Override
        public HealthJourneysDetailsByIdResponseModel[] newArray(int size) {
            return new HealthJourneysDetailsByIdResponseModel[size];
        }
    };

    /**
     * Reads 23 values in the order writeToParcel writes them. An int id is followed by four
     * strings, two ints, a string, an int, two strings, four ints, two strings, an int, a string,
     * an int and three strings. A read added or moved without the matching write shifts every
     * later value into the wrong field.
     */
    protected HealthJourneysDetailsByIdResponseModel(Parcel in) {
        health_journeys_id = in.readInt();
        title = in.readString();
        title_as_url = in.readString();
        details = in.readString();
        short_details = in.readString();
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
        is_posted_by_user = in.readInt();
        contributor_level = in.readString();
        youtube_link = in.readString();
        user_type = in.readString();
    }

    /**
     * Leaves ints at 0 and strings and lists at null, ready to be filled through setters or public
     * fields.
     */
    public HealthJourneysDetailsByIdResponseModel() {
    }

    /**
     * Takes tags before health_journey_comments, which is the reverse of their declaration order.
     * The two lists have different element types, so swapping them fails to compile. Adjacent
     * same-type int and String parameters can still be swapped silently.
     */
    public HealthJourneysDetailsByIdResponseModel(int health_journeys_id, String title, String title_as_url, String details, String short_details, int total_help_votes, int total_comments, String published_at, int is_published, String picture, String social_share_url, int is_favourite, int is_help_vote, int is_comments, int added_by, String added_by_name, String profile_pic, int user_follow_flag, String disclaimer, int is_posted_by_user, String contributor_level, String youtube_link, String user_type, ArrayList<TagResponseById> tags, ArrayList<HealthJourneysCommentModel> health_journey_comments) {
        this.health_journeys_id = health_journeys_id;
        this.title = title;
        this.title_as_url = title_as_url;
        this.details = details;
        this.short_details = short_details;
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
        this.is_posted_by_user = is_posted_by_user;
        this.contributor_level = contributor_level;
        this.youtube_link = youtube_link;
        this.user_type = user_type;
        this.tags = tags;
        this.health_journey_comments = health_journey_comments;
    }

    /**
     * The accessors and mutators below read or write one field each, with no checks and no
     * copying.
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

    public String getShort_details() {
        return short_details;
    }

    public void setShort_details(String short_details) {
        this.short_details = short_details;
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

    public int getIs_posted_by_user() {
        return is_posted_by_user;
    }

    public void setIs_posted_by_user(int is_posted_by_user) {
        this.is_posted_by_user = is_posted_by_user;
    }

    public String getContributor_level() {
        return contributor_level;
    }

    public void setContributor_level(String contributor_level) {
        this.contributor_level = contributor_level;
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
     * Returns the held list itself, so changes made through the result show up in this object. It
     * returns null on an instance rebuilt from a Parcel.
     */
    public ArrayList<TagResponseById> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TagResponseById> tags) {
        this.tags = tags;
    }

    /**
     * Like getTags, this returns the held list or null, and it is null after unparcelling.
     */
    public ArrayList<HealthJourneysCommentModel> getHealth_journey_comments() {
        return health_journey_comments;
    }

    public void setHealth_journey_comments(ArrayList<HealthJourneysCommentModel> health_journey_comments) {
        this.health_journey_comments = health_journey_comments;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 23 int and String fields in the Parcel constructor's order. flags is not used
     * because nothing nested is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(health_journeys_id);
        dest.writeString(title);
        dest.writeString(title_as_url);
        dest.writeString(details);
        dest.writeString(short_details);
        dest.writeInt(total_help_votes);
        dest.writeInt(total_comments);
        dest.writeString(published_at);
        dest.writeInt(is_published);
        dest.writeString(picture);
        dest.writeString(social_share_url);
        dest.writeInt(is_favourite);
        dest.writeInt(is_help_vote);
        dest.writeInt(is_comments);
        dest.writeInt(added_by);
        dest.writeString(added_by_name);
        dest.writeString(profile_pic);
        dest.writeInt(user_follow_flag);
        dest.writeString(disclaimer);
        // A new field must be written at the same position here as it is read in the Parcel
        // constructor. Appending it after user_type in both places keeps every earlier slot
        // aligned.
        dest.writeInt(is_posted_by_user);
        dest.writeString(contributor_level);
        dest.writeString(youtube_link);
        dest.writeString(user_type);
    }
}
