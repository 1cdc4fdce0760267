package com.caldelio.wellcure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caldelio.wellcure.AppStart;
import com.caldelio.wellcure.AppTest;
import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Accounts;

/** The plan offer opens the plans web view; closing it checks the plan again, and the gate holds until a plan is active. */
public class PlansJobsTest extends AppTest {

    @Test
    public void closingThePlansPageChecksThePlanAndTheGateHoldsUntilOneIsActive() throws Exception {
        JsonObject me = logIn("Asha Rao");
        // Start as a first launch with no offer opened yet; the first offer() call below needs the
        // offer to appear.
        CustomApplication.setHomePageLaunchFirstTime(true);
        CustomApplication.setIsPlanPopUpOpened(false);
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class, AppStart.launchSplash()).setup();
        settle();

        ActivityController<PlansWebViewActivity> plans = viewPlans(home, offer());
        WebView page = plans.get().findViewById(R.id.webView_plans);
        // The plans page URL ends in the logged-in user's id.
        assertEquals("https://www.app-host.example/plans-for-mobile/" + me.get("user_id").getAsString(), shadowOf(page).getLastLoadedUrl());
        // Back is ignored here: the page stays open, so the close icon is the only way out.
        plans.get().onBackPressed();
        assertFalse(plans.get().isFinishing());

        // No plan bought: closing stores "no active plan" and the offer comes back.
        close(home, plans);
        // The default is true, so reading false shows the value was stored, not just missing.
        assertFalse(prefs().getBoolean("is_your_plan_active", true));
        Dialog again = offer();

        // A plan is active (the test's own call, as a purchase would do): closing stores it and the offer stays away.
        Accounts.activatePlan(backend.store(), me);
        close(home, viewPlans(home, again));
        // The default is false, so reading true shows the value was stored.
        assertTrue(prefs().getBoolean("is_your_plan_active", false));
        Dialog last = ShadowDialog.getLatestDialog();
        // Wait out one full offer delay; if no new dialog shows, the latest is still the same one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(prefs().getLong("time_to_show_popup", 0)));
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    /** Waits out the stored delay and returns the plan offer that then shows over the screen in front. */
    private Dialog offer() {
        // Keep the earlier dialog so an offer left from before is not taken for a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(prefs().getLong("time_to_show_popup", 0)));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotSame(before, offer);
        assertTrue(offer.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.owna_plan_popup_message),
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        return offer;
    }

    /** Taps "View plans" and opens the plans page over the home page, as the system would. */
    private ActivityController<PlansWebViewActivity> viewPlans(ActivityController<HomePageActivity> home, Dialog offer) {
        ((AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlansWebViewActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric does not drive the activity underneath, so the home page is paused by hand.
        home.pause();
        return Robolectric.buildActivity(PlansWebViewActivity.class, next).setup();
    }

    /** Taps the close icon; once the plan is checked the page finishes and the home page is back in front. */
    private void close(ActivityController<HomePageActivity> home, ActivityController<PlansWebViewActivity> plans) {
        plans.get().findViewById(R.id.img_close_page).performClick();
        // Finishing waits for the plan check, so poll for it instead of asserting at once.
        await("the plan check", plans.get()::isFinishing);
        // Same order as the system: pause the top page, resume the one below, then stop and
        // destroy the finished one.
        plans.pause();
        home.resume();
        plans.stop().destroy();
    }
}
