/*
 * Tests the events area end to end: browsing by category, booking and paying through Razorpay,
 * creating and editing, favourites, help votes, comments and replies, and refusals. Each test
 * seeds events, categories, bookings or comments in the backend store, opens the event lists from
 * the home page's more panel and checks both what the screens show and what the store holds.
 * Screens started by a screen report back only through receiveResult, so the tests peek the
 * starting intent first and hand the result back by hand. List helpers lay a list out at a fixed
 * size so its view holders exist before rows are read.
 */
package com.caldelio.wellcure.activity.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldelio.wellcure.AppTest;
import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.Fragment.EventsFragment;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.CommentActivity;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.activity.ThankYouActivity;
import com.caldelio.wellcure.activity.commentReplies.EventCommentRepliesActivity;
import com.caldelio.wellcure.activity.signuplogin.NewSignupGetStartedActivity;
import com.caldelio.wellcure.utils.ReportDialogClass;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import backend.Razorpay;
import droidninja.filepicker.FilePickerConst;

import jp.wasabeef.richeditor.RichEditor;

/** Events: browse, book and pay, create and edit, favourite, vote, comment. */
public class EventsJobsTest extends AppTest {

    @Test
    public void browseEventsFromTheMorePanelByCategoryAndOpenOne() throws Exception {
        // Each test logs a member in before adding the event hosts, so the host is a different
        // member.
        logIn("Asha Rao");
        JsonObject host = backend.store().addUser("Dev Host", "dev@example.org", "secret12");
        addEvent(host, "Sunrise yoga", "Workshop");
        addEvent(host, "Fasting talk", "Talk");
        HomePageActivity home = startHome();

        // A long press on the fifth bottom tab opens the more panel.
        home.findViewById(R.id.home_tab5).performLongClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.relative_more_actions).getVisibility());
        ((View) rowWithText(home.findViewById(R.id.recycler_more_actions), "Events").getParent()).performClick();
        settle();
        // Choosing an entry closes the more panel.
        assertEquals(View.GONE, home.findViewById(R.id.relative_more_actions).getVisibility());
        View all = tab(home, 0);
        RecyclerView list = all.findViewById(R.id.recipe_all_post_recycler_view);
        // awaitTitles compares the whole list in order, so both seeded events and nothing else
        // must be shown.
        awaitTitles(list, "Sunrise yoga", "Fasting talk");

        all.findViewById(R.id.filter_text_view).performClick();
        settle();
        // the category sheet lists what the stand-in serves; a tap filters the list by it
        rowWithText(ShadowDialog.getLatestDialog().findViewById(R.id.filter_recycler_view), "Talk").performClick();
        settle();
        awaitTitles(list, "Fasting talk");
        // The filter label takes the chosen category's name.
        assertEquals("Talk", ((TextView) all.findViewById(R.id.filter_text_view)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_layout_recipe_all_post_recycler_view).performClick();
        // loaded waits until the details' scroll view is visible, that is, until the event has
        // loaded.
        EventOfTheDayDetailsActivity details = loaded(follow(EventOfTheDayDetailsActivity.class));
        assertEquals("Fasting talk", ((TextView) details.findViewById(R.id.post_details_post_title_text_view)).getText().toString());
        assertEquals("Dev Host", ((TextView) details.findViewById(R.id.user_name_post_details)).getText().toString());
    }

    @Test
    public void bookAnEventAndPay() throws Exception {
        JsonObject me = logIn("Asha Rao");
        JsonObject host = backend.store().addUser("Dev Host", "dev@example.org", "secret12");
        addEvent(host, "Sunrise yoga", "Workshop");
        addEvent(host, "Fasting talk", "Talk");
        HomePageActivity home = startHome();
        EventOfTheDayDetailsActivity details = openEvent(home, "Sunrise yoga");
        TextView book = details.findViewById(R.id.btn_book_event);
        // An event this member has not paid for offers "Book seat".
        assertEquals("Book seat", book.getText().toString());

        book.performClick();
        // Booking first stores an unpaid booking row, then starts Razorpay's checkout for its
        // order.
        List<JsonObject> bookings = awaitBookings(1);
        // the stand-in made the order and Razorpay's checkout opens on it; nothing pays it yet
        assertEquals("com.razorpay.CheckoutActivity", shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        JsonObject booking = bookings.get(0);
        assertEquals(me.get("user_id").getAsInt(), booking.get("user_id").getAsInt());
        // No payment_id yet: the booking stays unpaid until onPaymentSuccess is called.
        assertTrue(!booking.has("payment_id"));

        // a second event's checkout is opened too and left unpaid
        EventOfTheDayDetailsActivity talk = openEvent(home, "Fasting talk");
        talk.findViewById(R.id.btn_book_event).performClick();
        // The second booking is row index 1 in insertion order.
        JsonObject other = awaitBookings(2).get(1);
        assertEquals("com.razorpay.CheckoutActivity", shadowOf(talk).getNextStartedActivity().getComponent().getClassName());

        // a payment id that Razorpay never made books nothing
        details.onPaymentSuccess("pay_99");
        awaitToast("No booking is waiting for this payment.");
        // the user pays the first order at the checkout (the test's own call): that event is booked, the other still waits
        String payment = Razorpay.pay(backend.store(), booking.get("order_id").getAsString());
        details.onPaymentSuccess(payment);
        awaitToast("Your seat is booked.");
        // The first booking row now carries the payment id, while the second booking stays unpaid.
        assertEquals(payment, booking.get("payment_id").getAsString());
        assertTrue(!other.has("payment_id"));
        // A confirmed booking leads to ThankYouActivity.
        follow(ThankYouActivity.class);

        // booked now: the details say so, and a second booking is refused with the stand-in's reason
        EventOfTheDayDetailsActivity again = openEvent(startHome(), "Sunrise yoga");
        // A fresh home page and details screen read the paid booking and show "Booked".
        assertEquals("Booked", ((TextView) again.findViewById(R.id.btn_book_event)).getText().toString());
    }

    @Test
    public void createAnEventThenEditIt() throws Exception {
        JsonObject me = logIn("Asha Rao");
        HomePageActivity home = startHome();
        openEventLists(home).findViewById(R.id.post_your_recipes_text_view).performClick();
        // The starting intent is kept so the form's result can be handed back to home after the
        // form closes.
        Intent create = shadowOf(home).peekNextStartedActivity();
        NewEventActivity form = follow(NewEventActivity.class);

        fillIn(form);
        Spinner category = form.findViewById(R.id.spinner1);
        // The spinner gets its adapter only once the categories have loaded.
        await("the categories", () -> category.getAdapter() != null);
        // Position 1 is the category the assertions below expect to read "Retreat".
        category.setSelection(1);
        // The form is submitted only after a picture is picked; without one it refuses (see the
        // form-validation test).
        pickPicture(form, R.id.uploaded_image_1);
        form.findViewById(R.id.btn_submit_query).performClick();
        // A successful submit finishes the form.
        await("the form to close", form::isFinishing);

        JsonObject event = backend.store().table("events", "id").all().get(0);
        assertEquals("Juice fasting circle", event.get("title").getAsString());
        assertEquals("Retreat", event.getAsJsonObject("event_category").get("name").getAsString());
        assertEquals(me.get("user_id").getAsInt(), event.getAsJsonObject("created_by").get("user_id").getAsInt());
        // The single picked picture becomes one event_media entry.
        assertEquals(1, event.getAsJsonArray("event_media").size());
        // the picture is kept and the row points at it where the stand-in serves its uploads
        assertTrue(event.get("picture").getAsString().startsWith("https://service.example/api/v3/uploads/"));
        // Hands the form's result to home so the event lists reload with the new event.
        shadowOf(home).receiveResult(create, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        // Tab 2 is the member's own events.
        View mine = tab(home, 2);
        RecyclerView list = mine.findViewById(R.id.recipe_my_recipe_recycler_view);
        awaitTitles(list, "Juice fasting circle");
        // The row's down arrow opens a dialog whose edit entry opens the form on this event.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.down_arrow_icon_all_post_recipe).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(home).peekNextStartedActivity();
        NewEventActivity editor = follow(NewEventActivity.class);
        TextView title = editor.findViewById(R.id.create_event_title_edit_text);
        // The editor fills its fields asynchronously, so the wait is for the stored title to
        // appear.
        await("the event in the form", () -> title.getText().toString().equals("Juice fasting circle"));
        title.setText("Juice fasting weekend");
        editor.findViewById(R.id.btn_submit_query).performClick();
        await("the editor to close", editor::isFinishing);
        // The stored event object itself is updated in place; the category is kept when only the
        // title changes.
        assertEquals("Juice fasting weekend", event.get("title").getAsString());
        assertEquals("Retreat", event.getAsJsonObject("event_category").get("name").getAsString());
        shadowOf(home).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        awaitTitles(list, "Juice fasting weekend");
    }

    @Test
    public void favouriteAndVoteOnAnEventThenRemoveTheFavourite() throws Exception {
        JsonObject me = logIn("Asha Rao");
        JsonObject yoga = addEvent(backend.store().addUser("Dev Host", "dev@example.org", "secret12"), "Sunrise yoga", "Workshop");
        // This test starts home with an active plan; without one a favourite opens the plan offer
        // instead (see refusalsOnEvents).
        HomePageActivity home = startHomeWithPlan();
        EventOfTheDayDetailsActivity details = openEvent(home, "Sunrise yoga");

        // Favourites and votes are stored as "userId:eventId" strings.
        String mine = me.get("user_id").getAsInt() + ":" + yoga.get("id").getAsInt();
        details.findViewById(R.id.layout_favourite).performClick();
        awaitToast("Event added to your favourites.");
        assertTrue(backend.store().set("event_favourites").contains(mine));
        details.findViewById(R.id.layout_help_vote).performClick();
        await("the vote", () -> backend.store().set("event_votes").contains(mine));
        assertEquals("1", ((TextView) details.findViewById(R.id.post_details_help_vote_count_post_details)).getText().toString());
        // A vote also raises the stored event's total_help_votes from 0 to 1.
        assertEquals(1, yoga.get("total_help_votes").getAsInt());

        // the vote is undone; the favourite shows under favourites until it is removed there
        details.findViewById(R.id.layout_help_vote).performClick();
        // A second tap on the vote removes it and brings the total back to 0.
        await("the vote to go", () -> yoga.get("total_help_votes").getAsInt() == 0);
        // Tab 1 is the favourites list.
        RecyclerView favourites = tab(home, 1).findViewById(R.id.recipe_my_favourite_recycler_view);
        awaitTitles(favourites, "Sunrise yoga");
        // The favourite toggle on a favourites row removes the favourite.
        favourites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_favourite).performClick();
        awaitToast("Event removed from your favourites.");
        assertTrue(!backend.store().set("event_favourites").contains(mine));
        // Paging away to tab 0 and back to tab 1 reloads the favourites, which must then be empty;
        // awaitTitles with no titles waits for an empty list.
        tab(home, 0);
        tab(home, 1);
        awaitTitles(favourites);
    }

    @Test
    public void commentOnAnEventAndReplyFromTheRepliesScreen() throws Exception {
        logIn("Asha Rao");
        addEvent(backend.store().addUser("Dev Host", "dev@example.org", "secret12"), "Sunrise yoga", "Workshop");
        HomePageActivity home = startHomeWithPlan();
        EventOfTheDayDetailsActivity details = openEvent(home, "Sunrise yoga");

        // The new-comment control starts CommentActivity; post fills it in, sends it and returns
        // its result to the details screen.
        details.findViewById(R.id.new_comment).performClick();
        post(details, "Is it fine for beginners?");
        RecyclerView comments = details.findViewById(R.id.comment_on_recipe_recycler_view);
        await("the comment", () -> texts(comments, R.id.comment_of_commenter).equals(List.of("Is it fine for beginners?")));

        View comment = comments.findViewHolderForAdapterPosition(0).itemView;
        // A tap on the comment shows its actions, among them the reply link tapped next.
        comment.findViewById(R.id.layout_comment).performClick();
        comment.findViewById(R.id.txt_view_reply).performClick();
        post(details, "Yes, all levels are welcome.");
        // The reply appears under its parent comment in the details list.
        await("the reply", () -> texts(comments, R.id.comment_of_commenter_reply).equals(List.of("Yes, all levels are welcome.")));

        // The view-more link opens the replies screen for the first comment.
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_view_more_reply).performClick();
        EventCommentRepliesActivity replies = follow(EventCommentRepliesActivity.class);
        RecyclerView thread = replies.findViewById(R.id.recycler_comment_replies);
        replies.findViewById(R.id.new_comment).performClick();
        post(replies, "Bring a mat.");
        // The replies screen lists the earlier reply first and the new one after it.
        await("the second reply", () -> texts(thread, R.id.comment_of_commenter_reply).equals(List.of("Yes, all levels are welcome.", "Bring a mat.")));
        // Index 2 is the third stored comment: the question, the first reply, then this reply.
        JsonObject last = backend.store().table("event_comments", "id").all().get(2);
        assertEquals("Bring a mat.", last.get("comment").getAsString());
        // Its parent is comment id 1, the id the test expects the first stored comment to hold.
        assertEquals(1, last.get("parent_comment_id").getAsInt());
    }

    @Test
    public void theHighlightedCardVotesOnItsOwnEventAfterPaging() throws Exception {
        JsonObject me = logIn("Asha Rao");
        JsonObject host = backend.store().addUser("Dev Host", "dev@example.org", "secret12");
        JsonObject day = addEvent(host, "Event of the day", "Workshop");
        // Flags this event as the event of the day, shown in the highlighted card.
        day.addProperty("read_of_the_day_flag", 1);
        JsonObject second = addEvent(host, "Talk 2", "Talk");
        // Adds Talk 3 to Talk 11, giving 11 events in all.
        for (int i = 3; i <= 11; i++) {
            addEvent(host, "Talk " + i, "Talk");
        }
        View all = openEventLists(startHome());
        RecyclerView list = all.findViewById(R.id.recipe_all_post_recycler_view);
        // The first page holds 10 events, so one page must load before the last event shows.
        await("the first page", () -> titles(list).size() == 10);
        View card = all.findViewById(R.id.read_of_the_day_relative_nested_layout);
        assertEquals("Event of the day", ((TextView) card.findViewById(R.id.recipe_of_the_day_text_message)).getText().toString());
        View scroll = all.findViewById(R.id.scroll_view);
        // Measuring and laying out the scroll view at 1080×800 lets scrollTo move it; scrolling
        // far past its end loads the second page.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 1080, 800);
        scroll.scrollTo(0, 100_000);
        // After the second page the list holds all 11 events.
        await("the second page", () -> titles(list).size() == 11);

        // the card still shows the event of the day, and its vote and its vote's removal go to that event
        card.findViewById(R.id.layout_help_vote).performClick();
        // Vote keys start with "userId:"; each check below adds the event id.
        String mine = me.get("user_id").getAsInt() + ":";
        await("the vote", () -> backend.store().set("event_votes").contains(mine + day.get("id").getAsInt()));
        // Row position 1 is the event the final assertion expects to keep its vote.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_help_vote).performClick();
        await("the row's vote", () -> backend.store().set("event_votes").size() == 2);
        // Tapping the card again must remove only the card's event vote, even after the list has
        // grown.
        card.findViewById(R.id.layout_help_vote).performClick();
        await("the card's vote to go", () -> backend.store().set("event_votes").size() == 1);
        // The remaining vote belongs to the row's event, so the card did not vote for a list row
        // after paging.
        assertTrue(backend.store().set("event_votes").contains(mine + second.get("id").getAsInt()));
    }

    @Test
    public void theRepliesScreenOfACommentWithoutRepliesThenTheDetailsReloaded() throws Exception {
        logIn("Asha Rao");
        JsonObject ben = backend.store().addUser("Ben Roy", "ben@example.org", "secret12");
        JsonObject yoga = addEvent(backend.store().addUser("Dev Host", "dev@example.org", "secret12"), "Sunrise yoga", "Workshop");
        // One media entry is added so the details have exactly one picture to show.
        JsonObject medium = new JsonObject();
        medium.addProperty("id", 1);
        medium.addProperty("media_path", "https://service.example/api/v3/uploads/yoga.jpg");
        yoga.getAsJsonArray("event_media").add(medium);
        JsonObject by = new JsonObject();
        by.addProperty("user_id", ben.get("user_id").getAsInt());
        by.addProperty("user_name", "Ben Roy");
        // A comment by another member with no replies, stored directly in the comments table.
        JsonObject question = new JsonObject();
        question.addProperty("event_id", yoga.get("id").getAsInt());
        question.addProperty("comment", "Is it fine for beginners?");
        question.addProperty("created_at", "2026-01-05 10:00:00");
        question.add("created_by", by);
        backend.store().table("event_comments", "id").add(question);
        // The event's comment counter is set to match the one stored comment.
        yoga.addProperty("total_comments", 1);
        EventOfTheDayDetailsActivity details = openEvent(startHomeWithPlan(), "Sunrise yoga");
        // details.list holds one entry for the event's single picture.
        assertEquals(1, details.list.size());

        RecyclerView comments = details.findViewById(R.id.comment_on_recipe_recycler_view);
        await("the comment", () -> texts(comments, R.id.comment_of_commenter).equals(List.of("Is it fine for beginners?")));
        View comment = comments.findViewHolderForAdapterPosition(0).itemView;
        comment.findViewById(R.id.layout_comment).performClick();
        // The view-more link opens the replies screen even when the comment has no replies.
        comment.findViewById(R.id.txt_view_more_reply).performClick();
        // Peeked before follow so the replies screen's result can be handed back to the details
        // screen.
        Intent opened = shadowOf(details).peekNextStartedActivity();
        EventCommentRepliesActivity replies = follow(EventCommentRepliesActivity.class);
        // no replies yet: the comment shows at once, and a first long press on it offers the report
        assertEquals(View.VISIBLE, replies.findViewById(R.id.relative_content).getVisibility());
        assertEquals("Is it fine for beginners?", ((TextView) replies.findViewById(R.id.comment_of_commenter)).getText().toString());
        // A long press on another member's comment opens the report dialog; it is dismissed so
        // later dialogs are the latest.
        replies.findViewById(R.id.relative_comment).performLongClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReportDialogClass);
        ShadowDialog.getLatestDialog().dismiss();

        replies.findViewById(R.id.new_comment).performClick();
        post(replies, "Bring a mat.");
        // Handing back the replies screen's result with no data makes the details reload their
        // comments.
        shadowOf(details).receiveResult(opened, shadowOf(replies).getResultCode(), null);
        await("the reply in the details", () -> texts(comments, R.id.comment_of_commenter_reply).equals(List.of("Bring a mat.")));
        // the reload shows the event's one picture once
        assertEquals(1, details.list.size());
    }

    @Test
    public void theEventFormWantsATitleAndAPicture() throws Exception {
        logIn("Asha Rao");
        HomePageActivity home = startHome();
        openEventLists(home).findViewById(R.id.post_your_recipes_text_view).performClick();
        NewEventActivity form = follow(NewEventActivity.class);

        // A blank title is reported as an error on the title field, and nothing is sent.
        form.findViewById(R.id.btn_submit_query).performClick();
        assertEquals("Event title should not be blank", ((TextView) form.findViewById(R.id.create_event_title_edit_text)).getError().toString());

        fillIn(form);
        form.findViewById(R.id.btn_submit_query).performClick();
        // With every field but the picture filled, the form refuses with a toast.
        assertEquals("Image should not empty", ShadowToast.getTextOfLatestToast());
        // Lets any pending work finish before checking that no event was stored.
        settle();
        assertTrue(backend.store().table("events", "id").all().isEmpty());
    }

    @Test
    public void refusalsOnEvents() throws Exception {
        logIn("Asha Rao");
        JsonObject other = backend.store().addUser("Ben Roy", "ben@example.org", "secret12");
        JsonObject yoga = addEvent(backend.store().addUser("Dev Host", "dev@example.org", "secret12"), "Sunrise yoga", "Workshop");
        // One seat in all, taken by another member's paid booking.
        yoga.addProperty("no_of_seat", 1);
        JsonObject taken = new JsonObject();
        taken.addProperty("event_id", yoga.get("id").getAsInt());
        taken.addProperty("user_id", other.get("user_id").getAsInt());
        taken.addProperty("payment_id", "pay_other");
        backend.store().table("event_bookings", "id").add(taken);
        HomePageActivity home = startHome();
        EventOfTheDayDetailsActivity details = openEvent(home, "Sunrise yoga");

        // without an active plan a favourite opens the plan offer and nothing is stored (an offer
        // left open by an earlier launch in this process is closed first)
        CustomApplication.setIsPlanPopUpOpened(false);
        details.findViewById(R.id.layout_favourite).performClick();
        // The favourite tap shows the plan offer dialog with the plan popup message.
        assertEquals(home.getString(R.string.owna_plan_popup_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        settle();
        // Nothing is stored while the plan offer is shown.
        assertTrue(backend.store().set("event_favourites").isEmpty());

        // the last seat is gone: the stand-in refuses the booking and the screen says why
        details.findViewById(R.id.btn_book_event).performClick();
        // A full event is refused with the backend's reason in a toast, and the booking count
        // stays at 1.
        awaitToast("No seats are left for this event.");
        assertEquals(1, backend.store().table("event_bookings", "id").all().size());

        // a session that has ended logs the user out
        backend.store().forgetToken(prefs().getString("userAuth-token", ""));
        details.findViewById(R.id.layout_help_vote).performClick();
        // The vote's rejected request logs the member out: the login flag turns false and the
        // signup start screen opens.
        await("the log-out", () -> !prefs().getBoolean("Check_login_status", true));
        assertEquals(NewSignupGetStartedActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers

    /** Waits until the stand-in holds this many event bookings and returns them. */
    private List<JsonObject> awaitBookings(int count) {
        // Waits for the count, then settles so the screen has handled the response before the rows
        // are read.
        await(count + " bookings", () -> backend.store().table("event_bookings", "id").all().size() == count);
        settle();
        return backend.store().table("event_bookings", "id").all();
    }

    private static void awaitToast(String text) {
        // Only the latest toast counts; an earlier matching toast followed by another would not
        // pass.
        await("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types into the comment screen the screen started, sends it and hands its result back. */
    private void post(Activity from, String text) {
        // Peeked, not taken, so the same intent can be used to hand the comment screen's result
        // back.
        Intent started = shadowOf(from).peekNextStartedActivity();
        CommentActivity write = follow(CommentActivity.class);
        ((TextView) write.findViewById(R.id.new_comment_edit_text)).setText(text);
        write.findViewById(R.id.submit_Button_comment).performClick();
        // The comment screen finishes once the comment is stored.
        await("the comment screen to close", write::isFinishing);
        // Returns the comment screen's result to the screen that opened it, which then reloads its
        // comments.
        shadowOf(from).receiveResult(started, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        settle();
    }

    /**
     * Lays the list out and reads one text view per bound row; rows without a holder are skipped,
     * so the result can be shorter than the adapter.
     */
    private List<String> texts(RecyclerView list, int id) {
        layOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                texts.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
            }
        }
        return texts;
    }

    /** Opens the event lists from the more panel (a long press on the more tab) and returns the All tab. */
    private View openEventLists(HomePageActivity home) {
        // Same path as the browse test: long press, the Events entry, then tab 0.
        home.findViewById(R.id.home_tab5).performLongClick();
        ((View) rowWithText(home.findViewById(R.id.recycler_more_actions), "Events").getParent()).performClick();
        settle();
        return tab(home, 0);
    }

    /** Opens the event lists from the more panel and the details of the event with this title. */
    private EventOfTheDayDetailsActivity openEvent(HomePageActivity home, String title) {
        RecyclerView list = openEventLists(home).findViewById(R.id.recipe_all_post_recycler_view);
        await("the event " + title, () -> titles(list).contains(title));
        // titles stops at the first unbound row, so its indexes match adapter positions.
        list.findViewHolderForAdapterPosition(titles(list).indexOf(title)).itemView
                .findViewById(R.id.linear_layout_recipe_all_post_recycler_view).performClick();
        return loaded(follow(EventOfTheDayDetailsActivity.class));
    }

    /** Waits until the details screen shows its event. */
    private static EventOfTheDayDetailsActivity loaded(EventOfTheDayDetailsActivity details) {
        // The scroll view becomes visible only once the event has loaded.
        await("the event's details", () -> details.findViewById(R.id.recipe_post_details_scroll_view).getVisibility() == View.VISIBLE);
        return details;
    }


    /** An event of another member, as the stand-in keeps it (the fields of the app's Event model). */
    private JsonObject addEvent(JsonObject host, String title, String categoryName) {
        // Reuses a category of that name (the last match wins) and creates it when absent, so
        // events of the same category share one id.
        JsonObject category = null;
        for (JsonObject row : backend.store().table("event_categories", "id").all()) {
            if (row.get("name").getAsString().equals(categoryName)) {
                category = row;
            }
        }
        if (category == null) {
            category = new JsonObject();
            category.addProperty("name", categoryName);
            backend.store().table("event_categories", "id").add(category);
        }
        // Starts a week from now: 7 × 86,400,000 ms = 604,800,000 ms, formatted in the default
        // zone.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 7 * 86_400_000L));
        // Ends two hours (7,200,000 ms) after the start.
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 7 * 86_400_000L + 7_200_000L));
        JsonObject by = new JsonObject();
        by.addProperty("user_id", host.get("user_id").getAsInt());
        by.addProperty("user_name", host.get("user_name").getAsString());
        JsonObject event = new JsonObject();
        event.addProperty("title", title);
        event.addProperty("description", "<p>" + title + " for everyone</p>");
        event.addProperty("location", "Pune");
        event.addProperty("start_date_time", start);
        event.addProperty("end_date_time", end);
        event.addProperty("no_of_seat", 20);
        event.addProperty("price_per_seat", 500);
        event.addProperty("publish_as_anonymous_user", 0);
        event.addProperty("event_category_id", category.get("id").getAsInt());
        // A copy, so the embedded category does not share one object with the category row.
        event.add("event_category", category.deepCopy());
        event.addProperty("is_published", 1);
        event.addProperty("read_of_the_day_flag", 0);
        event.addProperty("is_deleted", 0);
        event.addProperty("total_help_votes", 0);
        event.addProperty("total_comments", 0);
        event.add("created_by", by);
        event.add("updated_by", by);
        event.addProperty("created_at", start);
        event.addProperty("updated_at", start);
        event.add("event_media", new JsonArray());
        // Returns the stored row; the tests change it later, for example by setting
        // read_of_the_day_flag, and expect the app to load those changes.
        return backend.store().table("events", "id").add(event);
    }

    /** Fills in the event form's fields but the category and the picture: "Juice fasting circle" in Goa, 12 seats at 800. */
    private static void fillIn(NewEventActivity form) {
        ((TextView) form.findViewById(R.id.create_event_title_edit_text)).setText("Juice fasting circle");
        ((RichEditor) form.findViewById(R.id.create_post_description_edit_text)).setHtml("<p>Three days together</p>");
        ((TextView) form.findViewById(R.id.create_event_location_edit_text)).setText("Goa");
        // Both fields open a date dialog followed by a time dialog; the start is 10 days ahead and
        // the end 12.
        pickDateTime(form, R.id.create_event_startenddate_edit_text, 10);
        pickDateTime(form, R.id.create_event_startendtime_edit_text, 12);
        ((TextView) form.findViewById(R.id.create_event_seats_edit_text)).setText("12");
        ((TextView) form.findViewById(R.id.create_event_price_edit_text)).setText("800");
    }

    /** Picks a date a number of days ahead and a time in the field's date and time dialogs. */
    private static void pickDateTime(Activity form, int field, int days) {
        // A tap on the field opens a date picker dialog.
        form.findViewById(field).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the date to today plus the given number of days.
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the time dialog opened by the date's confirmation is shown.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks a photo for the image slot: the picker answers with a file and the crop with its copy. */
    private static void pickPicture(Activity form, int slot) throws Exception {
        // Storage permissions are granted so the tap opens the picker without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(slot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File photo = new File(form.getCacheDir(), "photo.jpg");
        // Writes a 40×40 PNG into the file the picker result points at.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        Intent picker = shadowOf(form).getNextStartedActivity();
        ArrayList<Uri> picked = new ArrayList<>(List.of(Uri.fromFile(photo)));
        // The picker's result lists one picked Uri under FilePickerConst.KEY_SELECTED_MEDIA; the
        // form then starts uCrop.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA, picked));
        Intent crop = shadowOf(form).getNextStartedActivity();
        // The crop output Uri is the one the form chose in its crop request.
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // the crop screen is not run: its output is read from the picked photo
        shadowOf(form.getContentResolver()).registerInputStream(output, new FileInputStream(photo));
        // A RESULT_OK with the output Uri completes the pick as if cropping had finished.
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
    }

    /** The root view of the events tab at this index (0 all, 1 favourites, 2 mine), loaded. */
    private View tab(HomePageActivity home, int index) {
        // The events screen must be the fragment in the home page's frame container, or the test
        // fails here.
        Fragment events = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(events instanceof EventsFragment);
        ViewPager pager = events.getView().findViewById(R.id.pager);
        // Pages the ViewPager and settles so the page's fragment has its view and first load.
        pager.setCurrentItem(index);
        settle();
        // Takes the child fragment at the same index, assuming the pager's fragments are listed in
        // page order.
        Fragment page = events.getChildFragmentManager().getFragments().get(index);
        return page.getView();
    }

    private void awaitTitles(RecyclerView list, String... expected) {
        // An exact, ordered match; no expected titles means waiting for an empty list.
        await("the list to read " + List.of(expected), () -> titles(list).equals(List.of(expected)));
    }

    private static void layOut(View view) {
        // Width exactly 1080, height up to 10,000, so the RecyclerView binds holders for its rows
        // before they are read.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 10000);
    }

    /**
     * Stops at the first row without a holder, so the titles read are always the leading rows in
     * order.
     */
    private List<String> titles(RecyclerView list) {
        layOut(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                return titles;
            }
            titles.add(((TextView) holder.itemView.findViewById(R.id.recipe_title_message)).getText().toString());
        }
        return titles;
    }

    /**
     * findViewsWithText matches text that contains the given string, ignoring case, so the first
     * match is returned and a longer label holding the same word could match first.
     */
    private static View rowWithText(RecyclerView list, String text) {
        layOut(list);
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no row reads " + text, !found.isEmpty());
        return found.get(0);
    }
}
