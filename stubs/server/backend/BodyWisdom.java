package backend;

/** Endpoints of the body-wisdom (natural cure) posts and their actions: lists, details, create and edit, favourite, help vote, report, comments, hide, delete, follow (J15-J16, J38-J43, J45). */
final class BodyWisdom {

    private BodyWisdom() {
    }

    static void register(Backend b) {
        // needed by #22 until #15 lands
        b.on("POST", "follow_user", req -> {
            int me = req.requireUser().get("user_id").getAsInt();
            String id = req.required("follow_id", "Please choose whom to follow.");
            if (Community.user(req.store(), id) == null) {
                throw Request.refuse(404, "This member could not be found.");
            }
            Community.follows(req.store()).add(me + ":" + id.trim());
            return Request.message("You are now following this member.");
        });
        b.on("POST", "unfollow_user", req -> {
            int me = req.requireUser().get("user_id").getAsInt();
            Community.follows(req.store()).remove(me + ":" + req.required("follow_id", "Please choose whom to unfollow.").trim());
            return Request.message("You no longer follow this member.");
        });
        // end of block needed by #22
    }
}
