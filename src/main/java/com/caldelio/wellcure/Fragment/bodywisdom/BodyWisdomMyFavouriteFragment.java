/*
 * Shows the user's favourite body wisdom posts as a paged list and handles what the user does with
 * each row. loadData fetches one page at a time through Retrofit, parses it with Gson and appends
 * it to myFavBodyWisdomAllDataList, which was handed to the adapter. A scroll listener requests
 * the next page when the last row is visible and the nextPage flag is set. Clicks that come back
 * from the adapter change the row at once and undo the change if the server call fails. mContext
 * must be set in onAttach before onCreateView runs. The list reloads from page 1 when the fragment
 * becomes visible or when the details screen returns RESULT_OK.
 */
package com.caldelio.wellcure.Fragment.bodywisdom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.activity.VideoPlayerActivity;
import com.caldelio.wellcure.activity.bodyWisdom.BodyWisdomPostDetailsActivity;
import com.caldelio.wellcure.adapter.bodywisdom.BodyWisdomAllFeedAdapter;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.requestModel.BodyWisdomHelpVoteDeleteRequest;
import com.caldelio.wellcure.model.requestModel.BodyWisdomPostHelpVoteRequest;
import com.caldelio.wellcure.model.requestModel.DeleteMyFavBodyWisdomRequest;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.MyFavBodyWisdomRequest;
import com.caldelio.wellcure.model.requestModel.PostMyFavBodyWisdomRequest;
import com.caldelio.wellcure.model.responseModel.BodyWisdom;
import com.caldelio.wellcure.model.responseModel.BodyWisdomHelpVoteDeleteResponse;
import com.caldelio.wellcure.model.responseModel.BodyWisdomHelpVoteResponse;
import com.caldelio.wellcure.model.responseModel.GetMyFavBodyWisdomDeleteResponse;
import com.caldelio.wellcure.model.responseModel.GetMyFavBodyWisdomPostResponse;
import com.caldelio.wellcure.model.responseModel.MyFavBodyWisdomResponse;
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

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives row clicks from the adapter through AllFeedAdaptersOnClickListener. Only the
 * single-argument favourite, help vote, container and video clicks, plus the share click, have
 * bodies; every other listener method is empty.
 */
public class BodyWisdomMyFavouriteFragment extends Fragment implements AllFeedAdaptersOnClickListener {

    /**
     * Holds the row index of the latest favourite, help vote or container click. The Retrofit
     * callbacks read this field, not the position passed in, when they update or revert a row
     * after the response arrives.
     */
    private int mPosition;
    private View view;
    private RecyclerView recyclerViewBodyWisdomMyFavourite;
    private BodyWisdomAllFeedAdapter bodyWisdomAllFeedAdapter;
    private ApiInterface apiInterface;
    private GetMyFavBodyWisdomPostResponse getMyFavBodyWisdomPost;
    private GetMyFavBodyWisdomDeleteResponse getMyFavBodyWisdomDelete;
    private PostMyFavBodyWisdomRequest postMyFavBodyWisdomRequest;
    private DeleteMyFavBodyWisdomRequest deleteMyFavBodyWisdomRequest;
    private String bodyWisdomIdrequest;
    /**
     * Supplies the rows the adapter shows. While a later page loads, a null entry at the end
     * stands for the loading row, and it is removed when the request ends.
     */
    private ArrayList<BodyWisdom> myFavBodyWisdomAllDataList;
    private MyFavBodyWisdomResponse myFavBodyWisdomResponse;
    private LinearLayoutManager linearLayoutManager;
    private String pageNb = "1";
    /**
     * Allows one scroll-triggered page load. It is set true only when a page response reports a
     * next page, or when a failed page request is rolled back.
     */
    private boolean nextPage = false;
    /**
     * Holds the page being shown or requested, starting at 1. loadData tests this field, not its
     * own parameter, to choose between the shimmer and the loading row.
     */
    private int pageNo = 1;
    /**
     * Set in onAttach. The cast means this fragment can only be attached to a HomePageActivity;
     * any other host causes a ClassCastException.
     */
    private HomePageActivity mContext;
    private Toolbar toolbar;
    /**
     * Read once from the host toolbar in onCreateView and passed to the details screen as the
     * "toolbarColor" extra.
     */
    private int toolbarColor;
    /**
     * Built once and reused for every container click. putExtra replaces the previous values, so
     * each launch carries only the latest id.
     */
    private Intent intent;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private GoogleSignInClient mGoogleSignInClient;
    private LinearLayout linearNoFavourite;
    private FrameLayout myFavLayout;
    /**
     * Request code for the details screen. onActivityResult reloads only when this code comes back
     * with RESULT_OK.
     */
    private static final int SHOW_DETAILS_INTENT_CODE = 101;
    private int bodyWisdomId;
    private BodyWisdomPostHelpVoteRequest bodyWisdomPostHelpVoteRequest;
    private BodyWisdomHelpVoteResponse bodyWisdomHelpVoteResponse;
    private BodyWisdomHelpVoteDeleteRequest bodyWisdomHelpVoteDeleteRequest;
    private BodyWisdomHelpVoteDeleteResponse bodyWisdomHelpVoteDeleteResponse;
    private BodyWisdom myFavUpdatedData;
    private ShimmerFrameLayout shimmerLayout;
    private String youTubeId,strEnvironment,youTubeLink;
    private int read_of_day_flag,hide_flag;


    /**
     * Inflates the layout, finds the host toolbar and sets up the list, adapter, preferences and
     * scroll paging. No data is fetched here; the first load starts from setUserVisibleHint.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_body_wisdom_my_favourite, container, false);
        recyclerViewBodyWisdomMyFavourite = (RecyclerView) view.findViewById(R.id.body_wisdom_my_favourite_recycler_view);
        toolbar = (Toolbar) getActivity().findViewById(R.id.home_page_toolbar_layout);
        intent = new Intent(getActivity(), BodyWisdomPostDetailsActivity.class);
        // Works only while the toolbar background is a ColorDrawable; any other drawable type
        // makes this cast throw ClassCastException.
        toolbarColor = ((ColorDrawable) toolbar.getBackground()).getColor();
        shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_text);
        myFavBodyWisdomAllDataList = new ArrayList<>();
        // Uses mContext, which onAttach has already set, because Android attaches a fragment
        // before creating its view.
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewBodyWisdomMyFavourite.setLayoutManager(linearLayoutManager);
        // Passes this fragment as the click listener, so row actions arrive in the onClick methods
        // below. The last argument is the localized favourites string.
        bodyWisdomAllFeedAdapter = new BodyWisdomAllFeedAdapter(myFavBodyWisdomAllDataList, mContext,this,mContext.getResources().getString(R.string.favourites));
        recyclerViewBodyWisdomMyFavourite.setHasFixedSize(true);
        recyclerViewBodyWisdomMyFavourite.setAdapter(bodyWisdomAllFeedAdapter);
        // No page has loaded yet, so scrolling cannot start a load until a response sets this
        // flag.
        nextPage = false;

        linearNoFavourite = (LinearLayout) view.findViewById(R.id.linear_no_fvrt);
        myFavLayout = (FrameLayout) view.findViewById(R.id.MyFavLayout);
        // Opens the private preferences file named "pref" and keeps an editor for it.
        sharedPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // Builds a Google sign-in client that uses the default sign-in options and requests the
        // user's email.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);
        recyclerViewBodyWisdomMyFavourite.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Fires when the last visible position equals the last list index. For example,
                // with 10 rows it fires when row 9 is visible. With an empty list both sides are
                // -1, so only the nextPage check below stops a load.
                if (linearLayoutManager.findLastVisibleItemPosition() == myFavBodyWisdomAllDataList.size() - 1) {
                    // onScrolled runs many times during one scroll. Checking this flag, and
                    // clearing it before the call, lets only one request start until a response or
                    // a failure sets it again.
                    if (nextPage) {
                        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                            // pageNo advances before the call. A network failure rolls it back so
                            // the same page is retried; an error response does not roll it back.
                            nextPage = false;
                            pageNo = pageNo + 1;
                            loadData(pageNo);
                        } else {
                            // nextPage is still true here, so the next scroll to the bottom tries
                            // the load again once the device is online.
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
                        }
                    }
                }
            }

        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        // Casts and stores the context before calling super, so mContext is ready for
        // onCreateView.
        mContext = (HomePageActivity) context;
        super.onAttach(context);
    }

    // method used to load and get data from the server
    public void loadData(int pageNo) {
        // Tests the field, which callers pass in as the argument, so both hold the same page. Page
        // 1 shows the shimmer. Later pages append a null loading row instead: with 10 rows, null
        // goes to index 10 and notifyItemInserted(10) is called.
        if (this.pageNo == 1) {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        } else if (this.pageNo != 1) {
            myFavBodyWisdomAllDataList.add(null);
            bodyWisdomAllFeedAdapter.notifyItemInserted(myFavBodyWisdomAllDataList.size() - 1);
        }
        // Creates a new Retrofit service from ApiClient for each request.
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        // Sends the device time zone id and the page number as a string, for example "2".
        MyFavBodyWisdomRequest myFavBodyWisdomRequest = new MyFavBodyWisdomRequest(AndroidUtils.getTimeZoneId(),String.valueOf(pageNo));
        apiInterface.getMyFavBodyWisdoms(myFavBodyWisdomRequest).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Hides the shimmer for every response, successful or not.
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                // Removes the null loading row added for later pages. With 11 entries, removal
                // leaves 10, and notifyItemRemoved(10) names the index the null row held.
                if (BodyWisdomMyFavouriteFragment.this.pageNo != 1) {
                    myFavBodyWisdomAllDataList.remove(myFavBodyWisdomAllDataList.size() - 1);
                    bodyWisdomAllFeedAdapter.notifyItemRemoved(myFavBodyWisdomAllDataList.size());
                }
                // Handles only 200, which carries a page, and 204, which means no favourites. Any
                // other 2xx code leaves the list unchanged.
                if (response.isSuccessful()) {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (response.body() != null) {
                            JSONObject jsonObject = null;
                            try {
                                // Turns the Gson JsonElement back into text and parses it as an
                                // org.json object before Gson maps it again below.
                                jsonObject = new JSONObject(response.body().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Gson gson = new Gson();
                            myFavBodyWisdomResponse = gson.fromJson(jsonObject.toString(), MyFavBodyWisdomResponse.class);
                            recyclerViewBodyWisdomMyFavourite.setVisibility(View.VISIBLE);
                            // Appends the new page after the rows already shown, so page 2 follows
                            // page 1 in order.
                            myFavBodyWisdomAllDataList.addAll(myFavBodyWisdomResponse.getMy_favourite_body_wisdoms());
                            bodyWisdomAllFeedAdapter.notifyDataSetChanged();
                            // Sets the flag only when the server reports another page. Otherwise
                            // it stays false, as the scroll listener or the reload left it, and
                            // paging stops.
                            if (myFavBodyWisdomResponse.isNext_page()) {
                                nextPage = true;
                            }
                        }
                    }else if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                            // A 204 response means the user has no favourites, so the empty-state
                            // layout and its container are shown.
                            linearNoFavourite.setVisibility(View.VISIBLE);
                            myFavLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Logs the user out on 401 or 403. A 401 always passes an empty message; a 403
                    // passes the server's message when AppUtils.errorMessage parses one.
                    if (response.code() == HttpURLConnection.HTTP_FORBIDDEN || response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        MyErrorMessage eMessage = AppUtils.errorMessage(response);
                        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED || eMessage == null)
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        else
                            AppUtils.doUserLoggedOut(mContext, response.code(),
                                    eMessage.getMessage());
                    } else {
                        // Other error codes read the error body into MyErrorMessage and show its
                        // text in a Snackbar. A null result, or a body Gson cannot parse, shows
                        // the generic failure toast.
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (message == null) {
                                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                            } else if (response.code() == HttpURLConnection.HTTP_CONFLICT || response.code() == HttpURLConnection.HTTP_UNAUTHORIZED
                                    || response.code() == HttpURLConnection.HTTP_BAD_REQUEST || response.code() == HttpURLConnection.HTTP_NOT_FOUND
                                    || response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                                Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException exception) {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Runs on network or conversion failure: shows the failure toast and hides the
                // shimmer.
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                // On page 1 there is no loading row to remove and nextPage stays false, so only
                // another visibility change or a return from the details screen reloads.
                if (BodyWisdomMyFavouriteFragment.this.pageNo != 1) {
                    myFavBodyWisdomAllDataList.remove(myFavBodyWisdomAllDataList.size() - 1);
                    bodyWisdomAllFeedAdapter.notifyItemRemoved(myFavBodyWisdomAllDataList.size());
                    BodyWisdomMyFavouriteFragment.this.pageNo = BodyWisdomMyFavouriteFragment.this.pageNo - 1;
                    nextPage = true;
                }
            }
        });
    }

    // reloads the first page whenever the fragment becomes visible in the view pager
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs when the pager shows or hides this page. The view check skips the reload when the
        // hint arrives before onCreateView, because the views used below would not exist yet.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && view != null) {
            // Resets paging to the first page and hides any empty-state view left from an earlier
            // 204 before the reload.
            pageNo = 1;
            nextPage = false;
            linearNoFavourite.setVisibility(View.GONE);
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                // The list is cleared and the adapter is told right away, before the reload.
                myFavBodyWisdomAllDataList.clear();
                bodyWisdomAllFeedAdapter.notifyDataSetChanged();
                loadData(pageNo);
            } else {
                // When offline the old rows stay in the list; only the shimmer is stopped and a
                // toast is shown.
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
            }
        }
    }

    // click of favourite icon to mark or unmark as favourite
    @Override
    public void onClickFavIcon(int position) {
        // Checks connectivity before touching any row, so nothing changes offline and an error
        // snackbar is shown instead. A row with is_favourite other than 1 is added as a favourite;
        // a row with 1 is removed.
        this.mPosition = position;
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            bodyWisdomIdrequest = String.valueOf(myFavBodyWisdomAllDataList.get(mPosition).getBody_wisdom_id());
            if (myFavBodyWisdomAllDataList.get(mPosition).getIs_favourite() != 1) {
                // Adding a favourite requires a valid plan from AppUtils.checkValidPlan; without
                // one the plan popup is shown and the row is not changed.
                if(new AppUtils().checkValidPlan(mContext)) {
                    // Marks the row before the request is sent, so the icon updates at once. A
                    // failed request sets it back to 0.
                    myFavBodyWisdomAllDataList.get(mPosition).setIs_favourite(1);
                    bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                    apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                    postMyFavBodyWisdomRequest = new PostMyFavBodyWisdomRequest(bodyWisdomIdrequest);
                    apiInterface.postMyFavBodyWisdom(postMyFavBodyWisdomRequest).enqueue(new Callback<JsonElement>() {
                        @Override
                        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                            if (response.isSuccessful()) {
                                if (response.code() == HttpURLConnection.HTTP_OK) {
                                    if (response.body() != null) {
                                        JSONObject jsonObject = null;
                                        try {
                                            jsonObject = new JSONObject(response.body().toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        Gson gson = new Gson();
                                        // On success the parsed response is only stored; the row
                                        // already shows the new state.
                                        getMyFavBodyWisdomPost = gson.fromJson(jsonObject.toString(), GetMyFavBodyWisdomPostResponse.class);
                                    }
                                }
                            } else {
                                // On 401 or 403 the user is logged out and the row is not
                                // reverted.
                                if (response.code() == HttpURLConnection.HTTP_FORBIDDEN || response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                    MyErrorMessage eMessage = AppUtils.errorMessage(response);
                                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED || eMessage == null)
                                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                    else
                                        AppUtils.doUserLoggedOut(mContext, response.code(),
                                                eMessage.getMessage());
                                } else {
                                    // Any other error code sets the row back to not-favourite,
                                    // then shows the server message. NullPointerException is also
                                    // caught, covering a missing error body or a null parsed
                                    // message.
                                    myFavBodyWisdomAllDataList.get(mPosition).setIs_favourite(0);
                                    bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                                    Gson gson = new Gson();
                                    try {
                                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                        if (response.code() == HttpURLConnection.HTTP_ACCEPTED || response.code() == HttpURLConnection.HTTP_CONFLICT || response.code() == HttpURLConnection.HTTP_UNAUTHORIZED
                                                || response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                        } else {
                                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                        }
                                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonElement> call, Throwable t) {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                            // On network failure the row is set back to not-favourite and redrawn.
                            myFavBodyWisdomAllDataList.get(mPosition).setIs_favourite(0);
                            bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                        }
                    });
                }else{
                    CustomApplication.showPlanPopup();
                }
                } else {
                // method to call to delete favourite posts
                myFavBodyWisdomAllDataList.get(mPosition).setIs_favourite(0);
                bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                deleteMyFavBodyWisdomRequest = new DeleteMyFavBodyWisdomRequest(bodyWisdomIdrequest);
                apiInterface.deleteMyFavBodyWisdom(deleteMyFavBodyWisdomRequest).enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                if (response.body() != null) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(response.body().toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Gson gson = new Gson();
                                    getMyFavBodyWisdomDelete = gson.fromJson(jsonObject.toString(), GetMyFavBodyWisdomDeleteResponse.class);
                                }
                            }
                        } else {
                            if (response.code() == HttpURLConnection.HTTP_FORBIDDEN || response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                MyErrorMessage eMessage = AppUtils.errorMessage(response);
                                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED || eMessage == null)
                                    AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                else
                                    AppUtils.doUserLoggedOut(mContext, response.code(),
                                            eMessage.getMessage());
                            } else {
                                // Any error other than 401 or 403 sets the row back to favourite
                                // and shows the server message.
                                myFavBodyWisdomAllDataList.get(mPosition).setIs_favourite(1);
                                bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                                Gson gson = new Gson();
                                try {
                                    MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                                    if (response.code() == HttpURLConnection.HTTP_ACCEPTED || response.code() == HttpURLConnection.HTTP_CONFLICT || response.code() == HttpURLConnection.HTTP_UNAUTHORIZED
                                            || response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                                        Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    } else {
                                        Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        // On network failure the row is marked favourite again.
                        myFavBodyWisdomAllDataList.get(mPosition).setIs_favourite(1);
                        bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                    }
                });

            }
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    // method to be called for help vote click
    @Override
    public void onClickHelpVote(int position) {
        // Updates the help vote on the clicked row first, then calls the post or delete vote
        // endpoint. When the call fails, the count and flag change back. Connectivity is checked
        // before anything changes.
        this.mPosition = position;
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            bodyWisdomIdrequest = String.valueOf(myFavBodyWisdomAllDataList.get(mPosition).getBody_wisdom_id());
            if (myFavBodyWisdomAllDataList.get(mPosition).getIs_help_vote() != 1) {
                // Adds the user's vote to the shown count: 3 becomes 4, and a count of 0 or less
                // becomes 1.
                if (myFavBodyWisdomAllDataList.get(mPosition).getTotal_help_votes() > 0) {
                    myFavBodyWisdomAllDataList.get(mPosition).setTotal_help_votes(myFavBodyWisdomAllDataList.get(mPosition).getTotal_help_votes() + 1);
                } else {
                    myFavBodyWisdomAllDataList.get(mPosition).setTotal_help_votes(1);
                }
                myFavBodyWisdomAllDataList.get(mPosition).setIs_help_vote(1);
                bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                bodyWisdomPostHelpVoteRequest = new BodyWisdomPostHelpVoteRequest(bodyWisdomIdrequest);
                apiInterface.postHelpVoteBodyWisdom(bodyWisdomPostHelpVoteRequest).enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                if (response.body() != null) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(response.body().toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Gson gson = new Gson();
                                    bodyWisdomHelpVoteResponse = gson.fromJson(jsonObject.toString(), BodyWisdomHelpVoteResponse.class);
                                }
                            }
                        } else {
                            if (response.code() == HttpURLConnection.HTTP_FORBIDDEN || response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                MyErrorMessage eMessage = AppUtils.errorMessage(response);
                                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED || eMessage == null)
                                    AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                else
                                    AppUtils.doUserLoggedOut(mContext, response.code(),
                                            eMessage.getMessage());
                            } else {
                                // Undoes the added vote when the server returns an error other
                                // than 401 or 403: 4 goes back to 3. A count of 0 or less is set
                                // to 1.
                                if (myFavBodyWisdomAllDataList.get(BodyWisdomMyFavouriteFragment.this.mPosition).getTotal_help_votes() > 0) {
                                    myFavBodyWisdomAllDataList.get(mPosition).setTotal_help_votes(myFavBodyWisdomAllDataList.get(mPosition).getTotal_help_votes() - 1);
                                } else {
                                    myFavBodyWisdomAllDataList.get(mPosition).setTotal_help_votes(1);
                                }
                                myFavBodyWisdomAllDataList.get(mPosition).setIs_help_vote(0);
                                bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                                Gson gson = new Gson();
                                try {
                                    MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                    if (response.code() == HttpURLConnection.HTTP_ACCEPTED || response.code() == HttpURLConnection.HTTP_CONFLICT || response.code() == HttpURLConnection.HTTP_UNAUTHORIZED
                                            || response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                                        Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    } else {
                                        Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        // Undoes the added vote after a network failure, using the same rule as
                        // the error-response branch above.
                        if (myFavBodyWisdomAllDataList.get(mPosition).getTotal_help_votes() > 0) {
                            myFavBodyWisdomAllDataList.get(mPosition).setTotal_help_votes(myFavBodyWisdomAllDataList.get(mPosition).getTotal_help_votes() - 1);
                        } else {
                            myFavBodyWisdomAllDataList.get(mPosition).setTotal_help_votes(1);
                        }
                        myFavBodyWisdomAllDataList.get(mPosition).setIs_help_vote(0);
                        bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                    }
                });
            } else {
                // Takes the user's vote off the shown count: 1 becomes 0, and a count that is
                // already 0 stays 0.
                if (myFavBodyWisdomAllDataList.get(mPosition).getTotal_help_votes() > 0) {
                    myFavBodyWisdomAllDataList.get(mPosition).setTotal_help_votes(myFavBodyWisdomAllDataList.get(mPosition).getTotal_help_votes() - 1);
                } else {
                    myFavBodyWisdomAllDataList.get(mPosition).setTotal_help_votes(0);
                }
                myFavBodyWisdomAllDataList.get(mPosition).setIs_help_vote(0);
                bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                bodyWisdomHelpVoteDeleteRequest = new BodyWisdomHelpVoteDeleteRequest(bodyWisdomIdrequest);
                apiInterface.deleteHelpVoteBodyWisdom(bodyWisdomHelpVoteDeleteRequest).enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                if (response.body() != null) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(response.body().toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Gson gson = new Gson();
                                    bodyWisdomHelpVoteDeleteResponse = gson.fromJson(jsonObject.toString(), BodyWisdomHelpVoteDeleteResponse.class);
                                }
                            }
                        } else {
                            if (response.code() == HttpURLConnection.HTTP_FORBIDDEN || response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                MyErrorMessage eMessage = AppUtils.errorMessage(response);
                                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED || eMessage == null)
                                    AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                else
                                    AppUtils.doUserLoggedOut(mContext, response.code(),
                                            eMessage.getMessage());
                            } else {
                                // Restores the removed vote after an error other than 401 or 403:
                                // 0 becomes 1, and 2 becomes 3.
                                if (myFavBodyWisdomAllDataList.get(BodyWisdomMyFavouriteFragment.this.mPosition).getTotal_help_votes() > 0) {
                                    myFavBodyWisdomAllDataList.get(mPosition).setTotal_help_votes(myFavBodyWisdomAllDataList.get(mPosition).getTotal_help_votes() + 1);
                                } else {
                                    myFavBodyWisdomAllDataList.get(mPosition).setTotal_help_votes(1);
                                }
                                myFavBodyWisdomAllDataList.get(mPosition).setIs_help_vote(1);
                                bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);

                                Gson gson = new Gson();
                                try {
                                    MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                    if (response.code() == HttpURLConnection.HTTP_ACCEPTED || response.code() == HttpURLConnection.HTTP_CONFLICT || response.code() == HttpURLConnection.HTTP_UNAUTHORIZED
                                            || response.code() == HttpURLConnection.HTTP_BAD_REQUEST || response.code() == HttpURLConnection.HTTP_NOT_FOUND || response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                                        Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    } else {
                                        Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        // Restores the removed vote after a network failure, using the same rule
                        // as the error-response branch above.
                        if (myFavBodyWisdomAllDataList.get(mPosition).getTotal_help_votes() > 0) {
                            myFavBodyWisdomAllDataList.get(mPosition).setTotal_help_votes(myFavBodyWisdomAllDataList.get(mPosition).getTotal_help_votes() + 1);
                        } else {
                            myFavBodyWisdomAllDataList.get(mPosition).setTotal_help_votes(1);
                        }
                        myFavBodyWisdomAllDataList.get(mPosition).setIs_help_vote(1);
                        bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                    }
                });
            }
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }


    /**
     * Left empty, so tag lookups do nothing on this screen.
     */
    @Override
    public void getPostByTag(String tag, String tagName) {

    }

    // method to be called for view container click
    @Override
    public void onClickViewContainer(int position) {
        // Opens the details screen for the clicked post with the toolbar colour and post id. It
        // uses a request code so that onActivityResult can reload the list when the screen
        // finishes with RESULT_OK.
        this.mPosition = position;
        bodyWisdomId = myFavBodyWisdomAllDataList.get(position).getBody_wisdom_id();
        intent.putExtra("toolbarColor", toolbarColor);
        intent.putExtra("body_wisdom_id", bodyWisdomId);
        startActivityForResult(intent, SHOW_DETAILS_INTENT_CODE);
    }

    @Override
    public void onClickViewContainer(int position, String feedType) {

    }


    /**
     * Reads the row's YouTube link, extracts the video id and starts the video player with it. If
     * no id is found, the player receives the string "error".
     */
    @Override
    public void onClickVideoPlayIcon(int position) {
        Intent inte = new Intent(mContext, VideoPlayerActivity.class);
        youTubeLink = myFavBodyWisdomAllDataList.get(position).getYoutube_link();
        youTubeId = extractYTId(youTubeLink);
        inte.putExtra("youTubeId",youTubeId);
        startActivity(inte);

    }
    /**
     * Returns the text that follows youtu.be/, watch?v=, /videos/ or embed/, up to the first #, &
     * or ?. If nothing matches it returns "error". For example, .../watch?v=abc123&t=5 gives
     * abc123. A null link makes Pattern.matcher throw NullPointerException.
     */
    public static String extractYTId(String ytUrl) {
        String vId = "error";
        Pattern pattern = Pattern.compile
                ("(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
        Matcher matcher = pattern.matcher(ytUrl);
        try {
            if (matcher.find())
                vId = matcher.group();
        } catch (IllegalStateException ex) {
        }
        return vId;
    }

    /**
     * Reads the share URL before the connectivity check, then passes it with the post id as a
     * string and the label "Body Wisdom" to AppUtils.sharePostUrl. When offline an error snackbar
     * is shown instead.
     */
    @Override
    public void onClickShareIcon(int position) {
        String social_share_url = myFavBodyWisdomAllDataList.get(position).getSocial_share_url();
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            AppUtils.sharePostUrl(mContext, social_share_url,String.valueOf(myFavBodyWisdomAllDataList.get(position).getBody_wisdom_id()), "Body Wisdom");
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    // reloads the list after returning from the post details screen
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from page 1 only for the details request code with RESULT_OK. Any other result
        // keeps the current rows.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == (SHOW_DETAILS_INTENT_CODE) && resultCode == Activity.RESULT_OK) {
            pageNo = 1;
            // Clears the rows and hides the list. loadData shows the list again only after a 200
            // response, so when offline the list stays hidden.
            myFavBodyWisdomAllDataList.clear();
            recyclerViewBodyWisdomMyFavourite.setVisibility(View.GONE);
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                loadData(pageNo);
            } else {
                AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
            }
        }
    }

    /**
     * Empty, like the edit, delete, flag, hide and report handlers below; these adapter actions do
     * nothing on this screen.
     */
    @Override
    public void onClickEdit(int position) {


    }

    @Override
    public void onClickDownArrow(int position) {

    }

    @Override
    public void onClickDownArrow(int position, String feedType) {

    }

    @Override
    public void onClickDelete(int position) {

    }


    @Override
    public void onClickDownArrowIcon(int position) {

    }


    @Override
    public void onClickFlagIcon(int position) {

    }

    @Override
    public void onClickFlag(int position) {

    }

    @Override
    public void onClickHideIcon(int position) {


    }

    /**
     * The feedType overloads of the video, favourite and help vote clicks are empty. This screen
     * handles those clicks only through the single-argument versions above.
     */
    @Override
    public void onClickVideoPlayIcon(int position, String feedType) {

    }

    @Override
    public void onClickFavIcon(int position, String feedType) {

    }

    @Override
    public void onClickHelpVote(int position, String feedType) {

    }

    /**
     * Empty, so report reasons sent by the adapter are ignored here.
     */
    @Override
    public void onClickReportIcon(String reasonId, String source) {

    }


}
