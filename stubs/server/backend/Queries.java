/*
 * Serves the question and answer endpoints over three Store tables and the sets of "userId:itemId"
 * keys. Lookups through query, answer, own and ownAnswer check the row before a handler changes
 * anything: a missing row is refused with 400, and another member's row with 409. Lists pass
 * through visible, which drops what the user hid or reported and puts the newest first. page then
 * cuts ten rows and turns each into an item, a served copy with the answer count and the most
 * voted answer; on a tie the answer listed earlier is kept. Vote counts, the user's vote flag,
 * comments and replies are rebuilt by answersOf on every request from the vote set and the
 * comments table. post, answer and comment are public so callers outside the endpoints can add
 * rows. answer and comment call Home.notify before they add their row.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Endpoints of the questions and answers and their actions.
 *
 * Tables: "queries" (id "id", also written as queries_id), "queries_answers" (queries_answers_id),
 * "queries_answers_comments" (queries_answers_comments_id; a reply holds parent_comments_id).
 * Sets of "user:item" keys: "queries_favourites", "queries_hidden", "queries_answer_votes",
 * "queries_flags", "queries_answer_flags", "queries_comment_flags". The per-user fields
 * (is_favourite, is_posted_by_user, is_help_vote, answers...) are worked out when served. A share
 * counts total_shares on the query; an answer, comment or reply on another member's query, answer
 * or comment notifies that member (Home.notify, type Q with the query's id).
 */
public final class Queries {

    private static final int PAGE_SIZE = 10;

    private Queries() {
    }

    static void register(Backend b) {
        b.on("GET", "get_queries_tags", req -> {
            req.requireUser();
            Set<String> names = new LinkedHashSet<>();
            for (JsonObject query : queries(req).all()) {
                for (JsonElement tag : query.getAsJsonArray("tags")) {
                    names.add(tag.getAsJsonObject().get("tag_name").getAsString());
                }
            }
            JsonObject body = new JsonObject();
            body.add("tags", tags(String.join(",", names)));
            return body;
        });
        b.on("POST", "get_all_queries", req -> page(req, visible(req, null)));
        b.on("POST", "get_all_queries_by_tag", req -> page(req, visible(req, req.str("tag_name"))));
        b.on("POST", "get_my_queries", req -> {
            int me = id(req.requireUser());
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject query : queries(req).all()) {
                if (query.get("added_by").getAsInt() == me) {
                    mine.add(query);
                }
            }
            return page(req, mine);
        });
        b.on("POST", "get_my_favourite_queries", req -> {
            JsonObject user = req.requireUser();
            List<JsonObject> favourites = new ArrayList<>();
            for (JsonObject query : queries(req).all()) {
                if (req.store().set("queries_favourites").contains(key(user, query.get("id").getAsInt()))) {
                    favourites.add(query);
                }
            }
            return page(req, favourites);
        });
        b.on("POST", "get_queries_detail_by_id", req -> detail(req, false));
        b.on("POST", "get_my_queries_detail_by_id", req -> detail(req, true));
        b.on("POST", "queries-suggestion", req -> {
            req.requireUser();
            req.required("query_string", "Please type your query.");
            String typed = req.str("query_string").toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonObject query : queries(req).all()) {
                String question = query.get("question").getAsString();
                if (startsWith(question.toLowerCase(Locale.ROOT), typed)) {
                    JsonObject suggestion = new JsonObject();
                    suggestion.addProperty("id", query.get("id").getAsInt());
                    suggestion.addProperty("question", question);
                    found.add(suggestion);
                }
            }
            JsonObject body = new JsonObject();
            body.add("queries", found);
            return body;
        });
        b.on("POST", "post_queries", req -> {
            JsonObject user = req.requireUser();
            post(req.store(), user, req.required("question", "Please enter your query."), req.str("tag_name"), req.num("is_question_as_anonymous_user"));
            return Request.message("Your query has been posted.");
        });
        b.on("POST", "update_queries", req -> {
            JsonObject query = own(req, req.num("queries_id"));
            write(query, req.required("question", "Please enter your query."), req.str("tag_name"), req.num("is_question_as_anonymous_user"));
            return Request.message("Your query has been updated.");
        });
        b.on("POST", "post_my_favourite_queries", req -> {
            JsonObject user = req.requireUser();
            JsonObject query = query(req, req.num("queries_id"));
            if (!req.store().set("queries_favourites").add(key(user, query.get("id").getAsInt()))) {
                throw Request.refuse(409, "This query is already in your favourites.");
            }
            return Request.message("Added to your favourites.");
        });
        b.on("POST", "delete_my_favourite_queries", req -> {
            JsonObject user = req.requireUser();
            if (!req.store().set("queries_favourites").remove(key(user, req.num("queries_id")))) {
                throw Request.refuse(409, "This query is not in your favourites.");
            }
            return Request.message("Removed from your favourites.");
        });
        b.on("POST", "hide_queries", req -> {
            JsonObject user = req.requireUser();
            JsonObject query = query(req, req.num("queries_id"));
            req.store().set("queries_hidden").add(key(user, query.get("id").getAsInt()));
            return Request.message("The query is hidden.");
        });
        b.on("POST", "post_flagged_queries", req -> flag(req, "queries_flags", query(req, req.num("queries_id")).get("id").getAsInt()));
        b.on("POST", "share_queries", req -> {
            JsonObject query = query(req, req.num("queries_id"));
            query.addProperty("total_shares", query.has("total_shares") ? query.get("total_shares").getAsInt() + 1 : 1);
            return Request.message("Shared.");
        });
        b.on("POST", "post_queries_answer", req -> {
            JsonObject user = req.requireUser();
            JsonObject query = query(req, req.num("queries_id"));
            answer(req.store(), user, query.get("id").getAsInt(), req.required("answer", "Please enter your answer."), req.num("is_answered_as_anonymous_user"));
            return Request.message("Your answer has been posted.");
        });
        b.on("POST", "update_queries_answer", req -> {
            JsonObject answer = ownAnswer(req);
            answer.addProperty("answer", req.required("answer", "Please enter your answer."));
            answer.addProperty("is_answered_as_anonymous_user", req.num("is_answered_as_anonymous_user"));
            return Request.message("Your answer has been updated.");
        });
        b.on("POST", "delete_queries_answers", req -> {
            JsonObject answer = ownAnswer(req);
            answers(req).remove(answer.get("queries_answers_id").getAsInt());
            return Request.message("Your answer has been deleted.");
        });
        b.on("POST", "post_queries_answer_help_up_vote", req -> {
            JsonObject user = req.requireUser();
            if (!req.store().set("queries_answer_votes").add(key(user, answer(req).get("queries_answers_id").getAsInt()))) {
                throw Request.refuse(409, "You have already voted for this answer.");
            }
            return Request.message("Thanks for your vote.");
        });
        b.on("POST", "delete_queries_answer_help_up_vote", req -> {
            JsonObject user = req.requireUser();
            if (!req.store().set("queries_answer_votes").remove(key(user, req.num("queries_answers_id")))) {
                throw Request.refuse(409, "You have not voted for this answer.");
            }
            return Request.message("Your vote has been removed.");
        });
        b.on("POST", "post_flagged_queries_answer", req -> flag(req, "queries_answer_flags", answer(req).get("queries_answers_id").getAsInt()));
        b.on("POST", "post_queries_answer_comment", req -> {
            JsonObject user = req.requireUser();
            JsonObject answer = answer(req);
            String text = req.required("comments", "Please enter your comment.");
            Integer parentId = null;
            String parent = req.str("parent_comments_id");
            if (parent != null && !parent.isEmpty()) {
                JsonObject parentComment = comments(req).get(req.num("parent_comments_id"));
                if (parentComment == null) {
                    throw Request.refuse(400, "This comment is no longer available.");
                }
                parentId = parentComment.get("queries_answers_comments_id").getAsInt();
            }
            comment(req.store(), user, answer.get("queries_answers_id").getAsInt(), text, req.num("is_commented_as_anonymous_user"), parentId);
            return Request.message("Your comment has been posted.");
        });
        b.on("POST", "post_flagged_queries_answer_comment", req -> {
            JsonObject comment = comments(req).get(req.num("queries_answers_comments_id"));
            if (comment == null) {
                throw Request.refuse(400, "This comment is no longer available.");
            }
            return flag(req, "queries_comment_flags", comment.get("queries_answers_comments_id").getAsInt());
        });
    }

    private static Store.Table queries(Request req) {
        return req.store().table("queries", "id");
    }

    private static Store.Table answers(Request req) {
        return req.store().table("queries_answers", "queries_answers_id");
    }

    private static Store.Table comments(Request req) {
        return req.store().table("queries_answers_comments", "queries_answers_comments_id");
    }

    private static int id(JsonObject user) {
        return user.get("user_id").getAsInt();
    }

    private static String key(JsonObject user, int item) {
        return id(user) + ":" + item;
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    private static String now() {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(new Date());
    }

    /**
     * True when the question, or one of its words, starts with the typed text: what the drop-down's
     * ArrayAdapter filter (words split at spaces) shows of the suggestions.
     */
    private static boolean startsWith(String question, String typed) {
        if (question.startsWith(typed)) {
            return true;
        }
        for (String word : question.split(" ")) {
            if (word.startsWith(typed)) {
                return true;
            }
        }
        return false;
    }

    /** A query by id; 400 when there is none. */
    private static JsonObject query(Request req, int id) {
        req.requireUser();
        JsonObject query = queries(req).get(id);
        if (query == null) {
            throw Request.refuse(400, "This query is no longer available.");
        }
        return query;
    }

    /** A query of the signed-in user; another's is refused with 409. */
    private static JsonObject own(Request req, int id) {
        JsonObject query = query(req, id);
        if (query.get("added_by").getAsInt() != id(req.requireUser())) {
            throw Request.refuse(409, "You can edit only your own query.");
        }
        return query;
    }

    private static JsonObject answer(Request req) {
        req.requireUser();
        JsonObject answer = answers(req).get(req.num("queries_answers_id"));
        if (answer == null) {
            throw Request.refuse(400, "This answer is no longer available.");
        }
        return answer;
    }

    private static JsonObject ownAnswer(Request req) {
        JsonObject answer = answer(req);
        if (answer.get("answered_by").getAsInt() != id(req.requireUser())) {
            throw Request.refuse(409, "You can change only your own answer.");
        }
        return answer;
    }

    /** Stores a query asked by this user, as post_queries does (also used to set up tests). */
    public static JsonObject post(Store store, JsonObject user, String question, String tagNames, int anonymous) {
        JsonObject query = new JsonObject();
        query.addProperty("added_by", id(user));
        query.addProperty("added_by_user_id", id(user));
        query.addProperty("added_by_name", user.get("user_name").getAsString());
        query.addProperty("added_by_profile_pic", text(user, "profile_pic"));
        query.addProperty("added_by_contributor_level", text(user, "contributor_level"));
        query.addProperty("contributor_level", text(user, "contributor_level"));
        query.addProperty("question_added_by_profile_pic", text(user, "profile_pic"));
        query.addProperty("user_type", text(user, "user_type"));
        query.addProperty("is_published", 1);
        query.addProperty("published_at", now());
        write(query, question, tagNames, anonymous);
        store.table("queries", "id").add(query);
        query.addProperty("queries_id", query.get("id").getAsInt());
        query.addProperty("question_as_url", "https://service.example/queries/" + query.get("id").getAsInt());
        query.addProperty("social_share_url_for_question", query.get("question_as_url").getAsString());
        return query;
    }

    /** Stores this user's answer to a query, as post_queries_answer does (also used to set up tests). */
    public static JsonObject answer(Store store, JsonObject user, int queryId, String html, int anonymous) {
        JsonObject answer = new JsonObject();
        answer.addProperty("queries_id", queryId);
        answer.addProperty("answer", html);
        answer.addProperty("is_answered_as_anonymous_user", anonymous);
        answer.addProperty("answered_by", id(user));
        answer.addProperty("answered_by_name", user.get("user_name").getAsString());
        answer.addProperty("answered_at", now());
        answer.addProperty("profile_pic", text(user, "profile_pic"));
        answer.addProperty("contributor_level", text(user, "contributor_level"));
        answer.addProperty("user_type", text(user, "user_type"));
        answer.addProperty("is_answer_publish", 1);
        answer.addProperty("social_share_url", "https://service.example/queries/" + queryId);
        JsonObject query = store.table("queries", "id").get(queryId);
        Home.notify(store, user, anonymous == 1, query.get("added_by").getAsInt(), "answered your query", "Q", queryId, text(query, "question"));
        return store.table("queries_answers", "queries_answers_id").add(answer);
    }

    /** Stores this user's comment on an answer, or a reply when parentId is given (also used to set up tests). */
    public static JsonObject comment(Store store, JsonObject user, int answerId, String text, int anonymous, Integer parentId) {
        JsonObject comment = new JsonObject();
        comment.addProperty("queries_answers_id", String.valueOf(answerId));
        comment.addProperty("comments", text);
        comment.addProperty("commented_by", id(user));
        comment.addProperty("commented_by_name", user.get("user_name").getAsString());
        comment.addProperty("commented_by_profile_pic", text(user, "profile_pic"));
        comment.addProperty("profile_pic", text(user, "profile_pic"));
        comment.addProperty("commented_at", now());
        comment.addProperty("is_commented_as_anonymous_user", anonymous);
        if (parentId != null) {
            comment.addProperty("parent_comments_id", parentId);
        }
        // The answer's author hears of a comment, the comment's author of a reply.
        JsonObject answer = store.table("queries_answers", "queries_answers_id").get(answerId);
        JsonObject parent = parentId == null ? null : store.table("queries_answers_comments", "queries_answers_comments_id").get(parentId);
        JsonObject query = store.table("queries", "id").get(answer.get("queries_id").getAsInt());
        Home.notify(store, user, anonymous == 1, parent == null ? answer.get("answered_by").getAsInt() : parent.get("commented_by").getAsInt(),
                parent == null ? "commented on your answer to" : "replied to your comment on", "Q", query.get("id").getAsInt(), text(query, "question"));
        return store.table("queries_answers_comments", "queries_answers_comments_id").add(comment);
    }

    private static void write(JsonObject query, String question, String tagNames, int anonymous) {
        query.addProperty("question", question);
        query.addProperty("is_question_as_anonymous_user", anonymous);
        query.add("tags", tags(tagNames));
    }

    /** Comma-separated tag names as the TagsModel list ({"tag_name": ...}). */
    private static JsonArray tags(String names) {
        JsonArray tags = new JsonArray();
        if (names != null) {
            for (String name : names.split(",")) {
                if (!name.trim().isEmpty()) {
                    JsonObject tag = new JsonObject();
                    tag.addProperty("tag_name", name.trim());
                    tags.add(tag);
                }
            }
        }
        return tags;
    }

    /** The queries the signed-in user has neither hidden nor reported, newest first, with this tag when given. */
    private static List<JsonObject> visible(Request req, String tag) {
        JsonObject user = req.requireUser();
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject query : queries(req).all()) {
            String key = key(user, query.get("id").getAsInt());
            if (req.store().set("queries_hidden").contains(key) || req.store().set("queries_flags").contains(key)) {
                continue; // hidden or reported by this user, as the home feed leaves them out too
            }
            if (tag == null || tags(query).contains(tag)) {
                shown.add(0, query);
            }
        }
        return shown;
    }

    private static List<String> tags(JsonObject query) {
        List<String> names = new ArrayList<>();
        for (JsonElement tag : query.getAsJsonArray("tags")) {
            names.add(tag.getAsJsonObject().get("tag_name").getAsString());
        }
        return names;
    }

    /** One page (page_no, 10 a page) of list items; 204 when the page is empty. */
    private static Object page(Request req, List<JsonObject> rows) {
        JsonObject user = req.requireUser();
        int page = Math.max(1, req.num("page_no"));
        int from = (page - 1) * PAGE_SIZE;
        if (from >= rows.size()) {
            return Request.reply(204, null);
        }
        JsonArray items = new JsonArray();
        for (JsonObject query : rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))) {
            items.add(item(req.store(), user, query));
        }
        JsonObject body = new JsonObject();
        body.add("queries", items);
        body.addProperty("next_page", from + PAGE_SIZE < rows.size());
        return body;
    }

    /**
     * A query as a list item (AllQueriesResponseModel) for this user: favourite and own flags, the
     * number of answers and the most voted one under "answers". The home feed can serve it too.
     */
    public static JsonObject item(Store store, JsonObject user, JsonObject query) {
        JsonObject item = served(store, user, query);
        List<JsonObject> answers = answersOf(store, user, query);
        item.addProperty("total_answers", answers.size());
        JsonObject top = null;
        for (JsonObject answer : answers) {
            if (top == null || answer.get("total_queries_answers_help_votes").getAsInt() > top.get("total_queries_answers_help_votes").getAsInt()) {
                top = answer;
            }
        }
        if (top != null) {
            item.add("answers", top);
        }
        return item;
    }

    /** The query's detail with all its answers; 204 when it is gone or hidden from this user. */
    private static Object detail(Request req, boolean mine) {
        JsonObject user = req.requireUser();
        JsonObject query = queries(req).get(req.num("queries_id"));
        if (query == null || (!mine && req.store().set("queries_hidden").contains(key(user, query.get("id").getAsInt())))) {
            return Request.reply(204, null);
        }
        JsonObject body = served(req.store(), user, query);
        JsonArray list = new JsonArray();
        int votes = 0;
        boolean answered = false;
        for (JsonObject answer : answersOf(req.store(), user, query)) {
            if (mine && answer.get("answered_by").getAsInt() != id(user)) {
                continue; // the manage screen lists only the user's own answers, each with edit and delete
            }
            list.add(answer);
            votes += answer.get("total_queries_answers_help_votes").getAsInt();
            answered |= answer.get("answered_by").getAsInt() == id(user);
        }
        body.add("answers", list);
        body.addProperty("total_answers", list.size());
        body.addProperty("total_queries_help_votes", votes);
        body.addProperty("answered_by_user", answered);
        return body;
    }

    /** A copy of the query row with the fields that depend on who asks. */
    private static JsonObject served(Store store, JsonObject user, JsonObject query) {
        JsonObject item = query.deepCopy();
        int queryId = query.get("id").getAsInt();
        item.addProperty("is_favourite", store.set("queries_favourites").contains(key(user, queryId)) ? 1 : 0);
        item.addProperty("is_posted_by_user", query.get("added_by").getAsInt() == id(user) ? 1 : 0);
        if (query.get("is_question_as_anonymous_user").getAsInt() == 1) {
            item.remove("added_by_name");
            item.remove("added_by_profile_pic");
            item.remove("question_added_by_profile_pic");
        }
        return item;
    }

    /** The query's answers as QueryAnswerModel reads them, each with its comments and their replies. */
    private static List<JsonObject> answersOf(Store store, JsonObject user, JsonObject query) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject answer : store.table("queries_answers", "queries_answers_id").all()) {
            if (answer.get("queries_id").getAsInt() != query.get("id").getAsInt()) {
                continue;
            }
            JsonObject item = answer.deepCopy();
            int answerId = answer.get("queries_answers_id").getAsInt();
            int votes = 0;
            for (String vote : store.set("queries_answer_votes")) {
                if (vote.endsWith(":" + answerId)) {
                    votes++;
                }
            }
            item.addProperty("total_queries_answers_help_votes", votes);
            item.addProperty("is_help_vote", store.set("queries_answer_votes").contains(key(user, answerId)) ? 1 : 0);
            JsonArray comments = new JsonArray();
            boolean commented = false;
            for (JsonObject comment : store.table("queries_answers_comments", "queries_answers_comments_id").all()) {
                if (comment.get("queries_answers_id").getAsInt() != answerId || comment.has("parent_comments_id")) {
                    continue;
                }
                JsonObject served = comment.deepCopy();
                JsonArray replies = new JsonArray();
                for (JsonObject reply : store.table("queries_answers_comments", "queries_answers_comments_id").all()) {
                    if (reply.has("parent_comments_id") && reply.get("parent_comments_id").getAsInt() == comment.get("queries_answers_comments_id").getAsInt()) {
                        replies.add(reply);
                    }
                }
                served.add("replies", replies);
                comments.add(served);
                commented |= comment.get("commented_by").getAsInt() == id(user);
            }
            item.add("comments", comments);
            item.addProperty("total_comments", comments.size());
            item.addProperty("is_comments", commented ? 1 : 0);
            list.add(item);
        }
        return list;
    }

    /** Records one report by this user of this item with the reason given; a second one is refused with 409. */
    private static Object flag(Request req, String set, int item) {
        JsonObject user = req.requireUser();
        req.required("flagged_type_id", "Please choose a reason.");
        if (!req.store().set(set).add(key(user, item))) {
            throw Request.refuse(409, "You have already reported this.");
        }
        req.store().set(set + "_reasons").add(key(user, item) + ":" + req.str("flagged_type_id"));
        return Request.message("Thanks, your report has been sent.");
    }
}
