/*
 * Collects age, gender and city on a second signup step, merges them with the name, mobile and
 * profile info passed in the launching intent, and sends all six in a profile update request. Age
 * and gender are picked in dialog fragments that call back through selectAge and onGenderClick,
 * which write into the text fields. Pressing continue takes the field text over the intent values,
 * shortens gender to one letter, shows a blocking loader and enqueues the request. A 200 response,
 * or tapping skip, opens a referral dialog that leads either to the home page on a cleared task or
 * to the referral code screen.
 */
package com.caldelio.wellcure.activity.signuplogin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.caldelio.wellcure.Fragment.AgeSelectionFragment;
import com.caldelio.wellcure.Fragment.GenderDialogFragment;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.EnterReferralCode;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.activity.LoginPageActivity;
import com.caldelio.wellcure.listener.ageSelection.AgeSelectionListener;
import com.caldelio.wellcure.listener.genderListener.OnClickGender;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.UpdateUserProfileRequest;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.UpdateUserProfileResponse;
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

public class SignupSecondPageActivity extends AppCompatActivity implements View.OnClickListener, OnClickGender, View.OnTouchListener, AgeSelectionListener {

    private EditText edtAge, edtGender, edtCity;
    private ImageView imgBackButton;
    private TextView txtStep, txtSkip, txtExistingUser;
    private Button btnContinue;
    private RelativeLayout relativeRoot, relativeSignupHere;
    private UpdateUserProfileRequest updateUserProfile;
    private ProgressDialog progressDialog;
    private Intent intent;
    private String previousActivity;
    /**
     * When the intent has extras, each of these is read from it and a missing key becomes an empty
     * string; continue later overwrites the last three with any non-empty field text.
     */
    private String userName, userMobile, userProfileInfo, userGender, userAge, userCity;
    private UpdateUserProfileResponse userProfileResponse;
    private SharedPreferences sharedPref;
    /**
     * Read from the "pref" shared preferences in onCreate and decides whether referralCode comes
     * from the stored referrerId.
     */
    private boolean hasValue;
    private SharedPreferences.Editor editor;
    private String referralCode;

    FragmentManager fm = getSupportFragmentManager();
    /**
     * One instance of each dialog fragment is created with the activity and shown again on every
     * tap of its field.
     */
    GenderDialogFragment genderDialogFragment = new GenderDialogFragment();
    AgeSelectionFragment ageSelectionFragment = new AgeSelectionFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_second_page);

        sharedPref = getSharedPreferences("pref", MODE_PRIVATE);
        editor = sharedPref.edit();

        txtStep = findViewById(R.id.toolbar_right_img);

        intent = getIntent();
        if (intent.getExtras() != null) {
            userName = intent.getStringExtra("userName");
            if (userName == null) {
                userName = "";
            }
            userMobile = intent.getStringExtra("userMobile");
            if (userMobile == null) {
                userMobile = "";
            }

            userProfileInfo = intent.getStringExtra("userProfileInfo");
            if (userProfileInfo == null) {
                userProfileInfo = "";
            }

            userGender = intent.getStringExtra("userGender");
            if (userGender == null) {
                userGender = "";
            }
            // Both the long and the short form map to one letter, so "Male" or "M" become "M"; any
            // other value, such as an empty string, is kept unchanged.
            if (userGender.equals("Male") || userGender.equals("M")) {
                userGender = "M";
            } else if (userGender.equals("Female") || userGender.equals("F")) {
                userGender = "F";
            }

            userAge = intent.getStringExtra("userAge");
            if (userAge == null) {
                userAge = "";
            }
            userCity = intent.getStringExtra("userCity");
            if (userCity == null) {
                userCity = "";
            }
            previousActivity = intent.getStringExtra("previousActivity");
        }

        // A null or empty previousActivity hides the step label; "verifyEmail" shows it; any other
        // value leaves the layout's own visibility.
        if (previousActivity != null && !previousActivity.isEmpty()) {
            if (previousActivity.equals("verifyEmail")) {
                txtStep.setVisibility(View.VISIBLE);
            }
        } else {
            txtStep.setVisibility(View.GONE);
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.loader_title));
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        // The loader cannot be dismissed by the user; it is dismissed only in the request
        // callbacks.
        progressDialog.setCancelable(false);

        edtAge = findViewById(R.id.edt_user_age);
        edtGender = findViewById(R.id.edt_user_gender);
        edtCity = findViewById(R.id.edt_user_city);

        imgBackButton = findViewById(R.id.toolbar_lft_img);
        imgBackButton.setOnClickListener(this);

        relativeRoot = findViewById(R.id.relative_root_step2);
        txtSkip = findViewById(R.id.text_view_skip);
        txtExistingUser = findViewById(R.id.txt_existing_user);
        btnContinue = findViewById(R.id.button_continue);
        relativeSignupHere = findViewById(R.id.relative_signup_button);

        // Age and gender open their pickers on touch; onClick has no case for the gender field, so
        // its click listener does nothing further.
        edtAge.setOnTouchListener(this);
        edtGender.setOnTouchListener(this);
        edtGender.setOnClickListener(this);
        txtSkip.setOnClickListener(this);
        txtExistingUser.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
        relativeSignupHere.setOnClickListener(this);

        // A missing "hasValue" counts as true, and a missing "referrerId" gives an empty referral
        // code.
        hasValue = sharedPref.getBoolean("hasValue", true);
        if (hasValue) {
            referralCode = sharedPref.getString("referrerId", "");
        } else referralCode = "";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_lft_img:
                onBackPressed();
                break;
            case R.id.text_view_skip:
                openReferralCodeDialog();
                break;
            case R.id.relative_signup_button:
                startActivity(new Intent(SignupSecondPageActivity.this, LoginPageActivity.class));
                // Finishing here removes this screen from the back stack, so back from the login
                // page does not return to it.
                finish();
                break;
            case R.id.button_continue:
                // Only non-empty field text replaces the intent value, so an intent age "25" with
                // an empty age field still sends "25".
                if (edtAge.getText() != null && !edtAge.getText().toString().isEmpty()) {
                    userAge = edtAge.getText().toString();
                }
                if (edtGender.getText() != null && !edtGender.getText().toString().isEmpty()) {
                    userGender = edtGender.getText().toString();
                }
                // Only the long words are mapped here, because the picker writes full words into
                // the field; a short "M" or "F" from the intent passes through unchanged.
                if (userGender.equals("Male")) {
                    userGender = "M";
                } else if (userGender.equals("Female")) {
                    userGender = "F";
                }
                if (edtCity.getText() != null && !edtCity.getText().toString().isEmpty()) {
                    userCity = edtCity.getText().toString();
                }
                // Without network only the error snackbar is shown; no loader appears and no
                // request is made.
                if (ConnectivityUtils.isNetworkAvailable(SignupSecondPageActivity.this)) {
                    progressDialog.show();
                    updateUserProfile();
                } else {
                    AndroidUtils.showErrorSnackBar(relativeRoot, SignupSecondPageActivity.this);
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (view.getId()) {

            case R.id.edt_user_age:
                // Acting only on ACTION_UP opens the dialog once per tap rather than on both the
                // down and the up event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ageSelectionFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                    // The current userAge is handed to the picker so it can mark the earlier
                    // choice.
                    ageSelectionFragment.receiveAgeSelectionListener(this, userAge);
                    ageSelectionFragment.show(fm, "Age Fragment");
                }

                break;

            case R.id.edt_user_gender:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    genderDialogFragment.getListener(this);
                    genderDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                    genderDialogFragment.show(fm, "Gender Fragment");
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the field's normal touch handling still
        // runs.
        return false;
    }

    @Override
    public void onGenderClick(String gender) {
        // Only the field text changes here; userGender takes this value when continue is pressed.
        edtGender.setText(gender);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    public void selectAge(int position) {
        // The position is looked up in the user_age string array, so the field text and userAge
        // hold the same label.
        edtAge.setText(getResources().getStringArray(R.array.user_age)[position]);
        userAge = getResources().getStringArray(R.array.user_age)[position];
    }

    public void openReferralCodeDialog(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.have_you_referral_code));
        builder.setCancelable(false);

        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Intent intent = new Intent(new Intent(SignupSecondPageActivity.this, HomePageActivity.class));
                // NEW_TASK with CLEAR_TASK empties the back stack, so back from the home page
                // cannot return to the signup screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Intent intent = new Intent(SignupSecondPageActivity.this, EnterReferralCode.class);
                // Unlike the "no" path this activity is not finished, so back from the referral
                // screen returns here.
                intent.putExtra("referralCode", referralCode);
                startActivity(intent);
            }
        });
        builder.show();
    }

    public void updateUserProfile() {

        // The request is built at call time from the current fields, so it includes whatever
        // continue just read.
        updateUserProfile = new UpdateUserProfileRequest(userName, userMobile, userProfileInfo, userGender, userAge, userCity);
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.updateUserProfile(updateUserProfile);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                // Only status 200 dismisses the loader and moves on.
                if (response.isSuccessful()) {
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        progressDialog.dismiss();
                        if (response.body() != null) {
                            try {
                                // The body is turned back into a JSON string and parsed twice,
                                // first as a JSONObject and then by Gson into the response model;
                                // a body that is not a JSON object throws JSONException.
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                userProfileResponse = gson.fromJson(jsonObject.toString(), UpdateUserProfileResponse.class);
                                openReferralCodeDialog();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {

                } else {
                    // The error body is read as a MyErrorMessage; a missing body, a missing
                    // message or malformed JSON ends in the catch below and a generic failure
                    // toast.
                    progressDialog.dismiss();
                    Gson gson = new Gson();
                    MyErrorMessage message = null;
                    try {
                        message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        // Both branches show the server's message in a long snackbar, whatever the
                        // status.
                        if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 500) {
                            Snackbar.make(relativeRoot, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(relativeRoot, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                        AndroidUtils.showToast(SignupSecondPageActivity.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Runs for transport failures such as no connection or a timeout, where no HTTP
                // response arrived.
                AndroidUtils.showToast(SignupSecondPageActivity.this, getResources().getString(R.string.failure_msg));
                progressDialog.dismiss();
            }
        });
    }
}
