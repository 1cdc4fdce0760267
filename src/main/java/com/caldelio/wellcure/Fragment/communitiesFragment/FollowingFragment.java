/*
 * Shows the users the signed-in user follows, loaded page by page as the list is scrolled. As in
 * the communities screen, the saved login response gives the referral code and the invite deep
 * link. The first page shows a shimmer placeholder. Later pages append a null row that the
 * callback removes once the response arrives. Three pieces of state coordinate paging: the pageNo
 * field, the nextPage flag and the shared list. The scroll listener reads them, and loadData's
 * callback updates them. onAttach must run first and the host must be NewCommunitiesActivity.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.UserProfileActivity;
import com.caldelio.wellcure.activity.communities.NewCommunitiesActivity;
import com.caldelio.wellcure.adapter.contributorDetails.TopContributorAdapter;
import com.caldelio.wellcure.listener.notification.NotificationClickListener;
import com.caldelio.wellcure.listener.shareAppListener.OnCompleteObject;
import com.caldelio.wellcure.model.contributor.ContributorUserDetialsModel;
import com.caldelio.wellcure.model.following.FollowingModel;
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

public class FollowingFragment extends Fragment implements NotificationClickListener, OnCompleteObject {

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
    FollowingModel followingModel;
    ShimmerFrameLayout shimmerFrameLayout;
    TopContributorAdapter followingAdapter;
    String loginResponse;
    ArrayList<ContributorUserDetialsModel> followingUserDetailsList;
    ApiInterface apiInterface;
    private RelativeLayout relativeUserInvites;
    /**
     * Holds the last page requested. onCreateView sets it to 1, the scroll listener increments it,
     * and onFailure rolls it back by one.
     */
    int pageNo;
    /**
     * Gates paging. It starts false and is only set true by a 200 response reporting a next page,
     * or by a failed later page.
     */
    boolean nextPage;
    /**
     * Empty-state view, shown only when page 1 returns 204.
     */
    LinearLayout linearNoFollowers;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_following, container, false);
        txtUserCode = view.findViewById(R.id.txtUserCode);

        shimmerFrameLayout = view.findViewById(R.id.shimmer_communities);
        relativeUserInvites = view.findViewById(R.id.relativeUserInvites);
        linearNoFollowers = view.findViewById(R.id.linear_no_followers);
        // Reset here so a recreated view starts paging from the first page again.
        pageNo = 1;
        sharedPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);

        loginResponse = sharedPref.getString("loginResponseDataModel", "");
        getLogInResponse = new
                Gson().fromJson(loginResponse, GetLogInResponse.class);

        userReferralCode = getLogInResponse.getReferrer_id();
        txtUserCode.setText(Html.fromHtml("Use <b><font color=#202223>code " + userReferralCode + "</font></b> to invite friends and earn<br>"+getResources().getString(R.string.user_code)));

        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        recyclerView = view.findViewById(R.id.recyclerViewContributor);
        followingUserDetailsList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(mContext);
        followingAdapter = new TopContributorAdapter(mContext, followingUserDetailsList, this,"following");
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(followingAdapter);

        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            followingUserDetailsList.clear();
            loadData(pageNo);
        } else {
            // Offline, no page is requested and nextPage stays false, so scrolling cannot start
            // loading later either.
            shimmerFrameLayout.setVisibility(View.GONE);
            shimmerFrameLayout.stopShimmer();
            AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
        }

        relativeUserInvites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.createDeepLink(mContext, getLogInResponse.user_id,getLogInResponse.getUser_name(),
                        getLogInResponse.getEmail_id(), userReferralCode, FollowingFragment.this);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last visible position is the final index. For example, with 10
                // rows, position 9 triggers it. While a null loading row sits at the end, nextPage
                // is already false, so a second request is not made.
                if (linearLayoutManager.findLastVisibleItemPosition() == followingUserDetailsList.size() - 1) {
                    if (nextPage) {
                        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                            // nextPage is cleared before the request so that further scroll events
                            // during the call do not enqueue the same page again.
                            nextPage = false;
                            pageNo++;
                            loadData(pageNo);
                        } else {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));

                        }
                    }
                }

            }
        });

        return view;
    }

    /**
     * The parameter shadows the pageNo field, so inside the callback pageNo is the page this call
     * asked for, even if the field changes meanwhile.
     */
    public void loadData(int pageNo) {
        if (pageNo == 1) {
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
        } else {
            // Adds a null placeholder row at the end while a later page loads; both the response
            // and failure paths remove it.
            followingUserDetailsList.add(null);
            followingAdapter.notifyItemInserted(followingUserDetailsList.size() - 1);
        }

        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getMyFollowing(String.valueOf(pageNo));
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
                // Removes the placeholder before handling any status. Example: 10 rows plus the
                // null row gives size 11; removing index 10 leaves size 10, and 10 is the index
                // passed to notifyItemRemoved.
                if (pageNo != 1) {
                    followingUserDetailsList.remove(followingUserDetailsList.size() - 1);
                    followingAdapter.notifyItemRemoved(followingUserDetailsList.size());
                } else if (pageNo == 1) {
                    // Page 1 clears the list, so a fresh first load does not keep rows from
                    // before.
                    followingUserDetailsList.clear();
                }
                if (response.code() == 200) {
                    linearNoFollowers.setVisibility(View.GONE);

                    if (response.body() != null) {

                        JSONObject jsonRootObject = null;

                        try {
                            jsonRootObject = new JSONObject(response.body().toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Gson gson = new Gson();
                        followingModel = gson.fromJson(jsonRootObject.toString(), FollowingModel.class);
                        followingUserDetailsList.addAll(followingModel.getMy_followings());
                        followingAdapter.notifyDataSetChanged();
                        // The server's next_page flag decides whether scrolling to the end will
                        // ask for pageNo + 1.
                        nextPage = followingModel.isNext_page();

                    }

                } else if (response.code() == 204) {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();

                    // A 204 on a later page changes nothing visible, and nextPage stays false, so
                    // paging stops.
                    if (pageNo == 1) {
                        linearNoFollowers.setVisibility(View.VISIBLE);
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                    linearNoFollowers.setVisibility(View.GONE);

                    Gson gson = new Gson();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    // A 403 with a parsed message passes it on; a 401, or a 403 with no message,
                    // passes an empty string.
                    if (response.code() != 401 && message != null) {

                        AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());

                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");

                    }

                } else {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                    linearNoFollowers.setVisibility(View.GONE);

                    Gson gson = new Gson();
                    try {
                        // A null error body or null parsed message ends in the
                        // NullPointerException catch, and malformed JSON in the
                        // JsonSyntaxException catch; both show the failure toast.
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

            // After a failed later page, the footer is removed and nextPage is set again, so scrolling can retry it.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
                linearNoFollowers.setVisibility(View.GONE);
                // Example: if page 3 fails, the field goes back to 2, so the next scroll to the
                // end asks for 3 again. A page-1 failure changes neither value, so nextPage stays
                // false.
                if (pageNo != 1) {
                    followingUserDetailsList.remove(followingUserDetailsList.size() - 1);
                    followingAdapter.notifyItemRemoved(followingUserDetailsList.size());
                    FollowingFragment.this.pageNo = pageNo - 1;
                    nextPage = true;
                }

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // Throws ClassCastException unless the host is NewCommunitiesActivity; mContext must be
        // set here before onCreateView uses it.
        mContext = (NewCommunitiesActivity) context;
        super.onAttach(context);
    }



    @Override
    public void onNotificationImageClick(int userId, int pos) {
        // Opens the profile of the tapped user, passing their id along with a source extra.
        Intent intent = new Intent(mContext, UserProfileActivity.class);
        intent.putExtra("source", getResources().getString(R.string.source_details));
        intent.putExtra("userId",userId);
        startActivity(intent);
    }

    @Override
    public void onNotificationContentClick(int postId, String postType, int position, String postPage) {

    }

    @Override
    public String onCompleteObject(String link) {
        // Shares the invite text together with the deep link produced after the invite row was
        // tapped; the returned null is not used in this class.
        AndroidUtils.shareApp(mContext, "Inviting you to join Wellcure",
                mContext.getResources().getString(R.string.app_share_title_message), link);
        return null;
    }

    @Override
    public void onError() {

    }
}
