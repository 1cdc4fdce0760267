/*
 * Describes a single health journey comment: its own id, the id of the journey it belongs to, the
 * text, a timestamp string, the commenter's id, name and picture, and a list of replies. The only
 * constructor needs all eight values, so there is no empty instance. The accessors are plain field
 * reads and writes.
 */
package com.caldelio.wellcure.model.responseModel.healthJourneys;

import com.caldelio.wellcure.model.commentModelForAll.CommentModelForAllSection;

import java.util.ArrayList;

public class HealthJourneysCommentModel {
    /**
     * The comment's own id. It is separate from health_journeys_id, which names the journey the
     * comment belongs to.
     */
    private int health_journeys_comments_id;
    private int health_journeys_id;
    private String comments;
    /**
     * Kept as the raw String it was given. No parsing or format check happens here.
     */
    private String commented_at;
    private int commented_by;
    private String commented_by_name;
    private String profile_pic;
    /**
     * Public, so the list can be replaced directly without going through setReplies. A null list
     * stays null.
     */
    public ArrayList<CommentModelForAllSection>replies;

    public HealthJourneysCommentModel(int health_journeys_comments_id, int health_journeys_id, String comments, String commented_at, int commented_by, String commented_by_name, String profile_pic, ArrayList<CommentModelForAllSection> replies) {
        this.health_journeys_comments_id = health_journeys_comments_id;
        this.health_journeys_id = health_journeys_id;
        this.comments = comments;
        this.commented_at = commented_at;
        this.commented_by = commented_by;
        this.commented_by_name = commented_by_name;
        this.profile_pic = profile_pic;
        this.replies = replies;
    }

    public int getHealth_journeys_comments_id() {
        return health_journeys_comments_id;
    }

    public void setHealth_journeys_comments_id(int health_journeys_comments_id) {
        this.health_journeys_comments_id = health_journeys_comments_id;
    }

    public int getHealth_journeys_id() {
        return health_journeys_id;
    }

    public void setHealth_journeys_id(int health_journeys_id) {
        this.health_journeys_id = health_journeys_id;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCommented_at() {
        return commented_at;
    }

    public void setCommented_at(String commented_at) {
        this.commented_at = commented_at;
    }

    public int getCommented_by() {
        return commented_by;
    }

    public void setCommented_by(int commented_by) {
        this.commented_by = commented_by;
    }

    public String getCommented_by_name() {
        return commented_by_name;
    }

    public void setCommented_by_name(String commented_by_name) {
        this.commented_by_name = commented_by_name;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing items through the result
     * changes this comment's replies.
     */
    public ArrayList<CommentModelForAllSection> getReplies() {
        return replies;
    }

    public void setReplies(ArrayList<CommentModelForAllSection> replies) {
        this.replies = replies;
    }
}
