/*
 * Robolectric tests drive HomePageActivity and the screens it opens against the test backend
 * reached through backend.store(). A test seeds rows, logs in and starts the home screen, then
 * clicks views and checks text, toasts, dialogs, backend rows and the intents of started
 * activities. started() drains Robolectric's list of started activities and returns the last one,
 * and open() calls it before each click, so the next started() sees only what that click launched.
 * Rows are found by scrolling each RecyclerView position into view (show) and searching its
 * visible views for text (hasText). Tests seed the backend before starting the home screen, so its
 * first calls find the data.
 */
package com.caldelio.wellcure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.AppStart;
import com.caldelio.wellcure.AppTest;
import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.Queries.QueriesDetailActivity;
import com.caldelio.wellcure.activity.bodyWisdom.BodyWisdomPostDetailsActivity;
import com.caldelio.wellcure.activity.communities.NewCommunitiesActivity;
import com.caldelio.wellcure.activity.events.EventOfTheDayDetailsActivity;
import com.caldelio.wellcure.activity.healthJourneys.HealthJourneysPostDetailsActivity;
import com.caldelio.wellcure.activity.recipes.RecipeOfTheDayDetailsActivity;
import com.caldelio.wellcure.activity.signuplogin.NewSignupGetStartedActivity;
import com.caldelio.wellcure.fcm.MyFirebaseMessagingService;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.Queries;

/** The home shell and feed, from a log-in through HomePageActivity. */
public class HomeJobsTest extends AppTest {

    /** The feed lists every kind of post, pages on scrolling, and opens each kind's screen. */
    @Test
    public void feedPagesAndOpensEachKindOfItem() throws Exception {
        // logIn returns the member's row, which is then used as the author of each seeded post.
        JsonObject me = logIn("Asha Rao");
        // Eight body-wisdom posts plus the four below make twelve items: the first page shows ten,
        // and scrolling to index 9 loads the other two, giving the count of 12 awaited by the
        // second check.
        for (int i = 1; i <= 8; i++) {
            post("body_wisdom", "Morning habit " + i, me);
        }
        JsonObject journey = post("health_journeys", "My year without sugar", me);
        JsonObject recipe = post("recipes", "Millet porridge", me);
        JsonObject query = post("queries", "Is fasting safe?", me);
        JsonObject event = post("events", "Breathing workshop", me);
        // The answer comes from a second member, and the query's feed row must then show its text
        // and the "1 Answer" count.
        Queries.answer(backend.store(), ravi(), id(query), "<p>Yes, for a day.</p>", 0);

        HomePageActivity home = startHome();
        RecyclerView feed = home.findViewById(R.id.home_recycler);
        await("the first page", () -> feed.getAdapter().getItemCount() == 10);
        // Index 9 is the last row of the first page, so showing it makes the feed ask for the next
        // page.
        show(feed, 9);
        // Requiring view type 0 at index 11 as well as the count means the last slot holds a
        // type-0 row once the second page is in.
        await("the second page", () -> feed.getAdapter().getItemCount() == 12 && feed.getAdapter().getItemViewType(11) == 0);

        open(row(feed, "Morning habit 1"), R.id.linear_layout_all_post);
        // The literal 1 is the id expected for the first body_wisdom row added in this test.
        assertStarted(BodyWisdomPostDetailsActivity.class, "body_wisdom_id", 1);
        open(row(feed, "My year without sugar"), R.id.linear_layout_all_post);
        assertStarted(HealthJourneysPostDetailsActivity.class, "health_journeys_id", id(journey));
        open(row(feed, "Millet porridge"), R.id.linear_layout_all_post);
        assertStarted(RecipeOfTheDayDetailsActivity.class, "recipe_id", id(recipe));
        open(row(feed, "Breathing workshop"), R.id.linear_layout_all_post);
        // The event details screen is checked under the "recipe_id" extra, the key the feed uses
        // for events too.
        assertStarted(EventOfTheDayDetailsActivity.class, "recipe_id", id(event));
        View asked = row(feed, "Is fasting safe?");
        assertTrue(hasText(asked, "Yes, for a day.") && hasText(asked, "1 Answer"));
        // A query row opens through layout_top rather than the linear_layout_all_post used by the
        // other kinds.
        open(asked, R.id.layout_top);
        Intent next = started();
        assertEquals(QueriesDetailActivity.class.getName(), next.getComponent().getClassName());
        // The query id travels as a string extra, so it is compared as a string.
        assertEquals(String.valueOf(id(query)), next.getStringExtra("queryId"));
    }

    /**
     * The drawer shows the member's name, level, points and followers, and its items open their
     * screens; the home page caches the report reasons and the body-wisdom filter tags.
     */
    @Test
    public void drawerShowsProfileSummaryAndOpensItems() throws Exception {
        JsonObject me = logIn("Asha Rao");
        // Points and level are set on the member's backend row, so the drawer can only show them
        // from the server's reply.
        me.addProperty("total_points_earned", 120);
        me.addProperty("contributor_level", "Rising healer");
        JsonObject ravi = backend.store().addUser("Ravi Kumar", "ravi@example.org", "secret12");
        // The entry is read here as "follower:followed": the second member follows the logged-in
        // one, which the drawer shows as 1 follower.
        backend.store().set("follows").add(id(ravi, "user_id") + ":" + id(me, "user_id"));
        JsonObject tag = new JsonObject();
        tag.addProperty("tag_name", "Digestion");
        backend.store().table("body_wisdom_tags", "tag_id").add(tag);

        HomePageActivity home = startHome();
        // The test waits on the points text before reading the other drawer fields, which come
        // from the same reply.
        home.findViewById(R.id.menu_icon).performClick();
        await("the profile summary", () -> text(home, R.id.point_number_text_view).equals("120"));
        assertEquals("Asha Rao", text(home, R.id.user_name_text_view_navigation_drawer));
        assertEquals("Rising healer", text(home, R.id.user_quote_text_view_navigation_drawer));
        assertEquals("1", text(home, R.id.follower_number_text_view));
        // Fresh CustomApplication instances are read, so the report reasons and filter tags must
        // be held beyond any one instance for these checks to pass.
        assertEquals(4, new CustomApplication().getFlaggedTypesList().size());
        assertEquals("Digestion", new CustomApplication().getBodyWisdomFilterTagList().get(0).getTag_name());

        drawerItem(home, "My Profile");
        assertStarted(UserProfileActivity.class, "userId", id(me, "user_id"));
        // Natural cure changes the home page's content in place, which is shown by the toolbar
        // title rather than by a started screen.
        drawerItem(home, "Natural cure");
        assertEquals("Natural cure", text(home, R.id.toolbar_title_text_view));
    }

    /** The rejoin button opens my bookings with the home button shown, which brings the home screen back. */
    @Test
    public void bookingsButtonShowsTheHomeButton() throws Exception {
        logIn("Asha Rao");
        HomePageActivity home = startHome();
        // The rejoin button switches the home page to the bookings view without starting an
        // activity.
        home.findViewById(R.id.floatingReJoin).performClick();
        settle();
        assertEquals("My Booking", text(home, R.id.toolbar_title_text_view));
        View homeButton = home.findViewById(R.id.floating_menu_home);
        assertEquals(View.VISIBLE, homeButton.getVisibility());
        // Tapping the home button restores the home content and hides the button again.
        homeButton.performClick();
        settle();
        assertEquals("Home", text(home, R.id.toolbar_title_text_view));
        assertEquals(View.GONE, homeButton.getVisibility());
    }

    /** A search lists the matching posts of every kind and opens one. */
    @Test
    public void searchListsMatchingPostsOfEveryKind() throws Exception {
        JsonObject me = logIn("Asha Rao");
        post("body_wisdom", "Ginger tea for colds", me);
        JsonObject recipe = post("recipes", "Ginger lemon soup", me);
        // The query title has no "ginger" in it, so the count of 2 covers only the body-wisdom
        // post and the recipe.
        post("queries", "Is fasting safe?", me);

        SearchFeedsActivity search = openSearch(startHome());
        search(search, "ginger");
        assertEquals("2 results for \"ginger\"", text(search, R.id.txt_total_search));
        open(row(search.findViewById(R.id.recycler_view_search), "Ginger lemon soup"), R.id.linear_layout_all_post);
        assertStarted(RecipeOfTheDayDetailsActivity.class, "recipe_id", id(recipe));
    }

    /** A post hidden from the feed leaves it, even when another post is tapped before the reply. */
    @Test
    public void hidingAPostRemovesThatPost() throws Exception {
        logIn("Asha Rao");
        JsonObject ravi = ravi();
        post("body_wisdom", "Ginger tea for colds", ravi);
        post("body_wisdom", "Morning walks", ravi);
        RecyclerView feed = startHome().findViewById(R.id.home_recycler);
        await("the feed", () -> feed.getAdapter().getItemCount() == 2);
        // The other row is captured before the hide dialog opens.
        View other = row(feed, "Morning walks");
        open(row(feed, "Ginger tea for colds"), R.id.img_down_arrow);
        // The down arrow opens a dialog, and its hide item sends the hide call.
        ShadowDialog.getLatestDialog().findViewById(R.id.hide).performClick();
        // The favourite tap is made before settle(), so a second call is under way when the hide
        // reply comes back; the row left afterwards must still be the untouched post.
        other.findViewById(R.id.linear_favourite).performClick();
        settle();
        // Two posts less the hidden one leaves one row.
        assertEquals(1, feed.getAdapter().getItemCount());
        row(feed, "Morning walks");
    }

    /** Clearing a search with more pages, or a detail screen's result, asks for no stray page. */
    @Test
    public void clearedOrReloadedSearchPagesRight() throws Exception {
        logIn("Asha Rao");
        JsonObject ravi = ravi();
        // Eleven matches fill one page of ten and leave one for a second page.
        for (int i = 1; i <= 11; i++) {
            post("body_wisdom", "Ginger tip " + i, ravi);
        }
        SearchFeedsActivity search = openSearch(startHome());
        RecyclerView list = search.findViewById(R.id.recycler_view_search);
        search(search, "ginger");
        assertEquals(10, list.getAdapter().getItemCount());
        // img_right clears the search: the list empties, and no snackbar may appear, which the
        // test title ties to no stray page request.
        search.findViewById(R.id.img_right).performClick();
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertNull(search.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text));

        search(search, "ginger");
        open(row(list, "Ginger tip 1"), R.id.linear_layout_all_post);
        // The detail screen returns RESULT_OK to the search screen, which then reloads; started()
        // yields the detail intent that open() launched.
        shadowOf(search).receiveResult(started(), Activity.RESULT_OK, null);
        settle();
        show(list, 9);
        // Scrolling to index 9 after the reload must fetch page two, bringing the count to 10 + 1
        // = 11.
        await("the second page", () -> list.getAdapter().getItemCount() == 11);
    }

    /** Search rules: a blank search is refused on the spot; a search with no match shows the empty state. */
    @Test
    public void searchRefusesBlankTextAndShowsNoMatch() throws Exception {
        logIn("Asha Rao");
        SearchFeedsActivity search = openSearch(startHome());
        // Spaces alone count as blank text and are refused with a toast.
        search(search, "   ");
        assertEquals("Please input text for search.", ShadowToast.getTextOfLatestToast());
        search(search, "turmeric");
        // turmeric matches no post, so the empty-state layout is shown.
        assertEquals(View.VISIBLE, search.findViewById(R.id.linear_no_filter_result).getVisibility());
    }

    /**
     * Another member's answer to my query shows under the bell (then read on the server) and
     * opens the query; one about a section opens a home page, and after the feed's floating menu
     * moved away to Q & A no open menu is left for that page's Back to close.
     */
    @Test
    public void notificationsListAndOpenTheirPost() throws Exception {
        JsonObject me = logIn("Asha Rao");
        JsonObject query = post("queries", "Is fasting safe?", me);
        JsonObject ravi = ravi();
        // Answering the query makes the backend store a notification for the query's author, read
        // below as row 1 of the notifications table.
        Queries.answer(backend.store(), ravi, id(query), "<p>Yes, for a day.</p>", 0);
        JsonObject note = backend.store().table("notifications", "notification_id").get(1);
        // page_name is set after add(), which works only because add() returns the stored row
        // itself; the later reads of marked_as_read rely on the same.
        note(me, ravi, "invites you to", "S").addProperty("page_name", "home");

        HomePageActivity home = startHome();
        // The two unread notifications are the answer's and the section invitation.
        await("the unread count", () -> prefs().getInt("totalUnreadNotificationCount", 0) == 2);
        // The menu is opened first so its fab2 item, which moves the home page to Q & A, can be
        // clicked.
        openFloatingMenu(home);
        home.findViewById(R.id.fab2).performClick();
        settle();
        home.findViewById(R.id.notification_icon_toolbar).performClick();
        NotificationActivity notifications = follow(NotificationActivity.class);
        RecyclerView list = notifications.findViewById(R.id.notification_recycler_view);
        await("the notifications", () -> list.getAdapter().getItemCount() == 2);
        View row = row(list, "Ravi Kumar answered your query");
        // The answer's notification is read on the server once the list has shown it, before any
        // tap.
        assertEquals(1, note.get("marked_as_read").getAsInt());
        open(row, R.id.relativeNotificationAll);
        Intent next = started();
        assertEquals(QueriesDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(id(query)), next.getStringExtra("queryId"));

        // The "S" notification with page_name home opens a HomePageActivity for that section.
        open(row(list, "Ravi Kumar invites you to"), R.id.relativeNotificationAll);
        HomePageActivity section = follow(HomePageActivity.class);
        section.onBackPressed();
        // Back shows the exit toast, which means the section page had no open floating menu for
        // Back to close first.
        assertEquals(section.getString(R.string.on_back__button_pressed), ShadowToast.getTextOfLatestToast());
    }

    /** Pushes update the home badges and their taps route through HomePageActivity to the post or the messages. */
    @Test
    public void pushNotificationsBadgeAndRouteTheirTaps() throws Exception {
        JsonObject me = logIn("Asha Rao");
        JsonObject post = post("body_wisdom", "Ginger tea for colds", me);
        HomePageActivity home = startHome();
        // setupService creates the messaging service so onMessageReceived can be called directly
        // with a data payload.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onMessageReceived(push("notification_type", "GENERAL_NOTIFICATION", "badge", "2", "body", "<b>Ravi</b> commented",
                "post_type", "B", "post_title", "Ginger tea for colds", "post_id", String.valueOf(id(post))));
        // The main looper is idled so any work the service posted to it runs before the badge is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", text(home, R.id.txtGenNotificationCount));
        // The notification intent's source extra is expected to carry the post type "B", which
        // tap() matches on.
        tap("B");
        assertStarted(BodyWisdomPostDetailsActivity.class, "body_wisdom_id", id(post));

        service.onMessageReceived(push("notification_type", "MESSAGE_NOTIFICATION", "total_unread_message", "3", "body", "Ravi: hello"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", text(home, R.id.txtMsgCount));
        // A message push carries the MESSAGE_NOTIFICATION source, which routes to
        // NewCommunitiesActivity with that source kept.
        tap("MESSAGE_NOTIFICATION");
        Intent next = started();
        assertEquals(NewCommunitiesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MESSAGE_NOTIFICATION", next.getStringExtra("source"));
    }

    /**
     * Sharing a feed post, or a query's answer, opens the share sheet with its link, and a picked
     * target counts the share.
     */
    @Test
    public void sharingAFeedPostCountsTheShare() throws Exception {
        JsonObject me = logIn("Asha Rao");
        JsonObject post = post("body_wisdom", "Ginger tea for colds", me);
        JsonObject query = post("queries", "Is fasting safe?", me);
        JsonObject answer = Queries.answer(backend.store(), ravi(), id(query), "<p>Yes, for a day.</p>", 0);
        // A controller is used instead of startHome() so share() can pause, stop, restart and
        // resume the activity around the share sheet.
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class, AppStart.launchSplash()).setup();
        settle();
        RecyclerView feed = controller.get().findViewById(R.id.home_recycler);
        await("the feed", () -> feed.getAdapter().getItemCount() == 2);

        // The feed post shares its own social_share_url.
        assertEquals(post.get("social_share_url").getAsString(), share(controller, row(feed, "Ginger tea for colds"), R.id.linear_share));
        // total_shares appears on the returned row object once the backend counts the share.
        await("the share count", () -> post.has("total_shares"));
        assertEquals(1, post.get("total_shares").getAsInt());
        // A query row shares through layout_share and sends the answer's link, while the share is
        // counted on the query.
        assertEquals(answer.get("social_share_url").getAsString(), share(controller, row(feed, "Is fasting safe?"), R.id.layout_share));
        await("the query's share count", () -> query.has("total_shares"));
        assertEquals(1, query.get("total_shares").getAsInt());
    }

    /** The drawer's info pages and the feed's natural-healing button open their pages in the web view. */
    @Test
    public void infoPagesOpenInTheWebView() throws Exception {
        logIn("Asha Rao");
        HomePageActivity home = startHome();
        drawerItem(home, "Terms of Use");
        WebViewActivity terms = follow(WebViewActivity.class);
        assertEquals("Terms of Use", text(terms, R.id.toolbar_title));
        assertEquals("https://stage.app.example/terms-of-use-mobile", shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl());

        drawerItem(home, "How to use Wellcure");
        HowToUseActivity howTo = follow(HowToUseActivity.class);
        assertEquals("How to use Wellcure", text(howTo, R.id.toolbar_title));
        assertEquals("https://stage.app.example/how-to-use-mobile", shadowOf((WebView) howTo.findViewById(R.id.web_view)).getLastLoadedUrl());

        // fab6 is the feed's natural-healing button, and it opens WebViewActivity on a fixed
        // body-wisdom page.
        home.findViewById(R.id.fab6).performClick();
        WebViewActivity healing = follow(WebViewActivity.class);
        assertEquals("https://www.app.example/body-wisdom/70/understand-body-s-natural-healing-mechanism",
                shadowOf((WebView) healing.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** "Share App" in the drawer shares the store link. */
    @Test
    public void shareTheAppFromTheDrawer() throws Exception {
        logIn("Asha Rao");
        HomePageActivity home = startHome();
        drawerItem(home, "Share App");
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the store link's prefix is checked, so any package id may follow it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }

    /** Each social icon in the drawer opens the brand's page. */
    @Test
    public void socialIconsOpenTheBrandPages() throws Exception {
        logIn("Asha Rao");
        HomePageActivity home = startHome();
        // icons and hosts are parallel arrays: index i pairs an icon with the host its page must
        // have.
        int[] icons = {R.id.img_gplus_icon, R.id.img_fb_icon, R.id.img_twitter_icon, R.id.img_pinterest_icon,
                R.id.img_linkedin_icon, R.id.img_instagram_icon, R.id.img_youtube_icon};
        String[] hosts = {"plus.google.com", "www.facebook.com", "twitter.com", "in.pinterest.com",
                "www.linkedin.com", "www.instagram.com", "www.youtube.com"};
        for (int i = 0; i < icons.length; i++) {
            home.findViewById(icons[i]).performClick();
            // started() after each click returns that click's intent alone, because the earlier
            // ones were drained.
            Intent page = started();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(hosts[i], page.getData().getHost());
        }
    }

    /** A newer release offers an update that can wait; a withdrawn release asks for one that can't. */
    @Test
    public void updatePromptOptionalThenForced() throws Exception {
        logIn("Asha Rao");
        // The row kept as current is later marked withdrawn; the second row is the newer release
        // offered at first.
        JsonObject current = release("1.8.14");
        release("1.9.0");
        startHome();
        await("the update offer", () -> updateDialog() != null);
        AlertDialog offer = updateDialog();
        assertTrue(offer.isShowing());
        assertEquals("Please update the application for better experience.", text(offer, android.R.id.message));
        // The positive button opens the app's store page, and the main looper is idled so the
        // start goes through.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.samplehealth", started().getDataString());

        current.addProperty("withdrawn", 1);
        startHome();
        // The second start must show a new dialog, so the wait is for one other than the first
        // offer.
        await("the update demand", () -> updateDialog() != offer);
        AlertDialog forced = updateDialog();
        assertTrue(forced.isShowing() && forced != offer);
        // The forced prompt has no negative button, and Back leaves it showing.
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        forced.onBackPressed();
        assertTrue(forced.isShowing());
    }

    /** Offline, as ConnectivityUtils reports it: home and search say so and call nothing. */
    @Test
    public void offlineHomeAndSearchShowTheNoNetworkMessage() throws Exception {
        JsonObject me = logIn("Asha Rao");
        post("body_wisdom", "Ginger tea for colds", me);
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityManager report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        String offline = app().getString(R.string.no_internet_connection);

        HomePageActivity home = startHome();
        assertEquals(offline, snackbar(home));
        // The seeded post never reaches the feed, since no call is made while offline.
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.home_recycler)).getAdapter().getItemCount());
        SearchFeedsActivity search = openSearch(home);
        search(search, "ginger");
        assertEquals(offline, snackbar(search));
    }

    /** A refused token logs the member out to the sign-up start with the session-expired message. */
    @Test
    public void refusedTokenLogsOut() throws Exception {
        logIn("Asha Rao");
        // The backend forgets the saved token, so the next authenticated call is refused.
        backend.store().forgetToken(prefs().getString("userAuth-token", null));
        startHome();
        // The default of true keeps the wait going while the key is missing; only a stored false
        // ends it.
        await("the log-out", () -> !prefs().getBoolean("Check_login_status", true));
        assertEquals(NewSignupGetStartedActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(app().getString(R.string.owna_session_expired), ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    /** Taps a row's share button, picks a target on the share sheet and returns the text shared. */
    private static String share(ActivityController<HomePageActivity> controller, View row, int button) throws Exception {
        HomePageActivity home = controller.get();
        open(row, button);
        // open() drained the earlier starts, so this intent is the share chooser.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The user picks a target: the sheet calls back through the sender it was given (its extra's
        // name differs between SDK levels).
        IntentSender picked = null;
        for (String key : chooser.getExtras().keySet()) {
            // Every extra is checked, and the last IntentSender found is kept.
            picked = chooser.getExtras().get(key) instanceof IntentSender ? (IntentSender) chooser.getExtras().get(key) : picked;
        }
        // Sending through the sender acts as the user picking a target; the main looper is idled
        // so the app's callback runs.
        picked.sendIntent(home, 0, new Intent(), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is paused and stopped while the sheet is up, gets the chooser's RESULT_OK,
        // then restarts, in the order the platform delivers these.
        controller.pause().stop();
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, null);
        controller.restart().resume();
        // The shared text is read from the intent that the chooser wraps in EXTRA_INTENT.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private JsonObject ravi() {
        // Adds a second member who answers, posts or follows; the same name and email are used on
        // every call.
        return backend.store().addUser("Ravi Kumar", "ravi@example.org", "secret12");
    }

    /** Adds a row to an area's table in the stand-in, as that area's create endpoint would. */
    private JsonObject post(String table, String title, JsonObject author) {
        // Queries go through Queries.post, which builds a query row; the other areas get a plain
        // row.
        if (table.equals("queries")) {
            return Queries.post(backend.store(), author, title, "", 0);
        }
        JsonObject row = new JsonObject();
        row.addProperty("title", title);
        // Events keep their text under description, and the other areas keep it under details.
        row.addProperty(table.equals("events") ? "description" : "details", "About " + title);
        row.addProperty("added_by_user_id", id(author, "user_id"));
        row.addProperty("published_at", "2026-12-13 10:00:00");
        JsonObject added = backend.store().table(table, "id").add(row);
        // The share link is set after add() because it uses the id that add() assigns.
        added.addProperty("social_share_url", "https://app.example/" + table + "/" + id(added));
        return added;
    }

    private JsonObject release(String version) {
        JsonObject row = new JsonObject();
        row.addProperty("version", version);
        return backend.store().table("app_versions", "id").add(row);
    }

    private static AlertDialog updateDialog() {
        // Keeps the last AlertDialog in shown order, or null if none was shown, so a newer dialog
        // replaces an older one.
        AlertDialog last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            last = dialog instanceof AlertDialog ? (AlertDialog) dialog : last;
        }
        return last;
    }

    private SearchFeedsActivity openSearch(HomePageActivity home) {
        home.findViewById(R.id.search_icon_toolbar).performClick();
        return follow(SearchFeedsActivity.class);
    }

    private void search(SearchFeedsActivity search, String text) {
        EditText field = search.findViewById(R.id.edt_search);
        field.setText(text);
        // IME_ACTION_DONE on the field starts the search, as the keyboard's done key would.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        // The wait ends once shimmer_text is no longer visible, which is taken as the sign that
        // the reply was handled.
        await("the search reply", () -> search.findViewById(R.id.shimmer_text).getVisibility() != View.VISIBLE);
    }

    /** Opens the drawer with the menu icon and taps the item. */
    private void drawerItem(HomePageActivity home, String item) {
        home.findViewById(R.id.menu_icon).performClick();
        // Id 0 makes open() click the drawer row itself.
        open(row(home.findViewById(R.id.home_page_navigation_recycler_view), item), 0);
        settle();
    }

    /** A notification to me from the other member, stored in the stand-in. */
    private JsonObject note(JsonObject me, JsonObject from, String action, String type) {
        JsonObject note = new JsonObject();
        note.addProperty("to_user_id", id(me, "user_id"));
        note.addProperty("from_user_id", id(from, "user_id"));
        note.addProperty("from_user_name", "Ravi Kumar");
        note.addProperty("action_detail", action);
        note.addProperty("post_title", "Ginger tea for colds");
        note.addProperty("post_type", type);
        note.addProperty("notified_on", "2026-12-13 10:05:00");
        // Returns the stored row, so a test can add fields to it after it was saved.
        return backend.store().table("notifications", "notification_id").add(note);
    }

    /** Taps the feed's floating menu button (the menu's one button without an id) and waits until it is open. */
    private void openFloatingMenu(HomePageActivity home) {
        FloatingActionMenu menu = home.findViewById(R.id.floating_menu_yellow);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // The menu's toggle is its only FloatingActionButton with no id; the children that
            // have ids are its items.
            if (menu.getChildAt(i) instanceof FloatingActionButton && menu.getChildAt(i).getId() == View.NO_ID) {
                menu.getChildAt(i).performClick();
            }
        }
        // Waits for isOpened instead of reading it right after the click.
        await("the open menu", menu::isOpened);
    }

    private static RemoteMessage push(String... pairs) {
        Map<String, String> data = new HashMap<>();
        // Arguments are read as name/value pairs, so their count must be even.
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        return new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build();
    }

    /** Taps the system notification whose intent carries this source: the app opens with that intent. */
    private void tap(String source) {
        // Drains earlier starts so the checks after tap() see only what the relaunched home screen
        // started.
        started();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // The saved intent of each notification's PendingIntent is the one the app would open
            // on a tap.
            Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
            if (source.equals(intent.getStringExtra("source"))) {
                // The first matching notification relaunches HomePageActivity with its intent,
                // which does the routing.
                Robolectric.buildActivity(HomePageActivity.class, intent).setup();
                settle();
                return;
            }
        }
        throw new AssertionError("no notification for " + source);
    }

    /** The row of the list that shows this text, scrolled into view. */
    private View row(RecyclerView list, String text) {
        // Positions are scrolled to in order, and the first row that contains the text wins.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = show(list, i);
            if (row != null && hasText(row, text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static View show(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling 50 ms of main-looper time lets the scroll lay out the row before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // null when the position has no laid-out holder yet, and row() then skips it.
        return holder == null ? null : holder.itemView;
    }

    /** Clicks the view with this id inside the row (0: the row itself). */
    private static void open(View row, int id) {
        // Drains earlier starts so a started() after the click sees only what this click launched.
        started();
        (id == 0 ? row : row.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean hasText(View view, String text) {
        // Views that are not VISIBLE, and everything under them, never match.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Matching is by contains, so "1 Answer" would also match a row reading "11 Answers".
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String snackbar(Activity activity) {
        // Looks up Material's snackbar text view in the window's decor view; a missing snackbar
        // fails the test.
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertNotNull("no snackbar", text);
        return text.getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The screen started last, taking it off the list of started screens (null: none, after emptying it). */
    private static Intent started() {
        Intent last = null;
        // Pops every queued start and returns the last, dropping the rest, so null means nothing
        // started since the last drain.
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    private static void assertStarted(Class<?> screen, String extra, int id) {
        Intent next = started();
        assertNotNull("no screen was started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // -1 is the default, so a missing extra fails unless the expected id is -1.
        assertEquals(id, next.getIntExtra(extra, -1));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static int id(JsonObject row) {
        // Post rows are keyed by "id"; user rows use "user_id" through the two-argument form.
        return id(row, "id");
    }

    private static int id(JsonObject row, String field) {
        return row.get(field).getAsInt();
    }
}
