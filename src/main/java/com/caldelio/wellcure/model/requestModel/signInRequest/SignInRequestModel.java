package com.caldelio.wellcure.model.requestModel.signInRequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the Google and Facebook sign-in calls; both send the same fields. social_id is the
 * account id given by the provider, and the last three fields describe the device and app build.
 */
public class SignInRequestModel {

    /**
     * No field names the provider. The only difference between a Google and a Facebook sign-in is
     * which call this body is sent to.
     */
    @SerializedName("social_id")
    @Expose
    public String social_id;
    @SerializedName("device_type")
    @Expose
    public String device_type;
    @SerializedName("device_token")
    @Expose
    public String device_token;
    @SerializedName("user_name")
    @Expose
    public String user_name;
    @SerializedName("email_id")
    @Expose
    public String email_id;
    @SerializedName("phone")
    @Expose
    public String phone;
    @SerializedName("profile_pic")
    @Expose
    public String profile_pic;
    @SerializedName("referral_code")
    @Expose
    public String referral_code;
    @SerializedName("device_model")
    @Expose
    public String device_model;
    /**
     * app_version and os_version are sent as the strings given; they are not parsed or compared
     * here.
     */
    @SerializedName("app_version")
    @Expose
    public String app_version;
    @SerializedName("os_version")
    @Expose
    public String os_version;

    /**
     * Arguments follow the field order above.
     */
    public SignInRequestModel(String social_id, String device_type, String device_token, String user_name,
                              String email_id, String phone, String profile_pic, String referral_code,
                              String device_model, String app_version, String os_version) {
        this.social_id = social_id;
        this.device_type = device_type;
        this.device_token = device_token;
        this.user_name = user_name;
        this.email_id = email_id;
        this.phone = phone;
        this.profile_pic = profile_pic;
        this.referral_code = referral_code;
        this.device_model = device_model;
        this.app_version = app_version;
        this.os_version = os_version;
    }
}
