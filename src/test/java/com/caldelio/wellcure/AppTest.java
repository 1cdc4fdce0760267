package com.caldelio.wellcure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.model.settingReferralCodeModel.SetReferralCodeLocally;
import com.google.gson.JsonObject;

import io.branch.referral.Branch;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.Accounts;
import backend.Backend;

/**
 * Shared set-up of the job tests: starts the backend stand-in once (empty for each test), turns
 * Conscrypt off, makes Retrofit deliver its callbacks on the main looper, and
 * lets a test wait until the app's calls have answered.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        // Every test starts on an empty store, whatever the previous test left behind.
        backend.reset();
        // Robolectric grants none; a device grants the manifest's INTERNET at install (Branch needs it).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // This runs before the test builds any activity, so the app meets only fresh static state.
        newProcess();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Retrofit picks its platform when retrofit2.Platform is initialised. Initialising it
            // while the VM name reads Dalvik makes it choose Android, whose callbacks are posted
            // to the main looper that the tests idle.
            Class.forName("retrofit2.Platform", true, AppTest.class.getClassLoader());
        } finally {
            // The real name is put back even if loading fails, so later code does not see Dalvik.
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * Lets the test's last calls answer on its own main looper, not on the next test's, and the last
     * snackbar time out: Material's snackbar queue outlives the test, and one still showing would
     * hold back every later test's snackbar.
     */
    @After
    public void finishCallsAndSnackbars() {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        // Idling five seconds can run callbacks that start new calls, so those are waited for too.
        settle();
    }

    /**
     * Each test's app is new, as a new process's is, but Robolectric keeps the static state of classes
     * from test to test. What a new process starts with is put back: the referral code the app keeps
     * in memory, and the Branch SDK's instance, preferences and request queue, which would stay those
     * of an earlier test's app; Branch is then made for this app as CustomApplication makes it.
     */
    private static void newProcess() throws Exception {
        // Static state would otherwise carry over from the previous test's app.
        SetReferralCodeLocally.setStrLocalReferralCode("");
        // The plan pop-up flag would otherwise stay set from an earlier test.
        CustomApplication.setIsPlanPopUpOpened(false);
        // Each pair is a Branch class and its static field that holds the shared instance. If the
        // SDK renames a field, getDeclaredField throws and every test fails in set-up.
        String[][] singletons = {{"Branch", "branchReferral_"}, {"PrefHelper", "prefHelper_"}, {"ServerRequestQueue", "SharedInstance"}};
        for (String[] singleton : singletons) {
            Field field = Class.forName("io.branch.referral." + singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            // The fields are static, so the target object is null. Nulling them makes the next
            // Branch call build fresh state for this app.
            field.set(null, null);
        }
        // This has to run after the fields are cleared, or it would hand back the earlier test's
        // instance.
        Branch.getAutoInstance(RuntimeEnvironment.getApplication());
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    /**
     * Runs the main looper until no call is open and none came for a while; a call that the last
     * step queued gets that while (250 ms) to reach the stand-in.
     */
    protected void settle() {
        long start = System.currentTimeMillis();
        long end = start + 20_000;
        int quietRounds = 0;
        // When 20 s have passed this returns without failing. A test that still has open calls
        // then fails on its own assertions.
        while (quietRounds < 3 && System.currentTimeMillis() < end) {
            // idleFor moves the looper's clock on 10 ms and runs what falls due in that time.
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            boolean waited = System.currentTimeMillis() - start >= 250;
            // A round counts only once 250 ms have passed since the start and the backend has had
            // no call for 250 ms. Any busy round resets the count, so three quiet rounds in a row
            // are needed.
            quietRounds = waited && backend.quiet(250) ? quietRounds + 1 : 0;
            sleep();
        }
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        // The condition is checked before any idling, so a condition that already holds costs no
        // time.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            sleep();
        }
    }

    /**
     * Signs a verified user up in the stand-in (as its sign-up makes one, with a referral code) and
     * stores the log-in as LoginPageActivity does, so that the next launch goes home. Returns the
     * user's row.
     */
    protected JsonObject logIn(String name) {
        JsonObject user = Accounts.newUser(backend.store(), name, name.toLowerCase().replace(' ', '.') + "@example.org", "secret12");
        user.addProperty("verification_flag", 1);
        String token = backend.store().issueToken(user);
        // commit writes at once, so the values are in place before the splash screen reads them.
        // The keys and the "pref" file must match the app's.
        prefs().edit()
                .putString("string_environment", "https://service.example/api/v3/")
                .putString("api-accessToken", backend.store().issueAccessToken())
                .putString("userAuth-token", token)
                .putString("user_id", user.get("user_id").getAsString())
                .putString("loginResponseDataModel", user.toString())
                .putBoolean("Check_login_status", true)
                .putBoolean("showIntroScreen", false)
                .commit();
        return user;
    }

    /** Launches the app from SplashActivity with a stored log-in and returns the home page, loaded. */
    protected HomePageActivity startHome() throws Exception {
        Intent next = AppStart.launchSplash();
        // The splash screen goes home only when the stored log-in is complete.
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
        settle();
        return home;
    }

    /**
     * Launches the app as startHome does for the logged-in user, whose plan the test made active
     * (Accounts.activatePlan, as a purchase would), and returns once the home page's plan check
     * (run at each new start of the app) has stored it.
     */
    protected HomePageActivity startHomeWithPlan() throws Exception {
        Accounts.activatePlan(backend.store(), loggedInUser());
        // The plan check runs only on a first launch of the home page, so the flag is set again.
        CustomApplication.setHomePageLaunchFirstTime(true);
        HomePageActivity home = startHome();
        await("the plan check", () -> prefs().getBoolean("is_your_plan_active", false));
        return home;
    }

    /** The stand-in's row of the user whose log-in is stored. */
    protected JsonObject loggedInUser() {
        // With no stored log-in this looks up id 0.
        return backend.store().users.get(Integer.parseInt(prefs().getString("user_id", "0")));
    }

    /** Opens the screen that the app started last, as the system would, and waits for its calls. */
    protected <T extends Activity> T follow(Class<T> screen) {
        // This takes the intent off Robolectric's queue, so a second follow sees the next screen
        // started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        settle();
        return activity;
    }

    private static void sleep() {
        try {
            // The 10 ms of wall time let the backend's threads deliver answers between rounds of
            // idling.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // The interrupt flag is restored rather than dropped.
            Thread.currentThread().interrupt();
        }
    }
}
