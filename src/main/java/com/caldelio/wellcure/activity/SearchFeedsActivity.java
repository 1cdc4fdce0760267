/*
 * Runs a paged keyword search over feed posts and lets the user act on each result in place. The
 * "title" extra sets screen_source, which picks the type code sent with each query and the filter
 * SetSearchData applies before appending to homeModel, the list HomeSearchAdapter draws. Page 1
 * loads on submit, and later pages load when the last row comes into view while the server reports
 * more. Favourite and help-vote taps update the row before their request and undo it on several
 * failure paths. Hide and report wait for the server, and RESULT_OK from a detail screen restarts
 * the search at page 1.
 */
package com.caldelio.wellcure.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.ReportBottomSheetDialog;
import com.caldelio.wellcure.activity.Queries.QueriesDetailActivity;
import com.caldelio.wellcure.activity.Queries.YourAnswerActivity;
import com.caldelio.wellcure.activity.bodyWisdom.BodyWisdomPostDetailsActivity;
import com.caldelio.wellcure.activity.events.EventOfTheDayDetailsActivity;
import com.caldelio.wellcure.activity.healthJourneys.HealthJourneysPostDetailsActivity;
import com.caldelio.wellcure.activity.recipes.RecipeOfTheDayDetailsActivity;
import com.caldelio.wellcure.adapter.home.HomeSearchAdapter;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.listener.queryListener.QueriesAdapterClickListener;
import com.caldelio.wellcure.model.home.HomeModel;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.DeleteBodyWisdomPostResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypes;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypesResponse;
import com.caldelio.wellcure.model.responseModel.searchFeedResponse.SearchFeedResponseModel;
import com.caldelio.wellcure.model.sharePost.SharePostApi;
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

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SearchFeedsActivity extends AppCompatActivity implements View.OnClickListener, AllFeedAdaptersOnClickListener, QueriesAdapterClickListener {

    /**
     * Holds the activity itself as a Context, used where a Context is passed for plan checks and
     * sharing.
     */
    private Context mContext = this;
    private ImageView imgBack, imgSearch, imgRight;
    private EditText edtSearch;
    private RecyclerView recyclerViewSearch;
    private HomeSearchAdapter searchAdapter;
    /**
     * The one list instance handed to the adapter in onCreate; every later change clears, appends
     * to or edits this same object in place, so the adapter keeps seeing current data without
     * being given a new list.
     */
    private ArrayList<HomeModel> homeModel;
    private HomeModel homeUpdated;
    /**
     * 1-based page of the current search; loadData reads this field, not its parameter, to choose
     * between the first-page shimmer and an appended placeholder row, so callers pass pageNo
     * itself.
     */
    private int pageNo = 1;
    ApiInterface apiInterface;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Copied from the response's next_page flag; the scroll listener requests another page only
     * while this is true and clears it before doing so.
     */
    private boolean nextPage = false;
    /**
     * Feed id, as text, of the row most recently acted on; the favourite, vote, hide and report
     * handlers overwrite it before building their request.
     */
    private String requestID;
    /**
     * Post type of the row last tapped, compared against string resources to choose which endpoint
     * a request goes to.
     */
    private String feedType;
    /**
     * Adapter position of the row last tapped or opened from the report sheet; the callbacks of
     * the generic favourite, vote and hide handlers read this field when the reply arrives, and
     * the report handlers read the value left by onClickDownArrow.
     */
    private int mPosition;
    private LinearLayout linearNoResult;
    private TextView txtNoSearchFound, txtTotalSerch;
    RelativeLayout relativeLayoutRoot;
    private RelativeLayout relativeTotalSearch;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Last parsed search page, kept so its results and next_page flag can be read after parsing.
     */
    private SearchFeedResponseModel searchFeedResponseModel;
    private DeleteBodyWisdomPostResponse postResponse;
    private DeleteBodyWisdomPostResponse hideBodyWisdomPostResponse;
    private String youTubeLink;
    private String youTubeId;
    /**
     * Report sheet built anew on each onClickDownArrow; it calls back into onClickReportIcon or
     * getPostByTag with the chosen tag.
     */
    private ReportBottomSheetDialog reportBottomSheetDialog;
    private int bodyWisdomId, healthJourneysId, recipeId;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private boolean isChangePossible;
    private boolean isTextChanged;
    private GoogleSignInClient mGoogleSignInClient;
    private String tag_id;
    private int hide_flag;
    private int post_comment_flag;
    private Intent intent1;
    private int searchTextLength;
    private String strEnvironment;
    /**
     * Defaults to "Home" but is replaced in onCreate by the launching intent's "title" extra;
     * getFeedType and SetSearchData both key off this value.
     */
    String screen_source = "Home";
    /**
     * Request code shared by the query detail and answer screens; a RESULT_OK coming back under it
     * reloads the search from page 1.
     */
    private static final int ASK_YOUR_QUERY_CODE = 102;
    /**
     * Set in onStop when SharePostApi reports a chosen share option, and consumed once in
     * onActivityResult for the share request code.
     */
    private boolean shareOptionSelected;
    private GetFlaggedTypesResponse getFlaggedTypes;
    /**
     * Report categories passed to the report sheet; null until they are read from
     * CustomApplication or fetched by getReportTagNames.
     */
    private ArrayList<GetFlaggedTypes> flaggedTypesList = null;

    /**
     * Binds the views, builds the adapter over the shared list and wires the search box, clear
     * button and scroll paging; no search request is sent until the user submits text, only the
     * report categories may be fetched here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_feeds);
        shimmerLayout = findViewById(R.id.shimmer_text);
        linearNoResult = findViewById(R.id.linear_no_filter_result);
        isTextChanged = false;
        imgSearch = findViewById(R.id.img_right_search);
        imgBack = findViewById(R.id.img_back);
        imgRight = findViewById(R.id.img_right);
        edtSearch = findViewById(R.id.edt_search);
        txtNoSearchFound = findViewById(R.id.search_not_found);
        recyclerViewSearch = findViewById(R.id.recycler_view_search);
        relativeLayoutRoot = findViewById(R.id.relativeRootSearch);
        txtTotalSerch = findViewById(R.id.txt_total_search);
        relativeTotalSearch = findViewById(R.id.relative_total_search);
        // The result-count header stays hidden until a page-1 reply with status 200 arrives.
        relativeTotalSearch.setVisibility(View.GONE);
        sharedPref = getSharedPreferences("pref", MODE_PRIVATE);
        editor = sharedPref.edit();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        // The caller's "title" extra becomes the screen source, which decides both the type code
        // sent with each query and which result types SetSearchData keeps; the adapter receives
        // the same value.
        screen_source = getIntent().getStringExtra("title");
        Log.e("screen_source", screen_source);


        // Created once; the adapter below holds this exact list, so resets elsewhere use clear()
        // instead of assigning a new list.
        homeModel = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewSearch.setLayoutManager(linearLayoutManager);
        searchAdapter = new HomeSearchAdapter(this, this, this, homeModel, screen_source);
        // Declares that the list's own size does not depend on its content, so item inserts and
        // removals do not trigger a relayout of the RecyclerView itself.
        recyclerViewSearch.setHasFixedSize(true);
        recyclerViewSearch.setAdapter(searchAdapter);
        imgBack.setOnClickListener(this);
        imgRight.setOnClickListener(this);

        // Only the Done action starts a search; text made only of spaces counts as empty and shows
        // a toast instead.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (edtSearch.getText() != null && !edtSearch.getText().toString().trim().isEmpty()) {
                        relativeTotalSearch.setVisibility(View.GONE);
                        shimmerLayout.startShimmer();
                        shimmerLayout.setVisibility(View.VISIBLE);
                        imgRight.setVisibility(View.VISIBLE);
                        linearNoResult.setVisibility(View.GONE);
                        // Dropping old rows and returning to page 1 before loadData makes it take
                        // the shimmer path rather than appending a placeholder row; the adapter is
                        // told of the cleared list when the reply's data is set.
                        homeModel.clear();
                        pageNo = 1;
                        nextPage = false;
                        // Offline, the shimmer started just above has to be stopped again, since
                        // loadData, which would stop it, is never reached.
                        if (ConnectivityUtils.isNetworkAvailable(SearchFeedsActivity.this))
                            loadData(pageNo);
                        else {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            AndroidUtils.showErrorSnackBar(relativeLayoutRoot, SearchFeedsActivity.this);
                        }
                    } else {
                        Toast.makeText(SearchFeedsActivity.this, "Please input text for search.", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default Done
                // handling still runs after the search starts.
                return false;
            }


        });
        // Keeps the search icon in step with the text: it hides once the text is non-blank and
        // returns, with the clear button and no-result panel hidden, when the text becomes blank
        // again.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtSearch.getText() != null && !edtSearch.getText().toString().trim().isEmpty())
                    imgSearch.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also runs when the clear button empties the box, which is how the search icon
                // comes back after a clear.
                if (edtSearch.getText() == null || edtSearch.getText().toString().trim().isEmpty()) {
                    imgSearch.setVisibility(View.VISIBLE);
                    imgRight.setVisibility(View.GONE);
                    linearNoResult.setVisibility(View.GONE);
                }
            }
        });

        // The cached report categories are read through a new CustomApplication instance; when
        // that yields null they are fetched, and getReportTagNames stores them back the same way.
        flaggedTypesList = new CustomApplication().getFlaggedTypesList();
        if (flaggedTypesList == null) {
            getReportTagNames();
        }


        // Loads the next page once the final row is visible and the last reply said more pages
        // exist.
        recyclerViewSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With 10 rows, a last visible position of 9 matches size - 1. On an empty list
                // both sides are -1, because findLastVisibleItemPosition returns NO_POSITION then,
                // so the nextPage check below is what stops a request.
                if (linearLayoutManager.findLastVisibleItemPosition() == homeModel.size() - 1) {
                    if (nextPage) {
                        if (ConnectivityUtils.isNetworkAvailable(SearchFeedsActivity.this)) {
                            // Clearing the flag first means further scroll events during the
                            // request do not start the same page again; the reply sets it anew.
                            nextPage = false;
                            pageNo++;
                            loadData(pageNo);
                        } else {
                            AndroidUtils.showErrorSnackBar(relativeLayoutRoot, SearchFeedsActivity.this);
                        }
                    }
                }
            }
        });
    }

    /**
     * Handles the back arrow and the clear button, the two views registered in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_right:
                // Emptying the box fires the TextWatcher, which shows the search icon again; the
                // rest of this case drops all results and paging state so the next submit starts
                // from page 1.
                edtSearch.setText("");
                imgRight.setVisibility(View.GONE);
                pageNo = 1;
                nextPage = false;
                homeModel.clear();
                searchAdapter.notifyDataSetChanged();
                relativeTotalSearch.setVisibility(View.GONE);
                linearNoResult.setVisibility(View.GONE);
                break;

        }

    }

    /**
     * Maps a screen source label to the type code sent with the search request, matching exactly
     * and case-sensitively. For example "Recipes" gives 3 and "Journeys" gives 2, while "Home" or
     * any label not listed gives 0.
     */
    private int getFeedType(String feedType) {
        switch (feedType) {
            case "Q&A":
                return 4;
            case "Natural cure":
                return 1;
            case "Recipes":
                return 3;
            case "Journeys":
                return 2;
            case "Workshops":
                return 5;

            default:
                return 0;
        }
    }

    /**
     * Sends one search request for the given page and feeds the reply into the shared list. The UI
     * path is chosen from pageNo: page 1 shows the shimmer, later pages append a null placeholder
     * row that the reply removes before new rows are added.
     */
    public void loadData(int page) {
        if (pageNo == 1) {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        } else if (pageNo != 1) {
            // The null entry stands in for the page being loaded; the adapter is told it was
            // inserted at the end so it appears below the current rows.
            homeModel.add(null);
            searchAdapter.notifyItemInserted(homeModel.size() - 1);
        }

        // Search goes through the V4 Retrofit instance; the other requests in this class use
        // getRetrofitInstanceRestApi.
        Retrofit retrofit = ApiClient.getRetrofitInstanceRestApiV4(this);
        apiInterface = retrofit.create(ApiInterface.class);
        // The query carries the device time zone id, the page as text, the trimmed search text and
        // the type code for the current screen source.
        Call<JsonElement> call = apiInterface.getSearchData(AndroidUtils.getTimeZoneId(), String.valueOf(page), edtSearch.getText().toString().trim(), getFeedType(screen_source));
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The shimmer is hidden on any reply, so a later page that returns an error still
                // leaves no shimmer running.
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                if (pageNo != 1) {
                    // The last element is the null placeholder appended in loadData. With 10 rows
                    // plus the placeholder the size is 11; index 10 is removed and
                    // notifyItemRemoved(10) uses the new size, which equals the old index.
                    homeModel.remove(homeModel.size() - 1);
                    searchAdapter.notifyItemRemoved(homeModel.size());
                }

                if (response.isSuccessful()) {
                    recyclerViewSearch.setVisibility(View.VISIBLE);
                    // Both 200 and 204 count as successful: 200 carries results to append, 204
                    // means the search found nothing.
                    if (response.code() == 200) {
                        relativeTotalSearch.setVisibility(View.VISIBLE);
                        if (response != null && response.body() != null) {
                            JSONObject jsonObject = null;
                            try {
                                // The body is turned to text, checked as a JSON object and mapped
                                // by Gson; a body that is not a JSON object throws JSONException
                                // here, which is logged, and the list and nextPage stay as they
                                // were.
                                jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                searchFeedResponseModel = gson.fromJson(jsonObject.toString(), SearchFeedResponseModel.class);
                                // Rows are appended before nextPage is updated, so the scroll
                                // listener sees the new rows and the new flag together on the main
                                // thread.
                                SetSearchData(searchFeedResponseModel.getAll_search_feeds());
                                searchAdapter.notifyDataSetChanged();
                                nextPage = searchFeedResponseModel.isNext_page();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 204) {
                        // An empty search hides the list and shows the no-result panel instead.
                        shimmerLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                        linearNoResult.setVisibility(View.VISIBLE);
                        recyclerViewSearch.setVisibility(View.GONE);
                    }

                } else {
                    // 401 and 403 sign the user out; a 401, or a 403 whose error body yields no
                    // message, passes empty text, and any other 403 passes the server's message.
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() == 401 || message == null)
                            AppUtils.doUserLoggedOut(SearchFeedsActivity.this, response.code(), "");
                        else
                            AppUtils.doUserLoggedOut(SearchFeedsActivity.this, response.code(), message.getMessage());
                    } else {
                        // Any other error status shows the server's message from the error body in
                        // a snackbar; if there is no body or it cannot be parsed as
                        // MyErrorMessage, the generic retrofit failure text is shown instead.
                        shimmerLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                Snackbar.make(relativeLayoutRoot, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(relativeLayoutRoot, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            Snackbar.make(relativeLayoutRoot, getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
            }
        });
    }

    /**
     * Keeps only the results whose server feed type fits the screen source, then appends them and
     * refreshes the result-count header. Sources are compared ignoring case, feed types exactly:
     * "Q&A" keeps "Q&A", the naturalCure string keeps "Body Wisdom", "Workshops" keeps "Workshop",
     * "Recipes" keeps "Recipes", "Journeys" keeps "Health Journeys", and "Home" keeps everything.
     * For source "journeys" a "Health Journeys" item is kept and a "Recipes" item dropped.
     */
    private void SetSearchData(ArrayList<HomeModel> all_search_feeds) {
        ArrayList<HomeModel> homeModels = new ArrayList<>();
        for (int i = 0; i <= all_search_feeds.size() - 1; i++) {
            if (screen_source.equalsIgnoreCase("Q&A") && all_search_feeds.get(i).getFeed_type().equals("Q&A")) {
                homeModels.add(all_search_feeds.get(i));
            }
            if (screen_source.equalsIgnoreCase(getResources().getString(R.string.naturalCure)) && all_search_feeds.get(i).getFeed_type().equals("Body Wisdom")) {
                homeModels.add(all_search_feeds.get(i));
            }
            if (screen_source.equalsIgnoreCase("Workshops") && all_search_feeds.get(i).getFeed_type().equals("Workshop")) {
                homeModels.add(all_search_feeds.get(i));
            }
            if (screen_source.equalsIgnoreCase("Recipes") && all_search_feeds.get(i).getFeed_type().equals("Recipes")) {
                homeModels.add(all_search_feeds.get(i));
            }
            if (screen_source.equalsIgnoreCase("Journeys") && all_search_feeds.get(i).getFeed_type().equals("Health Journeys")) {
                homeModels.add(all_search_feeds.get(i));
            }
            if (screen_source.equalsIgnoreCase("Home")) {
                homeModels.add(all_search_feeds.get(i));
            }

        }
        Log.e("Size", String.valueOf(homeModels.size()));
        // Rows are appended, not replaced, so later pages extend the list that earlier pages
        // built.
        homeModel.addAll(homeModels);
        // The count is the size of the whole list, not of this page: pages of 10 and 4 rows give
        // 14, followed by the result label and the search text in quotes.
        txtTotalSerch.setText(homeModel.size() + getResources().getString(R.string.search_result_for) + "\"" + edtSearch.getText() + "\"");
    }

    /**
     * Adds or removes a favourite on a recipe, journey, workshop or body-wisdom row; any type not
     * matched to the first three resources goes to the body-wisdom endpoints. The row changes
     * before the request is sent and is changed back if the request fails for a reason other than
     * 401 or 403.
     */
    @Override
    public void onClickFavIcon(int position, String feedType) {
        mPosition = position;
        this.feedType = feedType;
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            requestID = String.valueOf(homeModel.get(position).getFeed_id());
            // Any value other than 1 counts as not yet favourite, so this branch adds. Adding
            // needs a valid plan, otherwise the plan popup appears and the row is left alone;
            // removing in the else branch has no plan check.
            if (homeModel.get(position).getIs_favourite() != 1) {
                if (new AppUtils().checkValidPlan(mContext)) {
                    // Marked as favourite before the request so the heart updates at once; the
                    // failure paths below set it back to 0.
                    homeModel.get(position).setIs_favourite(1);
                    searchAdapter.notifyItemChanged(position);
                    Retrofit retrofit = ApiClient.getRetrofitInstanceRestApi(this);
                    apiInterface = retrofit.create(ApiInterface.class);
                    Call<JsonElement> call;
                    if (this.feedType.equals(getResources().getString(R.string.recipe_postType)))
                        call = apiInterface.postFavouriteHomeRecipe(requestID);
                    else if (this.feedType.equals(getResources().getString(R.string.health_journey_postType)))
                        call = apiInterface.postFavouriteHomeHealthJourneys(requestID);
                    else if (this.feedType.equals(getResources().getString(R.string.workshop_postType)))
                        call = apiInterface.AddEventFavourite(requestID);
                    else
                        call = apiInterface.postFavouriteHomeBodyWisdom(requestID);

                    call.enqueue(new Callback<JsonElement>() {
                        @Override
                        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                            // A successful reply needs no further change, since the row already
                            // shows the new state.
                            if (response.isSuccessful()) {
                                if (response.code() == 200) {
                                    JSONObject jsonObject = null;
                                    if (response != null && response.body() != null) {
                                        try {
                                            jsonObject = new JSONObject(response.body().toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        Gson gson = new Gson();
                                    }
                                }
                            } else {
                                if (response.code() == 403 ||
                                        response.code() == 401) {
                                    Gson gson = new Gson();
                                    MyErrorMessage message = AppUtils.errorMessage(response);
                                    if (response.code() == 401 || message == null)
                                        AppUtils.doUserLoggedOut(SearchFeedsActivity.this, response.code(), "");
                                    else
                                        AppUtils.doUserLoggedOut(SearchFeedsActivity.this, response.code(), message.getMessage());
                                } else {
                                    // Any error other than 401 or 403 resets the row at mPosition
                                    // to not favourite before the server's message is shown.
                                    homeModel.get(mPosition).setIs_favourite(0);
                                    searchAdapter.notifyItemChanged(mPosition);
                                    Gson gson = new Gson();
                                    try {
                                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                        if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                            Snackbar.make(relativeLayoutRoot, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                        } else {
                                            Snackbar.make(relativeLayoutRoot, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                        }
                                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                        Snackbar.make(relativeLayoutRoot, getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonElement> call, Throwable t) {
                            // A network failure also undoes the optimistic add.
                            homeModel.get(mPosition).setIs_favourite(0);
                            searchAdapter.notifyItemChanged(mPosition);
                        }
                    });
                } else {
                    CustomApplication.showPlanPopup();

                }
            } else {

                // Removal also happens before the request; the failure paths below set the row
                // back to favourite.
                homeModel.get(mPosition).setIs_favourite(0);
                searchAdapter.notifyItemChanged(mPosition);
                Retrofit retrofit = ApiClient.getRetrofitInstanceRestApi(this);
                apiInterface = retrofit.create(ApiInterface.class);
                Call<JsonElement> call;
                if (this.feedType.equals(getResources().getString(R.string.recipe_postType)))
                    call = apiInterface.deleteFavouriteHomeRecipe(requestID);
                else if (this.feedType.equals(getResources().getString(R.string.health_journey_postType)))
                    call = apiInterface.deleteFavouriteHomeHealthJourneys(requestID);
                else if (this.feedType.equals(getResources().getString(R.string.workshop_postType)))
                    call = apiInterface.DeleteEventFavourite(requestID);
                else
                    call = apiInterface.deleteFavouriteHomeBodyWisdom(requestID);

                call.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response != null && response.body() != null) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(response.body().toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Gson gson = new Gson();
                                }
                            }
                        } else {
                            if (response.code() == 403 || response.code() == 401) {
                                Gson gson = new Gson();
                                MyErrorMessage message = AppUtils.errorMessage(response);
                                if (response.code() == 401 || message == null)
                                    AppUtils.doUserLoggedOut(SearchFeedsActivity.this, response.code(), "");
                                else
                                    AppUtils.doUserLoggedOut(SearchFeedsActivity.this, response.code(), message.getMessage());
                            } else {
                                // Any error other than 401 or 403 restores the favourite flag on
                                // the row at mPosition.
                                homeModel.get(mPosition).setIs_favourite(1);
                                searchAdapter.notifyItemChanged(mPosition);
                                Gson gson = new Gson();
                                try {
                                    MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                    if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                        Snackbar.make(relativeLayoutRoot, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    } else {
                                        Snackbar.make(relativeLayoutRoot, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    Snackbar.make(relativeLayoutRoot, getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        // A network failure restores the favourite flag as well.
                        homeModel.get(mPosition).setIs_favourite(1);
                        searchAdapter.notifyItemChanged(mPosition);
                    }
                });
            }
        } else {
            AndroidUtils.showErrorSnackBar(relativeLayoutRoot, SearchFeedsActivity.this);
        }
    }

    /**
     * Adds or removes a help vote on a non-Q&A row, changing the count and flag before the
     * request. Adding treats a count of 0 or less as empty: 3 becomes 4, while 0 or -2 becomes 1.
     * Removing never goes below 0: 3 becomes 2 and 0 stays 0. Endpoints follow the same type
     * matching as the favourite handler.
     */
    @Override
    public void onClickHelpVote(int position, String feedType) {
        mPosition = position;
        this.feedType = feedType;
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            requestID = String.valueOf(homeModel.get(position).getFeed_id());
            if (homeModel.get(position).getIs_help_vote() != 1) {
                if (homeModel.get(position).getTotal_help_votes() > 0) {
                    homeModel.get(position).setTotal_help_votes(homeModel.get(position).getTotal_help_votes() + 1);
                } else
                    homeModel.get(position).setTotal_help_votes(1);
                homeModel.get(position).setIs_help_vote(1);
                searchAdapter.notifyItemChanged(position);
                Retrofit retrofit = ApiClient.getRetrofitInstanceRestApi(this);
                apiInterface = retrofit.create(ApiInterface.class);
                Call<JsonElement> call;

                if (this.feedType.equals(getResources().getString(R.string.recipe_postType)))
                    call = apiInterface.postHelpVoteHomeRecipe(requestID);
                else if (this.feedType.equals(getResources().getString(R.string.health_journey_postType)))
                    call = apiInterface.postHelpVoteHomeHealthJourneys(requestID);
                else if (this.feedType.equals(getResources().getString(R.string.workshop_postType)))
                    call = apiInterface.AddEventHelpVote(requestID);
                else
                    call = apiInterface.postHelpVoteHomeBodyWisdom(requestID);

                call.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                JSONObject jsonObject = null;
                                if (response != null && response.body() != null) {
                                    try {
                                        jsonObject = new JSONObject(response.body().toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Gson gson = new Gson();
                                }
                            }
                        } else {
                            if (response.code() == 403 || response.code() == 401) {
                                Gson gson = new Gson();
                                MyErrorMessage message = AppUtils.errorMessage(response);
                                if (response.code() == 401 || message == null)
                                    AppUtils.doUserLoggedOut(SearchFeedsActivity.this, response.code(), "");
                                else
                                    AppUtils.doUserLoggedOut(SearchFeedsActivity.this, response.code(), message.getMessage());
                            } else {
                                // Undoing an add lowers the count by one without going below 0 and
                                // clears the vote flag, so a count raised from 3 to 4 returns to
                                // 3.
                                if (homeModel.get(mPosition).getTotal_help_votes() > 0) {
                                    homeModel.get(mPosition).setTotal_help_votes(homeModel.get(mPosition).getTotal_help_votes() - 1);
                                } else
                                    homeModel.get(mPosition).setTotal_help_votes(0);
                                homeModel.get(mPosition).setIs_help_vote(0);
                                searchAdapter.notifyItemChanged(mPosition);
                                Gson gson = new Gson();
                                try {
                                    MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                    if (response.code() == 202 || response.code() == 409 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                        Snackbar.make(relativeLayoutRoot, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    } else {
                                        Snackbar.make(relativeLayoutRoot, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    Snackbar.make(relativeLayoutRoot, getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        // A network failure undoes the add the same way as an error reply.
                        if (homeModel.get(mPosition).getTotal_help_votes() > 0) {
                            homeModel.get(mPosition).setTotal_help_votes(homeModel.get(mPosition).getTotal_help_votes() - 1);
                        } else
                            homeModel.get(mPosition).setTotal_help_votes(0);
                        homeModel.get(mPosition).setIs_help_vote(0);
                        searchAdapter.notifyItemChanged(mPosition);
                    }
                });
            } else {
                // Taking a vote back lowers the count before the request, clamped at 0, and clears
                // the flag.
                if (homeModel.get(mPosition).getTotal_help_votes() > 0) {
                    homeModel.get(mPosition).setTotal_help_votes(homeModel.get(mPosition).getTotal_help_votes() - 1);
                } else
                    homeModel.get(mPosition).setTotal_help_votes(0);
                homeModel.get(mPosition).setIs_help_vote(0);
                searchAdapter.notifyItemChanged(mPosition);
                Retrofit retrofit = ApiClient.getRetrofitInstanceRestApi(this);
                apiInterface = retrofit.create(ApiInterface.class);
                Call<JsonElement> call;
                if (this.feedType.equals(getResources().getString(R.string.recipe_postType)))
                    call = apiInterface.deleteHelpVoteHomeRecipe(requestID);
                else if (this.feedType.equals(getResources().getString(R.string.health_journey_postType)))
                    call = apiInterface.deleteHelpVoteHomeHealthJourneys(requestID);
                else if (this.feedType.equals(getResources().getString(R.string.workshop_postType)))
                    call = apiInterface.DeleteEventHelpVote(requestID);
                else
                    call = apiInterface.deleteHelpVoteHomeBodyWisdom(requestID);

                call.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                        if (response.isSuccessful()) {
                            if (response.code() == 200) {

                                if (response != null && response.body() != null) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(response.body().toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Gson gson = new Gson();
                                }
                            }
                        } else {
                            if (response.code() == 403 || response.code() == 401) {
                                Gson gson = new Gson();
                                MyErrorMessage message = AppUtils.errorMessage(response);
                                if (response.code() == 401 || message == null)
                                    AppUtils.doUserLoggedOut(SearchFeedsActivity.this, response.code(), "");
                                else
                                    AppUtils.doUserLoggedOut(SearchFeedsActivity.this, response.code(), message.getMessage());
                            } else {

                                // Undoing a removal adds the vote back: a count lowered from 3 to
                                // 2 returns to 3, and a count at 0 becomes 1.
                                if (homeModel.get(mPosition).getTotal_help_votes() > 0) {
                                    homeModel.get(mPosition).setTotal_help_votes(homeModel.get(mPosition).getTotal_help_votes() + 1);
                                } else
                                    homeModel.get(mPosition).setTotal_help_votes(1);
                                homeModel.get(mPosition).setIs_help_vote(1);
                                searchAdapter.notifyItemChanged(mPosition);
                                Gson gson = new Gson();
                                try {
                                    // the error body is parsed only to detect an unreadable response
                                    MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                } catch (IllegalStateException | JsonSyntaxException exception) {
                                    Snackbar.make(relativeLayoutRoot, getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        // A network failure restores the vote the same way as an error reply.
                        if (homeModel.get(mPosition).getTotal_help_votes() > 0) {
                            homeModel.get(mPosition).setTotal_help_votes(homeModel.get(mPosition).getTotal_help_votes() + 1);
                        } else
                            homeModel.get(mPosition).setTotal_help_votes(1);
                        homeModel.get(mPosition).setIs_help_vote(1);
                        searchAdapter.notifyItemChanged(mPosition);
                    }
                });
            }
        } else {
            AndroidUtils.showErrorSnackBar(relativeLayoutRoot, SearchFeedsActivity.this);
        }
    }

    /**
     * Opens the detail screen that matches the tapped row's post type. Recipe, journey,
     * body-wisdom and workshop screens use request code 1, Q&A uses ASK_YOUR_QUERY_CODE, and a
     * RESULT_OK under either reloads the search in onActivityResult; a type matching none of the
     * resources opens nothing.
     */
    @Override
    public void onClickViewContainer(int position, String feedType) {

        // Stored in the fields read by the other handlers, though the detail launch itself uses
        // the local values.
        this.mPosition = position;
        this.feedType = feedType;

        if (feedType.equals(getResources().getString(R.string.recipe_postType))) {
            intent1 = new Intent(this, RecipeOfTheDayDetailsActivity.class);
            recipeId = homeModel.get(position).getFeed_id();
            intent1.putExtra("recipe_id", recipeId);
            startActivityForResult(intent1, 1);
        } else if (this.feedType.equals(getResources().getString(R.string.health_journey_postType))) {
            intent1 = new Intent(this, HealthJourneysPostDetailsActivity.class);
            healthJourneysId = homeModel.get(position).getFeed_id();
            intent1.putExtra("health_journeys_id", healthJourneysId);
            startActivityForResult(intent1, 1);
        } else if (this.feedType.equals(getResources().getString(R.string.body_wisdon_postType))) {
            intent1 = new Intent(this, BodyWisdomPostDetailsActivity.class);
            bodyWisdomId = homeModel.get(position).getFeed_id();
            intent1.putExtra("body_wisdom_id", bodyWisdomId);
            startActivityForResult(intent1, 1);
        } else if (this.feedType.equals(getResources().getString(R.string.workshop_postType))) {
            intent1 = new Intent(this, EventOfTheDayDetailsActivity.class);
            bodyWisdomId = homeModel.get(position).getFeed_id();
            // The workshop screen receives its id under the "recipe_id" key, the same key the
            // recipe screen reads, and the id is kept in bodyWisdomId.
            intent1.putExtra("recipe_id", bodyWisdomId);
            startActivityForResult(intent1, 1);
        } else if (this.feedType.equals(getResources().getString(R.string.q_a_postType))) {
            intent1 = new Intent(this, QueriesDetailActivity.class);
            // The query screen gets its id as text, while the other detail screens get an int.
            intent1.putExtra("queryId", String.valueOf(homeModel.get(position).getFeed_id()));
            startActivityForResult(intent1, ASK_YOUR_QUERY_CODE);
        }
    }

    /**
     * Shares the row's share link together with its feed id and type through AppUtils; the share
     * result comes back through onStop and onActivityResult, and offline a snackbar is shown
     * instead.
     */
    @Override
    public void onClickShareIcon(int position) {
        String url = homeModel.get(position).getSocial_share_url();
        if (ConnectivityUtils.isNetworkAvailable(mContext))
            AppUtils.sharePostUrl(mContext,url,String.valueOf(homeModel.get(position).getFeed_id()),homeModel.get(position).getFeed_type());
        else
            AndroidUtils.showErrorSnackBar(relativeLayoutRoot, mContext);
    }

    /**
     * Plays the row's video by passing the id taken from its YouTube link to VideoPlayerActivity;
     * no connection check is made here, and a link with no recognised id passes "error".
     */
    @Override
    public void onClickVideoPlayIcon(int position, String feedType) {
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        youTubeLink = homeModel.get(position).getYoutube_link();
        youTubeId = extractYTId(youTubeLink);
        intent.putExtra("youTubeId", youTubeId);
        startActivity(intent);
    }

    /**
     * Returns the text that follows "youtu.be/", "watch?v=", "/videos/" or "embed/" up to the
     * first '#', '&' or '?'. For text ending in watch?v=abc123&t=5 the result is abc123; text with
     * none of these markers gives "error".
     */
    public static String extractYTId(String ytUrl) {
        String vId = "error";
        Pattern pattern = Pattern.compile("(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
        Matcher matcher = pattern.matcher(ytUrl);
        // group() is only called after find() succeeds, so the catch just keeps the "error"
        // default if matching state is ever missing.
        try {
            if (matcher.find()) {
                vId = matcher.group();
            }
        } catch (IllegalStateException e) {

        }
        return vId;
    }

    /**
     * Opens the report sheet for the tapped row with the current report categories, which are null
     * if they have not been loaded yet. The position stored here is the one onClickReportIcon and
     * getPostByTag act on later.
     */
    @Override
    public void onClickDownArrow(int position, String feedType) {
        mPosition = position;
        reportBottomSheetDialog = new ReportBottomSheetDialog(SearchFeedsActivity.this, flaggedTypesList, this);
        reportBottomSheetDialog.setCanceledOnTouchOutside(true);
        // The sheet receives the same position and this activity as listener.
        reportBottomSheetDialog.clicked_position(mPosition, this);

        reportBottomSheetDialog.show();
    }


    /**
     * Deleting posts is not handled on this screen.
     */
    @Override
    public void onClickDelete(int position) {
    }

    /**
     * Hides a post or query for the user and removes it from the list once the server confirms
     * with 200. The endpoint follows the row's own feed type: recipe, journey and body-wisdom
     * types have their own endpoint, and any other type is hidden as a query.
     */
    @Override
    public void onClickHideIcon(int position) {
        //hide post or question
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            this.mPosition = position;
            requestID = String.valueOf(homeModel.get(mPosition).getFeed_id());
            // Here the type comes from the row itself rather than from the adapter's tap
            // arguments.
            feedType = homeModel.get(mPosition).getFeed_type();
            Retrofit retrofit = ApiClient.getRetrofitInstanceRestApi(this);
            apiInterface = retrofit.create(ApiInterface.class);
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
                            if (response != null && response.body() != null) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response.body().toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Gson gson = new Gson();
                                hideBodyWisdomPostResponse = gson.fromJson(jsonObject.toString(), DeleteBodyWisdomPostResponse.class);
                                Toast.makeText(SearchFeedsActivity.this, getResources().getString(R.string.hide_message), Toast.LENGTH_SHORT).show();
                                // The row is removed only after the server's 200, using the
                                // position stored when the tap happened.
                                homeModel.remove(mPosition);
                                if (searchAdapter != null) {
                                    searchAdapter.notifyItemRemoved(mPosition);
                                    // Rows from the removed index onward are rebound so they pick
                                    // up their new positions.
                                    searchAdapter.notifyItemRangeChanged(mPosition, homeModel.size());
                                }

                                // Hiding the last remaining result shows the no-result panel.
                                if (homeModel.size() == 0) {
                                    linearNoResult.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            if (response.code() == 403 || response.code() == 401) {
                                MyErrorMessage message = AppUtils.errorMessage(response);
                                if (response.code() == 401 || message == null)
                                    AppUtils.doUserLoggedOut(SearchFeedsActivity.this, response.code(), "");
                                else
                                    AppUtils.doUserLoggedOut(SearchFeedsActivity.this, response.code(), message.getMessage());
                            } else {
                                // A successful reply other than 200 changes no rows; a 204 shows
                                // the no-result panel.
                                if (response.code() == 204)
                                    linearNoResult.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // An error reply shows the server's message, or the generic retrofit
                        // failure text when the error body cannot be read.
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 202 || response.code() == 409 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                Snackbar.make(relativeLayoutRoot, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(relativeLayoutRoot, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            Snackbar.make(relativeLayoutRoot, getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                        }
                    }
                }

                // A network failure leaves the row in place and shows nothing.
                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                }
            });
        } else {
            AndroidUtils.showErrorSnackBar(relativeLayoutRoot, SearchFeedsActivity.this);
        }
    }

    /**
     * Reports the row chosen through onClickDownArrow under the tag picked in the report sheet.
     * Recipe, journey and body-wisdom posts have their own report endpoints; any other type is
     * flagged as a query. A 200 shows a toast and leaves the list unchanged.
     */
    @Override
    public void onClickReportIcon(String tag_id, String source) {
        //report post
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            // The chosen tag is kept in a field and also sent with the request.
            this.tag_id = tag_id;
            requestID = String.valueOf(homeModel.get(mPosition).getFeed_id());
            feedType = homeModel.get(mPosition).getFeed_type();
            Retrofit retrofit = ApiClient.getRetrofitInstanceRestApi(this);
            apiInterface = retrofit.create(ApiInterface.class);
            Call<JsonElement> call;
            if (feedType.equals(getResources().getString(R.string.recipe_postType)))
                call = apiInterface.reportPostOfRecipe(requestID, tag_id);
            else if (feedType.equals(getResources().getString(R.string.health_journey_postType)))
                call = apiInterface.reportPostOfHealthJourneys(requestID, tag_id);
            else if (feedType.equals(getResources().getString(R.string.body_wisdon_postType)))
                call = apiInterface.reportPostOfBodyWisdom(requestID, tag_id);
            else
                call = apiInterface.flagQuery(requestID, tag_id);

            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            if (response != null && response.body() != null) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response.body().toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Gson gson = new Gson();
                                // The reply is parsed into postResponse before the confirmation
                                // toast.
                                postResponse = gson.fromJson(jsonObject.toString(), DeleteBodyWisdomPostResponse.class);
                                Toast.makeText(SearchFeedsActivity.this, getResources().getString(R.string.report_message), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // 401 and 403 sign the user out; other errors show the server's message or
                        // the generic failure text.
                        if (response.code() == 403 || response.code() == 401) {
                            Gson gson = new Gson();
                            MyErrorMessage message = AppUtils.errorMessage(response);
                            if (response.code() == 401 || message == null)
                                AppUtils.doUserLoggedOut(SearchFeedsActivity.this, response.code(), "");
                            else
                                AppUtils.doUserLoggedOut(SearchFeedsActivity.this, response.code(), message.getMessage());
                        } else {
                            Gson gson = new Gson();
                            try {
                                MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                    Snackbar.make(relativeLayoutRoot, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(relativeLayoutRoot, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                Snackbar.make(relativeLayoutRoot, getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                }
            });
        } else {
            AndroidUtils.showErrorSnackBar(relativeLayoutRoot, SearchFeedsActivity.this);
        }
    }

    /**
     * Also reports the row chosen through onClickDownArrow with the given tag, but has no query
     * branch: any type other than recipe or journey is sent to the body-wisdom report endpoint.
     * Success, error and sign-out handling match onClickReportIcon.
     */
    @Override
    public void getPostByTag(String tag_id, String tagName) {

        if (ConnectivityUtils.isNetworkAvailable(this)) {
            this.tag_id = tag_id;
            requestID = String.valueOf(homeModel.get(mPosition).getFeed_id());
            feedType = homeModel.get(mPosition).getFeed_type();
            Retrofit retrofit = ApiClient.getRetrofitInstanceRestApi(this);
            apiInterface = retrofit.create(ApiInterface.class);
            Call<JsonElement> call;
            if (feedType.equals(getResources().getString(R.string.recipe_postType)))
                call = apiInterface.reportPostOfRecipe(requestID, tag_id);
            else if (feedType.equals(getResources().getString(R.string.health_journey_postType)))
                call = apiInterface.reportPostOfHealthJourneys(requestID, tag_id);
            else
                call = apiInterface.reportPostOfBodyWisdom(requestID, tag_id);

            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            if (response != null && response.body() != null) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response.body().toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Gson gson = new Gson();
                                postResponse = gson.fromJson(jsonObject.toString(), DeleteBodyWisdomPostResponse.class);
                                Toast.makeText(SearchFeedsActivity.this, getResources().getString(R.string.report_message), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if (response.code() == 403 || response.code() == 401) {
                            Gson gson = new Gson();
                            MyErrorMessage message = AppUtils.errorMessage(response);
                            if (response.code() == 401 || message == null)
                                AppUtils.doUserLoggedOut(SearchFeedsActivity.this, response.code(), "");
                            else
                                AppUtils.doUserLoggedOut(SearchFeedsActivity.this, response.code(), message.getMessage());
                        } else {
                            Gson gson = new Gson();
                            try {
                                MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                    Snackbar.make(relativeLayoutRoot, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(relativeLayoutRoot, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                Snackbar.make(relativeLayoutRoot, getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                }
            });
        } else {
            AndroidUtils.showErrorSnackBar(relativeLayoutRoot, SearchFeedsActivity.this);
        }
    }

    /**
     * This and the remaining single-position callbacks below belong to the listener interfaces and
     * do nothing on this screen; the handlers above that take a feed type do the work.
     */
    @Override
    public void onClickDownArrowIcon(int position) {

    }

    @Override
    public void onClickDownArrow(int position) {

    }

    @Override
    public void onClickFavIcon(int position) {

    }

    @Override
    public void onClickHelpVote(int position) {

    }

    @Override
    public void onClickVideoPlayIcon(int position) {

    }

    @Override
    public void onClickViewContainer(int position) {

    }

    @Override
    public void onClickFlagIcon(int position) {

    }

    @Override
    public void onClickEdit(int position) {

    }

    @Override
    public void onClickFlag(int position) {

    }

    /**
     * The dropdown callback has no action on this screen.
     */
    @Override
    public void onDropDownClick(int position, String ownership) {

    }


    /**
     * The whole-item click callback has no action on this screen.
     */
    @Override
    public void wholeClick(int position, String source) {

    }


    /**
     * Fetches the report categories and keeps them in flaggedTypesList and in the
     * application-level store, so later report sheets can list them. A 200 with a body fills them
     * in, 401 and 403 sign the user out, and any other reply or a network failure leaves the list
     * as it was.
     */
    public void getReportTagNames() {
        Retrofit retrofit;
        retrofit = ApiClient.getRetrofitInstanceRestApi(this);
        apiInterface = retrofit.create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getContentFlaggedTypes();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response != null && response.body() != null) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response.body().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Gson gson = new Gson();
                            getFlaggedTypes = gson.fromJson(jsonObject.toString(), GetFlaggedTypesResponse.class);
                            // The list in the field is what onClickDownArrow passes to the report
                            // sheet.
                            flaggedTypesList = getFlaggedTypes.getContent_flagged_types();
                            // Stored through a new CustomApplication instance, the same way
                            // onCreate reads it.
                            new CustomApplication().setFlaggedTypesList(flaggedTypesList);
                        }
                    } else if (response.code() == 403 || response.code() == 401) {
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() == 401 || message == null)
                            AppUtils.doUserLoggedOut(SearchFeedsActivity.this, response.code(), "");
                        else
                            AppUtils.doUserLoggedOut(SearchFeedsActivity.this, response.code(), message.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
            }
        });
    }

    /**
     * Handles results from the detail, query, answer and share screens. A RESULT_OK under request
     * code 1 or ASK_YOUR_QUERY_CODE drops the current rows and searches again from page 1 with the
     * text still in the box; the share code triggers the share API once when onStop recorded a
     * chosen option.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The global share flag is cleared on every result so a selection is not picked up again
        // by a later onStop.
        SharePostApi.setOptionSelected(false);
        // updating the list if status updated from detail screen
        if (requestCode == 1 && resultCode == RESULT_OK) {
            relativeTotalSearch.setVisibility(View.GONE);
            // The list is cleared and the adapter told before loadData, so the page-1 shimmer
            // shows over an empty list rather than over old rows.
            homeModel.clear();
            searchAdapter.notifyDataSetChanged();
            pageNo = 1;
            nextPage = false;
            if (ConnectivityUtils.isNetworkAvailable(this))
                loadData(pageNo);
            else
                AndroidUtils.showErrorSnackBar(relativeLayoutRoot, this);
        }
        if (requestCode == ASK_YOUR_QUERY_CODE && resultCode == RESULT_OK) {
            relativeTotalSearch.setVisibility(View.GONE);
            pageNo = 1;
            nextPage = false;
            // Same reset as for request code 1, for the query detail and answer screens.
            homeModel.clear();
            searchAdapter.notifyDataSetChanged();
            if (ConnectivityUtils.isNetworkAvailable(this))
                loadData(pageNo);
            else
                AndroidUtils.showErrorSnackBar(relativeLayoutRoot, this);
        } else if (requestCode == AppUtils.SHARE_REQUEST_CODE && shareOptionSelected) {
            // Cleared before the call so one chosen share option leads to one share API call.
            shareOptionSelected = false;
            AppUtils.callShareApi();
        }
    }

    /**
     * Toggles a favourite on a Q&A row through the question endpoints. Only 0 counts as not
     * favourite here; adding needs a valid plan, otherwise the plan popup appears and the row
     * stays as it is. The row changes before the request.
     */
    @Override
    public void onQuestionFavClick(int pos) {
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            if (homeModel.get(pos).getIs_favourite() == 0) {
                if (new AppUtils().checkValidPlan(mContext)) {
                    homeModel.get(pos).setIs_favourite(1);
                    searchAdapter.notifyItemChanged(pos);
                    // The position is passed along so the callback rolls back the tapped row,
                    // independent of mPosition.
                    callFavQuestionApi(String.valueOf(homeModel.get(pos).getFeed_id()), pos);
                } else {
                    CustomApplication.showPlanPopup();
                }
            } else {
                homeModel.get(pos).setIs_favourite(0);
                searchAdapter.notifyItemChanged(pos);
                callUnFavQuestionApi(String.valueOf(homeModel.get(pos).getFeed_id()), pos);
            }
        } else {
            AndroidUtils.showErrorSnackBar(relativeLayoutRoot, this);
        }
    }

    /**
     * Sends the question favourite for the given feed id. Statuses 409, 401 and 400 undo the add
     * and show the server's message if one is present, 500 and network failure undo it with a
     * failure toast, and any other status keeps the new state.
     */
    private void callFavQuestionApi(String feed_id, int pos) {
        Retrofit retrofit = ApiClient.getRetrofitInstanceRestApi(this);
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.postQueryFav(feed_id);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    homeModel.get(pos).setIs_favourite(0);
                    searchAdapter.notifyItemChanged(pos);
                    try {
                        // The body is read with string(); an IOException or malformed JSON is caught here.
                        MyErrorMessage message = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        // The snackbar is skipped when the error body has no message or an empty
                        // one.
                        if (message != null && message.getMessage() != null && !message.getMessage().isEmpty())
                            AndroidUtils.showSnackBar(relativeLayoutRoot, message.getMessage().toString());
                    } catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(SearchFeedsActivity.this, getResources().getString(R.string.failure_msg));
                    homeModel.get(pos).setIs_favourite(0);
                    searchAdapter.notifyItemChanged(pos);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(SearchFeedsActivity.this, getResources().getString(R.string.failure_msg));
                homeModel.get(pos).setIs_favourite(0);
                searchAdapter.notifyItemChanged(pos);
            }
        });
    }

    /**
     * Sends the question unfavourite for the given feed id. Statuses 409, 401 and 400 restore the
     * favourite with the server's message if present, 500 and network failure restore it with a
     * failure toast, and any other status keeps the removal.
     */
    private void callUnFavQuestionApi(String feed_id, int pos) {
        Retrofit retrofit = ApiClient.getRetrofitInstanceRestApi(this);
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.postQueryUnFav(feed_id);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    homeModel.get(pos).setIs_favourite(1);
                    searchAdapter.notifyItemChanged(pos);
                    try {
                        // Reading the error body with string() can throw IOException, and non-JSON
                        // text throws JsonSyntaxException; both are caught below and logged.
                        MyErrorMessage message = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (message != null && message.getMessage() != null && !message.getMessage().isEmpty())
                            AndroidUtils.showSnackBar(relativeLayoutRoot, message.getMessage().toString());
                    } catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(SearchFeedsActivity.this, getResources().getString(R.string.failure_msg));
                    homeModel.get(pos).setIs_favourite(1);
                    searchAdapter.notifyItemChanged(pos);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(SearchFeedsActivity.this, getResources().getString(R.string.failure_msg));
                homeModel.get(pos).setIs_favourite(1);
                searchAdapter.notifyItemChanged(pos);
            }
        });
    }

    /**
     * Toggles a help vote on an answer, addressed by the answer id rather than the feed id. The
     * count moves by one with no clamp, so 5 voted becomes 4, and 0 with the vote flag set would
     * become -1. Offline shows the no-internet text instead of the generic error snackbar.
     */
    @Override
    public void onAnswerHelpVoteClick(int pos) {
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            if (homeModel.get(pos).getIs_help_vote() == 1) {
                homeModel.get(pos).setTotal_help_votes(homeModel.get(pos).getTotal_help_votes() - 1);
                homeModel.get(pos).setIs_help_vote(0);
                searchAdapter.notifyItemChanged(pos);
                // The row is changed before the request; callDeleteAnswerHelpVoteApi restores it
                // on failure.
                callDeleteAnswerHelpVoteApi(String.valueOf(homeModel.get(pos).getQueries_answers_id()), pos);
            } else {
                homeModel.get(pos).setTotal_help_votes(homeModel.get(pos).getTotal_help_votes() + 1);
                homeModel.get(pos).setIs_help_vote(1);
                searchAdapter.notifyItemChanged(pos);
                callPostAnswerHelpVoteApi(String.valueOf(homeModel.get(pos).getQueries_answers_id()), pos);
            }
        } else {
            AndroidUtils.showSnackBar(relativeLayoutRoot, getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Sends the removal of an answer help vote. Statuses 409, 401 and 400, 500, and network
     * failure each add the vote back to the row at pos, with the server's message, a failure toast
     * or a failure toast respectively; other statuses keep the removal.
     */
    private void callDeleteAnswerHelpVoteApi(String answerId, int pos) {
        Retrofit retrofit = ApiClient.getRetrofitInstanceRestApi(this);
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.deleteAnswerHelpVote(answerId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    // Adding one back undoes the earlier decrement: 4 returns to 5 and the flag
                    // returns to 1.
                    homeModel.get(pos).setTotal_help_votes(homeModel.get(pos).getTotal_help_votes() + 1);
                    homeModel.get(pos).setIs_help_vote(1);
                    searchAdapter.notifyItemChanged(pos);
                    try {
                        MyErrorMessage message = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (message != null && message.getMessage() != null && !message.getMessage().isEmpty())
                            AndroidUtils.showSnackBar(relativeLayoutRoot, message.getMessage().toString());
                    } catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(SearchFeedsActivity.this, getResources().getString(R.string.failure_msg));
                    homeModel.get(pos).setTotal_help_votes(homeModel.get(pos).getTotal_help_votes() + 1);
                    homeModel.get(pos).setIs_help_vote(1);
                    searchAdapter.notifyItemChanged(pos);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(SearchFeedsActivity.this, getResources().getString(R.string.failure_msg));
                homeModel.get(pos).setTotal_help_votes(homeModel.get(pos).getTotal_help_votes() + 1);
                homeModel.get(pos).setIs_help_vote(1);
                searchAdapter.notifyItemChanged(pos);
            }
        });
    }

    /**
     * Sends an answer help vote. Statuses 409, 401 and 400, 500, and network failure each take the
     * vote back from the row at pos, with the server's message or a failure toast; other statuses
     * keep the vote.
     */
    private void callPostAnswerHelpVoteApi(String answerId, int pos) {
        Retrofit retrofit = ApiClient.getRetrofitInstanceRestApi(this);
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.postAnswerHelpVote(answerId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    // Taking one off undoes the earlier increment: 6 returns to 5 and the flag
                    // returns to 0.
                    homeModel.get(pos).setTotal_help_votes(homeModel.get(pos).getTotal_help_votes() - 1);
                    homeModel.get(pos).setIs_help_vote(0);
                    searchAdapter.notifyItemChanged(pos);
                    try {
                        MyErrorMessage message = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (message != null && message.getMessage() != null && !message.getMessage().isEmpty())
                            AndroidUtils.showSnackBar(relativeLayoutRoot, message.getMessage().toString());
                    } catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(SearchFeedsActivity.this, getResources().getString(R.string.failure_msg));
                    homeModel.get(pos).setTotal_help_votes(homeModel.get(pos).getTotal_help_votes() - 1);
                    homeModel.get(pos).setIs_help_vote(0);
                    searchAdapter.notifyItemChanged(pos);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(SearchFeedsActivity.this, getResources().getString(R.string.failure_msg));
                homeModel.get(pos).setTotal_help_votes(homeModel.get(pos).getTotal_help_votes() - 1);
                homeModel.get(pos).setIs_help_vote(0);
                searchAdapter.notifyItemChanged(pos);
            }
        });
    }

    /**
     * Shares the answer's own link, but with the feed id and feed type of the row; offline shows
     * the error snackbar.
     */
    @Override
    public void onAnswerShareClick(int pos) {
        if (ConnectivityUtils.isNetworkAvailable(mContext))
            AppUtils.sharePostUrl(mContext, homeModel.get(pos).getSocial_share_url_for_answer(),String.valueOf(homeModel.get(pos).getFeed_id()),homeModel.get(pos).getFeed_type());
        else
            AndroidUtils.showErrorSnackBar(relativeLayoutRoot, mContext);
    }

    /**
     * Opens the answer screen in "ADD" mode for the row's query; a RESULT_OK under
     * ASK_YOUR_QUERY_CODE reloads the search.
     */
    @Override
    public void onLayoutAnswerClick(int pos) {
        Intent intent = new Intent(this, YourAnswerActivity.class);
        intent.putExtra("queryId", String.valueOf(homeModel.get(pos).getFeed_id()));
        intent.putExtra("source", "ADD");
        startActivityForResult(intent, ASK_YOUR_QUERY_CODE);
    }

    /**
     * When a share option was chosen, the global flag is moved into shareOptionSelected and
     * cleared, so onActivityResult for the share request code can call the share API once this
     * screen is back.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (SharePostApi.isOptionSelected()) {
            shareOptionSelected = true;
            SharePostApi.setOptionSelected(false);
        }
    }

    /**
     * Wraps the base context with ViewPump so the views this activity inflates go through
     * ViewPump's inflation hooks.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
