package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Endpoints of the healing sessions, workshop groups, bookings and hosted sessions.
 * Sessions are rows of the "sessions" table in the shape SessionResponse.SessionItem reads
 * (type "1" a healing session, "2" a workshop group; session_group the id of its Galvolia group,
 * session_by the user id of its host); a booking is a row of "session_orders", and a paid one
 * needs the Razorpay payment (transaction_id) of its order (order_id) for the session's price.
 * These calls go through ApiClient.getClient(), which sends no Auth-Token: the user is the user_id
 * they carry, and an unknown one is refused with 401.
 */
final class Sessions {

    private Sessions() {
    }

    static void register(Backend b) {
        b.on("GET", "get-sessions", req -> {
            JsonObject body = Shop.data(Request.array(req.store().table("sessions", "id").all()));
            body.add("payment_gateway", Shop.paymentGateway());
            return body;
        });

        b.on("POST", "check-session-order", req -> {
            JsonObject user = user(req);
            JsonObject session = session(req);
            JsonArray orders = new JsonArray();
            for (JsonObject order : req.store().table("session_orders", "id").all()) {
                if (order.get("user_id").getAsInt() == user.get("user_id").getAsInt()
                        && order.get("session_id").getAsInt() == session.get("id").getAsInt()) {
                    orders.add(order);
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("status", orders.size() > 0 ? "success" : "failure");
            body.addProperty("message", orders.size() > 0 ? "You have already booked this session" : "No booking yet");
            body.add("data", orders);
            return body;
        });

        b.on("POST", "create-session-order", req -> {
            JsonObject user = user(req);
            JsonObject session = session(req);
            String price = session.get("session_price").getAsString();
            JsonObject payment = Razorpay.authorized(req.store(), req.str("transaction_id"));
            if (!"0".equals(price) && (payment == null || !payment.get("order_id").getAsString().equals(req.str("order_id"))
                    || payment.get("amount").getAsInt() != Integer.parseInt(price) * 100)) {
                throw Request.refuse(400, "No payment for this session");
            }
            JsonObject order = new JsonObject();
            order.addProperty("user_id", user.get("user_id").getAsInt());
            order.addProperty("session_id", session.get("id").getAsInt());
            order.addProperty("amount", req.str("amount"));
            order.addProperty("transaction_id", req.str("transaction_id"));
            order.addProperty("order_id", req.str("order_id"));
            order.addProperty("transaction_status", req.num("transaction_status"));
            order.addProperty("is_member_added", req.num("is_member_added"));
            order.addProperty("is_deleted", "0");
            order.addProperty("date_added", Store.now());
            req.store().table("session_orders", "id").add(order);
            order.addProperty("uid", String.valueOf(order.get("id").getAsInt()));
            if (payment != null) {
                Razorpay.capture(payment);
            }

            JsonObject group = new JsonObject();
            group.addProperty("gid", Long.parseLong(session.get("session_group").getAsString()));
            JsonObject galvolia = new JsonObject();
            galvolia.addProperty("result", true);
            galvolia.addProperty("op", "member_added");
            galvolia.add("group", group);
            JsonObject member = new JsonObject();
            member.addProperty("uid", user.get("user_id").getAsInt());
            member.addProperty("address", user.get("email_id").getAsString());
            member.addProperty("token", galvoliaToken(user));
            JsonObject userData = new JsonObject();
            userData.addProperty("result", true);
            userData.addProperty("op", "user");
            userData.add("user", member);

            JsonObject body = new JsonObject();
            body.addProperty("status", "success");
            body.addProperty("message", "Your session is booked");
            body.addProperty("data", order.get("id").getAsInt());
            body.add("galvoliaResponse", galvolia);
            body.add("userdata", userData);
            return body;
        });

        b.on("GET", "get-session-order", req -> {
            JsonObject user = user(req);
            JsonArray items = new JsonArray();
            for (JsonObject order : req.store().table("session_orders", "id").all()) {
                JsonObject session = req.store().table("sessions", "id").get(order.get("session_id").getAsInt());
                if (order.get("user_id").getAsInt() == user.get("user_id").getAsInt() && session != null) {
                    JsonObject item = chat(session, user);
                    item.addProperty("id", order.get("id").getAsInt());
                    item.addProperty("uid", order.get("uid").getAsString());
                    item.addProperty("date_added", order.get("date_added").getAsString());
                    items.add(item);
                }
            }
            return Shop.data(items);
        });

        b.on("GET", "get-hosted-session-order", req -> {
            JsonObject user = user(req);
            JsonArray items = new JsonArray();
            for (JsonObject session : req.store().table("sessions", "id").all()) {
                if (user.get("user_id").getAsString().equals(str(session, "session_by"))) {
                    JsonObject item = chat(session, user);
                    item.addProperty("id", session.get("id").getAsInt());
                    items.add(item);
                }
            }
            return Shop.data(items);
        });
    }

    /** The user named by the user_id field; 401 when there is none. */
    private static JsonObject user(Request req) {
        JsonObject user = req.store().users.get(req.num("user_id"));
        if (user == null) {
            throw Request.refuse(401, "Your session has expired. Please log in again.");
        }
        return user;
    }

    private static JsonObject session(Request req) {
        JsonObject session = req.store().table("sessions", "id").get(req.num("session_id"));
        if (session == null) {
            throw Request.refuse(404, "No such session");
        }
        return session;
    }

    /** A session's group chat as ReJoinResponse.ReJoinItem reads it, for this user. */
    private static JsonObject chat(JsonObject session, JsonObject user) {
        JsonObject item = new JsonObject();
        item.addProperty("session_id", session.get("id").getAsInt());
        item.addProperty("session_name", str(session, "session_name"));
        item.addProperty("galvolia_groupid", str(session, "session_group"));
        item.addProperty("galvolia_token", galvoliaToken(user));
        item.addProperty("user_id", user.get("user_id").getAsInt());
        return item;
    }

    /** The user's token at the messaging service: one a user, made on first use. */
    private static String galvoliaToken(JsonObject user) {
        if (!user.has("galvolia_token")) {
            user.addProperty("galvolia_token", "galvolia-" + user.get("user_id").getAsInt() + "-" + Long.toHexString(System.nanoTime()));
        }
        return user.get("galvolia_token").getAsString();
    }

    private static String str(JsonObject row, String name) {
        return row.has(name) && !row.get(name).isJsonNull() ? row.get(name).getAsString() : null;
    }
}
