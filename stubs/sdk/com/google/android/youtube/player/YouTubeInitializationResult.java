/*
 * Stand-in for the YouTube Android Player API, which no registry serves: the reason a player could
 * not be initialised. The stand-in player always initialises, so no instance is ever handed out;
 * the members are the ones VideoPlayerActivity's failure path calls.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class YouTubeInitializationResult {

    private final String reason;

    private YouTubeInitializationResult(String reason) {
        this.reason = reason;
    }

    /**
     * No reason is one the user can fix from a dialog, since there is no player service to
     * install or update.
     */
    public boolean isUserRecoverableError() {
        return false;
    }

    /**
     * Only shows the reason; the API's dialog lets the user fix the YouTube app.
     */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage(reason)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public String toString() {
        return reason;
    }
}
