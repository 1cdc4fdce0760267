/*
 * Registers a user by email or through Google or Facebook sign-in, sending each to the backend
 * over Retrofit. Every backend path first fetches an API access token with getAccessToken(source),
 * stores it under "api-accessToken" in the "pref" preferences, and only then dispatches on the
 * source string to doSignUp, doSignUpWithGooglePlus or doSignUpWithFacebook. The email path runs
 * from the sign-up click through field checks and TermsConditionFragment, whose iAgreeSelected
 * callback starts the token fetch. The social paths start from icon clicks and return through
 * onActivityResult or the Facebook callback, filling the social-account fields first. A referral
 * code, pre-filled from preferences or SetReferralCodeLocally or typed and checked by the server
 * at six characters, gates all three through validReferralCode; successful responses write login
 * state to preferences and move on to the home, email-verification or referral screens.
 */
package com.caldelio.wellcure.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.caldelio.wellcure.Fragment.termsCondition.TermsConditionFragment;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.termsConditionListener.TermsAndConditionListener;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.SignUpRequest;
import com.caldelio.wellcure.model.requestModel.signInRequest.SignInRequestModel;
import com.caldelio.wellcure.model.responseModel.GetApiAccessToken;
import com.caldelio.wellcure.model.responseModel.GetLogInResponse;
import com.caldelio.wellcure.model.settingReferralCodeModel.SetReferralCodeLocally;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.service.DeleteFirebaseInstanceIdService;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for every tappable view in one onClick switch, and implements
 * TermsAndConditionListener so the terms dialog can report back whether the user agreed.
 */
public class SignUpActivity extends AppCompatActivity implements View.OnClickListener, TermsAndConditionListener {
    /**
     * Request code for the Account Kit phone flow; it differs from RC_SIGN_IN (123), so
     * onActivityResult can tell which flow returned.
     */
    public static int APP_REQUEST_CODE = 99;
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * countryCode holds the "+<digits>" prefix written by getCurrentAccount and is sent untrimmed
     * in SignUpRequest. The other fields are read, mostly trimmed, in the onClick checks and in
     * doSignUp.
     */
    private EditText userName, userEmail, userPassword, userConfirmPassword, userPhone, edtreferralCode, countryCode;
    private ImageView toolbarLeftBackImage, fb, googlePlus, twitter;
    private RelativeLayout clickToLogin, relativeLayout;
    private TextView toolbarRightText, txtViewTermsConditions, txtViewPrivacyPolicy;
    private Toolbar toolbar;
    private SignInButton googlePlusSignUpButton;
    private LoginButton loginButton;
    private static final int RC_SIGN_IN = 123;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Set by handleSignInResult for Google or by the Graph callback in fbLogin for Facebook, and
     * read later by doSignUpWithGooglePlus or doSignUpWithFacebook. source records the last string
     * passed to getAccessToken(String).
     */
    private String userIdOfSocialAccount, userFirstNameOnSocialAccount, userEmailAddressOnSocialAccount, userPicOnSocialAccount, userRegisteredPhoneOnSocialAccount, source, userLastNameOnSocialAccount;
    private Context context;
    /**
     * A single non-cancelable loader shared by every network call; each response or failure path
     * that ends a flow is expected to dismiss it.
     */
    private ProgressDialog progressDialog;
    private ApiInterface apiInterface;
    /**
     * The "pref" file holds the referral keys read in onCreate, the device token, the API access
     * token and the login state. The one editor is shared by all callbacks, and each writes with
     * commit(), which saves synchronously.
     */
    private SharedPreferences sharedPrefer;
    /**
     * Last backend login or sign-up response parsed with Gson, reused only inside the response
     * callbacks.
     */
    private GetLogInResponse getSignUpResponse;
    private SharedPreferences.Editor editor;
    private CheckBox checkBoxTermsCondition;
    private Button buttonSignUp;
    private SignInRequestModel signInRequestModel;
    private CallbackManager callbackManager;
    private FragmentManager fm;
    private String FEmail;
    /**
     * The only read permission requested from Facebook in fbLogin.
     */
    private final static String EMAIL = "email";
    private TextInputLayout textInputLayoutPassword, textInputLayoutConfirmPassword, textInputLayoutReferralCode;
    /**
     * validReferralCode is set true by all three onCreate branches and false by every edit of the
     * referral field. Only a 200 from validateReferralCode, or an empty field at sign-up, makes it
     * true again. getAccessToken(String) refuses to continue while it is false.
     */
    private boolean hasValue, validReferralCode;
    /**
     * referralCode is the value sent with the email sign-up and passed on to VerifyEmailActivity
     * and EnterReferralCode; it stays "" when no code applies.
     */
    private String strLocalReferral = "", referralCode = "";

    public static boolean isValidEmail(CharSequence target) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Forwarded for every request code, so the callback registered in fbLogin gets the
        // Facebook login result. callbackManager is created in onCreate, before any flow can
        // start.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == APP_REQUEST_CODE) { // confirm that this response matches your request
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            // The phone fields are filled by getCurrentAccount, which asks Account Kit
            // asynchronously and does nothing when there is no current access token. A cancelled
            // or failed verification therefore leaves the fields unchanged.
            getCurrentAccount();
            if (loginResult.getError() != null) {
                loginResult.getError().getErrorType().getMessage();
            }
            else {
                loginResult.wasCancelled();
            }
        }

        // Google
        else if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // On success this copies the Google profile into the social fields and continues to
            // getAccessToken("googlePlusIcon").
            handleSignInResult(task);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        AppUtils.setToolBarWithBothIcon(this, R.drawable.back_icon, 0, "", getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
        countryCode = findViewById(R.id.userPhoneDefaultNo);
        relativeLayout = findViewById(R.id.signUpRootLayout);
        userName = (EditText) findViewById(R.id.userName);
        userEmail = (EditText) findViewById(R.id.userEmail);
        userPhone = (EditText) findViewById(R.id.userPhone);
        userPassword = (EditText) findViewById(R.id.userPassword);
        userConfirmPassword = findViewById(R.id.userConfirmPassword);
        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_text);
        // Label for the first screen of the sign-up steps.
        toolbarRightText.setText("Step 1/3");
        toolbarRightText.setTextColor(getResources().getColor(R.color.signUp_text_Color));
        toolbarRightText.setVisibility(View.VISIBLE);
        toolbarLeftBackImage = (ImageView) findViewById(R.id.toolbar_lft_img);
        // Hidden, so leaving this screen goes through onBackPressed, which just finishes the
        // activity.
        toolbarLeftBackImage.setVisibility(View.INVISIBLE);
        txtViewPrivacyPolicy = findViewById(R.id.txt_view_privacy);
        txtViewTermsConditions = findViewById(R.id.txt_terms);
        checkBoxTermsCondition = (CheckBox) findViewById(R.id.checkbox_terms_condition);
        txtViewTermsConditions.setOnClickListener(this);
        txtViewPrivacyPolicy.setOnClickListener(this);
        edtreferralCode = findViewById(R.id.edtTextReferralCode);
        textInputLayoutPassword = findViewById(R.id.userPasswordSignUpPageTextInputLayout);
        textInputLayoutConfirmPassword = findViewById(R.id.userConfirmPasswordSignUpPageTextInputLayout);
        textInputLayoutReferralCode = findViewById(R.id.txtInputLayoutReferralCode);
        fb = findViewById(R.id.fbImageIcon);
        googlePlus = findViewById(R.id.googlePlusImageIcon);
        twitter = findViewById(R.id.twitterImageIcon);
        loginButton = findViewById(R.id.login_button);
        googlePlusSignUpButton = (SignInButton) findViewById(R.id.googleSignInButtonSignUpPage);
        clickToLogin = (RelativeLayout) findViewById(R.id.relative_signup_button);
        buttonSignUp = (Button) findViewById(R.id.signUpButton);
        buttonSignUp.setOnClickListener(this);
        clickToLogin.setOnClickListener(this);
        fb.setOnClickListener(this);
        twitter.setOnClickListener(this);
        googlePlus.setOnClickListener(this);
        // The same file is read for "hasValue" and "referrerId" below and written after each
        // successful sign-up.
        sharedPrefer = getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPrefer.edit();
        progressDialog = new ProgressDialog(SignUpActivity.this);
        progressDialog.setTitle(getResources().getString(R.string.loader_title));
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        // Not cancelable, so the user cannot dismiss the loader while a request is in flight; only
        // the callbacks close it.
        progressDialog.setCancelable(false);
        fm = getSupportFragmentManager();
        // Three referral cases. A stored code wins, then a code held in SetReferralCodeLocally,
        // otherwise the field starts empty and editable.
        hasValue = sharedPrefer.getBoolean("hasValue", false);
        // With the stored flag set, the "referrerId" preference is copied into
        // SetReferralCodeLocally and shown locked. The field is disabled and dimmed to 0.7 alpha,
        // and it is trusted without a server check.
        if (hasValue) {
            validReferralCode = true;
            referralCode = sharedPrefer.getString("referrerId", "");
            SetReferralCodeLocally.setStrLocalReferralCode(referralCode);
            edtreferralCode.setText(sharedPrefer.getString("referrerId", ""));
            edtreferralCode.setFocusable(false);
            edtreferralCode.setFocusableInTouchMode(false);
            edtreferralCode.setEnabled(false);
            textInputLayoutReferralCode.setAlpha(0.7f);
        }
        else {
            // A blank or whitespace-only local code counts as absent; a non-blank one is used and
            // locked the same way as a stored one.
            if (!SetReferralCodeLocally.getStrLocalReferralCode().trim().isEmpty()) {
                referralCode = SetReferralCodeLocally.getStrLocalReferralCode();
                validReferralCode = true;
                edtreferralCode.setText(referralCode);
                edtreferralCode.setFocusable(false);
                edtreferralCode.setFocusableInTouchMode(false);
                edtreferralCode.setEnabled(false);
                textInputLayoutReferralCode.setAlpha(0.7f);
            }
            else {
                // True with an empty code, so sign-up is not blocked when the user has no referral
                // code.
                validReferralCode = true;
                referralCode = "";
                edtreferralCode.setFocusable(true);
                edtreferralCode.setFocusableInTouchMode(true);
                edtreferralCode.setEnabled(true);
                textInputLayoutReferralCode.animate().alpha(1.0f);
            }
        }
        // Set before any listener can fire; getAccessToken and the social callbacks use it for
        // Retrofit clients and toasts.
        context = this;
        // onClick sets the toggle tint mode to CLEAR when it shows a password error, which blanks
        // the visibility icon. Any edit switches it back to MULTIPLY so the icon shows again.
        userPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textInputLayoutPassword.setPasswordVisibilityToggleTintMode(PorterDuff.Mode.MULTIPLY);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same restore for the confirm field, triggered from onTextChanged instead of
        // beforeTextChanged.
        userConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textInputLayoutConfirmPassword.setPasswordVisibilityToggleTintMode(PorterDuff.Mode.MULTIPLY);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Attached after the prefill above, so setText in onCreate does not fire this watcher and
        // does not reset validReferralCode.
        edtreferralCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit invalidates the code first, so a code changed after a good check must
                // be checked again. For example, typing "ABC12" stays invalid, the sixth character
                // fires the server check, and a seventh character makes it invalid again with no
                // check.
                validReferralCode = false;
                // Exactly six characters trigger the check, and it runs on each edit that leaves
                // six characters. getAccessToken() fetches a token and then calls
                // validateReferralCode.
                if ((edtreferralCode.getText() != null) && (!edtreferralCode.getText().toString().isEmpty()) && (edtreferralCode.getText().length() == 6)) {
                    if (ConnectivityUtils.isNetworkAvailable(SignUpActivity.this)) {
                        getAccessToken();
                    }
                    else {
                        AndroidUtils.showErrorSnackBar(relativeLayout, SignUpActivity.this);
                        AndroidUtils.hideKeyBoard(SignUpActivity.this);
                    }
                }
            }
        });
        // Asks Google for an ID token for the web client id plus the email address. signIn
        // launches this client's intent.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        // Facebook login callbacks
        callbackManager = CallbackManager.Factory.create();
        // When the finger lifts, Account Kit phone verification opens. Returning false leaves the
        // touch unconsumed, so the EditText still handles it as usual.
        userPhone.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                phoneLogin();
            }
            return false;
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.signUpButton):
                // Settles the referral state before the fields are checked. Six characters with a
                // passed server check are copied into referralCode. Any other non-empty text marks
                // it invalid; for example "AB12" later produces the "correct Referral Code" toast
                // after the token fetch. An empty field means no code and valid.
                if (edtreferralCode.getText() != null && !edtreferralCode.getText().toString().isEmpty() && edtreferralCode.getText().toString().length() == 6 && validReferralCode) {
                    referralCode = edtreferralCode.getText().toString();
                }
                else if (edtreferralCode.getText() != null && !edtreferralCode.getText().toString().isEmpty()) {
                    validReferralCode = false;
                }
                else {
                    validReferralCode = true;
                    referralCode = "";
                }
                // Checks run in a fixed order and stop at the first failure, which gets an error
                // message and focus. The order is name, email present, email format, phone,
                // password present, password length, confirmation present, match.
                if (userName.getText().toString().trim().isEmpty()) {
                    userName.setError(getResources().getString(R.string.name_error));
                    userName.setFocusableInTouchMode(true);
                    userName.requestFocus();
                }
                else if (userEmail.getText().toString().trim().isEmpty()) {
                    userEmail.setError(getResources().getString(R.string.email_error));
                    userEmail.setFocusableInTouchMode(true);
                    userEmail.requestFocus();
                }
                else if (!isValidEmail(userEmail.getText().toString().trim())) {
                    userEmail.setError(getResources().getString(R.string.email_validation_error));
                    userEmail.setFocusableInTouchMode(true);
                    userEmail.requestFocus();
                }
                else if (userPhone.getText().toString().trim().isEmpty()) {
                    userPhone.setError(getResources().getString(R.string.phone_error));
                    userPhone.setFocusableInTouchMode(true);
                    userPhone.requestFocus();
                }
                else if (userPassword.getText().toString().trim().isEmpty()) {
                    userPassword.setError(getResources().getString(R.string.password_error));
                    textInputLayoutPassword.setPasswordVisibilityToggleTintMode(PorterDuff.Mode.CLEAR);
                    userPassword.setFocusableInTouchMode(true);
                    userPassword.requestFocus();
                }
                else if (userPassword.getText().toString().trim().length() < 3) {
                    userPassword.setError(getResources().getString(R.string.password_less_length_error));
                    textInputLayoutPassword.setPasswordVisibilityToggleTintMode(PorterDuff.Mode.CLEAR);
                    userPassword.setFocusableInTouchMode(true);
                    userPassword.requestFocus();
                }
                else if (userConfirmPassword.getText().toString().trim().isEmpty()) {
                    userConfirmPassword.setError(getResources().getString(R.string.confirm_password_error));
                    textInputLayoutConfirmPassword.setPasswordVisibilityToggleTintMode(PorterDuff.Mode.CLEAR);
                    userConfirmPassword.setFocusableInTouchMode(true);
                    userConfirmPassword.requestFocus();
                }
                else if (!userPassword.getText().toString().trim().equals(userConfirmPassword.getText().toString().trim())) {
                    userConfirmPassword.setError(getResources().getString(R.string.password_confirm_password_not_match_error));
                    textInputLayoutConfirmPassword.setPasswordVisibilityToggleTintMode(PorterDuff.Mode.CLEAR);
                    userConfirmPassword.setFocusableInTouchMode(true);
                    userConfirmPassword.requestFocus();
                }
                else {
                    // All fields are valid. The non-cancelable terms dialog shows next, and the
                    // request starts only from iAgreeSelected; cancelSelected does nothing.
                    if (ConnectivityUtils.isNetworkAvailable(SignUpActivity.this)) {
                        TermsConditionFragment termsConditionFrag = new TermsConditionFragment();
                        termsConditionFrag.receiveTermsListener(SignUpActivity.this);
                        termsConditionFrag.setCancelable(false);
                        termsConditionFrag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                        termsConditionFrag.show(fm, "TermsConditionFragment");
                    }
                    else {
                        AndroidUtils.showErrorSnackBar(relativeLayout, SignUpActivity.this);
                    }
                }
                break;

            case (R.id.relative_signup_button):
                // Opens the login screen without finishing, so back returns here.
                Intent i = new Intent(SignUpActivity.this, LoginPageActivity.class);
                startActivity(i);
                break;
            case (R.id.txt_view_privacy):
                // The extra's key is the toolbar_text string resource and its value is the page
                // title, privacy policy here and terms of use below.
                Intent intent2 = new Intent(SignUpActivity.this, WebViewActivity.class);
                intent2.putExtra(getResources().getString(R.string.toolbar_text), getResources().getString(R.string.privacy_and_policy));
                startActivity(intent2);
                break;
            case (R.id.txt_terms):
                Intent intent1 = new Intent(SignUpActivity.this, WebViewActivity.class);
                intent1.putExtra(getResources().getString(R.string.toolbar_text), getResources().getString(R.string.terms_of_use));
                startActivity(intent1);
                break;

            // Social sign-up requires the terms checkbox to be ticked instead of going through the
            // terms dialog used by the email path.
            case (R.id.fbImageIcon):
                if (v == fb) {
                    if (ConnectivityUtils.isNetworkAvailable(SignUpActivity.this)) {
                        if (checkBoxTermsCondition.isChecked()) {
                            fbLogin();
                        }
                        else {
                            Toast.makeText(context, getResources().getString(R.string.plz_agree_to_our_terms), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        AndroidUtils.showErrorSnackBar(relativeLayout, this);
                    }
                }
                break;
            case (R.id.googlePlusImageIcon):
                // The Google path checks the network with the base context; both social paths show
                // the offline snackbar otherwise.
                if (ConnectivityUtils.isNetworkAvailable(getBaseContext())) {
                    if (checkBoxTermsCondition.isChecked()) {
                        signIn();
                    }
                    else {
                        Toast.makeText(context, getResources().getString(R.string.plz_agree_to_our_terms), Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    AndroidUtils.showErrorSnackBar(relativeLayout, this);
                }
                break;

        }
    }

    /**
     * Starts Account Kit phone login with a token response, with reading phone state enabled and
     * India as the default country. The result comes back to onActivityResult under
     * APP_REQUEST_CODE.
     */
    public void phoneLogin() {
        final Intent intent = new Intent(this, AccountKitActivity.class);
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN);
        configurationBuilder.setReadPhoneStateEnabled(true);
        configurationBuilder.setDefaultCountryCode("IN");
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());

        startActivityForResult(intent, APP_REQUEST_CODE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to every view
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void getCurrentAccount() {

        // Runs only while Account Kit holds an access token. The account query is asynchronous,
        // and its error callback does nothing.
        if (AccountKit.getCurrentAccessToken() != null) {
            AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                @Override
                public void onSuccess(final Account account) {
                    // Get Account Kit ID
                    String accountKitId = account.getId();

                    // Get phone number
                    PhoneNumber phoneNumber = account.getPhoneNumber();
                    // Clears any earlier phone error from onClick, then fills both fields. A
                    // country code of "91" appears as "+91" in the prefix field, and the national
                    // number goes in userPhone.
                    if (account.getPhoneNumber() != null) {
                        userPhone.setError(null);
                        String phoneNumberCountryCode = phoneNumber.getCountryCode();
                        String phoneNumberString = phoneNumber.getPhoneNumber();
                        String formattedPhoneNumber = phoneNumber.toString();

                        countryCode.setText("+" + phoneNumberCountryCode);
                        userPhone.setText(phoneNumberString);
                    }

                }

                @Override
                public void onError(final AccountKitError error) {
                }
            });
        }
    }

    /**
     * Launches the Google account picker; the result returns under RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult(ApiException.class) throws when sign-in failed, which skips all of this
            // and reaches the empty catch, so the screen just stays as it was.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // Signed in successfully
            userFirstNameOnSocialAccount = completedTask.getResult().getDisplayName();
            userEmailAddressOnSocialAccount = completedTask.getResult().getEmail();
            userIdOfSocialAccount = completedTask.getResult().getId();

            // The photo URL may be absent, in which case "" is sent as the picture.
            if (account.getPhotoUrl() != null) {
                userPicOnSocialAccount = account.getPhotoUrl().toString();
            }
            else {
                userPicOnSocialAccount = "";
            }
            // The validReferralCode gate in getAccessToken applies to Google sign-up too, so an
            // invalid typed code stops it there.
            if (ConnectivityUtils.isNetworkAvailable(SignUpActivity.this)) {
                getAccessToken("googlePlusIcon");
            }
            else {
                AndroidUtils.showErrorSnackBar(relativeLayout, this);
            }

        } catch (ApiException e) {
            // Sign-in failed; nothing is shown to the user.
        }
    }

    /**
     * Signs the Google client out; the completion listener takes no action.
     */
    private void signOut() {

        mGoogleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen at once, with no confirmation.
        finish();
    }

    public void doSignUp() {
        // Runs only from getAccessToken(String), after the API access token has been committed to
        // preferences.
        apiInterface = ApiClient.getRetrofitInstanceSignUpLogin(this).create(ApiInterface.class);
        // The device token defaults to "" when none is stored. Most values are trimmed, but the
        // country code is sent as displayed.
        SignUpRequest signUpRequest = new SignUpRequest(userName.getText().toString().trim(), userEmail.getText().toString().trim(), userPassword.getText().toString().trim(), countryCode.getText().toString(), userPhone.getText().toString().trim(), getResources().getString(R.string.Device), sharedPrefer.getString("device_token_v_1.3.42", ""), referralCode);
        Call<JsonElement> call = apiInterface.doSignUpViaEmail(signUpRequest);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Dismissed first so every branch below, success or error, ends with the loader
                // hidden.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // Both 200 and 201 count as success, and the registration event is sent to
                    // AppsFlyer before the body is parsed.
                    if (response.code() == 200 || response.code() == 201) {

                        //appsflyer tracking
                        Map<String, Object> eventValue = new HashMap<>();
                        eventValue.put("Registration", "Registration");
                        AppsFlyerLib.getInstance().trackEvent(SignUpActivity.this, "Registration", eventValue);

                        if (response.body() != null) {
                            try {
                                JSONObject responseObject = null;
                                // The JsonElement is turned into text and then a JSONObject. That
                                // throws JSONException for a body that is not a JSON object, for
                                // example an array, and the catch only prints it.
                                responseObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                getSignUpResponse = gson.fromJson(responseObject.toString(), GetLogInResponse.class);
                                // The auth key is saved before checking verification, so the
                                // email-verification path also has it.
                                editor.putString("userAuth-token", getSignUpResponse.getAuth_key());
                                editor.commit();
                                // A flag of 1 means the account can be used at once: login state
                                // is saved and home opens. Any other value opens
                                // VerifyEmailActivity with the email and referral code, and this
                                // screen stays on the back stack.
                                if (getSignUpResponse.getVerification_flag() == 1) {
                                    editor.putString("userAuth-token", getSignUpResponse.getAuth_key());
                                    editor.putString("loginResponseDataModel", responseObject.toString());
                                    editor.putString("user_id", String.valueOf(getSignUpResponse.getUser_id()));
                                    editor.putBoolean("Check_login_status", true);
                                    editor.commit();
                                    Intent i = new Intent(SignUpActivity.this, HomePageActivity.class);
                                    Intent j = new Intent(i);
                                    // NEW_TASK with CLEAR_TASK empties the task, so back from home
                                    // does not return to sign-up.
                                    j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(j);
                                    finish();
                                }
                                else {
                                    Intent i = new Intent(SignUpActivity.this, VerifyEmailActivity.class);
                                    i.putExtra("emailId", userEmail.getText().toString().trim());
                                    i.putExtra("referralCode", referralCode);
                                    i.putExtra("verifySource", "verifyEmail");
                                    i.putExtra("verifySourceScreen", "signupPage");
                                    startActivity(i);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                else {
                    //on failure
                    Gson gson = new Gson();
                    MyErrorMessage message = null;
                    try {
                        // Gson returns null for an empty error body. The explicit throw routes
                        // that case into the catch, where a malformed body also ends up, and both
                        // show the generic failure toast.
                        message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (message == null) throw new IllegalStateException("Empty error body");
                        // Every listed or unlisted status code shows the server's message in a
                        // long Snackbar.
                        if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                            Snackbar snackbar = Snackbar.make(relativeLayout, message.getMessage(), Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                        else {
                            Snackbar snackbar = Snackbar.make(relativeLayout, message.getMessage(), Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        AndroidUtils.showToast(SignUpActivity.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Called for network errors or when the response cannot be converted; the loader
                // is closed and a generic toast is shown.
                progressDialog.dismiss();
                AndroidUtils.showToast(SignUpActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    public void doSignUpWithGooglePlus() {
        apiInterface = ApiClient.getRetrofitInstanceSignUpLogin(this).create(ApiInterface.class);
        // Sends the Google id, device string, stored device token, name, email, picture, device
        // model, a fixed version string and the SDK level. The two "" arguments are sent empty.
        SignInRequestModel signInRequest = new SignInRequestModel(userIdOfSocialAccount.toString(), getResources().getString(R.string.Device), sharedPrefer.getString("device_token_v_1.3.42", ""), userFirstNameOnSocialAccount.toString(), userEmailAddressOnSocialAccount, "", userPicOnSocialAccount, "", Build.MODEL, "1.8.14", String.valueOf(Build.VERSION.SDK_INT));
        Call<JsonElement> call = apiInterface.doSignInViaGoogle(signInRequest);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    Log.e("REPONSE", response.toString());
                    if (response.code() == 200 || response.code() == 201) {
                        if (response.body() != null) {
                            try {
                                JSONObject responseObject = null;
                                responseObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                getSignUpResponse = gson.fromJson(responseObject.toString(), GetLogInResponse.class);
                                // Login state is saved before branching, so the user counts as
                                // logged in even while the referral dialog is open.
                                editor.putString("userAuth-token", getSignUpResponse.getAuth_key());
                                editor.putString("loginResponseDataModel", responseObject.toString());
                                editor.putBoolean("Check_login_status", true);
                                editor.putString("user_id", String.valueOf(getSignUpResponse.getUser_id()));
                                editor.commit();
                                // 201 (Created) asks for a referral code through
                                // openReferralCodeDialog; 200 goes straight to home.
                                if (response.code() == 201) {
                                    openReferralCodeDialog();
                                }
                                else {
                                    Intent i = new Intent(SignUpActivity.this, HomePageActivity.class);
                                    Intent j = new Intent(i);
                                    j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                    //appsflyer tracking
                                    Map<String, Object> eventValue = new HashMap<>();
                                    // This completion event is sent only on the Google 200 path,
                                    // just before home opens.
                                    eventValue.put("af_level", 9);
                                    eventValue.put("af_score", 100);
                                    AppsFlyerLib.getInstance().trackEvent(context, "af_complete_registration", eventValue);

                                    startActivity(j);
                                    finish();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                else {
                    //on failure
                    Gson gson = new Gson();
                    MyErrorMessage message = null;
                    try {
                        message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (message == null) throw new IllegalStateException("Empty error body");
                        if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                            Snackbar snackbar = Snackbar.make(relativeLayout, message.getMessage(), Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                        else {
                            Snackbar snackbar = Snackbar.make(relativeLayout, message.getMessage(), Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        AndroidUtils.showToast(SignUpActivity.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                AndroidUtils.showToast(SignUpActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    public void doSignUpWithFacebook() {
        apiInterface = ApiClient.getRetrofitInstanceSignUpLogin(this).create(ApiInterface.class);
        // Same request shape as the Google path. The Graph callback in fbLogin supplies the id,
        // name, email and picture, each "" when Facebook omits it.
        signInRequestModel = new SignInRequestModel(userIdOfSocialAccount, getResources().getString(R.string.Device), sharedPrefer.getString("device_token_v_1.3.42", ""), userFirstNameOnSocialAccount, userEmailAddressOnSocialAccount, "", userPicOnSocialAccount, "", Build.MODEL, "1.8.14", String.valueOf(Build.VERSION.SDK_INT));
        Call<JsonElement> call = apiInterface.doSignInViaFacebook(signInRequestModel);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    if (response.code() == 200 || response.code() == 201) {
                        if (response.body() != null) {
                            try {
                                JSONObject responseObject = null;
                                responseObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                getSignUpResponse = gson.fromJson(responseObject.toString(), GetLogInResponse.class);
                                editor.putString("userAuth-token", getSignUpResponse.getAuth_key());
                                sharedPrefer.getString("userAuth-token", "");
                                editor.putString("loginResponseDataModel", responseObject.toString());
                                editor.putBoolean("Check_login_status", true);
                                editor.putString("user_id", String.valueOf(getSignUpResponse.getUser_id()));
                                editor.commit();
                                // As with Google, 201 opens the referral dialog and 200 goes home,
                                // but no AppsFlyer event is sent here.
                                if (response.code() == 201) {
                                    openReferralCodeDialog();
                                }
                                else {
                                    Intent i = new Intent(SignUpActivity.this, HomePageActivity.class);
                                    Intent j = new Intent(i);
                                    j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(j);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                else {
                    //on failure
                    Gson gson = new Gson();
                    MyErrorMessage message = null;
                    try {
                        // Same error handling as the other requests: the server message goes to a
                        // Snackbar, and an empty or malformed body shows the generic toast.
                        message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (message == null) throw new IllegalStateException("Empty error body");
                        if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                            Snackbar snackbar = Snackbar.make(relativeLayout, message.getMessage(), Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                        else {
                            Snackbar snackbar = Snackbar.make(relativeLayout, message.getMessage(), Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        AndroidUtils.showToast(SignUpActivity.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                AndroidUtils.showToast(SignUpActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    public void getAccessToken(String source) {
        // With no stored device token, DeleteFirebaseInstanceIdService is started before the token
        // request goes out.
        if (sharedPrefer.getString("device_token_v_1.3.42", "").isEmpty()) {
            Intent intent = new Intent(this, DeleteFirebaseInstanceIdService.class);
            startService(intent);
        }
        // Shown here and dismissed in each callback branch, or left to the dispatched request,
        // which dismisses it on its own response.
        progressDialog.show();
        this.source = source;

        // This uses the access client, not the sign-up client used by the three sign-up requests.
        apiInterface = ApiClient.getAccessClient(context).create(ApiInterface.class);

        Call<GetApiAccessToken> accessTokenCall = apiInterface.getApiAccessToken();
        accessTokenCall.enqueue(new Callback<GetApiAccessToken>() {
            @Override
            public void onResponse(Call<GetApiAccessToken> call, Response<GetApiAccessToken> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            GetApiAccessToken tok = response.body();
                            // Committed before dispatch, so the sign-up request that follows can
                            // use the stored token.
                            editor.putString("api-accessToken", tok.getApi_access_token()).commit();
                            // Dispatches on the three source strings. For example, a sign-up tap
                            // with "AB12" in the referral field reaches the else branch, shows the
                            // toast, closes the loader and sends nothing.
                            if (source.equals("signUpButton") && validReferralCode) {
                                doSignUp();
                            }
                            else if (source.equals("googlePlusIcon") && validReferralCode) {
                                doSignUpWithGooglePlus();
                            }
                            else if (source.equals("facebookIcon") && validReferralCode) {
                                doSignUpWithFacebook();
                            }
                            else {
                                Toast.makeText(SignUpActivity.this, "Please enter correct Referral Code.", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        }
                    }
                }
                else {
                    progressDialog.dismiss();
                    Gson gson = new Gson();
                    MyErrorMessage message = null;
                    try {
                        message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (message == null) throw new IllegalStateException("Empty error body");
                        // Only these codes show the server message; other error codes with a
                        // parsable body close the loader silently.
                        if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404) {
                            Snackbar snackbar = Snackbar.make(relativeLayout, message.getMessage(), Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        AndroidUtils.showToast(SignUpActivity.this, getResources().getString(R.string.failure_msg));

                    }
                }
            }

            @Override
            public void onFailure(Call<GetApiAccessToken> call, Throwable t) {
                progressDialog.dismiss();
                AndroidUtils.showToast(SignUpActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    //facebook login
    public void fbLogin() {
        // Set permissions
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(EMAIL));
        // The login screen returns through onActivityResult and callbackManager after this method
        // has finished, so registering here, after starting the login, still receives the result.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken accessToken = loginResult.getAccessToken();
                        // Requests the user's own Graph profile with the token just granted. The
                        // fields parameter set below decides which keys can appear in the JSON.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {

                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        try {
                                            String accessTokenValue = accessToken.getToken();
                                            userIdOfSocialAccount = accessToken.getUserId();
                                            // Each missing key falls back to "", so the request
                                            // built later never gets a null name or email from
                                            // here.
                                            if (object.has("name")) {
                                                userFirstNameOnSocialAccount = object.getString("name");
                                            }
                                            else {
                                                userFirstNameOnSocialAccount = "";
                                            }
                                            if (object.has("email")) {
                                                userEmailAddressOnSocialAccount = object.getString("email");
                                            }
                                            else {
                                                userEmailAddressOnSocialAccount = "";
                                            }
                                            // The Graph id replaces the token's user id, and the
                                            // picture URL is built from it; with no id, both are
                                            // "".
                                            if (object.has("id")) {
                                                userIdOfSocialAccount = object.getString("id");
                                                userPicOnSocialAccount = "http://graph.facebook.com/" + userIdOfSocialAccount + "/picture?type=large";
                                            }
                                            else {
                                                userIdOfSocialAccount = "";
                                                userPicOnSocialAccount = "";
                                            }
                                            if (ConnectivityUtils.isNetworkAvailable(SignUpActivity.this)) {
                                                // Continues to getAccessToken("facebookIcon"), which
                                                // runs doSignUpWithFacebook only if the referral
                                                // code is valid.
                                                getAccessToken("facebookIcon");
                                            }
                                            else {
                                                AndroidUtils.showErrorSnackBar(relativeLayout, SignUpActivity.this);
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email,gender, birthday");
                        request.setParameters(parameters);
                        // Asynchronous; onCompleted above runs once the Graph response arrives.
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled Facebook login shows a toast; an error is ignored.
                        Toast.makeText(SignUpActivity.this, getResources().getString(R.string.sign_up_failed_with_fb), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(FacebookException exception) {

                    }
                });
    }

    /**
     * Variant used only by the referral watcher. It takes no source and skips the device-token
     * check; after storing the token it calls validateReferralCode.
     */
    public void getAccessToken() {
        progressDialog.show();
        apiInterface = ApiClient.getAccessClient(context).create(ApiInterface.class);

        Call<GetApiAccessToken> accessTokenCall = apiInterface.getApiAccessToken();
        accessTokenCall.enqueue(new Callback<GetApiAccessToken>() {
            @Override
            public void onResponse(Call<GetApiAccessToken> call, Response<GetApiAccessToken> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            GetApiAccessToken tok = response.body();
                            editor.putString("api-accessToken", tok.getApi_access_token()).commit();
                            validateReferralCode();
                            // The loader closes right after validateReferralCode is started, so
                            // the referral request itself runs without it.
                            progressDialog.dismiss();
                        }
                    }
                }
                else {
                    progressDialog.dismiss();
                    Gson gson = new Gson();
                    MyErrorMessage message = null;
                    try {
                        message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (message == null) throw new IllegalStateException("Empty error body");
                        // Same code list as getAccessToken(String); other error codes close the
                        // loader silently.
                        if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404) {
                            Snackbar snackbar = Snackbar.make(relativeLayout, message.getMessage(), Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        AndroidUtils.showToast(SignUpActivity.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<GetApiAccessToken> call, Throwable t) {
                progressDialog.dismiss();
                AndroidUtils.showToast(SignUpActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Checks the field's current text with the server. A 200 marks it valid and stores the trimmed
     * code; any other code leaves validReferralCode at the false set by the watcher and shows a
     * toast.
     */
    public void validateReferralCode() {
        if (ConnectivityUtils.isNetworkAvailable(SignUpActivity.this)) {
            apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
            // Sends the field text untrimmed, while the success branch stores the trimmed text.
            Call<JsonElement> call = apiInterface.validateReferralCode(edtreferralCode.getText().toString());
            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    if (response.code() == 200) {
                        validReferralCode = true;
                        referralCode = edtreferralCode.getText().toString().trim();
                    }
                    else {
                        Toast.makeText(SignUpActivity.this, "Please enter correct Referral Code.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    // On a network failure the code also stays invalid, so getAccessToken(String)
                    // will refuse to sign up until the code is checked again.
                    Toast.makeText(SignUpActivity.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                }
            });
        }
        else {
            AndroidUtils.showErrorSnackBar(relativeLayout, SignUpActivity.this);
            AndroidUtils.hideKeyBoard(SignUpActivity.this);
        }
    }

    /**
     * Shown only after a 201 from a social sign-up, when login state is already saved. It cannot
     * be dismissed without choosing, so each choice decides the next screen.
     */
    public void openReferralCodeDialog() {
        //creating alert dialog
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SignUpActivity.this);
        alertDialog.setMessage(getResources().getString(R.string.have_you_referral_code));
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "No" opens home in a cleared task and closes this screen.
                Intent i = new Intent(new Intent(SignUpActivity.this, HomePageActivity.class));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });
        alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "OK" opens EnterReferralCode with the current referralCode and leaves this
                // screen on the back stack.
                Intent i = new Intent(SignUpActivity.this, EnterReferralCode.class);
                i.putExtra("referralCode", referralCode);
                startActivity(i);
            }
        });
        alertDialog.show();
    }

    @Override
    public void iAgreeSelected() {
        // Called when the user agrees in the terms dialog that onClick opened after all fields
        // passed. It starts the email sign-up through the token fetch.
        getAccessToken("signUpButton");
        progressDialog.show();
    }

    /**
     * Declining the terms dialog leaves the form as it is, with nothing sent.
     */
    @Override
    public void cancelSelected() {

    }
}
