/*
 * Shows one health-journey post, fetched by the id in the launching intent, with its comments. The
 * viewer can vote it helpful, favourite it, follow or message its author, share, report, edit,
 * hide or delete it. onCreate binds views and calls loadDataById, whose callback parses the reply
 * into healthJourneysDetailsByIdResponseModel and fills the screen through prepareData; most click
 * handlers read that model, so they rely on a finished load. Vote, favourite and follow change the
 * view and model before their request and undo the change on error or network failure. Changes
 * reach the opener as extras on the launching intent through setResult, and child screens report
 * back through onActivityResult, which clears the comment list and reloads.
 */
package com.caldelio.wellcure.activity.healthJourneys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.EditBottomSheetDialog;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.ReportBottomSheetDialog;
import com.caldelio.wellcure.activity.CommentActivity;
import com.caldelio.wellcure.activity.SendMessageActivity;
import com.caldelio.wellcure.activity.UserProfileActivity;
import com.caldelio.wellcure.activity.VideoPlayerActivity;
import com.caldelio.wellcure.activity.commentReplies.CommentRepliesActivity;
import com.caldelio.wellcure.adapter.healthJourneys.CommentDetailsHealthJourneysAdapter;
import com.caldelio.wellcure.listener.commentReplies.ClickedOnViewMoreListener;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.commentModelForAll.TakingListenerOfClickViewMore;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.FollowUserRequest;
import com.caldelio.wellcure.model.requestModel.healthJourneysRequest.HealthJourneyCommentFlagRequest;
import com.caldelio.wellcure.model.requestModel.healthJourneysRequest.HealthJourneyIdRequest;
import com.caldelio.wellcure.model.requestModel.healthJourneysRequest.HealthJourneysCommentByIdRequestModel;
import com.caldelio.wellcure.model.requestModel.healthJourneysRequest.ReportHealthJourneyPostRequest;
import com.caldelio.wellcure.model.responseModel.BodyWisdomHelpVoteDeleteResponse;
import com.caldelio.wellcure.model.responseModel.BodyWisdomHelpVoteResponse;
import com.caldelio.wellcure.model.responseModel.FollowUserResponse;
import com.caldelio.wellcure.model.responseModel.GetMyFavBodyWisdomDeleteResponse;
import com.caldelio.wellcure.model.responseModel.GetMyFavBodyWisdomPostResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.DeleteBodyWisdomPostResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypes;
import com.caldelio.wellcure.model.responseModel.healthJourneys.HealthJourneysCommentByIdResponseModel;
import com.caldelio.wellcure.model.responseModel.healthJourneys.HealthJourneysCommentModel;
import com.caldelio.wellcure.model.responseModel.healthJourneys.HealthJourneysDetailsByIdResponseModel;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeMessageResponse;
import com.caldelio.wellcure.model.sharePost.SharePostApi;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.caldelio.wellcure.utils.CustomImageViewDetailsPage;
import com.caldelio.wellcure.utils.ReportDialogClass;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Of the listener callbacks this activity overrides, only onClick, onClickHideIcon,
 * onClickReportIcon, onClickFlag, onClickEdit, onClickDelete, clickOnViewMoreReply and
 * longPressOnReply do any work; the rest have empty bodies. The activity passes itself to the
 * comment adapter and to the report and edit dialogs, so their events come back into these
 * methods.
 */
public class HealthJourneysPostDetailsActivity extends AppCompatActivity implements View.OnClickListener, AllFeedAdaptersOnClickListener, ClickedOnViewMoreListener {

    /**
     * Tapping the post image starts video playback only when prepareData found a YouTube link;
     * otherwise the tap is ignored.
     */
    private CustomImageViewDetailsPage imgPost;
    private TextView txtHelpVote, txtCommentCount, txtTitle, txtUserName, txtUserDesignation, txtTotalComment, totalNoOfCommentTextView,
            commentTextView, txtHelpVoteCount, txtDateTime, txtNewComment;
    /**
     * imgDownArrow is made visible by loadDataById only for the user's own post; imgYouTubeButton
     * is shown by prepareData only when a link exists.
     */
    private ImageView imgDownArrow, imgYouTubeButton;
    /**
     * Both WebViews are filled from HTML strings in prepareData: one with the post details, the
     * other with the disclaimer at a smaller default font size.
     */
    private WebView webViewPostDescription, webDisclaimer;
    private ImageView imgFavourite;
    private CircleImageView imgUserProfile;
    /**
     * linearNoPostDetails appears when the server answers 204, and linearHelpVoteSection is hidden
     * for a post that is not published.
     */
    private LinearLayout layoutHelpVote, layoutComment, layoutFavourite, linearNoPostDetails, layoutShare, linearHelpVoteSection;
    private RelativeLayout relativeLayoutUserInfo, postDetailactivity;
    private Toolbar toolbar;
    /**
     * A new edit sheet is built on every arrow tap and given position 0, since this screen holds a
     * single post.
     */
    private EditBottomSheetDialog editBottomSheetDialog;
    /**
     * Backing list shared by reference with commentDetailsHealthJourneysAdapter. loadDataById and
     * prepareData append the server's comments with addAll, so every reload path in
     * onActivityResult clears it first; without the clear, each comment would appear twice after a
     * reload.
     */
    private ArrayList<HealthJourneysCommentModel> healthJourneysCommentModelsArrayList;
    private HealthJourneysCommentByIdRequestModel healthJourneysCommentByIdRequestModel;
    private HealthJourneysCommentByIdResponseModel healthJourneysCommentByIdResponseModel;
    /**
     * Last post details from the server. It is null until the first successful load and is
     * replaced whole by each reload. The vote, favourite and follow handlers edit it in place, so
     * later taps and the extras returned to the opener see the current state.
     */
    private HealthJourneysDetailsByIdResponseModel healthJourneysDetailsByIdResponseModel;
    private LinearLayoutManager linearLayoutManager;
    /**
     * mContext and mcontext, declared further down, both point to this activity and are used
     * interchangeably.
     */
    private Context mContext = this;
    private RecipeMessageResponse postResponse;
    /**
     * Created in onCreate over the empty list; loadComments is the only place that replaces it
     * with a new adapter.
     */
    private CommentDetailsHealthJourneysAdapter commentDetailsHealthJourneysAdapter;
    private RecyclerView postCommentRecyclerView;
    private RecyclerView postDetailsCommentRecyclerView;
    private ImageButton btnSendMessage;
    /**
     * new_comment_flag is 1 after a comment result, which makes loadDataById refresh only the
     * counts and comments; any other value runs the full prepareData. hide_flag becomes 1 when the
     * post is hidden or deleted and goes back in the result intent. read_of_day_flag and
     * hide_fav_icon_flag come from the opener, and read_of_day_flag is echoed back with every
     * result.
     */
    private int health_journeys_id, read_of_day_flag, hide_flag, hide_fav_icon_flag, new_comment_flag = 0, pendingStatus, fontSize;
    /**
     * These request codes let onActivityResult tell a new comment, an edited post and a reply
     * screen apart. AppUtils.SHARE_REQUEST_CODE is the fourth case handled there.
     */
    private static final int NEW_COMMENT_INTENT_CODE = 111;
    private static final int UPDATE_POST_INTENT_CODE = 202;
    private static final int NEW_REPLY_INTENT_CODE = 333;
    /**
     * Reassigned before each request from ApiClient's Retrofit instance rather than built once.
     */
    private ApiInterface apiInterface;
    private HealthJourneyIdRequest healthJourneyIdRequest;
    private ReportHealthJourneyPostRequest reportHealthJourneyPost;
    private GetMyFavBodyWisdomPostResponse getMyFavBodyWisdomPost;
    private GetMyFavBodyWisdomDeleteResponse getMyFavBodyWisdomDelete;
    private BodyWisdomHelpVoteDeleteResponse bodyWisdomHelpVoteDeleteResponse;
    private BodyWisdomHelpVoteResponse bodyWisdomHelpVoteResponse;
    private DeleteBodyWisdomPostResponse hideBodyWisdomPostResponse;
    private FollowUserResponse followUserResponse;
    /**
     * Holds the intent this activity was started with. Handlers add extras to it and return it
     * through setResult, so the opener receives one intent carrying every extra set during the
     * visit.
     */
    private Intent intent;
    private ScrollView postDetailsScrollView, scrollViewPostDetails;
    /**
     * page_nb stays "1", so loadComments always asks for the first page. healthJourney_comments_id
     * holds the comment chosen for reporting and is read by the message branch of
     * onClickReportIcon. youTubeLink and youTubeId are refilled on every play.
     */
    private String stringUserId, stringUserIdOfSelectedPost, webViewContent, page_nb = "1", healthJourney_comments_id, youTubeLink, youTubeId;
    /**
     * healthJourneysId is the post id as a String, set after each load and used by the comment,
     * report, hide and toggle requests. addedBy_userId is the author id that followUser and
     * unFollowUser send. sourceName and tag_id keep the last report's source and reason.
     */
    private String sourceName, tag_id, healthJourneysId, addedBy_userId, strEnvironment;
    private Context mcontext = this;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * LoggedInUserId is the numeric form of the stored user id, handed to the comment adapter.
     * mPosition records the position given to the hide, edit and delete callbacks. toolbarColor is
     * the primary color reused for the status bar, the adapter and child screens.
     */
    private int LoggedInUserId, mPosition, toolbarColor;
    /**
     * Built anew for each comment report from healthJourney_comments_id and the chosen reason id.
     */
    private HealthJourneyCommentFlagRequest healthJourneyCommentFlagRequest;
    private SharedPreferences sharedPreferences;
    /**
     * The follow button shows its state through its background drawable, following or follow, and
     * not through a separate icon.
     */
    private ImageButton imageButtonFollow;
    /**
     * ReportDialogClass serves comment and reply reports tagged source_message;
     * ReportBottomSheetDialog serves reports on the post itself.
     */
    private ReportDialogClass reportDialogClass;
    private ReportBottomSheetDialog reportBottomSheetDialog;
    /**
     * Report reasons shown by both report dialogs. onCreate replaces this empty list with the one
     * returned by CustomApplication.
     */
    private ArrayList<GetFlaggedTypes> flaggedTypesList = new ArrayList<>();
    /**
     * isYoutubeLinkAdded gates playback from the post image. shareOptionSelected is latched in
     * onStop and consumed when the share screen returns. editFlag, once true, stops loadDataById
     * from starting the shimmer over content that is already shown.
     */
    private boolean isYoutubeLinkAdded, shareOptionSelected, editFlag;
    private TextView postDetailsToolbarTextView;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Binds the views and listeners and builds the comment adapter over the empty list before
     * starting the load. This order means the load's callback always finds the adapter and views
     * in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_journeys_post_details);
        toolbar = findViewById(R.id.basic_toolBar_web_view_page);
        setSupportActionBar(toolbar);
        // The primary color is read once and kept in toolbarColor so the status bar, the comment
        // adapter and the profile screen get the same value.
        toolbar.setBackgroundColor(mcontext.getResources().getColor(R.color.colorPrimary));
        toolbarColor = mcontext.getResources().getColor(R.color.colorPrimary);

        // This default is overwritten a few lines below by the pendingStatus extra, which itself
        // defaults to 1.
        pendingStatus = 1;
        linearNoPostDetails = findViewById(R.id.linear_no_post_details);
        imgYouTubeButton = findViewById(R.id.img_youTube);

        intent = getIntent();
        // Missing extras default to 0. A post id of 0 is still sent to the server, and the
        // server's reply decides what is shown.
        health_journeys_id = intent.getIntExtra("health_journeys_id", 0);
        read_of_day_flag = intent.getIntExtra("flag_read_of_dy", 0);
        hide_fav_icon_flag = intent.getIntExtra("hide_fav_icon_flag", 0);
        pendingStatus = intent.getIntExtra("pendingStatus", 1);
        postDetailactivity = findViewById(R.id.bodyWisdomPostHolder);
        // sharedPref, with its editor, and sharedPreferences below open the same "pref"
        // preferences file.
        sharedPref = this.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        mGoogleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());


        txtCommentCount = findViewById(R.id.comment_count);
        commentTextView = findViewById(R.id.txt_comment);
        txtHelpVote = findViewById(R.id.txt_help_vote);
        txtHelpVoteCount = findViewById(R.id.help_vote_count);
        postCommentRecyclerView = findViewById(R.id.comment_on_post_recycler_view);
        postDetailsScrollView = findViewById(R.id.scroll_view_post_details);
        // The content stays hidden until prepareData has filled it; the shimmer placeholder covers
        // the wait.
        postDetailsScrollView.setVisibility(View.GONE);
        txtNewComment = findViewById(R.id.txt_new_comment);
        shimmerLayout = findViewById(R.id.shimmer_text_post_details);
        imgDownArrow = findViewById(R.id.img_down_arrow);
        imageButtonFollow = findViewById(R.id.imgButton_follow);
        btnSendMessage = findViewById(R.id.btnSendMessage);
        linearHelpVoteSection  = findViewById(R.id.linear_comment_section);

        imageButtonFollow.setOnClickListener(this);
        btnSendMessage.setOnClickListener(this);
        imgDownArrow.setOnClickListener(this);
        txtNewComment.setOnClickListener(this);
        sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
        // The stored user id must be numeric. Integer.parseInt throws NumberFormatException for a
        // missing key, which returns the getString default, or for any non-numeric value, and that
        // would end onCreate here.
        stringUserId = sharedPreferences.getString("user_id", "");
        LoggedInUserId = Integer.parseInt(stringUserId);
        imgPost = findViewById(R.id.img_post_details);
        imgUserProfile = findViewById(R.id.img_user);
        imgFavourite = findViewById(R.id.img_favourite);

        txtTitle = findViewById(R.id.txt_title);
        webViewPostDescription = findViewById(R.id.web_view_post_details);
        txtUserName = findViewById(R.id.txt_user_name);
        txtUserDesignation = findViewById(R.id.txt_user_designation);
        txtDateTime = findViewById(R.id.txt_date_time);
        txtHelpVoteCount = findViewById(R.id.help_vote_count);
        txtCommentCount = findViewById(R.id.comment_count);
        txtTotalComment = findViewById(R.id.txt_total_comment);
        webDisclaimer = findViewById(R.id.web_view_disclaimer);

        relativeLayoutUserInfo = findViewById(R.id.relative_user_info);
        layoutHelpVote = findViewById(R.id.layout_help_vote);
        layoutComment = findViewById(R.id.layout_comment);
        layoutShare = findViewById(R.id.layout_share);
        layoutFavourite = findViewById(R.id.layout_favourite);
        // Every one of these views routes to onClick, which branches on the view id.
        layoutHelpVote.setOnClickListener(this);
        layoutComment.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        layoutFavourite.setOnClickListener(this);
        relativeLayoutUserInfo.setOnClickListener(this);
        imgPost.setOnClickListener(this);

        healthJourneysCommentModelsArrayList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        postCommentRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter keeps a reference to this list, so a later addAll followed by
        // notifyDataSetChanged on the same list updates the view. Pointing the field at a
        // different list needs a new adapter, as loadComments does.
        commentDetailsHealthJourneysAdapter = new CommentDetailsHealthJourneysAdapter(healthJourneysCommentModelsArrayList, mcontext, this, LoggedInUserId, toolbarColor, this);
        postCommentRecyclerView.setAdapter(commentDetailsHealthJourneysAdapter);
        // setStatusBarColor exists only from API 21, hence the version check. The window flag is
        // needed for the window to draw the status bar background in that color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(toolbarColor);
        }

        // The toolbar title is fixed to the health_journey string, the same label later sent as
        // module_name to the comment screen.
        postDetailsToolbarTextView = findViewById(R.id.toolbar_title);
        postDetailsToolbarTextView.setText(mcontext.getResources().getString(R.string.health_journey));

        // Without a network the load never starts. The content then stays hidden and only the
        // toast explains the empty screen.
        if (ConnectivityUtils.isNetworkAvailable(mcontext)) {
            loadDataById();

        } else {
            AndroidUtils.showToast(this, mcontext.getResources().getString(R.string.no_internet_connection));
        }
        // The toolbar's navigation icon behaves exactly like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Consuming long clicks and also turning them off keeps the description WebView from
        // starting text selection or its long-press menu.
        webViewPostDescription.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webViewPostDescription.setLongClickable(false);
        // Replaces the empty list with whatever a fresh CustomApplication instance returns from
        // getFlaggedTypesList; both report dialogs receive this list.
        flaggedTypesList = new CustomApplication().getFlaggedTypesList();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to the views of
        // this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Branches on the clicked view's id. Most branches read
     * healthJourneysDetailsByIdResponseModel, which stays null until a load succeeds. Only the
     * comment jump and the new-comment link do without it, and the post-image branch reaches it
     * only after prepareData has set isYoutubeLinkAdded.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSendMessage:
                Intent intent = new Intent(this, SendMessageActivity.class);
                // The author id goes as a String here, while the profile branch below puts it as
                // an int, so each receiving screen must read the type it is given.
                intent.putExtra("userId", String.valueOf(healthJourneysDetailsByIdResponseModel.getAdded_by()));
                startActivity(intent);
                break;
            case R.id.imgButton_follow:
                // addedBy_userId keeps its previous value when the author id is 0, and followUser
                // or unFollowUser sends whatever it holds.
                if (healthJourneysDetailsByIdResponseModel.getAdded_by() != 0) {
                    addedBy_userId = String.valueOf(healthJourneysDetailsByIdResponseModel.getAdded_by());
                }
                if (ConnectivityUtils.isNetworkAvailable(mcontext)) {
                    // A flag value of 1 means the user already follows the author, so the tap
                    // unfollows; any other value follows.
                    if (healthJourneysDetailsByIdResponseModel.getUser_follow_flag() != 1) {
                        followUser();
                    } else {
                        unFollowUser();
                    }
                } else {
                    AndroidUtils.showErrorSnackBar(postDetailactivity, mcontext);
                }
                break;

            case R.id.img_down_arrow:
                // On the user's own post the arrow opens the edit sheet; on anyone else's it opens
                // the report sheet with the flagged reasons, tagged for the post branch of
                // onClickReportIcon.
                if (healthJourneysDetailsByIdResponseModel.getIs_posted_by_user() == 1) {
                    editBottomSheetDialog = new EditBottomSheetDialog(this);
                    editBottomSheetDialog.setCanceledOnTouchOutside(true);
                    editBottomSheetDialog.clicked_position(0, HealthJourneysPostDetailsActivity.this);
                    editBottomSheetDialog.show();
                } else {
                    reportBottomSheetDialog = new ReportBottomSheetDialog(HealthJourneysPostDetailsActivity.this, flaggedTypesList, this);
                    reportBottomSheetDialog.setCanceledOnTouchOutside(true);
                    reportBottomSheetDialog.show();
                }
                break;

            case R.id.img_post_details:
                // Playback from the image runs only once prepareData has found a non-empty link;
                // otherwise the tap does nothing.
                if (isYoutubeLinkAdded) {
                    playVideoInNewActivity();
                }
                break;
            case R.id.layout_comment:
                focusOnView();
                break;

            case R.id.layout_favourite:
                if (ConnectivityUtils.isNetworkAvailable(mcontext)) {
                    // Adding a favourite needs a valid plan and shows the plan popup otherwise;
                    // removing one skips the plan check.
                    if (healthJourneysDetailsByIdResponseModel.getIs_favourite() != 1) {
                        if (new AppUtils().checkValidPlan(this)) {
                            postMyFav();
                        } else {
                            CustomApplication.showPlanPopup();
                        }

                    } else {
                        deleteMyFav();
                    }
                } else {
                    AndroidUtils.showErrorSnackBar(postDetailactivity, mcontext);
                }
                break;

            case R.id.layout_help_vote:
                if (ConnectivityUtils.isNetworkAvailable(mcontext)) {
                    // is_help_vote 1 means the user has already voted, so the tap withdraws the
                    // vote; any other value casts one.
                    if (healthJourneysDetailsByIdResponseModel.getIs_help_vote() != 1) {
                        postHelpVote();
                    } else {
                        deleteHelpVote();
                    }
                } else {
                    AndroidUtils.showErrorSnackBar(postDetailactivity, mcontext);
                }
                break;

            case R.id.layout_share:
                // The share URL and post id come from the model, with a fixed module label; the
                // network check comes only after they are read.
                String social_share_url = healthJourneysDetailsByIdResponseModel.getSocial_share_url();
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    AppUtils.sharePostUrl(mContext, social_share_url, String.valueOf(healthJourneysDetailsByIdResponseModel.getHealth_journeys_id()), "Health Journeys");
                } else {
                    AndroidUtils.showErrorSnackBar(postDetailactivity, mContext);
                }
                break;

            case R.id.relative_user_info:
                // Opens the author's profile, passing this screen's color and a source_details tag
                // along with the author id.
                Intent intent1 = new Intent(this, UserProfileActivity.class);
                intent1.putExtra("toolbarColor", toolbarColor);
                intent1.putExtra("source", mcontext.getResources().getString(R.string.source_details));
                intent1.putExtra("userId", healthJourneysDetailsByIdResponseModel.getAdded_by());
                startActivity(intent1);
                break;

            case R.id.txt_new_comment:
                // Writing a comment needs a valid plan. The comment screen returns under
                // NEW_COMMENT_INTENT_CODE, and onActivityResult reads its Comment_flag extra.
                if (new AppUtils().checkValidPlan(this)) {
                    Intent intent2=new Intent(this, CommentActivity.class);
                    intent2.putExtra("health_journeys_id",health_journeys_id);
                    intent2.putExtra("module_name",mcontext.getResources().getString(R.string.health_journey));
                    startActivityForResult(intent2,  NEW_COMMENT_INTENT_CODE);
                } else {
                    CustomApplication.showPlanPopup();
                }
                break;
        }
    }


    /**
     * Fetches the post by health_journeys_id and the device time zone id. On a 200 with a body it
     * stores the parsed model and shows or hides controls based on it. It then either fills the
     * whole screen through prepareData or, after a new comment, refreshes only the counts and
     * comments. A 204 shows the no-post view, 401 and 403 log the user out, other error codes show
     * the server message, and network failures show a toast.
     */
    public void loadDataById(){
        // The shimmer runs only while editFlag is false, that is, on loads not triggered by a
        // child screen's result, so a reload does not cover content already on screen.
        if (!editFlag ){
            editFlag=false;
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);

        // The request is queued asynchronously; the method returns at once and the callback below
        // runs later with the reply.
        apiInterface.getHealthJourneysDetailById(health_journeys_id, AndroidUtils.getTimeZoneId()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    // The shimmer stops on any 2xx reply, including a 204 that carries no post.
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    Log.e("URL", response.toString());
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {

                                // The body goes through JSONObject before Gson, so a body that is
                                // not a JSON object raises JSONException. That exception is only
                                // logged, and the screen stays as it was.
                                JSONObject obj = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                healthJourneysDetailsByIdResponseModel = gson.fromJson(obj.toString(), HealthJourneysDetailsByIdResponseModel.class);
                                // Cached as a String for the requests that take the id in that
                                // form, such as comments, reports and favourites.
                                healthJourneysId = String.valueOf(healthJourneysDetailsByIdResponseModel.getHealth_journeys_id());

                                // For an unpublished post, hiding the vote and comment row and the
                                // new-comment link stops voting and commenting here. INVISIBLE
                                // keeps the link's space in the layout.
                                if (healthJourneysDetailsByIdResponseModel.is_published!=1){
                                    linearHelpVoteSection.setVisibility(View.GONE);
                                    txtNewComment.setVisibility(View.INVISIBLE);
                                }
                                // Authors whose user type is W or A, compared without case, get no
                                // message button.
                                if (healthJourneysDetailsByIdResponseModel.getUser_type().equalsIgnoreCase("W") || healthJourneysDetailsByIdResponseModel.getUser_type().equalsIgnoreCase("A")) {
                                    btnSendMessage.setVisibility(View.GONE);
                                }
                                stringUserIdOfSelectedPost = String.valueOf(healthJourneysDetailsByIdResponseModel.getAdded_by());
                                // On the user's own post, following and messaging are hidden and
                                // the menu arrow is shown; onClick then opens the edit sheet from
                                // it.
                                if (healthJourneysDetailsByIdResponseModel.getIs_posted_by_user() == 1) {
                                    imageButtonFollow.setVisibility(View.GONE);
                                    btnSendMessage.setVisibility(View.GONE);
                                    imgDownArrow.setVisibility(View.VISIBLE);
                                }

                                // After a new comment only the counts and the list are refreshed.
                                // The header, images and texts keep what the previous full load
                                // set.
                                if (new_comment_flag != 1) {

                                    prepareData();
                                } else {

                                    txtCommentCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), healthJourneysDetailsByIdResponseModel.getTotal_comments()));
                                    txtCommentCount.setTextColor(mcontext.getResources().getColor(R.color.tittle_color));
                                    commentTextView.setTextColor(mcontext.getResources().getColor(R.color.tittle_color));
                                    // A total above 1 uses the plural string, otherwise the
                                    // singular one. For example, 2 gives comment_count, while 1 or
                                    // 0 gives comment_count_less_than_one.
                                    if (healthJourneysDetailsByIdResponseModel.getTotal_comments() > 1) {
                                        txtTotalComment.setText(String.format(mcontext.getResources().getString(R.string.comment_count), healthJourneysDetailsByIdResponseModel.getTotal_comments()));
                                    } else {
                                        txtTotalComment.setText(String.format(mcontext.getResources().getString(R.string.comment_count_less_than_one), healthJourneysDetailsByIdResponseModel.getTotal_comments()));
                                    }
                                    // Appends to the list shared with the adapter; every caller
                                    // path clears it before reloading, so each comment appears
                                    // once.
                                    healthJourneysCommentModelsArrayList.addAll(healthJourneysDetailsByIdResponseModel.getHealth_journey_comments());
                                    commentDetailsHealthJourneysAdapter.notifyDataSetChanged();
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 204) {
                        txtNewComment.setVisibility(View.GONE);
                        linearNoPostDetails.setVisibility(View.VISIBLE);
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (response.code() == 401 || message==null) {
                        AppUtils.doUserLoggedOut(HealthJourneysPostDetailsActivity.this, response.code(), "");
                    }
                    else {
                        AppUtils.doUserLoggedOut(HealthJourneysPostDetailsActivity.this, response.code(), message.getMessage());
                    }
                }  else {
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                            Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException ex) {
                        AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                txtNewComment.setVisibility(View.GONE);
                AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
            }
        });
    }


    /**
     * Fills every part of the screen from healthJourneysDetailsByIdResponseModel, which must be
     * set before the call. It then reveals the content and appends the post's comments. Optional
     * texts and images are hidden when null or empty, so no blank fields are shown.
     */
    public void prepareData() {
        // options is for the post image and options1 for the avatar. Both show their placeholder
        // while loading, for an empty URI and on failure, cache in memory and on disk, and honour
        // EXIF orientation.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_load_large).showImageForEmptyUri(R.drawable.image_load_large).showImageOnFail(R.drawable.image_load_large).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        DisplayImageOptions options1 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_comment_placeholder).showImageForEmptyUri(R.drawable.user_comment_placeholder).showImageOnFail(R.drawable.user_comment_placeholder).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

        // Only a post whose published flag is not 0 can be shared. INVISIBLE keeps the share
        // button's space.
        if (healthJourneysDetailsByIdResponseModel.getIs_published()==0){
            layoutShare.setVisibility(View.INVISIBLE);
        }else {
            layoutShare.setVisibility(View.VISIBLE);
        }
        // The contributor level is set only when present, so a null keeps whatever text the view
        // already had.
        if (healthJourneysDetailsByIdResponseModel.getContributor_level() != null ) {
            txtUserDesignation.setText(healthJourneysDetailsByIdResponseModel.getContributor_level());
        }

        // Without a picture the image view is removed entirely, and so is the image tap that can
        // start video playback.
        if (healthJourneysDetailsByIdResponseModel.getPicture() != null && !healthJourneysDetailsByIdResponseModel.getPicture().isEmpty()) {
            ImageLoader.getInstance().displayImage(healthJourneysDetailsByIdResponseModel.getPicture(), imgPost, options);
            imgPost.setVisibility(View.VISIBLE);
        } else {
            imgPost.setVisibility(View.GONE);
        }


        // A missing avatar URL sets the placeholder directly instead of going through the image
        // loader.
        if (healthJourneysDetailsByIdResponseModel.getProfile_pic() != null && !healthJourneysDetailsByIdResponseModel.getProfile_pic().isEmpty()) {
            ImageLoader.getInstance().displayImage(healthJourneysDetailsByIdResponseModel.getProfile_pic(), imgUserProfile, options1);
        } else {
            imgUserProfile.setImageResource(R.drawable.user_comment_placeholder);
        }

        // The favourite icon mirrors is_favourite; postMyFav and deleteMyFav later switch it on
        // their own before their requests.
        if (healthJourneysDetailsByIdResponseModel.getIs_favourite() == 1) {
            imgFavourite.setImageResource(R.drawable.ic_fav_sel);
        } else {
            imgFavourite.setImageResource(R.drawable.ic_fav);
        }
        // The opener can remove the favourite control by passing hide_fav_icon_flag = 1; the icon
        // state above is still set, only hidden.
        if (hide_fav_icon_flag == 1) {
            layoutFavourite.setVisibility(View.GONE);
        }

        // The voted state uses the selected icon with tittle_color; the other state uses the plain
        // icon with read_of_the_day_color.
        if (healthJourneysDetailsByIdResponseModel.getIs_help_vote()==1) {
            txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
            txtHelpVote.setTextColor(mcontext.getResources().getColor(R.color.tittle_color));
            txtHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.tittle_color));
        } else {
            txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
            txtHelpVote.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
            txtHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
        }

        // The follow button's background reflects the follow flag: 1 shows following, and anything
        // else shows follow.
        if (healthJourneysDetailsByIdResponseModel.getUser_follow_flag() == 1) {
            imageButtonFollow.setBackground(mcontext.getResources().getDrawable(R.drawable.following));
        } else {
            imageButtonFollow.setBackground(mcontext.getResources().getDrawable(R.drawable.follow));
        }

        // There is no else branch, so when is_comments is not 1 the comment colors stay as the
        // layout or a previous load left them.
        if (healthJourneysDetailsByIdResponseModel.getIs_comments() == 1) {
            commentTextView.setTextColor(mcontext.getResources().getColor(R.color.title_color));
            txtCommentCount.setTextColor(mcontext.getResources().getColor(R.color.title_color));
        }

        if (healthJourneysDetailsByIdResponseModel.getAdded_by_name() != null && !healthJourneysDetailsByIdResponseModel.getAdded_by_name().isEmpty()) {
            txtUserName.setText(healthJourneysDetailsByIdResponseModel.getAdded_by_name());
        } else {
            txtUserName.setText(mcontext.getResources().getString(R.string.N_A));
        }

        // Counts of 0 or below are shown as 0. For example, a server value of -2 prints as
        // count_param formatted with 0, and 7 prints with 7.
        if (healthJourneysDetailsByIdResponseModel.getTotal_help_votes() > 0) {
            txtHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), healthJourneysDetailsByIdResponseModel.getTotal_help_votes()));
        } else {
            txtHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), 0));

        }


        // The comment badge uses the same floor. The total line uses the plural string only above
        // 1; for 0 or less it formats the raw count into the singular string.
        if (healthJourneysDetailsByIdResponseModel.getTotal_comments() > 0) {
            txtCommentCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), healthJourneysDetailsByIdResponseModel.getTotal_comments()));
            if (healthJourneysDetailsByIdResponseModel.getTotal_comments() > 1) {
                txtTotalComment.setText(String.format(mcontext.getResources().getString(R.string.comment_count), healthJourneysDetailsByIdResponseModel.getTotal_comments()));
            } else {
                txtTotalComment.setText(String.format(mcontext.getResources().getString(R.string.comment_count_less_than_one), healthJourneysDetailsByIdResponseModel.getTotal_comments()));
            }
        } else {
            txtCommentCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), 0));
            txtTotalComment.setText(String.format(mcontext.getResources().getString(R.string.comment_count_less_than_one), healthJourneysDetailsByIdResponseModel.getTotal_comments()));

        }

        // An empty title or date is made INVISIBLE rather than GONE, so the header keeps its
        // height.
        if (healthJourneysDetailsByIdResponseModel.getTitle() != null && !healthJourneysDetailsByIdResponseModel.getTitle().isEmpty()) {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(healthJourneysDetailsByIdResponseModel.getTitle());
        }else {
            txtTitle.setVisibility(View.INVISIBLE);
        }

        if (healthJourneysDetailsByIdResponseModel.getPublished_at() != null && !healthJourneysDetailsByIdResponseModel.getPublished_at().isEmpty()) {
            txtDateTime.setVisibility(View.VISIBLE);
            txtDateTime.setText(healthJourneysDetailsByIdResponseModel.getPublished_at());
        }else {
            txtDateTime.setVisibility(View.INVISIBLE);
        }

        // The post HTML is wrapped in a style block that keeps images inline and scales them down
        // to the view width, and in a font tag with a fixed text color. It is then loaded as UTF-8
        // HTML.
        if (healthJourneysDetailsByIdResponseModel.getDetails() != null && !healthJourneysDetailsByIdResponseModel.getDetails().isEmpty()) {
            webViewPostDescription.setVisibility(View.VISIBLE);
            // webViewContent is reused: it holds the details here and is overwritten by the
            // disclaimer in the next block.
            webViewContent = healthJourneysDetailsByIdResponseModel.getDetails();
            webViewPostDescription.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto !important;max-width: 100%;" +
                    "}</style>" + "<font color='#62686c'>" + webViewContent + "</font>", "text/html", "utf-8", null);

        }else {
            webViewPostDescription.setVisibility(View.INVISIBLE);
        }

        if (healthJourneysDetailsByIdResponseModel.getDisclaimer() != null && !healthJourneysDetailsByIdResponseModel.getDisclaimer().isEmpty()) {
            webDisclaimer.setVisibility(View.VISIBLE);
            webViewContent = healthJourneysDetailsByIdResponseModel.getDisclaimer();
            // getDimension returns pixels as a float, and the cast drops the fraction, so 7.5
            // becomes 7. That whole number becomes the disclaimer's default font size.
            fontSize = (int) mcontext.getResources().getDimension(R.dimen._3sdp);
            webDisclaimer.getSettings().setDefaultFontSize(fontSize);
            // Loaded with a base URL, as the body above, so a '#' is not read as a URL fragment.
            webDisclaimer.loadDataWithBaseURL(null, "<font color='#62686c'>" + webViewContent + "</font>", "text/html", "utf-8", null);
        }else {
            webDisclaimer.setVisibility(View.INVISIBLE);
        }

        // Content becomes visible only here, after every field has been set. The comments are then
        // appended to the shared list and the adapter is told to redraw.
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        postDetailsScrollView.setVisibility(View.VISIBLE);
        healthJourneysCommentModelsArrayList.addAll(healthJourneysDetailsByIdResponseModel.getHealth_journey_comments());
        commentDetailsHealthJourneysAdapter.notifyDataSetChanged();
        // A non-empty link shows the play button, wires it to playVideoInNewActivity, and lets the
        // post image start playback too. Without a link both stay inactive.
        if (healthJourneysDetailsByIdResponseModel.getYoutube_link() != null && !healthJourneysDetailsByIdResponseModel.getYoutube_link().isEmpty()) {
            imgYouTubeButton.setVisibility(View.VISIBLE);
            isYoutubeLinkAdded = true;
            imgYouTubeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playVideoInNewActivity();
                }
            });
        } else {
            isYoutubeLinkAdded = false;
            imgYouTubeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the link from the model, extracts the video id and opens VideoPlayerActivity with it
     * under the key youTubeId. When no id is found, the string "error" is passed as it is.
     */
    public void playVideoInNewActivity() {
        Intent i = new Intent(this, VideoPlayerActivity.class);
        youTubeLink = healthJourneysDetailsByIdResponseModel.getYoutube_link();
        youTubeId = extractYTId(youTubeLink);
        i.putExtra("youTubeId", youTubeId);
        startActivity(i);

    }

    /**
     * Returns the text that follows youtu.be/, watch?v=, /videos/ or embed/, up to the first #, &
     * or ?, or "error" when none of these prefixes occurs. For input ending in watch?v=XYZ&list=1,
     * the lookbehind matches after watch?v= and the match stops at &, giving XYZ. The dot in
     * youtu.be is unescaped and matches any character. ytUrl must not be null; the only caller
     * passes a link that prepareData found non-empty.
     */
    public static String extractYTId(String ytUrl) {
        String vId = "error";
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(ytUrl);
        try {
            // find scans left to right, so the earliest position preceded by any of the four
            // prefixes wins, and only that first match is returned.
            if (matcher.find()) {
                vId = matcher.group();
            }
            return vId;
        } catch (IllegalStateException e) {
            return vId;
        }
    }

    /**
     * Posting to a Handler defers the scroll to a later message on this thread's looper, after the
     * click handling returns. The scroll view then jumps to txtTotalComment's top offset within
     * its parent, bringing the comment header into view.
     */
    private void focusOnView() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                postDetailsScrollView.scrollTo(0, txtTotalComment.getTop());
            }
        });
    }

    /**
     * Requests the first comment page for healthJourneysId, which a completed load must have set,
     * with the device time zone. On success it swaps in the reply's comment list and builds a new
     * adapter and layout manager around it. From then on, the field and the adapter share that new
     * list rather than the one created in onCreate.
     */
    public void loadComments() {
        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);

        healthJourneysCommentByIdRequestModel = new HealthJourneysCommentByIdRequestModel(healthJourneysId, AndroidUtils.getTimeZoneId(), page_nb);

        apiInterface.getHealthJourneysComment(healthJourneysCommentByIdRequestModel).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject obj = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                healthJourneysCommentByIdResponseModel = gson.fromJson(obj.toString(), HealthJourneysCommentByIdResponseModel.class);
                                healthJourneysCommentModelsArrayList = healthJourneysCommentByIdResponseModel.getHealth_journey_comments();
                                commentDetailsHealthJourneysAdapter = new CommentDetailsHealthJourneysAdapter(healthJourneysCommentModelsArrayList, mcontext, HealthJourneysPostDetailsActivity.this, LoggedInUserId, toolbarColor, HealthJourneysPostDetailsActivity.this);

                                postCommentRecyclerView.setLayoutManager(new LinearLayoutManager(HealthJourneysPostDetailsActivity.this));
                                postCommentRecyclerView.setAdapter(commentDetailsHealthJourneysAdapter);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 202) {

                    }

                } else {
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400) {
                            Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException ex) {
                        AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Handles the four child results. Each reload path clears the comment list first, because
     * loadDataById appends to it, and sets editFlag so the shimmer stays hidden.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resets SharePostApi's selection flag for every returning result; onStop has already
        // copied it into shareOptionSelected by then.
        SharePostApi.setOptionSelected(false);
        if (requestCode == NEW_COMMENT_INTENT_CODE) {

            // A cancelled comment screen changes nothing.
            if (resultCode == RESULT_OK) {
                // data is read only on RESULT_OK, where a Comment_flag of 1 marks a new comment.
                new_comment_flag = data.getIntExtra("Comment_flag", 0);
                if (new_comment_flag == 1) {
                    healthJourneysCommentModelsArrayList.clear();
                    editFlag=true;
                    // loadDataById returns at once and its reply arrives later, so the count
                    // change below applies to the model held now. When the reply lands,
                    // new_comment_flag 1 makes loadDataById refresh the counts and comments from
                    // the server's copy.
                    loadDataById();
                    // For example, 3 comments become 4, and a first comment also sets is_comments
                    // from 0 to 1.
                    healthJourneysDetailsByIdResponseModel.setTotal_comments(healthJourneysDetailsByIdResponseModel.getTotal_comments() + 1);
                    if (healthJourneysDetailsByIdResponseModel.getIs_comments() == 0){
                        healthJourneysDetailsByIdResponseModel.setIs_comments(1);
                    }
                    // Returning RESULT_OK with the launching intent tells the opener that the post
                    // changed.
                    setResult(RESULT_OK, intent);
                }
            }
        }
        else if(requestCode==NEW_REPLY_INTENT_CODE){
            // Reply results reload only when a network is available. new_comment_flag is left as
            // it is, so this reload is partial only if a comment was added earlier in the same
            // visit.
            if (resultCode == RESULT_OK) {
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    healthJourneysCommentModelsArrayList.clear();
                    editFlag=true;
                    loadDataById();
                } else {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
                }
            }
        }
        else if (requestCode == UPDATE_POST_INTENT_CODE) {
            if (resultCode == RESULT_OK) {
                // An edited post resets new_comment_flag to 0, so the reload runs the full
                // prepareData and shows the new texts and images.
                healthJourneysCommentModelsArrayList.clear();
                new_comment_flag = 0;
                editFlag=true;
                loadDataById();
                // The opener gets RESULT_OK so it can refresh its own copy of the edited post.
                setResult(RESULT_OK,intent);
            }
        }
        else if (requestCode == AppUtils.SHARE_REQUEST_CODE) {
            // The share API is called only when onStop saw a share option chosen. The flag is
            // cleared first, so one share triggers one call.
            if (shareOptionSelected){
                shareOptionSelected = false;
                AppUtils.callShareApi();
            }
        }
    }

    /**
     * Marks the post as a favourite in the view and model before sending, so the icon changes at
     * once. A 200 with a body puts the model and read_of_day_flag on the result intent. A 401 or
     * 403 logs out without undoing the change. Other error codes and network failures put the icon
     * and flag back to not favourite.
     */
    public void postMyFav() {
        healthJourneysId = String.valueOf(healthJourneysDetailsByIdResponseModel.getHealth_journeys_id());
        imgFavourite.setImageResource(R.drawable.ic_fav_sel);
        healthJourneysDetailsByIdResponseModel.setIs_favourite(1);
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mcontext).create(ApiInterface.class);
        apiInterface.postFavouriteHomeHealthJourneys(healthJourneysId).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {

                        if (response.body() != null) {
                            // response non null
                            try {
                                JSONObject obj = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                getMyFavBodyWisdomPost = gson.fromJson(obj.toString(), GetMyFavBodyWisdomPostResponse.class);
                                // Putting the model as an extra compiles only because it is
                                // Serializable or Parcelable; the opener receives its state
                                // including the new favourite flag.
                                intent.putExtra("response", healthJourneysDetailsByIdResponseModel);
                                intent.putExtra("flag_read_of_dy", read_of_day_flag);
                                setResult(RESULT_OK, intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (response.code() == 401 || message==null) {
                        AppUtils.doUserLoggedOut(HealthJourneysPostDetailsActivity.this, response.code(), "");
                    }
                    else {
                        AppUtils.doUserLoggedOut(HealthJourneysPostDetailsActivity.this, response.code(), message.getMessage());
                    }
                }else {
                    // Undoes the early change before showing the server's message, so the icon
                    // matches the server again.
                    imgFavourite.setImageResource(R.drawable.ic_fav);
                    healthJourneysDetailsByIdResponseModel.setIs_favourite(0);
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 202 || response.code() == 409 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException ex) {
                        AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                imgFavourite.setImageResource(R.drawable.ic_fav);
                healthJourneysDetailsByIdResponseModel.setIs_favourite(0);
                AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
            }
        });
    }


    /**
     * Mirror of postMyFav. It clears the favourite first and reports the model to the opener on
     * success. On error codes other than 401 and 403, or on network failure, it restores the
     * selected icon and flag 1.
     */
    public void deleteMyFav() {
        healthJourneysId = String.valueOf(healthJourneysDetailsByIdResponseModel.getHealth_journeys_id());
        imgFavourite.setImageResource(R.drawable.ic_fav);
        healthJourneysDetailsByIdResponseModel.setIs_favourite(0);
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mcontext).create(ApiInterface.class);
        apiInterface.deleteFavouriteHomeHealthJourneys(healthJourneysId).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {

                        if (response.body() != null) {
                            // response non null
                            try {
                                JSONObject obj = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                getMyFavBodyWisdomDelete = gson.fromJson(obj.toString(), GetMyFavBodyWisdomDeleteResponse.class);
                                intent.putExtra("response", healthJourneysDetailsByIdResponseModel);
                                intent.putExtra("flag_read_of_dy", read_of_day_flag);
                                setResult(RESULT_OK, intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (response.code() == 401 || message==null) {
                        AppUtils.doUserLoggedOut(HealthJourneysPostDetailsActivity.this, response.code(), "");
                    }
                    else {
                        AppUtils.doUserLoggedOut(HealthJourneysPostDetailsActivity.this, response.code(), message.getMessage());
                    }
                }   else {
                    // Restores the favourite state that the early change removed.
                    imgFavourite.setImageResource(R.drawable.ic_fav_sel);
                    healthJourneysDetailsByIdResponseModel.setIs_favourite(1);
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 202 || response.code() == 409 || response.code() == 400) {
                            Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException ex) {
                        AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                imgFavourite.setImageResource(R.drawable.ic_fav_sel);
                healthJourneysDetailsByIdResponseModel.setIs_favourite(1);
                AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
            }
        });
    }


    /**
     * Marks the vote in the view and model first and raises the count: 4 becomes 5, and 0 or less
     * becomes 1. A 200 with a body returns the model to the opener. A 401 or 403 logs out and
     * keeps the change, while other errors and network failures undo it.
     */
    public void postHelpVote() {
        healthJourneysId = String.valueOf(healthJourneysDetailsByIdResponseModel.getHealth_journeys_id());
        txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
        txtHelpVote.setTextColor(mcontext.getResources().getColor(R.color.title_color));
        healthJourneysDetailsByIdResponseModel.setIs_help_vote(1);
        if (healthJourneysDetailsByIdResponseModel.getTotal_help_votes() > 0) {
            healthJourneysDetailsByIdResponseModel.setTotal_help_votes((healthJourneysDetailsByIdResponseModel.getTotal_help_votes()) + 1);
            txtHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), healthJourneysDetailsByIdResponseModel.getTotal_help_votes()));
            txtHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.title_color));
        } else {
            healthJourneysDetailsByIdResponseModel.setTotal_help_votes(1);
            txtHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), healthJourneysDetailsByIdResponseModel.getTotal_help_votes()));
            txtHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.title_color));
        }

        apiInterface = ApiClient.getRetrofitInstanceRestApi(mcontext).create(ApiInterface.class);
        apiInterface.postHelpVoteHomeHealthJourneys(healthJourneysId).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {

                        if (response.body() != null) {
                            // response non null
                            try {
                                JSONObject obj = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                bodyWisdomHelpVoteResponse = gson.fromJson(obj.toString(), BodyWisdomHelpVoteResponse.class);
                                intent.putExtra("response", healthJourneysDetailsByIdResponseModel);
                                intent.putExtra("flag_read_of_dy", read_of_day_flag);
                                setResult(RESULT_OK, intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }  } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (response.code() == 401 || message==null) {
                        AppUtils.doUserLoggedOut(HealthJourneysPostDetailsActivity.this, response.code(), "");
                    }
                    else {
                        AppUtils.doUserLoggedOut(HealthJourneysPostDetailsActivity.this, response.code(), message.getMessage());
                    }
                }  else {
                    // The undo drops a positive count by one, so 5 goes back to 4. A count of 0 or
                    // less is shown as 0 and left unchanged in the model.
                    txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                    txtHelpVote.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
                    healthJourneysDetailsByIdResponseModel.setIs_help_vote(0);
                    if (healthJourneysDetailsByIdResponseModel.getTotal_help_votes() > 0) {
                        healthJourneysDetailsByIdResponseModel.setTotal_help_votes((healthJourneysDetailsByIdResponseModel.getTotal_help_votes()) - 1);
                        txtHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), healthJourneysDetailsByIdResponseModel.getTotal_help_votes()));
                        txtHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
                    } else {
                        txtHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), 0));
                        txtHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
                    }
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 204 || response.code() == 409 || response.code() == 400) {
                            Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException ex) {
                        AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // The network-failure undo is identical to the error-code undo above: the voted
                // style is removed and the count lowered by one when positive.
                txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                txtHelpVote.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
                healthJourneysDetailsByIdResponseModel.setIs_help_vote(0);
                if (healthJourneysDetailsByIdResponseModel.getTotal_help_votes() > 0) {
                    healthJourneysDetailsByIdResponseModel.setTotal_help_votes((healthJourneysDetailsByIdResponseModel.getTotal_help_votes()) - 1);
                    txtHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), healthJourneysDetailsByIdResponseModel.getTotal_help_votes()));
                    txtHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
                } else {
                    txtHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), 0));
                    txtHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
                }
                AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
            }
        });
    }


    /**
     * Withdraws the vote in the view and model first: a positive count drops by one, for example 1
     * becomes 0, and a count of 0 or less is shown as 0. This method has no logout branch, so
     * every non-2xx reply, 401 and 403 included, undoes the change and shows the server's message.
     */
    public void deleteHelpVote() {
        healthJourneysId = String.valueOf(healthJourneysDetailsByIdResponseModel.getHealth_journeys_id());
        txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
        txtHelpVote.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
        healthJourneysDetailsByIdResponseModel.setIs_help_vote(0);
        if (healthJourneysDetailsByIdResponseModel.getTotal_help_votes() > 0) {
            healthJourneysDetailsByIdResponseModel.setTotal_help_votes((healthJourneysDetailsByIdResponseModel.getTotal_help_votes()) - 1);
            txtHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), healthJourneysDetailsByIdResponseModel.getTotal_help_votes()));
            txtHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
        } else {
            txtHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), 0));
            txtHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
        }

        apiInterface = ApiClient.getRetrofitInstanceRestApi(mcontext).create(ApiInterface.class);
        apiInterface.deleteHelpVoteHomeHealthJourneys(healthJourneysId).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {

                        if (response.body() != null) {
                            // response non null
                            try {
                                JSONObject obj = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                bodyWisdomHelpVoteDeleteResponse = gson.fromJson(obj.toString(), BodyWisdomHelpVoteDeleteResponse.class);
                                intent.putExtra("response", healthJourneysDetailsByIdResponseModel);
                                intent.putExtra("flag_read_of_dy", read_of_day_flag);
                                setResult(RESULT_OK, intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } else {
                    // The undo raises a positive count by one or sets it to 1 otherwise, so the
                    // earlier example of 1 becoming 0 goes back to 1.
                    txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                    txtHelpVote.setTextColor(mcontext.getResources().getColor(R.color.title_color));
                    healthJourneysDetailsByIdResponseModel.setIs_help_vote(1);
                    if (healthJourneysDetailsByIdResponseModel.getTotal_help_votes() > 0) {
                        healthJourneysDetailsByIdResponseModel.setTotal_help_votes((healthJourneysDetailsByIdResponseModel.getTotal_help_votes()) + 1);
                        txtHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), healthJourneysDetailsByIdResponseModel.getTotal_help_votes()));
                        txtHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.title_color));
                    } else {
                        healthJourneysDetailsByIdResponseModel.setTotal_help_votes(1);
                        txtHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), healthJourneysDetailsByIdResponseModel.getTotal_help_votes()));
                        txtHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.title_color));
                    }
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400) {
                            Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException ex) {
                        AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Network failures restore the voted state the same way the error-code branch
                // does.
                txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                txtHelpVote.setTextColor(mcontext.getResources().getColor(R.color.title_color));
                healthJourneysDetailsByIdResponseModel.setIs_help_vote(1);
                if (healthJourneysDetailsByIdResponseModel.getTotal_help_votes() > 0) {
                    healthJourneysDetailsByIdResponseModel.setTotal_help_votes((healthJourneysDetailsByIdResponseModel.getTotal_help_votes()) + 1);
                    txtHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), healthJourneysDetailsByIdResponseModel.getTotal_help_votes()));
                    txtHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.title_color));
                } else {
                    healthJourneysDetailsByIdResponseModel.setTotal_help_votes(1);
                    txtHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), healthJourneysDetailsByIdResponseModel.getTotal_help_votes()));
                    txtHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.title_color));
                }
                AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Hides the whole post through the API; position is only stored in mPosition. On success it
     * shows a toast, puts hide_flag 1 and read_of_day_flag on the result intent, and finishes, so
     * the opener can drop the post. A 204 shows the no-post view instead.
     */
    @Override
    public void onClickHideIcon(int position) {
        if (ConnectivityUtils.isNetworkAvailable(mcontext)) {
            mPosition = position;
            healthJourneysId = String.valueOf(healthJourneysDetailsByIdResponseModel.getHealth_journeys_id());
            healthJourneyIdRequest = new HealthJourneyIdRequest(healthJourneysId);
            apiInterface = ApiClient.getRetrofitInstanceRestApi(mcontext).create(ApiInterface.class);
            apiInterface.hideHealthJourneyPost(healthJourneyIdRequest).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {

                            if (response.body() != null) {
                                // response non null
                                try {
                                    JSONObject obj = new JSONObject(response.body().toString());
                                    Gson gson = new Gson();
                                    postResponse = gson.fromJson(obj.toString(), RecipeMessageResponse.class);
                                    Toast.makeText(mcontext, mcontext.getResources().getString(R.string.hide_message), Toast.LENGTH_SHORT).show();
                                    hide_flag = 1;
                                    intent.putExtra("hide_flag", hide_flag);
                                    intent.putExtra("flag_read_of_dy", read_of_day_flag);
                                    setResult(RESULT_OK, intent);
                                    // finish follows setResult, so the opener receives the
                                    // hide_flag extra when this screen closes.
                                    finish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        } else if (response.code() == 204) {
                            // A 204 reply hides the comment count and shows the no-post view, and
                            // the activity stays open.
                            txtCommentCount.setVisibility(View.GONE);
                            linearNoPostDetails.setVisibility(View.VISIBLE);
                        }
                    } else if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() == 401 || message==null) {
                            AppUtils.doUserLoggedOut(HealthJourneysPostDetailsActivity.this, response.code(), "");
                        }
                        else {
                            AppUtils.doUserLoggedOut(HealthJourneysPostDetailsActivity.this, response.code(), message.getMessage());
                        }
                    }  else {
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 202 || response.code() == 409 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException ex) {
                            AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                        }

                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                }
            });
        } else {
            AndroidUtils.showErrorSnackBar(postDetailactivity,mcontext);
        }
    }

    /**
     * Sends a report whose kind is chosen by comparing sourceOfReport with string resources.
     * source_post reports the post by healthJourneysId. source_message reports the comment whose
     * id onClickFlag or longPressOnReply left in healthJourney_comments_id. Any other source sends
     * nothing. Every error code, 401 and 403 included, goes to the snackbar path rather than
     * logout.
     */
    @Override
    public void onClickReportIcon(String reasonId, String sourceOfReport) {
        if (ConnectivityUtils.isNetworkAvailable(mcontext)) {
            sourceName = sourceOfReport;
            tag_id = reasonId;
            if (sourceName.equals(mcontext.getResources().getString(R.string.source_post))) {
                apiInterface = ApiClient.getRetrofitInstanceRestApi(mcontext).create(ApiInterface.class);
                // healthJourneysId is filled by loadDataById, so a post report needs a completed
                // load.
                reportHealthJourneyPost = new ReportHealthJourneyPostRequest(healthJourneysId, tag_id);
                apiInterface.reportPostHealthJourney(reportHealthJourneyPost).enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {

                                if (response.body() != null) {
                                    // response non null
                                    try {
                                        JSONObject obj = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();
                                        postResponse = gson.fromJson(obj.toString(), RecipeMessageResponse.class);
                                        // A successful post report only shows a toast; the screen
                                        // and the result intent are left unchanged.
                                        Toast.makeText(mcontext, mcontext.getResources().getString(R.string.report_message), Toast.LENGTH_SHORT).show();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        } else {
                            Gson gson = new Gson();
                            try {
                                MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                    Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException ex) {
                                AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                    }
                });
            } else if (sourceName.equals(mcontext.getResources().getString(R.string.source_message))) {
                apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);

                // healthJourney_comments_id must have been set by a flag tap or a long press
                // before this branch runs; both set it just before opening the dialog.
                healthJourneyCommentFlagRequest = new HealthJourneyCommentFlagRequest(healthJourney_comments_id, tag_id);
                apiInterface.postHealthJourneyCommentAsFlagged(healthJourneyCommentFlagRequest).enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {

                                if (response.body() != null) {
                                    // response non null
                                    try {
                                        JSONObject obj = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();
                                        postResponse = gson.fromJson(obj.toString(), RecipeMessageResponse.class);
                                        // As with post reports, success only shows the
                                        // report_message toast.
                                        Toast.makeText(mcontext, mcontext.getResources().getString(R.string.report_message), Toast.LENGTH_SHORT).show();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        } else {
                            Gson gson = new Gson();
                            try {
                                MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                    Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException ex) {
                                AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                    }
                });
            }
        }
        else {
            AndroidUtils.showErrorSnackBar(postDetailactivity,mcontext);
        }
    }

    /**
     * Feed-listener callbacks that have no use on this screen are left empty, so those events do
     * nothing here.
     */
    @Override
    public void getPostByTag(String tagId, String tagName) {

    }

    @Override
    public void onClickVideoPlayIcon(int position) {

    }
    @Override
    public void onClickViewContainer(int position) {

    }

    @Override
    public void onClickDownArrow(int position) {

    }

    @Override
    public void onClickDownArrowIcon(int position) {

    }

    @Override
    public void onClickFlagIcon(int position) {

    }

    @Override
    public void onClickShareIcon(int position) {

    }

    @Override
    public void onClickFavIcon(int position) {

    }

    @Override
    public void onClickHelpVote(int position) {

    }

    @Override
    public void onClickHelpVote(int position, String feedType) {

    }

    @Override
    public void onClickVideoPlayIcon(int position, String feedType) {

    }

    @Override
    public void onClickViewContainer(int position, String feedType) {

    }

    @Override
    public void onClickDownArrow(int position, String feedType) {

    }

    @Override
    public void onClickFavIcon(int position,String feedType) {

    }

    /**
     * Remembers the id of the comment at position, which must index the current list. It then
     * opens the report dialog tagged as source_message, so onClickReportIcon reports that comment.
     */
    @Override
    public void onClickFlag(int position) {
        healthJourney_comments_id = String.valueOf(healthJourneysCommentModelsArrayList.get(position).getHealth_journeys_comments_id());
        reportDialogClass = new ReportDialogClass(HealthJourneysPostDetailsActivity.this, flaggedTypesList, this, mcontext.getResources().getString(R.string.source_message));
        reportDialogClass.setCanceledOnTouchOutside(true);
        reportDialogClass.show();
    }

    /**
     * Opens PostYourHealthJourney in edit mode with the current model, the post id, the position
     * and this screen's color. Its RESULT_OK arrives under UPDATE_POST_INTENT_CODE and triggers a
     * full reload.
     */
    @Override
    public void onClickEdit(int position) {
        mPosition = position;
        Intent intent = new Intent(this, PostYourHealthJourney.class);
        intent.putExtra("response", healthJourneysDetailsByIdResponseModel);
        intent.putExtra("source_fragment", mcontext.getResources().getString(R.string.source_details));
        intent.putExtra("health_journeys_id", health_journeys_id);
        intent.putExtra("position", mPosition);
        intent.putExtra("toolbarColor", toolbarColor);
        intent.putExtra("edit_post_flag", 1);
        startActivityForResult(intent, UPDATE_POST_INTENT_CODE);
    }

    /**
     * Asks for confirmation first; choosing No only closes the dialog. On OK the post is deleted,
     * and a successful reply sets hide_flag 1 on the result intent, the same signal a hide sends,
     * and finishes the activity.
     */
    @Override
    public void onClickDelete(int position) {
        mPosition = position;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(mcontext.getResources().getString(R.string.alert_box_delete_post));
        builder.setCancelable(true);
        builder.setNegativeButton
                (mcontext.getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
        builder.setPositiveButton
                (mcontext.getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {

                            // The delete request is built only after confirmation and uses the id
                            // from the loaded model.
                            public void onClick(DialogInterface dialog, int id) {
                                apiInterface = ApiClient.getRetrofitInstanceRestApi(mcontext).create(ApiInterface.class);
                                apiInterface.deleteHealthJourneys(String.valueOf(healthJourneysDetailsByIdResponseModel.getHealth_journeys_id())).enqueue(new Callback<JsonElement>() {
                                    @Override
                                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                                        if (response.isSuccessful()) {
                                            if (response.code() == 200) {

                                                if (response.body() != null) {
                                                    // response non null
                                                    try {
                                                        JSONObject obj = new JSONObject(response.body().toString());
                                                        Gson gson = new Gson();
                                                        hideBodyWisdomPostResponse = gson.fromJson(obj.toString(), DeleteBodyWisdomPostResponse.class);

                                                        hide_flag = 1;
                                                        intent.putExtra("hide_flag",hide_flag);
                                                        intent.putExtra("flag_read_of_dy", read_of_day_flag);
                                                        setResult(RESULT_OK,intent);
                                                        finish();

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }
                                        } else if (response.code() == 403 || response.code() == 401) {
                                            Gson gson = new Gson();
                                            MyErrorMessage message = AppUtils.errorMessage(response);
                                            if (response.code() == 401 || message==null) {
                                                AppUtils.doUserLoggedOut(HealthJourneysPostDetailsActivity.this, response.code(), "");
                                            }
                                            else {
                                                AppUtils.doUserLoggedOut(HealthJourneysPostDetailsActivity.this, response.code(), message.getMessage());
                                            }
                                        }  else {
                                            Gson gson = new Gson();
                                            try {
                                                MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                                // In this error branch only 202, 409 and 400 show
                                                // the server's message; other codes show nothing
                                                // unless parsing the body fails.
                                                if (response.code() == 202 || response.code() == 409 || response.code() == 400) {
                                                    Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                                }
                                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException ex) {
                                                AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                                            }

                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<JsonElement> call, Throwable t) {
                                        AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                                    }
                                });
                            }
                        });
        // The dialog is built from the configured builder and shown at once; dismissal is left to
        // the buttons or a cancel.
        final AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Shows the following state before sending the request with addedBy_userId, which onClick sets
     * before calling. The model's flag becomes 1 only on a 200 with a body. A 202 keeps the
     * following background without touching the flag. A 401 or 403 logs out, while other errors
     * and network failures restore the follow background.
     */
    public void followUser() {
        imageButtonFollow.setBackground(mcontext.getResources().getDrawable(R.drawable.following));
        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        FollowUserRequest followUserRequest = new FollowUserRequest(addedBy_userId);
        apiInterface.followUser(followUserRequest).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            // response non null
                            try {
                                JSONObject obj = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                followUserResponse = gson.fromJson(obj.toString(), FollowUserResponse.class);
                                // Only this success path updates the model, so the next tap in
                                // onClick picks unfollow.
                                healthJourneysDetailsByIdResponseModel.setUser_follow_flag(1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 202) {
                        imageButtonFollow.setBackground(mcontext.getResources().getDrawable(R.drawable.following));
                    }
                } else if(response.code() == 403 || response.code() == 401) {
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (response.code() == 401 || message==null) {
                        AppUtils.doUserLoggedOut(HealthJourneysPostDetailsActivity.this, response.code(), "");
                    }
                    else {
                        AppUtils.doUserLoggedOut(HealthJourneysPostDetailsActivity.this, response.code(), message.getMessage());
                    }
                }
                else {
                    imageButtonFollow.setBackground(mcontext.getResources().getDrawable(R.drawable.follow));
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 409 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException ex) {
                        AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                imageButtonFollow.setBackground(mcontext.getResources().getDrawable(R.drawable.follow));
                AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Mirror of followUser. It shows the follow state first and sets the model flag to 0 only on a
     * 200 with a body. A 202 keeps the follow background, a 401 or 403 logs out, and other errors
     * and network failures restore the following background.
     */
    public void unFollowUser() {
        imageButtonFollow.setBackground(mcontext.getResources().getDrawable(R.drawable.follow));
        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        FollowUserRequest followUserRequest = new FollowUserRequest(addedBy_userId);
        apiInterface.unFollowUser(followUserRequest).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            // response non null
                            try {
                                JSONObject obj = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                followUserResponse = gson.fromJson(obj.toString(), FollowUserResponse.class);
                                // Setting the flag to 0 makes the next tap in onClick follow
                                // again.
                                healthJourneysDetailsByIdResponseModel.setUser_follow_flag(0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 202) {
                        imageButtonFollow.setBackground(mcontext.getResources().getDrawable(R.drawable.follow));
                    }
                } else if(response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (response.code() == 401 || message==null) {
                        AppUtils.doUserLoggedOut(HealthJourneysPostDetailsActivity.this, response.code(), "");
                    }
                    else {
                        AppUtils.doUserLoggedOut(HealthJourneysPostDetailsActivity.this, response.code(), message.getMessage());
                    }
                } else {
                    imageButtonFollow.setBackground(mcontext.getResources().getDrawable(R.drawable.following));
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(postDetailactivity, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException ex) {
                        AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                imageButtonFollow.setBackground(mcontext.getResources().getDrawable(R.drawable.following));
                AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * When the app leaves the foreground after a share option was chosen, this copies
     * SharePostApi's flag into shareOptionSelected and clears it. onActivityResult for
     * SHARE_REQUEST_CODE then calls the share API once.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (SharePostApi.isOptionSelected()) {
            shareOptionSelected = true;
            SharePostApi.setOptionSelected(false);
        }
    }

    @Override
    public void clickOnViewMoreReply(String answerId, int position, boolean isReply) {
        // isReply picks where to go: CommentActivity for writing a reply, which needs a valid
        // plan, or CommentRepliesActivity for reading replies. Both return under
        // NEW_REPLY_INTENT_CODE.
        if (isReply) {
            if (new AppUtils().checkValidPlan(mContext)) {
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("health_journeys_id", health_journeys_id);
                // commentId and parentCommentIdHj both carry the id of the tapped comment, and
                // position must index the current list.
                intent.putExtra("commentId", String.valueOf(healthJourneysCommentModelsArrayList.get(position).getHealth_journeys_comments_id()));
                intent.putExtra("source", "HJ");
                intent.putExtra("sourceOfScreen", "reply");
                intent.putExtra("parentCommentIdHj", String.valueOf(healthJourneysCommentModelsArrayList.get(position).getHealth_journeys_comments_id()));
                // The activity is handed to TakingListenerOfClickViewMore's static setter before
                // each launch, so that holder points to this screen when the child starts.
                TakingListenerOfClickViewMore.setClickedOnViewMoreListener(this);
                startActivityForResult(intent, NEW_REPLY_INTENT_CODE);
            } else {
                CustomApplication.showPlanPopup();
            }
        } else {
            // Reading replies needs no plan check, unlike writing one.
            Intent intent = new Intent(this, CommentRepliesActivity.class);
            intent.putExtra("health_journeys_id", health_journeys_id);
            intent.putExtra("commentId", String.valueOf(healthJourneysCommentModelsArrayList.get(position).getHealth_journeys_comments_id()));
            intent.putExtra("source", "HJ");
            intent.putExtra("sourceOfScreen", "reply");
            intent.putExtra("parentCommentIdHj", String.valueOf(healthJourneysCommentModelsArrayList.get(position).getHealth_journeys_comments_id()));
            TakingListenerOfClickViewMore.setClickedOnViewMoreListener(this);
            startActivityForResult(intent, NEW_REPLY_INTENT_CODE);
        }
    }

    /**
     * Stores the long-pressed reply's id for the source_message report branch. The report dialog
     * is built on the context passed in, not on this activity, while its strings still come from
     * this activity's resources.
     */
    @Override
    public void longPressOnReply(String commentId, Context mContext) {
        healthJourney_comments_id = commentId;
        reportDialogClass = new ReportDialogClass(mContext, flaggedTypesList, this, mcontext.getResources().getString(R.string.source_message));
        reportDialogClass.setCanceledOnTouchOutside(true);
        reportDialogClass.show();
    }

    /**
     * This variant of the view-more callback does nothing on this screen.
     */
    @Override
    public void clickOnViewMoreReplyQA(String answerId, String id, boolean isReply) {

    }

}
