package com.caldelio.wellcure.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.signuplogin.NewSignupGetStartedActivity;
import com.caldelio.wellcure.listener.shareAppListener.OnCompleteObject;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.sharePost.SharePostApi;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * App-wide helpers: log-out, the plan check, sharing with share tracking, invite links, the
 * two-icon toolbar and a few formatters.
 */
public class AppUtils {

    /**
     * Request code of the share chooser; the sharing screens call callShareApi from
     * onActivityResult for this code.
     */
    public static final int SHARE_REQUEST_CODE = 12;
    /**
     * Package-scoped action. openShareChooser sends it only to this app, and the receiver is not
     * exported from API 33.
     */
    private static final String ACTION_SHARE_TARGET_CHOSEN = "com.caldelio.wellcure.action.SHARE_TARGET_CHOSEN";
    private static final String TAG = "AppUtils";
    /**
     * Longest side, in pixels, that saveBitmapToFile scales a picture down to (roughly).
     */
    private static final int MAX_IMAGE_SIZE = 1024;

    /**
     * The post whose share is waiting to be counted by callShareApi, set by sharePostUrl.
     */
    private static Context shareContext;
    private static String sharedPostId;
    private static String sharedPostType;
    /**
     * Registered once on the application context and kept for the process lifetime.
     */
    private static BroadcastReceiver shareTargetReceiver;

    /**
     * The error reply's MyErrorMessage, or null when its body is empty or not JSON (such as a
     * gateway's HTML page), so the caller still reaches its logout or failure message.
     */
    public static MyErrorMessage errorMessage(Response<?> response) {
        try {
            // Gson returns null for an empty body as well as for a JSON null.
            return new Gson().fromJson(response.errorBody().charStream(), MyErrorMessage.class);
        } catch (IllegalStateException | JsonSyntaxException exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Ends the local session: used on a 401/403 reply (session expired or refused) and after a
     * successful sign-out (code 200). The stored log-in, plan state and per-user counters are
     * removed, Google sign-in is signed out, and the sign-up / get-started screen opens as a new
     * task, so every open screen is closed. A server message, when given, is shown; a 401 without
     * one shows the session-expired message.
     */
    public static void doUserLoggedOut(Context context, int responseCode, String message) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Set to false rather than removed. Readers default to false, so either way reads as
        // logged out.
        editor.putBoolean("Check_login_status", false);
        editor.remove("userAuth-token");
        editor.remove("loginResponseDataModel");
        editor.remove("user_id");
        editor.remove("userIdInURl");
        editor.remove("is_your_plan_active");
        editor.remove("hide_plan");
        editor.remove("time_to_show_popup");
        editor.remove("totalFollowers");
        editor.remove("totalUnreadNotificationCount");
        editor.remove("totalUnreadMessageCount");
        editor.remove("badgeCountGeneralNotification");
        editor.remove("badgeCountMessageNotification");
        editor.remove("SetAsDefault");
        // commit is synchronous, so the get-started screen and any plan check see the logged-out
        // state.
        editor.commit();

        // The next log-in in this process runs the home screen's plan check again.
        CustomApplication.setHomePageLaunchFirstTime(true);

        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // The sign-out result is not awaited; the local session is already cleared above.
        GoogleSignIn.getClient(context, googleSignInOptions).signOut();

        // A server message takes precedence. A 403 or a 200 without a message shows no toast.
        if (message != null && !message.isEmpty()) {
            AndroidUtils.showToast(context, message);
        } else if (responseCode == 401) {
            AndroidUtils.showToast(context, context.getResources().getString(R.string.owna_session_expired));
        }

        Intent intent = new Intent(context, NewSignupGetStartedActivity.class);
        // NEW_TASK is also needed when context is not an activity, such as the application context
        // used by callShareApi.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The plan gate: true only when the plan state last stored from the server (check_your_plan,
     * written by CustomApplication and PlansWebViewActivity) says the plan is hidden for this user
     * or the user's plan is active, as PlansCheckViewModel decides. Nothing stored means false.
     */
    public boolean checkValidPlan(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // hide_plan wins over is_your_plan_active: a hidden plan passes the gate even when the
        // plan is inactive.
        if (sharedPreferences.getBoolean("hide_plan", false)) {
            return true;
        }
        return sharedPreferences.getBoolean("is_your_plan_active", false);
    }

    /**
     * Shares a post's link and remembers the post, so that callShareApi can count the share once
     * the user has picked a target. type is the feed type: "Body Wisdom", "Recipes",
     * "Health Journeys" or "Q&A".
     */
    public static void sharePostUrl(Context context, String url, String postId, String type) {
        shareContext = context.getApplicationContext();
        sharedPostId = postId;
        // A later sharePostUrl replaces these, so only the most recent post is counted.
        sharedPostType = type;
        openShareChooser(context, url, context.getResources().getString(R.string.owna_share_via));
    }

    /**
     * Shares an event's link. Events have no share-count endpoint, so nothing is left for
     * callShareApi to send.
     */
    public static void shareEventUrl(Context context, String url, String eventId, String type) {
        // Drops any post left by an earlier sharePostUrl, so that post is not counted when this
        // event share returns.
        clearPendingShare();
        openShareChooser(context, url, context.getResources().getString(R.string.owna_share_via));
    }

    /**
     * Shares a plain text (a session or product invitation).
     */
    public static void shareSession(Context context, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(shareIntent, context.getResources().getString(R.string.owna_share_via));
        // Starting an activity from a non-activity context requires NEW_TASK.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * Shares the booked event from the thank-you screen to the chosen app: 0 Facebook,
     * 1 Instagram, 2 Twitter, 3 WhatsApp. When that app is not installed, the share sheet opens
     * instead.
     */
    public static void shareThankyouUrl(Context context, String url, int target, String description) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, description + "\n" + url);

        String targetPackage;
        // 0 and any unknown number both go to Facebook.
        switch (target) {
            case 1:
                targetPackage = "com.instagram.android";
                break;
            case 2:
                targetPackage = "com.twitter.android";
                break;
            case 3:
                targetPackage = "com.whatsapp";
                break;
            default:
                targetPackage = "com.facebook.katana";
                break;
        }
        // A copy, so the chooser fallback gets the intent without a package.
        Intent appIntent = new Intent(shareIntent).setPackage(targetPackage);
        Intent intentToStart;
        // resolveActivity returns null when the target app is not installed or cannot take the
        // share.
        if (appIntent.resolveActivity(context.getPackageManager()) != null) {
            intentToStart = appIntent;
        } else {
            intentToStart = Intent.createChooser(shareIntent, context.getResources().getString(R.string.owna_share_via));
        }
        if (!(context instanceof Activity)) {
            intentToStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intentToStart);
    }

    /**
     * Counts the share remembered by sharePostUrl on the server (share_* endpoints), then forgets
     * it, so one share is counted once. Feed types without an endpoint are not sent.
     */
    public static void callShareApi() {
        final Context context = shareContext;
        String postId = sharedPostId;
        String postType = sharedPostType;
        // Cleared before any request, so a second call, an unknown type or a failed request never
        // sends the same share again.
        clearPendingShare();
        if (context == null || postId == null || postType == null) {
            return;
        }

        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(context).create(ApiInterface.class);
        Call<JsonElement> shareCall;
        switch (postType) {
            case "Body Wisdom":
                shareCall = apiInterface.shareBodyWisdom(postId);
                break;
            case "Recipes":
                shareCall = apiInterface.shareRecipe(postId);
                break;
            case "Health Journeys":
                shareCall = apiInterface.shareHealthJourneys(postId);
                break;
            case "Q&A":
                shareCall = apiInterface.shareQueries(postId);
                break;
            // Types without a share endpoint are dropped; they were already cleared above.
            default:
                return;
        }
        shareCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // A 401 ends the session, using the application context saved by sharePostUrl.
                if (response.code() == 401) {
                    doUserLoggedOut(context, response.code(), "");
                } else if (!response.isSuccessful()) {
                    Log.w(TAG, "share not counted: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.w(TAG, "share not counted: " + t.getMessage());
            }
        });
    }

    /**
     * Builds the user's invite link (Branch). The link carries the referral code as
     * "referrer_id", which SplashActivity reads when the link opens the app. The link, or Branch's
     * long-link fallback, goes to onCompleteObject; when there is none, onError is called.
     */
    public static void createDeepLink(Context context, int userId, String userName, String emailId,
                                      String referralCode, final OnCompleteObject onCompleteObject) {
        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("invite/" + userId)
                .setTitle(context.getResources().getString(R.string.owna_invite_title))
                .setContentDescription(context.getResources().getString(R.string.owna_invite_description, userName))
                .addContentMetadata("referrer_id", referralCode)
                .addContentMetadata("user_id", String.valueOf(userId));

        LinkProperties linkProperties = new LinkProperties()
                .setChannel("app")
                .setFeature(Branch.FEATURE_TAG_REFERRAL);

        branchUniversalObject.generateShortUrl(context, linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                // An empty URL is treated like no link, and onError is called.
                if (url != null && !url.isEmpty()) {
                    onCompleteObject.onCompleteObject(url);
                } else {
                    if (error != null) {
                        Log.w(TAG, "invite link not created: " + error.getMessage());
                    }
                    onCompleteObject.onError();
                }
            }
        });
    }

    /**
     * Sets up the toolbar of screens whose layout holds toolbar_lft_img, toolbar_title and
     * optionally toolbar_right_img: the icons (0 hides one), the title and its colour, and the bar
     * colour. The left icon reports clicks to the activity when it is a View.OnClickListener.
     */
    public static void setToolBarWithBothIcon(Activity activity, int leftIcon, int rightIcon, String title,
                                              int titleColor, int backgroundColor) {
        ImageView leftImage = activity.findViewById(R.id.toolbar_lft_img);
        // 0 hides the left icon. The layout must contain toolbar_lft_img, because its parent is
        // used below.
        if (leftIcon != 0) {
            leftImage.setImageResource(leftIcon);
            leftImage.setVisibility(View.VISIBLE);
        } else {
            leftImage.setVisibility(View.GONE);
        }
        if (activity instanceof View.OnClickListener) {
            leftImage.setOnClickListener((View.OnClickListener) activity);
        }

        View rightView = activity.findViewById(R.id.toolbar_right_img);
        // The right icon is optional in the layout. A missing view, or a rightIcon of 0, leaves
        // nothing shown.
        if (rightView instanceof ImageView && rightIcon != 0) {
            ((ImageView) rightView).setImageResource(rightIcon);
            rightView.setVisibility(View.VISIBLE);
            if (activity instanceof View.OnClickListener) {
                rightView.setOnClickListener((View.OnClickListener) activity);
            }
        } else if (rightView != null) {
            rightView.setVisibility(View.GONE);
        }

        TextView titleView = activity.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
            titleView.setTextColor(titleColor);
        }

        // The bar is the Toolbar holding the left icon, or the icon's direct container.
        View bar = (View) leftImage.getParent();
        ViewParent parent = leftImage.getParent();
        while (parent instanceof View) {
            if (parent instanceof Toolbar) {
                bar = (View) parent;
                break;
            }
            parent = parent.getParent();
        }
        bar.setBackgroundColor(backgroundColor);
    }

    /**
     * Server date to a display date, e.g. "2021-03-05" gives "05 Mar 2021". Null gives an empty
     * text; a value in another format is returned unchanged.
     */
    public static String convertDate(String date) {
        return formatServerDate(date, "dd MMM yyyy");
    }

    /**
     * As convertDate without the year, e.g. "2021-03-05" gives "05 Mar".
     */
    public static String convertDateWithoutYear(String date) {
        return formatServerDate(date, "dd MMM");
    }

    /**
     * Scales a picture file down (by powers of two) until its sides are near MAX_IMAGE_SIZE and
     * writes it back to the same file, so uploads stay small. The file is returned as it is when it
     * cannot be decoded.
     */
    public static File saveBitmapToFile(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // When the file cannot be decoded, outWidth and outHeight are -1. The loop then keeps
        // scale at 1, and the decode below returns null.
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);

        int scale = 1;
        // Halves only while both sides stay at or above 1024 after halving. For example, 4000x3000
        // gives scale 2 (2000x1500); 3000x1800 stays at scale 1 because 1800/2 is below 1024.
        while (bounds.outWidth / scale / 2 >= MAX_IMAGE_SIZE && bounds.outHeight / scale / 2 >= MAX_IMAGE_SIZE) {
            scale *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }

        // A .png file is rewritten as PNG, where the quality value has no effect. Every other name
        // is written as JPEG at quality 80.
        Bitmap.CompressFormat format = file.getName().toLowerCase(Locale.ENGLISH).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream outputStream = null;
        try {
            // Overwrites the original file in place.
            outputStream = new FileOutputStream(file);
            bitmap.compress(format, 80, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Recycled even when writing fails. The bitmap is not used after this method.
            bitmap.recycle();
        }
        return file;
    }

    private static String formatServerDate(String date, String pattern) {
        if (date == null || date.isEmpty()) {
            return "";
        }
        try {
            // DateFormat.parse reads only a leading date, so "2021-03-05 10:20:00" also gives 5
            // March. ENGLISH keeps month names such as "Mar" the same on every device locale.
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    private static void clearPendingShare() {
        // shareContext is left set; callShareApi returns early without a post id.
        sharedPostId = null;
        sharedPostType = null;
    }

    /**
     * Opens the share sheet for result (request code 12). The sheet reports the picked target
     * through a broadcast that sets SharePostApi's flag, which the sharing screen turns into a
     * callShareApi call when the sheet returns. Before API 22 the sheet cannot report a pick, so
     * opening it counts.
     */
    private static void openShareChooser(Context context, String text, String title) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);

        Intent chooser;
        // createChooser with an IntentSender exists from API 22.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            registerShareTargetReceiver(context.getApplicationContext());
            Intent chosenIntent = new Intent(ACTION_SHARE_TARGET_CHOSEN).setPackage(context.getPackageName());
            // The request code and intent stay the same, so every share reuses one PendingIntent.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The chooser adds the picked component to the intent, so it must stay mutable.
                flags |= PendingIntent.FLAG_MUTABLE;
            }
            PendingIntent chosenPendingIntent = PendingIntent.getBroadcast(context, SHARE_REQUEST_CODE, chosenIntent, flags);
            chooser = Intent.createChooser(shareIntent, title, chosenPendingIntent.getIntentSender());
        } else {
            // The flag is set before the sheet opens, so returning from it counts even without a
            // pick.
            SharePostApi.setOptionSelected(true);
            chooser = Intent.createChooser(shareIntent, title);
        }

        // Only an activity receives onActivityResult with SHARE_REQUEST_CODE. From other contexts,
        // the share is not counted unless the screen calls callShareApi itself.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(chooser, SHARE_REQUEST_CODE);
        } else {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        }
    }

    private static void registerShareTargetReceiver(Context applicationContext) {
        // Registered at most once per process. Later shares reuse the same receiver.
        if (shareTargetReceiver != null) {
            return;
        }
        shareTargetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SharePostApi.setOptionSelected(true);
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_SHARE_TARGET_CHOSEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            applicationContext.registerReceiver(shareTargetReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            applicationContext.registerReceiver(shareTargetReceiver, filter);
        }
    }
}
