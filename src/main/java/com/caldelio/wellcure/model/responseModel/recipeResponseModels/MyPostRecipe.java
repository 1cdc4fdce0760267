/*
 * Mutable holder for one recipe entry with twelve fields, set together by the constructor and read
 * or replaced singly through getters and setters. It shares the id, count, publish and flag fields
 * of MyFavRecipe but has no created_at, YouTube link, timings, servings, ingredients or methods,
 * so the two classes cannot stand in for each other.
 */
package com.caldelio.wellcure.model.responseModel.recipeResponseModels;

public class MyPostRecipe {

    /**
     * Ids and counts are plain ints with no range checks; zero or negative values are stored as
     * given.
     */
    private int recipes_id;
    private String title;
    private String title_as_url;
    private String details;
    private int total_help_votes;
    private int total_comments;
    /**
     * is_published, is_favourite and is_help_vote are int flags rather than booleans, and any int
     * is accepted.
     */
    private int is_published;
    /**
     * The publish time is kept as an unparsed String.
     */
    private String published_at;
    private String picture;
    private String social_share_url;
    private int is_favourite;
    private int is_help_vote;

    /**
     * Twelve positional parameters, including a run of three ints (total_help_votes,
     * total_comments, is_published) and runs of Strings. Swapping two of the same type compiles
     * silently and mixes up their values.
     */
    public MyPostRecipe(int recipes_id, String title, String title_as_url, String details, int total_help_votes, int total_comments, int is_published, String published_at, String picture, String social_share_url, int is_favourite, int is_help_vote) {
        this.recipes_id = recipes_id;
        this.title = title;
        this.title_as_url = title_as_url;
        this.details = details;
        this.total_help_votes = total_help_votes;
        this.total_comments = total_comments;
        this.is_published = is_published;
        this.published_at = published_at;
        this.picture = picture;
        this.social_share_url = social_share_url;
        this.is_favourite = is_favourite;
        this.is_help_vote = is_help_vote;
    }


    public int getRecipes_id() {
        return recipes_id;
    }

    public void setRecipes_id(int recipes_id) {
        this.recipes_id = recipes_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_as_url() {
        return title_as_url;
    }

    public void setTitle_as_url(String title_as_url) {
        this.title_as_url = title_as_url;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getTotal_help_votes() {
        return total_help_votes;
    }

    public void setTotal_help_votes(int total_help_votes) {
        this.total_help_votes = total_help_votes;
    }

    public int getTotal_comments() {
        return total_comments;
    }

    public void setTotal_comments(int total_comments) {
        this.total_comments = total_comments;
    }

    public int getIs_published() {
        return is_published;
    }

    public void setIs_published(int is_published) {
        this.is_published = is_published;
    }

    public String getPublished_at() {
        return published_at;
    }

    public void setPublished_at(String published_at) {
        this.published_at = published_at;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getSocial_share_url() {
        return social_share_url;
    }

    public void setSocial_share_url(String social_share_url) {
        this.social_share_url = social_share_url;
    }

    public int getIs_favourite() {
        return is_favourite;
    }

    public void setIs_favourite(int is_favourite) {
        this.is_favourite = is_favourite;
    }

    public int getIs_help_vote() {
        return is_help_vote;
    }

    /**
     * Only the flag changes here; total_help_votes is not recomputed.
     */
    public void setIs_help_vote(int is_help_vote) {
        this.is_help_vote = is_help_vote;
    }
}
