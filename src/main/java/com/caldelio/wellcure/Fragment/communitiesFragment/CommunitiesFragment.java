/*
 * Shows the signed-in user's referral code and a list of top contributors fetched from the server.
 * The saved login response is read from the "pref" shared preferences and parsed with Gson to get
 * the referral code and user details. loadData enqueues a Retrofit call whose callback fills the
 * list bound to TopContributorAdapter, while a shimmer placeholder shows until a response or
 * failure arrives. Tapping the invite row builds a deep link through AppUtils, which hands it back
 * through onCompleteObject to be shared. onAttach must run first and the host must be
 * NewCommunitiesActivity.
 */
package com.caldelio.wellcure.Fragment.communitiesFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.UserProfileActivity;
import com.caldelio.wellcure.activity.WebViewActivity;
import com.caldelio.wellcure.activity.communities.NewCommunitiesActivity;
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

public class CommunitiesFragment extends Fragment implements NotificationClickListener, OnCompleteObject {

    View view;
    private Context mContext;
    private SharedPreferences sharedPref;
    private String strEnvironment;
    private SharedPreferences.Editor editor;
    private GoogleSignInClient mGoogleSignInClient;
    TextView txtUserCode;
    RecyclerView recyclerView;
    String userReferralCode;
    GetLogInResponse getLogInResponse;
    LinearLayoutManager linearLayoutManager;
    TopContributorModel topContributorModel;
    ShimmerFrameLayout shimmerFrameLayout;
    TopContributorAdapter topContributorAdapter;
    String loginResponse;
    ArrayList<ContributorUserDetialsModel> contributorList;
    ApiInterface apiInterface;
    private RelativeLayout relativeUserInvites;
    private ImageView imgContributorPlan;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_communities, container, false);
        txtUserCode = view.findViewById(R.id.txtUserCode);
        imgContributorPlan = view.findViewById(R.id.imgContributorPlan);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_communities);
        relativeUserInvites = view.findViewById(R.id.relativeUserInvites);

        // mContext is only set in onAttach, so this line depends on the fragment already being
        // attached.
        sharedPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);

        // The stored JSON is assumed to be present, because getLogInResponse is dereferenced right
        // away on the next lines with no null check.
        loginResponse = sharedPref.getString("loginResponseDataModel", "");
        getLogInResponse = new
                Gson().fromJson(loginResponse, GetLogInResponse.class);

        userReferralCode = getLogInResponse.getReferrer_id();
        // Builds styled text: the word "code" and the referral code in bold with a fixed colour,
        // then a line break and the R.string.user_code text.
        txtUserCode.setText(Html.fromHtml("Use <b><font color=#202223>code " + userReferralCode + "</font></b> to invite friends and earn<br>"+getResources().getString(R.string.user_code)));

        // The shimmer runs until loadData's callback hides it, on success, any error status or
        // failure.
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        recyclerView = view.findViewById(R.id.recyclerViewContributor);
        contributorList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(mContext);
        // The adapter keeps this same list object, and the callback adds into it and then
        // notifies, so the field must not be reassigned to a new list.
        topContributorAdapter = new TopContributorAdapter(mContext, contributorList, this,"contributor");
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(topContributorAdapter);

        // Offline, the shimmer keeps running and only a toast is shown; nothing in this class
        // calls loadData again later.
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            contributorList.clear();
            loadData();
        } else {
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
            AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
        }

        relativeUserInvites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fragment is passed as the OnCompleteObject callback, so the generated link
                // arrives in onCompleteObject below.
                AppUtils.createDeepLink(mContext, getLogInResponse.user_id,getLogInResponse.getUser_name(),
                        getLogInResponse.getEmail_id(), userReferralCode, CommunitiesFragment.this);
            }
        });

        imgContributorPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens WebViewActivity with one extra, keyed by the toolbar_text string and
                // holding the point_system string.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra(getResources().getString(R.string.toolbar_text), getResources().getString(R.string.point_system));
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Builds the ApiInterface and enqueues getTopContributor asynchronously, so this returns at
     * once. Retrofit on Android runs the callback on the main thread, which lets it touch views
     * directly. The status code picks the branch: 200 fills the list, 204 toasts "No Data", 401
     * and 403 log the user out, and any other code shows the server's message.
     */
    public void loadData() {
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getTopContributor();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.code() == 200) {

                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();

                    if (response.body() != null) {

                        JSONObject jsonRootObject = null;

                        try {
                            // The Gson JsonElement is turned into text, then into an org.json
                            // object, and then back into text for Gson to map onto
                            // TopContributorModel.
                            jsonRootObject = new JSONObject(response.body().toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Gson gson = new Gson();
                       topContributorModel = gson.fromJson(jsonRootObject.toString(), TopContributorModel.class);
                       // Appends without clearing; the only clear is the one in onCreateView
                       // before the first call.
                       contributorList.addAll(topContributorModel.getTop_contributors());
                       topContributorAdapter.notifyDataSetChanged();


                    }

                } else if (response.code() == 204) {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();

                    Toast.makeText(mContext, "No Data", Toast.LENGTH_SHORT).show();
                } else if (response.code() == 403 || response.code() == 401) {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();

                    Gson gson = new Gson();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    // For a 403 with a parsed message, that message is passed on. For a 401, or a
                    // 403 with no message, an empty string is passed.
                    if (response.code() != 401 && message != null) {

                        AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());

                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");

                    }

                } else {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();

                    Gson gson = new Gson();
                    try {
                        // A null error body, or a null parsed message, ends in the
                        // NullPointerException catch. Malformed JSON ends in the
                        // JsonSyntaxException catch. Both catches show the same failure toast.
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }else {
                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | NullPointerException ex) {
                        AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                    } catch (JsonSyntaxException exception) {
                        AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A transport failure only stops the placeholder; the list stays empty and no
                // message is shown.
                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // The cast means this fragment can only be attached to NewCommunitiesActivity; any other
        // host throws ClassCastException.
        mContext = (NewCommunitiesActivity) context;
        super.onAttach(context);
    }



    @Override
    public void onNotificationImageClick(int userId, int pos) {
        // Opens the tapped contributor's profile, passing their id along with a source extra.
        Intent intent = new Intent(mContext, UserProfileActivity.class);
        intent.putExtra("source", getResources().getString(R.string.source_details));
        intent.putExtra("userId",userId);
        startActivity(intent);
    }

    @Override
    public void onNotificationContentClick(int postId, String postType, int position, String postPage) {

    }

    @Override
    public String onCompleteObject(String deppLink) {
        // Opens the share flow with the invite text and the deep link built from the invite click;
        // the returned null is not used in this class.
        AndroidUtils.shareApp(mContext, "Inviting you to join Wellcure",
                mContext.getResources().getString(R.string.app_share_title_message), deppLink);
        return null;
    }

    @Override
    public void onError() {

    }
}
