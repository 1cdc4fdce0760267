/*
 * Drives the settings and contact screens against the test backend, reached from the home page's
 * navigation list. Each flow first triggers the validation messages, checks that nothing was
 * stored, then submits valid input. After that it waits for the asynchronous answer and reads the
 * result from the backend store or the user record. A revoked token shows that opening settings
 * with an expired session logs the user out. The settings helper returns the screen only once its
 * content has loaded.
 */
package com.caldelio.wellcure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.communities.CommunityAppTest;
import com.caldelio.wellcure.activity.signuplogin.NewSignupGetStartedActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Notification settings, change password, contact us. */
public class SettingsJobsTest extends CommunityAppTest {

    @Test
    public void saveMyNotificationSettings() throws Exception {
        JsonObject me = logIn("Asha Rao");
        HomePageActivity home = home();
        clickRow(home.findViewById(R.id.home_page_navigation_recycler_view), "Settings");
        SettingActivity settings = settings();

        RecyclerView sections = settings.findViewById(R.id.setting_content_recycler_view);
        // Five notification sections are listed. The recipes section sits at adapter position 2,
        // and the label check below confirms the row is the right one.
        assertEquals(5, sections.getAdapter().getItemCount());
        View recipes = sections.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(contains(recipes, settings.getString(R.string.recipes)));
        CheckBox recipeEmails = recipes.findViewById(R.id.email_first_check_box);
        // Recipe emails start unchecked, so one click turns them on.
        assertFalse(recipeEmails.isChecked());
        recipeEmails.performClick();
        settings.findViewById(R.id.btnSaveSetting).performClick();
        await("the save", () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Notification settings has been saved successfully.", ShadowToast.getTextOfLatestToast());
        // The saved settings array keeps the list's order, so index 2 is also the recipes entry.
        // Its section code is "R", and both email and push read 1 after the save.
        JsonObject saved = me.getAsJsonArray("notification_settings").get(2).getAsJsonObject();
        assertEquals("R", saved.get("section").getAsString());
        assertEquals(1, saved.get("email_notification").getAsInt());
        assertEquals(1, saved.get("push_notification").getAsInt());
    }

    @Test
    public void changeMyPassword() throws Exception {
        JsonObject me = logIn("Asha Rao");
        HomePageActivity home = home();
        clickRow(home.findViewById(R.id.home_page_navigation_recycler_view), "Settings");
        SettingActivity settings = settings();
        EditText password = settings.findViewById(R.id.reset_new_password_edit_text);
        EditText confirm = settings.findViewById(R.id.reset_confirm_password_edit_text);

        password.setText("ab");
        settings.findViewById(R.id.btnResetPassword).performClick();
        // Two characters fall below the three-character minimum, so the error is set on the field
        // rather than shown as a toast.
        assertEquals("Password must be at least 3 characters", password.getError().toString());
        password.setText("millet42");
        confirm.setText("millet24");
        settings.findViewById(R.id.btnResetPassword).performClick();
        assertEquals(settings.getString(R.string.password_confirm_password_not_match_error), confirm.getError().toString());
        // Neither rejected attempt changed the stored password.
        assertTrue(backend.store().passwordMatches(me, "secret12"));

        confirm.setText("millet42");
        settings.findViewById(R.id.btnResetPassword).performClick();
        await("the new password", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Password has been updated successfully.", ShadowToast.getTextOfLatestToast());
        // A successful change clears the new-password field.
        assertEquals("", password.getText().toString());
        assertTrue(backend.store().passwordMatches(me, "millet42"));
    }

    @Test
    public void contactUsSendsAMessageAndOffersMailAndPhone() throws Exception {
        logIn("Asha Rao");
        HomePageActivity home = home();
        clickRow(home.findViewById(R.id.home_page_navigation_recycler_view), "Contact us");
        ContactUsActivity contact = follow(ContactUsActivity.class);
        // The name and email fields are prefilled from the logged-in user.
        assertEquals("Asha Rao", ((EditText) contact.findViewById(R.id.name_edit_text)).getText().toString());
        assertEquals("asha.rao@example.org", ((EditText) contact.findViewById(R.id.email_edit_text)).getText().toString());

        // With the email still valid, the empty message is what gets reported first.
        contact.findViewById(R.id.send_message).performClick();
        assertEquals(contact.getString(R.string.message_error), ShadowToast.getTextOfLatestToast());
        ((EditText) contact.findViewById(R.id.email_edit_text)).setText("asha.rao");
        contact.findViewById(R.id.send_message).performClick();
        // An address without a domain fails the email check.
        assertEquals(contact.getString(R.string.email_validation_error), ShadowToast.getTextOfLatestToast());

        contact.findViewById(R.id.admin_info_email_id).performClick();
        // The email link starts a chooser, and the mail intent travels inside it as EXTRA_INTENT.
        // It is an empty "mailto:" send intent.
        Intent mail = shadowOf(contact).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // A phone with a dialer: the number is handed to it.
        Uri number = Uri.parse("tel:" + contact.getString(R.string.actsa_admin_phone));
        // A resolver is registered for the exact dial intent, so the package manager reports a
        // dialer and the tap hands the number on.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(contact.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, number), dialer);
        contact.findViewById(R.id.admin_first_phone_no).performClick();
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(number, call.getData());

        ((EditText) contact.findViewById(R.id.email_edit_text)).setText("asha.rao@example.org");
        ((EditText) contact.findViewById(R.id.message_edit_text)).setText("Please add more millet recipes.");
        contact.findViewById(R.id.send_message).performClick();
        await("the message to go", contact::isFinishing);
        assertEquals(contact.getString(R.string.sent_contact_message_successfully), ShadowToast.getTextOfLatestToast());
        // The message appears as the first row of the contact_messages table.
        JsonObject sent = backend.store().table("contact_messages", "contact_id").all().get(0);
        assertEquals("Please add more millet recipes.", sent.get("message").getAsString());
        assertEquals("asha.rao@example.org", sent.get("email_id").getAsString());
    }

    @Test
    public void anExpiredSessionOnSettingsLogsOut() throws Exception {
        logIn("Asha Rao");
        HomePageActivity home = home();
        // Dropping the stored token on the backend side makes the next settings call fail as an
        // expired session.
        backend.store().forgetToken(prefs().getString("userAuth-token", null));
        clickRow(home.findViewById(R.id.home_page_navigation_recycler_view), "Settings");
        follow(SettingActivity.class);
        // Log-out is detected by the login-status flag turning false. The next screen is then
        // started from the application, not from the home screen.
        await("the log-out", () -> !prefs().getBoolean("Check_login_status", true));
        assertEquals(NewSignupGetStartedActivity.class.getName(),
                shadowOf(home.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(prefs().getString("userAuth-token", null));
    }

    /** The settings screen the app opened, once it has loaded my settings. */
    private SettingActivity settings() {
        // The content layout becoming visible marks the settings as loaded. Until then the list
        // and fields may not be ready to use.
        SettingActivity settings = follow(SettingActivity.class);
        await("my settings", () -> settings.findViewById(R.id.nested_relative_layout_setting_activity).getVisibility() == View.VISIBLE);
        return settings;
    }
}
