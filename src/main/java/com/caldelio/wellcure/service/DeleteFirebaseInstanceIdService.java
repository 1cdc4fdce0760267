/*
 * Deletes the app's Firebase instance ID when the service is started. The work runs on the
 * IntentService worker thread, because deleteInstanceId blocks on network I/O.
 */
package com.caldelio.wellcure.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

public class DeleteFirebaseInstanceIdService extends IntentService {

    public static final String TAG = "DeleteFirebaseInstanceIdService";
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    public DeleteFirebaseInstanceIdService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        try {
            // Blocking call. An IOException is only printed, so the service ends quietly and the
            // caller gets no sign of failure.
            FirebaseInstanceId.getInstance().deleteInstanceId();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
