/*
 * Shows one event fetched by id and lets the user book and pay for a seat, favourite it, vote on
 * it, share it, comment on it and report content. preparedView reads the launch extras and starts
 * loadDataById, whose response stores the shared event field and then fills either every view
 * through prepareData or, after a new comment, only the comment counts and list. Booking is a
 * chain: callBookEvent gets an order, initPaymentMethod opens Checkout, onPaymentSuccess calls
 * ConfirmBooking, and a confirmed booking opens the thank-you screen. Favourite and vote taps
 * update the screen first and undo the change on failure, and results from the comment, reply and
 * edit screens reload the event.
 */
package com.caldelio.wellcure.activity.events;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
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
import com.caldelio.wellcure.activity.ThankYouActivity;
import com.caldelio.wellcure.activity.UserProfileActivity;
import com.caldelio.wellcure.activity.VideoPlayerActivity;
import com.caldelio.wellcure.activity.commentReplies.EventCommentRepliesActivity;
import com.caldelio.wellcure.adapter.event.EventOfTheDayCommentDetailsAdapter;
import com.caldelio.wellcure.listener.commentReplies.ClickedOnViewMoreListener;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.commentModelForAll.TakingListenerOfClickViewMore;
import com.caldelio.wellcure.model.event.BookEventError;
import com.caldelio.wellcure.model.event.BookEventSuccess;
import com.caldelio.wellcure.model.event.CommonSuccess;
import com.caldelio.wellcure.model.event.Event;
import com.caldelio.wellcure.model.event.EventComment;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.EventFavDelVoteReponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypes;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypesResponse;
import com.caldelio.wellcure.model.responseModel.eventResponseModels.EventDetails;
import com.caldelio.wellcure.model.sharePost.SharePostApi;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.caldelio.wellcure.utils.ReportDialogClass;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click, toolbar-menu, payment-result and comment-adapter listener. The comment
 * adapter is given this activity in two listener parameters. Because the activity implements
 * PaymentResultListener, the Checkout library reports payment outcomes back to onPaymentSuccess
 * and onPaymentError.
 */
public class EventOfTheDayDetailsActivity extends AppCompatActivity implements View.OnClickListener, AllFeedAdaptersOnClickListener, ClickedOnViewMoreListener, Toolbar.OnMenuItemClickListener, PaymentResultListener {

    /**
     * Request codes passed to startActivityForResult. onActivityResult matches
     * NEW_COMMENT_INTENT_CODE, NEW_REPLY_INTENT_CODE and UPDATE_POST_INTENT_CODE. The reply code
     * is used both for the reply composer and for the replies list, so a RESULT_OK from either one
     * triggers the same reload of the event.
     */
    private static final int SHOW_DETAILS_INTENT_CODE = 101;
    private static final int NEW_COMMENT_INTENT_CODE = 111;
    private static final int NEW_REPLY_INTENT_CODE = 333;
    private static final int UPDATE_POST_INTENT_CODE = 202;
    private CircleImageView profilePic;
    private TextView postTitle;
    private WebView postDetails;
    private TextView postUserName;
    private TextView userDesignation;
    private TextView timeOfPost;
    private TextView dateOfPost;
    private TextView helpVoteCount;
    private TextView helpVoteTextView;
    private TextView postCommentCount;
    private TextView commentTextView;
    private ImageCarousel postImage;
    private ImageView myFavIcon;
    private ImageView downArrowIcon;
    /**
     * The activity itself, captured when the object is constructed. It serves as the Context for
     * preferences, resources, connectivity checks and toasts, including inside the Retrofit
     * callbacks that run after the request completes.
     */
    private Context mContext = this;
    private Gson gson;
    private String page_nb = "1";
    private EventOfTheDayCommentDetailsAdapter eventOfTheDayCommentDetailsAdapter;
    private RecyclerView commentDetailsRecyclerView;
    /**
     * Backing list handed to the comment adapter when the adapter is built. Reloads clear and
     * refill this same object and then call notifyDataSetChanged, rather than assigning a new
     * list. It is created in preparedView, which is why preparedView must run before
     * preparedAdpterListListener constructs the adapter.
     */
    private ArrayList<EventComment> commentsByIdsArrayList;
    private TextView totalNoOfCommentTextView;
    private LinearLayout linearNoPostDetails;
    private RelativeLayout relativeLayoutPostById;
    private ReportDialogClass reportDialogClass;
    private LinearLayout linearHelpVoteSection, layoutHelpVote, layoutComment, layoutShare;
    private ShimmerFrameLayout shimmerLayout;
    private LinearLayoutManager linearLayoutManager;
    private EditBottomSheetDialog editBottomSheetDialog;
    private ImageButton followButton;
    private TextView noOfSeat, eventTime, eventDate, pricePerSeat;
    MaterialButton buttonBookevent;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private String stringUserId;
    private ApiInterface apiInterface;
    private GoogleSignInClient mGoogleSignInClient;
    private ImageView imgYouTubeButton;
    private String youTubeLink;
    private String youTubeId;
    private ScrollView postDetailsScrollView;
    private ProgressDialog progressDialog;
    private Toolbar toolbar;
    private String event_id;
    private String postDetailsContent;
    private TextView recipeOfTheDayToolbarTextView;
    TextView userDestination;
    private RelativeLayout relativeLayoutProfile_pic;
    private String addedBy_userId;
    private ImageButton btnSendMessage;
    private ImageView shareIcon;
    private TextView newComment;
    private int mPosition;
    /**
     * When true, loadDataById does not start the shimmer placeholder. Reloads triggered from
     * onActivityResult set it, so the current content stays on screen while the new data is
     * fetched instead of the loading skeleton reappearing.
     */
    private boolean editFlag;
    /**
     * Set by prepareData from the event's video link. A tap on the image carousel opens the video
     * player only while this is true, and the separate play button is shown only in the same case.
     */
    private boolean isYoutubeLinkAdded;
    private Intent intent;
    private int hide_flag;
    private int hide_fav_icon_flag;
    /**
     * Taken from the flag_read_of_dy extra. Its only other use is being copied back into the
     * result intent after a new comment, so the launching screen receives the value it sent.
     */
    private int read_of_day_flag;
    /**
     * Holds the Comment_flag value returned by CommentActivity. While it equals 1, every later
     * loadDataById response skips prepareData and refreshes only the comment counts and list. An
     * edit result resets it to 0, so the full refresh of all views runs again after an edit.
     */
    private int new_comment_flag;
    private int pendingStatus;
    /**
     * Becomes true when the loaded event's creator id equals the stored user_id. The down-arrow
     * tap then opens the edit sheet instead of the report sheet. Nothing in this class sets it
     * back to false.
     */
    private boolean open_edit_delete_dialog = false;
    /**
     * Carousel items rebuilt from the event's media paths each time prepareData runs. The list is
     * cleared before refilling, so a reload does not append the same images a second time.
     */
    List<CarouselItem> list = new ArrayList<>();
    private String strEnvironment;
    /**
     * Numeric form of the stored user_id. It is computed in preparedView and passed to the comment
     * adapter when the adapter is constructed.
     */
    private int LoggedInUserId;
    /**
     * Event id from the recipe_id extra, 0 when that extra is absent. It drives the detail,
     * booking and comment requests. The event_id field holds its string form, which the favourite
     * and vote calls use.
     */
    private int eventId;
    /**
     * Last event parsed by loadDataById. It stays null until the first 200 response with a body,
     * which is why onMenuItemClick returns early on null. The click, favourite, vote and share
     * handlers read and change this object directly, so their local edits persist until the next
     * reload replaces it.
     */
    private Event event;
    private String recipes_comments_id;
    private EventFavDelVoteReponse eventFavDelVoteReponse;
    private ReportBottomSheetDialog reportBottomSheetDialog;
    private GetFlaggedTypesResponse getFlaggedTypes;
    private ArrayList<GetFlaggedTypes> flaggedTypesList = new ArrayList<>();
    /**
     * Equals 1 when the launching screen requests owner mode. In that case preparedView inflates
     * the edit menu onto the toolbar and registers this activity as the menu listener.
     */
    int edit_flag = 0;
    /**
     * Color forwarded to the edit screen and the profile screen. preparedView first reads the
     * toolbarColor extra, but then overwrites it with the color actually applied to the toolbar
     * background.
     */
    private int toolbarColor;

    /**
     * Pulls the video id out of a video URL with a lookbehind regex. The match starts right after
     * youtu.be/, watch?v=, /videos/ or embed/ and runs up to the first #, & or ?. For a value
     * ending in watch?v=abc123&t=5, the result is abc123. When nothing matches, the method returns
     * the string error, and playVideoInNewActivity passes that string on unchanged.
     */
    public static String extractYTId(String ytUrl) {
        String vId = "error";
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(ytUrl);
        try {
            // Only the first match is used. Because the prefix sits inside a lookbehind, it is not
            // part of group(), so the returned text is the id alone. IllegalStateException is what
            // group() throws without a successful match, and that case also maps to error.
            if (matcher.find())
                return matcher.group();
        } catch (IllegalStateException e) {
            return vId;
        }
        return vId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_of_the_week_details);
        // The recycler view and toolbar are looked up first because preparedView colours the
        // toolbar and may inflate its menu. preparedView must run before
        // preparedAdpterListListener, since it creates the comment list and sets LoggedInUserId
        // and the WebView reference that the adapter setup uses.
        commentDetailsRecyclerView = findViewById(R.id.comment_on_recipe_recycler_view);
        toolbar = findViewById(R.id.basic_toolBar_web_view_page);
        preparedView();
        preparedAdpterListListener();
    }

    /**
     * Connects the comment list to its adapter and restricts the description WebView. The adapter
     * receives the shared comment list, the context, the logged-in user id and this activity in
     * two listener parameters. The method also colours the status bar to match the toolbar.
     */
    private void preparedAdpterListListener() {
        linearLayoutManager = new LinearLayoutManager(this);
        commentDetailsRecyclerView.setLayoutManager(linearLayoutManager);
        eventOfTheDayCommentDetailsAdapter = new EventOfTheDayCommentDetailsAdapter(commentsByIdsArrayList, mContext, this, LoggedInUserId, this);
        commentDetailsRecyclerView.setAdapter(eventOfTheDayCommentDetailsAdapter);

        // Returning true consumes the long press. This keeps the WebView from starting its default
        // long-press handling, such as text selection, on the event description.
        postDetails.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        postDetails.setLongClickable(false);
        // Window.setStatusBarColor exists only from API 21, hence the version check.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the window to paint the status bar
        // with that color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.recipes_color));
        }
    }


    /**
     * Reads the launch extras, binds every view, registers this activity as the click listener,
     * builds the progress dialog and then starts the first load if the network is up. The scroll
     * view is hidden here and is shown again only by prepareData. Until data arrives, the user
     * sees the shimmer, or an empty screen when offline.
     */
    private void preparedView() {
        pendingStatus = 1;
        intent = getIntent();
        toolbarColor = intent.getIntExtra("toolbarColor", 0);
        pendingStatus = intent.getIntExtra("pendingStatus", 1);
        edit_flag = intent.getIntExtra("edit_post_flag", 0);
        eventId = intent.getIntExtra("recipe_id", 0);
        Log.e("EVENTID", String.valueOf(eventId));
        read_of_day_flag = intent.getIntExtra("flag_read_of_dy", 0);
        hide_fav_icon_flag = intent.getIntExtra("hide_fav_icon_flag", 0);
        toolbar.setBackgroundColor(getResources().getColor(R.color.recipes_color));
        // setBackgroundColor installs a ColorDrawable, so this cast holds. The value read back is
        // the resolved recipes_color, and it replaces whatever the toolbarColor extra supplied.
        toolbarColor = ((ColorDrawable) toolbar.getBackground()).getColor();
        linearNoPostDetails = findViewById(R.id.linear_no_post_details);
        postImage = (ImageCarousel) findViewById(R.id.post_details_image);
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
        pricePerSeat = findViewById(R.id.event_price_per_seats);
        noOfSeat = findViewById(R.id.prep_total_seats);
        eventDate = findViewById(R.id.event_date);
        eventTime = findViewById(R.id.event_time);
        linearHelpVoteSection = findViewById(R.id.post_details_comment_section_linear_layout);
        sharedPref = mContext.getSharedPreferences("pref", MODE_PRIVATE);
        editor = sharedPref.edit();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);
        imgYouTubeButton = findViewById(R.id.img_youTube);
        downArrowIcon = findViewById(R.id.down_arrow_icon_event_detail_page);
        shimmerLayout = findViewById(R.id.shimmer_text_post_details);
        relativeLayoutProfile_pic = findViewById(R.id.relative_layout4);
        shareIcon = findViewById(R.id.post_details_share_icon_comment_section);
        layoutHelpVote = findViewById(R.id.layout_help_vote);
        layoutComment = findViewById(R.id.layout_comment);
        layoutShare = findViewById(R.id.layout_share);
        newComment = findViewById(R.id.new_comment);
        followButton = findViewById(R.id.post_details_follow_button);
        btnSendMessage = findViewById(R.id.btnSendMessage);
        buttonBookevent = findViewById(R.id.btn_book_event);

        newComment.setOnClickListener(this);
        relativeLayoutProfile_pic.setOnClickListener(this);
        postDetailsScrollView.setVisibility(View.GONE);
        followButton.setOnClickListener(this);
        btnSendMessage.setOnClickListener(this);
        buttonBookevent.setOnClickListener(this);
        // Precondition: the pref file must hold a numeric user_id. The default empty string makes
        // Integer.parseInt throw NumberFormatException. The same stored id is parsed again in
        // loadDataById to detect the event's owner.
        sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        stringUserId = sharedPreferences.getString("user_id", "");
        LoggedInUserId = Integer.parseInt(stringUserId);
        commentsByIdsArrayList = new ArrayList<>();

        // Progress dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(mContext.getResources().getString(R.string.loader_message));
        progressDialog.setTitle(mContext.getResources().getString(R.string.loader_title));
        // The dialog is not cancelable, so the user cannot dismiss it during the booking or
        // confirmation requests. Only those requests' callbacks close it.
        progressDialog.setCancelable(false);
        recipeOfTheDayToolbarTextView = findViewById(R.id.toolbar_title);
        recipeOfTheDayToolbarTextView.setText(getResources().getString(R.string.events));

        layoutHelpVote.setOnClickListener(this);
        layoutComment.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        findViewById(R.id.layout_favourite).setOnClickListener(this);
        downArrowIcon.setOnClickListener(this);
        postImage.setOnClickListener(this);
        userDestination = findViewById(R.id.txt_designation);
        userAddress = findViewById(R.id.txt_address_at);

        // The edit menu is added only in owner mode. prepareData clears the menu again when
        // AndroidUtils.isExpire reports true for the event's start date-time.
        if (edit_flag == 1) {
            toolbar.inflateMenu(R.menu.popup_menu_event_my_event);
            toolbar.setOnMenuItemClickListener(this);
        }
        // When the device is offline at launch, nothing retries the load. The shimmer stops, a
        // toast is shown, and the scroll view stays hidden until a later reload succeeds.
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            loadDataById();
        } else {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            AndroidUtils.showToast(EventOfTheDayDetailsActivity.this, getResources().getString(R.string.no_internet_connection));
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // cached list of report tags and reasons
        flaggedTypesList = new CustomApplication().getFlaggedTypesList();
    }

    TextView userAddress;
    private SharedPreferences sharedPreferences;

    /**
     * Handles the owner's edit item. It opens NewEventActivity with the event id, the toolbar
     * color and edit flag 1, and waits for UPDATE_POST_INTENT_CODE so onActivityResult can reload.
     * The click is swallowed while event is still null, because there is no id to edit yet. Other
     * items return false so the toolbar treats them as unhandled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.event_edit_my_post) {
            if (event == null) {
                return true;
            }
            Intent intent1 = new Intent(EventOfTheDayDetailsActivity.this, NewEventActivity.class);
            intent1.putExtra("recipe_id", event.getId());
            intent1.putExtra("toolbarColor", toolbarColor);
            intent1.putExtra("source_fragment", mContext.getResources().getString(R.string.my_all_post));
            intent1.putExtra("edit_post_flag", 1);
            startActivityForResult(intent1, UPDATE_POST_INTENT_CODE);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Most branches read the event field, so they act on
        // the data from the last successful loadDataById.
        switch (v.getId()) {
            case R.id.new_comment:
                // Commenting is gated by AppUtils.checkValidPlan; without a valid plan, the plan
                // popup is shown instead. The composer opens in comment mode with the numeric
                // event id, and its result arrives under NEW_COMMENT_INTENT_CODE.
                if (new AppUtils().checkValidPlan(EventOfTheDayDetailsActivity.this)) {
                    Intent intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("event_id", eventId);
                    intent.putExtra("sourceOfScreen", "comment");
                    startActivityForResult(intent, NEW_COMMENT_INTENT_CODE);
                } else {
                    CustomApplication.showPlanPopup();
                }
                break;
            case R.id.post_details_follow_button:
                if (event.getCreatedBy() != null) {
                    addedBy_userId = String.valueOf(event.getCreatedBy().getUserId());
                }
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {

                } else {
                    AndroidUtils.showErrorSnackBar(relativeLayoutPostById, mContext);
                }
                break;
            case R.id.relative_layout4:
                // Opens the creator's profile, passing the creator's user id, the toolbar color
                // and a source marker string so the profile screen knows it came from a details
                // page.
                Intent intent = new Intent(this, UserProfileActivity.class);
                intent.putExtra("toolbarColor", toolbarColor);
                intent.putExtra("source", getResources().getString(R.string.source_details));
                intent.putExtra("userId", event.getCreatedBy().getUserId());
                startActivity(intent);
                break;
            case R.id.post_details_image:
                // The carousel tap plays a video only when prepareData found a video link.
                // Otherwise the tap on the images does nothing.
                if (isYoutubeLinkAdded) {
                    playVideoInNewActivity();
                }
                break;
            case R.id.down_arrow_icon_event_detail_page:
                if (ConnectivityUtils.isNetworkAvailable(this)) {
                    // The owner gets the edit sheet, which is told that position 0 was clicked and
                    // reports back to this activity. Everyone else gets the report sheet, built
                    // from flaggedTypesList. Both sheets close on an outside touch.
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
            case R.id.layout_favourite:
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    // isFavouriteEvent equal to 1 means the event is already favourited, and the
                    // tap removes it. Any other value adds it. Adding requires a valid plan, while
                    // removing does not.
                    if (event.getIsFavouriteEvent() != 1) {
                        if (new AppUtils().checkValidPlan(EventOfTheDayDetailsActivity.this)) {
                            postMyFav();
                        } else {
                            CustomApplication.showPlanPopup();
                        }
                    } else {
                        deleteMyFav();
                    }
                } else {
                    AndroidUtils.showErrorSnackBar(relativeLayoutPostById, mContext);
                }
                break;
            case R.id.layout_help_vote:
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    // Same toggle for help votes, keyed on getHelpVote() equal to 1. Neither
                    // adding nor removing a vote checks the plan.
                    if (event.getHelpVote() != 1) {
                        postHelpVote();
                    } else {
                        deleteHelpVote();
                    }
                } else {
                    AndroidUtils.showErrorSnackBar(relativeLayoutPostById, mContext);
                }
                break;
            case R.id.layout_comment:
                // Scrolls to the comments header instead of opening the composer. Opening the
                // composer is the job of the separate new_comment view.
                focusOnView();
                break;
            case R.id.btn_book_event:
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    // Starts the booking chain. After a successful booking response it continues
                    // into the payment screen and, on payment success, into booking confirmation.
                    callBookEvent();


                } else {
                    AndroidUtils.showErrorSnackBar(relativeLayoutPostById, mContext);
                }
                break;
            case R.id.layout_share:
                // Sharing is skipped silently when the event has no social share URL. Otherwise
                // the URL, the event id and the fixed label Recipes go to AppUtils.shareEventUrl.
                // The return from the share sheet is handled through onStop and the
                // SHARE_REQUEST_CODE case.
                if (event.getSocial_share_url() != null && !event.getSocial_share_url().isEmpty()) {
                    if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                        AppUtils.shareEventUrl(EventOfTheDayDetailsActivity.this, event.getSocial_share_url(), String.valueOf(event.getId()), "Recipes");
                    } else {
                        AndroidUtils.showErrorSnackBar(relativeLayoutPostById, mContext);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to book a seat, sending the numeric event id and the device time-zone id. A
     * successful reply carries order details that are passed to initPaymentMethod to start
     * payment. The progress dialog shown here is dismissed in the 200, other-error and
     * network-failure paths.
     */
    private void callBookEvent() {
        progressDialog.show();
        apiInterface = ApiClient.getRetrofitInstanceRestApiV4(this).create(ApiInterface.class);
        Call<JsonElement> mService = apiInterface.bookEventById(String.valueOf(eventId), AndroidUtils.getTimeZoneId());
        mService.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            gson = new Gson();
                            // The HTTP status and the body's own code field are checked
                            // separately. An HTTP 200 whose body code is not 200 is parsed as
                            // BookEventError, and its general message is shown as a toast. In that
                            // case no payment screen opens.
                            if (jsonObject.getInt("code") == 200) {
                                BookEventSuccess bookEventSuccess = gson.fromJson(jsonObject.toString(), BookEventSuccess.class);
                                if (bookEventSuccess.getCode() == 200) {
                                    initPaymentMethod(bookEventSuccess.getData().getOrderDetails());
                                }
                            } else {
                                BookEventError bookEventError = gson.fromJson(jsonObject.toString(), BookEventError.class);
                                AndroidUtils.showToast(mContext, bookEventError.getData().getGeneral());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // 401 and 403 are handed to AppUtils.doUserLoggedOut. For a 401, or a 403
                    // whose error body yields no message object, an empty message is passed;
                    // otherwise the server's message is passed.
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() == 401 || message == null)
                            AppUtils.doUserLoggedOut(EventOfTheDayDetailsActivity.this, response.code(), "");
                        else
                            AppUtils.doUserLoggedOut(EventOfTheDayDetailsActivity.this, response.code(), message.getMessage());
                    } else {
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        try {
                            // For other error statuses, the error body is parsed as MyErrorMessage
                            // and its text is shown in a snackbar. A missing or malformed body
                            // ends in the catch block, which shows the generic failure toast
                            // instead.
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            Snackbar.make(relativeLayoutPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } catch (IllegalStateException | com.google.gson.JsonSyntaxException | NullPointerException ignored) {
                            AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));

            }
        });

    }

    /**
     * Checkout calls this with the payment id once the user completes payment. The id is forwarded
     * to ConfirmBooking so the server can confirm the booking against that payment.
     */
    @Override
    public void onPaymentSuccess(String s) {
        Log.e("TAG", " payment successfull " + s.toString());
        ConfirmBooking(s);
    }

    /**
     * Opens the Checkout payment screen for the server-created order. The key, order id, theme
     * color, currency, amount and prefill name, email and contact all come from the booking
     * response. The dotted option names, such as theme.color and prefill.email, are the flat keys
     * Checkout accepts for those nested settings.
     */
    private void initPaymentMethod(BookEventSuccess.OrderDetails orderDetails) {
        final Activity activity = this;

        final Checkout co = new Checkout();
        co.setKeyID(orderDetails.getKey());

        try {
            JSONObject options = new JSONObject();
            options.put("name", orderDetails.getPrefill().getName());
            options.put("image", "https://brand.example/public/landing_page_assets/images/logo_main.png");
            options.put("order_id", orderDetails.getOrderId());
            options.put("theme.color", orderDetails.getTheme().getColor());
            options.put("currency", orderDetails.getCurrency());
            // The amount and currency are passed through exactly as the server's order details
            // give them. Nothing on the client converts or validates them.
            options.put("amount", orderDetails.getAmount());
            options.put("prefill.email", orderDetails.getPrefill().getEmail());
            options.put("prefill.contact", orderDetails.getPrefill().getContact());
            // open shows the payment UI over this activity, and the outcome arrives later through
            // onPaymentSuccess or onPaymentError. Any exception from building the options or from
            // opening the screen is shown as a short toast with its message, so no payment starts.
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    /**
     * Hands the whole current event to ThankYouActivity as a Gson JSON string extra. The receiving
     * screen can rebuild the event from that string without another request.
     */
    private void OpenThankyouPage() {
        Intent intent1 = new Intent(EventOfTheDayDetailsActivity.this, ThankYouActivity.class);
        intent1.putExtra("event", new Gson().toJson(event));
        startActivity(intent1);
    }

    /**
     * Only logs the error code and message and shows a retry hint toast. The booking button is not
     * changed, so the user can tap it again to start a new booking and a new order.
     */
    @Override
    public void onPaymentError(int i, String s) {
        Log.e("TAG", "error code " + String.valueOf(i) + " -- Payment failed " + s.toString());
        try {
            Toast.makeText(this, "Payment error please try again", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("OnPaymentError", "Exception in onPaymentError", e);
        }
    }

    /**
     * Sends the Checkout payment id to the confirmBooking endpoint. When the body code is 200, the
     * server's message is toasted and the thank-you page opens; any other body code shows only the
     * message. HTTP errors follow the same logout and snackbar handling as callBookEvent.
     */
    private void ConfirmBooking(String s) {
        progressDialog.show();
        apiInterface = ApiClient.getRetrofitInstanceRestApiV4(this).create(ApiInterface.class);
        Call<JsonElement> mService = apiInterface.confirmBooking(s);
        mService.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            gson = new Gson();

                            CommonSuccess confirmBooking = gson.fromJson(jsonObject.toString(), CommonSuccess.class);
                            if (confirmBooking.getCode() == 200) {
                                Toast.makeText(EventOfTheDayDetailsActivity.this, confirmBooking.getData().getMessage(), Toast.LENGTH_SHORT).show();
                                OpenThankyouPage();
                            } else {
                                AndroidUtils.showToast(mContext, confirmBooking.getData().getMessage());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() == 401 || message == null)
                            AppUtils.doUserLoggedOut(EventOfTheDayDetailsActivity.this, response.code(), "");
                        else
                            AppUtils.doUserLoggedOut(EventOfTheDayDetailsActivity.this, response.code(), message.getMessage());
                    } else {
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            Snackbar.make(relativeLayoutPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } catch (IllegalStateException | com.google.gson.JsonSyntaxException | NullPointerException ignored) {
                            AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the shared share-option flag on every result. onStop has already copied that flag
        // into shareOptionSelected, so the SHARE_REQUEST_CODE case still sees that a share option
        // was picked.
        SharePostApi.setOptionSelected(false);
        switch (requestCode) {
            case NEW_COMMENT_INTENT_CODE:
                if (resultCode == RESULT_OK) {
                    // Proceeds only when the composer reports Comment_flag equal to 1. The list is
                    // cleared and the event reloaded without the shimmer. Because new_comment_flag
                    // is now 1, the reload refreshes only the comment counts and the comment list,
                    // and its response overwrites the count texts set here with the server's
                    // values.
                    new_comment_flag = data.getIntExtra("Comment_flag", 0);
                    if (new_comment_flag == 1) {
                        commentsByIdsArrayList.clear();
                        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                            editFlag = true;
                            loadDataById();
                        } else
                            AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
                        event.setTotalComments(event.getTotalComments() + 1);
                        if (event.getTotalComments() != 0) {
                            event.setTotalComments(1);
                        }
                        postCommentCount.setText(String.format(mContext.getResources().getString(R.string.count_param), event.getTotalComments()));
                        postCommentCount.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
                        commentTextView.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
                        totalNoOfCommentTextView.setText(String.format(mContext.getResources().getString(R.string.comment_count), event.getTotalComments()));
                        // The launching intent is reused as the result. It carries back the
                        // read-of-day flag and the comment flag so the previous screen can tell
                        // that a comment was added.
                        intent.putExtra("flag_read_of_dy", read_of_day_flag);
                        intent.putExtra("Comment_flag", new_comment_flag);
                        setResult(RESULT_OK, intent);
                    }
                }
                break;
            case NEW_REPLY_INTENT_CODE:
                // After a reply or a visit to the replies list, the event is reloaded to pick up
                // new replies. Whether that reload takes the full prepareData path or only the
                // comment refresh depends on the new_comment_flag left over from earlier results.
                if (resultCode == RESULT_OK) {
                    if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                        commentsByIdsArrayList.clear();
                        editFlag = true;
                        loadDataById();
                    } else {
                        AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
                    }
                }
                break;
            case UPDATE_POST_INTENT_CODE:
                // After an edit, the scroll view is hidden and new_comment_flag is reset to 0.
                // This forces the reload through prepareData, which fills every field with the
                // edited data and shows the scroll view again. The launching screen is told
                // RESULT_OK so it can refresh its own list.
                if (resultCode == RESULT_OK) {
                    postDetailsScrollView.setVisibility(View.GONE);
                    commentsByIdsArrayList.clear();
                    new_comment_flag = 0;
                    if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                        editFlag = true;
                        loadDataById();
                    } else
                        AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
                    setResult(RESULT_OK, intent);
                }
                break;
            case AppUtils.SHARE_REQUEST_CODE:
                // Calls the share API once per completed share. The flag is cleared first, so a
                // later result under the same request code does not report the same share again.
                if (shareOptionSelected) {
                    shareOptionSelected = false;
                    AppUtils.callShareApi();
                }
                break;
            default:
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump makes its inflation interceptors apply to every
        // view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Fetches the event detail by numeric id and device time zone. On a 200 response with a body,
     * it stores the event, sets owner and publish state, and then runs prepareData or the
     * comment-only refresh depending on new_comment_flag. A 204 shows the empty-state layout.
     * Other statuses follow the shared logout and snackbar handling.
     */
    public void loadDataById() {
        if (!editFlag) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
            editFlag = false;
        }
        event_id = String.valueOf(eventId);
        apiInterface = ApiClient.getRetrofitInstanceRestApiV4(this).create(ApiInterface.class);
        Call<JsonElement> mService = apiInterface
                .getEventDetailById(event_id, AndroidUtils.getTimeZoneId());
        mService.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    // The shimmer is stopped for every successful status, including 204, before
                    // the code is inspected.
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                gson = new Gson();
                                EventDetails eventDetails = gson.fromJson(jsonObject.toString(), EventDetails.class);
                                event = eventDetails.getData().getEvent();
                                // When is_published is anything but 1, the vote and comment
                                // section and the new-comment button are hidden. This prevents
                                // interaction with an unpublished event.
                                if (event.getIs_published() != 1) {
                                    linearHelpVoteSection.setVisibility(View.GONE);
                                    newComment.setVisibility(View.GONE);
                                }
                                btnSendMessage.setVisibility(View.GONE);
                                // The creator must be present in the response, because its user id
                                // is compared here and read again in prepareData. On a match, the
                                // follow and message buttons are hidden, and the down arrow is
                                // shown and switched to the edit sheet.
                                if (event.getCreatedBy().getUserId() == Integer.parseInt(sharedPreferences.getString("user_id", ""))) {
                                    followButton.setVisibility(View.GONE);
                                    btnSendMessage.setVisibility(View.GONE);
                                    open_edit_delete_dialog = true;
                                    downArrowIcon.setVisibility(View.VISIBLE);
                                }
                                if (new_comment_flag != 1) {
                                    prepareData();
                                } else {
                                    commentsByIdsArrayList.clear();
                                    postCommentCount.setText(String.format(getResources().getString(R.string.count_param), event.getTotalComments()));
                                    postCommentCount.setTextColor(getResources().getColor(R.color.tittle_color));
                                    commentTextView.setTextColor(getResources().getColor(R.color.tittle_color));
                                    // Picks the count string by quantity. A total above 1 uses
                                    // comment_count, while 0 or 1 uses
                                    // comment_count_less_than_one. For example, 3 comments use the
                                    // first string and 1 comment uses the second.
                                    if (event.getTotalComments() > 1)
                                        totalNoOfCommentTextView.setText(String.format(getResources().getString(R.string.comment_count), event.getTotalComments()));
                                    else
                                        totalNoOfCommentTextView.setText(String.format(getResources().getString(R.string.comment_count_less_than_one), event.getTotalComments()));
                                    // The list was cleared in onActivityResult and again just
                                    // above, so this addAll replaces the comments rather than
                                    // appending a second copy.
                                    commentsByIdsArrayList.addAll(event.getEventComments());
                                    eventOfTheDayCommentDetailsAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 204) {
                        // A 204 means the server has no event to return. The empty-state layout is
                        // shown and commenting is hidden, and prepareData does not run, so no
                        // event fields are filled.
                        linearNoPostDetails.setVisibility(View.VISIBLE);
                        newComment.setVisibility(View.GONE);
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() == 401 || message == null)
                            AppUtils.doUserLoggedOut(EventOfTheDayDetailsActivity.this, response.code(), "");
                        else
                            AppUtils.doUserLoggedOut(EventOfTheDayDetailsActivity.this, response.code(), message.getMessage());
                    } else {
                        Gson gson = new Gson();
                        try {
                            // Every remaining status shows the server's message in a long
                            // snackbar. A missing or malformed error body falls to the catch
                            // block, which shows the generic failure toast.
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 409)
                                Snackbar.make(relativeLayoutPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            else if (response.code() == 401)
                                Snackbar.make(relativeLayoutPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            else if (response.code() == 400)
                                Snackbar.make(relativeLayoutPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            else if (response.code() == 404)
                                Snackbar.make(relativeLayoutPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            else if (response.code() == 500)
                                Snackbar.make(relativeLayoutPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            else
                                Snackbar.make(relativeLayoutPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } catch (IllegalStateException | com.google.gson.JsonSyntaxException | NullPointerException ignored) {
                            AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On a network failure, the shimmer is removed and a generic toast is shown. The
                // event field keeps its previous value, or stays null on the first load.
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
            }
        });
    }


    /**
     * Fills every view from the event field. This covers the booking button state, the media
     * carousel, the creator details, date, time, price and seats, vote and comment counts, title,
     * video button and HTML description. At the end it shows the scroll view and appends the
     * event's comments to the adapter's list.
     */
    public void prepareData() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_load_large)
                .showImageForEmptyUri(R.drawable.image_load_large)
                .showImageOnFail(R.drawable.image_load_large)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // These placeholder options apply to the creator's profile picture. The same image is used
        // while loading, for an empty URI and on failure, and results are cached in memory and on
        // disk.
        DisplayImageOptions user_comment_place_holder_options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_comment_placeholder)
                .showImageForEmptyUri(R.drawable.user_comment_placeholder)
                .showImageOnFail(R.drawable.user_comment_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        layoutShare.setVisibility(View.VISIBLE);
        Log.e("Date", String.valueOf(AndroidUtils.isExpire(event.getStartDateTime())));
        // Once AndroidUtils.isExpire reports true for the start date-time, the toolbar menu is
        // emptied, so an owner can no longer open the edit screen from here.
        if (AndroidUtils.isExpire(event.getStartDateTime())) {
            toolbar.getMenu().clear();
        }
        if (event.getEventCategory() != null) {
            userDesignation.setText(event.getEventCategory().getName());
        }

        // A booked event shows the booked label and the button is made non-clickable, so the
        // booking case in onClick is not reached. Otherwise the button is re-enabled, because a
        // reload after an edit may change the booked state.
        if (event.isIs_booked()) {
            buttonBookevent.setText(getResources().getString(R.string.booked));
            buttonBookevent.setClickable(false);
        } else {
            buttonBookevent.setClickable(true);
            buttonBookevent.setText(getResources().getString(R.string.book_seat));
        }
        if (event.getEventMedia() != null && !event.getEventMedia().isEmpty()) {
            postImage.setVisibility(View.VISIBLE);
            // Navigation buttons appear only when there is more than one media item. For a single
            // image the carousel shows just that image, and an empty or null media list hides the
            // carousel.
            if (event.getEventMedia().size() > 1) {
                postImage.setShowNavigationButtons(true);
            } else {
                postImage.setShowNavigationButtons(false);
            }
            list.clear();
            for (int i = 0; i < event.getEventMedia().size(); i++) {
                list.add(new CarouselItem(event.getEventMedia().get(i).getMediaPath()));
            }
            postImage.setData(list);
        } else {
            postImage.setVisibility(View.GONE);
        }
        if (event.getCreatedBy().getProfilePic() != null && !event.getCreatedBy().getProfilePic().isEmpty()) {
            ImageLoader.getInstance().displayImage(event.getCreatedBy().getProfilePic(), profilePic, user_comment_place_holder_options);
        } else {
            profilePic.setImageResource(R.drawable.user_comment_placeholder);
        }


        // The time and date texts are set only when the helpers return a non-empty string.
        // Otherwise the views keep whatever text they already had.
        String mTime = AndroidUtils.getstartTimeAndEndTime(event.getStartDateTime(), event.getEndDateTime());
        Log.e("time", mTime);
        if (!mTime.isEmpty()) {
            eventTime.setText(mTime);
        }
        String mDate = AndroidUtils.getstartDateAndEndDate(event.getStartDateTime(), event.getEndDateTime());
        if (!mDate.isEmpty()) {
            eventDate.setText(mDate);
        }
        // The price is rendered with a rupee sign and a per-seat suffix. For example, a price of
        // 500 displays as ₹500/seat.
        if (!event.getPricePerSeat().toString().isEmpty()) {
            pricePerSeat.setText("\u20b9" + event.getPricePerSeat() + "/seat");
        }
        if (!event.getNoOfSeat().toString().isEmpty()) {
            noOfSeat.setText(event.getNoOfSeat().toString());
        }
        // A missing or empty creator name, or a missing or empty location, falls back to the N_A
        // string instead of leaving the view blank.
        if (event.getCreatedBy().getUserName() != null && !event.getCreatedBy().getUserName().isEmpty()) {
            postUserName.setText(event.getCreatedBy().getUserName());
        } else {
            postUserName.setText(getResources().getString(R.string.N_A));
        }
        if (event.getLocation() != null && !event.getLocation().isEmpty()) {
            userDestination.setText(event.getLocation());
        } else {
            userDestination.setText(getResources().getString(R.string.N_A));
        }
        userAddress.setText("");
        // The vote icon and colours reflect the event's own help-vote state, 1 meaning the current
        // user has voted. The same drawables and colours are used by the optimistic updates in
        // postHelpVote and deleteHelpVote.
        if (event.getHelpVote()==1) {
            helpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
            helpVoteTextView.setTextColor(getResources().getColor(R.color.tittle_color));
            helpVoteCount.setTextColor(getResources().getColor(R.color.tittle_color));
        } else {
            helpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
            helpVoteTextView.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
            helpVoteCount.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
        }
        // A total of zero or less is displayed as 0, so a negative count from the server never
        // reaches the screen.
        if (event.getTotalHelpVotes() > 0) {
            helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), event.getTotalHelpVotes()));
        } else {
            helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), 0));
        }
        if (event.getTotalComments() > 0) {
            postCommentCount.setText(String.format(getResources().getString(R.string.count_param), event.getTotalComments()));
            if (event.getTotalComments() > 1)
                totalNoOfCommentTextView.setText(String.format(getResources().getString(R.string.comment_count), event.getTotalComments()));
            else
                totalNoOfCommentTextView.setText(String.format(getResources().getString(R.string.comment_count_less_than_one), event.getTotalComments()));
        } else {
            postCommentCount.setText(String.format(getResources().getString(R.string.count_param), 0));
            totalNoOfCommentTextView.setText(String.format(getResources().getString(R.string.comment_count_less_than_one), 0));
        }
        if (event.getTotalComments() == 1) {
            commentTextView.setTextColor(getResources().getColor(R.color.title_color));
            postCommentCount.setTextColor(getResources().getColor(R.color.title_color));
        } else {
            commentTextView.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
            postCommentCount.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
        }
        // INVISIBLE is used rather than GONE for a missing title, post time or description, so the
        // layout keeps its spacing when those fields are empty.
        if (event.getTitle() != null && !event.getTitle().isEmpty()) {
            postTitle.setVisibility(View.VISIBLE);
            postTitle.setText(event.getTitle());
        } else {
            postTitle.setVisibility(View.INVISIBLE);
        }
        if (event.getUpdatedAt() != null && !event.getUpdatedAt().isEmpty()) {
            timeOfPost.setVisibility(View.VISIBLE);
            timeOfPost.setText(AndroidUtils.getstartDate(event.getUpdatedAt()));
        } else {
            timeOfPost.setVisibility(View.INVISIBLE);
        }
        // The play button gets its click listener only when a link exists. isYoutubeLinkAdded is
        // reset to false otherwise, so a reload after an edit that removes the link also disables
        // the carousel tap.
        if (event.getVideoLink() != null && !event.getVideoLink().isEmpty()) {
            imgYouTubeButton.setVisibility(View.VISIBLE);
            isYoutubeLinkAdded = true;
            imgYouTubeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVideoInNewActivity();
                }
            });
        } else {
            isYoutubeLinkAdded = false;
            imgYouTubeButton.setVisibility(View.GONE);
        }
        if (event.getDescription() != null && !event.getDescription().isEmpty()) {
            postDetailsContent = event.getDescription();
            postDetails.setVisibility(View.VISIBLE);
            String mimeType = "text/html";
            String encoding = "utf-8";
            // Wraps the description HTML in a style that lets images shrink to the WebView width
            // with proportional height, and sets a grey text colour. The content is loaded with a
            // null base URL as UTF-8 text/html.
            String content = "<style>img{display: inline;height: auto !important;max-width: 100%;}</style>" +
                    "<font color='#62686c'>" + postDetailsContent + "</font>";
            postDetails.loadDataWithBaseURL(null, content, mimeType, encoding, null);
        } else {
            postDetails.setVisibility(View.INVISIBLE);
        }
        // Refreshes event_id from the loaded event, because the favourite and vote requests send
        // this string.
        event_id = String.valueOf(event.getId());
        postDetailsScrollView.setVisibility(View.VISIBLE);
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        commentsByIdsArrayList.addAll(event.getEventComments());
        eventOfTheDayCommentDetailsAdapter.notifyDataSetChanged();
    }


    /**
     * Extracts the id from the event's video link and opens VideoPlayerActivity with it. When
     * extractYTId finds no id, the string error is sent as the youTubeId extra.
     */
    public void playVideoInNewActivity() {
        Intent intent = new Intent(EventOfTheDayDetailsActivity.this, VideoPlayerActivity.class);
        youTubeLink = event.getVideoLink();
        youTubeId = extractYTId(youTubeLink);
        intent.putExtra("youTubeId", youTubeId);
        startActivity(intent);
    }


    // Adds the event to favourites
    public void postMyFav() {
        // Optimistic update: the icon and the event flag switch to favourited before the request
        // is sent. A 200 toasts the server's message. A 401 or 403 goes to logout without undoing
        // the change, while other error statuses and network failures set the flag back to 0.
        myFavIcon.setImageResource(R.drawable.ic_fav_sel);
        event.setIsFavouriteEvent(1);
        apiInterface = ApiClient.getRetrofitInstanceRestApiV4(this).create(ApiInterface.class);
        Call<JsonElement> mService = apiInterface.AddEventFavourite(event_id);
        mService.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                gson = new Gson();
                                eventFavDelVoteReponse = gson.fromJson(jsonObject.toString(), EventFavDelVoteReponse.class);
                                AndroidUtils.showToast(mContext, eventFavDelVoteReponse.getData().getMessage());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() == 401 || message == null)
                            AppUtils.doUserLoggedOut(EventOfTheDayDetailsActivity.this, response.code(), "");
                        else
                            AppUtils.doUserLoggedOut(EventOfTheDayDetailsActivity.this, response.code(), message.getMessage());
                    } else {
                        // Rollback of the optimistic add, so the icon and the event flag again
                        // match what the server holds.
                        myFavIcon.setImageResource(R.drawable.ic_fav);
                        event.setIsFavouriteEvent(0);
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            Snackbar.make(relativeLayoutPostById, message.getMessage(), Snackbar.LENGTH_SHORT).show();
                        } catch (IllegalStateException | com.google.gson.JsonSyntaxException | NullPointerException ignored) {
                            AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                myFavIcon.setImageResource(R.drawable.ic_fav);
                event.setIsFavouriteEvent(0);
                AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));

            }
        });
    }

    // Removes the event from favourites
    public void deleteMyFav() {
        // Mirror of postMyFav: the icon and flag switch to not favourited first. Error statuses
        // other than 401 and 403, and network failures, restore the favourited state.
        myFavIcon.setImageResource(R.drawable.ic_fav);
        event.setIsFavouriteEvent(0);
        apiInterface = ApiClient.getRetrofitInstanceRestApiV4(this).create(ApiInterface.class);
        Call<JsonElement> mService = apiInterface.DeleteEventFavourite(event_id);
        mService.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                gson = new Gson();
                                eventFavDelVoteReponse = gson.fromJson(jsonObject.toString(), EventFavDelVoteReponse.class);
                                AndroidUtils.showToast(mContext, eventFavDelVoteReponse.getData().getMessage());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() == 401 || message == null)
                            AppUtils.doUserLoggedOut(EventOfTheDayDetailsActivity.this, response.code(), "");
                        else
                            AppUtils.doUserLoggedOut(EventOfTheDayDetailsActivity.this, response.code(), message.getMessage());
                    } else {
                        myFavIcon.setImageResource(R.drawable.ic_fav_sel);
                        event.setIsFavouriteEvent(1);
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            Snackbar.make(relativeLayoutPostById, message.getMessage(), Snackbar.LENGTH_SHORT).show();
                        } catch (IllegalStateException | com.google.gson.JsonSyntaxException | NullPointerException ignored) {
                            AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                myFavIcon.setImageResource(R.drawable.ic_fav_sel);
                event.setIsFavouriteEvent(1);
                AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));

            }
        });
    }

    /**
     * Marks the vote before the request and raises the local total by one. For example, 4 becomes
     * 5 and 0 becomes 1. The success toast shows the server's message. On a non-auth error or a
     * network failure, the vote is cleared and the total is lowered again, but never below what
     * displays as 0.
     */
    public void postHelpVote() {
        helpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
        helpVoteTextView.setTextColor(getResources().getColor(R.color.tittle_color));
        event.setHelpVote(1);
        if (event.getTotalHelpVotes() > 0) {
            event.setTotalHelpVotes(event.getTotalHelpVotes() + 1);

        } else {
            event.setTotalHelpVotes(1);

        }
        helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), event.getTotalHelpVotes()));
        helpVoteCount.setTextColor(getResources().getColor(R.color.tittle_color));
        apiInterface = ApiClient.getRetrofitInstanceRestApiV4(this).create(ApiInterface.class);
        Call<JsonElement> mService = apiInterface.AddEventHelpVote(event_id);
        mService.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                gson = new Gson();
                                eventFavDelVoteReponse = gson.fromJson(jsonObject.toString(), EventFavDelVoteReponse.class);
                                AndroidUtils.showToast(mContext, eventFavDelVoteReponse.getData().getMessage());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() == 401 || message == null)
                            AppUtils.doUserLoggedOut(EventOfTheDayDetailsActivity.this, response.code(), "");
                        else
                            AppUtils.doUserLoggedOut(EventOfTheDayDetailsActivity.this, response.code(), message.getMessage());
                    } else {
                        // Undo of the optimistic vote. The total drops by one only when it is
                        // above zero, so a count of 0 is shown as 0 rather than -1.
                        helpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                        helpVoteTextView.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
                        event.setHelpVote(0);
                        if (event.getTotalHelpVotes() > 0) {
                            event.setTotalHelpVotes(event.getTotalHelpVotes() - 1);
                            helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), event.getTotalHelpVotes()));
                            helpVoteCount.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
                        } else {
                            helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), 0));
                            helpVoteCount.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
                        }
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            Snackbar.make(relativeLayoutPostById, message.getMessage(), Snackbar.LENGTH_SHORT).show();
                        } catch (IllegalStateException | com.google.gson.JsonSyntaxException | NullPointerException ignored) {
                            AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                helpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                helpVoteTextView.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
                event.setHelpVote(0);
                if (event.getTotalHelpVotes() > 0) {
                    event.setTotalHelpVotes(event.getTotalHelpVotes() - 1);
                    helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), event.getTotalHelpVotes()));
                    helpVoteCount.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
                } else {
                    helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), 0));
                    helpVoteCount.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
                }
                AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));

            }
        });
    }

    // Removes the help vote
    public void deleteHelpVote() {
        // Clears the vote before the request and lowers the local total by one, stopping at zero.
        // For example, 3 becomes 2, and 0 stays 0. On a non-auth error or a network failure, the
        // vote is restored and the total raised again, with a total of 0 restored to 1.
        helpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
        helpVoteTextView.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
        event.setHelpVote(0);
        if (event.getTotalHelpVotes() > 0) {
            event.setTotalHelpVotes(event.getTotalHelpVotes() - 1);
            helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), event.getTotalHelpVotes()));
            helpVoteCount.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
        } else {
            helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), 0));
            helpVoteCount.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
        }
        apiInterface = ApiClient.getRetrofitInstanceRestApiV4(this).create(ApiInterface.class);
        Call<JsonElement> mService = apiInterface.DeleteEventHelpVote(event_id);
        mService.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                gson = new Gson();
                                eventFavDelVoteReponse = gson.fromJson(jsonObject.toString(), EventFavDelVoteReponse.class);
                                AndroidUtils.showToast(mContext, eventFavDelVoteReponse.getData().getMessage());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() == 401 || message == null)
                            AppUtils.doUserLoggedOut(EventOfTheDayDetailsActivity.this, response.code(), "");
                        else
                            AppUtils.doUserLoggedOut(EventOfTheDayDetailsActivity.this, response.code(), message.getMessage());
                    } else {
                        // Undo of the optimistic removal. A total above zero is incremented, and a
                        // total of zero is set to 1, because the user's vote is being put back.
                        helpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                        helpVoteTextView.setTextColor(getResources().getColor(R.color.tittle_color));
                        event.setHelpVote(1);
                        if (event.getTotalHelpVotes() > 0) {
                            event.setTotalHelpVotes(event.getTotalHelpVotes() + 1);
                            helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), event.getTotalHelpVotes()));
                            helpVoteCount.setTextColor(getResources().getColor(R.color.tittle_color));
                        } else {
                            event.setTotalHelpVotes(1);
                            helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), event.getTotalHelpVotes()));
                            helpVoteCount.setTextColor(getResources().getColor(R.color.tittle_color));
                        }
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            Snackbar.make(relativeLayoutPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } catch (IllegalStateException | com.google.gson.JsonSyntaxException | NullPointerException ignored) {
                            AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                helpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                helpVoteTextView.setTextColor(getResources().getColor(R.color.tittle_color));
                event.setHelpVote(1);
                if (event.getTotalHelpVotes() > 0) {
                    event.setTotalHelpVotes(event.getTotalHelpVotes() + 1);
                    helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), event.getTotalHelpVotes()));
                    helpVoteCount.setTextColor(getResources().getColor(R.color.tittle_color));
                } else {
                    event.setTotalHelpVotes(1);
                    helpVoteCount.setText(String.format(getResources().getString(R.string.count_param), event.getTotalHelpVotes()));
                    helpVoteCount.setTextColor(getResources().getColor(R.color.tittle_color));
                }
                AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));

            }
        });
    }

    // Scrolls to the comment section
    private void focusOnView() {
        // Posting the scroll defers it to a later pass of the main message queue. This gives the
        // layout the chance to position the comments header before its top offset is used as the
        // scroll y.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                postDetailsScrollView.scrollTo(0, totalNoOfCommentTextView.getTop());
            }
        });
    }

    @Override
    public void onClickHelpVote(int position, String feedType) {

    }

    @Override
    public void onClickHelpVote(int position) {

    }

    @Override
    public void onClickFavIcon(int position, String feedType) {

    }

    @Override
    public void onClickFavIcon(int position) {

    }

    @Override
    public void onClickDownArrow(int position, String feedType) {

    }

    @Override
    public void onClickDownArrow(int adapterPosition) {

    }

    @Override
    public void onClickDownArrowIcon(int adapterPosition) {

    }

    @Override
    public void onClickViewContainer(int adapterPosition, String feedType) {

    }

    @Override
    public void onClickViewContainer(int position) {
    }

    @Override
    public void onClickShareIcon(int adapterPosition) {

    }

    @Override
    public void onClickVideoPlayIcon(int position) {

    }

    @Override
    public void onClickVideoPlayIcon(int position, String feedType) {

    }

    @Override
    public void onClickReportIcon(String reasonId, String source) {

    }

    @Override
    public void onClickFlagIcon(int position) {

    }

    @Override
    public void onClickHideIcon(int adapterPosition) {
    }

    @Override
    public void onClickFlag(int position) {
    }

    @Override
    public void onClickEdit(int adapterPosition) {
        mPosition = adapterPosition;
    }

    @Override
    public void onClickDelete(int adapterPosition) {
        if (ConnectivityUtils.isNetworkAvailable(EventOfTheDayDetailsActivity.this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(EventOfTheDayDetailsActivity.this);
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
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            builder.show();
        } else {
            AndroidUtils.showErrorSnackBar(relativeLayoutPostById, EventOfTheDayDetailsActivity.this);
        }
    }

    /**
     * Fetches the report reason list through the non-V4 Retrofit instance. It stores the list in
     * flaggedTypesList and in CustomApplication, and the report sheet and the reply report dialog
     * are built from that list. A 401 or 403 logs the user out, with the server's message when one
     * can be parsed.
     */
    public void getReportTagNames() {
        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        Call<JsonElement> mService = apiInterface.getContentFlaggedTypes();
        mService.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                gson = new Gson();
                                getFlaggedTypes = gson.fromJson(jsonObject.toString(), GetFlaggedTypesResponse.class);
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
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        AppUtils.doUserLoggedOut(EventOfTheDayDetailsActivity.this, response.code(), message == null ? "" : message.getMessage());
                    } else {
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            Snackbar.make(relativeLayoutPostById, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } catch (IllegalStateException | com.google.gson.JsonSyntaxException | NullPointerException ignored) {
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
    public void getPostByTag(String tagId, String tagName) {

    }

    /**
     * Set in onStop when a share option was chosen. It is consumed, and reset, by the
     * SHARE_REQUEST_CODE case of onActivityResult.
     */
    private boolean shareOptionSelected;

    /**
     * The share sheet sends this activity to the background after an option is picked. The shared
     * flag is copied here and cleared at the source, so onActivityResult can still call the share
     * API after its own reset of that flag.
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
     * The position must be a valid index into the comment list, because the comment at that index
     * is read. When isReply is true, the composer opens in reply mode with that comment's id,
     * gated by the plan check. Otherwise the replies screen opens with the comment object itself.
     * Both routes register this activity with TakingListenerOfClickViewMore and return under
     * NEW_REPLY_INTENT_CODE.
     */
    @Override
    public void clickOnViewMoreReply(String answerId, int position, boolean isReply) {
        if (isReply) {
            if (new AppUtils().checkValidPlan(mContext)) {
                Intent intent = new Intent(EventOfTheDayDetailsActivity.this, CommentActivity.class);
                intent.putExtra("sourceOfScreen", "reply");
                intent.putExtra("event_id", eventId);
                intent.putExtra("commentId", String.valueOf(commentsByIdsArrayList.get(position).getId()));
                TakingListenerOfClickViewMore.setClickedOnViewMoreListener(this);
                startActivityForResult(intent, NEW_REPLY_INTENT_CODE);
            } else {
                CustomApplication.showPlanPopup();
            }
        } else {
            Intent intent = new Intent(EventOfTheDayDetailsActivity.this, EventCommentRepliesActivity.class);
            intent.putExtra("event_id", eventId);
            // The EventComment object is put into the intent as an extra, so it must be
            // Serializable or Parcelable for putExtra to accept it.
            intent.putExtra("comment_list", commentsByIdsArrayList.get(position));
            TakingListenerOfClickViewMore.setClickedOnViewMoreListener(this);
            startActivityForResult(intent, NEW_REPLY_INTENT_CODE);
        }
    }

    @Override
    public void clickOnViewMoreReplyQA(String answerId, String replyId, boolean isReply) {

    }

    /**
     * Stores the id of the pressed reply and opens the report dialog on the given context with the
     * cached reason list and the source_message marker. When offline, an error snackbar is shown
     * instead.
     */
    @Override
    public void longPressOnReply(String recipes_comments_id, Context context) {
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            this.recipes_comments_id = recipes_comments_id;
            reportDialogClass = new ReportDialogClass(context, flaggedTypesList, this, getResources().getString(R.string.source_message));
            reportDialogClass.setCanceledOnTouchOutside(true);
            reportDialogClass.show();
        } else
            AndroidUtils.showErrorSnackBar(relativeLayoutPostById, this);
    }

}
