/*
 * Models one comment on a body wisdom entry: its own id, the id of the entry it belongs to, its
 * text, its time as a String, and the author's id, name and picture. It also holds a list of
 * CommentModelForAllSection replies. There is only the all-fields constructor, so every value is
 * supplied at once, and the class does not implement Parcelable.
 */
package com.caldelio.wellcure.model.responseModel;

import com.caldelio.wellcure.model.commentModelForAll.CommentModelForAllSection;

import java.util.ArrayList;

public class BodyWisdomCommentsById {
    public int body_wisdom_comments_id;
    /**
     * Links the comment back to BodyWisdom.body_wisdom_id; nothing here checks that the two ids
     * match.
     */
    public int body_wisdom_id;
    public String comments;
    public String commented_at;
    public int commented_by;
    public String commented_by_name;
    public String profile_pic;
    /**
     * Held by reference: the constructor and setReplies store the list they are given, so later
     * changes the caller makes to it show up here, and a null list stays null.
     */
    public ArrayList<CommentModelForAllSection> replies;

    /**
     * Parameters follow field order, and the int ids sit among Strings. Swapping
     * body_wisdom_comments_id and body_wisdom_id, or commented_at and commented_by_name, compiles
     * without complaint.
     */
    public BodyWisdomCommentsById(int body_wisdom_comments_id, int body_wisdom_id, String comments, String commented_at, int commented_by, String commented_by_name, String profile_pic, ArrayList<CommentModelForAllSection> replies) {
        this.body_wisdom_comments_id = body_wisdom_comments_id;
        this.body_wisdom_id = body_wisdom_id;
        this.comments = comments;
        this.commented_at = commented_at;
        this.commented_by = commented_by;
        this.commented_by_name = commented_by_name;
        this.profile_pic = profile_pic;
        this.replies = replies;
    }

    public int getBody_wisdom_comments_id() {
        return body_wisdom_comments_id;
    }

    public void setBody_wisdom_comments_id(int body_wisdom_comments_id) {
        this.body_wisdom_comments_id = body_wisdom_comments_id;
    }

    public int getBody_wisdom_id() {
        return body_wisdom_id;
    }

    public void setBody_wisdom_id(int body_wisdom_id) {
        this.body_wisdom_id = body_wisdom_id;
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

    public ArrayList<CommentModelForAllSection> getReplies() {
        return replies;
    }

    public void setReplies(ArrayList<CommentModelForAllSection> replies) {
        this.replies = replies;
    }
}
