/*
 * Contact form that prefills the name and email from the stored login, validates the fields and
 * posts the message to the server. onCreate colours the toolbar and status bar from the
 * "toolbarColor" intent extra, builds a non-cancelable progress dialog and registers this activity
 * as click listener for the email link, the phone number and the send button. onClick routes each
 * tap by view id: the email and phone views launch other apps, while the send button runs the
 * checks and, when online, shows the dialog and calls sendMessage. The request callback dismisses
 * the dialog on every outcome and closes the screen only on HTTP 200.
 */
package com.caldelio.wellcure.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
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
import androidx.core.widget.NestedScrollView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.model.responseModel.GetLogInResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.UserDetailsByIdResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    NestedScrollView nestedScrollView;
    EditText messageEditText,emailEditText,nameEditText;
    TextView infoEmail,firstNumber,secondNumber,queryEmail,textViewToolbar;
    Button sendMessage;
    private UserDetailsByIdResponse userDetailsByIdResponse;
    RelativeLayout relativeRootContactUs;
    /**
     * Built as non-cancelable so it cannot be dismissed while a request is pending; only the
     * callbacks in sendMessage dismiss it.
     */
    ProgressDialog progressDialog;
    String userName,userEmail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        toolbar = (Toolbar) findViewById(R.id.basic_toolBar_web_view_page);
        setSupportActionBar(toolbar);
        relativeRootContactUs = findViewById(R.id.relativeRootContactUs);

        progressDialog = new ProgressDialog(ContactUsActivity.this);
        progressDialog.setTitle(getResources().getString(R.string.loader_title));
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);

        // A missing extra yields 0, which as an ARGB colour is fully transparent, for both the
        // toolbar and the status bar.
        final int toolbarColor = getIntent().getIntExtra("toolbarColor", 0);
        sharedPref = getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // Reads the same saved login JSON as the other screens; Gson returns null for an empty
        // string, so a stored login is expected here.
        String loginResponse = sharedPref.getString("loginResponseDataModel", "");
        Gson gson = new Gson();
        GetLogInResponse getLogInResponse = gson.fromJson(loginResponse, GetLogInResponse.class);
        userName = getLogInResponse.getUser_name();
        userEmail = getLogInResponse.getEmail_id() ;


        toolbar.setBackgroundColor(toolbarColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ContactUsActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(toolbarColor);
        }

        nestedScrollView = findViewById(R.id.contact_us_scroll_view);
        messageEditText = findViewById(R.id.message_edit_text);
        nameEditText = findViewById(R.id.name_edit_text);
        emailEditText = findViewById(R.id.email_edit_text);
        infoEmail = findViewById(R.id.admin_info_email_id);
        firstNumber = findViewById(R.id.admin_first_phone_no);
        sendMessage = findViewById(R.id.send_message);

        // Each field is prefilled only when the stored login carries that value; the user can
        // still edit both.
        if (userEmail !=null){
            emailEditText.setText(userEmail);
        }if (userName != null){
            nameEditText.setText(userName);
        }

        textViewToolbar = findViewById(R.id.toolbar_title);
        textViewToolbar.setText(getResources().getString(R.string.contact_us_activity_title));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        infoEmail.setOnClickListener(this);
        sendMessage.setOnClickListener(this);
        firstNumber.setOnClickListener(this);
    }

    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to every view this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.admin_info_email_id:
                // The mailto: data restricts the chooser to apps that handle email; the recipient
                // list and subject travel as extras.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setType("Plain/text");
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "info@vitalnest.example" });
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact Us");
                startActivity(Intent.createChooser(emailIntent, ""));
                break;
            case R.id.admin_first_phone_no:
                // ACTION_DIAL only opens the dialer with the displayed number filled in, so no
                // call permission is needed; resolveActivity prevents an ActivityNotFoundException
                // on devices without a dialer.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:"+firstNumber.getText().toString()));
                if (intent.resolveActivity(getPackageManager())!=null){
                    startActivity(intent);
                }
                break;
            case R.id.send_message:
                // Checks run in order (name empty, email empty, email format, message empty) and
                // stop at the first failure; empty name and email are flagged on the field itself,
                // the other two by toast.
                if (nameEditText.getText().toString().trim().isEmpty()){
                    nameEditText.setError(getResources().getString(R.string.name_error));
                }else if (emailEditText.getText().toString().trim().isEmpty()){
                    emailEditText.setError(getResources().getString(R.string.email_error));
                }else if (!isValidEmail(emailEditText.getText().toString().trim())){
                    Toast.makeText(this,getResources().getString(R.string.email_validation_error),Toast.LENGTH_SHORT).show();
                }else if (messageEditText.getText().toString().trim().isEmpty()){
                    Toast.makeText(this,getResources().getString(R.string.message_error),Toast.LENGTH_SHORT).show();
                }else {
                    // Offline, an error snackbar is shown and no request or dialog is started.
                    if(ConnectivityUtils.isNetworkAvailable(this)){
                        progressDialog.show();
                        // Sends the raw field text; trimming was applied only for the checks
                        // above.
                        sendMessage(nameEditText.getText().toString(),emailEditText.getText().toString(),messageEditText.getText().toString());
                    }else {
                        AndroidUtils.showErrorSnackBar(relativeRootContactUs,this);
                    }
                }
                break;
        }
    }
    /**
     * Skips the request when any argument is null; text from getText().toString() is never null,
     * so the call from onClick always proceeds.
     */
    public void sendMessage(String name , String emailId , String description){
        if (name !=null && emailId !=null && description !=null){
            ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
            retrofit2.Call<JsonElement> jsonElementCall = apiInterface.submitContactMessage(name,emailId,description);
            jsonElementCall.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    // Only 200 counts as success; every other status, including other 2xx codes,
                    // shows the failure toast and leaves the form open for another try.
                    if (response.code() == 200) {
                        progressDialog.dismiss();
                        Toast.makeText(ContactUsActivity.this,getResources().getString(R.string.sent_contact_message_successfully),Toast.LENGTH_LONG).show();
                        // Closes the form after the success toast, returning the user to the
                        // previous screen.
                        finish();
                    }else {
                        Toast.makeText(ContactUsActivity.this,getResources().getString(R.string.failure_msg),Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    Toast.makeText(ContactUsActivity.this,getResources().getString(R.string.failure_msg),Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * The whole input must match Android's email pattern, so any extra text before or after the
     * address fails; callers pass the trimmed text.
     */
    public static boolean isValidEmail(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
