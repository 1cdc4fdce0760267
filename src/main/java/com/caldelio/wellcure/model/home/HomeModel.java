/*
 * Holds one home-feed entry whose kind is named by feed_type. General fields such as title,
 * picture and counts sit beside answer and author fields, and nothing here ties which of them are
 * filled to feed_type. Instances are built empty or through the all-fields constructor, changed
 * through plain accessors, and moved between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor form a pair that must list the fields in the same order and with the same
 * int or string type, because a Parcel carries no field names. CREATOR is the hook Android uses to
 * rebuild an instance.
 */
package com.caldelio.wellcure.model.home;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeModel implements Parcelable{

    /**
     * The id, flag and count fields are primitive int, so a blank instance reads 0 for each of
     * them and null for every String field.
     */
    private int feed_id;
    private String feed_type;
    private String title;
    private String title_as_url;
    private String details;
    private int added_by_user_id;
    private int total_help_votes;
    private int total_comments;
    private String published_at;
    private String picture;
    private int is_favourite;
    private int is_help_vote;
    private int is_comments;
    private String social_share_url;
    private int queries_answers_id;
    private String answer;
    private int answered_by_id;
    private String answered_by;
    private String profile_pic;
    private String social_share_url_for_answer;
    private int is_answered_as_anonymous_user;
    private String answered_at;
    private int is_posted_by_user;
    private String youtube_link;
    private int total_answers;
    private String added_by_contributor_level;
    private String added_by_profile_pic;
    private String added_by_name;
    private int is_question_as_anonymous_user;

    /**
     * Leaves every field at its default, 0 or null, so an instance can be created blank and filled
     * through the setters.
     */
    public HomeModel() {

    }

    /**
     * Takes all 29 fields in declaration order, 13 ints and 16 strings. Many neighbouring
     * parameters share a type, so swapping two of them, for example total_help_votes and
     * total_comments, still compiles and silently stores the wrong counts.
     */
    public HomeModel(int feed_id, String feed_type, String title, String title_as_url, String details, int added_by_user_id, int total_help_votes, int total_comments, String published_at, String picture, int is_favourite, int is_help_vote, int is_comments, String social_share_url, int queries_answers_id, String answer, int answered_by_id, String answered_by, String profile_pic, String social_share_url_for_answer, int is_answered_as_anonymous_user, String answered_at, int is_posted_by_user, String youtube_link, int total_answers, String added_by_contributor_level, String added_by_profile_pic, String added_by_name, int is_question_as_anonymous_user) {
        this.feed_id = feed_id;
        this.feed_type = feed_type;
        this.title = title;
        this.title_as_url = title_as_url;
        this.details = details;
        this.added_by_user_id = added_by_user_id;
        this.total_help_votes = total_help_votes;
        this.total_comments = total_comments;
        this.published_at = published_at;
        this.picture = picture;
        this.is_favourite = is_favourite;
        this.is_help_vote = is_help_vote;
        this.is_comments = is_comments;
        this.social_share_url = social_share_url;
        this.queries_answers_id = queries_answers_id;
        this.answer = answer;
        this.answered_by_id = answered_by_id;
        this.answered_by = answered_by;
        this.profile_pic = profile_pic;
        this.social_share_url_for_answer = social_share_url_for_answer;
        this.is_answered_as_anonymous_user = is_answered_as_anonymous_user;
        this.answered_at = answered_at;
        this.is_posted_by_user = is_posted_by_user;
        this.youtube_link = youtube_link;
        this.total_answers = total_answers;
        this.added_by_contributor_level = added_by_contributor_level;
        this.added_by_profile_pic = added_by_profile_pic;
        this.added_by_name = added_by_name;
        this.is_question_as_anonymous_user = is_question_as_anonymous_user;
    }

    public int getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(int feed_id) {
        this.feed_id = feed_id;
    }

    public String getFeed_type() {
        return feed_type;
    }

    public void setFeed_type(String feed_type) {
        this.feed_type = feed_type;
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

    public int getAdded_by_user_id() {
        return added_by_user_id;
    }

    public void setAdded_by_user_id(int added_by_user_id) {
        this.added_by_user_id = added_by_user_id;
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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * The is_ fields are plain ints rather than booleans, and no setter limits them to 0 or 1, so
     * callers decide what any nonzero value means.
     */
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

    /**
     * Unlike the share-link getter in Event, this returns the stored value as is, so it can be
     * null.
     */
    public String getSocial_share_url() {
        return social_share_url;
    }

    public void setSocial_share_url(String social_share_url) {
        this.social_share_url = social_share_url;
    }

    public int getQueries_answers_id() {
        return queries_answers_id;
    }

    public void setQueries_answers_id(int queries_answers_id) {
        this.queries_answers_id = queries_answers_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getAnswered_by_id() {
        return answered_by_id;
    }

    public void setAnswered_by_id(int answered_by_id) {
        this.answered_by_id = answered_by_id;
    }

    public String getAnswered_by() {
        return answered_by;
    }

    public void setAnswered_by(String answered_by) {
        this.answered_by = answered_by;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getSocial_share_url_for_answer() {
        return social_share_url_for_answer;
    }

    public void setSocial_share_url_for_answer(String social_share_url_for_answer) {
        this.social_share_url_for_answer = social_share_url_for_answer;
    }

    public int getIs_answered_as_anonymous_user() {
        return is_answered_as_anonymous_user;
    }

    public void setIs_answered_as_anonymous_user(int is_answered_as_anonymous_user) {
        this.is_answered_as_anonymous_user = is_answered_as_anonymous_user;
    }

    public String getAnswered_at() {
        return answered_at;
    }

    public void setAnswered_at(String answered_at) {
        this.answered_at = answered_at;
    }

    public int getIs_posted_by_user() {
        return is_posted_by_user;
    }

    public void setIs_posted_by_user(int is_posted_by_user) {
        this.is_posted_by_user = is_posted_by_user;
    }

    public String getYoutube_link() {
        return youtube_link;
    }

    public void setYoutube_link(String youtube_link) {
        this.youtube_link = youtube_link;
    }

    public int getTotal_answers() {
        return total_answers;
    }

    public void setTotal_answers(int total_answers) {
        this.total_answers = total_answers;
    }

    public String getAdded_by_contributor_level() {
        return added_by_contributor_level;
    }

    public void setAdded_by_contributor_level(String added_by_contributor_level) {
        this.added_by_contributor_level = added_by_contributor_level;
    }

    public String getAdded_by_profile_pic() {
        return added_by_profile_pic;
    }

    public void setAdded_by_profile_pic(String added_by_profile_pic) {
        this.added_by_profile_pic = added_by_profile_pic;
    }

    public String getAdded_by_name() {
        return added_by_name;
    }

    public void setAdded_by_name(String added_by_name) {
        this.added_by_name = added_by_name;
    }

    public int getIs_question_as_anonymous_user() {
        return is_question_as_anonymous_user;
    }

    public void setIs_question_as_anonymous_user(int is_question_as_anonymous_user) {
        this.is_question_as_anonymous_user = is_question_as_anonymous_user;
    }

    /**
     * Returns 0 because the parcel holds only ints and strings and no file descriptors, so the
     * CONTENTS_FILE_DESCRIPTOR bit does not apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not read, since nothing written here changes with the way the parcel is used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all 29 fields in declaration order. Adding a field means adding it here and in
        // the Parcel constructor at the same position; if the positions differ, every later read
        // picks up the wrong bytes and fields get wrong values. writeString accepts null and
        // readString gives null back, so unset strings survive the round trip.
        dest.writeInt(this.feed_id);
        dest.writeString(this.feed_type);
        dest.writeString(this.title);
        dest.writeString(this.title_as_url);
        dest.writeString(this.details);
        dest.writeInt(this.added_by_user_id);
        dest.writeInt(this.total_help_votes);
        dest.writeInt(this.total_comments);
        dest.writeString(this.published_at);
        dest.writeString(this.picture);
        dest.writeInt(this.is_favourite);
        dest.writeInt(this.is_help_vote);
        dest.writeInt(this.is_comments);
        dest.writeString(this.social_share_url);
        dest.writeInt(this.queries_answers_id);
        dest.writeString(this.answer);
        dest.writeInt(this.answered_by_id);
        dest.writeString(this.answered_by);
        dest.writeString(this.profile_pic);
        dest.writeString(this.social_share_url_for_answer);
        dest.writeInt(this.is_answered_as_anonymous_user);
        dest.writeString(this.answered_at);
        dest.writeInt(this.is_posted_by_user);
        dest.writeString(this.youtube_link);
        dest.writeInt(this.total_answers);
        dest.writeString(this.added_by_contributor_level);
        dest.writeString(this.added_by_profile_pic);
        dest.writeString(this.added_by_name);
        dest.writeInt(this.is_question_as_anonymous_user);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote: feed_id as an int, then four strings
     * from feed_type to details, then three ints from added_by_user_id to total_comments, and so
     * on to is_question_as_anonymous_user. It is protected, so code outside the package and its
     * subclasses rebuilds instances through CREATOR.
     */
    protected HomeModel(Parcel in) {
        this.feed_id = in.readInt();
        this.feed_type = in.readString();
        this.title = in.readString();
        this.title_as_url = in.readString();
        this.details = in.readString();
        this.added_by_user_id = in.readInt();
        this.total_help_votes = in.readInt();
        this.total_comments = in.readInt();
        this.published_at = in.readString();
        this.picture = in.readString();
        this.is_favourite = in.readInt();
        this.is_help_vote = in.readInt();
        this.is_comments = in.readInt();
        this.social_share_url = in.readString();
        this.queries_answers_id = in.readInt();
        this.answer = in.readString();
        this.answered_by_id = in.readInt();
        this.answered_by = in.readString();
        this.profile_pic = in.readString();
        this.social_share_url_for_answer = in.readString();
        this.is_answered_as_anonymous_user = in.readInt();
        this.answered_at = in.readString();
        this.is_posted_by_user = in.readInt();
        this.youtube_link = in.readString();
        this.total_answers = in.readInt();
        this.added_by_contributor_level = in.readString();
        this.added_by_profile_pic = in.readString();
        this.added_by_name = in.readString();
        this.is_question_as_anonymous_user = in.readInt();
    }

    /**
     * Must be a public static final field named CREATOR, because Android looks it up by that name
     * when unparcelling, for example from an Intent extra or a Bundle.
     */
    public static final Creator<HomeModel> CREATOR = new Creator<HomeModel>() {
        @Override
        public HomeModel createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes the fields in the order they
            // were written.
            return new HomeModel(source);
        }

        @Override
        public HomeModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null, which Android then
            // fills when reading a typed array of HomeModel.
            return new HomeModel[size];
        }
    };
}
