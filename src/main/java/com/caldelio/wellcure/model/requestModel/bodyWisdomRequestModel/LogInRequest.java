package com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the e-mail log-in call; the device fields let the server send push messages to this
 * install, as at sign-up.
 */
public class LogInRequest {

    @SerializedName("email_id")
    @Expose
    public String email_id;
    @SerializedName("password")
    @Expose
    public String password;
    @SerializedName("device_type")
    @Expose
    public String device_type;
    @SerializedName("device_token")
    @Expose
    public String device_token;

    /**
     * All four parameters are Strings, so swapped arguments still compile. A mix-up would send,
     * say, the password as email_id.
     */
    public LogInRequest(String email_id, String password, String device_type, String device_token) {
        this.email_id = email_id;
        this.password = password;
        this.device_type = device_type;
        this.device_token = device_token;
    }
}
