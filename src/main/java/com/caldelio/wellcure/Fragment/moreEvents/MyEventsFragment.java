/*
 * Shows the signed-in user's own events as a paged list inside HomePageActivity. onCreateView, or
 * setUserVisibleHint when the fragment becomes visible, resets to page 1 and calls loadData.
 * loadData's callback appends each page to myEventList and switches between the shimmer
 * placeholder, the list, the no-post panel and the bottom progress bar. Scrolling to the end
 * advances pageNo and loads the next page. Row actions arrive through
 * AllFeedAdaptersOnClickListener: help votes change the row at once, call the API and undo the
 * change on error. Edit, details and create open activities for a result, and onActivityResult
 * reloads from page 1. onAttach must run before onCreateView, because mContext is set there.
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.EventEditBottomSheetDialog;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.activity.VideoPlayerActivity;
import com.caldelio.wellcure.activity.events.EventOfTheDayDetailsActivity;
import com.caldelio.wellcure.activity.events.NewEventActivity;
import com.caldelio.wellcure.adapter.event.EventAllPostAdapter;
import com.caldelio.wellcure.adapter.event.EventMyRecipeAdapter;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.DeleteHideRecipeRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.MyFavRecipeRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.RecipeDeleteHelpVoteRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.RecipePostHelpVoteRequest;
import com.caldelio.wellcure.model.responseModel.AllEventResponse;
import com.caldelio.wellcure.model.responseModel.EventFavDelVoteReponse;
import com.caldelio.wellcure.model.responseModel.Recipe;
import com.caldelio.wellcure.model.responseModel.eventResponseModels.EventListDetails;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeHelpVoteDeleteResponse;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeMessageResponse;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipePostHelpVoteResponse;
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
 * Implements the full feed click-listener interface, but only the single-argument row callbacks do
 * any work. Most two-argument overloads and the tag, favourite, flag, hide and report callbacks
 * are left empty.
 */
public class MyEventsFragment extends Fragment implements View.OnClickListener, AllFeedAdaptersOnClickListener {

    /**
     * Request codes let onActivityResult tell which screen returned. Results from the details
     * screen and the update screen reload only on RESULT_OK. Returning from the create screen
     * always reloads.
     */
    private static final int SHOW_DETAILS_INTENT_CODE = 101;
    private static final int CREATE_POST_INTENT_CODE = 102, UPDATE_POST_INTENT_CODE = 202;
    private Toolbar toolbar;
    private int toolbarColor;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPref, sharedPreferences;
    private GoogleSignInClient mGoogleSignInClient;
    private Intent intent, intent2;
    private TextView postYourRecipe;
    private RecyclerView recyclerViewRecipeMyRecipe;
    private FrameLayout myPostLayout;
    private TextView showMessageTextView;
    private ProgressBar progressBarAllFeed;
    private EventEditBottomSheetDialog editBottomSheetDialog;
    /**
     * Host activity, set in onAttach by a cast. It is used both as the Context for API clients and
     * resources and as the owner of the SharedPreferences.
     */
    private HomePageActivity mContext;
    private LinearLayout linearNoPost;
    /**
     * True once setUserVisibleHint has reported the fragment visible while a view existed.
     * onCreateView then skips its own first load, because that call has already loaded page 1.
     */
    private boolean isView;
    private String pageNb = "1";
    private boolean nextPage = false;
    private View view;
    private EventAllPostAdapter eventAllPostAdapter;
    private LinearLayoutManager linearLayoutManager;
    private int eventId, read_of_day_flag, mPosition, hide_flag;
    private DeleteHideRecipeRequest deleteRecipeRequest;
    /**
     * Rows shown by eventAllPostAdapter, which receives this list in its constructor. Every clear
     * or add here is followed by a notify call on the adapter.
     */
    private ArrayList<EventListDetails> myEventList;
    private ArrayList<Recipe> arrayListParsed = new ArrayList<>();
    private Recipe myPostUpdatedData;
    private RecipeMessageResponse recipeMessageResponse;
    /**
     * Holds the most recently parsed page response. onClickEdit passes it to the edit screen.
     */
    private AllEventResponse allEventResponse;
    private List<EventListDetails> listDetails;
    private ApiInterface apiInterface;
    /**
     * 1-based page number that loadData sends. It is reset to 1 before each full reload and raised
     * by one for each scroll-triggered page.
     */
    private int pageNo = 1;
    private MyFavRecipeRequest myFavRecipeRequest;
    private RecipePostHelpVoteRequest recipePostHelpVoteRequest;
    private RecipeDeleteHelpVoteRequest recipeDeleteHelpVoteRequest;
    private EventFavDelVoteReponse eventFavDelVoteReponse;
    private RecipePostHelpVoteResponse recipePostHelpVoteResponse;
    private RecipeHelpVoteDeleteResponse recipeHelpVoteDeleteResponse;
    private String event_id, strEnvironment, youTubeLink, youTubeId;
    private NestedScrollView nestedScrollView;
    private EventMyRecipeAdapter recipesMyRecipeAdapter;
    private ShimmerFrameLayout shimmerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_events, container, false);
        // The toolbar belongs to the host activity, not this fragment's layout. Its background
        // must be a ColorDrawable, or the cast below throws ClassCastException.
        toolbar = getActivity().findViewById(R.id.home_page_toolbar_layout);
        toolbarColor = ((ColorDrawable) toolbar.getBackground()).getColor();
        myPostLayout = view.findViewById(R.id.myPostLayout);
        recyclerViewRecipeMyRecipe = view.findViewById(R.id.recipe_my_recipe_recycler_view);
        postYourRecipe = view.findViewById(R.id.post_your_recipes_text_view);
        postYourRecipe.setOnClickListener(this);
        shimmerLayout = view.findViewById(R.id.shimmer_text);
        showMessageTextView = view.findViewById(R.id.errorMessagetextView);
        linearNoPost = view.findViewById(R.id.linear_no_post);
        progressBarAllFeed = view.findViewById(R.id.Recipe_post_details_progress_bar);

        // Both preference handles open the same private "pref" file.
        sharedPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // Builds a Google sign-in client that requests the account email. It is kept in
        // mGoogleSignInClient.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);

        //for scrollView
        nestedScrollView = view.findViewById(R.id.scroll_view);
        // A new list and adapter are made each time the view is created. Rows from an earlier view
        // are therefore dropped.
        myEventList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewRecipeMyRecipe.setLayoutManager(linearLayoutManager);
        // The adapter receives this fragment as its click listener, so row taps come back to the
        // callbacks below. It also receives the user_posts string.
        eventAllPostAdapter = new EventAllPostAdapter(myEventList, getActivity(), this, mContext.getResources().getString(R.string.user_posts));
        recyclerViewRecipeMyRecipe.setAdapter(eventAllPostAdapter);
        recyclerViewRecipeMyRecipe.setHasFixedSize(true);
        recyclerViewRecipeMyRecipe.setItemAnimator(new DefaultItemAnimator());
        sharedPreferences = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);

        intent = new Intent(getActivity(), NewEventActivity.class);
        intent2 = new Intent(getActivity(), EventOfTheDayDetailsActivity.class);

        // When setUserVisibleHint has already set isView, it loaded page 1 itself. Loading again
        // here would fetch the same page twice.
        if (!isView) {
            pageNo = 1;
            nextPage = false;
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                // Clearing before loading page 1 stops the first page being appended on top of old
                // rows.
                myEventList.clear();
                loadData(pageNo);
            } else {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
                // Offline, no request is made, so the shimmer is stopped here to leave no running
                // placeholder.
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
        }

        // Paging trigger. It fires when the user scrolls down to the bottom of the scroll view and
        // the adapter's last row is on screen.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The scroll view's last child holds the scrolling content, so its height is the
                // full scrollable length.
                View view = v.getChildAt(v.getChildCount() - 1);

                if (view != null) {
                    // Bottom reached while moving down. Example: content 3000 px and viewport 1200
                    // px means scrollY must be at least 1800 and greater than oldScrollY.
                    // Scrolling back up never triggers a load.
                    if (scrollY >= view.getMeasuredHeight() - v.getMeasuredHeight() && scrollY > oldScrollY) {
                        // findLastVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when
                        // no row is visible. So with an empty list both sides are -1 and the check
                        // also passes.
                        if (linearLayoutManager.findLastVisibleItemPosition() == myEventList.size() - 1) {
                            // The bottom progress bar stays visible until loadData's success path
                            // hides it, or the offline branch below.
                            progressBarAllFeed.setVisibility(View.VISIBLE);
                            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                                nextPage = false;
                                // pageNo is advanced before the request. loadData steps it back on
                                // failure but not on an empty page, so after an empty page the
                                // next scroll asks for the following page number.
                                pageNo++;
                                loadData(pageNo);
                            } else {
                                AndroidUtils.showErrorSnackBar(myPostLayout, mContext);
                                progressBarAllFeed.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * The only view that registers this fragment as its click listener is the "post your recipes"
     * text view.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.post_your_recipes_text_view:
                // The toolbar colour is read fresh at click time. onClickEdit instead sends the
                // toolbarColor captured in onCreateView.
                intent.putExtra("toolbarColor", ((ColorDrawable) toolbar.getBackground()).getColor());
                // NewEventActivity receives edit_post_flag 0 here and 1 from onClickEdit.
                // onClickViewContainer sends the details screen 1 as well.
                intent.putExtra("edit_post_flag", 0);
                startActivityForResult(intent, CREATE_POST_INTENT_CODE);
                break;
        }
    }

    /**
     * The host must be HomePageActivity, or this cast throws ClassCastException. The cast is done
     * before super.onAttach.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        mContext = (HomePageActivity) context;
        super.onAttach(context);
    }

    /**
     * Fetches one page of the user's events and merges it into myEventList. The request and the
     * page-1 checks read the pageNo field, so callers set pageNo before calling.
     */
    public void loadData(int pageNumber) {
        // Only the first page shows the full shimmer placeholder. Later pages rely on the bottom
        // progress bar shown by the scroll listener.
        if (pageNo == 1) {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        }
        linearNoPost.setVisibility(View.GONE);
        // A new ApiInterface is created from the v4 Retrofit instance on every call and stored in
        // the shared apiInterface field.
        apiInterface = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);
        // The device time zone id is sent with the page number.
        Call<JsonElement> myEventsCall = apiInterface.getMyEvents(pageNo, AndroidUtils.getTimeZoneId());
        myEventsCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        // A 200 response with a null body changes no view, so the shimmer keeps
                        // running.
                        if (response.body() != null){
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            try {
                                // The body goes JsonElement to string to JSONObject and back to
                                // string before Gson parses it. Only JSONException is caught here.
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                allEventResponse = gson.fromJson(jsonObject.toString(), AllEventResponse.class);
                                // totalRecords counts all of the user's events, while
                                // getEventListDetails holds only this page. Example: 25 records
                                // with an empty page 4 means paging has run past the end, so the
                                // list stays as it is and only the spinners are hidden.
                                if (allEventResponse.getData().getTotalRecords() > 0) {
                                    linearNoPost.setVisibility(View.GONE);
                                    if (allEventResponse.getData().getEventListDetails().size() > 0) {
                                        listDetails = allEventResponse.getData().getEventListDetails();
                                        // Page 1 is copied row by row and later pages with addAll.
                                        // Both append to the end of myEventList in server order.
                                        if (pageNo == 1) {
                                            for (int j = 0; j < listDetails.size(); j++) {
                                                myEventList.add(listDetails.get(j));
                                            }
                                        } else {
                                            myEventList.addAll(listDetails);
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                        }
                                        recyclerViewRecipeMyRecipe.setVisibility(View.VISIBLE);
                                        // A full data-set refresh redraws every row. Earlier pages
                                        // are redrawn as well as the appended ones.
                                        eventAllPostAdapter.notifyDataSetChanged();
                                        progressBarAllFeed.setVisibility(View.GONE);
                                    } else {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        recyclerViewRecipeMyRecipe.setVisibility(View.VISIBLE);
                                        progressBarAllFeed.setVisibility(View.GONE);
                                    }
                                } else {
                                    // Zero records overall means the user has no events, so the
                                    // list is hidden and the no-post panel shown. A 204 response
                                    // below is treated the same way.
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerViewRecipeMyRecipe.setVisibility(View.GONE);
                                    linearNoPost.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 204) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        recyclerViewRecipeMyRecipe.setVisibility(View.GONE);
                        linearNoPost.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Only pages past 1 are stepped back, so pageNo never drops below 1.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    // 401 and 403 are sent to the logout handler. Any other error status shows the
                    // server's message from the error body.
                    if (response.code() != 403 && response.code() != 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message;
                        try {
                            // If errorBody is null, that is not caught here. A null parsed message,
                            // IllegalStateException and JsonSyntaxException fall back to the
                            // generic failure toast.
                            message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (message == null) {
                                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                            } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                Snackbar.make(myPostLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(myPostLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException exception) {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        }

                    } else {
                        // For 401 the logout handler always gets an empty message. For 403 it gets
                        // the parsed message when one exists.
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() != 401 && message != null) {
                            AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                        } else {
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                // A transport failure stops the shimmer and steps back an advanced pageNo. The
                // bottom progress bar for paging is not hidden here.
                if (pageNo > 1) {
                    pageNo--;
                }
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Called by a pager when the fragment's visibility changes. A visible call made before
     * onCreateView finds view null and takes the else branch, so isView stays false and
     * onCreateView does the first load instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && view != null) {
            // now you can do whatever you want, since the fragment is displayed to the user
            pageNo = 1;
            // Marks that this call has done the page-1 load, which onCreateView checks if the view
            // is created again.
            isView = true;
            nextPage = false;
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                myEventList.clear();
                loadData(pageNo);
            } else {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
        } else {
            isView = false;
        }
    }

    /**
     * Toggles the current user's help vote on a row. The row is updated at once, then the matching
     * add or delete request is sent, and the change is undone on any non-success response except
     * 401 and 403, and on transport failure.
     */
    @Override
    public void onClickHelpVote(int position) {
        // mPosition is a shared field. The callbacks below do not read it; they keep the clicked
        // row and look up its current position when the response arrives.
        this.mPosition = position;
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            // The API takes the event id as a string.
            event_id = String.valueOf(myEventList.get(mPosition).getId());
            final EventListDetails votedItem = myEventList.get(mPosition);
            // isHelpVote 1 means the user has already voted, so any other value takes the add
            // path. Example: total 4 becomes 5. A total of 0 or less is set to 1 rather than
            // incremented.
            if (myEventList.get(mPosition).getIsHelpVote() != 1) {
                if (myEventList.get(mPosition).getTotalHelpVotes() > 0) {
                    myEventList.get(mPosition).setTotalHelpVotes(myEventList.get(mPosition).getTotalHelpVotes() + 1);
                } else {
                    myEventList.get(mPosition).setTotalHelpVotes(1);
                }
                myEventList.get(mPosition).setIsHelpVote(1);
                if (eventAllPostAdapter != null) {
                    eventAllPostAdapter.notifyItemChanged(mPosition);
                }

                apiInterface = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);
                // On a successful add the row is already up to date. The response is only parsed
                // for a message shown as a toast.
                Call<JsonElement> eventHelpCall = apiInterface.AddEventHelpVote(event_id);
                eventHelpCall.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();
                                        eventFavDelVoteReponse = gson.fromJson(jsonObject.toString(), EventFavDelVoteReponse.class);
                                        AndroidUtils.showToast(mContext, eventFavDelVoteReponse.getData().getMessage());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // Undoing the add: total 5 goes back to 4 and the flag to 0. A total
                            // already at 0 is left at 0.
                            if (response.code() != 403 && response.code() != 401) {

                                if (votedItem.getTotalHelpVotes() > 0) {
                                    votedItem.setTotalHelpVotes(votedItem.getTotalHelpVotes()-1);
                                }
                                votedItem.setIsHelpVote(0);
                                notifyVoteItemChanged(votedItem);

                                Gson gson = new Gson();
                                MyErrorMessage message;
                                try {
                                    message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                    Snackbar.make(myPostLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                                }
                            } else {
                                // Auth failures skip the undo and go straight to the logout
                                // handler, as in loadData.
                                MyErrorMessage message = AppUtils.errorMessage(response);
                                if (response.code() != 401 && message != null) {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                                } else {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                        // A transport failure undoes the add the same way a server error does,
                        // then shows the generic failure toast.
                        if (votedItem.getTotalHelpVotes() > 0) {
                            votedItem.setTotalHelpVotes(votedItem.getTotalHelpVotes()-1);
                        }
                        votedItem.setIsHelpVote(0);
                        notifyVoteItemChanged(votedItem);
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                });
            } else {
                // Delete path. Example: total 5 becomes 4. A total of 0 is not decremented, but
                // the flag is still cleared.
                if (myEventList.get(mPosition).getTotalHelpVotes() > 0) {
                    myEventList.get(mPosition).setTotalHelpVotes(myEventList.get(mPosition).getTotalHelpVotes()-1);
                }
                myEventList.get(mPosition).setIsHelpVote(0);
                if (eventAllPostAdapter != null) {
                    eventAllPostAdapter.notifyItemChanged(mPosition);
                }

                apiInterface = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);
                recipeDeleteHelpVoteRequest = new RecipeDeleteHelpVoteRequest(event_id);
                // Only event_id is sent on the delete call.
                Call<JsonElement> eventHelpVoteCall = apiInterface.DeleteEventHelpVote(event_id);
                eventHelpVoteCall.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();
                                        eventFavDelVoteReponse = gson.fromJson(jsonObject.toString(), EventFavDelVoteReponse.class);
                                        AndroidUtils.showToast(mContext, eventFavDelVoteReponse.getData().getMessage());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            if (response.code() != 403 && response.code() != 401) {

                                // Undoing the delete: total 4 goes back to 5. A total of 0 or less
                                // becomes 1, mirroring the add path.
                                if (votedItem.getTotalHelpVotes() > 0) {
                                    votedItem.setTotalHelpVotes(votedItem.getTotalHelpVotes()+1);
                                } else {
                                    votedItem.setTotalHelpVotes(1);
                                }
                                votedItem.setIsHelpVote(1);
                                notifyVoteItemChanged(votedItem);

                                Gson gson = new Gson();
                                MyErrorMessage message;
                                try {
                                    message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                    Snackbar.make(myPostLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                                }
                            } else {
                                MyErrorMessage message = AppUtils.errorMessage(response);
                                if (response.code() != 401 && message != null) {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                                } else {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                        // Transport failure of the delete restores the vote and the count, as the
                        // error branch above does.
                        if (votedItem.getTotalHelpVotes() > 0) {
                            votedItem.setTotalHelpVotes(votedItem.getTotalHelpVotes()+1);
                        } else {
                            votedItem.setTotalHelpVotes(1);
                        }
                        votedItem.setIsHelpVote(1);
                        notifyVoteItemChanged(votedItem);
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                });
            }
        } else {
            AndroidUtils.showErrorSnackBar(myPostLayout, mContext);
        }
    }

    /**
     * Finds the row by object in myEventList rather than by the clicked position. indexOf returns
     * -1 when the item is no longer in the list, for example after a reload cleared it, and then
     * no row is notified.
     */
    private void notifyVoteItemChanged(EventListDetails item) {
        int index = myEventList.indexOf(item);
        if (index >= 0 && eventAllPostAdapter != null) {
            eventAllPostAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Opens the details screen for the tapped event. The same intent2 object is reused, so each
     * tap overwrites the extras of the last one.
     */
    @Override
    public void onClickViewContainer(int position) {
        this.mPosition = position;
        eventId = myEventList.get(position).getId();
        intent2.putExtra("hide_fav_icon_flag", 1);
        intent2.putExtra("recipe_id", eventId);
        intent2.putExtra("edit_post_flag", 1);
        // The event's is_published value is passed as pendingStatus.
        intent2.putExtra("pendingStatus", myEventList.get(mPosition).getIs_published());
        intent2.putExtra("flag_read_of_dy", read_of_day_flag);
        startActivityForResult(intent2, SHOW_DETAILS_INTENT_CODE);
    }

    /**
     * This fragment handles only the single-argument feed callbacks, so this overload does
     * nothing.
     */
    @Override
    public void onClickViewContainer(int position, String feedType) {
    }

    /**
     * An event whose start time isExpire reports as passed cannot be edited, so only a toast is
     * shown. Otherwise a bottom sheet is opened for the row, given its position and this fragment
     * as listener.
     */
    @Override
    public void onClickDownArrow(int position) {
        this.mPosition = position;
        if (AndroidUtils.isExpire(myEventList.get(position).getStartDateTime())) {
            AndroidUtils.showToast(mContext, "This Event May be started or completed so you can't edit this event.");
        } else {
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                editBottomSheetDialog = new EventEditBottomSheetDialog(getActivity());
                editBottomSheetDialog.setCanceledOnTouchOutside(true);
                editBottomSheetDialog.clicked_position(mPosition, this);
                editBottomSheetDialog.show();
            } else {
                AndroidUtils.showErrorSnackBar(myPostLayout, mContext);
            }
        }
    }

    /**
     * Tag browsing is not handled on this list.
     */
    @Override
    public void getPostByTag(String tag, String tagName) {

    }

    @Override
    public void onClickFavIcon(int position) {

    }

    @Override
    public void onClickFavIcon(int position, String feedType) {

    }

    @Override
    public void onClickHelpVote(int position, String feedType) {

    }

    @Override
    public void onClickDownArrowIcon(int position) {

    }

    /**
     * Shares the event's social share URL together with its id and the "Recipes" label. The
     * offline snackbar is anchored to the root view here, not to myPostLayout.
     */
    @Override
    public void onClickShareIcon(int position) {
        String shareUrl = myEventList.get(position).getSocial_share_url();
        if (ConnectivityUtils.isNetworkAvailable(mContext))
            AppUtils.shareEventUrl(mContext, shareUrl, String.valueOf(myEventList.get(position)
                    .getId()), "Recipes");
        else
            AndroidUtils.showErrorSnackBar(view, mContext);
    }

    /**
     * Opens the video player with the id extracted from the event's video link. When no id is
     * found, the player receives "error".
     */
    @Override
    public void onClickVideoPlayIcon(int position) {
        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
        youTubeLink = myEventList.get(position).getVideoLink();
        youTubeId = extractYTId(youTubeLink);
        intent.putExtra("youTubeId", youTubeId);
        startActivity(intent);
    }

    @Override
    public void onClickVideoPlayIcon(int position, String feedType) {

    }

    @Override
    public void onClickDownArrow(int position, String feedType) {

    }

    public static String extractYTId(String ytUrl) {
        String videoId = "error";
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(ytUrl);

        try {
            // group() is called only after find() succeeds, so the first match wins.
            if (matcher.find()) {
                videoId = matcher.group();
            }
        } catch (java.lang.IllegalStateException ex) {
        }
        return videoId;
    }

    /**
     * Opens NewEventActivity in edit mode for the row. It passes the last parsed page response,
     * the row position and the event id, plus the toolbar colour captured when the view was
     * created.
     */
    @Override
    public void onClickEdit(int position) {

        this.mPosition = position;
        eventId = myEventList.get(position).getId();
        intent.putExtra("response", allEventResponse);
        intent.putExtra("position", mPosition);
        intent.putExtra("recipe_id", eventId);
        intent.putExtra("toolbarColor", toolbarColor);
        // The source_fragment extra carries the my_all_post string.
        intent.putExtra("source_fragment", mContext.getResources().getString(R.string.my_all_post));
        intent.putExtra("edit_post_flag", 1);
        startActivityForResult(intent, UPDATE_POST_INTENT_CODE);
    }

    /**
     * Only records the position; no delete request is made in this fragment.
     */
    @Override
    public void onClickDelete(int position) {
        this.mPosition = position;
    }

    @Override
    public void onClickReportIcon(String reasonId, String source) {

    }

    @Override
    public void onClickFlag(int position) {

    }

    @Override
    public void onClickHideIcon(int position) {

    }

    @Override
    public void onClickFlagIcon(int position) {
    }

    /**
     * Any reload after returning from another screen clears the list and fetches from page 1
     * again, so edits or new events appear in server order.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SHOW_DETAILS_INTENT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                pageNo = 1;
                myEventList.clear();
                // The adapter is told about the clear before the async load starts, so old rows
                // vanish at once instead of showing until the first page arrives.
                eventAllPostAdapter.notifyDataSetChanged();
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    loadData(pageNo);
                } else {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
                }
            }
        } else if (requestCode == UPDATE_POST_INTENT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                pageNo = 1;
                myEventList.clear();
                eventAllPostAdapter.notifyDataSetChanged();
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    loadData(pageNo);
                } else {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
                }
            }
        } else if (requestCode == CREATE_POST_INTENT_CODE) {
            // Returning from the create screen reloads whatever the result code. Example: backing
            // out with RESULT_CANCELED still refetches page 1.
            pageNo = 1;
            myEventList.clear();
            eventAllPostAdapter.notifyDataSetChanged();
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                loadData(pageNo);
            } else {
                AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
            }
        }
    }
}
