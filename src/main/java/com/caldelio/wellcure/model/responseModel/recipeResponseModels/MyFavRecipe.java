/*
 * Mutable value holder for one recipe record. The constructor sets all nineteen fields at once,
 * and matching getters and setters read or replace them one at a time. No method validates,
 * converts or derives anything, so each getter returns exactly what was last passed in. Flags and
 * counters are plain ints, while dates, times and servings are Strings, so any parsing or
 * arithmetic on them has to happen in the code that reads them.
 */
package com.caldelio.wellcure.model.responseModel.recipeResponseModels;

public class MyFavRecipe {

    /**
     * Plain int id; nothing here checks that it is positive or unique.
     */
    private int recipes_id;
    private String title;
    private String title_as_url;
    private String details;
    /**
     * Counts are stored as given; a negative value is accepted and no method changes a count by
     * itself.
     */
    private int total_help_votes;
    private int total_comments;
    /**
     * created_at and published_at are unparsed Strings, so comparing or formatting them needs
     * parsing outside this class.
     */
    private String created_at;
    /**
     * is_published, is_favourite and is_help_vote are ints rather than booleans, and any int value
     * is accepted, so code that reads them must agree on which values count as set.
     */
    private int is_published;
    private String published_at;
    private String picture;
    private String social_share_url;
    private String youtube_link;
    /**
     * prep_time, cook_time and servings are free-text Strings, not numbers; a value must be parsed
     * before it can be used in any calculation.
     */
    private String prep_time;
    private String cook_time;
    private String servings;
    /**
     * Ingredients and method steps are each a single String, not a list, so any splitting into
     * separate items happens outside this class.
     */
    private String recipes_ingredients;
    private String recipes_methods;
    private int is_favourite;
    private int is_help_vote;

    /**
     * Parameter order matters because many neighbours share a type (runs of Strings, and pairs of
     * ints such as total_help_votes and total_comments). A swapped argument compiles without
     * error; for example, passing 5 comments and 12 votes in each other's slots stores 12 comments
     * and 5 votes.
     */
    public MyFavRecipe(int recipes_id, String title, String title_as_url, String  details, int total_help_votes, int total_comments, String  created_at, int is_published, String published_at, String picture, String social_share_url, String youtube_link, String prep_time, String cook_time, String servings, String recipes_ingredients, String recipes_methods, int is_favourite, int is_help_vote) {
        this.recipes_id = recipes_id;
        this.title = title;
        this.title_as_url = title_as_url;
        this.details = details;
        this.total_help_votes = total_help_votes;
        this.total_comments = total_comments;
        this.created_at = created_at;
        this.is_published = is_published;
        this.published_at = published_at;
        this.picture = picture;
        this.social_share_url = social_share_url;
        this.youtube_link = youtube_link;
        this.prep_time = prep_time;
        this.cook_time = cook_time;
        this.servings = servings;
        this.recipes_ingredients = recipes_ingredients;
        this.recipes_methods = recipes_methods;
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

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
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

    public String getYoutube_link() {
        return youtube_link;
    }

    public void setYoutube_link(String youtube_link) {
        this.youtube_link = youtube_link;
    }

    public String getPrep_time() {
        return prep_time;
    }

    public void setPrep_time(String prep_time) {
        this.prep_time = prep_time;
    }

    public String getCook_time() {
        return cook_time;
    }

    public void setCook_time(String cook_time) {
        this.cook_time = cook_time;
    }

    public String getServings() {
        return servings;
    }

    public void setServings(String servings) {
        this.servings = servings;
    }

    public String getRecipes_ingredients() {
        return recipes_ingredients;
    }

    public void setRecipes_ingredients(String recipes_ingredients) {
        this.recipes_ingredients = recipes_ingredients;
    }

    public String getRecipes_methods() {
        return recipes_methods;
    }

    public void setRecipes_methods(String recipes_methods) {
        this.recipes_methods = recipes_methods;
    }

    public int getIs_favourite() {
        return is_favourite;
    }

    /**
     * Setting the favourite flag leaves every other field, including the counters, unchanged.
     */
    public void setIs_favourite(int is_favourite) {
        this.is_favourite = is_favourite;
    }

    public int getIs_help_vote() {
        return is_help_vote;
    }

    /**
     * Changes only is_help_vote. total_help_votes stays as it was, so any count update must be
     * made separately through setTotal_help_votes.
     */
    public void setIs_help_vote(int is_help_vote) {
        this.is_help_vote = is_help_vote;
    }
}
