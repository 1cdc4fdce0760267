/*
 * Wraps a single String in a public field, with a getter and a setter that store and return it
 * unchanged, null included.
 */
package com.caldelio.wellcure.model.responseModel;

public class GetApiAccessToken {
    public String api_access_token;

    public GetApiAccessToken(String api_access_token) {
        this.api_access_token = api_access_token;
    }

    public String getApi_access_token() {
        return api_access_token;
    }

    public void setApi_access_token(String api_access_token) {
        this.api_access_token = api_access_token;
    }
}
