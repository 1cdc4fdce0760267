package com.caldelio.wellcure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.caldelio.wellcure.AppStart;
import com.caldelio.wellcure.AppTest;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.signuplogin.NewSignupGetStartedActivity;
import com.caldelio.wellcure.activity.signuplogin.SignupSecondPageActivity;
import com.facebook.internal.FacebookInitProvider;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;

/** The account jobs J02-J09 from the start, against the backend stand-in. */
public class AccountJobsTest extends AppTest {

    /** Robolectric leaves the manifest's providers uncreated: FacebookInitProvider sets the SDK up, as on a device. */
    @Before
    public void initFacebookSdk() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.caldelio.wellcure.FacebookInitProvider");
    }

    @Test
    public void signUpWithEmail() throws Exception {
        VerifyEmailActivity verify = signUp(openSignUp(), "Meera Nair", "meera@example.org", "");

        JsonObject user = backend.store().userByEmail("meera@example.org");
        assertEquals("Meera Nair", user.get("user_name").getAsString());
        assertEquals("9876543210", user.get("phone").getAsString());
        assertTrue(backend.store().passwordMatches(user, "tulsi123"));
        assertEquals(0, user.get("verification_flag").getAsInt());
        assertEquals(user.get("auth_key").getAsString(), prefs().getString("userAuth-token", ""));
        assertEquals("Step 2/3", ((TextView) verify.findViewById(R.id.toolbar_right_text)).getText().toString());
    }

    // ----------------------------------------------------------------------------------------

    /** Launches the app fresh and goes Get started -> Sign up. */
    private SignUpActivity openSignUp() throws Exception {
        GetStartedActivity intro = Robolectric.buildActivity(GetStartedActivity.class, AppStart.launchSplash()).setup().get();
        intro.findViewById(R.id.btn_get_started).performClick();
        follow(NewSignupGetStartedActivity.class).findViewById(R.id.btn_sign_up).performClick();
        return follow(SignUpActivity.class);
    }

    /** Launches the app a second time (past the intro) and opens the log-in screen. */
    private LoginPageActivity openLogIn() throws Exception {
        prefs().edit().putBoolean("showIntroScreen", false).commit();
        NewSignupGetStartedActivity choice = Robolectric.buildActivity(NewSignupGetStartedActivity.class, AppStart.launchSplash()).setup().get();
        choice.findViewById(R.id.btn_log_in).performClick();
        return follow(LoginPageActivity.class);
    }

    /** Fills in the sign-up form, agrees to the terms and returns the verification screen. */
    private VerifyEmailActivity signUp(SignUpActivity screen, String name, String email, String referralCode) {
        type(screen, R.id.userName, name);
        type(screen, R.id.userEmail, email);
        type(screen, R.id.userPhone, "9876543210");
        type(screen, R.id.userPassword, "tulsi123");
        type(screen, R.id.userConfirmPassword, "tulsi123");
        if (!referralCode.isEmpty()) {
            type(screen, R.id.edtTextReferralCode, referralCode);
            settle();
        }
        screen.findViewById(R.id.signUpButton).performClick();
        agreeToTerms(screen);
        return next(VerifyEmailActivity.class);
    }

    private void agreeToTerms(SignUpActivity screen) {
        settle();
        DialogFragment terms = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("TermsConditionFragment");
        assertNotNull("terms not shown", terms);
        terms.getDialog().findViewById(R.id.txt_iAgree).performClick();
    }

    /** Waits until the app starts its next screen, then opens it. */
    private <T extends Activity> T next(Class<T> screen) {
        await(screen.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(screen);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String snackbarText(Activity screen) {
        TextView text = find(screen.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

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
