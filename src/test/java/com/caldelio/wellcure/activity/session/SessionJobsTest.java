/*
 * Drives the app's session screens under Robolectric against the in-memory backend store that
 * AppTest provides. Each test logs a user in, seeds rows in the "sessions" table through
 * addSession, starts the home page and clicks through tabs or navigation rows. It then checks the
 * activities opened, the toasts shown and the order tables in the store. The list and clickRow
 * helpers wait for a RecyclerView to fill and force a layout so that its rows exist as child
 * views. The chat helper waits for a queued activity start and follows it.
 */
package com.caldelio.wellcure.activity.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.AppTest;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.activity.signuplogin.NewSignupGetStartedActivity;
import com.galvolia.messaging.GalvoliaMessagingActivity;
import com.google.gson.JsonObject;
import com.razorpay.PaymentData;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import backend.Razorpay;

/** Sessions and workshop groups, booking, my bookings, hosted sessions. */
public class SessionJobsTest extends AppTest {

    /** The system creates the manifest's providers at start; Robolectric leaves it to the test. */
    @Before
    public void createPicassoProvider() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** A session as the backend's admin would have made it. */
    private JsonObject addSession(String name, String type, String price, String group, int hostId) {
        // The type decides the tab: in browseWorkshopGroupsAndSessionsAndOpenDetails a type "2"
        // row is the one row under home_tab1, and a type "1" row is the one row under home_tab2. A
        // session_price of "0" shows as "Free", and "499" shows as "₹499 / seat". The checkout
        // amount comes from session_price, not from the fixed amount of 999: "499" becomes 49900.
        JsonObject s = new JsonObject();
        s.addProperty("session_name", name);
        s.addProperty("type", type);
        s.addProperty("session_price", price);
        s.addProperty("amount", 999);
        s.addProperty("total_seats", 20);
        s.addProperty("user_name", "Dr. Mehta");
        s.addProperty("short_desc", "Breathe and heal");
        s.addProperty("session_date", "2026-12-20");
        s.addProperty("end_session_date", "2026-12-21");
        s.addProperty("session_time", "10:00");
        s.addProperty("end_session_time", "11:00");
        s.addProperty("session_group", group);
        // Stored as a string of the host's user id; 0 marks sessions no test user hosts, so only a
        // session seeded with the user's id shows under My Hosted Session.
        s.addProperty("session_by", String.valueOf(hostId));
        // The returned row carries the generated "id", which myBookingsRejoinABookedSessionsChat
        // reads to link an order to the session.
        return backend.store().table("sessions", "id").add(s);
    }

    /** The list, once the app's call has filled it with this many rows, laid out. */
    private static RecyclerView list(View root, int id, int rows) {
        // A one-slot array because the lambda below cannot assign a local variable; each poll
        // stores its lookup here.
        RecyclerView[] found = new RecyclerView[1];
        // Waits for exactly rows items, not at least that many, so a list that also shows another
        // seeded session keeps the wait going.
        await(rows + " rows", () -> (found[0] = root.findViewById(id)) != null && found[0].getAdapter().getItemCount() == rows);
        RecyclerView list = found[0];
        // A RecyclerView creates its row views only during layout, so without this measure and
        // layout getChildAt has nothing to return; 4000 px of height leaves room for every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Clicks the row that shows this text, once the list shows it. */
    private static void clickRow(RecyclerView list, String text) {
        ArrayList<View> found = new ArrayList<>();
        await("a row with " + text, () -> {
            // Layout is repeated on every poll because rows bound after an earlier poll become
            // child views only after another layout.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getChildCount() && found.isEmpty(); i++) {
                // FIND_VIEWS_WITH_TEXT matches text that contains the given text, ignoring case,
                // anywhere in the row's subtree.
                list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    // Inserting the row at index 0 makes the click land on the row view itself
                    // rather than on the matching TextView; found becomes, for example, [row,
                    // textView], and a non-empty list also ends the loop.
                    found.add(0, list.getChildAt(i));
                }
            }
            return !found.isEmpty();
        });
        found.get(0).performClick();
    }

    /** The group chat that the app opened last, with its name. */
    private GalvoliaMessagingActivity chat() {
        // peekNextStartedActivity leaves the queued start in place, so follow can still take it.
        await("the group chat", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(GalvoliaMessagingActivity.class);
    }

    /**
     * Sets the payment and order ids through PaymentData's declared setters by reflection;
     * setAccessible lets setters that are not public be invoked.
     */
    private static PaymentData payment(String paymentId, String orderId) throws Exception {
        PaymentData data = new PaymentData();
        for (String[] field : new String[][]{{"setPaymentId", paymentId}, {"setOrderId", orderId}}) {
            Method set = PaymentData.class.getDeclaredMethod(field[0], String.class);
            set.setAccessible(true);
            set.invoke(data, field[1]);
        }
        return data;
    }

    private static String text(View root, int id) {
        // Throws if the id is missing from root or names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void browseWorkshopGroupsAndSessionsAndOpenDetails() throws Exception {
        logIn("Asha Rao");
        addSession("Morning breath", "1", "0", "101", 0);
        addSession("Gut healing circle", "2", "499", "102", 0);
        HomePageActivity home = startHome();

        // Tab 1 lists only the type "2" session, so one row is expected even though two sessions
        // exist.
        home.findViewById(R.id.home_tab1).performClick();
        settle();
        RecyclerView groups = list(home.findViewById(R.id.frame_container), R.id.rcSession, 1);
        View row = groups.getChildAt(0);
        assertEquals("Gut healing circle", text(row, R.id.tvTitle));
        row.performClick();
        SessionDetailActivity detail = follow(SessionDetailActivity.class);
        assertEquals("Gut healing circle", text(detail.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("₹499 / seat", text(detail.getWindow().getDecorView(), R.id.tvPrice));

        // Tab 2 lists only the type "1" session.
        home.findViewById(R.id.home_tab2).performClick();
        settle();
        RecyclerView sessions = list(home.findViewById(R.id.frame_container), R.id.rcSession, 1);
        assertEquals("Morning breath", text(sessions.getChildAt(0), R.id.tvTitle));
    }

    @Test
    public void bookFreeAndPaidSessionsAndOpenTheirGroupChats() throws Exception {
        JsonObject user = logIn("Asha Rao");
        addSession("Morning breath", "1", "0", "101", 0);
        addSession("Deep sleep", "1", "499", "102", 0);
        HomePageActivity home = startHome();
        home.findViewById(R.id.home_tab2).performClick();
        settle();

        clickRow(home.findViewById(R.id.rcSession), "Morning breath");
        SessionDetailActivity detail = follow(SessionDetailActivity.class);
        // A session_price of "0" is shown as "Free".
        assertEquals("Free", text(detail.getWindow().getDecorView(), R.id.tvPrice));
        detail.findViewById(R.id.btnBookSession).performClick();
        settle();
        GalvoliaMessagingActivity chat = chat();
        assertEquals("Morning breath", chat.getTitle().toString());
        List<JsonObject> orders = backend.store().table("session_orders", "id").all();
        assertEquals(1, orders.size());
        // The order belongs to the logged-in user's id.
        assertEquals(user.get("user_id").getAsInt(), orders.get(0).get("user_id").getAsInt());

        // A second booking of the same session is refused with a toast.
        detail.findViewById(R.id.btnBookSession).performClick();
        await("the booked toast", () -> "You have already booked this session".equals(ShadowToast.getTextOfLatestToast()));

        clickRow(home.findViewById(R.id.rcSession), "Deep sleep");
        SessionDetailActivity paid = follow(SessionDetailActivity.class);
        paid.findViewById(R.id.btnBookSession).performClick();
        // A paid session starts the checkout instead of the chat.
        await("the checkout", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        List<JsonObject> payOrders = backend.store().table("razorpay_orders", "number").all();
        assertEquals(1, payOrders.size());
        // 49900 is the session_price "499" multiplied by 100.
        assertEquals(49900, payOrders.get(0).get("amount").getAsInt());
        String orderId = payOrders.get(0).get("id").getAsString();
        // getNextStartedActivity removes the checkout start from the queue, so that chat() at the
        // end waits for the chat opened after payment, not for this checkout.
        String checkout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("OPTIONS");
        assertTrue(checkout, checkout.contains("\"order_id\":\"" + orderId + "\"") && checkout.contains("\"amount\":49900"));

        // A payment error shows a toast and writes no order; the count stays at the one free
        // booking.
        paid.onPaymentError(0, "cancelled", new PaymentData());
        assertEquals("Payment error please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.store().table("session_orders", "id").all().size());

        // a payment id that Razorpay never made books nothing
        paid.onPaymentSuccess("pay_99", payment("pay_99", orderId));
        await("the failure toast", () -> paid.getString(R.string.failure_msg).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.store().table("session_orders", "id").all().size());

        // the user pays the order at the checkout (the test's own call); its payment books the session
        String paymentId = Razorpay.pay(backend.store(), orderId);
        paid.onPaymentSuccess(paymentId, payment(paymentId, orderId));
        settle();
        assertEquals("Deep sleep", chat().getTitle().toString());
        // Index 1 is the paid order, written after the free one at index 0.
        JsonObject booked = backend.store().table("session_orders", "id").all().get(1);
        assertEquals(orderId, booked.get("order_id").getAsString());
        assertEquals(paymentId, booked.get("transaction_id").getAsString());
    }

    @Test
    public void myBookingsRejoinABookedSessionsChat() throws Exception {
        JsonObject user = logIn("Asha Rao");
        JsonObject session = addSession("Morning breath", "1", "0", "101", 0);
        addSession("Deep sleep", "1", "0", "102", 0);
        // The booking is written straight into session_orders, linked to the first session by its
        // id, so the test does not need to go through the booking flow.
        JsonObject order = new JsonObject();
        order.addProperty("user_id", user.get("user_id").getAsInt());
        order.addProperty("session_id", session.get("id").getAsInt());
        order.addProperty("uid", "1");
        order.addProperty("date_added", "2026-12-14 09:00:00");
        backend.store().table("session_orders", "id").add(order);
        HomePageActivity home = startHome();

        clickRow(home.findViewById(R.id.home_page_navigation_recycler_view), "My Booking");
        settle();
        // Only the booked session is listed, although two sessions exist.
        RecyclerView bookings = list(home.findViewById(R.id.frame_container), R.id.rcReJoin, 1);
        clickRow(bookings, "Morning breath");
        assertEquals("Morning breath", chat().getTitle().toString());
    }

    @Test
    public void myHostedSessionsOpenTheirGroupChat() throws Exception {
        JsonObject user = logIn("Asha Rao");
        // Hosted by the logged-in user's id, so only this session is listed under My Hosted
        // Session.
        addSession("Healing hands", "2", "0", "201", user.get("user_id").getAsInt());
        addSession("Deep sleep", "1", "0", "102", 0);
        HomePageActivity home = startHome();

        clickRow(home.findViewById(R.id.home_page_navigation_recycler_view), "My Hosted Session");
        settle();
        RecyclerView hosted = list(home.findViewById(R.id.frame_container), R.id.rcReJoin, 1);
        clickRow(hosted, "Healing hands");
        assertEquals("Healing hands", chat().getTitle().toString());
    }

    @Test
    public void aUserTheBackendNoLongerKnowsIsLoggedOutOnBooking() throws Exception {
        JsonObject user = logIn("Asha Rao");
        addSession("Morning breath", "1", "0", "101", 0);
        HomePageActivity home = startHome();
        home.findViewById(R.id.home_tab2).performClick();
        settle();
        clickRow(home.findViewById(R.id.rcSession), "Morning breath");
        SessionDetailActivity detail = follow(SessionDetailActivity.class);

        // The user is removed only after the detail screen is open, so browsing still works and
        // only the booking call meets an unknown user.
        backend.store().users.remove(user.get("user_id").getAsInt());
        detail.findViewById(R.id.btnBookSession).performClick();
        // Logging out sets the Check_login_status preference to false and opens
        // NewSignupGetStartedActivity; no order is written.
        await("the log-out", () -> !prefs().getBoolean("Check_login_status", true));
        assertEquals(NewSignupGetStartedActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend.store().table("session_orders", "id").all().isEmpty());
    }
}
