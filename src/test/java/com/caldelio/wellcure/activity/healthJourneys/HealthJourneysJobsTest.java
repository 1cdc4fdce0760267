/*
 * Robolectric tests that drive the health-journeys screens end to end and check both what is shown
 * and what the backend store holds. Each test seeds rows, logs in, and opens the three-tab pager
 * from the feed's floating menu. It then clicks through lists, dialogs and activities. The UI
 * works asynchronously, so clicks are followed by pause() or by await(...), which polls a named
 * condition before the asserts run. Robolectric does not pass results between started activities,
 * so the tests hand them over with receiveResult or returnResult. The private helpers at the end
 * find tab fragments inside the host fragment's child manager and open a journey's details from
 * its row.
 */
package com.caldelio.wellcure.activity.healthJourneys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.Fragment.HealthJourneysFragment;
import com.caldelio.wellcure.Fragment.healthJourneys.HealthJourneysAllPostFragment;
import com.caldelio.wellcure.Fragment.healthJourneys.HealthJourneysMyFavouriteFragment;
import com.caldelio.wellcure.Fragment.healthJourneys.HealthJourneysMyTestimonialsFragment;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.CommentActivity;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.activity.PostJobs;
import com.caldelio.wellcure.activity.signuplogin.NewSignupGetStartedActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Store;
import jp.wasabeef.richeditor.RichEditor;

/**
 * Health journeys, from a log-in through the feed's floating menu. A
 * tall screen, so that a journey's details lay out all of their comments.
 */
@Config(qualifiers = "h2000dp")
public class HealthJourneysJobsTest extends PostJobs {

    /**
     * Checks the tag filter, the empty favourites tab, the details screen, and the full reload
     * after a changed journey.
     */
    @Test
    public void browsesTheThreeTabsFiltersByTagAndOpensAJourney() throws Exception {
        logIn("Asha Rao");
        JsonObject ravi = author();
        journey(ravi, "Off sugar in a month", "diabetes");
        journey(ravi, "Walking back from arthritis", "joints");
        // The user has an active plan here, so no plan popup gets in the way of the clicks below.
        HomePageActivity home = journeysTab(true);
        RecyclerView all = list(home, HealthJourneysAllPostFragment.class);
        // Both seeded journeys appear because no filter is set yet.
        assertEquals(2, all.getAdapter().getItemCount());
        assertNotNull(find(all, "Off sugar in a month"));

        // The filter layout opens a dialog of tag names, and clicking "joints" leaves only the
        // journey tagged with it.
        home.findViewById(R.id.filter_layout).performClick();
        pause();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "joints").performClick();
        // The filtered list arrives asynchronously, so the test polls the item count instead of
        // asserting it at once.
        await("the filtered list", () -> all.getAdapter().getItemCount() == 1);
        assertNotNull(find(all, "Walking back from arthritis"));

        // Page 1 is the favourites tab. Nothing is favourited yet, so its empty-state layout must
        // be visible.
        ViewPager pager = home.findViewById(R.id.pager);
        pager.setCurrentItem(1, false);
        pause();
        assertEquals(View.VISIBLE, tab(home, HealthJourneysMyFavouriteFragment.class).findViewById(R.id.linear_no_fvrt).getVisibility());
        pager.setCurrentItem(0, false);
        pause();
        // open() clicks the row, follows the started details activity, and waits for its content.
        HealthJourneysPostDetailsActivity details = open(home, "Off sugar in a month");
        assertEquals("Off sugar in a month", text(details, R.id.txt_title));
        assertEquals("Ravi Kumar", text(details, R.id.txt_user_name));
        // the tab switch dropped the filter, so a changed journey reloads the full list
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        pause();
        // A RESULT_OK with no data is enough for the home screen to reload the full list of both
        // journeys.
        assertEquals(2, all.getAdapter().getItemCount());
    }

    /**
     * Posts a journey with two tags, finds it through the new tag, then edits its title from the
     * testimonials tab.
     */
    @Test
    public void postsAJourneyFiltersByItsNewTagAndEditsIt() throws Exception {
        logIn("Asha Rao");
        journey(author(), "Walking back from arthritis", "joints");
        HomePageActivity home = journeysTab(true);
        RecyclerView all = list(home, HealthJourneysAllPostFragment.class);
        home.findViewById(R.id.txt_create_post).performClick();
        // The intent is only peeked, not consumed, so the post screen's result can be sent back to
        // the home screen later against it.
        Intent opened = shadowOf(home).peekNextStartedActivity();
        PostYourHealthJourney post = follow(PostYourHealthJourney.class);
        ((EditText) post.findViewById(R.id.create_post_title_edit_text)).setText("Off sugar in a month");
        ((RichEditor) post.findViewById(R.id.create_post_description_edit_text)).setHtml("<p>What worked for me</p>");
        ((EditText) post.findViewById(R.id.edtTextYouTubeLink)).setText("https://youtu.be/xyz789");
        ((EditText) post.findViewById(R.id.tagsEditText)).setText("diabetes, diet");
        // An image is required. The last test shows publishing fails with the image-missing toast
        // when none is picked.
        pickImage(post);
        post.findViewById(R.id.publish_post).performClick();
        await("the new journey", post::isFinishing);
        assertEquals(post.getString(R.string.created_post), ShadowToast.getTextOfLatestToast());
        // The seeded journey is row 0 of the table, so the newly published one is row 1.
        JsonObject saved = backend.store().table("health_journeys", "id").all().get(1);
        assertEquals("<p>What worked for me</p>", saved.get("details").getAsString());
        assertEquals("https://youtu.be/xyz789", saved.get("youtube_link").getAsString());
        // The comma-separated input "diabetes, diet" is split and trimmed into two tag objects in
        // order.
        assertEquals("[{\"tag_name\":\"diabetes\"},{\"tag_name\":\"diet\"}]", saved.get("tags").toString());
        // Passing the post screen's own result code and intent back is what lets the home screen
        // pick up the new journey.
        shadowOf(home).receiveResult(opened, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        pause();
        home.findViewById(R.id.filter_layout).performClick();
        pause();
        // "diet" exists only on the new journey, so once its row shows, the filtered list must
        // hold exactly one item.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "diet").performClick();
        await("the filtered list", () -> find(all, "Off sugar in a month") != null);
        assertEquals(1, all.getAdapter().getItemCount());

        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2, false);
        pause();
        // Page 2 is the testimonials tab, which lists the logged-in user's own journeys.
        RecyclerView mine = list(home, HealthJourneysMyTestimonialsFragment.class);
        row(mine, "Off sugar in a month").findViewById(R.id.linear_layout_post_details).performClick();
        HealthJourneysPostDetailsActivity details = follow(HealthJourneysPostDetailsActivity.class);
        pause();
        // a comment first: the reload after the edit still redraws the whole post
        details.findViewById(R.id.txt_new_comment).performClick();
        CommentActivity comment = follow(CommentActivity.class);
        ((EditText) comment.findViewById(R.id.new_comment_edit_text)).setText("Week two was the hardest");
        comment.findViewById(R.id.submit_Button_comment).performClick();
        await("the comment", comment::isFinishing);
        // Delivers the comment screen's result to the details screen, which triggers its reload.
        returnResult(details, comment);
        pause();
        details.findViewById(R.id.img_down_arrow).performClick();
        // The down-arrow opens a dialog of post actions. Its edit item starts the post screen in
        // edit mode.
        ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
        PostYourHealthJourney edit = follow(PostYourHealthJourney.class);
        pause();
        // The edit form arrives filled with the stored title.
        assertEquals("Off sugar in a month", text(edit, R.id.create_post_title_edit_text));
        ((EditText) edit.findViewById(R.id.create_post_title_edit_text)).setText("Off sugar in six weeks");
        edit.findViewById(R.id.publish_post).performClick();
        await("the update", edit::isFinishing);
        assertEquals(edit.getString(R.string.editing_post), ShadowToast.getTextOfLatestToast());
        // saved is the row object read before the edit. This assert passes only if the update
        // changes that stored object in place.
        assertEquals("Off sugar in six weeks", saved.get("title").getAsString());
        // A title-only edit keeps both tags as they were.
        assertEquals("[{\"tag_name\":\"diabetes\"},{\"tag_name\":\"diet\"}]", saved.get("tags").toString());
        returnResult(details, edit);
        // The details title changes only after the edit result has been returned and the post
        // reloaded.
        await("the edited title", () -> text(details, R.id.txt_title).equals("Off sugar in six weeks"));
    }

    /**
     * Favouriting is blocked without a plan and allowed after one is bought. Removing a favourite
     * from the favourites tab empties it.
     */
    @Test
    public void favouritesAJourneyOnceAPlanIsActiveAndRemovesItFromTheFavouritesTab() throws Exception {
        // logIn returns the user's row, and its user_id forms half of each favourite key.
        String me = logIn("Asha Rao").get("user_id").getAsString();
        int id = journey(author(), "Off sugar in a month", "diabetes").get("id").getAsInt();
        // false starts the app without an active plan.
        HomePageActivity home = journeysTab(false);
        HealthJourneysPostDetailsActivity details = open(home, "Off sugar in a month");
        // The flag is cleared before the click, and the assert below expects the plan popup dialog
        // to be showing.
        CustomApplication.setIsPlanPopUpOpened(false);
        details.findViewById(R.id.layout_favourite).performClick();
        pause();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), details.getString(R.string.owna_plan_popup_title)));
        // No favourite is stored while the plan popup blocks the action.
        assertTrue(backend.store().set("health_journey_favourites").isEmpty());
        buyPlanFromTheOffer();
        details.findViewById(R.id.layout_favourite).performClick();
        // Favourites are stored as "userId:journeyId" strings in a set.
        await("the favourite", () -> backend.store().set("health_journey_favourites").contains(me + ":" + id));
        ViewPager pager = home.findViewById(R.id.pager);
        pager.setCurrentItem(1, false);
        pause();
        row(list(home, HealthJourneysMyFavouriteFragment.class), "Off sugar in a month").findViewById(R.id.layout_favourite).performClick();
        await("the removal", () -> backend.store().set("health_journey_favourites").isEmpty());
        // Moving to page 0 and back to page 1 makes the favourites tab reload, so its empty state
        // reflects the removal.
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(1, false);
        pause();
        assertEquals(View.VISIBLE, tab(home, HealthJourneysMyFavouriteFragment.class).findViewById(R.id.linear_no_fvrt).getVisibility());
    }

    /**
     * The help vote toggles on and off, and a failed vote leaves the count shown unchanged.
     */
    @Test
    public void marksAJourneyHelpfulTakesTheVoteBackAndShowsARefusedVote() throws Exception {
        // The returned object is the stored journey row, so its total_help_votes can be polled
        // directly.
        JsonObject journey = journey(author(), "Off sugar in a month", "diabetes");
        logIn("Asha Rao");
        HealthJourneysPostDetailsActivity details = open(journeysTab(true), "Off sugar in a month");
        details.findViewById(R.id.layout_help_vote).performClick();
        await("the vote", () -> journey.get("total_help_votes").getAsInt() == 1);
        pause();
        assertEquals("1", text(details, R.id.help_vote_count));
        // A second click on the same post takes the vote back, moving the count from 1 to 0.
        details.findViewById(R.id.layout_help_vote).performClick();
        await("the vote taken back", () -> journey.get("total_help_votes").getAsInt() == 0);
        pause();
        assertEquals("0", text(details, R.id.help_vote_count));

        // The journey is removed from the store under the screen. The next vote then fails, and
        // the server's message is shown while the count stays at 0.
        backend.store().table("health_journeys", "id").remove(1);
        details.findViewById(R.id.layout_help_vote).performClick();
        await("the refusal shown", () -> find(details.getWindow().getDecorView(), "This post is no longer available.") != null);
        assertEquals("0", text(details, R.id.help_vote_count));
    }

    /**
     * Checks that the read-of-the-day card keeps pointing at its own journey after a second page
     * of results arrives.
     */
    @Test
    public void theReadOfTheDayCardVotesForItsOwnJourneyAfterTheNextPageLoads() throws Exception {
        JsonObject ravi = author();
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            rows.add(post("health_journeys", "health_journeys_id", ravi, "Journey " + i, "diet"));
        }
        // Only the twelfth journey carries the flag.
        rows.get(11).addProperty("read_of_the_day_flag", 1);
        logIn("Asha Rao");
        HomePageActivity home = journeysTab(true);
        RecyclerView all = list(home, HealthJourneysAllPostFragment.class);
        // The list shows 9 rows after the first load and 11 after the second page. These counts
        // are what the test pins.
        await("the first page", () -> all.getAdapter().getItemCount() == 9);
        NestedScrollView scroll = tab(home, HealthJourneysAllPostFragment.class).findViewById(R.id.scroll_view);
        // Scrolling the NestedScrollView to the bottom of its content is what asks for the next
        // page.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        pause();
        await("the second page", () -> all.getAdapter().getItemCount() == 11);
        // relative_post_details is the card's view inside the tab, outside the RecyclerView, and
        // its vote button is clicked here.
        tab(home, HealthJourneysAllPostFragment.class).findViewById(R.id.relative_post_details).findViewById(R.id.layout_help_vote).performClick();
        await("the vote", () -> rows.get(11).get("total_help_votes").getAsInt() == 1);
        // The vote must land on the flagged row and not on another journey such as the second one.
        assertEquals(0, rows.get(1).get("total_help_votes").getAsInt());
    }

    /**
     * A reported journey disappears from the list once the list reloads.
     */
    @Test
    public void reportsAJourneyWhichThenLeavesTheList() throws Exception {
        journey(author(), "Off sugar in a month", "diabetes");
        journey(author(), "Walking back from arthritis", "joints");
        logIn("Asha Rao");
        HomePageActivity home = journeysTab(true);
        HealthJourneysPostDetailsActivity details = open(home, "Off sugar in a month");
        details.findViewById(R.id.img_down_arrow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
        pause();
        // The report dialog lists reasons by name, and "Spam" is picked.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Spam").performClick();
        await("the report", () -> details.getString(R.string.report_message).equals(ShadowToast.getTextOfLatestToast()));
        ViewPager pager = home.findViewById(R.id.pager);
        pager.setCurrentItem(1, false);
        // Paging away and back reloads the all-posts tab, which is where the reported journey
        // drops out.
        pager.setCurrentItem(0, false);
        pause();
        RecyclerView all = list(home, HealthJourneysAllPostFragment.class);
        assertEquals(1, all.getAdapter().getItemCount());
        assertNotNull(find(all, "Walking back from arthritis"));
    }

    /**
     * Covers an empty comment being refused, a new comment, a reply to it, and reporting an
     * existing comment by long-press.
     */
    @Test
    public void commentsOnAJourneyRepliesToTheCommentAndReportsAnother() throws Exception {
        JsonObject ravi = author();
        journey(ravi, "Off sugar in a month", "diabetes");
        Store.Table stored = backend.store().table("health_journey_comments", "health_journeys_comments_id");
        // A comment seeded straight into the comments table on journey 1, the first seeded
        // journey.
        JsonObject other = new JsonObject();
        other.addProperty("health_journeys_id", 1);
        other.addProperty("comments", "Buy my pills");
        other.addProperty("commented_by", ravi.get("user_id").getAsInt());
        other.addProperty("commented_by_name", "Ravi Kumar");
        stored.add(other);
        logIn("Asha Rao");
        HealthJourneysPostDetailsActivity details = open(journeysTab(true), "Off sugar in a month");
        details.findViewById(R.id.txt_new_comment).performClick();
        CommentActivity comment = follow(CommentActivity.class);
        // An empty submit only shows the please-enter toast, and the comment screen stays open.
        comment.findViewById(R.id.submit_Button_comment).performClick();
        assertEquals(comment.getString(R.string.please_enter_comment), ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.new_comment_edit_text)).setText("Well done");
        comment.findViewById(R.id.submit_Button_comment).performClick();
        await("the comment", comment::isFinishing);
        returnResult(details, comment);
        RecyclerView comments = details.findViewById(R.id.comment_on_post_recycler_view);
        await("the comment shown", () -> find(comments, "Well done") != null);

        // The reply link on a comment row opens the same comment screen, this time for a reply.
        row(comments, "Well done").findViewById(R.id.txt_view_reply).performClick();
        CommentActivity reply = follow(CommentActivity.class);
        ((EditText) reply.findViewById(R.id.new_comment_edit_text)).setText("Thank you");
        reply.findViewById(R.id.submit_Button_comment).performClick();
        await("the reply", reply::isFinishing);
        returnResult(details, reply);
        await("the reply shown", () -> find(comments, "Thank you") != null);
        // Rows are the seeded comment, then "Well done" (id 2), then the reply, so the reply's
        // parent is 2.
        assertEquals(2, stored.all().get(2).get("parent_comments_id").getAsInt());

        row(comments, "Buy my pills").findViewById(R.id.relative_comment).performLongClick();
        pause();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Spam").performClick();
        await("the comment report", () -> details.getString(R.string.report_message).equals(ShadowToast.getTextOfLatestToast()));
        // The key follows the user-then-item pattern of the other sets: user 2, made after the
        // author, reporting comment 1.
        assertEquals("[2:1]", backend.store().set("health_journey_comment_reports").toString());
    }

    /**
     * Hiding a journey from its details closes that screen and removes the journey from the list
     * after the result comes back.
     */
    @Test
    public void hidesAJourneyFromItsDetails() throws Exception {
        journey(author(), "Off sugar in a month", "diabetes");
        journey(author(), "Walking back from arthritis", "joints");
        String me = logIn("Asha Rao").get("user_id").getAsString();
        HomePageActivity home = journeysTab(true);
        // The intent is kept so the details screen's result can be delivered against it.
        Intent opened = openIntent(home, "Off sugar in a month");
        HealthJourneysPostDetailsActivity details = follow(HealthJourneysPostDetailsActivity.class);
        pause();
        details.findViewById(R.id.img_down_arrow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hide).performClick();
        await("the hide", details::isFinishing);
        assertEquals(details.getString(R.string.hide_message), ShadowToast.getTextOfLatestToast());
        // The hides set uses "userId:journeyId" keys, and the first seeded journey has id 1.
        assertTrue(backend.store().set("health_journey_hides").contains(me + ":1"));
        // The details screen's result intent carries what the home screen needs to drop the hidden
        // journey.
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        RecyclerView all = list(home, HealthJourneysAllPostFragment.class);
        await("the list without it", () -> all.getAdapter().getItemCount() == 1 && find(all, "Walking back from arthritis") != null);
    }

    /**
     * Deletes the user's own journey, reached through the testimonials tab, after confirming in an
     * alert.
     */
    @Test
    public void deletesMyJourneyFromItsDetails() throws Exception {
        JsonObject me = logIn("Asha Rao");
        journey(me, "Off sugar in a month", "diabetes");
        HomePageActivity home = journeysTab(true);
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2, false);
        pause();
        row(list(home, HealthJourneysMyTestimonialsFragment.class), "Off sugar in a month").findViewById(R.id.linear_layout_post_details).performClick();
        HealthJourneysPostDetailsActivity details = follow(HealthJourneysPostDetailsActivity.class);
        pause();
        details.findViewById(R.id.img_down_arrow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("the delete", details::isFinishing);
        assertTrue(backend.store().table("health_journeys", "id").all().isEmpty());
    }

    /**
     * The follow button toggles, adding and then removing the "me:author" follow key.
     */
    @Test
    public void followsAndUnfollowsAJourneysAuthor() throws Exception {
        JsonObject ravi = author();
        journey(ravi, "Off sugar in a month", "diabetes");
        String me = logIn("Asha Rao").get("user_id").getAsString();
        HealthJourneysPostDetailsActivity details = open(journeysTab(true), "Off sugar in a month");
        details.findViewById(R.id.imgButton_follow).performClick();
        await("the follow", () -> backend.store().set("follows").contains(me + ":" + ravi.get("user_id").getAsString()));
        pause();
        details.findViewById(R.id.imgButton_follow).performClick();
        await("the unfollow", () -> backend.store().set("follows").isEmpty());
    }

    /**
     * Publishing checks the form in order: title, description, video link, then image. An invalid
     * session then logs the user out and saves nothing.
     */
    @Test
    public void postingChecksTheFormAndAnEndedSessionLogsOut() throws Exception {
        logIn("Asha Rao");
        HomePageActivity home = journeysTab(true);
        home.findViewById(R.id.txt_create_post).performClick();
        PostYourHealthJourney post = follow(PostYourHealthJourney.class);
        post.findViewById(R.id.publish_post).performClick();
        // A missing title is shown as an error on the field itself, not as a toast.
        assertEquals(post.getString(R.string.please_enter_title), ((EditText) post.findViewById(R.id.create_post_title_edit_text)).getError().toString());
        ((EditText) post.findViewById(R.id.create_post_title_edit_text)).setText("Off sugar in a month");
        post.findViewById(R.id.publish_post).performClick();
        assertEquals("Please enter description of Post.", ShadowToast.getTextOfLatestToast());
        ((RichEditor) post.findViewById(R.id.create_post_description_edit_text)).setHtml("<p>What worked</p>");
        ((EditText) post.findViewById(R.id.edtTextYouTubeLink)).setText("not a video");
        post.findViewById(R.id.publish_post).performClick();
        assertEquals(post.getString(R.string.please_enter_valid_youtube_link), ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.edtTextYouTubeLink)).setText("");
        post.findViewById(R.id.publish_post).performClick();
        assertEquals(post.getString(R.string.image_should_not_empty), ShadowToast.getTextOfLatestToast());

        pickImage(post);
        // Forgetting the stored token ends the session while the form is valid, so the publish
        // call fails on authentication.
        backend.store().forgetToken(prefs().getString("userAuth-token", ""));
        post.findViewById(R.id.publish_post).performClick();
        await("the log-out", () -> {
            // The log-out start is looked for in the application's queue of started activities.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(NewSignupGetStartedActivity.class.getName());
        });
        // Nothing is written when the session has ended.
        assertTrue(backend.store().table("health_journeys", "id").all().isEmpty());
    }

    /** Starts the app (for a user whose plan is active, when asked) and opens Health journeys from the feed's menu. */
    private HomePageActivity journeysTab(boolean plan) throws Exception {
        HomePageActivity home = plan ? startHomeWithPlan() : startHome();
        // fab4 is the floating menu item that opens Health journeys. The pause lets that fragment
        // and its tabs attach.
        home.findViewById(R.id.fab4).performClick();
        pause();
        return home;
    }

    /** The view of one of the three tabs; they share their list's id. */
    private View tab(HomePageActivity home, Class<? extends Fragment> type) {
        // Tabs live in the HealthJourneysFragment's child fragment manager, not in the activity's
        // manager. A tab the pager has not created yet is reported as an AssertionError.
        for (Fragment host : home.getSupportFragmentManager().getFragments()) {
            if (host instanceof HealthJourneysFragment) {
                for (Fragment tab : host.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(tab)) {
                        return tab.getView();
                    }
                }
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private RecyclerView list(HomePageActivity home, Class<? extends Fragment> type) {
        return tab(home, type).findViewById(R.id.health_journeys_all_post_recycler_view);
    }

    private Intent openIntent(HomePageActivity home, String title) {
        // Always searches the all-posts tab, so callers must be on page 0.
        row(list(home, HealthJourneysAllPostFragment.class), title).findViewById(R.id.linear_layout_post_details).performClick();
        return shadowOf(home).peekNextStartedActivity();
    }

    private HealthJourneysPostDetailsActivity open(HomePageActivity home, String title) {
        // The intent from the row click stays queued for follow() to start.
        openIntent(home, title);
        HealthJourneysPostDetailsActivity details = follow(HealthJourneysPostDetailsActivity.class);
        pause();
        return details;
    }

    private JsonObject journey(JsonObject author, String title, String tag) {
        // The journey is stored with the author and a single tag.
        JsonObject row = post("health_journeys", "health_journeys_id", author, title, tag);
        JsonObject tagRow = new JsonObject();
        tagRow.addProperty("tag_name", tag);
        // The tag is also added as its own row, which the filter tests rely on when they click
        // tags by name.
        backend.store().table("health_journey_tags", "tag_id").add(tagRow);
        return row;
    }
}
