package backend;

import com.google.gson.JsonObject;


/** Endpoints of the account jobs: access token, sign-up, e-mail verification, log-in, social sign-in, referral, password reset, sign-out (J01-J09). */
final class Accounts {

    private Accounts() {
    }

    static void register(Backend b) {
        // needed by #22 until #13 lands
        b.on("POST", "update_user_profile", req -> {
            JsonObject me = req.requireUser();
            me.addProperty("user_name", req.required("user_name", "Please enter your name."));
            for (String field : new String[] {"phone", "profile_info", "gender", "date_of_birth", "city"}) {
                me.addProperty(field, req.str(field));
            }
            JsonObject body = me.deepCopy();
            body.remove("notification_settings");
            return body;
        });
        b.on("POST", "reset_password", req -> {
            req.store().setPassword(req.requireUser(), req.required("password", "Please enter a password."));
            return Request.message("Password has been updated.");
        });
        // A plan is active only when a test puts the user's id into the "active_plans" set.
        b.on("POST", "check_your_plan", req -> {
            JsonObject me = req.requireUser();
            JsonObject body = new JsonObject();
            body.addProperty("is_your_plan_active", req.store().set("active_plans").contains(me.get("user_id").getAsString()));
            body.addProperty("hide_plan", false);
            body.addProperty("plan_popup_appear_duration", "30000");
            return body;
        });
        // end of block needed by #22
    }
}
