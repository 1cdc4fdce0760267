/*
 * Holds one post as flat public fields: its id, title and URL form, body text, vote and comment
 * counts, publish time, picture, share URL and three int flags. Every field also has a getter and
 * a setter that touch the same storage, so code may use either path. No value is derived from
 * another and none is checked.
 */
package com.caldelio.wellcure.model.responseModel.bodyWisdomResponse;

/**
 * Implements neither Serializable nor Parcelable, so an instance cannot be put in an Intent extra
 * or a Bundle as either type.
 */
public class PostByTag {

    public int body_wisdom_id;
    public String title;
    /**
     * Stored independently of title, so setTitle leaves it unchanged and the two can drift apart
     * unless both are set.
     */
    public String title_as_url;
    public String details;
    public int total_help_votes;
    /**
     * A stored number only: the class holds no comment list to count, so it is never recomputed.
     */
    public int total_comments;
    public String published_at;
    public String picture;
    public String social_share_url;
    /**
     * This flag, is_favourite and is_help_vote are ints with no range check; any int value is
     * accepted.
     */
    public int read_of_the_day_flag;
    public int is_favourite;
    public int is_help_vote;

    /**
     * The only constructor takes all twelve values. Every argument is an int or a String, so
     * swapping two of the same type, for example total_help_votes and total_comments, compiles and
     * silently stores them in the wrong fields.
     */
    public PostByTag(int body_wisdom_id, String title, String title_as_url,
                     String details, int total_help_votes, int total_comments,
                     String published_at, String picture, String social_share_url,
                     int read_of_the_day_flag, int is_favourite, int is_help_vote) {
        this.body_wisdom_id = body_wisdom_id;
        this.title = title;
        this.title_as_url = title_as_url;
        this.details = details;
        this.total_help_votes = total_help_votes;
        this.total_comments = total_comments;
        this.published_at = published_at;
        this.picture = picture;
        this.social_share_url = social_share_url;
        this.read_of_the_day_flag = read_of_the_day_flag;
        this.is_favourite = is_favourite;
        this.is_help_vote = is_help_vote;
    }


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

    public int getRead_of_the_day_flag() {
        return read_of_the_day_flag;
    }

    public void setRead_of_the_day_flag(int read_of_the_day_flag) {
        this.read_of_the_day_flag = read_of_the_day_flag;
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
}
