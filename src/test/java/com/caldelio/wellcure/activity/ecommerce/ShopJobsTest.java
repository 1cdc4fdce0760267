/*
 * Robolectric tests drive the shop screen, EcommerceActivity, after opening it from the home page
 * against the test backend. They browse, fill the cart, manage addresses, check out through
 * Razorpay and view orders, then check the screens' text and toasts and the backend tables that
 * the calls changed. The helpers share two fields: openShop() sets shop and user, and list(),
 * click(), text() and addDeal() read shop, so it must be set first. list() waits for a
 * RecyclerView to hold a given number of rows, then measures and lays it out at a fixed size,
 * because row() only searches the children that layout created.
 */
package com.caldelio.wellcure.activity.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.AppTest;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.activity.signuplogin.NewSignupGetStartedActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.razorpay.PaymentData;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import backend.Razorpay;

/** The shop's catalogue, cart, addresses, checkout and orders. */
public class ShopJobsTest extends AppTest {

    /**
     * The shop screen under test; theCartTurnedWhileItLoads reassigns it after each recreate so
     * the helpers read the live instance.
     */
    private EcommerceActivity shop;
    /**
     * The logged-in member's backend row, read when an order is seeded for this member.
     */
    private JsonObject user;

    /** The system creates the manifest's providers at start; Robolectric leaves it to the test. */
    @Before
    public void createPicassoProvider() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Logs in and opens the shop from the home page's shop icon. */
    private void openShop() throws Exception {
        user = logIn("Asha Rao");
        // The shop is reached through the home page's toolbar icon rather than started directly.
        startHome().findViewById(R.id.shop_icon_toolbar).performClick();
        shop = follow(EcommerceActivity.class);
    }

    /** The list, once the app's call has filled it with this many rows, laid out. */
    private RecyclerView list(int id, int rows) {
        RecyclerView[] found = new RecyclerView[1];
        // A one-slot array lets the lambda keep the view it finds; the view is looked up again on
        // each check, since it may not exist yet.
        await(rows + " rows", () -> (found[0] = shop.findViewById(id)) != null && found[0].getAdapter().getItemCount() == rows);
        // A list with no size binds no rows, so it is measured and laid out at exactly 1080 × 6000
        // px; only rows that fit that height become children.
        found[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        found[0].layout(0, 0, 1080, 6000);
        return found[0];
    }

    /** The row of a laid-out list that shows this text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches text that contains the string, ignoring case.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private void click(int id) {
        shop.findViewById(id).performClick();
        // Settles after the tap so the screen's calls finish before the next step.
        settle();
    }

    private String text(int id) {
        return ((TextView) shop.findViewById(id)).getText().toString();
    }

    private void awaitToast(String text) {
        // Only the latest toast counts, and it must equal the text exactly.
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Adds the hot deal with this name to the cart from the shop's home. */
    private void addDeal(String name, int lines) {
        // Four hot deals are expected before the tap; the badge counts cart lines, not units, so
        // it reads "2" after two deals of one each.
        row(list(R.id.rcHotDeals, 4), name).findViewById(R.id.clAddCart).performClick();
        await(lines + " cart lines", () -> String.valueOf(lines).equals(text(R.id.cartBadge)));
    }

    /** Fills the address form and saves it. */
    private void addAddress(String flat, String landmark, String pin, String city, String state, int button) {
        // Each pair is a field id and its text; the button is clicked without settle(), so callers
        // wait for a toast or settle afterwards.
        for (Object[] field : new Object[][]{{R.id.edtFlat, flat}, {R.id.edtLandmark, landmark},
                {R.id.edtPincode, pin}, {R.id.edtCity, city}, {R.id.edtState, state}}) {
            ((TextView) shop.findViewById((Integer) field[0])).setText((String) field[1]);
        }
        shop.findViewById(button).performClick();
    }

    /** Opens the account's addresses and adds one in Pune. */
    private void addAnAddressFromTheAccount() {
        click(R.id.llAccount);
        click(R.id.clYourAddresses);
        click(R.id.clNewAddress);
        addAddress("12 Lake View", "Near the temple", "411001", "Pune", "MH", R.id.btnAddAddress);
        // The toast marks the address as saved, and settle() lets the list refresh.
        awaitToast("Address added");
        settle();
    }

    private static PaymentData payment(String paymentId) throws Exception {
        PaymentData data = new PaymentData();
        // setPaymentId is not accessible from here, so reflection sets the payment id in the data
        // passed to onPaymentSuccess.
        Method set = PaymentData.class.getDeclaredMethod("setPaymentId", String.class);
        set.setAccessible(true);
        set.invoke(data, paymentId);
        return data;
    }

    private List<JsonObject> rows(String table) {
        // All rows of the table keyed by "id"; the tests take index 0 as the first row added.
        return backend.store().table(table, "id").all();
    }

    @Test
    public void browseCategoriesDealsSearchAndAddToCart() throws Exception {
        openShop();
        // The shop home shows four hot deals and two categories.
        assertEquals(4, list(R.id.rcHotDeals, 4).getAdapter().getItemCount());
        row(list(R.id.rcProductCategories, 2), "Herbal teas").performClick();
        settle();

        row(list(R.id.rcProduct, 2), "Tulsi green tea").performClick();
        settle();
        assertEquals("Tulsi green tea", text(R.id.tvTitle));
        assertEquals("₹240", text(R.id.tvPrice));
        // The plus raises the quantity from 1 to 2, and the cart line then holds quantity 2.
        click(R.id.imgPlus);
        assertEquals("2", text(R.id.tvQty));
        shop.findViewById(R.id.btnAddToCart).performClick();
        awaitToast("Product added to cart");
        assertEquals(2, rows("cart").get(0).get("quantity").getAsInt());

        shop.onBackPressed();
        settle();
        ((TextView) shop.findViewById(R.id.edtSearch)).setText("coconut");
        // Typing into edtSearch alone narrows the grid to one product, with no submit.
        row(list(R.id.rcProduct, 1), "Coconut oil").findViewById(R.id.clAddCart).performClick();
        await("two cart lines", () -> "2".equals(text(R.id.cartBadge)));
        // The second cart row is the coconut line, added after the tea.
        assertEquals("Coconut oil", rows("cart").get(1).get("product_name").getAsString());

        // a term with no match empties the grid; back out of the search, more typing opens it again
        ((TextView) shop.findViewById(R.id.edtSearch)).setText("coconutx");
        // Waits for the grid to reach zero rows for the unmatched term.
        list(R.id.rcProduct, 0);
        shop.onBackPressed();
        settle();
        ((TextView) shop.findViewById(R.id.edtSearch)).setText("sesame");
        row(list(R.id.rcProduct, 1), "Sesame oil");
    }

    @Test
    public void manageTheCart() throws Exception {
        openShop();
        addDeal("Tulsi green tea", 1);
        addDeal("Coconut oil", 2);
        click(R.id.llCart);
        list(R.id.rcCart, 2);
        // ₹590 is tea at ₹240 plus coconut oil at ₹350, one of each.
        assertEquals("₹590", text(R.id.tvTotalPrice));

        row(list(R.id.rcCart, 2), "Tulsi green tea").findViewById(R.id.imgPlus).performClick();
        awaitToast("Cart updated");
        // A second tea makes 2 × 240 + 350 = ₹830.
        assertEquals("₹830", text(R.id.tvTotalPrice));
        assertEquals(2, rows("cart").get(0).get("quantity").getAsInt());

        row(list(R.id.rcCart, 2), "Coconut oil").findViewById(R.id.imgDelete).performClick();
        awaitToast("Product removed from cart");
        // Removing the coconut line leaves one product line, both in the label and in the table.
        assertEquals("Total (1 Products) :", text(R.id.tvTotal));
        assertEquals(1, rows("cart").size());

        click(R.id.tvDeleteAll);
        awaitToast("Product removed from cart");
        assertEquals("₹0", text(R.id.tvTotalPrice));
        assertTrue(rows("cart").isEmpty());
        click(R.id.btnCheckout);
        // Checkout on an empty cart is refused with a toast.
        assertEquals("Pls add cart", ShadowToast.getTextOfLatestToast());
        // an empty cart sends no delete, so no progress waits for one
        click(R.id.tvDeleteAll);
        // The latest dialog is the progress from the earlier delete-all, and it must not be
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A call that the backend refuses with another status than 401/403 closes its progress and says it failed. */
    @Test
    public void aRefusedShopCallClosesItsProgressAndSaysSo() throws Exception {
        openShop();
        // The app's generic failure text, expected for each refused call below.
        String failed = shop.getString(R.string.failure_msg);
        addDeal("Tulsi green tea", 1);
        // a deal taken out of the catalogue after the list showed it
        for (JsonObject product : rows("products")) {
            if (product.get("product_name").getAsString().equals("Sesame oil")) {
                backend.store().table("products", "id").remove(product.get("id").getAsInt());
            }
        }
        // Sesame oil was removed from the backend's products while the hot-deals list still shows
        // it, so this add is refused.
        row(list(R.id.rcHotDeals, 4), "Sesame oil").findViewById(R.id.clAddCart).performClick();
        awaitToast(failed);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Resetting the toast keeps the next awaitToast from matching this same failure text.
        ShadowToast.reset();

        // a cart line and an address removed elsewhere while their lists show them
        click(R.id.llCart);
        list(R.id.rcCart, 1);
        // The line is deleted on the backend first, so the app's delete of it is refused.
        backend.store().table("cart", "id").remove(rows("cart").get(0).get("id").getAsInt());
        row(list(R.id.rcCart, 1), "Tulsi green tea").findViewById(R.id.imgDelete).performClick();
        awaitToast(failed);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();

        addAnAddressFromTheAccount();
        list(R.id.rcAddress, 1);
        // Likewise the address is removed on the backend before the list's remove is tapped.
        backend.store().table("addresses", "id").remove(rows("addresses").get(0).get("id").getAsInt());
        list(R.id.rcAddress, 1).getChildAt(0).findViewById(R.id.tvRemove).performClick();
        awaitToast(failed);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The cart's answers that come after the screen turned reach a cart that is gone and are dropped. */
    @Test
    public void theCartTurnedWhileItLoads() throws Exception {
        logIn("Asha Rao");
        startHome().findViewById(R.id.shop_icon_toolbar).performClick();
        // A controller is built from the intent the shop icon started, so the screen can be
        // recreated as on a rotation.
        ActivityController<EcommerceActivity> screen = Robolectric.buildActivity(EcommerceActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        shop = screen.get();
        settle();
        addDeal("Coconut oil", 1);
        shop.findViewById(R.id.llCart).performClick();
        // Only the main looper is idled, not settled, so the cart's reply is left to arrive after
        // the screen is recreated.
        shadowOf(Looper.getMainLooper()).idle();
        shop = screen.recreate().get();
        settle();
        // The new instance shows one coconut oil at ₹350.
        assertEquals("₹350", text(R.id.tvTotalPrice));
        // and turned again while a line is being removed
        row(list(R.id.rcCart, 1), "Coconut oil").findViewById(R.id.imgDelete).performClick();
        // The screen is recreated again right after the delete tap, and the backend must still end
        // with no cart rows.
        shop = screen.recreate().get();
        settle();
        assertTrue(rows("cart").isEmpty());
    }

    @Test
    public void manageDeliveryAddresses() throws Exception {
        openShop();
        addAnAddressFromTheAccount();
        RecyclerView addresses = list(R.id.rcAddress, 1);
        // The address reads flat and landmark on one line, then city, state and pin code.
        assertEquals("12 Lake View Near the temple\nPune, MH, 411001", ((TextView) addresses.getChildAt(0).findViewById(R.id.tvSubTitle)).getText().toString());

        // Editing fills the form with the saved values, checked on the flat field.
        addresses.getChildAt(0).findViewById(R.id.tvEdit).performClick();
        settle();
        assertEquals("12 Lake View", text(R.id.edtFlat));
        addAddress("12 Lake View", "Near the temple", "411045", "Pimpri", "MH", R.id.btnUpdateAddress);
        awaitToast("Address updated");
        settle();
        assertEquals("Pimpri", rows("addresses").get(0).get("city").getAsString());
        row(list(R.id.rcAddress, 1), "Pimpri").findViewById(R.id.tvSetAsDefault).performClick();
        String id = rows("addresses").get(0).get("id").getAsString();
        // Setting the default saves the address id, as a string, under SetAsDefault.
        assertEquals(id, prefs().getString("SetAsDefault", ""));

        row(list(R.id.rcAddress, 1), "Pimpri").findViewById(R.id.tvRemove).performClick();
        awaitToast("Address removed");
        list(R.id.rcAddress, 0);
        assertTrue(rows("addresses").isEmpty());
        // Removing the default address clears SetAsDefault to an empty string.
        assertEquals("", prefs().getString("SetAsDefault", ""));
    }

    @Test
    public void anAddressNeedsEveryFieldAndASixDigitPinCode() throws Exception {
        openShop();
        click(R.id.llAccount);
        click(R.id.clYourAddresses);
        click(R.id.clNewAddress);
        // Each attempt leaves one field wrong: an empty landmark, then a four-digit pin code, then
        // an empty state.
        addAddress("12 Lake View", "", "411001", "Pune", "MH", R.id.btnAddAddress);
        assertEquals("Please enter landmark", ShadowToast.getTextOfLatestToast());
        addAddress("12 Lake View", "Near the temple", "4110", "Pune", "MH", R.id.btnAddAddress);
        assertEquals("Please enter valid pin code", ShadowToast.getTextOfLatestToast());
        addAddress("12 Lake View", "Near the temple", "411001", "Pune", "", R.id.btnAddAddress);
        assertEquals("Please enter state", ShadowToast.getTextOfLatestToast());
        settle();
        // No refused form reached the backend.
        assertTrue(rows("addresses").isEmpty());
    }

    @Test
    public void checkOutAndPay() throws Exception {
        openShop();
        addDeal("Tulsi green tea", 1);
        addDeal("Sesame oil", 2);
        click(R.id.llCart);
        list(R.id.rcCart, 2);
        click(R.id.btnCheckout);
        // ₹530 is tea at ₹240 plus sesame oil at ₹290.
        assertEquals("₹530", text(R.id.tvTotalPrice));
        assertEquals("Choose Delivery Address", text(R.id.tvChangeDelivery));
        click(R.id.btnPlaceYourOrder);
        // Placing an order without a chosen address is refused with a toast.
        assertEquals("Pls choose address", ShadowToast.getTextOfLatestToast());

        click(R.id.tvChangeDelivery);
        click(R.id.clNewAddress);
        addAddress("12 Lake View", "Near the temple", "411001", "Pune", "MH", R.id.btnAddAddress);
        awaitToast("Address added");
        settle();
        // Tapping the row picks it, and Done takes it back to checkout.
        list(R.id.rcAddress, 1).getChildAt(0).findViewById(R.id.clMainContain).performClick();
        click(R.id.tvDone);
        await("the chosen address", () -> text(R.id.tvAddress).contains("12 Lake View"));

        click(R.id.btnPlaceYourOrder);
        // Placing the order starts a screen; peek waits for it without taking it off the list.
        await("the checkout", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        JsonObject payOrder = backend.store().table("razorpay_orders", "number").all().get(0);
        // Razorpay amounts are in the currency's smallest unit, so ₹530 becomes 53000.
        assertEquals(53000, payOrder.get("amount").getAsInt());
        // a payment id that Razorpay never made places no order
        shop.onPaymentSuccess("pay_99", payment("pay_99"));
        awaitToast(shop.getString(R.string.failure_msg));
        assertTrue(rows("orders").isEmpty());

        // the user pays the order at the checkout (the test's own call); its payment places the order
        String paymentId = Razorpay.pay(backend.store(), payOrder.get("id").getAsString());
        shop.onPaymentSuccess(paymentId, payment(paymentId));
        await("the order success screen", () -> shop.findViewById(R.id.btnBack) != null);
        JsonObject order = rows("orders").get(0);
        // The order keeps the rupee amount, 530, and the payment id as its transaction id.
        assertEquals(530, order.get("amount").getAsInt());
        assertEquals(paymentId, order.get("transaction_id").getAsString());
        assertEquals(2, order.getAsJsonArray("products").size());
        // The cart badge is hidden once the order empties the cart.
        await("an empty cart", () -> shop.findViewById(R.id.cartBadge).getVisibility() == View.GONE);
    }

    @Test
    public void myOrdersAndAnOrdersDetails() throws Exception {
        openShop();
        JsonObject product = new JsonObject();
        product.addProperty("product_name", "Coconut oil");
        product.addProperty("short_desc", "Virgin cold-pressed coconut oil");
        product.addProperty("product_image", "https://shop.example/products/3.png");
        product.addProperty("quantity", 2);
        product.addProperty("amount", 350);
        JsonObject order = new JsonObject();
        order.addProperty("user_id", user.get("user_id").getAsInt());
        order.addProperty("amount", 700);
        // Status 2 is expected to read "Shipped" in the order row.
        order.addProperty("status", 2);
        order.addProperty("address", "12 Lake View Near the temple, Pune, MH, 411001");
        order.addProperty("date_added", "2026-12-01 10:00:00");
        order.addProperty("delivery_date", "2026-12-06");
        order.add("products", new JsonArray());
        order.getAsJsonArray("products").add(product);
        backend.store().table("orders", "id").add(order);

        click(R.id.llAccount);
        click(R.id.clYourOrder);
        View row = list(R.id.rcOrders, 1).getChildAt(0);
        assertEquals("Shipped", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
        row.findViewById(R.id.btnViewBasket).performClick();
        settle();
        // The order total is shown as a decimal, ₹700.0.
        assertEquals("₹700.0", text(R.id.tvTotalAmount));
        // After View Basket, the same list id holds the order's product lines.
        assertEquals("Qty : 2 x 350", ((TextView) list(R.id.rcOrders, 1).getChildAt(0).findViewById(R.id.tvMainPrice)).getText().toString());
    }

    @Test
    public void aUserTheBackendNoLongerKnowsIsLoggedOutOnOpeningTheShop() throws Exception {
        user = logIn("Asha Rao");
        HomePageActivity home = startHome();
        // Removing the member's row makes the shop's calls for that user be refused.
        backend.store().users.remove(user.get("user_id").getAsInt());
        // home_tab5 opens the shop, as the toolbar icon does.
        home.findViewById(R.id.home_tab5).performClick();
        shop = follow(EcommerceActivity.class);
        await("the log-out", () -> !prefs().getBoolean("Check_login_status", true));
        assertEquals("Your session has expired. Please log in again.", ShadowToast.getTextOfLatestToast());
        assertEquals(NewSignupGetStartedActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
