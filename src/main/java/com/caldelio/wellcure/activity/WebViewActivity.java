/*
 * Shows one page, chosen by intent extras, in an in-app WebView under a toolbar titled with the
 * passed text. onCreate reads the saved environment to pick between two hosts, sets colours and a
 * blocking progress dialog, installs a WebViewClient, and then walks an if-else chain: the toolbar
 * text selects an info page, and only when it matches none does the follow-us extra select a
 * social page. The openInWebView flag is shared by onCreate, the client and onActivityResult, and
 * decides whether a navigation stays in the WebView or goes to an external viewer.
 */
package com.caldelio.wellcure.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.caldelio.wellcure.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class WebViewActivity extends AppCompatActivity {

    /**
     * Request code for external viewer launches, so onActivityResult can tell those returns apart.
     */
    int OPEN_IN_BROWSER_REQUEST_CODE=111;
    TextView toolBarTextView;
    WebView webView;
    WebSettings webSettings;
    String followSource;
    SharedPreferences sharedPrefer;
    Toolbar toolbar;
    ProgressDialog progressDialog;
    /**
     * When true, the next navigation the page triggers is loaded inside the WebView; after that
     * one it flips to false and later links go outside.
     */
    private boolean openInWebView=true,isLiveEnvironment;
    String auth_key,environment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        toolbar = (Toolbar) findViewById(R.id.basic_toolBar_web_view_page);
        setSupportActionBar(toolbar);

        sharedPrefer = getSharedPreferences("pref", Context.MODE_PRIVATE);
        auth_key = sharedPrefer.getString("userAuth-token", "");
        environment = sharedPrefer.getString("string_environment", "");
        // Only an exact match with the live base URL that SplashActivity stores counts as live. An
        // empty or missing preference, or the staging URL, selects the other host.
        if(environment.equals("https://service.example/api/v3/")){
            isLiveEnvironment =true;
        }
        else{
            isLiveEnvironment =false;
        }
        int color = getIntent().getIntExtra("toolbarColor", 0);
        color=getResources().getColor(R.color.colorPrimary);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // setStatusBarColor exists only from Lollipop, and it takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        // Non-cancelable, so the user cannot tap around it while the first page loads; the
        // WebViewClient callbacks below show and hide it again for later loads.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
        progressDialog.show();
        Bundle bundle = getIntent().getExtras();
        // The string resources themselves serve as the extra keys, so the sender must use the same
        // resources.
        String keyWEbView = bundle.getString(getResources().getString(R.string.toolbar_text));
        followSource = bundle.getString(getResources().getString(R.string.follow_us));
        toolBarTextView = (TextView) findViewById(R.id.toolbar_title);
        if (keyWEbView != null && !keyWEbView.isEmpty()) {
            toolBarTextView.setText(keyWEbView);
        } else {
            toolBarTextView.setText("");
            // Normalising a missing title to an empty string lets the chain below call equals on
            // it without a null check.
            keyWEbView = "";
        }
        webView = (WebView) findViewById(R.id.web_view);
        webSettings= webView.getSettings();
        // JavaScript is enabled for every page this activity loads, including the external social
        // pages.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs for every load, so even after onCreate cancels the dialog it comes back as
                // soon as a page starts.
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Example: on an info page the flag is already false, so tapping a link opens an
                // external viewer and returning true stops the WebView from navigating. On a
                // social page the flag is still true, so the first navigation (such as a redirect)
                // stays in the WebView and clears the flag, and the next one goes outside.
                if(openInWebView){
                    openInWebView=false;
                    view.loadUrl(url);
                    return false;
                }
                else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivityForResult(intent, OPEN_IN_BROWSER_REQUEST_CODE);
                    return true;
                }
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Guards the dismiss so that a finish callback arriving while the dialog is
                // already hidden does nothing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        // Branches are tried top to bottom and the first match wins; each info page picks its host
        // from isLiveEnvironment.
        if (keyWEbView.equals(getResources().getString(R.string.naturalhealing))) {
            webView.loadUrl("https://www.app.example/body-wisdom/70/understand-body-s-natural-healing-mechanism");
        } else if (keyWEbView.equals(getResources().getString(R.string.about_us))) {
            if(isLiveEnvironment){
                webView.loadUrl("https://stage.app.example/about-us-mobile");
            }else {
                webView.loadUrl("http://dev.app.example/about-us-mobile");
            }
            // The dialog is hidden at once; onPageStarted shows it again when loading actually
            // begins, and onPageFinished hides it.
            progressDialog.cancel();
            // Clearing the flag here sends every link tapped on an info page to an external
            // viewer.
            openInWebView=false;

        } else if (keyWEbView.equals(getResources().getString(R.string.privacy_and_policy))) {
            if(isLiveEnvironment){
                webView.loadUrl("https://stage.app.example/privacy-policy-mobile");
            }else {
            webView.loadUrl("http://dev.app.example/privacy-policy-mobile");
            }
            progressDialog.cancel();
            openInWebView=false;
        } else if (keyWEbView.equals(getResources().getString(R.string.content_guidelines))) {
            if (isLiveEnvironment){
                webView.loadUrl("https://stage.app.example/content-guideliness-mobile");
            }else {
                webView.loadUrl("http://dev.app.example/content-guideliness-mobile");
            }
            progressDialog.cancel();
            openInWebView=false;
        } else if (keyWEbView.equals(getResources().getString(R.string.how_to_use))) {
            if (isLiveEnvironment){
                webView.loadUrl("https://stage.app.example/how-to-use-mobile");
            }else {
                webView.loadUrl("http://dev.app.example/how-to-use-mobile");
            }
            progressDialog.cancel();
            openInWebView=false;
        } else if (keyWEbView.equals(getResources().getString(R.string.terms_of_use))) {
            if (isLiveEnvironment){
                webView.loadUrl("https://stage.app.example/terms-of-use-mobile");
            }else {
                webView.loadUrl("http://dev.app.example/terms-of-use-mobile");
            }
            progressDialog.cancel();
            openInWebView=false;
        }else if (keyWEbView.equalsIgnoreCase("event")) {
            if(isLiveEnvironment){
                webView.loadUrl("https://stage.app.example/terms-of-use-mobile");
            }else {
                webView.loadUrl("http://dev.app.example/terms-of-use-mobile");
            }
            progressDialog.cancel();
            openInWebView=false;
        }
        else if (keyWEbView.equals(getResources().getString(R.string.point_system))) {
            if(isLiveEnvironment){
                webView.loadUrl("https://stage.app.example/point-system-mobile");
            }else {
                webView.loadUrl("http://dev.app.example/point-system-mobile");
            }
            progressDialog.cancel();
            openInWebView=false;
        }  else if (followSource.equals(getResources().getString(R.string.g_plus))) {
            try{
                // This one is handed straight to an external viewer instead of the WebView.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/u/2/000000000000000000000")));
                }catch (ActivityNotFoundException e) {

            }
        }
        else if (followSource.equals(getResources().getString(R.string.fb))) {
            // Unlike the info pages, the social branches leave openInWebView true, so one
            // navigation from the page still loads inside the WebView.
            webView.loadUrl("https://www.facebook.com/exampleapp/");
            progressDialog.cancel();

        }
        else if (followSource.equals(getResources().getString(R.string.twitter))) {
            webView.loadUrl("https://twitter.com/example_app");
            progressDialog.cancel();

        }
        else if (followSource.equals(getResources().getString(R.string.pintrust))) {
            webView.loadUrl("https://in.pinterest.com/exampleapp/");
            progressDialog.cancel();

        }
        else if (followSource.equals(getResources().getString(R.string.linked_in))) {
            webView.loadUrl("https://www.linkedin.com/company/exampleapp/");
            progressDialog.cancel();

        }
        else if (followSource.equals(getResources().getString(R.string.insta))) {
            webView.loadUrl("https://www.instagram.com/example_app/");
            progressDialog.cancel();

        }
        else if (followSource.equals(getResources().getString(R.string.you_tube))) {
            webView.loadUrl("https://www.youtube.com/channel/UC0000000000000000000000");
            progressDialog.cancel();

        }

        // The toolbar's navigation icon behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context makes views inflated by this activity pass through ViewPump's
        // inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code is checked; the result code and returned data are not read.
        if(requestCode == OPEN_IN_BROWSER_REQUEST_CODE) {
            // back from the external viewer: keep opening further links outside
            openInWebView = false;

        }
    }


}
