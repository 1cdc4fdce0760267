/*
 * Handles Firebase instance-ID token refreshes. onTokenRefresh saves the new token in the private
 * "pref" preferences. When a user auth token is stored, it also passes the new token to
 * sendDeviceTokenToDatabase. That method sends the token and the device label resource to the
 * server through an asynchronous Retrofit call.
 */
package com.caldelio.wellcure.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    /**
     * Opened on each refresh rather than in a constructor, because the service context is only
     * ready once callbacks run.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public MyFirebaseInstanceIDService() {
    }

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        sharedPreferences = getSharedPreferences("pref",Context.MODE_PRIVATE);
        // Kept in a field, but it is only used inside onTokenRefresh.
        editor = sharedPreferences.edit();

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        // Store the token and send it to the app server when a user is logged in.

        editor.putString("device_token_v_1.3.42",refreshedToken).apply();

        // The empty default means no logged-in user, so the upload is skipped. The saved token
        // stays in preferences either way.
        if (!sharedPreferences.getString("userAuth-token","").isEmpty()) {
            sendDeviceTokenToDatabase(refreshedToken);
        }
    }

    public void sendDeviceTokenToDatabase(String refreshedToken) {

        // Builds a fresh Retrofit client and API proxy on every upload.
        Retrofit retrofit = ApiClient.getRetrofitInstanceRestApi(this);
        ApiInterface apiService = retrofit.create(ApiInterface.class);
        Call<JsonElement> call = apiService.updateDeviceToken(getResources().getString(R.string.Device), refreshedToken);
        // enqueue returns at once and the callbacks run later. Neither callback changes any state,
        // so a failed upload is not retried here and waits for the next token refresh.
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {


                if (response.isSuccessful()) {
                    int statusCode = response.code();


                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

            }
        });

    }

}
