/*
 * Shows one body-wisdom post fetched by its id and lets the user favourite it, help-vote it,
 * follow its author, share it, comment or reply, report it or a comment, and edit, delete or hide
 * their own post. loadDataById fetches the post into bodyWisdomReadOfDayResponseById, and
 * prepareData binds that model to the views and appends its comments to the list shared with
 * CommentDetailsAdapter. Most actions change the view and the model first, then send the request,
 * and undo the change when it fails with anything but 401 or 403. Changes go back to the caller
 * through setResult on the launching intent, and child screens return through onActivityResult to
 * trigger a reload.
 */
package com.caldelio.wellcure.activity.bodyWisdom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.caldelio.wellcure.adapter.CommentDetailsAdapter;
import com.caldelio.wellcure.listener.commentReplies.ClickedOnViewMoreListener;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.commentModelForAll.CommentModelForAllSection;
import com.caldelio.wellcure.model.commentModelForAll.TakingListenerOfClickViewMore;
import com.caldelio.wellcure.model.requestModel.BodyWisdomCommentsByIdRequest;
import com.caldelio.wellcure.model.requestModel.BodyWisdomHelpVoteDeleteRequest;
import com.caldelio.wellcure.model.requestModel.BodyWisdomPostHelpVoteRequest;
import com.caldelio.wellcure.model.requestModel.DeleteMyFavBodyWisdomRequest;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.PostMyFavBodyWisdomRequest;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.BodyWisdomCommentFlagRequest;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.DeleteBodyWisdomPost;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.FollowUserRequest;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.ReportPostRequest;
import com.caldelio.wellcure.model.responseModel.BodyWisdomByIdCommentsResponse;
import com.caldelio.wellcure.model.responseModel.BodyWisdomCommentsById;
import com.caldelio.wellcure.model.responseModel.BodyWisdomHelpVoteDeleteResponse;
import com.caldelio.wellcure.model.responseModel.BodyWisdomHelpVoteResponse;
import com.caldelio.wellcure.model.responseModel.BodyWisdomReadOfDayResponseById;
import com.caldelio.wellcure.model.responseModel.FollowUserResponse;
import com.caldelio.wellcure.model.responseModel.GetMyFavBodyWisdomDeleteResponse;
import com.caldelio.wellcure.model.responseModel.GetMyFavBodyWisdomPostResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.DeleteBodyWisdomPostResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypes;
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

public class BodyWisdomPostDetailsActivity extends AppCompatActivity implements View.OnClickListener,AllFeedAdaptersOnClickListener, ClickedOnViewMoreListener {
    /**
     * Holds the activity itself, as mcontext below does; the code uses the two interchangeably for
     * resources, toasts and API clients.
     */
    private Context mContext = this;
    /**
     * bodyWisdomReadOfThedayHelpVoteIcon is a TextView whose vote icon is a left compound
     * drawable, swapped between ic_vote and ic_vote_sel as the help-vote state changes.
     */
    private TextView bodyWisdomReadOfTheDayPostTitle, bodyWisdomReadOfTheDayPostUserName,
            bodyWisdomReadOfTheDayUserDesignation, bodyWisdomReadOfTheDayTimeOfPost, bodyWisdomReadOfTheDayHelpVoteCount, bodyWisdomReadOfTheDayDateOfPost, bodyWisdomReadOfTheDayPostCommentCount, totalNoOfCommentTextView, commentTextView, bodyWisdomReadOfThedayHelpVoteIcon;
    private CustomImageViewDetailsPage bodyWisdomReadOfTheDayPostImage;
    private CircleImageView bodyWisdomReadOfTheDayProfilePic;
    private ImageView bodyWisdomReadOfTheDayMyFavIcon, downArrowIcon, shareIcon, imgYouTubeButton;
    private Toolbar toolbar;
    private LinearLayout layoutFavourite, layoutComment, layoutHelpVote, layoutShare, linearNoPostDetails, linearHelpVoteSection;
    private FrameLayout frame_layout_body_wisdom_all_feed;
    private RecyclerView postCommentRecyclerView;
    private RelativeLayout relativeLayoutOfBodyWisdomPostById, profil_pic_layout_holder;
    private ShimmerFrameLayout shimmerLayout;
    private WebView bodyWisdomReadOfTheDayPostDetails;
    /**
     * Read once in onCreate from a colour resource; it tints the toolbar and status bar and is
     * forwarded to the profile and edit screens so they match.
     */
    private int toolbarColor;
    /**
     * read_of_day_flag comes from the launch intent and is echoed back in every result intent;
     * mPosition is recorded by edit, delete and hide; hide_flag becomes 1 when the post is deleted
     * or hidden.
     */
    private int read_of_day_flag, mPosition, hide_flag;
    private ProgressDialog progressDialog;
    /**
     * The three request codes select the branches of onActivityResult: new comment, new or viewed
     * reply, and edited post; each branch reloads the post on RESULT_OK.
     */
    private static final int NEW_COMMENT_INTENT_CODE = 111;
    private static final int NEW_REPLY_INTENT_CODE = 333;
    private static final int UPDATE_POST_INTENT_CODE = 202;
    /**
     * Parsed from the stored user_id string and passed to CommentDetailsAdapter, so the adapter
     * can compare comment authors with the signed-in user.
     */
    private int LoggedInUserId;
    private Context mcontext = this;
    private String page_nb = "1";
    /**
     * String form of body_wisdom_id; the detail request and every request body that names the post
     * (favourite, help vote, report, delete, hide) use this form.
     */
    private String bodyWisdomId;
    private int body_wisdom_id;
    /**
     * youTubeId is extracted from the post's link each time a video is played; addedBy_userId is
     * set by the follow click and sent in follow and unfollow requests.
     */
    private String youTubeId, addedBy_userId;
    /**
     * When 1, a reload refreshes only the comment counts and list instead of calling prepareData;
     * set from the comment screen's result and reset to 0 after an edit.
     */
    private int new_comment_flag = 0;
    private ApiInterface apiInterface;
    private String tag_id;
    /**
     * Id of the comment being reported, stored by onClickFlag or longPressOnReply and read by
     * onClickReportIcon when the report source is source_message.
     */
    private String body_wisdom_comments_id;
    /**
     * The intent that launched this activity, reused as the result intent; extras put by earlier
     * actions stay on it, so the caller sees the latest value of each key.
     */
    private Intent intent;

    private BodyWisdomByIdCommentsResponse bodyWisdomByIdCommentsResponse;
    /**
     * The loaded post; null until the first successful load, then mutated in place by favourite,
     * help-vote, follow and comment actions so later clicks read the current state.
     */
    private BodyWisdomReadOfDayResponseById bodyWisdomReadOfDayResponseById;
    private BodyWisdomCommentsByIdRequest bodyWisdomCommentsByIdRequest;
    /**
     * Backing list of CommentDetailsAdapter; the adapter holds this same reference, so it is
     * cleared before each reload and appended to after it, followed by notifyDataSetChanged.
     */
    private ArrayList<BodyWisdomCommentsById> commentDetailsArrayList;
    private CommentModelForAllSection commentModelForAllSection;
    private ArrayList<CommentModelForAllSection> commentModelForAllSectionArrayList;
    private CommentDetailsAdapter commentDetailsAdapter;

    private BodyWisdomCommentsById bodyWisdomCommentsById;
    private BodyWisdomCommentFlagRequest bodyWisdomCommentFlagRequest;

    private PostMyFavBodyWisdomRequest postMyFavBodyWisdomRequest;
    private GetMyFavBodyWisdomPostResponse getMyFavBodyWisdomPost;
    private DeleteMyFavBodyWisdomRequest deleteMyFavBodyWisdomRequest;
    private GetMyFavBodyWisdomDeleteResponse getMyFavBodyWisdomDelete;
    private BodyWisdomPostHelpVoteRequest bodyWisdomPostHelpVoteRequest;
    private BodyWisdomHelpVoteResponse bodyWisdomHelpVoteResponse;
    private BodyWisdomHelpVoteDeleteRequest bodyWisdomHelpVoteDeleteRequest;
    private BodyWisdomHelpVoteDeleteResponse bodyWisdomHelpVoteDeleteResponse;
    private LinearLayoutManager linearLayoutManager;
    private ImageButton followButton, sendMessageButton;
    private SharedPreferences sharedPreferences, sharedPref;
    private String stringUserId, sourceName;
    /**
     * When 1, prepareData removes the favourite button entirely, regardless of the post's
     * favourite state.
     */
    private int hide_fav_icon_flag;
    private ReportBottomSheetDialog reportBottomSheetDialog;
    private EditBottomSheetDialog editBottomSheetDialog;
    private ReportDialogClass reportDialogClass;
    private ReportPostRequest reportPostRequest;
    private DeleteBodyWisdomPostResponse postResponse, hideBodyWisdomPostResponse;
    private String postDetailsContent;
    /**
     * Flag categories offered by both report dialogs; taken from CustomApplication at the end of
     * onCreate.
     */
    private ArrayList<GetFlaggedTypes> flaggedTypesList = null;
    /**
     * Set to true once the loaded post turns out to be the user's own; it makes the down-arrow
     * open the edit sheet instead of the report sheet.
     */
    private boolean open_edit_delete_dialog = false;
    private String stringUserIdOfSelectedPost;
    private DeleteBodyWisdomPost deleteBodyWisdomPost;
    /**
     * Starts at 1 and keeps that value when the launch intent carries no pendingStatus extra.
     */
    private int pendingStatus;
    private WebView webDisclaimer;
    /**
     * True marks a reload after returning from another screen and suppresses the shimmer; after
     * the first reload it stays true for the life of the activity.
     */
    private boolean editFlag;
    private SharedPreferences.Editor editor;
    private TextView  newComment,postDetailsToolbarTextView;
    private FollowUserResponse followUserResponse;
    private int detailsPageCounter=0;
    private ScrollView postDetailsScrollView;

    /**
     * Records whether the loaded post has a non-empty YouTube link; the post image only starts the
     * video when this is true.
     */
    private boolean isYoutubeLinkAdded;
    private String youTubeLink;
    private static final int EDIT_PROFILE_INFO_CODE = 222;
    /**
     * Carries a share-chooser selection from onStop to onActivityResult so the share API call
     * fires once on return.
     */
    private boolean shareOptionSelected;
    /**
     * Disclaimer font size, derived from the _3sdp dimension truncated to whole pixels.
     */
    private int fontSize;
    private GoogleSignInClient mGoogleSignInClient;
    private String strEnvironment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wires up views and listeners, reads the launch extras, builds the comment list and
        // adapter, then starts the post request only if a network is available.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_wisdom_post_details);
        toolbar = findViewById(R.id.basic_toolBar_web_view_page);
        setSupportActionBar(toolbar);

        // Set to 1 first so it serves as the fallback when the pendingStatus extra is absent.
        pendingStatus = 1;
        intent = getIntent();
        // A missing extra yields id 0, which is still sent to the server as the string "0".
        body_wisdom_id = intent.getIntExtra("body_wisdom_id", 0);
        bodyWisdomId = String.valueOf(body_wisdom_id);
        read_of_day_flag = intent.getIntExtra("flag_read_of_dy", 0);
        hide_fav_icon_flag = intent.getIntExtra("hide_fav_icon_flag", 0);
        pendingStatus = intent.getIntExtra("pendingStatus", pendingStatus);
        linearNoPostDetails = findViewById(R.id.linear_no_post_details);
        imgYouTubeButton = findViewById(R.id.img_youTube);

        // The same colour resource is fetched twice: once applied to the toolbar and once kept in
        // toolbarColor for the status bar and child screens.
        toolbar.setBackgroundColor(mcontext.getResources().getColor(R.color.body_wisdom_notification__toolbar_bar_color));
        toolbarColor = mcontext.getResources().getColor(R.color.body_wisdom_notification__toolbar_bar_color);

        commentTextView = findViewById(R.id.post_details_comment_section_text_view);
        totalNoOfCommentTextView = findViewById(R.id.total_number_of_comments_on_post);
        postCommentRecyclerView = findViewById(R.id.comment_on_post_recycler_view);
        postDetailsScrollView = findViewById(R.id.post_details_scroll_view);
        shareIcon = findViewById(R.id.post_details_share_icon_comment_section);
        linearHelpVoteSection = findViewById(R.id.post_details_comment_section_linear_layout);

        // sharedPref and sharedPreferences below open the same "pref" file; the editor is created
        // here but no value is written through it in this class.
        sharedPref = getSharedPreferences("pref", MODE_PRIVATE);
        editor = sharedPref.edit();
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // The content stays hidden until prepareData finishes binding, so the user never sees
        // half-filled views.
        postDetailsScrollView.setVisibility(View.GONE);
        shimmerLayout = findViewById(R.id.shimmer_text_post_details);

        followButton = findViewById(R.id.post_details_follow_button);
        sendMessageButton = findViewById(R.id.btnSendMessage);
        followButton.setOnClickListener(this);
        sendMessageButton.setOnClickListener(this);
        sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        stringUserId = sharedPreferences.getString("user_id", "");
        // The stored user_id must be a decimal integer; Integer.parseInt throws
        // NumberFormatException for an empty or non-numeric string.
        LoggedInUserId = Integer.parseInt(stringUserId);
        commentDetailsArrayList = new ArrayList<>();

        linearLayoutManager = new LinearLayoutManager(this);
        postCommentRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter receives this activity twice, once per listener interface, plus the
        // signed-in user id; it shares commentDetailsArrayList by reference.
        commentDetailsAdapter = new CommentDetailsAdapter(commentDetailsArrayList, mcontext, this,LoggedInUserId ,this);

        postCommentRecyclerView.setAdapter(commentDetailsAdapter);

        // Configured as non-cancelable so a back press cannot dismiss it while shown.
        progressDialog = new ProgressDialog(mcontext);
        progressDialog.setTitle(mcontext.getResources().getString(R.string.loader_title));
        progressDialog.setMessage(mcontext.getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        relativeLayoutOfBodyWisdomPostById = findViewById(R.id.bodyWisdomPostHolder);

        bodyWisdomReadOfTheDayMyFavIcon = findViewById(R.id.post_details_my_favourite_post_icon);
        bodyWisdomReadOfThedayHelpVoteIcon = findViewById(R.id.post_details_help_vote_comment_section_text_view);
        bodyWisdomReadOfTheDayPostImage = findViewById(R.id.post_details_image);
        bodyWisdomReadOfTheDayProfilePic = findViewById(R.id.user_pic_post_details);
        bodyWisdomReadOfTheDayPostTitle = findViewById(R.id.post_details_post_title_text_view);
        bodyWisdomReadOfTheDayPostDetails = findViewById(R.id.post_details_explanations_text_view);
        bodyWisdomReadOfTheDayPostUserName = findViewById(R.id.user_name_post_details);
        bodyWisdomReadOfTheDayUserDesignation = findViewById(R.id.user_designation_post_details);
        bodyWisdomReadOfTheDayTimeOfPost = findViewById(R.id.time_of_post_text_view_post_details);
        bodyWisdomReadOfTheDayDateOfPost = findViewById(R.id.date_of_post_text_view_post_details);
        bodyWisdomReadOfTheDayHelpVoteCount = findViewById(R.id.post_details_help_vote_count_post_details);
        bodyWisdomReadOfTheDayPostCommentCount = findViewById(R.id.post_details_comment_count);
        downArrowIcon = findViewById(R.id.down_arrow_icon_post_detail_body_wisdom);
        webDisclaimer = findViewById(R.id.web_view_disclaimer);

        // Consuming the long press by returning true stops the WebView from starting text
        // selection on the post body.
        bodyWisdomReadOfTheDayPostDetails.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        bodyWisdomReadOfTheDayPostDetails.setLongClickable(false);

        profil_pic_layout_holder = findViewById(R.id.rl3);
        layoutHelpVote = findViewById(R.id.layout_help_vote);
        layoutComment = findViewById(R.id.layout_comment);
        layoutShare = findViewById(R.id.layout_share);
        layoutFavourite = findViewById(R.id.layout_favourite);
        layoutHelpVote.setOnClickListener(this);
        layoutComment.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        layoutFavourite.setOnClickListener(this);

        newComment = findViewById(R.id.new_comment);
        newComment.setOnClickListener(this);
        bodyWisdomReadOfTheDayPostImage.setOnClickListener(this);
        profil_pic_layout_holder.setOnClickListener(this);
        downArrowIcon.setOnClickListener(this);

        // Colouring the status bar needs API 21; the flag lets the window draw its own system bar
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(toolbarColor);
        }
        postDetailsToolbarTextView = findViewById(R.id.toolbar_title);
        postDetailsToolbarTextView.setText(mcontext.getResources().getString(R.string.naturalCure));

        // Without a network only a toast appears; the post model stays null and the content stays
        // hidden.
        if (ConnectivityUtils.isNetworkAvailable(mcontext)) {
            loadDataById();
        } else {
            AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.no_internet_connection));
        }

        //get all flagged type
        flaggedTypesList = new CustomApplication().getFlaggedTypesList();

        // The toolbar's up arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes view inflation in this activity through ViewPump and
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {
        // Dispatches every click registered with this activity by view id; most branches read
        // bodyWisdomReadOfDayResponseById, so they rely on a completed load.
        switch (view.getId()) {
            case R.id.post_details_follow_button:
                // Leaves addedBy_userId unchanged when the author id is 0, so a follow request
                // then carries whatever value was set before.
                if (bodyWisdomReadOfDayResponseById.getAdded_by() != 0) {
                    addedBy_userId = String.valueOf(bodyWisdomReadOfDayResponseById.getAdded_by());
                }
                if (ConnectivityUtils.isNetworkAvailable(mcontext)) {
                    // The follow flag picks the direction: anything but 1 follows, 1 unfollows.
                    if (bodyWisdomReadOfDayResponseById.getUser_follow_flag() != 1) {
                        followUser();
                    } else {
                        unFollowUser();
                    }
                } else {
                    AndroidUtils.showErrorSnackBar(relativeLayoutOfBodyWisdomPostById, mcontext);
                }
                break;

            case R.id.post_details_image:
                // The image doubles as a play button only when prepareData found a YouTube link.
                if (isYoutubeLinkAdded) {
                    playVideoOnNewActivity();
                }
                break;

            case R.id.layout_favourite:
                if (ConnectivityUtils.isNetworkAvailable(mcontext)) {
                    // Adding a favourite needs a valid plan and shows the plan popup otherwise;
                    // removing one needs no plan check.
                    if (bodyWisdomReadOfDayResponseById.getIs_favourite() != 1) {
                        if(new AppUtils().checkValidPlan(this)) {
                            postMyFav();
                        } else {
                            CustomApplication.showPlanPopup();
                        }
                    } else {
                        deleteMyFav();
                    }
                } else {
                    AndroidUtils.showErrorSnackBar(relativeLayoutOfBodyWisdomPostById, mcontext);
                }
                break;

            case R.id.layout_help_vote:
                if (ConnectivityUtils.isNetworkAvailable(mcontext)) {
                    // A help vote toggles: is_help_vote 1 removes the vote, any other value adds
                    // it.
                    if (bodyWisdomReadOfDayResponseById.getIs_help_vote() != 1) {
                        postHelpVote();
                    } else {
                        deleteHelpVote();
                    }
                } else {
                    AndroidUtils.showErrorSnackBar(relativeLayoutOfBodyWisdomPostById, mcontext);
                }
                break;

            case R.id.layout_share:
                // The share URL is read before the network check; AppUtils.sharePostUrl receives
                // it with the post id and the "Body Wisdom" label.
                String social_share_url = bodyWisdomReadOfDayResponseById.getSocial_share_url();
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    AppUtils.sharePostUrl(this, social_share_url, String.valueOf(bodyWisdomReadOfDayResponseById.getBody_wisdom_id()), "Body Wisdom");

                } else {
                    AndroidUtils.showErrorSnackBar(relativeLayoutOfBodyWisdomPostById, mContext);
                }
                break;

            case R.id.new_comment:
                // Commenting needs a valid plan; the comment screen returns through
                // NEW_COMMENT_INTENT_CODE, whose handler reloads comments.
                if (new AppUtils().checkValidPlan(this)) {
                    Intent intent = new Intent(mcontext, CommentActivity.class);
                    intent.putExtra("body_wisdom_id", body_wisdom_id);
                    startActivityForResult(intent, NEW_COMMENT_INTENT_CODE);
                } else {
                    CustomApplication.showPlanPopup();
                }
                break;

            case R.id.rl3:
                Intent intent1 = new Intent(this, UserProfileActivity.class);
                intent1.putExtra("toolbarColor",toolbarColor);
                intent1.putExtra("source", mcontext.getResources().getString(R.string.source_details));
                // Opens the author's profile, passing the numeric author id and the details-screen
                // source label.
                intent1.putExtra("userId", bodyWisdomReadOfDayResponseById.getAdded_by());
                startActivity(intent1);
                break;

            case R.id.layout_comment:
                focusOnView();
                break;

            case R.id.down_arrow_icon_post_detail_body_wisdom:
                // Others' posts get the report sheet built with the flag types; the user's own
                // post gets the edit sheet at position 0, since this screen holds a single post.
                if (!open_edit_delete_dialog) {
                    reportBottomSheetDialog = new ReportBottomSheetDialog(mcontext, flaggedTypesList, this);
                    reportBottomSheetDialog.setCanceledOnTouchOutside(true);
                    reportBottomSheetDialog.show();
                } else {
                    editBottomSheetDialog = new EditBottomSheetDialog(this);
                    editBottomSheetDialog.setCanceledOnTouchOutside(true);
                    editBottomSheetDialog.clicked_position(0, this);
                    editBottomSheetDialog.show();
                }
                break;

            case R.id.btnSendMessage:
                Intent messgaeIntent = new Intent(this,SendMessageActivity.class);
                // The author id is sent as a string extra here, unlike the numeric extra passed to
                // the profile screen.
                messgaeIntent.putExtra("userId",String.valueOf(bodyWisdomReadOfDayResponseById.getAdded_by()));
                startActivity(messgaeIntent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every returning result, whatever the request code.
        SharePostApi.setOptionSelected(false);
        if (requestCode == NEW_COMMENT_INTENT_CODE) {
            if (resultCode == RESULT_OK) {
                new_comment_flag = data.getIntExtra("Comment_flag", 0);
                // Only a result flagged 1 by the comment screen triggers a refresh; the list is
                // cleared first so the reload's addAll does not duplicate comments.
                if (new_comment_flag == 1) {
                    if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                        commentDetailsArrayList.clear();
                        // editFlag true skips the shimmer, and new_comment_flag 1 makes
                        // loadDataById update counts and comments without rebinding the whole
                        // post.
                        editFlag = true;
                        loadDataById();
                    } else {
                        AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
                    }
                    // The local model is bumped right away, independently of the reload, and
                    // is_comments is raised from 0 to 1 so the post counts as commented.
                    bodyWisdomReadOfDayResponseById.setTotal_comments(bodyWisdomReadOfDayResponseById.getTotal_comments()+1);
                    if (bodyWisdomReadOfDayResponseById.getIs_comments() == 0) {
                        bodyWisdomReadOfDayResponseById.setIs_comments(1);
                    }
                    // Tells the caller something changed; the result intent may also carry the
                    // model from earlier favourite or vote actions.
                    setResult(RESULT_OK, intent);
                }
            }
        } else if (requestCode == NEW_REPLY_INTENT_CODE) {
            if (resultCode == RESULT_OK) {
                // Returning from a reply screen with RESULT_OK reloads the comments, but
                // new_comment_flag keeps its previous value, which decides partial or full
                // rebinding.
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    commentDetailsArrayList.clear();
                    editFlag = true;
                    loadDataById();
                } else {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
                }
            }
        } else if (requestCode == UPDATE_POST_INTENT_CODE) {
            if (resultCode == RESULT_OK) {
                // Resetting the flag forces a full prepareData so the edited title, body, image
                // and link are shown.
                new_comment_flag = 0;
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    commentDetailsArrayList.clear();
                    editFlag = true;
                    loadDataById();
                } else {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
                }
                setResult(RESULT_OK, intent);
            }
        } else if (requestCode == AppUtils.SHARE_REQUEST_CODE) {
            // returning from the share chooser
            if(shareOptionSelected) {
                // Calls the share API only if onStop saw an option chosen in the chooser, then
                // clears the flag so it fires once.
                shareOptionSelected = false;
                AppUtils.callShareApi();
            }
        }
    }

    public void loadDataById() {
        // The shimmer placeholder runs only on the first load; reloads keep the current content
        // visible.
        if (!editFlag) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
            editFlag = false;
        }

        // Builds the API from the Retrofit client and requests the post with the device's
        // time-zone id, as the detail endpoint takes both.
        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getBodyWisdomDetailById(bodyWisdomId, AndroidUtils.getTimeZoneId());
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The shimmer stops on every response, successful or not.
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject jsonObject;
                            try {
                                // The JSON element is re-parsed with org.json and then mapped by
                                // Gson into the post model; a JSONException only prints a stack
                                // trace and leaves the screen unbound.
                                jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                bodyWisdomReadOfDayResponseById = gson.fromJson(jsonObject.toString(), BodyWisdomReadOfDayResponseById.class);

                                // Kept as a string for comparison with the signed-in user's id.
                                stringUserIdOfSelectedPost = String.valueOf(bodyWisdomReadOfDayResponseById.getAdded_by());

                                if(bodyWisdomReadOfDayResponseById.getUser_type() != null) {
                                    // Posts whose user type is "W" or "A", in any case, hide the
                                    // send-message button.
                                    if (bodyWisdomReadOfDayResponseById.getUser_type().equalsIgnoreCase("W") || bodyWisdomReadOfDayResponseById.getUser_type().equalsIgnoreCase("A")) {
                                        sendMessageButton.setVisibility(View.GONE);
                                    }
                                }

                                // For the user's own post, messaging and following are hidden and
                                // the down-arrow switches to the edit and delete sheet.
                                if (bodyWisdomReadOfDayResponseById.is_posted_by_user == 1) {
                                    sendMessageButton.setVisibility(View.GONE);
                                    followButton.setVisibility(View.GONE);
                                    downArrowIcon.setVisibility(View.VISIBLE);
                                    open_edit_delete_dialog = true;
                                }
                                // An unpublished post hides the help-vote section and the
                                // new-comment button; INVISIBLE keeps its layout space.
                                if (bodyWisdomReadOfDayResponseById.is_published != 1) {
                                    linearHelpVoteSection.setVisibility(View.GONE);
                                    newComment.setVisibility(View.INVISIBLE);
                                }
                                if (new_comment_flag != 1) {
                                    prepareData();
                                } else {
                                    // Partial refresh after a new comment: counts and colours
                                    // only. Total 1 uses comment_count_less_than_one, total 2 or
                                    // more uses comment_count.
                                    bodyWisdomReadOfTheDayPostCommentCount.setText(String.format(getResources().getString(R.string.count_param), bodyWisdomReadOfDayResponseById.getTotal_comments()));
                                    bodyWisdomReadOfTheDayPostCommentCount.setTextColor(mcontext.getResources().getColor(R.color.tittle_color));
                                    commentTextView.setTextColor(mcontext.getResources().getColor(R.color.tittle_color));
                                    if (bodyWisdomReadOfDayResponseById.getTotal_comments() > 1) {
                                        totalNoOfCommentTextView.setText(String.format(getResources().getString(R.string.comment_count), bodyWisdomReadOfDayResponseById.getTotal_comments()));
                                    } else {
                                        totalNoOfCommentTextView.setText(String.format(getResources().getString(R.string.comment_count_less_than_one), bodyWisdomReadOfDayResponseById.getTotal_comments()));
                                    }

                                    commentDetailsArrayList.addAll(bodyWisdomReadOfDayResponseById.getBody_wisdom_comment());
                                    commentDetailsAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }  else if (response.code() == 204) {
                        linearNoPostDetails.setVisibility(View.VISIBLE);
                        newComment.setVisibility(View.GONE);
                    }
                } else {
                    // 401 and 403 log the user out; a 403 passes the server message when one
                    // parses, while a 401 always passes an empty message.
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() != 401 && message != null) {
                            AppUtils.doUserLoggedOut(BodyWisdomPostDetailsActivity.this,response.code(),message.getMessage());
                        }else{
                            AppUtils.doUserLoggedOut(BodyWisdomPostDetailsActivity.this,response.code(),"");
                        }
                    } else {
                        Gson gson = new Gson();
                        try {
                            // Any other failure parses the error body; a missing or unparsable
                            // body falls back to the generic failure toast, otherwise the server
                            // message is shown in a snackbar.
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (message == null) {
                                AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                            } else if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                Snackbar.make(relativeLayoutOfBodyWisdomPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(relativeLayoutOfBodyWisdomPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException exception) {
                            AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Network or conversion failures stop the shimmer and show the generic failure
                // toast; the content stays hidden.
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Binds every field of the loaded model to the views, reveals the content, appends the
     * comments and sets up the video button; called from loadDataById whenever new_comment_flag is
     * not 1.
     */
    public void prepareData() {
        // options loads the post image with a large placeholder for loading, empty URI and
        // failure; options1 uses the comment avatar placeholder for the profile picture. Both
        // cache in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_load_large)
                .showImageForEmptyUri(R.drawable.image_load_large)
                .showImageOnFail(R.drawable.image_load_large)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_comment_placeholder)
                .showImageForEmptyUri(R.drawable.user_comment_placeholder)
                .showImageOnFail(R.drawable.user_comment_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // Sharing only applies to published posts; INVISIBLE keeps the action bar's spacing.
        if (bodyWisdomReadOfDayResponseById.getIs_published() == 0) {
            layoutShare.setVisibility(View.INVISIBLE);
        } else {
            layoutShare.setVisibility(View.VISIBLE);
        }

        if (bodyWisdomReadOfDayResponseById.getContributor_level() != null) {
            bodyWisdomReadOfTheDayUserDesignation.setText(bodyWisdomReadOfDayResponseById.getContributor_level());
        }

        // A null or empty picture URL removes the image view so the layout collapses around it.
        if (bodyWisdomReadOfDayResponseById.getPicture() != null && !bodyWisdomReadOfDayResponseById.getPicture().isEmpty()) {
            bodyWisdomReadOfTheDayPostImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(bodyWisdomReadOfDayResponseById.getPicture(), bodyWisdomReadOfTheDayPostImage, options);
        } else {
            bodyWisdomReadOfTheDayPostImage.setVisibility(View.GONE);
        }

        // Without a profile picture URL the placeholder is set directly instead of through
        // ImageLoader.
        if (bodyWisdomReadOfDayResponseById.getProfile_pic() != null && !bodyWisdomReadOfDayResponseById.getProfile_pic().isEmpty()) {
            ImageLoader.getInstance().displayImage(bodyWisdomReadOfDayResponseById.getProfile_pic(), bodyWisdomReadOfTheDayProfilePic, options1);
        } else {
            bodyWisdomReadOfTheDayProfilePic.setImageResource(R.drawable.user_comment_placeholder);
        }

        // The icon mirrors is_favourite: 1 is the selected heart, anything else the plain one.
        if (bodyWisdomReadOfDayResponseById.getIs_favourite() == 1) {
            bodyWisdomReadOfTheDayMyFavIcon.setImageResource(R.drawable.ic_fav_sel);
        } else {
            bodyWisdomReadOfTheDayMyFavIcon.setImageResource(R.drawable.ic_fav);
        }

        // Applied after the icon is set, so the caller's flag wins over the post's state.
        if (hide_fav_icon_flag == 1) {
            layoutFavourite.setVisibility(View.GONE);
        }

        // A voted post tints both the icon text and the count with tittle_color; otherwise both
        // use read_of_the_day_color.
        if (bodyWisdomReadOfDayResponseById.getIs_help_vote() == 1) {
            bodyWisdomReadOfThedayHelpVoteIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
            bodyWisdomReadOfThedayHelpVoteIcon.setTextColor(mcontext.getResources().getColor(R.color.tittle_color));
            bodyWisdomReadOfTheDayHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.tittle_color));
        } else {
            bodyWisdomReadOfThedayHelpVoteIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
            bodyWisdomReadOfThedayHelpVoteIcon.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
            bodyWisdomReadOfTheDayHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
        }

        if (bodyWisdomReadOfDayResponseById.getUser_follow_flag() == 1) {
            followButton.setBackground(mcontext.getResources().getDrawable(R.drawable.following));
        } else {
            followButton.setBackground(mcontext.getResources().getDrawable(R.drawable.follow));
        }

        if (bodyWisdomReadOfDayResponseById.getAdded_by_name() != null && !bodyWisdomReadOfDayResponseById.getAdded_by_name().isEmpty()) {
            bodyWisdomReadOfTheDayPostUserName.setText(bodyWisdomReadOfDayResponseById.getAdded_by_name());
        } else {
            bodyWisdomReadOfTheDayPostUserName.setText(mcontext.getResources().getString(R.string.N_A));
        }

        // Counts of zero or below are shown as 0.
        if (bodyWisdomReadOfDayResponseById.getTotal_help_votes() > 0) {
            bodyWisdomReadOfTheDayHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), bodyWisdomReadOfDayResponseById.getTotal_help_votes()));
        } else {
            bodyWisdomReadOfTheDayHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), 0));
        }

        // With 1 comment the singular string is used, with 2 or more the plural one; 0 or fewer
        // shows 0 in both views.
        if (bodyWisdomReadOfDayResponseById.getTotal_comments() > 0) {

            bodyWisdomReadOfTheDayPostCommentCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), bodyWisdomReadOfDayResponseById.getTotal_comments()));
            if (bodyWisdomReadOfDayResponseById.getTotal_comments() > 1) {
                totalNoOfCommentTextView.setText(String.format(mcontext.getResources().getString(R.string.comment_count), bodyWisdomReadOfDayResponseById.getTotal_comments()));
            } else {
                totalNoOfCommentTextView.setText(String.format(mcontext.getResources().getString(R.string.comment_count_less_than_one), bodyWisdomReadOfDayResponseById.getTotal_comments()));
            }
        } else {
            bodyWisdomReadOfTheDayPostCommentCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), 0));
            totalNoOfCommentTextView.setText(String.format(mcontext.getResources().getString(R.string.comment_count_less_than_one), 0));
        }

        if (bodyWisdomReadOfDayResponseById.getTitle() != null && !bodyWisdomReadOfDayResponseById.getTitle().isEmpty()) {
            bodyWisdomReadOfTheDayPostTitle.setText(bodyWisdomReadOfDayResponseById.getTitle());
        } else {
            bodyWisdomReadOfTheDayPostTitle.setVisibility(View.INVISIBLE);
        }


        // is_comments 1 highlights the comment label and count in title_color; otherwise they use
        // read_of_the_day_color.
        if (bodyWisdomReadOfDayResponseById.getIs_comments() == 1) {
            commentTextView.setTextColor(mcontext.getResources().getColor(R.color.title_color));
            bodyWisdomReadOfTheDayPostCommentCount.setTextColor(mcontext.getResources().getColor(R.color.title_color));
        } else {
            commentTextView.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
            bodyWisdomReadOfTheDayPostCommentCount.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
        }


        if (bodyWisdomReadOfDayResponseById.getPublished_at() != null && !bodyWisdomReadOfDayResponseById.getPublished_at().isEmpty()) {
            bodyWisdomReadOfTheDayTimeOfPost.setText(bodyWisdomReadOfDayResponseById.getPublished_at());
        } else {
            bodyWisdomReadOfTheDayTimeOfPost.setVisibility(View.INVISIBLE);
        }

        // The body is HTML: a style block scales inline images to at most the view's width, and a
        // font tag applies the grey text colour. With a null base URL, relative links in the body
        // do not resolve.
        if (bodyWisdomReadOfDayResponseById.getDetails() != null && !bodyWisdomReadOfDayResponseById.getDetails().isEmpty()) {
            postDetailsContent = bodyWisdomReadOfDayResponseById.getDetails();
            bodyWisdomReadOfTheDayPostDetails.loadDataWithBaseURL(null, "<style>img{display: inline; height: auto !important;max-width: 100%;}</style><font color=\'#62686c\'>"+postDetailsContent+"</font>", "text/html", "utf-8", null);
        } else {
            bodyWisdomReadOfTheDayPostDetails.setVisibility(View.INVISIBLE);
        }
        if (bodyWisdomReadOfDayResponseById.getDisclaimer() != null && !bodyWisdomReadOfDayResponseById.getDisclaimer().isEmpty()) {
            // postDetailsContent is overwritten with the disclaimer, so after binding it holds the
            // disclaimer rather than the body.
            postDetailsContent = bodyWisdomReadOfDayResponseById.getDisclaimer();

            // getDimension returns pixels as a float; the cast truncates it before it is used as
            // the WebView's default font size.
            fontSize = (int)mcontext.getResources().getDimension(R.dimen._3sdp);
            webDisclaimer.getSettings().setDefaultFontSize(fontSize);
            webDisclaimer.loadDataWithBaseURL(null, "<font color=\'#62686c\'>"+postDetailsContent+"</font>", "text/html", "utf-8", null);

        } else {
            webDisclaimer.setVisibility(View.INVISIBLE);
        }

        // Content is revealed and the shimmer stopped here, after all fields are bound.
        postDetailsScrollView.setVisibility(View.VISIBLE);
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);

        // Appends rather than replaces; callers clear the list before a reload, and on first load
        // it starts empty.
        commentDetailsArrayList.addAll(bodyWisdomReadOfDayResponseById.getBody_wisdom_comment());
        if(commentDetailsAdapter != null) {
            commentDetailsAdapter.notifyDataSetChanged();
        }
        if (bodyWisdomReadOfDayResponseById.getYoutube_link() != null && !bodyWisdomReadOfDayResponseById.getYoutube_link().isEmpty()) {
            imgYouTubeButton.setVisibility(View.VISIBLE);
            isYoutubeLinkAdded = true;
            // The dedicated play button is wired only when a link exists; the image click in
            // onClick uses isYoutubeLinkAdded for the same check.
            imgYouTubeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVideoOnNewActivity();
                }
            });
        } else {
            isYoutubeLinkAdded = false;
            imgYouTubeButton.setVisibility(View.GONE);
        }
    }

    public void playVideoOnNewActivity() {
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        // Extracts the id from the post's link and hands only the id to the player; a link that
        // matches no known form sends "error".
        youTubeLink = bodyWisdomReadOfDayResponseById.getYoutube_link();
        youTubeId = extractYTId(youTubeLink);
        intent.putExtra("youTubeId", youTubeId);
        startActivity(intent);
    }

    public static String extractYTId(String ytUrl) {
        String vId = "error";
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(ytUrl);
        try {
            if (matcher.find()) {
                vId = matcher.group();
            }
        } catch (IllegalStateException e) {
        }
        return vId;
    }

    /**
     * Marks the post as favourite in the view and model before sending the request; the caller
     * gets the updated model only after a 200 with a body.
     */
    public void postMyFav() {
        bodyWisdomReadOfTheDayMyFavIcon.setImageResource(R.drawable.ic_fav_sel);
        bodyWisdomReadOfDayResponseById.setIs_favourite(1);
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mcontext).create(ApiInterface.class);
        postMyFavBodyWisdomRequest = new PostMyFavBodyWisdomRequest(bodyWisdomId);
        Call<JsonElement> call = apiInterface.postMyFavBodyWisdom(postMyFavBodyWisdomRequest);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(retrofit2.Call<JsonElement> call, retrofit2.Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                getMyFavBodyWisdomPost = gson.fromJson(jsonObject.toString(), GetMyFavBodyWisdomPostResponse.class);
                                // The whole model goes into the result so the caller can refresh
                                // its copy of the post, along with the read-of-day flag it passed
                                // in.
                                intent.putExtra("response", bodyWisdomReadOfDayResponseById);
                                intent.putExtra("flag_read_of_dy", read_of_day_flag);
                                setResult(RESULT_OK, intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() != 401 && message != null) {
                            AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                        }else{
                            AppUtils.doUserLoggedOut(mContext, response.code(),"");
                        }
                    } else {
                        // Any non-auth error rolls the icon and model back to not-favourite before
                        // reporting; an unparsable or missing error body ends in the generic
                        // toast.
                        bodyWisdomReadOfTheDayMyFavIcon.setImageResource(R.drawable.ic_fav);
                        bodyWisdomReadOfDayResponseById.setIs_favourite(0);
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400  || response.code() == 404 || response.code() == 500) {
                                Snackbar.make(relativeLayoutOfBodyWisdomPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(relativeLayoutOfBodyWisdomPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A network failure rolls back the same way as a server error.
                bodyWisdomReadOfTheDayMyFavIcon.setImageResource(R.drawable.ic_fav);
                bodyWisdomReadOfDayResponseById.setIs_favourite(0);
                AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Mirror of postMyFav: clears the favourite state first and restores it if the delete request
     * fails.
     */
    public void deleteMyFav() {
        bodyWisdomReadOfTheDayMyFavIcon.setImageResource(R.drawable.ic_fav);
        bodyWisdomReadOfDayResponseById.setIs_favourite(0);

        apiInterface = ApiClient.getRetrofitInstanceRestApi(mcontext).create(ApiInterface.class);
        deleteMyFavBodyWisdomRequest = new DeleteMyFavBodyWisdomRequest(bodyWisdomId);
        Call<JsonElement> call = apiInterface.deleteMyFavBodyWisdom(deleteMyFavBodyWisdomRequest);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(retrofit2.Call<JsonElement> call, retrofit2.Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                getMyFavBodyWisdomDelete = gson.fromJson(jsonObject.toString(), GetMyFavBodyWisdomDeleteResponse.class);

                                intent.putExtra("response", bodyWisdomReadOfDayResponseById);
                                intent.putExtra("flag_read_of_dy", read_of_day_flag);
                                setResult(RESULT_OK, intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() != 401 && message != null) {
                            AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                        }else{
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        }
                    } else {
                        // Rolls back to favourite on any error other than 401 or 403.
                        bodyWisdomReadOfTheDayMyFavIcon.setImageResource(R.drawable.ic_fav_sel);
                        bodyWisdomReadOfDayResponseById.setIs_favourite(1);
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 202 || response.code() == 409 || response.code() == 401  || response.code() == 400 ) {
                                Snackbar.make(relativeLayoutOfBodyWisdomPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();

                            } else {
                                Snackbar.make(relativeLayoutOfBodyWisdomPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                bodyWisdomReadOfTheDayMyFavIcon.setImageResource(R.drawable.ic_fav_sel);
                bodyWisdomReadOfDayResponseById.setIs_favourite(1);
                AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Optimistically records the vote: a count of 4 becomes 5, and a count of 0 or below becomes
     * 1. The icon and count switch to tittle_color.
     */
    public void postHelpVote() {
        bodyWisdomReadOfThedayHelpVoteIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
        bodyWisdomReadOfThedayHelpVoteIcon.setTextColor(mcontext.getResources().getColor(R.color.tittle_color));
        bodyWisdomReadOfDayResponseById.setIs_help_vote(1);
        if (bodyWisdomReadOfDayResponseById.getTotal_help_votes() > 0) {
            bodyWisdomReadOfDayResponseById.setTotal_help_votes(bodyWisdomReadOfDayResponseById.getTotal_help_votes() + 1);
            bodyWisdomReadOfTheDayHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), bodyWisdomReadOfDayResponseById.getTotal_help_votes()));
            bodyWisdomReadOfTheDayHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.tittle_color));
        } else {
            bodyWisdomReadOfDayResponseById.setTotal_help_votes(1);
            bodyWisdomReadOfTheDayHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), bodyWisdomReadOfDayResponseById.getTotal_help_votes()));
            bodyWisdomReadOfTheDayHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.tittle_color));
        }

        apiInterface = ApiClient.getRetrofitInstanceRestApi(mcontext).create(ApiInterface.class);
        bodyWisdomPostHelpVoteRequest = new BodyWisdomPostHelpVoteRequest(bodyWisdomId);
        Call<JsonElement> call = apiInterface.postHelpVoteBodyWisdom(bodyWisdomPostHelpVoteRequest);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(retrofit2.Call<JsonElement> call, retrofit2.Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                bodyWisdomHelpVoteResponse = gson.fromJson(jsonObject.toString(), BodyWisdomHelpVoteResponse.class);
                                // On a 200 with a body, the updated model and read-of-day flag are
                                // returned to the caller.
                                intent.putExtra("response", bodyWisdomReadOfDayResponseById);
                                intent.putExtra("flag_read_of_dy", read_of_day_flag);
                                setResult(RESULT_OK, intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() != 401 && message != null) {
                            AppUtils.doUserLoggedOut(BodyWisdomPostDetailsActivity.this, response.code(), message.getMessage());
                        }else{
                            AppUtils.doUserLoggedOut(BodyWisdomPostDetailsActivity.this, response.code(), "");
                        }
                    } else {
                        // A non-auth error undoes the vote: 5 goes back to 4, while a count
                        // already at 0 or below is shown as 0 without changing the model.
                        bodyWisdomReadOfThedayHelpVoteIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                        bodyWisdomReadOfThedayHelpVoteIcon.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
                        bodyWisdomReadOfDayResponseById.setIs_help_vote(0);
                        if (bodyWisdomReadOfDayResponseById.getTotal_help_votes() > 0) {
                            bodyWisdomReadOfDayResponseById.setTotal_help_votes(bodyWisdomReadOfDayResponseById.getTotal_help_votes() - 1);
                            bodyWisdomReadOfTheDayHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), bodyWisdomReadOfDayResponseById.getTotal_help_votes()));
                            bodyWisdomReadOfTheDayHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
                        } else {
                            bodyWisdomReadOfTheDayHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), 0));
                            bodyWisdomReadOfTheDayHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
                        }
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 204 || response.code() == 409 || response.code() == 401 || response.code() == 400  ) {
                                Snackbar.make(relativeLayoutOfBodyWisdomPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(relativeLayoutOfBodyWisdomPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Network failure undoes the vote the same way as a server error.
                bodyWisdomReadOfThedayHelpVoteIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                bodyWisdomReadOfThedayHelpVoteIcon.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
                bodyWisdomReadOfDayResponseById.setIs_help_vote(0);

                if (bodyWisdomReadOfDayResponseById.getTotal_help_votes() > 0) {
                    bodyWisdomReadOfDayResponseById.setTotal_help_votes(bodyWisdomReadOfDayResponseById.getTotal_help_votes() - 1);
                    bodyWisdomReadOfTheDayHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), bodyWisdomReadOfDayResponseById.getTotal_help_votes()));
                    bodyWisdomReadOfTheDayHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
                } else {
                    bodyWisdomReadOfTheDayHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), 0));
                    bodyWisdomReadOfTheDayHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
                }

                AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Optimistically removes the vote: 5 becomes 4; at 0 or below the model is left unchanged and
     * the view shows 0.
     */
    public void deleteHelpVote() {
        bodyWisdomReadOfThedayHelpVoteIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
        bodyWisdomReadOfThedayHelpVoteIcon.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
        bodyWisdomReadOfDayResponseById.setIs_help_vote(0);
        if (bodyWisdomReadOfDayResponseById.getTotal_help_votes() > 0) {
            bodyWisdomReadOfDayResponseById.setTotal_help_votes(bodyWisdomReadOfDayResponseById.getTotal_help_votes() - 1);
            bodyWisdomReadOfTheDayHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), bodyWisdomReadOfDayResponseById.getTotal_help_votes()));
            bodyWisdomReadOfTheDayHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
        } else {
            bodyWisdomReadOfTheDayHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), 0));
            bodyWisdomReadOfTheDayHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.read_of_the_day_color));
        }

        apiInterface = ApiClient.getRetrofitInstanceRestApi(mcontext).create(ApiInterface.class);
        bodyWisdomHelpVoteDeleteRequest = new BodyWisdomHelpVoteDeleteRequest(bodyWisdomId);
        Call<JsonElement> call = apiInterface.deleteHelpVoteBodyWisdom(bodyWisdomHelpVoteDeleteRequest);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(retrofit2.Call<JsonElement> call, retrofit2.Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                bodyWisdomHelpVoteDeleteResponse = gson.fromJson(jsonObject.toString(), BodyWisdomHelpVoteDeleteResponse.class);

                                intent.putExtra("response", bodyWisdomReadOfDayResponseById);
                                intent.putExtra("flag_read_of_dy", read_of_day_flag);
                                setResult(RESULT_OK, intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() != 401 && message != null) {
                            AppUtils.doUserLoggedOut(BodyWisdomPostDetailsActivity.this, response.code(), message.getMessage());
                        }else{
                            AppUtils.doUserLoggedOut(BodyWisdomPostDetailsActivity.this, response.code(), "");
                        }
                    } else {
                        // A non-auth error restores the vote: 4 becomes 5, and 0 or below becomes
                        // 1.
                        bodyWisdomReadOfThedayHelpVoteIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                        bodyWisdomReadOfThedayHelpVoteIcon.setTextColor(mcontext.getResources().getColor(R.color.tittle_color));
                        bodyWisdomReadOfDayResponseById.setIs_help_vote(1);
                        if (bodyWisdomReadOfDayResponseById.getTotal_help_votes() > 0) {
                            bodyWisdomReadOfDayResponseById.setTotal_help_votes(bodyWisdomReadOfDayResponseById.getTotal_help_votes() + 1);
                            bodyWisdomReadOfTheDayHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), bodyWisdomReadOfDayResponseById.getTotal_help_votes()));
                            bodyWisdomReadOfTheDayHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.tittle_color));
                        } else {
                            bodyWisdomReadOfDayResponseById.setTotal_help_votes(1);
                            bodyWisdomReadOfTheDayHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), bodyWisdomReadOfDayResponseById.getTotal_help_votes()));
                            bodyWisdomReadOfTheDayHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.tittle_color));
                        }

                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            // Every error code reaching this point shows the server message in a
                            // snackbar, whichever branch is taken.
                            if (response.code() != 202 && response.code() != 409 && response.code() != 401 && response.code() != 400 ) {
                                Snackbar.make(relativeLayoutOfBodyWisdomPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(relativeLayoutOfBodyWisdomPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                bodyWisdomReadOfThedayHelpVoteIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                bodyWisdomReadOfThedayHelpVoteIcon.setTextColor(mcontext.getResources().getColor(R.color.tittle_color));
                bodyWisdomReadOfDayResponseById.setIs_help_vote(1);
                if (bodyWisdomReadOfDayResponseById.getTotal_help_votes() > 0) {
                    bodyWisdomReadOfDayResponseById.setTotal_help_votes(bodyWisdomReadOfDayResponseById.getTotal_help_votes() + 1);
                    bodyWisdomReadOfTheDayHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), bodyWisdomReadOfDayResponseById.getTotal_help_votes()));
                    bodyWisdomReadOfTheDayHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.tittle_color));
                } else {
                    bodyWisdomReadOfDayResponseById.setTotal_help_votes(1);
                    bodyWisdomReadOfTheDayHelpVoteCount.setText(String.format(mcontext.getResources().getString(R.string.count_param), bodyWisdomReadOfDayResponseById.getTotal_help_votes()));
                    bodyWisdomReadOfTheDayHelpVoteCount.setTextColor(mcontext.getResources().getColor(R.color.tittle_color));
                }

                AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
            }
        });
    }


    private void focusOnView() {
        // Posting to a Handler on the main thread delays the scroll until queued layout work has
        // run, so the header's getTop offset is current.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                postDetailsScrollView.scrollTo(0, totalNoOfCommentTextView.getTop());
            }
        });
    }

    /**
     * Shows the following state first; the model's follow flag becomes 1 only on a 200 with a
     * body, so a failed request leaves it at its old value.
     */
    public void followUser() {
        followButton.setBackground(mcontext.getResources().getDrawable(R.drawable.following));
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mcontext).create(ApiInterface.class);
        FollowUserRequest request = new FollowUserRequest(addedBy_userId);
        Call<JsonElement> call = apiInterface.followUser(request);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(retrofit2.Call<JsonElement> call, retrofit2.Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                followUserResponse = gson.fromJson(jsonObject.toString(), FollowUserResponse.class);
                                bodyWisdomReadOfDayResponseById.setUser_follow_flag(1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 202) {
                        // A 202 also keeps the following state, but without updating the model's
                        // follow flag.
                        followButton.setBackground(mcontext.getResources().getDrawable(R.drawable.following));
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() != 401 && message != null) {
                            AppUtils.doUserLoggedOut(BodyWisdomPostDetailsActivity.this, response.code(), message.getMessage());
                        }else{
                            AppUtils.doUserLoggedOut(BodyWisdomPostDetailsActivity.this, response.code(), "");
                        }
                    } else {
                        // Any non-auth error restores the follow button before reporting the
                        // message.
                        followButton.setBackground(mcontext.getResources().getDrawable(R.drawable.follow));
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 409 || response.code() == 401 || response.code() == 400  || response.code() == 404 || response.code() == 500) {
                                Snackbar.make(relativeLayoutOfBodyWisdomPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(relativeLayoutOfBodyWisdomPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                followButton.setBackground(mcontext.getResources().getDrawable(R.drawable.follow));
                AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Mirror of followUser: shows the follow state first and clears the model flag only on a 200
     * with a body.
     */
    public void unFollowUser() {
        followButton.setBackground(mcontext.getResources().getDrawable(R.drawable.follow));
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mcontext).create(ApiInterface.class);
        FollowUserRequest request = new FollowUserRequest(addedBy_userId);
        Call<JsonElement> call = apiInterface.unFollowUser(request);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(retrofit2.Call<JsonElement> call, retrofit2.Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                followUserResponse = gson.fromJson(jsonObject.toString(), FollowUserResponse.class);
                                bodyWisdomReadOfDayResponseById.setUser_follow_flag(0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 202) {
                        followButton.setBackground(mcontext.getResources().getDrawable(R.drawable.follow));
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() != 401 && message != null) {
                            AppUtils.doUserLoggedOut(BodyWisdomPostDetailsActivity.this, response.code(), message.getMessage());
                        }else{
                            AppUtils.doUserLoggedOut(BodyWisdomPostDetailsActivity.this, response.code(), "");
                        }
                    } else {
                        // Any non-auth error restores the following button.
                        followButton.setBackground(mcontext.getResources().getDrawable(R.drawable.following));
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 409 || response.code() == 401 || response.code() == 400  || response.code() == 404 || response.code() == 500) {
                                Snackbar.make(relativeLayoutOfBodyWisdomPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(relativeLayoutOfBodyWisdomPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                followButton.setBackground(mcontext.getResources().getDrawable(R.drawable.following));
                AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * The feed-card callbacks from here to onClickShareIcon are left empty; on this screen only
     * report, flag, edit, delete, hide and the reply callbacks act.
     */
    @Override
    public void getPostByTag(String tagId, String tagName) {

    }

    @Override
    public void onClickFavIcon(int position) {

    }

    @Override
    public void onClickFavIcon(int position, String feedType) {

    }

    @Override
    public void onClickVideoPlayIcon(int position) {

    }

    @Override
    public void onClickVideoPlayIcon(int position, String feedType) {

    }

    @Override
    public void onClickHelpVote(int position) {

    }

    @Override
    public void onClickHelpVote(int position, String feedType) {

    }

    @Override
    public void onClickFlagIcon(int position) {

    }

    @Override
    public void onClickDownArrow(int position) {

    }

    @Override
    public void onClickDownArrow(int position, String feedType) {

    }

    @Override
    public void onClickDownArrowIcon(int position) {

    }

    @Override
    public void onClickShareIcon(int position) {

    }

    /**
     * Sends a report using the chosen flag tag; the source decides the target. source_post reports
     * the post by bodyWisdomId, source_message flags the comment stored in
     * body_wisdom_comments_id, and any other source sends nothing.
     */
    @Override
    public void onClickReportIcon(String tag_id, String source) {
        if (ConnectivityUtils.isNetworkAvailable(mcontext)) {
            this.sourceName = source;
            this.tag_id = tag_id;
            if (this.sourceName.equals(mcontext.getResources().getString(R.string.source_post))) {
                apiInterface = ApiClient.getRetrofitInstanceRestApi(mcontext).create(ApiInterface.class);
                reportPostRequest = new ReportPostRequest(bodyWisdomId, this.tag_id);
                Call<JsonElement> call = apiInterface.reportPostBodyWisdom(reportPostRequest);
                call.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    JSONObject jsonObject;
                                    try {
                                        jsonObject = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();
                                        postResponse = gson.fromJson(jsonObject.toString(), DeleteBodyWisdomPostResponse.class);
                                        // A 200 with a body confirms with a short toast; nothing
                                        // on screen changes.
                                        Toast.makeText(mcontext, mcontext.getResources().getString(R.string.report_message), Toast.LENGTH_SHORT).show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            if (response.code() == 403 || response.code() == 401) {
                                Gson gson = new Gson();
                                MyErrorMessage message = AppUtils.errorMessage(response);
                                if (response.code() != 401 && message != null) {
                                    AppUtils.doUserLoggedOut(BodyWisdomPostDetailsActivity.this, response.code(), message.getMessage());
                                } else {
                                    AppUtils.doUserLoggedOut(BodyWisdomPostDetailsActivity.this, response.code(), "");
                                }
                            } else {
                                Gson gson = new Gson();
                                try {
                                    MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                    // Every error code reaching here shows the server message in a
                                    // snackbar; an unparsable or missing body falls back to the
                                    // generic toast.
                                    if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400  || response.code() == 404 || response.code() == 500) {
                                        Snackbar.make(relativeLayoutOfBodyWisdomPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    } else {
                                        Snackbar.make(relativeLayoutOfBodyWisdomPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                    }
                });
            }

            else if (this.sourceName.equals(mcontext.getResources().getString(R.string.source_message))) {
                apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
                // body_wisdom_comments_id must already be set by onClickFlag or longPressOnReply
                // before this branch runs.
                bodyWisdomCommentFlagRequest = new BodyWisdomCommentFlagRequest(body_wisdom_comments_id, this.tag_id);
                Call<JsonElement> call = apiInterface.BodyWisdomCommentAsFlagged(bodyWisdomCommentFlagRequest);
                call.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    JSONObject jsonObject;
                                    try {
                                        jsonObject = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();
                                        postResponse = gson.fromJson(jsonObject.toString(), DeleteBodyWisdomPostResponse.class);
                                        Toast.makeText(mcontext, mcontext.getResources().getString(R.string.report_message), Toast.LENGTH_SHORT).show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            if (response.code() == 403 || response.code() == 401) {
                                Gson gson = new Gson();
                                MyErrorMessage message = AppUtils.errorMessage(response);
                                if (response.code() != 401 && message != null) {
                                    AppUtils.doUserLoggedOut(BodyWisdomPostDetailsActivity.this, response.code(), message.getMessage());
                                } else {
                                    AppUtils.doUserLoggedOut(BodyWisdomPostDetailsActivity.this, response.code(), "");
                                }
                            } else {
                                Gson gson = new Gson();
                                try {
                                    MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                    if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400  || response.code() == 404 || response.code() == 500) {
                                        Snackbar.make(relativeLayoutOfBodyWisdomPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    } else {
                                        Snackbar.make(relativeLayoutOfBodyWisdomPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                    }
                });
            }
        } else {
            // Without a network neither report is sent and an error snackbar is shown.
            AndroidUtils.showErrorSnackBar(relativeLayoutOfBodyWisdomPostById, mcontext);
        }
    }

    @Override
    public void onClickFlag(int position) {
        // Records which comment is being flagged from its list position, then opens the report
        // dialog tagged source_message, so onClickReportIcon takes the comment branch.
        body_wisdom_comments_id = String.valueOf(commentDetailsArrayList.get(position).getBody_wisdom_comments_id());
        reportDialogClass = new ReportDialogClass(mcontext, flaggedTypesList, this, mcontext.getResources().getString(R.string.source_message));
        reportDialogClass.setCanceledOnTouchOutside(true);
        reportDialogClass.show();
    }

    @Override
    public void onClickEdit(int position) {
        mPosition = position;
        // Opens the post editor prefilled with the loaded model; a RESULT_OK return through
        // UPDATE_POST_INTENT_CODE triggers a full reload.
        Intent intent = new Intent(this, CreateAPostActivity.class);
        intent.putExtra("response", bodyWisdomReadOfDayResponseById);
        intent.putExtra("source_fragment", mcontext.getResources().getString(R.string.source_details));
        intent.putExtra("body_wisdom_id", body_wisdom_id);
        intent.putExtra("position", mPosition);
        intent.putExtra("toolbarColor", toolbarColor);
        intent.putExtra("edit_post_flag", 1);
        startActivityForResult(intent, UPDATE_POST_INTENT_CODE);
    }

    @Override
    public void onClickDelete(int position) {
        mPosition = position;
        // Deletion needs confirmation; the negative button has an empty handler, so the dialog
        // simply closes.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setMessage(mcontext.getResources().getString(R.string.alert_box_delete_post));
        alert.setCancelable(true);
        alert.setNegativeButton(mcontext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        alert.setPositiveButton(mcontext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // On a 200 with a body, hide_flag 1 is put in the result intent and the activity
                // finishes, so the caller can drop the post from its list.
                deleteBodyWisdomPost = new DeleteBodyWisdomPost(bodyWisdomId);
                apiInterface = ApiClient.getRetrofitInstanceRestApi(mcontext).create(ApiInterface.class);
                Call<JsonElement> call = apiInterface.deleteBodyWisdomPost(deleteBodyWisdomPost);
                call.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(retrofit2.Call<JsonElement> call, retrofit2.Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    JSONObject jsonObject;
                                    try {
                                        jsonObject = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();
                                        hideBodyWisdomPostResponse = gson.fromJson(jsonObject.toString(), DeleteBodyWisdomPostResponse.class);

                                        hide_flag = 1;
                                        intent.putExtra("hide_flag", hide_flag);
                                        intent.putExtra("flag_read_of_dy", read_of_day_flag);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            if (response.code() == 403 || response.code() == 401) {
                                Gson gson = new Gson();
                                MyErrorMessage message = AppUtils.errorMessage(response);
                                if (response.code() != 401 && message != null) {
                                    AppUtils.doUserLoggedOut(BodyWisdomPostDetailsActivity.this, response.code(), message.getMessage());
                                }else{
                                    AppUtils.doUserLoggedOut(BodyWisdomPostDetailsActivity.this, response.code(), "");
                                }
                            } else {
                                Gson gson = new Gson();
                                try {
                                    MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                    // Only 202, 409, 401 and 400 show the server message; other
                                    // error codes show nothing.
                                    if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                        Snackbar.make(relativeLayoutOfBodyWisdomPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                                }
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

        alert.show();
    }

    @Override
    public void onClickHideIcon(int position) {
        mPosition = position;
        deleteBodyWisdomPost = new DeleteBodyWisdomPost(bodyWisdomId);
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mcontext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.hideBodyWisdomAllFeed(deleteBodyWisdomPost);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(retrofit2.Call<JsonElement> call, retrofit2.Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                hideBodyWisdomPostResponse = gson.fromJson(jsonObject.toString(), DeleteBodyWisdomPostResponse.class);
                                // On success a toast confirms, hide_flag 1 is returned to the
                                // caller and the screen closes.
                                Toast.makeText(mcontext, mcontext.getResources().getString(R.string.hide_message), Toast.LENGTH_SHORT).show();
                                hide_flag = 1;
                                intent.putExtra("hide_flag", hide_flag);
                                intent.putExtra("flag_read_of_dy", read_of_day_flag);
                                setResult(RESULT_OK, intent);
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 204) {
                        // A 204 switches to the empty-state view and hides commenting.
                        linearNoPostDetails.setVisibility(View.VISIBLE);
                        newComment.setVisibility(View.GONE);
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() != 401 && message != null) {
                            AppUtils.doUserLoggedOut(BodyWisdomPostDetailsActivity.this, response.code(), message.getMessage());
                        }else{
                            AppUtils.doUserLoggedOut(BodyWisdomPostDetailsActivity.this, response.code(), "");
                        }
                    } else {
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400  || response.code() == 404 || response.code() == 500) {
                                Snackbar.make(relativeLayoutOfBodyWisdomPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(relativeLayoutOfBodyWisdomPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mcontext, mcontext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    @Override
    public void onClickViewContainer(int position) {

    }

    @Override
    public void onClickViewContainer(int position, String feedType) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        if(SharePostApi.isOptionSelected()) {
            shareOptionSelected = true;
            SharePostApi.setOptionSelected(false);
        }
    }

    @Override
    public void clickOnViewMoreReply(String answerId, int position, boolean newReply) {
        if(newReply) {
            if(new AppUtils().checkValidPlan(mContext)) {
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("sourceOfScreen", "reply");
                intent.putExtra("body_wisdom_id", body_wisdom_id);
                intent.putExtra("commentId", String.valueOf(commentDetailsArrayList.get(position).getBody_wisdom_comments_id()));
                intent.putExtra("source", "BW");
                intent.putExtra("parentCommentIdBw", String.valueOf(commentDetailsArrayList.get(position).getBody_wisdom_comments_id()));
                TakingListenerOfClickViewMore.setClickedOnViewMoreListener(this);
                startActivityForResult(intent, NEW_REPLY_INTENT_CODE);
            } else {
                CustomApplication.showPlanPopup();
            }
        } else {
            Intent intent = new Intent(this, CommentRepliesActivity.class);
            intent.putExtra("sourceOfScreen", "reply");
            intent.putExtra("body_wisdom_id", body_wisdom_id);
            intent.putExtra("commentId", String.valueOf(commentDetailsArrayList.get(position).getBody_wisdom_comments_id()));
            intent.putExtra("source", "BW");
            intent.putExtra("parentCommentIdBw", String.valueOf(commentDetailsArrayList.get(position).getBody_wisdom_comments_id()));
            TakingListenerOfClickViewMore.setClickedOnViewMoreListener(this);
            startActivityForResult(intent, NEW_REPLY_INTENT_CODE);
        }
    }

    @Override
    public void longPressOnReply(String commentID, Context context) {
        body_wisdom_comments_id = commentID;
        reportDialogClass = new ReportDialogClass(context, flaggedTypesList, this, mcontext.getResources().getString(R.string.source_message));
        reportDialogClass.setCanceledOnTouchOutside(true);
        reportDialogClass.show();
    }

    @Override
    public void clickOnViewMoreReplyQA(String answerId, String replyId, boolean newReply) {

    }
}
