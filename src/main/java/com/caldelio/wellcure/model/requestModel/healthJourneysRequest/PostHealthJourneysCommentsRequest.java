/*
 * Carries a new comment on a health journey: the journey id, the comment text, an anonymity flag
 * and a parent comment id. Every value is a string.
 */
package com.caldelio.wellcure.model.requestModel.healthJourneysRequest;

public class PostHealthJourneysCommentsRequest {

    /**
     * The anonymity flag is a String, not a boolean, so whatever text the caller passes is kept
     * verbatim.
     */
    public String health_journeys_id,comments,is_commented_as_anonymous_user,parent_comments_id;

    /**
     * Parameters follow field order. All four are Strings, so swapping two arguments still
     * compiles.
     */
    public PostHealthJourneysCommentsRequest(String health_journeys_id, String comments, String is_commented_as_anonymous_user, String parent_comments_id) {
        this.health_journeys_id = health_journeys_id;
        this.comments = comments;
        this.is_commented_as_anonymous_user = is_commented_as_anonymous_user;
        this.parent_comments_id = parent_comments_id;
    }

    public String getHealth_journeys_id() {
        return health_journeys_id;
    }

    public void setHealth_journeys_id(String health_journeys_id) {
        this.health_journeys_id = health_journeys_id;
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
