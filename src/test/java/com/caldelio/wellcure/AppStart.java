package com.caldelio.wellcure;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldelio.wellcure.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.TimeUnit;

import backend.Backend;

/**
 * The app's start in its host, Robolectric (README: the start command). It launches the manifest's
 * launcher, SplashActivity, with the application class, lets its route run, and prints the screen
 * it lands on with the texts it shows, with the backend stand-in (stubs/server) started first. Its name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppStart {

    /** Starts SplashActivity as the launcher does and returns the intent of the screen it opens. */
    public static Intent launchSplash() throws InterruptedException {
        return launchSplash(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Starts SplashActivity with this intent (the launcher's, or a link's) and returns the intent of the screen it opens. */
    public static Intent launchSplash(Intent intent) throws InterruptedException {
        // setup runs create, start and resume, so the splash's routing begins here.
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        // Bounded by 30 s of wall time. If no screen opens by then, null is returned.
        long end = System.currentTimeMillis() + 30_000;
        Intent next;
        // The splash waits 2 s of its clock, then Branch answers from a worker thread.
        while ((next = application.getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            // Each round moves the paused main looper's clock 100 ms, so the 2 s delay passes in
            // about 20 rounds. The sleep gives the worker thread time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return next;
    }

    @Test
    public void start() throws Exception {
        // Started before the launch so that the splash's first calls find a server.
        Backend.start();
        // A device grants the manifest's INTERNET at install; Robolectric grants nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Intent next = launchSplash();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Landed on " + screen.getClass().getName());
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // Prints only visible, non-empty texts, depth-first, so they come out in view-tree order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
