/*
 * Collects a comment or reply typed by the user and posts it to one of four content kinds (body
 * wisdom, health journeys, recipes or events), chosen by which id the launching intent carries.
 * onCreate copies the intent extras into int and String fields and picks the toolbar title;
 * onClick checks the text and connectivity, then calls one poster. Each poster shows the shared
 * progress dialog and enqueues a Retrofit call. On a 200 with a body, its callback shows a
 * thank-you toast, puts Comment_flag=1 on the launch intent, sets RESULT_OK and closes the screen.
 * A 401 or 403 goes to the app's logout helper, other HTTP errors show a snackbar on parentView,
 * and transport failures only dismiss the dialog.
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
import com.caldelio.wellcure.model.event.CommonError;
import com.caldelio.wellcure.model.requestModel.CommentsRequestModel;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.healthJourneysRequest.PostHealthJourneysCommentsRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.PostRecipeCommentsRequest;
import com.caldelio.wellcure.model.responseModel.CommentsResponse;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for writing one comment or reply; it stays open until a post succeeds or the user backs
 * out.
 */
public class CommentActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * One non-cancelable dialog is shared by all four posters, so the user cannot dismiss it while
     * a call is in flight; each callback branch that closes or reports an error cancels it.
     */
    public ProgressDialog progressDialog;
    private ApiInterface apiInterface;
    /**
     * Ids read from intent extras with default 0; in onClick a value of 0 means "not this kind of
     * content", so the first non-zero id decides which endpoint is used.
     */
    private int bodyWisdomId, recipeId, eventId, healthJourneysId, parentCommentIdBw, parentCommentIdHj, parentCommentIdQa, parentCommentIdRe;

    String strSourceScreen = "";
    /**
     * String forms that go into request bodies; the "" initialisers of the parent ids are replaced
     * in onCreate by getStringExtra, which yields null when the caller did not put that key as a
     * String.
     */
    private String body_wisdom_id, recipe_id, event_id, parent_comment_id_bw = "", parent_comment_id_hj = "", parent_comment_id_qa = "", parent_comment_id_re = "", parent_comment_id, is_commented_as_anonymous_user;
    private String commentTextByUser, healthJourneys_id;
    private String moduleName;
    private EditText postCommentTextArea;
    private TextView newCommentToolbarTextView;
    private Button submitComment;
    private CommentsRequestModel commentsRequestModel;
    private PostHealthJourneysCommentsRequest postHealthJourneysCommentRequest;
    private PostRecipeCommentsRequest postRecipeCommentsRequest;
    private GoogleSignInClient mGoogleSignInClient;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private String strEnvironment;
    public RelativeLayout parentView;
    private Toolbar toolbar;

    /**
     * The launching intent, reused as the result data so the caller gets back its own extras plus
     * Comment_flag.
     */
    public Intent intent;
    /**
     * Filled by the recipe and health-journeys posters; the body-wisdom poster parses into a local
     * variable instead.
     */
    public CommentsResponse commentsResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_comment);

        toolbar = findViewById(R.id.basic_toolBar_web_view_page);
        setSupportActionBar(toolbar);
        newCommentToolbarTextView = findViewById(R.id.toolbar_title);

        // Title and message come from string resources; setCancelable(false) blocks back-press
        // dismissal while a request runs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.loader_title));
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);

        toolbar.setBackgroundColor(getResources().getColor((R.color.bg_color)));

        // setStatusBarColor exists only from API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be
        // set for the window to paint the status bar itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.bg_color));
        }

        // Private preference file "pref" plus an editor kept as fields for this activity's
        // lifetime.
        sharedPref = getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // Google sign-in client built with the default options plus the email scope.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // The toolbar navigation icon behaves like the system back button.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        postCommentTextArea = findViewById(R.id.new_comment_edit_text);
        submitComment = findViewById(R.id.submit_Button_comment);
        submitComment.setOnClickListener(this);
        parentView = findViewById(R.id.parent_layout);


        intent = getIntent();

        // An absent extra gives 0, so body_wisdom_id becomes "0"; an id of 42 gives "42".
        bodyWisdomId = intent.getIntExtra("body_wisdom_id", 0);
        body_wisdom_id = String.valueOf(bodyWisdomId);

        // The same key is read as an int and as a String. A Bundle keeps one type per key, so only
        // the read that matches the caller's type gets the value; the other gets its default (0 or
        // null).
        parentCommentIdBw = intent.getIntExtra("parentCommentIdBw", 0);
        parent_comment_id_bw = intent.getStringExtra("parentCommentIdBw");

        recipeId = intent.getIntExtra("recipe_id",0);
        eventId = intent.getIntExtra("event_id",0);

        // Converted once here so the request models receive String ids; event_id is also the path
        // value for both event calls.
        recipe_id = String.valueOf(recipeId);
        event_id = String.valueOf(eventId);

        // Same dual int/String read as the body-wisdom parent; the String form is what the
        // health-journeys request sends.
        parentCommentIdHj = intent.getIntExtra("parentCommentIdHj", 0);
        parent_comment_id_hj = intent.getStringExtra("parentCommentIdHj");

        healthJourneysId = intent.getIntExtra("health_journeys_id", 0);
        healthJourneys_id = String.valueOf(healthJourneysId);

        parentCommentIdRe = intent.getIntExtra("parentCommentIdRe", 0);
        parent_comment_id_re = intent.getStringExtra("parentCommentIdRe");
        // Parent comment for event replies, taken from the "commentId" extra rather than one of
        // the per-kind parent keys.
        parent_comment_id = intent.getStringExtra("commentId");
        moduleName = intent.getStringExtra("module_name");
        // "reply" (any case) switches the toolbar title, the empty-text toast, the thank-you
        // toast, and for events which endpoint is called; null means a plain comment.
        strSourceScreen = intent.getStringExtra("sourceOfScreen");

        // Null and every value other than "reply" both give the "your comment" title.
        if(strSourceScreen == null)
        {
            newCommentToolbarTextView.setText(getResources().getString(R.string.your_comment));
        }
        else if(strSourceScreen.equalsIgnoreCase("reply"))
        {
            newCommentToolbarTextView.setText(getResources().getString(R.string.your_reply));
        }
        else {
            newCommentToolbarTextView.setText(getResources().getString(R.string.your_comment));
        }
        newCommentToolbarTextView.setTextColor(getResources().getColor(R.color.title_color));
    }

    /**
     * Wrapping the base context with ViewPump routes every view this activity inflates through
     * ViewPump's interceptors.
     */
    @Override
    public void attachBaseContext(Context newBase) {

        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Only the submit button is wired to this listener; any other id falls to the default case and
     * does nothing.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.submit_Button_comment:

                // trim() makes whitespace-only input count as empty, e.g. "   " becomes "" and
                // shows the please-enter toast instead of posting.
                commentTextByUser = postCommentTextArea.getText().toString().trim();

                if (commentTextByUser == null || commentTextByUser.isEmpty()) {

                    if(strSourceScreen != null && strSourceScreen.equalsIgnoreCase("reply")) {
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.please_enter_reply), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_enter_comment), Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // Connectivity is checked before any poster runs, so with no network no dialog
                    // is shown and no call is made.
                    if (!ConnectivityUtils.isNetworkAvailable(getApplicationContext())) {
                        AndroidUtils.showErrorSnackBar(view, getApplicationContext());
                    } else if (bodyWisdomId != 0) {
                        loadComment();
                    } else if (healthJourneysId != 0) {
                        loadHealthJourneysComment();
                    } else if (recipeId != 0) {
                        PostRecipeComment();
                    }else if (eventId != 0) {

                        // Events alone have separate reply and comment endpoints; the other kinds
                        // send a reply as an ordinary comment carrying a parent id.
                        if(strSourceScreen != null && strSourceScreen.equalsIgnoreCase("reply")) {
                            PostEventReply();
                        }else {
                            PostEventComment();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Posts to the body-wisdom endpoint with the id, trimmed text, anonymous flag "0" and the
     * String parent id, which is null when the caller passed no String parent.
     */
    public void loadComment() {
        progressDialog.show();

        is_commented_as_anonymous_user = "0";

        // A new ApiInterface is created on each post from the REST client; the two event posters
        // use the V4 client instead.
        apiInterface = ApiClient.getRetrofitInstanceRestApi(getApplicationContext()).create(ApiInterface.class);
        commentsRequestModel = new CommentsRequestModel(body_wisdom_id, commentTextByUser, is_commented_as_anonymous_user, parent_comment_id_bw);

        apiInterface.postCommentBodyWisdom(commentsRequestModel)
                .enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {


                        // isSuccessful() is true for any 2xx, but the close-and-return path only
                        // runs for exactly 200 with a non-null body; any other 2xx takes no branch
                        // here.
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {

                                    JSONObject jsonObject = null;
                                    try {
                                        // The JsonElement body is turned into text, reparsed into
                                        // a JSONObject, then read by Gson into CommentsResponse.
                                        jsonObject = new JSONObject(response.body().toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Gson gson = new Gson();
                                    CommentsResponse commentsResponse = gson.fromJson(jsonObject.toString(), CommentsResponse.class);

                                    if(strSourceScreen != null && strSourceScreen.equalsIgnoreCase("reply")) {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.thanks_for_reply), Toast.LENGTH_SHORT).show();
                                    }else {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.thanks_for_comment), Toast.LENGTH_SHORT).show();
                                    }

                                    // The result must be set before onBackPressed finishes the
                                    // activity, or the caller's onActivityResult sees
                                    // RESULT_CANCELED without Comment_flag.
                                    intent.putExtra("Comment_flag", 1);
                                    setResult(RESULT_OK, intent);


                                    progressDialog.cancel();
                                    // The default back handling finishes this activity, delivering
                                    // the result set just above.
                                    onBackPressed();
                                }
                            }

                        } else if (response.code() == 403 || response.code() == 401) {
                            progressDialog.cancel();
                            // errorBody is parsed here in its own try block. A body that does not
                            // parse leaves message null, which logs out without a message.
                            MyErrorMessage message = AppUtils.errorMessage(response);

                            // A 401 always logs out with an empty message; a 403 passes the
                            // server's message only when the error body parsed into a
                            // MyErrorMessage.
                            if (response.code() == 401 || message == null) {
                                AppUtils.doUserLoggedOut(CommentActivity.this, response.code(), "");
                            } else {
                                AppUtils.doUserLoggedOut(CommentActivity.this, response.code(), message.getMessage());
                            }

                        } else {

                            progressDialog.cancel();
                            try {

                                // Error bodies are expected to be MyErrorMessage JSON. Malformed,
                                // empty or non-object bodies fall back to the generic failure snackbar.
                                MyErrorMessage message = new Gson().fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                                if (response.code() == 409 || response.code() == 400) {
                                    Snackbar.make(parentView, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(parentView, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            } catch (JsonSyntaxException | java.lang.IllegalStateException | NullPointerException ex) {
                                Snackbar.make(parentView, getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }

                    // Covers failures with no HTTP response, such as no connection or a timeout;
                    // the dialog closes with no message and the screen stays open, so the user can
                    // tap submit again.
                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        progressDialog.cancel();
                    }
                });
    }

    /**
     * Recipe counterpart of loadComment: same request shape and response handling, but it sends
     * the recipe parent id and keeps the parsed response in the commentsResponse field.
     */
    public void PostRecipeComment(){

        progressDialog.show();

        is_commented_as_anonymous_user = "0";
        // parent_comment_id_re is null unless the caller put "parentCommentIdRe" as a String.
        postRecipeCommentsRequest = new PostRecipeCommentsRequest(recipe_id, commentTextByUser, is_commented_as_anonymous_user, parent_comment_id_re );
        apiInterface = ApiClient.getRetrofitInstanceRestApi(getApplicationContext()).create(ApiInterface.class);
        apiInterface.postCommentRecipe(postRecipeCommentsRequest).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.isSuccessful()) {
                    if (response.code() == 200) {

                        if (response.body() != null) {

                            JSONObject jsonObject = null;
                            try {

                                jsonObject = new JSONObject(response.body().toString());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            Gson gson = new Gson();
                            // Stored on the activity field rather than a local, so it stays
                            // readable after this callback returns.
                            CommentActivity.this.commentsResponse = gson.fromJson(jsonObject.toString(), CommentsResponse.class);

                            if(strSourceScreen != null && strSourceScreen.equalsIgnoreCase("reply")) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.thanks_for_reply), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.thanks_for_comment), Toast.LENGTH_SHORT).show();
                            }

                            // Same result contract as the other posters: Comment_flag=1 on the
                            // launch intent with RESULT_OK.
                            intent.putExtra("Comment_flag", 1);
                            setResult(RESULT_OK, intent);

                            progressDialog.cancel();
                            onBackPressed();
                        }

                    }

                } else if (response.code() == 403 || response.code() == 401) {
                    progressDialog.cancel();
                    // AppUtils.errorMessage reads the error body; a null result sends the logout
                    // with an empty message.
                    MyErrorMessage message = AppUtils.errorMessage(response);

                    if (response.code() == 401 || message == null) {
                        AppUtils.doUserLoggedOut(CommentActivity.this, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(CommentActivity.this, response.code(), message.getMessage());
                    }


                } else {
                    progressDialog.cancel();
                    try {
                        // Any parse failure, or a null errorBody, ends in the catch below with the
                        // generic failure text.
                        MyErrorMessage message = new Gson().fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                        if (response.code() == 409 || response.code() == 400) {
                            Snackbar.make(parentView, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(parentView, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (JsonSyntaxException | java.lang.IllegalStateException | NullPointerException ex) {
                        Snackbar.make(parentView, getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            // Transport failures only dismiss the dialog; no snackbar is shown here.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

                progressDialog.cancel();

            }
        });
    }

    /**
     * Sends an event reply through the V4 client with event id, text and the parent from
     * "commentId"; this request carries no anonymous flag.
     */
    private void PostEventReply(){
        progressDialog.show();
        apiInterface = ApiClient.getRetrofitInstanceRestApiV4(getApplicationContext()).create(ApiInterface.class);
        apiInterface.ReplayCommentOnEvent(event_id,commentTextByUser,parent_comment_id).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {

                            JSONObject jsonObject = null;
                            try {

                                jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();

                                // The V4 body has its own "code" field. HTTP 200 with an inner
                                // code other than 200 shows the server's general error text, yet
                                // still falls through to RESULT_OK and closes.
                                if (jsonObject.getInt("code") == 200) {

                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.thanks_for_reply), Toast.LENGTH_SHORT).show();
                                }else {
                                    // CommonError holds the server's error data;
                                    // getData().getGeneral() is the text shown in the toast.
                                    CommonError commonError = gson.fromJson(jsonObject.toString(),CommonError.class);
                                    Toast.makeText(getApplicationContext(), commonError.getData().getGeneral(), Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                // A missing or non-integer "code" throws here, after which the
                                // flow still sets the result and closes.
                                e.printStackTrace();
                            }

                            // Reached after the try whether the inner code was 200, another value,
                            // or parsing failed.
                            intent.putExtra("Comment_flag", 1);
                            setResult(RESULT_OK, intent);

                            progressDialog.cancel();
                            onBackPressed();
                        }

                    }

                } else if (response.code() == 403 || response.code() == 401) {
                    progressDialog.cancel();
                    MyErrorMessage message = AppUtils.errorMessage(response);

                    if (response.code() == 401 || message == null) {
                        AppUtils.doUserLoggedOut(CommentActivity.this, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(CommentActivity.this, response.code(), message.getMessage());
                    }

                } else {
                    // Unlike the body-wisdom and recipe posters there is no separate 409/400
                    // branch; every other status shows the server message or the generic fallback.
                    progressDialog.cancel();
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        Snackbar.make(parentView, message.getMessage(), Snackbar.LENGTH_LONG).show();
                    } catch (java.lang.IllegalStateException | JsonSyntaxException | NullPointerException ex) {
                        Snackbar.make(parentView, getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

                progressDialog.cancel();
            }
        });
        }

    /**
     * Event comment without a parent: same V4 client, inner-code check and result handling as
     * PostEventReply, with only event id and text sent.
     */
    private void PostEventComment() {
        progressDialog.show();
        is_commented_as_anonymous_user = "0";
        apiInterface = ApiClient.getRetrofitInstanceRestApiV4(getApplicationContext()).create(ApiInterface.class);
        apiInterface.AddCommentOnEvent(event_id,commentTextByUser).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {

                            JSONObject jsonObject = null;
                            try {

                                jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();

                                // Inner code 200 gives the thank-you toast; any other value shows
                                // CommonError's general text, and both paths close with RESULT_OK.
                                if (jsonObject.getInt("code") == 200) {

                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.thanks_for_comment), Toast.LENGTH_SHORT).show();
                                }else {
                                    CommonError commonError = gson.fromJson(jsonObject.toString(),CommonError.class);
                                    Toast.makeText(getApplicationContext(), commonError.getData().getGeneral(), Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Set even when the inner code reported an error, so the caller
                            // reloads comments either way.
                            intent.putExtra("Comment_flag", 1);
                            setResult(RESULT_OK, intent);

                            progressDialog.cancel();
                            onBackPressed();
                        }

                    }

                } else if (response.code() == 403 || response.code() == 401) {
                    progressDialog.cancel();
                    MyErrorMessage message = AppUtils.errorMessage(response);

                    if (response.code() == 401 || message == null) {
                        AppUtils.doUserLoggedOut(CommentActivity.this, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(CommentActivity.this, response.code(), message.getMessage());
                    }

                } else {
                    progressDialog.cancel();
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        Snackbar.make(parentView, message.getMessage(), Snackbar.LENGTH_LONG).show();
                    } catch (java.lang.IllegalStateException | JsonSyntaxException | NullPointerException ex) {
                        Snackbar.make(parentView, getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

                progressDialog.cancel();
            }
        });

    }

    /**
     * Health-journeys post: the anonymous flag is passed as the literal "0" and the parent comes
     * from the "parentCommentIdHj" String extra.
     */
    public void loadHealthJourneysComment() {
        progressDialog.show();

        is_commented_as_anonymous_user = "0";

        // parent_comment_id_hj is null unless the caller put that key as a String.
        postHealthJourneysCommentRequest = new PostHealthJourneysCommentsRequest(healthJourneys_id,commentTextByUser, "0", parent_comment_id_hj);
        apiInterface = ApiClient.getRetrofitInstanceRestApi(getApplicationContext()).create(ApiInterface.class);
        apiInterface.postCommentHealthJourneys(postHealthJourneysCommentRequest).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {


                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {

                            JSONObject jsonObject = null;
                            try {

                                jsonObject = new JSONObject(response.body().toString());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            Gson gson = new Gson();
                            // Kept on the activity field, as in PostRecipeComment.
                            CommentActivity.this.commentsResponse = gson.fromJson(jsonObject.toString(), CommentsResponse.class);

                            if(strSourceScreen != null && strSourceScreen.equalsIgnoreCase("reply") ) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.thanks_for_reply), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.thanks_for_comment), Toast.LENGTH_SHORT).show();
                            }

                            // Same Comment_flag=1 and RESULT_OK contract as the other posters.
                            intent.putExtra("Comment_flag", 1);
                            setResult(RESULT_OK, intent);

                            progressDialog.cancel();
                            onBackPressed();
                        }

                    }

                } else if (response.code() == 403 || response.code() == 401) {
                    progressDialog.cancel();
                    // 401 and 403 are handled here before the generic branch below is reached.
                    MyErrorMessage message = AppUtils.errorMessage(response);

                    if (response.code() == 401 || message == null) {
                        AppUtils.doUserLoggedOut(CommentActivity.this, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(CommentActivity.this, response.code(), message.getMessage());
                    }

                } else {
                    progressDialog.cancel();
                    try {
                        // A body that is not a MyErrorMessage object ends in the catch with the
                        // generic failure text.
                        MyErrorMessage message = new Gson().fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                        if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                            Snackbar.make(parentView, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(parentView, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (JsonSyntaxException | java.lang.IllegalStateException | NullPointerException ex) {
                        Snackbar.make(parentView, getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

                // Dismisses the dialog only, leaving the typed text in place for another try.
                progressDialog.cancel();

            }
        });
    }


    /**
     * Reached from the toolbar icon, the system back key and each success path; it only delegates,
     * so any result already set is what the caller receives.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
