package backend;

import com.google.gson.JsonObject;

import java.net.URI;

/**
 * Stand-in for Branch's link service (api.branch.io), which can't be had here; it serves the calls
 * that the Branch SDK (2.19.5) makes for the app's invite links. Creating a link (v1/url) keeps the
 * link's data under a new short code and answers the link's URL. Opening the app (v1/install,
 * v1/open) answers the data of the link that opened it, found from the link URL the SDK sends, with
 * +clicked_branch_link true, and +clicked_branch_link false when no link of this stand-in opened it.
 * The router has cut the "v1/" off already, as for Razorpay's orders.
 */
public final class BranchLinks {

    /** The links' host; the manifest opens its links in SplashActivity. */
    private static final String HOST = "link.health-app.example";

    private BranchLinks() {
    }

    static void register(Backend b) {
        b.on("POST", "url", req -> {
            requireKey(req);
            JsonObject data = req.json().getAsJsonObject().has("data")
                    ? req.json().getAsJsonObject().getAsJsonObject("data").deepCopy() : new JsonObject();
            for (String field : new String[]{"channel", "feature", "campaign", "stage"}) {
                if (req.str(field) != null && !req.str(field).isEmpty()) {
                    data.addProperty("~" + field, req.str(field));
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("url", link(req.store(), data));
            return body;
        });
        b.on("POST", "install", BranchLinks::session);
        b.on("POST", "open", BranchLinks::session);
    }

    /** Keeps this link data under a new short code (its row number in base 36) and returns the link's URL. */
    public static String link(Store store, JsonObject data) {
        JsonObject row = store.table("branch_links", "number").add(new JsonObject());
        row.add("data", data);
        // Branch makes its own short codes. Here the code is the row number in base 36, so the
        // codes are issued in order: row 10 gives "/a" and row 36 gives "/10".
        return "https://" + HOST + "/" + Integer.toString(row.get("number").getAsInt(), 36);
    }

    /** The kept data of the link with this URL, or null. */
    public static JsonObject linkData(Store store, String url) {
        URI uri = URI.create(url);
        if (!HOST.equals(uri.getHost())) {
            return null;
        }
        try {
            JsonObject row = store.table("branch_links", "number").get(Integer.parseInt(uri.getPath().replaceFirst("^/", ""), 36));
            return row == null ? null : row.getAsJsonObject("data");
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** v1/install and v1/open: a session, and the data of the link that opened the app. */
    private static Object session(Request req) {
        String key = requireKey(req);
        JsonObject identity = req.str("identity_id") == null ? null
                : req.store().table("branch_identities", "identity_id").get(req.num("identity_id"));
        if (identity == null) {
            identity = req.store().table("branch_identities", "identity_id").add(new JsonObject());
        }
        JsonObject data = new JsonObject();
        String opened = req.str("android_app_link_url") != null ? req.str("android_app_link_url") : req.str("external_intent_uri");
        JsonObject link = opened == null ? null : linkData(req.store(), opened);
        if (link != null) {
            data = link.deepCopy();
            data.addProperty("~referring_link", opened);
        }
        data.addProperty("+clicked_branch_link", link != null);
        data.addProperty("+is_first_session", req.path.equals("install"));
        // The SDK reads "link" (the user's long-link base) and "data" (a JSON string) from both calls.
        JsonObject body = new JsonObject();
        body.addProperty("session_id", Long.toString(System.nanoTime()));
        body.addProperty("identity_id", identity.get("identity_id").getAsString());
        body.addProperty("device_fingerprint_id", identity.get("identity_id").getAsString());
        body.addProperty("link", "https://" + HOST + "/a/" + key + "?%24identity_id=" + identity.get("identity_id").getAsString());
        body.addProperty("data", data.toString());
        return body;
    }

    /** Branch refuses a call without a key of its form. */
    private static String requireKey(Request req) {
        String key = req.str("branch_key");
        // Only the key's "key_" prefix is checked here, so any such string passes. Branch itself
        // refuses a key that belongs to no app registered with it.
        if (key == null || !key.startsWith("key_")) {
            throw Request.refuse(400, "Invalid or missing app id, Branch key, or secret");
        }
        return key;
    }
}
