/*
 * Logs a user in by e-mail and password, or starts a password reset for the entered e-mail. Both
 * flows first pass through getAccessToken, which fetches an API access token, stores it under
 * "api-accessToken" in the "pref" file, and only then calls doLogin or sendResetCode. One
 * non-cancellable progress dialog covers the whole chain and is dismissed by whichever callback
 * ends it. Network failures and empty token replies end in callFailed, while server error replies
 * for the second request go through showError.
 */
package com.caldelio.wellcure.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.LogInRequest;
import com.caldelio.wellcure.model.responseModel.GetApiAccessToken;
import com.caldelio.wellcure.model.responseModel.GetLogInResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Log in with e-mail and password. "Forgot password" sends a reset code to the e-mail and opens
 * VerifyEmailActivity in its forgot-password mode, which leads on to ChangePasswordActivity.
 */
public class LoginPageActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText userEmail, userPassword;
    private RelativeLayout rootLayout;
    private ProgressDialog progressDialog;
    private SharedPreferences sharedPrefer;
    /**
     * The editor lives as long as the activity; values put from the callbacks reach storage only
     * at each commit.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_page);
        // "pref" is the same preferences file that CustomApplication reads the log-in state from.
        sharedPrefer = getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPrefer.edit();
        rootLayout = findViewById(R.id.relative_root_login);
        userEmail = findViewById(R.id.edt_login_email);
        userPassword = findViewById(R.id.edt_login_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.txt_forgot_password).setOnClickListener(this);
        findViewById(R.id.txt_sign_up).setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.loader_title));
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every tap, including taps that then fail validation.
        AndroidUtils.hideKeyBoard(this);
        switch (v.getId()) {
            case R.id.btn_login:
                // The e-mail is checked before the password, so when both are bad only the e-mail
                // error shows.
                if (validEmail()) {
                    if (userPassword.getText().toString().trim().isEmpty()) {
                        userPassword.setError(getResources().getString(R.string.password_error));
                    } else {
                        getAccessToken(true);
                    }
                }
                break;
            case R.id.txt_forgot_password:
                // Forgot password needs only a valid e-mail; the password field is ignored.
                if (validEmail()) {
                    getAccessToken(false);
                }
                break;
            case R.id.txt_sign_up:
                startActivity(new Intent(this, SignUpActivity.class));
                // Sign-up replaces this screen instead of stacking on top of it.
                finish();
                break;
        }
    }

    private boolean validEmail() {
        String email = userEmail.getText().toString().trim();
        if (email.isEmpty()) {
            userEmail.setError(getResources().getString(R.string.email_error));
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            userEmail.setError(getResources().getString(R.string.email_validation_error));
            return false;
        }
        return true;
    }

    /**
     * The log-in and reset-code calls carry the API access token, so it is fetched first, as
     * SignUpActivity does.
     */
    private void getAccessToken(final boolean logIn) {
        // Without a network nothing is sent and the progress dialog is never shown.
        if (!ConnectivityUtils.isNetworkAvailable(this)) {
            AndroidUtils.showErrorSnackBar(rootLayout, this);
            return;
        }
        progressDialog.show();
        // The token comes from the access client, a different Retrofit setup from the one used for
        // log-in and reset.
        ApiInterface apiInterface = ApiClient.getAccessClient(this).create(ApiInterface.class);
        apiInterface.getApiAccessToken().enqueue(new Callback<GetApiAccessToken>() {
            @Override
            public void onResponse(Call<GetApiAccessToken> call, Response<GetApiAccessToken> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // commit writes synchronously, so the token is stored before the follow-up
                    // request is built.
                    editor.putString("api-accessToken", response.body().getApi_access_token()).commit();
                    if (logIn) {
                        doLogin();
                    } else {
                        sendResetCode();
                    }
                } else {
                    // A non-2xx reply or an empty body ends the flow like a network failure:
                    // dialog dismissed and a generic toast.
                    callFailed();
                }
            }

            @Override
            public void onFailure(Call<GetApiAccessToken> call, Throwable t) {
                callFailed();
            }
        });
    }

    /**
     * A verified user is stored as logged in, with the keys SplashActivity, ApiClient and the
     * home page read, and goes home; an unverified one verifies the e-mail first.
     */
    private void doLogin() {
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceSignUpLogin(this).create(ApiInterface.class);
        // The password is trimmed like the e-mail, and the device type string and the stored
        // device token (empty when none was stored) are sent with it.
        LogInRequest logInRequest = new LogInRequest(userEmail.getText().toString().trim(),
                userPassword.getText().toString().trim(), getResources().getString(R.string.Device),
                sharedPrefer.getString("device_token_v_1.3.42", ""));
        apiInterface.doLoginViaEmail(logInRequest).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    String responseString = response.body().toString();
                    // The raw body string is kept so a verified user's whole reply can be stored
                    // as loginResponseDataModel.
                    GetLogInResponse logInResponse = new Gson().fromJson(responseString, GetLogInResponse.class);
                    // Auth key and user id are stored in both outcomes, so the verification screen
                    // also has them.
                    editor.putString("userAuth-token", logInResponse.getAuth_key());
                    editor.putString("user_id", String.valueOf(logInResponse.getUser_id()));
                    Intent intent;
                    // A verification_flag of 1 means verified; any other value, such as 0, sends
                    // the user to verify the e-mail.
                    if (logInResponse.getVerification_flag() == 1) {
                        editor.putString("loginResponseDataModel", responseString);
                        editor.putBoolean("Check_login_status", true);
                        intent = new Intent(LoginPageActivity.this, HomePageActivity.class);
                        // Clearing the task drops the log-in and sign-up screens from the back
                        // stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    } else {
                        intent = new Intent(LoginPageActivity.this, VerifyEmailActivity.class);
                        intent.putExtra("emailId", userEmail.getText().toString().trim());
                        // These extras tell VerifyEmailActivity to run in its verify-e-mail mode
                        // and that it was opened from the log-in page.
                        intent.putExtra("verifySource", "verifyEmail");
                        intent.putExtra("verifySourceScreen", "loginPage");
                    }
                    // One commit writes every key put above before the next screen starts.
                    editor.commit();
                    startActivity(intent);
                    // The log-in page finishes in both branches, so back from either next screen
                    // does not return here.
                    finish();
                } else {
                    showError(response);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                callFailed();
            }
        });
    }

    private void sendResetCode() {
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceSignUpLogin(this).create(ApiInterface.class);
        apiInterface.sendResetCode(userEmail.getText().toString().trim()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                // The body is not read; any 2xx reply means the reset code was sent.
                if (response.isSuccessful()) {
                    Intent intent = new Intent(LoginPageActivity.this, VerifyEmailActivity.class);
                    intent.putExtra("emailId", userEmail.getText().toString().trim());
                    intent.putExtra("verifySource", "forgotPassword");
                    intent.putExtra("verifySourceScreen", "loginPage");
                    // This screen is not finished, so back from the verification screen returns to
                    // the log-in page with the e-mail still filled in.
                    startActivity(intent);
                } else {
                    showError(response);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                callFailed();
            }
        });
    }

    private void callFailed() {
        progressDialog.dismiss();
        AndroidUtils.showToast(this, getResources().getString(R.string.failure_msg));
    }

    /**
     * Shows the server's message from the error body in a snackbar, falling back to the generic
     * failure toast when the body parses to nothing or is not valid JSON.
     */
    private void showError(Response<JsonElement> response) {
        try {
            MyErrorMessage message = new Gson().fromJson(response.errorBody().charStream(), MyErrorMessage.class);
            // Gson gives null for an empty error body, which would leave no message to show.
            if (message == null) {
                AndroidUtils.showToast(this, getResources().getString(R.string.failure_msg));
                return;
            }
            Snackbar.make(rootLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
        } catch (IllegalStateException | JsonSyntaxException exception) {
            AndroidUtils.showToast(this, getResources().getString(R.string.failure_msg));
        }
    }
}
