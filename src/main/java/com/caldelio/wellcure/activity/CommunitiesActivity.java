/*
 * Shows the signed-in user's referral code and a list of top contributors fetched from the server.
 * onCreate parses the login JSON stored in the "pref" SharedPreferences, builds the referral text
 * and binds an empty contributor list to the RecyclerView adapter. When a network is available it
 * then calls loadData, which fills that same list and tells the adapter to redraw; a shimmer
 * placeholder runs until the request answers or fails. Tapping the invites row asks
 * AppUtils.createDeepLink for a link and passes this activity as the callback, so onCompleteObject
 * receives the link and opens the share flow.
 */
package com.caldelio.wellcure.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.adapter.contributorDetails.TopContributorAdapter;
import com.caldelio.wellcure.listener.notification.NotificationClickListener;
import com.caldelio.wellcure.listener.shareAppListener.OnCompleteObject;
import com.caldelio.wellcure.model.contributor.ContributorUserDetialsModel;
import com.caldelio.wellcure.model.contributor.TopContributorModel;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.GetLogInResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements NotificationClickListener so contributor row taps from the adapter arrive here, and
 * OnCompleteObject so the deep link built for invites is handed back here.
 */
public class CommunitiesActivity extends AppCompatActivity implements NotificationClickListener, OnCompleteObject {

    Toolbar toolbar;
    TextView txtUserCode, txtToolbarTitle;
    String userReferralCode, loginResponse;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private RelativeLayout relativeRootCommunity;
    private RelativeLayout relativeUserInvites;
    private GoogleSignInClient mGoogleSignInClient;
    private String strEnvironment;
    /**
     * The adapter holds this same list instance, so loadData fills it in place and only needs
     * notifyDataSetChanged afterwards; replacing the reference would leave the adapter showing the
     * old list.
     */
    ArrayList<ContributorUserDetialsModel> contributorList;

    GetLogInResponse getLogInResponse;
    RecyclerView recyclerView;
    TopContributorModel topContributorModel;
    TopContributorAdapter topContributorAdapter;
    ApiInterface apiInterface;
    ShimmerFrameLayout shimmerFrameLayout;
    LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communities);

        toolbar = findViewById(R.id.basic_toolBar_user_profile_page);
        setSupportActionBar(toolbar);
        txtUserCode = findViewById(R.id.txtUserCode);
        txtToolbarTitle = findViewById(R.id.user_profile_activity_toolbar_text_view);
        txtToolbarTitle.setText(getResources().getString(R.string.communities));

        relativeRootCommunity = findViewById(R.id.relativeRootCommunity);
        shimmerFrameLayout = findViewById(R.id.shimmer_communities);
        relativeUserInvites = findViewById(R.id.relativeUserInvites);
        sharedPref = getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);


        // Defaults to an empty string when no login was saved; Gson returns null for empty input,
        // so the getter on the next lines expects a stored login to exist before this screen
        // opens.
        loginResponse = sharedPref.getString("loginResponseDataModel", "");

        Gson gson = new Gson();
        getLogInResponse = gson.fromJson(loginResponse, GetLogInResponse.class);
        userReferralCode = getLogInResponse.getReferrer_id();

        // Html.fromHtml renders the referral code in bold and breaks the line before the user_code
        // string resource; the code is placed into the markup unchanged.
        txtUserCode.setText(Html.fromHtml("Use code <b>" + userReferralCode + "</b> to invite friends and earn<br>" + getResources().getString(R.string.user_code)));

        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        // setStatusBarColor exists only from API 21, and the window must draw system bar
        // backgrounds for that colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = CommunitiesActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(CommunitiesActivity.this.getResources().getColor(R.color.colorPrimary));
        }

        // The shimmer is started before any request; each branch of loadData's callback hides and
        // stops it.
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();

        recyclerView = findViewById(R.id.recyclerViewContributor);
        contributorList = new ArrayList<>();

        linearLayoutManager = new LinearLayoutManager(this);

        // Passes this activity as the click listener so row taps reach onNotificationImageClick;
        // "contributor" selects how the adapter presents the rows.
        topContributorAdapter = new TopContributorAdapter(CommunitiesActivity.this, contributorList, this, "contributor");
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(topContributorAdapter);

        // When offline only a toast is shown and loadData is not called, so the shimmer stays
        // visible.
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            // Clearing first matters because loadData appends with addAll rather than replacing
            // the contents.
            contributorList.clear();
            loadData();
        } else {
            AndroidUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
        }

        relativeUserInvites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this activity twice: once as the Context and once as the OnCompleteObject
                // that receives the finished link.
                AppUtils.createDeepLink(CommunitiesActivity.this, getLogInResponse.user_id, getLogInResponse.getUser_name(), getLogInResponse.getEmail_id(), userReferralCode, CommunitiesActivity.this);
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Enqueues an asynchronous request for the top contributors; Retrofit on Android delivers the
     * callbacks on the main thread, so the view updates inside them run there.
     */
    public void loadData() {
        apiInterface = ApiClient.getRetrofitInstanceRestApi(CommunitiesActivity.this).create(ApiInterface.class);
        Call<JsonElement> jsonElementCall = apiInterface.getTopContributor();
        jsonElementCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // On 200 with a body, the JsonElement is turned into a string, reparsed as a
                // JSONObject and then mapped by Gson into TopContributorModel, whose
                // top_contributors are appended to the shared list.
                if (response.code() == 200) {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();

                    if (response.body() != null) {
                        JSONObject jsonObjectResponse = null;
                        try {
                            jsonObjectResponse = new JSONObject(response.body().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Gson gson = new Gson();

                        topContributorModel = gson.fromJson(jsonObjectResponse.toString(), TopContributorModel.class);
                        contributorList.addAll(topContributorModel.getTop_contributors());
                        topContributorAdapter.notifyDataSetChanged();
                    }
                } else if (response.code() == 204) {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();

                    Toast.makeText(CommunitiesActivity.this, "No Data", Toast.LENGTH_SHORT).show();
                } else if (response.code() == 403 || response.code() == 401) {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();

                    Gson gson = new Gson();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    AppUtils.doUserLoggedOut(CommunitiesActivity.this, response.code(), message == null ? "" : message.getMessage());

                } else {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                        if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            Snackbar.make(relativeRootCommunity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(relativeRootCommunity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }

                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                        // Covers a missing error body, a null message and malformed JSON by
                        // falling back to the generic failure toast.
                        AndroidUtils.showToast(CommunitiesActivity.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A transport failure only removes the placeholder; no message is shown to the
                // user.
                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
            }
        });
    }

    @Override
    public void onNotificationImageClick(int user_id, int position) {
        Intent intent = new Intent(this, UserProfileActivity.class);
        intent.putExtra("source",getResources().getString(R.string.source_details));
        intent.putExtra("userId", user_id);
        startActivity(intent);
    }

    @Override
    public void onNotificationContentClick(int postId, String postType, int position, String postPage) {

    }

    @Override
    public String onCompleteObject(String hostLink) {
        AndroidUtils.shareApp(CommunitiesActivity.this, "Vitalnest", "share", hostLink);
        return null;
    }

    @Override
    public void onError() {

    }

}
