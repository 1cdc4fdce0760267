/*
 * Drives the My Community screen through the app as a user would. Each test logs a member in,
 * seeds the backend store with users, follows or messages, opens the home page and taps the
 * drawer's "My Community" row. It then checks the tabs of NewCommunitiesActivity (contributors,
 * following, messages) and the screens they start. community() picks up the started activity and
 * waits for the contributors. select() switches tabs and waits until the tab's list has rows or
 * its empty view shows. tab() finds a tab's view by its fragment's class.
 */
package com.caldelio.wellcure.activity.communities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldelio.wellcure.Fragment.communitiesFragment.CommunitiesFragment;
import com.caldelio.wellcure.Fragment.communitiesFragment.FollowingFragment;
import com.caldelio.wellcure.Fragment.communitiesFragment.MessageFragment;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.activity.SendMessageActivity;
import com.caldelio.wellcure.activity.UserProfileActivity;
import com.caldelio.wellcure.activity.WebViewActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import backend.BranchLinks;

/** My community (top contributors, my referral code, points system), who I follow, messages. */
public class CommunityJobsTest extends CommunityAppTest {

    @Test
    public void myCommunityListsTopContributorsAndMyCode() throws Exception {
        JsonObject me = logIn("Asha Rao");
        // A second member with 120 points, added after the login, so the contributors list holds
        // two members and the test expects the higher scorer at position 0.
        JsonObject top = backend.store().addUser("Ravi Menon", "ravi@example.org", "secret12");
        top.addProperty("total_points_earned", 120);
        top.addProperty("contributor_level", "Guide");
        HomePageActivity home = home();

        clickRow(home.findViewById(R.id.home_page_navigation_recycler_view), "My Community");
        NewCommunitiesActivity community = community();

        View tab = tab(community, CommunitiesFragment.class);
        RecyclerView contributors = tab.findViewById(R.id.recyclerViewContributor);
        // Two rows: the logged-in member and the member added above.
        assertEquals(2, contributors.getAdapter().getItemCount());
        View first = contributors.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ravi Menon", ((TextView) first.findViewById(R.id.txtName)).getText().toString());
        assertEquals("120", ((TextView) first.findViewById(R.id.txtTotalPoint)).getText().toString());
        // The referral line must contain "code " followed by the member's own referrer_id, as the
        // backend issued it at login.
        assertTrue(((TextView) tab.findViewById(R.id.txtUserCode)).getText().toString().contains("code " + me.get("referrer_id").getAsString()));

        // Invite friends: Branch makes the link and the share sheet offers it.
        tab.findViewById(R.id.relativeUserInvites).performClick();
        // Branch builds the link asynchronously, so the wait is for any recorded activity start;
        // peek leaves it queued for the next line to take.
        await("the invite share sheet", () -> shadowOf(community).peekNextStartedActivity() != null);
        // The recorded start is a chooser, and the actual share intent travels inside it under
        // EXTRA_INTENT.
        Intent share = shadowOf(community).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The link is the share text's second line (index 1); a text without a newline would throw
        // here rather than fail an assertion.
        String link = share.getStringExtra(Intent.EXTRA_TEXT).split("\n")[1];
        // Resolving the shared link in the backend store must give back the sharer's referrer_id,
        // so invites are credited to the right member.
        assertEquals(me.get("referrer_id").getAsString(), BranchLinks.linkData(backend.store(), link).get("referrer_id").getAsString());

        // The points-system image opens a WebViewActivity whose toolbar title is passed under an
        // extra whose key is itself a string resource.
        tab.findViewById(R.id.imgContributorPlan).performClick();
        Intent points = shadowOf(community).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), points.getComponent().getClassName());
        assertEquals(community.getString(R.string.point_system), points.getStringExtra(community.getString(R.string.toolbar_text)));
    }

    @Test
    public void followingTabListsWhoIFollowAndOpensTheirProfile() throws Exception {
        JsonObject me = logIn("Asha Rao");
        JsonObject ravi = backend.store().addUser("Ravi Menon", "ravi@example.org", "secret12");
        backend.store().addUser("Mira Das", "mira@example.org", "secret12");
        // A follow is stored as "followerId:followedId" in the "follows" set; this one makes the
        // logged-in member follow the first added member only.
        backend.store().set("follows").add(me.get("user_id").getAsInt() + ":" + ravi.get("user_id").getAsInt());
        HomePageActivity home = home();

        clickRow(home.findViewById(R.id.home_page_navigation_recycler_view), "My Community");
        NewCommunitiesActivity community = community();
        TabLayout tabs = community.findViewById(R.id.tabs);
        // Tab 1's label carries the follow count in parentheses, so one stored follow reads "
        // (1)"; the unfollowed third member adds nothing.
        assertEquals(community.getString(R.string.following_community) + " (1)", tabs.getTabAt(1).getText().toString());
        // Tab 1 is the following tab; select waits until its list answers or its empty view shows.
        select(community, 1, FollowingFragment.class, R.id.recyclerViewContributor, R.id.linear_no_followers);

        RecyclerView following = tab(community, FollowingFragment.class).findViewById(R.id.recyclerViewContributor);
        assertEquals(1, following.getAdapter().getItemCount());
        clickRow(following, "Ravi Menon");
        UserProfileActivity profile = profile();
        assertEquals("Ravi Menon", ((TextView) profile.findViewById(R.id.user_name)).getText().toString());
        // The profile's follower count is 1 because the single stored follow points at this
        // member.
        assertEquals("1", ((TextView) profile.findViewById(R.id.user_profile_number_of_followers_text_view)).getText().toString());
    }

    @Test
    public void sendAMessageFromAProfileThenReadTheInbox() throws Exception {
        JsonObject me = logIn("Asha Rao");
        JsonObject ravi = backend.store().addUser("Ravi Menon", "ravi@example.org", "secret12");
        // The test sets user_type to "E" before opening this member's profile and then expects the
        // send button to be visible.
        ravi.addProperty("user_type", "E");
        int raviId = ravi.get("user_id").getAsInt();
        backend.store().set("follows").add(me.get("user_id").getAsInt() + ":" + raviId);
        HomePageActivity home = home();

        clickRow(home.findViewById(R.id.home_page_navigation_recycler_view), "My Community");
        NewCommunitiesActivity community = community();
        select(community, 1, FollowingFragment.class, R.id.recyclerViewContributor, R.id.linear_no_followers);
        clickRow(tab(community, FollowingFragment.class).findViewById(R.id.recyclerViewContributor), "Ravi Menon");
        UserProfileActivity profile = profile();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btnSendMessage).getVisibility());
        profile.findViewById(R.id.btnSendMessage).performClick();
        SendMessageActivity send = follow(SendMessageActivity.class);
        send.findViewById(R.id.submit_Button).performClick();
        // An empty message is refused with a toast; the screen stays open for the second try
        // below.
        assertEquals(send.getString(R.string.empty_message_field_error), ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.edtTextMessage)).setText("Thank you for the recipe!");
        send.findViewById(R.id.submit_Button).performClick();
        // A successful send finishes SendMessageActivity, so isFinishing marks the request's
        // completion.
        await("the message to go", send::isFinishing);
        assertEquals("Message has been sent successfully.", ShadowToast.getTextOfLatestToast());
        // The messages table was empty, so row 0 is the message just sent.
        JsonObject sent = backend.store().table("messages", "message_id").all().get(0);
        assertEquals(raviId, sent.get("to_user_id").getAsInt());
        assertEquals("Thank you for the recipe!", sent.get("message").getAsString());

        // Ravi answers; the inbox lists the answer (unread) above what I sent.
        JsonObject answer = new JsonObject();
        answer.addProperty("from_user_id", raviId);
        answer.addProperty("to_user_id", me.get("user_id").getAsInt());
        answer.addProperty("message", "You are welcome.");
        // Stored in UTC: with the default zone set to Asia/Kolkata (UTC+5:30) the inbox must show
        // 09:30 + 5:30 = 15:00 on the same day, checked below.
        answer.addProperty("send_datetime", "2026-12-14 09:30:00"); // kept in UTC
        answer.addProperty("marked_as_read", 0);
        backend.store().table("messages", "message_id").add(answer);

        // The toolbar picture opens the logged-in member's own profile, where the unread count
        // shows.
        home.findViewById(R.id.user_pic_toolbar).performClick();
        Button viewMessages = profile().findViewById(R.id.btnViewMessage);
        // One unread answer (marked_as_read 0) gives the count " (1)"; the sent message is not
        // counted.
        assertEquals(home.getString(R.string.view_message) + " (1)", viewMessages.getText().toString());
        // The JVM's zone is saved so the finally block can restore it for later tests in the same
        // process.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); // the inbox asks for times in the device's zone
        try {
            viewMessages.performClick();
            NewCommunitiesActivity inbox = community();
            // The messages fragment may not be attached yet, so a missing tab counts as not ready
            // instead of throwing.
            await("the inbox", () -> tab(inbox, MessageFragment.class) != null
                    && ((RecyclerView) tab(inbox, MessageFragment.class).findViewById(R.id.recyclerViewMessage)).getAdapter().getItemCount() > 0);
            // Opening the inbox from the profile lands the pager on tab index 2, the messages tab.
            assertEquals(2, ((ViewPager) inbox.findViewById(R.id.pager)).getCurrentItem());
            RecyclerView messages = tab(inbox, MessageFragment.class).findViewById(R.id.recyclerViewMessage);
            // Two messages: the received answer at position 0 and the sent one at position 1.
            assertEquals(2, messages.getAdapter().getItemCount());
            View received = messages.findViewHolderForAdapterPosition(0).itemView;
            assertTrue(contains(received, "You are welcome."));
            assertTrue(contains(received, "Ravi Menon"));
            assertTrue(contains(received, "2026-12-14 15:00:00"));
            assertTrue(contains(messages.findViewHolderForAdapterPosition(1).itemView, "Thank you for the recipe!"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aMessageToAMemberWhoHasLeftIsRefused() throws Exception {
        logIn("Asha Rao");
        JsonObject ravi = backend.store().addUser("Ravi Menon", "ravi@example.org", "secret12");
        ravi.addProperty("user_type", "E");
        // The member is reached through the contributors list of the first tab before his profile
        // is opened.
        ravi.addProperty("total_points_earned", 40);
        HomePageActivity home = home();
        clickRow(home.findViewById(R.id.home_page_navigation_recycler_view), "My Community");
        clickRow(tab(community(), CommunitiesFragment.class).findViewById(R.id.recyclerViewContributor), "Ravi Menon");
        profile().findViewById(R.id.btnSendMessage).performClick();
        SendMessageActivity send = follow(SendMessageActivity.class);

        // Deleting the recipient after the send screen opened makes the send request find no such
        // member.
        backend.store().users.remove(ravi.get("user_id").getAsInt());
        ((EditText) send.findViewById(R.id.edtTextMessage)).setText("Hello?");
        send.findViewById(R.id.submit_Button).performClick();
        // The refusal appears as text in the screen's own views, not in a toast; the screen stays
        // open and nothing is stored.
        await("the refusal", () -> contains(send.getWindow().getDecorView(), "This member could not be found."));
        assertFalse(send.isFinishing());
        assertTrue(backend.store().table("messages", "message_id").all().isEmpty());
    }

    @Test
    public void emptyFollowingAndInboxShowTheirEmptyStates() throws Exception {
        logIn("Asha Rao");
        HomePageActivity home = home();
        clickRow(home.findViewById(R.id.home_page_navigation_recycler_view), "My Community");
        NewCommunitiesActivity community = community();
        // With no follows and no messages, select returns through the empty-view branch of its
        // wait.
        select(community, 1, FollowingFragment.class, R.id.recyclerViewContributor, R.id.linear_no_followers);
        select(community, 2, MessageFragment.class, R.id.recyclerViewMessage, R.id.linear_no_message);
        assertEquals(View.VISIBLE, tab(community, FollowingFragment.class).findViewById(R.id.linear_no_followers).getVisibility());
        assertEquals(View.VISIBLE, tab(community, MessageFragment.class).findViewById(R.id.linear_no_message).getVisibility());
    }

    /** My community as the app opened it, once the contributors have loaded. */
    NewCommunitiesActivity community() {
        // Takes the activity that the drawer tap started.
        NewCommunitiesActivity community = follow(NewCommunitiesActivity.class);
        // The contributors list is the first tab's list; the wait needs it to hold at least one
        // row.
        await("the contributors", () -> ((RecyclerView) tab(community, CommunitiesFragment.class).findViewById(R.id.recyclerViewContributor)).getAdapter().getItemCount() > 0);
        return community;
    }

    /** Shows a tab of my community and waits until its list has answered. */
    static void select(NewCommunitiesActivity community, int position, Class<? extends Fragment> type, int list, int empty) {
        ((TabLayout) community.findViewById(R.id.tabs)).getTabAt(position).select();
        // A tab's fragment can be absent until the pager creates it, so a null view means keep
        // waiting; either rows or a visible empty view ends the wait.
        await("the tab", () -> {
            View tab = tab(community, type);
            return tab != null && (((RecyclerView) tab.findViewById(list)).getAdapter().getItemCount() > 0
                    || tab.findViewById(empty).getVisibility() == View.VISIBLE);
        });
    }

    /** The view of the tab that shows this fragment. */
    static View tab(NewCommunitiesActivity community, Class<? extends Fragment> type) {
        // Returns the first attached fragment of that class, or null when none is attached yet.
        for (Fragment fragment : community.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }
}
