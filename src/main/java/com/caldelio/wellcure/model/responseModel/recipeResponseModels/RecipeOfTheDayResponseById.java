/*
 * Holds one recipe record: its text, media links, timing and serving strings, author details, int
 * flags, and lists of tags and comments. It implements Parcelable so it can be passed between
 * Android components. Values arrive through the all-field constructor, through setters on an empty
 * instance, or by writing the public fields directly. writeToParcel and the Parcel constructor
 * form a pair that must read exactly what was written, in the same order and with the same types.
 * The two lists are left out of that pair, so a copy rebuilt from a Parcel has tags and
 * recipes_comment set to null.
 */
package com.caldelio.wellcure.model.responseModel.recipeResponseModels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RecipeOfTheDayResponseById implements Parcelable {
    /**
     * Every field except user_type is public and also has a getter and setter, so code may bypass
     * the accessors. Each setter stores its value as given, with no checks.
     */
    public int recipes_id;
    public String title;
    public String title_as_url;
    public String details;	
    public String short_details;	
    public int total_help_votes;
    public int total_comments;
    public String published_at;
    public int is_published;
    public String picture;
    public String social_share_url;
    public String youtube_link;
    public String prep_time;
    public String cook_time;
    public String servings;
    public String recipes_ingredients;
    public String recipes_methods;
    /**
     * is_favourite, is_help_vote, is_comments, user_follow_flag and is_posted_by_user are plain
     * ints, not booleans, so any test on them is numeric. They travel through a Parcel with
     * writeInt and readInt, like the counts.
     */
    public int is_favourite;
    public int is_help_vote;
    public int is_comments;
    public int added_by;
    public String added_by_name;
    public String expertise;
    public String profile_pic;
    public int user_follow_flag;
    public String disclaimer;
    public String contributor_level;
    public int is_posted_by_user;
    /**
     * Never written to or read from a Parcel, so this list survives only while the same instance
     * is passed around in memory.
     */
    public ArrayList<RecipeTags> tags;
    /**
     * Like tags, it is left out of the Parcel pair, so it is null after unparceling even when the
     * sender had comments.
     */
    public ArrayList<RecipeCommentsById> recipes_comment;
    /**
     * The only private field; outside code reaches it through getUser_type and setUser_type. It is
     * still parceled, as the last value.
     */
    private String user_type;


    /**
     * Stores every argument directly. The two lists are kept by reference, so later changes to the
     * caller's lists show through this object.
     */
    public RecipeOfTheDayResponseById(int recipes_id,
    String title,
    String title_as_url,
    String details,
    String short_details,
    int total_help_votes,
    int total_comments,
    String published_at,
    int is_published,
    String picture,
    String social_share_url,
    String youtube_link,
    String prep_time,
    String cook_time,
    String servings,
    String recipes_ingredients,
    String recipes_methods,
    int is_favourite,
    int is_help_vote,
    int is_comments,
    int added_by,
    String added_by_name,
    String expertise,
    String profile_pic,
    int user_follow_flag,
    String disclaimer,
    String contributor_level,
    int is_posted_by_user,
    ArrayList<RecipeTags> tags,
    ArrayList<RecipeCommentsById> recipes_comment,
    String user_type)
    {
        this.recipes_id = recipes_id;
        this.title = title;
        this.title_as_url = title_as_url;
        this.details = details;
        this.short_details = short_details;
        this.total_help_votes = total_help_votes;
        this.total_comments = total_comments;
        this.published_at = published_at;
        this.is_published = is_published;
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
        this.is_comments = is_comments;
        this.added_by = added_by;
        this.added_by_name = added_by_name;
        this.expertise = expertise;
        this.profile_pic = profile_pic;
        this.user_follow_flag = user_follow_flag;
        this.disclaimer = disclaimer;
        this.contributor_level = contributor_level;
        this.is_posted_by_user = is_posted_by_user;
        this.tags = tags;
        this.recipes_comment = recipes_comment;
        this.user_type = user_type;
    }

    /**
     * Leaves all int fields at 0 and all String and list fields null, for callers that fill the
     * object with setters or direct field writes.
     */
    public RecipeOfTheDayResponseById(){

    }

    /**
     * Reads values in the exact order writeToParcel wrote them, int for int and String for String.
     * A Parcel carries no field names, so adding, removing or reordering a line on only one side
     * shifts every later read onto the wrong value.
     */
    protected RecipeOfTheDayResponseById(Parcel in) {
        recipes_id = in.readInt();
        title = in.readString();
        title_as_url = in.readString();
        details = in.readString();
        short_details = in.readString();
        total_help_votes = in.readInt();
        total_comments = in.readInt();
        published_at = in.readString();
        is_published = in.readInt();
        picture = in.readString();
        social_share_url = in.readString();
        youtube_link = in.readString();
        prep_time = in.readString();
        cook_time = in.readString();
        servings = in.readString();
        recipes_ingredients = in.readString();
        recipes_methods = in.readString();
        is_favourite = in.readInt();
        is_help_vote = in.readInt();
        is_comments = in.readInt();
        added_by = in.readInt();
        added_by_name = in.readString();
        expertise = in.readString();
        profile_pic = in.readString();
        user_follow_flag = in.readInt();
        disclaimer = in.readString();
        contributor_level = in.readString();
        is_posted_by_user = in.readInt();
        // user_type follows is_posted_by_user directly because neither list was written between
        // them.
        user_type = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the object, for example when it
     * is read back from an Intent extra or a Bundle.
     */
    public static final Creator<RecipeOfTheDayResponseById> CREATOR = new Creator<RecipeOfTheDayResponseById>() {
        @Override
        public RecipeOfTheDayResponseById createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which does all the reading.
            return new RecipeOfTheDayResponseById(in);
        }

        @Override
        public RecipeOfTheDayResponseById[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the framework fills it
            // when reading a typed array.
            return new RecipeOfTheDayResponseById[size];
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

    public String getShort_details() {
        return short_details;
    }

    public void setShort_details(String short_details) {
        this.short_details = short_details;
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

    public void setIs_favourite(int is_favourite) {
        this.is_favourite = is_favourite;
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

    public String getExpertise() {
        return expertise;
    }

    public void setExpertise(String expertise) {
        this.expertise = expertise;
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

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public String getContributor_level() {
        return contributor_level;
    }

    public void setContributor_level(String contributor_level) {
        this.contributor_level = contributor_level;
    }

    public int getIs_posted_by_user() {
        return is_posted_by_user;
    }

    public void setIs_posted_by_user(int is_posted_by_user) {
        this.is_posted_by_user = is_posted_by_user;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this object.
     */
    public ArrayList<RecipeTags> getTags() {
        return tags;
    }

    public void setTags(ArrayList<RecipeTags> tags) {
        this.tags = tags;
    }

    /**
     * Also returns the live list. It is null on an instance built from a Parcel or by the empty
     * constructor unless it is set afterwards.
     */
    public ArrayList<RecipeCommentsById> getRecipes_comment() {
        return recipes_comment;
    }

    public void setRecipes_comment(ArrayList<RecipeCommentsById> recipes_comment) {
        this.recipes_comment = recipes_comment;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    /**
     * Returning 0 declares that the parceled data holds no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not used; every value is written the same way whatever the flags
     * say.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order below is the contract with the Parcel constructor: each writeInt pairs
        // with a readInt, and each writeString with a readString, at the same position.
        parcel.writeInt(recipes_id);
        parcel.writeString(title);
        parcel.writeString(title_as_url);
        parcel.writeString(details);
        parcel.writeString(short_details);
        parcel.writeInt(total_help_votes);
        parcel.writeInt(total_comments);
        parcel.writeString(published_at);
        parcel.writeInt(is_published);
        parcel.writeString(picture);
        parcel.writeString(social_share_url);
        parcel.writeString(youtube_link);
        parcel.writeString(prep_time);
        parcel.writeString(cook_time);
        parcel.writeString(servings);
        parcel.writeString(recipes_ingredients);
        parcel.writeString(recipes_methods);
        parcel.writeInt(is_favourite);
        parcel.writeInt(is_help_vote);
        parcel.writeInt(is_comments);
        parcel.writeInt(added_by);
        parcel.writeString(added_by_name);
        parcel.writeString(expertise);
        parcel.writeString(profile_pic);
        parcel.writeInt(user_follow_flag);
        parcel.writeString(disclaimer);
        parcel.writeString(contributor_level);
        parcel.writeInt(is_posted_by_user);
        // Written last, after is_posted_by_user, to match the final read in the Parcel
        // constructor; tags and recipes_comment are not written at all.
        parcel.writeString(user_type);
    }
}
