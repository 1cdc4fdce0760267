/*
 * Shows one event comment, passed in as a serialized EventComment, with its replies listed in a
 * RecyclerView. A user with a valid plan can open CommentActivity to reply. The adapter holds the
 * same list instance as eventCommentArrayList. When a reply returns RESULT_OK, loadDataByIdEvent
 * fetches the event again and finds this comment by id. It then redraws the header through
 * loadData and refills that list in place, so notifyDataSetChanged shows the new replies. Long
 * presses on the header and on replies are passed to a listener taken from
 * TakingListenerOfClickViewMore.
 */
package com.caldelio.wellcure.activity.commentReplies;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.CommentActivity;
import com.caldelio.wellcure.adapter.commentReplies.AdapterEventCommentReplies;
import com.caldelio.wellcure.listener.OnFlagClickListener;
import com.caldelio.wellcure.listener.commentReplies.ClickedOnViewMoreListener;
import com.caldelio.wellcure.model.commentModelForAll.TakingListenerOfClickViewMore;
import com.caldelio.wellcure.model.event.EventComment;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.eventResponseModels.EventDetails;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventCommentRepliesActivity extends AppCompatActivity implements ClickedOnViewMoreListener, OnFlagClickListener, View.OnLongClickListener {


    /**
     * Read from the "event_id" extra, with 0 when the extra is absent; event_id is its string
     * form.
     */
    int eventId;
    String event_id;

// UI ELEMENTS FROM XML FILE
    RecyclerView recyclerViewCommentReplies;
    CircleImageView commenterProfilePic;
    TextView commenterName, commentDate, commentContent;
    private TextView newComment;
    ImageView flag;

    // INTENT VARIABLES

    Intent intent;

    LinearLayoutManager linearLayoutManager;


    private int positionOfAnswerInList;

    // getting from previous Activity
    private EventComment eventComment;
    /**
     * This starting empty list is replaced in onCreate by the comment's own reply list, and that
     * list is then handed to the adapter.
     */
    private List<EventComment> eventCommentArrayList = new ArrayList<>();
    private EventComment eventOfTheDayResponseById;


    //SHARED PREFERENCES VARIABLES
    private SharedPreferences.Editor editor;
    private String strLoginedUser;
    private SharedPreferences sharedPreferences;

    //VIEWS
    private RelativeLayout relativeLayoutRoot, relativeConetnt;
    RelativeLayout relativeLayoutComment;

    //TOOLBAR VARIABLES
    private Toolbar toolbar;
    private int toolbarColor;
    private TextView postDetailsToolbarTextView;

    private ShimmerFrameLayout shimmerFrameLayoutReplies;

    //FOR ADAPTER ONVIEWMORECLICKLISTENER
    private ClickedOnViewMoreListener clickedOnViewMoreListenerFromDetails;

    AdapterEventCommentReplies adapterCommentReplies;
    private TextView textViewReply;
    /**
     * Request code 999 links the reply opened by callNewReplyActivity to its handling in
     * onActivityResult.
     */
    final int NEW_COMMENT__REPLY_REQUEST_CODE = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_replies);

        //TOOLBAR
        toolbar = (Toolbar) findViewById(R.id.basic_toolBar_web_view_page);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.body_wisdom_notification__toolbar_bar_color));
        toolbarColor = getResources().getColor(R.color.body_wisdom_notification__toolbar_bar_color);

        postDetailsToolbarTextView = (TextView) findViewById(R.id.toolbar_title);

        postDetailsToolbarTextView.setText(getResources().getString(R.string.replies));

        // Long presses on the header comment and on replies are delegated to this shared listener
        // instead of being handled here.
        clickedOnViewMoreListenerFromDetails = TakingListenerOfClickViewMore.getClickedOnViewMoreListener();

        textViewReply = findViewById(R.id.txt_viewReply);
        relativeLayoutRoot = findViewById(R.id.relative_root);
        relativeConetnt = findViewById(R.id.relative_content);
        shimmerFrameLayoutReplies = (ShimmerFrameLayout) findViewById(R.id.shimmer_communities);


        sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        // An empty string means no user id is stored; it then never matches a comment author in
        // loadData.
        strLoginedUser = sharedPreferences.getString("user_id", "");

        // getting values from previous activities
        intent = getIntent();
        eventId = intent.getIntExtra("event_id", 0);
        event_id = String.valueOf(eventId);
        // The rest of the screen assumes this extra is present: loadData and callNewReplyActivity
        // read its fields directly.
        eventComment = (EventComment) intent.getSerializableExtra("comment_list");

        newComment = findViewById(R.id.new_comment);

        //COMMENT
        commenterProfilePic = (CircleImageView) findViewById(R.id.commenter_profile_pic_on_post_details);
        commenterName = (TextView) findViewById(R.id.commenter_name_on_post_details);
        commentDate = (TextView) findViewById(R.id.time_of_comment_text_view_post_details);
        commentContent = (TextView) findViewById(R.id.comment_of_commenter);
        flag = findViewById(R.id.down_arrow_icon);
        relativeLayoutComment = findViewById(R.id.relative_comment);

        // The adapter receives this exact list reference, so the later clear and addAll in
        // loadDataByIdEvent change what it shows without creating a new adapter.
        eventCommentArrayList = eventComment.getReplaies();
        newComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replying requires a valid plan; without one the shared plan popup is shown
                // instead of the reply screen.
                if (new AppUtils().checkValidPlan(EventCommentRepliesActivity.this)){
                    callNewReplyActivity();
                }else {
                    CustomApplication.showPlanPopup();
                }
            }
        });

        textViewReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new AppUtils().checkValidPlan(EventCommentRepliesActivity.this)){
                    callNewReplyActivity();
                }else {
                    CustomApplication.showPlanPopup();
                }
            }
        });

        // loadData, called a few lines below, stops the shimmer again and shows the content,
        // because the comment data is already in hand from the intent.
        shimmerFrameLayoutReplies.startShimmer();
        shimmerFrameLayoutReplies.setVisibility(View.VISIBLE);
        relativeConetnt.setVisibility(View.GONE);

        recyclerViewCommentReplies = (RecyclerView) findViewById(R.id.recycler_comment_replies);
        linearLayoutManager = new LinearLayoutManager(this);

        // creating an adapter
        adapterCommentReplies = new AdapterEventCommentReplies(eventCommentArrayList, this, clickedOnViewMoreListenerFromDetails,this);

        // initializing Recyclerview and Adapter

        recyclerViewCommentReplies.setLayoutManager(linearLayoutManager);
        recyclerViewCommentReplies.setAdapter(adapterCommentReplies);

        // setting data to comment_activity's adapters
        loadData();

        // Toolbar back arrow
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Opens the reply editor with source "reply", the event id and the parent comment id as a
     * string; its result comes back through onActivityResult under request code 999.
     */
    void callNewReplyActivity(){
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("sourceOfScreen", "reply");
        intent.putExtra("event_id",eventComment.getEventId());
        intent.putExtra("commentId",String.valueOf(eventComment.getId()));
        startActivityForResult(intent,NEW_COMMENT__REPLY_REQUEST_CODE);
    }



    // load data COMMENT

    public void loadData() {
        // Fills the header views from eventComment; missing or empty fields show the N/A string.
        // It runs on create and again after a reload, so it also resets the shimmer and visibility
        // each time.
        shimmerFrameLayoutReplies.stopShimmer();
        shimmerFrameLayoutReplies.setVisibility(View.GONE);
        relativeConetnt.setVisibility(View.VISIBLE);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_comment_placeholder)
                .showImageForEmptyUri(R.drawable.user_comment_placeholder)
                .showImageOnFail(R.drawable.user_comment_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        //ALLOW LONG PRESS ONLY IF THE COMMENT IS NOT POSTED BY LOGGED IN USER
        if (!(strLoginedUser != null && strLoginedUser.equalsIgnoreCase(String.valueOf(eventComment.getCreatedBy().getUserId())))) {
            relativeLayoutComment.setOnLongClickListener(this);
        } else {
            relativeLayoutComment.setOnLongClickListener(null);
        }


        if (eventComment.getCreatedBy().getProfilePic() != null && !eventComment.getCreatedBy().getProfilePic().isEmpty()) {
            ImageLoader.getInstance().displayImage(eventComment.getCreatedBy().getProfilePic(), commenterProfilePic, options);
        } else {
            commenterProfilePic.setImageResource(R.drawable.user_comment_placeholder);
        }

        if (eventComment.getCreatedBy().getUserName() != null && !eventComment.getCreatedBy().getUserName().isEmpty()) {
            commenterName.setText(eventComment.getCreatedBy().getUserName());
        } else {
            commenterName.setText(getResources().getString(R.string.N_A));
        }

        if (eventComment.getCreatedAt() != null && !eventComment.getCreatedAt().isEmpty()) {
            // The raw creation time is formatted by AndroidUtils.getstartDate before display.
            commentDate.setText(AndroidUtils.getstartDate(eventComment.getCreatedAt()));
        } else {
            commentDate.setText(getResources().getString(R.string.N_A));
        }

        if (eventComment.getComment() != null && !eventComment.getComment().isEmpty()) {
            commentContent.setText(eventComment.getComment());
            // making url clickable on comment
            Linkify.addLinks(commentContent, Linkify.WEB_URLS);
            // setting one specific color for url
            commentContent.setLinkTextColor(ContextCompat.getColor(this, R.color.url_link_color));
        } else {
            commentContent.setText(getResources().getString(R.string.N_A));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case NEW_COMMENT__REPLY_REQUEST_CODE:
                if (resultCode == RESULT_OK){
                    // The result is set before the reload so the earlier screen learns of the new
                    // reply even if the reload fails or there is no network.
                    setResult(RESULT_OK);
                    if (ConnectivityUtils.isNetworkAvailable(EventCommentRepliesActivity.this)) {
                    loadDataByIdEvent();
                    } else {
                        AndroidUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
                    }
                }
                break;
        }
    }

    // TO RELOAD DATA , WHEN COMMENT IS POSTED FROM REPLY_ACTIVITY
    private void loadDataByIdEvent() {
        // Fetches the event through the V4 REST client, sending the event id and the device time
        // zone id.
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApiV4(this).create(ApiInterface.class);
        apiInterface.getEventDetailById(eventComment.getEventId().toString(), AndroidUtils.getTimeZoneId()).enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200 && response.body() != null) {

                        JSONObject jsonObjectResult;
                        try {
                            jsonObjectResult = new JSONObject(response.body().toString());

                            EventDetails eventDetails = new Gson().fromJson(jsonObjectResult.toString(), EventDetails.class);
                            List<EventComment> eventCommentsLists = eventDetails.getData().getEvent().getEventComments();
                            // Each returned comment is compared with the current one by id string,
                            // ignoring case; on a match the header is redrawn and the reply list
                            // is refilled. When nothing matches, the screen is left unchanged.
                            for (int i = 0; i < eventCommentsLists.size(); i++) {
                                if (eventComment.getId().toString().equalsIgnoreCase(eventCommentsLists.get(i).getId().toString())) {
                                   eventComment  = eventCommentsLists.get(i);
                                    loadData();
                                    // The list is cleared and refilled in place rather than
                                    // reassigned, because the adapter keeps a reference to this
                                    // same list.
                                    eventCommentArrayList.clear();
                                    eventCommentArrayList.addAll(eventComment.getReplaies());
                                    adapterCommentReplies.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    // For 401, or when no error message can be read, the logout gets an empty
                    // message; a 403 with a readable body passes the server's message on.
                    if (response.code() == 401 || myErrorMessage == null) {
                        AppUtils.doUserLoggedOut(EventCommentRepliesActivity.this, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(EventCommentRepliesActivity.this, response.code(), myErrorMessage.getMessage());
                    }
                } else {
                    // Any other failing status shows the server's message in a snackbar when the
                    // error body parses. An unreadable or malformed body falls back to the generic
                    // failure toast.
                    MyErrorMessage myErrorMessage;
                    Gson gson = new Gson();
                    try {
                        myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (myErrorMessage != null) {
                            Snackbar.make(relativeLayoutRoot, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            AndroidUtils.showToast(EventCommentRepliesActivity.this, getResources().getString(R.string.failure_msg));
                        }
                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        AndroidUtils.showToast(EventCommentRepliesActivity.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(EventCommentRepliesActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }



    @Override
    public void clickOnViewMoreReply(String answerId, int positionOfParent, boolean isReply) {

    }


    @Override
    public void clickOnViewMoreReplyQA(String answerId, String replyId, boolean isReply) {
    }






    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    public void longPressOnReply(String commentId, Context context) {
        // Called by the adapter when a reply is long pressed; it forwards the reply id to the
        // shared listener, with this activity as the context.
        clickedOnViewMoreListenerFromDetails.longPressOnReply(commentId,this);
    }


    /**
     * On the first long press of the header, this swaps in a listener that forwards to the shared
     * listener directly and also forwards this first press. Returning true consumes the event, so
     * no click follows.
     */
    @Override
    public boolean onLongClick(View view) {
        if (view.getId()==R.id.relative_comment) {
            relativeLayoutComment.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    clickedOnViewMoreListenerFromDetails.longPressOnReply(eventComment.getId().toString(), EventCommentRepliesActivity.this);
                    return true;
                }
            });
            clickedOnViewMoreListenerFromDetails.longPressOnReply(eventComment.getId().toString(), EventCommentRepliesActivity.this);
        }
        return true;
    }

    @Override
    public void onFlagClick(String source, int flaggedTypeId, int contentId){

    }
}
