/*
 * Drives the recipe screens end to end under Robolectric. Each test seeds the in-memory backend
 * store with users, recipes, votes, favourites or comments, logs in, and opens the Recipes tab of
 * the home screen. It then taps through views and checks both what the screens show and what the
 * store holds afterwards. Screens started by a tap are brought up with follow, and results are
 * handed back with receiveResult or returnResult so the caller reloads. Store rows are the same
 * JsonObjects the backend serves, so a test can change a row to alter the next load or read a row
 * to see a server-side update. Sets hold keys such as "user:recipe".
 */
package com.caldelio.wellcure.activity.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import droidninja.filepicker.FilePickerActivity;
import droidninja.filepicker.FilePickerConst;
import jp.wasabeef.richeditor.RichEditor;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldelio.wellcure.activity.PostJobs;
import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.CommentActivity;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.activity.signuplogin.NewSignupGetStartedActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import backend.Store;
import org.robolectric.shadows.ShadowDialog;

/**
 * Recipes, from a log-in through the Recipes tab. A tall screen, so
 * that a recipe's details lay out all of their comments.
 */
@Config(qualifiers = "h2000dp")
public class RecipesJobsTest extends PostJobs {

    /**
     * Two recipes with different tags fill the All tab. The tag filter narrows it to one, the
     * empty Favourites tab shows its placeholder, and the soup's details show the values the
     * recipe helper stores: prep_time "01:30" reads "01 hr 30 min", while cook_time "00:20" reads
     * "20 min", without an hour part.
     */
    @Test
    public void browsesTheThreeTabsFiltersByTagAndOpensARecipe() throws Exception {
        logIn("Asha Rao");
        JsonObject ravi = backend.store().addUser("Ravi Kumar", "ravi@example.org", "secret12");
        JsonObject soup = recipe(ravi, "Lentil soup", "soup");
        recipe(ravi, "Mango lassi", "drinks");

        HomePageActivity home = startHome();
        // home_tab4 opens the Recipes tab, the same tap recipesTab makes below.
        home.findViewById(R.id.home_tab4).performClick();
        pause();
        RecyclerView all = home.findViewById(R.id.recipe_all_post_recycler_view);
        assertEquals(2, all.getAdapter().getItemCount());
        assertNotNull(find(all, "Mango lassi"));

        home.findViewById(R.id.filter_text_view).performClick();
        pause();
        // The filter dialog lists tags, which the recipe helper adds to recipe_tags. Choosing
        // "soup" leaves one of the two rows, and the filter label then shows the chosen tag.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "soup").performClick();
        await("the filtered list", () -> all.getAdapter().getItemCount() == 1);
        assertEquals("soup", ((TextView) home.findViewById(R.id.filter_text_view)).getText().toString());

        ViewPager pager = home.findViewById(R.id.pager);
        // Page 1 is Favourites; nothing is favourited, so its empty layout is visible. Page 0 is
        // restored before a row is tapped.
        pager.setCurrentItem(1, false);
        pause();
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_no_fvrt).getVisibility());
        pager.setCurrentItem(0, false);
        pause();

        // The click target is the row's inner layout, not the row view itself.
        row(all, "Lentil soup").findViewById(R.id.linear_layout_recipe_all_post_recycler_view).performClick();
        RecipeOfTheDayDetailsActivity details = follow(RecipeOfTheDayDetailsActivity.class);
        pause();
        assertEquals("Lentil soup", text(details, R.id.post_details_post_title_text_view));
        // "4" is the servings value set by the recipe helper.
        assertEquals("4", text(details, R.id.serve_quant));
        assertEquals("01 hr 30 min", text(details, R.id.prep_time_min));
        assertEquals("20 min", text(details, R.id.cook_time_min));
        assertEquals("Ravi Kumar", text(details, R.id.user_name_post_details));
    }

    /**
     * Posts a recipe with every field filled and checks how times, tags and the picture are
     * stored. It then finds the recipe under My Recipes, comments on it, edits its title, and
     * checks that the stored row and the reopened details both carry the new title.
     */
    @Test
    public void postsARecipeAndEditsIt() throws Exception {
        logIn("Asha Rao");
        HomePageActivity home = recipesTab(true);
        home.findViewById(R.id.post_your_recipes_text_view).performClick();
        // The intent is peeked before follow starts the screen, so the result can later be
        // delivered to home against this same request.
        Intent opened = shadowOf(home).peekNextStartedActivity();
        PostYourRecipeActivity post = follow(PostYourRecipeActivity.class);
        pause();

        ((EditText) post.findViewById(R.id.create_post_title_edit_text)).setText("Beet salad");
        ((RichEditor) post.findViewById(R.id.create_post_description_edit_text)).setHtml("<p>Fresh and quick</p>");
        ((RichEditor) post.findViewById(R.id.ingredients_details)).setHtml("<p>2 beets</p>");
        ((RichEditor) post.findViewById(R.id.method_details)).setHtml("<p>Grate and toss</p>");
        // Picking 0 h 15 min and 1 h 5 min is stored as "00:15" and "01:05", as asserted below:
        // each part is zero-padded to two digits and joined by a colon.
        pickTime(post, R.id.prep_time_min, 0, 15);
        pickTime(post, R.id.cook_time_min, 1, 5);
        ((EditText) post.findViewById(R.id.serve_quant)).setText("2");
        ((EditText) post.findViewById(R.id.edtTextYouTubeLink)).setText("https://www.youtube.com/watch?v=abc123");
        ((EditText) post.findViewById(R.id.tagsEditText)).setText("salad, quick");
        pickImage(post);
        post.findViewById(R.id.publish_post).performClick();
        await("the new recipe", post::isFinishing);
        assertEquals(post.getString(R.string.thanks_for_submitting), ShadowToast.getTextOfLatestToast());
        // The new recipe is the table's only row, so it sits at index 0.
        JsonObject saved = backend.store().table("recipes", "id").all().get(0);
        assertEquals("00:15", saved.get("prep_time").getAsString());
        assertEquals("01:05", saved.get("cook_time").getAsString());
        // "salad, quick" is split at the comma with the space dropped, and each tag becomes a
        // {"tag_name": ...} object in typed order.
        assertEquals("[{\"tag_name\":\"salad\"},{\"tag_name\":\"quick\"}]", saved.get("tags").toString());
        // The picked image is the first upload, so its file name carries the number 1.
        assertTrue(saved.get("picture").getAsString().endsWith("/uploads/upload-1.jpg"));
        // Handing RESULT_OK back to home lets its lists reload, so My Recipes includes the new
        // recipe.
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, new Intent());

        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2, false);
        pause();
        // Page 2 of the pager is My Recipes.
        RecyclerView mine = home.findViewById(R.id.recipe_my_recipe_recycler_view);
        row(mine, "Beet salad").findViewById(R.id.linear_layout_recipe_all_post_recycler_view).performClick();
        RecipeOfTheDayDetailsActivity details = follow(RecipeOfTheDayDetailsActivity.class);
        pause();
        // The stored "00:15" shows as "15 min" because a zero hour part is left out.
        assertEquals("15 min", text(details, R.id.prep_time_min));
        // a comment first: the reload after the edit still redraws the whole recipe
        details.findViewById(R.id.new_comment).performClick();
        CommentActivity comment = follow(CommentActivity.class);
        ((EditText) comment.findViewById(R.id.new_comment_edit_text)).setText("Add walnuts");
        comment.findViewById(R.id.submit_Button_comment).performClick();
        await("the comment", comment::isFinishing);
        // returnResult passes the comment screen's result back to details, which reloads before
        // the edit begins.
        returnResult(details, comment);
        pause();
        // The arrow opens the options dialog; for the user's own recipe it offers an edit item.
        details.findViewById(R.id.down_arrow_icon_post_detail_Recipe).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
        PostYourRecipeActivity edit = follow(PostYourRecipeActivity.class);
        pause();
        // The edit screen is pre-filled from the saved recipe.
        assertEquals("Beet salad", text(edit, R.id.create_post_title_edit_text));
        ((EditText) edit.findViewById(R.id.create_post_title_edit_text)).setText("Beet and feta salad");
        edit.findViewById(R.id.publish_post).performClick();
        await("the update", edit::isFinishing);
        assertEquals(edit.getString(R.string.editing_post), ShadowToast.getTextOfLatestToast());
        // saved is the row the store holds, so the update shows on it without reading the table
        // again. The tags stay as posted because the edit did not touch them.
        assertEquals("Beet and feta salad", saved.get("title").getAsString());
        assertEquals("[{\"tag_name\":\"salad\"},{\"tag_name\":\"quick\"}]", saved.get("tags").toString());
        // The edit screen was started for a result from details. Delivering RESULT_OK makes
        // details fetch the recipe again, and the await waits for the new title to appear.
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        await("the edited title", () -> text(details, R.id.post_details_post_title_text_view).equals("Beet and feta salad"));
        // A visible scroll view shows that the reload finished laying out the recipe.
        assertEquals(View.VISIBLE, details.findViewById(R.id.recipe_post_details_scroll_view).getVisibility());
    }

    /**
     * Without a plan, tapping the favourite shows the plan offer and stores nothing. After buying
     * a plan, the same tap stores "user:recipe" in recipe_favourites. The heart on the Favourites
     * tab row then removes it, and the tab falls back to its empty layout.
     */
    @Test
    public void favouritesARecipeOnceAPlanIsActiveAndRemovesItFromTheFavouritesTab() throws Exception {
        String me = logIn("Asha Rao").get("user_id").getAsString();
        int id = recipe(author(), "Lentil soup", "soup").get("id").getAsInt();
        HomePageActivity home = recipesTab(false);
        RecipeOfTheDayDetailsActivity details = open(home, "Lentil soup");
        // Clears the application-wide popup flag before the tap, so the dialog checked below comes
        // from this tap alone.
        CustomApplication.setIsPlanPopUpOpened(false);
        details.findViewById(R.id.layout_favourite).performClick();
        pause();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), details.getString(R.string.owna_plan_popup_title)));
        assertTrue(backend.store().set("recipe_favourites").isEmpty());
        buyPlanFromTheOffer();
        details.findViewById(R.id.layout_favourite).performClick();
        await("the favourite", () -> backend.store().set("recipe_favourites").contains(me + ":" + id));
        ViewPager pager = home.findViewById(R.id.pager);
        pager.setCurrentItem(1, false);
        pause();
        RecyclerView favourites = home.findViewById(R.id.recipe_my_favourite_recycler_view);
        row(favourites, "Lentil soup").findViewById(R.id.layout_favourite).performClick();
        await("the removal", () -> backend.store().set("recipe_favourites").isEmpty());
        // Switching away and back reloads the Favourites tab, so the removal shows as the empty
        // state.
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(1, false);
        pause();
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_no_fvrt).getVisibility());
    }

    /**
     * Eleven favourites against a first page of 10. Scrolling to the end loads page 2 and brings
     * the count to 11, and a further scroll past the end must not push the count beyond that.
     */
    @Test
    public void pagesThroughManyFavourites() throws Exception {
        JsonObject ravi = author();
        String me = logIn("Asha Rao").get("user_id").getAsString();
        // The keys assume the recipes get ids 1 to 11 in creation order, so key "me:i" favourites
        // recipe i.
        for (int i = 1; i <= 11; i++) {
            recipe(ravi, "Recipe " + i, "soup");
            backend.store().set("recipe_favourites").add(me + ":" + i);
        }
        HomePageActivity home = recipesTab(true);
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1, false);
        RecyclerView favourites = home.findViewById(R.id.recipe_my_favourite_recycler_view);
        await("page 1", () -> favourites.getAdapter().getItemCount() == 10);
        // 100_000 px is far past any real end, so one call reaches the bottom and triggers the
        // next page.
        favourites.scrollBy(0, 100_000);
        await("page 2", () -> favourites.getAdapter().getItemCount() > 10);
        pause();
        favourites.scrollBy(0, 100_000);
        pause();
        assertNotNull(find(favourites, "Recipe 1"));
        // The count is still 11 after the second scroll, so reaching the end again adds no rows.
        assertEquals(11, favourites.getAdapter().getItemCount());
    }

    /**
     * A first tap adds a help vote, making the total 1, and a second tap takes it back to 0. Once
     * the recipe is removed from the store, a third tap shows the "no longer available" refusal
     * and leaves the count at 0.
     */
    @Test
    public void marksARecipeHelpfulTakesTheVoteBackAndShowsARefusedVote() throws Exception {
        recipe(author(), "Lentil soup", "soup");
        logIn("Asha Rao");
        // soup is the store's own row, so total_help_votes read inside the await follows the
        // server-side count.
        JsonObject soup = backend.store().table("recipes", "id").all().get(0);
        RecipeOfTheDayDetailsActivity details = open(recipesTab(true), "Lentil soup");
        details.findViewById(R.id.layout_help_vote).performClick();
        await("the vote", () -> soup.get("total_help_votes").getAsInt() == 1);
        assertEquals("1", text(details, R.id.post_details_help_vote_count_post_details));
        details.findViewById(R.id.layout_help_vote).performClick();
        await("the vote taken back", () -> soup.get("total_help_votes").getAsInt() == 0);
        pause();
        assertEquals("0", text(details, R.id.post_details_help_vote_count_post_details));

        // Removes the row with id 1, the only recipe, so the next vote request finds nothing.
        backend.store().table("recipes", "id").remove(1);
        details.findViewById(R.id.layout_help_vote).performClick();
        await("the refusal shown", () -> find(details.getWindow().getDecorView(), "This post is no longer available.") != null);
        assertEquals("0", text(details, R.id.post_details_help_vote_count_post_details));
    }

    /**
     * The card at the top of the All tab is recipe 12, the twelfth created, flagged as recipe of
     * the day and already voted by the user. Voting on the row for recipe 11 and then on the card
     * must toggle 12 off and leave 11. After a reload and a second page, the card's vote must
     * again hit 12, not the last row loaded, recipe 2.
     */
    @Test
    public void theRecipeOfTheDayCardActsOnItsOwnRecipe() throws Exception {
        JsonObject ravi = author();
        for (int i = 1; i <= 11; i++) {
            recipe(ravi, "Recipe " + i, "soup");
        }
        JsonObject card = recipe(ravi, "Lentil soup", "soup");
        card.addProperty("read_of_the_day_flag", 1);
        card.addProperty("picture", "https://service.example/api/v3/uploads/soup.jpg");
        card.addProperty("youtube_link", "https://www.youtube.com/watch?v=abc123");
        card.addProperty("total_help_votes", 1);
        String me = logIn("Asha Rao").get("user_id").getAsString();
        // votes is the store's set itself, so the assertions see each vote as soon as it is
        // recorded.
        Set<String> votes = backend.store().set("recipe_votes");
        votes.add(me + ":12");
        HomePageActivity home = recipesTab(false);
        // The card view is looked up once and reused after the reload, which shows that the same
        // view is rebound to the new data.
        View cardView = home.findViewById(R.id.read_of_the_day_relative_nested_layout);
        RecyclerView all = home.findViewById(R.id.recipe_all_post_recycler_view);
        row(all, "Recipe 11").findViewById(R.id.layout_help_vote).performClick();
        await("the row's vote", () -> votes.contains(me + ":11"));
        cardView.findViewById(R.id.layout_help_vote).performClick();
        pause();
        assertFalse(votes.contains(me + ":12"));
        assertTrue(votes.contains(me + ":11"));

        // A reload whose recipe of the day has lost its video: tapping its picture does nothing.
        card.remove("youtube_link");
        // Moving to page 1 and back reloads the All tab and its card from the changed row.
        ViewPager pager = home.findViewById(R.id.pager);
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(0, false);
        pause();
        home.findViewById(R.id.recipe_of_the_day_pic).performClick();

        // Scrolling is done by an enclosing NestedScrollView, not by the list, so the loop walks
        // up the parents to reach it. This needs such an ancestor, because a parent that is not a
        // View would fail the cast.
        View scroll = all;
        while (!(scroll instanceof NestedScrollView)) {
            scroll = (View) scroll.getParent();
        }
        scroll.scrollTo(0, 100_000);
        // "Recipe 2" only appears once page 2 has loaded.
        await("page 2", () -> find(all, "Recipe 2") != null);
        cardView.findViewById(R.id.layout_help_vote).performClick();
        pause();
        assertTrue(votes.contains(me + ":12"));
        assertFalse(votes.contains(me + ":2"));
    }

    /**
     * Reporting a recipe with the reason "Spam" shows report_message. After the All tab reloads,
     * the reported recipe is gone and one recipe remains.
     */
    @Test
    public void reportsARecipeWhichThenLeavesTheList() throws Exception {
        recipe(author(), "Lentil soup", "soup");
        recipe(author(), "Mango lassi", "drinks");
        logIn("Asha Rao");
        HomePageActivity home = recipesTab(true);
        RecipeOfTheDayDetailsActivity details = open(home, "Lentil soup");
        details.findViewById(R.id.down_arrow_icon_post_detail_Recipe).performClick();
        // The report item opens a second dialog listing reasons.
        ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
        pause();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Spam").performClick();
        await("the report", () -> details.getString(R.string.report_message).equals(ShadowToast.getTextOfLatestToast()));
        ViewPager pager = home.findViewById(R.id.pager);
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(0, false);
        pause();
        RecyclerView all = home.findViewById(R.id.recipe_all_post_recycler_view);
        assertEquals(1, all.getAdapter().getItemCount());
        assertNotNull(find(all, "Mango lassi"));
    }

    /**
     * Seeds two comments by the author: id 1 at top level and id 2 as a reply with parent 1. A
     * blank submit is refused with a toast. A real comment becomes id 3, and a reply to it becomes
     * id 4 with parent 3. Long-pressing the seeded reply reports id 2, and long-pressing the
     * seeded comment reports id 1.
     */
    @Test
    public void commentsOnARecipeRepliesToTheCommentAndReportsAnother() throws Exception {
        JsonObject ravi = author();
        recipe(ravi, "Lentil soup", "soup");
        // The asserts below rely on this table giving rows ids in order from 1, so other gets 1
        // and otherReply gets 2.
        Store.Table stored = backend.store().table("recipe_comments", "recipes_comments_id");
        JsonObject other = new JsonObject();
        other.addProperty("recipes_id", 1);
        other.addProperty("comments", "Buy my spices");
        other.addProperty("commented_by", ravi.get("user_id").getAsInt());
        other.addProperty("commented_by_name", "Ravi Kumar");
        stored.add(other);
        // The deep copy keeps the recipe and the author; only the text and the parent id change.
        JsonObject otherReply = other.deepCopy();
        otherReply.addProperty("comments", "Really good ones");
        otherReply.addProperty("parent_comments_id", 1);
        stored.add(otherReply);
        logIn("Asha Rao");
        RecipeOfTheDayDetailsActivity details = open(recipesTab(true), "Lentil soup");
        details.findViewById(R.id.new_comment).performClick();
        CommentActivity comment = follow(CommentActivity.class);
        comment.findViewById(R.id.submit_Button_comment).performClick();
        assertEquals(comment.getString(R.string.please_enter_comment), ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.new_comment_edit_text)).setText("Lovely with lemon");
        comment.findViewById(R.id.submit_Button_comment).performClick();
        await("the comment", comment::isFinishing);
        returnResult(details, comment);
        RecyclerView comments = details.findViewById(R.id.comment_on_recipe_recycler_view);
        await("the comment shown", () -> find(comments, "Lovely with lemon") != null);

        row(comments, "Lovely with lemon").findViewById(R.id.txt_view_reply).performClick();
        CommentActivity reply = follow(CommentActivity.class);
        ((EditText) reply.findViewById(R.id.new_comment_edit_text)).setText("And cumin");
        reply.findViewById(R.id.submit_Button_comment).performClick();
        await("the reply", reply::isFinishing);
        returnResult(details, reply);
        await("the reply shown", () -> find(comments, "And cumin") != null);
        // Index 3 is the fourth row, the new reply, whose parent is the new comment with id 3.
        assertEquals(3, stored.all().get(3).get("parent_comments_id").getAsInt());

        // relative_comment_reply is the nested reply's area and relative_comment the top
        // comment's. Each long press opens the reason dialog.
        row(comments, "Buy my spices").findViewById(R.id.relative_comment_reply).performLongClick();
        pause();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Spam").performClick();
        // Each report key ends in the reported comment's id: 2 for the reply and 1 for the top
        // comment.
        await("the reply report", () -> backend.store().set("recipe_comment_reports").contains("2:2"));
        row(comments, "Buy my spices").findViewById(R.id.relative_comment).performLongClick();
        pause();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Spam").performClick();
        await("the comment report", () -> backend.store().set("recipe_comment_reports").contains("2:1"));
        assertEquals(details.getString(R.string.report_message), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Hiding a recipe records "me:1" in recipe_hides and finishes details with hide_message.
     * Passing the result from details back to home makes the All list drop the recipe, leaving
     * only the other one.
     */
    @Test
    public void hidesARecipeFromItsDetails() throws Exception {
        recipe(author(), "Lentil soup", "soup");
        recipe(author(), "Mango lassi", "drinks");
        String me = logIn("Asha Rao").get("user_id").getAsString();
        HomePageActivity home = recipesTab(true);
        // The intent is kept so the home screen can later receive the result for this request.
        Intent opened = openIntent(home, "Lentil soup");
        RecipeOfTheDayDetailsActivity details = follow(RecipeOfTheDayDetailsActivity.class);
        pause();
        details.findViewById(R.id.down_arrow_icon_post_detail_Recipe).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hide).performClick();
        await("the hide", details::isFinishing);
        assertEquals(details.getString(R.string.hide_message), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store().set("recipe_hides").contains(me + ":1"));
        // The result intent is whatever details set before finishing, delivered to home unchanged.
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        RecyclerView all = home.findViewById(R.id.recipe_all_post_recycler_view);
        await("the list without it", () -> all.getAdapter().getItemCount() == 1 && find(all, "Mango lassi") != null);
    }

    /**
     * The user's own recipe is opened through My Recipes. Delete asks for confirmation, and after
     * the positive button the recipes table is empty.
     */
    @Test
    public void deletesMyRecipeFromItsDetails() throws Exception {
        JsonObject me = logIn("Asha Rao");
        recipe(me, "Beet salad", "salad");
        HomePageActivity home = recipesTab(true);
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2, false);
        pause();
        RecyclerView mine = home.findViewById(R.id.recipe_my_recipe_recycler_view);
        row(mine, "Beet salad").findViewById(R.id.linear_layout_recipe_all_post_recycler_view).performClick();
        RecipeOfTheDayDetailsActivity details = follow(RecipeOfTheDayDetailsActivity.class);
        pause();
        details.findViewById(R.id.down_arrow_icon_post_detail_Recipe).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("the delete", details::isFinishing);
        assertTrue(backend.store().table("recipes", "id").all().isEmpty());
    }

    /**
     * The follow button toggles. The first tap stores "me:author" in follows, and the second tap
     * clears it.
     */
    @Test
    public void followsAndUnfollowsARecipesAuthor() throws Exception {
        String ravi = author().get("user_id").getAsString();
        // Users are looked up by their numeric id, parsed from the string kept for the follow key.
        recipe(backend.store().users.get(Integer.parseInt(ravi)), "Lentil soup", "soup");
        String me = logIn("Asha Rao").get("user_id").getAsString();
        RecipeOfTheDayDetailsActivity details = open(recipesTab(true), "Lentil soup");
        details.findViewById(R.id.post_details_follow_button).performClick();
        await("the follow", () -> backend.store().set("follows").contains(me + ":" + ravi));
        pause();
        details.findViewById(R.id.post_details_follow_button).performClick();
        await("the unfollow", () -> backend.store().set("follows").isEmpty());
    }

    /**
     * Each publish stops at the first failing check, in this order: a blank title sets an error on
     * its field, then missing ingredients, missing method, a link that is not a YouTube link and a
     * missing image each give a toast. An emptied link passes, so the image check comes next. With
     * the form valid, the session token is dropped, so publishing sends the user to the sign-up
     * start screen and stores no recipe.
     */
    @Test
    public void postingChecksTheFormAndAnEndedSessionLogsOut() throws Exception {
        logIn("Asha Rao");
        HomePageActivity home = recipesTab(true);
        home.findViewById(R.id.post_your_recipes_text_view).performClick();
        PostYourRecipeActivity post = follow(PostYourRecipeActivity.class);
        pause();
        post.findViewById(R.id.publish_post).performClick();
        assertEquals(post.getString(R.string.title_should_not_be_blank_), ((EditText) post.findViewById(R.id.create_post_title_edit_text)).getError().toString());
        ((EditText) post.findViewById(R.id.create_post_title_edit_text)).setText("Beet salad");
        post.findViewById(R.id.publish_post).performClick();
        assertEquals(post.getString(R.string.ingredients_should_not_be_blank_), ShadowToast.getTextOfLatestToast());
        ((RichEditor) post.findViewById(R.id.ingredients_details)).setHtml("<p>2 beets</p>");
        post.findViewById(R.id.publish_post).performClick();
        assertEquals(post.getString(R.string.method_should_not_be_blank_), ShadowToast.getTextOfLatestToast());
        ((RichEditor) post.findViewById(R.id.method_details)).setHtml("<p>Grate</p>");
        ((EditText) post.findViewById(R.id.edtTextYouTubeLink)).setText("not a video");
        post.findViewById(R.id.publish_post).performClick();
        assertEquals(post.getString(R.string.please_enter_valid_youtube_link), ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.edtTextYouTubeLink)).setText("");
        post.findViewById(R.id.publish_post).performClick();
        assertEquals(post.getString(R.string.image_should_not_empty), ShadowToast.getTextOfLatestToast());

        pickImage(post);
        // The token is read from prefs under "userAuth-token" and dropped from the backend, so the
        // publish below runs with a session that has ended.
        backend.store().forgetToken(prefs().getString("userAuth-token", ""));
        post.findViewById(R.id.publish_post).performClick();
        await("the log-out", () -> {
            // The application's shadow is checked, so the log-out screen counts whichever context
            // started it.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(NewSignupGetStartedActivity.class.getName());
        });
        assertTrue(backend.store().table("recipes", "id").all().isEmpty());
    }

    /** Starts the app (for a user whose plan is active, when asked) and opens the Recipes tab. */
    private HomePageActivity recipesTab(boolean plan) throws Exception {
        // The plan flag only chooses the start helper; the rest is the same tab tap as in the
        // first test.
        HomePageActivity home = plan ? startHomeWithPlan() : startHome();
        home.findViewById(R.id.home_tab4).performClick();
        pause();
        return home;
    }

    /** Taps the recipe's row in the All tab and returns the screen it starts. */
    private Intent openIntent(HomePageActivity home, String title) {
        RecyclerView all = home.findViewById(R.id.recipe_all_post_recycler_view);
        row(all, title).findViewById(R.id.linear_layout_recipe_all_post_recycler_view).performClick();
        // Peeking leaves the intent queued, so follow can still start the screen afterwards.
        return shadowOf(home).peekNextStartedActivity();
    }

    /**
     * Opens a recipe's details from the All tab and lets it settle. The intent is not kept because
     * these callers send no result back to home.
     */
    private RecipeOfTheDayDetailsActivity open(HomePageActivity home, String title) {
        openIntent(home, title);
        RecipeOfTheDayDetailsActivity details = follow(RecipeOfTheDayDetailsActivity.class);
        pause();
        return details;
    }

    /** Opens the time picker of this field and picks hours and minutes. */
    private void pickTime(PostYourRecipeActivity post, int field, int hours, int minutes) {
        post.findViewById(field).performClick();
        pause();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Pickers are gathered in view-tree order; the dialog's first picker is hours and its
        // second is minutes.
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
        wheels.get(0).setValue(hours);
        wheels.get(1).setValue(minutes);
        // The positive button writes the chosen time into the field and closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pause();
    }

    /** A published recipe by this author, with its times and servings. */
    private JsonObject recipe(JsonObject author, String title, String tag) {
        // post creates the row shared by all post kinds; the recipe-only fields are added to it
        // here.
        JsonObject row = post("recipes", "recipes_id", author, title, tag);
        row.addProperty("recipes_ingredients", "<p>Ingredients</p>");
        row.addProperty("recipes_methods", "<p>Method</p>");
        // These fixed times are the values later shown as "01 hr 30 min" and "20 min".
        row.addProperty("prep_time", "01:30");
        row.addProperty("cook_time", "00:20");
        row.addProperty("servings", "4");
        JsonObject tagRow = new JsonObject();
        tagRow.addProperty("tag_name", tag);
        // Each call adds a tag row, even for a tag already stored, so the filter dialog can list
        // the tag.
        backend.store().table("recipe_tags", "tag_id").add(tagRow);
        return row;
    }
}
