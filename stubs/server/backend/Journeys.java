/*
 * Routes each health journey endpoint to a handler of the shared Recipes.Posts instance POSTS,
 * passing the list name, the tag filter or the refusal message that the route needs.
 */
package backend;

/** Endpoints of the health journeys and their actions. */
final class Journeys {

    /** Health journeys: rows in the table "health_journeys" with the fields of the app's journey models. */
    static final Recipes.Posts POSTS = new Recipes.Posts("health_journeys", "health_journeys_id", "health_journey",
            "health_journey_comments", "health_journeys_comments_id", "H");

    private Journeys() {
    }

    static void register(Backend b) {
        Recipes.Posts p = POSTS;
        b.on("GET", "get_health_journey_tags", p::tags);
        b.on("POST", "get_all_health_journeys", r -> p.page(r, "all_health_journey", p.visible(r, null)));
        b.on("POST", "get_all_health_journeys_by_tag", r -> p.page(r, "all_health_journey", p.visible(r, r.str("tag_name"))));
        b.on("POST", "get_my_favourite_health_journey", r -> p.page(r, "my_favourite_health_journeys", p.favourites(r)));
        b.on("POST", "get_my_health_journey", r -> p.page(r, "my_health_journeys", p.mine(r)));
        b.on("POST", "get_health_journey_detail_by_id", p::detail);
        b.on("POST", "post_health_journey", r -> p.save(r, null));
        b.on("POST", "update_health_journey", r -> p.save(r, p.own(r)));
        b.on("POST", "delete_health_journey", p::delete);
        b.on("POST", "hide_health_journey", r -> p.mark(r, "hides", "This health journey is hidden already."));
        b.on("POST", "post_flagged_health_journey", p::report);
        b.on("POST", "post_my_favourite_health_journey", r -> p.mark(r, "favourites", "This health journey is in your favourites already."));
        b.on("POST", "delete_my_favourite_health_journey", r -> p.unmark(r, "favourites", "This health journey is not in your favourites."));
        b.on("POST", "post_health_journey_help_up_vote", p::vote);
        b.on("POST", "delete_health_journey_help_up_vote", p::unvote);
        b.on("POST", "post_health_journey_comment", p::comment);
        b.on("POST", "post_flagged_health_journey_comment", p::reportComment);
        b.on("POST", "share_health_journeys", p::share);
    }
}
