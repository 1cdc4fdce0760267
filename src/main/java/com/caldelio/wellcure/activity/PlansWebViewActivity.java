/*
 * Shows the plan-selection web page for the stored user id in a WebView and offers a close image
 * as the only way out. onCreate reads the API environment and user id from the "pref"
 * SharedPreferences and styles the toolbar. It then loads the page while a non-cancellable
 * progress dialog covers each page load. The close image calls closePlansPage, which asks the
 * plan-check endpoint for the user's current plan. On a 200 response with a parsed plan, it stores
 * that plan through CustomApplication and runs the application's plan check before finishing; the
 * other outcomes it handles finish without storing anything.
 */
package com.caldelio.wellcure.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.model.planPackage.YourActivePlanModel;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlansWebViewActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    TextView toolBarTextView, toolBarTextViewCenter;
    private ImageView imgCloseWebPage;
    private WebView webViewPlans;
    private ProgressDialog progressDialog;
    private SharedPreferences sharedPreferences;
    String environment;
    private boolean isLiveEnvironment;
    private WebSettings webSettings;
    private YourActivePlanModel yourActivePlanModel;
    private String strUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plans_web_view);

        toolbar = findViewById(R.id.basic_toolBar_web_view_page);
        setSupportActionBar(toolbar);
        toolBarTextView = findViewById(R.id.toolbar_title);
        toolBarTextView.setVisibility(View.GONE);

        toolBarTextViewCenter = findViewById(R.id.toolbar_title_center);
        toolBarTextViewCenter.setText("Select Your Plan");
        toolBarTextViewCenter.setVisibility(View.VISIBLE);
        // The navigation icon is removed so there is no back arrow, in line with the device back
        // button being ignored below.
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        // The stored API base URL is compared with a fixed live URL to set isLiveEnvironment. If
        // nothing is stored, the empty default makes it false.
        environment = sharedPreferences.getString("string_environment", "");
        if (environment.equals("https://app-host.example/api/v3/")) {
            isLiveEnvironment = true;
        } else {
            isLiveEnvironment = false;
        }
        // The user id is appended to the plans page URL. If none is stored, the empty default
        // leaves the URL ending at the path's trailing slash.
        strUserId = sharedPreferences.getString("userIdInURl", "");
        imgCloseWebPage = findViewById(R.id.img_close_page);
        webViewPlans = findViewById(R.id.webView_plans);
        webSettings = webViewPlans.getSettings();
        webSettings.setJavaScriptEnabled(true);

        imgCloseWebPage.setOnClickListener(this);

        progressDialog = new ProgressDialog(PlansWebViewActivity.this);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Loading...");
        // Not cancellable, so neither back nor an outside touch dismisses it; only onPageFinished
        // does.
        progressDialog.setCancelable(false);
        // It is shown before the first load starts. onPageStarted shows it again for each later
        // navigation, and onPageFinished hides it.
        progressDialog.show();
        webViewPlans.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                progressDialog.show();


            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link followed inside the page is logged and loaded in this same WebView, so
                // navigation stays on this screen.
                Log.i("OverrideUrlLoading", url);

                view.loadUrl(url);

                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("onPageFinished", url);
                // onPageFinished can arrive more than once for a page, so the dialog is dismissed
                // only while it is showing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

        });
        // Passing true also clears cached files on disk, so the plans page is fetched fresh each
        // time this screen opens.
        webViewPlans.clearCache(true);
        if (isLiveEnvironment) {
            webViewPlans.loadUrl("https://www.app-host.example/plans-for-mobile/" + strUserId);

        } else {
            webViewPlans.loadUrl("https://www.app-host.example/plans-for-mobile/" + strUserId);
        }


    }

    @Override
    public void onClick(View v) {
        // Only the close image is registered with this listener.
        if (v.getId() == R.id.img_close_page) {
            closePlansPage();
        }
    }

    @Override
    public void onBackPressed() {
        //By doing this we disable device back button
    }

    /**
     * Sends subscription version "A" and the app version name to the plan-check endpoint. Only a
     * 200 with a body that parses into a YourActivePlanModel updates the stored plan. Every other
     * handled case, including non-200 success codes, an empty body, a JSONException and a network
     * failure, simply finishes.
     */
    private void closePlansPage() {

        ApiInterface homeRestInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        String subscriptionVersion = "A";

        Call<JsonElement> callForGetSubscriptionData = homeRestInterface.checkYourPlan(subscriptionVersion, AndroidUtils.getAppVersionName(PlansWebViewActivity.this));
        callForGetSubscriptionData.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, final Response<JsonElement> response) {
                // isSuccessful is true for any 2xx code, but only 200 is read below. A 204, for
                // example, finishes without changing the stored plan.
                if (response.isSuccessful()) {

                    if (response.code() == 200) {
                        if (response.body() != null) {

                            try {
                                Gson gson = new Gson();
                                JSONObject jsonSubscription = new JSONObject(response.body().toString());
                                yourActivePlanModel = gson.fromJson(jsonSubscription.toString(), YourActivePlanModel.class);

                                if (yourActivePlanModel != null) {
                                    // Stored as the start's plan check stores it (a duration that is not a
                                    // numeric string is dropped), and written synchronously so the plan
                                    // check below reads the new values.
                                    CustomApplication.storePlanState(PlansWebViewActivity.this, yourActivePlanModel);
                                    // The pop-up flag is cleared before checkPlansOfUser runs, so
                                    // that check sees the plan pop-up as not open.
                                    CustomApplication.setIsPlanPopUpOpened(false);
                                    // The check runs on a freshly created CustomApplication
                                    // object, with this activity passed as the context.
                                    new CustomApplication().checkPlansOfUser(PlansWebViewActivity.this);

                                    finish();

                                } else {
                                    finish();
                                }
                            } catch (JSONException e) {
                                finish();
                                e.printStackTrace();
                            }
                        } else {
                            finish();
                        }

                    } else {
                        finish();
                    }

                } else {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A network failure closes the page without touching the stored plan state.
                finish();
            }
        });


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
