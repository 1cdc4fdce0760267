/*
 * Hosts a web page for adding or editing a post inside an AdvancedWebView. onCreate reads post_id,
 * login_user_id, post_type, module_type and a toolbar colour from the launching intent, configures
 * the WebView, then picks a URL by module_type (body_wisdom, recipe or health_journey) and
 * post_type, where "edit" adds the post id and any other value opens the add page. A custom
 * WebViewClient loads every navigation in place and, once a URL containing "success" is reached,
 * closes the activity five seconds later. The lifecycle and activity-result methods forward to the
 * WebView, and the Listener callbacks drive the progress bar.
 */
package com.caldelio.wellcure.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.utils.appUtils.SelectAppEnvironment;

import im.delight.android.webview.AdvancedWebView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

//edit post
public class EditPostWebViewActivity extends AppCompatActivity implements AdvancedWebView.Listener {

    Toolbar toolbar;
    String toolBarText;
    TextView toolBarTextView;
    AdvancedWebView webViewEditPost;
    WebSettings webSettings;
    String post_id,login_user_id,post_type,module_type;
    ProgressBar progressBar;
    /**
     * Passed to every loadUrl call as AdvancedWebView's flag for avoiding cached copies of the
     * page.
     */
    boolean preventCaching = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_post_web_view);
        toolbar = (Toolbar) findViewById(R.id.basic_toolBar_web_view_page);
        setSupportActionBar(toolbar);
        progressBar = findViewById(R.id.progress_bar);


        // getExtras returns null when the intent carries no extras, so callers must always supply
        // module_type, post_type and the ids.
        Bundle mBundle = getIntent().getExtras();
        int toolbarColor = getIntent().getIntExtra("toolbarColor", 0);
        post_id = mBundle.getString("post_id");
        login_user_id = mBundle.getString("login_user_id");
        post_type = mBundle.getString("post_type");
        module_type = mBundle.getString("module_type");
        toolbar.setBackgroundColor(toolbarColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = EditPostWebViewActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(toolbarColor);
        }

        // The toolbar title is looked up under a key equal to the text of the toolbar_text string
        // resource, so callers must use that same key.
        toolBarText = mBundle.getString(EditPostWebViewActivity.this.getResources().getString(R.string.toolbar_text));
        toolBarTextView = (TextView) findViewById(R.id.toolbar_title);
        toolBarTextView.setText(toolBarText);

        webViewEditPost = findViewById(R.id.web_view_edit_post);
        // Passing true also deletes cached files on disk, so the form pages are fetched fresh.
        webViewEditPost.clearCache(true);
        // Registers this activity as the Listener that receives page start, finish and error
        // events.
        webViewEditPost.setListener(this, this);
        webViewEditPost.setGeolocationEnabled(true);

        webSettings = webViewEditPost.getSettings();
        // JavaScript is enabled for the web forms; file and content access are allowed, but pages
        // loaded from file URLs may not reach other files or other origins.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webViewEditPost.setWebViewClient(new WebViewClient());
        webViewEditPost.setWebChromeClient(new WebChromeClient());


        // Uses a hardware layer from KitKat on and a software layer from Honeycomb up to KitKat;
        // setLayerType does not exist below Honeycomb, so nothing is set there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webViewEditPost.setLayerType(View.LAYER_TYPE_HARDWARE,null);

        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            webViewEditPost.setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        }

        // If module_type matches none of the three values, no page is loaded and the WebView stays
        // blank.
        String urlBase = SelectAppEnvironment.getBasePath();
        // Example: module_type "body_wisdom", post_type "edit", login_user_id "7" and post_id "42"
        // load urlBase + "edit-my-body-wisdom-for-mobile/7/42".
        if (module_type.equals("body_wisdom")){
            if (post_type.equals("edit")){
                webViewEditPost.loadUrl(urlBase + "edit-my-body-wisdom-for-mobile/" + login_user_id+"/" + post_id, preventCaching);
            }else {
                webViewEditPost.loadUrl(urlBase + "add-body-wisdom-for-mobile/" + login_user_id, preventCaching);
            }
        }else if (module_type.equals("recipe")){
            if (post_type.equals("edit")){
                webViewEditPost.loadUrl(urlBase + "/edit-my-recipes-for-mobile/" + login_user_id+"/" + post_id, preventCaching);
            }else {
                webViewEditPost.loadUrl(urlBase + "add-recipes-for-mobile/" + login_user_id, preventCaching);
            }
        } else if (module_type.equals("health_journey")){
            if (post_type.equals("edit")){
                webViewEditPost.loadUrl(urlBase + "edit-my-health-journeys-for-mobile/" + login_user_id+"/" + post_id, preventCaching);
            }else {
                webViewEditPost.loadUrl(urlBase + "add-health-journeys-for-mobile/" + login_user_id, preventCaching);
            }
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webViewEditPost.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView webView, String url) {

                webView.loadUrl(url);

                // Any URL containing the substring "success" schedules finish on the main thread
                // after 5000 ms, so the result page stays visible for five seconds.
                if (url.contains("success")) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 5000);
                }
                return true;

            }

        });
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AdvancedWebView needs the lifecycle calls forwarded to resume, pause and release its
        // WebView with the activity.
        webViewEditPost.onResume();
    }

    @Override
    protected void onPause() {
        webViewEditPost.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        webViewEditPost.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded so the WebView can handle results of activities it started, such as file
        // choosers for uploads.
        webViewEditPost.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // The progress bar is shown when a page starts loading and hidden when it finishes or
        // fails.
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPageFinished(String url) {
        progressBar.setVisibility(View.GONE);


    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

        // On any page error the spinner is hidden and a generic toast is shown; the error code and
        // URL are ignored.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, "Something went Wrong.", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

}
