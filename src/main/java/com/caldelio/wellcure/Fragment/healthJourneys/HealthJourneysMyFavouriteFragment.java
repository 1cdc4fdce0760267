/*
 * Shows the user's favourite health journey posts as a paged list inside HomePageActivity, and
 * lets the user share, play, open, favourite or help-vote each row. Pages come from the server
 * through Retrofit and are appended to one ArrayList that HealthJourneysFeedAdapter also holds, so
 * each change to that list is followed by an adapter notify call. A scroll listener asks for the
 * next page when the last row is shown and the previous response set nextPage. A reload from page
 * 1 happens on view creation, on becoming visible, and when the detail screen returns RESULT_OK.
 * Favourite and help-vote taps change the row at once and undo the change if the request fails.
 */
package com.caldelio.wellcure.Fragment.healthJourneys;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.activity.VideoPlayerActivity;
import com.caldelio.wellcure.activity.healthJourneys.HealthJourneysPostDetailsActivity;
import com.caldelio.wellcure.adapter.healthJourneys.HealthJourneysFeedAdapter;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.healthJourneysRequest.AllHealthJourneysRequest;
import com.caldelio.wellcure.model.responseModel.BodyWisdomHelpVoteDeleteResponse;
import com.caldelio.wellcure.model.responseModel.BodyWisdomHelpVoteResponse;
import com.caldelio.wellcure.model.responseModel.GetMyFavBodyWisdomDeleteResponse;
import com.caldelio.wellcure.model.responseModel.GetMyFavBodyWisdomPostResponse;
import com.caldelio.wellcure.model.responseModel.healthJourneys.FavouriteHealthJourneysResponse;
import com.caldelio.wellcure.model.responseModel.healthJourneys.HealthJourneysResponseModel;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives row taps from the adapter through AllFeedAdaptersOnClickListener; onAttach must run
 * first, because nearly every method reads mContext.
 */
public class HealthJourneysMyFavouriteFragment extends Fragment implements View.OnClickListener, AllFeedAdaptersOnClickListener{
    /**
     * Root view inflated in onCreateView. setUserVisibleHint checks it for null to tell whether
     * the child views exist yet, and every snackbar here is anchored on it.
     */
    public View view;

    /**
     * Host activity, cast in onAttach; it is the Context for network checks, Retrofit clients,
     * resources, toasts and preferences.
     */
    private HomePageActivity mContext;
    private ShimmerFrameLayout shimmerLayout;
    private TextView showMessageTextView;
    private ApiInterface apiInterface;
    private Intent intent1;
    private LinearLayoutManager linearLayoutManager;
    /**
     * True only while the last response reported another page and no request for that page has
     * started. The scroll listener clears it before loading, so repeated scroll events send a
     * single request.
     */
    private boolean nextPage = false;
    private RecyclerView recyclerViewHealthJourneys;
    /**
     * Page most recently requested, starting at 1. loadData and its callbacks read this field, not
     * their argument, to decide whether a loading row is added and later removed.
     */
    private int pageNo = 1;
    /**
     * Rows drawn by the adapter, which receives this same list instance; during a later-page load
     * its last element is the null loading row.
     */
    private ArrayList<HealthJourneysResponseModel> healthJourneysFavouriteArrayList;
    private String pageNb ="1";
    private HealthJourneysFeedAdapter healthJourneysFeedAdapter;
    private AllHealthJourneysRequest allHealthJourneysRequest;
    /**
     * Set true when the fragment becomes visible after its view exists; while it is true,
     * onCreateView skips its own first-page load.
     */
    boolean isView;
    private FavouriteHealthJourneysResponse favouriteHealthJourneysResponse;
    private GetMyFavBodyWisdomPostResponse getMyFavBodyWisdomPost;
    private GetMyFavBodyWisdomDeleteResponse getMyFavBodyWisdomDelete;
    private BodyWisdomHelpVoteResponse bodyWisdomHelpVoteResponse;
    private BodyWisdomHelpVoteDeleteResponse bodyWisdomHelpVoteDeleteResponse;
    private GoogleSignInClient mGoogleSignInClient;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;

    private String strEnvironment;
    private int hide_flag;
    private String youTubeId, youTubeLink;

    private int read_of_day_flag;
    private Toolbar toolbar;
    /**
     * Toolbar background color, forwarded to the detail screen as the "toolbarColor" extra.
     */
    private int toolbarColor;
    private FrameLayout myFavLayout;
    private LinearLayout linearNoFavourite;
    /**
     * Row index of the latest favourite, help-vote or open tap. Network callbacks read this field
     * when they run, so they act on whichever row was tapped most recently.
     */
    private int mPosition, healthJourneysId;
    private HealthJourneysResponseModel myFavUpdatedData;
    /**
     * Server id of the row at mPosition, passed to the favourite and help-vote calls.
     */
    private String requestID;

    /**
     * This and the other empty overrides are listener variants this screen does not act on; a call
     * routed to any of them does nothing.
     */
    @Override
    public void getPostByTag(String tag, String tagName) {

    }

    @Override
    public void onClickDownArrow(int position, String feedType) {

    }

    @Override
    public void onClickDelete(int position) {

    }

    @Override
    public void onClickEdit(int position) {

    }

    @Override
    public void onClickReportIcon(String reasonId, String source) {

    }

    @Override
    public void onClickVideoPlayIcon(int position, String feedType) {

    }

    @Override
    public void onClickViewContainer(int position, String feedType) {

    }

    @Override
    public void onClickFavIcon(int position, String feedType) {

    }

    @Override
    public void onClickHelpVote(int position, String feedType) {

    }

    @Override
    public void onClickFlag(int position) {

    }

    @Override
    public void onClickFlagIcon(int position) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_health_journeys_my_favourite, container, false);
        toolbar = mContext.findViewById(R.id.home_page_toolbar_layout);
        // The toolbar belongs to the host activity. Its background must be a ColorDrawable, or
        // this cast throws ClassCastException.
        toolbarColor = ((ColorDrawable) toolbar.getBackground()).getColor();
        shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_text);
        showMessageTextView = (TextView) view.findViewById(R.id.errorMessagetextView);
        linearNoFavourite = (LinearLayout) view.findViewById(R.id.linear_no_fvrt);
        myFavLayout = (FrameLayout) view.findViewById(R.id.MyFavLayout);
        // One intent is reused for every row opened in onClickViewContainer; each tap overwrites
        // the same extras.
        intent1 = new Intent(getActivity(), HealthJourneysPostDetailsActivity.class);
        recyclerViewHealthJourneys = (RecyclerView) view.findViewById(R.id.health_journeys_all_post_recycler_view);
        healthJourneysFavouriteArrayList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewHealthJourneys.setLayoutManager(linearLayoutManager);
        // The adapter gets the same list instance, so later addAll, clear and remove calls on it
        // change what is drawn once the adapter is notified.
        healthJourneysFeedAdapter = new HealthJourneysFeedAdapter(this, pageNb, getActivity(), healthJourneysFavouriteArrayList, mContext.getResources().getString(R.string.favourites));
        recyclerViewHealthJourneys.setAdapter(healthJourneysFeedAdapter);
        sharedPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();

        mGoogleSignInClient = GoogleSignIn.getClient(mContext,gso);
        // Skipped when setUserVisibleHint has already marked the page visible, since that path
        // runs its own page-1 load. Otherwise paging is reset and page 1 is requested; with no
        // network the shimmer stops and a toast is shown instead.
        if(!isView){
            pageNo = 1;
            nextPage = false;
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                healthJourneysFavouriteArrayList.clear();
                loadData(1);
            }else {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                AndroidUtils.showToast(mContext,mContext.getResources().getString(R.string.no_internet_connection));
            }
        }
        // Infinite scrolling: a new page is requested only from here, and only after a response
        // has set nextPage.
        recyclerViewHealthJourneys.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll event. For example, with 10 rows loaded, reaching index 9
                // while nextPage is true clears nextPage and loads page 2. Without network the
                // flag stays true, so the next scroll event tries again.
                if (linearLayoutManager.findLastVisibleItemPosition() == healthJourneysFavouriteArrayList.size() - 1) {
                    if (nextPage) {
                        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                            nextPage = false;
                            pageNo = pageNo + 1;
                            loadData(pageNo);
                        } else {
                            AndroidUtils.showErrorSnackBar(view, mContext);
                        }
                    }
                }
            }
        });

        return view;
    }

    /**
     * Requests one page of favourites and appends it to the list. Callers set the pageNo field
     * first: the argument only fills the request, while the field decides whether a loading row is
     * shown and later removed.
     */
    public void loadData(int pageNo) {
        // Page 1 uses the shimmer placeholder; later pages append a loading row at the end of the
        // list instead.
        if(this.pageNo == 1){
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        }else {
            if(this.pageNo != 1){
                // null entry acts as the loading row at the end of the list
                healthJourneysFavouriteArrayList.add(null);
                healthJourneysFeedAdapter.notifyItemInserted(healthJourneysFavouriteArrayList.size()-1);
            }
        }
        // The shimmer is then started for every page, not only page 1, and is hidden again in both
        // callbacks.
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        // A new Retrofit client is built for each call. The request carries the device time zone
        // id and the page number as a string.
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        allHealthJourneysRequest = new AllHealthJourneysRequest(AndroidUtils.getTimeZoneId(), String.valueOf(pageNo));
        Call<JsonElement> call = apiInterface.getFavouriteHealthJourneys(allHealthJourneysRequest);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                // Drops the loading row added in loadData before new rows arrive. After removal,
                // size() equals the index the row had: 10 rows plus the loader is 11, the loader
                // at index 10 is removed, and index 10 is notified.
                if (HealthJourneysMyFavouriteFragment.this.pageNo != 1) {
                    healthJourneysFavouriteArrayList.remove(healthJourneysFavouriteArrayList.size() - 1);
                    healthJourneysFeedAdapter.notifyItemRemoved(healthJourneysFavouriteArrayList.size());
                }

                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject jsonRESULTS = null;
                            try {
                                // The JsonElement body is turned into text and parsed twice, first
                                // into a JSONObject and then by Gson into the response model.
                                jsonRESULTS = new JSONObject(response.body().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Gson gson = new Gson();
                            favouriteHealthJourneysResponse = gson.fromJson(jsonRESULTS.toString(), FavouriteHealthJourneysResponse.class);
                            recyclerViewHealthJourneys.setVisibility(View.VISIBLE);
                            // New rows are appended after existing ones, so page order follows
                            // request order; notifyDataSetChanged then redraws the whole list.
                            healthJourneysFavouriteArrayList.addAll(favouriteHealthJourneysResponse.getMy_favourite_health_journeys());
                            healthJourneysFeedAdapter.notifyDataSetChanged();
                            // nextPage is set true only here. If the server reports no further
                            // page, it keeps the false value set before the request, and scrolling
                            // stops loading.
                            if (favouriteHealthJourneysResponse.isNext_page()) {
                                nextPage = true;
                            }
                        }
                    } else if (response.code() == 204) {
                        // A 204 reply carries no body. It is treated as having no favourites, so
                        // the empty-state container and message become visible while the list is
                        // left as it was.
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        myFavLayout.setVisibility(View.VISIBLE);
                        linearNoFavourite.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 401 and 403 end the session through AppUtils.doUserLoggedOut. A 403 passes
                    // the server's message when one can be read; a 401 always passes an empty
                    // message.
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() != 401 && message != null) {
                            AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                        }else {
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        }
                    }else {
                        // Any other error code stops the shimmer and reports through a snackbar
                        // anchored on the root view.
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        // A missing, empty or non-JSON error body shows the generic failure
                        // text. Both branches of the code check show the same
                        // server message.
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (message == null) {
                                Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                            } else if(response.code() == 409 || response.code() == 401 || response.code() == 400 ){
                                Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                            else{
                                Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException exception) {
                            Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Network or parsing failure. For a later page, the loading row is removed and
                // pageNo is stepped back with nextPage restored, so the next scroll to the end
                // asks for the same page again: a failed page 3 leaves pageNo at 2, and the retry
                // requests 3. A page-1 failure only hides the shimmer.
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                if (HealthJourneysMyFavouriteFragment.this.pageNo != 1) {
                    healthJourneysFavouriteArrayList.remove(healthJourneysFavouriteArrayList.size() - 1);
                    healthJourneysFeedAdapter.notifyItemRemoved(healthJourneysFavouriteArrayList.size());
                    HealthJourneysMyFavouriteFragment.this.pageNo--;
                    nextPage = true;
                }
            }
        });
    }

    /**
     * Runs on each visibility change, possibly before onCreateView; the view check keeps it from
     * touching views not yet inflated. Becoming visible resets paging and reloads page 1, so the
     * list is rebuilt each time the page is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && view != null) {
            isView = true;
            pageNo = 1;
            nextPage = false;
            // Hidden first because an earlier 204 may have left it showing; it reappears only if
            // the new load returns 204 again.
            linearNoFavourite.setVisibility(View.GONE);
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                // Clearing and notifying before the request keeps the adapter from drawing old
                // rows while page 1 is fetched.
                healthJourneysFavouriteArrayList.clear();
                healthJourneysFeedAdapter.notifyDataSetChanged();
                loadData(1);
            }else {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                AndroidUtils.showToast(mContext,mContext.getResources().getString(R.string.no_internet_connection));
            }
        }else {
            // A hide event, or a show before the view exists, clears isView, so the next
            // onCreateView loads page 1 itself.
            isView = false;
        }
    }

    /**
     * Shares the row's social share URL together with its id and a fixed section label. The row is
     * read before the network check; without network, only the error snackbar is shown.
     */
    @Override
    public void onClickShareIcon(final int position) {
String shareUrl = healthJourneysFavouriteArrayList.get(position).getSocial_share_url();
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            AppUtils.sharePostUrl(mContext, shareUrl, String.valueOf(healthJourneysFavouriteArrayList.get(position).getHealth_journeys_id()), "Health Journeys");
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    @Override
    public void onClickVideoPlayIcon(int position) {
        // Opens the in-app player with the id taken from the row's link. When the link holds no
        // recognised id, the string "error" is sent as the extra.
        Intent youTubeIntent = new Intent(mContext, VideoPlayerActivity.class);
        youTubeLink = healthJourneysFavouriteArrayList.get(position).getYoutube_link();
        youTubeId = extractYTId(youTubeLink);
        youTubeIntent.putExtra("youTubeId",youTubeId);
        startActivity(youTubeIntent);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        // mContext is cast before super is called, so it is set for all later callbacks. A host
        // that is not HomePageActivity throws ClassCastException here.
        mContext = (HomePageActivity) context;
        super.onAttach(context);
    }

    /**
     * This function extracts YouTube ID.
     *
     * @param ytUrl - video URL
     * @return YouTube ID as a string;
     */
    public static String extractYTId(String ytUrl) {
        // Returned unchanged when the pattern finds nothing.
        String vId = "error";
        // The lookbehind accepts an id after youtu.be/, watch?v=, /videos/ or embed/, and takes
        // characters up to the first #, & or ?. For example, "...watch?v=abc123&t=5" gives
        // "abc123". find() scans the whole string and keeps only the first match.
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(ytUrl);
        try{
            if (matcher.find()) {
                vId = matcher.group();
            }
        }catch(IllegalStateException e){
        }
        return vId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used in onClickViewContainer. On RESULT_OK the list is emptied
        // and rebuilt from page 1; the RecyclerView stays hidden until a 200 response makes it
        // visible again.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            pageNo = 1;
            healthJourneysFavouriteArrayList.clear();
            recyclerViewHealthJourneys.setVisibility(View.GONE);
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                loadData(pageNo);
            } else {
                AndroidUtils.showToast(mContext,getResources().getString(R.string.no_internet_connection));
            }
        }
    }

    /**
     * Toggles the row's favourite state. Adding requires AppUtils.checkValidPlan to pass,
     * otherwise the plan popup is shown and nothing changes; removing has no such check. Either
     * way, the row is updated before the request and restored if the request fails. An
     * unfavourited row stays listed here until the next reload.
     */
    @Override
    public void onClickFavIcon(int position) {
        mPosition = position;
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            requestID = String.valueOf(healthJourneysFavouriteArrayList.get(mPosition).getHealth_journeys_id());
            // Any value other than 1 counts as not favourite, so the add path runs.
            if(healthJourneysFavouriteArrayList.get(mPosition).getIs_favourite() != 1){
                if(new AppUtils().checkValidPlan(mContext)){
                    // Optimistic update: the row shows the new state at once, and the callbacks
                    // below put it back on error.
                    healthJourneysFavouriteArrayList.get(mPosition).setIs_favourite(1);
                    healthJourneysFeedAdapter.notifyItemChanged(mPosition);
                    // A new Retrofit client is built per request, as in loadData.
                    apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                    Call<JsonElement> call = apiInterface.postFavouriteHomeHealthJourneys(requestID);
                    call.enqueue(new Callback<JsonElement>() {
                        @Override
                        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                            if (response.isSuccessful()) {
                                if(response.code() == 200){
                                    if (response.body() != null) {
                                        JSONObject jsonRESULTS = null;
                                        try {
                                            jsonRESULTS = new JSONObject(response.body().toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        Gson gson = new Gson();
                                        // The parsed reply is only stored in a field; the row
                                        // already shows the new state.
                                        getMyFavBodyWisdomPost = gson.fromJson(jsonRESULTS.toString(), GetMyFavBodyWisdomPostResponse.class);
                                    }
                                }
                            } else {
                                // 401 and 403 log the user out without reverting the row.
                                if (response.code() == 403 || response.code() == 401) {
                                    Gson gson = new Gson();
                                    MyErrorMessage message = AppUtils.errorMessage(response);
                                    if (response.code() != 401 && message != null) {
                                        AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                                    }else {
                                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                    }
                                }else {
                                    // Other error codes undo the optimistic change and show the
                                    // server's message. If the error body or its message is
                                    // missing, the NullPointerException is caught and the generic
                                    // failure text is shown instead. The listed codes and the else
                                    // branch show the same text.
                                    healthJourneysFavouriteArrayList.get(mPosition).setIs_favourite(0);
                                    healthJourneysFeedAdapter.notifyItemChanged(mPosition);
                                    Gson gson = new Gson();
                                    try {
                                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                        if(response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500){
                                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                        }
                                        else{
                                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                        }
                                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                        Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonElement> call, Throwable t) {
                            // A transport failure reverts the row without any message.
                            healthJourneysFavouriteArrayList.get(mPosition).setIs_favourite(0);
                            healthJourneysFeedAdapter.notifyItemChanged(mPosition);
                        }
                    });
                }else{
                    CustomApplication.showPlanPopup();
                }
            }else{
                // Removal path: it mirrors the add path with 0 and 1 swapped, and has no plan
                // check.
                healthJourneysFavouriteArrayList.get(mPosition).setIs_favourite(0);
                healthJourneysFeedAdapter.notifyItemChanged(mPosition);
                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                Call<JsonElement> call = apiInterface.deleteFavouriteHomeHealthJourneys(requestID);
                call.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if(response.code() == 200){
                                if (response.body() != null) {
                                    JSONObject jsonRESULTS = null;
                                    try {
                                        jsonRESULTS = new JSONObject(response.body().toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Gson gson = new Gson();
                                    getMyFavBodyWisdomDelete = gson.fromJson(jsonRESULTS.toString(), GetMyFavBodyWisdomDeleteResponse.class);
                                }
                            }
                        } else {
                            if (response.code() == 403 || response.code() == 401) {
                                Gson gson = new Gson();
                                MyErrorMessage message = AppUtils.errorMessage(response);
                                if (response.code() != 401 && message != null) {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                                }else {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                }
                            }else {
                                // Restores the favourite state that the optimistic removal
                                // cleared.
                                healthJourneysFavouriteArrayList.get(mPosition).setIs_favourite(1);
                                healthJourneysFeedAdapter.notifyItemChanged(mPosition);
                                Gson gson = new Gson();
                                try {
                                    MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                    if(response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500){
                                        Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                    else{
                                        Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        // A transport failure puts the favourite back without any message.
                        healthJourneysFavouriteArrayList.get(mPosition).setIs_favourite(1);
                        healthJourneysFeedAdapter.notifyItemChanged(mPosition);
                    }
                });
            }
        }else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    /**
     * Toggles the row's help vote, adjusting its count before the request and undoing both if the
     * request fails. As with favourites, 401 and 403 log out and keep the change.
     */
    @Override
    public void onClickHelpVote(int position) {
        mPosition = position;
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            requestID = String.valueOf(healthJourneysFavouriteArrayList.get(mPosition).getHealth_journeys_id());
            if(healthJourneysFavouriteArrayList.get(mPosition).getIs_help_vote() != 1){
                // Adding a vote: a positive count grows by one, and zero or a negative count
                // becomes 1. For example, 3 becomes 4 and 0 becomes 1.
                if(healthJourneysFavouriteArrayList.get(mPosition).getTotal_help_votes() > 0){
                    healthJourneysFavouriteArrayList.get(mPosition).setTotal_help_votes((healthJourneysFavouriteArrayList.get(mPosition).getTotal_help_votes() + 1));
                }else{
                    healthJourneysFavouriteArrayList.get(mPosition).setTotal_help_votes(1);
                }
                healthJourneysFavouriteArrayList.get(mPosition).setIs_help_vote(1);
                healthJourneysFeedAdapter.notifyItemChanged(mPosition);
                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                Call<JsonElement> call = apiInterface.postHelpVoteHomeHealthJourneys(requestID);
                call.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if(response.code() == 200){
                                if (response.body() != null) {
                                    JSONObject jsonRESULTS = null;
                                    try {
                                        jsonRESULTS = new JSONObject(response.body().toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Gson gson = new Gson();
                                    bodyWisdomHelpVoteResponse = gson.fromJson(jsonRESULTS.toString(), BodyWisdomHelpVoteResponse.class);
                                }
                            }
                        } else {
                            if (response.code() == 403 || response.code() == 401) {
                                Gson gson = new Gson();
                                MyErrorMessage message = AppUtils.errorMessage(response);
                                if (response.code() != 401 && message != null) {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                                }else {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                }
                            }else {
                                // The undo never goes below zero: 4 returns to 3, and a count
                                // already at 0 stays at 0.
                                if(healthJourneysFavouriteArrayList.get(mPosition).getTotal_help_votes() > 0){
                                    healthJourneysFavouriteArrayList.get(mPosition).setTotal_help_votes((healthJourneysFavouriteArrayList.get(mPosition).getTotal_help_votes() - 1));
                                }else{
                                    healthJourneysFavouriteArrayList.get(mPosition).setTotal_help_votes(0);
                                }
                                healthJourneysFavouriteArrayList.get(mPosition).setIs_help_vote(0);
                                healthJourneysFeedAdapter.notifyItemChanged(mPosition);
                                Gson gson = new Gson();
                                try {
                                    MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                    if(response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500){
                                        Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                    else{
                                        Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        // A transport failure runs the same clamped undo without a message.
                        if(healthJourneysFavouriteArrayList.get(mPosition).getTotal_help_votes() > 0){
                            healthJourneysFavouriteArrayList.get(mPosition).setTotal_help_votes((healthJourneysFavouriteArrayList.get(mPosition).getTotal_help_votes() - 1));
                        }else{
                            healthJourneysFavouriteArrayList.get(mPosition).setTotal_help_votes(0);
                        }
                        healthJourneysFavouriteArrayList.get(mPosition).setIs_help_vote(0);
                        healthJourneysFeedAdapter.notifyItemChanged(mPosition);
                    }
                });
            }else{
                // Removing a vote lowers a positive count by one and sets anything else to 0. For
                // example, 1 becomes 0, and 0 stays 0.
                if(healthJourneysFavouriteArrayList.get(mPosition).getTotal_help_votes() > 0){
                    healthJourneysFavouriteArrayList.get(mPosition).setTotal_help_votes((healthJourneysFavouriteArrayList.get(mPosition).getTotal_help_votes() - 1));
                }else{
                    healthJourneysFavouriteArrayList.get(mPosition).setTotal_help_votes(0);
                }
                healthJourneysFavouriteArrayList.get(mPosition).setIs_help_vote(0);
                healthJourneysFeedAdapter.notifyItemChanged(mPosition);
                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                Call<JsonElement> call = apiInterface.deleteHelpVoteHomeHealthJourneys(requestID);
                call.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if(response.code() == 200){
                                if (response.body() != null) {
                                    JSONObject jsonRESULTS = null;
                                    try {
                                        jsonRESULTS = new JSONObject(response.body().toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Gson gson = new Gson();
                                    bodyWisdomHelpVoteDeleteResponse = gson.fromJson(jsonRESULTS.toString(), BodyWisdomHelpVoteDeleteResponse.class);
                                }
                            }
                        } else {
                            if (response.code() == 403 || response.code() == 401) {
                                Gson gson = new Gson();
                                MyErrorMessage message = AppUtils.errorMessage(response);
                                if (response.code() != 401 && message != null) {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                                }else {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                }
                            }else {
                                // Undoing a removal restores the vote: 0 goes back to 1, and 5
                                // goes to 6.
                                if(healthJourneysFavouriteArrayList.get(mPosition).getTotal_help_votes() > 0){
                                    healthJourneysFavouriteArrayList.get(mPosition).setTotal_help_votes((healthJourneysFavouriteArrayList.get(mPosition).getTotal_help_votes() + 1));
                                }else{
                                    healthJourneysFavouriteArrayList.get(mPosition).setTotal_help_votes(1);
                                }
                                healthJourneysFavouriteArrayList.get(mPosition).setIs_help_vote(1);
                                healthJourneysFeedAdapter.notifyItemChanged(mPosition);
                                Gson gson = new Gson();
                                try {
                                    MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                    if(response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500){
                                        Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                    else{
                                        Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        // A transport failure restores the vote and count the same way, without a
                        // message.
                        if(healthJourneysFavouriteArrayList.get(mPosition).getTotal_help_votes() > 0){
                            healthJourneysFavouriteArrayList.get(mPosition).setTotal_help_votes((healthJourneysFavouriteArrayList.get(mPosition).getTotal_help_votes() + 1));
                        }else{
                            healthJourneysFavouriteArrayList.get(mPosition).setTotal_help_votes(1);
                        }
                        healthJourneysFavouriteArrayList.get(mPosition).setIs_help_vote(1);
                        healthJourneysFeedAdapter.notifyItemChanged(mPosition);
                    }
                });
            }
        }else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }



    /**
     * Opens the detail screen for the row, passing the toolbar color, the journey id and its
     * read-of-the-day flag. Request code 1 makes onActivityResult reload the list when that screen
     * returns RESULT_OK.
     */
    @Override
    public void onClickViewContainer(int position) {
        mPosition = position;
        // The color is read again at tap time instead of reusing the value from onCreateView.
        toolbarColor = ((ColorDrawable) toolbar.getBackground()).getColor();
        intent1.putExtra("toolbarColor", toolbarColor);
        healthJourneysId = healthJourneysFavouriteArrayList.get(position).getHealth_journeys_id();
        read_of_day_flag = healthJourneysFavouriteArrayList.get(position).getRead_of_the_day_flag();
        intent1.putExtra("health_journeys_id", healthJourneysId);
        intent1.putExtra("flag_read_of_dy", read_of_day_flag);
        startActivityForResult(intent1, 1);

    }

    @Override
    public void onClickDownArrowIcon(int position) {

    }

    @Override
    public void onClickHideIcon(int position) {

    }

    @Override
    public void onClickDownArrow(int position) {

    }
}
