/*
 * Holds one answer to a question as a plain serializable value object: the answer text and time,
 * the author's id, name, picture and type, vote and comment counts, int flags, a share URL and a
 * list of CommentModel comments. GetQueryDetailResponseModel keeps a list of these, so serializing
 * a question also serializes each of its answers. Nothing is derived or checked, and every getter
 * returns what the constructor or the last setter stored.
 */
package com.caldelio.wellcure.model.responseModel.QueriesModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so changing the field set changes the derived id and stops
 * copies serialized before the change from being read back.
 */
public class QueryAnswerModel implements Serializable {

    private int queries_answers_id;
    private String answer;
    private int total_queries_answers_help_votes;
    /**
     * Kept apart from the comments list and never recomputed from it, so the count and the list
     * size differ whenever only one of them is set.
     */
    private int total_comments;
    private int answered_by;
    private String answered_at;
    private String answered_by_name;
    /**
     * This field, is_help_vote, is_comments, user_follow_flag and is_answer_publish are plain
     * ints; no value range is enforced, and the no-arg constructor leaves them at 0.
     */
    private int is_answered_as_anonymous_user;
    private int is_help_vote;
    private int is_comments;
    private String profile_pic;
    private int user_follow_flag;
    private String social_share_url;
    private String contributor_level;
    private int is_answer_publish;
    /**
     * Shared by reference through the constructor, getter and setter, so the list is never copied;
     * serializing an answer walks into each comment, which succeeds only if CommentModel is
     * serializable too.
     */
    private ArrayList<CommentModel> comments;
    private String user_type;

    /**
     * Leaves every int at 0 and every string and the comments list at null until the setters fill
     * them in.
     */
    public QueryAnswerModel() {

    }

    /**
     * Takes all seventeen values in field order. Every argument is an int, a String or the list,
     * so swapping two ints, such as total_queries_answers_help_votes and total_comments, compiles
     * without any error.
     */
    public QueryAnswerModel(int queries_answers_id, String answer, int total_queries_answers_help_votes, int total_comments, int answered_by, String answered_at, String answered_by_name, int is_answered_as_anonymous_user, int is_help_vote, int is_comments, String profile_pic, int user_follow_flag, String social_share_url, String contributor_level, int is_answer_publish, ArrayList<CommentModel> comments, String user_type) {

        this.queries_answers_id = queries_answers_id;
        this.answer = answer;
        this.total_queries_answers_help_votes = total_queries_answers_help_votes;
        this.total_comments = total_comments;
        this.answered_by = answered_by;
        this.answered_at = answered_at;
        this.answered_by_name = answered_by_name;
        this.is_answered_as_anonymous_user = is_answered_as_anonymous_user;
        this.is_help_vote = is_help_vote;
        this.is_comments = is_comments;
        this.profile_pic = profile_pic;
        this.user_follow_flag = user_follow_flag;
        this.social_share_url = social_share_url;
        this.contributor_level = contributor_level;
        this.is_answer_publish = is_answer_publish;
        this.comments = comments;
        this.user_type = user_type;
    }

    public int getQueries_answers_id() {
        return queries_answers_id;
    }

    public void setQueries_answers_id(int queries_answers_id) {
        this.queries_answers_id = queries_answers_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getTotal_queries_answers_help_votes() {
        return total_queries_answers_help_votes;
    }

    public void setTotal_queries_answers_help_votes(int total_queries_answers_help_votes) {
        this.total_queries_answers_help_votes = total_queries_answers_help_votes;
    }

    public int getTotal_comments() {
        return total_comments;
    }

    public void setTotal_comments(int total_comments) {
        this.total_comments = total_comments;
    }

    public int getAnswered_by() {
        return answered_by;
    }

    public void setAnswered_by(int answered_by) {
        this.answered_by = answered_by;
    }

    public String getAnswered_at() {
        return answered_at;
    }

    public void setAnswered_at(String answered_at) {
        this.answered_at = answered_at;
    }

    public String getAnswered_by_name() {
        return answered_by_name;
    }

    public void setAnswered_by_name(String answered_by_name) {
        this.answered_by_name = answered_by_name;
    }

    public int getIs_answered_as_anonymous_user() {
        return is_answered_as_anonymous_user;
    }

    public void setIs_answered_as_anonymous_user(int is_answered_as_anonymous_user) {
        this.is_answered_as_anonymous_user = is_answered_as_anonymous_user;
    }

    public int getIs_help_vote() {
        return is_help_vote;
    }

    public void setIs_help_vote(int is_help_vote) {
        this.is_help_vote = is_help_vote;
    }

    public int getIs_comments() {
        return is_comments;
    }

    public void setIs_comments(int is_comments) {
        this.is_comments = is_comments;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public int getUser_follow_flag() {
        return user_follow_flag;
    }

    public void setUser_follow_flag(int user_follow_flag) {
        this.user_follow_flag = user_follow_flag;
    }

    public String getSocial_share_url() {
        return social_share_url;
    }

    public void setSocial_share_url(String social_share_url) {
        this.social_share_url = social_share_url;
    }

    public String getContributor_level() {
        return contributor_level;
    }

    public void setContributor_level(String contributor_level) {
        this.contributor_level = contributor_level;
    }

    public int getIs_answer_publish() {
        return is_answer_publish;
    }

    public void setIs_answer_publish(int is_answer_publish) {
        this.is_answer_publish = is_answer_publish;
    }

    /**
     * Returns the live list, or null if none was ever supplied, so callers must check for null
     * before iterating.
     */
    public ArrayList<CommentModel> getComments() {
        return comments;
    }

    public void setComments(ArrayList<CommentModel> comments) {
        this.comments = comments;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
