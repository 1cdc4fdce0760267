/*
 * Shows one answer to a query and lets the user post a comment on it, optionally as an anonymous
 * user. onCreate reads the extras (source screen, answer id, parent comment id) and fills the
 * answer header from the serialized QueryAnswerModel. onClick toggles the anonymous flag and
 * checks the comment text before calling callPostAnswerCommentApi. That method sends answerId, the
 * trimmed text, isAnonymous and qaAnsCommentId to the server. On HTTP 200 it returns RESULT_OK and
 * closes the screen, so the caller can refresh.
 */
package com.caldelio.wellcure.activity.Queries;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.QueriesModel.QueryAnswerModel;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YourCommentActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout layoutRoot;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private GoogleSignInClient mGoogleSignInClient;
    private Button btnSubmit;
    private RoundedImageView imgUser;
    private ImageView imgCheckboxSelector,imgAnswer;
    private EditText edtComment;
    private TextView txtAnsweredBy,txtAnsweredAt,txtAnswer;
    /**
     * Sent to the server as the string "0" or "1"; kept in step with the selected state of the
     * checkbox image.
     */
    private String isAnonymous="0";
    /**
     * answerId starts null and qaAnsCommentId starts empty; the empty value is what gets sent when
     * no parent comment id arrives in the extras.
     */
    private String answerId,qaAnsCommentId = "";
    private String strSourceScreen;
    private Intent intent;
    private QueryAnswerModel queryAnswerModel;
    private String strEnvironment;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_your_comment);



        // Each extra is copied only when present, so fields that are not supplied keep their
        // defaults.
        intent = getIntent();
        if (null != intent) {
            if (null != intent.getStringExtra("sourceOfScreen")) {
                strSourceScreen = intent.getStringExtra("sourceOfScreen");
            }

            if (null != intent.getStringExtra("qa_id")) {
                answerId = intent.getStringExtra("qa_id");
            }

            if (null != intent.getStringExtra("parentCommentIdQa")) {
                qaAnsCommentId = intent.getStringExtra("parentCommentIdQa");
            }
        }

        //set toolbar
        AppUtils.setToolBarWithBothIcon(YourCommentActivity.this, R.drawable.back_icon_black, 0, "Your Comment On", getResources().getColor(R.color.text_color_dark), getResources().getColor(R.color.bg_color));


        // Not cancelable, so the user cannot dismiss it while the post request is running; only
        // the network callbacks dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.pls_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        // The placeholder is used while loading, for an empty URI and on failure; images are
        // cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_placeholder)
                .showImageForEmptyUri(R.drawable.user_placeholder)
                .showImageOnFail(R.drawable.user_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        sharedPref= getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        //INITIALISE VIEW
        imgCheckboxSelector = findViewById(R.id.img_checkbox_selector);
        layoutRoot = findViewById(R.id.layout_root);
        imgUser = findViewById(R.id.img_user);
        txtAnsweredBy = findViewById(R.id.txt_answered_by);
        txtAnsweredAt = findViewById(R.id.txt_answered_at);
        txtAnswer = findViewById(R.id.txt_answer);
        imgAnswer = findViewById(R.id.img_answer);
        edtComment = findViewById(R.id.edt_comment);
        btnSubmit = findViewById(R.id.btn_submit_qa_comment);


        // set listeners
        btnSubmit.setOnClickListener(this);
        imgCheckboxSelector.setOnClickListener(this);

        // The screen always opens as a named comment; the user must tap the checkbox to switch to
        // anonymous.
        imgCheckboxSelector.setSelected(false);
        isAnonymous="0";


        if(getIntent()!=null&&getIntent().getSerializableExtra("answerModel")!=null){
            queryAnswerModel = (QueryAnswerModel) getIntent().getSerializableExtra("answerModel");
            // A value of 0 means the answerer is shown with picture and name; any other value
            // shows "Anonymous User" with the placeholder image.
            if(queryAnswerModel.getIs_answered_as_anonymous_user()==0){
                if(queryAnswerModel.getProfile_pic()!=null){
                    // load image from url
                    ImageLoader.getInstance().displayImage(queryAnswerModel.getProfile_pic(), imgUser, options);
                }else{
                    // show placeholder
                    imgUser.setImageResource(R.drawable.user_placeholder);
                }
                if(queryAnswerModel.getAnswered_by_name()!=null&&!queryAnswerModel.getAnswered_by_name().isEmpty()){
                    txtAnsweredBy.setText(queryAnswerModel.getAnswered_by_name());
                }else{
                    txtAnsweredBy.setText("NA");
                }
            }else{
                // show anonymous user / img
                txtAnsweredBy.setText("Anonymous User");
                imgUser.setImageResource(R.drawable.user_placeholder);
            }

            if(queryAnswerModel.getAnswered_at()!=null&&!queryAnswerModel.getAnswered_at().isEmpty()){
                txtAnsweredAt.setText(queryAnswerModel.getAnswered_at());
            }else{
                txtAnsweredAt.setText("NA");
            }
            if(queryAnswerModel.getAnswer()!=null&&!queryAnswerModel.getAnswer().isEmpty()){
                // Jsoup parses the answer as HTML and keeps only its text, so "<p>Drink
                // <b>water</b></p>" is shown as "Drink water".
                String answerText = Jsoup.parse(queryAnswerModel.getAnswer()).text();
                txtAnswer.setText(answerText);
            }else{
                txtAnswer.setText("NA");
            }
            // Replaces any qa_id extra with the model's own id, turned into a string by
            // concatenation; this is the id posted with the comment.
            answerId=queryAnswerModel.getQueries_answers_id()+"";
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The toolbar's left back icon just returns to the previous screen.
            case R.id.toolbar_lft_img:
                onBackPressed();
                break;
            case R.id.img_checkbox_selector:
                // Each tap flips both the view's selected state and isAnonymous, so the two always
                // agree when the comment is submitted.
                if(imgCheckboxSelector.isSelected()){
                    isAnonymous = "0";
                    imgCheckboxSelector.setSelected(false);
                }else{
                    isAnonymous = "1";
                    imgCheckboxSelector.setSelected(true);
                }
                break;
            case R.id.btn_submit_qa_comment:
                // A comment of only spaces trims to empty and gets the "enter your comment"
                // prompt; the network is checked only after the text passes.
                if (!edtComment.getText().toString().trim().isEmpty()) {
                    if (ConnectivityUtils.isNetworkAvailable(YourCommentActivity.this)) {
                        callPostAnswerCommentApi();
                    } else {
                        AndroidUtils.showErrorSnackBar(layoutRoot, YourCommentActivity.this);
                    }
                } else {
                    AndroidUtils.showSnackBar(layoutRoot, getResources().getString(R.string.pls_enter_ur_comment));
                }
                break;
        }

    }
    /**
     * Sends the comment and handles the result by status code. 200 closes the screen with
     * RESULT_OK. 401 and 403 log the user out. 409 and 400 show the server's message. Every
     * outcome dismisses the progress dialog first.
     */
    private void callPostAnswerCommentApi() {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(YourCommentActivity.this).create(ApiInterface.class);
        apiInterface.postAnswerComment(answerId, edtComment.getText().toString().trim(), isAnonymous, qaAnsCommentId).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    try {
                        // getString throws JSONException when "message" is absent; the catch only
                        // prints the trace, so in that case setResult and finish are skipped and
                        // the screen stays open.
                        JSONObject jsonObject=new JSONObject(response.body().toString());
                        if(jsonObject.getString("message")!=null&&!jsonObject.getString("message").isEmpty()){
                            Toast.makeText(YourCommentActivity.this, getResources().getString(R.string.thanks_for_comment), Toast.LENGTH_SHORT).show();
                        }

                        // RESULT_OK tells the screen that started this one that a comment was
                        // added.
                        setResult(RESULT_OK);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);

                    // For 401, or when no error message can be read, the logout gets an empty
                    // message; a 403 with a readable body passes the server's message on.
                    if(response.code()==401||myErrorMessage==null){
                        AppUtils.doUserLoggedOut(YourCommentActivity.this, response.code(), "");
                    }else{
                        AppUtils.doUserLoggedOut(YourCommentActivity.this, response.code(), myErrorMessage.getMessage());
                    }

                } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    MyErrorMessage myErrorMessage;
                    Gson gson = new Gson();
                    try {
                        myErrorMessage = gson.fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (myErrorMessage != null && myErrorMessage.getMessage() != null && !myErrorMessage.getMessage().isEmpty() ) {
                            AndroidUtils.showSnackBar(layoutRoot, myErrorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
            }
        });

    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }
}
