/*
 * Holds one body wisdom entry together with its vote and comment totals, publishing details,
 * picture and three int flags, all as public fields with matching getters and setters. Nothing
 * here validates or converts a value. Each setter stores its argument unchanged and each getter
 * returns the stored value, so a null String or any int passes straight through. Because the
 * fields are public, code can also read or write them directly and bypass the accessors with the
 * same effect.
 */
package com.caldelio.wellcure.model.responseModel;

public class BodyWisdomReadOfTheDayResponse {
    public int body_wisdom_id;
    public String title;
    public String title_as_url;
    public String details;
    public int total_help_votes;
    public int total_comments;
    /**
     * Timestamps are plain Strings. Nothing in this class parses or checks their format, so any
     * comparing or sorting by date has to happen elsewhere.
     */
    public String created_at;
    /**
     * The int flags in this class are stored as given, and no setter limits them to a range such
     * as 0 or 1.
     */
    public int is_published;
    public String published_at;
    public String picture;
    public int is_favourite;
    public int is_help_vote;
    public int read_of_the_day_flag;

    /**
     * This is the only constructor and it takes every field, so an instance cannot be created
     * without supplying all thirteen values in this exact positional order. Swapping two adjacent
     * String arguments, such as title and title_as_url, still compiles and silently stores each
     * value in the other field.
     */
    public BodyWisdomReadOfTheDayResponse(int body_wisdom_id, String title, String title_as_url,
                                          String details, int total_help_votes, int total_comments, String created_at,
                                          int is_published, String published_at, String picture, int is_favourite,
                                          int is_help_vote, int read_of_the_day_flag) {
        this.body_wisdom_id = body_wisdom_id;
        this.title = title;
        this.title_as_url = title_as_url;
        this.details = details;
        this.total_help_votes = total_help_votes;
        this.total_comments = total_comments;
        this.created_at = created_at;
        this.is_published = is_published;
        this.published_at = published_at;
        this.picture = picture;
        this.is_favourite = is_favourite;
        this.is_help_vote = is_help_vote;
        this.read_of_the_day_flag = read_of_the_day_flag;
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
}
