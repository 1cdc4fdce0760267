/*
 * Stand-in for the Galvolia messaging SDK's UI entry point (com.galvolia.messaging.GalvoliaUI),
 * which no registry serves: holds the UI defaults the app sets and opens the conversation of a
 * profile in GalvoliaMessagingActivity, a plain screen of the stand-in.
 */
package com.galvolia.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galvolia.api.GalvoliaProfile;

public class GalvoliaUI {

    /**
     * Colours are ARGB values; 0 means the screen keeps its own.
     */
    public static class UiDefaults {
        public boolean showReplyLayout = false;
        public int mStatusbarColor = 0;
        public int mToolbarColor = 0;
        public int mToolbarTextColor = 0;
    }

    public static class GalvoliaMessageScreenOptions {
        public GalvoliaProfile profile = null;
    }

    private static final UiDefaults uiDefaults = new UiDefaults();

    public static UiDefaults getUiDefaults() {
        return uiDefaults;
    }

    /**
     * Opens the conversation with options.profile: a group by its id, a user by address.
     */
    public static void launchMessaging(Context context, GalvoliaMessageScreenOptions options) {
        GalvoliaProfile profile = options.profile;
        Intent intent = new Intent(context, GalvoliaMessagingActivity.class);
        intent.putExtra(GalvoliaMessagingActivity.EXTRA_GROUP_ID, profile.getGroupId());
        intent.putExtra(GalvoliaMessagingActivity.EXTRA_ADDRESS, profile.getAddress());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
