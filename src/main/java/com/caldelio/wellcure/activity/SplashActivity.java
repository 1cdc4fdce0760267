/*
 * Runs the full-screen launch screen: records an "App Launch" event, then ends at once if it is
 * not the root of its task. A signed-in user's stored device token is sent to the server, and
 * "string_environment" is rewritten to a base URL. Login and intro flags are read from "pref".
 * After a 2000 ms delay, checkUrl opens a Branch session with the launch intent's data and stores
 * whether a Branch link was clicked and its referrer id. Only then does doNext pick the home,
 * intro or signup screen and finish this one.
 */
package com.caldelio.wellcure.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.signuplogin.NewSignupGetStartedActivity;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.appsflyer.AppsFlyerLib;
import com.google.gson.JsonElement;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    private boolean isLogin, isShowIntro, hasValues;
    private String Auth_Key, stringEnvironment;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private String strDeviceToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("App Launch", "App Launch");

        // This event is sent before the task-root check, so it is recorded even for launches that
        // finish at once.
        AppsFlyerLib.getInstance().trackEvent(this, "App Launch", eventValue);
        // When this activity is not the task root, the app already has a task running; finishing
        // here brings that task back instead of starting a second flow.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        sharedPref = getSharedPreferences("pref", MODE_PRIVATE);
        editor = sharedPref.edit();
        strDeviceToken = sharedPref.getString("device_token_v_1.3.42", "");
        // A device token, which may be empty, is sent only if a user auth token is stored; the
        // reply is ignored.
        if (!sharedPref.getString("userAuth-token", "").isEmpty()) {
            sendDeviceTokenToDatabase(strDeviceToken);
        }

        // "DevEnv" selects the staging server, anything else the production server
        if (sharedPref.getString("string_environment", "") == null || sharedPref.getString("string_environment", "").isEmpty()) {
            // commit writes to storage at once, so the value is saved before the delayed
            // navigation begins.
            editor.putString("string_environment",
                    "https://service.example/api/v3/").commit();
        } else {
            if (sharedPref.getString("string_environment", "").equalsIgnoreCase("DevEnv")) {
                editor.putString("string_environment",
                        "https://stage.service.example/api/v3/").commit();
            } else {
                editor.putString("string_environment",
                        "https://service.example/api/v3/").commit();
            }
        }
        // Defaults: not logged in, and intro still to be shown, so a first launch goes to the
        // intro screen.
        Auth_Key = sharedPref.getString("userAuth-token", "");
        isLogin = sharedPref.getBoolean("Check_login_status", false);
        isShowIntro = sharedPref.getBoolean("showIntroScreen", true);

        // The no-argument Handler posts to this thread's looper, so checkUrl runs on the main
        // thread 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkUrl();
            }
        }, 2000);
    }

    /**
     * Navigation happens only inside the Branch callback, so doNext runs once the session has
     * finished, whether or not it failed.
     */
    public void checkUrl() {
        Branch branch = Branch.getInstance();
        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    Log.i("BRANCH SDK", referringParams.toString());

                    try {
                        // The cast assumes the value is a Boolean; if the key is missing, get
                        // throws a JSONException and the stored "hasValue" keeps its earlier
                        // value.
                        if ((Boolean) referringParams.get("+clicked_branch_link")) {
                            hasValues = true;
                            editor.putBoolean("hasValue", true);
                            editor.putString("referrerId", (String) referringParams.get("referrer_id"));
                        } else {
                            hasValues = false;
                            editor.putBoolean("hasValue", false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    hasValues = false;
                    editor.putBoolean("hasValue", false);
                    Log.i("BRANCH SDK", error.getMessage());
                }
                // A single commit saves whatever the branches above wrote, before doNext reads the
                // flags loaded in onCreate.
                editor.commit();
                doNext();
            }
        }, this.getIntent().getData(), this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Order matters: a logged-in user always goes home. Otherwise, the intro flag is cleared
     * before GetStartedActivity opens, so the intro appears only once, and later launches go to
     * signup.
     */
    public void doNext() {
        if (isLogin) {
            stringEnvironment = sharedPref.getString("string_environment", "");
            startActivity(new Intent(SplashActivity.this, HomePageActivity.class));
            finish();
        } else if (isShowIntro) {
            editor.putBoolean("showIntroScreen", false);
            editor.commit();
            startActivity(new Intent(SplashActivity.this, GetStartedActivity.class));
            finish();
        } else {
            startActivity(new Intent(SplashActivity.this, NewSignupGetStartedActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends the token asynchronously; success and failure are both ignored, so navigation never
     * waits on this call.
     */
    public void sendDeviceTokenToDatabase(String token) {
        ApiInterface apiInterface = ApiClient
                .getRetrofitInstanceRestApi(SplashActivity.this)
                .create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.
                updateDeviceToken(SplashActivity.this.getResources().getString(R.string.Device),
                        token);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    response.code();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
            }
        });

    }

}
