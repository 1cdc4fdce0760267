/*
 * Shows one recipe, fetched by id from the REST API, and lets the user favourite it, vote it
 * helpful, share, comment, reply, report, hide, edit or delete it, and follow or message its
 * author. onCreate wires the views and calls loadDataById, whose callback parses the reply into
 * recipeOfTheDayResponseById; prepareData then fills the widgets and appends comments to the
 * adapter's list. Toggle actions change the screen and that shared object first, and roll back
 * when the call fails with anything but 401 or 403. Changes go back through the launching intent,
 * and child screens return via onActivityResult, which reloads.
 */
package com.caldelio.wellcure.activity.recipes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.caldelio.wellcure.adapter.recipes.RecipeOfTheDayCommentDetailsAdapter;
import com.caldelio.wellcure.listener.commentReplies.ClickedOnViewMoreListener;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.commentModelForAll.TakingListenerOfClickViewMore;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.FollowUserRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.DeleteHideRecipeRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.DeleteMyFavRecipeRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.PostMyFavRecipeRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.RecipeCommentFlagRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.RecipeCommentsByIdRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.RecipeDeleteHelpVoteRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.RecipePostHelpVoteRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.ReportAsFlaggedRequest;
import com.caldelio.wellcure.model.responseModel.FollowUserResponse;
import com.caldelio.wellcure.model.responseModel.GetMyFavBodyWisdomDeleteResponse;
import com.caldelio.wellcure.model.responseModel.GetMyFavBodyWisdomPostResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypes;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypesResponse;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeCommentsById;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeCommentsResponse;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeHelpVoteDeleteResponse;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeMessageResponse;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeOfTheDayResponseById;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipePostHelpVoteResponse;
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
 * The activity is its own click listener and is also handed, as the listener, to the comment
 * adapter, the report and edit bottom sheets, the report dialog and the reply-listener holder, so
 * events from those components arrive in the callback methods further down this class.
 */
public class RecipeOfTheDayDetailsActivity extends AppCompatActivity implements View.OnClickListener,
        AllFeedAdaptersOnClickListener, ClickedOnViewMoreListener {

    /**
     * Holds the activity itself for use as a Context; it is only usable as such once the framework
     * has attached the base context, which happens before onCreate runs.
     */
    private Context mContext = this;
    ImageView myFavIcon, downArrowIcon;
    CustomImageViewDetailsPage postImage;
    TextView postTitle, postCommentCount, commentTextView, totalNoOfCommentTextView;
    ScrollView postDetailsScrollView;
    WebView postDetails;
    ApiInterface apiInterface;
    /**
     * The parsed recipe from the most recent successful load; most click handlers and network
     * callbacks read or mutate it in place, so they expect loadDataById to have received a 200
     * reply first. A later load replaces the whole object.
     */
    RecipeOfTheDayResponseById recipeOfTheDayResponseById;
    private TextView postUserName, timeOfPost, dateOfPost, helpVoteCount, helpVoteTextView, userDesignation;
    CircleImageView profilePic;
    RecyclerView commentDetailsRecyclerView;
    RecipeOfTheDayCommentDetailsAdapter recipeOfTheDayCommentDetailsAdapter;
    LinearLayoutManager linearLayoutManager;
    RecipeHelpVoteDeleteResponse recipeHelpVoteDeleteResponse;
    RecipePostHelpVoteResponse recipePostHelpVoteResponse;
    PostMyFavRecipeRequest postMyFavRecipeRequest;
    DeleteMyFavRecipeRequest deleteMyFavRecipeRequest;
    RecipePostHelpVoteRequest recipePostHelpVoteRequest;
    RecipeDeleteHelpVoteRequest recipeDeleteHelpVoteRequest;
    SharedPreferences sharedPreferences, sharedPref;
    /**
     * The logged-in user's id, parsed from the "user_id" preference in onCreate and handed to the
     * comment adapter.
     */
    int LoggedInUserId;
    private SharedPreferences.Editor editor;
    private String youTubeLink;
    private LinearLayout linearNoPostDetails, layoutHelpVote, layoutComment, layoutShare, layoutFavourite;
    private ImageView imgYouTubeButton, shareIcon;
    private String youTubeId;
    private TextView recipeOfTheDayToolbarTextView, prepTime, cookTime, serve, levelOfCooking;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Backing list of the comment adapter. Both prepareData and the comment-only refresh in
     * loadDataById append to it, so every reload path clears it first to keep comments from
     * appearing twice.
     */
    private ArrayList<RecipeCommentsById> commentsByIdsArrayList;
    private GoogleSignInClient mGoogleSignInClient;
    private String stringUserId, stringPrepTime, stringCookTime, timeHour, timeMinute, strEnvironment, postDetailsContent;
    private String stringUserIdOfSelectedPost;
    TextView newComment;
    Toolbar toolbar;
    int fontSize;
    WebView webDisclaimer;
    private int mPosition;
    int toolbarColor;
    private RelativeLayout relativeLayoutPostById;
    /**
     * Request codes that onActivityResult matches: 111 for a new comment, 333 for a reply, 202 for
     * an edited post.
     */
    private final static int NEW_COMMENT_INTENT_CODE = 111;
    private final static int NEW_REPLY_INTENT_CODE = 333;
    private final static int UPDATE_POST_INTENT_CODE = 202;
    RelativeLayout relativeLayoutProfile_pic;
    private RecipeMessageResponse recipeHideMessageResponse, reportPostResponse;
    private RecipeCommentsResponse recipeCommentsResponse;
    private GetMyFavBodyWisdomPostResponse getMyFavBodyWisdomPost;
    private GetMyFavBodyWisdomDeleteResponse getMyFavBodyWisdomDelete;
    private FollowUserResponse followUserResponse;
    private RecipeCommentsByIdRequest recipeCommentsByIdRequest;

    /**
     * Set to 1 and put on the result intent after a hide or a delete succeeds, right before the
     * activity finishes; both actions report the same extra.
     */
    int hide_flag;
    DeleteHideRecipeRequest deleteHideRecipeRequest;
    ImageButton followButton, btnSendMessage;
    String addedBy_userId;
    LinearLayout linearHelpVoteSection;
    /**
     * True when the loaded recipe has a non-empty YouTube link; a tap on the post image starts the
     * player only while this is set.
     */
    boolean isYoutubeLinkAdded;
    /**
     * recipe_id is the string id sent in recipe requests, set from recipeId in loadDataById and
     * replaced by the server's id in prepareData and the hide and report handlers;
     * recipes_comments_id is stored by onClickFlag or longPressOnReply and read by the comment
     * branch of onClickReportIcon.
     */
    private String recipe_id, sourceName, flagged_type_id, recipes_comments_id, page_nb = "1";
    private ReportBottomSheetDialog reportBottomSheetDialog;
    private ReportAsFlaggedRequest reportPostRequest;
    private RecipeCommentFlagRequest recipeCommentFlagRequest;
    /**
     * Report reasons shown by the report sheet and dialog; replaced in onCreate by whatever
     * CustomApplication's getter holds, and refilled by getReportTagNames when that is null.
     */
    private ArrayList<GetFlaggedTypes> flaggedTypesList = new ArrayList<>();
    private GetFlaggedTypesResponse getFlaggedTypes;
    private ReportDialogClass reportDialogClass;
    private EditBottomSheetDialog editBottomSheetDialog;
    /**
     * The launching intent, reused as the result data: each successful change puts its extras on
     * this same object before calling setResult.
     */
    private Intent intent;
    int pendingStatus;
    int recipeId;
    int read_of_day_flag;
    /**
     * Set in onStop when the share helper flagged a chosen option, and consumed once in
     * onActivityResult under the share request code.
     */
    boolean shareOptionSelected;
    /**
     * Set to 1 when CommentActivity reports a new comment; while it is 1 a load only refreshes the
     * counts and the comment list instead of re-rendering the post through prepareData.
     */
    int new_comment_flag = 0;
    /**
     * open_edit_delete_dialog is set when the server says the user posted this recipe, and makes
     * the down arrow open the edit sheet instead of the report sheet; editFlag, when true, keeps
     * loadDataById from showing the shimmer.
     */
    private boolean open_edit_delete_dialog = false, editFlag;
    String stringPostDisclaimer;
    WebView ingredientsDetails, methodDetails;
    /**
     * Read from the intent; a value of 1 hides the whole favourite control in prepareData.
     */
    private int hide_fav_icon_flag;

    /**
     * Binds views, reads intent extras and preferences, sets up the comment list and starts the
     * first load; the scroll view stays hidden until prepareData has filled it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_of_the_day_details);
        commentDetailsRecyclerView = findViewById(R.id.comment_on_recipe_recycler_view);
        toolbar = findViewById(R.id.basic_toolBar_web_view_page);
        pendingStatus = 1;
        intent = getIntent();
        // Read from the intent, but overwritten a few lines below with the colour the toolbar is
        // given here.
        toolbarColor = intent.getIntExtra("toolbarColor", 0);
        // pendingStatus stays 1 when the launcher sends no extra, matching the assignment just
        // above.
        pendingStatus = intent.getIntExtra("pendingStatus", 1);
        recipeId = intent.getIntExtra("recipe_id", 0);
        read_of_day_flag = intent.getIntExtra("flag_read_of_dy", 0);
        hide_fav_icon_flag = intent.getIntExtra("hide_fav_icon_flag", 0);

        // setBackgroundColor leaves a ColorDrawable as the background, so the cast on the next
        // line holds; the colour read back is what this screen forwards to the profile and edit
        // screens.
        toolbar.setBackgroundColor(getResources().getColor(R.color.recipes_color));
        toolbarColor = ((ColorDrawable) toolbar.getBackground()).getColor();
        linearNoPostDetails = findViewById(R.id.linear_no_post_details);
        postImage = findViewById(R.id.post_details_image);
        myFavIcon = findViewById(R.id.post_details_my_favourite_post_icon);
        profilePic = findViewById(R.id.user_pic_post_details);
        postTitle = findViewById(R.id.post_details_post_title_text_view);
        postDetails = findViewById(R.id.post_details_explanations_text_view);
        postUserName = findViewById(R.id.user_name_post_details);
        userDesignation = findViewById(R.id.user_designation_post_details);
        timeOfPost = findViewById(R.id.time_of_post_text_view_post_details);
        dateOfPost = findViewById(R.id.date_of_post_text_view_post_details);
        helpVoteCount = findViewById(R.id.post_details_help_vote_count_post_details);
        helpVoteTextView = findViewById(R.id.post_details_help_vote_comment_section_text_view);
        postCommentCount = findViewById(R.id.post_details_comment_count);
        commentTextView = findViewById(R.id.post_details_comment_section_text_view);
        postDetailsScrollView = findViewById(R.id.recipe_post_details_scroll_view);
        totalNoOfCommentTextView = findViewById(R.id.total_number_of_comments_on_post);
        relativeLayoutPostById = findViewById(R.id.RecipePostHolder);
        downArrowIcon = findViewById(R.id.down_arrow_icon_post_detail_Recipe);
        webDisclaimer = findViewById(R.id.web_view_disclaimer);
        linearHelpVoteSection = findViewById(R.id.post_details_comment_section_linear_layout);
        // sharedPref and sharedPreferences both open the same "pref" file; the editor is taken
        // from the first.
        sharedPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        // Builds sign-in options that ask for the email address on top of the default sign-in,
        // then a client from them.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);
        imgYouTubeButton = findViewById(R.id.img_youTube);
        shimmerLayout = findViewById(R.id.shimmer_text_post_details);
        relativeLayoutProfile_pic = findViewById(R.id.relative_layout4);
        shareIcon = findViewById(R.id.post_details_share_icon_comment_section);
        prepTime = findViewById(R.id.prep_time_min);
        cookTime = findViewById(R.id.cook_time_min);
        serve = findViewById(R.id.serve_quant);
        levelOfCooking = findViewById(R.id.level);
        layoutHelpVote = findViewById(R.id.layout_help_vote);
        layoutComment = findViewById(R.id.layout_comment);
        layoutShare = findViewById(R.id.layout_share);
        layoutFavourite = findViewById(R.id.layout_favourite);

        methodDetails = findViewById(R.id.method_details);
        ingredientsDetails = findViewById(R.id.ingredients_details);
        newComment = findViewById(R.id.new_comment);
        followButton = findViewById(R.id.post_details_follow_button);
        btnSendMessage = findViewById(R.id.btnSendMessage);

        newComment.setOnClickListener(this);
        relativeLayoutProfile_pic.setOnClickListener(this);
        downArrowIcon.setOnClickListener(this);
        // Hidden until prepareData runs, so the user sees the shimmer, not half-filled widgets.
        postDetailsScrollView.setVisibility(View.GONE);
        followButton.setOnClickListener(this);
        btnSendMessage.setOnClickListener(this);

        sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
        stringUserId = sharedPreferences.getString("user_id", "");
        // The stored user id must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException for the empty default, so this screen expects a logged-in user.
        LoggedInUserId = Integer.parseInt(stringUserId);

        commentsByIdsArrayList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        commentDetailsRecyclerView.setLayoutManager(linearLayoutManager);
        // The activity goes in twice because the adapter takes it as two different listener types;
        // the user id is passed along with the shared comment list.
        recipeOfTheDayCommentDetailsAdapter = new RecipeOfTheDayCommentDetailsAdapter(commentsByIdsArrayList, mContext, this, LoggedInUserId, this);
        commentDetailsRecyclerView.setAdapter(recipeOfTheDayCommentDetailsAdapter);

        // setOnLongClickListener makes a view long-clickable, so setLongClickable(false) has to
        // come after it to clear the flag again; this listener returns true and so consumes any
        // long press it does receive, while the two below return false.
        postDetails.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        postDetails.setLongClickable(false);


        ingredientsDetails.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        ingredientsDetails.setLongClickable(false);


        methodDetails.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        methodDetails.setLongClickable(false);

        // Window.setStatusBarColor exists only from API 21, which is why the call is guarded by
        // the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // let the window draw the status bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.recipes_color));
        }


        recipeOfTheDayToolbarTextView = findViewById(R.id.toolbar_title);
        recipeOfTheDayToolbarTextView.setText(getResources().getString(R.string.recipe));


        layoutHelpVote.setOnClickListener(this);
        layoutComment.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        layoutFavourite.setOnClickListener(this);
        postImage.setOnClickListener(this);
        // The first load needs a network; offline, the shimmer is stopped and a toast shown, and
        // the content stays hidden because nothing on this screen retries the load.
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            loadDataById();

        } else {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            AndroidUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Takes the report reasons from CustomApplication's getter; only when that returns null is
        // the list fetched, and offline a snackbar is shown instead, leaving the report dialogs
        // with a null list.
        flaggedTypesList = new CustomApplication().getFlaggedTypesList();

        if (flaggedTypesList == null) {
            if (ConnectivityUtils.isNetworkAvailable(mContext))
                getReportTagNames();
            else {
                AndroidUtils.showErrorSnackBar(relativeLayoutPostById, mContext);
            }
        }


    }

    @Override
    public void onClick(View v) {
        // Routes taps on this screen's own views by id; the favourite, vote, share, profile,
        // follow and message branches read recipeOfTheDayResponseById, so they rely on a completed
        // load.
        Intent intent;
        switch (v.getId()) {
            case R.id.post_details_image:
                // The image doubles as a play button only when prepareData found a video link;
                // otherwise the tap does nothing.
                if (isYoutubeLinkAdded) {
                    playVideoInNewActivity();
                }
                break;
            case R.id.layout_favourite:
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    // The current is_favourite value picks the direction: adding a favourite
                    // requires a valid plan and otherwise shows the plan popup, while removing one
                    // needs no plan check.
                    if (recipeOfTheDayResponseById.getIs_favourite() != 1) {
                        if (new AppUtils().checkValidPlan(RecipeOfTheDayDetailsActivity.this))
                            postMyFav();
                        else
                            CustomApplication.showPlanPopup();
                    } else {
                        deleteMyFav();
                    }
                } else {
                    AndroidUtils.showErrorSnackBar(relativeLayoutPostById, mContext);
                }

                break;
            case R.id.layout_help_vote:
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {

                    // An is_help_vote of 1 means this tap withdraws the vote; voting has no plan
                    // check, unlike favourites and comments.
                    if (recipeOfTheDayResponseById.getIs_help_vote() != 1) {
                        postHelpVote();
                    } else {
                        deleteHelpVote();
                    }
                } else {
                    AndroidUtils.showErrorSnackBar(relativeLayoutPostById, mContext);
                }

                break;
            case R.id.layout_comment:
                // The comment control only scrolls to the comment header; writing a comment goes
                // through the new-comment view instead.
                focusOnView();
                break;

            case R.id.layout_share:
                // The share URL comes from the server response and is sent together with the
                // recipe id and the literal feed name "Recipes".
                String sharedUrl = recipeOfTheDayResponseById.getSocial_share_url();
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    AppUtils.sharePostUrl(this, sharedUrl, String.valueOf(recipeOfTheDayResponseById.getRecipes_id()), "Recipes");
                } else {
                    AndroidUtils.showErrorSnackBar(relativeLayoutPostById, mContext);
                }

                break;
            case R.id.relative_layout4:
                // Opens the author's profile, passing the toolbar colour, a details-screen source
                // marker and the author's id.
                intent = new Intent(RecipeOfTheDayDetailsActivity.this, UserProfileActivity.class);
                intent.putExtra("toolbarColor", toolbarColor);
                intent.putExtra("source", getResources().getString(R.string.source_details));
                intent.putExtra("userId", recipeOfTheDayResponseById.getAdded_by());
                startActivity(intent);
                break;


            case R.id.new_comment:
                // Writing a comment requires a valid plan; CommentActivity's result comes back
                // under NEW_COMMENT_INTENT_CODE.
                if (new AppUtils().checkValidPlan(RecipeOfTheDayDetailsActivity.this)) {
                    Intent intent1 = new Intent(this, CommentActivity.class);
                    intent1.putExtra("recipe_id", recipeId);
                    startActivityForResult(intent1, NEW_COMMENT_INTENT_CODE);
                } else {
                    CustomApplication.showPlanPopup();
                }
                break;

            case R.id.down_arrow_icon_post_detail_Recipe:
                if (ConnectivityUtils.isNetworkAvailable(this)) {
                    // The author of the post gets the edit sheet, everyone else the report sheet;
                    // clicked_position receives 0 because this screen shows a single post.
                    if (!open_edit_delete_dialog) {
                        reportBottomSheetDialog = new ReportBottomSheetDialog(this, flaggedTypesList, this);
                        reportBottomSheetDialog.setCanceledOnTouchOutside(true);
                        reportBottomSheetDialog.show();
                    } else {
                        editBottomSheetDialog = new EditBottomSheetDialog(this);
                        editBottomSheetDialog.setCanceledOnTouchOutside(true);
                        editBottomSheetDialog.clicked_position(0, this);
                        editBottomSheetDialog.show();
                    }
                } else {
                    AndroidUtils.showErrorSnackBar(relativeLayoutPostById, mContext);
                }
                break;
            case R.id.post_details_follow_button:

                // addedBy_userId is refreshed only when added_by is non-zero; otherwise the
                // previous value, null before the first assignment, goes into the follow request.
                if (recipeOfTheDayResponseById.getAdded_by() != 0) {
                    addedBy_userId = String.valueOf(recipeOfTheDayResponseById.getAdded_by());
                }
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {

                    // user_follow_flag picks the direction: 1 means the user already follows the
                    // author, so the tap unfollows.
                    if (recipeOfTheDayResponseById.getUser_follow_flag() != 1) {
                        followUser();
                    } else {
                        unFollowUser();
                    }
                } else {
                    AndroidUtils.showErrorSnackBar(relativeLayoutPostById, mContext);
                }

                break;
            case R.id.btnSendMessage:
                // The message screen receives the author's id as a string.
                Intent intentToSendMsg = new Intent(this, SendMessageActivity.class);
                intentToSendMsg.putExtra("userId", String.valueOf(recipeOfTheDayResponseById.getAdded_by()));
                startActivity(intentToSendMsg);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The share helper's selection flag is cleared on every returning result, whatever the
        // request code; the branches below then act per code.
        super.onActivityResult(requestCode, resultCode, data);
        SharePostApi.setOptionSelected(false);
        if (requestCode == NEW_COMMENT_INTENT_CODE) {
            if (resultCode == RESULT_OK) {
                // data is read without a null check, so CommentActivity has to return an intent
                // whenever it answers RESULT_OK.
                new_comment_flag = data.getIntExtra("Comment_flag", 0);
                if (new_comment_flag == 1) {
                    // Cleared first because the reload appends the fetched comments to this same
                    // list.
                    commentsByIdsArrayList.clear();
                    if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                        // Setting editFlag keeps loadDataById from showing the shimmer during this
                        // refresh.
                        editFlag = true;
                        loadDataById();
                    } else {
                        AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
                    }
                    // Adjusts the object held now; when the reload's reply arrives it replaces
                    // this object with the server's counts.
                    recipeOfTheDayResponseById.setTotal_comments(recipeOfTheDayResponseById.getTotal_comments() + 1);
                    if (recipeOfTheDayResponseById.getIs_comments() == 0) {
                        recipeOfTheDayResponseById.setIs_comments(1);
                    }
                    // Reports the change to the caller using the launching intent as the data.
                    setResult(RESULT_OK, intent);
                }
            }
        } else if (requestCode == NEW_REPLY_INTENT_CODE) {
            if (resultCode == RESULT_OK) {
                // A returned reply triggers a full reload of the comment list, which again has to
                // be cleared first.
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    commentsByIdsArrayList.clear();
                    editFlag = true;
                    loadDataById();
                } else {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
                }
            }
        } else if (requestCode == UPDATE_POST_INTENT_CODE) {
            if (resultCode == RESULT_OK) {
                // Hides the content and resets new_comment_flag so the reload goes through
                // prepareData and re-renders the whole edited post.
                postDetailsScrollView.setVisibility(View.GONE);
                new_comment_flag = 0;
                commentsByIdsArrayList.clear();
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    editFlag = true;
                    loadDataById();
                } else {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
                }
                setResult(RESULT_OK, intent);
            }
        } else if (requestCode == AppUtils.SHARE_REQUEST_CODE) {
            // Calls the share API only once, when onStop recorded that a share option had been
            // chosen.
            if (shareOptionSelected) {
                shareOptionSelected = false;
                AppUtils.callShareApi();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * Fetches the recipe by id and time zone and renders it. new_comment_flag chooses between a
     * full render in prepareData and a refresh of only the counts and comments; because both
     * append, callers clear commentsByIdsArrayList beforehand.
     */
    public void loadDataById() {
        // The shimmer is shown only while editFlag is false; refreshes triggered by returning
        // child screens set it true first.
        if (!editFlag) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
            editFlag = false;
        }
        // The id sent is the one from the launching intent, or the one a hide action stored.
        recipe_id = String.valueOf(recipeId);

        // A fresh ApiInterface is created from the Retrofit instance on every call and kept in the
        // field.
        apiInterface = ApiClient.getRetrofitInstanceRestApi(RecipeOfTheDayDetailsActivity.this).create(ApiInterface.class);
        String timeZoneId = AndroidUtils.getTimeZoneId();
        // The device's time-zone id is sent alongside the recipe id.
        Call<JsonElement> getRecipePostById = apiInterface.getRecipeDetailById(recipe_id, timeZoneId);
        getRecipePostById.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // isSuccessful covers every 2xx code, so the shimmer stops for any of them, even
                // those neither branch below handles.
                if (response.isSuccessful()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);

                    // 200 with a body renders the recipe; 204 shows the empty-state layout and
                    // hides the new-comment entry; other 2xx codes leave the screen unchanged.
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject obj = null;
                            try {
                                // The body is turned into a JSONObject and back into a string
                                // before Gson maps it; a body that is not a JSON object raises
                                // JSONException, which is only printed.
                                obj = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                recipeOfTheDayResponseById = gson.fromJson(obj.toString(), RecipeOfTheDayResponseById.class);

                                // An unpublished recipe cannot be voted on or commented on, so its
                                // vote and comment section and the new-comment entry are hidden.
                                if (recipeOfTheDayResponseById.is_published != 1) {
                                    linearHelpVoteSection.setVisibility(View.GONE);
                                    newComment.setVisibility(View.GONE);
                                }
                                // A user_type of "W" or "A", compared case-insensitively, hides
                                // the message button; a null type leaves it as it is.
                                if (recipeOfTheDayResponseById.getUser_type() != null) {
                                    if (recipeOfTheDayResponseById.getUser_type().equalsIgnoreCase("W") || recipeOfTheDayResponseById.getUser_type().equalsIgnoreCase("A")) {
                                        btnSendMessage.setVisibility(View.GONE);
                                    }
                                }
                                stringUserIdOfSelectedPost = String.valueOf(recipeOfTheDayResponseById.getAdded_by());

                                // For the user's own post, follow and message are hidden and the
                                // down arrow switches to the edit and delete sheet.
                                if (recipeOfTheDayResponseById.getIs_posted_by_user() == 1) {
                                    followButton.setVisibility(View.GONE);
                                    btnSendMessage.setVisibility(View.GONE);
                                    open_edit_delete_dialog = true;
                                    downArrowIcon.setVisibility(View.VISIBLE);
                                }
                                // After a new comment only the counts and list change; everything
                                // else on screen is left as the previous full render drew it.
                                if (new_comment_flag != 1) {
                                    prepareData();
                                } else {
                                    postCommentCount.setText(String.format(getResources().getString(R.string.count_param), recipeOfTheDayResponseById.getTotal_comments()));
                                    postCommentCount.setTextColor(getResources().getColor(R.color.tittle_color));
                                    commentTextView.setTextColor(getResources().getColor(R.color.tittle_color));

                                    // Picks the plural string above one: 3 comments use
                                    // comment_count, while 1 uses comment_count_less_than_one.
                                    if (recipeOfTheDayResponseById.getTotal_comments() > 1) {
                                        totalNoOfCommentTextView.setText(String.format(getResources().getString(R.string.comment_count), recipeOfTheDayResponseById.getTotal_comments()));
                                    } else {
                                        totalNoOfCommentTextView.setText(String.format(getResources().getString(R.string.comment_count_less_than_one), recipeOfTheDayResponseById.getTotal_comments()));
                                    }
                                    // Appends to the list cleared by the caller and tells the
                                    // adapter to redraw everything.
                                    commentsByIdsArrayList.addAll(recipeOfTheDayResponseById.getRecipes_comment());
                                    recipeOfTheDayCommentDetailsAdapter.notifyDataSetChanged();
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 204) {
                        linearNoPostDetails.setVisibility(View.VISIBLE);

                        newComment.setVisibility(View.GONE);
                    }
                } else {
                    // A 401 always logs out with an empty message; a 403 passes the server's
                    // message along when AppUtils.errorMessage could read one, and an empty one
                    // otherwise.
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                        if (response.code() == 401 || errorMessage == null) {
                            AppUtils.doUserLoggedOut(RecipeOfTheDayDetailsActivity.this, response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(RecipeOfTheDayDetailsActivity.this, response.code(), errorMessage.getMessage());
                        }
                    } else {
                        // For other error codes, the error body is mapped to MyErrorMessage and
                        // its text is shown in a snackbar; both branches of the code test show it
                        // the same way.
                        Gson gson = new Gson();
                        MyErrorMessage errorMessage;

                        try {
                            errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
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
                AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
            }
        });

    }

    /*set Details to widgets*/
    @SuppressWarnings("deprecation")
    public void prepareData() {
        // Copies each field of recipeOfTheDayResponseById into the widgets, then reveals the
        // scroll view and appends the comments; it expects that object to be set and the comment
        // list to be empty.
        DisplayImageOptions options;
        DisplayImageOptions optionsDisplay;
        // displayImage needs the shared Universal Image Loader instance to have been initialised
        // with a configuration before this runs.
        ImageLoader imageLoader = ImageLoader.getInstance();

        // Options for the post image: one large placeholder while loading, for an empty URI and on
        // failure, with memory and disk caching and EXIF orientation applied.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_load_large) // resource or drawable
                .showImageForEmptyUri(R.drawable.image_load_large) // resource or drawable
                .showImageOnFail(R.drawable.image_load_large) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // The same settings for the author's avatar, using the comment placeholder instead.
        optionsDisplay = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_comment_placeholder) // resource or drawable
                .showImageForEmptyUri(R.drawable.user_comment_placeholder) // resource or drawable
                .showImageOnFail(R.drawable.user_comment_placeholder) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // Sharing is offered only for published recipes; INVISIBLE keeps the control's space in
        // the row.
        if (recipeOfTheDayResponseById.getIs_published() == 0)
            layoutShare.setVisibility(View.INVISIBLE);
        else
            layoutShare.setVisibility(View.VISIBLE);


        // The designation is set only when the server sends one; otherwise the text view keeps
        // whatever the layout gave it.
        if (recipeOfTheDayResponseById.getContributor_level() != null) {
            userDesignation.setText(recipeOfTheDayResponseById.getContributor_level());

        }
        // The post image is shown only for a non-null, non-empty URL and removed from the layout
        // otherwise.
        if ((recipeOfTheDayResponseById.getPicture() != null) && (!recipeOfTheDayResponseById.getPicture().isEmpty())) {
            postImage.setVisibility(View.VISIBLE);
            imageLoader.displayImage(recipeOfTheDayResponseById.getPicture(), (postImage), options);
        } else
            postImage.setVisibility(View.GONE);

        // Without an avatar URL the placeholder is set directly rather than through the loader.
        if (recipeOfTheDayResponseById.getProfile_pic() != null && !recipeOfTheDayResponseById.getProfile_pic().isEmpty()) {
            imageLoader.displayImage(recipeOfTheDayResponseById.getProfile_pic(), profilePic, optionsDisplay);
        } else {
            profilePic.setImageResource(R.drawable.user_comment_placeholder);
        }

        if (recipeOfTheDayResponseById.getIs_favourite() == 1) {
            myFavIcon.setImageResource(R.drawable.ic_fav_sel);
        } else {
            myFavIcon.setImageResource(R.drawable.ic_fav);
        }
        // The launcher can hide the favourite control entirely regardless of the favourite state
        // drawn just above.
        if (hide_fav_icon_flag == 1)
            layoutFavourite.setVisibility(View.GONE);


        // The selected vote icon and title colour mark a vote already given; otherwise the plain
        // icon and the muted colour are used.
        if (recipeOfTheDayResponseById.getIs_help_vote() == 1) {
            helpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
            helpVoteTextView.setTextColor(getResources().getColor(R.color.tittle_color));
            helpVoteCount.setTextColor(getResources().getColor(R.color.tittle_color));

        } else {
            helpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
            helpVoteTextView.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
            helpVoteCount.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
        }

        // The follow button's background reflects user_follow_flag: the following drawable for 1,
        // the follow drawable for anything else.
        if (recipeOfTheDayResponseById.getUser_follow_flag() == 1) {
            followButton.setBackground(getResources().getDrawable(R.drawable.following));
        } else {
            followButton.setBackground(getResources().getDrawable(R.drawable.follow));
        }


        // An empty or missing author name falls back to the N_A string.
        if (recipeOfTheDayResponseById.getAdded_by_name() != null && !recipeOfTheDayResponseById.getAdded_by_name().isEmpty()) {
            postUserName.setText(recipeOfTheDayResponseById.getAdded_by_name());
        } else {
            postUserName.setText(getResources().getString(R.string.N_A));
        }

        // Totals of zero or below are shown as 0, so a value of -1 from the server displays as 0.
        if (recipeOfTheDayResponseById.getTotal_help_votes() > 0) {
            helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), recipeOfTheDayResponseById.getTotal_help_votes()));
        } else {
            helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), 0));
        }

        // Zero or fewer comments show 0 in both places, and the header uses the singular string
        // for 0 and 1 alike.
        if (recipeOfTheDayResponseById.getTotal_comments() > 0) {
            postCommentCount.setText(String.format(getResources().getString(R.string.count_param), recipeOfTheDayResponseById.getTotal_comments()));
            if (recipeOfTheDayResponseById.getTotal_comments() > 1) {
                totalNoOfCommentTextView.setText(String.format(getResources().getString(R.string.comment_count), recipeOfTheDayResponseById.getTotal_comments()));
            } else {
                totalNoOfCommentTextView.setText(String.format(getResources().getString(R.string.comment_count_less_than_one), recipeOfTheDayResponseById.getTotal_comments()));
            }
        } else {
            postCommentCount.setText(String.format(getResources().getString(R.string.count_param), 0));
            totalNoOfCommentTextView.setText(String.format(getResources().getString(R.string.comment_count_less_than_one), 0));
        }
        // is_comments 1 highlights the comment label and count with title_color, otherwise they
        // are muted.
        if (recipeOfTheDayResponseById.getIs_comments() == 1) {
            commentTextView.setTextColor(getResources().getColor(R.color.title_color));
            postCommentCount.setTextColor(getResources().getColor(R.color.title_color));
        } else {
            commentTextView.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
            postCommentCount.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
        }


        // A missing title or publish time leaves its view INVISIBLE, so the layout keeps its
        // spacing.
        if (recipeOfTheDayResponseById.getTitle() != null && !recipeOfTheDayResponseById.getTitle().isEmpty()) {
            postTitle.setVisibility(View.VISIBLE);
            postTitle.setText(recipeOfTheDayResponseById.getTitle());
        } else {
            postTitle.setVisibility(View.INVISIBLE);
        }
        if (recipeOfTheDayResponseById.getPublished_at() != null && !recipeOfTheDayResponseById.getPublished_at().isEmpty()) {
            timeOfPost.setVisibility(View.VISIBLE);
            timeOfPost.setText(recipeOfTheDayResponseById.getPublished_at());
        } else {
            timeOfPost.setVisibility(View.INVISIBLE);
        }

        // Without a link the play button is removed; with one, both the button and a tap on the
        // image open the player.
        if (recipeOfTheDayResponseById.getYoutube_link() == null || recipeOfTheDayResponseById.getYoutube_link().isEmpty()) {

            isYoutubeLinkAdded = false;
            imgYouTubeButton.setVisibility(View.GONE);

        } else {
            imgYouTubeButton.setVisibility(View.VISIBLE);
            isYoutubeLinkAdded = true;
            imgYouTubeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVideoInNewActivity();

                }
            });
        }
        // Prep time is skipped when null, empty or exactly "00:00"; otherwise formatTime splits
        // e.g. "01:30" into "01" and "30", and whichever part equals the zero_time string is left
        // out of the displayed text.
        if (recipeOfTheDayResponseById.getPrep_time() != null && !recipeOfTheDayResponseById.getPrep_time().isEmpty() && !recipeOfTheDayResponseById.getPrep_time().equals("00:00")) {
            stringPrepTime = recipeOfTheDayResponseById.getPrep_time();
            formatTime(stringPrepTime);

            // Reads the hour and minute fields formatTime has just set, so the call above has to
            // come first.
            if (timeHour.equals(getResources().getString(R.string.zero_time))) {
                prepTime.setText(String.format(getResources().getString(R.string.formatted_min), timeMinute));
            } else if (timeMinute.equals(getResources().getString(R.string.zero_time))) {
                prepTime.setText(String.format(getResources().getString(R.string.formatted_hour), timeHour));
            } else {
                prepTime.setText(String.format(getResources().getString(R.string.formatted_time), timeHour, timeMinute));
            }


        } else
            prepTime.setText(getResources().getString(R.string.no_prep_time));

        // Cook time follows the same rules as prep time, sharing the timeHour and timeMinute
        // fields, which the formatTime call just above overwrites.
        if (recipeOfTheDayResponseById.getCook_time() != null && !recipeOfTheDayResponseById.getCook_time().isEmpty() && !recipeOfTheDayResponseById.getCook_time().equals("00:00")) {
            stringCookTime = recipeOfTheDayResponseById.getCook_time();
            formatTime(stringCookTime);
            if (timeHour.equals(getResources().getString(R.string.zero_time))) {
                cookTime.setText(String.format(getResources().getString(R.string.formatted_min), timeMinute));
            } else if (timeMinute.equals(getResources().getString(R.string.zero_time))) {
                cookTime.setText(String.format(getResources().getString(R.string.formatted_hour), timeHour));
            } else {
                cookTime.setText(String.format(getResources().getString(R.string.formatted_time), timeHour, timeMinute));
            }


        } else
            cookTime.setText(getResources().getString(R.string.no_cook_time));

        // Servings text is shown as sent; without it the view is INVISIBLE.
        if (recipeOfTheDayResponseById.getServings() != null && !recipeOfTheDayResponseById.getServings().isEmpty()) {
            serve.setVisibility(View.VISIBLE);
            serve.setText(recipeOfTheDayResponseById.getServings());
        } else
            serve.setVisibility(View.INVISIBLE);


        // Each HTML block is loaded with a null base URL, wrapped in a style rule that limits
        // images to the view width and a fixed font colour; postDetailsContent is reused as
        // scratch for each block.
        if (recipeOfTheDayResponseById.getDetails() != null && !recipeOfTheDayResponseById.getDetails().isEmpty()) {
            postDetailsContent = recipeOfTheDayResponseById.getDetails();
            postDetails.setVisibility(View.VISIBLE);
            postDetails.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto !important;max-width: 100%;}</style><font color='#62686c'>" + postDetailsContent + "</font>", "text/html", "utf-8", null);
        } else {
            postDetails.setVisibility(View.INVISIBLE);
        }

        // Ingredients and method go into their own WebViews with the same wrapper as the details.
        if (recipeOfTheDayResponseById.getRecipes_ingredients() != null && !recipeOfTheDayResponseById.getRecipes_ingredients().isEmpty()) {
            postDetailsContent = recipeOfTheDayResponseById.getRecipes_ingredients();
            ingredientsDetails.setVisibility(View.VISIBLE);
            ingredientsDetails.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto !important;max-width: 100%;}</style><font color='#62686c'>" + postDetailsContent + "</font>", "text/html", "utf-8", null);
        } else
            ingredientsDetails.setVisibility(View.INVISIBLE);


        if (recipeOfTheDayResponseById.getRecipes_methods() != null && !recipeOfTheDayResponseById.getRecipes_methods().isEmpty()) {
            postDetailsContent = recipeOfTheDayResponseById.getRecipes_methods();
            methodDetails.setVisibility(View.VISIBLE);
            methodDetails.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto !important;max-width: 100%;}</style><font color='#62686c'>" + postDetailsContent + "</font>", "text/html", "utf-8", null);
        } else
            methodDetails.setVisibility(View.INVISIBLE);

        if (recipeOfTheDayResponseById.getDisclaimer() != null && !recipeOfTheDayResponseById.getDisclaimer().isEmpty()) {
            postDetailsContent = recipeOfTheDayResponseById.getDisclaimer();
            // getDimension returns pixels as a float; the cast drops the fraction and the result
            // becomes the WebView's default font size.
            fontSize = (int) mContext.getResources().getDimension(R.dimen._3sdp);
            webDisclaimer.getSettings().setDefaultFontSize(fontSize);
            webDisclaimer.setVisibility(View.VISIBLE);
            // Unlike the blocks above, the disclaimer is loaded with no style wrapper,
            // so image scaling rules do not apply to it.
            webDisclaimer.loadDataWithBaseURL(null, "<font color='#62686c'>" + postDetailsContent + "</font>", "text/html", "utf-8", null);
        } else
            webDisclaimer.setVisibility(View.INVISIBLE);

        // From here on, requests use the id the server returned rather than the one from the
        // intent.
        recipe_id = String.valueOf(recipeOfTheDayResponseById.getRecipes_id());
        // The content becomes visible only now that every widget is filled, and the shimmer is
        // stopped again in case a refresh path left it running.
        postDetailsScrollView.setVisibility(View.VISIBLE);
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        // Appends this load's comments; if the list had not been cleared, earlier comments would
        // stay in front of them.
        commentsByIdsArrayList.addAll(recipeOfTheDayResponseById.getRecipes_comment());
        recipeOfTheDayCommentDetailsAdapter.notifyDataSetChanged();


    }

    public void playVideoInNewActivity() {
        // Extracts the video id from the stored link and starts the player with it; a link the
        // pattern cannot match sends the string "error" as the id.
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        youTubeLink = recipeOfTheDayResponseById.getYoutube_link();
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
        } catch (IllegalStateException ex) {

        }

        return vId;
    }

    public void formatTime(String stringBetween) {

        // Splits an "HH:MM" string on the colon, e.g. "02:05" gives timeHour "02" and timeMinute
        // "05"; parts after a second colon are ignored, and a string with no colon makes split[1]
        // throw ArrayIndexOutOfBoundsException.
        String[] split = stringBetween.split(":");
        timeHour = split[0];
        timeMinute = split[1];

    }


    public void postMyFav() {
        // Marks the recipe as favourite on screen and in the shared object before the request, so
        // the tap feels instant; the error paths below undo it.
        myFavIcon.setImageResource(R.drawable.ic_fav_sel);
        recipeOfTheDayResponseById.setIs_favourite(1);
        apiInterface = ApiClient.getRetrofitInstanceRestApi(RecipeOfTheDayDetailsActivity.this).create(ApiInterface.class);
        postMyFavRecipeRequest = new PostMyFavRecipeRequest(recipe_id);
        Call<JsonElement> myFavPost = apiInterface.postMyFavRecipe(postMyFavRecipeRequest);
        myFavPost.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                getMyFavBodyWisdomPost = gson.fromJson(obj.toString(), GetMyFavBodyWisdomPostResponse.class);
                                // The updated response and the read-of-day flag go back to the
                                // caller through the launching intent, so it can update its own
                                // copy.
                                intent.putExtra("response", recipeOfTheDayResponseById);
                                intent.putExtra("flag_read_of_dy", read_of_day_flag);
                                setResult(RESULT_OK, intent);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Auth errors hand over to the logout helper without undoing the optimistic
                    // favourite.
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                        if (response.code() == 401 || errorMessage == null) {
                            AppUtils.doUserLoggedOut(RecipeOfTheDayDetailsActivity.this, response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(RecipeOfTheDayDetailsActivity.this, response.code(), errorMessage.getMessage());
                        }
                    } else {
                        // Any other error undoes the optimistic change before the server's message
                        // is shown.
                        myFavIcon.setImageResource(R.drawable.ic_fav);
                        recipeOfTheDayResponseById.setIs_favourite(0);

                        Gson gson = new Gson();
                        MyErrorMessage errorMessage;

                        try {
                            errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_SHORT).show();
                            } else {
                                Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_SHORT).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A failed call also undoes the favourite and shows the generic failure toast.
                myFavIcon.setImageResource(R.drawable.ic_fav);
                recipeOfTheDayResponseById.setIs_favourite(0);
                AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
            }
        });
    }


    public void deleteMyFav() {
        // Mirror of postMyFav: clears the favourite first, then restores it if the call fails with
        // anything but 401 or 403.
        myFavIcon.setImageResource(R.drawable.ic_fav);
        recipeOfTheDayResponseById.setIs_favourite(0);
        apiInterface = ApiClient.getRetrofitInstanceRestApi(RecipeOfTheDayDetailsActivity.this).create(ApiInterface.class);
        deleteMyFavRecipeRequest = new DeleteMyFavRecipeRequest(recipe_id);
        Call<JsonElement> deleteFav = apiInterface.deleteMyFavRecipe(deleteMyFavRecipeRequest);
        deleteFav.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                getMyFavBodyWisdomDelete = gson.fromJson(obj.toString(), GetMyFavBodyWisdomDeleteResponse.class);
                                // On success the caller receives the updated response and
                                // read-of-day flag through the launching intent.
                                intent.putExtra("response", recipeOfTheDayResponseById);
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
                        MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                        if (response.code() == 401 || errorMessage == null) {
                            AppUtils.doUserLoggedOut(RecipeOfTheDayDetailsActivity.this, response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(RecipeOfTheDayDetailsActivity.this, response.code(), errorMessage.getMessage());
                        }
                    } else {
                        // Restores the favourite mark and flag that this method cleared before the
                        // request.
                        myFavIcon.setImageResource(R.drawable.ic_fav_sel);
                        recipeOfTheDayResponseById.setIs_favourite(1);
                        Gson gson = new Gson();
                        MyErrorMessage errorMessage;

                        try {
                            errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_SHORT).show();
                            } else {
                                Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_SHORT).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A failed call restores the favourite and shows the generic failure toast.
                myFavIcon.setImageResource(R.drawable.ic_fav_sel);
                recipeOfTheDayResponseById.setIs_favourite(1);
                AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
            }
        });
    }

    public void postHelpVote() {
        // Marks the vote and raises the count before the request: a total of 4 becomes 5, and a
        // total of zero or below becomes 1.
        helpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
        helpVoteTextView.setTextColor(getResources().getColor(R.color.tittle_color));
        recipeOfTheDayResponseById.setIs_help_vote(1);

        if (recipeOfTheDayResponseById.getTotal_help_votes() > 0) {
            recipeOfTheDayResponseById.setTotal_help_votes(recipeOfTheDayResponseById.getTotal_help_votes() + 1);
            helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), recipeOfTheDayResponseById.getTotal_help_votes()));
            helpVoteCount.setTextColor(getResources().getColor(R.color.tittle_color));
        } else {
            recipeOfTheDayResponseById.setTotal_help_votes(1);
            helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), recipeOfTheDayResponseById.getTotal_help_votes()));
            helpVoteCount.setTextColor(getResources().getColor(R.color.tittle_color));
        }

        apiInterface = ApiClient.getRetrofitInstanceRestApi(RecipeOfTheDayDetailsActivity.this).create(ApiInterface.class);
        recipePostHelpVoteRequest = new RecipePostHelpVoteRequest(recipe_id);
        Call<JsonElement> recipeHelpVote = apiInterface.postHelpVoteRecipe(recipePostHelpVoteRequest);
        recipeHelpVote.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                recipePostHelpVoteResponse = gson.fromJson(obj.toString(), RecipePostHelpVoteResponse.class);
                                // On success the caller receives the updated response and
                                // read-of-day flag through the launching intent.
                                intent.putExtra("response", recipeOfTheDayResponseById);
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
                        MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                        if (response.code() == 401 || errorMessage == null) {
                            AppUtils.doUserLoggedOut(RecipeOfTheDayDetailsActivity.this, response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(RecipeOfTheDayDetailsActivity.this, response.code(), errorMessage.getMessage());
                        }
                    } else {
                        // Undoes the optimistic vote: 5 goes back to 4, while a total already at
                        // zero or below is left as is and shown as 0.
                        helpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                        helpVoteTextView.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
                        recipeOfTheDayResponseById.setIs_help_vote(0);

                        if (recipeOfTheDayResponseById.getTotal_help_votes() > 0) {
                            recipeOfTheDayResponseById.setTotal_help_votes(recipeOfTheDayResponseById.getTotal_help_votes() - 1);
                            helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), recipeOfTheDayResponseById.getTotal_help_votes()));
                            helpVoteCount.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
                        } else {
                            helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), 0));
                            helpVoteCount.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
                        }

                        Gson gson = new Gson();
                        MyErrorMessage errorMessage;
                        try {
                            errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 204 || response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_SHORT).show();
                            } else {
                                Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_SHORT).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A failed call undoes the vote in the same way and then shows the generic failure
                // toast.
                helpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                helpVoteTextView.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
                recipeOfTheDayResponseById.setIs_help_vote(0);

                if (recipeOfTheDayResponseById.getTotal_help_votes() > 0) {
                    recipeOfTheDayResponseById.setTotal_help_votes(recipeOfTheDayResponseById.getTotal_help_votes() - 1);
                    helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), recipeOfTheDayResponseById.getTotal_help_votes()));
                    helpVoteCount.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
                } else {
                    helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), 0));
                    helpVoteCount.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
                }

                AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
            }
        });
    }


    public void deleteHelpVote() {
        // Clears the vote and lowers the count before the request: 5 becomes 4, while a total at
        // zero or below is kept and 0 is shown.
        helpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
        helpVoteTextView.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
        recipeOfTheDayResponseById.setIs_help_vote(0);

        if (recipeOfTheDayResponseById.getTotal_help_votes() > 0) {
            recipeOfTheDayResponseById.setTotal_help_votes(recipeOfTheDayResponseById.getTotal_help_votes() - 1);
            helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), recipeOfTheDayResponseById.getTotal_help_votes()));
            helpVoteCount.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
        } else {
            helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), 0));
            helpVoteCount.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
        }

        apiInterface = ApiClient.getRetrofitInstanceRestApi(RecipeOfTheDayDetailsActivity.this).create(ApiInterface.class);
        recipeDeleteHelpVoteRequest = new RecipeDeleteHelpVoteRequest(recipe_id);
        Call<JsonElement> deleteHelpVote = apiInterface.deleteHelpVoteRecipe(recipeDeleteHelpVoteRequest);
        deleteHelpVote.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                recipeHelpVoteDeleteResponse = gson.fromJson(obj.toString(), RecipeHelpVoteDeleteResponse.class);
                                // On success the caller receives the updated response and
                                // read-of-day flag through the launching intent.
                                intent.putExtra("response", recipeOfTheDayResponseById);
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
                        MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                        if (response.code() == 401 || errorMessage == null) {
                            AppUtils.doUserLoggedOut(RecipeOfTheDayDetailsActivity.this, response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(RecipeOfTheDayDetailsActivity.this, response.code(), errorMessage.getMessage());
                        }
                    } else {
                        // Restores the vote this method withdrew: 4 goes back to 5, and a total at
                        // zero or below becomes 1.
                        helpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                        helpVoteTextView.setTextColor(getResources().getColor(R.color.tittle_color));
                        recipeOfTheDayResponseById.setIs_help_vote(1);

                        if (recipeOfTheDayResponseById.getTotal_help_votes() > 0) {
                            recipeOfTheDayResponseById.setTotal_help_votes(recipeOfTheDayResponseById.getTotal_help_votes() + 1);
                            helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), recipeOfTheDayResponseById.getTotal_help_votes()));
                            helpVoteCount.setTextColor(getResources().getColor(R.color.tittle_color));
                        } else {
                            recipeOfTheDayResponseById.setTotal_help_votes(1);
                            helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), recipeOfTheDayResponseById.getTotal_help_votes()));
                            helpVoteCount.setTextColor(getResources().getColor(R.color.tittle_color));
                        }
                        Gson gson = new Gson();
                        MyErrorMessage errorMessage;

                        try {
                            errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A failed call restores the vote in the same way and shows the generic failure
                // toast.
                helpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                helpVoteTextView.setTextColor(getResources().getColor(R.color.tittle_color));
                recipeOfTheDayResponseById.setIs_help_vote(1);

                if (recipeOfTheDayResponseById.getTotal_help_votes() > 0) {
                    recipeOfTheDayResponseById.setTotal_help_votes(recipeOfTheDayResponseById.getTotal_help_votes() + 1);
                    helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), recipeOfTheDayResponseById.getTotal_help_votes()));
                    helpVoteCount.setTextColor(getResources().getColor(R.color.tittle_color));
                } else {
                    recipeOfTheDayResponseById.setTotal_help_votes(1);
                    helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), recipeOfTheDayResponseById.getTotal_help_votes()));
                    helpVoteCount.setTextColor(getResources().getColor(R.color.tittle_color));
                }
                AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
            }
        });
    }

    // function to show scroll view till a particular view on screen
    private void focusOnView() {
        // Posting to a Handler made on the main thread runs the scroll after the current message
        // finishes; getTop gives the header's offset inside its parent, which becomes the scroll
        // position.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                postDetailsScrollView.scrollTo(0, totalNoOfCommentTextView.getTop());
            }
        });
    }

    public void followUser() {
        // Shows the following state before the request; the follow flag on the shared object
        // changes only after a 200 reply.
        followButton.setBackground(getResources().getDrawable(R.drawable.following));
        apiInterface = ApiClient.getRetrofitInstanceRestApi(RecipeOfTheDayDetailsActivity.this).create(ApiInterface.class);
        FollowUserRequest followUserRequest = new FollowUserRequest(addedBy_userId);
        Call<JsonElement> follow_api = apiInterface.followUser(followUserRequest);
        follow_api.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                followUserResponse = gson.fromJson(obj.toString(), FollowUserResponse.class);
                                recipeOfTheDayResponseById.setUser_follow_flag(1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 202) {
                        // A 202 reply removes the follow button altogether instead of updating it.
                        followButton.setVisibility(View.GONE);
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                        if (response.code() == 401 || errorMessage == null) {
                            AppUtils.doUserLoggedOut(RecipeOfTheDayDetailsActivity.this, response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(RecipeOfTheDayDetailsActivity.this, response.code(), errorMessage.getMessage());
                        }
                    } else {
                        // Any error other than 401 or 403 restores the follow drawable before
                        // showing the server's message.
                        followButton.setBackground(getResources().getDrawable(R.drawable.follow));
                        Gson gson = new Gson();
                        MyErrorMessage errorMessage;
                        try {
                            errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A failed call restores the follow drawable and shows the generic failure toast.
                followButton.setBackground(getResources().getDrawable(R.drawable.follow));
                AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
            }
        });
    }

    public void unFollowUser() {
        // Mirror of followUser: shows the follow state first, clears the flag on a 200 reply and
        // restores the following drawable when the call fails.
        followButton.setBackground(getResources().getDrawable(R.drawable.follow));
        apiInterface = ApiClient.getRetrofitInstanceRestApi(RecipeOfTheDayDetailsActivity.this).create(ApiInterface.class);
        FollowUserRequest followUserRequest = new FollowUserRequest(addedBy_userId);
        Call<JsonElement> follow_api = apiInterface.unFollowUser(followUserRequest);
        follow_api.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                followUserResponse = gson.fromJson(obj.toString(), FollowUserResponse.class);
                                recipeOfTheDayResponseById.setUser_follow_flag(0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 202) {
                        // As with following, a 202 reply removes the follow button.
                        followButton.setVisibility(View.GONE);
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                        if (response.code() == 401 || errorMessage == null) {
                            AppUtils.doUserLoggedOut(RecipeOfTheDayDetailsActivity.this, response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(RecipeOfTheDayDetailsActivity.this, response.code(), errorMessage.getMessage());
                        }
                    } else {
                        followButton.setBackground(getResources().getDrawable(R.drawable.following));
                        Gson gson = new Gson();
                        MyErrorMessage errorMessage;
                        try {
                            errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                followButton.setBackground(getResources().getDrawable(R.drawable.following));
                AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * The feed-card callbacks from AllFeedAdaptersOnClickListener down to onClickViewContainer
     * have empty bodies here, so those events are ignored on this screen.
     */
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
    public void onClickFavIcon(int position) {

    }

    @Override
    public void onClickFavIcon(int position, String feedType) {

    }

    @Override
    public void onClickFlagIcon(int position) {

    }

    @Override
    public void onClickHelpVote(int position) {

    }

    @Override
    public void onClickHelpVote(int position, String feedType) {

    }

    @Override
    public void getPostByTag(String tagId, String tagName) {

    }

    @Override
    public void onClickShareIcon(int position) {

    }

    @Override
    public void onClickVideoPlayIcon(int position) {

    }

    @Override
    public void onClickVideoPlayIcon(int position, String feedType) {

    }

    @Override
    public void onClickViewContainer(int position) {

    }

    @Override
    public void onClickViewContainer(int position, String feedType) {

    }


    @Override
    public void onClickHideIcon(int position) {
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            // Takes the id from the loaded response and also stores it in recipeId and recipe_id,
            // which later requests read.
            recipeId = recipeOfTheDayResponseById.getRecipes_id();
            recipe_id = String.valueOf(recipeId);
            deleteHideRecipeRequest = new DeleteHideRecipeRequest(recipe_id);
            apiInterface = ApiClient.getRetrofitInstanceRestApi(RecipeOfTheDayDetailsActivity.this).create(ApiInterface.class);
            Call<JsonElement> hideRecipe = apiInterface.hideRecipes(deleteHideRecipeRequest);
            hideRecipe.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                JSONObject obj = null;
                                try {
                                    obj = new JSONObject(response.body().toString());
                                    Gson gson = new Gson();
                                    recipeHideMessageResponse = gson.fromJson(obj.toString(), RecipeMessageResponse.class);
                                    Toast.makeText(mContext, getResources().getString(R.string.hide_message), Toast.LENGTH_SHORT).show();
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
                            linearNoPostDetails.setVisibility(View.VISIBLE);
                            newComment.setVisibility(View.GONE);
                        }
                    } else {
                        if (response.code() == 403 || response.code() == 401) {
                            Gson gson = new Gson();
                            MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                            if (response.code() == 401 || errorMessage == null) {
                                AppUtils.doUserLoggedOut(RecipeOfTheDayDetailsActivity.this, response.code(), "");
                            } else {
                                AppUtils.doUserLoggedOut(RecipeOfTheDayDetailsActivity.this, response.code(), errorMessage.getMessage());
                            }
                        } else {
                            Gson gson = new Gson();
                            MyErrorMessage errorMessage;

                            try {
                                errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                    Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                }
            });
        } else {
            AndroidUtils.showErrorSnackBar(relativeLayoutPostById, mContext);
        }
    }

    @Override
    public void onClickReportIcon(String flagged_type_id, String sourceName) {
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            this.sourceName = sourceName;
            this.flagged_type_id = flagged_type_id;
            if (sourceName.equals(getResources().getString(R.string.source_post))) {
                recipe_id = String.valueOf(recipeOfTheDayResponseById.getRecipes_id());
                apiInterface = ApiClient.getRetrofitInstanceRestApi(RecipeOfTheDayDetailsActivity.this).create(ApiInterface.class);
                reportPostRequest = new ReportAsFlaggedRequest(recipe_id, this.flagged_type_id);
                Call<JsonElement> getReport = apiInterface.reportPostRecipe(reportPostRequest);
                getReport.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    JSONObject obj = null;
                                    try {
                                        obj = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();
                                        reportPostResponse = gson.fromJson(obj.toString(), RecipeMessageResponse.class);
                                        Toast.makeText(mContext, getResources().getString(R.string.report_message), Toast.LENGTH_SHORT).show();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            if (response.code() == 403 || response.code() == 401) {
                                Gson gson = new Gson();
                                MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                                if (response.code() == 401 || errorMessage == null) {
                                    AppUtils.doUserLoggedOut(RecipeOfTheDayDetailsActivity.this, response.code(), "");
                                } else {
                                    AppUtils.doUserLoggedOut(RecipeOfTheDayDetailsActivity.this, response.code(), errorMessage.getMessage());
                                }
                            } else {
                                Gson gson = new Gson();
                                MyErrorMessage errorMessage;

                                try {
                                    errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                    if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                        Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                    } else {
                                        Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                    }
                });
            } else if (this.sourceName.equals(getResources().getString(R.string.source_message))) {

                apiInterface = ApiClient.getRetrofitInstanceRestApi(RecipeOfTheDayDetailsActivity.this).create(ApiInterface.class);
                // Uses the comment id stored by onClickFlag or longPressOnReply, so one of them
                // has to run before this branch.
                recipeCommentFlagRequest = new RecipeCommentFlagRequest(recipes_comments_id, this.flagged_type_id);
                Call<JsonElement> getCommentReport = apiInterface.postCommentAsFlagged(recipeCommentFlagRequest);

                getCommentReport.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    JSONObject obj = null;
                                    try {
                                        obj = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();
                                        reportPostResponse = gson.fromJson(obj.toString(), RecipeMessageResponse.class);
                                        Toast.makeText(mContext, getResources().getString(R.string.report_message), Toast.LENGTH_SHORT).show();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            if (response.code() == 403 || response.code() == 401) {
                                Gson gson = new Gson();
                                MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                                if (response.code() == 401 || errorMessage == null) {
                                    AppUtils.doUserLoggedOut(RecipeOfTheDayDetailsActivity.this, response.code(), "");
                                } else {
                                    AppUtils.doUserLoggedOut(RecipeOfTheDayDetailsActivity.this, response.code(), errorMessage.getMessage());
                                }
                            } else {
                                Gson gson = new Gson();
                                MyErrorMessage errorMessage;

                                try {
                                    errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                    if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                        Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                    } else {
                                        Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                    }
                });
            }
        } else {
            AndroidUtils.showErrorSnackBar(relativeLayoutPostById, mContext);
        }
    }

    @Override
    public void onClickFlag(int position) {

        if (ConnectivityUtils.isNetworkAvailable(this)) {
            recipes_comments_id = String.valueOf(commentsByIdsArrayList.get(position).getRecipes_comments_id());
            reportDialogClass = new ReportDialogClass(mContext, flaggedTypesList, this, getResources().getString(R.string.source_message));
            reportDialogClass.setCanceledOnTouchOutside(true);
            reportDialogClass.show();
        } else {
            AndroidUtils.showErrorSnackBar(relativeLayoutPostById, this);
        }
    }

    @Override
    public void onClickEdit(int position) {
        mPosition = position;
        Intent intent = new Intent(this, PostYourRecipeActivity.class);
        intent.putExtra("recipe_id", recipeId);
        intent.putExtra("response", recipeOfTheDayResponseById);
        intent.putExtra("source_fragment", getResources().getString(R.string.source_details));
        intent.putExtra("position", mPosition);
        intent.putExtra("toolbarColor", toolbarColor);
        intent.putExtra("edit_post_flag", 1);
        startActivityForResult(intent, UPDATE_POST_INTENT_CODE);
    }

    @Override
    public void onClickDelete(int position) {
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.alert_box_delete_post));
            builder.setCancelable(true);
            builder.setNegativeButton(
                    getResources().getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            builder.setPositiveButton(
                    getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes the recipe whose id the last load stored in recipe_id.
                            deleteHideRecipeRequest = new DeleteHideRecipeRequest(recipe_id);
                            apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                            Call<JsonElement> callDeleteApi = apiInterface.deleteRecipePost(deleteHideRecipeRequest);

                            callDeleteApi.enqueue(new Callback<JsonElement>() {
                                @Override
                                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                                    if (response.isSuccessful()) {
                                        if (response.code() == 200) {
                                            if (response.body() != null) {
                                                JSONObject obj = null;
                                                try {
                                                    obj = new JSONObject(response.body().toString());
                                                    Gson gson = new Gson();
                                                    reportPostResponse = gson.fromJson(obj.toString(), RecipeMessageResponse.class);
                                                    // A successful delete returns the same hide_flag
                                                    // extra as a hide, then finishes.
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
                                            MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                                            // Both 401 and 403 pass the parsed message when there
                                            // is one, unlike the other handlers that always log a
                                            // 401 out with an empty one.
                                            AppUtils.doUserLoggedOut(RecipeOfTheDayDetailsActivity.this, response.code(), errorMessage == null ? "" : errorMessage.getMessage());
                                        } else {
                                            Gson gson = new Gson();
                                            MyErrorMessage errorMessage;

                                            try {
                                                errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                                // Only these codes show the server's message; other
                                                // error codes produce no feedback here.
                                                if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                                    Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                                }
                                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                                AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonElement> call, Throwable t) {
                                    AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                                }
                            });
                        }
                    });
            builder.show();
        } else {
            AndroidUtils.showErrorSnackBar(relativeLayoutPostById, this);
        }
    }


    public void getReportTagNames() {
        // Fetches the list of report reasons and stores it both in the field and through
        // CustomApplication's setter, where onCreate looks for it.
        apiInterface = ApiClient.getRetrofitInstanceRestApi(RecipeOfTheDayDetailsActivity.this).create(ApiInterface.class);
        Call<JsonElement> flaggedTypesCall = apiInterface.getContentFlaggedTypes();
        flaggedTypesCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                getFlaggedTypes = gson.fromJson(obj.toString(), GetFlaggedTypesResponse.class);
                                // The report sheet or dialog was built with the previous list, so
                                // only dialogs opened after this reply see the new one.
                                flaggedTypesList = getFlaggedTypes.getContent_flagged_types();
                                new CustomApplication().setFlaggedTypesList(flaggedTypesList);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                        AppUtils.doUserLoggedOut(RecipeOfTheDayDetailsActivity.this, response.code(), errorMessage == null ? "" : errorMessage.getMessage());
                    } else {
                        Gson gson = new Gson();
                        MyErrorMessage errorMessage;
                        try {
                            errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(relativeLayoutPostById, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
            }
        });

    }

    @Override
    protected void onStop() {
        // If the share helper flagged a chosen option by the time this activity stops, the flag is
        // copied here and cleared, so onActivityResult calls the share API once.
        super.onStop();
        if (SharePostApi.isOptionSelected()) {
            shareOptionSelected = true;
            SharePostApi.setOptionSelected(false);
        }
    }

    @Override
    public void clickOnViewMoreReply(String id, int position, boolean checkFromAddReply) {

        if (checkFromAddReply) {
            if (new AppUtils().checkValidPlan(mContext)) {
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("sourceOfScreen", "reply");
                intent.putExtra("recipe_id", recipeId);
                intent.putExtra("commentId", String.valueOf(commentsByIdsArrayList.get(position).getRecipes_comments_id()));
                intent.putExtra("source", "RE");
                intent.putExtra("parentCommentIdRe", String.valueOf(commentsByIdsArrayList.get(position).getRecipes_comments_id()));
                // This activity is registered through TakingListenerOfClickViewMore before launch,
                // and the result comes back as NEW_REPLY_INTENT_CODE, which reloads the comments.
                TakingListenerOfClickViewMore.setClickedOnViewMoreListener(this);
                startActivityForResult(intent, NEW_REPLY_INTENT_CODE);
            } else {
                CustomApplication.showPlanPopup();
            }
        } else {
            // Passes the same comment id twice, under "commentId" and "parentCommentIdRe", with
            // the source marked "RE".
            Intent intent = new Intent(this, CommentRepliesActivity.class);
            intent.putExtra("sourceOfScreen", "reply");
            intent.putExtra("recipe_id", recipeId);
            intent.putExtra("commentId", String.valueOf(commentsByIdsArrayList.get(position).getRecipes_comments_id()));
            intent.putExtra("source", "RE");
            intent.putExtra("parentCommentIdRe", String.valueOf(commentsByIdsArrayList.get(position).getRecipes_comments_id()));
            TakingListenerOfClickViewMore.setClickedOnViewMoreListener(this);
            startActivityForResult(intent, NEW_REPLY_INTENT_CODE);

        }

    }

    @Override
    public void clickOnViewMoreReplyQA(String answerId, String replyId, boolean isReply) {

    }

    @Override
    public void longPressOnReply(String recipesCommentsId, Context context) {
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            this.recipes_comments_id = recipesCommentsId;
            reportDialogClass = new ReportDialogClass(context, flaggedTypesList, this, getResources().getString(R.string.source_message));
            reportDialogClass.setCanceledOnTouchOutside(true);
            reportDialogClass.show();
        } else {
            AndroidUtils.showErrorSnackBar(relativeLayoutPostById, this);
        }

    }


}
