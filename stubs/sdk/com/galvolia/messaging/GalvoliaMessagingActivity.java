/*
 * Stand-in for the conversation screen of the Galvolia messaging SDK, which no registry serves:
 * a plain screen, built in code, that shows the conversation's name in a bar coloured from
 * GalvoliaUI.getUiDefaults(). The stand-in has no server, so the conversation holds no messages
 * and nothing can be sent; the reply field appears only when showReplyLayout is set, and says so.
 */
package com.galvolia.messaging;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvolia.api.Galvolia;
import com.galvolia.api.GalvoliaProfile;

public class GalvoliaMessagingActivity extends Activity {

    static final String EXTRA_GROUP_ID = "com.galvolia.messaging.GROUP_ID";
    static final String EXTRA_ADDRESS = "com.galvolia.messaging.ADDRESS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long groupId = getIntent().getLongExtra(EXTRA_GROUP_ID, 0);
        String address = getIntent().getStringExtra(EXTRA_ADDRESS);
        GalvoliaProfile profile = groupId > 0 ? Galvolia.getProfile(groupId) : Galvolia.getProfile(address);
        GalvoliaUI.UiDefaults ui = GalvoliaUI.getUiDefaults();

        String title = null;
        if (null != profile) {
            title = profile.getName();
        }
        if (null == title) {
            title = groupId > 0 ? String.valueOf(groupId) : address;
        }
        setTitle(title);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        TextView toolbar = new TextView(this);
        toolbar.setText(title);
        toolbar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        toolbar.setPadding(padding, padding, padding, padding);
        if (0 != ui.mToolbarColor) toolbar.setBackgroundColor(ui.mToolbarColor);
        if (0 != ui.mToolbarTextColor) toolbar.setTextColor(ui.mToolbarTextColor);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView messages = new TextView(this);
        messages.setText("No messages");
        messages.setGravity(Gravity.CENTER);
        root.addView(messages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        if (ui.showReplyLayout) {
            EditText reply = new EditText(this);
            reply.setHint("Replies need the messaging server");
            reply.setEnabled(false);
            root.addView(reply, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (0 != ui.mStatusbarColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ui.mStatusbarColor);
        }
        setContentView(root);
    }
}
