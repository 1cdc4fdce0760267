package backend;

/** Endpoints of the home shell and feed: health feed, search, notifications, report reasons, device token, sharing, app version (J10-J14, J44, J60). */
final class Home {

    private Home() {
    }

    static void register(Backend b) {
        // needed by #18 until #14 lands: the report reasons (GetFlaggedTypesResponse)
        b.on("GET", "get_content_flagged_types", req -> {
            req.requireUser();
            com.google.gson.JsonArray types = new com.google.gson.JsonArray();
            String[] reasons = {"Spam", "Misleading or false", "Offensive"};
            for (int i = 0; i < reasons.length; i++) {
                com.google.gson.JsonObject type = new com.google.gson.JsonObject();
                type.addProperty("flagged_type_id", i + 1);
                type.addProperty("flagged_type_desc", reasons[i]);
                types.add(type);
            }
            com.google.gson.JsonObject body = new com.google.gson.JsonObject();
            body.add("content_flagged_types", types);
            return body;
        });
    }
}
