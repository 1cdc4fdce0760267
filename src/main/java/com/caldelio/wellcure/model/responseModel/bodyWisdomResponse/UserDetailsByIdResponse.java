/*
 * Holds one user's profile, their activity counters and their account flags, and implements
 * Parcelable so that Android can flatten and rebuild it. The object can be built empty and filled
 * through setters, built from all 26 values at once, or rebuilt from a Parcel by CREATOR.
 * Rebuilding runs the protected Parcel constructor, which must read values in exactly the order
 * writeToParcel writes them. No method derives or checks anything, so whatever values it holds
 * come back unchanged after a parcel round trip.
 */
package com.caldelio.wellcure.model.responseModel.bodyWisdomResponse;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDetailsByIdResponse implements Parcelable {
    /**
     * The fields form runs of the same kind: one int id, ten strings, nine int counters, two
     * account strings, then int flags and counters. Both writeToParcel and the Parcel constructor
     * follow this sequence, and the two unread counters declared after CREATOR come last.
     */
    private int user_id;
    private String user_name;
    private String email_id;
    private String contributor_level;
    private String phone;
    private String city;
    private String profile_info;
    private String gender;
    private String date_of_birth;
    private String profile_pic;
    private String badges;
    private int total_points_earned;
    private int total_followers;
    private int total_following;
    private int total_queries;
    private int total_answers;
    private int total_recipes;
    private int total_body_wisdom;
    private int total_health_journeys;
    private int total_users_invited;
    private String auth_key;
    private String user_type;
    /**
     * Stored and parcelled as a plain int rather than a boolean, so any value the source supplied,
     * not only 0 or 1, is kept through a round trip.
     */
    private int is_active;
    private int is_blocked;
    /**
     * Android finds this public static field by name when it unparcels. createFromParcel hands the
     * Parcel to the protected constructor, and newArray only allocates an array of nulls for the
     * framework to fill.
     */
    public static final Creator<UserDetailsByIdResponse> CREATOR = new Creator<UserDetailsByIdResponse>() {
        @Override
        public UserDetailsByIdResponse createFromParcel(Parcel in) {
            return new UserDetailsByIdResponse(in);
        }

        @Override
        public UserDetailsByIdResponse[] newArray(int size) {
            return new UserDetailsByIdResponse[size];
        }
    };
    /**
     * These are instance fields even though they sit after the static CREATOR. They take the final
     * two int slots in both writeToParcel and the Parcel constructor.
     */
    private int total_unread_notifications;
    private int total_unread_messages;

    /**
     * Returns 0 because no field is a file descriptor, which is the only special content this
     * bitmask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads 26 values in the same order writeToParcel writes them: one int, ten strings, nine
     * ints, two strings, four ints. A Parcel has no field names, so a read added, removed or moved
     * without the matching write shifts every later value into the wrong field. For example,
     * dropping the read of city would put profile_info's text into city.
     */
    protected UserDetailsByIdResponse(Parcel in) {
        user_id=in.readInt();
        user_name= in.readString();
        email_id = in.readString();
        contributor_level = in.readString();
        phone =in.readString();
        city = in.readString();
        profile_info = in.readString();
        gender = in.readString();
        date_of_birth =in.readString();
        profile_pic= in.readString();
        badges= in.readString();
       total_points_earned = in.readInt();
       total_followers = in.readInt();
        total_following = in.readInt();
        total_queries = in.readInt();
        total_answers=in.readInt();
        total_recipes = in.readInt();
        total_body_wisdom = in.readInt();
        total_health_journeys=in.readInt();
        total_users_invited=in.readInt();
       auth_key = in.readString();
        user_type = in.readString();
        is_active = in.readInt();
        is_blocked = in.readInt();
        total_unread_notifications=in.readInt();
        total_unread_messages=in.readInt();
    }

    /**
     * Leaves every int at 0 and every String at null. writeToParcel still works on such an object,
     * because Parcel.writeString accepts null and the read gives back null.
     */
    public UserDetailsByIdResponse() {

    }

    /**
     * Takes all 26 values in the same order the parcel uses. Long runs of adjacent parameters
     * share a type, so swapping two ints or two strings still compiles but silently stores values
     * in the wrong fields.
     */
    public UserDetailsByIdResponse(int user_id, String user_name, String email_id, String contributor_level, String phone, String city, String profile_info, String gender, String date_of_birth, String profile_pic, String badges, int total_points_earned, int total_followers, int total_following, int total_queries, int total_answers, int total_recipes, int total_body_wisdom, int total_health_journeys, int total_users_invited, String auth_key, String user_type, int is_active, int is_blocked, int total_unread_notifications, int total_unread_messages) {
        this.user_id = user_id;
        this.user_name = user_name;
        this.email_id = email_id;
        this.contributor_level = contributor_level;
        this.phone = phone;
        this.city = city;
        this.profile_info = profile_info;
        this.gender = gender;
        this.date_of_birth = date_of_birth;
        this.profile_pic = profile_pic;
        this.badges = badges;
        this.total_points_earned = total_points_earned;
        this.total_followers = total_followers;
        this.total_following = total_following;
        this.total_queries = total_queries;
        this.total_answers = total_answers;
        this.total_recipes = total_recipes;
        this.total_body_wisdom = total_body_wisdom;
        this.total_health_journeys = total_health_journeys;
        this.total_users_invited = total_users_invited;
        this.auth_key = auth_key;
        this.user_type = user_type;
        this.is_active = is_active;
        this.is_blocked = is_blocked;
        this.total_unread_notifications = total_unread_notifications;
        this.total_unread_messages = total_unread_messages;
    }

    /**
     * Each accessor and mutator below is a bare field read or write with no validation, so
     * negative counts, null strings and any flag value pass straight through.
     */
    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getContributor_level() {
        return contributor_level;
    }

    public void setContributor_level(String contributor_level) {
        this.contributor_level = contributor_level;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProfile_info() {
        return profile_info;
    }

    public void setProfile_info(String profile_info) {
        this.profile_info = profile_info;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getBadges() {
        return badges;
    }

    public void setBadges(String badges) {
        this.badges = badges;
    }

    public int getTotal_points_earned() {
        return total_points_earned;
    }

    public void setTotal_points_earned(int total_points_earned) {
        this.total_points_earned = total_points_earned;
    }

    public int getTotal_followers() {
        return total_followers;
    }

    public void setTotal_followers(int total_followers) {
        this.total_followers = total_followers;
    }

    public int getTotal_following() {
        return total_following;
    }

    public void setTotal_following(int total_following) {
        this.total_following = total_following;
    }

    public int getTotal_queries() {
        return total_queries;
    }

    public void setTotal_queries(int total_queries) {
        this.total_queries = total_queries;
    }

    public int getTotal_answers() {
        return total_answers;
    }

    public void setTotal_answers(int total_answers) {
        this.total_answers = total_answers;
    }

    public int getTotal_recipes() {
        return total_recipes;
    }

    public void setTotal_recipes(int total_recipes) {
        this.total_recipes = total_recipes;
    }

    public int getTotal_body_wisdom() {
        return total_body_wisdom;
    }

    public void setTotal_body_wisdom(int total_body_wisdom) {
        this.total_body_wisdom = total_body_wisdom;
    }

    public int getTotal_health_journeys() {
        return total_health_journeys;
    }

    public void setTotal_health_journeys(int total_health_journeys) {
        this.total_health_journeys = total_health_journeys;
    }

    public int getTotal_users_invited() {
        return total_users_invited;
    }

    public void setTotal_users_invited(int total_users_invited) {
        this.total_users_invited = total_users_invited;
    }

    public String getAuth_key() {
        return auth_key;
    }

    public void setAuth_key(String auth_key) {
        this.auth_key = auth_key;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    /**
     * Returns the raw int flag, and callers do their own comparison against it.
     */
    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public int getIs_blocked() {
        return is_blocked;
    }

    public void setIs_blocked(int is_blocked) {
        this.is_blocked = is_blocked;
    }

    public int getTotal_unread_notifications() {
        return total_unread_notifications;
    }

    public void setTotal_unread_notifications(int total_unread_notifications) {
        this.total_unread_notifications = total_unread_notifications;
    }

    public int getTotal_unread_messages() {
        return total_unread_messages;
    }

    public void setTotal_unread_messages(int total_unread_messages) {
        this.total_unread_messages = total_unread_messages;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. flags is not consulted
     * because every field is a primitive or a String, with no nested Parcelable to pass it to.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(user_id);
        dest.writeString(user_name);
        dest.writeString(email_id);
        dest.writeString(contributor_level);
        dest.writeString(phone);
        dest.writeString(city);
        dest.writeString(profile_info);
        dest.writeString(gender);
        dest.writeString(date_of_birth);
       dest.writeString(profile_pic);
        dest.writeString(badges);
        dest.writeInt(total_points_earned);
        dest.writeInt(total_followers);
        dest.writeInt(total_following);
        dest.writeInt(total_queries);
        dest.writeInt(total_answers);
        dest.writeInt(total_recipes);
        dest.writeInt(total_body_wisdom);
        dest.writeInt(total_health_journeys);
        dest.writeInt(total_users_invited);
        // The two account strings sit between the counter block and the flag block. A new field
        // must take the same position here and in the Parcel constructor.
        dest.writeString(auth_key);
        dest.writeString(user_type);
        dest.writeInt(is_active);
        dest.writeInt(is_blocked);
        // These two counters go last to match the final two readInt calls in the Parcel
        // constructor.
        dest.writeInt(total_unread_notifications);
        dest.writeInt(total_unread_messages);
    }
}
