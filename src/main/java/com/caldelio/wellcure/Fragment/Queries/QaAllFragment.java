/*
 * Shows a paged feed of queries in a RecyclerView and handles the row actions the adapter reports
 * back: favourites, helpful votes on the shown answer, sharing, hiding, reporting, deleting, and
 * opening the detail, answer and edit screens. Pages come from getAllQueries or, once a tag is
 * chosen in the filter sheet, from getAllQueriesByTag, and the scroll listener asks for the next
 * page when the last row is visible and nextPage is true. queriesList, pageNo, nextPage, isFilter
 * and nameOfTag are shared by the loaders, click handlers and lifecycle callbacks, and each reset
 * clears the list, sets pageNo to 1 and nextPage to false, then loads page 1 again. Favourite and
 * vote changes are shown on the row first and undone in the callback on error codes or a failed
 * call. onAttach must run before onCreateView, because onCreateView uses the HomePageActivity that
 * onAttach stores.
 */
package com.caldelio.wellcure.Fragment.Queries;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.activity.Queries.EditYourQAndAActivity;
import com.caldelio.wellcure.activity.Queries.PostYourQueryActivity;
import com.caldelio.wellcure.activity.Queries.QueriesDetailActivity;
import com.caldelio.wellcure.activity.Queries.YourAnswerActivity;
import com.caldelio.wellcure.adapter.Queries.AllQueriesAdapter;
import com.caldelio.wellcure.listener.FilterTagClickListener;
import com.caldelio.wellcure.listener.OnFlagClickListener;
import com.caldelio.wellcure.listener.queryListener.EditQueryListener;
import com.caldelio.wellcure.listener.queryListener.QueriesAdapterClickListener;
import com.caldelio.wellcure.listener.queryListener.ReportHideEditDeleteListener;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.GetTagsResponseModel;
import com.caldelio.wellcure.model.responseModel.QueriesModel.AllQueriesResponseModel;
import com.caldelio.wellcure.model.responseModel.QueriesModel.GetAllQueriesResponseModel;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class QaAllFragment extends Fragment implements View.OnClickListener, QueriesAdapterClickListener, ReportHideEditDeleteListener, OnFlagClickListener, FilterTagClickListener, EditQueryListener {
    /**
     * The inflated root, kept after onCreateView. setUserVisibleHint checks it for null so that it
     * does nothing before the layout exists, and onClick and onAnswerShareClick use it as the
     * snackbar anchor.
     */
    private View view;
    private RelativeLayout layoutFilter, layoutRoot;
    private TextView txtAskUrQuery, txtFilter;
    private ImageView imgFilterCross;
    private RecyclerView recyclerViewAllQueries;
    private CustomApplication customApplication;
    /**
     * Rows of the feed in display order. A null entry is a loading footer placed at the end while
     * a later page is fetched. The click handlers use their position argument directly as an index
     * into this list.
     */
    private ArrayList<AllQueriesResponseModel> queriesList;
    private String strEnvironment;
    /**
     * Holds the most recently parsed page, in a field that both page loaders write and then read
     * after parsing.
     */
    private GetAllQueriesResponseModel getAllQueriesResponseModel;
    private AllQueriesAdapter allQueriesAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * nextPage gates the scroll listener. It becomes true only when a page response reports more
     * pages, and it is set to false before each next-page request and on every reset. isFilter
     * selects the tag endpoint with nameOfTag instead of the unfiltered one.
     */
    private boolean nextPage = false, isFilter;
    /**
     * The host activity, cast and stored in onAttach. It is the Context for the layout manager,
     * preferences, sign-in client, API clients, toasts and started activities.
     */
    private HomePageActivity mContext;
    /**
     * ASK_YOUR_QUERY_CODE is the request code for every screen started from this fragment, so
     * onActivityResult reloads the feed when any of them returns RESULT_OK.
     */
    private static final int QA_All_REQUEST_CODE = 101, ASK_YOUR_QUERY_CODE = 102;
    /**
     * Number of the last page requested, starting at 1. The scroll listener increments it before a
     * next-page request, and each reset puts it back to 1.
     */
    private int pageNo = 1;
    private LinearLayout layoutPlaceHolder;
    private GoogleSignInClient mGoogleSignInClient;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    /**
     * Shimmer placeholder that is shown only while page 1 loads; later pages use a null footer row
     * instead.
     */
    private ShimmerFrameLayout layoutShimmer;
    /**
     * Tag chosen in the filter sheet. It is passed to the tag loader for page 1 and for later
     * pages while isFilter is true.
     */
    private String nameOfTag;

    public QaAllFragment() {
        // Required empty public constructor
    }

    /**
     * Binds the views, sets up the list and adapter, fetches the filter tags when the shared tag
     * list is empty, installs the paging scroll listener, then starts the first unfiltered page
     * load. Every step uses mContext, so it depends on onAttach having run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_qa_all, container, false);
        // The filter tags are read from and stored into this CustomApplication instance.
        customApplication = new CustomApplication();

        layoutFilter = view.findViewById(R.id.filter_layout);
        layoutRoot = view.findViewById(R.id.root_layout);
        layoutShimmer = view.findViewById(R.id.layout_shimmer);
        txtAskUrQuery = view.findViewById(R.id.txt_ask_ur_query);
        txtFilter = view.findViewById(R.id.txt_filter);
        imgFilterCross = view.findViewById(R.id.img_filter_cross);
        recyclerViewAllQueries = view.findViewById(R.id.recycler_all_queries);
        layoutPlaceHolder = view.findViewById(R.id.layout_placeholder);

        // The layout manager is kept in a field because the scroll listener asks it for the last
        // visible position on every scroll event.
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewAllQueries.setLayoutManager(linearLayoutManager);
        ((DefaultItemAnimator) recyclerViewAllQueries.getItemAnimator()).setSupportsChangeAnimations(false);
        // Tells RecyclerView that item changes do not alter its own size, which lets it skip a
        // full layout request on the inserts and removals made while paging.
        recyclerViewAllQueries.setHasFixedSize(true);

        // All three header controls go to onClick, which tells them apart by view id.
        txtAskUrQuery.setOnClickListener(this);
        imgFilterCross.setOnClickListener(this);
        layoutFilter.setOnClickListener(this);

        // Opens the app-private preferences file named "pref" and keeps both the preferences and
        // an editor in fields.
        sharedPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);

        queriesList = new ArrayList<>();
        // The adapter gets the list, the "allFeed" label and this fragment as its click listener,
        // so row actions come back to the listener methods below.
        allQueriesAdapter = new AllQueriesAdapter(mContext, this, queriesList, "allFeed");
        recyclerViewAllQueries.setAdapter(allQueriesAdapter);

        // Paging starts at page 1 with no next page known, so the scroll listener stays idle until
        // the first response sets nextPage.
        pageNo = 1;
        nextPage = false;
        if (customApplication != null) {
            // Tags are fetched only when the application's tag list exists and is empty. A null
            // list, or one that already holds tags, skips the call.
            if (customApplication.getQueryFilterTagsList() != null && customApplication.getQueryFilterTagsList().isEmpty()) {
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    callGetQueriesTagApi();
                } else
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
            }
        }

        // Loads more rows when the user scrolls to the end. Example: with 10 rows, a last visible
        // position of 9 equals 10 - 1, so if nextPage is true, pageNo goes from 1 to 2 and page 2
        // is requested from the endpoint that matches the current filter state.
        recyclerViewAllQueries.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                // This check runs on every scroll event, so it can pass many times while the last
                // row stays visible. The nextPage flag is what keeps it from sending repeated
                // requests.
                if (lastVisibleItemPosition == queriesList.size() - 1) {
                    if (nextPage == true) {
                        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                            // Cleared before the request so that further scroll events at the
                            // bottom do not ask for the same page again. The response sets it
                            // again from its next_page flag.
                            nextPage = false;
                            // Later pages follow the active tag filter when one is set.
                            pageNo++;
                            if (isFilter) {
                                callGetAllQueriesByTagApi(pageNo, nameOfTag);
                            } else {
                                callGetAllQueriesApi(pageNo);
                            }
                        } else {
                            // Offline, pageNo and nextPage are left unchanged, so a later scroll
                            // at the bottom tries the same page again.
                            AndroidUtils.showErrorSnackBar(layoutRoot, mContext);
                        }
                    }
                }
            }
        });

        // Initial load of page 1 of the unfiltered feed. When offline, a toast is shown and the
        // list stays empty until a reset reloads it.
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            callGetAllQueriesApi(pageNo);
        } else {
            AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
        }

        return view;
    }

    /**
     * Fetches the query tags and stores them in customApplication. A 200 body is converted to
     * text, parsed into a JSONObject and then mapped by Gson to GetTagsResponseModel. If the text
     * is not valid JSON, jsonObject stays null and nothing is stored.
     */
    private void callGetQueriesTagApi() {
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getQueryTags();

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Status codes are handled in this order: 200 stores the tags, 403 and 401 log the
                // user out, 409 and 400 show the server's message, and 500 shows a generic failure
                // toast. Any other code is ignored.
                if (response.code() == 200) {
                    JSONObject jsonObject = null;
                    if (response.body() != null) {
                        try {
                            jsonObject = new JSONObject(response.body().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Gson gson = new Gson();
                        GetTagsResponseModel getTagsResponseModel = null;
                        if (jsonObject != null) {
                            getTagsResponseModel = gson.fromJson(jsonObject.toString(), GetTagsResponseModel.class);
                            if (customApplication != null)
                                customApplication.setQueryFiltersTagsList(getTagsResponseModel.getTags());
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    // For 403, the message parsed by AppUtils.errorMessage is passed to
                    // doUserLoggedOut. For 401, or when no message could be parsed, an empty
                    // message is passed instead.
                    MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && errorMessage != null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), errorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    }
                } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    try {
                        // The error body is read as a string and mapped to MyErrorMessage. The
                        // snackbar appears only for a non-empty message, and a failure to read the
                        // body is only logged.
                        MyErrorMessage myErrorMessage = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (myErrorMessage != null && myErrorMessage.getMessage() != null && !myErrorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, myErrorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                }
            }

            // Called for transport errors such as no connection or a timeout. It only shows the
            // generic failure toast and stores nothing.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Loads one page of the unfiltered feed and appends it to queriesList. Page 1 shows the
     * shimmer, and later pages add a null footer row. The callbacks use the pageNo parameter
     * captured at call time, not the field, to decide whether a footer has to be removed.
     */
    private void callGetAllQueriesApi(int pageNo) {
        if (pageNo == 1) {
            layoutShimmer.setVisibility(View.VISIBLE);
            layoutShimmer.startShimmer();
        } else if (pageNo != 1) {
            // The null entry stands for a loading row at the end, and both callbacks remove it
            // before handling the result. Example: with 10 rows, the footer goes in at index 10
            // and notifyItemInserted(10) shows it.
            queriesList.add(null);
            allQueriesAdapter.notifyItemInserted(queriesList.size() - 1);
        }
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        // Sends the device time zone id and the page number as a string.
        Call<JsonElement> call = apiInterface.getAllQueries(AndroidUtils.getTimeZoneId(), String.valueOf(pageNo));

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The shimmer is stopped and hidden for every response, whichever page was
                // requested.
                layoutShimmer.stopShimmer();
                layoutShimmer.setVisibility(View.GONE);
                // Removes the footer only if the last entry is still null. Example: with 11
                // entries and the footer at index 10, the size after removal is 10, which is the
                // index passed to notifyItemRemoved.
                if (pageNo != 1 && !queriesList.isEmpty() && queriesList.get(queriesList.size() - 1) == null) {
                    queriesList.remove(queriesList.size() - 1);
                    allQueriesAdapter.notifyItemRemoved(queriesList.size());
                }
                // A 200 hides the placeholder and appends the new page after the rows already
                // loaded.
                if (response.code() == 200) {
                    layoutPlaceHolder.setVisibility(View.GONE);
                    try {
                        // The body is converted to text, parsed into a JSONObject and mapped by
                        // Gson. A JSONException is only logged, and the code below then reads the
                        // model field.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        Gson gson = new Gson();
                        getAllQueriesResponseModel = gson.fromJson(jsonObject.toString(), GetAllQueriesResponseModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (getAllQueriesResponseModel != null) {
                        if (getAllQueriesResponseModel.getQueries() != null)
                            queriesList.addAll(getAllQueriesResponseModel.getQueries());
                        // notifyDataSetChanged redraws every row after the append, including rows
                        // from earlier pages.
                        allQueriesAdapter.notifyDataSetChanged();
                        // The server's next_page flag either re-arms the scroll listener for the
                        // following page or leaves paging stopped.
                        nextPage = getAllQueriesResponseModel.isNext_page();
                    }
                } else if (response.code() == 204) {
                    // 204 means no content. The placeholder is shown and queriesList is left as it
                    // was.
                    layoutPlaceHolder.setVisibility(View.VISIBLE);
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && errorMessage != null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), errorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    }
                } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    try {
                        MyErrorMessage myErrorMessage = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (myErrorMessage != null && myErrorMessage.getMessage() != null && !myErrorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, myErrorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On a transport failure, the shimmer and any footer are removed. nextPage is
                // already false at this point, so scrolling does not retry until a reset reloads
                // page 1.
                layoutShimmer.stopShimmer();
                layoutShimmer.setVisibility(View.GONE);
                if (pageNo != 1 && !queriesList.isEmpty() && queriesList.get(queriesList.size() - 1) == null) {
                    queriesList.remove(queriesList.size() - 1);
                    allQueriesAdapter.notifyItemRemoved(queriesList.size());
                }
            }
        });
    }

    /**
     * Stores the context cast to HomePageActivity before calling super, so attaching to any other
     * kind of activity throws ClassCastException. The fragment lifecycle runs this before
     * onCreateView, which depends on mContext.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        mContext = (HomePageActivity) context;
        super.onAttach(context);
    }

    /**
     * Dispatches header clicks by view id. The filter area opens the tag sheet, the cross clears
     * the filter and reloads, and the ask text opens the new-query screen.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.filter_layout) {
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                // isFilter is set only once a tag is picked in onFilterTagClick.
                FilterBottomFragment filterBottomFragment = new FilterBottomFragment();
                // The sheet reports the chosen tag back through onFilterTagClick on this fragment.
                // setCancelable(true) lets the user dismiss it without choosing a tag, and in that
                // case the feed does not change.
                filterBottomFragment.setFilterTagClickListener(this);
                filterBottomFragment.setCancelable(true);
                filterBottomFragment.show(getChildFragmentManager(), filterBottomFragment.getTag());
            } else
                AndroidUtils.showErrorSnackBar(layoutRoot, mContext);

        } else if (id == R.id.img_filter_cross) {
            // Clearing the filter resets the header to the default label and color, hides the
            // cross and the placeholder, and restarts paging at page 1 of the unfiltered feed.
            isFilter = false;
            txtFilter.setText(mContext.getResources().getString(R.string.filter));
            txtFilter.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
            imgFilterCross.setVisibility(View.INVISIBLE);
            layoutPlaceHolder.setVisibility(View.GONE);
            pageNo = 1;
            nextPage = false;
            // The list is emptied before page 1 is requested so that the new page is not appended
            // after the old rows. The page-1 response then calls notifyDataSetChanged.
            queriesList.clear();

            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                callGetAllQueriesApi(pageNo);
            } else {
                AndroidUtils.showErrorSnackBar(this.view, mContext);
            }

        } else if (id == R.id.txt_ask_ur_query) {
            // Opens the post screen with source "ADD" under ASK_YOUR_QUERY_CODE, so a RESULT_OK
            // return reloads the feed in onActivityResult.
            Intent intent = new Intent(mContext, PostYourQueryActivity.class);
            intent.putExtra("source", "ADD");
            startActivityForResult(intent, ASK_YOUR_QUERY_CODE);
        }
    }

    /**
     * Toggles the favourite flag of the row at position. The row is updated before the server
     * call, and the callback reverts it on error. Adding a favourite requires checkValidPlan to
     * pass; otherwise the plan popup is shown and nothing changes. Removing a favourite has no
     * plan check.
     */
    @Override
    public void onQuestionFavClick(int position) {
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            // An is_favourite of 0 means not favourite. Any other value is treated as a favourite
            // and cleared to 0.
            if (queriesList.get(position).getIs_favourite() == 0) {
                if (new AppUtils().checkValidPlan(mContext)) {
                    queriesList.get(position).setIs_favourite(1);
                    allQueriesAdapter.notifyItemChanged(position);
                    // The query id is sent as a string, and the position is passed along so that
                    // the callback can undo the change on the same row.
                    callFavQuestionApi(String.valueOf(queriesList.get(position).getQueries_id()), position);
                } else {
                    CustomApplication.showPlanPopup();
                }
            } else {
                queriesList.get(position).setIs_favourite(0);
                allQueriesAdapter.notifyItemChanged(position);
                callUnFavQuestionApi(String.valueOf(queriesList.get(position).getQueries_id()), position);
            }
        } else {
            AndroidUtils.showErrorSnackBar(layoutRoot, mContext);
        }
    }

    /**
     * Opens the detail screen for the row's query, passing the id as a string and the source label
     * from the adapter. A RESULT_OK return reloads the feed.
     */
    @Override
    public void wholeClick(int position, String source) {
        Intent intent = new Intent(mContext, QueriesDetailActivity.class);
        intent.putExtra("queryId", String.valueOf(queriesList.get(position).getQueries_id()));
        intent.putExtra("sourceQAAdapter", source);
        startActivityForResult(intent, ASK_YOUR_QUERY_CODE);
    }

    /**
     * Toggles the helpful vote on the answer shown in the row. Example: a row with is_help_vote 1
     * and 5 votes becomes 0 with 4 votes, and the delete call is made. A row with 0 and 5 votes
     * becomes 1 with 6 votes, and the post call is made. When offline, a plain no-connection
     * snackbar is shown.
     */
    @Override
    public void onAnswerHelpVoteClick(int position) {
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            if (queriesList.get(position).getAnswers().getIs_help_vote() == 1) {
                queriesList.get(position).getAnswers().setTotal_queries_answers_help_votes(queriesList.get(position).getAnswers().getTotal_queries_answers_help_votes() - 1);
                queriesList.get(position).getAnswers().setIs_help_vote(0);
                allQueriesAdapter.notifyItemChanged(position);
                callDeleteAnswerHelpVoteApi(String.valueOf(queriesList.get(position).getAnswers().getQueries_answers_id()), position);
            } else {
                queriesList.get(position).getAnswers().setTotal_queries_answers_help_votes(queriesList.get(position).getAnswers().getTotal_queries_answers_help_votes() + 1);
                queriesList.get(position).getAnswers().setIs_help_vote(1);
                allQueriesAdapter.notifyItemChanged(position);
                callPostAnswerHelpVoteApi(String.valueOf(queriesList.get(position).getAnswers().getQueries_answers_id()), position);
            }
        } else
            AndroidUtils.showSnackBar(layoutRoot, getResources().getString(R.string.no_internet_connection));
    }

    /**
     * Shares the answer's social share url together with the query id and the "Q&A" label through
     * AppUtils.sharePostUrl. When offline, it shows the error snackbar on the root view.
     */
    @Override
    public void onAnswerShareClick(int position) {
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            AppUtils.sharePostUrl(mContext, queriesList.get(position).getAnswers().getSocial_share_url(), String.valueOf(queriesList.get(position).getQueries_id()), "Q&A");
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    /**
     * Opens the answer screen in "ADD" mode for the row's query. A RESULT_OK return reloads the
     * feed.
     */
    @Override
    public void onLayoutAnswerClick(int position) {
        Intent intent = new Intent(mContext, YourAnswerActivity.class);
        intent.putExtra("queryId", String.valueOf(queriesList.get(position).getQueries_id()));
        intent.putExtra("source", "ADD");
        startActivityForResult(intent, ASK_YOUR_QUERY_CODE);
    }

    /**
     * Chooses the row menu by ownership: "other" opens the report and hide sheet, and any other
     * value opens the edit sheet. Both sheets receive the row position in their arguments under
     * "position" and get this fragment as their listener.
     */
    @Override
    public void onDropDownClick(int position, String ownership) {
        if (ownership.equals("other")) {
            ReportHideBottomFragment reportHideBottomFragment = new ReportHideBottomFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            reportHideBottomFragment.setArguments(bundle);
            reportHideBottomFragment.setReportHideEditDeleteListener(this);
            reportHideBottomFragment.show(getChildFragmentManager(), reportHideBottomFragment.getTag());
        } else {
            EditBottomFragment editBottomFragment = new EditBottomFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            editBottomFragment.setArguments(bundle);
            editBottomFragment.setEditListener(this);
            editBottomFragment.show(getChildFragmentManager(), editBottomFragment.getTag());
        }
    }

    /**
     * Posts the favourite for queryId. The row was already marked as a favourite, so only 409,
     * 401, 400 and 500 responses and transport failures set is_favourite at position back to 0. A
     * 200 or any other code keeps the change.
     */
    private void callFavQuestionApi(String queryId, int position) {
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.postQueryFav(queryId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // For these client-error codes, the server's message is also shown in a snackbar
                // when one is present.
                if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    queriesList.get(position).setIs_favourite(0);
                    allQueriesAdapter.notifyItemChanged(position);
                    try {
                        MyErrorMessage myErrorMessage = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (myErrorMessage != null && myErrorMessage.getMessage() != null && !myErrorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, myErrorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                    queriesList.get(position).setIs_favourite(0);
                    allQueriesAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                queriesList.get(position).setIs_favourite(0);
                allQueriesAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Posts the removal of a favourite for queryId. The row was already cleared, so the same error
     * cases as for adding a favourite set is_favourite at position back to 1.
     */
    private void callUnFavQuestionApi(String queryId, int position) {
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.postQueryUnFav(queryId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    queriesList.get(position).setIs_favourite(1);
                    allQueriesAdapter.notifyItemChanged(position);
                    try {
                        MyErrorMessage myErrorMessage = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (myErrorMessage != null && myErrorMessage.getMessage() != null && !myErrorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, myErrorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                    queriesList.get(position).setIs_favourite(1);
                    allQueriesAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                queriesList.get(position).setIs_favourite(1);
                allQueriesAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * The answerId comes from onAnswerHelpVoteClick. Errors put back the vote and add 1 to the
     * total.
     */
    private void callDeleteAnswerHelpVoteApi(String answerId, int position) {
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.deleteAnswerHelpVote(answerId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Example: after a click took the count from 5 to 4, any of these codes sets it
                // back to 5 with is_help_vote 1. A 200 or any other code keeps 4.
                if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    queriesList.get(position).getAnswers().setTotal_queries_answers_help_votes(queriesList.get(position).getAnswers().getTotal_queries_answers_help_votes() + 1);
                    queriesList.get(position).getAnswers().setIs_help_vote(1);
                    allQueriesAdapter.notifyItemChanged(position);
                    try {
                        MyErrorMessage myErrorMessage = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (myErrorMessage != null && myErrorMessage.getMessage() != null && !myErrorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, myErrorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                    queriesList.get(position).getAnswers().setTotal_queries_answers_help_votes(queriesList.get(position).getAnswers().getTotal_queries_answers_help_votes() + 1);
                    queriesList.get(position).getAnswers().setIs_help_vote(1);
                    allQueriesAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                queriesList.get(position).getAnswers().setTotal_queries_answers_help_votes(queriesList.get(position).getAnswers().getTotal_queries_answers_help_votes() + 1);
                queriesList.get(position).getAnswers().setIs_help_vote(1);
                allQueriesAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Posts a helpful vote for answerId. The click already added one vote, so the error cases take
     * it off again. Example: a count raised from 5 to 6 goes back to 5 with is_help_vote 0 on 409,
     * 401, 400, 500 or a transport failure.
     */
    private void callPostAnswerHelpVoteApi(String answerId, int position) {
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.postAnswerHelpVote(answerId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    queriesList.get(position).getAnswers().setTotal_queries_answers_help_votes(queriesList.get(position).getAnswers().getTotal_queries_answers_help_votes() - 1);
                    queriesList.get(position).getAnswers().setIs_help_vote(0);
                    allQueriesAdapter.notifyItemChanged(position);
                    try {
                        MyErrorMessage myErrorMessage = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (myErrorMessage != null && myErrorMessage.getMessage() != null && !myErrorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, myErrorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                    queriesList.get(position).getAnswers().setTotal_queries_answers_help_votes(queriesList.get(position).getAnswers().getTotal_queries_answers_help_votes() - 1);
                    queriesList.get(position).getAnswers().setIs_help_vote(0);
                    allQueriesAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                queriesList.get(position).getAnswers().setTotal_queries_answers_help_votes(queriesList.get(position).getAnswers().getTotal_queries_answers_help_votes() - 1);
                queriesList.get(position).getAnswers().setIs_help_vote(0);
                allQueriesAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Reloads page 1 when a screen started with ASK_YOUR_QUERY_CODE returns RESULT_OK. Other
     * request codes and cancelled results leave the list as it is. With a tag filter active, the
     * same tag is reloaded and the header keeps showing it; otherwise the header goes back to the
     * default label.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ASK_YOUR_QUERY_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (isFilter) {
                    pageNo = 1;
                    nextPage = false;
                    queriesList.clear();
                    // The adapter is notified right after the clear so that the old rows disappear
                    // while page 1 loads.
                    allQueriesAdapter.notifyDataSetChanged();
                    if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                        callGetAllQueriesByTagApi(pageNo, nameOfTag);
                    } else {
                        AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
                    }
                } else {
                    txtFilter.setText(mContext.getResources().getString(R.string.filter));
                    txtFilter.setTextColor(getResources().getColor(R.color.text_color_light));
                    imgFilterCross.setVisibility(View.INVISIBLE);
                    layoutPlaceHolder.setVisibility(View.GONE);
                    pageNo = 1;
                    nextPage = false;
                    queriesList.clear();
                    allQueriesAdapter.notifyDataSetChanged();
                    if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                        callGetAllQueriesApi(pageNo);
                    } else {
                        AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
                    }
                }
            }
        }
    }

    /**
     * Opens the flag sheet for the row's query, with source "query". Nothing happens when the list
     * is null or empty.
     */
    @Override
    public void onReportClick(int position) {
        if (queriesList != null && !queriesList.isEmpty()) {
            FlagTypeBottomFragment flagTypeBottomFragment = new FlagTypeBottomFragment();
            Bundle bundle = new Bundle();
            bundle.putString("source", "query");
            // This query id reaches onFlagClick as contentId. The chosen flag type comes back as
            // flaggedTypeId.
            bundle.putInt("id", queriesList.get(position).getQueries_id());
            flagTypeBottomFragment.setArguments(bundle);
            flagTypeBottomFragment.setOnFlagClickListener(this);
            flagTypeBottomFragment.setCancelable(true);
            flagTypeBottomFragment.show(getChildFragmentManager(), flagTypeBottomFragment.getTag());
        }
    }

    /**
     * Receives the chosen flag type id and content id from the flag sheet and sends both to the
     * report endpoint as strings. When offline, it shows the error snackbar.
     */
    @Override
    public void onFlagClick(@NonNull String source, int flaggedTypeId, int contentId) {
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            callReportQueryApi(String.valueOf(contentId), String.valueOf(flaggedTypeId));
        } else {
            AndroidUtils.showErrorSnackBar(layoutRoot, mContext);
        }
    }

    /**
     * Asks the server to hide the row's query. The row is removed from the list only after a 200
     * response.
     */
    @Override
    public void onHideClick(int position) {
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            callHideQueryApi(String.valueOf(queriesList.get(position).getQueries_id()), position);
        } else {
            AndroidUtils.showErrorSnackBar(layoutRoot, mContext);
        }
    }

    /**
     * Deletes the row's query when the list is not empty. The row is removed locally only once the
     * server returns 200.
     */
    @Override
    public void onDeleteClick(int position) {
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            if (queriesList.size() > 0) {
                callDeleteQueryApi(position, String.valueOf(queriesList.get(position).getQueries_id()));
            }
        } else {
            AndroidUtils.showErrorSnackBar(layoutRoot, mContext);
        }
    }

    /**
     * Deletes queryId on the server. On a 200, it removes the row at pos and shows the placeholder
     * if the list became empty. Other codes follow the shared handling: logout on 403 and 401, a
     * message on 409 and 400, and a toast on 500.
     */
    private void callDeleteQueryApi(int pos, String queryId) {
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.deleteQuery(queryId);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.code() == 200) {
                    if (queriesList.size() > 0) {
                        queriesList.remove(pos);
                        allQueriesAdapter.notifyItemRemoved(pos);
                        // Rows from pos onwards are rebound after shifting up one place, so each
                        // bound row matches its new index in queriesList.
                        allQueriesAdapter.notifyItemRangeChanged(pos, queriesList.size());
                        if (queriesList.isEmpty()) {
                            layoutPlaceHolder.setVisibility(View.VISIBLE);
                        } else {
                            layoutPlaceHolder.setVisibility(View.GONE);
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && errorMessage != null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), errorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    }
                } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    try {
                        MyErrorMessage myErrorMessage = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (myErrorMessage != null && myErrorMessage.getMessage() != null && !myErrorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, myErrorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }


    /**
     * Sends the query id and the flag type id to the flag endpoint. On a 200, the server's
     * "message" field is shown as a toast. If the field is missing, getString throws
     * JSONException, which is only logged.
     */
    private void callReportQueryApi(String queryId, String flagId) {
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.flagQuery(queryId, flagId);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString("message") != null && !jsonObject.getString("message").isEmpty()) {
                            AndroidUtils.showToast(mContext, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && errorMessage != null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), errorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    }
                } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    try {
                        MyErrorMessage myErrorMessage = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (myErrorMessage != null && myErrorMessage.getMessage() != null && !myErrorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, myErrorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Asks the server to hide queryId. On a 200, it removes the row at pos, updates the
     * placeholder and shows the hide message toast. Other codes follow the same shared handling as
     * the delete call.
     */
    private void callHideQueryApi(String queryId, int pos) {
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.hideQuery(queryId);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.code() == 200) {
                    queriesList.remove(pos);
                    allQueriesAdapter.notifyItemRemoved(pos);
                    allQueriesAdapter.notifyItemRangeChanged(pos, queriesList.size());
                    if (queriesList.size() == 0) {
                        layoutPlaceHolder.setVisibility(View.VISIBLE);
                    } else {
                        layoutPlaceHolder.setVisibility(View.GONE);
                    }
                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.hide_message));
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && errorMessage != null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), errorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    }
                } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    try {
                        MyErrorMessage myErrorMessage = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (myErrorMessage != null && myErrorMessage.getMessage() != null && !myErrorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, myErrorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Called by the filter sheet with the chosen tag. Stores the tag, switches to filtered mode,
     * shows the tag in the header with the cross that clears it, then empties the list and loads
     * page 1 for that tag. Later pages follow through the scroll listener while isFilter stays
     * true.
     */
    @Override
    public void onFilterTagClick(String nameOfTag) {
        this.nameOfTag = nameOfTag;
        isFilter = true;
        txtFilter.setText(nameOfTag);
        txtFilter.setTextColor(getResources().getColor(R.color.text_color_dark));
        imgFilterCross.setVisibility(View.VISIBLE);
        queriesList.clear();
        pageNo = 1;
        nextPage = false;

        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            callGetAllQueriesByTagApi(pageNo, nameOfTag);
        } else {
            AndroidUtils.showErrorSnackBar(layoutRoot, mContext);
        }
    }

    /**
     * Works like callGetAllQueriesApi, but the request also carries tagName and goes to the tag
     * endpoint. It shows the shimmer for page 1 and a null footer for later pages, appends rows on
     * a 200 and shows the placeholder on a 204.
     */
    private void callGetAllQueriesByTagApi(int pageNo, String tagName) {
        if (pageNo == 1) {
            layoutShimmer.setVisibility(View.VISIBLE);
            layoutShimmer.startShimmer();
        } else if (pageNo != 1) {
            queriesList.add(null);
            allQueriesAdapter.notifyItemInserted(queriesList.size() - 1);
        }
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getAllQueriesByTag(AndroidUtils.getTimeZoneId(), String.valueOf(pageNo), tagName);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                layoutShimmer.stopShimmer();
                layoutShimmer.setVisibility(View.GONE);
                // Footer removal runs first for every response, as in the unfiltered loader.
                if (pageNo != 1 && !queriesList.isEmpty() && queriesList.get(queriesList.size() - 1) == null) {
                    queriesList.remove(queriesList.size() - 1);
                    allQueriesAdapter.notifyItemRemoved(queriesList.size());
                }
                if (response.code() == 200) {
                    layoutPlaceHolder.setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        Gson gson = new Gson();
                        getAllQueriesResponseModel = gson.fromJson(jsonObject.toString(), GetAllQueriesResponseModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (getAllQueriesResponseModel != null) {
                        if (getAllQueriesResponseModel.getQueries() != null)
                            queriesList.addAll(getAllQueriesResponseModel.getQueries());
                        allQueriesAdapter.notifyDataSetChanged();
                        // Scrolling after this loads the next page of the same tag, as shown in
                        // the scroll listener.
                        nextPage = getAllQueriesResponseModel.isNext_page();
                    }
                } else if (response.code() == 204) {
                    // A 204 shows the placeholder. For page 1 the list is already empty, because
                    // onFilterTagClick or onActivityResult cleared it before the request.
                    layoutPlaceHolder.setVisibility(View.VISIBLE);
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && errorMessage != null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), errorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    }
                } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    try {
                        MyErrorMessage myErrorMessage = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (myErrorMessage != null && myErrorMessage.getMessage() != null && !myErrorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, myErrorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A transport failure stops the shimmer and drops the footer. nextPage stays
                // false, so the tag feed is not paged further until it is reloaded.
                layoutShimmer.stopShimmer();
                layoutShimmer.setVisibility(View.GONE);
                if (pageNo != 1 && !queriesList.isEmpty() && queriesList.get(queriesList.size() - 1) == null) {
                    queriesList.remove(queriesList.size() - 1);
                    allQueriesAdapter.notifyItemRemoved(queriesList.size());
                }
            }
        });
    }

    /**
     * Opens the edit screen in "EDIT" mode with the row's query id. A RESULT_OK return reloads the
     * feed.
     */
    @Override
    public void onQueryEditClick(int position) {
        Intent intent = new Intent(mContext, EditYourQAndAActivity.class);
        intent.putExtra("source", "EDIT");
        intent.putExtra("queryId", String.valueOf(queriesList.get(position).getQueries_id()));
        startActivityForResult(intent, ASK_YOUR_QUERY_CODE);
    }

    @Override
    public void onEditClick(int position) {

    }

    /**
     * Each time the fragment becomes visible after its view exists, this drops any tag filter,
     * resets the header, empties the list and reloads page 1 of the unfiltered feed. The view
     * check skips calls that arrive before onCreateView, when the views and list it uses are still
     * null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isFilter is reset here too, so a later RESULT_OK reloads the unfiltered feed.
        if (isVisibleToUser && view != null) {
            isFilter = false;
            pageNo = 1;
            nextPage = false;
            layoutPlaceHolder.setVisibility(View.GONE);
            queriesList.clear();
            allQueriesAdapter.notifyDataSetChanged();
            txtFilter.setText(mContext.getResources().getString(R.string.filter));
            txtFilter.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
            imgFilterCross.setVisibility(View.INVISIBLE);

            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                callGetAllQueriesApi(pageNo);
            } else {
                AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
            }
        }
    }
}
