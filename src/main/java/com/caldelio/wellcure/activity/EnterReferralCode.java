/*
 * Lets a newly signed-up user submit a referral code, or skip it, before reaching the home page.
 * onClick checks the field and the network, then submitReferralCode posts the trimmed code through
 * the REST client while a non-cancellable progress dialog covers the screen. A successful reply or
 * a skip both end in goHome, which opens HomePageActivity in a cleared task. Error replies show
 * the server's message, and a 401 or 403 logs the user out instead.
 */
package com.caldelio.wellcure.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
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
 * Asked after sign-up: submits a referral code (prefilled from the "referralCode" extra) and goes
 * on to the home page; "Skip" goes home without one.
 */
public class EnterReferralCode extends AppCompatActivity implements View.OnClickListener {

    private EditText edtReferralCode;
    private RelativeLayout rootLayout;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_referral_code);
        rootLayout = findViewById(R.id.relative_root_referral_code);
        edtReferralCode = findViewById(R.id.edt_referral_code);
        // A missing extra gives null, which leaves the field empty for the user to type into.
        edtReferralCode.setText(getIntent().getStringExtra("referralCode"));
        findViewById(R.id.btn_submit_referral_code).setOnClickListener(this);
        findViewById(R.id.txt_skip_referral_code).setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.loader_title));
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        // Not cancellable, so the user cannot tap again while the request runs; both callbacks
        // dismiss it first.
        progressDialog.setCancelable(false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        // Skip is checked before the field, so it works even when no code was entered.
        if (v.getId() == R.id.txt_skip_referral_code) {
            goHome();
        } else if (edtReferralCode.getText().toString().trim().isEmpty()) {
            edtReferralCode.setError(getResources().getString(R.string.please_enter_valid_code));
        } else if (ConnectivityUtils.isNetworkAvailable(this)) {
            AndroidUtils.hideKeyBoard(this);
            submitReferralCode();
        } else {
            AndroidUtils.showErrorSnackBar(rootLayout, this);
        }
    }

    private void submitReferralCode() {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        apiInterface.submitReferralCode(edtReferralCode.getText().toString().trim()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                // Any 2xx reply counts as accepted; the body is not read.
                if (response.isSuccessful()) {
                    goHome();
                } else {
                    try {
                        // The error body is parsed into MyErrorMessage; when it is absent, empty
                        // or not valid JSON, the catch falls back to the generic failure toast.
                        MyErrorMessage message = new Gson().fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        // Both 401 and 403 end the session through doUserLoggedOut, passing the
                        // server's message along.
                        if (response.code() == 401 || response.code() == 403) {
                            AppUtils.doUserLoggedOut(EnterReferralCode.this, response.code(), message.getMessage());
                        } else {
                            Snackbar.make(rootLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                        AndroidUtils.showToast(EnterReferralCode.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                AndroidUtils.showToast(EnterReferralCode.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    private void goHome() {
        Intent intent = new Intent(this, HomePageActivity.class);
        // NEW_TASK with CLEAR_TASK removes the sign-up screens behind the home page, so back
        // leaves the app instead of returning here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
