package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Endpoints of the body-wisdom (natural cure) posts and their actions: lists, details, create and
 * edit, favourite, help vote, report, comments, hide, delete, follow.
 * Posts are rows of the table "body_wisdom" with the fields of the app's BodyWisdom and
 * BodyWisdomReadOfDayResponseById models; {@link #forUser} adds what depends on the reader. Each
 * user's marks are sets of "user_id:post_id" (body_wisdom_favourites, _votes, _hidden, _reports),
 * which the home feed reads too. Also owns the shared upload_editor_image (and the uploads it
 * serves), follow_user and unfollow_user (the set "follows"). A comment or reply on another
 * member's post or comment notifies that member (Home.notify).
 */
final class BodyWisdom {

    static final String POSTS = "body_wisdom";
    /** Set entries "follower_id:followed_id", shared by every area's follow flag. */
    static final String FOLLOWS = "follows";
    private static final String COMMENTS = "body_wisdom_comments";
    private static final String TAGS = "body_wisdom_tags";
    private static final String FLAGS = "body_wisdom_flags";
    private static final String UPLOADS = "uploads";
    private static final String FAVOURITES = "body_wisdom_favourites";
    private static final String VOTES = "body_wisdom_votes";
    private static final String HIDDEN = "body_wisdom_hidden";
    /** "user_id:post_id" of the posts each user reported; the reasons are rows of FLAGS. */
    private static final String REPORTS = "body_wisdom_reports";
    private static final int PAGE_SIZE = 10;

    private BodyWisdom() {
    }

    static void register(Backend b) {
        b.on("POST", "get_all_body_wisdoms", req -> list(req, "all_body_wisdom", visible(req)));
        b.on("POST", "get_all_body_wisdoms_by_tag", req -> {
            String tag = req.required("tag_name", "Please choose a tag.");
            return list(req, "all_body_wisdom", visible(req).and(post -> hasTag(post, tag)));
        });
        b.on("POST", "get_my_favourite_body_wisdoms", req -> {
            int user = uid(req.requireUser());
            return list(req, "my_favourite_body_wisdoms", post -> req.store().set(FAVOURITES).contains(user + ":" + id(post)));
        });
        b.on("POST", "get_my_body_wisdoms", req -> {
            int user = uid(req.requireUser());
            return list(req, "my_body_wisdoms", post -> post.get("added_by").getAsInt() == user);
        });
        b.on("POST", "get_body_wisdom_detail_by_id", req -> {
            int user = uid(req.requireUser());
            JsonObject post = posts(req).get(req.num("body_wisdom_id"));
            if (post == null) {
                return Request.reply(204, null);
            }
            JsonObject detail = forUser(req.store(), post, user);
            JsonArray comments = new JsonArray();
            for (JsonObject comment : comments(req, id(post), 0, user)) {
                JsonObject withReplies = comment.deepCopy();
                JsonArray replies = new JsonArray();
                comments(req, id(post), comment.get("body_wisdom_comments_id").getAsInt(), user).forEach(replies::add);
                withReplies.add("replies", replies);
                comments.add(withReplies);
            }
            detail.add("body_wisdom_comment", comments);
            return detail;
        });
        b.on("GET", "get_body_wisdom_tags", req -> {
            req.requireUser();
            JsonArray tags = new JsonArray();
            req.store().table(TAGS, "tag_id").all().forEach(tags::add);
            JsonObject body = new JsonObject();
            body.add("tags", tags);
            return body;
        });
        b.on("POST", "post_body_wisdom", req -> {
            JsonObject user = req.requireUser();
            JsonObject post = new JsonObject();
            fill(req, post);
            post.addProperty("created_at", Store.now());
            post.addProperty("published_at", new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date()));
            // No moderation here: a post is published at once.
            post.addProperty("is_published", 1);
            post.addProperty("read_of_the_day_flag", 0);
            post.addProperty("total_help_votes", 0);
            post.addProperty("total_comments", 0);
            post.addProperty("added_by", uid(user));
            post.addProperty("added_by_user_id", uid(user));
            post.addProperty("added_by_name", text(user, "user_name"));
            post.addProperty("added_by_profile_pic", text(user, "profile_pic"));
            post.addProperty("profile_pic", text(user, "profile_pic"));
            post.addProperty("added_by_contributor_level", text(user, "contributor_level"));
            post.addProperty("contributor_level", text(user, "contributor_level"));
            post.addProperty("user_type", text(user, "user_type"));
            posts(req).add(post);
            post.addProperty("body_wisdom_id", id(post));
            post.addProperty("title_as_url", post.get("title").getAsString().toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9]+", "-"));
            post.addProperty("social_share_url", "https://service.example/body-wisdom/" + id(post) + "/" + post.get("title_as_url").getAsString());
            JsonObject body = Request.message("Your post has been published.");
            body.addProperty("body_wisdom_id", id(post));
            return body;
        });
        b.on("POST", "update_body_wisdom", req -> {
            JsonObject post = own(req);
            fill(req, post);
            return Request.message("Your post has been updated.");
        });
        b.on("POST", "delete_body_wisdom", req -> {
            posts(req).remove(id(own(req)));
            return Request.message("Your post has been deleted.");
        });
        b.on("POST", "upload_editor_image", req -> {
            req.requireUser();
            JsonObject body = new JsonObject();
            body.addProperty("picture_url", upload(req, "picture"));
            if (body.get("picture_url").getAsString().isEmpty()) {
                throw Request.refuse(400, "Please choose an image.");
            }
            return body;
        });
        b.on("GET", "uploads/{name}", req -> {
            for (JsonObject file : req.store().table(UPLOADS, "id").all()) {
                if (file.get("name").getAsString().equals(req.str("name"))) {
                    return Base64.getDecoder().decode(file.get("data").getAsString());
                }
            }
            return Request.error(404, "No such file.");
        });
        b.on("POST", "post_my_favourite_body_wisdom", req -> mark(req, FAVOURITES, true, null, "Added to your favourites."));
        b.on("POST", "delete_favourite_body_wisdom", req -> mark(req, FAVOURITES, false, null, "Removed from your favourites."));
        b.on("POST", "post_body_wisdom_help_up_vote", req -> mark(req, VOTES, true, "total_help_votes", "Thanks for your vote."));
        b.on("POST", "delete_body_wisdom_help_up_vote", req -> mark(req, VOTES, false, "total_help_votes", "Your vote has been removed."));
        b.on("POST", "hide_body_wisdom", req -> mark(req, HIDDEN, true, null, "The post is hidden from your feed."));
        b.on("POST", "post_flagged_body_wisdom", req -> {
            int user = uid(req.requireUser());
            JsonObject post = post(req);
            flag(req, user, "body_wisdom_id", id(post));
            req.store().set(REPORTS).add(user + ":" + id(post));
            return Request.message("Thanks, the post has been reported.");
        });
        b.on("POST", "post_body_wisdom_comment", req -> {
            JsonObject user = req.requireUser();
            JsonObject post = post(req);
            JsonObject comment = new JsonObject();
            comment.addProperty("body_wisdom_id", id(post));
            comment.addProperty("comments", req.required("comments", "Please enter a comment."));
            comment.addProperty("parent_comments_id", req.num("parent_comments_id"));
            comment.addProperty("commented_at", new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date()));
            comment.addProperty("commented_by", uid(user));
            comment.addProperty("commented_by_name", text(user, "user_name"));
            comment.addProperty("profile_pic", text(user, "profile_pic"));
            JsonObject parent = req.store().table(COMMENTS, "body_wisdom_comments_id").get(req.num("parent_comments_id"));
            req.store().table(COMMENTS, "body_wisdom_comments_id").add(comment);
            post.addProperty("total_comments", post.get("total_comments").getAsInt() + 1);
            Home.notify(req.store(), user, false, parent == null ? post.get("added_by").getAsInt() : parent.get("commented_by").getAsInt(),
                    parent == null ? "commented on your post" : "replied to your comment on", "B", id(post), text(post, "title"));
            return Request.message("Your comment has been posted.");
        });
        b.on("POST", "post_flagged_body_wisdom_comment", req -> {
            int user = uid(req.requireUser());
            int comment = req.num("body_wisdom_comments_id");
            if (req.store().table(COMMENTS, "body_wisdom_comments_id").get(comment) == null) {
                throw Request.refuse(404, "This comment is no longer there.");
            }
            flag(req, user, "body_wisdom_comments_id", comment);
            return Request.message("Thanks, the comment has been reported.");
        });
        b.on("POST", "share_body_wisdom", req -> {
            req.requireUser();
            JsonObject post = post(req);
            post.addProperty("total_shares", post.has("total_shares") ? post.get("total_shares").getAsInt() + 1 : 1);
            return Request.message("Shared.");
        });
        b.on("POST", "follow_user", req -> follow(req, true));
        b.on("POST", "unfollow_user", req -> follow(req, false));
    }

    /**
     * The post as this user sees it: the stored row plus is_favourite, is_help_vote, is_comments,
     * user_follow_flag and is_posted_by_user.
     */
    static JsonObject forUser(Store store, JsonObject post, int user) {
        JsonObject view = post.deepCopy();
        String key = user + ":" + id(post);
        view.addProperty("is_favourite", store.set(FAVOURITES).contains(key) ? 1 : 0);
        view.addProperty("is_help_vote", store.set(VOTES).contains(key) ? 1 : 0);
        boolean commented = store.table(COMMENTS, "body_wisdom_comments_id").all().stream()
                .anyMatch(c -> c.get("body_wisdom_id").getAsInt() == id(post) && c.get("commented_by").getAsInt() == user);
        view.addProperty("is_comments", commented ? 1 : 0);
        int author = post.get("added_by").getAsInt();
        view.addProperty("user_follow_flag", store.set(FOLLOWS).contains(user + ":" + author) ? 1 : 0);
        view.addProperty("is_posted_by_user", author == user ? 1 : 0);
        return view;
    }

    /** Published posts that this user has neither hidden nor reported. */
    private static Predicate<JsonObject> visible(Request req) {
        int user = uid(req.requireUser());
        return post -> post.get("is_published").getAsInt() == 1
                && !req.store().set(HIDDEN).contains(user + ":" + id(post))
                && !req.store().set(REPORTS).contains(user + ":" + id(post));
    }

    /** One page (page_no, newest first) of the posts that pass, or 204 when there are none. */
    private static Object list(Request req, String name, Predicate<JsonObject> filter) {
        int user = uid(req.requireUser());
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject post : posts(req).all()) {
            if (filter.test(post)) {
                all.add(post);
            }
        }
        Collections.reverse(all);
        int from = (Math.max(1, req.num("page_no")) - 1) * PAGE_SIZE;
        if (from >= all.size()) {
            return Request.reply(204, null);
        }
        JsonArray page = new JsonArray();
        for (JsonObject post : all.subList(from, Math.min(all.size(), from + PAGE_SIZE))) {
            page.add(forUser(req.store(), post, user));
        }
        JsonObject body = new JsonObject();
        body.add(name, page);
        body.addProperty("next_page", from + PAGE_SIZE < all.size());
        return body;
    }

    /** Title, details, YouTube link, picture and tags of a create or update request. */
    private static void fill(Request req, JsonObject post) {
        post.addProperty("title", req.required("title", "Please enter the title."));
        String details = req.required("details", "Please enter the description of the post.");
        post.addProperty("details", details);
        post.addProperty("full_details", details);
        post.addProperty("short_details", details.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
        post.addProperty("youtube_link", req.str("youtube_link") == null ? "" : req.str("youtube_link").trim());
        String picture = upload(req, "picture");
        if (!picture.isEmpty() || !post.has("picture")) {
            post.addProperty("picture", picture);
        }
        Store.Table tags = req.store().table(TAGS, "tag_id");
        JsonArray postTags = new JsonArray();
        for (String name : (req.str("tag_name") == null ? "" : req.str("tag_name")).split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            JsonObject tag = tags.all().stream().filter(t -> t.get("tag_name").getAsString().equalsIgnoreCase(name.trim()))
                    .findFirst().orElse(null);
            if (tag == null) {
                tag = new JsonObject();
                tag.addProperty("tag_name", name.trim());
                tags.add(tag);
            }
            postTags.add(tag.deepCopy());
        }
        post.add("tags", postTags);
    }

    /**
     * Keeps an uploaded part and returns the address it is served from (GET uploads/{name}); ""
     * when none came. Other areas' pictures can be kept the same way.
     */
    static String upload(Request req, String part) {
        return keep(req.store(), req.file(part));
    }

    /** Keeps these bytes as an upload and returns the address it is served from; "" when there are none. */
    static String keep(Store store, byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        JsonObject file = new JsonObject();
        file.addProperty("data", Base64.getEncoder().encodeToString(data));
        store.table(UPLOADS, "id").add(file);
        file.addProperty("name", "upload-" + file.get("id").getAsInt() + ".jpg");
        return "https://service.example/api/v3/uploads/" + file.get("name").getAsString();
    }

    /** Adds or removes this user's mark (favourite, vote, hide) on the post; a counter follows the mark. */
    private static Object mark(Request req, String set, boolean on, String counter, String message) {
        int user = uid(req.requireUser());
        JsonObject post = post(req);
        String key = user + ":" + id(post);
        boolean changed = on ? req.store().set(set).add(key) : req.store().set(set).remove(key);
        if (changed && counter != null) {
            post.addProperty(counter, Math.max(0, post.get(counter).getAsInt() + (on ? 1 : -1)));
        }
        return Request.message(message);
    }

    /** Comments of the post under this parent (0: top level), oldest first, less those this user reported. */
    private static List<JsonObject> comments(Request req, int post, int parent, int user) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : req.store().table(COMMENTS, "body_wisdom_comments_id").all()) {
            if (comment.get("body_wisdom_id").getAsInt() == post && comment.get("parent_comments_id").getAsInt() == parent
                    && !flagged(req, user, "body_wisdom_comments_id", comment.get("body_wisdom_comments_id").getAsInt())) {
                found.add(comment);
            }
        }
        return found;
    }

    private static void flag(Request req, int user, String field, int id) {
        JsonObject flag = new JsonObject();
        flag.addProperty(field, id);
        flag.addProperty("flagged_type_id", req.required("flagged_type_id", "Please choose a reason."));
        flag.addProperty("flagged_by", user);
        req.store().table(FLAGS, "id").add(flag);
    }

    private static boolean flagged(Request req, int user, String field, int id) {
        return req.store().table(FLAGS, "id").all().stream()
                .anyMatch(f -> f.has(field) && f.get(field).getAsInt() == id && f.get("flagged_by").getAsInt() == user);
    }

    private static Object follow(Request req, boolean on) {
        int user = uid(req.requireUser());
        int followed = req.num("follow_id");
        if (req.store().users.get(followed) == null) {
            throw Request.refuse(404, "This member is no longer there.");
        }
        if (followed == user) {
            throw Request.refuse(400, "You cannot follow yourself.");
        }
        if (on) {
            req.store().set(FOLLOWS).add(user + ":" + followed);
        } else {
            req.store().set(FOLLOWS).remove(user + ":" + followed);
        }
        return Request.message(on ? "You are now following this member." : "You have unfollowed this member.");
    }

    /** The post named by body_wisdom_id; refused with 404 when it is gone. */
    private static JsonObject post(Request req) {
        JsonObject post = posts(req).get(req.num("body_wisdom_id"));
        if (post == null) {
            throw Request.refuse(404, "This post is no longer there.");
        }
        return post;
    }

    /** The post named by body_wisdom_id, which must be the signed-in user's own. */
    private static JsonObject own(Request req) {
        int user = uid(req.requireUser());
        JsonObject post = post(req);
        if (post.get("added_by").getAsInt() != user) {
            throw Request.refuse(400, "You can change only your own posts.");
        }
        return post;
    }

    private static boolean hasTag(JsonObject post, String tag) {
        for (int i = 0; i < post.getAsJsonArray("tags").size(); i++) {
            if (post.getAsJsonArray("tags").get(i).getAsJsonObject().get("tag_name").getAsString().equalsIgnoreCase(tag.trim())) {
                return true;
            }
        }
        return false;
    }

    private static Store.Table posts(Request req) {
        return req.store().table(POSTS, "id");
    }

    private static int id(JsonObject post) {
        return post.get("id").getAsInt();
    }

    private static int uid(JsonObject user) {
        return user.get("user_id").getAsInt();
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }
}
