package backend;

import com.google.gson.JsonObject;

/**
 * Stand-in for Razorpay (api.razorpay.com/v1) as the app and its backend use it: orders and the
 * payments that pay them. An order is made by the orders endpoint (the app's call) or by the
 * backend itself (an event booking). Razorpay's checkout, where a user pays, is not rebuilt: a
 * payment is made only by a test's own call of {@link #pay}, which authorizes a payment for one
 * order and hands back its id for the screen's onPaymentSuccess. The backend's confirming calls
 * look that payment up ({@link #authorized}) and capture it once they have given what it paid for,
 * so a payment confirms one booking or order. Orders are rows of "razorpay_orders" (id "order_N"),
 * payments of "razorpay_payments" (id "pay_N", with the order_id it paid).
 */
public final class Razorpay {

    private Razorpay() {
    }

    static void register(Backend b) {
        // Razorpay's create-order call: an order is made; nothing pays it but a test's own call of pay.
        b.on("POST", "orders", req -> {
            String auth = req.header("Authorization");
            // Only the "Basic " prefix is checked here; Razorpay also refuses a key id and secret
            // it does not know.
            if (auth == null || !auth.startsWith("Basic ")) {
                throw Request.refuse(401, "The api key provided is invalid");
            }
            if (req.num("amount") < 100) {
                throw Request.refuse(400, "Order amount less than minimum amount allowed");
            }
            return order(req.store(), req.num("amount"), req.str("currency"));
        });
    }

    /** Makes an unpaid order for this amount (in paise) and returns it. */
    static JsonObject order(Store store, int amount, String currency) {
        JsonObject order = new JsonObject();
        order.addProperty("entity", "order");
        order.addProperty("amount", amount);
        order.addProperty("amount_paid", 0);
        order.addProperty("amount_due", amount);
        order.addProperty("currency", currency);
        order.addProperty("status", "created");
        order.addProperty("attempts", 0);
        order.addProperty("created_at", System.currentTimeMillis() / 1000);
        store.table("razorpay_orders", "number").add(order);
        order.addProperty("id", "order_" + order.get("number").getAsInt());
        return order;
    }

    /**
     * Pays the order with this id in full, as the checkout would once the user paid, and returns the
     * new payment's id (authorized, for the app's onPaymentSuccess). An unknown or paid order can't be paid.
     */
    public static String pay(Store store, String orderId) {
        JsonObject order = row(store, "razorpay_orders", orderId, "order_");
        if (order == null || "paid".equals(order.get("status").getAsString())) {
            throw new IllegalArgumentException("No unpaid Razorpay order " + orderId);
        }
        // The order turns paid here once its payment is authorized; Razorpay marks an order paid
        // only after its payment is captured.
        order.addProperty("status", "paid");
        order.addProperty("amount_paid", order.get("amount").getAsInt());
        order.addProperty("amount_due", 0);
        order.addProperty("attempts", order.get("attempts").getAsInt() + 1);
        JsonObject payment = new JsonObject();
        payment.addProperty("entity", "payment");
        payment.addProperty("order_id", orderId);
        payment.addProperty("amount", order.get("amount").getAsInt());
        payment.addProperty("currency", order.get("currency").getAsString());
        payment.addProperty("status", "authorized");
        store.table("razorpay_payments", "number").add(payment);
        payment.addProperty("id", "pay_" + payment.get("number").getAsInt());
        return payment.get("id").getAsString();
    }

    /** The payment with this id while it is authorized and not yet captured, else null. */
    static JsonObject authorized(Store store, String paymentId) {
        JsonObject payment = row(store, "razorpay_payments", paymentId, "pay_");
        return payment != null && "authorized".equals(payment.get("status").getAsString()) ? payment : null;
    }

    /** Captures the payment: the backend has given what it paid for, and it confirms nothing else. */
    static void capture(JsonObject payment) {
        payment.addProperty("status", "captured");
    }

    private static JsonObject row(Store store, String table, String id, String prefix) {
        if (id == null || !id.startsWith(prefix)) {
            return null;
        }
        try {
            return store.table(table, "number").get(Integer.parseInt(id.substring(prefix.length())));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
