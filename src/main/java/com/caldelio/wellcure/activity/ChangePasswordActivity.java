/*
 * Runs a screen where a signed-in user enters and confirms a new password, then sends it to the
 * server. The reset button's click handler validates both fields in a fixed order and calls
 * ResetPassword only when every check passes and a network is available. ResetPassword queues the
 * request asynchronously, and its callback chooses the outcome by status code: go to login on
 * success, log out on 401/403, or show an error for the other codes. Text watchers on the fields
 * restore the password-visibility toggle that validation errors hide.
 */
package com.caldelio.wellcure.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener, and only the reset button is registered with it, so the
 * switch in onClick has one real case.
 */
public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private ApiInterface apiInterface;
    private Toolbar toolbar;
    private RelativeLayout rootLayout;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private EditText edtTextNewPassword, editTextConfirmNewPassword;
    private TextInputLayout textInputLayoutPassword, textInputLayoutConfirmPassword;
    private Button btnResetPassword;
    private GoogleSignInClient mGoogleSignInClient;
    private String strEnvironment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        toolbar = findViewById(R.id.basic_toolBar_forgot_password);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon_black);
        sharedPref = getSharedPreferences("pref", MODE_PRIVATE);
        editor = sharedPref.edit();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        textInputLayoutPassword = findViewById(R.id.txtInputNewPassword);
        textInputLayoutConfirmPassword = findViewById(R.id.txtInputConfirmNewPassword);
        rootLayout = findViewById(R.id.relative_root_change_password);
        edtTextNewPassword = findViewById(R.id.edtTextNewPassword);
        editTextConfirmNewPassword = findViewById(R.id.edtTextConfirmNewPassword);
        btnResetPassword = findViewById(R.id.btnResetPassword);
        btnResetPassword.setOnClickListener(this);
        // Setting the tint mode back to MULTIPLY as soon as the user edits brings back the
        // visibility toggle that a CLEAR tint hid during validation. The confirm field does the
        // same from onTextChanged, and both callbacks fire on every edit.
        edtTextNewPassword.addTextChangedListener(new TextWatcher() {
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

        editTextConfirmNewPassword.addTextChangedListener(new TextWatcher() {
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
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnResetPassword:
                // The checks run in order and only the first failure is reported. Each one works
                // on trimmed text, so "  ab  " is treated as "ab", has length 2, and fails the
                // length check below.
                if (edtTextNewPassword.getText().toString().trim().isEmpty()) {
                    // A CLEAR tint hides the visibility toggle so the error indicator from
                    // setError is not covered. The matching watcher turns the toggle back on once
                    // the user types.
                    textInputLayoutPassword.setPasswordVisibilityToggleTintMode(PorterDuff.Mode.CLEAR);
                    edtTextNewPassword.setError(getResources().getString(R.string.password_error));
                    edtTextNewPassword.setFocusableInTouchMode(true);
                    edtTextNewPassword.requestFocus();
                } else if (edtTextNewPassword.getText().toString().trim().length() < 3) {
                    textInputLayoutPassword.setPasswordVisibilityToggleTintMode(PorterDuff.Mode.CLEAR);
                    edtTextNewPassword.setError(getResources().getString(R.string.password_less_length_error));
                    edtTextNewPassword.setFocusableInTouchMode(true);
                    edtTextNewPassword.requestFocus();
                } else if (editTextConfirmNewPassword.getText().toString().trim().isEmpty()) {
                    textInputLayoutConfirmPassword.setPasswordVisibilityToggleTintMode(PorterDuff.Mode.CLEAR);
                    editTextConfirmNewPassword.setError(getResources().getString(R.string.confirm_password_error));
                    editTextConfirmNewPassword.setFocusableInTouchMode(true);
                    editTextConfirmNewPassword.requestFocus();
                } else if (!edtTextNewPassword.getText().toString().trim().equals(editTextConfirmNewPassword.getText().toString().trim())) {
                    textInputLayoutConfirmPassword.setPasswordVisibilityToggleTintMode(PorterDuff.Mode.CLEAR);
                    editTextConfirmNewPassword.setError(getResources().getString(R.string.password_confirm_password_not_match_error));
                    editTextConfirmNewPassword.setFocusableInTouchMode(true);
                    editTextConfirmNewPassword.requestFocus();
                } else {
                    // Without a connection no request is made, and only the error snackbar
                    // appears.
                    if (ConnectivityUtils.isNetworkAvailable(this)) {
                        ResetPassword();
                    } else {
                        AndroidUtils.showErrorSnackBar(rootLayout, this);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Change Password
     */
    public void ResetPassword() {
        // A new ApiInterface is built from the Retrofit instance on each submit.
        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        // The trimmed confirm field is sent. Validation has already made it equal to the trimmed
        // new password.
        Call<JsonElement> resetPassword = apiInterface.resetPassword(editTextConfirmNewPassword.getText().toString().trim());
        // enqueue returns at once. Retrofit delivers the callbacks on the Android main thread, so
        // they can touch views and start activities directly.
        resetPassword.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    // Only 200 and 202 count as success. Any other 2xx code, such as 204, matches
                    // neither branch and produces no feedback.
                    if (response.code() == 200 || response.code() == 202) {
                        AndroidUtils.showToast(ChangePasswordActivity.this, "Password has been updated successfully.");
                        Intent intent=new Intent(ChangePasswordActivity.this,LoginPageActivity.class);
                        Intent resetInstance = new Intent(intent);
                        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                        // after the change the login screen stands alone and Back cannot return
                        // here.
                        resetInstance.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(resetInstance);
                        ChangePasswordActivity.this.finish();
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();
                    // A malformed 401/403 body leaves the message null, so the logout call is
                    // still reached.
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    // A 403 passes the server's message when one was parsed. A 401 always passes
                    // an empty string, whatever the body says.
                    if (response.code() != 401 && message != null) {
                        AppUtils.doUserLoggedOut(ChangePasswordActivity.this,response.code(),message.getMessage());
                    }else {
                        AppUtils.doUserLoggedOut(ChangePasswordActivity.this,response.code(),"");
                    }
                } else {
                    Gson gson = new Gson();
                    MyErrorMessage message;
                    try {
                        // Parsing the error body can throw IllegalStateException or
                        // JsonSyntaxException, and both fall to the generic failure toast below.
                        // Only 400, 404 and 409 show anything after a successful parse, so a
                        // well-formed 500 body shows nothing.
                        message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        switch (response.code()) {
                            case 400:
                            case 404:
                            case 409:
                                // Gson returns null for an empty body, which leads to the toast
                                // instead of a snackbar with a null message.
                                if (message != null) {
                                    Snackbar.make(rootLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    AndroidUtils.showToast(ChangePasswordActivity.this, getResources().getString(R.string.failure_msg));
                                }
                                break;
                        }
                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        AndroidUtils.showToast(ChangePasswordActivity.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // onFailure runs when no HTTP response arrives, for example a dropped connection
                // or a timeout. The user sees the same generic failure toast used for unparseable
                // error bodies.
                AndroidUtils.showToast(ChangePasswordActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }
}
