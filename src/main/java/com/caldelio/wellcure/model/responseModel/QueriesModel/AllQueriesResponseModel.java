/*
 * Holds one query entry as plain mutable state: the question text and its URL form, publish data,
 * author details, an answer count and a single answer object. It can be built in one step through
 * the full constructor, or built empty and then filled through setters. Nothing is checked or
 * derived, so every value is whatever the caller supplies. No method reads another field, so there
 * is no call order to keep.
 */
package com.caldelio.wellcure.model.responseModel.QueriesModel;

public class AllQueriesResponseModel {
    private int queries_id;
    private String question;
    private String question_as_url;
    /**
     * Flags such as this one are plain int values rather than boolean; the class does not limit
     * them to any range, so callers decide how a value is read.
     */
    private int is_favourite;
    private String published_at;
    private int is_published;
    private int added_by_user_id;
    /**
     * The answer count is kept apart from answers, and nothing here derives one from the other, so
     * setting answers leaves total_answers unchanged and the two can disagree.
     */
    private int total_answers;
    private int is_posted_by_user;
    /**
     * A single answer object rather than a list; it stays null until set through the full
     * constructor or setAnswers.
     */
    private QueryAnswerModel answers;
    private String added_by_name;
    private String added_by_profile_pic;
    private String added_by_contributor_level;
    private int is_question_as_anonymous_user;

    /**
     * Leaves every int at 0, and every String and answers at null, until setters run.
     */
    public AllQueriesResponseModel() {
    }

    /**
     * Takes fourteen arguments in field order; neighbouring int parameters share a type, so
     * swapping two of them still compiles and silently stores each in the other's field.
     */
    public AllQueriesResponseModel(int queries_id, String question, String question_as_url, int is_favourite, String published_at, int is_published, int added_by_user_id, int total_answers, int is_posted_by_user, QueryAnswerModel answers, String added_by_name, String added_by_profile_pic, String added_by_contributor_level, int is_question_as_anonymous_user) {
        this.queries_id = queries_id;
        this.question = question;
        this.question_as_url = question_as_url;
        this.is_favourite = is_favourite;
        this.published_at = published_at;
        this.is_published = is_published;
        this.added_by_user_id = added_by_user_id;
        this.total_answers = total_answers;
        this.is_posted_by_user = is_posted_by_user;
        this.answers = answers;
        this.added_by_name = added_by_name;
        this.added_by_profile_pic = added_by_profile_pic;
        this.added_by_contributor_level = added_by_contributor_level;
        this.is_question_as_anonymous_user = is_question_as_anonymous_user;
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

    public int getIs_favourite() {
        return is_favourite;
    }

    public void setIs_favourite(int is_favourite) {
        this.is_favourite = is_favourite;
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

    public int getAdded_by_user_id() {
        return added_by_user_id;
    }

    public void setAdded_by_user_id(int added_by_user_id) {
        this.added_by_user_id = added_by_user_id;
    }

    public int getTotal_answers() {
        return total_answers;
    }

    public void setTotal_answers(int total_answers) {
        this.total_answers = total_answers;
    }

    public int getIs_posted_by_user() {
        return is_posted_by_user;
    }

    public void setIs_posted_by_user(int is_posted_by_user) {
        this.is_posted_by_user = is_posted_by_user;
    }

    public QueryAnswerModel getAnswers() {
        return answers;
    }

    /**
     * Stores the caller's object reference itself, so later changes to that object show through
     * getAnswers.
     */
    public void setAnswers(QueryAnswerModel answers) {
        this.answers = answers;
    }

    public String getAdded_by_name() {
        return added_by_name;
    }

    public void setAdded_by_name(String added_by_name) {
        this.added_by_name = added_by_name;
    }

    public String getAdded_by_profile_pic() {
        return added_by_profile_pic;
    }

    public void setAdded_by_profile_pic(String added_by_profile_pic) {
        this.added_by_profile_pic = added_by_profile_pic;
    }

    public String getAdded_by_contributor_level() {
        return added_by_contributor_level;
    }

    public void setAdded_by_contributor_level(String added_by_contributor_level) {
        this.added_by_contributor_level = added_by_contributor_level;
    }

    public int getIs_question_as_anonymous_user() {
        return is_question_as_anonymous_user;
    }

    public void setIs_question_as_anonymous_user(int is_question_as_anonymous_user) {
        this.is_question_as_anonymous_user = is_question_as_anonymous_user;
    }
}
