/*
 * Carries the details of one notification: who it comes from, what action and post it concerns,
 * when it happened, and extra display data. All twelve fields are plain values exposed through
 * getters and setters with no validation. Callers must parse the time, look up the post by its id
 * and interpret the read marker themselves.
 */
package com.caldelio.wellcure.model.notification;

public class NotificationContent {
    /**
     * The sending user's id, which is 0 when built with the no-argument constructor.
     */
    private int from_user_id;
    private  String from_user_name;
    private String action_detail;
    private String post_title;
    private String post_type;
    /**
     * Stored beside post_type and post_title. Nothing here ties the three together or checks them
     * against each other.
     */
    private int post_id;
    /**
     * A raw string timestamp, left unparsed.
     */
    private String notified_on;
    private  String profile_pic;
    private String additional_remarks;
    /**
     * An int marker rather than a boolean, so any value fits. It defaults to 0.
     */
    private int marked_as_read;
    private String page_name;
    /**
     * Kept as a string; no set of allowed values is enforced here.
     */
    private String triggered;


    public NotificationContent() {
    }

    /**
     * Takes all twelve values in field order. Nine are Strings and three are ints, so a misplaced
     * String argument still compiles.
     */
    public NotificationContent(int from_user_id, String from_user_name, String action_detail, String post_title, String post_type, int post_id, String notified_on, String profile_pic, String additional_remarks, int marked_as_read, String page_name, String triggered) {
        this.from_user_id = from_user_id;
        this.from_user_name = from_user_name;
        this.action_detail = action_detail;
        this.post_title = post_title;
        this.post_type = post_type;
        this.post_id = post_id;
        this.notified_on = notified_on;
        this.profile_pic = profile_pic;
        this.additional_remarks = additional_remarks;
        this.marked_as_read = marked_as_read;
        this.page_name = page_name;
        this.triggered = triggered;
    }

    public int getFrom_user_id() {
        return from_user_id;
    }

    public void setFrom_user_id(int from_user_id) {
        this.from_user_id = from_user_id;
    }

    public String getFrom_user_name() {
        return from_user_name;
    }

    public void setFrom_user_name(String from_user_name) {
        this.from_user_name = from_user_name;
    }

    public String getAction_detail() {
        return action_detail;
    }

    public void setAction_detail(String action_detail) {
        this.action_detail = action_detail;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public String getNotified_on() {
        return notified_on;
    }

    public void setNotified_on(String notified_on) {
        this.notified_on = notified_on;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getAdditional_remarks() {
        return additional_remarks;
    }

    public void setAdditional_remarks(String additional_remarks) {
        this.additional_remarks = additional_remarks;
    }

    public int getMarked_as_read() {
        return marked_as_read;
    }

    public void setMarked_as_read(int marked_as_read) {
        this.marked_as_read = marked_as_read;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public String getTriggered() {
        return triggered;
    }

    public void setTriggered(String triggered) {
        this.triggered = triggered;
    }
}
