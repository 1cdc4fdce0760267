/*
 * Shows the signed-in user's messages as a paged list, fetched one page at a time from the REST
 * API and shown in a RecyclerView. The first page runs behind a shimmer placeholder. Each later
 * page is requested when the user scrolls to the last row, with a null entry in the list acting as
 * a loading row until the reply arrives. The fields pageNo and nextPage are shared between the
 * scroll listener and the network callbacks so that only one page request is started at a time.
 * Tapping a user's image opens their profile, and a matching result from that screen reloads the
 * list from page one.
 */
package com.caldelio.wellcure.Fragment.communitiesFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.UserProfileActivity;
import com.caldelio.wellcure.activity.communities.NewCommunitiesActivity;
import com.caldelio.wellcure.adapter.messageAdapter.MessageAdapter;
import com.caldelio.wellcure.listener.notification.NotificationClickListener;
import com.caldelio.wellcure.model.message.MessageModel;
import com.caldelio.wellcure.model.message.MyMessageDetailsModel;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also receives the adapter's row clicks through NotificationClickListener; only the image click
 * does anything.
 */
public class MessageFragment extends Fragment implements NotificationClickListener {


    private Context mContext;
    View view;
    RecyclerView recyclerView;
    LinearLayout linearNoMessageLayout;
    FrameLayout message_fragment_container;
    ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Set from the server's next_page flag after each successful page. It is cleared before a
     * request starts so repeated scroll events cannot start a second one.
     */
    boolean nextPage;
    /**
     * One-based number of the last page requested; it is stepped back by one if that request
     * fails.
     */
    int pageNo;
    LinearLayoutManager linearLayoutManager;
    ApiInterface apiInterface;
    MessageAdapter messageAdapter;
    MessageModel messageModel;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Backing list shared with MessageAdapter. A trailing null entry means a later page is still
     * loading.
     */
    private ArrayList<MyMessageDetailsModel> messageDetailsModelArrayList;
    private boolean isView;
    private String strEnvironment;

    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_message, container, false);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_communities);
        message_fragment_container = view.findViewById(R.id.message_fragment_container);
        linearNoMessageLayout = view.findViewById(R.id.linear_no_message);

        // Always restarts at page one when the view is created.
        pageNo = 1;


        sharedPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();


        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);

        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();

        recyclerView = view.findViewById(R.id.recyclerViewMessage);
        messageDetailsModelArrayList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(mContext);
        // The fragment passes itself as the click listener, so adapter clicks come back to the
        // onNotification methods below.
        messageAdapter = new MessageAdapter(mContext, messageDetailsModelArrayList, this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(messageAdapter);

        // With no network nothing is requested and nextPage stays false, so scrolling cannot
        // trigger a load until the view is created again.
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            messageDetailsModelArrayList.clear();
            loadData(pageNo);
        } else {
            shimmerFrameLayout.setVisibility(View.GONE);
            shimmerFrameLayout.stopShimmer();
            AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //pagination
                if (linearLayoutManager.findLastVisibleItemPosition() == messageDetailsModelArrayList.size() - 1) {
                    // Reached when the last visible position equals the last index, e.g. 20 rows
                    // with row 19 showing. nextPage is then cleared before page 2 is requested.
                    if (nextPage) {
                        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                            nextPage = false;
                            pageNo = pageNo + 1;
                            loadData(pageNo);
                        } else {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
                        }
                    }
                }

            }
        });

        return view;
    }

    /**
     * The pageNo parameter hides the field of the same name, so the callbacks below read the
     * requested page, not the field.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void loadData(int pageNo) {

        if (pageNo == 1) {
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
        } else {
            // Later pages append a null placeholder that the adapter shows as a loading row. Every
            // callback path that handles a page above one removes it again.
            messageDetailsModelArrayList.add(null);
            messageAdapter.notifyItemInserted(messageDetailsModelArrayList.size() - 1);
        }

        // Sends the device time zone id and the page number as a string to the my-messages
        // endpoint.
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        apiInterface.getMyMessage(AndroidUtils.getTimeZoneId(), String.valueOf(pageNo)).enqueue(new Callback<JsonElement>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();

                // Drops the trailing placeholder for later pages. On page one the list is cleared,
                // so the first page replaces any rows already shown.
                if (pageNo != 1) {
                    messageDetailsModelArrayList.remove(messageDetailsModelArrayList.size() - 1);
                    messageAdapter.notifyItemRemoved(messageDetailsModelArrayList.size());
                } else if (pageNo == 1) {
                    messageDetailsModelArrayList.clear();
                }

                // On 200 the body is converted to a MessageModel, its messages are appended, and
                // next_page decides whether scrolling may fetch more.
                if (response.code() == 200) {
                    linearNoMessageLayout.setVisibility(View.GONE);
                    if (response.body() != null) {
                        JSONObject res1 = null;
                        try {
                            res1 = new JSONObject(response.body().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Gson gson = new Gson();
                        messageModel = gson.fromJson(res1.toString(), MessageModel.class);
                        messageDetailsModelArrayList.addAll(messageModel.getMy_messages());
                        messageAdapter.notifyDataSetChanged();
                        nextPage = messageModel.isNext_page();
                    }
                } else if (response.code() == 204) {
                    // On 204 there is nothing to add. The empty-state layout appears only on page
                    // one, and for later pages nextPage stays false, so paging stops.
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                    if (pageNo == 1) {
                        linearNoMessageLayout.setVisibility(View.VISIBLE);
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    // On 401 or 403 the user is logged out through AppUtils. The server's message
                    // is passed only for a 403 whose error body could be read.
                    linearNoMessageLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();

                    Gson gson = new Gson();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (response.code() == 401 || message == null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                    }

                } else {
                    // For any other status the error body's message is shown in a Snackbar.
                    linearNoMessageLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404
                                || response.code() == 500) {
                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();

                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                        // If the error body is missing or cannot be parsed as MyErrorMessage, a
                        // generic failure toast is shown instead.
                        AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                if (pageNo != 1) {
                    messageDetailsModelArrayList.remove(messageDetailsModelArrayList.size() - 1);
                    messageAdapter.notifyItemRemoved(messageDetailsModelArrayList.size());
                    // Rolls the field back to the previous page and turns nextPage back on, so the
                    // next scroll to the bottom retries the same page.
                    MessageFragment.this.pageNo = pageNo - 1;
                    nextPage = true;
                }
                linearNoMessageLayout.setVisibility(View.GONE);
                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
            }
        });


    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The cast means the fragment must be attached to a NewCommunitiesActivity; any other host
        // throws ClassCastException here.
        this.mContext = (NewCommunitiesActivity) context;
        super.onAttach(context);
    }


    @Override
    public void onNotificationContentClick(int postId, String postType, int position, String postPage) {

    }

    @Override
    public void onNotificationImageClick(int userId, int adapterPosition) {
        Intent profileIntent = new Intent(mContext, UserProfileActivity.class);
        profileIntent.putExtra("source", getResources().getString(R.string.source_details));
        profileIntent.putExtra("userId", userId);
        // Request code 1112 is matched in onActivityResult below.
        startActivityForResult(profileIntent, 1112);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1111 from the profile screen makes the list clear and reload from page
        // one.
        if (requestCode == 1112 && resultCode == 1111) {
            messageDetailsModelArrayList.clear();
            messageAdapter.notifyDataSetChanged();
            pageNo = 1;
            loadData(pageNo);
        }
    }

}
