/*
 * Mutable holder for one comment on a recipe: its text, when it was written, the commenter's id,
 * name and picture, and a list of replies. The fields are public and also have getters and
 * setters, so they can be read or changed either way, and no path checks the values.
 * RecipeCommentsResponse collects these objects into pages.
 */
package com.caldelio.wellcure.model.responseModel.recipeResponseModels;

import com.caldelio.wellcure.model.commentModelForAll.CommentModelForAllSection;

import java.util.ArrayList;

public class RecipeCommentsById {

    /**
     * Two separate int ids: recipes_comments_id for this entry and recipes_id for the recipe it
     * points to. Nothing keeps them distinct or valid.
     */
    public int recipes_comments_id;
    public int recipes_id;
    public String comments;
    /**
     * The timestamp is an unparsed String.
     */
    public String commented_at;
    /**
     * commented_by is a numeric id and commented_by_name a separate String; nothing here keeps the
     * two consistent if one is changed.
     */
    public int commented_by;
    public String commented_by_name;
    public String profile_pic;
    /**
     * Replies use a different type, CommentModelForAllSection, not RecipeCommentsById.
     */
    public ArrayList<CommentModelForAllSection> replies;

    /**
     * Stores all eight values directly. The replies list is not copied, so it may be null or
     * shared with the caller.
     */
    public RecipeCommentsById(int recipes_comments_id, int recipes_id, String comments, String commented_at, int commented_by, String commented_by_name, String profile_pic, ArrayList<CommentModelForAllSection> replies) {
        this.recipes_comments_id = recipes_comments_id;
        this.recipes_id = recipes_id;
        this.comments = comments;
        this.commented_at = commented_at;
        this.commented_by = commented_by;
        this.commented_by_name = commented_by_name;
        this.profile_pic = profile_pic;
        this.replies = replies;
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
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public ArrayList<CommentModelForAllSection> getReplies() {
        return replies;
    }

    public void setReplies(ArrayList<CommentModelForAllSection> replies) {
        this.replies = replies;
    }
}
