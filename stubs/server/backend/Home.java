package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Endpoints of the home shell and feed: health feed, search, notifications, report reasons, device token, sharing, app version (J10-J14, J44, J60). */
final class Home {

    private Home() {
    }

    static void register(Backend b) {
        // needed by #15 until #14 lands
        b.on("GET", "get_content_flagged_types", req -> {
            req.requireUser();
            JsonArray types = new JsonArray();
            String[] reasons = {"Spam", "Offensive or abusive", "False or misleading", "Other"};
            for (int i = 0; i < reasons.length; i++) {
                JsonObject type = new JsonObject();
                type.addProperty("flagged_type_id", i + 1);
                type.addProperty("flagged_type_desc", reasons[i]);
                types.add(type);
            }
            JsonObject body = new JsonObject();
            body.add("content_flagged_types", types);
            return body;
        });
    }
}
