package backend;

/** Endpoints of the body-wisdom (natural cure) posts and their actions: lists, details, create and edit, favourite, help vote, report, comments, hide, delete, follow (J15-J16, J38-J43, J45). */
final class BodyWisdom {

    private BodyWisdom() {
    }

    static void register(Backend b) {
        // needed by #14 until #15 lands: a share picked in the share sheet is counted on the post
        b.on("POST", "share_body_wisdom", req -> {
            req.requireUser();
            com.google.gson.JsonObject post = req.store().table("body_wisdom", "id").get(req.num("body_wisdom_id"));
            if (post == null) {
                throw Request.refuse(404, "No such post.");
            }
            post.addProperty("total_shares", post.has("total_shares") ? post.get("total_shares").getAsInt() + 1 : 1);
            return Request.message("Shared.");
        });
        // needed by #14 until #15 lands: the tags the home page caches for the body-wisdom filter
        b.on("GET", "get_body_wisdom_tags", req -> {
            req.requireUser();
            com.google.gson.JsonArray tags = new com.google.gson.JsonArray();
            req.store().table("body_wisdom_tags", "tag_id").all().forEach(tags::add);
            com.google.gson.JsonObject body = new com.google.gson.JsonObject();
            body.add("tags", tags);
            return body;
        });
    }
}
