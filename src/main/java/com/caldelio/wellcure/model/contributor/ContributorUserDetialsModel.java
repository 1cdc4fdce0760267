/*
 * Holds one contributor's profile summary (ids, name, level label, points total and picture
 * reference) as a mutable bean, and TopContributorModel collects these into a list. It can be
 * built empty and filled through setters, or filled at once through the six-argument constructor.
 * No field is checked or derived, so every value is stored exactly as passed.
 */
package com.caldelio.wellcure.model.contributor;

public class ContributorUserDetialsModel {

    private int user_id;

    private int follow_id;


    private String user_name;

    private String contributor_level;

    private int total_points_earned;

    private String profile_pic;



    public ContributorUserDetialsModel() {
    }

    /**
     * Arguments follow the field order, and the first two are both int, so swapping user_id and
     * follow_id still compiles and stores them reversed.
     */
    public ContributorUserDetialsModel(int user_id, int follow_id, String user_name, String contributor_level, int total_points_earned, String profile_pic) {
        this.user_id = user_id;
        this.follow_id = follow_id;
        this.user_name = user_name;
        this.contributor_level = contributor_level;
        this.total_points_earned = total_points_earned;
        this.profile_pic = profile_pic;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getFollow_id() {
        return follow_id;
    }

    public void setFollow_id(int follow_id) {
        this.follow_id = follow_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getContributor_level() {
        return contributor_level;
    }

    public void setContributor_level(String contributor_level) {
        this.contributor_level = contributor_level;
    }

    public int getTotal_points_earned() {
        return total_points_earned;
    }

    public void setTotal_points_earned(int total_points_earned) {
        this.total_points_earned = total_points_earned;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }
}
