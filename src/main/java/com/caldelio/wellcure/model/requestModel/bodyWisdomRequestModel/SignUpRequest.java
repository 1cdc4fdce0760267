package com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the e-mail sign-up call. The country code and the phone number travel as separate
 * fields; the device fields let the server send push messages to this install.
 */
public class SignUpRequest {

    @SerializedName("user_name")
    @Expose
    public String user_name;
    @SerializedName("email_id")
    @Expose
    public String email_id;
    @SerializedName("password")
    @Expose
    public String password;
    /**
     * The country code goes here, kept apart from phone. Both are sent as separate keys, so phone
     * carries the number without it.
     */
    @SerializedName("country_code")
    @Expose
    public String country_code;
    @SerializedName("phone")
    @Expose
    public String phone;
    @SerializedName("device_type")
    @Expose
    public String device_type;
    @SerializedName("device_token")
    @Expose
    public String device_token;
    @SerializedName("referral_code")
    @Expose
    public String referral_code;

    /**
     * Arguments follow the field order above.
     */
    public SignUpRequest(String user_name, String email_id, String password, String country_code, String phone,
                         String device_type, String device_token, String referral_code) {
        // All eight parameters are Strings, so the compiler cannot catch swapped arguments. A
        // mix-up sends a value under the wrong key.
        this.user_name = user_name;
        this.email_id = email_id;
        this.password = password;
        this.country_code = country_code;
        this.phone = phone;
        this.device_type = device_type;
        this.device_token = device_token;
        this.referral_code = referral_code;
    }
}
