/*
 * Shows the signed-in user's own queries as a paged list, loaded from the REST API one page at a
 * time and appended to queriesList, the same list the adapter displays. Reaching the last row
 * requests the next page only when the previous response reported one; while that page loads, a
 * null entry sits at the end of the list. Favourite and help-vote taps coming back from the
 * adapter change the row at once, then send the request, and restore the old state on error or
 * failure. Any RESULT_OK from a screen started here with RESULT_MY_QUERY clears the list and
 * reloads from page one. mContext is set in onAttach and must exist before onCreateView runs.
 */
package com.caldelio.wellcure.Fragment.Queries;

import static android.app.Activity.RESULT_OK;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.caldelio.wellcure.listener.queryListener.EditQueryListener;
import com.caldelio.wellcure.listener.queryListener.QueriesAdapterClickListener;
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
import retrofit2.Retrofit;

/**
 * Receives row callbacks from AllQueriesAdapter and edit callbacks from EditBottomFragment, so
 * every row action ends up in one of the overriding methods below.
 */
public class QaMyQueriesFragment extends Fragment implements View.OnClickListener, QueriesAdapterClickListener, EditQueryListener {

    /**
     * Holds the host activity, cast in onAttach, so this fragment can only be attached to a
     * HomePageActivity; any other host throws ClassCastException there.
     */
    private HomePageActivity mContext;
    private View view;
    private LinearLayout layoutPlaceHolder;
    private TextView txtAskUrQuery;
    private RecyclerView recyclerViewAllQueries;
    private AllQueriesAdapter allQueriesAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * One list instance, shared with the adapter from onCreateView onward; every change is made in
     * place and followed by a notify call, and during a page load its last element is null.
     */
    private ArrayList<AllQueriesResponseModel> queriesList;
    /**
     * Holds the most recently parsed page response; it is overwritten by each successful parse.
     */
    private GetAllQueriesResponseModel getAllQueriesResponseModel;
    private RelativeLayout layoutRoot;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * True only after a 200 response whose model reports a further page; the scroll listener
     * clears it before requesting, so repeated scroll events cannot start a second request for the
     * same page.
     */
    private boolean nextPage = false;
    /**
     * Page counter starting at 1; the scroll listener increments it before each load, and
     * onCreateView and onActivityResult reset it to 1.
     */
    private int pageNo = 1;
    private String strEnvironment;
    /**
     * One request code for the ask, edit, answer and detail screens, so onActivityResult handles a
     * result from any of them in the same way.
     */
    private static final int RESULT_MY_QUERY = 120;
    private ShimmerFrameLayout layoutShimmer;

    public QaMyQueriesFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout, wires the list to its adapter, sets up the ask button and
        // preferences, then loads page 1 and installs the scroll listener that loads later pages.
        view = inflater.inflate(R.layout.fragment_qa_my_queries, container, false);
        layoutPlaceHolder=view.findViewById(R.id.layout_placeholder);
        layoutRoot=view.findViewById(R.id.root_layout);
        layoutShimmer=view.findViewById(R.id.layout_shimmer);
        txtAskUrQuery=view.findViewById(R.id.txt_ask_ur_query);

        recyclerViewAllQueries=view.findViewById(R.id.recycler_my_queries);
        recyclerViewAllQueries.setHasFixedSize(true);
        // mContext is already set here because onAttach runs before onCreateView in the fragment
        // lifecycle.
        linearLayoutManager=new LinearLayoutManager(mContext);
        recyclerViewAllQueries.setLayoutManager(linearLayoutManager);

        // A new empty list and a new adapter are created on each view creation, so a recreated
        // view starts empty and is refilled by the page-1 request below.
        queriesList=new ArrayList<>();
        allQueriesAdapter=new AllQueriesAdapter(mContext,this,queriesList,"myPost");
        recyclerViewAllQueries.setAdapter(allQueriesAdapter);

        txtAskUrQuery.setOnClickListener(this);
        sharedPref = mContext.getSharedPreferences("pref",Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        ((DefaultItemAnimator) recyclerViewAllQueries.getItemAnimator()).setSupportsChangeAnimations(false);


        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient= GoogleSignIn.getClient(mContext,gso);

        // Resets paging before the first load so a recreated view never continues from an older
        // page number.
        pageNo = 1;
        nextPage = false;

        // Without a network connection only a toast is shown; the list stays empty and nothing
        // retries until the view is recreated or a result arrives in onActivityResult.
        if (ConnectivityUtils.isNetworkAvailable(mContext))
            callGetAllQueriesApi(pageNo);
        else
            AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));


        recyclerViewAllQueries.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last row is on screen. For example, with 10 rows, position 9
                // visible and nextPage true, pageNo goes from 1 to 2 and page 2 is requested.
                if(linearLayoutManager.findLastVisibleItemPosition() == queriesList.size() - 1) {
                    if(nextPage) {
                        // load more data
                        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                            // Clearing the flag before the call means further scrolling does
                            // nothing until the response sets nextPage again.
                            nextPage = false;
                            pageNo++;
                            callGetAllQueriesApi(pageNo);
                        } else {
                            // Offline, nextPage stays true, so the next scroll event that reaches
                            // the end tries again.
                            AndroidUtils.showErrorSnackBar(layoutRoot,mContext);
                        }
                    }
                }
            }
        });



        return view;
    }



    /**
     * Deletes a query on the server and, on 200, removes the row at the given position, showing
     * the placeholder once the list becomes empty.
     */
    private void callDeleteQueryApi(int position, String queryId) {
        Retrofit retrofit = ApiClient.getRetrofitInstanceRestApi(mContext);
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        final Call<JsonElement> call = apiInterface.deleteQuery(queryId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                if(response.code()==200){
                    // The size check keeps remove from being called on an empty list.
                    if(queriesList.size()>0) {
                        queriesList.remove(position);
                        allQueriesAdapter.notifyItemRemoved(position);
                        // Rebinding every row from position onward matters because the adapter
                        // callbacks report positions, and rows after the removed one have each
                        // shifted up by one.
                        allQueriesAdapter.notifyItemRangeChanged(position, queriesList.size());
                        if(queriesList.isEmpty()){
                            layoutPlaceHolder.setVisibility(View.VISIBLE);
                        }else {
                            layoutPlaceHolder.setVisibility(View.GONE);
                        }
                    }

                }else if (response.code() == 403 || response.code() == 401) {
                    // A 403 with a parsed message passes that text to the logout helper; a 401, or
                    // an error body that could not be parsed, passes an empty message.
                    MyErrorMessage errorMessage = AppUtils.errorMessage(response);

                    if(response.code() == 401 || errorMessage == null){
                        AppUtils.doUserLoggedOut(mContext,response.code(),"");
                    }else {
                        AppUtils.doUserLoggedOut(mContext,response.code(),errorMessage.getMessage());
                    }
                } else if (response.code() == 409 || response.code()==401 || response.code()==400)  {
                    try {
                        // The error body is parsed as MyErrorMessage, and a snackbar appears only
                        // when the message is present and non-empty; a failure to read the body is
                        // only printed.
                        MyErrorMessage message = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if(message != null && message.getMessage() != null && !message.getMessage().isEmpty()){
                            AndroidUtils.showSnackBar(layoutRoot,message.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if(response.code() == 500){
                    // Uses getResources, which needs the fragment to still be attached when the
                    // response arrives.
                    AndroidUtils.showToast(mContext,getResources().getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                // Network failure leaves the list unchanged and only shows the failure toast.
                AndroidUtils.showToast(mContext,mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Page 1 shows the shimmer; any later page appends a null entry at the end and notifies its
     * insertion, and both response paths remove that entry before adding new rows.
     */
    private void callGetAllQueriesApi(int pageNumber) {
        if(pageNumber==1) {
            layoutShimmer.setVisibility(View.VISIBLE);
            layoutShimmer.startShimmer();
        }else if(pageNumber!=1){
            queriesList.add(null);
            //Notify the adapter that is inserted
            allQueriesAdapter.notifyItemInserted(queriesList.size()-1);
        }
        Retrofit retrofit = ApiClient.getRetrofitInstanceRestApi(mContext);
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        // Sends the device time zone id and the page number as a string; the response callbacks
        // capture pageNumber to decide whether a trailing null needs removing.
        final Call<JsonElement> call = apiInterface.getMyQueries(AndroidUtils.getTimeZoneId(), String.valueOf(pageNumber));
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                // The shimmer is stopped on every response, whatever the page or status code.
                layoutShimmer.stopShimmer();
                layoutShimmer.setVisibility(View.GONE);
                // Removes the trailing null only if it is still there. Example: 10 rows plus the
                // null gives size 11; removing index 10 leaves size 10, which is exactly the index
                // passed to notifyItemRemoved.
                if(pageNumber!=1 && !queriesList.isEmpty() && queriesList.get(queriesList.size() - 1) == null) {
                    //Remove the progressbar view from the data
                    queriesList.remove(queriesList.size() - 1);
                    allQueriesAdapter.notifyItemRemoved(queriesList.size());
                }
                if(response.code()==200){
                    // The body is turned into a string, checked as a JSONObject, then mapped by
                    // Gson; if the JSON parse throws, the model from the previous page is used for
                    // the steps below.
                    layoutPlaceHolder.setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject=new JSONObject(response.body().toString());
                        Gson gson=new Gson();
                        getAllQueriesResponseModel=gson.fromJson(jsonObject.toString(),GetAllQueriesResponseModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(getAllQueriesResponseModel!=null) {
                        if(getAllQueriesResponseModel.getQueries()!=null) {
                            // New rows are appended after the existing ones, so page 2 follows
                            // page 1 in the same list.
                            queriesList.addAll(getAllQueriesResponseModel.getQueries());
                        }
                        allQueriesAdapter.notifyDataSetChanged();
                        // Only a 200 with a parsed model updates nextPage; every other outcome
                        // leaves it false, as the scroll listener set it.
                        nextPage = getAllQueriesResponseModel.isNext_page();
                    }

                }else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage errorMessage = AppUtils.errorMessage(response);

                    if(response.code() == 401 || errorMessage == null){
                        AppUtils.doUserLoggedOut(mContext,response.code(),"");
                    }else {
                        AppUtils.doUserLoggedOut(mContext,response.code(),errorMessage.getMessage());
                    }
                } else if (response.code() == 409 || response.code()==401 || response.code()==400)  {
                    try {
                        MyErrorMessage message = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if(message != null && message.getMessage() != null && !message.getMessage().isEmpty()){
                            AndroidUtils.showSnackBar(layoutRoot,message.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if(response.code()== 204){
                    layoutPlaceHolder.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                // On failure the shimmer and the trailing null are removed, but nextPage stays
                // false, so scrolling loads no more pages until the list is reloaded.
                layoutShimmer.stopShimmer();
                layoutShimmer.setVisibility(View.GONE);
                if(pageNumber!=1 && !queriesList.isEmpty() && queriesList.get(queriesList.size() - 1) == null) {
                    //Remove the progressbar view from the data
                    queriesList.remove(queriesList.size() - 1);
                    allQueriesAdapter.notifyItemRemoved(queriesList.size());
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The cast runs before super, so a host of the wrong type fails here, right at attach
        // time.
        mContext=(HomePageActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        // Only the ask button is handled; it opens the post screen with source "ADD" under
        // RESULT_MY_QUERY, so a successful post reloads the list.
        switch (v.getId()){
            case R.id.txt_ask_ur_query:
                Intent intent=new Intent(mContext, PostYourQueryActivity.class);
                intent.putExtra("source", "ADD");
                startActivityForResult(intent,RESULT_MY_QUERY);
                break;
        }
    }

    /*
    ************************This method is change the fav fill icon from @Override AllQueriesAdapter *************************
    **/

    @Override
    public void onQuestionFavClick(int position) {
        // Checks the plan first, then the network; the favourite flag is flipped and the row
        // redrawn before the request, and the matching API callback flips it back if the call
        // fails.
        if((new AppUtils()).checkValidPlan(mContext)){
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                if (queriesList.get(position).getIs_favourite()==0) {
                    queriesList.get(position).setIs_favourite(1);
                    allQueriesAdapter.notifyItemChanged(position);

                    // The position is passed on so the callback can restore the same row; it
                    // assumes the list has not shifted while the request was pending.
                    callFavQuestionApi(String.valueOf(queriesList.get(position).getQueries_id()),position);
                } else {
                    queriesList.get(position).setIs_favourite(0);
                    allQueriesAdapter.notifyItemChanged(position);

                    callUnFavQuestionApi(String.valueOf(queriesList.get(position).getQueries_id()),position);
                }
            } else {
                AndroidUtils.showErrorSnackBar(layoutRoot,mContext);
            }
        }else {
            CustomApplication.showPlanPopup();
        }

    }

    /*
    ************************This method is used for api call to make fav icon *************************
    **/
    private void callFavQuestionApi(String queryId, int position) {
        // Sends the favourite request; only 400, 401, 409, 500 and a network failure reset the
        // flag to 0, while any other response keeps the flag set in onQuestionFavClick.
        Retrofit retrofit = ApiClient.getRetrofitInstanceRestApi(mContext);
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        final Call<JsonElement> call = apiInterface.postQueryFav(queryId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {

                // A 401 here only reverts the flag and shows the server message; it does not log
                // the user out, unlike in the list and delete calls.
                if (response.code() == 409 || response.code()==401 || response.code()==400)  {
                    queriesList.get(position).setIs_favourite(0);
                    allQueriesAdapter.notifyItemChanged(position);
                    try {
                        MyErrorMessage message = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if(message != null && message.getMessage() != null && !message.getMessage().isEmpty()){
                            AndroidUtils.showSnackBar(layoutRoot,message.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if(response.code() == 500){
                    AndroidUtils.showToast(mContext,getResources().getString(R.string.failure_msg));
                    queriesList.get(position).setIs_favourite(0);
                    allQueriesAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                AndroidUtils.showToast(mContext,mContext.getResources().getString(R.string.failure_msg));
                queriesList.get(position).setIs_favourite(0);
                allQueriesAdapter.notifyItemChanged(position);
            }
        });
    }

    /*
     ************************This method is used for api call to make unfav icon *************************
     **/
    private void callUnFavQuestionApi(String queryId, int position) {
        // Mirror of callFavQuestionApi: the same error codes and failure restore the flag to 1,
        // undoing the change made before the request.
        Retrofit retrofit = ApiClient.getRetrofitInstanceRestApi(mContext);
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        final Call<JsonElement> call = apiInterface.postQueryUnFav(queryId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {

                if (response.code() == 409 || response.code()==401 || response.code()==400)  {
                    queriesList.get(position).setIs_favourite(1);
                    allQueriesAdapter.notifyItemChanged(position);
                    try {
                        MyErrorMessage message = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if(message != null && message.getMessage() != null && !message.getMessage().isEmpty()){
                            AndroidUtils.showSnackBar(layoutRoot,message.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if(response.code() == 500){
                    AndroidUtils.showToast(mContext,getResources().getString(R.string.failure_msg));
                    queriesList.get(position).setIs_favourite(1);
                    allQueriesAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                AndroidUtils.showToast(mContext,mContext.getResources().getString(R.string.failure_msg));
                queriesList.get(position).setIs_favourite(1);
                allQueriesAdapter.notifyItemChanged(position);
            }
        });
    }
    /*
     * For the detail open for Queries Detail Activity
     * */
    @Override
    public void wholeClick(int position, String source) {
        // Opens the detail screen with the query's published state, its id as a string, the
        // adapter's source tag and a flag of 1; a RESULT_OK from it reloads the list.
        Intent intent = new Intent( mContext, QueriesDetailActivity.class);
        intent.putExtra("pendingStatus", queriesList.get(position).getIs_published());
        intent.putExtra("queryId", String.valueOf(queriesList.get(position).getQueries_id()));
        intent.putExtra("sourceQAAdapter", source);
        intent.putExtra("hide_fav_icon_flag", 1);
        startActivityForResult(intent,RESULT_MY_QUERY);
    }

    /*
    *******************************This method is counted help voting for @Override AllQueriesAdapter *********************
    */
    @Override
    public void onAnswerHelpVoteClick(int position) {
        // Flips the help vote on the row's answer and adjusts its total before the request.
        // Example: total 5 with the vote set becomes 4 and unset, and the delete call follows; if
        // that call fails, the total goes back to 5 and the vote is set again.
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            if (queriesList.get(position).getAnswers().getIs_help_vote() == 1) {
                queriesList.get(position).getAnswers().setTotal_queries_answers_help_votes(queriesList.get(position).getAnswers().getTotal_queries_answers_help_votes()-1);
                queriesList.get(position).getAnswers().setIs_help_vote(0);
                allQueriesAdapter.notifyItemChanged(position);

                callDeleteAnswerHelpVoteApi(String.valueOf(queriesList.get(position).getAnswers().getQueries_answers_id()),position);
            }else {
                queriesList.get(position).getAnswers().setTotal_queries_answers_help_votes(queriesList.get(position).getAnswers().getTotal_queries_answers_help_votes()+1);
                queriesList.get(position).getAnswers().setIs_help_vote(1);
                allQueriesAdapter.notifyItemChanged(position);

                callPostAnswerHelpVoteApi(String.valueOf(queriesList.get(position).getAnswers().getQueries_answers_id()),position);
            }
        }else{
            AndroidUtils.showErrorSnackBar(layoutRoot,mContext);
        }
    }

    /*
     *******************************This method shares the answer for @Override AllQueriesAdapter *********************
     */
    @Override
    public void onAnswerShareClick(int position) {
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            // Shares the answer's social share URL together with the query id under the "Q&A"
            // label; offline, the snackbar is attached to the fragment's root view.
            AppUtils.sharePostUrl(mContext,queriesList.get(position).getAnswers().getSocial_share_url(), String.valueOf(queriesList.get(position).getQueries_id()),"Q&A" );
        }else {
            AndroidUtils.showErrorSnackBar(view,mContext);
        }
    }

    /*
     ********************************** This method of @Override AllQueriesAdapter for opening the answer screen *****************
     */
    @Override
    public void onLayoutAnswerClick(int position) {
        // Opens the answer screen for this query with source "ADD"; a RESULT_OK from it reloads
        // the list.
        Intent intent = new Intent(mContext, YourAnswerActivity.class);
        intent.putExtra("queryId", String.valueOf(queriesList.get(position).getQueries_id()));
        intent.putExtra("source", "ADD");
        startActivityForResult(intent,RESULT_MY_QUERY);
    }

    /*
    *******************************This method is DropDown option for @Override AllQueriesAdapter *********************
    */
    @Override
    public void onDropDownClick(int position, String ownership) {
        // Passes only the row position to the bottom sheet through its arguments; with this
        // fragment as listener, an edit chosen there returns to onQueryEditClick.
        EditBottomFragment bottomFragment=new EditBottomFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("position",position);
        bottomFragment.setArguments(bundle);
        bottomFragment.setEditListener(this);
        bottomFragment.show(getChildFragmentManager(),bottomFragment.getTag());
    }

    /*
    ************************This method is used for api call to make delete heart icon *************************
    **/
    private void callDeleteAnswerHelpVoteApi(String queryAnswerId, int position) {
        // Removes a help vote on the server; on 400, 401, 409, 500 or failure it adds 1 back to
        // the total and sets the vote again, undoing onAnswerHelpVoteClick.
        Retrofit retrofit = ApiClient.getRetrofitInstanceRestApi(mContext);
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        final Call<JsonElement> call = apiInterface.deleteAnswerHelpVote(queryAnswerId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {

                if (response.code() == 409 || response.code()==401 || response.code()==400)  {
                    queriesList.get(position).getAnswers().setTotal_queries_answers_help_votes(queriesList.get(position).getAnswers().getTotal_queries_answers_help_votes()+1);
                    queriesList.get(position).getAnswers().setIs_help_vote(1);
                    allQueriesAdapter.notifyItemChanged(position);
                    try {
                        MyErrorMessage message = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if(message != null && message.getMessage() != null && !message.getMessage().isEmpty()){
                            AndroidUtils.showSnackBar(layoutRoot,message.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if(response.code() == 500){
                    AndroidUtils.showToast(mContext,getResources().getString(R.string.failure_msg));
                    queriesList.get(position).getAnswers().setTotal_queries_answers_help_votes(queriesList.get(position).getAnswers().getTotal_queries_answers_help_votes()+1);
                    queriesList.get(position).getAnswers().setIs_help_vote(1);
                    allQueriesAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                AndroidUtils.showToast(mContext,mContext.getResources().getString(R.string.failure_msg));
                queriesList.get(position).getAnswers().setTotal_queries_answers_help_votes(queriesList.get(position).getAnswers().getTotal_queries_answers_help_votes()+1);
                queriesList.get(position).getAnswers().setIs_help_vote(1);
                allQueriesAdapter.notifyItemChanged(position);
            }
        });
    }

    /*
     ************************This method is used for api call to make post heart icon *************************
     **/
    private void callPostAnswerHelpVoteApi(String queryAnswerId, int position) {
        // Adds a help vote on the server; on 400, 401, 409, 500 or failure it subtracts 1 from the
        // total and clears the vote, undoing onAnswerHelpVoteClick.
        Retrofit retrofit = ApiClient.getRetrofitInstanceRestApi(mContext);
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        final Call<JsonElement> call = apiInterface.postAnswerHelpVote(queryAnswerId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {

                if (response.code() == 409 || response.code()==401 || response.code()==400)  {
                    queriesList.get(position).getAnswers().setTotal_queries_answers_help_votes(queriesList.get(position).getAnswers().getTotal_queries_answers_help_votes()-1);
                    queriesList.get(position).getAnswers().setIs_help_vote(0);
                    allQueriesAdapter.notifyItemChanged(position);
                    try {
                        MyErrorMessage message = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if(message != null && message.getMessage() != null && !message.getMessage().isEmpty()){
                            AndroidUtils.showSnackBar(layoutRoot,message.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if(response.code() == 500){
                    AndroidUtils.showToast(mContext,getResources().getString(R.string.failure_msg));
                    queriesList.get(position).getAnswers().setTotal_queries_answers_help_votes(queriesList.get(position).getAnswers().getTotal_queries_answers_help_votes()-1);
                    queriesList.get(position).getAnswers().setIs_help_vote(0);
                    allQueriesAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                AndroidUtils.showToast(mContext,mContext.getResources().getString(R.string.failure_msg));
                queriesList.get(position).getAnswers().setTotal_queries_answers_help_votes(queriesList.get(position).getAnswers().getTotal_queries_answers_help_votes()-1);
                queriesList.get(position).getAnswers().setIs_help_vote(0);
                allQueriesAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from the started screens resets paging and clears the list, then reloads
        // from page 1. The adapter is notified as soon as the list is cleared.
        if(requestCode==RESULT_MY_QUERY && resultCode==RESULT_OK ){
            pageNo = 1;
            // nextPage is cleared so the scroll listener cannot request a later page while page 1
            // is being reloaded.
            nextPage = false;
            queriesList.clear();
            allQueriesAdapter.notifyDataSetChanged();
            if (ConnectivityUtils.isNetworkAvailable(mContext))
                callGetAllQueriesApi(pageNo);
            else
                AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
        }
    }

    @Override
    public void onQueryEditClick(int position) {
        // Opens the edit screen for the query at this position with source "EDIT"; a RESULT_OK
        // from it clears and reloads the list through onActivityResult.
        Intent intent=new Intent(mContext,EditYourQAndAActivity.class);
        intent.putExtra("source", "EDIT");
        intent.putExtra("queryId", String.valueOf(queriesList.get(position).getQueries_id()));
        startActivityForResult(intent,RESULT_MY_QUERY);
    }
}
