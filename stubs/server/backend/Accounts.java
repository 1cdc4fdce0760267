package backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Endpoints of the account area: access token, sign-up, e-mail verification, log-in, social sign-in,
 * referral, password reset, sign-out, and the shared ones: device token, profile update,
 * password change and the plan check.
 *
 * Codes the stand-in "mails" (e-mail verification, password reset) are rows of the "mail" table
 * ({@code email_id}, {@code purpose}, {@code code}); only the latest code of a purpose is accepted.
 * A user's own referral code is {@code referrer_id} in the user row, as GetLogInResponse reads it.
 * The plan check answers "no active plan" unless {@link #activatePlan} was called for the user.
 */
public final class Accounts {

    static final String VERIFY_EMAIL = "verify_email";
    static final String RESET_PASSWORD = "reset_password";

    private Accounts() {
    }

    /** Makes the user's plan active, as a purchase would; the stand-in sells none itself. */
    public static void activatePlan(Store store, JsonObject user) {
        store.set("active_plans").add(user.get("user_id").getAsString());
    }

    static void register(Backend b) {
        b.on("GET", "get_api_access_token", req -> {
            JsonObject body = new JsonObject();
            body.addProperty("api_access_token", req.store().issueAccessToken());
            return body;
        });

        b.on("POST", "user_register_via_email", req -> {
            requireAccess(req);
            String email = req.required("email_id", "Please enter your e-mail.");
            if (req.store().userByEmail(email) != null) {
                return Request.error(409, "This e-mail is already registered. Please log in.");
            }
            JsonObject referrer = referrer(req);
            JsonObject user = newUser(req.store(), req.required("user_name", "Please enter your name."), email,
                    req.required("password", "Please enter a password."));
            user.addProperty("country_code", req.str("country_code"));
            user.addProperty("phone", req.str("phone"));
            if (referrer != null) {
                user.addProperty("referred_by", referrer.get("user_id").getAsInt());
            }
            mail(req.store(), email, VERIFY_EMAIL);
            req.store().issueToken(user);
            return Request.reply(201, user);
        });

        b.on("POST", "send_email_verification_code", req -> {
            requireAccess(req);
            JsonObject user = userByEmail(req);
            mail(req.store(), user.get("email_id").getAsString(), VERIFY_EMAIL);
            return Request.message("A new code has been sent to your e-mail.");
        });

        b.on("POST", "email_verification", req -> {
            JsonObject user = req.requireUser();
            if (!codeMatches(req.store(), user, VERIFY_EMAIL, req.str("verification_code"))) {
                return Request.reply(202, Request.message("Invalid code."));
            }
            user.addProperty("verification_flag", 1);
            return user;
        });

        b.on("POST", "user_sign_in_via_email", req -> {
            requireAccess(req);
            JsonObject user = req.store().userByEmail(req.required("email_id", "Please enter your e-mail."));
            if (user == null || !req.store().passwordMatches(user, req.str("password"))) {
                return Request.error(401, "Invalid e-mail or password.");
            }
            req.store().issueToken(user);
            return user;
        });

        b.on("POST", "user_sign_in_via_google", req -> socialSignIn(req, "google"));
        b.on("POST", "user_sign_in_via_facebook", req -> socialSignIn(req, "facebook"));

        b.on("POST", "validate_referral_code", req -> {
            if (findReferrer(req.store(), req.str("referral_code")) == null) {
                return Request.error(404, "Invalid referral code.");
            }
            return Request.message("Valid referral code.");
        });

        b.on("POST", "save_referral_code", req -> {
            JsonObject user = req.requireUser();
            JsonObject referrer = findReferrer(req.store(), req.str("referral_code"));
            if (referrer == null || referrer == user) {
                return Request.error(404, "Invalid referral code.");
            }
            if (user.has("referred_by")) {
                return Request.error(409, "A referral code has already been applied.");
            }
            user.addProperty("referred_by", referrer.get("user_id").getAsInt());
            return Request.message("Referral code saved.");
        });

        b.on("POST", "send_reset_password_code", req -> {
            requireAccess(req);
            JsonObject user = userByEmail(req);
            mail(req.store(), user.get("email_id").getAsString(), RESET_PASSWORD);
            return Request.message("A reset code has been sent to your e-mail.");
        });

        // The reset code and the new password come without the e-mail: the API access token that
        // asked for the code links them, as the app keeps it for the whole flow.
        b.on("POST", "validate_reset_password_code", req -> {
            String code = req.str("reset_password_code");
            for (JsonObject user : req.store().users.all()) {
                if (codeMatches(req.store(), user, RESET_PASSWORD, code)) {
                    JsonObject reset = new JsonObject();
                    reset.addProperty("access_token", accessToken(req));
                    reset.addProperty("user_id", user.get("user_id").getAsInt());
                    req.store().table("password_resets", "reset_id").add(reset);
                    return Request.message("Code verified.");
                }
            }
            return Request.reply(202, Request.message("Invalid code."));
        });

        b.on("POST", "reset_password", req -> {
            String password = req.required("password", "Please enter a password.");
            JsonObject user = req.user();
            if (user == null) {
                Store.Table resets = req.store().table("password_resets", "reset_id");
                for (JsonObject reset : resets.all()) {
                    if (reset.get("access_token").getAsString().equals(accessToken(req))) {
                        user = req.store().users.get(reset.get("user_id").getAsInt());
                        resets.remove(reset.get("reset_id").getAsInt());
                    }
                }
            }
            if (user == null) {
                return Request.error(401, "Your session has expired. Please log in again.");
            }
            req.store().setPassword(user, password);
            return Request.message("Password has been updated successfully.");
        });

        b.on("POST", "user_sign_out", req -> {
            req.requireUser();
            req.store().forgetToken(req.header("Auth-Token"));
            return Request.message("Signed out.");
        });

        b.on("POST", "update_device_token", req -> {
            JsonObject user = req.requireUser();
            user.addProperty("device_token", req.str("device_token"));
            user.addProperty("device_type", req.str("device_type"));
            return Request.message("Device token updated.");
        });

        b.on("POST", "update_user_profile", req -> {
            JsonObject user = req.requireUser();
            for (String field : new String[]{"user_name", "phone", "profile_info", "gender", "date_of_birth", "city"}) {
                if (req.str(field) != null) {
                    user.addProperty(field, req.str(field));
                }
            }
            return user;
        });

        b.on("POST", "check_your_plan", req -> {
            JsonObject user = req.requireUser();
            JsonObject plan = new JsonObject();
            plan.addProperty("hide_plan", false);
            plan.addProperty("is_your_plan_active", req.store().set("active_plans").contains(user.get("user_id").getAsString()));
            plan.addProperty("plan_popup_appear_duration", "300000");
            return plan;
        });
    }

    /** A new user with a referral code of their own: three letters of the name and the id. */
    public static JsonObject newUser(Store store, String name, String email, String password) {
        JsonObject user = store.addUser(name, email, password);
        String letters = (name.replaceAll("[^A-Za-z]", "") + "XXX").substring(0, 3).toUpperCase(Locale.ROOT);
        user.addProperty("referrer_id", String.format(Locale.ROOT, "%s%03d", letters, user.get("user_id").getAsInt() % 1000));
        return user;
    }

    /** Google and Facebook: a known account (by its social id, else its e-mail) signs in with 200, a new one is made with 201. */
    private static Object socialSignIn(Request req, String provider) {
        requireAccess(req);
        String socialId = req.required("social_id", "Sign-in failed.");
        String email = req.str("email_id") == null ? "" : req.str("email_id");
        JsonObject user = null;
        for (JsonObject row : req.store().users.all()) {
            if (row.has(provider + "_id") && row.get(provider + "_id").getAsString().equals(socialId)) {
                user = row;
            }
        }
        if (user == null && !email.isEmpty()) {
            user = req.store().userByEmail(email);
        }
        int code = 200;
        if (user == null) {
            // A social account has no password of its own: a random one that nobody knows.
            user = newUser(req.store(), req.str("user_name") == null ? "" : req.str("user_name"), email, UUID.randomUUID().toString());
            user.addProperty("auth_type", provider);
            user.addProperty("profile_pic", req.str("profile_pic"));
            code = 201;
        }
        user.addProperty(provider + "_id", socialId);
        user.addProperty("verification_flag", 1);
        req.store().issueToken(user);
        return Request.reply(code, user);
    }

    /** The calls made before log-in carry the API access token (Authorization: Bearer). */
    private static void requireAccess(Request req) {
        if (!req.store().knowsAccessToken(accessToken(req))) {
            throw Request.refuse(401, "Invalid API access token.");
        }
    }

    private static String accessToken(Request req) {
        String header = req.header("Authorization");
        return header == null ? "" : header.replaceFirst("^Bearer ", "");
    }

    private static JsonObject userByEmail(Request req) {
        JsonObject user = req.store().userByEmail(req.required("email_id", "Please enter your e-mail."));
        if (user == null) {
            throw Request.refuse(404, "No account is registered with this e-mail.");
        }
        return user;
    }

    private static JsonObject referrer(Request req) {
        String code = req.str("referral_code");
        if (code == null || code.trim().isEmpty()) {
            return null;
        }
        JsonObject referrer = findReferrer(req.store(), code);
        if (referrer == null) {
            throw Request.refuse(400, "Invalid referral code.");
        }
        return referrer;
    }

    private static JsonObject findReferrer(Store store, String code) {
        for (JsonObject user : store.users.all()) {
            if (code != null && user.has("referrer_id") && user.get("referrer_id").getAsString().equalsIgnoreCase(code.trim())) {
                return user;
            }
        }
        return null;
    }

    /** "Sends" a new six-digit code: a row of the mail table, which replaces the earlier ones. */
    private static void mail(Store store, String email, String purpose) {
        JsonObject mail = new JsonObject();
        mail.addProperty("email_id", email);
        mail.addProperty("purpose", purpose);
        mail.addProperty("code", String.format(Locale.ROOT, "%06d", ThreadLocalRandom.current().nextInt(1_000_000)));
        store.table("mail", "mail_id").add(mail);
    }

    /** True when the code is the latest one mailed to the user for this purpose. */
    private static boolean codeMatches(Store store, JsonObject user, String purpose, String code) {
        String latest = null;
        List<JsonObject> mails = store.table("mail", "mail_id").all();
        for (JsonObject mail : mails) {
            if (mail.get("email_id").getAsString().equalsIgnoreCase(user.get("email_id").getAsString())
                    && mail.get("purpose").getAsString().equals(purpose)) {
                latest = mail.get("code").getAsString();
            }
        }
        return latest != null && latest.equals(code);
    }
}
