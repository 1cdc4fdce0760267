/*
 * A screen where the user types a message and sends it to the server for the user id passed in the
 * launching intent. onCreate sets up the views, the progress dialog and the toolbar back arrow. A
 * submit click checks the text and the network, then calls sendMessage, which queues an
 * asynchronous Retrofit request. The callback branches on the HTTP status: 200 closes the screen,
 * 401 and 403 go to the logout helper, and other codes show the server's error text. The dialog is
 * shown on submit and dismissed on every callback path, including network failure.
 */
package com.caldelio.wellcure.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendMessageActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout relativeRootSendMessage;
    private EditText edtTextMessage;
    private Button btnSubmit;
    private Toolbar toolbar;
    private TextView toolbarTextView;
    /**
     * Shown while a request is in flight; each callback branch dismisses it.
     */
    private ProgressDialog progressDialog;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private ApiInterface apiInterface;
    /**
     * Read once from the intent extra "userId" and sent with every message from this screen.
     */
    private String userId;
    private String strEnvironment;
    private GoogleSignInClient mGoogleSignInClient;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);

        toolbar = (Toolbar) findViewById(R.id.basic_toolBar_web_view_page);
        setSupportActionBar(toolbar);
        progressDialog = new ProgressDialog(SendMessageActivity.this);
        progressDialog.setTitle(getResources().getString(R.string.loader_title));
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        // Not cancelable, so the user cannot dismiss the dialog and submit again while a request
        // is still pending.
        progressDialog.setCancelable(false);
        relativeRootSendMessage = (RelativeLayout) findViewById(R.id.relativeRootSendMessage);
        edtTextMessage = (EditText) findViewById(R.id.edtTextMessage);
        btnSubmit = (Button) findViewById(R.id.submit_Button);
        intent = getIntent();
        userId = intent.getStringExtra("userId");

        toolbarTextView = (TextView) findViewById(R.id.toolbar_title);
        toolbarTextView.setText(getResources().getString(R.string.send_message_title));
        toolbarTextView.setTextColor(getResources().getColor(R.color.title_color));
        btnSubmit.setOnClickListener(this);
        toolbar.setBackgroundColor(getResources().getColor(R.color.bg_color));

        sharedPref = getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.bg_color));
        }

        // The toolbar arrow behaves exactly like the system back button.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_Button:
                // Text made only of whitespace counts as empty; for example "   " trims to "" and
                // shows the toast without sending anything.
                if (edtTextMessage.getText() == null || edtTextMessage.getText().toString().trim().isEmpty()) {
                    Toast.makeText(SendMessageActivity.this, getResources().getString(R.string.empty_message_field_error), Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is shown only after the network check passes, so the offline
                    // branch leaves no dialog open.
                    if (ConnectivityUtils.isNetworkAvailable(getApplicationContext())) {
                        progressDialog.show();
                        // The untrimmed text is sent, so leading and trailing spaces reach the
                        // server.
                        sendMessage(edtTextMessage.getText().toString());
                    } else {
                        AndroidUtils.showErrorSnackBar(view, getApplicationContext());
                    }
                }
                break;
        }
    }

    public void sendMessage(String text) {
        // A fresh ApiInterface is created from the application-context Retrofit instance on each
        // send.
        apiInterface = ApiClient.getRetrofitInstanceRestApi(getApplicationContext()).create(ApiInterface.class);
        Call<JsonElement> sendMessageCall = apiInterface.sendMessage(userId, text);
        // enqueue returns at once; Retrofit on Android delivers the callbacks on the main thread,
        // so they can update views directly.
        sendMessageCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // On success the field is cleared and the activity finishes, returning to the
                // previous screen.
                if (response.code() == 200) {
                    progressDialog.dismiss();
                    Toast.makeText(SendMessageActivity.this, "Message has been sent successfully.", Toast.LENGTH_LONG).show();
                    edtTextMessage.setText("");
                    finish();
                } else if (response.code() == 204) {
                    progressDialog.dismiss();
                    Toast.makeText(SendMessageActivity.this, "No Data", Toast.LENGTH_SHORT).show();
                } else if (response.code() == 403 || response.code() == 401) {
                    progressDialog.dismiss();
                    Gson gson = new Gson();
                    // A 401 or 403 status is handed to the logout helper with the server's
                    // message, or none when the error body is empty or not JSON.
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    AppUtils.doUserLoggedOut(SendMessageActivity.this, response.code(), message == null ? "" : message.getMessage());
                } else {
                    progressDialog.dismiss();
                    Gson gson = new Gson();
                    try {
                        // Null error bodies, non-JSON bodies and a parsed null message all end in
                        // the catch below.
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            Snackbar.make(relativeRootSendMessage, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(relativeRootSendMessage, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }

                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                        // Falls back to a generic failure string when the server's error text
                        // cannot be read.
                        AndroidUtils.showToast(SendMessageActivity.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A transport failure, such as a timeout, only closes the dialog; no message is
                // shown and the typed text stays.
                progressDialog.dismiss();
            }
        });

    }

}
