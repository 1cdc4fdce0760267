/*
 * Holds one question's details as a plain serializable value object: the question text and its URL
 * form, vote and answer counts, publishing and author data, int flags, a list of QueryAnswerModel
 * answers and a list of TagsModel tags. Every field is private and is reached only through its
 * matching getter and setter. Nothing is computed, validated or kept in step between fields. Each
 * getter returns exactly what the constructor or the last setter stored.
 */
package com.caldelio.wellcure.model.responseModel.QueriesModel;

import com.caldelio.wellcure.model.TagsModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The class implements Serializable but declares no serialVersionUID, so the runtime derives one
 * from the class's shape. Adding, removing or retyping a field changes that id, and copies
 * serialized before the change then fail to deserialize with an InvalidClassException.
 */
public class GetQueryDetailResponseModel implements Serializable {
    /**
     * Numeric id of the question; it stays 0 when the object is built with the no-arg constructor
     * and setQueries_id is never called.
     */
    private int queries_id;
    private String question;
    /**
     * Stored as its own string rather than derived from question, so setQuestion leaves it
     * unchanged; whoever sets one must set the other if they are to match.
     */
    private String question_as_url;
    private int total_queries_help_votes;
    /**
     * Held apart from the answers list and never recomputed from it, so a list of 3 answers can
     * sit beside any stored count, such as 0 or 5.
     */
    private int total_answers;
    private String published_at;
    /**
     * Like is_favourite, is_posted_by_user, user_follow_flag and is_question_as_anonymous_user,
     * this is an int rather than the boolean used for answered_by_user; the class applies no range
     * check to any of them.
     */
    private int is_published;
    private int added_by;
    private String added_by_name;
    private int is_favourite;
    private String question_added_by_profile_pic;
    private String social_share_url_for_question;
    private int is_posted_by_user;
    /**
     * Only the reference is kept: the constructor, setter and getter never copy it, so adding to
     * the list a caller got from getAnswers also changes this object's answers, and a null passed
     * in stays null.
     */
    private ArrayList<QueryAnswerModel> answers;
    private boolean answered_by_user;
    /**
     * Shared by reference in the same way as answers; serializing this object also serializes each
     * tag, which succeeds only if TagsModel is serializable too.
     */
    private ArrayList<TagsModel> tags;
    private int user_follow_flag;
    private String contributor_level;
    private int is_question_as_anonymous_user;
    private String user_type;

    /**
     * Leaves every int at 0, answered_by_user at false and every string and list at null until the
     * setters fill them in.
     */
    public GetQueryDetailResponseModel() {

    }

    /**
     * Takes all twenty values in the order the fields are declared. Many adjacent parameters share
     * the type int or String, so two swapped arguments still compile; callers must match this
     * order exactly.
     */
    public GetQueryDetailResponseModel(int queries_id, String question, String question_as_url, int total_queries_help_votes, int total_answers, String published_at, int is_published, int added_by, String added_by_name, int is_favourite, String question_added_by_profile_pic, String social_share_url_for_question, int is_posted_by_user, ArrayList<QueryAnswerModel> answers, boolean answered_by_user, ArrayList<TagsModel> tags, int user_follow_flag, String contributor_level, int is_question_as_anonymous_user, String user_type) {
        this.queries_id = queries_id;
        this.question = question;
        this.question_as_url = question_as_url;
        this.total_queries_help_votes = total_queries_help_votes;
        this.total_answers = total_answers;
        this.published_at = published_at;
        this.is_published = is_published;
        this.added_by = added_by;
        this.added_by_name = added_by_name;
        this.is_favourite = is_favourite;
        this.question_added_by_profile_pic = question_added_by_profile_pic;
        this.social_share_url_for_question = social_share_url_for_question;
        this.is_posted_by_user = is_posted_by_user;
        this.answers = answers;
        this.answered_by_user = answered_by_user;
        this.tags = tags;
        this.user_follow_flag = user_follow_flag;
        this.contributor_level = contributor_level;
        this.is_question_as_anonymous_user = is_question_as_anonymous_user;
        this.user_type = user_type;
    }

    public int getQueries_id() {
        return queries_id;
    }

    public void setQueries_id(int queries_id) {
        this.queries_id = queries_id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion_as_url() {
        return question_as_url;
    }

    public void setQuestion_as_url(String question_as_url) {
        this.question_as_url = question_as_url;
    }

    public int getTotal_queries_help_votes() {
        return total_queries_help_votes;
    }

    public void setTotal_queries_help_votes(int total_queries_help_votes) {
        this.total_queries_help_votes = total_queries_help_votes;
    }

    public int getTotal_answers() {
        return total_answers;
    }

    public void setTotal_answers(int total_answers) {
        this.total_answers = total_answers;
    }

    public String getPublished_at() {
        return published_at;
    }

    public void setPublished_at(String published_at) {
        this.published_at = published_at;
    }

    public int getIs_published() {
        return is_published;
    }

    public void setIs_published(int is_published) {
        this.is_published = is_published;
    }

    public int getAdded_by() {
        return added_by;
    }

    public void setAdded_by(int added_by) {
        this.added_by = added_by;
    }

    public String getAdded_by_name() {
        return added_by_name;
    }

    public void setAdded_by_name(String added_by_name) {
        this.added_by_name = added_by_name;
    }

    public int getIs_favourite() {
        return is_favourite;
    }

    public void setIs_favourite(int is_favourite) {
        this.is_favourite = is_favourite;
    }

    public String getQuestion_added_by_profile_pic() {
        return question_added_by_profile_pic;
    }

    public void setQuestion_added_by_profile_pic(String question_added_by_profile_pic) {
        this.question_added_by_profile_pic = question_added_by_profile_pic;
    }

    public String getSocial_share_url_for_question() {
        return social_share_url_for_question;
    }

    public void setSocial_share_url_for_question(String social_share_url_for_question) {
        this.social_share_url_for_question = social_share_url_for_question;
    }

    public int getIs_posted_by_user() {
        return is_posted_by_user;
    }

    public void setIs_posted_by_user(int is_posted_by_user) {
        this.is_posted_by_user = is_posted_by_user;
    }

    /**
     * Returns the stored list itself, which is null after the no-arg constructor until setAnswers
     * runs, so a caller that iterates it needs a null check first.
     */
    public ArrayList<QueryAnswerModel> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<QueryAnswerModel> answers) {
        this.answers = answers;
    }

    /**
     * The only getter here with the is- prefix, because answered_by_user is the only boolean
     * field; the int flags use getIs_ names instead.
     */
    public boolean isAnswered_by_user() {
        return answered_by_user;
    }

    public void setAnswered_by_user(boolean answered_by_user) {
        this.answered_by_user = answered_by_user;
    }

    public ArrayList<TagsModel> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TagsModel> tags) {
        this.tags = tags;
    }

    public int getUser_follow_flag() {
        return user_follow_flag;
    }

    public void setUser_follow_flag(int user_follow_flag) {
        this.user_follow_flag = user_follow_flag;
    }

    public String getContributor_level() {
        return contributor_level;
    }

    public void setContributor_level(String contributor_level) {
        this.contributor_level = contributor_level;
    }

    public int getIs_question_as_anonymous_user() {
        return is_question_as_anonymous_user;
    }

    public void setIs_question_as_anonymous_user(int is_question_as_anonymous_user) {
        this.is_question_as_anonymous_user = is_question_as_anonymous_user;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
