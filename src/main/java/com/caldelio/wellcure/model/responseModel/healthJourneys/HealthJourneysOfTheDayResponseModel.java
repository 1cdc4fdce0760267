/*
 * Holds one health-journey entry for a day listing as plain public fields, set in one pass by the
 * all-argument constructor and also reachable through matching getters and setters. With no
 * default constructor, every instance must be built with all eleven values, and nothing here
 * converts, checks or parses them, so dates and the picture stay as raw strings.
 */
package com.caldelio.wellcure.model.responseModel.healthJourneys;

public class HealthJourneysOfTheDayResponseModel {
    public int health_journeys_id;
    public String title,title_as_url,details;
    public int total_help_votes;
    public int total_comments;
    public String published_at,picture;
    /**
     * These three are ints rather than booleans, and this class gives no meaning to any particular
     * value; it stores whatever it is given.
     */
    public int is_favourite,is_help_vote,read_of_the_day_flag;

    /**
     * Parameters come in the same order as the fields are declared. Swapping two of the same type,
     * such as title and title_as_url, still compiles but stores each value in the other's field.
     */
    public HealthJourneysOfTheDayResponseModel(int health_journeys_id,String title,String title_as_url,String details,
            int total_help_votes, int total_comments,String published_at,String picture,
            int is_favourite, int is_help_vote, int read_of_the_day_flag){
        this.health_journeys_id = health_journeys_id;
        this.title = title;
        this.title_as_url = title_as_url;
        this.details = details;
        this.total_help_votes = total_help_votes;
        this.total_comments = total_comments;
        this.published_at = published_at;
        this.picture = picture;
        this.is_favourite = is_favourite;
        this.is_help_vote = is_help_vote;
        this.read_of_the_day_flag = read_of_the_day_flag;

    }

    /**
     * Each getter and setter below touches only its own field. Since the fields are public too,
     * code may bypass these methods with no difference in behavior.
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
