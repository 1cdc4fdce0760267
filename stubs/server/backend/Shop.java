package backend;

import com.google.gson.JsonObject;

/** Endpoints of the shop: categories, products, cart, addresses, orders, and Razorpay's orders endpoint (J33-J37). */
final class Shop {

    /** The Razorpay key pair the backend hands to the app with the session list. */
    static final String RAZORPAY_KEY = "rzp_test_standin";
    static final String RAZORPAY_SECRET = "standin_secret";

    private Shop() {
    }

    static void register(Backend b) {
        // Razorpay's create-order call (api.razorpay.com/v1/orders): an order is made, nothing pays it.
        b.on("POST", "orders", req -> {
            String auth = req.header("Authorization");
            if (auth == null || !auth.startsWith("Basic ")) {
                throw Request.refuse(401, "The api key provided is invalid");
            }
            if (req.num("amount") < 100) {
                throw Request.refuse(400, "Order amount less than minimum amount allowed");
            }
            JsonObject order = new JsonObject();
            order.addProperty("entity", "order");
            order.addProperty("amount", req.num("amount"));
            order.addProperty("amount_paid", 0);
            order.addProperty("amount_due", req.num("amount"));
            order.addProperty("currency", req.str("currency"));
            order.addProperty("status", "created");
            order.addProperty("attempts", 0);
            order.addProperty("created_at", System.currentTimeMillis() / 1000);
            req.store().table("razorpay_orders", "number").add(order);
            order.addProperty("id", "order_" + order.get("number").getAsInt());
            return order;
        });
    }

    /** The "payment_gateway" object of the session list. */
    static JsonObject paymentGateway() {
        JsonObject gateway = new JsonObject();
        gateway.addProperty("key", RAZORPAY_KEY);
        gateway.addProperty("secret", RAZORPAY_SECRET);
        return gateway;
    }

    /** The Razorpay order with this id ("order_N"), or null. */
    static JsonObject razorpayOrder(Store store, String id) {
        if (id == null || !id.startsWith("order_")) {
            return null;
        }
        try {
            return store.table("razorpay_orders", "number").get(Integer.parseInt(id.substring(6)));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
