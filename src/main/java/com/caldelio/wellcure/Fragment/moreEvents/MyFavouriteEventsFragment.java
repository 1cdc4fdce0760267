/*
 * Shows the user's favourite events in a paged list and lets them toggle favourite and
 * helpful-vote state on each row. myFavEventList is the one list the adapter draws. loadData
 * appends each server page to it, and every path that restarts at page 1 clears it first: becoming
 * visible, a successful favourite change, and an OK result from the details screen. Row actions
 * change the row at once, send the request, and on a non-auth failure undo the change on the
 * captured item and redraw its current row. Responses with 401 or 403 go to the shared logout
 * routine, and onAttach must run before onCreateView because view setup reads mContext.
 */
package com.caldelio.wellcure.Fragment.moreEvents;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.activity.VideoPlayerActivity;
import com.caldelio.wellcure.activity.events.EventOfTheDayDetailsActivity;
import com.caldelio.wellcure.adapter.event.EventAllPostAdapter;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.AllEventResponse;
import com.caldelio.wellcure.model.responseModel.EventFavDelVoteReponse;
import com.caldelio.wellcure.model.responseModel.Recipe;
import com.caldelio.wellcure.model.responseModel.eventResponseModels.EventListDetails;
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
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as both the view click listener and the adapter's row-action listener; the row callbacks it
 * does not use have empty bodies.
 */
public class MyFavouriteEventsFragment extends Fragment implements View.OnClickListener, AllFeedAdaptersOnClickListener {

    /**
     * Root of the inflated layout; it is null until onCreateView runs, and setUserVisibleHint
     * checks it so no load starts before the views exist.
     */
    private View view;
    private RecyclerView recyclerViewRecipeMyFavouritePost;
    private EventAllPostAdapter eventAllPostAdapter;
    /**
     * The adapter is built with this same list instance, so in-place add, addAll and clear are
     * shown after a notify call and the list is never replaced.
     */
    private ArrayList<EventListDetails> myFavEventList;
    private LinearLayoutManager linearLayoutManager;
    private boolean nextPage = false;
    /**
     * Current page, starting at 1; the scroll listener increments it, loadData reads it to decide
     * whether to show the shimmer, and the refresh paths reset it to 1.
     */
    private int pageNo = 1;
    private String pageNb = "1";
    /**
     * Read once from the host toolbar's background colour in onCreateView.
     */
    private int toolbarColor;
    private Toolbar toolbar;
    /**
     * One intent is reused for every details launch; its event id extra is overwritten on each
     * tap.
     */
    private Intent intent2;
    /**
     * Request code that onActivityResult matches to recognise a return from the details screen.
     */
    private static final int SHOW_DETAILS_INTENT_CODE = 101;
    private Recipe myFavUpdatedData;
    private FrameLayout myFavRecipeLayout;
    private ProgressBar progressBarAllFeed;
    /**
     * Holds the last parsed favourite or vote response; only its message is used, as a toast.
     */
    private EventFavDelVoteReponse eventFavDelVoteReponse;
    /**
     * Adapter position of the most recently tapped row, shared by all row actions; async callbacks
     * use a captured item instead, because this can change before they run.
     */
    private int mPosition;
    /**
     * String form of the tapped event's id, sent as the path or argument to the favourite and vote
     * endpoints.
     */
    private String event_id;
    private int read_of_day_flag, hide_flag, eventId;
    private TextView showMessageTextView;
    private NestedScrollView nestedScrollView;
    private LinearLayout linearNoFavourite;

    /**
     * The host activity, cast in onAttach; attaching to any other activity type fails there with a
     * ClassCastException.
     */
    private HomePageActivity mContext;

    private String strEnvironment;
    private ShimmerFrameLayout shimmerLayout;

    /**
     * Rows of the most recently loaded page, before they are appended to myFavEventList.
     */
    private List<EventListDetails> eventListDetailsList;
    private String youTubeLink, youTubeId;

    private ApiInterface apiInterface;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPref;
    /**
     * Last parsed page response; its record count decides between the list and the empty state.
     */
    private AllEventResponse allEventResponse;

    // google sign in
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Wires the list, adapter, views and scroll paging. It does not request data itself; the first
     * page is loaded by setUserVisibleHint once this view exists.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_my_favourite_events, container, false);

        recyclerViewRecipeMyFavouritePost = view.findViewById(R.id.recipe_my_favourite_recycler_view);
        myFavEventList = new ArrayList<>();
        // Uses mContext, so this relies on onAttach having run first, which the fragment lifecycle
        // guarantees.
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewRecipeMyFavouritePost.setLayoutManager(linearLayoutManager);
        // The adapter receives this fragment as its click listener, so every row tap comes back to
        // the callbacks below.
        eventAllPostAdapter = new EventAllPostAdapter(myFavEventList, getActivity(), this, mContext.getResources().getString(R.string.favourites));
        recyclerViewRecipeMyFavouritePost.setAdapter(eventAllPostAdapter);
        nextPage = false;

        // Looked up in the host activity's layout, not in this fragment's view.
        toolbar = getActivity().findViewById(R.id.home_page_toolbar_layout);

        intent2 = new Intent(getActivity(), EventOfTheDayDetailsActivity.class);
        // The cast requires the toolbar background to be a ColorDrawable; any other drawable
        // throws a ClassCastException here.
        toolbarColor = ((ColorDrawable) toolbar.getBackground()).getColor();

        shimmerLayout = view.findViewById(R.id.shimmer_text);

        showMessageTextView = view.findViewById(R.id.errorMessagetextView);
        linearNoFavourite = view.findViewById(R.id.linear_no_fvrt);
        myFavRecipeLayout = view.findViewById(R.id.MyFavRecipeLayout);
        nestedScrollView = view.findViewById(R.id.scroll_view);
        progressBarAllFeed = view.findViewById(R.id.progress_bar_all_feed);

        // Shared preferences are opened in private mode under the name "pref".
        sharedPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        //google client
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);

        // The RecyclerView sits inside a NestedScrollView, so paging is driven by the scroll
        // view's offsets rather than by the RecyclerView's own scroll events.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // An empty scroll view has no last child; this guard skips the height check then.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // The bottom is reached when scrollY is at least the content height minus the
                    // viewport height, and only while scrolling down. For example, content 3000
                    // and viewport 1800 give a threshold of 1200, so a scroll from 1150 to 1200
                    // triggers and a scroll from 1250 up to 1200 does not.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {
                        // Loads more only when the last loaded row is on screen. With an empty
                        // list both sides are -1, because the layout manager reports no position
                        // as -1, so the check passes.
                        if (linearLayoutManager.findLastVisibleItemPosition() == myFavEventList.size() - 1) {
                            progressBarAllFeed.setVisibility(View.VISIBLE);
                            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                                nextPage = false;
                                // The page is advanced before the request is sent, because
                                // loadData reads this field.
                                pageNo = pageNo + 1;
                                loadData(pageNo);
                            } else {
                                // When offline, the spinner is hidden again and the page number is
                                // left unchanged.
                                AndroidUtils.showErrorSnackBar(view, mContext);

                                progressBarAllFeed.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });

        return  view;
    }

    /**
     * Caches the host as a HomePageActivity before super.onAttach, so every later use of mContext
     * has the concrete type.
     */
    @Override
    public void onAttach(Context context) {
        mContext = (HomePageActivity) context;
        super.onAttach(context);
    }

    /**
     * Requests page pageNo asynchronously and appends its rows to myFavEventList. The shimmer is
     * chosen from the field this.pageNo, not from the argument, and Retrofit runs the callbacks on
     * the main thread, so they may touch views directly.
     */
    public void loadData(int pageNo) {
        if (this.pageNo == 1) {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        }

        // The empty-state panel is hidden for the duration of the request, and only a zero-record
        // or 204 response shows it again.
        linearNoFavourite.setVisibility(View.GONE);

        // A new service proxy is created for each call from the shared Retrofit instance.
        apiInterface = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);
        // Sends the page number as a string together with the device's time-zone id.
        Call<JsonElement> favouriteEventsCall = apiInterface.getFavouriteEvents(String.valueOf(pageNo), AndroidUtils.getTimeZoneId());
        favouriteEventsCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            try {
                                // The body is re-serialised to a JSONObject and then mapped by
                                // Gson; a JSONException is only logged, and the shimmer has
                                // already been stopped above.
                                JSONObject successRespObje = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                allEventResponse = gson.fromJson(successRespObje.toString(), AllEventResponse.class);

                                // A total record count above zero means the user has favourites,
                                // so the list is kept even if this page turns out to be empty.
                                if (allEventResponse.getData().getTotalRecords() > 0) {

                                    // An empty page with a positive total happens when scrolling
                                    // past the last page; existing rows stay and only the spinner
                                    // is hidden.
                                    if (allEventResponse.getData().getEventListDetails().size() > 0) {
                                        eventListDetailsList = allEventResponse.getData().getEventListDetails();

                                        // The page-1 and later-page branches both append to the
                                        // list. Callers that restart at page 1 clear
                                        // myFavEventList first, so rows are not
                                        // duplicated.
                                        if (MyFavouriteEventsFragment.this.pageNo == 1) {
                                            for (int i = 0; i < eventListDetailsList.size(); i++) {
                                                myFavEventList.add(eventListDetailsList.get(i));
                                            }

                                        } else {
                                            // Later pages append to the rows already shown, so
                                            // page 2's rows follow page 1's.
                                            myFavEventList.addAll(eventListDetailsList);
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                        }
                                        recyclerViewRecipeMyFavouritePost.setVisibility(View.VISIBLE);
                                        // A full refresh is used because a page-1 reload may have
                                        // emptied the list and refilled it with different rows.
                                        eventAllPostAdapter.notifyDataSetChanged();
                                        progressBarAllFeed.setVisibility(View.GONE);
                                    } else {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        recyclerViewRecipeMyFavouritePost.setVisibility(View.VISIBLE);
                                        progressBarAllFeed.setVisibility(View.GONE);
                                    }
                                } else {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    // Zero total records: the list is hidden and the no-favourites
                                    // panel is shown instead.
                                    recyclerViewRecipeMyFavouritePost.setVisibility(View.GONE);
                                    linearNoFavourite.setVisibility(View.VISIBLE);
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 204) {
                        // A 204 counts as successful but has no body, so it is treated as having
                        // no favourites.
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        myFavRecipeLayout.setVisibility(View.VISIBLE);
                        linearNoFavourite.setVisibility(View.VISIBLE);
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage errorResponse = AppUtils.errorMessage(response);
                    // A 401, or a 403 whose error body cannot be read, logs out with an empty
                    // message; a readable 403 passes the server's message on.
                    if (response.code() == 401 || errorResponse == null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), errorResponse.getMessage());
                    }
                } else {
                    // Any other error shows the server's message in a snackbar and leaves the
                    // current rows in place.
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    MyErrorMessage errorResponse;
                    try {
                        // A null error body, malformed JSON or a body that maps to null ends in
                        // one of the caught exceptions, and the generic failure toast is shown
                        // instead.
                        errorResponse = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        Snackbar.make(myFavRecipeLayout, errorResponse.getMessage(), Snackbar.LENGTH_SHORT).show();
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Network or conversion failures stop the shimmer and show a toast; the list is
                // not changed.
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Each time the fragment becomes visible, after its view exists, the list is reloaded from
     * page 1 so favourite changes made elsewhere appear.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && view != null) {
            pageNo = 1;
            nextPage = false;
            linearNoFavourite.setVisibility(View.GONE);
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                // Cleared before the load because loadData appends; when offline, the rows already
                // shown are kept.
                myFavEventList.clear();
                loadData(pageNo);
            } else {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
            }
        }
    }

    @Override
    public void getPostByTag(String tagId, String tagName) {

    }

    /**
     * Toggles the favourite flag of the tapped row. Adding needs a valid plan; otherwise the plan
     * popup is shown and nothing changes.
     */
    @Override
    public void onClickFavIcon(int position) {
        // The callbacks keep the tapped row and look up its current position.
        mPosition = position;

        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            // The row object is captured so that callbacks arriving later revert that exact event,
            // even if mPosition or the list has changed in the meantime.
            event_id = String.valueOf(myFavEventList.get(mPosition).getId());
            final EventListDetails favItem = myFavEventList.get(mPosition);
            //Add Event Favourite
            if (myFavEventList.get(mPosition).getIsFavourite() != 1) {

                // Only adding is gated by the plan check; removal below runs without it.
                if (new AppUtils().checkValidPlan(mContext)) {

                    // Optimistic update: the heart changes at once, and a failure sets it back to
                    // 0.
                    myFavEventList.get(mPosition).setIsFavourite(1);
                    eventAllPostAdapter.notifyItemChanged(mPosition);

                    apiInterface = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);
                    Call<JsonElement> addFavouriteCall = apiInterface.AddEventFavourite(event_id);
                    addFavouriteCall.enqueue(new Callback<JsonElement>() {
                        @Override
                        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                            if (response.isSuccessful()) {
                                if (response.code() == 200) {
                                    if (response.body() != null) {
                                        try {
                                            JSONObject successRespObje = new JSONObject(response.body().toString());
                                            Gson gson = new Gson();
                                            eventFavDelVoteReponse = gson.fromJson(successRespObje.toString(), EventFavDelVoteReponse.class);
                                            AndroidUtils.showToast(mContext, eventFavDelVoteReponse.getData().getMessage());

                                            // On success the list is reloaded from page 1, so it
                                            // shows the server's current favourites instead of the
                                            // local toggle.
                                            pageNo = 1;
                                            myFavEventList.clear();
                                            loadData(pageNo);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else if (response.code() == 403 || response.code() == 401) {
                                MyErrorMessage errorResponse = AppUtils.errorMessage(response);

                                if (response.code() == 401 || errorResponse == null) {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                } else {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), errorResponse.getMessage());
                                }
                            } else {
                                // Reverts the optimistic change on the captured item.
                                // notifyRowChanged skips the redraw if that item is no longer in
                                // the list.
                                favItem.setIsFavourite(0);
                                notifyRowChanged(favItem);
                                Gson gson = new Gson();
                                MyErrorMessage errorResponse;
                                try {
                                    errorResponse = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                    Snackbar.make(myFavRecipeLayout, errorResponse.getMessage(), Snackbar.LENGTH_SHORT).show();
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonElement> call, Throwable t) {
                            favItem.setIsFavourite(0);
                            notifyRowChanged(favItem);
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        }
                    });
                } else {
                    // Without a valid plan no request is made and the row keeps its state.
                    CustomApplication.showPlanPopup();
                }

            } else {
                //Delete Event Favourite
                myFavEventList.get(mPosition).setIsFavourite(0);
                // Optimistic removal: the row stays visible, marked as not favourite, until the
                // reload after a successful response.
                eventAllPostAdapter.notifyItemChanged(mPosition);

                apiInterface = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);
                Call<JsonElement> deleteFavouriteCall = apiInterface.DeleteEventFavourite(event_id);
                deleteFavouriteCall.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    try {
                                        JSONObject successRespObje = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();
                                        eventFavDelVoteReponse = gson.fromJson(successRespObje.toString(), EventFavDelVoteReponse.class);
                                        AndroidUtils.showToast(mContext, eventFavDelVoteReponse.getData().getMessage());

                                        // As with adding, success replaces the list with a fresh
                                        // page 1 from the server.
                                        pageNo = 1;
                                        myFavEventList.clear();
                                        loadData(pageNo);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else if (response.code() == 403 || response.code() == 401) {
                            MyErrorMessage errorResponse = AppUtils.errorMessage(response);

                            if (response.code() == 401 || errorResponse == null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(), "");
                            } else {
                                AppUtils.doUserLoggedOut(mContext, response.code(), errorResponse.getMessage());
                            }
                        } else {
                            // Failure restores the favourite flag to 1 on the captured item.
                            favItem.setIsFavourite(1);
                            notifyRowChanged(favItem);
                            Gson gson = new Gson();
                            MyErrorMessage errorResponse;
                            try {
                                errorResponse = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                Snackbar.make(myFavRecipeLayout, errorResponse.getMessage(), Snackbar.LENGTH_SHORT).show();
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        favItem.setIsFavourite(1);
                        notifyRowChanged(favItem);
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                });
            }
        } else {
            // When offline, neither the row nor the server is touched.
            AndroidUtils.showErrorSnackBar(myFavRecipeLayout, mContext);
        }
    }

    @Override
    public void onClickFavIcon(int position, String feedType) {

    }

    /**
     * Toggles the helpful vote on the tapped row and adjusts its count locally. Unlike favourites,
     * success only shows the server's message and does not reload the list.
     */
    @Override
    public void onClickHelpVote(int position) {
        mPosition = position;

        if (ConnectivityUtils.isNetworkAvailable(mContext)) {

            event_id = String.valueOf(myFavEventList.get(mPosition).getId());
            final EventListDetails voteItem = myFavEventList.get(mPosition);

            //Add Help Vote Event
            if (myFavEventList.get(mPosition).getIsHelpVote() != 1) {

                // The new count is the old count plus one, with any count of zero or less set to
                // 1. For example, 4 becomes 5, while 0 and -1 both become 1.
                if(myFavEventList.get(mPosition).getTotalHelpVotes() > 0){
                    myFavEventList.get(mPosition).setTotalHelpVotes(myFavEventList.get(mPosition).getTotalHelpVotes() + 1);
                }else{
                    myFavEventList.get(mPosition).setTotalHelpVotes(1);
                }

                // The flag and count are set before the request, so the row redraws at once with
                // both.
                myFavEventList.get(mPosition).setIsHelpVote(1);
                eventAllPostAdapter.notifyItemChanged(mPosition);

                apiInterface = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);
                Call<JsonElement> addHelpVoteCall = apiInterface.AddEventHelpVote(event_id);
                addHelpVoteCall.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    try {
                                        JSONObject successRespObje = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();
                                        eventFavDelVoteReponse = gson.fromJson(successRespObje.toString(), EventFavDelVoteReponse.class);
                                        AndroidUtils.showToast(mContext, eventFavDelVoteReponse.getData().getMessage());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if (response.code() == 403 || response.code() == 401) {
                            MyErrorMessage errorResponse = AppUtils.errorMessage(response);

                            if (response.code() == 401 || errorResponse == null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(), "");
                            } else {
                                AppUtils.doUserLoggedOut(mContext, response.code(), errorResponse.getMessage());
                            }
                        } else {
                            // Undoes the increment, never below zero: 5 becomes 4, and a count
                            // already at 0 stays 0.
                            if(voteItem.getTotalHelpVotes() > 0){
                                voteItem.setTotalHelpVotes(voteItem.getTotalHelpVotes() - 1);
                            }
                            voteItem.setIsHelpVote(0);
                            notifyRowChanged(voteItem);
                            Gson gson = new Gson();
                            MyErrorMessage errorResponse;
                            try {
                                errorResponse = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                Snackbar.make(myFavRecipeLayout, errorResponse.getMessage(), Snackbar.LENGTH_SHORT).show();
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        // Same rollback as the error branch, applied on network or conversion
                        // failure.
                        if(voteItem.getTotalHelpVotes() > 0){
                            voteItem.setTotalHelpVotes(voteItem.getTotalHelpVotes() - 1);
                        }
                        voteItem.setIsHelpVote(0);
                        notifyRowChanged(voteItem);
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                });
            } else {
                //Delete Event Helpful vote
                if(myFavEventList.get(mPosition).getTotalHelpVotes() > 0){
                    // Decrements only a positive count, so the local count never goes below zero:
                    // 1 becomes 0, and 0 stays 0.
                    myFavEventList.get(mPosition).setTotalHelpVotes(myFavEventList.get(mPosition).getTotalHelpVotes() - 1);
                }
                myFavEventList.get(mPosition).setIsHelpVote(0);
                eventAllPostAdapter.notifyItemChanged(mPosition);

                apiInterface = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);
                Call<JsonElement> deleteHelpVoteCall = apiInterface.DeleteEventHelpVote(event_id);
                deleteHelpVoteCall.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    try {
                                        JSONObject successRespObje = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();
                                        eventFavDelVoteReponse = gson.fromJson(successRespObje.toString(), EventFavDelVoteReponse.class);
                                        AndroidUtils.showToast(mContext, eventFavDelVoteReponse.getData().getMessage());

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else if (response.code() == 403 || response.code() == 401) {
                            MyErrorMessage errorResponse = AppUtils.errorMessage(response);

                            if (response.code() == 401 || errorResponse == null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(), "");
                            } else {
                                AppUtils.doUserLoggedOut(mContext, response.code(), errorResponse.getMessage());
                            }
                        } else {
                            // Failure restores the vote with the same rule as adding: a positive
                            // count goes up by one, and anything else becomes 1.
                            if(voteItem.getTotalHelpVotes() >0){
                                voteItem.setTotalHelpVotes(voteItem.getTotalHelpVotes() + 1);
                            }else{
                                voteItem.setTotalHelpVotes(1);
                            }
                            voteItem.setIsHelpVote(1);
                            notifyRowChanged(voteItem);
                            Gson gson = new Gson();
                            MyErrorMessage errorResponse;
                            try {
                                errorResponse = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                Snackbar.make(myFavRecipeLayout, errorResponse.getMessage(), Snackbar.LENGTH_SHORT).show();
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        // Same restore as the error branch, for network or conversion failures.
                        if(voteItem.getTotalHelpVotes() >0){
                            voteItem.setTotalHelpVotes(voteItem.getTotalHelpVotes() + 1);
                        }else{
                            voteItem.setTotalHelpVotes(1);
                        }
                        voteItem.setIsHelpVote(1);
                        notifyRowChanged(voteItem);
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                });
            }
        } else {
            AndroidUtils.showErrorSnackBar(myFavRecipeLayout, mContext);
        }
    }

    /**
     * Finds the item's current index with List.indexOf, which compares with equals. It gets -1
     * when the list was cleared or reloaded after the tap, and then no row is redrawn.
     */
    private void notifyRowChanged(EventListDetails item) {
        int index = myFavEventList.indexOf(item);
        if (index >= 0) {
            eventAllPostAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onClickHelpVote(int position, String feedType) {

    }

    @Override
    public void onClickFlag(int position) {

    }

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
    public void onClick(View v) {

    }

    @Override
    public void onClickViewContainer(int position) {
        // Records the tapped position and opens the details screen with the event id under the
        // "recipe_id" extra.
        mPosition = position;
        eventId = myFavEventList.get(mPosition).getId();
        intent2.putExtra("recipe_id", eventId);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // and not only to the host activity.
        startActivityForResult(intent2, SHOW_DETAILS_INTENT_CODE);
    }

    @Override
    public void onClickHideIcon(int position) {
    }

    @Override
    public void onClickViewContainer(int position, String feedType) {

    }

    /**
     * Shares the row's social URL with its id and the fixed label "Recipes"; the URL is read
     * before the connectivity check.
     */
    @Override
    public void onClickShareIcon(int position) {
        String socialUrl = myFavEventList.get(position).getSocial_share_url();
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            AppUtils.shareEventUrl(mContext, socialUrl, String.valueOf(myFavEventList.get(position).getId()), "Recipes");
        } else {
            // When offline, the error snackbar is anchored to the fragment's root view.
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    @Override
    public void onClickDownArrowIcon(int position) {

    }

    @Override
    public void onClickFlagIcon(int position) {

    }

    @Override
    public void onClickReportIcon(String reasonId, String source) {

    }

    /**
     * Extracts a video id from the row's video link and passes it to VideoPlayerActivity. There is
     * no connectivity check, and a link without a match passes "error".
     */
    @Override
    public void onClickVideoPlayIcon(int position) {
        Intent intentYoutube = new Intent(mContext, VideoPlayerActivity.class);
        youTubeLink = myFavEventList.get(position).getVideoLink();
        youTubeId = extractYTId(youTubeLink);
        intentYoutube.putExtra("youTubeId", youTubeId);
        startActivity(intentYoutube);
    }

    @Override
    public void onClickVideoPlayIcon(int position, String feedType) {

    }

    /**
     * Returns the first run of characters that follows "youtu.be/", "watch?v=", "/videos/" or
     * "embed/" and ends before '#', '&' or '?'. For example, a link ending in "watch?v=abc123&t=5"
     * gives "abc123"; a link with none of these markers gives "error".
     */
    public static String extractYTId(String ytUrl) {
        String vId = "error";
        // The lookbehind anchors the match after the marker without including it, so group()
        // returns only the id.
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";

        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(ytUrl);

        try {
            // find scans for the first match anywhere in the string, so text before the marker is
            // ignored.
            if (matcher.find()) {
                vId = matcher.group();
            }
        } catch (IllegalStateException ex) {
            // no match: fall back to "error"
        }
        // Callers get either the id or the literal "error", never null.
        return vId;
    }

    /**
     * Only an OK result from the details screen triggers a refresh; cancelled returns and other
     * request codes leave the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHOW_DETAILS_INTENT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                pageNo = 1;
                myFavEventList.clear();
                // The list is hidden while it is empty and shown again by loadData once a
                // non-empty page arrives; when offline it stays cleared and hidden.
                recyclerViewRecipeMyFavouritePost.setVisibility(View.GONE);
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    loadData(pageNo);
                } else {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
                }
            }
        }
    }
}
