package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** Endpoints of the recipes and their actions. */
final class Recipes {

    /** Recipes: rows in the table "recipes" with the fields of the app's Recipe model. */
    static final Posts POSTS = new Posts("recipes", "recipes_id", "recipe", "recipes_comment", "recipes_comments_id", "R");

    private Recipes() {
    }

    static void register(Backend b) {
        Posts p = POSTS;
        b.on("GET", "get_recipes_tags", p::tags);
        b.on("POST", "get_all_recipes", r -> p.page(r, "all_recipes", p.visible(r, null)));
        b.on("POST", "get_all_recipes_by_tag", r -> p.page(r, "all_recipes", p.visible(r, r.str("tag_name"))));
        b.on("POST", "get_my_favourite_recipes", r -> p.page(r, "my_favourite_recipes", p.favourites(r)));
        b.on("POST", "get_my_recipes", r -> p.page(r, "my_recipes", p.mine(r)));
        b.on("POST", "get_recipes_detail_by_id", p::detail);
        b.on("POST", "post_recipes", r -> p.save(r, null));
        b.on("POST", "update_recipes", r -> p.save(r, p.own(r)));
        b.on("POST", "delete_recipes", p::delete);
        b.on("POST", "hide_recipes", r -> p.mark(r, "hides", "This recipe is hidden already."));
        b.on("POST", "post_flagged_recipes", p::report);
        b.on("POST", "post_my_favourite_recipes", r -> p.mark(r, "favourites", "This recipe is in your favourites already."));
        b.on("POST", "delete_my_favourite_recipes", r -> p.unmark(r, "favourites", "This recipe is not in your favourites."));
        b.on("POST", "post_recipes_help_up_vote", p::vote);
        b.on("POST", "delete_recipes_help_up_vote", p::unvote);
        b.on("POST", "post_recipes_comment", p::comment);
        b.on("POST", "post_flagged_recipes_comment", p::reportComment);
        b.on("POST", "share_recipes", p::share);
    }

    /**
     * One kind of user post (recipes, health journeys): rows in TABLE (id field "id", copied to the
     * model's id field), tags in PREFIX_tags, comments in PREFIX_comments (a reply holds
     * parent_comments_id), and each user's marks as "userId:postId" in the sets PREFIX_favourites,
     * _votes, _hides and _reports ("userId:commentId" in _comment_reports), the names the home feed
     * reads. A hidden or reported post leaves that user's lists; the author's follow flag comes
     * from the set "follows". Posts are published at once; pictures are kept as BodyWisdom uploads.
     * A comment or reply on another member's post or comment notifies that member (Home.notify).
     */
    static final class Posts {
        static final int PAGE_SIZE = 10;

        final String table;
        final String idName;
        final String prefix;
        final String commentsField;
        final String commentIdName;
        /** The post_type letter of this kind's notifications (R, H), as NotificationActivity opens them. */
        final String type;

        Posts(String table, String idName, String prefix, String commentsField, String commentIdName, String type) {
            this.table = table;
            this.idName = idName;
            this.prefix = prefix;
            this.commentsField = commentsField;
            this.commentIdName = commentIdName;
            this.type = type;
        }

        Store.Table rows(Request r) {
            return r.store().table(table, "id");
        }

        Store.Table tagRows(Request r) {
            return r.store().table(prefix + "_tags", "tag_id");
        }

        Store.Table comments(Request r) {
            return r.store().table(prefix + "_comments", commentIdName);
        }

        Set<String> set(Request r, String name) {
            return r.store().set(prefix + "_" + name);
        }

        static String key(JsonObject user, int id) {
            return user.get("user_id").getAsInt() + ":" + id;
        }

        static int userId(JsonObject user) {
            return user.get("user_id").getAsInt();
        }

        Object tags(Request r) {
            r.requireUser();
            JsonArray tags = new JsonArray();
            for (JsonObject tag : tagRows(r).all()) {
                tags.add(tag);
            }
            JsonObject body = new JsonObject();
            body.add("tags", tags);
            return body;
        }

        /** Published posts this user has neither hidden nor reported, newest first, of a tag if given. */
        List<JsonObject> visible(Request r, String tagName) {
            JsonObject me = r.requireUser();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : rows(r).all()) {
                int id = row.get("id").getAsInt();
                if (row.get("is_published").getAsInt() == 1
                        && !set(r, "hides").contains(key(me, id)) && !set(r, "reports").contains(key(me, id))
                        && (tagName == null || hasTag(row, tagName))) {
                    list.add(row);
                }
            }
            Collections.reverse(list);
            return list;
        }

        static boolean hasTag(JsonObject row, String tagName) {
            for (JsonElement tag : row.getAsJsonArray("tags")) {
                if (tag.getAsJsonObject().get("tag_name").getAsString().equalsIgnoreCase(tagName.trim())) {
                    return true;
                }
            }
            return false;
        }

        List<JsonObject> favourites(Request r) {
            JsonObject me = r.requireUser();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : rows(r).all()) {
                if (set(r, "favourites").contains(key(me, row.get("id").getAsInt()))) {
                    list.add(row);
                }
            }
            Collections.reverse(list);
            return list;
        }

        List<JsonObject> mine(Request r) {
            JsonObject me = r.requireUser();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : rows(r).all()) {
                if (row.get("added_by").getAsInt() == userId(me)) {
                    list.add(row);
                }
            }
            Collections.reverse(list);
            return list;
        }

        /** One page (page_no, from 1) of the list under listName with next_page; 204 when it is empty. */
        Object page(Request r, String listName, List<JsonObject> list) {
            JsonObject me = r.requireUser();
            int page = Math.max(1, r.num("page_no"));
            int from = (page - 1) * PAGE_SIZE;
            if (from >= list.size()) {
                return Request.reply(204, null);
            }
            JsonArray items = new JsonArray();
            for (JsonObject row : list.subList(from, Math.min(list.size(), from + PAGE_SIZE))) {
                items.add(view(r, row, me));
            }
            JsonObject body = new JsonObject();
            body.add(listName, items);
            body.addProperty("next_page", from + PAGE_SIZE < list.size());
            return body;
        }

        /** The row as this user sees it in a list: with is_favourite, is_help_vote and is_comments. */
        JsonObject view(Request r, JsonObject row, JsonObject me) {
            JsonObject item = row.deepCopy();
            int id = row.get("id").getAsInt();
            item.addProperty("is_favourite", set(r, "favourites").contains(key(me, id)) ? 1 : 0);
            item.addProperty("is_help_vote", set(r, "votes").contains(key(me, id)) ? 1 : 0);
            int commented = 0;
            for (JsonObject comment : comments(r).all()) {
                if (comment.get(idName).getAsInt() == id && comment.get("commented_by").getAsInt() == userId(me)) {
                    commented = 1;
                }
            }
            item.addProperty("is_comments", commented);
            return item;
        }

        /** The post by its id field, or null. */
        JsonObject find(Request r) {
            try {
                return rows(r).get(Integer.parseInt(r.required(idName, "Please choose a post.")));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /** The post by its id field; refused with 404 when there is none. */
        JsonObject existing(Request r) {
            JsonObject row = find(r);
            if (row == null) {
                throw Request.refuse(404, "This post is no longer available.");
            }
            return row;
        }

        /** The signed-in user's own post; refused with 404 when it is gone or not theirs. */
        JsonObject own(Request r) {
            JsonObject me = r.requireUser();
            JsonObject row = existing(r);
            if (row.get("added_by").getAsInt() != userId(me)) {
                throw Request.refuse(404, "This post is no longer available.");
            }
            return row;
        }

        /** The post with the user's flags, whether they follow its author, and its comments; 204 when gone. */
        Object detail(Request r) {
            JsonObject me = r.requireUser();
            JsonObject row = find(r);
            if (row == null) {
                return Request.reply(204, null);
            }
            JsonObject item = view(r, row, me);
            int author = row.get("added_by").getAsInt();
            item.addProperty("is_posted_by_user", author == userId(me) ? 1 : 0);
            item.addProperty("user_follow_flag", r.store().set("follows").contains(userId(me) + ":" + author) ? 1 : 0);
            JsonArray list = new JsonArray();
            for (JsonObject comment : comments(r).all()) {
                if (comment.get(idName).getAsInt() == row.get("id").getAsInt() && !comment.has("parent_comments_id")
                        && !set(r, "comment_reports").contains(key(me, comment.get(commentIdName).getAsInt()))) {
                    JsonObject shown = comment.deepCopy();
                    JsonArray replies = new JsonArray();
                    for (JsonObject reply : comments(r).all()) {
                        if (reply.has("parent_comments_id") && reply.get("parent_comments_id").getAsInt() == comment.get(commentIdName).getAsInt()
                                && !set(r, "comment_reports").contains(key(me, reply.get(commentIdName).getAsInt()))) {
                            replies.add(reply);
                        }
                    }
                    shown.add("replies", replies);
                    list.add(shown);
                }
            }
            item.add(commentsField, list);
            return item;
        }

        /**
         * Creates a post (existing == null) or updates the user's own from the form the editor
         * sends: title is required, a new post needs a picture; tags come comma-separated in
         * tag_name. Posts are published at once.
         */
        Object save(Request r, JsonObject existing) {
            JsonObject me = r.requireUser();
            String title = r.required("title", "Please enter a title.");
            String picture = BodyWisdom.upload(r, "picture");
            if (existing == null && picture.isEmpty()) {
                throw Request.refuse(400, "Please add an image.");
            }
            JsonObject row = existing == null ? new JsonObject() : existing;
            row.addProperty("title", title);
            row.addProperty("title_as_url", title.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"));
            for (String field : new String[]{"details", "youtube_link", "prep_time", "cook_time", "servings",
                    "recipes_ingredients", "recipes_methods"}) {
                if (r.str(field) != null) {
                    row.addProperty(field, r.str(field).trim());
                }
            }
            JsonArray tags = new JsonArray();
            for (String name : String.valueOf(r.str("tag_name")).split(",")) {
                if (!name.trim().isEmpty() && !"null".equals(name.trim())) {
                    JsonObject tag = new JsonObject();
                    tag.addProperty("tag_name", name.trim());
                    tags.add(tag);
                    addTag(r, name.trim());
                }
            }
            row.add("tags", tags);
            if (existing == null) {
                String name = me.has("user_name") ? me.get("user_name").getAsString() : "";
                String pic = me.has("profile_pic") && !me.get("profile_pic").isJsonNull() ? me.get("profile_pic").getAsString() : "";
                row.addProperty("total_help_votes", 0);
                row.addProperty("total_comments", 0);
                row.addProperty("is_published", 1);
                row.addProperty("created_at", Store.now());
                row.addProperty("published_at", new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date()));
                row.addProperty("read_of_the_day_flag", 0);
                row.addProperty("added_by", userId(me));
                row.addProperty("added_by_user_id", userId(me));
                row.addProperty("added_by_name", name);
                row.addProperty("added_by_profile_pic", pic);
                row.addProperty("profile_pic", pic);
                row.addProperty("user_type", me.get("user_type").getAsString());
                rows(r).add(row);
                row.addProperty(idName, row.get("id").getAsInt());
                row.addProperty("social_share_url", "https://service.example/" + table + "/" + row.get("id").getAsInt());
            }
            if (!picture.isEmpty()) {
                row.addProperty("picture", picture);
            }
            JsonObject body = Request.message(existing == null ? "Thanks for sharing." : "Updated.");
            body.addProperty(idName, row.get("id").getAsInt());
            return body;
        }

        void addTag(Request r, String name) {
            synchronized (tagRows(r)) {
                for (JsonObject tag : tagRows(r).all()) {
                    if (tag.get("tag_name").getAsString().equalsIgnoreCase(name)) {
                        return;
                    }
                }
                JsonObject tag = new JsonObject();
                tag.addProperty("tag_name", name);
                tagRows(r).add(tag);
            }
        }

        Object delete(Request r) {
            JsonObject row = own(r);
            rows(r).remove(row.get("id").getAsInt());
            return Request.message("Your post is deleted.");
        }

        /** Adds the post to one of the user's sets (favourites, hides); 409 when it is there already. */
        Object mark(Request r, String setName, String already) {
            JsonObject me = r.requireUser();
            JsonObject row = existing(r);
            if (!set(r, setName).add(key(me, row.get("id").getAsInt()))) {
                throw Request.refuse(409, already);
            }
            return Request.message("Done.");
        }

        Object unmark(Request r, String setName, String absent) {
            JsonObject me = r.requireUser();
            JsonObject row = existing(r);
            if (!set(r, setName).remove(key(me, row.get("id").getAsInt()))) {
                throw Request.refuse(409, absent);
            }
            return Request.message("Done.");
        }

        /** A report needs a reason; the post then leaves the reporter's lists. */
        Object report(Request r) {
            r.required("flagged_type_id", "Please choose a reason.");
            return mark(r, "reports", "You have reported this post already.");
        }

        Object vote(Request r) {
            Object reply = mark(r, "votes", "You have marked this post helpful already.");
            JsonObject row = existing(r);
            row.addProperty("total_help_votes", row.get("total_help_votes").getAsInt() + 1);
            return reply;
        }

        Object unvote(Request r) {
            Object reply = unmark(r, "votes", "You have not marked this post helpful.");
            JsonObject row = existing(r);
            row.addProperty("total_help_votes", Math.max(0, row.get("total_help_votes").getAsInt() - 1));
            return reply;
        }

        /** Counts a share of the post (AppUtils.callShareApi after the share sheet). */
        Object share(Request r) {
            r.requireUser();
            JsonObject row = existing(r);
            row.addProperty("total_shares", row.has("total_shares") ? row.get("total_shares").getAsInt() + 1 : 1);
            return Request.message("Shared.");
        }

        /** A comment, or a reply when parent_comments_id names a comment of the same post. */
        Object comment(Request r) {
            JsonObject me = r.requireUser();
            JsonObject row = existing(r);
            String text = r.required("comments", "Please enter your comment.");
            JsonObject comment = new JsonObject();
            comment.addProperty(idName, row.get("id").getAsInt());
            comment.addProperty("comments", text);
            comment.addProperty("commented_at", new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date()));
            comment.addProperty("commented_by", userId(me));
            comment.addProperty("commented_by_name", me.get("user_name").getAsString());
            String pic = me.has("profile_pic") && !me.get("profile_pic").isJsonNull() ? me.get("profile_pic").getAsString() : "";
            comment.addProperty("profile_pic", pic);
            comment.addProperty("commented_by_profile_pic", pic);
            comment.addProperty("is_commented_as_anonymous_user", r.num("is_commented_as_anonymous_user"));
            String parentId = r.str("parent_comments_id");
            JsonObject parent = null;
            if (parentId != null && !parentId.trim().isEmpty()) {
                parent = comments(r).get(Integer.parseInt(parentId.trim()));
                if (parent == null || parent.get(idName).getAsInt() != row.get("id").getAsInt()) {
                    throw Request.refuse(404, "This comment is no longer available.");
                }
                comment.addProperty("parent_comments_id", parent.has("parent_comments_id") ? parent.get("parent_comments_id").getAsInt() : parent.get(commentIdName).getAsInt());
            }
            comments(r).add(comment);
            row.addProperty("total_comments", row.get("total_comments").getAsInt() + 1);
            Home.notify(r.store(), me, r.num("is_commented_as_anonymous_user") == 1,
                    (parent == null ? row.get("added_by") : parent.get("commented_by")).getAsInt(),
                    parent == null ? "commented on your post" : "replied to your comment on", type, row.get("id").getAsInt(), row.get("title").getAsString());
            JsonObject body = Request.message("Thanks for your comment.");
            body.addProperty(commentIdName, comment.get(commentIdName).getAsInt());
            return body;
        }

        /** A reported comment needs a reason and leaves the reporter's view of the post. */
        Object reportComment(Request r) {
            JsonObject me = r.requireUser();
            r.required("flagged_type_id", "Please choose a reason.");
            JsonObject comment;
            try {
                comment = comments(r).get(Integer.parseInt(r.required(commentIdName, "Please choose a comment.")));
            } catch (NumberFormatException e) {
                comment = null;
            }
            if (comment == null) {
                throw Request.refuse(404, "This comment is no longer available.");
            }
            if (!set(r, "comment_reports").add(key(me, comment.get(commentIdName).getAsInt()))) {
                throw Request.refuse(409, "You have reported this comment already.");
            }
            return Request.message("Thanks for reporting.");
        }
    }
}
