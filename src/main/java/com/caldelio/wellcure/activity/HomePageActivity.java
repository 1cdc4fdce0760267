/*
 * Runs the app's main screen: a toolbar, a right-side navigation drawer, a custom bottom tab bar
 * and one frame_container into which fragments are swapped. onCreate binds every view and reads
 * the saved login JSON from the "pref" preferences to get user_id. It then starts network fetches
 * for user details, the update check, report types, post tags and hosted sessions. Finally it
 * either follows the launching intent's source and postPage extras or shows the default feed
 * fragment. Tab highlighting depends on the shared fields defaultImageView and imagePath, and
 * notification counts arrive through a local broadcast receiver while started and are reread from
 * preferences in onResume.
 */
package com.caldelio.wellcure.activity;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.Fragment.BodyWisdomFragment;
import com.caldelio.wellcure.Fragment.EventsFragment;
import com.caldelio.wellcure.Fragment.HealthFeedFragment;
import com.caldelio.wellcure.Fragment.HealthJourneysFragment;
import com.caldelio.wellcure.Fragment.Queries.QAHomeFragment;
import com.caldelio.wellcure.Fragment.RecipesFragment;
import com.caldelio.wellcure.Fragment.session.HostedSessionFragment;
import com.caldelio.wellcure.Fragment.session.RejoinSessionFragment;
import com.caldelio.wellcure.Fragment.session.SessionFragment;
import com.caldelio.wellcure.Fragment.workshop.WorkshopFragment;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.Queries.QueriesDetailActivity;
import com.caldelio.wellcure.activity.bodyWisdom.BodyWisdomPostDetailsActivity;
import com.caldelio.wellcure.activity.communities.NewCommunitiesActivity;
import com.caldelio.wellcure.activity.ecommerce.EcommerceActivity;
import com.caldelio.wellcure.activity.events.EventOfTheDayDetailsActivity;
import com.caldelio.wellcure.activity.healthJourneys.HealthJourneysPostDetailsActivity;
import com.caldelio.wellcure.activity.recipes.RecipeOfTheDayDetailsActivity;
import com.caldelio.wellcure.adapter.NavigationDrawerAdapter;
import com.caldelio.wellcure.adapter.moreActionAdapter.AdapterMoreActions;
import com.caldelio.wellcure.fcm.MyFirebaseMessagingService;
import com.caldelio.wellcure.listener.FabClickListener;
import com.caldelio.wellcure.listener.closeFab.CloseOpenedFab;
import com.caldelio.wellcure.listener.moreActionsElementListener.MoreActionsElementListener;
import com.caldelio.wellcure.model.HomePageDrawerItem;
import com.caldelio.wellcure.model.NewTag;
import com.caldelio.wellcure.model.VersionModel;
import com.caldelio.wellcure.model.communitiesMessageTabName.MessageTabNameModel;
import com.caldelio.wellcure.model.fab.FabModel;
import com.caldelio.wellcure.model.more_actions.MoreActionsModel;
import com.caldelio.wellcure.model.planPackage.YourActivePlanModel;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.GetLogInResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.BodyWisdomTag;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.BodyWisdomTagResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypes;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypesResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.UserDetailsByIdResponse;
import com.caldelio.wellcure.model.session.ReJoinResponse;
import com.caldelio.wellcure.model.sharePost.SharePostApi;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.minibugdev.drawablebadge.BadgePosition;
import com.minibugdev.drawablebadge.DrawableBadge;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick switch on view id serves every view registered with this listener in onCreate. The
 * class also receives badge counts through the messaging service's CallbacksNotification callback
 * and label taps from the more-actions adapter through onElementClick.
 */
public class HomePageActivity extends AppCompatActivity
        implements View.OnClickListener, MyFirebaseMessagingService.CallbacksNotification, MoreActionsElementListener {

    /**
     * A CustomApplication object built here with new, not the one returned by getApplication().
     * filterPostTagNames stores the tag list through this instance, while getReportTags and
     * onCreate each construct another one.
     */
    CustomApplication application = new CustomApplication();
    private Toolbar toolbar;
    private RelativeLayout ContainerLayout;
    private RecyclerView recyclerMoreActions;
    private RelativeLayout relativeMoreActions;
    private RelativeLayout relativeMainLayoutBottom, rlWorkshope;
    private FrameLayout frameLayout;
    private View frameConatainerView;
    private ImageView imageViewMenuIcon, notificationIcon, imgShopIcon, imgSearch;
    /**
     * True while the more-actions panel is shown. openMoreActionDialog sets it and
     * closeMoreActionDialog clears it. onBackPressed checks it right after the drawer, so a back
     * press closes the panel before fragments or the exit logic are considered.
     */
    private boolean isMoreActionDialogOpen;
    private ImageView imgGPlusIcon, imgFbIcon, imgTwitterIcon, imgPinterestIcon, imgLinkedIcon, imgInstaIcon, imgYouTubeIcon, imageViewWellcureLogo;
    private DrawerLayout drawerLayout;
    private TextView txtVersion, txtViewMsgCount, txtViewContributorLevel, txtGenNotificationCount,txtViewPoint,txtViewFollower, toolbar_title;
    private NavigationView navigationView;
    private boolean isDrawerOpen;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private Intent intentFollowUs;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Set only by openView(FabClickListener) and never reset in this class. Once it is set, taps
     * on either overlay call its closeFab instead of closing the more-actions panel.
     */
    private FabClickListener fabListener;
    /**
     * Supplied by a fragment through setFabClosingListener. onBackPressed calls it whenever
     * FabModel reports an open FAB, so it must be registered before such a FAB can be open.
     */
    private CloseOpenedFab closeOpenedFabListener;
    private View appBarView;
    private View navBarView;
    private View bodyWisdomBottomLine, moreActionBottomLine;
    private View recipesBottomLine;
    private View qAndABottomLine;
    private View healthFeedBottomLine;

    private LinearLayout healthFeedLinearLayout;
    private LinearLayout bodyWisdomLinearLayout;
    private LinearLayout qAndALinearLayout;
    private LinearLayout recipesLinearLayout, linearLayoutMore;
    private ImageView healthFeed;
    private ImageView bodyWisdom;
    private ImageView qAndA;
    private ImageView recipes;
    private TextView healthFeedIconText;
    private TextView bodyWisdomIconText;
    private TextView qAndAIconText;
    private TextView recipesIconText;
    private TextView txtViewMore;
    private ImageView imgMoreAction;
    /**
     * Both stay unassigned here; requests take their client from ApiClient rather than from these
     * fields.
     */
    private String strEnvironment, strAuthToken;
    /**
     * Taken from the saved login response and left at 0 when that response carries no id. It is
     * sent as a string to the user-details and hosted-session requests and passed to the profile
     * screens.
     */
    private int user_id;
    private TabLayout tabLayout;
    private TextView userName;
    private ViewPager viewPager;
    /**
     * Set by the first back press on the root content and cleared by a handler 2000 ms later. A
     * second press inside that window reaches super.onBackPressed and leaves the screen.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private CircleImageView circleImageView;
    private ApiInterface apiInterface;
    private BodyWisdomTagResponse bodyWisdomTagResponse;
    /**
     * Replaced wholesale by the list from the tags response rather than added to, so it holds only
     * the latest fetch.
     */
    private ArrayList<BodyWisdomTag> tagList = new ArrayList<>();
    private VersionModel versionResponse;
    private GetFlaggedTypesResponse getFlaggedTypes;
    private ProgressDialog progressDialog;
    private FloatingActionButton mFloatingMenuHome;
    /**
     * Public so fragments can reach it. Each bottom tab makes it visible one second after the tap,
     * and tapping it swaps it for the home button.
     */
    public FloatingActionButton mFloatingReJoin;
    int[] tabIcons = {
            R.drawable.news_feed_icon,
            R.drawable.bodywisdo_icon,
            R.drawable.queries_icon,
            R.drawable.recipes_icon,
            R.drawable.succes_stories_icon
    };
    /**
     * Filled from the content-flagged-types response. It starts as an empty list, so the check in
     * onCreate always finds it empty on a newly created activity and requests the report types.
     */
    private ArrayList<GetFlaggedTypes> flaggedTypesList = new ArrayList<>();
    private TextView healthJourneysIconText;
    private LinearLayout healthJourneysLayout;
    private ImageView healthJourneys;
    private View healthJourneysBottomLine;
    /**
     * Unassigned in this class; badge counts come in through mMessageReceiver and updateBadgeCount
     * instead.
     */
    private Intent badgeCountIntent;
    /**
     * Last count read either from a broadcast or from preferences. The receiver and onResume share
     * it and overwrite it on each update, so it holds whichever counter was set most recently.
     */
    private int badgeCount;
    /**
     * notificationSource records which counter a broadcast targets. The General and Message
     * variants hold the source keys reloaded from preferences in onResume.
     */
    private String notificationSource, notificationSourceGeneral, notificationSourceMessage;
    /**
     * Keeps the last badge drawable built by updateBadgeCount; a count of zero or less leaves it
     * unchanged.
     */
    private Drawable drawable;
    YourActivePlanModel yourActivePlanModel;
    /**
     * Request code for detail screens opened from deep links and for the communities screen. Its
     * result makes onActivityResult blank source and load SessionFragment.
     */
    private static final int SHOW_DETAILS_INTENT_CODE = 101;
    private static final int ASK_YOUR_QUERY_CODE = 102;

    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Icon view of the currently highlighted tab. Every tab switch first sets this view back to
     * imagePath, then points it at the newly selected tab's icon.
     */
    private ImageView defaultImageView;
    /**
     * Unselected drawable to restore on defaultImageView. Example: going from Recipes to Q&A, the
     * recipes icon gets recipe_unselect_icon back, then imagePath becomes queries_unselect_icon
     * and defaultImageView the q_and_a_icon view.
     */
    private int imagePath;
    /**
     * Set by loadDetailsById just before prepareData reads it; it is null until the first
     * successful user-details response.
     */
    private UserDetailsByIdResponse userDetailsByIdResponse;
    /**
     * Request code for profile screens. A RESULT_OK reply carries a "Url" extra that becomes the
     * toolbar avatar.
     */
    private static final int EDIT_PROFILE_INFO_CODE = 222;
    private RecyclerView navigationDrawerRecyclerView;
    private NavigationDrawerAdapter navigationDrawerAdapter;
    /**
     * Drawer entries, cleared and refilled in place by navigationItems and shown by the adapter
     * built in setAdapter. The list must be created before either of them runs.
     */
    private ArrayList<HomePageDrawerItem> homePageDrawerItems;
    /**
     * Set in onStop when a share option was picked while this screen was in front. It is consumed
     * by the SHARE_REQUEST_CODE result, so the share API is called at most once per pick.
     */
    private boolean shareOptionSelected;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Receives "message" local broadcasts between onStart and onStop. The notificationSource extra
     * selects which counter to refresh. A missing source, or one matching neither value, leaves
     * both counters as they are.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // get the notification data
            badgeCount = intent.getIntExtra("badgeCount", 0);

            notificationSource = intent.getStringExtra("notificationSource");
            if (notificationSource != null && notificationSource.equals("GENERAL_NOTIFICATION")) {
                if (badgeCount > 0) {
                    txtGenNotificationCount.setVisibility(View.VISIBLE);
                    // Counts above 50 show as "50+"; exactly 50 still shows "50".
                    if (badgeCount > 50) {
                        txtGenNotificationCount.setText("50+");
                    } else {
                        txtGenNotificationCount.setText(String.valueOf(badgeCount));
                    }
                } else {
                    txtGenNotificationCount.setVisibility(View.GONE);
                }
            } else if (notificationSource != null && notificationSource.equals("MESSAGE_NOTIFICATION")) {
                if (badgeCount > 0) {
                    // The message count is also pushed into MessageTabNameModel's static setters
                    // along with the tab label. A count of zero only hides the view and does not
                    // reset those values.
                    MessageTabNameModel.setMessageCount(badgeCount);
                    MessageTabNameModel.setMessageTabName(getResources().getString(R.string.message_community), badgeCount);
                    txtViewMsgCount.setVisibility(View.VISIBLE);
                    if (badgeCount > 50) {
                        txtViewMsgCount.setText("50+");
                    } else {
                        txtViewMsgCount.setText(String.valueOf(badgeCount));
                    }
                } else {
                    txtViewMsgCount.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * Deep-link data from the launching intent. source is also read in onActivityResult and
     * blanked there after a detail screen returns.
     */
    int objectId;
    String source, postPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, which would return null with no layout set.
        setContentView(R.layout.activity_home_page);

        navigationDrawerRecyclerView = findViewById(R.id.home_page_navigation_recycler_view);
        ContainerLayout = findViewById(R.id.relative3);
        toolbar = findViewById(R.id.home_page_toolbar_layout);
        // Makes the toolbar the action bar. The getSupportActionBar calls further down depend on
        // this.
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_white));
        txtViewContributorLevel= findViewById(R.id.user_quote_text_view_navigation_drawer);
        txtViewPoint= findViewById(R.id.point_number_text_view);
        txtViewFollower= findViewById(R.id.follower_number_text_view);
        txtViewMsgCount = findViewById(R.id.txtMsgCount);
        txtGenNotificationCount = findViewById(R.id.txtGenNotificationCount);
        imageViewWellcureLogo = findViewById(R.id.wellcure_logo_toolbar);
        toolbar_title = findViewById(R.id.toolbar_title_text_view);
        mFloatingMenuHome = findViewById(R.id.floating_menu_home);
        mFloatingReJoin = findViewById(R.id.floatingReJoin);
        mFloatingMenuHome.setVisibility(View.GONE);
        mFloatingMenuHome.setOnClickListener(this);
        mFloatingReJoin.setOnClickListener(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Shared Preferences
        sharedPref = getSharedPreferences("pref", MODE_PRIVATE);
        editor = sharedPref.edit();

        // Rebuilds the login response saved as JSON under "loginResponseDataModel". The code
        // dereferences the result at once, so it expects that entry to be present whenever this
        // screen starts.
        GetLogInResponse getLogInResponse = new Gson().fromJson(sharedPref.getString("loginResponseDataModel", ""), GetLogInResponse.class);
        if (getLogInResponse.getUser_id() != 0) {
            user_id = getLogInResponse.getUser_id();

            // commit writes synchronously, so any reader of "userIdInURl" later in this launch
            // sees the id.
            editor.putString("userIdInURl", String.valueOf(getLogInResponse.getUser_id())).commit();
        }

        intentFollowUs = new Intent(HomePageActivity.this, WebViewActivity.class);

        recyclerMoreActions = findViewById(R.id.recycler_more_actions);
        relativeMoreActions = findViewById(R.id.relative_more_actions);
        relativeMainLayoutBottom = findViewById(R.id.relative_layout6);
        rlWorkshope = findViewById(R.id.rlWorkshope);
        frameLayout = findViewById(R.id.frame_container);

        frameConatainerView = findViewById(R.id.frame_container_view);
        frameConatainerView.setOnClickListener(this);

        userName = findViewById(R.id.user_name_text_view_navigation_drawer);

        // Sign-in client configured to request the email address. It stays available on the
        // activity for sign-in related calls.
        mGoogleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build());

        imgGPlusIcon = findViewById(R.id.img_gplus_icon);

        imgFbIcon = findViewById(R.id.img_fb_icon);

        imgTwitterIcon = findViewById(R.id.img_twitter_icon);


        imgPinterestIcon = findViewById(R.id.img_pinterest_icon);

        imgLinkedIcon = findViewById(R.id.img_linkedin_icon);

        imgInstaIcon = findViewById(R.id.img_instagram_icon);

        imgYouTubeIcon = findViewById(R.id.img_youtube_icon);
        imgGPlusIcon.setOnClickListener(this);
        imgFbIcon.setOnClickListener(this);
        imgTwitterIcon.setOnClickListener(this);
        imgPinterestIcon.setOnClickListener(this);
        imgLinkedIcon.setOnClickListener(this);
        imgInstaIcon.setOnClickListener(this);
        imgYouTubeIcon.setOnClickListener(this);

        navigationView = findViewById(R.id.navigation_view);
        imageViewMenuIcon = findViewById(R.id.menu_icon);
        notificationIcon = findViewById(R.id.notification_icon_toolbar);
        imgShopIcon = findViewById(R.id.shop_icon_toolbar);
        imgSearch = findViewById(R.id.search_icon_toolbar);
        txtVersion = findViewById(R.id.txt_version_no);

        appBarView = findViewById(R.id.opacityTop);
        navBarView = findViewById(R.id.opacityBottom);
        appBarView.setOnClickListener(this);
        navBarView.setOnClickListener(this);

        moreActionBottomLine = findViewById(R.id.view_more_bottom_line);
        healthFeedBottomLine = findViewById(R.id.health_feed_bottom_line);
        bodyWisdomBottomLine = findViewById(R.id.body_wisdom_bottom_line);
        qAndABottomLine = findViewById(R.id.q_and_a_bottom_line);
        recipesBottomLine = findViewById(R.id.recipes_bottom_line);
        healthJourneysBottomLine = findViewById(R.id.health_journeys_bottom_line);

        healthFeedLinearLayout = findViewById(R.id.home_tab1);
        bodyWisdomLinearLayout = findViewById(R.id.home_tab2);
        qAndALinearLayout = findViewById(R.id.home_tab3);
        recipesLinearLayout = findViewById(R.id.home_tab4);
        healthJourneysLayout = findViewById(R.id.health_journeys_bottom_linear_layout);
        linearLayoutMore = findViewById(R.id.home_tab5);

        healthFeed = findViewById(R.id.health_feed_icon);
        bodyWisdom = findViewById(R.id.body_wisdom_icon);
        qAndA = findViewById(R.id.q_and_a_icon);
        recipes = findViewById(R.id.recipes_icon);
        healthJourneys = findViewById(R.id.health_journeys_icon);

        healthFeedIconText = findViewById(R.id.health_feed_icon_text);
        bodyWisdomIconText = findViewById(R.id.body_wisdom_icon_text_view);
        qAndAIconText = findViewById(R.id.q_and_a_icon_text_view);
        recipesIconText = findViewById(R.id.recipes_icon_text_view);
        healthJourneysIconText = findViewById(R.id.health_journeys_icon_text_view);
        imgMoreAction = findViewById(R.id.img_more);
        txtViewMore = findViewById(R.id.txt_view_more);

        // Seeds the remembered selection with the feed tab. Its icon view and unselected drawable
        // become the pair that the first tab switch restores.
        healthFeed.setImageResource(R.drawable.ic_calendar_unselected);
        defaultImageView = findViewById(R.id.health_feed_icon);
        imagePath = R.drawable.ic_calendar_unselected;

        // Only the feed underline keeps its layout visibility; every other underline starts
        // hidden.
        bodyWisdomBottomLine.setVisibility(View.GONE);
        qAndABottomLine.setVisibility(View.GONE);
        recipesBottomLine.setVisibility(View.GONE);
        healthJourneysBottomLine.setVisibility(View.GONE);
        moreActionBottomLine.setVisibility(View.GONE);

        // Only the feed label gets the selected color here; the other labels keep their layout
        // colors.
        healthFeedIconText.setTextColor(getResources().getColor(R.color.selected_bottom_tab_text_view_color));

        healthFeedLinearLayout.setOnClickListener(this);
        bodyWisdomLinearLayout.setOnClickListener(this);
        qAndALinearLayout.setOnClickListener(this);
        recipesLinearLayout.setOnClickListener(this);
        healthJourneysLayout.setOnClickListener(this);
        linearLayoutMore.setOnClickListener(this);
        // A long press on the "more" tab opens the more-actions panel; its entries go to onElementClick.
        recyclerMoreActions.setLayoutManager(new LinearLayoutManager(this));
        // Two entries whose labels come from string resources. onElementClick acts only when a
        // label equals "body wisdom" or, after trimming, "events", ignoring case, so these
        // resources decide which entry works.
        recyclerMoreActions.setAdapter(new AdapterMoreActions(new ArrayList<>(Arrays.asList(
                new MoreActionsModel(getString(R.string.body_wisdon_postType), getResources().getDrawable(R.drawable.bodywisdom_unselect_icon)),
                new MoreActionsModel(getString(R.string.events), getResources().getDrawable(R.drawable.ic_calendar_unselected)))), this, this));
        // Returning true consumes the long press, so the plain click on the same tab does not also
        // run and open the shop screen.
        linearLayoutMore.setOnLongClickListener(v -> {
            openMoreActionDialog();
            return true;
        });

        txtVersion.setText("Version " + AndroidUtils.getAppVersionName(this));

        // All startup fetches need a network. Offline, an error snackbar is shown and nothing here
        // retries later; only opening the drawer refetches user details.
        if (ConnectivityUtils.isNetworkAvailable(HomePageActivity.this)) {
            loadDetailsById();
            checkForUpdate();
            // The flag is cleared before the plan check starts, so later creations of this screen
            // skip the check.
            if (CustomApplication.isHomePageLaunchFirstTime()) {
                CustomApplication.setHomePageLaunchFirstTime(false);
                new CustomApplication().callValidPlanCheckFirstTime(this);
            }
        } else {
            AndroidUtils.showErrorSnackBar(ContainerLayout, HomePageActivity.this);
        }

        // Report types and post tags are requested together. Both are asynchronous, and their
        // results are stored through CustomApplication for other screens.
        if (flaggedTypesList == null || flaggedTypesList.isEmpty()) {
            if (ConnectivityUtils.isNetworkAvailable(HomePageActivity.this)) {
                getReportTags();
                filterPostTagNames();
            } else {
                AndroidUtils.showErrorSnackBar(ContainerLayout, HomePageActivity.this);
            }
        }
        circleImageView = findViewById(R.id.user_pic_toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.home_page_drawer_layout);

        // The up arrow is disabled; the drawer is opened only through the custom menu icon.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        imageViewMenuIcon.setOnClickListener(this);
        notificationIcon.setOnClickListener(this);
        imgShopIcon.setOnClickListener(this);
        circleImageView.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        imageViewWellcureLogo.setOnClickListener(this);
        toolbar_title.setOnClickListener(this);

        // A missing objectId reads as 0 and is still forwarded to whichever detail screen the
        // source selects.
        objectId = getIntent().getIntExtra("objectId", 0);
        Log.e("IDasd", String.valueOf(objectId));
        source = getIntent().getStringExtra("source");
        Log.e("source", String.valueOf(source));
        postPage = getIntent().getStringExtra("postPage");

        // Single-letter sources open a detail screen over this one. For those, no fragment is
        // loaded here and SessionFragment is loaded in onActivityResult when the screen returns.
        // "S" instead selects a tab by postPage, and "MESSAGE_NOTIFICATION" opens communities. An
        // unknown non-empty source loads nothing.
        if (source != null && !source.isEmpty()) {
            if (source.equals("B")) {
                Intent intent = new Intent(HomePageActivity.this, BodyWisdomPostDetailsActivity.class);
                intent.putExtra("body_wisdom_id", objectId);
                startActivityForResult(intent, SHOW_DETAILS_INTENT_CODE);
            } else if (source.equals("R")) {
                Intent intent = new Intent(HomePageActivity.this, RecipeOfTheDayDetailsActivity.class);
                intent.putExtra("recipe_id", objectId);
                startActivityForResult(intent, SHOW_DETAILS_INTENT_CODE);
            } else if (source.equals("H")) {
                Intent intent = new Intent(HomePageActivity.this, HealthJourneysPostDetailsActivity.class);
                intent.putExtra("health_journeys_id", objectId);
                startActivityForResult(intent, SHOW_DETAILS_INTENT_CODE);
            } else if (source.equals("Q")) {
                Intent intent = new Intent(HomePageActivity.this, QueriesDetailActivity.class);
                // The query detail screen takes its id as a string, unlike the other detail
                // screens, which take an int.
                intent.putExtra("queryId", String.valueOf(objectId));
                startActivityForResult(intent, SHOW_DETAILS_INTENT_CODE);
            } else if (source.equals("E")) {
                Intent intent = new Intent(HomePageActivity.this, EventOfTheDayDetailsActivity.class);
                // The event detail screen is given its id under the "recipe_id" key.
                intent.putExtra("recipe_id", objectId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivityForResult(intent, SHOW_DETAILS_INTENT_CODE);
            } else if (source.equals("S")) {
                // postPage is matched ignoring case. "home", "events" and any unrecognised value
                // all go to clickedEventFeed, while an empty or missing postPage selects no tab
                // and loads nothing.
                if (postPage != null && !postPage.isEmpty()) {
                    if (postPage.equalsIgnoreCase("body-wisdom")) {
                        clickedBodyWisdom();
                    } else if (postPage.equalsIgnoreCase("recipes")) {
                        clickedRecipe();
                    } else if (postPage.equalsIgnoreCase("questions-answers")) {
                        clickedQA();
                    } else if (postPage.equalsIgnoreCase("health-journeys")) {
                        clickedHealthJourney();
                    } else if (postPage.equalsIgnoreCase("home")) {
                        clickedEventFeed();
                    } else if (postPage.equalsIgnoreCase("events")) {
                        clickedEventFeed();
                    } else {
                        clickedEventFeed();
                    }

                }
            } else if (source.equals("MESSAGE_NOTIFICATION")) {
                Intent intent = new Intent(HomePageActivity.this, NewCommunitiesActivity.class);
                intent.putExtra("source", source);
                startActivityForResult(intent, SHOW_DETAILS_INTENT_CODE);
            }
        } else {
            // Without a deep link, HealthFeedFragment is the first content and no tab method runs,
            // so the bar keeps the highlight set up above.
            loadFragment(new HealthFeedFragment());
        }
        // The drawer is first built without the hosted-session entry. getHostedSession rebuilds it
        // with that entry at the top if the response's data list is non-empty.
        homePageDrawerItems = new ArrayList<>();
        setAdapter();
        navigationItems(false);
        getHostedSession();

    }

    /**
     * Binds the drawer list and routes taps by the tapped item's text. Each case is a literal, so
     * an item acts only when its string resource reads exactly like one of these labels, and text
     * matching none does nothing. Most entries close the drawer first, but Logout leaves it open
     * behind the confirmation dialog.
     */
    private void setAdapter() {
        navigationDrawerAdapter = new NavigationDrawerAdapter(homePageDrawerItems);
        navigationDrawerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        navigationDrawerRecyclerView.setAdapter(navigationDrawerAdapter);
        navigationDrawerAdapter.setOnItemClickListener(item -> {
            switch (item) {
                case "Natural cure":
                    drawerLayout.closeDrawers();
                    loadFragment(new BodyWisdomFragment());
                    break;

                case "My Community":
                    drawerLayout.closeDrawers();
                    Intent communityIntent = new Intent(this, NewCommunitiesActivity.class);
                    startActivity(communityIntent);
                    break;

                case "How to use Wellcure":
                    drawerLayout.closeDrawers();
                    Intent howToUseIntent = new Intent(this, HowToUseActivity.class);
                    startActivity(howToUseIntent);
                    break;

                case "Terms of Use":
                    drawerLayout.closeDrawers();
                    Intent termOfUseIntent = new Intent(this, WebViewActivity.class);
                    termOfUseIntent.putExtra(getResources().getString(R.string.toolbar_text), getResources().getString(R.string.terms_of_use));
                    // The toolbar color is passed on so the next screen can match it. The cast
                    // requires the toolbar background to be a ColorDrawable, or it throws
                    // ClassCastException.
                    termOfUseIntent.putExtra("toolbarColor", ((ColorDrawable) toolbar.getBackground()).getColor());
                    startActivity(termOfUseIntent);
                    break;

                case "Privacy &amp; Policy":
                    drawerLayout.closeDrawers();
                    Intent privacyPolicyIntent = new Intent(this, WebViewActivity.class);
                    privacyPolicyIntent.putExtra(getResources().getString(R.string.toolbar_text), getResources().getString(R.string.privacy_and_policy));
                    privacyPolicyIntent.putExtra("toolbarColor", ((ColorDrawable) toolbar.getBackground()).getColor());
                    startActivity(privacyPolicyIntent);
                    break;

                case "About Wellcure":
                    drawerLayout.closeDrawers();
                    Intent aboutUsIntent = new Intent(this, WebViewActivity.class);
                    aboutUsIntent.putExtra(getResources().getString(R.string.toolbar_text), getResources().getString(R.string.about_us));
                    aboutUsIntent.putExtra("toolbarColor", ((ColorDrawable) toolbar.getBackground()).getColor());
                    startActivity(aboutUsIntent);
                    break;

                case "Content Guidelines":
                    drawerLayout.closeDrawers();
                    Intent contentGuidelineIntent = new Intent(this, WebViewActivity.class);
                    contentGuidelineIntent.putExtra(getResources().getString(R.string.toolbar_text), getResources().getString(R.string.content_guidelines));
                    contentGuidelineIntent.putExtra("toolbarColor", ((ColorDrawable) toolbar.getBackground()).getColor());
                    startActivity(contentGuidelineIntent);
                    break;

                case "My Hosted Session":
                    // Hides the home button one second later. The hosted-session fragment is added
                    // on top with a back-stack entry, so back returns to the previous content.
                    new Handler().postDelayed(() -> mFloatingMenuHome.setVisibility(View.GONE), 1000);
                    drawerLayout.closeDrawers();
                    loadFragmentWithBack(new HostedSessionFragment());
                    break;

                case "Settings":
                    drawerLayout.closeDrawers();
                    Intent settingIntent = new Intent(this, SettingActivity.class);
                    settingIntent.putExtra("toolbarColor", ((ColorDrawable) toolbar.getBackground()).getColor());
                    startActivity(settingIntent);
                    break;

                case "Contact us":
                    drawerLayout.closeDrawers();
                    Intent contactUsIntent = new Intent(this, ContactUsActivity.class);
                    contactUsIntent.putExtra("toolbarColor", ((ColorDrawable) toolbar.getBackground()).getColor());
                    startActivity(contactUsIntent);
                    break;
                case "Logout":
                    logout();
                    break;

                case "Share App":
                    drawerLayout.closeDrawers();
                    openShareAppIntent();
                    break;

                case "My Booking":
                    drawerLayout.closeDrawers();
                    // Added with a back-stack entry, so back pops the booking list instead of
                    // triggering the exit logic.
                    loadFragmentWithBack(new RejoinSessionFragment());
                    break;

                case "My Profile":
                    drawerLayout.closeDrawers();
                    Intent intent1 = new Intent(this, UserProfileActivity.class);
                    int colorcode = ((ColorDrawable) toolbar.getBackground()).getColor();
                    intent1.putExtra("userId", user_id);
                    intent1.putExtra("source", getResources().getString(R.string.profile));
                    intent1.putExtra("toolbarColor", colorcode);
                    // Started for a result, so an edited avatar comes back under
                    // EDIT_PROFILE_INFO_CODE.
                    startActivityForResult(intent1, EDIT_PROFILE_INFO_CODE);
                    break;
            }
        });
    }

    /**
     * Asks the v4 client for version data and hands a parsed VersionModel to OpenPopForUpdate. The
     * body is turned into a JSONObject before Gson parses it, and a JSONException is only printed,
     * so no dialog shows. 401 and 403 log the user out. Other error codes only parse the error
     * body and toast if that parse fails.
     */
    private void checkForUpdate() {
        // Every request method rebuilds apiInterface, and each call uses the instance it has just
        // created.
        apiInterface = ApiClient.getRetrofitInstanceRestApiV4(this).create(ApiInterface.class);
        Call<JsonElement> verisonApi = apiInterface.getUpdateVersion();

        verisonApi.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    // isSuccessful covers every 2xx code, but only 200 is acted on; any other 2xx
                    // is ignored.
                    switch (response.code()) {
                        case 200:
                            if (response.body() != null) {

                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response.body().toString());
                                    Gson gson = new Gson();
                                    versionResponse = gson.fromJson(jsonObject.toString(), VersionModel.class);
                                    OpenPopForUpdate(versionResponse);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (response.code()) {

                        case 403:
                        case 401:
                            Gson gson = new Gson();

                            MyErrorMessage error = AppUtils.errorMessage(response);
                            // A 401 always logs out with an empty message. A 403 passes the
                            // server's message when AppUtils could read one.
                            if (response.code() != 401 && error != null) {
                                AppUtils.doUserLoggedOut(HomePageActivity.this, response.code(), error.getMessage());
                            } else {
                                AppUtils.doUserLoggedOut(HomePageActivity.this, response.code(), "");
                            }

                            break;
                        default:

                            gson = new Gson();

                            try {
                                // The parsed error is not displayed and the inner switch does
                                // nothing for any code. The only visible outcome here is the toast
                                // when the error body is malformed.
                                error = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                                switch (response.code()) {

                                    case 400:
                                    case 404:
                                    case 401:
                                    case 409:
                                        break;

                                    default:

                                        break;

                                }

                            } catch (IllegalStateException | JsonSyntaxException exception) {
                                AndroidUtils.showToast(HomePageActivity.this, getResources().getString(R.string.failure_msg));
                            }
                            break;

                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Reached on a network failure or an exception while sending; the result is a
                // generic failure toast.
                AndroidUtils.showToast(HomePageActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Compares the hard-coded build version with the server's lists. If it is allowed but differs
     * from the latest, ignoring case, a dialog offers an optional update. If it is not allowed, a
     * dialog whose only button opens the store listing is shown. If it is both allowed and latest,
     * nothing is shown.
     */
    private void OpenPopForUpdate(VersionModel body) {
        if (body.getAllowedAndroidVersions().contains("1.8.14")) {
            if (!body.getLatestAndroidVersion().equalsIgnoreCase("1.8.14")) {
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle("Sample Health")
                        .setMessage("Please update the application for better experience.")
                        .setPositiveButton("Update Now", (dialog, which) -> redirectStore("https://play.google.com/store/apps/details?id=com.example.samplehealth"))
                        .setNegativeButton("Not Now", (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .create();
                alertDialog.show();
            }
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("Sample Health")
                    .setMessage("Please update the application for better experience.")
                    .setPositiveButton("Update", (dialog, which) -> redirectStore("https://play.google.com/store/apps/details?id=com.example.samplehealth"))
                    .create();
            // Neither a tap outside nor back dismisses this dialog; only its update button closes
            // it.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.show();
        }

    }

    /**
     * Opens the URL with whichever app handles ACTION_VIEW. NEW_TASK launches it in a task of its
     * own.
     */
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Sends a plain-text store link to the system share targets through startActivity, without a
     * chooser.
     */
    public void openShareAppIntent() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Download the app from" + "\n https://play.google.com/store/apps/details?id=com.example.samplehealth");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);

    }

    /**
     * Every result first clears the shared-post flag, then one of three request codes is handled.
     * Profile edits with RESULT_OK turn the "Url" extra into the avatar. Detail screens opened
     * from deep links blank source and load SessionFragment. The share request calls the share API
     * only if onStop recorded a selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SharePostApi.setOptionSelected(false);
        if (requestCode == EDIT_PROFILE_INFO_CODE) {
            switch (resultCode) {
                case RESULT_OK:
                    Uri imageUri = Uri.parse(data.getStringExtra("Url"));
                    if (imageUri != null) {
                        circleImageView.setImageURI(imageUri);
                    } else {
                        circleImageView.setImageResource(R.drawable.user_top_placeholder);
                    }
                    break;
                default:
                    break;
            }
        } else if (requestCode == SHOW_DETAILS_INTENT_CODE) {
            // Blanking source makes later detail results skip this load, so SessionFragment is
            // loaded once per deep link.
            if (!source.isEmpty()) {
                source = "";
                SessionFragment sessionFragment = new SessionFragment();
                loadFragment(sessionFragment);
            }
        } else if (requestCode == AppUtils.SHARE_REQUEST_CODE) {
            if (shareOptionSelected) {
                // Reset before calling, so a repeated result for the same request does not call
                // the share API twice.
                shareOptionSelected = false;
                AppUtils.callShareApi();
            }
        }
    }


    /**
     * Wraps the base context with ViewPump so inflation goes through it. This has to happen in
     * attachBaseContext, before any view of this activity is inflated.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Dispatcher for every view registered with this listener, keyed by view id. Social icons
     * close the drawer and open an external page, toolbar icons start other screens, bottom tabs
     * move the highlight and swap content, and the overlay views close whichever FAB or panel is
     * open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_gplus_icon:
                drawerLayout.closeDrawers();
                // ActivityNotFoundException is swallowed, so with no app able to open the link the
                // tap just closes the drawer.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/u/0/000000000000000000000"));
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                break;
            case R.id.img_fb_icon:
                drawerLayout.closeDrawers();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/samplehealth/"));
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                break;
            case R.id.img_twitter_icon:
                drawerLayout.closeDrawers();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/samplehealth"));
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                break;
            case R.id.img_pinterest_icon:
                drawerLayout.closeDrawers();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://in.pinterest.com/samplehealth/"));
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                break;
            case R.id.img_linkedin_icon:
                drawerLayout.closeDrawers();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/company/samplehealth/"));
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                break;
            case R.id.img_instagram_icon:
                drawerLayout.closeDrawers();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/samplehealth/"));
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                break;

            case R.id.img_youtube_icon:
                drawerLayout.closeDrawers();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000"));
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                break;

            case R.id.menu_icon:
                // User details are refetched on each drawer open, so the header's counts and
                // avatar refresh every time.
                loadDetailsById();
                // The drawer is on the right edge. Gravity.RIGHT must match the drawer's layout
                // gravity, or DrawerLayout throws because it finds no such drawer.
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;

            case R.id.wellcure_logo_toolbar:
            case R.id.toolbar_title_text_view:
                // Logo and title reset to the feed: the last tab's icon is restored, then the feed
                // icon is recorded as current. The feed, body-wisdom, Q&A, recipes and more labels
                // all take the unselected color, the feed's own included.
                defaultImageView.setImageResource(imagePath);
                imagePath = R.drawable.ic_calendar_unselected;
                defaultImageView = findViewById(R.id.health_feed_icon);
                bodyWisdomBottomLine.setVisibility(View.GONE);
                qAndABottomLine.setVisibility(View.GONE);
                recipesBottomLine.setVisibility(View.GONE);
                healthJourneysBottomLine.setVisibility(View.GONE);
                moreActionBottomLine.setVisibility(View.GONE);
                healthFeedIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                bodyWisdomIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                qAndAIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                recipesIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                txtViewMore.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                loadFragment(new HealthFeedFragment());
                break;
            case R.id.shop_icon_toolbar:
                Intent shopIntent = new Intent(HomePageActivity.this, EcommerceActivity.class);
                startActivity(shopIntent);
                break;

            case R.id.notification_icon_toolbar:
                // Opening notifications cancels every posted notification of this app and zeroes
                // the stored general count. commit makes the zero visible to the next onResume.
                NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                nMgr.cancelAll();
                notificationSource = "GENERAL_NOTIFICATION";
                editor.putInt("badgeCountGeneralNotification", 0);
                editor.commit();
                int colorCode = ((ColorDrawable) toolbar.getBackground()).getColor();
                Intent intent = new Intent(HomePageActivity.this, NotificationActivity.class);
                intent.putExtra("toolbarColor", colorCode);
                startActivity(intent);
                break;

            case R.id.search_icon_toolbar:
                int color = ((ColorDrawable) toolbar.getBackground()).getColor();
                Intent intent1 = new Intent(HomePageActivity.this, SearchFeedsActivity.class);
                intent1.putExtra("toolbarColor", color);
                // The current toolbar title goes along so the search screen can show it.
                intent1.putExtra("title", toolbar_title.getText().toString());
                startActivity(intent1);
                break;

            case R.id.user_pic_toolbar:
                notificationSource = "MESSAGE_NOTIFICATION";
                Intent intent2 = new Intent(HomePageActivity.this, UserProfileActivity.class);
                intent2.putExtra("source", getResources().getString(R.string.source_details));
                intent2.putExtra("userId", user_id);
                // "source" is written twice, and this second put replaces the first, so the
                // profile screen receives source_profile.
                intent2.putExtra("source", getResources().getString(R.string.source_profile));
                startActivityForResult(intent2, EDIT_PROFILE_INFO_CODE);
                break;

            case R.id.opacityTop:
                // A FAB listener stored by openView(FabClickListener) takes priority; otherwise
                // the tap closes the more-actions panel. The listener is never cleared here, so
                // once set it receives every later overlay tap.
                if (fabListener != null) {
                    fabListener.closeFab();
                } else {
                    closeMoreActionDialog();
                }
                break;

            case R.id.opacityBottom:
                if (fabListener != null) {
                    fabListener.closeFab();
                } else {
                    closeMoreActionDialog();
                }
                break;

            case R.id.home_tab1:
                // Each bottom tab hides the home button and shows the rejoin button one second
                // after the tap, even if the user has switched tabs in between.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFloatingMenuHome.setVisibility(View.GONE);
                        mFloatingReJoin.setVisibility(View.VISIBLE);
                    }
                }, 1000);

                imgSearch.setVisibility(View.VISIBLE);
                // The previous tab's icon gets its unselected drawable back before the feed icon
                // is highlighted.
                defaultImageView.setImageResource(imagePath);
                imagePath = R.drawable.ic_calendar_unselected;
                defaultImageView = findViewById(R.id.health_feed_icon);
                healthFeed.setImageResource(R.drawable.ic_calendar_selected);
                healthFeedBottomLine.setVisibility(View.VISIBLE);
                bodyWisdomBottomLine.setVisibility(View.GONE);
                qAndABottomLine.setVisibility(View.GONE);
                recipesBottomLine.setVisibility(View.GONE);
                moreActionBottomLine.setVisibility(View.GONE);
                healthFeedIconText.setTextColor(getResources().getColor(R.color.selected_bottom_tab_text_view_color));
                bodyWisdomIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                qAndAIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                recipesIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                txtViewMore.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));

                // The feed tab shows WorkshopFragment, not the HealthFeedFragment loaded at
                // startup.
                WorkshopFragment workshopFragment = new WorkshopFragment();
                loadFragment(workshopFragment);
                break;

            case R.id.home_tab2:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFloatingMenuHome.setVisibility(View.GONE);
                        mFloatingReJoin.setVisibility(View.VISIBLE);
                    }
                }, 1000);

                // NewTag's static flag is set on every tab except the feed tab.
                NewTag.setIsNewTag(true);
                defaultImageView.setImageResource(imagePath);
                imagePath = R.drawable.bodywisdom_unselect_icon;
                defaultImageView = findViewById(R.id.body_wisdom_icon);
                bodyWisdom.setImageResource(R.drawable.bodywisdom_select_icon);
                healthFeedBottomLine.setVisibility(View.GONE);
                bodyWisdomBottomLine.setVisibility(View.VISIBLE);
                qAndABottomLine.setVisibility(View.GONE);
                recipesBottomLine.setVisibility(View.GONE);
                moreActionBottomLine.setVisibility(View.GONE);
                healthFeedIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                bodyWisdomIconText.setTextColor(getResources().getColor(R.color.selected_bottom_tab_text_view_color));
                qAndAIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                recipesIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                txtViewMore.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));

                // The second tab's content is SessionFragment, which the deep-link paths and
                // clickedHomeFeed also load.
                SessionFragment sessionFragment = new SessionFragment();
                loadFragment(sessionFragment);
                break;

            case R.id.home_tab3:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFloatingMenuHome.setVisibility(View.GONE);
                        mFloatingReJoin.setVisibility(View.VISIBLE);
                    }
                }, 1000);

                imgSearch.setVisibility(View.VISIBLE);
                NewTag.setIsNewTag(true);
                defaultImageView.setImageResource(imagePath);
                imagePath = R.drawable.queries_unselect_icon;
                defaultImageView = findViewById(R.id.q_and_a_icon);
                qAndA.setImageResource(R.drawable.queries_select_icon);
                healthFeedBottomLine.setVisibility(View.GONE);
                bodyWisdomBottomLine.setVisibility(View.GONE);
                qAndABottomLine.setVisibility(View.VISIBLE);
                recipesBottomLine.setVisibility(View.GONE);
                moreActionBottomLine.setVisibility(View.GONE);
                healthFeedIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                bodyWisdomIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                qAndAIconText.setTextColor(getResources().getColor(R.color.selected_bottom_tab_text_view_color));
                recipesIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                txtViewMore.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));

                QAHomeFragment qaFragment = new QAHomeFragment();
                loadFragment(qaFragment);
                break;

            case R.id.home_tab4:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFloatingMenuHome.setVisibility(View.GONE);
                        mFloatingReJoin.setVisibility(View.VISIBLE);
                    }
                }, 1000);

                imgSearch.setVisibility(View.VISIBLE);
                NewTag.setIsNewTag(true);
                defaultImageView.setImageResource(imagePath);
                imagePath = R.drawable.recipe_unselect_icon;
                defaultImageView = findViewById(R.id.recipes_icon);
                recipes.setImageResource(R.drawable.recipe_select_icon);
                healthFeedBottomLine.setVisibility(View.GONE);
                bodyWisdomBottomLine.setVisibility(View.GONE);
                qAndABottomLine.setVisibility(View.GONE);
                recipesBottomLine.setVisibility(View.VISIBLE);
                moreActionBottomLine.setVisibility(View.GONE);
                healthFeedIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                bodyWisdomIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                qAndAIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                recipesIconText.setTextColor(getResources().getColor(R.color.selected_bottom_tab_text_view_color));
                txtViewMore.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));

                RecipesFragment recipesFragment = new RecipesFragment();
                loadFragment(recipesFragment);
                break;

            case R.id.health_journeys_bottom_linear_layout:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFloatingMenuHome.setVisibility(View.GONE);
                        mFloatingReJoin.setVisibility(View.VISIBLE);
                    }
                }, 1000);

                imgSearch.setVisibility(View.VISIBLE);
                NewTag.setIsNewTag(true);
                defaultImageView.setImageResource(imagePath);
                imagePath = R.drawable.healthjourneys_unselect_icon;
                defaultImageView = findViewById(R.id.health_journeys_icon);
                healthJourneys.setImageResource(R.drawable.healthjourneys_select_icon);
                healthFeedBottomLine.setVisibility(View.GONE);
                qAndABottomLine.setVisibility(View.GONE);
                recipesBottomLine.setVisibility(View.GONE);
                healthJourneysBottomLine.setVisibility(View.VISIBLE);
                moreActionBottomLine.setVisibility(View.GONE);
                healthFeedIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                txtViewMore.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                qAndAIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                recipesIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                healthJourneysIconText.setTextColor(getResources().getColor(R.color.selected_bottom_tab_text_view_color));

                // The journeys tab loads the rejoin list with replace, so unlike the FAB and
                // drawer routes it adds no back-stack entry.
                RejoinSessionFragment rejoinSessionFragment = new RejoinSessionFragment();
                loadFragment(rejoinSessionFragment);
                break;

            case R.id.home_tab5:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFloatingMenuHome.setVisibility(View.GONE);
                        mFloatingReJoin.setVisibility(View.VISIBLE);
                    }
                }, 1000);

                NewTag.setIsNewTag(true);
                imgSearch.setVisibility(View.VISIBLE);
                defaultImageView.setImageResource(imagePath);
                // The cart icon becomes the remembered pair, so the next tab switch restores
                // cart_disable on it.
                imagePath = R.drawable.cart_disable;
                defaultImageView = findViewById(R.id.img_more);
                imgMoreAction.setImageResource(R.drawable.cart_enable);
                healthFeedBottomLine.setVisibility(View.GONE);
                bodyWisdomBottomLine.setVisibility(View.GONE);
                qAndABottomLine.setVisibility(View.GONE);
                recipesBottomLine.setVisibility(View.GONE);
                moreActionBottomLine.setVisibility(View.VISIBLE);
                healthFeedIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                bodyWisdomIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                qAndAIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                recipesIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
                txtViewMore.setTextColor(getResources().getColor(R.color.selected_bottom_tab_text_view_color));
                // The cart tab hides the overlays and opens the shop screen without replacing the
                // fragment. The highlight stays on this tab after the shop screen returns.
                appBarView.setVisibility(View.GONE);
                navBarView.setVisibility(View.GONE);

                Intent cartIntent = new Intent(HomePageActivity.this, EcommerceActivity.class);
                startActivity(cartIntent);
                break;

            case R.id.frame_container_view:
                // Tapping the dimmed area behind the panel closes it.
                closeMoreActionDialog();
                break;

            case R.id.floatingReJoin:

                // Swaps the rejoin button for the home button and adds the rejoin list with a
                // back-stack entry. The home button later returns to SessionFragment through
                // clickedHomeFeed.
                mFloatingReJoin.setVisibility(View.GONE);
                mFloatingMenuHome.setVisibility(View.VISIBLE);
                loadFragmentWithBack(new RejoinSessionFragment());
                break;

            case R.id.floating_menu_home:
                mFloatingMenuHome.setVisibility(View.GONE);
                clickedHomeFeed();
                break;
        }
    }

    /**
     * Shows the more-actions panel together with the overlay views.
     */
    public void openMoreActionDialog() {


        // The flag lets onBackPressed close the panel. openView() then shows both overlays in
        // title_color without storing a FAB listener.
        isMoreActionDialogOpen = true;
        relativeMoreActions.setVisibility(View.VISIBLE);
        frameConatainerView.setVisibility(View.VISIBLE);
        openView();

    }

    /**
     * Hides the more-actions panel and the overlay views.
     */
    public void closeMoreActionDialog() {

        // Clearing the flag lets back presses fall through to the FAB, fragment and exit handling
        // again.
        isMoreActionDialogOpen = false;
        relativeMoreActions.setVisibility(View.GONE);
        frameConatainerView.setVisibility(View.GONE);
        closeView();

    }

    /**
     * Shows both overlays in white and stores the caller's listener for overlay taps. bringToFront
     * lifts the top overlay above its siblings so it catches touches over the toolbar.
     */
    public void openView(FabClickListener onLongClickOfFab) {

        fabListener = onLongClickOfFab;
        appBarView.setBackgroundColor(getResources().getColor(R.color.color_white));
        navBarView.setBackgroundColor(getResources().getColor(R.color.color_white));
        appBarView.setVisibility(View.VISIBLE);
        appBarView.bringToFront();
        navBarView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both overlays and leaves fabListener and the panel flag untouched.
     */
    public void closeView() {

        appBarView.setVisibility(View.GONE);
        navBarView.setVisibility(View.GONE);
    }

    /**
     * Variant used by the more-actions panel: the same two overlays in title_color, with no
     * listener stored.
     */
    public void openView() {

        appBarView.setBackgroundColor(getResources().getColor(R.color.title_color));
        navBarView.setBackgroundColor(getResources().getColor(R.color.title_color));
        appBarView.setVisibility(View.VISIBLE);
        appBarView.bringToFront();
        navBarView.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the content of frame_container with no back-stack entry, so back from here goes to
     * the two-press exit logic. commit is asynchronous and throws if it runs after the activity
     * state has been saved.
     */
    public void loadFragment(Fragment fragment) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.commit();

    }

    /**
     * Adds on top of the current fragment instead of replacing it and records a back-stack entry
     * that back pops. getTag() is still null for a fragment not yet added, so the entry name is
     * null.
     */
    public void loadFragmentWithBack(Fragment fragment) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.frame_container, fragment);
        fragmentTransaction.addToBackStack(fragment.getTag());
        fragmentTransaction.commit();
    }

    /**
     * Back closes things in a fixed order: an open drawer, the more-actions panel, an open FAB,
     * then a back-stack entry. Only when none applies does the two-press exit run. Example: the
     * first press shows the toast and sets the flag; a second press within 2000 ms finishes the
     * screen, and a later one starts over.
     */
    @Override
    public void onBackPressed() {

        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawers();
        } else if (isMoreActionDialogOpen) {
            closeMoreActionDialog();
        } else if (FabModel.isFabOpen()) {
            // Relies on setFabClosingListener having run whenever FabModel reports an open FAB.
            closeOpenedFabListener.closeMyFAB();
        } else {
            // Any entry, such as one left by loadFragmentWithBack, is popped by the default
            // handling before exit is considered.
            if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                super.onBackPressed();
                return;
            }
            if (this.doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;

            Toast.makeText(this, getResources().getString(R.string.on_back__button_pressed), Toast.LENGTH_SHORT).show();

            // The reset is posted on a new Handler tied to the main looper, so it runs on the UI
            // thread 2000 ms later.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;

                }
            }, 2000);
        }
    }

    /**
     * Fetches the content-flag types and stores them in flaggedTypesList and through a newly built
     * CustomApplication. Unlike the other requests here, other non-auth error codes show the
     * server's message in a snackbar. A missing or unreadable error body ends in a failure toast,
     * since NullPointerException is caught as well.
     */
    public void getReportTags() {
        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        Call<JsonElement> contentFlaggedCall = apiInterface.getContentFlaggedTypes();

        contentFlaggedCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    switch (response.code()) {
                        case 200:
                            if (response.body() != null) {

                                JSONObject jsonObject = null;
                                try {

                                    jsonObject = new JSONObject(response.body().toString());
                                    Gson gson = new Gson();
                                    getFlaggedTypes = gson.fromJson(jsonObject.toString(), GetFlaggedTypesResponse.class);
                                    // Replaces the initial empty list, so later emptiness checks
                                    // see whatever the server returned.
                                    flaggedTypesList = getFlaggedTypes.getContent_flagged_types();
                                    new CustomApplication().setFlaggedTypesList(flaggedTypesList);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (response.code()) {

                        case 403:
                        case 401:
                            Gson gson = new Gson();

                            MyErrorMessage error = AppUtils.errorMessage(response);
                            if (response.code() != 401 && error != null) {
                                AppUtils.doUserLoggedOut(HomePageActivity.this, response.code(), error.getMessage());
                            } else {
                                AppUtils.doUserLoggedOut(HomePageActivity.this, response.code(), "");
                            }

                            break;
                        default:

                            gson = new Gson();

                            try {
                                error = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                                switch (response.code()) {

                                    case 400:
                                    case 404:
                                    case 401:
                                    case 409:
                                    case 500:
                                        // Both branches show the same snackbar, so every non-auth
                                        // error code is handled alike.
                                        Snackbar.make(ContainerLayout, error.getMessage(), Snackbar.LENGTH_LONG).show();
                                        break;

                                    default:
                                        Snackbar.make(ContainerLayout, error.getMessage(), Snackbar.LENGTH_LONG).show();

                                        break;

                                }

                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                AndroidUtils.showToast(HomePageActivity.this, getResources().getString(R.string.failure_msg));
                            }
                            break;

                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(HomePageActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Asks whether this user hosts sessions and rebuilds the drawer to match. A non-empty data
     * list puts the hosted-session entry at the top, while an empty list, an error code or a
     * network failure rebuilds it without. A successful reply with a null body leaves the drawer
     * unchanged. It uses ApiClient.getClient rather than the context-based builders used by the
     * other calls.
     */
    private void getHostedSession() {
        String userId = String.valueOf(user_id);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonElement> getHostedSession = apiInterface.getHostedSession(userId);
        getHostedSession.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body().toString());
                            Gson gson = new Gson();
                            ReJoinResponse reJoinResponse = gson.fromJson(jsonObject.toString(), ReJoinResponse.class);
                            if (reJoinResponse.getData().isEmpty()) {
                                navigationItems(false);
                            } else {
                                navigationItems(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    navigationItems(false);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e("TAG", "onFailure: " + t.getMessage());
                navigationItems(false);
            }
        });
    }

    /**
     * Clears and refills the shared list in a fixed order, with the optional hosted-session item
     * first, then hands it to the adapter. Example: with a hosted session there are 14 items,
     * without one there are 13. The drawer listener matches item text, so editing these strings
     * changes which case runs.
     */
    private void navigationItems(boolean isGetHostedSession) {
        homePageDrawerItems.clear();

        if (isGetHostedSession) {
            homePageDrawerItems.add(new HomePageDrawerItem(getString(R.string.host_session)));
        }
        homePageDrawerItems.add(new HomePageDrawerItem(getString(R.string.naturalCure)));
        homePageDrawerItems.add(new HomePageDrawerItem(getString(R.string.share_app)));
        homePageDrawerItems.add(new HomePageDrawerItem(getString(R.string.profile)));
        homePageDrawerItems.add(new HomePageDrawerItem(getString(R.string.communities)));
        homePageDrawerItems.add(new HomePageDrawerItem(getString(R.string.booking)));
        homePageDrawerItems.add(new HomePageDrawerItem(getString(R.string.about_us)));
        homePageDrawerItems.add(new HomePageDrawerItem(getString(R.string.how_to_use)));
        homePageDrawerItems.add(new HomePageDrawerItem(getString(R.string.contact_us)));
        homePageDrawerItems.add(new HomePageDrawerItem(getString(R.string.terms_of_use)));
        homePageDrawerItems.add(new HomePageDrawerItem(getString(R.string.privacy_and_policy)));
        homePageDrawerItems.add(new HomePageDrawerItem(getString(R.string.content_guidelines)));
        homePageDrawerItems.add(new HomePageDrawerItem(getString(R.string.settings)));
        homePageDrawerItems.add(new HomePageDrawerItem(getString(R.string.logout)));
        // Thirteen items were just added, so this check always passes.
        if (!homePageDrawerItems.isEmpty()) {
            navigationDrawerAdapter.update(homePageDrawerItems);
        }
    }

    /**
     * Fetches the user's profile by user_id. On a 200 with a body, it stores the parsed response
     * and calls prepareData to fill the drawer header and toolbar avatar. It runs at startup when
     * online and on each drawer open. 401 and 403 log out, and other failures only toast when the
     * error body cannot be parsed or the request fails.
     */
    public void loadDetailsById() {
        String userId = String.valueOf(user_id);
        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        Call<JsonElement> userDetailsCall = apiInterface.getUserDetailsById(userId);

        userDetailsCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    switch (response.code()) {
                        case 200:
                            if (response.body() != null) {

                                JSONObject jsonObject = null;
                                try {

                                    jsonObject = new JSONObject(response.body().toString());
                                    Gson gson = new Gson();
                                    userDetailsByIdResponse = gson.fromJson(jsonObject.toString(), UserDetailsByIdResponse.class);
                                    prepareData();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (response.code()) {

                        case 403:
                        case 401:
                            Gson gson = new Gson();

                            MyErrorMessage error = AppUtils.errorMessage(response);
                            if (response.code() != 401 && error != null) {
                                AppUtils.doUserLoggedOut(HomePageActivity.this, response.code(), error.getMessage());
                            } else {
                                AppUtils.doUserLoggedOut(HomePageActivity.this, response.code(), "");
                            }

                            break;
                        default:

                            gson = new Gson();

                            try {
                                error = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                                switch (response.code()) {

                                    case 400:
                                    case 404:
                                    case 401:
                                    case 409:
                                        break;

                                    default:

                                        break;

                                }

                            } catch (IllegalStateException | JsonSyntaxException exception) {
                                AndroidUtils.showToast(HomePageActivity.this, getResources().getString(R.string.failure_msg));
                            }
                            break;

                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(HomePageActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Reads userDetailsByIdResponse, so it must run only after loadDetailsById has set it. It
     * writes three counters to preferences, then fills the avatar, name, contributor level, points
     * and follower count.
     */
    public void prepareData() {

        // The placeholder is shown while loading, for an empty URI and on failure. Images are
        // cached in memory and on disk and rotated according to their EXIF data.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_top_placeholder)
                .showImageForEmptyUri(R.drawable.user_top_placeholder)
                .showImageOnFail(R.drawable.user_top_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        editor.putInt("totalFollowers", userDetailsByIdResponse.getTotal_following());
        editor.putInt("totalUnreadMessageCount", userDetailsByIdResponse.getTotal_unread_messages());
        editor.putInt("totalUnreadNotificationCount", userDetailsByIdResponse.getTotal_unread_notifications());
        // commit writes synchronously, so screens that read these keys right afterwards see the
        // new counts.
        editor.commit();

        // A null or empty picture URL shows the placeholder directly instead of asking the loader.
        if (userDetailsByIdResponse.getProfile_pic() != null && !userDetailsByIdResponse.getProfile_pic().isEmpty()) {
            ImageLoader.getInstance().displayImage(userDetailsByIdResponse.getProfile_pic(), circleImageView, options);
        } else {
            circleImageView.setImageResource(R.drawable.user_top_placeholder);
        }

        if (userDetailsByIdResponse.getUser_name() != null && !userDetailsByIdResponse.getUser_name().isEmpty()) {
            userName.setText(userDetailsByIdResponse.getUser_name());
        } else {
            userName.setText("");
        }

        // A null level leaves the previous text showing, whereas a missing name blanks the name
        // view.
        if (userDetailsByIdResponse.getContributor_level() != null) {
            txtViewContributorLevel.setText(userDetailsByIdResponse.getContributor_level());
        }

        txtViewPoint.setText(String.valueOf(userDetailsByIdResponse.getTotal_points_earned()));
        txtViewFollower.setText(String.valueOf(userDetailsByIdResponse.getTotal_followers()));

    }

    /**
     * Shows body wisdom under the "more" slot: it restores the last icon, highlights the more icon
     * and underline, sets NewTag and loads BodyWisdomFragment. Deep links with postPage
     * "body-wisdom" end here. Both overlays are hidden after the load.
     */
    public void clickedBodyWisdom() {
        NewTag.setIsNewTag(true);

        imgSearch.setVisibility(View.VISIBLE);

        defaultImageView.setImageResource(imagePath);
        imagePath = R.drawable.more_unselect_icon;
        defaultImageView = findViewById(R.id.img_more);
        imgMoreAction.setImageResource(R.drawable.more_select_icon);
        healthFeedBottomLine.setVisibility(View.GONE);
        qAndABottomLine.setVisibility(View.GONE);
        recipesBottomLine.setVisibility(View.GONE);
        healthJourneysBottomLine.setVisibility(View.GONE);
        moreActionBottomLine.setVisibility(View.VISIBLE);
        healthFeedIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
        txtViewMore.setTextColor(getResources().getColor(R.color.selected_bottom_tab_text_view_color));
        qAndAIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
        recipesIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
        healthJourneysIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));

        BodyWisdomFragment bodyWisdomFragment = new BodyWisdomFragment();
        loadFragment(bodyWisdomFragment);
        appBarView.setVisibility(View.GONE);
        navBarView.setVisibility(View.GONE);
    }

    /**
     * Applies the same highlighting as clickedBodyWisdom but loads no fragment and leaves NewTag
     * unchanged; it only updates the tab bar and hides the overlays.
     */
    public void clickedMoreEventsAction() {
        imgSearch.setVisibility(View.VISIBLE);

        defaultImageView.setImageResource(imagePath);
        imagePath = R.drawable.more_unselect_icon;
        defaultImageView = findViewById(R.id.img_more);
        imgMoreAction.setImageResource(R.drawable.more_select_icon);
        healthFeedBottomLine.setVisibility(View.GONE);
        qAndABottomLine.setVisibility(View.GONE);
        recipesBottomLine.setVisibility(View.GONE);
        healthJourneysBottomLine.setVisibility(View.GONE);
        moreActionBottomLine.setVisibility(View.VISIBLE);
        healthFeedIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
        txtViewMore.setTextColor(getResources().getColor(R.color.selected_bottom_tab_text_view_color));
        qAndAIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
        recipesIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
        healthJourneysIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));

        appBarView.setVisibility(View.GONE);
        navBarView.setVisibility(View.GONE);
    }

    /**
     * Highlights the Q&A tab and loads QAHomeFragment. Unlike the Q&A tab click, it neither sets
     * NewTag nor schedules the FAB swap.
     */
    public void clickedQA() {
        imgSearch.setVisibility(View.VISIBLE);
        defaultImageView.setImageResource(imagePath);
        imagePath = R.drawable.queries_unselect_icon;
        defaultImageView = findViewById(R.id.q_and_a_icon);
        qAndA.setImageResource(R.drawable.queries_select_icon);
        healthFeedBottomLine.setVisibility(View.GONE);
        qAndABottomLine.setVisibility(View.VISIBLE);
        recipesBottomLine.setVisibility(View.GONE);
        healthJourneysBottomLine.setVisibility(View.GONE);
        moreActionBottomLine.setVisibility(View.GONE);
        healthFeedIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
        txtViewMore.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
        qAndAIconText.setTextColor(getResources().getColor(R.color.selected_bottom_tab_text_view_color));
        recipesIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
        healthJourneysIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));

        QAHomeFragment qaFragment = new QAHomeFragment();
        loadFragment(qaFragment);
        appBarView.setVisibility(View.GONE);
        navBarView.setVisibility(View.GONE);
    }

    /**
     * Highlights the recipes tab and loads RecipesFragment. The previous icon is restored first
     * through the defaultImageView and imagePath pair.
     */
    public void clickedRecipe() {
        imgSearch.setVisibility(View.VISIBLE);
        defaultImageView.setImageResource(imagePath);
        imagePath = R.drawable.recipe_unselect_icon;
        defaultImageView = findViewById(R.id.recipes_icon);
        recipes.setImageResource(R.drawable.recipe_select_icon);
        healthFeedBottomLine.setVisibility(View.GONE);
        qAndABottomLine.setVisibility(View.GONE);
        recipesBottomLine.setVisibility(View.VISIBLE);
        healthJourneysBottomLine.setVisibility(View.GONE);
        moreActionBottomLine.setVisibility(View.GONE);
        healthFeedIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
        txtViewMore.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
        qAndAIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
        recipesIconText.setTextColor(getResources().getColor(R.color.selected_bottom_tab_text_view_color));
        healthJourneysIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));

        RecipesFragment recipesFragment = new RecipesFragment();
        loadFragment(recipesFragment);
        appBarView.setVisibility(View.GONE);
        navBarView.setVisibility(View.GONE);
    }

    /**
     * Highlights the journeys tab and loads HealthJourneysFragment, unlike the journeys tab click,
     * which loads the rejoin list.
     */
    public void clickedHealthJourney() {
        imgSearch.setVisibility(View.VISIBLE);
        defaultImageView.setImageResource(imagePath);
        imagePath = R.drawable.healthjourneys_unselect_icon;
        defaultImageView = findViewById(R.id.health_journeys_icon);
        healthJourneys.setImageResource(R.drawable.healthjourneys_select_icon);
        healthFeedBottomLine.setVisibility(View.GONE);
        qAndABottomLine.setVisibility(View.GONE);
        recipesBottomLine.setVisibility(View.GONE);
        healthJourneysBottomLine.setVisibility(View.VISIBLE);
        moreActionBottomLine.setVisibility(View.GONE);
        healthFeedIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
        txtViewMore.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
        qAndAIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
        recipesIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
        healthJourneysIconText.setTextColor(getResources().getColor(R.color.selected_bottom_tab_text_view_color));

        HealthJourneysFragment healthJourneysFragment = new HealthJourneysFragment();
        loadFragment(healthJourneysFragment);
        appBarView.setVisibility(View.GONE);
        navBarView.setVisibility(View.GONE);
    }

    /**
     * Reached from the home button. It records the feed icon as current and colors its label, but
     * sets the icon to its unselected drawable and hides the feed underline, then loads
     * SessionFragment.
     */
    public void clickedHomeFeed() {
        imgSearch.setVisibility(View.VISIBLE);
        defaultImageView.setImageResource(imagePath);
        imagePath = R.drawable.ic_calendar_unselected;
        defaultImageView = findViewById(R.id.health_feed_icon);
        healthFeed.setImageResource(R.drawable.ic_calendar_unselected);
        healthFeedBottomLine.setVisibility(View.GONE);
        qAndABottomLine.setVisibility(View.GONE);
        recipesBottomLine.setVisibility(View.GONE);
        healthJourneysBottomLine.setVisibility(View.GONE);
        moreActionBottomLine.setVisibility(View.GONE);
        healthFeedIconText.setTextColor(getResources().getColor(R.color.selected_bottom_tab_text_view_color));
        txtViewMore.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
        qAndAIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
        recipesIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
        healthJourneysIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));

        SessionFragment sessionFragment = new SessionFragment();
        loadFragment(sessionFragment);

        appBarView.setVisibility(View.GONE);
        navBarView.setVisibility(View.GONE);
    }

    /**
     * Full feed selection used by deep links: the selected icon and the underline are shown, and
     * SessionFragment becomes the content.
     */
    public void clickedEventFeed() {
        imgSearch.setVisibility(View.VISIBLE);
        defaultImageView.setImageResource(imagePath);
        imagePath = R.drawable.ic_calendar_unselected;
        defaultImageView = findViewById(R.id.health_feed_icon);
        healthFeed.setImageResource(R.drawable.ic_calendar_selected);
        healthFeedBottomLine.setVisibility(View.VISIBLE);
        qAndABottomLine.setVisibility(View.GONE);
        recipesBottomLine.setVisibility(View.GONE);
        healthJourneysBottomLine.setVisibility(View.GONE);
        moreActionBottomLine.setVisibility(View.GONE);
        healthFeedIconText.setTextColor(getResources().getColor(R.color.selected_bottom_tab_text_view_color));
        txtViewMore.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
        qAndAIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
        recipesIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));
        healthJourneysIconText.setTextColor(getResources().getColor(R.color.unselected_bottom_tab_text_view_color));

        SessionFragment sessionFragment = new SessionFragment();
        loadFragment(sessionFragment);
        appBarView.setVisibility(View.GONE);
        navBarView.setVisibility(View.GONE);
    }

    /*
     * Opens the web view screen with the natural healing page
     * */
    public void openNaturalHealingActivity() {

        // Unlike the drawer's web pages, no toolbar color is passed along.
        Intent intent = new Intent(HomePageActivity.this, WebViewActivity.class);
        intent.putExtra(getResources().getString(R.string.toolbar_text), getResources().getString(R.string.naturalhealing));
        startActivity(intent);
    }

    /**
     * Fetches the post tag list and stores it through the application field. It uses the same v3
     * client and auth handling as the other lookups, but every other error code shows nothing
     * unless the error body cannot be parsed.
     */
    public void filterPostTagNames() {

        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        Call<JsonElement> bodyWisdomTagCall = apiInterface.getBodyWisdomTag();

        bodyWisdomTagCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    switch (response.code()) {
                        case 200:
                            if (response.body() != null) {

                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response.body().toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Gson gson = new Gson();
                                bodyWisdomTagResponse = gson.fromJson(jsonObject.toString(), BodyWisdomTagResponse.class);
                                // tagList is replaced, not merged, and then handed to the
                                // application object.
                                tagList = bodyWisdomTagResponse.getTags();
                                application.setBodyWisdomFilterTagList(tagList);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (response.code()) {

                        case 403:
                        case 401:
                            Gson gson = new Gson();

                            MyErrorMessage error = AppUtils.errorMessage(response);
                            if (response.code() != 401 && error != null) {
                                AppUtils.doUserLoggedOut(HomePageActivity.this, response.code(), error.getMessage());
                            } else {
                                AppUtils.doUserLoggedOut(HomePageActivity.this, response.code(), "");
                            }

                            break;
                        default:

                            gson = new Gson();

                            try {
                                error = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                                switch (response.code()) {

                                    case 400:
                                    case 404:
                                    case 401:
                                    case 409:
                                    case 202:
                                        break;
                                    default:

                                        break;

                                }

                            } catch (IllegalStateException | JsonSyntaxException exception) {
                                AndroidUtils.showToast(HomePageActivity.this, getResources().getString(R.string.failure_msg));
                            }
                            break;

                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(HomePageActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Signs this device out. A 200 runs the shared logout helper and then stores showIntroScreen
     * as false. 401 and 403 log out as in the other calls, and 202 shows a failure toast. Any
     * other code and a network failure have no visible effect.
     */
    public void callSignOutApi() {

        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        // The device string from resources is sent with the sign-out request.
        Call<JsonElement> signOutCall = apiInterface.signOutUser(getResources().getString(R.string.Device));

        signOutCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                switch (response.code()) {
                    case 200:
                        AppUtils.doUserLoggedOut(HomePageActivity.this, response.code(), "");
                        // Written after the logout helper returns, through this activity's editor
                        // on the "pref" file.
                        editor.putBoolean("showIntroScreen", false);
                        editor.commit();
                        break;

                    case 403:
                    case 401:
                        Gson gson = new Gson();
                        MyErrorMessage error = AppUtils.errorMessage(response);
                        if (response.code() != 401 && error != null) {
                            AppUtils.doUserLoggedOut(HomePageActivity.this, response.code(), error.getMessage());
                        } else {
                            AppUtils.doUserLoggedOut(HomePageActivity.this, response.code(), "");
                        }
                        break;

                    case 202:
                        AndroidUtils.showToast(HomePageActivity.this, getResources().getString(R.string.failure_msg));
                        break;

                    default:

                        gson = new Gson();
                        try {
                            switch (response.code()) {

                                case 400:
                                case 404:
                                case 401:
                                case 409:
                                case 202:
                                    break;
                                default:
                                    break;
                            }
                        } catch (IllegalStateException | JsonSyntaxException exception) {
                            AndroidUtils.showToast(HomePageActivity.this, getResources().getString(R.string.failure_msg));
                        }
                        break;
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
            }
        });
    }

    /**
     * Callback from the messaging service. It draws the count onto the notification icon with
     * DrawableBadge, using a maximum counter of 50, and keeps the result in the drawable field. A
     * count of zero or less restores the plain icon.
     */
    @Override
    public void updateBadgeCount(int count) {

        if (count > 0) {
            Drawable drawable;
            drawable = this.drawable = new DrawableBadge.Builder(getApplicationContext())
                    .drawableResId(R.drawable.ic_notification)
                    .badgeColor(android.R.color.holo_red_light)
                    .badgeSize(R.dimen._14sdp)
                    .badgePosition(BadgePosition.TOP_RIGHT)
                    .textColor(R.color.color_white)
                    .showBorder(true)
                    .maximumCounter(50)
                    .build()
                    .get(count); // draw badge count
            notificationIcon.setImageDrawable(drawable);
        } else {
            notificationIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_notification));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so broadcasts update views only while the screen
        // is started. Broadcasts sent while stopped are not received, and onResume reloads the
        // counts from preferences instead.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("message"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        // A share option picked while this screen was in front moves into shareOptionSelected and
        // the static flag is cleared. The SHARE_REQUEST_CODE result then calls the share API once.
        if (SharePostApi.isOptionSelected()) {
            shareOptionSelected = true;
            SharePostApi.setOptionSelected(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Counts are reloaded on every resume. Each counter is refreshed only when its source key
        // holds the matching value, so an empty key leaves that counter as it was.
        notificationSourceGeneral = sharedPref.getString("notificationSourceGeneral", "");
        notificationSourceMessage = sharedPref.getString("notificationSourceMessage", "");

        if (notificationSourceGeneral != null && notificationSourceGeneral.equals("GENERAL_NOTIFICATION")) {
            badgeCount = sharedPref.getInt("badgeCountGeneralNotification", 0);
            if (badgeCount > 0) {
                txtGenNotificationCount.setVisibility(View.VISIBLE);
                if (badgeCount > 50) {
                    txtGenNotificationCount.setText("50+");
                } else {
                    txtGenNotificationCount.setText(String.valueOf(badgeCount));
                }
            } else {
                txtGenNotificationCount.setVisibility(View.GONE);
            }
        }

        if (notificationSourceMessage != null && notificationSourceMessage.equals("MESSAGE_NOTIFICATION")) {
            badgeCount = sharedPref.getInt("badgeCountMessageNotification", 0);
            if (badgeCount > 0) {
                MessageTabNameModel.setMessageCount(badgeCount);
                MessageTabNameModel.setMessageTabName(getResources().getString(R.string.message_community), badgeCount);
                txtViewMsgCount.setVisibility(View.VISIBLE);
                if (badgeCount > 50) {
                    txtViewMsgCount.setText("50+");
                } else {
                    txtViewMsgCount.setText(String.valueOf(badgeCount));
                }
            } else {
                txtViewMsgCount.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Fragments that open a FAB register here. onBackPressed calls this listener while FabModel
     * reports the FAB as open.
     */
    public void setFabClosingListener(CloseOpenedFab closingListener) {
        closeOpenedFabListener = closingListener;
    }

    /**
     * Called by the more-actions adapter with the tapped entry's label. "events" is matched after
     * trimming and "body wisdom" without. The panel closes for any label, including one that
     * matches neither.
     */
    @Override
    public void onElementClick(String name) {

        if (name.equalsIgnoreCase("body wisdom")) {
            loadFragment(new BodyWisdomFragment());
        } else if (name.trim().equalsIgnoreCase("events")) {
            imgSearch.setVisibility(View.VISIBLE);
            loadFragment(new EventsFragment());
        }
        closeMoreActionDialog();
    }

    /**
     * Asks for confirmation in a dialog that back and outside taps cannot cancel. Only the
     * positive button, and only when online, calls the sign-out API. The negative button just lets
     * the dialog close.
     */
    private void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.alert_box));
        builder.setCancelable(false);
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
                        if (ConnectivityUtils.isNetworkAvailable(HomePageActivity.this)) {
                            callSignOutApi();
                        } else {
                            AndroidUtils.showErrorSnackBar(ContainerLayout, HomePageActivity.this);
                        }
                    }
                });
        builder.show();
    }


}
