/*
 * Drives the app's account flows end to end under Robolectric: sign-up by e-mail, Google and
 * Facebook, e-mail verification, the profile step, referral codes, invite links, log-in, password
 * reset, log-out and the plan check. Each test launches the app through the splash intent, clicks
 * through the real activities and answers the dialogs and SDK screens the app opens. It then
 * checks both the user rows in the backend store and the shared preferences the app wrote. A
 * screen change is seen on the application's queue of started activities, and asynchronous results
 * are waited for with await and settle rather than assumed.
 */
package com.caldelio.wellcure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.AccountKitLogIn;
import com.caldelio.wellcure.AppStart;
import com.caldelio.wellcure.AppTest;
import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.signuplogin.NewSignupGetStartedActivity;
import com.caldelio.wellcure.activity.signuplogin.SignupSecondPageActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import backend.Accounts;
import backend.BranchLinks;

/** The account flows from the start, against the backend stand-in. */
public class AccountJobsTest extends AppTest {

    /** Robolectric leaves the manifest's providers uncreated: FacebookInitProvider sets the SDK up, as on a device. */
    @Before
    public void initFacebookSdk() {
        // Runs before every test, so each one starts with the SDK set up, including tests that
        // never touch Facebook.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.caldelio.wellcure.FacebookInitProvider");
    }

    /** The sign-up form, the phone from Account Kit and the terms; the stand-in stores the user, who goes on to verify the e-mail. */
    @Test
    public void signUpWithEmail() throws Exception {
        // An empty referral code makes signUp leave the referral field alone.
        VerifyEmailActivity verify = signUp(openSignUp(), "Meera Nair", "meera@example.org", "");

        JsonObject user = backend.store().userByEmail("meera@example.org");
        assertEquals("Meera Nair", user.get("user_name").getAsString());
        // The Account Kit helper is given "91" and the stored country code comes back with a plus
        // sign.
        assertEquals("+91", user.get("country_code").getAsString());
        assertEquals("9876543210", user.get("phone").getAsString());
        // The password is the one the signUp helper always types.
        assertTrue(backend.store().passwordMatches(user, "tulsi123"));
        // Still 0 here because no code has been typed yet; verifyEmailRefusesAWrongCode shows it
        // turning to 1.
        assertEquals(0, user.get("verification_flag").getAsInt());
        // The token the app keeps is the server's auth_key for this user, so later calls
        // authenticate as that user.
        assertEquals(user.get("auth_key").getAsString(), prefs().getString("userAuth-token", ""));
        assertEquals("Step 2/3", ((TextView) verify.findViewById(R.id.toolbar_right_text)).getText().toString());
    }

    /** A new Google account signs up (201) and is asked for a referral code. */
    @Test
    public void signInWithGoogle() throws Exception {
        // The terms box is ticked before the Google icon is clicked.
        SignUpActivity screen = openSignUp();
        ((CheckBox) screen.findViewById(R.id.checkbox_terms_condition)).setChecked(true);
        screen.findViewById(R.id.googlePlusImageIcon).performClick();

        // Google's sign-in screen answers with the account, as the SDK hands it back.
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        // Removes the sign-in screen from the application's started queue so that assertNextScreen
        // sees the screen that comes after it.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The id and e-mail in this JSON are what the backend later stores as google_id and as the
        // user's e-mail.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-1001\",\"email\":\"meera@gmail.example\","
                + "\"displayName\":\"Meera Nair\",\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"g-1001\",\"grantedScopes\":[]}");
        // The result carries the account and a success status under the extra keys the sign-in
        // library reads back.
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));

        // The negative button declines the referral prompt, which leads straight to Home.
        answerReferralPrompt(DialogInterface.BUTTON_NEGATIVE);
        assertNextScreen(HomePageActivity.class);
        JsonObject user = backend.store().userByEmail("meera@gmail.example");
        assertEquals("google", user.get("auth_type").getAsString());
        assertEquals("g-1001", user.get("google_id").getAsString());
        assertEquals(user.get("auth_key").getAsString(), prefs().getString("userAuth-token", ""));
        // Check_login_status true is the app's record that a user is logged in.
        assertTrue(prefs().getBoolean("Check_login_status", false));
    }

    /** A new Facebook account signs up with the profile the Graph API gives. */
    @Test
    public void signInWithFacebook() throws Exception {
        SignUpActivity screen = openSignUp();
        ((CheckBox) screen.findViewById(R.id.checkbox_terms_condition)).setChecked(true);
        // The SDK's own executor is kept so it can be put back afterwards.
        Executor executor = FacebookSdk.getExecutor();
        List<Runnable> graphCalls = new ArrayList<>();
        // From here the SDK's background work is only queued, so the Graph requests wait until
        // answerGraph runs them by hand.
        FacebookSdk.setExecutor(graphCalls::add);
        try {
            screen.findViewById(R.id.fbImageIcon).performClick();

            // Facebook's log-in screen answers with an access token, then its Graph "me" request
            // with the profile: both as the SDK hands them back.
            ShadowActivity.IntentForResult logIn = shadowOf(screen).getNextStartedActivityForResult();
            // Drained for the same reason as in the Google test: the log-in screen must not count
            // as the next screen.
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // createTokenResult needs the same request object the SDK put into its log-in intent.
            Parcelable request = logIn.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
            // The token's user id matches the id of the Graph profile answered below.
            AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-2002", Arrays.asList("email"),
                    null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
            // The result factory is looked up by reflection and made accessible, then invoked
            // statically with the request and token.
            Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                    .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
            tokenResult.setAccessible(true);
            // The built result goes back under the extra key the SDK's log-in fragment reads.
            shadowOf(screen).receiveResult(logIn.intent, Activity.RESULT_OK,
                    new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token)));
            // Every Graph call the app queued so far gets this profile, and its e-mail is the one
            // the user is stored under.
            answerGraph(graphCalls, new JSONObject().put("id", "fb-2002").put("name", "Kiran Shah").put("email", "kiran@fb.example"));
        } finally {
            // Restored in finally so that later tests get the original executor even if a step
            // above throws.
            FacebookSdk.setExecutor(executor);
        }

        answerReferralPrompt(DialogInterface.BUTTON_NEGATIVE);
        assertNextScreen(HomePageActivity.class);
        JsonObject user = backend.store().userByEmail("kiran@fb.example");
        assertEquals("Kiran Shah", user.get("user_name").getAsString());
        assertEquals("facebook", user.get("auth_type").getAsString());
        assertEquals("fb-2002", user.get("facebook_id").getAsString());
        assertTrue(prefs().getBoolean("Check_login_status", false));
    }

    /** Only the code the stand-in mailed verifies the e-mail. */
    @Test
    public void verifyEmailRefusesAWrongCode() throws Exception {
        VerifyEmailActivity verify = signUp(openSignUp(), "Meera Nair", "meera@example.org", "");
        // The real code is read from the mail table so that a different one can be chosen.
        String code = mailedCode("meera@example.org", "verify_email");

        // The wrong code differs from the mailed one in every case: if the mail held "111111" the
        // test types "222222", otherwise "111111".
        type(verify, R.id.edtTextVerificationCode, code.equals("111111") ? "222222" : "111111");
        verify.findViewById(R.id.btn_Verify_Email).performClick();
        awaitToast(verify.getString(R.string.please_enter_valid_code));
        // A refused code leaves the user unverified.
        assertEquals(0, backend.store().userByEmail("meera@example.org").get("verification_flag").getAsInt());

        type(verify, R.id.edtTextVerificationCode, code);
        verify.findViewById(R.id.btn_Verify_Email).performClick();
        // After the right code the profile step opens, the flag is 1 and the user counts as logged
        // in.
        next(SignupSecondPageActivity.class);
        assertEquals(1, backend.store().userByEmail("meera@example.org").get("verification_flag").getAsInt());
        assertTrue(prefs().getBoolean("Check_login_status", false));
    }

    /** The sign-up's profile step saves the profile; its prompt leads to the referral code on EnterReferralCode. */
    @Test
    public void completeProfileThenEnterAReferralCode() throws Exception {
        // The referrer is written straight into the store, and its referrer_id is the code typed
        // later.
        JsonObject referrer = Accounts.newUser(backend.store(), "Asha Rao", "asha@example.org", "secret12");
        SignupSecondPageActivity profile = verify(signUp(openSignUp(), "Meera Nair", "meera@example.org", ""));

        // The age range text is what ends up in date_of_birth, unchanged.
        type(profile, R.id.edt_user_age, "25 - 34");
        // Typed as "Female", stored as "F", as the assertion below checks.
        type(profile, R.id.edt_user_gender, "Female");
        type(profile, R.id.edt_user_city, "Pune");
        profile.findViewById(R.id.button_continue).performClick();
        // The positive button takes the user to EnterReferralCode instead of Home.
        answerReferralPrompt(DialogInterface.BUTTON_POSITIVE);
        EnterReferralCode enter = next(EnterReferralCode.class);
        // An unknown code shows a snackbar and the screen stays, so the right code can be typed on
        // the same activity.
        type(enter, R.id.edt_referral_code, "NOPE99");
        enter.findViewById(R.id.btn_submit_referral_code).performClick();
        awaitSnackbar(enter, "Invalid referral code.");
        type(enter, R.id.edt_referral_code, referrer.get("referrer_id").getAsString());
        enter.findViewById(R.id.btn_submit_referral_code).performClick();

        assertNextScreen(HomePageActivity.class);
        JsonObject user = backend.store().userByEmail("meera@example.org");
        assertEquals("25 - 34", user.get("date_of_birth").getAsString());
        assertEquals("F", user.get("gender").getAsString());
        assertEquals("Pune", user.get("city").getAsString());
        // referred_by holds the referrer's numeric user_id, not the referral code that was typed.
        assertEquals(referrer.get("user_id").getAsInt(), user.get("referred_by").getAsInt());
    }

    /** A gender picked after the screen turned (the dialog recreated) fills in the form. */
    @Test
    public void aGenderPickedAfterTurningTheScreenIsKept() throws Exception {
        VerifyEmailActivity verify = signUp(openSignUp(), "Meera Nair", "meera@example.org", "");
        type(verify, R.id.edtTextVerificationCode, mailedCode("meera@example.org", "verify_email"));
        verify.findViewById(R.id.btn_Verify_Email).performClick();
        // The profile step is built from its queued intent with a controller, rather than with
        // next, so that the test can recreate it.
        await("the profile step", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<SignupSecondPageActivity> screen = Robolectric.buildActivity(SignupSecondPageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // A synthetic ACTION_UP on the gender field, passed straight to onTouch, opens the gender
        // dialog.
        screen.get().onTouch(screen.get().findViewById(R.id.edt_user_gender), MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle();

        // recreate destroys and rebuilds the activity as a screen turn does; the dialog fragment
        // comes back in the new activity under its tag.
        SignupSecondPageActivity profile = screen.recreate().get();
        settle();
        ((DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("Gender Fragment")).getDialog()
                .findViewById(R.id.txtViewMale).performClick();
        // The pick must reach the rebuilt activity's field, not the one that was destroyed.
        assertEquals("Male", ((EditText) profile.findViewById(R.id.edt_user_gender)).getText().toString());
    }

    /** At sign-up, a referral code is checked as typed and goes with the sign-up. */
    @Test
    public void signUpWithAReferralCode() throws Exception {
        JsonObject referrer = Accounts.newUser(backend.store(), "Asha Rao", "asha@example.org", "secret12");

        // signUp types the code and settles, so the check made as it is typed finishes before the
        // form is sent.
        signUp(openSignUp(), "Meera Nair", "meera@example.org", referrer.get("referrer_id").getAsString());

        JsonObject user = backend.store().userByEmail("meera@example.org");
        assertEquals(referrer.get("user_id").getAsInt(), user.get("referred_by").getAsInt());
    }

    /** From an invite link: a fresh install that the link opens brings the inviter's code to sign-up. */
    @Test
    public void inviteLinkBringsItsReferralCodeToSignUp() throws Exception {
        JsonObject inviter = Accounts.newUser(backend.store(), "Asha Rao", "asha@example.org", "secret12");
        JsonObject data = new JsonObject();
        data.addProperty("referrer_id", inviter.get("referrer_id").getAsString());
        data.addProperty("user_id", inviter.get("user_id").getAsString());
        // The link is made from the store and the inviter's referrer_id and user_id.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(BranchLinks.link(backend.store(), data)));
        // The handling activity is resolved from the manifest and set as the component, which
        // makes the intent explicit.
        link.setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name));

        // The splash is launched with the link, and the screen it opens leads to sign-up.
        SignUpActivity screen = openSignUp(AppStart.launchSplash(link));
        // The field is already filled with the inviter's code before anything is typed.
        assertEquals(inviter.get("referrer_id").getAsString(), ((EditText) screen.findViewById(R.id.edtTextReferralCode)).getText().toString());
        // An empty code keeps signUp from overwriting the field the link filled in.
        signUp(screen, "Meera Nair", "meera@example.org", "");

        JsonObject user = backend.store().userByEmail("meera@example.org");
        assertEquals(inviter.get("user_id").getAsInt(), user.get("referred_by").getAsInt());
    }

    /** A wrong password shows the server's error; the right one logs in. */
    @Test
    public void logInNeedsThePasswordThatSignedUp() throws Exception {
        // The user has this e-mail and the password secret12, so the first attempt below is wrong.
        JsonObject user = verifiedUser();
        LoginPageActivity login = openLogIn();

        type(login, R.id.edt_login_email, "ravi@example.org");
        type(login, R.id.edt_login_password, "wrong-one");
        login.findViewById(R.id.btn_login).performClick();
        // A refused log-in shows the server's message and does not set the log-in flag.
        awaitSnackbar(login, "Invalid e-mail or password.");
        assertFalse(prefs().getBoolean("Check_login_status", false));

        type(login, R.id.edt_login_password, "secret12");
        login.findViewById(R.id.btn_login).performClick();
        assertNextScreen(HomePageActivity.class);
        assertTrue(prefs().getBoolean("Check_login_status", false));
        // The kept token resolves in the store to the user who signed up.
        assertEquals(user, backend.store().userByToken(prefs().getString("userAuth-token", "")));
    }

    /** The mailed reset code leads to a new password, which then logs in. */
    @Test
    public void forgotPasswordSetsANewPasswordThatLogsIn() throws Exception {
        verifiedUser();
        LoginPageActivity login = openLogIn();
        type(login, R.id.edt_login_email, "ravi@example.org");
        // The forgot-password link works from the e-mail already typed into the field.
        login.findViewById(R.id.txt_forgot_password).performClick();
        VerifyEmailActivity verify = next(VerifyEmailActivity.class);
        // The purpose "reset_password" keeps this code apart from any verify_email mail.
        type(verify, R.id.edtTextVerificationCode, mailedCode("ravi@example.org", "reset_password"));
        verify.findViewById(R.id.btn_Verify_Email).performClick();
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        type(change, R.id.edtTextNewPassword, "neem4567");
        type(change, R.id.edtTextConfirmNewPassword, "neem4567");
        change.findViewById(R.id.btnResetPassword).performClick();
        awaitToast("Password has been updated successfully.");

        // After the update the app returns to log-in, where the new password is tried.
        login = next(LoginPageActivity.class);
        type(login, R.id.edt_login_email, "ravi@example.org");
        type(login, R.id.edt_login_password, "neem4567");
        login.findViewById(R.id.btn_login).performClick();
        assertNextScreen(HomePageActivity.class);
        // The old password no longer matches the stored user.
        assertFalse(backend.store().passwordMatches(backend.store().userByEmail("ravi@example.org"), "secret12"));
    }

    /** Log-out from the drawer; the stand-in forgets the token, so a later call with it gets 401. */
    @Test
    public void logOutForgetsTheToken() throws Exception {
        logIn("Ravi Kumar");
        // A snapshot of the log-in's preferences, taken before log-out clears them.
        Map<String, ?> logIn = prefs().getAll();
        HomePageActivity home = startHome();

        home.findViewById(R.id.menu_icon).performClick();
        // The Logout row is found by its title, and its confirmation dialog is answered with the
        // positive button.
        clickDrawerItem(home, "Logout");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertNextScreen(NewSignupGetStartedActivity.class);
        assertFalse(prefs().getBoolean("Check_login_status", false));
        // The store no longer knows the old token.
        assertNull(backend.store().userByToken((String) logIn.get("userAuth-token")));

        // A copy of the old log-in left on a device is refused: the app logs out again.
        prefs().edit().putString("userAuth-token", (String) logIn.get("userAuth-token")).putBoolean("Check_login_status", true)
                .putString("loginResponseDataModel", (String) logIn.get("loginResponseDataModel"))
                .putString("user_id", (String) logIn.get("user_id")).commit();
        // The first-launch flag is set so that Home runs its launch steps again with the restored
        // preferences.
        CustomApplication.setHomePageLaunchFirstTime(true);
        startHome();
        // The stale token is refused and the app goes back to the start screen.
        assertNextScreen(NewSignupGetStartedActivity.class);
        assertFalse(prefs().getBoolean("Check_login_status", false));
    }

    /** check_your_plan: "no active plan" (the plan pop-up follows) until a plan is set. */
    @Test
    public void planCheckAnswersNoActivePlanUntilOneIsSet() throws Exception {
        // The returned user is used later to activate a plan.
        JsonObject user = logIn("Ravi Kumar");
        CustomApplication.setHomePageLaunchFirstTime(true);
        startHome();
        // The default is true, so a false result shows that the app wrote false itself.
        assertFalse(prefs().getBoolean("is_your_plan_active", true));
        // The main looper idles for the delay the app stored before its pop-up, or for 0 ms if
        // none was stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(prefs().getLong("time_to_show_popup", 0)));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(popup.getContext().getString(R.string.owna_plan_popup_message),
                ((TextView) popup.findViewById(android.R.id.message)).getText().toString());
        popup.dismiss();

        Accounts.activatePlan(backend.store(), user);
        CustomApplication.setHomePageLaunchFirstTime(true);
        startHome();
        // The default is false here, so true shows that the check now wrote an active plan.
        assertTrue(prefs().getBoolean("is_your_plan_active", false));
    }

    /** Sign-up errors: an empty name, an unknown referral code, an e-mail already registered. */
    @Test
    public void signUpErrorsShowAsTheFormShowsThem() throws Exception {
        verifiedUser();
        SignUpActivity screen = openSignUp();
        // An empty form shows the name error on the name field.
        screen.findViewById(R.id.signUpButton).performClick();
        assertEquals(screen.getString(R.string.name_error), ((EditText) screen.findViewById(R.id.userName)).getError().toString());

        // The referral code is checked as it is typed; an unknown one gives a toast, and the field
        // is then cleared so it does not affect the submit.
        type(screen, R.id.edtTextReferralCode, "NOPE99");
        awaitToast("Please enter correct Referral Code.");
        type(screen, R.id.edtTextReferralCode, "");

        type(screen, R.id.userName, "Ravi Again");
        type(screen, R.id.userEmail, "ravi@example.org");
        type(screen, R.id.userPhone, "9876543210");
        type(screen, R.id.userPassword, "tulsi123");
        type(screen, R.id.userConfirmPassword, "tulsi123");
        screen.findViewById(R.id.signUpButton).performClick();
        agreeToTerms(screen);
        awaitSnackbar(screen, "This e-mail is already registered. Please log in.");
        // The refused sign-up added no row: only the existing user remains.
        assertEquals(1, backend.store().users.all().size());
    }

    /** Log-in and reset errors: an unknown e-mail, an empty password, a resent code replacing the old one. */
    @Test
    public void codeAndLogInErrors() throws Exception {
        verifiedUser();
        LoginPageActivity login = openLogIn();
        type(login, R.id.edt_login_email, "nobody@example.org");
        login.findViewById(R.id.txt_forgot_password).performClick();
        // An unknown e-mail is refused with a snackbar, and no reset screen opens.
        awaitSnackbar(login, "No account is registered with this e-mail.");

        type(login, R.id.edt_login_email, "ravi@example.org");
        // An empty password gives a field error on the password field.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.password_error), ((EditText) login.findViewById(R.id.edt_login_password)).getError().toString());

        login.findViewById(R.id.txt_forgot_password).performClick();
        VerifyEmailActivity verify = next(VerifyEmailActivity.class);
        // The first reset code is read before the resend so the two can be compared.
        String first = mailedCode("ravi@example.org", "reset_password");
        verify.findViewById(R.id.txt_view_resend_code).performClick();
        awaitToast(verify.getString(R.string.code_resent));
        String second = mailedCode("ravi@example.org", "reset_password");
        // The old code is only tried when the resend changed it; a matching code would still be
        // valid, so that step is skipped.
        if (!first.equals(second)) {
            type(verify, R.id.edtTextVerificationCode, first);
            verify.findViewById(R.id.btn_Verify_Email).performClick();
            awaitToast(verify.getString(R.string.please_enter_valid_code));
        }
        type(verify, R.id.edtTextVerificationCode, second);
        verify.findViewById(R.id.btn_Verify_Email).performClick();
        // The latest code is accepted and leads to the password change screen.
        next(ChangePasswordActivity.class);
    }

    // ----------------------------------------------------------------------------------------

    /** Launches the app fresh and goes Get started -> Sign up. */
    private SignUpActivity openSignUp() throws Exception {
        // Uses the plain splash launch intent.
        return openSignUp(AppStart.launchSplash());
    }

    /** Goes from the screen that a fresh start of the app opened (Get started) to Sign up. */
    private SignUpActivity openSignUp(Intent started) throws Exception {
        // Get started is built from the intent the splash start produced, so extras such as an
        // invite link reach it.
        GetStartedActivity intro = Robolectric.buildActivity(GetStartedActivity.class, started).setup().get();
        intro.findViewById(R.id.btn_get_started).performClick();
        follow(NewSignupGetStartedActivity.class).findViewById(R.id.btn_sign_up).performClick();
        return follow(SignUpActivity.class);
    }

    /** Launches the app a second time (past the intro) and opens the log-in screen. */
    private LoginPageActivity openLogIn() throws Exception {
        // commit writes synchronously, so the app reads the intro as already seen when it starts.
        prefs().edit().putBoolean("showIntroScreen", false).commit();
        // The choice screen is built directly from the splash intent.
        NewSignupGetStartedActivity choice = Robolectric.buildActivity(NewSignupGetStartedActivity.class, AppStart.launchSplash()).setup().get();
        choice.findViewById(R.id.btn_log_in).performClick();
        return follow(LoginPageActivity.class);
    }

    /** Fills in the sign-up form (the phone through Account Kit), agrees to the terms and returns the verification screen. */
    private VerifyEmailActivity signUp(SignUpActivity screen, String name, String email, String referralCode) throws Exception {
        type(screen, R.id.userName, name);
        type(screen, R.id.userEmail, email);
        // The phone goes through the Account Kit helper with country code 91, not through typing.
        AccountKitLogIn.phone(screen, R.id.userPhone, "91", "9876543210");
        type(screen, R.id.userPassword, "tulsi123");
        type(screen, R.id.userConfirmPassword, "tulsi123");
        // An empty string means that no referral code is typed.
        if (!referralCode.isEmpty()) {
            type(screen, R.id.edtTextReferralCode, referralCode);
            // Settling lets the typed code's check finish before the button is pressed.
            settle();
        }
        screen.findViewById(R.id.signUpButton).performClick();
        // The sign-up button opens the terms dialog, and agreeing to it sends the form.
        agreeToTerms(screen);
        return next(VerifyEmailActivity.class);
    }

    /**
     * Settles first so that the terms dialog fragment has been added; the test fails with "terms
     * not shown" if no fragment has that tag.
     */
    private void agreeToTerms(SignUpActivity screen) {
        settle();
        DialogFragment terms = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("TermsConditionFragment");
        assertNotNull("terms not shown", terms);
        terms.getDialog().findViewById(R.id.txt_iAgree).performClick();
    }

    /** Types the code that the stand-in mailed and returns the profile step. */
    private SignupSecondPageActivity verify(VerifyEmailActivity verify) {
        // The address comes from the "emailId" extra the verification screen was started with.
        type(verify, R.id.edtTextVerificationCode, mailedCode(verify.getIntent().getStringExtra("emailId"), "verify_email"));
        verify.findViewById(R.id.btn_Verify_Email).performClick();
        return next(SignupSecondPageActivity.class);
    }

    /**
     * Creates a user with the password secret12 directly in the store and marks the returned
     * object as verified.
     */
    private JsonObject verifiedUser() {
        JsonObject user = Accounts.newUser(backend.store(), "Ravi Kumar", "ravi@example.org", "secret12");
        user.addProperty("verification_flag", 1);
        return user;
    }

    /** The latest code mailed to this address, as its owner reads it. */
    private String mailedCode(String email, String purpose) {
        // Stays null when nothing matches, and then the assertion names the purpose and the
        // address.
        String code = null;
        // Every matching row overwrites code, so the last match in the table's order is returned.
        for (JsonObject mail : backend.store().table("mail", "mail_id").all()) {
            if (mail.get("email_id").getAsString().equals(email) && mail.get("purpose").getAsString().equals(purpose)) {
                code = mail.get("code").getAsString();
            }
        }
        assertNotNull("no " + purpose + " mail to " + email, code);
        return code;
    }

    /** Answers the Facebook SDK's Graph requests that the app started with this profile. */
    private static void answerGraph(List<Runnable> calls, JSONObject me) throws Exception {
        // GraphResponse's constructor is reached by reflection; it is given no connection, the
        // profile's raw JSON text and the JSON object itself.
        Constructor<GraphResponse> response = GraphResponse.class.getDeclaredConstructor(
                GraphRequest.class, HttpURLConnection.class, String.class, JSONObject.class);
        response.setAccessible(true);
        Method requests = GraphRequestAsyncTask.class.getDeclaredMethod("getRequests");
        requests.setAccessible(true);
        // Loops over a copy, so runnables queued while the callbacks run don't disturb it; those
        // are not answered.
        for (Runnable call : new ArrayList<>(calls)) {
            // Only queued runnables behind a GraphRequestAsyncTask are answered; other queued work
            // is ignored.
            Object task = AccountKitLogIn.asyncTask(call);
            if (task instanceof GraphRequestAsyncTask) {
                for (GraphRequest request : (GraphRequestBatch) requests.invoke(task)) {
                    // Every request in the batch gets the same profile through its own callback.
                    request.getCallback().onCompleted(response.newInstance(request, null, me.toString(), me));
                }
            }
        }
    }

    /**
     * Waits until the latest dialog is an AppCompat AlertDialog that is showing, then clicks the
     * given DialogInterface button.
     */
    private void answerReferralPrompt(int button) {
        await("referral prompt", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /**
     * Searches the drawer row by row for the first row whose item_name text equals the title.
     */
    private static void clickDrawerItem(Activity home, String title) {
        RecyclerView drawer = home.findViewById(R.id.home_page_navigation_recycler_view);
        for (int i = 0; i < drawer.getAdapter().getItemCount(); i++) {
            // Scrolling and idling 100 ms lets the row at position i get bound before it is looked
            // up.
            drawer.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView.ViewHolder row = drawer.findViewHolderForAdapterPosition(i);
            // The holder is null for a row that has not been laid out; such rows are skipped.
            if (row != null && title.equals(((TextView) row.itemView.findViewById(R.id.item_name)).getText().toString())) {
                row.itemView.performClick();
                return;
            }
        }
        // Reached only when no row matched, after every position was tried.
        throw new AssertionError("no drawer item " + title);
    }

    /**
     * Waits for a queued screen and removes it from the queue, checking only its class name
     * without creating it.
     */
    private void assertNextScreen(Class<? extends Activity> screen) {
        await(screen.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(screen.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Only the latest toast counts, so an earlier toast with the same text does not satisfy the
     * wait.
     */
    private static void awaitToast(String text) {
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void awaitSnackbar(Activity screen, String text) {
        await("snackbar " + text, () -> text.equals(snackbarText(screen)));
    }

    /** Waits until the app starts its next screen, then opens it. */
    private <T extends Activity> T next(Class<T> screen) {
        // Waits until a started intent is queued, then hands the class to follow to open it.
        await(screen.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(screen);
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Looks for the Material snackbar_text view in the window's views; null means that no snackbar
     * is showing.
     */
    private static String snackbarText(Activity screen) {
        TextView text = find(screen.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Depth-first search that returns the first TextView with the id in child order, or null if
     * there is none.
     */
    private static TextView find(View view, int id) {
        if (view.getId() == id && view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
