package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Endpoints of the home shell and feed: health feed, search, the drawer's profile summary,
 * report reasons, notifications and the app's release list.
 *
 * The feed and search list the rows that the other areas keep in the Store: tables "body_wisdom",
 * "recipes", "health_journeys", "queries" and "events" (id field "id"). A row shows unless it has
 * "is_published": 0 or one of its area's sets PREFIX_hidden, _hides, _reports, _flags holds
 * "userId:id"; the sets PREFIX_favourites and PREFIX_votes give is_favourite and is_help_vote.
 * A query row is the Q&A lists' item (Queries.item) with its most voted answer. Follows are the set
 * "follows" of "followerId:followedId"; notifications are rows of the table "notifications" with
 * "to_user_id" and the fields NotificationContent reads, made by {@link #notify}.
 */
final class Home {

    /**
     * Each listed table, the feed_type its rows show under (HomeModel) and the prefix of its area's
     * per-user sets, in search's feed_type order (1-5).
     */
    private static final String[][] KINDS = {
            {"body_wisdom", "Body Wisdom", "body_wisdom"},
            {"health_journeys", "Health Journeys", "health_journey"},
            {"recipes", "Recipes", "recipe"},
            {"queries", "Q&A", "queries"},
            {"events", "Workshop", "event"},
    };
    private static final int PAGE_SIZE = 10;
    /** The release the app itself checks for (HomePageActivity.OpenPopForUpdate). */
    private static final String APP_RELEASE = "1.8.14";

    private Home() {
    }

    static void register(Backend b) {
        b.on("POST", "get_all_health_feeds", req -> page(req, feeds(req, 0, ""), "all_health_feeds"));

        b.on("POST", "get_search_feeds", req -> {
            String text = req.required("search_text", "Please input text for search.");
            return page(req, feeds(req, req.num("feed_type"), text.toLowerCase(Locale.ROOT)), "all_search_feeds");
        });

        b.on("POST", "user_detail_by_id", req -> {
            req.requireUser();
            int id = req.num("user_id");
            JsonObject user = req.store().users.get(id);
            if (user == null) {
                throw Request.refuse(404, "No such user.");
            }
            JsonObject details = user.deepCopy();
            details.remove("auth_key");
            int followers = 0;
            int following = 0;
            for (String follow : req.store().set("follows")) {
                followers += follow.endsWith(":" + id) ? 1 : 0;
                following += follow.startsWith(id + ":") ? 1 : 0;
            }
            details.addProperty("total_followers", followers);
            details.addProperty("total_following", following);
            details.addProperty("total_body_wisdom", postsBy(req.store(), "body_wisdom", id));
            details.addProperty("total_recipes", postsBy(req.store(), "recipes", id));
            details.addProperty("total_health_journeys", postsBy(req.store(), "health_journeys", id));
            details.addProperty("total_queries", postsBy(req.store(), "queries", id));
            details.addProperty("total_answers", count(req.store().table("queries_answers", "queries_answers_id").all(), "answered_by", id));
            details.addProperty("total_users_invited", count(req.store().users.all(), "referred_by", id));
            int unread = 0;
            for (JsonObject note : notifications(req.store()).all()) {
                unread += num(note, "to_user_id") == id && num(note, "marked_as_read") == 0 ? 1 : 0;
            }
            details.addProperty("total_unread_notifications", unread);
            details.addProperty("total_unread_messages", Community.unreadMessages(req.store(), id));
            return details;
        });

        b.on("GET", "get_content_flagged_types", req -> {
            req.requireUser();
            Store.Table reasons = req.store().table("content_flagged_types", "flagged_type_id");
            synchronized (reasons) {
                if (reasons.all().isEmpty()) {
                    for (String reason : new String[]{"Spam", "Offensive or abusive", "False or misleading", "Other"}) {
                        JsonObject row = new JsonObject();
                        row.addProperty("flagged_type_desc", reason);
                        reasons.add(row);
                    }
                }
            }
            JsonObject body = new JsonObject();
            body.add("content_flagged_types", Request.array(reasons.all()));
            return body;
        });

        b.on("POST", "get_my_notifications", req -> {
            int me = num(req.requireUser(), "user_id");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject note : notifications(req.store()).all()) {
                if (num(note, "to_user_id") == me) {
                    mine.add(0, note);
                }
            }
            List<JsonObject> shown = copies(mine);
            for (JsonObject note : shown) {
                note.addProperty("notified_on", Community.inZone(first(note, "notified_on"), req.str("timezone")));
            }
            Object reply = page(req, shown, "my_notifications");
            for (JsonObject note : slice(req, mine)) {
                note.addProperty("marked_as_read", 1);
            }
            return reply;
        });

        b.on("GET", "app_version_list", req -> {
            Store.Table releases = req.store().table("app_versions", "id");
            synchronized (releases) {
                if (releases.all().isEmpty()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("version", APP_RELEASE);
                    releases.add(row);
                }
            }
            JsonArray allowed = new JsonArray();
            String latest = null;
            for (JsonObject release : releases.all()) {
                latest = release.get("version").getAsString();
                if (num(release, "withdrawn") == 0) {
                    allowed.add(latest);
                }
            }
            JsonObject body = new JsonObject();
            body.add("allowedAndroidVersions", allowed);
            body.addProperty("latestAndroidVersion", latest);
            body.add("allowediOSVersions", allowed.deepCopy());
            body.addProperty("latestiOSVersion", latest);
            return body;
        });
    }

    /**
     * The listed rows the user may see, as HomeModel items, newest first (by published_at in the
     * formats the areas write, then by id); kind 0 lists every table, 1-5 one.
     */
    private static List<JsonObject> feeds(Request req, int kind, String text) {
        JsonObject reader = req.requireUser();
        int me = num(reader, "user_id");
        Store store = req.store();
        List<JsonObject> items = new ArrayList<>();
        for (int k = 0; k < KINDS.length; k++) {
            String table = KINDS[k][0];
            String setPrefix = KINDS[k][2] + "_";
            if (kind != 0 && kind != k + 1) {
                continue;
            }
            List<JsonObject> rows = store.table(table, "id").all();
            Collections.reverse(rows);
            for (JsonObject row : rows) {
                String key = me + ":" + num(row, "id");
                String title = first(row, "title", "question");
                String details = first(row, "details", "description");
                boolean hidden = false;
                for (String set : new String[]{"hidden", "hides", "reports", "flags"}) {
                    hidden |= store.set(setPrefix + set).contains(key);
                }
                if (hidden || (row.has("is_published") && num(row, "is_published") == 0)
                        || !(String.valueOf(title) + " " + details).toLowerCase(Locale.ROOT).contains(text)) {
                    continue;
                }
                // A query is served as the Q&A lists serve it: with its answer count and most voted answer.
                JsonObject source = table.equals("queries") ? Queries.item(store, reader, row) : row;
                JsonObject item = new JsonObject();
                item.addProperty("feed_id", num(row, "id"));
                item.addProperty("feed_type", KINDS[k][1]);
                item.addProperty("title", title);
                item.addProperty("details", details);
                item.addProperty("picture", first(row, "picture"));
                item.addProperty("youtube_link", first(row, "youtube_link", "video_link"));
                item.addProperty("published_at", first(row, "published_at", "start_date_time", "created_at"));
                for (String field : new String[]{"title_as_url", "social_share_url", "total_help_votes", "total_comments",
                        "total_answers", "is_question_as_anonymous_user"}) {
                    if (source.has(field)) {
                        item.add(field, source.get(field));
                    }
                }
                int author = row.has("created_by") && row.get("created_by").isJsonObject()
                        ? num(row.getAsJsonObject("created_by"), "user_id") : num(row, "added_by_user_id");
                JsonObject user = store.users.get(author);
                item.addProperty("added_by_user_id", author);
                item.addProperty("added_by_name", user == null ? null : first(user, "user_name"));
                item.addProperty("added_by_profile_pic", user == null ? null : first(user, "profile_pic"));
                item.addProperty("added_by_contributor_level", user == null ? null : first(user, "contributor_level"));
                item.addProperty("is_posted_by_user", author == me ? 1 : 0);
                item.addProperty("is_favourite", store.set(setPrefix + "favourites").contains(key) ? 1 : 0);
                item.addProperty("is_help_vote", store.set(setPrefix + "votes").contains(key) ? 1 : 0);
                if (source != row) {
                    answered(item, source);
                }
                items.add(item);
            }
        }
        items.sort(Comparator.comparingLong((JsonObject item) -> time(first(item, "published_at"))).reversed());
        return items;
    }

    /**
     * Writes a Q&A list item (Queries.item) into a feed row as HomeModel reads it: the asker as the
     * item names them (no one when asked anonymously), and the most voted answer with its votes,
     * comments and share link, which the row's vote, comment and share buttons act on.
     */
    private static void answered(JsonObject item, JsonObject query) {
        item.add("added_by_name", query.get("added_by_name"));
        item.add("added_by_profile_pic", query.get("added_by_profile_pic"));
        JsonObject answer = query.getAsJsonObject("answers");
        if (answer == null) {
            return;
        }
        String[][] fields = {{"queries_answers_id", "queries_answers_id"}, {"answer", "answer"},
                {"answered_by_id", "answered_by"}, {"answered_by", "answered_by_name"}, {"profile_pic", "profile_pic"},
                {"answered_at", "answered_at"}, {"is_answered_as_anonymous_user", "is_answered_as_anonymous_user"},
                {"total_help_votes", "total_queries_answers_help_votes"}, {"is_help_vote", "is_help_vote"},
                {"total_comments", "total_comments"}, {"is_comments", "is_comments"},
                {"social_share_url_for_answer", "social_share_url"}};
        for (String[] field : fields) {
            item.add(field[0], answer.get(field[1]));
        }
    }

    /** One page (page_no, from 1) of the list under the given name with next_page; 204 when the first page is empty. */
    private static Object page(Request req, List<JsonObject> all, String name) {
        if (all.isEmpty()) {
            return Request.reply(204, null);
        }
        JsonObject body = new JsonObject();
        body.add(name, Request.array(slice(req, all)));
        body.addProperty("next_page", Math.max(1, req.num("page_no")) * PAGE_SIZE < all.size());
        return body;
    }

    private static List<JsonObject> slice(Request req, List<JsonObject> all) {
        int from = (Math.max(1, req.num("page_no")) - 1) * PAGE_SIZE;
        return from >= all.size() ? Collections.emptyList() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    /** A date as the areas write it (e.g. "2021-03-05 10:00:00", "05 Mar 2021, 10:00 AM", "05 Mar 2021") in ms; 0 if none. */
    private static long time(String date) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, hh:mm a", "dd MMM yyyy"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(String.valueOf(date)).getTime();
            } catch (ParseException e) {
                // try the next format
            }
        }
        return 0;
    }

    /**
     * Adds a notification for a member whose post, answer or comment another member has answered,
     * commented on or replied to, with the post_type and post_id that NotificationActivity opens
     * (B body wisdom, R recipe, H health journey, Q query, E event). An anonymous act is told as
     * the app names one; a member's act on their own content makes none.
     */
    static void notify(Store store, JsonObject from, boolean anonymous, int to, String action, String type, int postId, String title) {
        if (to == num(from, "user_id") || store.users.get(to) == null) {
            return;
        }
        JsonObject note = new JsonObject();
        note.addProperty("to_user_id", to);
        note.addProperty("from_user_id", anonymous ? 0 : num(from, "user_id"));
        note.addProperty("from_user_name", anonymous ? "Anonymous user" : first(from, "user_name"));
        note.addProperty("profile_pic", anonymous ? null : first(from, "profile_pic"));
        note.addProperty("action_detail", action);
        note.addProperty("post_type", type);
        note.addProperty("post_id", postId);
        note.addProperty("post_title", title);
        note.addProperty("notified_on", Community.now());
        note.addProperty("marked_as_read", 0);
        notifications(store).add(note);
    }

    private static Store.Table notifications(Store store) {
        return store.table("notifications", "notification_id");
    }

    private static int postsBy(Store store, String table, int userId) {
        return count(store.table(table, "id").all(), "added_by_user_id", userId);
    }

    /** How many of the rows hold this user id in the field. */
    private static int count(List<JsonObject> rows, String field, int userId) {
        int count = 0;
        for (JsonObject row : rows) {
            count += num(row, field) == userId ? 1 : 0;
        }
        return count;
    }

    private static List<JsonObject> copies(List<JsonObject> rows) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject row : rows) {
            copies.add(row.deepCopy());
        }
        return copies;
    }

    /** The first of these fields that the row holds as a value, as text; null when none. */
    private static String first(JsonObject row, String... fields) {
        for (String field : fields) {
            JsonElement value = row.get(field);
            if (value != null && !value.isJsonNull()) {
                return value.getAsString();
            }
        }
        return null;
    }

    private static int num(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }
}
