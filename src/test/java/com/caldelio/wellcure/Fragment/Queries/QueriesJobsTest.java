/*
 * Drives the home page's Q&A screens end to end under Robolectric. Each test seeds users, queries,
 * answers and comments into backend.store() through Queries, logs a user in, taps through the
 * app's own screens, and checks both the views and the rows or sets the store then holds. A screen
 * the app starts is entered with follow or open and left with returnTo, which hands the child's
 * result back to its parent so the parent can reload. Taps that reach the backend are followed by
 * settleCall, while taps that only open a sheet use settle. The row, shown and assertSoon helpers
 * poll instead of assuming a list or sheet is already laid out.
 */
package com.caldelio.wellcure.Fragment.Queries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.caldelio.wellcure.activity.Queries.YourAnswerActivity;
import com.caldelio.wellcure.activity.commentReplies.CommentRepliesActivity;
import com.caldelio.wellcure.activity.signuplogin.NewSignupGetStartedActivity;
import com.caldelio.wellcure.activity.Queries.YourCommentActivity;
import com.yalantis.ucrop.UCrop;

import droidninja.filepicker.FilePickerActivity;
import droidninja.filepicker.FilePickerConst;
import jp.wasabeef.richeditor.RichEditor;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.caldelio.wellcure.activity.Queries.EditYourQAndAActivity;
import com.caldelio.wellcure.activity.Queries.PostYourQueryActivity;

import mabbas007.tagsedittext.TagsEditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.AppTest;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.PostJobs;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.activity.Queries.QueriesDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import backend.Queries;

/** Queries and answers, from the Q&A tab of the home page. */
public class QueriesJobsTest extends AppTest {

    @Test
    public void browsesTheTabsFiltersByTagAndReadsAQuery() throws Exception {
        // A second user owns the seeded content, so the user who logs in later sees it as someone
        // else's.
        JsonObject bea = backend.store().addUser("Bea Lim", "bea@example.org", "secret12");
        JsonObject sleep = Queries.post(backend.store(), bea, "How can I sleep better?", "sleep", 0);
        Queries.post(backend.store(), bea, "Is fasting good for digestion?", "digestion,fasting", 0);
        Queries.answer(backend.store(), bea, sleep.get("id").getAsInt(), "<p>Dim the lights early.</p>", 0);
        logIn("Asha Rao");
        HomePageActivity home = startHome();

        QaAllFragment all = openQa(home);
        // The list puts the later-posted query first.
        assertSoon(List.of("Is fasting good for digestion?", "How can I sleep better?"), () -> questions(all.getView()));

        all.getView().findViewById(R.id.filter_layout).performClick();
        settle();
        FilterBottomFragment filter = shown(all.getChildFragmentManager(), FilterBottomFragment.class);
        RecyclerView tags = filter.getView().findViewById(R.id.filter_recycler_view);
        // Each tag appears once, in the order it was first used: the first query's tag, then the
        // second query's two tags.
        assertSoon(List.of("sleep", "digestion", "fasting"), () -> texts(tags));
        // Row 0 is the "sleep" tag. Choosing it makes a call, so settleCall is used, and the list
        // then keeps only queries with that tag.
        row(tags, 0).findViewById(R.id.tag_name).performClick();
        settleCall();
        assertSoon(List.of("How can I sleep better?"), () -> questions(all.getView()));
        // The chosen tag name replaces the filter label, so the user can see which filter is
        // active.
        assertEquals("sleep", ((TextView) all.getView().findViewById(R.id.txt_filter)).getText().toString());

        row(all.getView().findViewById(R.id.recycler_all_queries), 0).performClick();
        QueriesDetailActivity detail = open(QueriesDetailActivity.class);
        assertEquals("How can I sleep better?", text(detail, R.id.txt_query));
        assertEquals("Bea Lim", text(detail, R.id.txt_question_by));
        // One answer was seeded, and the count uses the singular form.
        assertEquals("1 Answer", text(detail, R.id.txt_total_answer));
        assertTrue(texts(detail.findViewById(R.id.recycler_answers)).contains("Bea Lim"));
    }

    @Test
    public void pagesATagFilteredListWithinTheTag() throws Exception {
        JsonObject bea = backend.store().addUser("Bea Lim", "bea@example.org", "secret12");
        for (int i = 1; i <= 10; i++) {
            Queries.post(backend.store(), bea, "Fasting question " + i, "fasting", 0);
        }
        for (int i = 1; i <= 11; i++) {
            Queries.post(backend.store(), bea, "Sleep question " + i, "sleep", 0);
        }
        logIn("Asha Rao");
        QaAllFragment all = openQa(startHome());
        all.getView().findViewById(R.id.filter_layout).performClick();
        settle();
        RecyclerView tags = shown(all.getChildFragmentManager(), FilterBottomFragment.class).getView().findViewById(R.id.filter_recycler_view);
        await("the tags", () -> PostJobs.find(tags, "sleep") != null);
        PostJobs.find(tags, "sleep").performClick();
        settleCall();
        RecyclerView list = all.getView().findViewById(R.id.recycler_all_queries);
        // The first page holds ten rows, so the eleven sleep queries need a second page.
        assertSoon(10, () -> list.getAdapter().getItemCount());
        // Scrolling to row 9, the last loaded row, makes the list ask for more, and that request
        // must keep the tag filter. A request that ignored it would bring in fasting questions and
        // push the count past 11.
        list.scrollToPosition(9);
        settleCall();
        assertSoon(11, () -> list.getAdapter().getItemCount()); // the 11th sleep question only
        list.scrollToPosition(10);
        // Rows run from newest to oldest (question 11 down to 1), so the extra row at position 10
        // is the first sleep question posted.
        assertEquals("Sleep question 1", ((TextView) row(list, 10).findViewById(R.id.txt_query)).getText().toString());
    }

    @Test
    public void asksAQueryWithTagsAnonymouslySeeingSuggestionsThenEditsIt() throws Exception {
        JsonObject bea = backend.store().addUser("Bea Lim", "bea@example.org", "secret12");
        Queries.post(backend.store(), bea, "Is fasting good for digestion?", "digestion", 0);
        logIn("Asha Rao");
        HomePageActivity home = startHome();
        QaAllFragment all = openQa(home);

        all.getView().findViewById(R.id.txt_ask_ur_query).performClick();
        // The intent is only peeked, not removed, so returnTo can later deliver the child's result
        // against this same intent.
        Intent asked = peekStarted();
        PostYourQueryActivity ask = follow(PostYourQueryActivity.class);
        AutoCompleteTextView question = ask.findViewById(R.id.edt_query);
        type(question, "fast"); // the drop-down shows questions whose text, or a word of it, starts so
        // Only the seeded question matches "fast", through its word "fasting".
        assertEquals(1, question.getAdapter().getCount());
        assertEquals(List.of("Is fasting good for digestion?"), texts(question.getAdapter().getView(0, null, new FrameLayout(ask))));
        question.setText("Is fasting safe for children?");
        ((TagsEditText) ask.findViewById(R.id.tagsEditText)).setText("fasting, children");
        // The checkbox marks the query as anonymous. It is stored as 1 in
        // is_question_as_anonymous_user, and the list then hides the profile area of its row.
        ask.findViewById(R.id.img_checkbox_selector).performClick();
        ask.findViewById(R.id.btn_submit_query).performClick();
        settleCall();
        assertEquals(ask.getString(R.string.thanks_for_submitting_query), ShadowToast.getTextOfLatestToast());
        // The seeded query took id 1, so the new one has id 2.
        JsonObject posted = backend.store().table("queries", "id").get(2);
        assertEquals("Is fasting safe for children?", posted.get("question").getAsString());
        assertEquals("[{\"tag_name\":\"fasting\"},{\"tag_name\":\"children\"}]", posted.get("tags").toString());
        assertEquals(1, posted.get("is_question_as_anonymous_user").getAsInt());
        returnTo(home, asked, ask);
        assertSoon(List.of("Is fasting safe for children?", "Is fasting good for digestion?"), () -> questions(all.getView()));
        assertEquals(View.GONE, row(all.getView().findViewById(R.id.recycler_all_queries), 0).findViewById(R.id.layout_profile_qa).getVisibility());

        // Tab index 2 is My Queries, and the anonymous query is still listed there for its author.
        QaMyQueriesFragment mine = (QaMyQueriesFragment) showTab(home, 2);
        RecyclerView myList = mine.getView().findViewById(R.id.recycler_my_queries);
        assertSoon(1, () -> myList.getAdapter().getItemCount());
        // The down icon opens the edit sheet through the page's child fragment manager, so shown
        // looks the sheet up there.
        row(myList, 0).findViewById(R.id.icon_down).performClick();
        settle();
        EditBottomFragment sheet = shown(mine.getChildFragmentManager(), EditBottomFragment.class);
        sheet.getView().findViewById(R.id.txt_edit).performClick();
        EditYourQAndAActivity manage = open(EditYourQAndAActivity.class);
        assertEquals("Is fasting safe for children?", text(manage, R.id.txt_query));
        manage.findViewById(R.id.img_down_arrow).performClick();
        // Kept so that returnTo can pass the edit screen's result back to the manage screen.
        Intent editing = peekStarted();
        PostYourQueryActivity edit = follow(PostYourQueryActivity.class);
        assertEquals("Is fasting safe for children?", ((TextView) edit.findViewById(R.id.edt_query)).getText().toString());
        // The stored tags come back split into a list, in the order they were typed.
        assertEquals(List.of("fasting", "children"), ((TagsEditText) edit.findViewById(R.id.tagsEditText)).getTags());
        ((TextView) edit.findViewById(R.id.edt_query)).setText("Is fasting safe for teenagers?");
        edit.findViewById(R.id.btn_submit_query).performClick();
        settleCall();
        assertEquals(edit.getString(R.string.thnx_for_update), ShadowToast.getTextOfLatestToast());
        // The same object that was read before the edit is read again, so this expects the stored
        // row to have been updated in place.
        assertEquals("Is fasting safe for teenagers?", posted.get("question").getAsString());
        returnTo(manage, editing, edit);
        assertEquals("Is fasting safe for teenagers?", text(manage, R.id.txt_query));
    }

    @Test
    public void answersAQueryWithRichTextAndAPicture() throws Exception {
        JsonObject bea = backend.store().addUser("Bea Lim", "bea@example.org", "secret12");
        Queries.post(backend.store(), bea, "How can I sleep better?", "sleep", 0);
        logIn("Asha Rao");
        QaAllFragment all = openQa(startHome());
        row(all.getView().findViewById(R.id.recycler_all_queries), 0).performClick();
        QueriesDetailActivity detail = open(QueriesDetailActivity.class);
        // Zero answers also uses the singular "Answer".
        assertEquals("0 Answer", text(detail, R.id.txt_total_answer));

        detail.findViewById(R.id.txt_ur_answer).performClick();
        Intent answering = peekStarted();
        YourAnswerActivity answer = follow(YourAnswerActivity.class);
        RichEditor editor = answer.findViewById(R.id.create_post_description_edit_text);
        shadowOf(editor).getWebViewClient().onPageFinished(editor, shadowOf(editor).getLastLoadedUrl()); // the editor page is ready
        editor.setHtml("<p>Try <b>chamomile tea</b> before bed.</p>");

        // Both storage permissions are granted first. The test then expects the insert-image tap
        // to start FilePickerActivity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer.findViewById(R.id.action_insert_image).performClick();
        settle();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FilePickerActivity.class.getName(), picker.getComponent().getClassName());
        // A real 8 by 8 PNG is written to the cache directory, so the picked Uri points at a file
        // with content.
        File photo = new File(answer.getCacheDir(), "tea.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's result carries the file's Uri in a one-item list under KEY_SELECTED_MEDIA.
        // In response, the screen starts a UCrop intent, which is read next.
        shadowOf(answer).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA, new ArrayList<>(List.of(Uri.fromFile(photo)))));
        Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // No crop screen runs here, so the test copies the photo itself to the output Uri that the
        // app named in the crop intent.
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.copy(photo.toPath(), new File(cropped.getPath()).toPath());
        shadowOf(answer).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // The upload answers asynchronously, so the test polls until the editor has been sent an
        // insertImage script call for the uploaded file.
        await("the picture in the editor", () -> String.valueOf(shadowOf(editor).getLastEvaluatedJavascript())
                .contains("RE.insertImage('https://service.example/api/v3/uploads/upload-1.jpg'"));
        // The one picture leads to exactly one upload row.
        assertEquals(1, backend.store().table("uploads", "id").all().size());

        answer.findViewById(R.id.btn_submit).performClick();
        settleCall();
        assertEquals(answer.getString(R.string.thnx_for_answer), ShadowToast.getTextOfLatestToast());
        // No answer was seeded, so this first answer row has id 1.
        JsonObject stored = backend.store().table("queries_answers", "queries_answers_id").get(1);
        assertEquals("<p>Try <b>chamomile tea</b> before bed.</p>", stored.get("answer").getAsString());
        returnTo(detail, answering, answer);
        assertEquals("1 Answer", text(detail, R.id.txt_total_answer));
        View shown = row(detail.findViewById(R.id.recycler_answers), 0);
        assertEquals("Asha Rao", ((TextView) shown.findViewById(R.id.txt_answered_by)).getText().toString());
        // The list shows the answer's HTML in a WebView loaded through loadDataWithBaseURL.
        assertTrue(shadowOf((WebView) shown.findViewById(R.id.webview_answer)).getLastLoadDataWithBaseURL().data.contains("chamomile tea"));
    }

    @Test
    public void managesMyQueryEditingMyAnswerAndDeletingIt() throws Exception {
        JsonObject bea = backend.store().addUser("Bea Lim", "bea@example.org", "secret12");
        JsonObject asha = logIn("Asha Rao");
        // The logged-in user owns the query and one of its two answers. The manage screen should
        // list only that user's answer.
        int water = Queries.post(backend.store(), asha, "How much water should I drink?", "water", 0).get("id").getAsInt();
        Queries.answer(backend.store(), asha, water, "<p>Eight glasses.</p>", 0);
        Queries.answer(backend.store(), bea, water, "<p>Drink when thirsty.</p>", 0);
        QaAllFragment all = openQa(startHome());
        row(all.getView().findViewById(R.id.recycler_all_queries), 0).performClick();
        QueriesDetailActivity detail = open(QueriesDetailActivity.class);
        // Two answers give the plural form "Answers".
        assertEquals("2 Answers", text(detail, R.id.txt_total_answer));

        // On the detail screen, the edit sheet hangs off the activity's support fragment manager
        // rather than a child manager.
        detail.findViewById(R.id.img_down_arrow).performClick();
        settle();
        EditBottomFragment sheet = shown(detail.getSupportFragmentManager(), EditBottomFragment.class);
        sheet.getView().findViewById(R.id.txt_edit).performClick();
        Intent managing = peekStarted();
        EditYourQAndAActivity manage = open(EditYourQAndAActivity.class);
        assertEquals("How much water should I drink?", text(manage, R.id.txt_query));
        RecyclerView mine = manage.findViewById(R.id.recycler_edit_answers);
        // Only one of the two answers belongs to the logged-in user.
        assertSoon(1, () -> mine.getAdapter().getItemCount());

        row(mine, 0).findViewById(R.id.img_down_arrow).performClick();
        Intent editing = peekStarted();
        YourAnswerActivity edit = follow(YourAnswerActivity.class);
        RichEditor editor = edit.findViewById(R.id.create_post_description_edit_text);
        // The editor opens with the answer's existing HTML.
        assertEquals("<p>Eight glasses.</p>", editor.getHtml());
        editor.setHtml("<p>Eight glasses a day.</p>");
        edit.findViewById(R.id.btn_submit).performClick();
        settleCall();
        assertEquals(edit.getString(R.string.thnx_for_update), ShadowToast.getTextOfLatestToast());
        returnTo(manage, editing, edit);
        assertTrue(shadowOf((WebView) row(mine, 0).findViewById(R.id.webview_answer)).getLastLoadDataWithBaseURL().data.contains("Eight glasses a day."));

        row(mine, 0).findViewById(R.id.img_delete_answer).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settleCall();
        assertSoon(0, () -> mine.getAdapter().getItemCount());
        // The other user's answer is still in the store.
        assertEquals(1, backend.store().table("queries_answers", "queries_answers_id").all().size());
        // Going back finishes the manage screen, which returnTo's isFinishing check requires.
        manage.onBackPressed();
        returnTo(detail, managing, manage);
        // The count falls from 2 to 1 once the detail screen reloads.
        assertEquals("1 Answer", text(detail, R.id.txt_total_answer));
    }

    @Test
    public void commentsOnAnAnswerRepliesToTheCommentAndReadsTheReplies() throws Exception {
        JsonObject bea = backend.store().addUser("Bea Lim", "bea@example.org", "secret12");
        int sleep = Queries.post(backend.store(), bea, "How can I sleep better?", "sleep", 0).get("id").getAsInt();
        Queries.answer(backend.store(), bea, sleep, "<p>Dim the lights early.</p>", 0);
        logIn("Asha Rao");
        QaAllFragment all = openQa(startHomeWithPlan());
        row(all.getView().findViewById(R.id.recycler_all_queries), 0).performClick();
        QueriesDetailActivity detail = open(QueriesDetailActivity.class);

        row(detail.findViewById(R.id.recycler_answers), 0).findViewById(R.id.layout_comment).performClick();
        Intent commenting = peekStarted();
        YourCommentActivity comment = follow(YourCommentActivity.class);
        assertEquals("Bea Lim", text(comment, R.id.txt_answered_by));
        // The answer's HTML is shown as plain text, without its tags.
        assertEquals("Dim the lights early.", text(comment, R.id.txt_answer));
        ((TextView) comment.findViewById(R.id.edt_comment)).setText("Does that work with a night shift?");
        comment.findViewById(R.id.btn_submit_qa_comment).performClick();
        settleCall();
        assertEquals(comment.getString(R.string.thanks_for_comment), ShadowToast.getTextOfLatestToast());
        returnTo(detail, commenting, comment);
        RecyclerView comments = row(detail.findViewById(R.id.recycler_answers), 0).findViewById(R.id.recycler_comments);
        assertEquals("Does that work with a night shift?", ((TextView) row(comments, 0).findViewById(R.id.txt_comment)).getText().toString());

        // Adds, straight into the store, a reply from the other user under comment 1, which is the
        // comment just posted. The last argument is the parent comment id.
        Queries.comment(backend.store(), bea, 1, "Same question here.", 0, 1);
        // The reply link reuses YourAnswerActivity, which has a separate edit text for the reply.
        row(comments, 0).findViewById(R.id.txt_view_reply).performClick();
        Intent replying = peekStarted();
        YourAnswerActivity reply = follow(YourAnswerActivity.class);
        ((TextView) reply.findViewById(R.id.new_comment_edit_text)).setText("Use blackout curtains by day.");
        reply.findViewById(R.id.btn_submit).performClick();
        settleCall();
        assertEquals(reply.getString(R.string.thanks_for_reply), ShadowToast.getTextOfLatestToast());
        // Row 2 of the comments table must point at comment 1 as its parent.
        JsonObject stored = backend.store().table("queries_answers_comments", "queries_answers_comments_id").get(2);
        assertEquals(1, stored.get("parent_comments_id").getAsInt());
        returnTo(detail, replying, reply);
        comments = row(detail.findViewById(R.id.recycler_answers), 0).findViewById(R.id.recycler_comments);
        // The comment row previews the reply that was added straight into the store.
        assertEquals("Same question here.", ((TextView) row(comments, 0).findViewById(R.id.comment_of_commenter_reply)).getText().toString());
        row(comments, 0).findViewById(R.id.txt_view_more_reply).performClick();
        CommentRepliesActivity replies = open(CommentRepliesActivity.class);
        assertEquals("Does that work with a night shift?", text(replies, R.id.comment_of_commenter));
        // The comment now has two replies: the one added to the store and the one posted through
        // the screen.
        assertSoon(2, () -> ((RecyclerView) replies.findViewById(R.id.recycler_comment_replies)).getAdapter().getItemCount());
        assertTrue(texts(replies.findViewById(R.id.recycler_comment_replies)).containsAll(List.of("Asha Rao", "Use blackout curtains by day.")));
    }

    @Test
    public void flagsTheCommentFromItsRepliesScreen() throws Exception {
        JsonObject bea = backend.store().addUser("Bea Lim", "bea@example.org", "secret12");
        int sleep = Queries.post(backend.store(), bea, "How can I sleep better?", "sleep", 0).get("id").getAsInt();
        int answer = Queries.answer(backend.store(), bea, sleep, "<p>Dim the lights early.</p>", 0).get("queries_answers_id").getAsInt();
        // Two top-level comments (their parent is null) and one reply under the spam comment. The
        // reply gives the spam comment a link to its replies screen.
        Queries.comment(backend.store(), bea, answer, "It helped me.", 0, null);
        int spam = Queries.comment(backend.store(), bea, answer, "Buy cheap pills at example.com", 0, null).get("queries_answers_comments_id").getAsInt();
        Queries.comment(backend.store(), bea, answer, "Really cheap.", 0, spam);
        JsonObject asha = logIn("Asha Rao");
        QaAllFragment all = openQa(startHome());
        row(all.getView().findViewById(R.id.recycler_all_queries), 0).performClick();
        QueriesDetailActivity detail = open(QueriesDetailActivity.class);
        RecyclerView comments = row(detail.findViewById(R.id.recycler_answers), 0).findViewById(R.id.recycler_comments);
        // PostJobs.row finds the comment's row by its text, not by its position.
        PostJobs.row(comments, "Buy cheap pills at example.com").findViewById(R.id.txt_view_more_reply).performClick();
        CommentRepliesActivity replies = open(CommentRepliesActivity.class);
        replies.findViewById(R.id.relative_comment).performLongClick(); // the first long press only arms the header
        replies.findViewById(R.id.relative_comment).performLongClick();
        pickReason(replies.getSupportFragmentManager());
        // Flag entries are stored as "userId:commentId" strings, and exactly one exists.
        assertEquals(Set.of(asha.get("user_id").getAsInt() + ":" + spam), backend.store().set("queries_comment_flags"));
    }

    @Test
    public void favouritesAQueryThenRemovesItFromMyFavourites() throws Exception {
        JsonObject bea = backend.store().addUser("Bea Lim", "bea@example.org", "secret12");
        Queries.post(backend.store(), bea, "Is fasting good for digestion?", "fasting", 0);
        JsonObject asha = logIn("Asha Rao");
        HomePageActivity home = startHomeWithPlan();
        QaAllFragment all = openQa(home);
        // With a plan, the heart icon stores a favourite as "userId:queryId" for query id 1.
        row(all.getView().findViewById(R.id.recycler_all_queries), 0).findViewById(R.id.img_fav).performClick();
        settleCall();
        assertTrue(backend.store().set("queries_favourites").contains(asha.get("user_id").getAsInt() + ":1"));
        // Tab index 1 is My Favourite.
        QaMyFavouriteFragment favourites = (QaMyFavouriteFragment) showTab(home, 1);
        RecyclerView list = favourites.getView().findViewById(R.id.recycler_fav_queries);
        assertEquals(List.of("Is fasting good for digestion?"), texts(row(list, 0).findViewById(R.id.txt_query)));

        row(list, 0).performClick();
        Intent reading = peekStarted();
        QueriesDetailActivity detail = open(QueriesDetailActivity.class);
        // Tapping the favourite on the detail screen removes the favourite again.
        detail.findViewById(R.id.layout_fav).performClick();
        settleCall();
        assertTrue(backend.store().set("queries_favourites").isEmpty());
        // The detail screen is finished by hand, so that returnTo's isFinishing check holds.
        detail.finish();
        returnTo(home, reading, detail);
        assertSoon(0, () -> list.getAdapter().getItemCount());
        // An empty favourites list shows the placeholder.
        assertEquals(View.VISIBLE, favourites.getView().findViewById(R.id.layout_placeholder).getVisibility());
    }

    @Test
    public void votesAnAnswerHelpfulThenTakesTheVoteBack() throws Exception {
        JsonObject bea = backend.store().addUser("Bea Lim", "bea@example.org", "secret12");
        int sleep = Queries.post(backend.store(), bea, "How can I sleep better?", "sleep", 0).get("id").getAsInt();
        Queries.answer(backend.store(), bea, sleep, "<p>Dim the lights early.</p>", 0);
        logIn("Asha Rao");
        QaAllFragment all = openQa(startHome());
        row(all.getView().findViewById(R.id.recycler_all_queries), 0).performClick();
        QueriesDetailActivity detail = open(QueriesDetailActivity.class);
        // The vote label is this string followed by the count in parentheses.
        String helpful = detail.getString(R.string.help_vote);

        row(detail.findViewById(R.id.recycler_answers), 0).findViewById(R.id.layout_help_vote).performClick();
        settleCall();
        assertEquals(helpful + " (1)", ((TextView) row(detail.findViewById(R.id.recycler_answers), 0).findViewById(R.id.txt_help_vote)).getText().toString());
        assertEquals(1, backend.store().set("queries_answer_votes").size());
        // A second tap takes the vote back, and the count returns to 0.
        row(detail.findViewById(R.id.recycler_answers), 0).findViewById(R.id.layout_help_vote).performClick();
        settleCall();
        assertEquals(helpful + " (0)", ((TextView) row(detail.findViewById(R.id.recycler_answers), 0).findViewById(R.id.txt_help_vote)).getText().toString());
        assertTrue(backend.store().set("queries_answer_votes").isEmpty());
    }

    @Test
    public void reportsAQueryOnceAndItsAnswerAndAComment() throws Exception {
        JsonObject bea = backend.store().addUser("Bea Lim", "bea@example.org", "secret12");
        int sleep = Queries.post(backend.store(), bea, "How can I sleep better?", "sleep", 0).get("id").getAsInt();
        int answer = Queries.answer(backend.store(), bea, sleep, "<p>Dim the lights early.</p>", 0).get("queries_answers_id").getAsInt();
        Queries.comment(backend.store(), bea, answer, "Buy cheap pills at example.com", 0, null);
        logIn("Asha Rao");
        HomePageActivity home = startHome();
        QaAllFragment all = openQa(home);

        row(all.getView().findViewById(R.id.recycler_all_queries), 0).performClick();
        QueriesDetailActivity detail = open(QueriesDetailActivity.class);
        // The answer's flag opens the reasons sheet on the activity's fragment manager.
        row(detail.findViewById(R.id.recycler_answers), 0).findViewById(R.id.layout_flag).performClick();
        pickReason(detail.getSupportFragmentManager());
        assertEquals(1, backend.store().set("queries_answer_flags").size());
        RecyclerView comments = row(detail.findViewById(R.id.recycler_answers), 0).findViewById(R.id.recycler_comments);
        // A long press on the comment's top area starts a flag for that comment.
        row(comments, 0).findViewById(R.id.relative_top).performLongClick();
        pickReason(detail.getSupportFragmentManager());
        assertEquals(1, backend.store().set("queries_comment_flags").size());
        // Finishing the detail screen brings the All list back into play.
        detail.finish();

        // The query is reported twice. The first report is sent with a toast, and the second shows
        // the already-reported snackbar.
        for (int time = 1; time <= 2; time++) {
            row(all.getView().findViewById(R.id.recycler_all_queries), 0).findViewById(R.id.icon_down).performClick();
            settle();
            shown(all.getChildFragmentManager(), ReportHideBottomFragment.class).getView().findViewById(R.id.txt_report).performClick();
            pickReason(all.getChildFragmentManager());
        }
        assertEquals("Thanks, your report has been sent.", ShadowToast.getTextOfLatestToast());
        assertEquals("You have already reported this.", snackbar(all.getView()));
        // The repeated report does not add a second flag.
        assertEquals(1, backend.store().set("queries_flags").size());
        // Switching to another tab and back reloads the All page, and the reported query no longer
        // appears there.
        showTab(home, 2);
        showTab(home, 0);
        assertSoon(View.VISIBLE, () -> all.getView().findViewById(R.id.layout_placeholder).getVisibility()); // reported, so no longer listed
    }

    @Test
    public void hidesAQueryFromTheList() throws Exception {
        JsonObject bea = backend.store().addUser("Bea Lim", "bea@example.org", "secret12");
        Queries.post(backend.store(), bea, "How can I sleep better?", "sleep", 0);
        Queries.post(backend.store(), bea, "Is fasting good for digestion?", "fasting", 0);
        logIn("Asha Rao");
        HomePageActivity home = startHome();
        QaAllFragment all = openQa(home);

        // Row 0 is the later-posted fasting query, and that is the one hidden.
        row(all.getView().findViewById(R.id.recycler_all_queries), 0).findViewById(R.id.icon_down).performClick();
        settle();
        shown(all.getChildFragmentManager(), ReportHideBottomFragment.class).getView().findViewById(R.id.txt_hide).performClick();
        assertSoon(all.getString(R.string.hide_message), ShadowToast::getTextOfLatestToast);
        assertSoon(List.of("How can I sleep better?"), () -> questions(all.getView()));
        // The query stays hidden after the page reloads.
        showTab(home, 2);
        showTab(home, 0);
        assertSoon(List.of("How can I sleep better?"), () -> questions(all.getView()));
    }

    @Test
    public void refusesAnEmptyQueryAnswerCommentAndReply() throws Exception {
        JsonObject bea = backend.store().addUser("Bea Lim", "bea@example.org", "secret12");
        int sleep = Queries.post(backend.store(), bea, "How can I sleep better?", "sleep", 0).get("id").getAsInt();
        int answer = Queries.answer(backend.store(), bea, sleep, "<p>Dim the lights early.</p>", 0).get("queries_answers_id").getAsInt();
        Queries.comment(backend.store(), bea, answer, "It helped me.", 0, null);
        logIn("Asha Rao");
        QaAllFragment all = openQa(startHomeWithPlan());

        all.getView().findViewById(R.id.txt_ask_ur_query).performClick();
        PostYourQueryActivity ask = follow(PostYourQueryActivity.class);
        ask.findViewById(R.id.btn_submit_query).performClick();
        // Each screen's root layout has its own id, so the snackbar is looked up from the matching
        // view.
        assertEquals(ask.getString(R.string.pls_enter_ur_query), snackbar(ask.findViewById(R.id.root_layout)));

        row(all.getView().findViewById(R.id.recycler_all_queries), 0).performClick();
        QueriesDetailActivity detail = open(QueriesDetailActivity.class);
        detail.findViewById(R.id.txt_ur_answer).performClick();
        YourAnswerActivity answering = follow(YourAnswerActivity.class);
        answering.findViewById(R.id.btn_submit).performClick();
        assertEquals(answering.getString(R.string.pls_enter_ur_answer), snackbar(answering.findViewById(R.id.layout_root)));

        // The detail screen stays underneath, so its answer row can be reached after each child
        // screen opens.
        View answerRow = row(detail.findViewById(R.id.recycler_answers), 0);
        answerRow.findViewById(R.id.layout_comment).performClick();
        YourCommentActivity commenting = follow(YourCommentActivity.class);
        commenting.findViewById(R.id.btn_submit_qa_comment).performClick();
        assertEquals(commenting.getString(R.string.pls_enter_ur_comment), snackbar(commenting.findViewById(R.id.layout_root)));

        row(answerRow.findViewById(R.id.recycler_comments), 0).findViewById(R.id.txt_view_reply).performClick();
        YourAnswerActivity replying = follow(YourAnswerActivity.class);
        replying.findViewById(R.id.btn_submit).performClick();
        assertEquals(replying.getString(R.string.please_enter_reply), snackbar(replying.findViewById(R.id.layout_root)));
        // Each empty submit shows its snackbar, and none of them creates a row. Every table keeps
        // only its one seeded row.
        settle();
        assertEquals(1, backend.store().table("queries", "id").all().size());
        assertEquals(1, backend.store().table("queries_answers", "queries_answers_id").all().size());
        assertEquals(1, backend.store().table("queries_answers_comments", "queries_answers_comments_id").all().size());
    }

    @Test
    public void withoutAPlanNoFavouriteAGoneQueryShowsNoDetailsAndAnExpiredSessionLogsOut() throws Exception {
        JsonObject bea = backend.store().addUser("Bea Lim", "bea@example.org", "secret12");
        Queries.post(backend.store(), bea, "How can I sleep better?", "sleep", 0);
        Queries.post(backend.store(), bea, "Is fasting good for digestion?", "fasting", 0);
        logIn("Asha Rao");
        QaAllFragment all = openQa(startHome());
        // No plan was set up and no call is expected, so settle is used instead of settleCall,
        // which waits for a call.
        row(all.getView().findViewById(R.id.recycler_all_queries), 0).findViewById(R.id.img_fav).performClick();
        settle();
        assertTrue(backend.store().set("queries_favourites").isEmpty()); // no plan, no favourite

        // Query 2 (row 0) is removed after the list has loaded. Opening it then shows the
        // no-details layout instead of the scroll view.
        backend.store().table("queries", "id").remove(2);
        row(all.getView().findViewById(R.id.recycler_all_queries), 0).performClick();
        QueriesDetailActivity detail = open(QueriesDetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_no_post_details).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.scroll_view_qa_details).getVisibility());

        // The stored login token is dropped from the store. The next call made with it, hiding row
        // 1, should send the user to NewSignupGetStartedActivity and clear Check_login_status.
        backend.store().forgetToken(prefs().getString("userAuth-token", null));
        row(all.getView().findViewById(R.id.recycler_all_queries), 1).findViewById(R.id.icon_down).performClick();
        settle();
        shown(all.getChildFragmentManager(), ReportHideBottomFragment.class).getView().findViewById(R.id.txt_hide).performClick();
        settleCall();
        assertEquals(NewSignupGetStartedActivity.class.getName(), peekStarted().getComponent().getClassName());
        assertFalse(prefs().getBoolean("Check_login_status", true));
        // The hide call failed, so nothing was stored as hidden.
        assertTrue(backend.store().set("queries_hidden").isEmpty());
    }

    // ---- helpers -------------------------------------------------------------------------

    /** Taps the Q&A tab and returns its first page, loaded. */
    private QaAllFragment openQa(HomePageActivity home) {
        // home_tab3 is the tab that opens the Q&A screen.
        home.findViewById(R.id.home_tab3).performClick();
        settleCall();
        // The loop keeps the last QAHomeFragment found. If none is attached, qa stays null and the
        // next call throws a NullPointerException.
        QAHomeFragment qa = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof QAHomeFragment) {
                qa = (QAHomeFragment) f;
            }
        }
        return shown(qa.getChildFragmentManager(), QaAllFragment.class);
    }

    /** Shows the Q&A tab at this index (0 All, 1 My Favourite, 2 My Queries) and returns its page, loaded. */
    private Fragment showTab(HomePageActivity home, int index) {
        QAHomeFragment qa = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof QAHomeFragment) {
                qa = (QAHomeFragment) f;
            }
        }
        ((TabLayout) qa.getView().findViewById(R.id.layout_tabs)).getTabAt(index).select();
        settleCall();
        // Returns the page the pager's adapter gives for the same index that was selected.
        return ((FragmentStatePagerAdapter) ((ViewPager) qa.getView().findViewById(R.id.view_pager)).getAdapter()).getItem(index);
    }

    /** Types the text a letter at a time, as the drop-down of suggestions follows typing. */
    private void type(TextView field, String text) {
        // Each prefix is set in turn so the field sees every length. For "fast", the test sets "f"
        // and "fa" with no wait, then sets "fas" and "fast", each followed by settleCall.
        for (int i = 1; i <= text.length(); i++) {
            field.setText(text.substring(0, i));
            if (i >= 3) {
                settleCall(); // from three letters on, each one asks for suggestions
            }
        }
    }

    /** Picks the first report reason in the sheet that is shown and waits for the report to be answered. */
    private void pickReason(FragmentManager manager) {
        // Settling first lets the reasons sheet attach; otherwise shown throws because the sheet
        // is not found.
        settle();
        RecyclerView reasons = shown(manager, FlagTypeBottomFragment.class).getView().findViewById(R.id.recycler_flagged_type);
        // The first reason row is chosen. Choosing it sends the report, so the helper waits for
        // that call.
        row(reasons, 0).findViewById(R.id.txt_tag_name).performClick();
        settleCall();
    }

    /**
     * The text of the snackbar shown over this view's window, or null. The snackbar is then left to
     * time out, so that the app's one snackbar queue is free for the next.
     */
    private static String snackbar(View view) {
        // Runs pending main-looper work so the snackbar view is added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Searches from the root view, because the snackbar attaches higher in the window than the
        // view passed in.
        TextView text = view.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        String shown = text == null ? null : text.getText().toString();
        // Advances the main looper's clock by five seconds while running its queued work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return shown;
    }

    /** The fragment of this kind that the manager shows (a bottom sheet, a tab page). */
    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> kind) {
        // Returns the first fragment of the class. If none matches, it fails with the class's
        // simple name.
        for (Fragment f : manager.getFragments()) {
            if (kind.isInstance(f)) {
                return kind.cast(f);
            }
        }
        throw new AssertionError(kind.getSimpleName() + " is not shown");
    }

    private static Intent peekStarted() {
        // A peek leaves the intent queued, unlike getNextStartedActivity.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** The child screen has finished: its result goes back to the screen that started it. */
    private void returnTo(Activity parent, Intent started, Activity child) {
        // The child must already be finishing. A result is only meaningful once the child screen
        // has ended.
        assertTrue(child.isFinishing());
        // Robolectric matches the started intent to find the request code, so the parent's
        // onActivityResult sees the code it used when starting the child.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settleCall();
    }

    /** Opens the screen the app started last, as follow does, and waits until the calls it makes on opening have answered. */
    private <T extends Activity> T open(Class<T> screen) {
        // The start time is taken before the screen is followed, so calls made while it opens fall
        // within the waited span.
        long start = System.currentTimeMillis();
        T opened = follow(screen);
        // Polls until backend.quiet, given the time elapsed since start, reports false, then
        // settles.
        await("a call to the stand-in", () -> !backend.quiet(System.currentTimeMillis() - start));
        settle();
        return opened;
    }

    /** Asserts what the screen shows once its calls have answered (waits up to 20 s for it). */
    private static void assertSoon(Object expected, Supplier<Object> actual) {
        // Polls until the supplier's value equals the expected value.
        try {
            await(String.valueOf(expected), () -> expected.equals(actual.get()));
        } catch (AssertionError timedOut) {
            // On timeout, the value is compared once more so the failure shows expected against
            // actual. If it matches by then, the timeout is rethrown anyway.
            assertEquals(expected, actual.get());
            throw timedOut;
        }
    }

    /** Waits for the call the app has just started to reach the stand-in, then for all to answer. */
    private void settleCall() {
        // Only activity after this moment counts, so a call left over from an earlier step cannot
        // satisfy the wait.
        long start = System.currentTimeMillis();
        await("a call to the stand-in", () -> !backend.quiet(System.currentTimeMillis() - start));
        settle();
    }

    /**
     * Reads only the rows currently attached to the list, in layout order. The result can be
     * shorter than the adapter's item count.
     */
    private static List<String> questions(View page) {
        List<String> found = new ArrayList<>();
        RecyclerView list = page.findViewById(R.id.recycler_all_queries);
        for (int i = 0; i < list.getChildCount(); i++) {
            found.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_query)).getText().toString());
        }
        return found;
    }

    /** The row at this position, once the list shows it. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null until that position is laid out, so the
        // helper polls first and then reads the row again.
        await("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Every non-empty shown text under a view. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // A view that is not VISIBLE, whether INVISIBLE or GONE, is skipped with its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        // Texts are collected depth-first: a view's own text comes before its children's, and
        // empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
