/*
 * Shows the user's favourite recipes as a paged list inside HomePageActivity and handles the row
 * actions that RecipesAllPostAdapter reports back through the listener interface. loadData
 * requests one page from the REST API and appends it to myFavRecipeAllDataList, the list handed to
 * the adapter; the scroll listener asks for the next page only while nextPage is true. Favourite
 * and help-vote taps change the row at once, then send the request and undo the change if the
 * server rejects it or the call fails. onAttach must run before onCreateView, because mContext is
 * used there. The first load starts in setUserVisibleHint once the view exists, and
 * onActivityResult reloads from page 1 after the details screen returns RESULT_OK.
 */
package com.caldelio.wellcure.Fragment.recipes;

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
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.activity.VideoPlayerActivity;
import com.caldelio.wellcure.activity.recipes.RecipeOfTheDayDetailsActivity;
import com.caldelio.wellcure.adapter.recipes.RecipesAllPostAdapter;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.DeleteMyFavRecipeRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.MyFavRecipeRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.PostMyFavRecipeRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.RecipeDeleteHelpVoteRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.RecipePostHelpVoteRequest;
import com.caldelio.wellcure.model.responseModel.GetMyFavBodyWisdomDeleteResponse;
import com.caldelio.wellcure.model.responseModel.GetMyFavBodyWisdomPostResponse;
import com.caldelio.wellcure.model.responseModel.Recipe;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.MyFavRecipeResponse;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeHelpVoteDeleteResponse;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements AllFeedAdaptersOnClickListener so the adapter can pass row taps here. Only the
 * handlers with bodies act: favourite, single-argument help vote, view container, share and video
 * play. Every other override has an empty body, so those taps do nothing in this list.
 */
public class MyFavouriteRecipesFragment extends Fragment implements AllFeedAdaptersOnClickListener {
    private RecyclerView recyclerViewRecipeMyFavouritePost;
    private RecipesAllPostAdapter recipesAllPostAdapter;
    /**
     * Rows shown by the adapter. While a later page is loading, its last entry may be null, used
     * as a loading row: loadData adds it and removeLoadingRow takes it out.
     */
    private ArrayList<Recipe> myFavRecipeAllDataList;
    /**
     * Set by casting the attached context in onAttach. Layout, resources, network checks, toasts
     * and API clients all read it.
     */
    private HomePageActivity mContext;
    private ApiInterface apiInterface;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Gate for paging. It becomes true only when a page response reports another page. It is
     * cleared before each scroll-triggered request and on reload from page 1, so one
     * bottom-of-list scroll yields at most one request.
     */
    private boolean nextPage = false;
    /**
     * One-based number of the last requested page; reloads reset it to 1.
     */
    private int pageNo = 1;
    /**
     * Row index of the most recent favourite, help-vote or view tap. The network callbacks read
     * this field when they run, so they act on whichever row was tapped last at that moment.
     */
    private int mPosition;
    private View view;
    private int read_of_day_flag;
    private int hide_flag;
    private Intent intent2;
    private String pageNb = "1";
    private GoogleSignInClient mGoogleSignInClient;
    private int recipeId;
    private Toolbar toolbar;
    private int toolbarColor;
    private GetMyFavBodyWisdomPostResponse getMyFavBodyWisdomPost;
    private GetMyFavBodyWisdomDeleteResponse getMyFavBodyWisdomDelete;
    private MyFavRecipeRequest myFavRecipeRequest;
    private MyFavRecipeResponse myFavRecipeResponse;
    private PostMyFavRecipeRequest postMyFavRecipeRequest;
    private DeleteMyFavRecipeRequest deleteMyFavRecipeRequest;
    private RecipePostHelpVoteRequest recipePostHelpVoteRequest;
    private RecipeDeleteHelpVoteRequest recipeDeleteHelpVoteRequest;
    private RecipePostHelpVoteResponse recipePostHelpVoteResponse;
    private RecipeHelpVoteDeleteResponse recipeHelpVoteDeleteResponse;
    private String recipe_id;
    private ShimmerFrameLayout shimmerLayout;
    private TextView showMessageTextView;
    private LinearLayout linearNoFavourite;
    /**
     * Request code for the details screen; onActivityResult reloads only when the result carries
     * this code.
     */
    private static final int SHOW_DETAILS_INTENT_CODE = 101;
    private FrameLayout myFavRecipeLayout;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;

    /**
     * Inflates the layout, wires an empty list to the adapter and sets up scroll paging. It does
     * not fetch anything; the first request comes from setUserVisibleHint or onActivityResult.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_favourite_recipes, container, false);
        recyclerViewRecipeMyFavouritePost = view.findViewById(R.id.recipe_my_favourite_recycler_view);
        myFavRecipeAllDataList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewRecipeMyFavouritePost.setLayoutManager(linearLayoutManager);
        // The adapter receives the same list instance that loadData and the click handlers later
        // change, plus this fragment as its click listener and the favourites string.
        recipesAllPostAdapter = new RecipesAllPostAdapter(myFavRecipeAllDataList, getActivity(), this, mContext.getResources().getString(R.string.favourites));
        recyclerViewRecipeMyFavouritePost.setAdapter(recipesAllPostAdapter);
        nextPage = false;
        // The toolbar belongs to the host activity, so this lookup depends on the activity's
        // layout already being inflated.
        toolbar = getActivity().findViewById(R.id.home_page_toolbar_layout);
        // One intent is built here and reused for every details launch; onClickViewContainer
        // overwrites its recipe_id extra each time.
        intent2 = new Intent(getActivity(), RecipeOfTheDayDetailsActivity.class);
        // The cast requires the toolbar background to be a ColorDrawable; any other drawable type
        // throws ClassCastException here.
        toolbarColor = ((ColorDrawable) toolbar.getBackground()).getColor();
        shimmerLayout=(ShimmerFrameLayout) view.findViewById(R.id.shimmer_text);
        showMessageTextView =(TextView)view.findViewById(R.id.errorMessagetextView);
        linearNoFavourite=view.findViewById(R.id.linear_no_fvrt);
        myFavRecipeLayout=view.findViewById(R.id.MyFavRecipeLayout);
        sharedPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);
        // Paging trigger: it reacts to each scroll movement and loads the next page when the final
        // row becomes visible.
        recyclerViewRecipeMyFavouritePost.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last visible position equals the last index. For example, with 10
                // rows, position 9 on screen starts page 2. On an empty list both sides are -1, so
                // only the nextPage check stops a request.
                if (linearLayoutManager.findLastVisibleItemPosition() == myFavRecipeAllDataList.size() - 1) {   //bottom of list!
                    if (nextPage) {
                        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                            // nextPage is cleared before the request so that scroll events
                            // arriving while it is in flight do not start a second load. Only a
                            // response reporting next_page sets it again.
                            nextPage = false;
                            pageNo = pageNo + 1;
                            loadData(pageNo);
                        } else {
                            // When offline, nextPage is left true, so the next scroll at the
                            // bottom tries the same page again.
                            AndroidUtils.showErrorSnackBar(view, mContext);
                        }
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The cast ties this fragment to HomePageActivity; attaching it to any other activity
        // throws ClassCastException. It runs before onCreateView, which depends on mContext.
        mContext = (HomePageActivity) context;
        super.onAttach(context);
    }

    /**
     * Fetches one page of favourites for the given page number. The choice between the full-screen
     * shimmer and the trailing null loading row is made from the field this.pageNo, while the
     * request uses the parameter. Every caller passes the field, so both always refer to the same
     * page.
     */
    public void loadData(int pageNo) {
        if (this.pageNo == 1) {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        }  else if (this.pageNo!= 1){
            // The null entry works as a loading row at the end of the list. removeLoadingRow takes
            // it out before any new rows are appended.
            myFavRecipeAllDataList.add(null);
            recipesAllPostAdapter.notifyItemInserted(myFavRecipeAllDataList.size()-1);
        }
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        // The request carries the device time zone id and the page number as a string.
        myFavRecipeRequest = new MyFavRecipeRequest(AndroidUtils.getTimeZoneId(),String.valueOf(pageNo));
        apiInterface.getMyFavRecipes(myFavRecipeRequest).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Runs first on every response, so the null row is gone before new rows are
                // appended. Otherwise it would stay in the middle of the list.
                removeLoadingRow();

                // Among success codes, 200 with a body appends rows and 204 shows the
                // empty-favourites layout. Any other 2xx code changes nothing, and the shimmer
                // keeps running.
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            try {
                                // The JsonElement body is turned into a string, checked as a
                                // JSONObject and mapped with Gson. A body that is not a JSON
                                // object only prints a stack trace, which leaves the list
                                // unchanged and nextPage false.
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                myFavRecipeResponse = gson.fromJson(jsonObject.toString(), MyFavRecipeResponse.class);
                                recyclerViewRecipeMyFavouritePost.setVisibility(View.VISIBLE);
                                // Appends rather than replaces. For example, 10 rows from page 1
                                // plus 10 from page 2 give 20 rows, and reloads clear the list
                                // before page 1 is requested.
                                myFavRecipeAllDataList.addAll(myFavRecipeResponse.getMy_favourite_recipes());
                                recipesAllPostAdapter.notifyDataSetChanged();
                                // nextPage is only ever set to true here. A last page leaves it
                                // false, as the scroll listener or reload left it, so scrolling
                                // stops requesting.
                                if (myFavRecipeResponse.isNext_page()) {
                                    nextPage = true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 204) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        myFavRecipeLayout.setVisibility(View.VISIBLE);
                        linearNoFavourite.setVisibility(View.VISIBLE);
                    }
                } else  if (response.code() == 403  || response.code() == 401) {
                    Gson gson = new Gson();
                    MyErrorMessage message = AppUtils.errorMessage(response);

                    if (response.code() == 401 || message == null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(),"");
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(),message.getMessage());
                    }
                }  else {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    // The error body is parsed inside try, because a body that is not a JSON
                    // object raises IllegalStateException or JsonSyntaxException, and an empty one
                    // leaves message null. Those cases fall back to the generic failure toast.
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        switch (response.code()) {
                            case 409:
                            case 401:
                            case 400:
                                Snackbar.make(myFavRecipeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                break;
                            default:
                                Snackbar.make(myFavRecipeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                break;
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                removeLoadingRow();
                // A network failure hides the shimmer, removes any loading row and shows a toast.
                // nextPage stays false, so further scrolling does not retry until the next reload.
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Removes the trailing null loading row if there is one and tells the adapter which index went
     * away. Only the last entry is checked. On an empty list last is -1, so nothing happens.
     */
    private void removeLoadingRow() {
        int last = myFavRecipeAllDataList.size() - 1;
        if (last >= 0 && myFavRecipeAllDataList.get(last) == null) {
            myFavRecipeAllDataList.remove(last);
            recipesAllPostAdapter.notifyItemRemoved(last);
        }
    }

    /**
     * Reloads from page 1 each time the page becomes visible to the user. The view != null check
     * skips calls that arrive before onCreateView has built the views this method uses.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && view != null) {
            pageNo = 1;
            nextPage = false;
            linearNoFavourite.setVisibility(View.GONE);
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                // The list is cleared and the adapter notified before loadData. Because pageNo is
                // 1 at this point, loadData shows the shimmer instead of adding a loading row.
                myFavRecipeAllDataList.clear();
                recipesAllPostAdapter.notifyDataSetChanged();
                loadData(pageNo);
            } else {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                AndroidUtils.showToast(mContext,mContext.getResources().getString(R.string.no_internet_connection));
            }
        }
    }

    @Override
    public void getPostByTag(String tagId, String tagName) {

    }

    /**
     * Toggles the favourite flag of the tapped row before the server answers. An add is sent only
     * when the row's is_favourite is not 1 and the user's plan is valid; a removal is sent when it
     * is 1. Server errors other than 401/403, and network failures, restore the previous flag. The
     * row stays in the list after removal and is just shown as unfavourited until the next reload.
     */
    @Override
    public void onClickFavIcon(int position) {
        mPosition = position;
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            // The id is stored in recipe_id, which the add or delete request below reads.
            recipe_id = String.valueOf(myFavRecipeAllDataList.get(mPosition).getRecipes_id());
            if (myFavRecipeAllDataList.get(mPosition).getIs_favourite() != 1) {
                // Only adding a favourite needs a valid plan. Without one, a popup is shown and
                // the row is left untouched, while removing never checks the plan.
                if (new AppUtils().checkValidPlan(mContext)) {
                    myFavRecipeAllDataList.get(mPosition).setIs_favourite(1);
                    recipesAllPostAdapter.notifyItemChanged(mPosition);
                    apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                    postMyFavRecipeRequest = new PostMyFavRecipeRequest(recipe_id);
                    apiInterface.postMyFavRecipe(postMyFavRecipeRequest).enqueue(new Callback<JsonElement>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                            // On 200 the body is parsed into getMyFavBodyWisdomPost and the
                            // optimistic flag is kept.
                            if (response.isSuccessful()) {
                                if (response.code() == 200) {
                                    if (response.body() != null) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response.body().toString());
                                            Gson gson = new Gson();
                                            getMyFavBodyWisdomPost = gson.fromJson(jsonObject.toString(), GetMyFavBodyWisdomPostResponse.class);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            } else if (response.code() == 403  || response.code() == 401) {
                                Gson gson = new Gson();
                                MyErrorMessage message = AppUtils.errorMessage(response);

                                if (response.code() == 401 || message == null) {
                                    AppUtils.doUserLoggedOut(mContext, response.code(),"");
                                } else {
                                    AppUtils.doUserLoggedOut(mContext, response.code(),message.getMessage());
                                }
                            } else {
                                // Any other error code restores is_favourite to 0 before the
                                // server message or the failure toast is shown.
                                myFavRecipeAllDataList.get(mPosition).setIs_favourite(0);
                                recipesAllPostAdapter.notifyItemChanged(mPosition);
                                Gson gson = new Gson();
                                try {
                                    MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                    switch (response.code()) {
                                        case 202:
                                        case 409:
                                        case 401:
                                        case 400:
                                            Snackbar.make(myFavRecipeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                            break;
                                        default:
                                            Snackbar.make(myFavRecipeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                            break;
                                    }
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {

                                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {

                            // A network failure also restores is_favourite to 0 and shows the
                            // generic failure toast.
                            myFavRecipeAllDataList.get(mPosition).setIs_favourite(0);
                            recipesAllPostAdapter.notifyItemChanged(mPosition);
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        }
                    });

                } else {
                    // block with dialogue
                    CustomApplication.showPlanPopup();

                }
            } else {
                // Removal path: the flag drops to 0 before the delete request. It is set back to 1
                // on error codes other than 401/403 and on network failure.
                myFavRecipeAllDataList.get(mPosition).setIs_favourite(0);
                recipesAllPostAdapter.notifyItemChanged(mPosition);
                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                deleteMyFavRecipeRequest = new DeleteMyFavRecipeRequest(recipe_id);
                apiInterface.deleteMyFavRecipe(deleteMyFavRecipeRequest).enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();
                                        getMyFavBodyWisdomDelete = gson.fromJson(jsonObject.toString(), GetMyFavBodyWisdomDeleteResponse.class);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else if (response.code() == 403  || response.code() == 401) {
                            Gson gson = new Gson();
                            MyErrorMessage message = AppUtils.errorMessage(response);

                            if (response.code() == 401 || message == null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(),"");
                            } else {
                                AppUtils.doUserLoggedOut(mContext, response.code(),message.getMessage());
                            }
                        } else {
                            // A rejected delete restores the row to favourited so the icon again
                            // matches the server.
                            myFavRecipeAllDataList.get(mPosition).setIs_favourite(1);
                            recipesAllPostAdapter.notifyItemChanged(mPosition);
                            Gson gson = new Gson();
                            try {
                                MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                switch (response.code()) {
                                    case 202:
                                    case 409:
                                    case 401:
                                    case 400:
                                        Snackbar.make(myFavRecipeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                        break;
                                    default:
                                        Snackbar.make(myFavRecipeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                        break;
                                }
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {

                                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                            }
                        }
                    }
                    @Override
                    public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                        // A network failure on delete restores the favourite flag to 1.
                        myFavRecipeAllDataList.get(mPosition).setIs_favourite(1);
                        recipesAllPostAdapter.notifyItemChanged(mPosition);
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                });
            }
        } else {
            AndroidUtils.showErrorSnackBar(myFavRecipeLayout, mContext);
        }
    }

    @Override
    public void onClickHelpVote(int position, String feedType) {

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
    public void onClickHideIcon(int position) {

    }

    @Override
    public void onClickDownArrow(int position, String feedType) {

    }

    /**
     * Toggles the help vote of the tapped row and adjusts its vote total before the server
     * answers, then undoes both if the request is rejected (other than 401/403) or fails. Adding
     * sets is_help_vote to 1 and increments the total, or sets it to 1 when it is not positive.
     * Removing sets the flag to 0 and decrements only a positive total. For example, a vote on a
     * total of 4 shows 5, and a 500 response brings it back to 4.
     */
    @Override
    public void onClickHelpVote(int position) {
        mPosition = position;
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            recipe_id = String.valueOf(myFavRecipeAllDataList.get(mPosition).getRecipes_id());
            if (myFavRecipeAllDataList.get(mPosition).getIs_help_vote() != 1) {

                // A total of 0 or below becomes exactly 1. For example, 0 goes to 1 and 7 goes to
                // 8.
                if (myFavRecipeAllDataList.get(mPosition).getTotal_help_votes() > 0) {
                    myFavRecipeAllDataList.get(mPosition).setTotal_help_votes(myFavRecipeAllDataList.get(mPosition).getTotal_help_votes() + 1);
                } else {
                    myFavRecipeAllDataList.get(mPosition).setTotal_help_votes(1);
                }

                myFavRecipeAllDataList.get(mPosition).setIs_help_vote(1);
                recipesAllPostAdapter.notifyItemChanged(mPosition);
                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                recipePostHelpVoteRequest = new RecipePostHelpVoteRequest(recipe_id);
                apiInterface.postHelpVoteRecipe(recipePostHelpVoteRequest).enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();
                                        // On success the parsed body is stored in
                                        // recipePostHelpVoteResponse; the total shown stays the
                                        // locally computed one, not a value from the server.
                                        recipePostHelpVoteResponse = gson.fromJson(jsonObject.toString(),RecipePostHelpVoteResponse.class);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else if (response.code() == 403  || response.code() == 401) {
                            Gson gson = new Gson();
                            MyErrorMessage message = AppUtils.errorMessage(response);

                            if (response.code() == 401 || message == null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(),"");
                            } else {
                                AppUtils.doUserLoggedOut(mContext, response.code(),message.getMessage());
                            }
                        } else {

                            // Undo of an add decrements only a positive total, so a total of 1
                            // returns to 0 and a total of 0 stays 0.
                            if (myFavRecipeAllDataList.get(mPosition).getTotal_help_votes() > 0) {
                                myFavRecipeAllDataList.get(mPosition).setTotal_help_votes(myFavRecipeAllDataList.get(mPosition).getTotal_help_votes() - 1);
                            }

                            myFavRecipeAllDataList.get(mPosition).setIs_help_vote(0);
                            recipesAllPostAdapter.notifyItemChanged(mPosition);
                            Gson gson = new Gson();
                            try {
                                MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                switch (response.code()) {
                                    case 202:
                                    case 409:
                                    case 401:
                                    case 400:
                                        Snackbar.make(myFavRecipeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                        break;
                                    default:
                                        Snackbar.make(myFavRecipeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                        break;
                                }
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {

                                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {

                        if (myFavRecipeAllDataList.get(mPosition).getTotal_help_votes() > 0) {
                            myFavRecipeAllDataList.get(mPosition).setTotal_help_votes(myFavRecipeAllDataList.get(mPosition).getTotal_help_votes() - 1);
                        }

                        myFavRecipeAllDataList.get(mPosition).setIs_help_vote(0);
                        recipesAllPostAdapter.notifyItemChanged(mPosition);
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                });

            } else {

                // Removing a vote never takes the total below 0. A total of 3 becomes 2, and a
                // total of 0 stays 0.
                if (myFavRecipeAllDataList.get(mPosition).getTotal_help_votes() > 0) {
                    myFavRecipeAllDataList.get(mPosition).setTotal_help_votes(myFavRecipeAllDataList.get(mPosition).getTotal_help_votes() - 1);
                }

                myFavRecipeAllDataList.get(mPosition).setIs_help_vote(0);
                recipesAllPostAdapter.notifyItemChanged(mPosition);
                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                recipeDeleteHelpVoteRequest = new RecipeDeleteHelpVoteRequest(recipe_id);
                apiInterface.deleteHelpVoteRecipe(recipeDeleteHelpVoteRequest).enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();
                                        recipeHelpVoteDeleteResponse = gson.fromJson(jsonObject.toString(),RecipeHelpVoteDeleteResponse.class);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else if (response.code() == 403  || response.code() == 401) {
                            Gson gson = new Gson();
                            MyErrorMessage message = AppUtils.errorMessage(response);

                            if (response.code() == 401 || message == null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(),"");
                            } else {
                                AppUtils.doUserLoggedOut(mContext, response.code(),message.getMessage());
                            }
                        } else {
                            // Undo of a removal mirrors the add path: a positive total goes up by
                            // 1, otherwise it becomes 1. For example, a removal that took 0 to 0
                            // and then fails leaves the total at 1.
                            if (myFavRecipeAllDataList.get(mPosition).getTotal_help_votes() > 0) {
                                myFavRecipeAllDataList.get(mPosition).setTotal_help_votes(myFavRecipeAllDataList.get(mPosition).getTotal_help_votes() + 1);
                            } else {
                                myFavRecipeAllDataList.get(mPosition).setTotal_help_votes(1);
                            }
                            myFavRecipeAllDataList.get(mPosition).setIs_help_vote(1);
                            recipesAllPostAdapter.notifyItemChanged(mPosition);
                            Gson gson = new Gson();
                            try {
                                MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                switch (response.code()) {
                                    case 202:
                                    case 409:
                                    case 401:
                                    case 400:
                                        Snackbar.make(myFavRecipeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                        break;
                                    default:
                                        Snackbar.make(myFavRecipeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                        break;
                                }
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {

                                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {

                        // A network failure on removal restores the vote flag to 1 and
                        // re-increments the total by the same rule as the add path.
                        if (myFavRecipeAllDataList.get(mPosition).getTotal_help_votes() > 0) {
                            myFavRecipeAllDataList.get(mPosition).setTotal_help_votes(myFavRecipeAllDataList.get(mPosition).getTotal_help_votes() + 1);
                        } else {
                            myFavRecipeAllDataList.get(mPosition).setTotal_help_votes(1);
                        }
                        myFavRecipeAllDataList.get(mPosition).setIs_help_vote(1);
                        recipesAllPostAdapter.notifyItemChanged(mPosition);
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                });
            }

        } else {
            AndroidUtils.showErrorSnackBar(myFavRecipeLayout, mContext);


        }
    }

    /**
     * Opens the details screen for the tapped row's recipe and waits for a result. RESULT_OK from
     * it triggers a full reload in onActivityResult.
     */
    @Override
    public void onClickViewContainer(int position) {
        mPosition = position;
        recipeId = myFavRecipeAllDataList.get(mPosition).getRecipes_id();
        intent2.putExtra("recipe_id", recipeId);
        startActivityForResult(intent2, SHOW_DETAILS_INTENT_CODE);
    }

    @Override
    public void onClickViewContainer(int position, String feedType) {

    }

    @Override
    public void onClickFavIcon(int position, String feedType) {
    }

    @Override
    public void onClickFlag(int position) {
    }

    @Override
    public void onClickFlagIcon(int position) {
    }

    @Override
    public void onClickDownArrowIcon(int position) {
    }


    @Override
    public void onClickDownArrow(int position) {

    }

    /**
     * Hands the row's share URL, its recipe id as a string and the "Recipes" label to
     * AppUtils.sharePostUrl. The URL is read from the row before the connectivity check; when
     * offline, only an error snackbar is shown.
     */
    @Override
    public void onClickShareIcon(int position) {
        String social_share_url = myFavRecipeAllDataList.get(position).getSocial_share_url();

        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            AppUtils.sharePostUrl(mContext,social_share_url,String.valueOf(myFavRecipeAllDataList.get(position).getRecipes_id()),"Recipes");
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    private String youTubeId;
    private String youTubeLink;

    /**
     * Starts VideoPlayerActivity with the id taken from the row's YouTube link. When the link has
     * none of the recognised forms, the extra carries the string "error".
     */
    @Override
    public void onClickVideoPlayIcon(int position) {
        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
        youTubeLink = myFavRecipeAllDataList.get(position).getYoutube_link();
        youTubeId = extractYTId(youTubeLink);
        intent.putExtra("youTubeId", youTubeId);
        startActivity(intent);
    }

    @Override
    public void onClickVideoPlayIcon(int position, String feedType) {

    }

    /**
     * Returns the part of the URL that follows the first of "youtu.be/", "watch?v=", "/videos/" or
     * "embed/", up to the next '#', '&' or '?', or "error" when none of them occurs. For example,
     * "watch?v=abc123&t=10" gives "abc123" and "/embed/abc123#t" gives "abc123". Because the
     * character class may match zero characters, "watch?v=&x" gives an empty string, not "error".
     */
    public static String extractYTId(String ytUrl) {
        String vId = "error";
        // The lookbehind keeps the prefix out of the match, so group() returns only the id
        // characters.
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(ytUrl);
        try{
            if(matcher.find()){
                vId =  matcher.group();
            }else{
                vId = "error";
            }
        }catch (IllegalStateException exception) {
            // no match available: fall back to "error"
        }
        return vId;
    }

    /**
     * Only RESULT_OK from the details screen started with SHOW_DETAILS_INTENT_CODE causes a
     * reload. Other results and request codes keep the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == SHOW_DETAILS_INTENT_CODE && resultCode == Activity.RESULT_OK) {
            // pageNo is set back to 1 before clearing, so loadData takes the shimmer path and does
            // not add a loading row to the emptied list.
            pageNo = 1;
            myFavRecipeAllDataList.clear();
            // The recycler is hidden until the first page arrives, when loadData makes it visible
            // again. When offline it stays hidden with an empty list and a toast is shown.
            recyclerViewRecipeMyFavouritePost.setVisibility(View.GONE);
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                loadData(pageNo);
            } else {
                AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
            }
        }
    }

}
