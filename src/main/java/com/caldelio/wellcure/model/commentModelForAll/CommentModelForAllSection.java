/*
 * One Serializable comment record whose fields cover several sections, each with its own
 * comment-id and parent-id pair. Replies nest as a list of the same type, so a thread forms a
 * tree. The full constructor takes every pair at once, so pairs for sections that do not apply are
 * passed as 0 or null. A second constructor wraps only a BodyWisdomCommentsById object and leaves
 * every other field at its default, so code must know which constructor built an instance before
 * relying on its fields.
 */
package com.caldelio.wellcure.model.commentModelForAll;

import com.caldelio.wellcure.model.responseModel.BodyWisdomCommentsById;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable requires every field's runtime type to be serializable too; String and ArrayList
 * are, but BodyWisdomCommentsById must be as well, or writing an instance throws
 * NotSerializableException.
 */
public class CommentModelForAllSection implements Serializable {
    private int body_wisdom_comments_id;
    private int body_wisdom_id;
    private String comments;
    private String commented_at;
    private int commented_by;
    private String commented_by_name;
    private String profile_pic;
    /**
     * Nested replies of the same type; the full constructor stores the passed list reference
     * itself, and the wrapper constructor leaves this null.
     */
    private ArrayList<CommentModelForAllSection> replies;
    private int health_journeys_comments_id;
    private int health_journeys_id;
    private int recipes_comments_id;
    private int recipes_id;
    private int queries_answers_comments_id;
    /**
     * A separate field from profile_pic; nothing here copies one into the other, so each must be
     * set on its own.
     */
    private String commented_by_profile_pic;
    /**
     * Unlike the other id fields this one is a String, so it defaults to null rather than 0 and
     * needs converting before it is compared with an int id.
     */
    private String queries_answers_id;
    /**
     * An int used as a flag; nothing here limits it to 0 or 1.
     */
    private int is_commented_as_anonymous_user;
    /**
     * The field shares its type's simple name; wherever a bare BodyWisdomCommentsById is used as a
     * value in this class, it refers to this field.
     */
    private BodyWisdomCommentsById BodyWisdomCommentsById;

    /**
     * Wrapper constructor: sets only the wrapped object, leaving the ints at 0 and the strings and
     * replies at null.
     */
    public CommentModelForAllSection(com.caldelio.wellcure.model.responseModel.BodyWisdomCommentsById bodyWisdomCommentsById) {
        BodyWisdomCommentsById = bodyWisdomCommentsById;
    }

    public BodyWisdomCommentsById getBodyWisdomCommentsById() {
        return BodyWisdomCommentsById;
    }

    public void setBodyWisdomCommentsById(BodyWisdomCommentsById bodyWisdomCommentsById) {
        BodyWisdomCommentsById = bodyWisdomCommentsById;
    }

    /**
     * Sixteen positional arguments, several of the same type in a row, stored unchecked; this
     * constructor leaves BodyWisdomCommentsById null.
     */
    public CommentModelForAllSection(int body_wisdom_comments_id, int body_wisdom_id, String comments, String commented_at, int commented_by, String commented_by_name, String profile_pic, ArrayList<CommentModelForAllSection> replies, int health_journeys_comments_id, int health_journeys_id, int recipes_comments_id, int recipes_id, int queries_answers_comments_id, String commented_by_profile_pic, String queries_answers_id, int is_commented_as_anonymous_user) {
        this.body_wisdom_comments_id = body_wisdom_comments_id;
        this.body_wisdom_id = body_wisdom_id;
        this.comments = comments;
        this.commented_at = commented_at;
        this.commented_by = commented_by;
        this.commented_by_name = commented_by_name;
        this.profile_pic = profile_pic;
        this.replies = replies;
        this.health_journeys_comments_id = health_journeys_comments_id;
        this.health_journeys_id = health_journeys_id;
        this.recipes_comments_id = recipes_comments_id;
        this.recipes_id = recipes_id;
        this.queries_answers_comments_id = queries_answers_comments_id;
        this.commented_by_profile_pic = commented_by_profile_pic;
        this.queries_answers_id = queries_answers_id;
        this.is_commented_as_anonymous_user = is_commented_as_anonymous_user;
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

    /**
     * Returns the stored list, not a copy, so adding to it changes this comment's replies.
     */
    public ArrayList<CommentModelForAllSection> getReplies() {
        return replies;
    }

    public void setReplies(ArrayList<CommentModelForAllSection> replies) {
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

    public int getRecipes_comments_id() {
        return recipes_comments_id;
    }

    public void setRecipes_comments_id(int recipes_comments_id) {
        this.recipes_comments_id = recipes_comments_id;
    }

    public int getRecipes_id() {
        return recipes_id;
    }

    public void setRecipes_id(int recipes_id) {
        this.recipes_id = recipes_id;
    }

    public int getQueries_answers_comments_id() {
        return queries_answers_comments_id;
    }

    public void setQueries_answers_comments_id(int queries_answers_comments_id) {
        this.queries_answers_comments_id = queries_answers_comments_id;
    }

    public String getCommented_by_profile_pic() {
        return commented_by_profile_pic;
    }

    public void setCommented_by_profile_pic(String commented_by_profile_pic) {
        this.commented_by_profile_pic = commented_by_profile_pic;
    }

    /**
     * Returns a String while every other id here is an int.
     */
    public String getQueries_answers_id() {
        return queries_answers_id;
    }

    public void setQueries_answers_id(String queries_answers_id) {
        this.queries_answers_id = queries_answers_id;
    }

    public int getIs_commented_as_anonymous_user() {
        return is_commented_as_anonymous_user;
    }

    public void setIs_commented_as_anonymous_user(int is_commented_as_anonymous_user) {
        this.is_commented_as_anonymous_user = is_commented_as_anonymous_user;
    }
}
