/*
 * Shows one query by the id passed in the launching intent, with its question, publish time and
 * answers, and lets the user edit the query or edit and delete its answers. Details are fetched
 * from the REST API, and the parsed model is kept in a field, with its answers copied into a list
 * that the adapter shares. Tapping an answer opens a bottom sheet whose edit and delete callbacks
 * come back here. Edits open another screen under one request code, and returning from it reloads
 * everything. Any successful change sets a flag, so going back reports RESULT_OK to the caller.
 */
package com.caldelio.wellcure.activity.Queries;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.Fragment.Queries.EditDeleteBottomFragment;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.adapter.Queries.EditAnswerAdapter;
import com.caldelio.wellcure.listener.RecyclerItemClickListener;
import com.caldelio.wellcure.listener.queryListener.EditQueryListener;
import com.caldelio.wellcure.listener.queryListener.ReportHideEditDeleteListener;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.QueriesModel.GetQueryDetailResponseModel;
import com.caldelio.wellcure.model.responseModel.QueriesModel.QueryAnswerModel;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditYourQAndAActivity extends AppCompatActivity implements View.OnClickListener, RecyclerItemClickListener, ReportHideEditDeleteListener, EditQueryListener {

    /**
     * Both the answer editor and the query editor are launched with this one request code, so
     * onActivityResult reloads the same way whichever of them returns.
     */
    private static final int UPDATE_ANSWER_RESULT = 189;
    private SharedPreferences sharedPreferences;
    private TextView txtQuery, txtPublishedAt;
    private RelativeLayout layoutRoot, relativeEditQa;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private String strEnvironment;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerViewAnswers;
    /**
     * The adapter is built on this same instance, so adding, removing or clearing entries here
     * changes what the RecyclerView shows once it is notified.
     */
    private ArrayList<QueryAnswerModel> answersList;
    private EditAnswerAdapter editAnswerAdapter;
    /**
     * Stays null until the first successful detail load; onQueryEditClick does nothing until then.
     */
    private GetQueryDetailResponseModel getQueryDetailResponseModel;
    /**
     * Starts as an empty string, so onActivityResult can test isEmpty before any id has been read.
     */
    private String queryId = "";
    private GoogleSignInClient mGoogleSignInClient;
    private ShimmerFrameLayout shimmerFrameLayout;
    private ImageView imgDropDown;
    /**
     * Set after a delete succeeds or an edit screen returns; onBackPressed turns it into RESULT_OK
     * so the caller knows to refresh.
     */
    private boolean needRefresh = false;

    /**
     * Builds the toolbar, the progress dialog, the views and the adapter before any data arrives,
     * then starts the first load only if the intent is present and the network is reachable;
     * otherwise a snackbar is shown and the screen stays empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_your_answers);
        AppUtils.setToolBarWithBothIcon(EditYourQAndAActivity.this, R.drawable.back_icon, 0, "Edit Your Query", getResources().getColor(R.color.color_white), getResources().getColor(R.color.q_and_a_toolbar_color));
        needRefresh = false;
        sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        progressDialog = new ProgressDialog(EditYourQAndAActivity.this);
        progressDialog.setTitle(getResources().getString(R.string.pls_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        shimmerFrameLayout = findViewById(R.id.shimmer_edit_q_and_a);
        relativeEditQa = findViewById(R.id.relative_edit_qa);
        imgDropDown = findViewById(R.id.img_down_arrow);
        layoutRoot = findViewById(R.id.layout_root);
        txtPublishedAt = findViewById(R.id.txt_publish_at);
        txtQuery = findViewById(R.id.txt_query);
        recyclerViewAnswers = findViewById(R.id.recycler_edit_answers);
        recyclerViewAnswers.setLayoutManager(new LinearLayoutManager(this));
        imgDropDown.setOnClickListener(this);
        sharedPref = getSharedPreferences("pref", MODE_PRIVATE);
        editor = sharedPref.edit();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(EditYourQAndAActivity.this, gso);
        // The list must exist before the adapter is built so that both hold the same object for
        // the rest of the activity's life.
        answersList = new ArrayList<>();
        editAnswerAdapter = new EditAnswerAdapter(EditYourQAndAActivity.this, answersList, this);
        recyclerViewAnswers.setAdapter(editAnswerAdapter);

        if (getIntent() != null) {
            queryId = getIntent().getStringExtra("queryId");
            if (ConnectivityUtils.isNetworkAvailable(EditYourQAndAActivity.this)) {
                callGetMyQueryDetailById();
            } else {
                AndroidUtils.showErrorSnackBar(layoutRoot, EditYourQAndAActivity.this);
            }
        }
    }

    /**
     * Shows the shimmer placeholder while the query, with its answers, is fetched by queryId, and
     * hides it on every handled outcome. It is called from onCreate and again after an edit screen
     * returns.
     */
    private void callGetMyQueryDetailById() {
        //get the details
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        ApiInterface api = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        // The device time zone id is sent along, presumably so the server formats the publish time
        // for this user.
        Call<JsonElement> call = api.getMyQueryDetailById(queryId, AndroidUtils.getTimeZoneId());

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Only a 200 reveals the content layout; it is hidden again during a reload and
                // stays hidden if the reload fails.
                if (response.code() == 200) {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                    relativeEditQa.setVisibility(View.VISIBLE);
                    try {
                        // The JsonElement body is turned into text and parsed twice, first as a
                        // JSONObject and then by Gson into the response model; malformed JSON only
                        // prints a stack trace.
                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        getQueryDetailResponseModel = new Gson().fromJson(jsonObject.toString(), GetQueryDetailResponseModel.class);
                        if (getQueryDetailResponseModel != null) {

                            txtQuery.setText(getQueryDetailResponseModel.getQuestion());
                            // The edit arrow for the query itself is shown only when the logged-in
                            // user id stored in preferences equals the query's added_by value, so
                            // only the author can edit the question.
                            if (Integer.parseInt(sharedPreferences.getString("user_id", "")) != getQueryDetailResponseModel.getAdded_by()) {
                                imgDropDown.setVisibility(View.GONE);
                            } else {
                                imgDropDown.setVisibility(View.VISIBLE);
                            }
                            if (getQueryDetailResponseModel.getPublished_at() != null) {
                                txtPublishedAt.setText(getQueryDetailResponseModel.getPublished_at());
                            }

                            // Answers are appended, not replaced, so a reload relies on
                            // onActivityResult having cleared the list first; otherwise each
                            // answer would appear twice.
                            if (getQueryDetailResponseModel.getAnswers() != null && !getQueryDetailResponseModel.getAnswers().isEmpty()) {
                                answersList.addAll(getQueryDetailResponseModel.getAnswers());
                                editAnswerAdapter.notifyDataSetChanged();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Both auth failures log the user out; the server's message is only passed
                    // along for 403. For example, a 403 with message "X" calls doUserLoggedOut
                    // with 403 and "X", while a 401 passes an empty string.
                    if (response.code() == 403 || response.code() == 401) {
                        shimmerFrameLayout.setVisibility(View.GONE);
                        shimmerFrameLayout.stopShimmer();
                        //got error
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() != 401 && message != null) {
                            AppUtils.doUserLoggedOut(EditYourQAndAActivity.this, response.code(), message.getMessage());
                        } else {
                            AppUtils.doUserLoggedOut(EditYourQAndAActivity.this, response.code(), "");
                        }
                    } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                        shimmerFrameLayout.setVisibility(View.GONE);
                        shimmerFrameLayout.stopShimmer();
                        // got error
                        Gson gson = new Gson();
                        MyErrorMessage message = null;
                        try {
                            message = gson.fromJson(response.errorBody().string(), MyErrorMessage.class);
                            if (message != null && message.getMessage() != null && !message.getMessage().isEmpty()) {
                                AndroidUtils.showSnackBar(layoutRoot, message.getMessage().toString());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (response.code() == 500) {
                        shimmerFrameLayout.setVisibility(View.GONE);
                        shimmerFrameLayout.stopShimmer();
                        //server error
                        AndroidUtils.showToast(EditYourQAndAActivity.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            // Network or conversion failures stop the shimmer and show the same generic failure
            // toast as a 500.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
                AndroidUtils.showToast(EditYourQAndAActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Handles the query's drop-down arrow and the toolbar's left image when clicks on them reach
     * this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_down_arrow:
                // The position argument is ignored by onQueryEditClick, so 0 is only a placeholder
                // value.
                onQueryEditClick(0);
                break;

            case R.id.toolbar_lft_img:
                // Going through onBackPressed rather than finish lets the needRefresh check set
                // the result.
                EditYourQAndAActivity.this.onBackPressed();
                break;
        }
    }

    /**
     * Called by the adapter when an answer is tapped; the position travels in the fragment's
     * arguments so the sheet can hand it back through onEditClick or onDeleteClick.
     */
    @Override
    public void onItemClick(int postPosition) {
        // Offers edit/delete options for the answer at this position
        EditDeleteBottomFragment editDeleteBottomFragment= new EditDeleteBottomFragment();
        Bundle bundle = new Bundle();
        //Data you want to send
        bundle.putInt("position",postPosition);
        editDeleteBottomFragment.setArguments(bundle);
        // Registering this activity as the listener is what routes the sheet's edit and delete
        // choices back here.
        editDeleteBottomFragment.setReportHideEditDeleteListener(this);
        editDeleteBottomFragment.show(getSupportFragmentManager(), editDeleteBottomFragment.getTag());
    }

    /**
     * Opens the answer editor with the selected answer model and an "EDIT" source flag; the list
     * is reloaded when that screen returns.
     */
    @Override
    public void onEditClick(int position) {
        if (answersList != null && !answersList.isEmpty()) {
            //Adapter listener for edit section
            Intent intent = new Intent(EditYourQAndAActivity.this, YourAnswerActivity.class);
            intent.putExtra("answerModel", answersList.get(position));
            intent.putExtra("source", "EDIT");
            startActivityForResult(intent, UPDATE_ANSWER_RESULT);
        }
    }

    /**
     * Kept in a field so the confirm button of the dialog, which runs later, reads the position
     * that opened it.
     */
    int postPosition;

    /**
     * Asks for confirmation first; "No" just dismisses the dialog, and only "OK" with a network
     * connection sends the delete request.
     */
    @Override
    public void onDeleteClick(int postPosition) {
        this.postPosition = postPosition;
        if (answersList != null && !answersList.isEmpty()) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(EditYourQAndAActivity.this);
            builder1.setMessage(getResources().getString(R.string.alert_box_delete_answer));
            builder1.setCancelable(true);
            builder1.setNegativeButton(
                    getResources().getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            builder1.setPositiveButton(
                    getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (ConnectivityUtils.isNetworkAvailable(EditYourQAndAActivity.this)) {
                                //delete section
                                callDeleteAnswerApi(EditYourQAndAActivity.this.postPosition, String.valueOf(answersList.get(EditYourQAndAActivity.this.postPosition).getQueries_answers_id()));
                            } else {
                                AndroidUtils.showErrorSnackBar(layoutRoot, EditYourQAndAActivity.this);
                            }
                        }
                    });
            builder1.create().show();
        }
    }

    /**
     * Deletes one answer on the server and, on 200, removes the same position locally. Its error
     * handling mirrors the detail load, but with no shimmer to stop.
     */
    private void callDeleteAnswerApi(final int position, String id) {
        //delete the answers api
        ApiInterface api = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        Call<JsonElement> call = api.deleteAnswer(id);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.code() == 200) {
                    // The position was captured when the request started. For example, deleting
                    // position 2 of 5 answers removes index 2 and leaves 4 rows, then notifies the
                    // adapter both for the removal and for the full data set.
                    if (answersList != null && !answersList.isEmpty()) {
                        needRefresh = true;
                        answersList.remove(position);
                        editAnswerAdapter.notifyItemRemoved(position);
                        editAnswerAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        //got error
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() != 401 && message != null) {
                            AppUtils.doUserLoggedOut(EditYourQAndAActivity.this, response.code(), message.getMessage());
                        } else {
                            AppUtils.doUserLoggedOut(EditYourQAndAActivity.this, response.code(), "");
                        }
                    } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                        //got error
                        Gson gson = new Gson();
                        MyErrorMessage message = null;
                        try {
                            message = gson.fromJson(response.errorBody().string(), MyErrorMessage.class);
                            if (message != null && message.getMessage() != null && !message.getMessage().isEmpty()) {
                                AndroidUtils.showSnackBar(layoutRoot, message.getMessage().toString());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (response.code() == 500) {
                        //server error
                        AndroidUtils.showToast(EditYourQAndAActivity.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(EditYourQAndAActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    @Override
    public void onReportClick(int postPosition) {

    }

    @Override
    public void onHideClick(int postPosition) {

    }

    /**
     * Opens the query editor with the current id, question, tags and anonymous flag from the
     * loaded model, using the shared request code so the screen reloads afterwards.
     */
    @Override
    public void onQueryEditClick(int postPosition) {
        if (getQueryDetailResponseModel != null) {
            Intent intent = new Intent(EditYourQAndAActivity.this, PostYourQueryActivity.class);
            intent.putExtra("source", "EDIT");
            intent.putExtra("queryId", String.valueOf(getQueryDetailResponseModel.getQueries_id()));
            intent.putExtra("query", getQueryDetailResponseModel.getQuestion());
            intent.putExtra("tagsModel", getQueryDetailResponseModel.getTags());
            // The anonymous flag is sent as a string, as is the id above, so the receiving screen
            // reads both as strings.
            intent.putExtra("anonymousQues", String.valueOf(getQueryDetailResponseModel.getIs_question_as_anonymous_user()));
            startActivityForResult(intent, UPDATE_ANSWER_RESULT);
        }
    }

    /**
     * Any return from either editor, whatever its result code, clears the answers, marks the
     * screen as changed and fetches the query again, so edits made elsewhere show up here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UPDATE_ANSWER_RESULT) {
            if (!queryId.isEmpty()) {
                answersList.clear();
                needRefresh = true;
                //refresh
                relativeEditQa.setVisibility(View.INVISIBLE);
                if (ConnectivityUtils.isNetworkAvailable(EditYourQAndAActivity.this)) {
                    callGetMyQueryDetailById();
                } else {
                    AndroidUtils.showErrorSnackBar(layoutRoot, EditYourQAndAActivity.this);
                }
            }
        }
    }

    /**
     * Both branches go back the same way; the only difference is that RESULT_OK is set first when
     * something changed, otherwise the default result stays in place.
     */
    @Override
    public void onBackPressed() {
        if (needRefresh) {
            setResult(RESULT_OK);
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to every view this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
