package com.caldelio.wellcure.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks used before every server request.
 */
public class ConnectivityUtils {

    /**
     * True when the device has an active network that is connected (or connecting).
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, which counts as offline instead of failing.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network (null) means offline; a network that is still connecting counts as
        // available.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
