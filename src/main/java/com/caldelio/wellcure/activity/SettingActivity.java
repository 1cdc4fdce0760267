/*
 * Shows the signed-in user's notification settings and a change-password form, and saves each to
 * the server. onCreate binds the views, starts both save buttons dimmed and without a click
 * listener, and shows the password form only for email sign-ins, going by the login response
 * cached in the "pref" preferences. If the network is up, loadData fills the shared
 * settingContentsList that the adapter displays. Edits reported through updateSetting enable the
 * settings save button, which sends notificationSettingModel through saveSettings. The password
 * watchers enable the reset button, and onClick checks both fields before ResetPassword. A 401 or
 * 403 from any of the three calls goes to AppUtils.doUserLoggedOut.
 */
package com.caldelio.wellcure.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.adapter.SettingContentAdapter;
import com.caldelio.wellcure.listener.update_settings.UpdateUserNotificationSetting;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.GetLogInResponse;
import com.caldelio.wellcure.model.settings.NotificationSettingModel;
import com.caldelio.wellcure.model.settings.SettingContent;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener, UpdateUserNotificationSetting {

    private String strEnvironment;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Created once in onCreate around settingContentsList and this activity, which it reaches
     * through UpdateUserNotificationSetting.
     */
    SettingContentAdapter settingContentAdapter;
    RecyclerView settingContentRecyclerView;
    /**
     * The adapter holds this list, so loadData must add to it in place; assigning a new list after
     * onCreate would leave the adapter showing the old one.
     */
    ArrayList<SettingContent> settingContentsList = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    ApiInterface apiInterface;
    RelativeLayout relativeRootSettings;
    LinearLayout linearResetPassword;
    /**
     * The new and confirm password fields; their watchers and onClick read them, and ResetPassword
     * sends the trimmed confirm value.
     */
    EditText edtTextNewPassword, editTextConfirmNewPassword;
    TextInputLayout textInputLayoutPassword, textInputLayoutConfirmPassword;
    Button btnSavePassword, btnSaveSettings;
    TextView settingActivityToolbarTextView;
    Toolbar toolbar;
    ShimmerFrameLayout shimmerFrameLayout;
    RelativeLayout relativeNested;
    GetLogInResponse logInResponse;
    /**
     * Stays null until loadData gets a 200 with a body; saveSettings sends whatever this field
     * holds.
     */
    NotificationSettingModel notificationSettingModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        settingContentRecyclerView = (RecyclerView) findViewById(R.id.setting_content_recycler_view);
        toolbar = (Toolbar) findViewById(R.id.basic_toolBar_web_view_page);
        setSupportActionBar(toolbar);
        relativeRootSettings = (RelativeLayout) findViewById(R.id.relativeRootSettings);
        textInputLayoutPassword = (TextInputLayout) findViewById(R.id.txtInputNewPassword);
        textInputLayoutConfirmPassword = (TextInputLayout) findViewById(R.id.txtInputConfirmNewPassword);

        // The "pref" file also holds the cached login response read below; editor is kept but not
        // written in this class.
        sharedPref = getSharedPreferences("pref", MODE_PRIVATE);
        editor = sharedPref.edit();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        linearResetPassword = (LinearLayout) findViewById(R.id.linearResetPassword);
        edtTextNewPassword = (EditText) findViewById(R.id.reset_new_password_edit_text);
        editTextConfirmNewPassword = (EditText) findViewById(R.id.reset_confirm_password_edit_text);
        btnSavePassword = (Button) findViewById(R.id.btnResetPassword);
        shimmerFrameLayout = (ShimmerFrameLayout) findViewById(R.id.shimmer_setting_layout);
        relativeNested = (RelativeLayout) findViewById(R.id.nested_relative_layout_setting_activity);
        // onClick has no case for these two ids, so a tap on either field falls through to the
        // default branch.
        edtTextNewPassword.setOnClickListener(this);
        editTextConfirmNewPassword.setOnClickListener(this);

        btnSaveSettings = (Button) findViewById(R.id.btnSaveSetting);
        // With no listener a tap on either button does nothing; the 0.5 alpha shows the disabled
        // state until updateSetting or activeSavePasswordButton attaches this activity as the
        // listener.
        btnSaveSettings.setOnClickListener(null);
        btnSavePassword.setOnClickListener(null);

        btnSavePassword.setAlpha(0.5f);
        btnSaveSettings.setAlpha(0.5f);

        // The caller passes the color as an ARGB int; if the extra is missing, 0 is used, which is
        // fully transparent.
        int colorCode = getIntent().getIntExtra("toolbarColor", 0);

        // action bar set color
        toolbar.setBackgroundColor(colorCode);

        // status bar set color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(colorCode);

        }

        settingActivityToolbarTextView = (TextView) findViewById(R.id.toolbar_title);
        settingActivityToolbarTextView.setText(getResources().getString(R.string.settings));

        edtTextNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // onClick sets the toggle tint to CLEAR while it shows an error; typing in this
                // field sets it back to MULTIPLY.
                textInputLayoutPassword.setPasswordVisibilityToggleTintMode(PorterDuff.Mode.MULTIPLY);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The field edited last decides the button state. For example, with "abc" in the
                // new field, typing and then deleting a character in the empty confirm field
                // disables the button.
                if (edtTextNewPassword.getText() != null && !edtTextNewPassword.getText().toString().isEmpty()) {
                    activeSavePasswordButton();
                } else {
                    deActiveSavePasswordButton();
                }
            }
        });

        editTextConfirmNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same reset as the new-password watcher, but here it runs in onTextChanged rather
                // than beforeTextChanged.
                textInputLayoutConfirmPassword.setPasswordVisibilityToggleTintMode(PorterDuff.Mode.MULTIPLY);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editTextConfirmNewPassword.getText() != null && !editTextConfirmNewPassword.getText().toString().isEmpty()) {
                    activeSavePasswordButton();
                } else {
                    deActiveSavePasswordButton();
                }
            }
        });

        // init settingContentArrayList
        settingContentsList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        // Built before loadData runs, so the RecyclerView is bound to the still-empty list and
        // shows items once notifyDataSetChanged is called.
        settingContentAdapter = new SettingContentAdapter(settingContentsList, this, SettingActivity.this);
        settingContentRecyclerView.setLayoutManager(linearLayoutManager);
        settingContentRecyclerView.setAdapter(settingContentAdapter);

        Gson gson = new Gson();
        String json = sharedPref.getString("loginResponseDataModel", "");
        if (json != null && !json.isEmpty()) {
            // The login response is stored as a JSON string and turned back into GetLogInResponse
            // with Gson.
            logInResponse = gson.fromJson(json, GetLogInResponse.class);
            // A null auth type counts as an email sign-in. Other types make the form INVISIBLE,
            // which keeps its layout space. With no cached response, the layout's own visibility
            // stays.
            if (logInResponse.getAuth_type() == null || logInResponse.getAuth_type().equals(getResources().getString(R.string.login_auth_type_email))) {
                linearResetPassword.setVisibility(View.VISIBLE);
            } else {
                linearResetPassword.setVisibility(View.INVISIBLE);
            }
        }
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            // Clearing first means the list holds only what this load adds.
            settingContentsList.clear();
            loadData();
        } else {
            // Offline, the content and shimmer are hidden and a toast is shown; nothing here
            // retries the load later.
            relativeNested.setVisibility(View.GONE);
            shimmerFrameLayout.setVisibility(View.GONE);
            shimmerFrameLayout.stopShimmer();
            AndroidUtils.showToast(SettingActivity.this, getResources().getString(R.string.no_internet_connection));
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {
        // Both save buttons point here only while enabled, so the cases below run only after the
        // matching enable method has set the listener.
        switch (view.getId()) {
            case R.id.btnResetPassword:
                // The checks run in order and stop at the first failure, each with its own error
                // and focus. For example, "ab" fails the length check; "abc" with "abd" fails the
                // match check; "abc " with "abc" passes, because both sides are trimmed.
                if (edtTextNewPassword.getText().toString().trim().isEmpty()) {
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
                    // Only here, after every check has passed, is the request sent; offline, a
                    // snackbar is shown on the root layout instead.
                    if (ConnectivityUtils.isNetworkAvailable(this)) {
                        ResetPassword();
                    } else {
                        AndroidUtils.showErrorSnackBar(relativeRootSettings, SettingActivity.this);
                    }
                }
                break;

            case R.id.btnSaveSetting:
                if (ConnectivityUtils.isNetworkAvailable(this)) {
                    // saveSettings sends notificationSettingModel as loadData left it, with
                    // whatever the adapter has changed.
                    saveSettings();
                } else {
                    AndroidUtils.showErrorSnackBar(relativeRootSettings, SettingActivity.this);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Fetches the user's settings, shows the shimmer until a reply comes, and appends them to
     * settingContentsList. Each call builds a fresh ApiInterface from ApiClient. The outcome
     * depends on the status code: 200 shows the content, 204 only stops the shimmer, 401 and 403
     * log the user out, and any other code shows the failure toast. A network failure only stops
     * the shimmer, with no message.
     */
    public void loadData() {
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        apiInterface = ApiClient
                .getRetrofitInstanceRestApi(SettingActivity.this)
                .create(ApiInterface.class);
        Call<JsonElement> call = apiInterface
                .getUserSettings();

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.code() == 200) {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                    relativeNested.setVisibility(View.VISIBLE);
                    // The save button becomes visible here but keeps no listener until
                    // updateSetting(true).
                    btnSaveSettings.setVisibility(View.VISIBLE);
                    if (response.body() != null) {
                        JSONObject jsonObject = null;
                        try {
                            // The JsonElement body is turned into text and parsed again as a
                            // JSONObject, whose text Gson then maps onto NotificationSettingModel.
                            jsonObject = new JSONObject(response.body().toString());
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        Gson gson = new Gson();
                        notificationSettingModel = gson.fromJson(jsonObject.toString(), NotificationSettingModel.class);

                        // The list is appended to, not replaced, so the clear in onCreate keeps it
                        // from holding entries twice.
                        settingContentsList.addAll(notificationSettingModel.getNotification_settings());
                        settingContentAdapter.notifyDataSetChanged();
                    }
                } else if (response.code() == 204) {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                } else if (response.code() == 403 || response.code() == 401) {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                    Gson gson = new Gson();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    // A 403 with a parsed error passes the server's message on; a 401 always
                    // passes an empty message.
                    if (response.code() != 401 && message != null) {
                        AppUtils.doUserLoggedOut(SettingActivity.this, response.code(), message.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(SettingActivity.this, response.code(), "");
                    }
                } else {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                    Gson gson = new Gson();
                    try {
                        // Whatever the code or parsed message, every path in this block ends in
                        // the same failure toast, including an error body that is missing or not
                        // valid JSON.
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(),
                                MyErrorMessage.class);
                        if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            AndroidUtils.showToast(SettingActivity.this,
                                    SettingActivity.this.getResources().getString(R.string.failure_msg));
                        } else {
                            AndroidUtils.showToast(SettingActivity.this,
                                    SettingActivity.this.getResources().getString(R.string.failure_msg));
                        }
                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        AndroidUtils.showToast(SettingActivity.this,
                                SettingActivity.this.getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A network failure only stops the shimmer; no message is shown, and the content
                // stays as it was.
                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
            }
        });
    }

    /**
     * Sends notificationSettingModel through the settings-specific Retrofit instance. A 200
     * disables the save button again, so a second save needs a new updateSetting(true). Error
     * bodies are parsed with Gson: if nothing is parsed, the failure toast is shown; otherwise the
     * server's message appears in a snackbar. A 204 or a network failure shows nothing.
     */
    public void saveSettings() {
        apiInterface = ApiClient
                .getRetrofitInstanceRestApiForSettings(SettingActivity.this)
                .create(ApiInterface.class);
        Call<JsonElement> call = apiInterface
                .saveUserNotificationSetting(notificationSettingModel);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.code() == 200) {
                    // Removing the listener and dimming the button show that the settings now
                    // match what was saved.
                    btnSaveSettings.setOnClickListener(null);
                    btnSaveSettings.setAlpha(0.5f);
                    if (response.body() != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body().toString());
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        Toast.makeText(SettingActivity.this, "Notification settings has been saved successfully.", Toast.LENGTH_SHORT).show();
                    }
                } else if (response.code() == 204) {
                } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (response.code() != 401 && message != null) {
                        AppUtils.doUserLoggedOut(SettingActivity.this, response.code(), message.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(SettingActivity.this, response.code(), "");
                    }
                } else {
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(),
                                MyErrorMessage.class);
                        if (message == null) {
                            AndroidUtils.showToast(SettingActivity.this,
                                    SettingActivity.this.getResources().getString(R.string.failure_msg));
                        } else if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            // Other errors show the server's message in a snackbar.
                            Snackbar.make(relativeRootSettings, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(relativeRootSettings, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        AndroidUtils.showToast(SettingActivity.this,
                                SettingActivity.this.getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
            }
        });
    }


    /**
     * Sends the trimmed confirm value, which onClick has already checked equals the trimmed new
     * value. Only a 200 or 202 clears the form; other 2xx codes do nothing. A network failure
     * shows the failure toast.
     */
    public void ResetPassword() {
        apiInterface = ApiClient
                .getRetrofitInstanceRestApi(SettingActivity.this)
                .create(ApiInterface.class);
        Call<JsonElement> call = apiInterface
                .resetPassword(editTextConfirmNewPassword.getText().toString().trim());

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200 || response.code() == 202) {

                        AndroidUtils.showToast(SettingActivity.this,
                                "Password has been updated successfully.");
                        AndroidUtils.hideKeyBoard(SettingActivity.this);

                        // Clearing the text also fires both watchers, which disable the button;
                        // the explicit call below disables it as well.
                        edtTextNewPassword.setText("");
                        editTextConfirmNewPassword.setText("");

                        edtTextNewPassword.clearFocus();
                        editTextConfirmNewPassword.clearFocus();
                        deActiveSavePasswordButton();
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (response.code() != 401 && message != null) {
                        AppUtils.doUserLoggedOut(SettingActivity.this, response.code(), message.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(SettingActivity.this, response.code(), "");
                    }
                } else {
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(),
                                MyErrorMessage.class);

                        // A parsed error shows its message only for 409, 400 or 404; any other
                        // code with a parsed message shows nothing.
                        if (message == null) {
                            AndroidUtils.showToast(SettingActivity.this,
                                    SettingActivity.this.getResources().getString(R.string.failure_msg));
                        } else if (response.code() == 409
                                || response.code() == 400
                                || response.code() == 404) {
                            Snackbar.make(relativeRootSettings, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        AndroidUtils.showToast(SettingActivity.this,
                                SettingActivity.this.getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(SettingActivity.this,
                        SettingActivity.this.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Reached through UpdateUserNotificationSetting. Only true enables the save button; false
     * leaves it as it is.
     */
    @Override
    public void updateSetting(boolean isUpdated) {
        if (isUpdated) {
            btnSaveSettings.setOnClickListener(this);
            btnSaveSettings.animate().alpha(1f);
        }
    }

    /**
     * Attaching this activity as listener routes taps to the btnResetPassword case in onClick; the
     * animation fades the button to full opacity.
     */
    public void activeSavePasswordButton() {
        btnSavePassword.setOnClickListener(this);
        btnSavePassword.animate().alpha(1f);
    }

    /**
     * Detaching the listener makes taps do nothing, and the 0.5 alpha matches the disabled state
     * set in onCreate.
     */
    public void deActiveSavePasswordButton() {
        btnSavePassword.setOnClickListener(null);
        btnSavePassword.animate().alpha(0.5f);
    }
}
