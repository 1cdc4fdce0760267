/*
 * Shows the recipe posts returned by getMyPostRecipes in a paged RecyclerView inside a
 * HomePageActivity, and handles the actions the adapter reports on each post. onCreateView wires
 * the views and loads page one, unless setUserVisibleHint has already done so. A scroll listener
 * then requests further pages while the server reports more. loadData fills
 * myPostRecipeAllDataList, which the adapter displays, and uses pageNo to choose between a shimmer
 * for page one and a trailing null entry for later pages. Help votes change the list item first
 * and undo that change if the request fails. Returning from the details, edit or post screens
 * clears the list and reloads page one.
 */
package com.caldelio.wellcure.Fragment.recipes;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.EditBottomSheetDialog;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.activity.VideoPlayerActivity;
import com.caldelio.wellcure.activity.recipes.PostYourRecipeActivity;
import com.caldelio.wellcure.activity.recipes.RecipeOfTheDayDetailsActivity;
import com.caldelio.wellcure.adapter.recipes.RecipesAllPostAdapter;
import com.caldelio.wellcure.adapter.recipes.RecipesMyRecipeAdapter;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.DeleteHideRecipeRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.MyFavRecipeRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.RecipeDeleteHelpVoteRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.RecipePostHelpVoteRequest;
import com.caldelio.wellcure.model.responseModel.Recipe;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.MyPostRecipeResponse;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the post-your-recipe text view and as the
 * AllFeedAdaptersOnClickListener for the adapter's per-row callbacks.
 */
public class MyRecipesFragment extends Fragment implements View.OnClickListener, AllFeedAdaptersOnClickListener {

    /**
     * Set in onAttach by casting the host context, so every method here that uses it needs the
     * fragment to be attached to a HomePageActivity.
     */
    private HomePageActivity mContext;
    private EditBottomSheetDialog editBottomSheetDialog;
    /**
     * Background color of the host toolbar, read once in onCreateView and sent to the edit screen
     * so it can match it.
     */
    private int toolbarColor;
    private FrameLayout myPostLayout;
    private RecyclerView recyclerViewRecipeMyRecipe;
    private TextView postYourRecipe;
    private View view;
    private ApiInterface apiInterface;
    private MyFavRecipeRequest myFavRecipeRequest;
    private ShimmerFrameLayout shimmerLayout;
    private TextView showMessageTextView;
    private LinearLayoutManager linearLayoutManager;
    private RecipesMyRecipeAdapter recipesMyRecipeAdapter;
    /**
     * Backing list of the adapter, passed to its constructor; each change below is followed by an
     * adapter notify call. While a later page loads, its last entry is null.
     */
    private ArrayList<Recipe> myPostRecipeAllDataList;
    private RecipesAllPostAdapter recipesAllPostAdapter;
    private Recipe myPostUpdatedData;
    private LinearLayout linearNoPost;
    private String pageNb = "1";
    /**
     * True only after a response says another page exists; it is cleared before each page request
     * so repeated scroll events cannot enqueue the same page twice.
     */
    private boolean nextPage = false;
    /**
     * Current page number; the value 1 puts loadData in first-load mode (shimmer, list cleared),
     * any other value in append mode (null footer entry).
     */
    private int pageNo = 1;
    private Intent intent, intent2;
    private String strEnvironment;
    /**
     * Set to true by setUserVisibleHint when it reloads with a view present, and to false when the
     * page is hidden; onCreateView skips its own first load while it is true.
     */
    private boolean isView;
    private MyPostRecipeResponse myPostRecipeResponse;
    /**
     * mPosition holds the adapter position of the last row acted on; the asynchronous callbacks
     * read this field when they complete, not a value captured at call time.
     */
    private int mPosition, recipeId;
    private DeleteHideRecipeRequest deleteRecipeRequest;
    private RecipeMessageResponse recipeMessageResponse;
    private ArrayList<Recipe> arrayListParsed = new ArrayList<Recipe>();
    private String youTubeLink, youTubeId;
    private int read_of_day_flag, hide_flag;
    private Toolbar toolbar;
    /**
     * Request codes let onActivityResult tell which launched screen has returned.
     */
    private final static int SHOW_DETAILS_INTENT_CODE = 101;
    private final static int CREATE_POST_INTENT_CODE = 102;
    private final static int UPDATE_POST_INTENT_CODE = 202;
    private GoogleSignInClient mGoogleSignInClient;
    private SharedPreferences sharedPreferences, sharedPref;
    private SharedPreferences.Editor editor;
    private RecipePostHelpVoteRequest recipePostHelpVoteRequest;
    private RecipePostHelpVoteResponse recipePostHelpVoteResponse;
    private String recipe_id;
    private RecipeDeleteHelpVoteRequest recipeDeleteHelpVoteRequest;
    private RecipeHelpVoteDeleteResponse recipeHelpVoteDeleteResponse;

    public MyRecipesFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates the layout, binds the views and the host toolbar, and sets up the list and adapter.
     * It then starts the first page load and attaches the paging scroll listener; the view is
     * stored in the field so setUserVisibleHint can tell whether it exists yet.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_my_recipes, container, false);
        // The toolbar belongs to the host activity's layout, not to this fragment's view, so
        // getActivity() must be non-null here.
        toolbar = (Toolbar) getActivity().findViewById(R.id.home_page_toolbar_layout);
        // The cast assumes the toolbar background is a ColorDrawable; any other drawable type
        // throws ClassCastException here.
        toolbarColor = ((ColorDrawable) toolbar.getBackground()).getColor();
        myPostLayout = (FrameLayout) view.findViewById(R.id.myPostLayout);
        recyclerViewRecipeMyRecipe = (RecyclerView) view.findViewById(R.id.recipe_my_recipe_recycler_view);
        postYourRecipe = (TextView) view.findViewById(R.id.post_your_recipes_text_view);
        postYourRecipe.setOnClickListener(this);
        shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_text);
        showMessageTextView = (TextView) view.findViewById(R.id.errorMessagetextView);
        linearNoPost = (LinearLayout) view.findViewById(R.id.linear_no_post);

        // Opens the same "pref" file that sharedPreferences opens below, so both fields point at
        // one preferences store.
        sharedPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // Built with mContext, which onAttach has set by the time onCreateView runs.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);

        // A new list is created on each view creation and handed to a new adapter, so any rows
        // from an earlier view are discarded.
        myPostRecipeAllDataList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewRecipeMyRecipe.setLayoutManager(linearLayoutManager);
        recipesAllPostAdapter = new RecipesAllPostAdapter(myPostRecipeAllDataList, getActivity(), MyRecipesFragment.this, mContext.getResources().getString(R.string.user_posts));
        recyclerViewRecipeMyRecipe.setAdapter(recipesAllPostAdapter);
        // Tells the RecyclerView its own size does not depend on the adapter's contents, which
        // lets it skip a relayout on item changes.
        recyclerViewRecipeMyRecipe.setHasFixedSize(true);
        recyclerViewRecipeMyRecipe.setItemAnimator(new DefaultItemAnimator());
        sharedPreferences = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // The same two Intent objects are reused for every launch, so extras put on one launch
        // stay on them for later launches unless overwritten.
        intent = new Intent(getActivity(), PostYourRecipeActivity.class);
        intent2 = new Intent(getActivity(), RecipeOfTheDayDetailsActivity.class);

        // Avoids a second page-one request when setUserVisibleHint has already reloaded the list.
        if (!isView) {
            pageNo = 1;
            nextPage = false;
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                // Cleared before loadData so page one starts from an empty list.
                myPostRecipeAllDataList.clear();
                loadData(1);
            } else {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
                // Without a network the shimmer is stopped and hidden so it does not keep running.
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
        }

        // Loads the next page when the user reaches the bottom of the list.
        recyclerViewRecipeMyRecipe.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last visible row is the last list entry, for example a last
                // visible position of 19 with 20 entries. While a later page loads, the null
                // footer is that last entry, but nextPage is false then, so nothing more is
                // requested.
                if ((linearLayoutManager.findLastVisibleItemPosition() == myPostRecipeAllDataList.size() - 1)) {
                    if (nextPage) {
                        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                            // Cleared before the request and set back by the response or by
                            // onFailure, so the same page is never requested twice in a row.
                            nextPage = false;
                            pageNo++;
                            loadData(pageNo);
                        } else {
                            // pageNo is not changed here, so the next scroll event retries the
                            // same page once a network is available.
                            AndroidUtils.showErrorSnackBar(view, mContext);
                        }
                    }
                }
            }
        });

        return view;

    }

    /**
     * Opens the post screen in create mode (edit_post_flag 0). The toolbar color is read again at
     * click time, not taken from the cached toolbarColor.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.post_your_recipes_text_view:
                intent.putExtra("toolbarColor", ((ColorDrawable) toolbar.getBackground()).getColor());
                intent.putExtra("edit_post_flag", 0);
                startActivityForResult(intent, CREATE_POST_INTENT_CODE);
                break;

        }
    }

    /**
     * mContext is assigned before super.onAttach; the cast throws ClassCastException if the host
     * is not a HomePageActivity.
     */
    @Override
    public void onAttach(Context context) {
        mContext = (HomePageActivity) context;
        super.onAttach(context);
    }

    /**
     * Requests one page of posts. page is sent to the server, while the field pageNo decides how
     * the UI shows loading; every caller here passes a value equal to pageNo. The callbacks stop
     * the shimmer, remove the footer or clear the list, and then append the results or show the
     * empty state or an error.
     */
    public void loadData(int page) {

        // Page one shows the shimmer. Later pages append a null entry at the end, which the
        // callbacks remove again.
        if (pageNo == 1) {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        } else if (pageNo != 1) {
            myPostRecipeAllDataList.add(null);
            recipesAllPostAdapter.notifyItemInserted(myPostRecipeAllDataList.size() - 1);
        }
        // Hides the empty-state layout during the request; a 204 response shows it again.
        linearNoPost.setVisibility(View.GONE);

        // A new Retrofit service is created for each request, from ApiClient's instance for
        // mContext.
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);

        // The request carries the device time zone id and the page number as a string.
        myFavRecipeRequest = new MyFavRecipeRequest(AndroidUtils.getTimeZoneId(), String.valueOf(page));

        apiInterface.getMyPostRecipes(myFavRecipeRequest).enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(final Call<JsonElement> call, final Response<JsonElement> response) {

                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);

                // Removes the null footer added for later pages. notifyItemRemoved receives the
                // size after removal, which is the removed index; for example, 21 entries with
                // null at 20 become 20, and 20 is notified.
                if (pageNo != 1) {

                    myPostRecipeAllDataList.remove(myPostRecipeAllDataList.size() - 1);
                    recipesAllPostAdapter.notifyItemRemoved(myPostRecipeAllDataList.size());
                } else if (pageNo == 1) {
                    // For page one the list is cleared again when the response arrives, so results
                    // that arrived in the meantime are not merged with the new page.
                    myPostRecipeAllDataList.clear();
                }

                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                // The body JsonElement is turned into a string, then a JSONObject,
                                // then back to a string for Gson. JSONException is thrown if the
                                // body is not a JSON object.
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                myPostRecipeResponse = gson.fromJson(jsonObject.toString(), MyPostRecipeResponse.class);
                                recyclerViewRecipeMyRecipe.setVisibility(View.VISIBLE);
                                // Appends this page's recipes to the list; myPostRecipeResponse is
                                // overwritten, so it holds only the most recently parsed page.
                                myPostRecipeAllDataList.addAll(myPostRecipeResponse.getMy_recipes());
                                recipesAllPostAdapter.notifyDataSetChanged();
                                // nextPage is only ever set to true here; when the server reports
                                // no next page, it stays false from before the request and scroll
                                // paging stops.
                                if (myPostRecipeResponse.isNext_page()) {
                                    nextPage = true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 204) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        recyclerViewRecipeMyRecipe.setVisibility(View.GONE);
                        myPostLayout.setVisibility(View.VISIBLE);
                        linearNoPost.setVisibility(View.VISIBLE);
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();
                    MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && errorMessage != null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), errorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    }
                } else {
                    Gson gson = new Gson();
                    try {
                        // Any other error status reads the error body as MyErrorMessage and shows
                        // its message in a snackbar. A missing or malformed body falls through to
                        // the catch and shows a generic toast.
                        MyErrorMessage errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                            Snackbar.make(myPostLayout, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(myPostLayout, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));


                    }

                }
            }

            // Network or conversion failure.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                // For later pages, removes the footer and steps pageNo back with nextPage set to
                // true. For example, when page 3 fails, pageNo returns to 2, and the next scroll
                // to the bottom requests page 3 again.
                if (pageNo != 1) {
                    myPostRecipeAllDataList.remove(myPostRecipeAllDataList.size() - 1);
                    recipesAllPostAdapter.notifyItemRemoved(myPostRecipeAllDataList.size());
                    pageNo--;
                    nextPage = true;
                }
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });

    }

    /**
     * Runs when the page's visibility changes in its container. Each time the page becomes visible
     * with a view present, it resets paging and reloads page one.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && view != null) {
            pageNo = 1;
            isView = true;
            nextPage = false;
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                // The clear is followed at once by notifyDataSetChanged, so the adapter drops the
                // old rows before the asynchronous response arrives.
                myPostRecipeAllDataList.clear();
                recipesAllPostAdapter.notifyDataSetChanged();
                loadData(1);
            } else {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
        } else {
            isView = false;
        }

    }

    @Override
    public void onClickReportIcon(String reasonId, String source) {

    }

    @Override
    public void getPostByTag(String tagId, String tagName) {

    }

    @Override
    public void onClickVideoPlayIcon(int position, String feedType) {

    }

    @Override
    public void onClickDownArrow(int position, String feedType) {

    }

    @Override
    public void onClickDownArrowIcon(int position) {

    }

    @Override
    public void onClickFlag(int position) {

    }

    @Override
    public void onClickViewContainer(int position, String feedType) {

    }

    @Override
    public void onClickFlagIcon(int position) {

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
    public void onClickHideIcon(int position) {

    }

    /**
     * Toggles the help vote on the row at position. The row's count and flag are changed locally
     * first, then a post or delete request is sent, and the local change is undone if that request
     * fails.
     */
    @Override
    public void onClickHelpVote(int position) {

        mPosition = position;

        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            // Stored in a field so the request body built below uses the id of the tapped recipe.
            recipe_id = String.valueOf(myPostRecipeAllDataList.get(mPosition).getRecipes_id());

            // An is_help_vote of 1 means the user has voted, so any other value takes the add-vote
            // branch.
            if (myPostRecipeAllDataList.get(mPosition).getIs_help_vote() != 1) {

                // Adds one vote, but a count of zero or below is set straight to 1; for example, 4
                // becomes 5 and 0 becomes 1.
                if (myPostRecipeAllDataList.get(mPosition).getTotal_help_votes() > 0) {
                    myPostRecipeAllDataList.get(mPosition).setTotal_help_votes(myPostRecipeAllDataList.get(mPosition).getTotal_help_votes() + 1);
                } else {
                    myPostRecipeAllDataList.get(mPosition).setTotal_help_votes(1);
                }
                myPostRecipeAllDataList.get(mPosition).setIs_help_vote(1);

                if (recipesAllPostAdapter != null) {
                    recipesAllPostAdapter.notifyItemChanged(mPosition);
                }

                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                recipePostHelpVoteRequest = new RecipePostHelpVoteRequest(recipe_id);

                apiInterface.postHelpVoteRecipe(recipePostHelpVoteRequest).enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                        // On success the parsed response is kept in a field, but the list is not
                        // updated from it, so the locally changed count and flag stay as shown.
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();
                                        // convert json response to model class.
                                        recipePostHelpVoteResponse = gson.fromJson(jsonObject.toString(), RecipePostHelpVoteResponse.class);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if ((response.code() != 403) && (response.code() != 401)) {

                            if (myPostRecipeAllDataList.get(mPosition).getTotal_help_votes() > 0) {
                                myPostRecipeAllDataList.get(mPosition).setTotal_help_votes(myPostRecipeAllDataList.get(mPosition).getTotal_help_votes() - 1);
                            }
                            myPostRecipeAllDataList.get(mPosition).setIs_help_vote(0);
                            if (recipesAllPostAdapter != null) {
                                recipesAllPostAdapter.notifyItemChanged(mPosition);
                            }

                            Gson gson = new Gson();
                            try {
                                MyErrorMessage errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                if ((response.code() == 202) || (response.code() == 409) || (response.code() == 401) || (response.code() == 400)) {
                                    Snackbar.make(myPostLayout, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(myPostLayout, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                // handle failure to read error
                                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                            }
                        } else {
                            // if access token expired or client does not have the correct role than logged out user from the app
                            MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                            if ((response.code() != 401) && (errorMessage != null)) {
                                AppUtils.doUserLoggedOut(mContext, response.code(), errorMessage.getMessage());
                            } else {
                                AppUtils.doUserLoggedOut(mContext, response.code(), "");
                            }
                        }
                    }

                    // On a network failure the same undo is applied, followed by a generic toast.
                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {

                        if (myPostRecipeAllDataList.get(mPosition).getTotal_help_votes() > 0) {
                            myPostRecipeAllDataList.get(mPosition).setTotal_help_votes(myPostRecipeAllDataList.get(mPosition).getTotal_help_votes() - 1);
                        }
                        myPostRecipeAllDataList.get(mPosition).setIs_help_vote(0);

                        if (recipesAllPostAdapter != null) {
                            recipesAllPostAdapter.notifyItemChanged(mPosition);

                        }
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));

                    }
                });

            } else {

                // The remove-vote branch lowers the count only while it is above zero, so a count
                // of 0 stays at 0, and then clears the flag.
                if (myPostRecipeAllDataList.get(mPosition).getTotal_help_votes() > 0) {
                    myPostRecipeAllDataList.get(mPosition).setTotal_help_votes(myPostRecipeAllDataList.get(mPosition).getTotal_help_votes() - 1);
                }
                myPostRecipeAllDataList.get(mPosition).setIs_help_vote(0);
                if (recipesAllPostAdapter != null) {
                    recipesAllPostAdapter.notifyItemChanged(mPosition);
                }
                // Sends the delete-vote request for the same recipe_id set above.
                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                recipeDeleteHelpVoteRequest = new RecipeDeleteHelpVoteRequest(recipe_id);

                apiInterface.deleteHelpVoteRecipe(recipeDeleteHelpVoteRequest).enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();
                                        // convert json response to model class.
                                        recipeHelpVoteDeleteResponse = gson.fromJson(jsonObject.toString(), RecipeHelpVoteDeleteResponse.class);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if ((response.code() != 403) && (response.code() != 401)) {

                            // On an error status other than 401 and 403, the vote is put back: a
                            // positive count gains one, otherwise it becomes 1, and the flag
                            // returns to 1.
                            if (myPostRecipeAllDataList.get(mPosition).getTotal_help_votes() > 0) {
                                myPostRecipeAllDataList.get(mPosition).setTotal_help_votes(myPostRecipeAllDataList.get(mPosition).getTotal_help_votes() + 1);
                            } else {
                                myPostRecipeAllDataList.get(mPosition).setTotal_help_votes(1);
                            }

                            myPostRecipeAllDataList.get(mPosition).setIs_help_vote(1);

                            if (recipesAllPostAdapter != null) {
                                recipesAllPostAdapter.notifyItemChanged(mPosition);
                            }

                            Gson gson = new Gson();
                            try {
                                MyErrorMessage errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                if ((response.code() == 202) || (response.code() == 409) || (response.code() == 401) || (response.code() == 400)) {
                                    Snackbar.make(myPostLayout, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(myPostLayout, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                // handle failure to read error
                                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                            }
                        } else {
                            // if access token expired or client does not have the correct role than logged out user from the app
                            MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                            if ((response.code() != 401) && (errorMessage != null)) {
                                AppUtils.doUserLoggedOut(mContext, response.code(), errorMessage.getMessage());
                            } else {
                                AppUtils.doUserLoggedOut(mContext, response.code(), "");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {

                        // On a network failure the vote is restored in the same way as for an
                        // error status.
                        if (myPostRecipeAllDataList.get(mPosition).getTotal_help_votes() > 0) {
                            myPostRecipeAllDataList.get(mPosition).setTotal_help_votes(myPostRecipeAllDataList.get(mPosition).getTotal_help_votes() + 1);
                        } else {
                            myPostRecipeAllDataList.get(mPosition).setTotal_help_votes(1);
                        }
                        myPostRecipeAllDataList.get(mPosition).setIs_help_vote(1);

                        if (recipesAllPostAdapter != null) {
                            recipesAllPostAdapter.notifyItemChanged(mPosition);

                        }
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));

                    }
                });

            }
        } else {
            // Without a network nothing in the list changes; only the error snackbar is shown.
            AndroidUtils.showErrorSnackBar(myPostLayout, mContext);
        }

    }

    /**
     * Opens the details screen for the tapped recipe with SHOW_DETAILS_INTENT_CODE, passing the
     * recipe id, its is_published value as pendingStatus, and a hide_fav_icon_flag of 1. A
     * RESULT_OK on return reloads page one.
     */
    @Override
    public void onClickViewContainer(int position) {
        mPosition = position;
        recipeId = myPostRecipeAllDataList.get(position).getRecipes_id();
        intent2.putExtra("hide_fav_icon_flag", 1);
        intent2.putExtra("recipe_id", recipeId);
        intent2.putExtra("pendingStatus", myPostRecipeAllDataList.get(mPosition).getIs_published());
        intent2.putExtra("flag_read_of_dy", read_of_day_flag);
        startActivityForResult(intent2, SHOW_DETAILS_INTENT_CODE);

    }

    /**
     * Opens the edit bottom sheet for the row, passing the position and this fragment to it;
     * without a network it shows the error snackbar instead.
     */
    @Override
    public void onClickDownArrow(int position) {
        mPosition = position;
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            editBottomSheetDialog = new EditBottomSheetDialog(getActivity());
            editBottomSheetDialog.setCanceledOnTouchOutside(true);
            editBottomSheetDialog.clicked_position(mPosition, MyRecipesFragment.this);
            editBottomSheetDialog.show();
        } else {
            AndroidUtils.showErrorSnackBar(myPostLayout, mContext);
        }
    }

    @Override
    public void onClickShareIcon(int position) {
        // The share URL is read before the network check, so an out-of-range position fails here
        // even when offline.
        String shareUrl = myPostRecipeAllDataList.get(position).getSocial_share_url();
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            // Passes the URL, the recipe id as a string and the label "Recipes" to
            // AppUtils.sharePostUrl.
            AppUtils.sharePostUrl(mContext, shareUrl, String.valueOf(myPostRecipeAllDataList.get(position).getRecipes_id()), "Recipes");
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }

    }

    /**
     * Extracts the YouTube video id from the row's link and starts VideoPlayerActivity with it. A
     * link that does not match gives the id "error".
     */
    @Override
    public void onClickVideoPlayIcon(int position) {
        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
        youTubeLink = myPostRecipeAllDataList.get(position).getYoutube_link();
        youTubeId = extractYTId(youTubeLink);
        intent.putExtra("youTubeId", youTubeId);
        startActivity(intent);
    }

    /**
     * Returns the text after the first "youtu.be/", "watch?v=", "/videos/" or "embed/" marker, up
     * to the next '#', '&' or '?'. For example, "watch?v=abc123&t=5" gives "abc123". ytUrl must be
     * non-null, because Pattern.matcher is called on it directly.
     */
    public static String extractYTId(String ytUrl) {
        // Returned as it is when no marker is found.
        String vId = "error";
        // A lookbehind keeps the marker itself out of the match, so group() returns only the id
        // characters.
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(ytUrl);
        try {
            // group() is read only after find() has returned true.
            if (matcher.find()) {
                vId = matcher.group();
            }
        } catch (IllegalStateException e) {
            // no match available, keep the default id
        }
        return vId;
    }

    /**
     * Opens the post screen in edit mode (edit_post_flag 1) with UPDATE_POST_INTENT_CODE. It
     * passes the last parsed page response, the list position, the recipe id, the cached toolbar
     * color and the my_all_post source label; a RESULT_OK on return reloads page one.
     */
    @Override
    public void onClickEdit(int position) {
        mPosition = position;

        recipeId = myPostRecipeAllDataList.get(mPosition).getRecipes_id();
        intent.putExtra("response", myPostRecipeResponse);
        intent.putExtra("position", mPosition);
        intent.putExtra("recipe_id", recipeId);
        intent.putExtra("toolbarColor", toolbarColor);
        intent.putExtra("source_fragment", mContext.getResources().getString(R.string.my_all_post));
        intent.putExtra("edit_post_flag", 1);
        startActivityForResult(intent, UPDATE_POST_INTENT_CODE);

    }

    /**
     * Asks for confirmation, then deletes the recipe on the server and removes its row from the
     * list. Network availability is checked only before the dialog is shown, not when OK is
     * pressed.
     */
    @Override
    public void onClickDelete(final int position) {
        mPosition = position;
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            AlertDialog.Builder alertBox = new AlertDialog.Builder(getContext());
            alertBox.setMessage(mContext.getResources().getString(R.string.alert_box_delete_post));
            alertBox.setCancelable(true);
            // The negative button does nothing else; the dialog closes on its own.
            alertBox.setNegativeButton(mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertBox.setPositiveButton(mContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The id is read from mPosition when OK is pressed, so it refers to the last
                    // row stored in that field at that moment.
                    recipeId = myPostRecipeAllDataList.get(mPosition).getRecipes_id();
                    recipe_id = String.valueOf(recipeId);
                    deleteRecipeRequest = new DeleteHideRecipeRequest(recipe_id);
                    apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                    apiInterface.deleteRecipePost(deleteRecipeRequest).enqueue(new Callback<JsonElement>() {
                        @Override
                        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                            if (response.isSuccessful()) {
                                if (response.code() == 200) {
                                    if (response.body() != null) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response.body().toString());
                                            Gson gson = new Gson();
                                            // convert json response to model class.
                                            recipeMessageResponse = gson.fromJson(jsonObject.toString(), RecipeMessageResponse.class);
                                            // The row is removed only after a 200 response with a
                                            // body. notifyItemRangeChanged then rebinds the rows
                                            // that moved up; for example, removing index 2 from 5
                                            // entries leaves 4, and rows from 2 onward are
                                            // refreshed.
                                            myPostRecipeAllDataList.remove(mPosition);
                                            if (recipesAllPostAdapter != null) {
                                                recipesAllPostAdapter.notifyItemRemoved(mPosition);
                                                recipesAllPostAdapter.notifyItemRangeChanged(mPosition, myPostRecipeAllDataList.size());
                                            }

                                            // When the last post is deleted, the list is hidden
                                            // and the no-post layout is shown.
                                            if (myPostRecipeAllDataList.size() == 0) {
                                                recyclerViewRecipeMyRecipe.setVisibility(View.GONE);
                                                linearNoPost.setVisibility(View.VISIBLE);
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else if ((response.code() != 403) && (response.code() != 401)) {
                                Gson gson = new Gson();
                                try {
                                    // The error message is shown only for the status codes listed
                                    // in the condition; other error statuses show nothing.
                                    MyErrorMessage errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                    if ((response.code() == 202) || (response.code() == 409) || (response.code() == 401) || (response.code() == 400)) {
                                        Snackbar.make(myPostLayout, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    // handle failure to read error
                                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                                }
                            } else {
                                // if access token expired or client does not have the correct role than logged out user from the app
                                MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                                if ((response.code() != 401) && (errorMessage != null)) {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), errorMessage.getMessage());
                                } else {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                }
                            }
                        }

                        // On a network failure the list is left unchanged and only a toast is
                        // shown.
                        @Override
                        public void onFailure(Call<JsonElement> call, Throwable t) {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        }
                    });
                }
            });

            alertBox.show();
        } else {
            AndroidUtils.showErrorSnackBar(myPostLayout, mContext);
        }
    }

    /**
     * Reloads page one when a launched screen returns: the details and edit screens reload only on
     * RESULT_OK, while the create screen reloads for any result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SHOW_DETAILS_INTENT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Resets to page one so loadData shows the shimmer and clears the list instead of
                // appending a footer.
                pageNo = 1;
                myPostRecipeAllDataList.clear();
                // The clear is followed at once by notifyDataSetChanged, so old rows disappear
                // before the reload finishes.
                recipesAllPostAdapter.notifyDataSetChanged();
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    loadData(pageNo);
                } else {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
                }
            }
        } else if (requestCode == UPDATE_POST_INTENT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                pageNo = 1;
                myPostRecipeAllDataList.clear();
                recipesAllPostAdapter.notifyDataSetChanged();
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    loadData(pageNo);
                } else {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
                }
            }
        } else if (requestCode == CREATE_POST_INTENT_CODE) {
            // There is no resultCode check in this branch, so returning from the post screen, even
            // by cancelling, reloads the list.
            pageNo = 1;
            myPostRecipeAllDataList.clear();
            recipesAllPostAdapter.notifyDataSetChanged();
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                loadData(pageNo);
            } else {
                AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
            }
        }

    }
}
