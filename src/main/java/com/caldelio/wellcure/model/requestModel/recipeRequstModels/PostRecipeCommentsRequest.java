/*
 * Carries a new recipe comment: the recipe id, the comment text, an anonymity flag and a parent
 * comment id, all as strings. Its shape matches PostHealthJourneysCommentsRequest, with recipes_id
 * in place of the journey id.
 */
package com.caldelio.wellcure.model.requestModel.recipeRequstModels;

public class PostRecipeCommentsRequest {

    public String recipes_id;
    public String comments;
    /**
     * The flag is kept as a String, so its text is whatever the caller supplies.
     */
    public String is_commented_as_anonymous_user;
    public String parent_comments_id;

    /**
     * Four String parameters in field order. Mixing up any two of them still compiles.
     */
    public PostRecipeCommentsRequest(String recipes_id, String comments, String is_commented_as_anonymous_user, String parent_comments_id) {
        this.recipes_id = recipes_id;
        this.comments = comments;
        this.is_commented_as_anonymous_user = is_commented_as_anonymous_user;
        this.parent_comments_id = parent_comments_id;
    }

    public String getRecipes_id() {
        return recipes_id;
    }

    public void setRecipes_id(String recipes_id) {
        this.recipes_id = recipes_id;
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
