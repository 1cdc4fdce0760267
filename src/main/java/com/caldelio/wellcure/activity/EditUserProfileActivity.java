/*
 * Lets the user edit their profile. The fields are filled from a parcelled UserDetailsByIdResponse
 * in the launching intent, and the edits are sent to the server through Retrofit. Gender and age
 * are picked in dialog fragments that call back into onGenderClick and selectAge, and tapping the
 * phone field starts an Account Kit phone login whose account data refills the country code and
 * number. Save shows the progress dialog, then updateUserProfile checks name and gender, builds an
 * UpdateUserProfileRequest and enqueues it. A 200 reply is parsed and returned to the caller with
 * RESULT_OK, a 401 or 403 reply goes to AppUtils.doUserLoggedOut, and other failures show a toast
 * or snackbar.
 */
package com.caldelio.wellcure.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.caldelio.wellcure.Fragment.AgeSelectionFragment;
import com.caldelio.wellcure.Fragment.GenderDialogFragment;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.ageSelection.AgeSelectionListener;
import com.caldelio.wellcure.listener.genderListener.OnClickGender;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.UpdateUserProfileRequest;
import com.caldelio.wellcure.model.responseModel.GetLogInResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.UpdateUserProfileResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.UserDetailsByIdResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Arrays;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click, date, gender and age listener, so dialog fragments and views report
 * straight back into the fields of this one instance.
 */
public class EditUserProfileActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, OnClickGender, AgeSelectionListener {
    ProgressDialog progressDialog;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private RelativeLayout holderLayout;
    private Intent intent;
    private int toolbarColor;
    private String strEnvironment;
    private UserDetailsByIdResponse userDetailsResponseParsed;
    private GetLogInResponse logInResponse;
    private TextView countryCode;
    private EditText userMobileNumber;
    private TextView gender;
    private TextView dob;
    private TextView about;
    private TextView address;
    private EditText userName;
    private TextView userEmail;
    private TextView saveButton;
    private UpdateUserProfileRequest updateUserProfile;
    private UpdateUserProfileResponse userProfileResponse;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code that onActivityResult compares against to recognise the Account Kit result
     * started by phoneLogin.
     */
    private static int APP_REQUEST_CODE = 99;
    private Toolbar toolbar;
    private TextView textViewToolbar;
    private MultipartBody.Part body;
    private String imagePath = "";
    private String firstName;
    private String phoneNb;
    private String profileInfo;
    private String UserGender;
    private String birthDate;
    private String location;
    private int spinnerPosition;
    Context context = this;
    int MY_REQUEST_CODE = 22;
    private String dateOfBirth;
    FragmentManager fm = getSupportFragmentManager();
    /**
     * One dialog instance is created with the activity and reused on every tap, instead of
     * building a new one per tap.
     */
    GenderDialogFragment genderDialogFragment = new GenderDialogFragment();
    AgeSelectionFragment ageSelectionFragment = new AgeSelectionFragment();
    /**
     * Holds the current age or date of birth choice, taken from the server data or from selectAge,
     * and handed to the age dialog so it can start from that value.
     */
    private String userSelectedAge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_profile);
        toolbar = (Toolbar) findViewById(R.id.basic_toolBar_web_view_page);
        setSupportActionBar(toolbar);
        intent = getIntent();
        // Falls back to 0 when the extra is missing, which as an Android color int is fully
        // transparent.
        toolbarColor = intent.getIntExtra("toolbarColor", 0);
        // May be null if the caller passed no "response" extra, and loadUserProfile is only called
        // further down when it is not.
        userDetailsResponseParsed = intent.getParcelableExtra("response");
        toolbar.setBackgroundColor(toolbarColor);
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(toolbarColor);

        }
        sharedPref = getSharedPreferences("pref", MODE_PRIVATE);
        editor = sharedPref.edit();
        mGoogleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());

        countryCode = findViewById(R.id.userPhoneDefaultNo);
        userMobileNumber = findViewById(R.id.userPhone);
        gender = findViewById(R.id.gender);
        dob = findViewById(R.id.dobOfUser);
        about = findViewById(R.id.about_you);
        address = findViewById(R.id.address);
        userName = findViewById(R.id.userName);
        userEmail = findViewById(R.id.user_email);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.loader_title));
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);

        holderLayout = (RelativeLayout) findViewById(R.id.holder_layout);
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        List<String> genderList = Arrays.asList(getResources().getStringArray(R.array.gender));
        ArrayAdapter<String> genderSpinnerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, genderList);
        genderSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registers this activity as the OnClickGender receiver before showing, so the
                // chosen label arrives in onGenderClick.
                genderDialogFragment.getListener(EditUserProfileActivity.this);
                genderDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                genderDialogFragment.show(fm, "Gender Fragment");
            }
        });
        dob.setOnClickListener(this);
        textViewToolbar = (TextView) findViewById(R.id.toolbar_title);
        textViewToolbar.setText(getResources().getString(R.string.edit_profile));
        // The form is only filled when a network is available and server data was passed in.
        // Otherwise every field keeps its layout default.
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            if (userDetailsResponseParsed != null) {
                loadUserProfile();
            }
        } else {
            AndroidUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
        }

        // Tapping the phone field starts phone verification rather than plain typing; the number
        // is filled from the verified account afterwards.
        userMobileNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reacting only to ACTION_UP starts the login once per tap instead of on every
                // move event. Returning false lets the EditText still handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    phoneLogin();
                }
                return false;
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Starts the Account Kit phone login screen configured to return an access token. The outcome
     * arrives in onActivityResult under APP_REQUEST_CODE.
     */
    public void phoneLogin() {
        final Intent intent = new Intent(this, AccountKitActivity.class);
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                new AccountKitConfiguration.AccountKitConfigurationBuilder(
                        LoginType.PHONE,
                        AccountKitActivity.ResponseType.TOKEN);
        configurationBuilder.setReadPhoneStateEnabled(true);
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
        startActivityForResult(intent, APP_REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getCurrentAccount runs before the error and cancel checks, so the phone fields refresh
        // whenever an access token exists, whatever this particular result was.
        if (requestCode == APP_REQUEST_CODE) {
            final AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            getCurrentAccount();
            if (loginResult.getError() != null) {
                final AccountKitError error = loginResult.getError();
                final String toastMessage = error.getErrorType().getMessage();
            } else if (loginResult.wasCancelled()) {

            } else {

            }
        }
    }

    /**
     * Does nothing without a current access token. With one, it fetches the account asynchronously
     * and fills the phone fields in the callback.
     */
    public void getCurrentAccount() {
        if (AccountKit.getCurrentAccessToken() != null) {
            AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                @Override
                public void onSuccess(final Account account) {

                    // Get Account Kit ID
                    String accountKitId = account.getId();

                    // Get phone number
                    if (account.getPhoneNumber() != null) {
                        // Clears any error left on the field once a verified number is available.
                        userMobileNumber.setError(null);
                        String phoneNumberString = account.getPhoneNumber().toString();
                        String countryCodeRequest = account.getPhoneNumber().getCountryCode();
                        String phoneNumberRequest = account.getPhoneNumber().getPhoneNumber();
                        // Adds the "+" so the country code view matches the "+code" form that
                        // updateUserProfile joins to the number with "-".
                        countryCode.setText("+"+countryCodeRequest);
                        userMobileNumber.setText(phoneNumberRequest);
                    }

                }

                @Override
                public void onError(final AccountKitError error) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Date of birth is entered as an age choice from a list dialog, not typed.
            case R.id.dobOfUser:
                ageSelectionFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                // Passes the current choice so the dialog can show it. The picked position comes
                // back through selectAge.
                ageSelectionFragment.receiveAgeSelectionListener(this, userSelectedAge);
                ageSelectionFragment.show(fm, "Age Fragment");
                break;
            case R.id.save:
                if (ConnectivityUtils.isNetworkAvailable(this)) {
                    // The dialog is shown before validation, so every early exit in
                    // updateUserProfile dismisses it again.
                    progressDialog.show();
                    updateUserProfile();
                } else {
                    AndroidUtils.showErrorSnackBar(holderLayout, this);
                }
                break;
        }

    }


    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months start at 0, so 1 is added. Day and month are padded to two digits, for
        // example day 5, month index 2, year 1990 gives "05-03-1990", and day 12, month index 10
        // gives "12-11-1990".
        int newMonth = month + 1;
        if (day < 10 && newMonth < 10) {
            dateOfBirth = "0" + day + "-" + "0" + newMonth +
                    "-" + year;
        } else if (newMonth < 10) {
            dateOfBirth = day + "-" + "0" + newMonth +
                    "-" + year;
        } else if (day < 10) {
            dateOfBirth = "0" + day + "-" + newMonth +
                    "-" + year;
        } else {
            dateOfBirth = day + "-" + newMonth +
                    "-" + year;
        }
        dob.setText(dateOfBirth);
    }

    /**
     * Needs userDetailsResponseParsed to be non-null. Each text field is set when its server value
     * is non-empty and otherwise shows a hint.
     */
    public void loadUserProfile() {

        if (userDetailsResponseParsed.getUser_name() != null && !userDetailsResponseParsed.getUser_name().isEmpty()) {
            userName.setText(userDetailsResponseParsed.getUser_name());
        } else {
            userName.setHint("User Name");
        }
        if (userDetailsResponseParsed.getCity() != null && !userDetailsResponseParsed.getCity().isEmpty()) {
            address.setText(userDetailsResponseParsed.getCity());
        } else {
            address.setHint(getResources().getString(R.string.address_hint));
        }
        if (userDetailsResponseParsed.getProfile_info() != null && !userDetailsResponseParsed.getProfile_info().isEmpty()) {
            about.setText(userDetailsResponseParsed.getProfile_info());
        } else {
            about.setHint(getResources().getString(R.string.about_us_hint));
        }
        if (userDetailsResponseParsed.getDate_of_birth() != null && !userDetailsResponseParsed.getDate_of_birth().isEmpty()) {
            dob.setText(userDetailsResponseParsed.getDate_of_birth());
            // A stored date of birth also becomes the age dialog's starting choice.
            userSelectedAge = userDetailsResponseParsed.getDate_of_birth();
        } else {
            dob.setHint(getResources().getString(R.string.dob_hint));
        }
        // Email is display only and is hidden entirely when the server has none.
        if (userDetailsResponseParsed.getEmail_id() != null && !userDetailsResponseParsed.getEmail_id().isEmpty()) {
            userEmail.setText(userDetailsResponseParsed.getEmail_id());
            userEmail.setVisibility(View.VISIBLE);
        } else {
            userEmail.setVisibility(View.GONE);
        }
        // Gender is stored as M/F and shown as Male/Female.
        if (userDetailsResponseParsed.getGender() != null && !userDetailsResponseParsed.getGender().isEmpty()) {
            // Any gender code other than "M" or "F" leaves the view as the layout set it.
            if (userDetailsResponseParsed.getGender().equals("M")) {
                gender.setText("Male");
            } else if (userDetailsResponseParsed.getGender().equals("F")) {
                gender.setText("Female");
            }
        } else {
            gender.setHint("Gender");
        }
        if (userDetailsResponseParsed.getPhone() != null && !userDetailsResponseParsed.getPhone().isEmpty()) {
            // Splits at the first "-", for example "+91-9876543210" gives country code "+91" and
            // number "9876543210", the same form updateUserProfile builds.
            if (userDetailsResponseParsed.getPhone().contains("-")) {

                if (userDetailsResponseParsed.getPhone().indexOf("-") != -1) {
                    countryCode.setText(userDetailsResponseParsed.getPhone().substring(0, userDetailsResponseParsed.getPhone().indexOf("-")));
                }
                userMobileNumber.setText(userDetailsResponseParsed.getPhone().substring(userDetailsResponseParsed.getPhone().indexOf("-") + 1));
            } else {
                // Without a "-" the whole value goes into the number field and the country code
                // view keeps its layout value.
                userMobileNumber.setText(userDetailsResponseParsed.getPhone());
            }
        }
    }


    /**
     * Validates the entered details and sends the user profile update
     * request.
     */
    public void updateUserProfile() {
        // Name is the only required text field. A blank or whitespace-only name stops the save
        // before any request is made.
        if (userName.getText() != null && !userName.getText().toString().trim().isEmpty()) {
            firstName = userName.getText().toString().trim();
            if (userMobileNumber.getText() != null && countryCode.getText() != null) {
                // Joins code and number as "code-number", for example "+91" and "9876543210" give
                // "+91-9876543210". An empty number still gives "+91-".
                phoneNb = countryCode.getText() + "-" + userMobileNumber.getText().toString().trim();
            } else {
                if (userMobileNumber.getText() != null) {
                    phoneNb = userMobileNumber.getText().toString().trim();
                }
            }
            if (about.getText() != null && !about.getText().toString().trim().isEmpty()) {
                profileInfo = about.getText().toString().trim();
            } else {
                // An empty about text is sent as an empty string, not null.
                profileInfo = "";
            }
            // The gender view counts as unset while it has no text, only the "Gender" hint that
            // loadUserProfile sets.
            if (gender.getText().length() > 0){
                // Turns the display labels back into the server codes. Any other label is sent
                // unchanged.
                UserGender = gender.getText().toString();
                if (UserGender.equals("Male")) {
                    UserGender = "M";
                } else if (UserGender.equals("Female")) {
                    UserGender = "F";
                }
                // Sends whatever the date view shows: a server value, an age label from selectAge
                // or a date from onDateSet. It is empty when only the hint is showing.
                birthDate = dob.getText().toString().trim();
                // location is a field, so an empty address sends the value from an earlier save in
                // this activity, or null if there was none.
                if (address.getText() != null && !address.getText().toString().isEmpty()) {
                    location = address.getText().toString().trim();
                }

                updateUserProfile = new UpdateUserProfileRequest(firstName, phoneNb, profileInfo, UserGender, birthDate, location);

                // A Retrofit service is built on each save. The call is asynchronous, and on
                // Android Retrofit delivers the callbacks on the main thread.
                ApiInterface apiService = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
                Call<JsonElement> call = apiService.updateUserProfile(updateUserProfile);

                call.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        // Only a 200 reply is parsed and closes the screen.
                        if (response.isSuccessful()) {
                            // The reply body is parsed into UpdateUserProfileResponse. It is
                            // returned to the caller under the "response" extra with RESULT_OK.
                            if (response.code() == 200) {
                                progressDialog.dismiss();
                                if (response.body() != null) {
                                    try {
                                        /**
                                         * Get response from response body and set the desired response to local response object which
                                         * can later used to set in calling activities.
                                         * */
                                        JSONObject jObjectResult = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();
                                        userProfileResponse = gson.fromJson(jObjectResult.toString(), UpdateUserProfileResponse.class);
                                        Toast.makeText(EditUserProfileActivity.this, getResources().getString(R.string.user_details_updated), Toast.LENGTH_SHORT).show();
                                        // Reuses the launching intent as the result, replacing the
                                        // "response" extra that brought the
                                        // UserDetailsByIdResponse in with the updated profile
                                        // response.
                                        intent.putExtra("response", userProfileResponse);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                            }
                        } else if (response.code() == 403 || response.code() == 401) {
                            progressDialog.dismiss();
                            Gson gson = new Gson();
                            MyErrorMessage myMessage = AppUtils.errorMessage(response);
                            // A 401, or an error body that gives no message, passes an empty
                            // message. A 403 with a parsed message passes that message on.
                            if (response.code() == 401 || myMessage == null) {
                                AppUtils.doUserLoggedOut(EditUserProfileActivity.this, response.code(), "");
                            } else {
                                AppUtils.doUserLoggedOut(EditUserProfileActivity.this, response.code(), myMessage.getMessage());
                            }
                        } else {
                            progressDialog.dismiss();
                            Gson gson = new Gson();
                            /**
                             * Get error from error body response and then pass it to UI and show it to
                             * the logged in user.
                             * */
                            try {
                                // Reads the error body as a MyErrorMessage. A null result falls
                                // back to the generic failure toast.
                                MyErrorMessage myMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                if (myMessage == null) {
                                    AndroidUtils.showToast(EditUserProfileActivity.this, getResources().getString(R.string.failure_msg));
                                } else if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 500) {
                                    // Any parsed message is shown the same way, as a long snackbar
                                    // on holderLayout, whatever the status code.
                                    Snackbar snackbar = Snackbar.make(holderLayout, myMessage.getMessage(), Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                } else {
                                    Snackbar snackbar = Snackbar.make(holderLayout, myMessage.getMessage(), Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                }
                            } catch (IllegalStateException | JsonSyntaxException exception) {
                                AndroidUtils.showToast(EditUserProfileActivity.this, getResources().getString(R.string.failure_msg));
                            }
                        }
                    }

                    /**
                     * If response fails to load then it will give fail message and will show it to
                     * the logged in user.
                     * */
                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        // Called when no HTTP reply arrived at all, such as a connection failure.
                        // It shows the generic failure toast.
                        AndroidUtils.showToast(EditUserProfileActivity.this, getResources().getString(R.string.failure_msg));
                        progressDialog.dismiss();
                    }
                });
            }else {
                // Reached when the gender view has no text, only its hint, so no request is sent.
                progressDialog.dismiss();
                Toast.makeText(this, "Please select your gender.", Toast.LENGTH_SHORT).show();
            }

        } else {
            progressDialog.dismiss();
            Toast.makeText(this, "Please enter your name.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGenderClick(String selectedGender) {
        // The label from GenderDialogFragment is shown as given. updateUserProfile later maps
        // "Male" and "Female" to codes.
        gender.setText(selectedGender);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that view inflation in this activity passes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void selectAge(int position) {
        // position indexes R.array.user_age. The same label is shown in the date view and kept as
        // userSelectedAge, so it is sent as the birth date and offered again the next time the
        // dialog opens.
        dob.setText(getResources().getStringArray(R.array.user_age)[position]);
        userSelectedAge = getResources().getStringArray(R.array.user_age)[position];
    }
}
