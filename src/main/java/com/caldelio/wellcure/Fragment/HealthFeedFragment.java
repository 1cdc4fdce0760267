/*
 * Shows the home feed, a paged list that mixes recipes, health journeys, body wisdom posts,
 * workshops and Q&A, and answers every row action the adapter reports. Pages arrive through
 * loadData and are appended to homeModel, the list HomeAdapter draws from. A scroll listener asks
 * for the next page whenever the server's next_page flag allows it. Favourite and help-vote taps
 * change the row first and undo the change when the server call fails. Hide, report, share, video
 * and detail taps go through shared fields such as mPosition and feedType, and detail screens that
 * return RESULT_OK restart the feed from page 1.
 */
package com.caldelio.wellcure.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.ReportBottomSheetDialog;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.activity.Queries.QueriesDetailActivity;
import com.caldelio.wellcure.activity.Queries.YourAnswerActivity;
import com.caldelio.wellcure.activity.VideoPlayerActivity;
import com.caldelio.wellcure.activity.bodyWisdom.BodyWisdomPostDetailsActivity;
import com.caldelio.wellcure.activity.events.EventOfTheDayDetailsActivity;
import com.caldelio.wellcure.activity.healthJourneys.HealthJourneysPostDetailsActivity;
import com.caldelio.wellcure.activity.recipes.RecipeOfTheDayDetailsActivity;
import com.caldelio.wellcure.adapter.healthJourneys.HealthJourneysFeedAdapter;
import com.caldelio.wellcure.adapter.home.HomeAdapter;
import com.caldelio.wellcure.listener.FabClickListener;
import com.caldelio.wellcure.listener.closeFab.CloseOpenedFab;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.listener.queryListener.QueriesAdapterClickListener;
import com.caldelio.wellcure.listener.shareAppListener.OnCompleteObject;
import com.caldelio.wellcure.model.fab.FabModel;
import com.caldelio.wellcure.model.home.HomeModel;
import com.caldelio.wellcure.model.home.HomeResponseModel;
import com.caldelio.wellcure.model.requestModel.AllBodyWisdomRequest;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.ReportPostRequest;
import com.caldelio.wellcure.model.requestModel.healthJourneysRequest.AllHealthJourneysRequest;
import com.caldelio.wellcure.model.responseModel.BodyWisdomHelpVoteDeleteResponse;
import com.caldelio.wellcure.model.responseModel.BodyWisdomHelpVoteResponse;
import com.caldelio.wellcure.model.responseModel.GetLogInResponse;
import com.caldelio.wellcure.model.responseModel.GetMyFavBodyWisdomDeleteResponse;
import com.caldelio.wellcure.model.responseModel.GetMyFavBodyWisdomPostResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.DeleteBodyWisdomPostResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypes;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypesResponse;
import com.caldelio.wellcure.model.responseModel.healthJourneys.HealthJourneysResponseModel;
import com.caldelio.wellcure.model.responseModel.healthJourneys.MyHealthJourneysResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Works as the listener for the feed adapter, the Q&A rows, the report dialog, the host's
 * close-FAB call and the invite-link builder. Overloads without a postType argument have empty
 * bodies here; the feed rows act through the overloads that take one.
 */
public class HealthFeedFragment extends Fragment implements View.OnClickListener, AllFeedAdaptersOnClickListener, FabClickListener, QueriesAdapterClickListener, CloseOpenedFab, OnCompleteObject {
    private View view;
    private RecyclerView recyclerViewHome, recyclerViewHealthJourneys;
    /**
     * homeModel is the same list instance that HomeAdapter draws from, so every add, remove or
     * flag change must be followed by an adapter notify call. While a page after the first is
     * loading, its last entry is a null placeholder.
     */
    private ArrayList<HomeModel> homeModel, tempList = new ArrayList<>();
    private ArrayList<HealthJourneysResponseModel> myHealthJourneysArrayList;
    private HomeAdapter homeAdapter;
    private LinearLayout linearNoFilteredData;
    private HealthJourneysFeedAdapter healthJourneysFeedAdapter;
    /**
     * Set in onAttach by casting the host, so this fragment can only be attached to a
     * HomePageActivity. Layout setup, preferences and every API client depend on it before
     * onCreateView runs.
     */
    private HomePageActivity mContext;
    private LinearLayoutManager linearLayoutManager;
    private ApiInterface apiInterface, apiInterfacev4;
    private ShimmerFrameLayout shimmerLayout;
    private RelativeLayout relativeRootLayout;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private HomeModel homeUpdated;
    /**
     * Shared by the favourite, help-vote, hide and report flows. Several callbacks read mPosition
     * when the response arrives rather than when the tap happened, so it always holds the row of
     * the latest tap that set it.
     */
    private int recipeId = 0, healthJourneysId = 0, bodyWisdomId = 0, mPosition;
    private String requestID;
    private BodyWisdomHelpVoteResponse bodyWisdomHelpVoteResponse;
    private BodyWisdomHelpVoteDeleteResponse bodyWisdomHelpVoteDeleteResponse;
    private GetMyFavBodyWisdomPostResponse getMyFavBodyWisdomPost;
    private GetMyFavBodyWisdomDeleteResponse getMyFavBodyWisdomDelete;
    private AllBodyWisdomRequest allHomeRequest;
    private HomeResponseModel homeResponseModel;
    private MyHealthJourneysResponse myHealthJourneysResponse;
    private AllHealthJourneysRequest allHealthJourneysRequest;
    /**
     * Mirrors the server's next_page flag after each page loads. It is cleared before each request
     * so that scroll events arriving during that request do not fetch the same page again.
     */
    private boolean nextPage = false;
    private boolean fabExpanded = false;
    /**
     * One-based page index sent to the home-feed endpoint. A value of 1 means the full-screen
     * shimmer is used; any other value means a placeholder row is appended at the bottom.
     */
    private int pageNo = 1;
    private Intent intent1;
    private GetFlaggedTypesResponse getFlaggedTypes;
    private String feedType;
    /**
     * Report reasons handed to ReportBottomSheetDialog. The dialog receives whatever value this
     * field holds at the moment of the tap, so it is null until getReportTagNames or the
     * application cache supplies a list.
     */
    private ArrayList<GetFlaggedTypes> flaggedTypesList = null;
    private GoogleSignInClient mGoogleSignInClient;
    private TextView healthFeedTolbarTextView;
    private Toolbar healthFeedToolbar;
    private int hide_flag, request_id;
    private DeleteBodyWisdomPostResponse postResponse, hideBodyWisdomPostResponse;
    private ReportPostRequest reportPostRequest;
    private String youTubeId, youTubeLink;
    private ReportBottomSheetDialog reportBottomSheetDialog;
    private String tag_id;
    private int post_comment_flag;


    String userReferralCode;
    String loginResponse;
    GetLogInResponse getLogInResponse;
    private FloatingActionMenu floatingMenuYellow;
    private FloatingActionButton fab1, fab2, fab3, fab4, fab5, fab6;
    private View fadedView;
    boolean openedFab;
    private FrameLayout fabFragment;
    private Toolbar toolbar;
    private int toolbarColor;

    /**
     * Request code for the Q&A detail and answer screens; onActivityResult reloads the feed for it
     * just as it does for request code 1, which the other detail screens use.
     */
    private static final int ASK_YOUR_QUERY_CODE = 102;
    private String strEnvironment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_health_feed, container, false);
        recyclerViewHome = view.findViewById(R.id.home_recycler);
        relativeRootLayout = view.findViewById(R.id.root_layout_relative);
        shimmerLayout = view.findViewById(R.id.shimmer_text);
        linearNoFilteredData = view.findViewById(R.id.linear_no_filter_result);

        // A new list is built on each view creation and handed straight to the adapter, so the
        // fragment and the adapter share one list from this point on.
        homeModel = new ArrayList<>();
        // mContext is already set here because onAttach runs before onCreateView in the fragment
        // lifecycle.
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewHome.setLayoutManager(linearLayoutManager);
        homeAdapter = new HomeAdapter(this, this, mContext, homeModel);
        // Tells RecyclerView that adapter changes do not alter the view's own size, which lets it
        // skip a full layout pass on item changes.
        recyclerViewHome.setHasFixedSize(true);
        recyclerViewHome.setAdapter(homeAdapter);

        fadedView = view.findViewById(R.id.opacity);
        fabFragment = view.findViewById(R.id.fabFrame);
        nextPage = false;

        // The same private "pref" file holds the saved login response that is read a few lines
        // below.
        sharedPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);

        // The login response is stored as a JSON string and parsed back into GetLogInResponse. Its
        // user id, name, email and referrer id are used later by fab5 to build the invite deep
        // link.
        loginResponse = sharedPref.getString("loginResponseDataModel", "");
        getLogInResponse = new Gson().fromJson(loginResponse, GetLogInResponse.class);
        userReferralCode = getLogInResponse.getReferrer_id();

        //FAB Starts
        floatingMenuYellow = view.findViewById(R.id.floating_menu_yellow);
        fab1 = view.findViewById(R.id.fab1);
        fab2 = view.findViewById(R.id.fab2);
        fab3 = view.findViewById(R.id.fab3);
        fab4 = view.findViewById(R.id.fab4);
        fab5 = view.findViewById(R.id.fab5);
        fab6 = view.findViewById(R.id.fab6);

        // Touching outside closes the menu. Icon animation is off because manageFAB swaps the menu
        // icon image itself on every open and close.
        floatingMenuYellow.setClosedOnTouchOutside(true);
        floatingMenuYellow.setIconAnimated(false);

        // Every open or close of the menu goes through manageFAB, which keeps the FabModel flag,
        // the host activity and the dim overlay in step with the menu.
        floatingMenuYellow.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                openedFab = opened;
                manageFAB(opened);
            }
        });


        // All six menu buttons share this fragment's onClick, which tells them apart by view id.
        fab1.setOnClickListener(this);
        fab2.setOnClickListener(this);
        fab3.setOnClickListener(this);
        fab4.setOnClickListener(this);
        fab5.setOnClickListener(this);
        fab6.setOnClickListener(this);

        //FAB Ends

        healthFeedToolbar = getActivity().findViewById(R.id.home_page_toolbar_layout);
        healthFeedToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        healthFeedTolbarTextView = getActivity().findViewById(R.id.toolbar_title_text_view);
        healthFeedTolbarTextView.setText(getResources().getString(R.string.home));

        // Window.setStatusBarColor exists only from API 21, and it takes effect only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set on the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        // Each new view starts paging from the first page, because homeModel was just replaced by
        // an empty list.
        pageNo = 1;
        nextPage = false;

        // When offline, the shimmer stays up as a placeholder instead of an empty list, and the
        // error snackbar is attached to the container view that was passed in.
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            loadData(pageNo);
        } else {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            AndroidUtils.showErrorSnackBar(container, mContext);
        }

        // Report reasons are fetched over the network only when no list is cached yet.
        flaggedTypesList = new CustomApplication().getFlaggedTypesList();
        if (flaggedTypesList == null) {
            getReportTagNames();
        }

        //PAGINATION LOGIC:
        recyclerViewHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last visible position is the last index of homeModel, so the user
                // has reached the bottom row. For example, with 10 rows this happens at position
                // 9. The next page number is computed before loadData runs, so pageNo is already 2
                // when page 2 is requested.
                if (linearLayoutManager.findLastVisibleItemPosition() == homeModel.size() - 1) {
                    if (nextPage) {
                        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                            // Cleared before the call so repeated onScrolled events at the bottom
                            // start only one request. It turns true again only when a response
                            // reports next_page.
                            nextPage = false;
                            pageNo = pageNo + 1;
                            loadData(pageNo);
                        } else {
                            AndroidUtils.showErrorSnackBar(relativeRootLayout, mContext);
                        }
                    }
                }
            }
        });

        return view;
    }

    /**
     * Requests one page of the mixed feed from the V4 client and appends the results to homeModel.
     * The choice between shimmer and placeholder row reads the pageNo field, and every caller here
     * passes that same field as the argument.
     */
    public void loadData(int pageNo) {
        if (this.pageNo == 1) {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        } else if (this.pageNo != 1) {
            // A null entry is appended as a placeholder row at the bottom while the page loads;
            // onResponse removes it before adding the new rows.
            homeModel.add(null);
            homeAdapter.notifyItemInserted(homeModel.size() - 1);
        }
        apiInterface = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);

        // The request carries the device time zone id and the page number as text, for example "3"
        // for the third page.
        allHomeRequest = new AllBodyWisdomRequest(AndroidUtils.getTimeZoneId(), String.valueOf(pageNo));

        Call<JsonElement> call = apiInterface.getHomeData(allHomeRequest);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The shimmer is hidden on every response, whether it succeeded or not, so the
                // first-page placeholder never stays up after the server answers.
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();

                if (HealthFeedFragment.this.pageNo != 1)  // It means we are at 1st page we don't have to remove any loader from adapter
                {
                    // Removes the placeholder added by loadData. Once it is removed, the list size
                    // equals the index it occupied: with 11 entries and the placeholder at index
                    // 10, removal leaves 10 entries and notifyItemRemoved(10) targets the right
                    // row.
                    homeModel.remove(homeModel.size() - 1);
                    homeAdapter.notifyItemRemoved(homeModel.size());
                }

                if (response.isSuccessful()) {
                    recyclerViewHome.setVisibility(View.VISIBLE);
                    // A 200 adds rows. A 204 shows the empty-state layout and leaves the list
                    // unchanged.
                    if (response.code() == 200) {
                        linearNoFilteredData.setVisibility(View.GONE);
                        if (response.body() != null) {

                            JSONObject jsonObject = null;
                            try {
                                // The body is rebuilt into a JSONObject and then parsed by Gson
                                // into HomeResponseModel. If a JSONException is thrown, nothing is
                                // appended and nextPage keeps its cleared value, so scrolling does
                                // not request another page.
                                jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();

                                homeResponseModel = gson.fromJson(jsonObject.toString(), HomeResponseModel.class);
                                homeModel.addAll(homeResponseModel.getAll_health_feeds());
                                homeAdapter.notifyDataSetChanged();
                                // nextPage is set only after the rows are added, so the next
                                // bottom-of-list scroll measures against the new size.
                                nextPage = homeResponseModel.isNext_page();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 204) {
                        linearNoFilteredData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A 401 logs the user out with no message. A 403 passes along the server's
                    // message whenever AppUtils.errorMessage can read one from the error body.
                    if (response.code() == 403 || response.code() == 401) {

                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() == 401) {
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        } else {
                            if (message != null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                            } else {
                                AppUtils.doUserLoggedOut(mContext, response.code(), "");
                            }
                        }
                    } else {
                        Gson gson = new Gson();
                        try {
                            // Any other error body is parsed as MyErrorMessage and its text is
                            // shown in a snackbar. A body that is absent, malformed or has no
                            // message ends up in the catch, which shows the generic failure toast.
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                            if ((response.code() == 409) || (response.code() == 400)
                                    || (response.code() == 404) ||
                                    (response.code() == 500)) {
                                Snackbar.make(relativeRootLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else if ((response.code() == 403) || (response.code() == 401)) {
                                if(response.code() == 401) {
                                    AppUtils.doUserLoggedOut(mContext, response.code(),"");
                                } else if(message != null) {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                                } else {
                                    AppUtils.doUserLoggedOut(mContext, response.code(),"");
                                }
                            } else {
                                Snackbar.make(relativeRootLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A transport or conversion failure hides the shimmer and shows the generic
                // failure toast; the list is left unchanged.
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // The cast fails with ClassCastException for any other host, and every later call that
        // goes through mContext depends on it being HomePageActivity.
        mContext = (HomePageActivity) context;
        super.onAttach(context);
    }

    /**
     * Toggles the favourite state of a non-Q&A row. The row is changed and redrawn first, then the
     * add or remove endpoint for its post type is called. For any error other than 401 or 403, and
     * for any transport failure, the callbacks restore the row at mPosition.
     */
    @Override
    public void onClickFavIcon(int clickedPosition, String postType) {
        this.mPosition = clickedPosition;
        this.feedType = postType;
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            requestID = String.valueOf(homeModel.get(clickedPosition).getFeed_id());
            // Any is_favourite value other than 1 counts as not favourited, so the tap adds a
            // favourite.
            if (homeModel.get(clickedPosition).getIs_favourite() != 1) {
                // Only adding a favourite needs a valid plan; without one the plan popup appears
                // and the row is not changed. Removing a favourite has no plan check.
                if (new AppUtils().checkValidPlan(mContext)) {
                    homeModel.get(clickedPosition).setIs_favourite(1);
                    homeAdapter.notifyItemChanged(clickedPosition);

                    // Both clients are built because only workshop posts use the V4 client.
                    apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                    apiInterfacev4 = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);

                    Call<JsonElement> call;
                    // Post types are matched against string resources in order. Any type that
                    // matches none of them uses the body wisdom endpoint.
                    if (feedType.equals(getResources().getString(R.string.recipe_postType)))
                        call = apiInterface.postFavouriteHomeRecipe(requestID);
                    else if (feedType.equals(getResources().getString(R.string.health_journey_postType)))
                        call = apiInterface.postFavouriteHomeHealthJourneys(requestID);
                    else if (feedType.equals(getResources().getString(R.string.workshop_postType)))
                        call = apiInterfacev4.AddEventFavourite(requestID);
                    else
                        call = apiInterface.postFavouriteHomeBodyWisdom(requestID);

                    call.enqueue(new Callback<JsonElement>() {
                        @Override
                        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                            // On success the row already shows the new state, so the parsed body
                            // changes nothing on screen.
                            if (response.isSuccessful()) {
                                if (response.code() == 200) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                if (response.code() == 403 || response.code() == 401) {
                                    Gson gson = new Gson();
                                    MyErrorMessage message = AppUtils.errorMessage(response);
                                    if (response.code() == 401) {
                                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                    } else {
                                        if (message != null) {
                                            AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                                        } else {
                                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                        }
                                    }
                                } else {
                                    // Undoes the optimistic add only for errors that do not log
                                    // the user out. After a 401 or 403 the user is logged out
                                    // instead.
                                    homeModel.get(mPosition).setIs_favourite(0);
                                    homeAdapter.notifyItemChanged(mPosition);

                                    Gson gson = new Gson();
                                    try {
                                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                                        if ((response.code() == 202) || (response.code() == 409) ||
                                                (response.code() == 400) || (response.code() == 404) ||
                                                (response.code() == 500)) {
                                            Snackbar.make(relativeRootLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                        } else {
                                            Snackbar.make(relativeRootLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                        }
                                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonElement> call, Throwable t) {
                            homeModel.get(mPosition).setIs_favourite(0);
                            homeAdapter.notifyItemChanged(mPosition);
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        }
                    });
                } else {
                    CustomApplication.showPlanPopup();
                }

            } else {
                // Removal path: the flag is cleared first and is restored to 1 by the callbacks if
                // the call does not succeed.
                homeModel.get(mPosition).setIs_favourite(0);
                homeAdapter.notifyItemChanged(mPosition);

                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                apiInterfacev4 = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);

                Call<JsonElement> call;
                if (feedType.equals(getResources().getString(R.string.recipe_postType)))
                    call = apiInterface.deleteFavouriteHomeRecipe(requestID);
                else if (feedType.equals(getResources().getString(R.string.health_journey_postType)))
                    call = apiInterface.deleteFavouriteHomeHealthJourneys(requestID);
                else if (feedType.equals(getResources().getString(R.string.workshop_postType)))
                    call = apiInterfacev4.DeleteEventFavourite(requestID);
                else
                    call = apiInterface.deleteFavouriteHomeBodyWisdom(requestID);


                call.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {

                            if (response.code() == 200) {
                                if (response.body() != null) {

                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            if (response.code() == 403 || response.code() == 401) {
                                Gson gson = new Gson();
                                MyErrorMessage message = AppUtils.errorMessage(response);
                                if (response.code() == 401) {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                } else {
                                    if (message != null) {
                                        AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                                    } else {
                                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                    }
                                }
                            } else {
                                // Puts the favourite flag back, because the server refused the
                                // removal.
                                homeModel.get(mPosition).setIs_favourite(1);
                                homeAdapter.notifyItemChanged(mPosition);
                                Gson gson = new Gson();
                                try {
                                    MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                                    if ((response.code() == 202) || (response.code() == 409) ||
                                            (response.code() == 400) || (response.code() == 404) ||
                                            (response.code() == 500)) {
                                        Snackbar.make(relativeRootLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    } else {
                                        Snackbar.make(relativeRootLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        homeModel.get(mPosition).setIs_favourite(1);
                        homeAdapter.notifyItemChanged(mPosition);
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                });
            }
        } else {
            AndroidUtils.showErrorSnackBar(relativeRootLayout, mContext);
        }
    }

    /**
     * Toggles the help vote on a non-Q&A row, changing both the flag and the count before the
     * server call, and undoing both in the callbacks on error or failure. The endpoint is chosen
     * by post type in the same order as onClickFavIcon, and workshops use the V4 client.
     */
    @Override
    public void onClickHelpVote(int clickedPosition, String postType) {
        this.mPosition = clickedPosition;
        feedType = postType;
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            requestID = String.valueOf(homeModel.get(mPosition).getFeed_id());
            if (homeModel.get(mPosition).getIs_help_vote() != 1) {
                // A positive count goes up by one and any other count becomes 1. For example, 4
                // becomes 5 and 0 becomes 1.
                if (homeModel.get(clickedPosition).getTotal_help_votes() > 0) {
                    int totalHelpVote = homeModel.get(clickedPosition).getTotal_help_votes();
                    homeModel.get(clickedPosition).setTotal_help_votes(totalHelpVote + 1);

                } else {
                    homeModel.get(clickedPosition).setTotal_help_votes(1);
                }
                homeModel.get(clickedPosition).setIs_help_vote(1);
                homeAdapter.notifyItemChanged(clickedPosition);

                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                apiInterfacev4 = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);

                Call<JsonElement> call;
                if (feedType.equals(getResources().getString(R.string.recipe_postType)))
                    call = apiInterface.postHelpVoteHomeRecipe(requestID);
                else if (feedType.equals(getResources().getString(R.string.health_journey_postType)))
                    call = apiInterface.postHelpVoteHomeHealthJourneys(requestID);
                else if (feedType.equals(getResources().getString(R.string.workshop_postType)))
                    call = apiInterfacev4.AddEventHelpVote(requestID);
                else
                    call = apiInterface.postHelpVoteHomeBodyWisdom(requestID);

                call.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {

                            if (response.code() == 200) {
                                if (response.body() != null) {

                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            if (response.code() == 403 || response.code() == 401) {
                                Gson gson = new Gson();
                                MyErrorMessage message = AppUtils.errorMessage(response);
                                if (response.code() == 401) {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                } else {
                                    if (message != null) {
                                        AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                                    } else {
                                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                    }
                                }
                            } else {
                                // Undoes the vote: a positive count drops by one and any other
                                // count becomes 0. For example, 5 goes back to 4.
                                if (homeModel.get(mPosition).getTotal_help_votes() > 0) {

                                    int previousLikeCount = homeModel.get(mPosition).getTotal_help_votes();
                                    homeModel.get(mPosition).setTotal_help_votes(previousLikeCount - 1);
                                } else
                                    homeModel.get(mPosition).setTotal_help_votes(0);
                                homeModel.get(mPosition).setIs_help_vote(0);
                                homeAdapter.notifyItemChanged(mPosition);

                                Gson gson = new Gson();
                                try {
                                    MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                                    if ((response.code() == 202) || (response.code() == 409) ||
                                            (response.code() == 401) || (response.code() == 400)
                                            || (response.code() == 404) ||
                                            (response.code() == 500)) {

                                        Snackbar.make(relativeRootLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    } else {
                                        Snackbar.make(relativeRootLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        if (homeModel.get(mPosition).getTotal_help_votes() > 0) {

                            int previousLikeCount = homeModel.get(mPosition).getTotal_help_votes();
                            homeModel.get(mPosition).setTotal_help_votes(previousLikeCount - 1);
                        } else
                            homeModel.get(mPosition).setTotal_help_votes(0);
                        homeModel.get(mPosition).setIs_help_vote(0);
                        homeAdapter.notifyItemChanged(mPosition);
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                });
            } else {
                // Removing a vote: a count of 5 becomes 4, and a count of 0 or less becomes 0, so
                // this step never leaves a negative count.
                if (homeModel.get(clickedPosition).getTotal_help_votes() > 0) {
                    int totalHelpVote = homeModel.get(clickedPosition).getTotal_help_votes();
                    homeModel.get(clickedPosition).setTotal_help_votes(totalHelpVote - 1);
                } else {
                    homeModel.get(clickedPosition).setTotal_help_votes(0);
                }
                homeModel.get(clickedPosition).setIs_help_vote(0);
                homeAdapter.notifyItemChanged(clickedPosition);

                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                apiInterfacev4 = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);

                Call<JsonElement> call;
                if (feedType.equals(getResources().getString(R.string.recipe_postType)))
                    call = apiInterface.deleteHelpVoteHomeRecipe(requestID);
                else if (feedType.equals(getResources().getString(R.string.health_journey_postType)))
                    call = apiInterface.deleteHelpVoteHomeHealthJourneys(requestID);
                else if (feedType.equals(getResources().getString(R.string.workshop_postType)))
                    call = apiInterfacev4.DeleteEventHelpVote(requestID);
                else
                    call = apiInterface.deleteHelpVoteHomeBodyWisdom(requestID);

                call.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {

                            if (response.code() == 200) {
                                if (response.body() != null) {

                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();

                                        // The delete response is kept in a field; the row was
                                        // already updated before the call.
                                        bodyWisdomHelpVoteDeleteResponse = gson.fromJson(jsonObject.toString(), BodyWisdomHelpVoteDeleteResponse.class);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            if (response.code() == 403 || response.code() == 401) {
                                Gson gson = new Gson();
                                MyErrorMessage message = AppUtils.errorMessage(response);
                                if (response.code() == 401) {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                } else {
                                    if (message != null) {
                                        AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                                    } else {
                                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                    }
                                }
                            } else {
                                // Puts the vote back because the server refused the removal: a
                                // positive count gains one and any other count becomes 1.
                                if (homeModel.get(mPosition).getTotal_help_votes() > 0) {
                                    int previousLikeCount = homeModel.get(mPosition).getTotal_help_votes();
                                    homeModel.get(mPosition).setTotal_help_votes(previousLikeCount + 1);
                                } else
                                    homeModel.get(mPosition).setTotal_help_votes(1);
                                homeModel.get(mPosition).setIs_help_vote(1);
                                homeAdapter.notifyItemChanged(mPosition);

                                Gson gson = new Gson();
                                try {
                                    MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                                    if ((response.code() == 202) || (response.code() == 409) ||
                                            (response.code() == 401) || (response.code() == 400)) {

                                        Snackbar.make(relativeRootLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    } else {
                                        Snackbar.make(relativeRootLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        if (homeModel.get(mPosition).getTotal_help_votes() > 0) {

                            int previousLikeCount = homeModel.get(mPosition).getTotal_help_votes();
                            homeModel.get(mPosition).setTotal_help_votes(previousLikeCount + 1);
                        } else
                            homeModel.get(mPosition).setTotal_help_votes(1);
                        homeModel.get(mPosition).setIs_help_vote(1);
                        homeAdapter.notifyItemChanged(mPosition);
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                });
            }
        } else {
            AndroidUtils.showErrorSnackBar(relativeRootLayout, mContext);
        }
    }

    @Override
    public void wholeClick(int clickedPosition, String source) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onDropDownClick(int clickedPosition, String ownership) {

    }

    /**
     * Opens the detail screen that matches the row's type and passes the feed id. Content screens
     * use request code 1 and Q&A uses ASK_YOUR_QUERY_CODE, so both reload the feed through
     * onActivityResult when they return RESULT_OK. A type that matches no branch opens nothing.
     */
    @Override
    public void onClickViewContainer(int clickedPosition, String type) {
        this.mPosition = clickedPosition;
        this.feedType = type;

        if (feedType.equals(getResources().getString(R.string.recipe_postType))) {
            intent1 = new Intent(getActivity(), RecipeOfTheDayDetailsActivity.class);
            recipeId = homeModel.get(clickedPosition).getFeed_id();
            intent1.putExtra("recipe_id", recipeId);
            startActivityForResult(intent1, 1);
        } else if (feedType.equals(getResources().getString(R.string.health_journey_postType))) {
            intent1 = new Intent(getActivity(), HealthJourneysPostDetailsActivity.class);
            healthJourneysId = homeModel.get(clickedPosition).getFeed_id();
            intent1.putExtra("health_journeys_id", healthJourneysId);
            startActivityForResult(intent1, 1);
        } else if (feedType.equals(getResources().getString(R.string.body_wisdon_postType))) {
            intent1 = new Intent(getActivity(), BodyWisdomPostDetailsActivity.class);
            bodyWisdomId = homeModel.get(clickedPosition).getFeed_id();
            intent1.putExtra("body_wisdom_id", bodyWisdomId);
            startActivityForResult(intent1, 1);
        } else if (feedType.equals(getResources().getString(R.string.workshop_postType))) {
            // The event screen receives the feed id under the "recipe_id" extra key.
            intent1 = new Intent(getActivity(), EventOfTheDayDetailsActivity.class);
            bodyWisdomId = homeModel.get(clickedPosition).getFeed_id();
            intent1.putExtra("recipe_id", bodyWisdomId);
            startActivityForResult(intent1, 1);
        } else if (feedType.equals("Q&A")) {
            intent1 = new Intent(mContext, QueriesDetailActivity.class);
            intent1.putExtra("queryId", String.valueOf(homeModel.get(clickedPosition).getFeed_id()));
            startActivityForResult(intent1, ASK_YOUR_QUERY_CODE);
        }
    }

    @Override
    public void onClickShareIcon(int clickedPosition) {
        // The post's share URL, id and type are handed to AppUtils.sharePostUrl. Offline, the
        // snackbar is attached to the fragment's root view.
        String socialShareUrl = homeModel.get(clickedPosition).getSocial_share_url();
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            AppUtils.sharePostUrl(mContext, socialShareUrl, String.valueOf(homeModel.get(clickedPosition).getFeed_id()), homeModel.get(clickedPosition).getFeed_type());
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    @Override
    public void onClickDownArrow(int clickedPosition, String postType) {
        // Stores the row in mPosition before the dialog opens; onClickReportIcon later reports
        // that same row, so this call must come first.
        this.mPosition = clickedPosition;
        reportBottomSheetDialog = new ReportBottomSheetDialog(getActivity(), flaggedTypesList, this);
        reportBottomSheetDialog.setCanceledOnTouchOutside(true);
        reportBottomSheetDialog.clicked_position(mPosition, HealthFeedFragment.this);
        reportBottomSheetDialog.show();
    }

    @Override
    public void getPostByTag(String tagId, String tagName) {

    }

    /**
     * Hides a row on the server and removes it from the list once the server confirms. The type
     * comes from the row's own feed_type. Recipe, health journey and body wisdom rows have their
     * own hide endpoints, and every other type goes to hideQuery.
     */
    @Override
    public void onClickHideIcon(int clickedPosition) {
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            this.mPosition = clickedPosition;

            requestID = String.valueOf(homeModel.get(clickedPosition).getFeed_id());
            feedType = homeModel.get(mPosition).getFeed_type();
            apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
            Call<JsonElement> call;

            if (feedType.equals(getResources().getString(R.string.recipe_postType)))
                call = apiInterface.hidePostOfRecipe(requestID);
            else if (feedType.equals(getResources().getString(R.string.health_journey_postType)))
                call = apiInterface.hidePostOfHealthJourneys(requestID);
            else if (feedType.equals(getResources().getString(R.string.body_wisdon_postType)))
                call = apiInterface.hidePostOfBodyWisdom(requestID);
            else
                call = apiInterface.hideQuery(requestID);

            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response.body().toString());
                                    Gson gson = new Gson();

                                    hideBodyWisdomPostResponse = gson.fromJson(jsonObject.toString(), DeleteBodyWisdomPostResponse.class);
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.hide_message), Toast.LENGTH_SHORT).show();

                                    // The row is removed only after a 200, using the position
                                    // captured at tap time.
                                    homeModel.remove(clickedPosition);
                                    if (homeAdapter != null) {
                                        homeAdapter.notifyItemRemoved(clickedPosition);
                                        // Rebinds every row from the removed position onward so
                                        // their stored positions shift down. For example, removing
                                        // index 3 from 10 rows leaves 9 rows and rebinds from 3
                                        // with a count of 9.
                                        homeAdapter.notifyItemRangeChanged(clickedPosition, homeModel.size());
                                    }
                                    // Removing the last remaining row shows the empty-state
                                    // layout.
                                    if (homeModel.size() == 0) {
                                        linearNoFilteredData.setVisibility(View.VISIBLE);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (response.code() == 204) {
                            linearNoFilteredData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (response.code() == 403 || response.code() == 401) {
                            Gson gson = new Gson();
                            MyErrorMessage message = AppUtils.errorMessage(response);
                            if (response.code() == 401) {
                                AppUtils.doUserLoggedOut(mContext, response.code(), "");
                            } else {
                                if (message != null) {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                                } else {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                }
                            }
                        } else {
                            Gson gson = new Gson();
                            try {
                                MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                                if ((response.code() == 202) || (response.code() == 409) ||
                                        (response.code() == 401) || (response.code() == 400)) {
                                    Snackbar.make(relativeRootLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(relativeRootLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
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
                }
            });
        } else {
            AndroidUtils.showErrorSnackBar(relativeRootLayout, mContext);
        }
    }

    /**
     * Called by the report dialog with the chosen reason id. It reports the row stored in
     * mPosition by onClickDownArrow, choosing recipe, health journey or body wisdom by the row's
     * feed_type and sending every other type to flagQuery.
     */
    @Override
    public void onClickReportIcon(String reasonId, String source) {
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            this.tag_id = reasonId;
            requestID = String.valueOf(homeModel.get(mPosition).getFeed_id());
            feedType = homeModel.get(mPosition).getFeed_type();
            apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
            Call<JsonElement> call;

            if (feedType.equals(getResources().getString(R.string.recipe_postType)))
                call = apiInterface.reportPostOfRecipe(requestID, reasonId);
            else if (feedType.equals(getResources().getString(R.string.health_journey_postType)))
                call = apiInterface.reportPostOfHealthJourneys(requestID, reasonId);
            else if (feedType.equals(getResources().getString(R.string.body_wisdon_postType)))
                call = apiInterface.reportPostOfBodyWisdom(requestID, reasonId);
            else
                call = apiInterface.flagQuery(requestID, reasonId);

            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(response.body().toString());
                                    Gson gson = new Gson();

                                    postResponse = gson.fromJson(jsonObject.toString(), DeleteBodyWisdomPostResponse.class);
                                    // A success only shows a toast; the reported row stays in the
                                    // list.
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.report_message), Toast.LENGTH_SHORT).show();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        if (response.code() == 403 || response.code() == 401) {
                            Gson gson = new Gson();
                            MyErrorMessage message = AppUtils.errorMessage(response);
                            if (response.code() == 401) {
                                AppUtils.doUserLoggedOut(mContext, response.code(), "");
                            } else {
                                if (message != null) {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                                } else {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                }
                            }
                        } else {
                            Gson gson = new Gson();
                            try {
                                MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                                if ((response.code() == 202) || (response.code() == 409) ||
                                        (response.code() == 401) || (response.code() == 400)
                                        || (response.code() == 404) ||
                                        (response.code() == 500)) {
                                    Snackbar.make(relativeRootLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(relativeRootLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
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
                }
            });
        } else {
            AndroidUtils.showErrorSnackBar(relativeRootLayout, mContext);
        }
    }

    @Override
    public void onClickDelete(int clickedPosition) {

    }

    @Override
    public void onClickEdit(int clickedPosition) {

    }

    @Override
    public void onClickDownArrow(int clickedPosition) {

    }

    @Override
    public void onClickDownArrowIcon(int clickedPosition) {

    }

    @Override
    public void onClickFlagIcon(int clickedPosition) {

    }

    @Override
    public void onClickFlag(int clickedPosition) {

    }

    /**
     * Fetches the list of report reasons and stores it both in flaggedTypesList and in
     * CustomApplication. A report dialog that was opened before this returns still holds the value
     * it was given at that time.
     */
    public void getReportTagNames() {

        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getContentFlaggedTypes();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {

                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();

                                getFlaggedTypes = gson.fromJson(jsonObject.toString(), GetFlaggedTypesResponse.class);
                                // Assigning the field here means any report dialog opened after
                                // this point receives the list.
                                flaggedTypesList = getFlaggedTypes.getContent_flagged_types();
                                //saving in application instance to call only once
                                new CustomApplication().setFlaggedTypesList(flaggedTypesList);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() == 401) {
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        } else {
                            if (message != null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                            } else {
                                AppUtils.doUserLoggedOut(mContext, response.code(), "");
                            }
                        }
                    } else {
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                            if ((response.code() == 202) || (response.code() == 409)
                                    || (response.code() == 401) || (response.code() == 400) ||
                                    (response.code() == 404) ||
                                    (response.code() == 500)) {
                                Snackbar.make(relativeRootLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(relativeRootLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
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
            }
        });
    }

    /**
     * When a detail screen returns RESULT_OK, the feed is emptied and reloaded from page 1 so
     * edits, hides and new answers made there appear. Any other result code leaves the list as it
     * is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                homeModel.clear();
                homeAdapter.notifyDataSetChanged();

                // Clearing nextPage stops the scroll listener from requesting page 2 before page 1
                // has come back.
                pageNo = 1;
                nextPage = false;
                homeModel.clear();
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    loadData(pageNo);
                } else {
                    // When offline, the list stays empty after the clear and only the snackbar is
                    // shown.
                    AndroidUtils.showErrorSnackBar(view, mContext);
                }
            }
        }
        if (requestCode == ASK_YOUR_QUERY_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                pageNo = 1;
                nextPage = false;
                // Unlike the request-code-1 branch, the adapter is told about the clear after the
                // paging reset; both reach the same state.
                homeModel.clear();
                homeAdapter.notifyDataSetChanged();
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    loadData(pageNo);
                } else {
                    AndroidUtils.showErrorSnackBar(view, mContext);
                }
            }
        }
    }


    /**
     * Handles the floating menu items. Most of them hand off to the host activity. The menu is
     * closed first, as closeMyFAB does, so its open flag does not outlive the feed.
     */
    @Override
    public void onClick(View view) {
        closeMyFAB();
        switch (view.getId()) {
            case R.id.fab1:
                mContext.clickedEventFeed();
                break;

            case R.id.fab2:
                mContext.clickedQA();
                break;

            case R.id.fab3:
                mContext.clickedRecipe();
                break;

            case R.id.fab4:
                mContext.clickedHealthJourney();
                break;

            case R.id.fab5:
                // fab5 builds an invite deep link from the stored login details and the referral
                // code. When the link is ready, onCompleteObject receives it and opens the share
                // sheet.
                AppUtils.createDeepLink(mContext, getLogInResponse.user_id, getLogInResponse.getUser_name(), getLogInResponse.getEmail_id(),
                        userReferralCode, this);
                break;

            case R.id.fab6:
                mContext.openNaturalHealingActivity();
                break;
        }
    }

    @Override
    public void closeFab() {
        // Closes only the menu widget, with animation. The FabModel flag, the overlay and the host
        // state are reset by manageFAB, which closeMyFAB calls next.
        floatingMenuYellow.close(true);
    }

    @Override
    public void onClickFavIcon(int clickedPosition) {

    }

    @Override
    public void onClickHelpVote(int clickedPosition) {

    }

    @Override
    public void onClickVideoPlayIcon(int clickedPosition) {

    }

    @Override
    public void onClickViewContainer(int clickedPosition) {

    }

    @Override
    public void onClickVideoPlayIcon(int clickedPosition, String postType) {
        // The player receives whatever extractYTId returns, including "error" when the link has no
        // recognisable video id.
        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
        youTubeLink = homeModel.get(clickedPosition).getYoutube_link();
        youTubeId = extractYTId(youTubeLink);
        intent.putExtra("youTubeId", youTubeId);
        startActivity(intent);
    }

    public static String extractYTId(String ytUrl) {
        String vId = "error";
        // The lookbehind keeps the prefix out of the match, so group() returns just the id.
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(ytUrl);


        try {
            if (matcher.find()) {
                return matcher.group();
            }
        } catch (IllegalStateException exception) {

        }
        return vId;
    }

    /**
     * Keeps the app-wide FabModel flag, the host activity and the dim overlay in step with the
     * menu. Opening also registers this fragment with the host as the listener that can close the
     * menu. Both paths swap the menu icon, since animation was turned off in onCreateView.
     */
    public void manageFAB(boolean open) {
        if (open) {
            FabModel.setFabOpen(true);
            mContext.setFabClosingListener(this);
            floatingMenuYellow.getMenuIconView().setImageResource(R.drawable.btn_launch);
            mContext.openView(this);
            fadedView.setVisibility(View.VISIBLE);

        } else {
            FabModel.setFabOpen(false);
            floatingMenuYellow.getMenuIconView().setImageResource(R.drawable.fab_icon);
            mContext.closeView();
            fadedView.setVisibility(View.GONE);
        }
    }

    @Override
    public void closeMyFAB() {
        // The widget is closed first and the shared state is reset after, so FabModel and the
        // overlay match a closed menu.
        closeFab();
        manageFAB(false);
    }

    //----------------------------------------------------------QA-----------------------------------------------------------------------------


    @Override
    public void onLayoutAnswerClick(int clickedPosition) {
        // Opens the answer screen in "ADD" mode for the question's feed id. A RESULT_OK return
        // reloads the feed through ASK_YOUR_QUERY_CODE.
        Intent intent = new Intent(mContext, YourAnswerActivity.class);
        intent.putExtra("queryId", String.valueOf(homeModel.get(clickedPosition).getFeed_id()));
        intent.putExtra("source", "ADD");
        startActivityForResult(intent, ASK_YOUR_QUERY_CODE);
    }

    @Override
    public void onAnswerShareClick(int clickedPosition) {
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            // Answer shares use the answer's own share URL rather than the post URL that
            // onClickShareIcon uses.
            String socialShareUrl = homeModel.get(clickedPosition).getSocial_share_url_for_answer();
            AppUtils.sharePostUrl(mContext, socialShareUrl, String.valueOf(homeModel.get(clickedPosition).getFeed_id()), homeModel.get(clickedPosition).getFeed_type());
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    /**
     * Toggles a question's favourite state through the query endpoints. Only an is_favourite of 0
     * counts as not favourited here; any other value removes the favourite. As in onClickFavIcon,
     * only adding needs a valid plan.
     */
    @Override
    public void onQuestionFavClick(int clickedPosition) {
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            if (homeModel.get(clickedPosition).getIs_favourite() == 0) {
                if (new AppUtils().checkValidPlan(mContext)) {
                    homeModel.get(clickedPosition).setIs_favourite(1);
                    homeAdapter.notifyItemChanged(clickedPosition);

                    String queryId = String.valueOf(homeModel.get(clickedPosition).getFeed_id());
                    callFavQuestionApi(queryId, clickedPosition);
                } else {
                    CustomApplication.showPlanPopup();
                }
            } else {
                homeModel.get(clickedPosition).setIs_favourite(0);
                homeAdapter.notifyItemChanged(clickedPosition);
                String queryId = String.valueOf(homeModel.get(clickedPosition).getFeed_id());
                callUnFavQuestionApi(queryId, clickedPosition);
            }
        } else {
            AndroidUtils.showErrorSnackBar(relativeRootLayout, mContext);
        }
    }

    @Override
    public void onAnswerHelpVoteClick(int clickedPosition) {
        // Toggles the help vote on a Q&A answer, keyed by queries_answers_id rather than feed_id.
        // The count moves by exactly one in either direction with no floor at zero, for example 3
        // becomes 2 on removal and 3 becomes 4 on adding.
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            if (homeModel.get(clickedPosition).getIs_help_vote() == 1) {
                homeModel.get(clickedPosition).setTotal_help_votes(homeModel.get(clickedPosition).getTotal_help_votes() - 1);
                homeModel.get(clickedPosition).setIs_help_vote(0);
                homeAdapter.notifyItemChanged(clickedPosition);

                String answerId = String.valueOf(homeModel.get(clickedPosition).getQueries_answers_id());
                callDeleteAnswerHelpVoteApi(answerId, clickedPosition);

            } else {
                homeModel.get(clickedPosition).setTotal_help_votes(homeModel.get(clickedPosition).getTotal_help_votes() + 1);
                homeModel.get(clickedPosition).setIs_help_vote(1);
                homeAdapter.notifyItemChanged(clickedPosition);

                String answerId = String.valueOf(homeModel.get(clickedPosition).getQueries_answers_id());
                callPostAnswerHelpVoteApi(answerId, clickedPosition);
            }
        } else {
            // This offline path uses AndroidUtils.showSnackBar with the no-internet string instead
            // of showErrorSnackBar.
            AndroidUtils.showSnackBar(relativeRootLayout,
                    getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Removes an answer's help vote through a local client, so the apiInterface field is left
     * alone. The callbacks use the captured clickedPosition rather than mPosition. A 409, 400 or
     * 500, or a transport failure, puts the vote and one count back; a 401 or 403 logs out; any
     * other code leaves the row as it was changed.
     */
    private void callDeleteAnswerHelpVoteApi(String answerId, int clickedPosition) {
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.deleteAnswerHelpVote(answerId);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if ((response.code() == 409) || (response.code() == 400)) {
                    homeModel.get(clickedPosition).setTotal_help_votes(homeModel.get(clickedPosition).getTotal_help_votes() + 1);
                    homeModel.get(clickedPosition).setIs_help_vote(1);
                    homeAdapter.notifyItemChanged(clickedPosition);

                    try {
                        Gson gson = new Gson();
                        // string() reads the whole error body into memory. Its IOException is
                        // caught so a failed read still leaves the vote restored.
                        MyErrorMessage message = gson.fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (message != null) {
                            // The snackbar is shown only when the server actually sent a non-empty
                            // message.
                            if (message.getMessage() != null && !message.getMessage().isEmpty()) {
                                AndroidUtils.showSnackBar(relativeRootLayout,
                                        message.getMessage().toString());
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (response.code() == 401) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    } else {
                        if (message != null) {
                            AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                        } else {
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        }
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    homeModel.get(clickedPosition).setTotal_help_votes(homeModel.get(clickedPosition).getTotal_help_votes() + 1);
                    homeModel.get(clickedPosition).setIs_help_vote(1);
                    homeAdapter.notifyItemChanged(clickedPosition);
                }


            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                homeModel.get(clickedPosition).setTotal_help_votes(homeModel.get(clickedPosition).getTotal_help_votes() + 1);
                homeModel.get(clickedPosition).setIs_help_vote(1);
                homeAdapter.notifyItemChanged(clickedPosition);
            }
        });
    }

    /**
     * Adds an answer's help vote. It is the mirror of callDeleteAnswerHelpVoteApi: on a 409, 400
     * or 500, or a transport failure, the count drops by one and the flag returns to 0 at the
     * captured position.
     */
    private void callPostAnswerHelpVoteApi(String answerId, int clickedPosition) {
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.postAnswerHelpVote(answerId);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if ((response.code() == 409) || (response.code() == 400)) {
                    homeModel.get(clickedPosition).setTotal_help_votes(homeModel.get(clickedPosition).getTotal_help_votes() - 1);
                    homeModel.get(clickedPosition).setIs_help_vote(0);
                    homeAdapter.notifyItemChanged(clickedPosition);

                    try {
                        Gson gson = new Gson();
                        MyErrorMessage message = gson.fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (message != null) {
                            if (message.getMessage() != null && !message.getMessage().isEmpty()) {
                                AndroidUtils.showSnackBar(relativeRootLayout,
                                        message.getMessage().toString());
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (response.code() == 401) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    } else {
                        if (message != null) {
                            AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                        } else {
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        }
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    homeModel.get(clickedPosition).setTotal_help_votes(homeModel.get(clickedPosition).getTotal_help_votes() - 1);
                    homeModel.get(clickedPosition).setIs_help_vote(0);
                    homeAdapter.notifyItemChanged(clickedPosition);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                homeModel.get(clickedPosition).setTotal_help_votes(homeModel.get(clickedPosition).getTotal_help_votes() - 1);
                homeModel.get(clickedPosition).setIs_help_vote(0);
                homeAdapter.notifyItemChanged(clickedPosition);
            }
        });
    }

    /**
     * Sends a question favourite to postQueryFav. On a 409, 400 or 500, or a transport failure,
     * the flag at the captured position goes back to 0; on a 401 or 403 the user is logged out.
     */
    private void callFavQuestionApi(String queryId, int clickedPosition) {
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.postQueryFav(queryId);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if ((response.code() == 409) || (response.code() == 400)) {
                    homeModel.get(clickedPosition).setIs_favourite(0);
                    homeAdapter.notifyItemChanged(clickedPosition);
                    try {
                        Gson gson = new Gson();
                        MyErrorMessage message = gson.fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (message != null) {
                            if (message.getMessage() != null && !message.getMessage().isEmpty()) {
                                AndroidUtils.showSnackBar(relativeRootLayout,
                                        message.getMessage().toString());
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (response.code() == 401) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    } else {
                        if (message != null) {
                            AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                        } else {
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        }
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    homeModel.get(clickedPosition).setIs_favourite(0);
                    homeAdapter.notifyItemChanged(clickedPosition);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                homeModel.get(clickedPosition).setIs_favourite(0);
                homeAdapter.notifyItemChanged(clickedPosition);
            }
        });
    }

    /**
     * Sends a question unfavourite to postQueryUnFav. On a 409, 400 or 500, or a transport
     * failure, the flag goes back to 1; any other code leaves the row as the tap changed it.
     */
    private void callUnFavQuestionApi(String queryId, int clickedPosition) {
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.postQueryUnFav(queryId);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if ((response.code() == 409) || (response.code() == 400)) {
                    homeModel.get(clickedPosition).setIs_favourite(1);
                    homeAdapter.notifyItemChanged(clickedPosition);
                    try {
                        Gson gson = new Gson();
                        MyErrorMessage message = gson.fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (message != null) {
                            if (message.getMessage() != null && !message.getMessage().isEmpty()) {
                                AndroidUtils.showSnackBar(relativeRootLayout,
                                        message.getMessage().toString());
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (response.code() == 401) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    } else {
                        if (message != null) {
                            AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                        } else {
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        }
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    homeModel.get(clickedPosition).setIs_favourite(1);
                    homeAdapter.notifyItemChanged(clickedPosition);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                homeModel.get(clickedPosition).setIs_favourite(1);
                homeAdapter.notifyItemChanged(clickedPosition);
            }
        });
    }

    @Override
    public String onCompleteObject(String shareLink) {
        // Called with the finished invite link after fab5 starts AppUtils.createDeepLink. It opens
        // the app share flow with a fixed invite subject and the title message resource. The
        // return value is always null.
        AndroidUtils.shareApp(mContext, "Inviting you to join Wellcure", mContext.getResources().getString(R.string.app_share_title_message),shareLink);
        return null;
    }
}
