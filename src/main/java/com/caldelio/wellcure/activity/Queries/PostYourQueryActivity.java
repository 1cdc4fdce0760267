/*
 * Lets a user write a health query with free text, chosen tags and an anonymity flag, then posts
 * it as new or updates an existing one, depending on the "source" extra. onCreate wires the views
 * and fills tag suggestions either from the CustomApplication instance or from the tags endpoint.
 * It then pre-fills the fields from the launching intent and only after that attaches the
 * query-suggestion watcher. Whenever the query box holds three or more characters, matching
 * earlier queries are fetched from the v4 API into a dropdown, and picking one opens its detail
 * screen and closes this one. The isAnonymous flag, tagsArrayList and the adapters are shared
 * state written by click listeners, network callbacks and the tag listener.
 */
package com.caldelio.wellcure.activity.Queries;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.WebViewActivity;
import com.caldelio.wellcure.adapter.CustomQuerySearchAdpter;
import com.caldelio.wellcure.model.SuggestedQuery;
import com.caldelio.wellcure.model.SuggestedQueryResponse;
import com.caldelio.wellcure.model.TagsModel;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.GetTagsResponseModel;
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

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import mabbas007.tagsedittext.TagsEditText;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This page is used for Add the Query and Edit the Query.
 * When a user has entered at least 3 chars, it will call api (v4) to get previous
 * queries linked to that search query.
 * To call this api {@link #apiHitGetQuerySuggestion(String)} method is invoked.
 * This api will return the list of previous question(string), user can click on that
 * suggested question, it will move to {@link QueriesDetailActivity}.
 * Tag suggestions are taken from the Application class, or fetched from the server
 * when the Application class has none.
 */
public class PostYourQueryActivity extends AppCompatActivity implements View.OnClickListener, TagsEditText.TagsEditListener {
    private CheckBox checkBoxAnonymousUser;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ImageView imgCheckboxSelector;
    private TextView relativeHyperLink;
    private RelativeLayout layoutRoot;
    /**
     * Sent to the server as the anonymity field; only ever "0" or "1" in this class. Both the
     * checkbox and the image selector write it, so whichever was changed last decides the
     * submitted value.
     */
    private String isAnonymous = "0";
    private CustomApplication customApplication;
    /**
     * Holds the chosen tags. Their current list is read at submit time and joined into
     * tagsForSubmission.
     */
    private TagsEditText tagsEditText;
    private ArrayAdapter<String> tagsAdapter;
    private AutoCompleteTextView editTextQuery;

    //to store value of pref because of easy accessibility
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private GoogleSignInClient mGoogleSignInClient;
    private ProgressDialog progressDialog;
    private Button btnSubmit;
    private String question;
    private String[] tagsArray;
    private String strEnvironment;
    /**
     * "ADD" unless the intent overrides it. Submit calls the post API for "ADD" and the update API
     * for "EDIT", and does nothing for any other value.
     */
    private String source = "ADD";
    /**
     * Stays empty unless the intent supplies "queryId"; it is only sent by the update call.
     */
    private String queryId = "";

    /**
     * Backing list for tagsAdapter. The startup load, the tags API callback and onTagsChanged all
     * change it in place, so adapters built over it see each change after notifyDataSetChanged.
     */
    private ArrayList<String> tagsArrayList = new ArrayList<>();
    /**
     * Reused buffer for the comma-joined tags. Both submit paths clear it with setLength(0) first,
     * so a second submit does not append to the first one's tags.
     */
    private StringBuilder tagsForSubmission = new StringBuilder();
    /**
     * Dropdown source for the query box. It starts empty and is refilled by
     * apiHitGetQuerySuggestion and cleared when the text is shorter than three characters.
     */
    public CustomQuerySearchAdpter customQuerySearchAdpter;
    private ArrayAdapter<SuggestedQuery> suggestedQuesryAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_your_query);
        AppUtils.setToolBarWithBothIcon(PostYourQueryActivity.this,
                R.drawable.back_icon_black, 0
                , "Post your query"
                , getResources().getColor(R.color.text_color_dark),
                getResources().getColor(R.color.bg_color));
        // The tag list is read from this instance, and callGetQueriesTagApi stores fetched tags on
        // it, where onTagsChanged later looks them up.
        customApplication = new CustomApplication();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.pls_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Non-cancelable so the user cannot dismiss it while a post or update request is in
        // flight; the response and failure callbacks dismiss it.
        progressDialog.setCancelable(false);
        imgCheckboxSelector = findViewById(R.id.img_checkbox_selector);
        imgCheckboxSelector.setOnClickListener(this);
        imgCheckboxSelector.setSelected(false);
        // Starts non-anonymous; the "anonymousQues" extra handled further down may switch this to
        // "1".
        isAnonymous = "0";
        tagsEditText = findViewById(R.id.tagsEditText);
        editTextQuery = findViewById(R.id.edt_query);
        checkBoxAnonymousUser = findViewById(R.id.checkbox_anonymous);
        tagsEditText.setTagsListener(this);
        // A threshold of 1 shows matching tag suggestions after the first typed character.
        tagsEditText.setThreshold(1);
        relativeHyperLink = findViewById(R.id.txt_view_hyperlink);
        relativeHyperLink.setOnClickListener(this);
        layoutRoot = findViewById(R.id.root_layout);
        btnSubmit = findViewById(R.id.btn_submit_query);
        btnSubmit.setOnClickListener(this);
        sharedPref = getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();



        // Builds a Google sign-in client that requests the email scope; it is stored in
        // mGoogleSignInClient.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        /*
         * this listener is triggered when checkBox is checked/unchecked, it sets
         * isAnonymous to 0 if not checked else 1*/
        checkBoxAnonymousUser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    isAnonymous = "1";
                } else {
                    isAnonymous = "0";
                }
            }
        });

        //to store tags in list
        tagsAdapter = new ArrayAdapter<String>(PostYourQueryActivity.this, android.R.layout.select_dialog_item, tagsArrayList);
        // The adapter wraps tagsArrayList itself, so filling that list below only needs a
        // notifyDataSetChanged to show up.
        tagsEditText.setAdapter(tagsAdapter);

        //get the Tag list from the Application class
        if (customApplication != null) {
            // A non-empty cached tag list is copied by name into the suggestions. Otherwise the
            // list is cleared and fetched from the server, or a no-internet toast is shown.
            if (customApplication.getQueryFilterTagsList() != null && !customApplication.getQueryFilterTagsList().isEmpty()) {
                for (int i = 0; i < customApplication.getQueryFilterTagsList().size(); i++) {
                    tagsArrayList.add(customApplication.getQueryFilterTagsList().get(i).getTag_name());
                }

                tagsAdapter.notifyDataSetChanged();
            } else {
                tagsArrayList.clear();
                if (ConnectivityUtils.isNetworkAvailable(PostYourQueryActivity.this)) {
                    callGetQueriesTagApi();
                } else {
                    AndroidUtils.showToast(PostYourQueryActivity.this, getResources().getString(R.string.no_internet_connection));
                }

            }
        }



        /* this listener is to display list dropdown according to user typing*/
        tagsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refreshes the tag dropdown on every keystroke so it reflects the list as last
                // changed by onTagsChanged or the tags callback.
                tagsAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // These extras are read before initQueryAutoTextAdapter attaches its TextWatcher, so a
        // query pre-filled from the intent does not trigger a suggestion request.
        if (getIntent() != null) {

            /* fill the query text, source, anonymity, query id and tags passed in the intent */
            if (getIntent().getStringExtra("query") != null) {
                editTextQuery.setText(getIntent().getStringExtra("query"));
            }

            if (getIntent().getStringExtra("source") != null) {
                source = getIntent().getStringExtra("source");
            }
            if (getIntent().getStringExtra("anonymousQues") != null) {
                // Only the image selector and isAnonymous are updated here; the checkbox keeps its
                // default unchecked state. Values other than "1" or "0" leave both untouched.
                if (getIntent().getStringExtra("anonymousQues").equals("1")) {
                    isAnonymous = "1";
                    imgCheckboxSelector.setSelected(true);
                } else if (getIntent().getStringExtra("anonymousQues").equals("0")) {
                    isAnonymous = "0";
                    imgCheckboxSelector.setSelected(false);
                }
            }

            if (getIntent().getStringExtra("queryId") != null) {
                queryId = getIntent().getStringExtra("queryId");
            }

            if (getIntent().getSerializableExtra("tagsModel") != null) {
                // An unchecked cast of the serializable extra. Each TagsModel's tag name becomes
                // one tag in the field, e.g. two models give two tags.
                ArrayList<TagsModel> taggedList = (ArrayList<TagsModel>) getIntent().getSerializableExtra("tagsModel");
                if (taggedList != null && !taggedList.isEmpty()) {
                    tagsArray = new String[taggedList.size()];

                    for (int i = 0; i < taggedList.size(); i++) {
                        tagsArray[i] = taggedList.get(i).getTag_name();
                    }
                    tagsEditText.setTags(tagsArray);
                }
            }
        }
         // Starts the suggestion dropdown with an empty list; it fills only after the user types
         // three or more characters.
         initQueryAutoTextAdapter(new ArrayList<>());
    }

    //<editor-fold desc="methods for Add Query">

    /**
     * This method hits the post query api
     * <p>
     * {@link ApiClient#getRetrofitInstanceRestApi(Context)}} object.
     * Api call linked with this method is postQuery()
     */
    private void callPostQueryApi() {
        // Joins the tags with commas and no trailing separator: tags diet, sleep and yoga give
        // "diet,sleep,yoga", and no tags give an empty string.
        tagsForSubmission.setLength(0);
        for (int i = 0; i < tagsEditText.getTags().size(); i++) {
            tagsForSubmission.append(tagsEditText.getTags().get(i));
            if (i < tagsEditText.getTags().size() - 1) {
                tagsForSubmission.append(",");

            }
        }
        progressDialog.show();
        // Collapses every run of tabs, newlines or carriage returns into one space, so
        // "Headache\n\nat night" is sent as "Headache at night".
        question = editTextQuery.getText().toString().replaceAll("[\\t\\n\\r]+", " ");
        ApiClient.getRetrofitInstanceRestApi(PostYourQueryActivity.this).create(ApiInterface.class)
                .postQuery(question, tagsForSubmission.toString(), isAnonymous).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                // Each branch first dismisses the progress dialog. Status codes not listed in any
                // branch get no further feedback.
                if (response.code() == 200) {
                    try {
                        // The thanks toast needs a non-empty "message". If the key is missing,
                        // getString throws JSONException, the catch skips setResult and finish,
                        // and the screen stays open.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString("message") != null && !jsonObject.getString("message").isEmpty())
                            Toast.makeText(PostYourQueryActivity.this, getResources().getString(R.string.thanks_for_submitting_query), Toast.LENGTH_LONG).show();
                        // RESULT_OK tells the caller the query was saved; finish closes this
                        // screen.
                        PostYourQueryActivity.this.setResult(RESULT_OK);
                        PostYourQueryActivity.this.finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (response.code() == 403 || response.code() == 401) {
                    // For 403 with a parsed error, that message is passed to the logout helper. A
                    // 401, or an unparseable 403 body, passes an empty message instead.
                    MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && errorMessage != null)
                        AppUtils.doUserLoggedOut(PostYourQueryActivity.this, response.code(), errorMessage.getMessage());
                    else
                        AppUtils.doUserLoggedOut(PostYourQueryActivity.this, response.code(), "");

                } else if (response.code() == 204 || response.code() == 409 || response.code() == 401
                        || response.code() == 400) {
                    MyErrorMessage errorMessage = null;
                    try {
                        // Reads the server's error body into MyErrorMessage and shows its message
                        // in a snackbar only when it is non-empty.
                        errorMessage = response.errorBody() != null ? new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class) : null;
                        if (errorMessage != null && errorMessage.getMessage() != null && !errorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, errorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A transport failure such as no connection or a timeout dismisses the dialog and
                // shows a generic failure snackbar.
                progressDialog.dismiss();
                AndroidUtils.showSnackBar(layoutRoot, getResources().getString(R.string.failure_msg));
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="methods for Tags">

    /**
     * This method hits the query tags api
     * <p>
     * {@link ApiClient#getRetrofitInstanceRestApi(Context)}} object.
     * Api call linked with this method is getQueryTags()
     */
    private void callGetQueriesTagApi() {
        // Called only from onCreate when the cached tag list is empty and the network is
        // available; no progress dialog is shown for it.
        ApiClient.getRetrofitInstanceRestApi(PostYourQueryActivity.this).create(ApiInterface.class)
                .getQueryTags().enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.code() == 200) {
                    GetTagsResponseModel getTagsResponseModel;
                    JSONObject jsonObject = null;
                    if (response.body() != null) {
                        try {
                            jsonObject = new JSONObject(response.body().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The parsed tags are cached on customApplication first. The loop below
                        // then reads them back from there to append each tag name to
                        // tagsArrayList.
                        getTagsResponseModel = new Gson().fromJson(jsonObject.toString(), GetTagsResponseModel.class);
                        if (customApplication != null) {
                            customApplication.setQueryFiltersTagsList(getTagsResponseModel.getTags());
                        }
                        for (int i = 0; i < customApplication.getQueryFilterTagsList().size(); i++) {
                            tagsArrayList.add(customApplication.getQueryFilterTagsList().get(i).getTag_name());
                        }

                        tagsAdapter.notifyDataSetChanged();
                    }

                } else if (response.code() == 403 || response.code() == 401) {

                    // Same logout handling as the post call: only a 403 with a parsed error
                    // forwards the server message, otherwise an empty one.
                    MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && errorMessage != null)
                        AppUtils.doUserLoggedOut(PostYourQueryActivity.this, response.code(), errorMessage.getMessage());
                    else
                        AppUtils.doUserLoggedOut(PostYourQueryActivity.this, response.code(), "");

                } else if (response.code() == 409 || response.code() == 401
                        || response.code() == 400) {
                    MyErrorMessage errorMessage = null;
                    try {
                        // Parses the error body for 409 or 400 and shows its message, if any, in a
                        // snackbar.
                        errorMessage = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (errorMessage != null && errorMessage.getMessage() != null && !errorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, errorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else if (response.code() == 500) {
                    // Failures here use toasts rather than snackbars because no progress dialog
                    // needs closing.
                    AndroidUtils.showToast(PostYourQueryActivity.this, getResources().getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(PostYourQueryActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="onClick listeners">

    /* Click listeners for the layout */
    @Override
    public void onClick(View view) {

        // A single listener serves the anonymity selector, the toolbar back icon, the guidelines
        // link and the submit button.
        switch (view.getId()) {
            case R.id.img_checkbox_selector:
                // Toggles the selector and keeps isAnonymous in step: selected means "1",
                // unselected means "0".
                if (imgCheckboxSelector.isSelected()) {
                    isAnonymous = "0";
                    imgCheckboxSelector.setSelected(false);

                } else {
                    isAnonymous = "1";
                    imgCheckboxSelector.setSelected(true);
                }
                break;

            // The toolbar's left icon acts as the back button.
            case R.id.toolbar_lft_img:
                onBackPressed();
                break;

            case R.id.txt_view_hyperlink:
                // Opens the content guidelines in WebViewActivity, passing the page title under
                // the toolbar_text string key.
                Intent intent = new Intent(PostYourQueryActivity.this, WebViewActivity.class);
                intent.putExtra(getResources().getString(R.string.toolbar_text), getResources().getString(R.string.content_guidelines));
                startActivity(intent);
                break;

            case R.id.btn_submit_query:
                /*This block checks if conditions are satisfied or not, then calls the post
                 *   or update query api depending on the source*/
                if (!editTextQuery.getText().toString().trim().isEmpty()) {
                    // Text that is only whitespace counts as empty and shows the "please enter
                    // your query" snackbar. Network availability is checked before either API is
                    // chosen.
                    if (ConnectivityUtils.isNetworkAvailable(PostYourQueryActivity.this)) {

                        // The source set in onCreate picks the endpoint: "ADD" posts a new query
                        // and "EDIT" updates the one identified by queryId.
                        if (source.equals("ADD")) {
                            callPostQueryApi();
                        } else if (source.equals("EDIT")) {
                            callUpdateQueryApi();
                        }

                    } else {
                        AndroidUtils.showErrorSnackBar(layoutRoot, PostYourQueryActivity.this);
                    }
                } else {

                    AndroidUtils.showSnackBar(layoutRoot, getResources().getString(R.string.pls_enter_ur_query));
                }

                break;

            default:
                break;
        }
    }
    //</editor-fold>

    //<editor-fold desc="methods for Update Query">

    private void callUpdateQueryApi() {
        // The keyboard is hidden and the dialog shown before building the request, so the progress
        // dialog is not covered by the keyboard.
        AndroidUtils.hideKeyBoard(PostYourQueryActivity.this);
        progressDialog.show();

        // Same comma join as the post call, e.g. tags cough and fever give "cough,fever".
        tagsForSubmission.setLength(0);
        for (int i = 0; i < tagsEditText.getTags().size(); i++) {
            tagsForSubmission.append(tagsEditText.getTags().get(i));
            if (i < tagsEditText.getTags().size() - 1) {
                tagsForSubmission.append(",");

            }
        }

        // Line breaks and tabs are collapsed to single spaces exactly as in callPostQueryApi.
        question = editTextQuery.getText().toString().replaceAll("[\\t\\n\\r]+", " ");
        ApiClient.getRetrofitInstanceRestApi(PostYourQueryActivity.this).create(ApiInterface.class)
                .updateQuery(queryId, question, tagsForSubmission.toString(), isAnonymous).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                // On 200 the update toast needs a non-empty "message". A missing key throws
                // JSONException and skips setResult and finish.
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString("message") != null && !jsonObject.getString("message").isEmpty())
                            Toast.makeText(PostYourQueryActivity.this, getResources().getString(R.string.thnx_for_update), Toast.LENGTH_LONG).show();

                        // RESULT_OK lets the caller refresh the edited query.
                        PostYourQueryActivity.this.setResult(RESULT_OK);
                        PostYourQueryActivity.this.finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else if (response.code() == 403 || response.code() == 401) {
                    // Same split as elsewhere: only a 403 with a parsed error forwards its message
                    // to the logout helper.
                    MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && errorMessage != null)
                        AppUtils.doUserLoggedOut(PostYourQueryActivity.this, response.code(), errorMessage.getMessage());
                    else
                        AppUtils.doUserLoggedOut(PostYourQueryActivity.this, response.code(), "");

                } else if (response.code() == 204 || response.code() == 409 || response.code() == 401
                        || response.code() == 400) {
                    // Shows the server's message for 204, 409 or 400 when the error body parses
                    // and the message is non-empty.
                    MyErrorMessage errorMessage = null;
                    try {
                        errorMessage = response.errorBody() != null ? new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class) : null;
                        if (errorMessage != null && errorMessage.getMessage() != null && !errorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, errorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                // A transport failure dismisses the dialog and shows the generic failure message.
                AndroidUtils.showSnackBar(layoutRoot, getResources().getString(R.string.failure_msg));
            }
        });
    }
    //</editor-fold>

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Called once from onCreate. It sets up the suggestion adapter, the watcher that triggers
     * lookups and the click handler that opens a chosen query.
     */
    private void initQueryAutoTextAdapter(ArrayList<SuggestedQuery> suggestedQueries) {
        // Wraps the passed list, which is empty when called from onCreate; later results are added
        // through clear and addAll.
        customQuerySearchAdpter = new CustomQuerySearchAdpter(this, suggestedQueries);
        suggestedQuesryAdapter = new ArrayAdapter<SuggestedQuery>(this, android.R.layout.select_dialog_item, suggestedQueries);
        // Runs after every change to the query text, including each keystroke and each paste.
        editTextQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Three characters is the cut-off: "flu" starts a lookup while "fl" only clears
                // the dropdown. Each qualifying edit sends its own request.
                if (editable.length() >= 3) {
                    apiHitGetQuerySuggestion(editable.toString());
                } else {
                    // Clearing once the text is too short removes stale suggestions from an
                    // earlier, longer input.
                    customQuerySearchAdpter.clear();
                }
            }
        });
        // The custom adapter, not suggestedQuesryAdapter, feeds this dropdown.
        editTextQuery.setAdapter(customQuerySearchAdpter);
        // Choosing a suggestion opens that query's detail screen and finishes this one, dropping
        // any text the user typed.
        editTextQuery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PostYourQueryActivity.this, QueriesDetailActivity.class);
                // The suggestion's id is converted to a String because the detail screen receives
                // "queryId" as a string extra.
                intent.putExtra("queryId", String.valueOf(customQuerySearchAdpter.getItem(position).getId()));
                startActivity(intent);
                // Finishing here means Back from the detail screen does not return to this form.
                PostYourQueryActivity.this.finish();
            }
        });
    }

    /**
     * This method hit the api-v4 to get suggested queries for the typed text
     *
     * @param query text typed by the user
     */
    public void apiHitGetQuerySuggestion(String query) {
        // Uses the v4 Retrofit instance, unlike the post, update and tag calls, which use the
        // default one.
        ApiClient.getRetrofitInstanceRestApiV4(this).create(ApiInterface.class)
                .getQuerySuggestion(query).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.code() == 200) {
                    try {
                        JSONObject myJSONObject = new JSONObject(response.body().toString());
                        // Replaces the old suggestions with the queries parsed from the
                        // SuggestedQueryResponse. Any parse error is caught and logged, leaving
                        // the dropdown as it was.
                        customQuerySearchAdpter.clear();
                        customQuerySearchAdpter.addAll(new Gson().fromJson(myJSONObject.toString(), SuggestedQueryResponse.class).getQueries());
                        customQuerySearchAdpter.notifyDataSetChanged();
                        // Moves the cursor back to the end of the typed text after the dropdown
                        // updates.
                        editTextQuery.setSelection(editTextQuery.getText().length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Only transport failures give feedback; non-200 responses are ignored without any
                // message.
                AndroidUtils.showToast(PostYourQueryActivity.this, t.getMessage());
            }
        });
    }

    @Override
    public void onTagsChanged(Collection<String> collection) {
        // The tags in the field are compared by exact name with the cached tag list, and each
        // match is removed from tagsArrayList so a chosen tag is no longer offered.
        String[] temTagsArray = collection.toArray(new String[0]);
        // The null check sits in the loop condition, so with no cached tags nothing is removed.
        for (int i = 0; customApplication.getQueryFilterTagsList() != null && i < customApplication.getQueryFilterTagsList().size(); i++) {
            for (int j = 0; j < temTagsArray.length; j++) {
                if (customApplication.getQueryFilterTagsList().get(i).getTag_name().equals(temTagsArray[j])) {
                    tagsArrayList.remove(temTagsArray[j]);
                }
            }
        }
        // A fresh adapter over the same tagsArrayList is attached, so the dropdown reflects the
        // removals at once.
        tagsAdapter = new ArrayAdapter<String>(PostYourQueryActivity.this, android.R.layout.select_dialog_item, tagsArrayList);
        tagsEditText.setAdapter(tagsAdapter);
        tagsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEditingFinished() {
        // Only logs; finishing tag editing changes no state.
        Log.d("TAG", "OnEditing finished");
    }
}
