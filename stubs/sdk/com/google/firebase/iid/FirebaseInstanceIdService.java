/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceIdService, which was removed from every
 * firebase-iid that a registry serves: a Service that calls onTokenRefresh when it is started with
 * the com.google.firebase.INSTANCE_ID_EVENT action (the action the app's manifest entry listens
 * for), then stops itself. FirebaseInstanceId itself is the served class.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseInstanceIdService extends Service {

    private static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    /**
     * Called when the instance ID token may have changed; read it with
     * FirebaseInstanceId.getInstance().getToken().
     */
    public abstract void onTokenRefresh();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_INSTANCE_ID_EVENT.equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
