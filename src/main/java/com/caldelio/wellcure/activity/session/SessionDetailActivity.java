/*
 * Shows the details of one session, received as JSON intent extras, and runs its booking flow.
 * When a logged-in user taps the book button, the server is asked to check the session order. A
 * "success" status stops there. Otherwise free sessions go straight to creating the session order,
 * while paid ones first create a Razorpay order and open Checkout, whose success callback then
 * creates the session order. The session order response supplies a token and group id that start
 * the Galvolia messaging client, and the group chat screen opens when the connection callback
 * reports status 1. One progress dialog, shown at the check, spans these asynchronous steps until
 * a failure, a payment error or the connection dismisses it.
 */
package com.caldelio.wellcure.activity.session;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.signuplogin.NewSignupGetStartedActivity;
import com.caldelio.wellcure.model.ecommerce.CheckSessionOrderResponse;
import com.caldelio.wellcure.model.razorpay.OrderResponse;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.OrderRequest;
import com.caldelio.wellcure.model.responseModel.GetLogInResponse;
import com.caldelio.wellcure.model.session.CreateSessionOrderResponse;
import com.caldelio.wellcure.model.session.SessionResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.galvolia.api.Galvolia;
import com.galvolia.api.GalvoliaMessage;
import com.galvolia.api.GalvoliaProfile;
import com.galvolia.api.GalvoliaReadSession;
import com.galvolia.messaging.GalvoliaUI;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the Razorpay payment listener and the Galvolia connection, message and error
 * listeners, so payment results and chat events arrive as methods on this activity.
 */
public class SessionDetailActivity extends AppCompatActivity implements PaymentResultWithDataListener,
        Galvolia.ConnectionListener, Galvolia.MessageListener, Galvolia.ErrorListener {

    /**
     * Parsed from the "sessionItem" extra in getData. Nearly every other method reads it, so it
     * must be set before initUI or any booking call.
     */
    private SessionResponse.SessionItem sessionItem;
    /**
     * Holds the key and secret from the "razorpay" extra. The key is used both for the
     * order-creation client and for Checkout.
     */
    private SessionResponse.PaymentGateway paymentGateway;
    /**
     * Reassigned before each request. It points at the main API client for session calls, or at a
     * client built from the gateway credentials for order creation.
     */
    private ApiInterface apiInterface;
    private SharedPreferences sharedPref;
    /**
     * Stays 0 when there is no stored login response or its user id is 0. It is sent as a string
     * in both session requests.
     */
    private int userId;
    /**
     * Read from a separate stored flag, not from the login response. It decides whether booking
     * starts or the signup screen opens.
     */
    private boolean isLogin;
    private Galvolia api;
    /**
     * A single dialog, created lazily by showProgress and kept across every asynchronous booking
     * step.
     */
    private ProgressDialog progressDialog;
    /**
     * Chat group profile set by galvoliaInit. It is cleared in onDestroy, so a later connection
     * callback opens no messaging screen.
     */
    private GalvoliaProfile mProfile;

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private AppCompatImageView imgSession;
    private TextView tvTitle;
    private TextView tvUserName;
    private TextView tvTotalSeat;
    private TextView tvDate;
    private TextView tvTime;
    private TextView tvPrice;
    private TextView tvAmount;
    private AppCompatButton btnBookSession;
    private CircleImageView userPic;

    private WebView wvIntroduction;
    private CardView cdIntroduction;
    private WebView wvInstructorDetails;
    private LinearLayout llShare;

    private WebView wvBenefits;
    private WebView wvWhatWillYouLearn;
    private CardView cdBenefits;
    private CardView cdWhatWillYouLearn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_detail);

        sharedPref = getSharedPreferences("pref", Context.MODE_PRIVATE);

        toolbar = findViewById(R.id.basic_toolBar_web_view_page);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.session_detail));

        imgSession = findViewById(R.id.imgSession);
        tvTitle = findViewById(R.id.tvTitle);
        tvUserName = findViewById(R.id.tvUserName);
        tvTotalSeat = findViewById(R.id.tvTotalSeat);
        tvDate = findViewById(R.id.tvDate);
        tvTime = findViewById(R.id.tvTime);
        tvPrice = findViewById(R.id.tvPrice);
        tvAmount = findViewById(R.id.tvAmount);
        userPic = findViewById(R.id.userPic);
        btnBookSession = findViewById(R.id.btnBookSession);
        wvIntroduction = findViewById(R.id.wvIntroduction);
        cdIntroduction = findViewById(R.id.cdIntroduction);
        wvInstructorDetails = findViewById(R.id.wvInstructorDetails);
        llShare = findViewById(R.id.llShare);
        wvBenefits = findViewById(R.id.wvBenefits);
        cdBenefits = findViewById(R.id.cdBenefits);
        wvWhatWillYouLearn = findViewById(R.id.wvWhatWillYouLearn);
        cdWhatWillYouLearn = findViewById(R.id.cdWhatWillYouLearn);

        // getData must run first, because initUI dereferences sessionItem and the click handler
        // relies on isLogin and userId.
        getData();
        initUI();
        initClick();
    }

    private void initClick() {
        btnBookSession.setOnClickListener(view -> {
            if (isLogin) {
                checkSessionOrder();
            } else {
                Intent intent = new Intent(SessionDetailActivity.this, NewSignupGetStartedActivity.class);
                // NEW_TASK with CLEAR_TASK empties the current task, so this screen is not left
                // behind the signup screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void getData() {
        String sessionData = getIntent().getStringExtra("sessionItem");
        // Gson turns the JSON string extras back into model objects.
        sessionItem = new Gson().fromJson(sessionData, SessionResponse.SessionItem.class);

        String paymentData = getIntent().getStringExtra("razorpay");
        paymentGateway = new Gson().fromJson(paymentData, SessionResponse.PaymentGateway.class);

        // With the empty default, Gson returns null instead of a model, which the null check below
        // covers; userId then keeps its 0 value.
        String personal_details = sharedPref.getString("loginResponseDataModel", "");
        GetLogInResponse logInResponse = new Gson().fromJson(personal_details, GetLogInResponse.class);
        if (logInResponse != null && logInResponse.getUser_id() != 0) {
            userId = logInResponse.getUser_id();
        }
        isLogin = sharedPref.getBoolean("Check_login_status", false);
    }

    private void initUI() {
        Picasso.get().load(sessionItem.getSessionImage()).into(imgSession);
        Picasso.get().load(sessionItem.getInstructorImage()).into(userPic);
        tvTitle.setText(sessionItem.getSessionName());
        tvUserName.setText(sessionItem.getUserName());
        // Unlike the three other HTML sections, this one hides the WebView itself rather than a
        // surrounding card.
        if (sessionItem.getInstructorDetails() != null && !sessionItem.getInstructorDetails().isEmpty()){
            wvInstructorDetails.setVisibility(View.VISIBLE);
            // The injected style keeps images inline and no wider than the view, and the font tag
            // sets the grey text colour. The same wrapper is repeated for each HTML section below.
            wvInstructorDetails.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto !important;max-width: 100%;}</style>"
                    + "<font color='#62686c'>" + sessionItem.getInstructorDetails()
                    + "</font>", "text/html", "utf-8", null);
        }else {
            wvInstructorDetails.setVisibility(View.GONE);
        }

        // Concatenating with an empty string turns the seat count into text; an int passed alone
        // to setText would be read as a string resource id.
        tvTotalSeat.setText(""+sessionItem.getTotalSeats());
        if (sessionItem.getSessionDate() != null && !sessionItem.getSessionDate().isEmpty()){
            // Only the start date decides the branch. Both dates are formatted by convertDate and
            // joined with " - ".
            tvDate.setText(AppUtils.convertDate(sessionItem.getSessionDate())+" - "+AppUtils.convertDate(sessionItem.getEndSessionDate()));
        }else {
            tvDate.setText("-");
        }

        if (sessionItem.getSessionTime() != null && !sessionItem.getSessionTime().isEmpty()){
            // Times are shown as received, start and end joined with " - ", and only the start
            // time is tested.
            tvTime.setText(sessionItem.getSessionTime()+" - "+sessionItem.getEndSessionTime());
        }else {
            tvTime.setText("-");
        }

        // The full amount is shown struck through beside the session price. For example, amount
        // 999 with price 499 gives a crossed-out 999 next to "499 / seat", each prefixed with the
        // rupee string.
        tvAmount.setText(getString(R.string.rupee) + sessionItem.getAmount());
        tvAmount.setPaintFlags(tvAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The price is compared as the string "0". A free session hides the struck amount and
        // reads "Free", and the same test later skips payment.
        if (sessionItem.getSessionPrice().equalsIgnoreCase("0")){
            tvAmount.setVisibility(View.GONE);
            tvPrice.setText("Free");
        }else {
            tvAmount.setVisibility(View.VISIBLE);
            tvPrice.setText(getString(R.string.rupee) + sessionItem.getSessionPrice() + " / seat");
        }

        if (sessionItem.getLongDesc() != null && !sessionItem.getLongDesc().isEmpty()){
            cdIntroduction.setVisibility(View.VISIBLE);
            wvIntroduction.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto !important;max-width: 100%;}</style>"
                    + "<font color='#62686c'>" + sessionItem.getLongDesc()
                    + "</font>", "text/html", "utf-8", null);
        }else {
            cdIntroduction.setVisibility(View.GONE);
        }

        if (sessionItem.getBenefits() != null && !sessionItem.getBenefits().isEmpty()){
            cdBenefits.setVisibility(View.VISIBLE);
            wvBenefits.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto !important;max-width: 100%;}</style>"
            + "<font color='#62686c'>" + sessionItem.getBenefits()
            + "</font>", "text/html", "utf-8", null);
        }else {
            cdBenefits.setVisibility(View.GONE);
        }

        if (sessionItem.getWhatYouLearn() != null && !sessionItem.getWhatYouLearn().isEmpty()){
            cdWhatWillYouLearn.setVisibility(View.VISIBLE);
            wvWhatWillYouLearn.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto !important;max-width: 100%;}</style>"
                    + "<font color='#62686c'>" + sessionItem.getWhatYouLearn()
                    + "</font>", "text/html", "utf-8", null);
        }else {
            cdWhatWillYouLearn.setVisibility(View.GONE);
        }

        llShare.setOnClickListener(v -> {
            // The shared text ends with the session slug, so the recipient gets the session's
            // identifier.
            AppUtils.shareSession(SessionDetailActivity.this,"I've checkout this session on Wellcure, thought to share the same with you. " +
                    "Go & Check "+sessionItem.getSessionSlug());
        });


    }

    private void checkSessionOrder() {
        // The dialog shown here is dismissed on request failures, after a "success" status, on a
        // payment error, or when the chat connection comes up. The paid and free paths keep it
        // showing through the following requests.
        showProgress().show();
        String id = String.valueOf(userId);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.checkSession(id, sessionItem.getId());
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                CheckSessionOrderResponse checkSessionOrderResponse = new Gson().fromJson(jsonObject.toString(), CheckSessionOrderResponse.class);
                                // A "success" status ends the flow with a toast of the server's
                                // message. Any other status continues to order creation.
                                if (checkSessionOrderResponse.getStatus().equalsIgnoreCase("success")) {
                                    dismissProgress();
                                    AndroidUtils.showToast(SessionDetailActivity.this, checkSessionOrderResponse.getMessage());
                                } else {
                                    // Free sessions skip the payment step
                                    if (sessionItem.getSessionPrice().equalsIgnoreCase("0")){
                                        // Free sessions send "0" for both the payment id and the
                                        // order id.
                                        createSessionOrder("0", "0");
                                    }else{
                                        createOrder();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            dismissProgress();
                        }
                    }
                } else {
                    // Both 401 and 403 log the user out. The server's message is passed only for a
                    // 403 whose error body parsed; every other case passes an empty message.
                    if (response.code() == 403 || response.code() == 401) {
                        dismissProgress();
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                        if (response.code() == 401 || myErrorMessage == null) {
                            AppUtils.doUserLoggedOut(SessionDetailActivity.this, response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(SessionDetailActivity.this, response.code(), myErrorMessage.getMessage());
                        }
                    } else {
                        dismissProgress();
                        AndroidUtils.showToast(SessionDetailActivity.this, getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Network or conversion failures end the attempt with the generic failure toast.
                dismissProgress();
                AndroidUtils.showToast(SessionDetailActivity.this, getString(R.string.failure_msg));
            }
        });
    }

    private void createOrder() {
        // The price must be a whole-number string, because parseInt rejects decimals such as
        // "49.5" with a NumberFormatException.
        if (sessionItem.getSessionPrice() != null && !sessionItem.getSessionPrice().isEmpty()) {
            // Razorpay amounts are in the smallest currency unit, so rupees are multiplied by 100:
            // a price of "499" becomes 49900 paise.
            int amount = Integer.parseInt(sessionItem.getSessionPrice()) * 100;
            OrderRequest orderRequest = new OrderRequest(amount, "INR");
            // The payment order is created directly against Razorpay, through a client
            // authenticated with the gateway key and secret.
            apiInterface = ApiClient.getRazorPayClient(paymentGateway.getKey(), paymentGateway.getSecret()).create(ApiInterface.class);
            Call<OrderResponse> call = apiInterface.createPayOrder(orderRequest);
            call.enqueue(new Callback<OrderResponse>() {
                @Override
                public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                // The order id, amount and currency returned by Razorpay, not the
                                // local values, are handed to Checkout, so the payment matches the
                                // created order.
                                initPaymentMethod(response.body().getId(), response.body().getAmount(), response.body().getCurrency());
                            } else {
                                dismissProgress();
                            }
                        }
                    } else {
                        if (response.code() == 403 || response.code() == 401) {
                            dismissProgress();
                            MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                            if (response.code() == 401 || myErrorMessage == null) {
                                AppUtils.doUserLoggedOut(SessionDetailActivity.this, response.code(), "");
                            } else {
                                AppUtils.doUserLoggedOut(SessionDetailActivity.this, response.code(), myErrorMessage.getMessage());
                            }
                        } else {
                            dismissProgress();
                            AndroidUtils.showToast(SessionDetailActivity.this, getString(R.string.failure_msg));
                        }
                    }
                }

                @Override
                public void onFailure(Call<OrderResponse> call, Throwable t) {
                    dismissProgress();
                    AndroidUtils.showToast(SessionDetailActivity.this, getString(R.string.failure_msg));
                }
            });
        } else {
            // An empty or missing price stops here with the failure toast, before any request is
            // made.
            AndroidUtils.showToast(this, getString(R.string.failure_msg));
        }
    }

    private void initPaymentMethod(String id, int amount, String currency) {
        final Activity activity = SessionDetailActivity.this;
        final Checkout co = new Checkout();
        // Checkout uses the same key that created the order. Its outcome comes back through
        // onPaymentSuccess or onPaymentError on this activity.
        co.setKeyID(paymentGateway.getKey());
        try {
            JSONObject options = new JSONObject();
            options.put("name", sessionItem.getSessionName());
            options.put("image", "https://cdn.example/public/landing_page_assets/images/logo_main.png");
            options.put("order_id", id);
            options.put("theme.color", "#EA9E53");
            options.put("currency", currency);
            options.put("amount", amount);

            JSONObject retry = new JSONObject();
            // Retry lets the user try the payment again inside Checkout, with max_count set to 2,
            // before an error is reported.
            retry.put("enabled", true);
            retry.put("max_count", 2);
            options.put("retry", retry);

            co.open(activity, options);
        } catch (Exception e) {
            // Any exception while building the options or opening Checkout is shown in a short
            // toast with its message.
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        Log.e("SessionDetailActivity", " payment successfully " + s + new Gson().toJson(paymentData));
        // The payment id and order id from PaymentData, not the string argument, are what the
        // session order records.
        createSessionOrder(paymentData.getPaymentId(), paymentData.getOrderId());
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        // Dismissing here ends this booking attempt; pressing the button again starts over from
        // the order check.
        dismissProgress();
        Log.e("SessionDetailActivity", "error code " + i + " -- Payment failed " + s + new Gson().toJson(paymentData));
        try {
            // The toast is wrapped, so an exception raised while showing it is logged rather than
            // thrown out of the payment callback.
            Toast.makeText(this, "Payment error please try again", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("OnPaymentError", "Exception in onPaymentError", e);
        }
    }

    private void createSessionOrder(String paymentId, String orderId) {
        String id = String.valueOf(userId);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Both booking paths end here. The session id, user id and price are sent as strings,
        // together with the payment id, the order id, two fixed values of 1 and the session group.
        Call<JsonElement> call = apiInterface.createSessionOrder(String.valueOf(sessionItem.getId()), id, String.valueOf(sessionItem.getSessionPrice()), paymentId, orderId, 1, 1,sessionItem.getSessionGroup());
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                CreateSessionOrderResponse createSessionOrderResponse = new Gson().fromJson(jsonObject.toString(), CreateSessionOrderResponse.class);
                                // The parsed response carries the user token and the group id that
                                // galvoliaInit needs. The dialog stays up until the chat
                                // connection reports status 1.
                                galvoliaInit(createSessionOrderResponse);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            dismissProgress();
                        }
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        dismissProgress();
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                        if (response.code() == 401 || myErrorMessage == null) {
                            AppUtils.doUserLoggedOut(SessionDetailActivity.this, response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(SessionDetailActivity.this, response.code(), myErrorMessage.getMessage());
                        }
                    } else {
                        dismissProgress();
                        AndroidUtils.showToast(SessionDetailActivity.this, getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgress();
                AndroidUtils.showToast(SessionDetailActivity.this, getString(R.string.failure_msg));
            }
        });
    }

    private void galvoliaInit(CreateSessionOrderResponse body) {

        // When initEx returns false, stop(true) runs before the instance is set up again. The same
        // check is repeated in onResume and onDestroy.
        if (!Galvolia.initEx(this)) {
            Galvolia.stop(true);
        }

        api = Galvolia.getInstance();
        api.init(getApplicationContext());
        // This activity is registered as a listener before start, so the connection status,
        // message and error callbacks for this session reach it.
        Galvolia.addListener(this);

        // The token and the database are set before start; the profile is fetched only after
        // start, using the group id from the order response.
        Galvolia.setAccessToken(body.getUserData().getUser().getToken());
        Galvolia.setDatabase(getString(R.string.app_name), 0);
        Galvolia.start();
        Log.e("TAG", "galvoliaInit: "+body.getGalvoliaResponse().getGroup().getGid());
        mProfile = Galvolia.getProfile(body.getGalvoliaResponse().getGroup().getGid());
        mProfile.setName(sessionItem.getSessionName());
        // The profile is renamed after the session and subscribed, so the messaging screen opened
        // later shows this group.
        mProfile.subscribe(true);

        Galvolia.setAppInForeground(this, 0, true);
        // A read session with read receipts enabled is opened with this activity as its context.
        GalvoliaReadSession rs = new GalvoliaReadSession(this);
        rs.enableReadReceipt(true);
        rs.read(100);
        // The reply layout is turned on in the shared UI defaults, which the messaging screen
        // launched in Galvolia_onConnectionStatus then uses.
        GalvoliaUI.getUiDefaults().showReplyLayout = true;
    }

    /**
     * Returns the single dialog without showing it, so callers must call show themselves. Because
     * it is not cancelable, the back key cannot hide it while requests run.
     */
    private ProgressDialog showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setTitle(getResources().getString(R.string.loader_title));
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    private void dismissProgress() {
        // The null check covers calls made before showProgress ever ran.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void Galvolia_onConnectionStatus(int status) {
        // 1 = connected/online
        if (1 == status) {
            dismissProgress();
            // The colours are written into the shared UI defaults before launchMessaging, so the
            // chat screen uses the app's primary colour and white toolbar text.
            GalvoliaUI.getUiDefaults().mStatusbarColor = ContextCompat.getColor(this, R.color.colorPrimary);
            GalvoliaUI.getUiDefaults().mToolbarColor = ContextCompat.getColor(this, R.color.colorPrimary);
            GalvoliaUI.getUiDefaults().mToolbarTextColor = ContextCompat.getColor(this, R.color.white);
            // mProfile is null before galvoliaInit and after onDestroy, so messaging opens only
            // after a booking. While a profile is set, every status of 1 opens it again.
            if (null != mProfile) {
                GalvoliaUI.GalvoliaMessageScreenOptions galvoliaMessageScreenOptions = new GalvoliaUI.GalvoliaMessageScreenOptions();
                galvoliaMessageScreenOptions.profile = mProfile;
                GalvoliaUI.launchMessaging(this, galvoliaMessageScreenOptions);
            }
        }
    }

    @Override
    public void Galvolia_onMessage(GalvoliaMessage galvoliaMessage) {

    }

    @Override
    public void Galvolia_onMessageStatus(GalvoliaMessage galvoliaMessage) {

    }

    @Override
    public void Galvolia_onMessageUpdate(GalvoliaMessage galvoliaMessage) {

    }

    @Override
    public boolean Galvolia_onError(long l, long l1, int i) {
        // Logs the two long values and the int as received, then returns false.
        Log.e("TAG", "Galvolia_onError: "+l+"--"+l1+"--"+i);
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the initEx check each time the activity returns to the foreground.
        if (!Galvolia.initEx(this)) {
            Galvolia.stop(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the profile first means any later connection callback skips launching messaging
        // for this destroyed screen.
        mProfile = null;
        if (!Galvolia.initEx(this)) {
            Galvolia.stop(true);
        }
    }
}
