/*
 * Checks which screen the splash sends the user to on three launches in a row, by reading the
 * class named in the intent AppStart.launchSplash returns. The order matters, because each launch
 * sees what the launches before it left behind.
 */
package com.caldelio.wellcure.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.caldelio.wellcure.AppStart;
import com.caldelio.wellcure.activity.signuplogin.NewSignupGetStartedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The splash routes a fresh install, a second launch and a logged-in user. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SplashActivityTest {

    /**
     * The first launch goes to GetStartedActivity and the second to NewSignupGetStartedActivity,
     * so the second assertion only holds if it runs after the first.
     */
    @Test
    public void routesFreshInstallThenSecondLaunchThenLoggedInUser() throws Exception {
        assertEquals(GetStartedActivity.class.getName(), AppStart.launchSplash().getComponent().getClassName());
        assertEquals(NewSignupGetStartedActivity.class.getName(), AppStart.launchSplash().getComponent().getClassName());

        // Setting the "Check_login_status" flag in the "pref" preferences stands for a logged-in
        // user; commit writes it before the next launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
                .putBoolean("Check_login_status", true).commit();
        assertEquals(HomePageActivity.class.getName(), AppStart.launchSplash().getComponent().getClassName());
    }
}
