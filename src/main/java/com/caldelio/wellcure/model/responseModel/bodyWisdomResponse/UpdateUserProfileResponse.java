/*
 * Carries a user's profile between Android components as a Parcelable: an id, name, contact and
 * personal details, a picture, an auth_key string, a user type and two int status values.
 * writeToParcel writes the thirteen fields in one fixed order, and the Parcel constructor reads
 * them back in that same order. CREATOR is what connects the framework to that constructor. Every
 * field is public and also exposed through a getter and a setter.
 */
package com.caldelio.wellcure.model.responseModel.bodyWisdomResponse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementing Parcelable requires the public static CREATOR below together with writeToParcel and
 * describeContents.
 */
public class UpdateUserProfileResponse implements Parcelable {
    public int user_id;
    public String user_name;
    public String email_id;
    public String phone;
    public String city;
    public String profile_info;
    public String gender;
    public String date_of_birth;
    public String profile_pic;
    public String auth_key;
    public String user_type;
    public int is_active;
    public int is_blocked;

    public UpdateUserProfileResponse(int user_id, String user_name, String email_id, String phone, String city,
                                     String profile_info, String gender, String date_of_birth, String profile_pic,
                                     String auth_key, String user_type, int is_active, int is_blocked) {
        this.user_id = user_id;
        this.user_name = user_name;
        this.email_id = email_id;
        this.phone = phone;
        this.city = city;
        this.profile_info = profile_info;
        this.gender = gender;
        this.date_of_birth = date_of_birth;
        this.profile_pic = profile_pic;
        this.auth_key = auth_key;
        this.user_type = user_type;
        this.is_active = is_active;
        this.is_blocked = is_blocked;
    }

    /**
     * Leaves the ints at 0 and the strings at null, which is also what they parcel as if they are
     * never set.
     */
    public UpdateUserProfileResponse() {

    }

    /**
     * A Parcel keeps no field names, so each read must match the write at the same position and of
     * the same type in writeToParcel. Reading phone before email_id, for instance, would silently
     * swap the two, and an int read where a String was written would shift every later value.
     */
    protected UpdateUserProfileResponse(Parcel in) {
        user_id = in.readInt();
        user_name = in.readString();
        email_id = in.readString();
        phone = in.readString();
        city = in.readString();
        profile_info = in.readString();
        gender = in.readString();
        date_of_birth = in.readString();
        profile_pic = in.readString();
        auth_key = in.readString();
        user_type = in.readString();
        is_active = in.readInt();
        is_blocked = in.readInt();
    }

    /**
     * The framework looks this field up by the exact name CREATOR and calls createFromParcel to
     * rebuild an instance, so it must stay public, static and final under that name.
     */
    public static final Creator<UpdateUserProfileResponse> CREATOR = new Creator<UpdateUserProfileResponse>() {
        @Override
        public UpdateUserProfileResponse createFromParcel(Parcel in) {
            return new UpdateUserProfileResponse(in);
        }

        // Returns an array of size empty slots for the framework to fill when unparcelling arrays
        // of this type.
        @Override
        public UpdateUserProfileResponse[] newArray(int size) {
            return new UpdateUserProfileResponse[size];
        }
    };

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

    /**
     * The write order here defines the layout the Parcel constructor reads: user_id, then the ten
     * strings from user_name to user_type, then is_active and is_blocked. A null string is written
     * and read back as null. A new field must go into both methods at the same position. The flags
     * argument i is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(user_id);
        parcel.writeString(user_name);
        parcel.writeString(email_id);
        parcel.writeString(phone);
        parcel.writeString(city);
        parcel.writeString(profile_info);
        parcel.writeString(gender);
        parcel.writeString(date_of_birth);
        parcel.writeString(profile_pic);
        parcel.writeString(auth_key);
        parcel.writeString(user_type);
        parcel.writeInt(is_active);
        parcel.writeInt(is_blocked);
    }

    /**
     * Returns 0 because no field is a file descriptor; the CONTENTS_FILE_DESCRIPTOR bit would only
     * be needed if one were added.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
