/*
 * Shows the signed-in user's own Body Wisdom posts in a paged RecyclerView inside
 * HomePageActivity, and handles the row actions that the feed adapter reports back. Pages come
 * from getMyPostBodyWisdoms. Page 1 replaces the list behind a shimmer, and later pages are
 * appended when the last row scrolls into view and the previous response said another page exists.
 * myPostBodyWisdomAllDataList is the adapter's backing list, shared by the loader, the scroll
 * listener and the vote and delete callbacks, which all address rows through the mPosition field.
 * Help votes are toggled on screen before the request and reverted on error, while a delete
 * removes the row only after the server answers 200. Details, edit and create screens are opened
 * for result, and a RESULT_OK coming back reloads the list from page 1.
 */
package com.caldelio.wellcure.Fragment.bodywisdom;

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
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.caldelio.wellcure.activity.bodyWisdom.BodyWisdomPostDetailsActivity;
import com.caldelio.wellcure.activity.bodyWisdom.CreateAPostActivity;
import com.caldelio.wellcure.adapter.bodywisdom.BodyWisdomAllFeedAdapter;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.requestModel.BodyWisdomHelpVoteDeleteRequest;
import com.caldelio.wellcure.model.requestModel.BodyWisdomPostHelpVoteRequest;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.MyFavBodyWisdomRequest;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.DeleteBodyWisdomPost;
import com.caldelio.wellcure.model.responseModel.BodyWisdom;
import com.caldelio.wellcure.model.responseModel.BodyWisdomHelpVoteDeleteResponse;
import com.caldelio.wellcure.model.responseModel.BodyWisdomHelpVoteResponse;
import com.caldelio.wellcure.model.responseModel.MyPostBodyWisdom;
import com.caldelio.wellcure.model.responseModel.MyPostBodyWisdomResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.DeleteBodyWisdomPostResponse;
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
 * Acts as the AllFeedAdaptersOnClickListener for its own adapter, so row taps arrive as the
 * onClick* callbacks below; the overloads taking a feedType and several other callbacks have empty
 * bodies, so those taps have no effect on this screen.
 */
public class BodyWisdomMyPostFragment extends Fragment implements View.OnClickListener, AllFeedAdaptersOnClickListener {
    private View view;
    private TextView createPost;
    private Intent intent, intent2;
    private Toolbar toolbar;
    private int bodyWisdomId;
    private int toolbarColor;
    private RecyclerView recyclerViewBodyWisdomMyPost;
    /**
     * Set in onAttach by casting the host, so attaching this fragment to any activity other than
     * HomePageActivity throws ClassCastException there; every Context, resource and
     * SharedPreferences lookup below goes through it.
     */
    private HomePageActivity mContext;
    private RelativeLayout createAPostRelativeLayout;
    /**
     * Raised only when a response reports another page; the scroll listener clears it before
     * requesting, so one crossing of the end of the list sends one request.
     */
    private boolean nextPage = false;
    private ApiInterface apiInterface;
    private LinearLayoutManager linearLayoutManager;
    private MyPostBodyWisdom myPostBodyWisdomParcelble;
    private MyPostBodyWisdomResponse myPostBodyWisdomResponse;
    private BodyWisdomAllFeedAdapter bodyWisdomAllFeedAdapter;
    /**
     * Backing list handed to the adapter in onCreateView; while a later page is loading, its last
     * element is a null placeholder, so code that indexes it by position can meet null at the end.
     */
    private ArrayList<BodyWisdom> myPostBodyWisdomAllDataList;
    private ArrayList<BodyWisdom> arrayListParsed = new ArrayList<BodyWisdom>();
    /**
     * Page most recently requested; loadData reads this field, not its argument, to choose between
     * shimmer and placeholder, so callers set it before calling.
     */
    private int pageNo = 1;
    /**
     * Row index of the last tapped action, shared by the vote, edit, delete and details paths and
     * read again by their network callbacks at the moment those run.
     */
    private int mPosition;
    private BodyWisdom myPostUpdatedData;
    private BodyWisdomPostHelpVoteRequest bodyWisdomPostHelpVoteRequest;
    private BodyWisdomHelpVoteResponse bodyWisdomHelpVoteResponse;
    private String bodyWisdomIdrequest;
    private BodyWisdomHelpVoteDeleteRequest bodyWisdomHelpVoteDeleteRequest;
    private BodyWisdomHelpVoteDeleteResponse bodyWisdomHelpVoteDeleteResponse;
    /**
     * Read-of-the-day flag of the post last opened for editing; it stays 0 until onClickEdit sets
     * it, and it is also sent with the details intent.
     */
    private int read_of_day_flag;
    private EditBottomSheetDialog editBottomSheetDialog;
    private SharedPreferences sharedPreferences;
    private TextView showMessageTextView;
    private LinearLayout linearNoPost;
    private FrameLayout myPostLayout;
    /**
     * True when setUserVisibleHint has already started a page-1 load for a visible fragment whose
     * view exists, which makes onCreateView skip its own load.
     */
    private boolean isView;
    private PopupWindow changeStatusPopUp;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private GoogleSignInClient mGoogleSignInClient;
    private String strEnvironment;
    private ProgressBar progressBar;
    private int hide_flag;
    private String youTubeId;
    private String youTubeLink;
    private ShimmerFrameLayout shimmerLayout;
    private DeleteBodyWisdomPost deleteBodyWisdomPost;
    private DeleteBodyWisdomPostResponse deleteBodyWisdomPostResponse;
    /**
     * Request codes for startActivityForResult; onActivityResult treats all three alike on
     * RESULT_OK.
     */
    private static final int SHOW_DETAILS_INTENT_CODE = 101;
    private static final int CREATE_POST_INTENT_CODE = 102;
    private static final int UPDATE_POST_INTENT_CODE = 202;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_body_wisdom_my_post, container, false);
        // The toolbar belongs to the host activity, and its background must be a ColorDrawable or
        // the cast below throws ClassCastException; the color is forwarded to the create and edit
        // screens.
        toolbar = getActivity().findViewById(R.id.home_page_toolbar_layout);
        // Both intents are built once here and reused for every launch, so extras put on them stay
        // there across later taps.
        intent = new Intent(getActivity(), BodyWisdomPostDetailsActivity.class);
        toolbarColor = ((ColorDrawable) toolbar.getBackground()).getColor();
        intent2 = new Intent(getActivity(), CreateAPostActivity.class);
        createPost = view.findViewById(R.id.create_a_post_my_post_text_view);
        createAPostRelativeLayout = view.findViewById(R.id.relative_layout_create_post);
        shimmerLayout = view.findViewById(R.id.shimmer_text);
        sharedPreferences = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        progressBar = view.findViewById(R.id.body_wisdom_post_details_progress_bar);
        showMessageTextView = view.findViewById(R.id.errorMessagetextView);
        linearNoPost = view.findViewById(R.id.linear_no_post);
        myPostLayout = view.findViewById(R.id.myPostLayout);
        sharedPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);
        createPost.setOnClickListener(this);
        recyclerViewBodyWisdomMyPost = view.findViewById(R.id.body_wisdom_my_post_recycler_view);
        myPostBodyWisdomAllDataList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewBodyWisdomMyPost.setLayoutManager(linearLayoutManager);
        // The adapter holds this same list instance, so in-place changes to the list become
        // visible once the adapter is notified; it also receives this fragment as its click
        // listener and the user_posts string.
        bodyWisdomAllFeedAdapter = new BodyWisdomAllFeedAdapter(myPostBodyWisdomAllDataList, getActivity(), this, mContext.getResources().getString(R.string.user_posts));
        recyclerViewBodyWisdomMyPost.setAdapter(bodyWisdomAllFeedAdapter);
        recyclerViewBodyWisdomMyPost.setHasFixedSize(true);
        recyclerViewBodyWisdomMyPost.setItemAnimator(new DefaultItemAnimator());

        // Skips the first load when setUserVisibleHint already started one; otherwise pagination
        // is reset to page 1 and loaded, or, offline, the shimmer is stopped and hidden so the
        // screen doesn't stay in the loading look.
        if (!isView) {
            pageNo = 1;
            nextPage = false;
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                myPostBodyWisdomAllDataList.clear();
                loadData(pageNo);
            } else {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }

        }

        recyclerViewBodyWisdomMyPost.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Requests the next page once the last adapter position is visible and another
                // page is known to exist. Example: 10 rows with nextPage true, last visible
                // position 9 equals size - 1, so nextPage is cleared, pageNo becomes 2 and page 2
                // is requested; further scroll events see nextPage false until that response
                // raises it again.
                if ((linearLayoutManager.findLastVisibleItemPosition() == myPostBodyWisdomAllDataList.size() - 1) && nextPage) {
                    if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                        nextPage = false;
                        pageNo++;
                        loadData(pageNo);
                    } else {
                        // Offline, nothing is reset and nextPage stays true, so a later scroll
                        // tries the same page again.
                        AndroidUtils.showErrorSnackBar(view, mContext);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        // Opens the create screen with edit_post_flag 0; intent2 is shared with onClickEdit, so
        // body_wisdom_id and flag_read_of_dy from an earlier edit remain on it, and only the three
        // extras set here are replaced.
        if (v.getId() == R.id.create_a_post_my_post_text_view) {
            intent2.putExtra("toolbarColor", toolbarColor);
            intent2.putExtra("edit_post_flag", 0);
            intent2.putExtra("source_fragment", mContext.getResources().getString(R.string.all_post));
            startActivityForResult(intent2,CREATE_POST_INTENT_CODE);
        }
    }

    @Override
    public void getPostByTag(String tagId, String tagName) {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Stored before super.onAttach; the fragment lifecycle runs onAttach before onCreateView,
        // so mContext is set before any view code uses it.
        mContext = (HomePageActivity) context;
        super.onAttach(context);
    }

    /**
     * Requests one page of the user's posts and merges it into the list. The page argument goes
     * into the request body together with the device time-zone id, while the UI branches read the
     * pageNo field, so both must name the same page.
     */
    public void loadData(int page) {

        // Page 1 shows the shimmer; a later page appends a placeholder row and notifies only that
        // insertion, leaving the rows already on screen untouched.
        if (pageNo == 1) {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        } else if ((pageNo != 1)) {
            // null item shows the loading row at the end of the list
            myPostBodyWisdomAllDataList.add(null);
            bodyWisdomAllFeedAdapter.notifyItemInserted(myPostBodyWisdomAllDataList.size() - 1);
        }
        // The empty-post view is hidden before each request and shown again only by a 204 or by
        // deleting the last row.
        linearNoPost.setVisibility(View.GONE);

        // A fresh ApiInterface is created for every request and stored in the shared apiInterface
        // field, which the vote and delete paths also overwrite.
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        MyFavBodyWisdomRequest myFavBodyWisdomRequest = new MyFavBodyWisdomRequest(AndroidUtils.getTimeZoneId(), String.valueOf(page));
        apiInterface.getMyPostBodyWisdoms(myFavBodyWisdomRequest).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                // Drops the placeholder added for this page, which must still be the last element;
                // notifyItemRemoved gets the size after removal, which equals the placeholder's
                // old index. Page 1 clears the list instead, so only this response's rows remain.
                if (pageNo != 1) {

                    myPostBodyWisdomAllDataList.remove(myPostBodyWisdomAllDataList.size() - 1);
                    bodyWisdomAllFeedAdapter.notifyItemRemoved(myPostBodyWisdomAllDataList.size());
                } else if (pageNo == 1) {
                    myPostBodyWisdomAllDataList.clear();
                }
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject jsonObject = null;
                            try {
                                // The JsonElement body is turned back into text, parsed as a
                                // JSONObject, and that text is mapped by Gson onto
                                // MyPostBodyWisdomResponse.
                                jsonObject = new JSONObject(response.body().toString());
                            } catch (JSONException err) {
                                err.printStackTrace();
                            }
                            Gson gson = new Gson();
                            myPostBodyWisdomResponse = gson.fromJson(jsonObject.toString(), MyPostBodyWisdomResponse.class);
                            // Rows are appended after any earlier pages; notifyDataSetChanged then
                            // redraws the whole list, including page 1 after the clear above.
                            myPostBodyWisdomAllDataList.addAll(myPostBodyWisdomResponse.getMy_body_wisdoms());
                            bodyWisdomAllFeedAdapter.notifyDataSetChanged();
                            // nextPage is only ever raised here, so a last page leaves it false
                            // and the scroll listener stops requesting more.
                            if (myPostBodyWisdomResponse.isNext_page()) {
                                nextPage = true;
                            }
                        }
                    } else if (response.code() == 204) {
                        myPostLayout.setVisibility(View.VISIBLE);
                        linearNoPost.setVisibility(View.VISIBLE);
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();
                    MyErrorMessage errorResopnse = AppUtils.errorMessage(response);
                    if (response.code() == 401 || errorResopnse == null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    }else{
                        AppUtils.doUserLoggedOut(mContext, response.code(), errorResopnse.getMessage());
                    }
                } else {
                    Gson gson = new Gson();
                    try {
                        // Any other error code shows the server's message in a Snackbar, and both
                        // branches of the 409/401/400 test show the same Snackbar. A null error
                        // body, an empty one that Gson maps to null, or malformed JSON ends in the
                        // catch and a generic toast.
                        MyErrorMessage errorResopnse = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                            Snackbar.make(view, errorResopnse.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(view, errorResopnse.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                }
            }

            // A transport failure hides the shimmer, removes the loading row and shows a message.
            // On later pages, the page number steps back so scrolling again retries that page.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                if (pageNo != 1) {
                    myPostBodyWisdomAllDataList.remove(myPostBodyWisdomAllDataList.size() - 1);
                    bodyWisdomAllFeedAdapter.notifyItemRemoved(myPostBodyWisdomAllDataList.size());
                    pageNo--;
                    nextPage = true;
                }
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && view != null) {
            pageNo = 1;
            isView = true;
            nextPage = false;
            linearNoPost.setVisibility(View.GONE);
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                myPostBodyWisdomAllDataList.clear();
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

    @Override
    public void onClickFavIcon(int position, String feedType) {

    }

    @Override
    public void onClickFavIcon(int position) {

    }

    @Override
    public void onClickHelpVote(int position) {
        mPosition = position;
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            // The id is captured as a string before either request, so the add and remove paths
            // both send the id of the tapped row.
            bodyWisdomIdrequest = String.valueOf(myPostBodyWisdomAllDataList.get(mPosition).getBody_wisdom_id());
            // A row counts as voted only when is_help_vote is exactly 1; any other value takes the
            // add-vote path. Example: total 3, not voted, becomes total 4 and voted; a total of 0
            // or below becomes 1.
            if (myPostBodyWisdomAllDataList.get(mPosition).getIs_help_vote() != 1) {
                if (myPostBodyWisdomAllDataList.get(mPosition).getTotal_help_votes() > 0) {
                    myPostBodyWisdomAllDataList.get(mPosition).setTotal_help_votes(myPostBodyWisdomAllDataList.get(mPosition).getTotal_help_votes() + 1);
                } else {
                    myPostBodyWisdomAllDataList.get(mPosition).setTotal_help_votes(1);
                }
                myPostBodyWisdomAllDataList.get(mPosition).setIs_help_vote(1);
                bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                bodyWisdomPostHelpVoteRequest = new BodyWisdomPostHelpVoteRequest(bodyWisdomIdrequest);
                apiInterface.postHelpVoteBodyWisdom(bodyWisdomPostHelpVoteRequest).enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(response.body().toString());
                                    } catch (JSONException err) {
                                        err.printStackTrace();
                                    }
                                    Gson gson = new Gson();
                                    // On success the parsed response is only stored in a field;
                                    // the row keeps the optimistic values already shown.
                                    bodyWisdomHelpVoteResponse = gson.fromJson(jsonObject.toString(), BodyWisdomHelpVoteResponse.class);
                                }
                            }
                        } else if (response.code() == 403 || response.code() == 401) {
                            Gson gson = new Gson();
                            MyErrorMessage errorResopnse = AppUtils.errorMessage(response);
                            if (response.code() == 401 || errorResopnse == null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(), "");
                            }else{
                                AppUtils.doUserLoggedOut(mContext, response.code(), errorResopnse.getMessage());
                            }
                        } else {
                            // Undoes the add: total 4 returns to 3, a total already at 0 stays 0,
                            // and the flag goes back to 0. Like every callback here it reads
                            // mPosition when the response arrives, so it applies to the row tapped
                            // most recently.
                            if (myPostBodyWisdomAllDataList.get(mPosition).getTotal_help_votes() > 0) {
                                myPostBodyWisdomAllDataList.get(mPosition).setTotal_help_votes(myPostBodyWisdomAllDataList.get(mPosition).getTotal_help_votes() - 1);
                            }
                            myPostBodyWisdomAllDataList.get(mPosition).setIs_help_vote(0);
                            bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                            Gson gson = new Gson();
                            try {
                                MyErrorMessage errorResopnse = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                    Snackbar.make(view, errorResopnse.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(view, errorResopnse.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        // Same rollback as for an error response, shown after the failure toast.
                        if (myPostBodyWisdomAllDataList.get(mPosition).getTotal_help_votes() > 0) {
                            myPostBodyWisdomAllDataList.get(mPosition).setTotal_help_votes(myPostBodyWisdomAllDataList.get(mPosition).getTotal_help_votes() - 1);
                        }
                        myPostBodyWisdomAllDataList.get(mPosition).setIs_help_vote(0);
                        bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                    }
                });
            } else {
                // Removing a vote decrements only while the total is above 0, so the count never
                // goes below zero here; the delete request then goes out for the same id.
                if (myPostBodyWisdomAllDataList.get(mPosition).getTotal_help_votes() > 0) {
                    myPostBodyWisdomAllDataList.get(mPosition).setTotal_help_votes(myPostBodyWisdomAllDataList.get(mPosition).getTotal_help_votes() - 1);
                }
                myPostBodyWisdomAllDataList.get(mPosition).setIs_help_vote(0);
                bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                bodyWisdomHelpVoteDeleteRequest = new BodyWisdomHelpVoteDeleteRequest(bodyWisdomIdrequest);
                apiInterface.deleteHelpVoteBodyWisdom(bodyWisdomHelpVoteDeleteRequest).enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(response.body().toString());
                                    } catch (JSONException err) {
                                        err.printStackTrace();
                                    }
                                    Gson gson = new Gson();
                                    bodyWisdomHelpVoteDeleteResponse = gson.fromJson(jsonObject.toString(), BodyWisdomHelpVoteDeleteResponse.class);
                                }
                            }
                        } else if (response.code() == 403 || response.code() == 401) {
                            Gson gson = new Gson();
                            MyErrorMessage errorResopnse = AppUtils.errorMessage(response);
                            if (response.code() == 401 || errorResopnse == null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(), "");
                            }else{
                                AppUtils.doUserLoggedOut(mContext, response.code(), errorResopnse.getMessage());
                            }
                        } else {
                            // Restores the removed vote: total 2 goes back to 3, and a total that
                            // stayed at 0 because it was never decremented becomes 1.
                            if (myPostBodyWisdomAllDataList.get(mPosition).getTotal_help_votes() > 0) {
                                myPostBodyWisdomAllDataList.get(mPosition).setTotal_help_votes(myPostBodyWisdomAllDataList.get(mPosition).getTotal_help_votes() + 1);
                            } else {
                                myPostBodyWisdomAllDataList.get(mPosition).setTotal_help_votes(1);
                            }
                            myPostBodyWisdomAllDataList.get(mPosition).setIs_help_vote(1);
                            bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                            Gson gson = new Gson();
                            try {
                                MyErrorMessage errorResopnse = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                    Snackbar.make(view, errorResopnse.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(view, errorResopnse.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        if (myPostBodyWisdomAllDataList.get(mPosition).getTotal_help_votes() > 0) {
                            myPostBodyWisdomAllDataList.get(mPosition).setTotal_help_votes(myPostBodyWisdomAllDataList.get(mPosition).getTotal_help_votes() + 1);
                        } else {
                            myPostBodyWisdomAllDataList.get(mPosition).setTotal_help_votes(1);
                        }
                        myPostBodyWisdomAllDataList.get(mPosition).setIs_help_vote(1);
                        bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                    }
                });
            }
        } else {
            // Offline, the row is left unchanged and only the error Snackbar is shown.
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    @Override
    public void onClickViewContainer(int position) {
        mPosition = position;
        bodyWisdomId = myPostBodyWisdomAllDataList.get(position).getBody_wisdom_id();
        intent.putExtra("hide_fav_icon_flag", 1);
        intent.putExtra("pendingStatus", myPostBodyWisdomAllDataList.get(position).getIs_published());
        intent.putExtra("body_wisdom_id", bodyWisdomId);
        intent.putExtra("flag_read_of_dy", read_of_day_flag);
        startActivityForResult(intent,SHOW_DETAILS_INTENT_CODE);
    }

    @Override
    public void onClickViewContainer(int position, String feedType) {

    }

    @Override
    public void onClickDownArrow(int position) {
        mPosition = position;
        editBottomSheetDialog = new EditBottomSheetDialog(mContext);
        editBottomSheetDialog.setCanceledOnTouchOutside(true);
        editBottomSheetDialog.clicked_position(mPosition,BodyWisdomMyPostFragment.this);
        editBottomSheetDialog.show();

    }

    @Override
    public void onClickDownArrow(int position, String feedType) {

    }

    @Override
    public void onClickDownArrowIcon(int position) {

    }

    @Override
    public void onClickHelpVote(int position, String feedType) {

    }

    @Override
    public void onClickShareIcon(int position) {
        String url = myPostBodyWisdomAllDataList.get(position).getSocial_share_url();
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            AppUtils.sharePostUrl(mContext, url, String.valueOf(myPostBodyWisdomAllDataList.get(position).getBody_wisdom_id()), "Body Wisdom");
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    @Override
    public void onClickReportIcon(String reasonId, String source) {

    }

    @Override
    public void onClickFlagIcon(int position) {

    }

    @Override
    public void onClickHideIcon(int position) {

    }

    @Override
    public void onClickFlag(int position) {

    }

    @Override
    public void onClickVideoPlayIcon(int position) {
        Intent youTubeIntent = new Intent(mContext, VideoPlayerActivity.class);
        youTubeLink = myPostBodyWisdomAllDataList.get(position).getYoutube_link();
        youTubeId = extractYTId(youTubeLink);
        youTubeIntent.putExtra("youTubeId", youTubeId);
        startActivity(youTubeIntent);
    }

    @Override
    public void onClickVideoPlayIcon(int position, String feedType) {

    }

    /**
     * Returns the first run of characters after youtu.be/, watch?v=, /videos/ or embed/, stopping
     * at #, & or ?. Example: a link ending in watch?v=abc123&t=5 yields abc123. The dot in
     * youtu.be is unescaped and matches any character. With no match it returns "error"; ytUrl
     * must be non-null, since Pattern.matcher throws NullPointerException on null.
     */
    public static String extractYTId(String ytUrl) {
        Pattern pattern = Pattern.compile("(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
        Matcher matcher = pattern.matcher(ytUrl);
        try {
            if (matcher.find()) {
                return matcher.group();
            }
        } catch (IllegalStateException ex) {
        }
        return "error";
    }

    @Override
    public void onClickEdit(int position) {
        mPosition = position;
        bodyWisdomId = myPostBodyWisdomAllDataList.get(position).getBody_wisdom_id();
        read_of_day_flag = myPostBodyWisdomAllDataList.get(mPosition).getRead_of_the_day_flag();
        intent2.putExtra("source_fragment", mContext.getResources().getString(R.string.my_all_post));
        intent2.putExtra("toolbarColor", toolbarColor);
        intent2.putExtra("body_wisdom_id", bodyWisdomId);
        intent2.putExtra("flag_read_of_dy", read_of_day_flag);
        intent2.putExtra("edit_post_flag", 1);
        startActivityForResult(intent2,UPDATE_POST_INTENT_CODE);
    }

    @Override
    public void onClickDelete(int position) {
        mPosition = position;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(mContext.getResources().getString(R.string.alert_box_delete_post));
        builder.setCancelable(true);
        builder.setNegativeButton(
                mContext.getResources().getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        builder.setPositiveButton(
                mContext.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        bodyWisdomId = myPostBodyWisdomAllDataList.get(mPosition).getBody_wisdom_id();
                        bodyWisdomIdrequest = String.valueOf(bodyWisdomId);
                        DeleteBodyWisdomPost deletePost = new DeleteBodyWisdomPost(bodyWisdomIdrequest);
                        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                        apiInterface.deleteBodyWisdomPost(deletePost).enqueue(new Callback<JsonElement>() {
                            @Override
                            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                                if (response.isSuccessful()) {
                                    if (response.code() == 200) {
                                        if (response.body() != null) {
                                            JSONObject jsonObject = null;
                                            try {
                                                jsonObject = new JSONObject(response.body().toString());
                                            } catch (JSONException err) {
                                                err.printStackTrace();
                                            }
                                            Gson gson = new Gson();
                                            deleteBodyWisdomPostResponse = gson.fromJson(jsonObject.toString(), DeleteBodyWisdomPostResponse.class);
                                            // The row is removed only after a 200 with a body;
                                            // notifyItemRangeChanged rebinds the rows that moved
                                            // up so their bound positions match the list, and
                                            // removing the last row shows the empty-post layout.
                                            myPostBodyWisdomAllDataList.remove(mPosition);
                                            if (bodyWisdomAllFeedAdapter != null) {
                                                bodyWisdomAllFeedAdapter.notifyItemRemoved(mPosition);
                                                bodyWisdomAllFeedAdapter.notifyItemRangeChanged(mPosition, myPostBodyWisdomAllDataList.size());
                                            }
                                            if (myPostBodyWisdomAllDataList.size() == 0) {
                                                linearNoPost.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                } else if (response.code() == 403 || response.code() == 401) {
                                    Gson gson = new Gson();
                                    MyErrorMessage errorResopnse = AppUtils.errorMessage(response);
                                    if (response.code() == 401 || errorResopnse == null) {
                                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                    }else{
                                        AppUtils.doUserLoggedOut(mContext, response.code(), errorResopnse.getMessage());
                                    }
                                } else {
                                    Gson gson = new Gson();
                                    try {
                                        MyErrorMessage errorResopnse = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                        // Codes outside this list parse the message but show
                                        // nothing.
                                        if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                            Snackbar.make(view, errorResopnse.getMessage(), Snackbar.LENGTH_LONG).show();
                                        }
                                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonElement> call, Throwable t) {
                                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                            }
                        });
                    }
                });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHOW_DETAILS_INTENT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                pageNo = 1;
                nextPage = false;
                myPostBodyWisdomAllDataList.clear();
                loadData(pageNo);
            }
        } else if (requestCode == UPDATE_POST_INTENT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                pageNo = 1;
                nextPage = false;
                myPostBodyWisdomAllDataList.clear();
                loadData(pageNo);
            }
        }else if(requestCode == CREATE_POST_INTENT_CODE){
            if (resultCode == Activity.RESULT_OK) {
                pageNo = 1;
                nextPage = false;
                myPostBodyWisdomAllDataList.clear();
                loadData(pageNo);
            }
        }
    }
}
