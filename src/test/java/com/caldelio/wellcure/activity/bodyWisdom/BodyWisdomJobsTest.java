/*
 * Runs the body-wisdom ("Natural cure") feed end to end under Robolectric. Each test logs in,
 * seeds posts or comments by sending OkHttp requests as a second user, and opens the feed through
 * the home page's drawer. It then clicks through views, dialogs and follow-up screens, checking
 * both what the lists show and what the backend store holds. A screen started for a result is
 * handed back to its caller by returnTo, which the system would otherwise do. The list helpers
 * measure each RecyclerView tall enough to bind every row, then search the view tree for text.
 * Statics cached by CustomApplication are reset before each test so that no state carries over.
 */
package com.caldelio.wellcure.activity.bodyWisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.widget.EditText;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.AppTest;
import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.CommentActivity;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.activity.commentReplies.CommentRepliesActivity;
import com.caldelio.wellcure.activity.signuplogin.NewSignupGetStartedActivity;
import com.caldelio.wellcure.utils.appUtils.CustomTabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.yalantis.ucrop.UCrop;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Accounts;

import droidninja.filepicker.FilePickerActivity;
import jp.wasabeef.richeditor.RichEditor;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Body-wisdom ("Natural cure") posts, from a log-in through the drawer. */
@Config(shadows = BodyWisdomJobsTest.FileImageDecoder.class)
public class BodyWisdomJobsTest extends AppTest {

    /**
     * Robolectric's image decoder refuses a file descriptor on API 35, which is how
     * ImageView.setImageURI opens a picked file; this one reads the file as a stream instead.
     */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class FileImageDecoder extends ShadowImageDecoder {
        /**
         * Replaces the native decoder creation for a file descriptor. The descriptor is wrapped in
         * a FileInputStream and handed to the inherited input-stream path, which reads through an
         * 8192-byte buffer.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
            return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], src);
        }
    }

    /**
     * Runs before every test. It resets the filter tags, flagged types and plan pop-up flag, and
     * marks the home page as launching for the first time.
     */
    @Before
    public void forgetCachedLists() {
        // The app keeps these in statics, which outlive one test.
        new CustomApplication().setBodyWisdomFilterTagList(null);
        // Each call builds a fresh CustomApplication only to reach the setter; the list itself
        // lives in a static.
        new CustomApplication().setFlaggedTypesList(null);
        // Without this reset, a plan pop-up marked open in an earlier test could stop the next
        // test's start-up offer from showing.
        CustomApplication.setIsPlanPopUpOpened(false);
        // the home page's plan check runs at every start
        CustomApplication.setHomePageLaunchFirstTime(true);
    }

    /**
     * Tabs are indexed 0 for all posts, 1 for favourites and 2 for the user's own posts. The
     * empty-state checks on tabs 1 and 2 pass because the logged-in user has neither.
     */
    @Test
    public void browseAllWithTagFilterFavouritesMyPostsAndDetails() throws Exception {
        logIn("Asha Rao");
        JsonObject ravi = raviKumar();
        postAs(ravi, "Ginger tea for colds", "Ayurveda");
        postAs(ravi, "Morning walks", "Exercise");
        HomePageActivity home = openNaturalCure();

        RecyclerView all = home.findViewById(R.id.body_wisdom_all_feed_recycler_view);
        // The posts come back newest first: "Morning walks" was published second, so it is listed
        // above "Ginger tea for colds".
        awaitTitles(all, "Morning walks", "Ginger tea for colds");

        home.findViewById(R.id.filter_layout).performClick();
        RecyclerView tags = ShadowDialog.getLatestDialog().findViewById(R.id.filter_recycler_view);
        // The click goes to the TextView that shows "Ayurveda" rather than to the whole row,
        // because that view is the one that takes the tap.
        click(shown(rowWith(tags, "Ayurveda"), "Ayurveda"));
        awaitTitles(all, "Ginger tea for colds");
        assertEquals("Ayurveda", ((TextView) home.findViewById(R.id.filter_text_view)).getText().toString());

        BodyWisdomPostDetailsActivity details = openDetails(home, "Ginger tea for colds");
        assertEquals("Ravi Kumar", text(details, R.id.user_name_post_details));

        tab(home, 1);
        await("no favourites", () -> home.findViewById(R.id.linear_no_fvrt).getVisibility() == View.VISIBLE);
        tab(home, 2);
        await("no posts of mine", () -> home.findViewById(R.id.linear_no_post).getVisibility() == View.VISIBLE);

        // back on the unfiltered feed, a post changed in its details reloads that feed
        tab(home, 0);
        BodyWisdomPostDetailsActivity voted = openDetails(home, "Morning walks");
        click(voted.findViewById(R.id.layout_help_vote));
        // The screen is finished before returnTo, which asserts that it is finishing and then
        // passes its result back to the home page.
        voted.finish();
        returnTo(home, voted);
        awaitTitles(home.findViewById(R.id.body_wisdom_all_feed_recycler_view), "Morning walks", "Ginger tea for colds");
    }

    /**
     * Covers creating a post and then editing it. Both picture pickers are used: one inserts an
     * image into the rich text, the other sets the post's own picture. The stored row is checked
     * field by field, and the edit must keep the two tags.
     */
    @Test
    public void createAPostWithRichTextPictureYouTubeLinkAndTagsThenEditIt() throws Exception {
        JsonObject asha = logIn("Asha Rao");
        HomePageActivity home = openNaturalCure();

        home.findViewById(R.id.create_a_post_text_view).performClick();
        CreateAPostActivity create = follow(CreateAPostActivity.class);
        ((EditText) create.findViewById(R.id.create_post_title_edit_text)).setText("Turmeric milk");
        ((RichEditor) create.findViewById(R.id.create_post_description_edit_text)).setHtml("<p><b>Warm</b> turmeric milk at night</p>");
        ((EditText) create.findViewById(R.id.edtTextYouTubeLink)).setText("https://www.youtube.com/watch?v=abc123");
        ((EditText) create.findViewById(R.id.tagsEditText)).setText("Ayurveda, Sleep");
        pickPicture(create, R.id.action_insert_image);
        // The picture inserted into the text is uploaded at once. The test waits for exactly one
        // upload row before the second pick, so the two uploads cannot overlap.
        await("the picture in the text is uploaded", () -> backend.store().table("uploads", "id").all().size() == 1);
        pickPicture(create, R.id.uploaded_image);
        create.findViewById(R.id.publish_post).performClick();
        await("the post is published", create::isFinishing);
        assertEquals("Created post", ShadowToast.getTextOfLatestToast());
        JsonObject stored = backend.store().table("body_wisdom", "id").all().get(0);
        assertEquals("Turmeric milk", stored.get("title").getAsString());
        assertEquals("<p><b>Warm</b> turmeric milk at night</p>", stored.get("details").getAsString());
        assertEquals("https://www.youtube.com/watch?v=abc123", stored.get("youtube_link").getAsString());
        // The tag text "Ayurveda, Sleep" is stored as two tags.
        assertEquals(2, stored.getAsJsonArray("tags").size());
        assertEquals(asha.get("user_id").getAsInt(), stored.get("added_by").getAsInt());
        assertTrue(stored.get("picture").getAsString().contains("/uploads/"));

        tab(home, 2);
        RecyclerView mine = home.findViewById(R.id.body_wisdom_my_post_recycler_view);
        awaitTitles(mine, "Turmeric milk");
        click(rowWith(mine, "Turmeric milk").findViewById(R.id.img_down_arrow));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.edit));
        CreateAPostActivity edit = follow(CreateAPostActivity.class);
        EditText title = edit.findViewById(R.id.create_post_title_edit_text);
        await("the post to edit", () -> title.getText().toString().equals("Turmeric milk"));
        title.setText("Golden turmeric milk");
        edit.findViewById(R.id.publish_post).performClick();
        await("the post is saved", edit::isFinishing);
        assertEquals("Editing post", ShadowToast.getTextOfLatestToast());
        // stored was fetched before the edit. This check therefore holds only if the store changes
        // that same row object rather than replacing it.
        assertEquals("Golden turmeric milk", stored.get("title").getAsString());
        assertEquals(2, stored.getAsJsonArray("tags").size());
        returnTo(home, edit);
        awaitTitles(mine, "Golden turmeric milk");
    }

    /**
     * The checks run in a fixed order: the title first, which shows an error on the field, then
     * the YouTube link and then the picture, each reported by a toast. Each step fixes only the
     * previous problem, so the next check is the one that fires.
     */
    @Test
    public void aPostNeedsATitleAPictureAndAValidYouTubeLink() throws Exception {
        logIn("Asha Rao");
        HomePageActivity home = openNaturalCure();
        home.findViewById(R.id.create_a_post_text_view).performClick();
        CreateAPostActivity create = follow(CreateAPostActivity.class);
        EditText title = create.findViewById(R.id.create_post_title_edit_text);
        ((RichEditor) create.findViewById(R.id.create_post_description_edit_text)).setHtml("<p>Neem leaves</p>");

        click(create.findViewById(R.id.publish_post));
        assertEquals("Please enter title", title.getError().toString());

        title.setText("Neem");
        ((EditText) create.findViewById(R.id.edtTextYouTubeLink)).setText("not a video");
        click(create.findViewById(R.id.publish_post));
        assertEquals("Please enter valid youtube link", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.edtTextYouTubeLink)).setText("");
        click(create.findViewById(R.id.publish_post));
        assertEquals("Image should not empty", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts reached the backend.
        assertTrue(backend.store().table("body_wisdom", "id").all().isEmpty());
    }

    @Test
    public void aFavouriteShowsUnderMyFavouritesAndGoesWhenRemoved() throws Exception {
        // With a plan in place, the favourite button saves straight away instead of offering a
        // plan.
        withPlan(logIn("Asha Rao"));
        postAs(raviKumar(), "Ginger tea for colds", "Ayurveda");
        HomePageActivity home = openNaturalCure();
        BodyWisdomPostDetailsActivity details = openDetails(home, "Ginger tea for colds");

        click(details.findViewById(R.id.layout_favourite));
        // Favourites are kept in a set in the store, so a non-empty set means the click reached
        // the backend.
        await("the favourite is kept", () -> !backend.store().set("body_wisdom_favourites").isEmpty());
        tab(home, 1);
        RecyclerView favourites = home.findViewById(R.id.body_wisdom_my_favourite_recycler_view);
        awaitTitles(favourites, "Ginger tea for colds");

        click(rowWith(favourites, "Ginger tea for colds").findViewById(R.id.layout_favourite));
        await("the favourite is removed", () -> backend.store().set("body_wisdom_favourites").isEmpty());
        // Switching to another tab and back makes the favourites list reload from the backend,
        // which is how the removal becomes visible.
        tab(home, 0);
        tab(home, 1);
        await("no favourites", () -> home.findViewById(R.id.linear_no_fvrt).getVisibility() == View.VISIBLE);
    }

    @Test
    public void addingAFavouriteNeedsAPlan() throws Exception {
        logIn("Asha Rao");
        postAs(raviKumar(), "Ginger tea for colds", "Ayurveda");
        HomePageActivity home = openNaturalCure();
        // The plan offer may already be showing after start-up. Turning it down here makes sure
        // the pop-up found after the favourite click is a new one.
        if (planPopup() != null) {
            // the offer made at start-up, turned down
            click(planPopup().getButton(DialogInterface.BUTTON_NEGATIVE));
        }
        BodyWisdomPostDetailsActivity details = openDetails(home, "Ginger tea for colds");

        click(details.findViewById(R.id.layout_favourite));
        assertNotNull(planPopup());
        // Without a plan, nothing is stored.
        assertTrue(backend.store().set("body_wisdom_favourites").isEmpty());
    }

    @Test
    public void aHelpVoteCountsAndCanBeTakenBack() throws Exception {
        logIn("Asha Rao");
        postAs(raviKumar(), "Ginger tea for colds", "Ayurveda");
        HomePageActivity home = openNaturalCure();
        RecyclerView all = home.findViewById(R.id.body_wisdom_all_feed_recycler_view);
        awaitTitles(all, "Ginger tea for colds");
        // This is the stored post row itself, so the waits below read its vote count as the
        // backend changes it.
        JsonObject post = backend.store().table("body_wisdom", "id").all().get(0);

        click(rowWith(all, "Ginger tea for colds").findViewById(R.id.layout_help_vote));
        await("the vote is counted", () -> post.get("total_help_votes").getAsInt() == 1);
        // Leaving the tab and coming back makes the feed show the count served by the backend, not
        // a count changed only on screen.
        tab(home, 1);
        tab(home, 0);
        // There is only one post, so the first row's count is this post's count.
        await("the count it serves", () -> helpVotes(all).equals("1"));

        click(rowWith(all, "Ginger tea for colds").findViewById(R.id.layout_help_vote));
        // A second vote on the same post takes the first one back, bringing the total from 1 to 0.
        await("the vote is taken back", () -> post.get("total_help_votes").getAsInt() == 0);
    }

    @Test
    public void theReadOfTheDayCardVotesForItsOwnPostAfterTheNextPageLoads() throws Exception {
        logIn("Asha Rao");
        JsonObject ravi = raviKumar();
        // Twelve posts are more than the first page holds. "Remedy 1" is the oldest and only
        // arrives with the second page.
        for (int i = 1; i <= 12; i++) {
            postAs(ravi, "Remedy " + i, "Ayurveda");
        }
        List<JsonObject> stored = backend.store().table("body_wisdom", "id").all();
        // The twelfth stored post ("Remedy 12") is flagged as the read of the day before the feed
        // loads.
        stored.get(11).addProperty("read_of_the_day_flag", 1);
        HomePageActivity home = openNaturalCure();
        RecyclerView all = home.findViewById(R.id.body_wisdom_all_feed_recycler_view);
        await("the first page", () -> titles(all).size() == 9);
        NestedScrollView scroll = home.findViewById(R.id.scroll_view__body_wisdom_all);
        // Scrolling to the bottom of the nested scroll view asks for the next page, and settle
        // lets that request finish.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        settle();
        await("the second page", () -> titles(all).contains("Remedy 1"));

        click(home.findViewById(R.id.read_of_the_day_relative_nested_layout).findViewById(R.id.layout_help_vote));
        await("the vote is counted", () -> stored.get(11).get("total_help_votes").getAsInt() == 1);
        // The vote from the card must land on the flagged post, index 11, and the post at index 1
        // must keep a count of 0.
        assertEquals(0, stored.get(1).get("total_help_votes").getAsInt());
    }

    @Test
    public void editingMyPostAfterPagingAndAfterACommentShowsIt() throws Exception {
        JsonObject asha = logIn("Asha Rao");
        withPlan(asha);
        for (int i = 1; i <= 11; i++) {
            postAs(asha, "Remedy " + i, "Ayurveda");
        }
        HomePageActivity home = openNaturalCure();
        tab(home, 2);
        RecyclerView mine = home.findViewById(R.id.body_wisdom_my_post_recycler_view);
        // Eleven own posts span two pages. The wait lasts until the adapter holds eleven items and
        // the item at position 10 has view type 0, not only until ten titles are shown.
        await("both pages", () -> titles(mine).size() == 10 && mine.getAdapter().getItemCount() == 11 && mine.getAdapter().getItemViewType(10) == 0);
        click(rowWith(mine, "Remedy 11").findViewById(R.id.img_down_arrow));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.edit));
        CreateAPostActivity edit = follow(CreateAPostActivity.class);
        EditText title = edit.findViewById(R.id.create_post_title_edit_text);
        await("the post to edit", () -> title.getText().toString().equals("Remedy 11"));
        title.setText("Remedy eleven");
        edit.findViewById(R.id.publish_post).performClick();
        await("the post is saved", edit::isFinishing);
        returnTo(home, edit);
        // "Remedy 11" is the newest post, so after the edit it must head the reloaded first page
        // under its new title.
        await("the first page again", () -> titles(mine).size() >= 10 && titles(mine).get(0).equals("Remedy eleven"));

        tab(home, 0);
        BodyWisdomPostDetailsActivity details = openDetails(home, "Remedy 10");
        click(details.findViewById(R.id.new_comment));
        CommentActivity comment = follow(CommentActivity.class);
        ((EditText) comment.findViewById(R.id.new_comment_edit_text)).setText("Works for me");
        comment.findViewById(R.id.submit_Button_comment).performClick();
        await("the comment is posted", comment::isFinishing);
        // Returning from the comment screen comes first, so the edit below starts from a details
        // screen that has already handled the comment's result.
        returnTo(details, comment);
        click(details.findViewById(R.id.down_arrow_icon_post_detail_body_wisdom));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.edit));
        CreateAPostActivity again = follow(CreateAPostActivity.class);
        EditText title10 = again.findViewById(R.id.create_post_title_edit_text);
        await("the post to edit", () -> title10.getText().toString().equals("Remedy 10"));
        title10.setText("Remedy ten");
        again.findViewById(R.id.publish_post).performClick();
        await("the post is saved", again::isFinishing);
        returnTo(details, again);
        // The details screen has to show the edited title once the edit screen's result is passed
        // back.
        await("the edited title", () -> text(details, R.id.post_details_post_title_text_view).equals("Remedy ten"));
    }

    @Test
    public void followAndUnfollowTheAuthor() throws Exception {
        JsonObject asha = logIn("Asha Rao");
        JsonObject ravi = raviKumar();
        postAs(ravi, "Ginger tea for colds", "Ayurveda");
        HomePageActivity home = openNaturalCure();
        BodyWisdomPostDetailsActivity details = openDetails(home, "Ginger tea for colds");
        // A follow is stored as the follower's user id and the author's user id, joined by a
        // colon.
        String follow = asha.get("user_id").getAsString() + ":" + ravi.get("user_id").getAsString();

        click(details.findViewById(R.id.post_details_follow_button));
        await("following", () -> backend.store().set("follows").contains(follow));
        // The details are reopened from the feed before unfollowing, so the second click starts
        // from the followed state the backend reports.
        details = openDetails(home, "Ginger tea for colds");
        click(details.findViewById(R.id.post_details_follow_button));
        await("not following", () -> !backend.store().set("follows").contains(follow));
    }

    @Test
    public void aReportedPostIsNoLongerServedToTheReporter() throws Exception {
        logIn("Asha Rao");
        JsonObject ravi = raviKumar();
        postAs(ravi, "Ginger tea for colds", "Ayurveda");
        postAs(ravi, "Morning walks", "Exercise");
        HomePageActivity home = openNaturalCure();
        BodyWisdomPostDetailsActivity details = openDetails(home, "Ginger tea for colds");

        click(details.findViewById(R.id.down_arrow_icon_post_detail_body_wisdom));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.report));
        chooseReason("Spam");
        await("the report is confirmed", () -> "Report message".equals(ShadowToast.getTextOfLatestToast()));

        // Moving to the favourites tab and back reloads the feed, which must no longer include the
        // post this user reported.
        tab(home, 1);
        tab(home, 0);
        awaitTitles(home.findViewById(R.id.body_wisdom_all_feed_recycler_view), "Morning walks");
    }

    @Test
    public void aHiddenPostLeavesTheFeed() throws Exception {
        logIn("Asha Rao");
        JsonObject ravi = raviKumar();
        postAs(ravi, "Ginger tea for colds", "Ayurveda");
        postAs(ravi, "Morning walks", "Exercise");
        HomePageActivity home = openNaturalCure();
        RecyclerView all = home.findViewById(R.id.body_wisdom_all_feed_recycler_view);
        awaitTitles(all, "Morning walks", "Ginger tea for colds");

        click(rowWith(all, "Morning walks").findViewById(R.id.img_down_arrow));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.hide));
        await("the hide is confirmed", () -> "Hide message".equals(ShadowToast.getTextOfLatestToast()));
        // A hidden post leaves the list straight away, without a reload. The checks after the tab
        // switch show it also stays gone once the feed is fetched again.
        assertEquals(List.of("Ginger tea for colds"), titles(all));

        tab(home, 1);
        tab(home, 0);
        awaitTitles(all, "Ginger tea for colds");
    }

    @Test
    public void deleteMyPost() throws Exception {
        JsonObject asha = logIn("Asha Rao");
        postAs(asha, "Neem for skin", "Ayurveda");
        HomePageActivity home = openNaturalCure();
        tab(home, 2);
        RecyclerView mine = home.findViewById(R.id.body_wisdom_my_post_recycler_view);
        awaitTitles(mine, "Neem for skin");

        click(rowWith(mine, "Neem for skin").findViewById(R.id.img_down_arrow));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        // Deleting asks for confirmation, and the positive button of the latest AlertDialog
        // confirms it.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        await("no posts of mine", () -> home.findViewById(R.id.linear_no_post).getVisibility() == View.VISIBLE);
        assertTrue(backend.store().table("body_wisdom", "id").all().isEmpty());
    }

    @Test
    public void commentReplyReadRepliesAndReportAComment() throws Exception {
        withPlan(logIn("Asha Rao"));
        JsonObject ravi = raviKumar();
        postAs(ravi, "Ginger tea for colds", "Ayurveda");
        // This assumes the post was given id 1. The first comment then also gets id 1, and the
        // next two calls make replies to it through parent_comments_id.
        callAs(ravi, "post_body_wisdom_comment", "body_wisdom_id", "1", "comments", "Add honey too");
        callAs(ravi, "post_body_wisdom_comment", "body_wisdom_id", "1", "comments", "And lemon", "parent_comments_id", "1");
        callAs(ravi, "post_body_wisdom_comment", "body_wisdom_id", "1", "comments", "Works for me", "parent_comments_id", "1");
        HomePageActivity home = openNaturalCure();
        BodyWisdomPostDetailsActivity details = openDetails(home, "Ginger tea for colds");
        RecyclerView comments = details.findViewById(R.id.comment_on_post_recycler_view);
        View ravisComment = rowWith(comments, "Add honey too");
        // A comment row previews its first reply, here "And lemon".
        assertEquals("And lemon", ((TextView) ravisComment.findViewById(R.id.comment_of_commenter_reply)).getText().toString());

        click(details.findViewById(R.id.new_comment));
        CommentActivity comment = follow(CommentActivity.class);
        ((EditText) comment.findViewById(R.id.new_comment_edit_text)).setText("Thank you");
        comment.findViewById(R.id.submit_Button_comment).performClick();
        await("the comment is posted", comment::isFinishing);
        assertEquals("Thanks for comment", ShadowToast.getTextOfLatestToast());
        returnTo(details, comment);
        // The list is laid out again before the search, so a row added after the return gets
        // bound.
        await("my comment", () -> shown(layoutAndGet(comments), "Thank you") != null);

        click(rowWith(comments, "Add honey too").findViewById(R.id.txt_view_more_reply));
        CommentRepliesActivity replies = follow(CommentRepliesActivity.class);
        RecyclerView replyList = replies.findViewById(R.id.recycler_comment_replies);
        await("the replies", () -> shown(layoutAndGet(replyList), "Works for me") != null);
        click(replies.findViewById(R.id.new_comment));
        CommentActivity reply = follow(CommentActivity.class);
        ((EditText) reply.findViewById(R.id.new_comment_edit_text)).setText("Trying tonight");
        reply.findViewById(R.id.submit_Button_comment).performClick();
        await("the reply is posted", reply::isFinishing);
        assertEquals("Thanks for reply", ShadowToast.getTextOfLatestToast());
        returnTo(replies, reply);
        await("my reply", () -> shown(layoutAndGet(replyList), "Trying tonight") != null);
        // Ravi is told of my comment on his post and my reply to his comment, each opening the post
        List<String> told = new ArrayList<>();
        for (JsonObject note : backend.store().table("notifications", "notification_id").all()) {
            // Each notification is reduced to one line: the recipient id, the post type joined to
            // the post id, and the action text.
            told.add(note.get("to_user_id").getAsInt() + " " + note.get("post_type").getAsString() + note.get("post_id").getAsInt() + " " + note.get("action_detail").getAsString());
        }
        int to = ravi.get("user_id").getAsInt();
        // Exactly two notifications are expected, both sent to the author, for the new comment and
        // then the reply, in that order.
        assertEquals(List.of(to + " B1 commented on your post", to + " B1 replied to your comment on"), told);

        // A long press on a comment opens the report reasons, the same sheet that chooseReason
        // picks from.
        rowWith(comments, "Add honey too").findViewById(R.id.relative_comment).performLongClick();
        chooseReason("Spam");
        await("the report is confirmed", () -> "Report message".equals(ShadowToast.getTextOfLatestToast()));
        details = openDetails(home, "Ginger tea for colds");
        RecyclerView after = details.findViewById(R.id.comment_on_post_recycler_view);
        assertTrue(shown(layoutAndGet(after), "Thank you") != null);
        // The list was already laid out by the previous line. The reported comment must be missing
        // while this user's own comment is still shown.
        assertTrue(shown(after, "Add honey too") == null);
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        withPlan(logIn("Asha Rao"));
        postAs(raviKumar(), "Ginger tea for colds", "Ayurveda");
        HomePageActivity home = openNaturalCure();
        BodyWisdomPostDetailsActivity details = openDetails(home, "Ginger tea for colds");

        click(details.findViewById(R.id.new_comment));
        CommentActivity comment = follow(CommentActivity.class);
        click(comment.findViewById(R.id.submit_Button_comment));
        assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());
    }

    @Test
    public void aPostRemovedMeanwhileIsRefusedAsTheCodeShowsErrors() throws Exception {
        logIn("Asha Rao");
        JsonObject ravi = raviKumar();
        postAs(ravi, "Ginger tea for colds", "Ayurveda");
        HomePageActivity home = openNaturalCure();
        BodyWisdomPostDetailsActivity details = openDetails(home, "Ginger tea for colds");

        // The post is deleted behind the open details screen, so the vote below goes to a post
        // that no longer exists.
        callAs(ravi, "delete_body_wisdom", "body_wisdom_id", "1");
        click(details.findViewById(R.id.layout_help_vote));
        await("the refusal", () -> shown(details.getWindow().getDecorView(), "This post is no longer there.") != null);
        // The refused vote leaves the count at "0".
        assertEquals("0", text(details, R.id.post_details_help_vote_count_post_details));

        // The feed row is stale and still lists the post. Opening it must show the details
        // screen's empty state.
        rowWith(home.findViewById(R.id.body_wisdom_all_feed_recycler_view), "Ginger tea for colds")
                .findViewById(R.id.linear_layout_all_post_recycler_view).performClick();
        BodyWisdomPostDetailsActivity gone = follow(BodyWisdomPostDetailsActivity.class);
        await("the post is gone", () -> gone.findViewById(R.id.linear_no_post_details).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anExpiredSessionLogsOut() throws Exception {
        logIn("Asha Rao");
        postAs(raviKumar(), "Ginger tea for colds", "Ayurveda");
        HomePageActivity home = openNaturalCure();
        BodyWisdomPostDetailsActivity details = openDetails(home, "Ginger tea for colds");

        // The store drops the token the app saved in its preferences, so the next call the app
        // makes is sent with a token the backend no longer accepts.
        backend.store().forgetToken(prefs().getString("userAuth-token", null));
        click(details.findViewById(R.id.post_details_follow_button));
        await("the log-in screen", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(NewSignupGetStartedActivity.class.getName());
        });
        // The default here is true, so this passes only if the app wrote false to the flag;
        // removing the key would not be enough.
        assertFalse(prefs().getBoolean("Check_login_status", true));
    }

    /** Picks a reason in the report sheet that is on screen. */
    private void chooseReason(String reason) {
        RecyclerView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.report_recycler_view);
        // The click lands on the TextView showing the reason, inside the row that contains it.
        click(shown(rowWith(reasons, reason), reason));
    }

    /** Sends a form request as another member, through the stand-in's own endpoint. */
    private void callAs(JsonObject user, String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // The fields are read as name/value pairs. An odd count makes fields[i + 1] go out of
        // bounds.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        send(user, path, form.build());
    }

    /** The plan offer (CustomApplication.showPlanPopup) when it is on screen. */
    private static AlertDialog planPopup() {
        // Only an AlertDialog that is showing and contains the "Choose a plan" text counts. The
        // first one found is returned, or null if there is none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing() && shown(dialog.getWindow().getDecorView(), "Choose a plan") != null) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private JsonObject raviKumar() {
        // Every call adds the user again, so each test calls this once and keeps the result.
        return backend.store().addUser("Ravi Kumar", "ravi@example.org", "secret12");
    }

    /** A plan set by the test itself; the home page's plan check at start then finds it active. */
    private void withPlan(JsonObject user) {
        Accounts.activatePlan(backend.store(), user);
    }

    private BodyWisdomPostDetailsActivity openDetails(HomePageActivity home, String title) {
        RecyclerView all = home.findViewById(R.id.body_wisdom_all_feed_recycler_view);
        // The list's current titles are taken as a snapshot and waited for. This lays the list out
        // and passes once two readings of the titles match.
        awaitTitles(all, titles(all).toArray(new String[0]));
        rowWith(all, title).findViewById(R.id.linear_layout_all_post_recycler_view).performClick();
        BodyWisdomPostDetailsActivity details = follow(BodyWisdomPostDetailsActivity.class);
        // The details screen is returned only after it shows the chosen title, so callers never
        // see a screen that has not loaded yet.
        await("the post's details", () -> text(details, R.id.post_details_post_title_text_view).equals(title));
        return details;
    }

    private static String helpVotes(RecyclerView list) {
        layout(list);
        // Only the first row is read, and an empty list gives "". Callers use this with
        // single-post feeds.
        return list.getChildCount() == 0 ? "" : ((TextView) list.getChildAt(0).findViewById(R.id.all_feed_help_vote_count)).getText().toString();
    }

    /**
     * Picks a picture the way a user does: the file picker stand-in answers with the picked file,
     * then uCrop answers with the cropped one at the destination it was given.
     */
    private void pickPicture(CreateAPostActivity create, int button) throws Exception {
        // Storage permissions are granted first, so the click opens the picker without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(create.findViewById(button));
        FilePickerActivity picker = follow(FilePickerActivity.class);
        File photo = new File(create.getCacheDir(), "photo.jpg");
        // A 16x16 JPEG is written to the app's cache to act as the picked photo.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The picker starts the system picker for a result and is answered with the photo's file
        // URI. It then finishes, and returnTo hands its result to the create screen.
        Intent systemPicker = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(systemPicker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        returnTo(create, picker);
        // The create screen then starts uCrop for a result. The output URI it passes there is
        // where a crop is expected.
        Intent crop = shadowOf(create).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // No cropping runs, so the photo is copied to the output path before uCrop's success
        // result is delivered.
        Files.copy(photo.toPath(), new File(cropped.getPath()).toPath());
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
    }

    /** Hands a finished screen's result back to the screen that started it, as the system does. */
    private void returnTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        // The finished screen's own intent is used as the request intent, so Robolectric can match
        // the result to the request code it was started with.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    /** Logs in, starts the app and opens the drawer's "Natural cure". */
    private HomePageActivity openNaturalCure() throws Exception {
        HomePageActivity home = startHome();
        home.findViewById(R.id.menu_icon).performClick();
        click(rowWith(home.findViewById(R.id.home_page_navigation_recycler_view), "Natural cure"));
        settle();
        return home;
    }

    private void tab(HomePageActivity home, int index) {
        CustomTabLayout tabs = home.findViewById(R.id.tabs);
        // Selecting a tab loads that tab's list, and settle lets the request complete.
        tabs.getTabAt(index).select();
        settle();
    }

    /** Publishes a post as another member, through the stand-in's own endpoint. */
    private void postAs(JsonObject author, String title, String tags) throws Exception {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("title", title).addFormDataPart("details", "<p>About " + title + "</p>")
                .addFormDataPart("youtube_link", "").addFormDataPart("tag_name", tags).build();
        send(author, "post_body_wisdom", body);
    }

    private void send(JsonObject user, String path, RequestBody body) throws Exception {
        // A user object that already carries an auth_key uses it; any other user gets a new token
        // from the store.
        String token = user.has("auth_key") ? user.get("auth_key").getAsString() : backend.store().issueToken(user);
        Request request = new Request.Builder().url("https://service.example/api/v3/" + path)
                .header("Auth-Token", token).post(body).build();
        // A response other than 200 fails the test. The response is closed whatever the outcome.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

    private void click(View view) {
        view.performClick();
        // settle lets any work started by the click finish before the caller checks the result.
        settle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the list shows posts with these titles, in this order. */
    private static void awaitTitles(RecyclerView list, String... expected) {
        // The comparison is exact: the same titles in the same order, with nothing else in the
        // list.
        await("titles " + List.of(expected), () -> titles(list).equals(List.of(expected)));
    }

    private static RecyclerView layoutAndGet(RecyclerView list) {
        layout(list);
        return list;
    }

    private static List<String> titles(RecyclerView list) {
        layout(list);
        List<String> titles = new ArrayList<>();
        // Rows without a title_message view, such as other row types, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_message);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The row of the list that shows this text somewhere. */
    private static View rowWith(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        // The test fails when no row shows the text, rather than returning null.
        throw new AssertionError("no row shows " + text);
    }

    /** Lays the list out tall enough for every row, as a scroll through it would bind them. */
    private static void layout(RecyclerView list) {
        // The width is fixed at 1080 and the height is left unspecified, so the measured height
        // covers every row. Laying the list out to that height binds them all.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** The TextView under view that shows this text, or null. */
    private static TextView shown(View view, String text) {
        // The search is depth-first and returns the first TextView whose whole text is an exact
        // match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
