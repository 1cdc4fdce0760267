/*
 * Holds one recipe record and lets Android carry it between components as a Parcelable. The Parcel
 * constructor and writeToParcel form a pair: writeToParcel flattens all twenty-five fields in a
 * fixed order, and CREATOR rebuilds an object by calling the Parcel constructor, which reads them
 * back in that same order. Outside parcelling, the object is plain mutable state. It is built
 * empty or through the full constructor, and changed through setters or, for most fields, by
 * direct field access.
 */
package com.caldelio.wellcure.model.responseModel;

import android.os.Parcel;
import android.os.Parcelable;

public class Recipe implements Parcelable {

    /**
     * Twenty-two fields are public, so callers can change them without setters; the last three
     * below are private and reachable only through their accessors.
     */
    public int recipes_id;
    public String title;
    public String title_as_url;
    public String details;
    public String full_details;
    public String recipes_ingredients;
    public String recipes_methods;
    public String prep_time;
    public String cook_time;
    public String servings;
    public String youtube_link;
    public int total_help_votes;
    public int total_comments;
    /**
     * Status and flag values are kept as int; nothing in this class limits their range, and they
     * pass through the parcel unchanged.
     */
    public int is_published;
    public String published_at;
    public int added_by_user_id;
    public String picture;
    public String social_share_url;
    public int is_favourite;
    public int is_help_vote;
    public int read_of_the_day_flag;
    public int is_comments;
    /**
     * These three are private, unlike the fields above, yet they are parcelled like the rest and
     * sit last in both the write order and the read order.
     */
    private String added_by_name;
    private String added_by_profile_pic;
    private String added_by_contributor_level;

    /**
     * Leaves ints at 0 and Strings at null; null Strings can still be parcelled, since
     * Parcel.writeString accepts null and readString returns it again.
     */
    public Recipe() {
    }

    /**
     * Takes the twenty-five fields in declaration order; many neighbouring parameters share a
     * type, for example the ten Strings from title to youtube_link, so a misplaced argument
     * compiles and lands in the wrong field.
     */
    public Recipe(int recipes_id, String title, String title_as_url, String details, String full_details, String recipes_ingredients, String recipes_methods, String prep_time, String cook_time, String servings, String youtube_link, int total_help_votes, int total_comments, int is_published, String published_at, int added_by_user_id, String picture, String social_share_url, int is_favourite, int is_help_vote, int read_of_the_day_flag, int is_comments, String added_by_name, String added_by_profile_pic, String added_by_contributor_level) {
        this.recipes_id = recipes_id;
        this.title = title;
        this.title_as_url = title_as_url;
        this.details = details;
        this.full_details = full_details;
        this.recipes_ingredients = recipes_ingredients;
        this.recipes_methods = recipes_methods;
        this.prep_time = prep_time;
        this.cook_time = cook_time;
        this.servings = servings;
        this.youtube_link = youtube_link;
        this.total_help_votes = total_help_votes;
        this.total_comments = total_comments;
        this.is_published = is_published;
        this.published_at = published_at;
        this.added_by_user_id = added_by_user_id;
        this.picture = picture;
        this.social_share_url = social_share_url;
        this.is_favourite = is_favourite;
        this.is_help_vote = is_help_vote;
        this.read_of_the_day_flag = read_of_the_day_flag;
        this.is_comments = is_comments;
        this.added_by_name = added_by_name;
        this.added_by_profile_pic = added_by_profile_pic;
        this.added_by_contributor_level = added_by_contributor_level;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel stores values
     * by position and without names. Each read must also match the written type: nine ints and
     * sixteen Strings, interleaved as written. For example, swapping the reads of is_favourite and
     * is_help_vote would compile and silently exchange the two values, while reading a String
     * where an int was written shifts every later field.
     */
    protected Recipe(Parcel in) {
        recipes_id = in.readInt();
        title = in.readString();
        title_as_url = in.readString();
        details = in.readString();
        full_details = in.readString();
        recipes_ingredients = in.readString();
        recipes_methods = in.readString();
        prep_time = in.readString();
        cook_time = in.readString();
        servings = in.readString();
        youtube_link = in.readString();
        total_help_votes = in.readInt();
        total_comments = in.readInt();
        is_published = in.readInt();
        published_at = in.readString();
        added_by_user_id = in.readInt();
        picture = in.readString();
        social_share_url = in.readString();
        is_favourite = in.readInt();
        is_help_vote = in.readInt();
        read_of_the_day_flag = in.readInt();
        is_comments = in.readInt();
        added_by_name = in.readString();
        added_by_profile_pic = in.readString();
        added_by_contributor_level = in.readString();
    }

    /**
     * Android uses this to rebuild Recipe objects from a Parcel; the field must stay public static
     * final and keep the name CREATOR for the platform to find it.
     */
    public static final Creator<Recipe> CREATOR = new Creator<Recipe>() {
        @Override
        public Recipe createFromParcel(Parcel in) {
            return new Recipe(in);
        }

        // Returns an array of the given size with every slot null; the caller fills it.
        @Override
        public Recipe[] newArray(int size) {
            return new Recipe[size];
        }
    };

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

    public String getFull_details() {
        return full_details;
    }

    public void setFull_details(String full_details) {
        this.full_details = full_details;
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

    public String getYoutube_link() {
        return youtube_link;
    }

    public void setYoutube_link(String youtube_link) {
        this.youtube_link = youtube_link;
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

    public int getAdded_by_user_id() {
        return added_by_user_id;
    }

    public void setAdded_by_user_id(int added_by_user_id) {
        this.added_by_user_id = added_by_user_id;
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

    public void setIs_help_vote(int is_help_vote) {
        this.is_help_vote = is_help_vote;
    }

    public int getRead_of_the_day_flag() {
        return read_of_the_day_flag;
    }

    public void setRead_of_the_day_flag(int read_of_the_day_flag) {
        this.read_of_the_day_flag = read_of_the_day_flag;
    }

    public int getIs_comments() {
        return is_comments;
    }

    public void setIs_comments(int is_comments) {
        this.is_comments = is_comments;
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

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content flag
     * Parcelable defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all twenty-five fields in declaration order, ints with writeInt and Strings with
     * writeString; the flags argument i is not used. The order is recipes_id, the ten Strings from
     * title to youtube_link, three ints, published_at, added_by_user_id, two Strings, four ints,
     * and then the three author Strings. Any new field must be added here and to the Parcel
     * constructor at the same position, or every field after it is read from the wrong place.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(recipes_id);
        parcel.writeString(title);
        parcel.writeString(title_as_url);
        parcel.writeString(details);
        parcel.writeString(full_details);
        parcel.writeString(recipes_ingredients);
        parcel.writeString(recipes_methods);
        parcel.writeString(prep_time);
        parcel.writeString(cook_time);
        parcel.writeString(servings);
        parcel.writeString(youtube_link);
        parcel.writeInt(total_help_votes);
        parcel.writeInt(total_comments);
        parcel.writeInt(is_published);
        parcel.writeString(published_at);
        parcel.writeInt(added_by_user_id);
        parcel.writeString(picture);
        parcel.writeString(social_share_url);
        parcel.writeInt(is_favourite);
        parcel.writeInt(is_help_vote);
        parcel.writeInt(read_of_the_day_flag);
        parcel.writeInt(is_comments);
        parcel.writeString(added_by_name);
        parcel.writeString(added_by_profile_pic);
        parcel.writeString(added_by_contributor_level);
    }
}
