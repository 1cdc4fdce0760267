/*
 * Gathers what one new comment needs: the body wisdom item it belongs to, the text, an anonymity
 * marker and a parent comment id. Every value is a public string with no checks, so the caller
 * decides each format.
 */
package com.caldelio.wellcure.model.requestModel;

public class CommentsRequestModel {

    public String body_wisdom_id;
    public String comments;
    /**
     * A string rather than a boolean, so the caller chooses the exact text that stands for yes or
     * no.
     */
    public String is_commented_as_anonymous_user;
    /**
     * Stored as given. The class does not tell a reply from a top-level comment, so whatever value
     * means "no parent" must come from the caller.
     */
    public String parent_comments_id;

    public CommentsRequestModel(String body_wisdom_id, String comments, String is_commented_as_anonymous_user, String parent_comments_id) {
        this.body_wisdom_id = body_wisdom_id;
        this.comments = comments;
        this.is_commented_as_anonymous_user = is_commented_as_anonymous_user;
        this.parent_comments_id = parent_comments_id;
    }

    public String getBody_wisdom_id() {
        return body_wisdom_id;
    }

    public void setBody_wisdom_id(String body_wisdom_id) {
        this.body_wisdom_id = body_wisdom_id;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getIs_commented_as_anonymous_user() {
        return is_commented_as_anonymous_user;
    }

    public void setIs_commented_as_anonymous_user(String is_commented_as_anonymous_user) {
        this.is_commented_as_anonymous_user = is_commented_as_anonymous_user;
    }

    public String getParent_comments_id() {
        return parent_comments_id;
    }

    public void setParent_comments_id(String parent_comments_id) {
        this.parent_comments_id = parent_comments_id;
    }
}
