package com.caldelio.wellcure;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.caldelio.wellcure.activity.PlansWebViewActivity;
import com.caldelio.wellcure.model.TagsModel;
import com.caldelio.wellcure.model.planPackage.YourActivePlanModel;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.BodyWisdomTag;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypes;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.branch.referral.Branch;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The application: sets up the libraries every screen relies on, tracks the screen in front for
 * the plan pop-up, runs the plan check, and caches the tag and report-reason lists.
 *
 * Screens reach the caches through fresh instances (new CustomApplication()), so everything kept
 * here is static and shared by every instance.
 */
public class CustomApplication extends Application {

    /**
     * Shared by every instance; screens create their own CustomApplication objects, so the static
     * fields are the only common state.
     */
    private static final String TAG = "CustomApplication";

    private static Context appContext;
    /**
     * Held weakly so a paused or destroyed screen is never kept alive. It is set on resume and
     * cleared on pause.
     */
    private static WeakReference<Activity> currentActivity;
    /**
     * Created on first use in checkPlansOfUser and bound to the main looper, so the pop-up is
     * always built on the UI thread.
     */
    private static Handler planPopupHandler;

    /**
     * Starts true for each process. doUserLoggedOut sets it back to true.
     */
    private static boolean homePageLaunchFirstTime = true;
    /**
     * Set while the plan pop-up or the plans screen opened from it is showing. Only one pop-up is
     * allowed at a time.
     */
    private static boolean isPlanPopUpOpened;

    /**
     * Report reasons and tag lists. null means "not loaded yet" and makes the screens fetch them;
     * the query tag list starts empty because its screens fetch only when it is empty.
     */
    private static ArrayList<GetFlaggedTypes> flaggedTypesList;
    private static ArrayList<BodyWisdomTag> bodyWisdomFilterTagList;
    private static ArrayList<BodyWisdomTag> healthJourneyFilterTagList;
    private static ArrayList<BodyWisdomTag> tagList;
    private static ArrayList<TagsModel> queryFilterTagsList = new ArrayList<>();

    /**
     * A single shared instance, so removeCallbacks in checkPlansOfUser can cancel the pop-up
     * already waiting.
     */
    private static final Runnable PLAN_POPUP_RUNNABLE = new Runnable() {
        @Override
        public void run() {
            Activity activity = currentActivity != null ? currentActivity.get() : null;
            // The plan may have been bought, or the user logged out, while waiting.
            if (activity != null && isLoggedIn(activity) && !new AppUtils().checkValidPlan(activity)) {
                showPlanPopup();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        // Every activity wraps its base context with ViewPumpContextWrapper.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().build()))
                .build());

        // SplashActivity reads the referral through Branch.getInstance(), and invite links are
        // built with it.
        Branch.getAutoInstance(this);

        // Adapters and screens load pictures through ImageLoader.getInstance().
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Replaced on every resume, so the pop-up always uses the newest screen in front.
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Cleared only when the paused screen is the one recorded. A reference that
                // another screen set after this one was recorded stays.
                if (currentActivity != null && currentActivity.get() == activity) {
                    currentActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Leaving the plans screen in any way ends the pop-up flow it was opened from.
                if (activity instanceof PlansWebViewActivity) {
                    setIsPlanPopUpOpened(false);
                }
            }
        });
    }

    /**
     * Application context for helpers that have no context of their own; null before onCreate.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Offers the plans over the screen in front: the user either opens the plans screen
     * (PlansWebViewActivity) or dismisses the offer. Shown once at a time; the flag stays set while
     * the plans screen is open and PlansWebViewActivity clears it when it closes. Nothing happens
     * when no screen of the app is in front.
     */
    public static void showPlanPopup() {
        final Activity activity = currentActivity != null ? currentActivity.get() : null;
        // A finishing screen gets no dialog. An open pop-up or plans screen blocks a second one.
        if (activity == null || activity.isFinishing() || isPlanPopUpOpened) {
            return;
        }
        // Set before the dialog is built, so a call arriving while it shows returns early.
        isPlanPopUpOpened = true;
        // Not cancelable, so the flag is cleared only by "not now" or by the plans screen closing.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.owna_plan_popup_title)
                .setMessage(R.string.owna_plan_popup_message)
                .setCancelable(false)
                .setPositiveButton(R.string.owna_plan_popup_view_plans, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag stays set here. onActivityDestroyed clears it when
                        // PlansWebViewActivity closes.
                        activity.startActivity(new Intent(activity, PlansWebViewActivity.class));
                    }
                })
                .setNegativeButton(R.string.owna_plan_popup_not_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setIsPlanPopUpOpened(false);
                    }
                })
                .show();
    }

    public static void setIsPlanPopUpOpened(boolean isOpened) {
        isPlanPopUpOpened = isOpened;
    }

    public static boolean isHomePageLaunchFirstTime() {
        return homePageLaunchFirstTime;
    }

    public static void setHomePageLaunchFirstTime(boolean firstTime) {
        homePageLaunchFirstTime = firstTime;
    }

    /**
     * Asks the server for the user's plan state (check_your_plan), stores it as PlansWebViewActivity
     * does, then schedules the plan pop-up through checkPlansOfUser. When the request fails the
     * state stored earlier, if any, is used.
     */
    public void callValidPlanCheckFirstTime(final Context context) {
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(context).create(ApiInterface.class);
        Call<JsonElement> checkPlanCall = apiInterface.checkYourPlan("A", AndroidUtils.getAppVersionName(context));
        checkPlanCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Only a 200 reply with a body updates the stored state. Any other code except 401
                // falls through and uses the state stored earlier.
                if (response.code() == 200 && response.body() != null) {
                    try {
                        YourActivePlanModel planModel = new Gson().fromJson(response.body(), YourActivePlanModel.class);
                        if (planModel != null) {
                            // An unparsable body is skipped and the old state is kept.
                            storePlanState(context, planModel);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 401) {
                    AppUtils.doUserLoggedOut(context, response.code(), "");
                    // No pop-up is scheduled after a 401, because the session has just ended.
                    return;
                }
                checkPlansOfUser(context);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.w(TAG, "plan check failed: " + t.getMessage());
                checkPlansOfUser(context);
            }
        });
    }

    /**
     * Reads the stored plan state: for a logged-in user whose plan is neither active nor hidden,
     * the plan pop-up is scheduled after "time_to_show_popup" milliseconds (as stored with putLong
     * from the server's plan_popup_appear_duration). A pop-up already waiting is replaced.
     */
    public void checkPlansOfUser(Context context) {
        if (!isLoggedIn(context) || new AppUtils().checkValidPlan(context)) {
            return;
        }
        // A missing key gives 0, so the pop-up is posted at once. Math.max turns a negative stored
        // value into 0 as well.
        long delay = context.getSharedPreferences("pref", Context.MODE_PRIVATE).getLong("time_to_show_popup", 0);
        if (planPopupHandler == null) {
            planPopupHandler = new Handler(Looper.getMainLooper());
        }
        // Removed before posting, so repeated calls leave one pending pop-up and restart its
        // delay.
        planPopupHandler.removeCallbacks(PLAN_POPUP_RUNNABLE);
        planPopupHandler.postDelayed(PLAN_POPUP_RUNNABLE, Math.max(0, delay));
    }

    public ArrayList<GetFlaggedTypes> getFlaggedTypesList() {
        return flaggedTypesList;
    }

    public void setFlaggedTypesList(ArrayList<GetFlaggedTypes> flaggedTypes) {
        flaggedTypesList = flaggedTypes;
    }

    public ArrayList<BodyWisdomTag> getBodyWisdomFilterTagList() {
        return bodyWisdomFilterTagList;
    }

    public void setBodyWisdomFilterTagList(ArrayList<BodyWisdomTag> tags) {
        bodyWisdomFilterTagList = tags;
    }

    public ArrayList<BodyWisdomTag> getHealthJourneyFilterTagList() {
        return healthJourneyFilterTagList;
    }

    public void setHealthJourneyFilterTagList(ArrayList<BodyWisdomTag> tags) {
        healthJourneyFilterTagList = tags;
    }

    /**
     * Recipe tags.
     */
    public ArrayList<BodyWisdomTag> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<BodyWisdomTag> tags) {
        tagList = tags;
    }

    public ArrayList<TagsModel> getQueryFilterTagsList() {
        return queryFilterTagsList;
    }

    public void setQueryFiltersTagsList(ArrayList<TagsModel> tags) {
        queryFilterTagsList = tags;
    }

    private static boolean isLoggedIn(Context context) {
        return context.getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("Check_login_status", false);
    }

    /**
     * Stores the check_your_plan reply; a popup duration that is not a numeric string is dropped.
     */
    public static void storePlanState(Context context, YourActivePlanModel planModel) {
        SharedPreferences.Editor editor = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_your_plan_active", planModel.isIs_your_plan_active());
        editor.putBoolean("hide_plan", planModel.isHide_plan());
        try {
            // For example, "30000" is stored as 30000 ms. Long.parseLong throws
            // NumberFormatException for null too, so a missing or non-numeric value removes the
            // key and checkPlansOfUser falls back to 0.
            editor.putLong("time_to_show_popup", Long.parseLong(planModel.getPlan_popup_appear_duration()));
        } catch (NumberFormatException e) {
            editor.remove("time_to_show_popup");
        }
        // commit writes synchronously, so checkPlansOfUser, called right after in
        // callValidPlanCheckFirstTime, reads the new values.
        editor.commit();
    }
}
