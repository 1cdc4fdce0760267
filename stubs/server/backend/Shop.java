package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Locale;

/**
 * Endpoints of the shop: categories, products, cart, addresses and orders; an order
 * needs the Razorpay payment (transaction_id) that paid for its cart ({@link Razorpay}). The
 * catalogue (categories and products) is the shop's own data, which the app only reads: a small
 * one is put in each new store on first use. Carts, addresses and orders are made by the app's
 * calls. These calls go through ApiClient.getClient(), which sends no Auth-Token: the user is the
 * user_id they carry, and an unknown one is refused with 401.
 */
final class Shop {

    /** Where the shop serves its pictures; the product lists put this before the paths. */
    private static final String IMAGES = "https://shop.example/";

    /** The Razorpay key pair the backend hands to the app with the session list. */
    static final String RAZORPAY_KEY = "rzp_test_standin";
    static final String RAZORPAY_SECRET = "standin_secret";

    private Shop() {
    }

    static void register(Backend b) {
        b.on("GET", "get-product-category", req -> data(Request.array(catalogue(req.store(), "categories"))));

        b.on("GET", "get-products", req -> {
            JsonArray products = new JsonArray();
            for (JsonObject product : catalogue(req.store(), "products")) {
                if (req.str("category_id") == null || product.get("category_id").getAsInt() == req.num("category_id")) {
                    products.add(product);
                }
            }
            return data(products);
        });

        b.on("GET", "search-products", req -> {
            String words = req.required("search", "Please enter a product to search").toLowerCase(Locale.ROOT);
            JsonArray products = new JsonArray();
            for (JsonObject product : catalogue(req.store(), "products")) {
                String text = (product.get("product_name").getAsString() + " " + product.get("short_desc").getAsString()).toLowerCase(Locale.ROOT);
                if (text.contains(words)) {
                    products.add(product);
                }
            }
            return data(products);
        });

        b.on("POST", "create-cart", req -> {
            JsonObject user = user(req);
            JsonObject product = null;
            for (JsonObject p : catalogue(req.store(), "products")) {
                if (p.get("id").getAsInt() == req.num("product_id")) {
                    product = p;
                }
            }
            if (product == null) {
                throw Request.refuse(404, "No such product");
            }
            int quantity = Math.max(1, req.num("quantity"));
            for (JsonObject line : cart(req.store(), user)) {
                if (line.get("product_id").getAsInt() == product.get("id").getAsInt()) {
                    line.addProperty("quantity", line.get("quantity").getAsInt() + quantity);
                    return Request.message("Product added to cart");
                }
            }
            JsonObject line = new JsonObject();
            line.addProperty("user_id", user.get("user_id").getAsInt());
            line.addProperty("product_id", product.get("id").getAsInt());
            line.addProperty("amount", product.get("amount").getAsInt());
            line.addProperty("quantity", quantity);
            line.addProperty("status", "1");
            line.addProperty("product_name", product.get("product_name").getAsString());
            line.addProperty("short_desc", product.get("short_desc").getAsString());
            line.addProperty("product_image", IMAGES + product.get("product_image").getAsString());
            line.addProperty("date_added", Store.now());
            req.store().table("cart", "id").add(line);
            line.addProperty("uid", line.get("id").getAsString());
            return Request.message("Product added to cart");
        });

        b.on("GET", "get-cart", req -> data(Request.array(cart(req.store(), user(req)))));

        b.on("GET", "cart/{id}", req -> {
            if (req.store().table("cart", "id").remove(req.num("id")) == null) {
                throw Request.refuse(404, "No such cart item");
            }
            return Request.message("Product removed from cart");
        });

        b.on("POST", "update-cart", req -> {
            JsonObject line = req.store().table("cart", "id").get(req.num("id"));
            if (line == null) {
                throw Request.refuse(404, "No such cart item");
            }
            if (req.num("quantity") < 1) {
                throw Request.refuse(400, "Quantity must be at least 1");
            }
            line.addProperty("quantity", req.num("quantity"));
            return Request.message("Cart updated");
        });

        b.on("POST", "create-address", req -> {
            JsonObject user = user(req);
            JsonObject address = address(req, new JsonObject());
            address.addProperty("user_id", user.get("user_id").getAsInt());
            address.addProperty("status", "1");
            req.store().table("addresses", "id").add(address);
            address.addProperty("uid", address.get("id").getAsString());
            return Request.message("Address added");
        });

        b.on("POST", "edit-address/{id}", req -> {
            JsonObject address = req.store().table("addresses", "id").get(req.num("id"));
            if (address == null) {
                throw Request.refuse(404, "No such address");
            }
            address(req, address);
            return Request.message("Address updated");
        });

        b.on("GET", "delete-address/{id}", req -> {
            if (req.store().table("addresses", "id").remove(req.num("id")) == null) {
                throw Request.refuse(404, "No such address");
            }
            return Request.message("Address removed");
        });

        b.on("GET", "get-address", req -> data(Request.array(addresses(req.store(), user(req)))));

        b.on("POST", "create-order", req -> {
            JsonObject user = user(req);
            JsonObject address = null;
            for (JsonObject a : addresses(req.store(), user)) {
                if (a.get("id").getAsString().equals(req.str("addess_id"))) {
                    address = a;
                }
            }
            if (address == null) {
                throw Request.refuse(400, "Please choose a delivery address");
            }
            JsonArray products = new JsonArray();
            int amount = 0;
            List<JsonObject> cart = cart(req.store(), user);
            for (String id : String.valueOf(req.str("cart_id")).split(",")) {
                JsonObject line = null;
                for (JsonObject l : cart) {
                    if (l.get("id").getAsString().equals(id.trim())) {
                        line = l;
                    }
                }
                if (line == null) {
                    throw Request.refuse(400, "Your cart has changed, please check it again");
                }
                JsonObject product = new JsonObject();
                for (String field : new String[]{"product_name", "product_image", "short_desc", "quantity", "amount"}) {
                    product.add(field, line.get(field));
                }
                products.add(product);
                amount += line.get("amount").getAsInt() * line.get("quantity").getAsInt();
            }
            JsonObject payment = Razorpay.authorized(req.store(), req.str("transaction_id"));
            if (payment == null || payment.get("amount").getAsInt() != amount * 100) {
                throw Request.refuse(400, "No payment for this order");
            }
            for (String id : req.str("cart_id").split(",")) {
                req.store().table("cart", "id").get(Integer.parseInt(id.trim())).addProperty("status", "2");
            }
            JsonObject order = new JsonObject();
            order.addProperty("user_id", user.get("user_id").getAsInt());
            order.addProperty("amount", amount);
            order.addProperty("tax", (double) req.num("tax"));
            order.addProperty("total", (double) (amount + req.num("tax")));
            order.addProperty("status", 1);
            order.addProperty("transaction_id", req.str("transaction_id"));
            order.addProperty("addess_id", address.get("id").getAsInt());
            order.addProperty("cart_id", req.str("cart_id"));
            order.addProperty("address", address.get("address1").getAsString() + " " + address.get("address2").getAsString()
                    + ", " + address.get("city").getAsString() + ", " + address.get("state").getAsString() + ", " + address.get("pincode").getAsString());
            order.addProperty("date_added", Store.now());
            order.addProperty("delivery_date", LocalDate.now().plusDays(5).toString());
            order.add("products", products);
            req.store().table("orders", "id").add(order);
            order.addProperty("uid", order.get("id").getAsString());
            Razorpay.capture(payment);
            JsonObject body = Request.message("Your order is placed");
            body.addProperty("data", order.get("id").getAsInt());
            return body;
        });

        b.on("GET", "get-order", req -> {
            JsonObject user = user(req);
            JsonArray orders = new JsonArray();
            for (JsonObject order : req.store().table("orders", "id").all()) {
                if (order.get("user_id").getAsInt() == user.get("user_id").getAsInt()) {
                    orders.add(order);
                }
            }
            return data(orders);
        });
    }

    /** The "payment_gateway" object of the session list. */
    static JsonObject paymentGateway() {
        JsonObject gateway = new JsonObject();
        gateway.addProperty("key", RAZORPAY_KEY);
        gateway.addProperty("secret", RAZORPAY_SECRET);
        return gateway;
    }

    /** The rows of a catalogue table ("categories" or "products"); a new store gets the shop's catalogue first. */
    private static List<JsonObject> catalogue(Store store, String table) {
        synchronized (store) {
            if (store.set("shop").add("catalogue")) {
                Store.Table categories = store.table("categories", "id");
                Store.Table products = store.table("products", "id");
                String[][] catalogue = {
                        {"Herbal teas", "Caffeine-free blends for every day",
                                "Tulsi green tea", "Holy basil and green tea leaves", "240",
                                "Ginger lemon tea", "A warming blend for digestion", "180"},
                        {"Cold-pressed oils", "Oils pressed without heat",
                                "Coconut oil", "Virgin cold-pressed coconut oil", "350",
                                "Sesame oil", "Wood-pressed sesame oil for cooking", "290"},
                };
                for (String[] c : catalogue) {
                    JsonObject category = new JsonObject();
                    category.addProperty("category_name", c[0]);
                    category.addProperty("category_desc", c[1]);
                    category.addProperty("category_status", "1");
                    category.addProperty("is_deleted", "0");
                    categories.add(category);
                    category.addProperty("category_image", "categories/" + category.get("id").getAsInt() + ".png");
                    category.addProperty("UID", category.get("id").getAsString());
                    for (int i = 2; i < c.length; i += 3) {
                        JsonObject product = new JsonObject();
                        product.addProperty("category_id", category.get("id").getAsInt());
                        product.addProperty("product_name", c[i]);
                        product.addProperty("short_desc", c[i + 1]);
                        product.addProperty("long_desc", c[i + 1] + ", from small farms.");
                        product.addProperty("amount", Integer.parseInt(c[i + 2]));
                        product.addProperty("status", "1");
                        products.add(product);
                        product.addProperty("product_image", "products/" + product.get("id").getAsInt() + ".png");
                        product.addProperty("product_slug", c[i].toLowerCase(Locale.ROOT).replace(' ', '-'));
                        product.addProperty("uid", product.get("id").getAsString());
                    }
                }
            }
            return store.table(table, "id").all();
        }
    }

    /** The user named by the user_id field; 401 when there is none. */
    private static JsonObject user(Request req) {
        JsonObject user = req.store().users.get(req.num("user_id"));
        if (user == null) {
            throw Request.refuse(401, "Your session has expired. Please log in again.");
        }
        return user;
    }

    /** The user's cart: the lines not yet ordered. */
    private static List<JsonObject> cart(Store store, JsonObject user) {
        List<JsonObject> lines = store.table("cart", "id").all();
        lines.removeIf(line -> line.get("user_id").getAsInt() != user.get("user_id").getAsInt()
                || !"1".equals(line.get("status").getAsString()));
        return lines;
    }

    private static List<JsonObject> addresses(Store store, JsonObject user) {
        List<JsonObject> addresses = store.table("addresses", "id").all();
        addresses.removeIf(a -> a.get("user_id").getAsInt() != user.get("user_id").getAsInt());
        return addresses;
    }

    /** Writes the address fields of the request into the row; the form's fields are all needed. */
    private static JsonObject address(Request req, JsonObject address) {
        address.addProperty("address1", req.required("address1", "Please enter Flat, House no., Building, Company, Apartment"));
        address.addProperty("address2", req.required("address2", "Please enter landmark"));
        address.addProperty("city", req.required("city", "Please enter city"));
        address.addProperty("state", req.required("state", "Please enter state"));
        address.addProperty("pincode", req.required("pincode", "Please enter pin code"));
        return address;
    }

    /** {"status": "success", "data": rows}, the shop and session lists' reply. */
    static JsonObject data(JsonArray rows) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("data", rows);
        return body;
    }
}
