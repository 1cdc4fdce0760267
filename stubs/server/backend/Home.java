package backend;

import com.google.gson.JsonObject;


/** Endpoints of the home shell and feed: health feed, search, notifications, report reasons, device token, sharing, app version (J10-J14, J44, J60). */
final class Home {

    private Home() {
    }

    static void register(Backend b) {
        // needed by #22 until #14 lands
        b.on("POST", "user_detail_by_id", req -> {
            req.requireUser();
            JsonObject user = Community.user(req.store(), String.valueOf(req.str("user_id")));
            if (user == null) {
                throw Request.refuse(404, "This member could not be found.");
            }
            return Community.profile(req.store(), user);
        });
        // end of block needed by #22
    }
}
