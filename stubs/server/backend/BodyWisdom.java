package backend;

/** Endpoints of the body-wisdom (natural cure) posts and their actions: lists, details, create and edit, favourite, help vote, report, comments, hide, delete, follow (J15-J16, J38-J43, J45). */
final class BodyWisdom {

    private BodyWisdom() {
    }

    static void register(Backend b) {
        // needed by #16 until #15 lands: following is kept in the set "follows" as "followerId:followedId".
        b.on("POST", "follow_user", r -> follow(r, true));
        b.on("POST", "unfollow_user", r -> follow(r, false));
    }

    // needed by #16 until #15 lands
    static Object follow(Request r, boolean follow) {
        com.google.gson.JsonObject me = r.requireUser();
        String id = r.required("follow_id", "Please choose a member.");
        if (r.store().users.get(Integer.parseInt(id)) == null) {
            throw Request.refuse(404, "This member is no longer available.");
        }
        String key = me.get("user_id").getAsInt() + ":" + id;
        if (follow ? !r.store().set("follows").add(key) : !r.store().set("follows").remove(key)) {
            throw Request.refuse(409, follow ? "You follow this member already." : "You do not follow this member.");
        }
        return Request.message(follow ? "Followed." : "Unfollowed.");
    }
}
