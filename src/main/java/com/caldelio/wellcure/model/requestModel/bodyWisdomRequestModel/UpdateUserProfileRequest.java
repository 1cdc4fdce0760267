package com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the profile update call. The field names are those of the profile in the login and
 * update responses, so what is sent here comes back under the same keys.
 */
public class UpdateUserProfileRequest {

    @SerializedName("user_name")
    @Expose
    public String user_name;
    @SerializedName("phone")
    @Expose
    public String phone;
    @SerializedName("profile_info")
    @Expose
    public String profile_info;
    @SerializedName("gender")
    @Expose
    public String gender;
    /**
     * Sent as whatever string the caller builds; nothing here parses or checks the date.
     */
    @SerializedName("date_of_birth")
    @Expose
    public String date_of_birth;
    @SerializedName("city")
    @Expose
    public String city;

    /**
     * All six parameters are Strings, so swapping, say, gender and city compiles and sends each
     * under the other's key.
     */
    public UpdateUserProfileRequest(String user_name, String phone, String profile_info, String gender,
                                    String date_of_birth, String city) {
        this.user_name = user_name;
        this.phone = phone;
        this.profile_info = profile_info;
        this.gender = gender;
        this.date_of_birth = date_of_birth;
        this.city = city;
    }
}
