package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Endpoints of the events and workshops and their actions. Events are rows of
 * the table "events" with the fields of the app's Event model; comments (with their replies, by
 * parent_comment_id) are rows of "event_comments", bookings of "event_bookings". Favourites and
 * help votes are the sets "event_favourites" and "event_votes" of "userId:eventId". The fields that
 * depend on the asking user (is_favourite, is_help_vote, is_booked) are filled in when served.
 * Pictures are kept as BodyWisdom uploads; a comment or reply on another member's event or
 * comment notifies that member (Home.notify).
 */
final class Events {

    private static final int PAGE_SIZE = 10;
    private static final String[] CATEGORIES = {"Workshop", "Retreat", "Talk"};

    private Events() {
    }

    static void register(Backend b) {
        b.on("GET", "event/event-category-list", req -> {
            req.requireUser();
            JsonObject data = new JsonObject();
            data.add("event_categories", categories(req.store()));
            return ok(data);
        });
        b.on("GET", "event/list", req -> {
            JsonObject user = req.requireUser();
            String search = req.str("search");
            String category = req.str("eventCategoryId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject event : events(req).all()) {
                if (event.get("is_published").getAsInt() != 1
                        || (category != null && !category.isEmpty() && !category.equals(event.get("event_category_id").getAsString()))
                        || (search != null && !search.isEmpty() && !event.get("title").getAsString().toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT)))) {
                    continue;
                }
                rows.add(event);
            }
            return page(req, user, rows);
        });
        b.on("GET", "event/favourite-events", req -> {
            JsonObject user = req.requireUser();
            Set<String> favourites = req.store().set("event_favourites");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject event : events(req).all()) {
                if (favourites.contains(key(user, event.get("id").getAsInt()))) {
                    rows.add(event);
                }
            }
            return page(req, user, rows);
        });
        b.on("GET", "event/my-events", req -> {
            JsonObject user = req.requireUser();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject event : events(req).all()) {
                if (ownedBy(event, user)) {
                    rows.add(event);
                }
            }
            return page(req, user, rows);
        });
        b.on("GET", "event/find", req -> {
            JsonObject user = req.requireUser();
            JsonObject event = find(req, "eventId");
            JsonObject full = event.deepCopy();
            full.addProperty("is_favourite_event", req.store().set("event_favourites").contains(key(user, event.get("id").getAsInt())) ? 1 : 0);
            full.addProperty("help_vote", req.store().set("event_votes").contains(key(user, event.get("id").getAsInt())) ? 1 : 0);
            full.addProperty("is_booked", booking(req, user, event.get("id").getAsInt(), true) != null);
            full.add("eventComments", comments(req, event.get("id").getAsInt()));
            JsonObject data = new JsonObject();
            data.add("event", full);
            return ok(data);
        });

        b.on("POST", "event/add-favourite-event", req -> mark(req, "event_favourites", true, "Event added to your favourites."));
        b.on("POST", "event/delete-favourite-event", req -> mark(req, "event_favourites", false, "Event removed from your favourites."));
        b.on("POST", "event/add-help-vote", req -> mark(req, "event_votes", true, "Thanks for your vote."));
        b.on("POST", "event/delete-help-vote", req -> mark(req, "event_votes", false, "Your vote is removed."));

        b.on("POST", "event/create", req -> {
            JsonObject user = req.requireUser();
            List<String> errors = check(req, true);
            if (!errors.isEmpty()) {
                return fieldErrors(errors);
            }
            JsonObject event = new JsonObject();
            fill(req, event);
            event.addProperty("is_published", 1);
            event.addProperty("read_of_the_day_flag", 0);
            event.addProperty("is_deleted", 0);
            event.addProperty("is_created_by_admin", 0);
            event.addProperty("total_help_votes", 0);
            event.addProperty("total_comments", 0);
            event.add("created_by", author(user));
            event.add("updated_by", author(user));
            event.addProperty("created_at", Store.now());
            event.add("event_media", new JsonArray());
            events(req).add(event);
            event.addProperty("social_share_url", "https://service.example/events/" + event.get("id").getAsInt());
            addMedia(req, event);
            return saved("Your event is created.");
        });
        b.on("POST", "event/update", req -> {
            JsonObject user = req.requireUser();
            JsonObject event = find(req, "id");
            if (!ownedBy(event, user)) {
                return fieldErrors(List.of("Only the organiser can edit this event."));
            }
            List<String> errors = check(req, false);
            if (!errors.isEmpty()) {
                return fieldErrors(errors);
            }
            fill(req, event);
            event.add("updated_by", author(user));
            String deleted = req.str("deleted_event_image_id[]");
            if (deleted != null) {
                JsonArray media = event.getAsJsonArray("event_media");
                for (int i = media.size() - 1; i >= 0; i--) {
                    if (media.get(i).getAsJsonObject().get("id").getAsString().equals(deleted)) {
                        media.remove(i);
                    }
                }
            }
            addMedia(req, event);
            return saved("Your event is updated.");
        });

        b.on("POST", "event/add-comment", req -> comment(req, null));
        b.on("POST", "event/reply-comment", req -> {
            String parent = req.required("parent_comment_id", "Choose the comment to reply to.");
            JsonObject comment = req.store().table("event_comments", "id").get(number(parent));
            if (comment == null || comment.has("parent_comment_id")) {
                throw Request.refuse(404, "This comment is no longer there.");
            }
            return comment(req, comment.get("id").getAsInt());
        });

        b.on("POST", "event/book-event", req -> {
            JsonObject user = req.requireUser();
            JsonObject event = find(req, "eventId");
            int id = event.get("id").getAsInt();
            if (booking(req, user, id, true) != null) {
                return general("You have already booked this event.");
            }
            int paid = 0;
            for (JsonObject booking : req.store().table("event_bookings", "id").all()) {
                if (booking.get("event_id").getAsInt() == id && booking.has("payment_id")) {
                    paid++;
                }
            }
            if (paid >= event.get("no_of_seat").getAsInt()) {
                return general("No seats are left for this event.");
            }
            JsonObject booking = booking(req, user, id, false);
            if (booking == null) {
                booking = new JsonObject();
                booking.addProperty("event_id", id);
                booking.addProperty("user_id", user.get("user_id").getAsInt());
                booking.addProperty("title", event.get("title").getAsString());
                booking.addProperty("created_at", Store.now());
                req.store().table("event_bookings", "id").add(booking);
                // the backend makes the booking's Razorpay order; confirm-booking takes a payment of it
                JsonObject payOrder = Razorpay.order(req.store(), event.get("price_per_seat").getAsInt() * 100, "INR");
                booking.addProperty("order_id", payOrder.get("id").getAsString());
            }
            JsonObject prefill = new JsonObject();
            prefill.addProperty("name", user.get("user_name").getAsString());
            prefill.addProperty("email", user.get("email_id").getAsString());
            prefill.addProperty("contact", user.has("phone_number") ? user.get("phone_number").getAsString() : "");
            JsonObject theme = new JsonObject();
            theme.addProperty("color", "#F37254");
            JsonObject order = new JsonObject();
            order.addProperty("key", "rzp_test_standin");
            order.addProperty("order_id", booking.get("order_id").getAsString());
            order.addProperty("amount", event.get("price_per_seat").getAsInt() * 100);
            order.addProperty("currency", "INR");
            order.add("prefill", prefill);
            order.add("theme", theme);
            JsonObject data = new JsonObject();
            data.add("order_details", order);
            return ok(data);
        });
        b.on("POST", "event/confirm-booking", req -> {
            JsonObject user = req.requireUser();
            JsonObject payment = Razorpay.authorized(req.store(), req.required("payment_id", "The payment id is missing."));
            JsonObject waiting = null;
            for (JsonObject booking : req.store().table("event_bookings", "id").all()) {
                if (payment != null && booking.get("user_id").getAsInt() == user.get("user_id").getAsInt() && !booking.has("payment_id")
                        && booking.get("order_id").getAsString().equals(payment.get("order_id").getAsString())) {
                    waiting = booking;
                }
            }
            if (waiting == null) {
                JsonObject body = new JsonObject();
                body.addProperty("code", 400);
                body.add("data", message("No booking is waiting for this payment."));
                return body;
            }
            waiting.addProperty("payment_id", payment.get("id").getAsString());
            Razorpay.capture(payment);
            return ok(message("Your seat is booked."));
        });
    }

    private static Store.Table events(Request req) {
        return req.store().table("events", "id");
    }

    /** The event named by this field; a missing or deleted one is refused with 404. */
    private static JsonObject find(Request req, String field) {
        JsonObject event = events(req).get(number(req.required(field, "Choose an event.")));
        if (event == null || event.get("is_deleted").getAsInt() == 1) {
            throw Request.refuse(404, "This event is no longer there.");
        }
        return event;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String key(JsonObject user, int eventId) {
        return user.get("user_id").getAsInt() + ":" + eventId;
    }

    private static boolean ownedBy(JsonObject event, JsonObject user) {
        return event.getAsJsonObject("created_by").get("user_id").getAsInt() == user.get("user_id").getAsInt();
    }

    /** The user's booking of the event: the paid one, or else the one waiting for payment. */
    private static JsonObject booking(Request req, JsonObject user, int eventId, boolean paid) {
        for (JsonObject booking : req.store().table("event_bookings", "id").all()) {
            if (booking.get("user_id").getAsInt() == user.get("user_id").getAsInt()
                    && booking.get("event_id").getAsInt() == eventId && booking.has("payment_id") == paid) {
                return booking;
            }
        }
        return null;
    }

    private static JsonArray categories(Store store) {
        Store.Table table = store.table("event_categories", "id");
        synchronized (table) {
            if (table.all().isEmpty()) {
                for (String name : CATEGORIES) {
                    JsonObject category = new JsonObject();
                    category.addProperty("name", name);
                    table.add(category);
                }
            }
        }
        JsonArray list = new JsonArray();
        table.all().forEach(list::add);
        return list;
    }

    private static JsonObject author(JsonObject user) {
        JsonObject author = new JsonObject();
        author.addProperty("user_id", user.get("user_id").getAsInt());
        author.addProperty("user_name", user.get("user_name").getAsString());
        author.addProperty("profile_pic", user.has("profile_pic") ? user.get("profile_pic").getAsString() : "");
        return author;
    }

    /** One page of event rows in the shape of AllEventResponse (EventListDetails rows). */
    private static JsonObject page(Request req, JsonObject user, List<JsonObject> rows) {
        int page = Math.max(1, req.num("page"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            JsonObject event = rows.get(i);
            int id = event.get("id").getAsInt();
            JsonObject row = new JsonObject();
            for (String field : new String[]{"id", "title", "description", "picture", "video_link", "location",
                    "start_date_time", "social_share_url", "read_of_the_day_flag", "is_published",
                    "total_help_votes", "total_comments", "created_at", "updated_at"}) {
                if (event.has(field)) {
                    row.add(field, event.get(field));
                }
            }
            row.addProperty("category_name", event.getAsJsonObject("event_category").get("name").getAsString());
            row.addProperty("created_by", event.getAsJsonObject("created_by").get("user_id").getAsInt());
            row.addProperty("is_favourite", req.store().set("event_favourites").contains(key(user, id)) ? 1 : 0);
            row.addProperty("is_help_vote", req.store().set("event_votes").contains(key(user, id)) ? 1 : 0);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_records", rows.size());
        data.add("event_list_details", list);
        return ok(data);
    }

    /** Adds (or removes) the asking user's favourite or help vote on the event. */
    private static Object mark(Request req, String set, boolean add, String text) {
        JsonObject user = req.requireUser();
        JsonObject event = find(req, "eventId");
        String key = key(user, event.get("id").getAsInt());
        boolean changed = add ? req.store().set(set).add(key) : req.store().set(set).remove(key);
        if (changed && set.equals("event_votes")) {
            event.addProperty("total_help_votes", event.get("total_help_votes").getAsInt() + (add ? 1 : -1));
        }
        return ok(message(text));
    }

    /** The comments of an event, oldest first, each with its replies under "replaies". */
    private static JsonArray comments(Request req, int eventId) {
        List<JsonObject> all = req.store().table("event_comments", "id").all();
        JsonArray list = new JsonArray();
        for (JsonObject comment : all) {
            if (comment.get("event_id").getAsInt() != eventId || comment.has("parent_comment_id")) {
                continue;
            }
            JsonObject full = comment.deepCopy();
            JsonArray replies = new JsonArray();
            for (JsonObject reply : all) {
                if (reply.has("parent_comment_id") && reply.get("parent_comment_id").getAsInt() == comment.get("id").getAsInt()) {
                    JsonObject copy = reply.deepCopy();
                    copy.add("replaies", new JsonArray());
                    replies.add(copy);
                }
            }
            full.add("replaies", replies);
            list.add(full);
        }
        return list;
    }

    private static Object comment(Request req, Integer parent) {
        JsonObject user = req.requireUser();
        JsonObject event = find(req, "eventId");
        String text = req.str("comment");
        if (text == null || text.trim().isEmpty()) {
            return general("Please write your comment.");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("event_id", event.get("id").getAsInt());
        comment.addProperty("comment", text.trim());
        comment.addProperty("created_at", Store.now());
        comment.add("created_by", author(user));
        if (parent != null) {
            comment.addProperty("parent_comment_id", parent);
        } else {
            event.addProperty("total_comments", event.get("total_comments").getAsInt() + 1);
        }
        req.store().table("event_comments", "id").add(comment);
        JsonObject to = parent == null ? event : req.store().table("event_comments", "id").get(parent);
        Home.notify(req.store(), user, false, to.getAsJsonObject("created_by").get("user_id").getAsInt(),
                parent == null ? "commented on your event" : "replied to your comment on", "E", event.get("id").getAsInt(), event.get("title").getAsString());
        return ok(message("Your comment is posted."));
    }

    /** The problems with an event form, in the order the form shows its fields. */
    private static List<String> check(Request req, boolean creating) {
        List<String> errors = new ArrayList<>();
        String[][] required = {{"title", "Event title is required."}, {"location", "Event location is required."},
                {"start_date_time", "Event start date is required."}, {"end_date_time", "Event end date is required."},
                {"no_of_seat", "Number of seats is required."}, {"price_per_seat", "Price per seat is required."}};
        for (String[] field : required) {
            if (req.str(field[0]) == null || req.str(field[0]).trim().isEmpty()) {
                errors.add(field[1]);
            }
        }
        if (req.store().table("event_categories", "id").get(req.num("event_category_id")) == null) {
            errors.add("Choose a category.");
        }
        if (creating && req.str("event_image[]") == null) {
            errors.add("Add at least one picture.");
        }
        return errors;
    }

    /** Writes the posted form fields into the event row. */
    private static void fill(Request req, JsonObject event) {
        for (String field : new String[]{"title", "description", "location", "start_date_time", "end_date_time"}) {
            event.addProperty(field, req.str(field) == null ? "" : req.str(field).trim());
        }
        event.addProperty("no_of_seat", req.num("no_of_seat"));
        event.addProperty("price_per_seat", req.num("price_per_seat"));
        event.addProperty("publish_as_anonymous_user", req.num("publish_as_anonymous_user"));
        if (req.str("video_link") != null) {
            event.addProperty("video_link", req.str("video_link"));
        }
        JsonObject category = req.store().table("event_categories", "id").get(req.num("event_category_id"));
        event.addProperty("event_category_id", category.get("id").getAsInt());
        event.add("event_category", category.deepCopy());
        event.addProperty("updated_at", Store.now());
    }

    /**
     * Keeps each posted picture (the form sends "data:image/jpeg;base64,..." under event_image[]) as
     * an upload, served as the body-wisdom pictures are, and adds it as the event's newest medium
     * and its list picture.
     */
    private static void addMedia(Request req, JsonObject event) {
        Store.Table media = req.store().table("event_media", "id");
        for (String image : req.all("event_image[]")) {
            String path = BodyWisdom.keep(req.store(), Base64.getMimeDecoder().decode(image.substring(image.indexOf(',') + 1)));
            if (path.isEmpty()) {
                continue;
            }
            JsonObject medium = new JsonObject();
            medium.addProperty("event_id", event.get("id").getAsInt());
            medium.addProperty("media_path", path);
            media.add(medium);
            JsonObject item = new JsonObject();
            item.addProperty("id", medium.get("id").getAsInt());
            item.addProperty("media_path", path);
            event.getAsJsonArray("event_media").add(item);
            event.addProperty("picture", path);
        }
    }

    private static JsonObject message(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("message", text);
        return data;
    }

    /** {"code": 200, "data": data}, the event API's success shape. */
    private static JsonObject ok(JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.add("data", data);
        return body;
    }

    /** A refusal the event API sends with HTTP 200: a body code and data.general (CommonError). */
    private static JsonObject general(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("general", text);
        JsonObject body = new JsonObject();
        body.addProperty("code", 400);
        body.add("data", data);
        return body;
    }

    /** The create/update reply: status and code 200 with the message in data (CommonEventSuccess). */
    private static JsonObject saved(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.addProperty("code", 200);
        body.addProperty("data", text);
        return body;
    }

    /** The create/update refusal: status "error" and one message a field (CommonEventError). */
    private static JsonObject fieldErrors(List<String> errors) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "error");
        JsonArray list = new JsonArray();
        errors.forEach(list::add);
        body.add("error_message", list);
        return body;
    }
}
