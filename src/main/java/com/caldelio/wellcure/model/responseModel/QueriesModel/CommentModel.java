/*
 * Holds one comment on a query answer together with its author details and a list of replies, and
 * allows Java object serialization because it implements Serializable. All state is set at once
 * through the single constructor, which has no empty form. Fields can later be changed one at a
 * time through setters. Nothing is validated or derived.
 */
package com.caldelio.wellcure.model.responseModel.QueriesModel;

import com.caldelio.wellcure.model.commentModelForAll.CommentModelForAllSection;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentModel implements Serializable
{
    private int queries_answers_comments_id;
    private int commented_by;
    private String comments;
    private String commented_at;
    private String commented_by_name;
    private String commented_by_profile_pic;
    private int is_commented_as_anonymous_user;
    /**
     * Unlike the two int ids above, the answer id is held as a String, so comparing it with an int
     * id needs a conversion first.
     */
    private String queries_answers_id;
    /**
     * This list is public as well as reachable through getReplies and setReplies, so code can read
     * or replace it without the accessors; it is null if the constructor received null.
     */
    public ArrayList<CommentModelForAllSection> replies;

    /**
     * The first two parameters are both int ids, so passing them in swapped order compiles and
     * stores each in the other's field.
     */
    public CommentModel(int queries_answers_comments_id,
                        int commented_by,
                        String comments,
                        String commented_at,
                        String commented_by_name,
                        String commented_by_profile_pic,
                        int is_commented_as_anonymous_user,
                        String queries_answers_id,
                        ArrayList<CommentModelForAllSection> replies) {
        this.queries_answers_comments_id = queries_answers_comments_id;
        this.commented_by = commented_by;
        this.comments = comments;
        this.commented_at = commented_at;
        this.commented_by_name = commented_by_name;
        this.commented_by_profile_pic = commented_by_profile_pic;
        this.is_commented_as_anonymous_user = is_commented_as_anonymous_user;
        this.queries_answers_id = queries_answers_id;
        this.replies = replies;
    }

    public int getQueries_answers_comments_id() {
        return queries_answers_comments_id;
    }

    public void setQueries_answers_comments_id(int queries_answers_comments_id) {
        this.queries_answers_comments_id = queries_answers_comments_id;
    }

    public int getCommented_by() {
        return commented_by;
    }

    public void setCommented_by(int commented_by) {
        this.commented_by = commented_by;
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

    public String getCommented_by_name() {
        return commented_by_name;
    }

    public void setCommented_by_name(String commented_by_name) {
        this.commented_by_name = commented_by_name;
    }

    public String getCommented_by_profile_pic() {
        return commented_by_profile_pic;
    }

    public void setCommented_by_profile_pic(String commented_by_profile_pic) {
        this.commented_by_profile_pic = commented_by_profile_pic;
    }

    public int getIs_commented_as_anonymous_user() {
        return is_commented_as_anonymous_user;
    }

    public void setIs_commented_as_anonymous_user(int is_commented_as_anonymous_user) {
        this.is_commented_as_anonymous_user = is_commented_as_anonymous_user;
    }

    public String getQueries_answers_id() {
        return queries_answers_id;
    }

    public void setQueries_answers_id(String queries_answers_id) {
        this.queries_answers_id = queries_answers_id;
    }

    public ArrayList<CommentModelForAllSection> getReplies() {
        return replies;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so items the caller adds later also
     * appear through getReplies.
     */
    public void setReplies(ArrayList<CommentModelForAllSection> replies) {
        this.replies = replies;
    }
}
