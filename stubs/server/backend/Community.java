package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** Endpoints of community and profile: contributors, following, messages, profile photo, notification settings and contact. */
final class Community {

    /** Rows a page of the following and message lists holds. */
    static final int PAGE = 10;

    /** Sections of the notification settings, as SettingContentAdapter labels them. */
    private static final String[] SECTIONS = {"B", "Q", "R", "H", "E"};

    private Community() {
    }

    static void register(Backend b) {
        b.on("GET", "get_top_contributors", req -> {
            req.requireUser();
            List<JsonObject> users = req.store().users.all();
            users.sort((x, y) -> points(y) - points(x));
            JsonArray list = new JsonArray();
            for (JsonObject user : users) {
                list.add(member(user));
            }
            JsonObject body = new JsonObject();
            body.add("top_contributors", list);
            return body;
        });

        b.on("POST", "get_my_followings", req -> {
            JsonObject me = req.requireUser();
            List<JsonObject> followed = new ArrayList<>();
            for (JsonObject user : req.store().users.all()) {
                if (follows(req.store(), id(me), id(user))) {
                    JsonObject row = member(user);
                    row.addProperty("follow_id", id(user));
                    followed.add(row);
                }
            }
            return page(followed, req.num("page_no"), "my_followings");
        });

        b.on("POST", "send_message", req -> {
            JsonObject me = req.requireUser();
            String to = req.required("to_user_id", "Please choose whom to send the message to.");
            String text = req.required("message", "Please enter a message.");
            JsonObject recipient = user(req.store(), to);
            if (recipient == null) {
                throw Request.refuse(404, "This member could not be found.");
            }
            JsonObject row = new JsonObject();
            row.addProperty("from_user_id", id(me));
            row.addProperty("to_user_id", id(recipient));
            row.addProperty("message", text);
            row.addProperty("send_datetime", now());
            row.addProperty("marked_as_read", 0);
            messages(req.store()).add(row);
            return Request.message("Message has been sent.");
        });

        b.on("POST", "get_my_messages", req -> {
            JsonObject me = req.requireUser();
            List<JsonObject> mine = new ArrayList<>();
            List<JsonObject> read = new ArrayList<>();
            for (JsonObject row : messages(req.store()).all()) {
                boolean received = row.get("to_user_id").getAsInt() == id(me);
                if (!received && row.get("from_user_id").getAsInt() != id(me)) {
                    continue;
                }
                JsonObject other = req.store().users.get(row.get(received ? "from_user_id" : "to_user_id").getAsInt());
                if (other == null) {
                    continue;
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("user_id", id(other));
                entry.add("user_name", other.get("user_name"));
                entry.add("profile_pic", other.get("profile_pic"));
                entry.add("message", row.get("message"));
                entry.addProperty("send_datetime", inZone(row.get("send_datetime").getAsString(), req.str("timezone")));
                entry.add("marked_as_read", row.get("marked_as_read"));
                entry.addProperty("msg_type", received ? "R" : "S");
                mine.add(entry);
                if (received) {
                    read.add(row);
                }
            }
            Collections.reverse(mine);
            Object page = page(mine, req.num("page_no"), "my_messages");
            // What was listed has been seen: it shows as read from the next load on.
            for (JsonObject row : read) {
                row.addProperty("marked_as_read", 1);
            }
            return page;
        });

        b.on("POST", "update_profile_image", req -> {
            JsonObject me = req.requireUser();
            String picture = BodyWisdom.upload(req, "profile_pic");
            if (picture.isEmpty()) {
                throw Request.refuse(400, "Please choose a picture.");
            }
            me.addProperty("profile_pic", picture);
            return Request.message("Profile picture has been updated.");
        });

        b.on("GET", "get_notification_settings", req -> {
            JsonObject me = req.requireUser();
            JsonObject body = new JsonObject();
            body.add("notification_settings", settings(me));
            return body;
        });

        b.on("POST", "save_notification_settings", req -> {
            JsonObject me = req.requireUser();
            JsonElement sent = req.json() == null || !req.json().isJsonObject() ? null
                    : req.json().getAsJsonObject().get("notification_settings");
            if (sent == null || !sent.isJsonArray()) {
                throw Request.refuse(400, "Please send the notification settings.");
            }
            JsonArray kept = settings(me);
            for (JsonElement row : sent.getAsJsonArray()) {
                for (JsonElement old : kept) {
                    if (old.getAsJsonObject().get("section").equals(row.getAsJsonObject().get("section"))) {
                        old.getAsJsonObject().add("push_notification", row.getAsJsonObject().get("push_notification"));
                        old.getAsJsonObject().add("email_notification", row.getAsJsonObject().get("email_notification"));
                    }
                }
            }
            return Request.message("Notification settings have been saved.");
        });

        b.on("POST", "send_contact_message", req -> {
            req.requireUser();
            JsonObject row = new JsonObject();
            row.addProperty("user_name", req.required("user_name", "Please enter your name."));
            row.addProperty("email_id", req.required("email_id", "Please enter your e-mail."));
            row.addProperty("message", req.required("message", "Please enter a message."));
            req.store().table("contact_messages", "contact_id").add(row);
            return Request.message("Thank you, we will get back to you soon.");
        });
    }

    /** Messages sent to this member that the inbox has not listed yet. */
    static int unreadMessages(Store store, int userId) {
        int unread = 0;
        for (JsonObject row : messages(store).all()) {
            if (row.get("to_user_id").getAsInt() == userId && row.get("marked_as_read").getAsInt() == 0) {
                unread++;
            }
        }
        return unread;
    }

    static boolean follows(Store store, int follower, int followed) {
        return store.set(BodyWisdom.FOLLOWS).contains(follower + ":" + followed);
    }

    static JsonObject user(Store store, String id) {
        try {
            return store.users.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Store.Table messages(Store store) {
        return store.table("messages", "message_id");
    }

    private static JsonArray settings(JsonObject user) {
        if (!user.has("notification_settings")) {
            JsonArray rows = new JsonArray();
            for (String section : SECTIONS) {
                JsonObject row = new JsonObject();
                row.addProperty("section", section);
                row.addProperty("push_notification", 1);
                row.addProperty("email_notification", 0);
                rows.add(row);
            }
            user.add("notification_settings", rows);
        }
        return user.getAsJsonArray("notification_settings");
    }

    /** A member as the contributor and following rows show one (ContributorUserDetialsModel). */
    private static JsonObject member(JsonObject user) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", id(user));
        row.add("user_name", user.get("user_name"));
        row.add("contributor_level", user.get("contributor_level"));
        row.addProperty("total_points_earned", points(user));
        row.add("profile_pic", user.get("profile_pic"));
        return row;
    }

    /** One page (from 1) of rows under the given name with next_page; an empty page is 204. */
    private static Object page(List<JsonObject> rows, int pageNo, String name) {
        int from = (Math.max(pageNo, 1) - 1) * PAGE;
        if (from >= rows.size()) {
            return Request.reply(204, null);
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(from, Math.min(rows.size(), from + PAGE))) {
            list.add(row);
        }
        JsonObject body = new JsonObject();
        body.add(name, list);
        body.addProperty("next_page", from + PAGE < rows.size());
        return body;
    }

    private static int id(JsonObject user) {
        return user.get("user_id").getAsInt();
    }

    private static int points(JsonObject user) {
        return user.has("total_points_earned") ? user.get("total_points_earned").getAsInt() : 0;
    }

    /** The time now in UTC, as messages and notifications keep it. */
    static String now() {
        return utc().format(new Date());
    }

    /**
     * A time kept in UTC, written in the zone whose id the app sends (its device's zone), so that
     * the lists show local times; as kept when no zone came or the time can't be read.
     */
    static String inZone(String time, String zone) {
        if (time == null || zone == null || zone.isEmpty()) {
            return time;
        }
        SimpleDateFormat format = utc();
        try {
            Date at = format.parse(time);
            format.setTimeZone(TimeZone.getTimeZone(zone));
            return format.format(at);
        } catch (ParseException e) {
            return time;
        }
    }

    private static SimpleDateFormat utc() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
