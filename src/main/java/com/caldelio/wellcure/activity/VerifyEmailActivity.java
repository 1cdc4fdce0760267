/*
 * Handles code entry for two flows chosen by the "verifySource" extra: password reset when it
 * equals "forgotPassword", and email verification otherwise. onClick routes the verify button to
 * ValidateResetCode or verifyEmail, and routes the resend link to ResendValidationCode or
 * resendVerifyEmailCode. The verify button first checks for a six-character code and a network
 * connection. Each request method builds a Retrofit ApiInterface, enqueues an async call and
 * handles the reply in its callback: success moves to the next screen or shows a toast. Error
 * bodies are parsed into MyErrorMessage and shown only for 400, 401, 404 and 409. The resend paths
 * show progressDialog before the call and dismiss it in every callback branch, while the verify
 * paths never show it.
 */
package com.caldelio.wellcure.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.signuplogin.SignupSecondPageActivity;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.GetSignUpResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyEmailActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btnVerifyEmail;
    private TextView txtViewResendCode;
    private Toolbar toolbar;
    private TextView toolbarRightText;
    private RelativeLayout rootLayout;
    private EditText edtTextVerificationCode;
    private ProgressDialog progressDialog;
    /**
     * Reassigned on every request from a different Retrofit instance: the REST instance validates
     * codes, and the sign-up/login instance resends them.
     */
    private ApiInterface apiInterface;
    private SharedPreferences.Editor editor;
    /**
     * Backed by the "pref" file; verifyEmail writes the login session here through editor.
     */
    private SharedPreferences sharedPrefer;
    /**
     * Only the exact value "forgotPassword" in verifySource selects the reset flow; any other
     * string takes the email-verification flow.
     */
    private String verifySource, verifySourceScreenName, referralCode;
    private String email_id;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_email);

        //TOOLBAR
        toolbar = findViewById(R.id.basic_toolBar_forgot_password);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon_black);
        // One editor is created here and reused, and verifyEmail commits through it.
        sharedPrefer = getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPrefer.edit();

        Intent intent = getIntent();
        email_id = intent.getStringExtra("emailId");
        verifySource = intent.getStringExtra("verifySource");
        referralCode = intent.getStringExtra("referralCode");
        verifySourceScreenName = intent.getStringExtra("verifySourceScreen");

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.loader_title));
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        // Not cancelable, so once shown during a resend it closes only when a callback or the
        // offline branch dismisses it.
        progressDialog.setCancelable(false);

        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_text);
        // The step label is set the same way whichever flow verifySource selects.
        toolbarRightText.setText("Step 2/3");
        toolbarRightText.setTextColor(getResources().getColor(R.color.title_color));
        toolbarRightText.setVisibility(View.VISIBLE);

        rootLayout = findViewById(R.id.relative_root_verify_email);
        edtTextVerificationCode = findViewById(R.id.edtTextVerificationCode);
        btnVerifyEmail = findViewById(R.id.btn_Verify_Email);
        txtViewResendCode = findViewById(R.id.txt_view_resend_code);

        btnVerifyEmail.setOnClickListener(this);
        txtViewResendCode.setOnClickListener(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Verify_Email:
                AndroidUtils.hideKeyBoard(VerifyEmailActivity.this);
                // Only the length is checked, not the characters. "12ab56" passes, "12345" gets
                // the field error, and "123456 " is rejected as length 7 even though the request
                // methods trim before sending.
                if (edtTextVerificationCode.getText() != null && !edtTextVerificationCode.getText().toString().isEmpty() && edtTextVerificationCode.getText().toString().length() == 6) {
                    if (ConnectivityUtils.isNetworkAvailable(this)) {
                        if (verifySource.equals("forgotPassword")) {
                            ValidateResetCode();
                        } else {
                            verifyEmail();
                        }
                    } else {
                        AndroidUtils.showErrorSnackBar(rootLayout, this);
                    }
                } else
                    edtTextVerificationCode.setError("Please enter 6-digit code.");
                break;

            case R.id.txt_view_resend_code:
                AndroidUtils.hideKeyBoard(VerifyEmailActivity.this);
                // The dialog is shown before the network check, so the offline branch below must
                // dismiss it itself.
                progressDialog.show();
                if (ConnectivityUtils.isNetworkAvailable(this)) {
                    if (verifySource.equals("forgotPassword")) {
                        ResendValidationCode();
                    } else {
                        resendVerifyEmailCode();
                    }

                } else {
                    progressDialog.dismiss();
                    AndroidUtils.showErrorSnackBar(rootLayout, this);
                }
                break;
        }
    }

    /**
     * Sends the trimmed code for the reset flow. A 200 opens ChangePasswordActivity without
     * finishing this screen, so back returns here. A 202 means the code was wrong. Failures appear
     * as snackbars on rootLayout.
     */
    public void ValidateResetCode() {
        apiInterface = ApiClient.getRetrofitInstanceRestApi(VerifyEmailActivity.this).create(ApiInterface.class);
        Call<JsonElement> responseModelCall = apiInterface.validateResetPasswordCode(edtTextVerificationCode.getText().toString().trim());
        responseModelCall.enqueue(new Callback<JsonElement>() {
            @Override public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        Context context = VerifyEmailActivity.this;
                        Intent newActivity = new Intent(VerifyEmailActivity.this, ChangePasswordActivity.class);
                        // Uses the copy constructor, so the started intent has the same target
                        // class as newActivity.
                        Intent intent = new Intent(newActivity);
                        startActivity(intent);
                    } else if (response.code() == 202) {
                        Toast.makeText(VerifyEmailActivity.this, getResources().getString(R.string.please_enter_valid_code),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message;
                        // Parse problems in the error body fall back to the generic failure toast.
                        // A parsable body with any status other than the four listed, such as 500,
                        // shows nothing.
                        message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (message != null && (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404)) {
                            Snackbar.make(rootLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        AndroidUtils.showToast(VerifyEmailActivity.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            // Reached on transport failures such as no response or a conversion error, not on HTTP
            // error codes.
            @Override public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(VerifyEmailActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Asks the sign-up/login endpoint to send a new reset code to the email_id taken from the
     * launching intent.
     */
    public void ResendValidationCode() {
        apiInterface = ApiClient.getRetrofitInstanceSignUpLogin(VerifyEmailActivity.this).create(ApiInterface.class);
        Call<JsonElement> responseModelCall = apiInterface.sendResetCode(email_id);
        responseModelCall.enqueue(new Callback<JsonElement>() {
            @Override public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    // Dismissed before the status check, so any successful response closes the
                    // dialog. Only a 200 with a non-null body adds the "code resent" toast.
                    progressDialog.dismiss();
                    if (response.code() == 200 && response.body() != null) {
                        Toast.makeText(VerifyEmailActivity.this, getResources().getString(R.string.code_resent),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message;
                        message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (message != null && (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404)) {
                            Snackbar.make(rootLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        AndroidUtils.showToast(VerifyEmailActivity.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            // The dialog is dismissed here too, so a network failure never leaves it stuck on
            // screen.
            @Override public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                AndroidUtils.showToast(VerifyEmailActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Email-verification flow. On a 200 with a body, it stores the returned session in
     * preferences, then opens SignupSecondPageActivity prefilled with the profile fields from the
     * same response.
     */
    public void verifyEmail() {
        apiInterface = ApiClient.getRetrofitInstanceRestApi(VerifyEmailActivity.this).create(ApiInterface.class);
        Call<JsonElement> responseModelCall = apiInterface.validateEmailVerifyCode(edtTextVerificationCode.getText().toString().trim());
        responseModelCall.enqueue(new Callback<JsonElement>() {
            @Override public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200 && response.body() != null) {
                        try {
                            // The JsonElement is turned into text and reparsed as a JSONObject. A
                            // body that is not a JSON object, such as an array, throws
                            // JSONException, which is only printed and leaves the user on this
                            // screen.
                            JSONObject object = new JSONObject(response.body().toString());
                            Gson gson = new Gson();
                            GetSignUpResponse responseDataModel = gson.fromJson(object.toString(), GetSignUpResponse.class);
                            editor.putString("userAuth-token", responseDataModel.getAuth_key());
                            editor.putString("loginResponseDataModel", object.toString());
                            // The id is stored as text, for example 42 becomes "42".
                            editor.putString("user_id", String.valueOf(responseDataModel.getUser_id()));
                            editor.putBoolean("Check_login_status", true);
                            // commit writes synchronously, so the token and login flag are on disk
                            // before the next activity starts and reads them.
                            editor.commit();
                            Intent intent = new Intent(VerifyEmailActivity.this, SignupSecondPageActivity.class);
                            intent.putExtra("userName", responseDataModel.getUser_name());
                            intent.putExtra("userMobile", responseDataModel.getPhone());
                            intent.putExtra("userProfileInfo", responseDataModel.getProfile_info());
                            intent.putExtra("userGender", responseDataModel.getGender());
                            intent.putExtra("userAge", responseDataModel.getDate_of_birth());
                            intent.putExtra("userCity", responseDataModel.getCity());
                            // Tags the launch with the string "verifyEmail" so the receiving
                            // screen can tell which step opened it.
                            intent.putExtra("previousActivity", "verifyEmail");
                            startActivity(intent);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (response.code() == 202) { // wrong attempt to enter 6-digit code
                        Toast.makeText(VerifyEmailActivity.this, getResources().getString(R.string.please_enter_valid_code),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message;
                        message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (message != null && (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404)) {
                            // Unlike the reset flow, server messages here are shown as toasts
                            // rather than snackbars.
                            Toast.makeText(VerifyEmailActivity.this, message.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        AndroidUtils.showToast(VerifyEmailActivity.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(VerifyEmailActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Resends the email-verification code to email_id; its dialog handling and status checks
     * mirror ResendValidationCode, except errors appear as toasts.
     */
    public void resendVerifyEmailCode() {
        apiInterface = ApiClient.getRetrofitInstanceSignUpLogin(VerifyEmailActivity.this).create(ApiInterface.class);
        Call<JsonElement> responseModelCall = apiInterface.resendVerifyEmailCode(email_id);
        responseModelCall.enqueue(new Callback<JsonElement>() {
            @Override public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    if (response.code() == 200 && response.body() != null) {
                        Toast.makeText(VerifyEmailActivity.this, getResources().getString(R.string.code_resent),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message;
                        message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (message != null && (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404)) {
                            Toast.makeText(VerifyEmailActivity.this, message.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        AndroidUtils.showToast(VerifyEmailActivity.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                AndroidUtils.showToast(VerifyEmailActivity.this, getResources().getString(R.string.failure_msg));
            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so view inflation for this activity passes through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
