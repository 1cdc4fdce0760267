/*
 * Shows the user's favourite Q&A queries as a paged RecyclerView feed and handles every row action
 * the adapter and bottom sheets report back. queriesList is the one list shared with
 * AllQueriesAdapter: callGetAllQueriesApi appends pages to it, and the toggle handlers change
 * items in place before their request runs. Page 1 loads when the visibility hint turns true or a
 * launched activity returns RESULT_OK. Later pages load when scrolling reaches the last row while
 * nextPage is true. Favourite and help-vote callbacks undo the local change on 400, 401, 409, 500
 * or a network failure. onAttach must run before onCreateView, because the view setup uses
 * mContext.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.caldelio.wellcure.activity.Queries.QueriesDetailActivity;
import com.caldelio.wellcure.activity.Queries.YourAnswerActivity;
import com.caldelio.wellcure.adapter.Queries.AllQueriesAdapter;
import com.caldelio.wellcure.listener.OnFlagClickListener;
import com.caldelio.wellcure.listener.queryListener.EditQueryListener;
import com.caldelio.wellcure.listener.queryListener.QueriesAdapterClickListener;
import com.caldelio.wellcure.listener.queryListener.ReportHideEditDeleteListener;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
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
 * Serves as the listener for the adapter rows, the report/hide sheet, the flag-type sheet and the
 * edit sheet. Each of these hands back a row position or a content id, and this class resolves it
 * against queriesList.
 */
public class QaMyFavouriteFragment extends Fragment implements QueriesAdapterClickListener, ReportHideEditDeleteListener, OnFlagClickListener, EditQueryListener {

    /**
     * Set in onCreateView and used by setUserVisibleHint to tell whether the views exist yet,
     * since the hint can change before the view is created.
     */
    private View view;
    /**
     * Assigned by a cast in onAttach, so hosting this fragment in any activity other than
     * HomePageActivity throws ClassCastException there.
     */
    private HomePageActivity mContext;
    private RecyclerView recyclerViewFavQueries;
    private RelativeLayout layoutRoot;
    private ShimmerFrameLayout layoutShimmer;
    private AllQueriesAdapter allQueriesAdapter;
    /**
     * Detail, answer and edit screens all use this one code, so onActivityResult cannot tell which
     * one returned. Any RESULT_OK reloads the feed from page 1.
     */
    private final static int QA_MY_FAV_REQUEST_CODE = 101;
    /**
     * The same instance is handed to the adapter, so a change here shows only after a matching
     * notify call. While a later page is loading, the list can end with a null entry.
     */
    private ArrayList<AllQueriesResponseModel> queriesList;
    /**
     * Also stops duplicate page requests: it is cleared before a page is requested and set again
     * only from a page response's next-page flag.
     */
    private boolean nextPage = false;
    /**
     * 1-based number of the last page requested; reset to 1 on every full reload.
     */
    private int pageNo = 1;
    private LinearLayoutManager linearLayoutManager;
    private GetAllQueriesResponseModel getAllQueriesResponseModel;
    private GoogleSignInClient mGoogleSignInClient;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private String strEnvironment;
    /**
     * Shown on a 204 page response and when deleting empties the list; hidden on a 200 page
     * response and at the start of a visibility reload.
     */
    private LinearLayout layoutPlaceHolder;

    /**
     * Only builds the views, the adapter and the scroll listener; it loads no data. The first
     * request comes from setUserVisibleHint or onActivityResult.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_qa_myfavourite, container, false);
        layoutRoot = view.findViewById(R.id.root_layout);
        layoutShimmer = view.findViewById(R.id.layout_shimmer);
        recyclerViewFavQueries = view.findViewById(R.id.recycler_fav_queries);
        layoutPlaceHolder = view.findViewById(R.id.layout_placeholder);

        // mContext is already set here, because onAttach precedes onCreateView in the fragment
        // lifecycle.
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewFavQueries.setLayoutManager(linearLayoutManager);
        recyclerViewFavQueries.setHasFixedSize(true);

        ((DefaultItemAnimator) recyclerViewFavQueries.getItemAnimator()).setSupportsChangeAnimations(false);

        queriesList = new ArrayList<>();
        // The adapter gets this fragment as its click listener and the "favouriteFeed" string; the
        // same queriesList object is later mutated and notified.
        allQueriesAdapter = new AllQueriesAdapter(mContext, this, queriesList, "favouriteFeed");
        recyclerViewFavQueries.setAdapter(allQueriesAdapter);
        sharedPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        // Builds a Google sign-in client that requests the email scope; the result is stored only
        // in a field.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);


        recyclerViewFavQueries.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll event while the last row is visible. For example, with 10
                // rows, a last visible position of 9 equals 10 - 1 and the check passes.
                if (linearLayoutManager.findLastVisibleItemPosition() == queriesList.size() - 1) {
                    //bottom of list!
                    if (nextPage) {
                        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                            // Cleared before the request so the next scroll events, which still
                            // see the last row, do not fire the same page again. When offline,
                            // nextPage and pageNo stay unchanged, so a later scroll retries.
                            nextPage = false;
                            // For example, with pageNo at 1, the next page requested is 2. The
                            // counter is not rolled back if that request fails.
                            pageNo++;
                            callGetAllQueriesApi(pageNo);
                        } else {
                            AndroidUtils.showErrorSnackBar(layoutRoot, mContext);
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * For page 1, shows the shimmer over the feed. For later pages, appends a null row at the end
     * and notifies its insertion. The request sends the device time zone id and the page number as
     * a string. All list changes happen in the callbacks.
     */
    private void callGetAllQueriesApi(int pageNumber) {
        if (pageNumber == 1) {
            layoutShimmer.setVisibility(View.VISIBLE);
            layoutShimmer.startShimmer();
        } else if (pageNumber != 1) {
            // The null sits at index size - 1 until the response or failure removes it. For
            // example, 10 rows become 11 with the null at index 10.
            queriesList.add(null);
            allQueriesAdapter.notifyItemInserted(queriesList.size() - 1);
        }
        Call<JsonElement> call = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class).getFavQueries(AndroidUtils.getTimeZoneId(), String.valueOf(pageNumber));
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                // The shimmer is stopped on every response, even for later pages where it was
                // never started; stopping it is harmless either way.
                layoutShimmer.stopShimmer();
                layoutShimmer.setVisibility(View.GONE);
                // Removes the trailing null only when one is there. Because removal shrinks the
                // list first, notifyItemRemoved(size) reports the old index: 11 entries with the
                // null at 10 become 10, and index 10 is reported removed.
                if (pageNumber != 1 && !queriesList.isEmpty() && queriesList.get(queriesList.size() - 1) == null) {
                    queriesList.remove(queriesList.size() - 1);
                    allQueriesAdapter.notifyItemRemoved(queriesList.size());
                }
                // A 200 body is turned into a string, parsed as JSONObject and then mapped to
                // GetAllQueriesResponseModel with Gson.
                if (response.code() == 200) {
                    layoutPlaceHolder.setVisibility(View.GONE);
                    JSONObject getAllQueriesDetailObject = null;
                    try {
                        getAllQueriesDetailObject = new JSONObject(response.body().toString());
                        Gson gson = new Gson();
                        getAllQueriesResponseModel = gson.fromJson(getAllQueriesDetailObject.toString(), GetAllQueriesResponseModel.class);
                    } catch (JSONException e) {
                        // A parse failure is only printed; the code below then reads whatever
                        // getAllQueriesResponseModel already holds.
                        e.printStackTrace();
                    }
                    if (getAllQueriesResponseModel != null) {
                        if (getAllQueriesResponseModel.getQueries() != null) {
                            // Appends, so page 2 lands after page 1's rows. A null queries list
                            // adds nothing but still refreshes and updates nextPage.
                            queriesList.addAll(getAllQueriesResponseModel.getQueries());
                        }
                        allQueriesAdapter.notifyDataSetChanged();
                        // Re-arms the scroll trigger only when the server says more pages exist;
                        // otherwise scrolling to the end stays inert.
                        nextPage = getAllQueriesResponseModel.isNext_page();
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                    if (response.code() == 401 || errorMessage == null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), errorMessage.getMessage());
                    }
                } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    try {
                        // Reading errorBody() as a string can throw IOException, which is caught
                        // and printed below.
                        MyErrorMessage errorMessage = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (errorMessage != null && errorMessage.getMessage() != null && !errorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, errorMessage.getMessage());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 204) {
                    layoutPlaceHolder.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                // nextPage was cleared before the request and is not restored here, so after a
                // failed page, scrolling loads nothing more until a reload from page 1.
                layoutShimmer.stopShimmer();
                layoutShimmer.setVisibility(View.GONE);
                // drop the loading row added for the next page
                if (pageNumber != 1 && !queriesList.isEmpty() && queriesList.get(queriesList.size() - 1) == null) {
                    queriesList.remove(queriesList.size() - 1);
                    allQueriesAdapter.notifyItemRemoved(queriesList.size());
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Stored before calling super; every later method reads mContext as the host activity.
        mContext = (HomePageActivity) context;
        super.onAttach(context);
    }

    /**
     * Any RESULT_OK for the shared request code discards every loaded page and fetches page 1
     * again, so changes made on the launched screen show up.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == QA_MY_FAV_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            pageNo = 1;
            // Cleared so scrolling cannot request page 2 while the fresh page 1 is still in
            // flight.
            nextPage = false;
            // Clearing and notifying first empties the feed before the shimmer appears.
            queriesList.clear();
            allQueriesAdapter.notifyDataSetChanged();
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                callGetAllQueriesApi(pageNo);
            } else {
                AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
            }
        }
    }

    /**
     * Toggles the row's favourite flag locally before the server call, so the icon changes at
     * once. The callback undoes it on error. Unfavouriting keeps the row in the list, only marked
     * 0.
     */
    @Override
    public void onQuestionFavClick(int position) {
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            // 0 means not favourite. Only favouriting is gated by checkValidPlan; without a valid
            // plan the flag is left alone and the plan popup shows.
            if (queriesList.get(position).getIs_favourite() == 0) {
                if (new AppUtils().checkValidPlan(mContext)) {
                    queriesList.get(position).setIs_favourite(1);
                    allQueriesAdapter.notifyItemChanged(position);
                    // The position is captured here, and the callback later uses it to find the
                    // row to revert.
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
     * Opens the query detail screen with the query id as a string and the source tag from the
     * adapter; a RESULT_OK return reloads the feed.
     */
    @Override
    public void wholeClick(int position, String source) {
        Intent intent = new Intent(mContext, QueriesDetailActivity.class);
        intent.putExtra("queryId", String.valueOf(queriesList.get(position).getQueries_id()));
        intent.putExtra("sourceQAAdapter", source);
        startActivityForResult(intent, QA_MY_FAV_REQUEST_CODE);
    }

    /**
     * Toggles the answer's helpful vote locally and adjusts the count. For example, with a total
     * of 5 and is_help_vote 1, the row becomes 4 and 0 and the delete-vote request is sent. With
     * is_help_vote 0, it becomes 6 and 1 and the post-vote request is sent. The row must have a
     * non-null answers object.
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
        } else {
            AndroidUtils.showErrorSnackBar(layoutRoot, mContext);
        }
    }

    @Override
    public void onAnswerShareClick(int position) {
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            // Shares the answer's social share URL with the query id and the "Q&A" type tag. When
            // offline, the snack bar anchors on the fragment's root view.
            AppUtils.sharePostUrl(mContext, queriesList.get(position).getAnswers().getSocial_share_url(), String.valueOf(queriesList.get(position).getQueries_id()), "Q&A");
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    @Override
    public void onLayoutAnswerClick(int position) {
        // Opens the answer screen in "ADD" mode for this query; a RESULT_OK return reloads the
        // feed.
        Intent intent = new Intent(mContext, YourAnswerActivity.class);
        intent.putExtra("queryId", String.valueOf(queriesList.get(position).getQueries_id()));
        intent.putExtra("source", "ADD");
        startActivityForResult(intent, QA_MY_FAV_REQUEST_CODE);
    }

    /**
     * ownership "other" opens the report/hide sheet; any other value opens the edit sheet. The row
     * position goes into the sheet's arguments, and this fragment is its listener. Both are shown
     * through the child fragment manager.
     */
    @Override
    public void onDropDownClick(int position, String ownership) {
        if (ownership.equals("other")) {
            ReportHideBottomFragment reportHideBottomFragment = new ReportHideBottomFragment();
            Bundle b = new Bundle();
            b.putInt("position", position);
            reportHideBottomFragment.setArguments(b);
            reportHideBottomFragment.setReportHideEditDeleteListener(this);
            reportHideBottomFragment.show(getChildFragmentManager(), reportHideBottomFragment.getTag());
        } else {
            EditBottomFragment editBottomFragment = new EditBottomFragment();
            Bundle b = new Bundle();
            b.putInt("position", position);
            editBottomFragment.setArguments(b);
            editBottomFragment.setEditListener(this);
            editBottomFragment.show(getChildFragmentManager(), editBottomFragment.getTag());
        }
    }

    /**
     * Only failures change anything: 409, 401 or 400 (with the server message), 500 (with a toast)
     * and network failure each set is_favourite back to 0 at the captured position. Other codes
     * keep the optimistic favourite.
     */
    private void callFavQuestionApi(String queryId, int position) {
        Call<JsonElement> call = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class).postQueryFav(queryId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    queriesList.get(position).setIs_favourite(0);
                    allQueriesAdapter.notifyItemChanged(position);
                    try {
                        MyErrorMessage errorMessage = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (errorMessage != null && errorMessage.getMessage() != null && !errorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, errorMessage.getMessage());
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
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                queriesList.get(position).setIs_favourite(0);
                allQueriesAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Mirror of callFavQuestionApi: the same error cases set is_favourite back to 1, restoring the
     * row as favourite.
     */
    private void callUnFavQuestionApi(String queryId, int position) {
        Call<JsonElement> call = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class).postQueryUnFav(queryId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    queriesList.get(position).setIs_favourite(1);
                    allQueriesAdapter.notifyItemChanged(position);
                    try {
                        MyErrorMessage errorMessage = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (errorMessage != null && errorMessage.getMessage() != null && !errorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, errorMessage.getMessage());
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
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                queriesList.get(position).setIs_favourite(1);
                allQueriesAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Undoes the local removal of the vote on error by adding 1 to the count and setting
     * is_help_vote back to 1. For example, a count shown as 4 returns to 5.
     */
    private void callDeleteAnswerHelpVoteApi(String answerId, int position) {
        Call<JsonElement> call = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class).deleteAnswerHelpVote(answerId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    queriesList.get(position).getAnswers().setTotal_queries_answers_help_votes(queriesList.get(position).getAnswers().getTotal_queries_answers_help_votes() + 1);
                    queriesList.get(position).getAnswers().setIs_help_vote(1);
                    allQueriesAdapter.notifyItemChanged(position);
                    try {
                        MyErrorMessage errorMessage = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (errorMessage != null && errorMessage.getMessage() != null && !errorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, errorMessage.getMessage());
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
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                queriesList.get(position).getAnswers().setTotal_queries_answers_help_votes(queriesList.get(position).getAnswers().getTotal_queries_answers_help_votes() + 1);
                queriesList.get(position).getAnswers().setIs_help_vote(1);
                allQueriesAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Undoes the local added vote on error by subtracting 1 and setting is_help_vote back to 0.
     * For example, a count shown as 6 returns to 5.
     */
    private void callPostAnswerHelpVoteApi(String answerId, int position) {
        Call<JsonElement> call = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class).postAnswerHelpVote(answerId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    queriesList.get(position).getAnswers().setTotal_queries_answers_help_votes(queriesList.get(position).getAnswers().getTotal_queries_answers_help_votes() - 1);
                    queriesList.get(position).getAnswers().setIs_help_vote(0);
                    allQueriesAdapter.notifyItemChanged(position);
                    try {
                        MyErrorMessage errorMessage = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (errorMessage != null && errorMessage.getMessage() != null && !errorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, errorMessage.getMessage());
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
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                queriesList.get(position).getAnswers().setTotal_queries_answers_help_votes(queriesList.get(position).getAnswers().getTotal_queries_answers_help_votes() - 1);
                queriesList.get(position).getAnswers().setIs_help_vote(0);
                allQueriesAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Each time the fragment becomes visible, it drops all loaded rows and reloads from page 1.
     * The view check skips calls that arrive before onCreateView, when the views and list do not
     * exist yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && view != null) {
            // The placeholder is hidden before loading so an earlier empty state does not linger
            // over the shimmer.
            layoutPlaceHolder.setVisibility(View.GONE);
            queriesList.clear();
            allQueriesAdapter.notifyDataSetChanged();
            pageNo = 1;
            nextPage = false;
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                callGetAllQueriesApi(pageNo);
            } else {
                AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
            }
        }
    }

    /**
     * Opens the flag-type sheet with source "query" and this row's query id under "id". The sheet
     * reports the choice back through onFlagClick.
     */
    @Override
    public void onReportClick(int position) {
        if (queriesList != null && !queriesList.isEmpty()) {
            FlagTypeBottomFragment fragmentFlagType = new FlagTypeBottomFragment();
            Bundle b = new Bundle();
            b.putString("source", "query");
            b.putInt("id", queriesList.get(position).getQueries_id());
            fragmentFlagType.setArguments(b);
            fragmentFlagType.setOnFlagClickListener(this);
            fragmentFlagType.setCancelable(true);
            fragmentFlagType.show(getChildFragmentManager(), fragmentFlagType.getTag());
        }
    }

    /**
     * Called from the report/hide sheet with the position stored in its arguments; the row is
     * removed only after the server confirms with 200.
     */
    @Override
    public void onHideClick(int position) {
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            callHideQueryApi(String.valueOf(queriesList.get(position).getQueries_id()), position);
        } else {
            AndroidUtils.showErrorSnackBar(layoutRoot, mContext);
        }
    }

    @Override
    public void onEditClick(int position) {
        // Opens the edit screen with only the query id, without the "EDIT" source extra that
        // onQueryEditClick adds.
        Intent intent = new Intent(mContext, EditYourQAndAActivity.class);
        intent.putExtra("queryId", String.valueOf(queriesList.get(position).getQueries_id()));
        startActivityForResult(intent, QA_MY_FAV_REQUEST_CODE);
    }

    @Override
    public void onDeleteClick(int position) {
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            // Skips the request when the list is empty, so get(position) is never called on an
            // empty list.
            if (queriesList.size() > 0) {
                callDeleteQueryApi(position, String.valueOf(queriesList.get(position).getQueries_id()));
            }
        } else {
            AndroidUtils.showErrorSnackBar(layoutRoot, mContext);
        }
    }

    /**
     * On 200, removes the row at the captured position, then shows the placeholder if the list is
     * now empty. Error handling matches the page request: logout for 401/403, server message for
     * 409/400, toast for 500 and network failure, with the list left unchanged.
     */
    private void callDeleteQueryApi(int position, String queryId) {
        Call<JsonElement> call = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class)
                .deleteQuery(queryId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                if (response.code() == 200) {
                    if (queriesList.size() > 0) {
                        queriesList.remove(position);
                        allQueriesAdapter.notifyItemRemoved(position);
                        // Rebinds the rows from the removed position onward so they are drawn
                        // against the shorter list.
                        allQueriesAdapter.notifyItemRangeChanged(position, queriesList.size());
                        if (queriesList.isEmpty()){
                            layoutPlaceHolder.setVisibility(View.VISIBLE);
                        }else {
                            layoutPlaceHolder.setVisibility(View.GONE);
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                    if (response.code() == 401 || errorMessage == null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), errorMessage.getMessage());
                    }
                } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    try {
                        MyErrorMessage errorMessage = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (errorMessage != null && errorMessage.getMessage() != null && !errorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, errorMessage.getMessage());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * On 200, removes the row at the captured position and shows the hide confirmation toast.
     * Error codes are handled the same way as in callDeleteQueryApi.
     */
    private void callHideQueryApi(String queryId, int position) {
        Call<JsonElement> call = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class)
                .hideQuery(queryId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                if (response.code() == 200) {
                    queriesList.remove(position);
                    allQueriesAdapter.notifyItemRemoved(position);
                    allQueriesAdapter.notifyItemRangeChanged(position, queriesList.size());
                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.hide_message));
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                    if (response.code() == 401 || errorMessage == null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), errorMessage.getMessage());
                    }
                } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    try {
                        MyErrorMessage errorMessage = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (errorMessage != null && errorMessage.getMessage() != null && !errorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, errorMessage.getMessage());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    @Override
    public void onFlagClick(String source, int flaggedTypeId, int contentId) {
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            // The query id goes first and the flag type id second, the order flagQuery expects.
            callReportQueryApi(String.valueOf(contentId), String.valueOf(flaggedTypeId));
        } else {
            AndroidUtils.showErrorSnackBar(layoutRoot, mContext);
        }
    }

    /**
     * On 200, reads "message" from the body and toasts it when non-empty. getString throws
     * JSONException if the key is absent, which is caught and printed, so no toast shows.
     */
    private void callReportQueryApi(String queryId, String flagId) {
        Call<JsonElement> call = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class).flagQuery(queryId, flagId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                if (response.code() == 200) {
                    JSONObject callFlagObject;
                    try {
                        callFlagObject = new JSONObject(response.body().toString());
                        if (callFlagObject.getString("message") != null && !callFlagObject.getString("message").isEmpty()) {
                            AndroidUtils.showToast(mContext, callFlagObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                    if (response.code() == 401 || errorMessage == null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), errorMessage.getMessage());
                    }
                } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    try {
                        MyErrorMessage errorMessage = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (errorMessage != null && errorMessage.getMessage() != null && !errorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, errorMessage.getMessage());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    @Override
    public void onQueryEditClick(int position) {
        Intent intent = new Intent(mContext, EditYourQAndAActivity.class);
        intent.putExtra("source", "EDIT");
        intent.putExtra("queryId", String.valueOf(queriesList.get(position).getQueries_id()));
        startActivityForResult(intent, QA_MY_FAV_REQUEST_CODE);
    }
}
