/*
 * Shows one query from the Q&A section with its answers, loaded by the id in the launch intent,
 * and lets the user favourite, share, follow the asker or an answer's author, vote answers
 * helpful, flag or hide content, and open screens to answer, comment, reply or edit. onCreate
 * binds the views and starts callGetQueryDetail, whose callback stores getQueryDetailResponseModel
 * and builds the answer adapter; most handlers read that model and index its answer list by
 * adapter position. Favourite and help-vote taps, and follow taps on the asker, update the model
 * and views first, then call the server and roll back when it refuses. Child screens run for a
 * result; RESULT_OK reloads the detail quietly and sets needToRefresh, which finish() reports to
 * the caller as RESULT_OK.
 */
package com.caldelio.wellcure.activity.Queries;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.Fragment.Queries.EditBottomFragment;
import com.caldelio.wellcure.Fragment.Queries.FlagTypeBottomFragment;
import com.caldelio.wellcure.Fragment.Queries.ReportHideBottomFragment;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.SendMessageActivity;
import com.caldelio.wellcure.activity.UserProfileActivity;
import com.caldelio.wellcure.activity.commentReplies.CommentRepliesActivity;
import com.caldelio.wellcure.adapter.Queries.QueriesAnswerAdapter;
import com.caldelio.wellcure.listener.AnswerAdapterClickListener;
import com.caldelio.wellcure.listener.OnFlagClickListener;
import com.caldelio.wellcure.listener.commentReplies.ClickedOnViewMoreListener;
import com.caldelio.wellcure.listener.queryListener.EditQueryListener;
import com.caldelio.wellcure.listener.queryListener.ReportHideEditDeleteListener;
import com.caldelio.wellcure.model.commentModelForAll.TakingListenerOfClickViewMore;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.FollowUserRequest;
import com.caldelio.wellcure.model.responseModel.FollowUserResponse;
import com.caldelio.wellcure.model.responseModel.QueriesModel.AllQueriesResponseModel;
import com.caldelio.wellcure.model.responseModel.QueriesModel.GetQueryDetailResponseModel;
import com.caldelio.wellcure.model.responseModel.QueriesModel.QueryAnswerModel;
import com.caldelio.wellcure.model.sharePost.SharePostApi;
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
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueriesDetailActivity extends AppCompatActivity implements View.OnClickListener, AnswerAdapterClickListener, OnFlagClickListener, ReportHideEditDeleteListener, EditQueryListener, ClickedOnViewMoreListener {
    /**
     * Index of the answer whose id matches the answerId given to the view-more callbacks. It is
     * reset to 0 before each search, so an id that matches nothing falls back to the first answer.
     */
    int positionOfAnswerInList;
    private Context mContext = this;
    /**
     * Kept as a field so the OK button's listener can dismiss the dialog that showAlertDialog
     * built. Each call replaces it.
     */
    public AlertDialog alertDialog;
    private TextView txtUrAnswer, txtQuery, txtQuestionBy, txtRole, txtPublishedAt, txtHelpVote, txtComment, txtTotalAns;
    private RecyclerView recyclerViewAnswers;
    DisplayImageOptions optionsProfile;
    private LinearLayout layoutComment, layoutShare, layoutFav, layoutHelpVote, linearNoPostDetails, linearHelpVoteSection;
    /**
     * Taken from the launch intent and handed unchanged to QueriesAnswerAdapter; it may be null
     * when the extra is absent.
     */
    private String sourceQAAdapter;
    private QueriesAnswerAdapter queriesAnswerAdapter;
    /**
     * Last parsed detail response. It stays null until a 200 response is parsed and is replaced on
     * every reload. The toggle handlers mutate it in place, so a second tap reads the optimistic
     * state left by the first.
     */
    private GetQueryDetailResponseModel getQueryDetailResponseModel;
    /**
     * Set in onStop when SharePostApi reports a chosen share option, and consumed once in
     * onActivityResult for AppUtils.SHARE_REQUEST_CODE.
     */
    private boolean shareOptionSelected;
    private AllQueriesResponseModel allQueriesResponseModel;
    /**
     * hide_fav_icon_flag comes from the intent, and 1 makes the favourite icon INVISIBLE so its
     * space is kept. pendingStatus comes from the intent with default 1 and is passed to the
     * adapter.
     */
    private int hide_fav_icon_flag, pendingStatus;
    private ImageButton btnFollow, btnSendMessage;
    private ApiInterface apiInterface;
    private RelativeLayout layoutRoot, relativeProfileLayout, layoutProfileRow;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    private SharedPreferences sharedPref;
    private ImageView imgDownArrow, imgFav;
    private GoogleSignInClient mGoogleSignInClient;
    private String strEnvironment;
    private CircleImageView imgQaUserProfile;
    private RoundedImageView imgUser;
    private TextView txtQaUserName, txtQaUserContributorLevel;
    private ScrollView scrollViewQADetails;
    private ShimmerFrameLayout layoutShimmer;
    /**
     * Filled from a 200 response in followUser or unFollowUser.
     */
    private FollowUserResponse followUserResponse;
    /**
     * The asker's id as a string, set in the img_follow click just before followUser or
     * unFollowUser builds its request. When added_by is 0 it keeps its earlier value, or null.
     */
    private String addedBy_userId;
    /**
     * Id from the launch intent. Reloads in onActivityResult and the edit and reply screens use
     * this value, not the model's id, and a null or empty value skips the reload.
     */
    private String queryId = "";
    /**
     * Request code for the answer, comment and edit screens. A RESULT_OK reply to it reloads the
     * detail.
     */
    private static final int RESULT_REFRESH = 111;
    /**
     * Set when the user changes a favourite or a help vote, or a child screen returns RESULT_OK.
     * finish() turns it into RESULT_OK for the caller.
     */
    private boolean needToRefresh = false;
    private TextView txtDeclaimer;
    /**
     * Request code for the reply screens opened from the view-more callbacks. It is handled the
     * same way as RESULT_REFRESH.
     */
    private static final int NEW_REPLY_INTENT_CODE = 333;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queries_detail);

        AppUtils.setToolBarWithBothIcon(this, R.drawable.back_icon, 0, "Queries", getResources().getColor(R.color.color_white), getResources().getColor(R.color.q_and_a_toolbar_color));

        // The "pref" file supplies the logged-in user's "user_id". The response callback and the
        // down-arrow click compare it with the question's author.
        sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The flag starts false for each new instance, so only actions taken on this screen cause
        // finish() to report RESULT_OK.
        needToRefresh = false;

        linearNoPostDetails = findViewById(R.id.linear_no_post_details);
        scrollViewQADetails = findViewById(R.id.scroll_view_qa_details);
        layoutRoot = findViewById(R.id.root_layout);
        layoutHelpVote = findViewById(R.id.layout_help_vote);
        layoutComment = findViewById(R.id.layout_comment);
        layoutShare = findViewById(R.id.layout_share);
        imgFav = findViewById(R.id.img_fav);
        layoutFav = findViewById(R.id.layout_fav);
        txtQuery = findViewById(R.id.txt_query);
        imgUser = findViewById(R.id.img_user);
        txtQuestionBy = findViewById(R.id.txt_question_by);
        txtRole = findViewById(R.id.txt_role);
        btnFollow = findViewById(R.id.img_follow);
        btnSendMessage = findViewById(R.id.btnSendMessage);
        imgQaUserProfile = findViewById(R.id.img_question_by);
        txtPublishedAt = findViewById(R.id.txt_publish_at);
        imgDownArrow = findViewById(R.id.img_down_arrow);
        recyclerViewAnswers = findViewById(R.id.recycler_answers);
        txtUrAnswer = findViewById(R.id.txt_ur_answer);
        txtHelpVote = findViewById(R.id.txt_help_vote);
        txtComment = findViewById(R.id.txt_comment);
        layoutProfileRow = findViewById(R.id.layout_profile_row);
        txtTotalAns = findViewById(R.id.txt_total_answer);
        layoutShimmer = findViewById(R.id.layout_shimmer);
        txtDeclaimer = findViewById(R.id.txt_declaimer);
        // The inline disclaimer is a shortened version. A tap shows the full text in a cancelable
        // dialog.
        txtDeclaimer.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlertDialog(QueriesDetailActivity.this, "The answers posted here are for educational purposes only. They cannot be considered as replacement for a medical 'advice\u2019 or \u2018prescription\u2019. \n\nThe question asked by users depict their general situation, illness, or symptoms, but do not contain enough facts to depict their complete medical background. Accordingly, the answers provide general guidance only. They are not to be interpreted as diagnosis of health issues or specific treatment recommendations.  Any specific changes by users, in medication, food & lifestyle, must be done through a real-life personal consultation with a licensed health practitioner.\n \nThe views expressed by the users here are their personal views and Healtharbor claims no responsibility for them.");
                    }
                }
        );
        linearHelpVoteSection = findViewById(R.id.layout_options);

        pendingStatus = 1;

        // The span offsets below depend on this exact text. If the wording changes they must move
        // with it, and an end past the string's length makes setSpan throw.
        final String declaimer_message = "The answers posted here are for educational purposes only. They cannot be considered as replacement for a medical 'advice\u2019 or \u2018prescription\u2019. ...Read more";
        SpannableString spannableString = new SpannableString(declaimer_message);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.details_pic_bg));
        // Highlights the "Read more" part
        spannableString.setSpan(foregroundColorSpan, 145, 154, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtDeclaimer.setText(spannableString);

        // This reads the same "pref" file as above, so editor now belongs to this second handle
        // but edits the same data.
        sharedPref = getSharedPreferences("pref", MODE_PRIVATE);
        editor = sharedPref.edit();

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        // The next line turns off change animations on the default animator, so the
        // notifyItemChanged calls after follow or help-vote toggles redraw the row in place
        // without a crossfade.
        recyclerViewAnswers.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) recyclerViewAnswers.getItemAnimator()).setSupportsChangeAnimations(false);

        // Every view registered here is handled by the id switch in onClick.
        layoutHelpVote.setOnClickListener(this);
        layoutComment.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        layoutFav.setOnClickListener(this);
        btnFollow.setOnClickListener(this);
        btnSendMessage.setOnClickListener(this);
        imgDownArrow.setOnClickListener(this);
        txtUrAnswer.setOnClickListener(this);
        layoutProfileRow.setOnClickListener(this);

        // pendingStatus defaults to 1 when the extra is missing. sourceQAAdapter stays null if no
        // string was sent.
        pendingStatus = getIntent().getIntExtra("pendingStatus", 1);
        sourceQAAdapter = getIntent().getStringExtra("sourceQAAdapter");

        if (getIntent() != null) {

            // The hide flag is read before callGetQueryDetail because that method applies it to
            // the favourite icon first.
            hide_fav_icon_flag = getIntent().getIntExtra("hide_fav_icon_flag", 0);
            queryId = getIntent().getStringExtra("queryId");

            // The detail loads only when the network is up. Otherwise a snackbar shows and the
            // model stays null, so handlers that check it do nothing until a reload succeeds.
            if (ConnectivityUtils.isNetworkAvailable(QueriesDetailActivity.this))
                callGetQueryDetail(getIntent().getStringExtra("queryId"), true);
            else {
                AndroidUtils.showErrorSnackBar(layoutRoot, QueriesDetailActivity.this);
            }
        }

        // Built after the request is enqueued. It is read only inside the response callback, which
        // runs later on the main thread, so it is set by the time a picture loads.
        optionsProfile = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_comment_placeholder).showImageForEmptyUri(R.drawable.user_comment_placeholder).showImageOnFail(R.drawable.user_comment_placeholder).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();

    }

    /**
     * Builds a cancelable dialog titled with R.string.text_declaimer. Both OK and a tap outside
     * close it.
     */
    public void showAlertDialog(Context context, String message) {
        alertDialog = new AlertDialog.Builder(context).setTitle(context.getString(R.string.text_declaimer)).setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        }).setCancelable(true).create();

        alertDialog.show();
    }

    /**
     * isVisible decides whether the shimmer placeholder is shown. onCreate passes true, and the
     * reloads after child screens pass false, so the content already on screen stays put while the
     * new data loads.
     */
    private void callGetQueryDetail(String queryId, boolean isVisible) {
        if (hide_fav_icon_flag == 1)
            imgFav.setVisibility(View.INVISIBLE);
        else
            imgFav.setVisibility(View.VISIBLE);

        if (isVisible) {
            layoutShimmer.setVisibility(View.VISIBLE);
            layoutShimmer.startShimmer();
        }

        // The device's time zone id is sent with the query id. The callback runs on the main
        // thread, so it can touch the views directly.
        ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class).getQueryDetailById(queryId, AndroidUtils.getTimeZoneId()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                // The shimmer is stopped only on the call that started it.
                if (isVisible) {
                    layoutShimmer.setVisibility(View.GONE);
                    layoutShimmer.stopShimmer();
                }

                // Status routing: 200 parses and fills the screen, 204 switches to the empty
                // state, 401 or 403 logs the user out, 409 or 400 shows the server's message, 500
                // shows a toast, and any other code changes nothing.
                if (response.code() == 200) {
                    try {
                        // The JsonElement body goes to text, then JSONObject, then Gson. A body
                        // that is not a JSON object throws JSONException there, which is caught,
                        // and the previous model and views stay as they were.
                        JSONObject object = new JSONObject(response.body().toString());

                        Gson gson = new Gson();

                        getQueryDetailResponseModel = gson.fromJson(object.toString(), GetQueryDetailResponseModel.class);

                        if (getQueryDetailResponseModel != null) {

                            // An anonymous question hides the whole profile row, and with it the
                            // asker's name, role, picture, and the follow and message buttons.
                            if (getQueryDetailResponseModel.getIs_question_as_anonymous_user() == 1) {
                                layoutProfileRow.setVisibility(View.GONE);
                            } else {

                                layoutProfileRow.setVisibility(View.VISIBLE);
                                // The picture loads only for a non-empty URL, with
                                // optionsProfile's placeholder while loading and on failure.
                                if (getQueryDetailResponseModel.getQuestion_added_by_profile_pic() != null && !getQueryDetailResponseModel.getQuestion_added_by_profile_pic().isEmpty()) {
                                    layoutProfileRow.setVisibility(View.VISIBLE);
                                    imgQaUserProfile.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(getQueryDetailResponseModel.getQuestion_added_by_profile_pic(), imgQaUserProfile, optionsProfile);
                                }
                                if (getQueryDetailResponseModel.getAdded_by_name() != null && !getQueryDetailResponseModel.getAdded_by_name().isEmpty()) {
                                    txtQuestionBy.setText(getQueryDetailResponseModel.getAdded_by_name());
                                } else {
                                    txtQuestionBy.setVisibility(View.GONE);
                                }
                                if (getQueryDetailResponseModel.getContributor_level() != null && !getQueryDetailResponseModel.getContributor_level().isEmpty()) {
                                    txtRole.setText(getQueryDetailResponseModel.getContributor_level());
                                } else {
                                    txtRole.setVisibility(View.GONE);
                                }
                                // A follow flag of 1 shows the "following" drawable, and any other
                                // value shows "follow".
                                if (getQueryDetailResponseModel.getUser_follow_flag() == 1) {
                                    btnFollow.setBackground(getResources().getDrawable(R.drawable.following));
                                } else {
                                    btnFollow.setBackground(getResources().getDrawable(R.drawable.follow));
                                }
                            }
                            // Example: with a total of 3 help votes the label reads the help_vote
                            // string followed by " (3)". onAnswerHelpVoteClick rewrites this label
                            // the same way.
                            txtHelpVote.setText(getResources().getString(R.string.help_vote) + " (" + getQueryDetailResponseModel.getTotal_queries_help_votes() + ")");
                            txtComment.setText(getResources().getString(R.string.answer_details_page) + " (" + getQueryDetailResponseModel.getAnswers().size() + ")");
                            // An is_favourite of 0 shows the outline icon, and any other value
                            // shows the selected icon. The layout_fav click toggles on the same 0
                            // test.
                            if (getQueryDetailResponseModel.getIs_favourite() == 0) {
                                imgFav.setImageResource(R.drawable.ic_fav);
                            } else {
                                imgFav.setImageResource(R.drawable.ic_fav_sel);
                            }
                            // An unpublished question hides the share action but keeps its space.
                            // At 301, any value other than 1 also hides the whole options row.
                            if (getQueryDetailResponseModel.getIs_published() == 0) {
                                layoutShare.setVisibility(View.INVISIBLE);
                            } else {
                                layoutShare.setVisibility(View.VISIBLE);
                            }
                            if (getQueryDetailResponseModel.getQuestion() != null && !getQueryDetailResponseModel.getQuestion().isEmpty()) {
                                txtQuery.setText(getQueryDetailResponseModel.getQuestion());
                            } else {
                                txtQuery.setText("NA");
                            }

                            if (getQueryDetailResponseModel.getIs_published() != 1) {
                                linearHelpVoteSection.setVisibility(View.GONE);
                            }

                            // Users of type "W" or "A", matched ignoring case, get no message
                            // button.
                            if (getQueryDetailResponseModel.getUser_type().equalsIgnoreCase("W") || getQueryDetailResponseModel.getUser_type().equalsIgnoreCase("A")) {
                                btnSendMessage.setVisibility(View.GONE);
                            }

                            // When the stored user id equals the asker's id, the user is looking
                            // at their own question, so the follow and message buttons are hidden.
                            if (getQueryDetailResponseModel.getAdded_by() == Integer.parseInt(sharedPreferences.getString("user_id", ""))) {
                                btnFollow.setVisibility(View.GONE);
                                btnSendMessage.setVisibility(View.GONE);
                            }

                            if (getQueryDetailResponseModel.getPublished_at() != null && !getQueryDetailResponseModel.getPublished_at().isEmpty()) {
                                txtPublishedAt.setText(getQueryDetailResponseModel.getPublished_at());
                            } else {
                                txtPublishedAt.setText("NA");
                            }

                            // Label example: 0 answers gives "0 Answer", 1 gives "1 Answer", and 2
                            // gives "2 Answers".
                            if (getQueryDetailResponseModel.getAnswers() != null) {

                                if (getQueryDetailResponseModel.getAnswers().size() > 1) {
                                    txtTotalAns.setText(String.valueOf(getQueryDetailResponseModel.getAnswers().size()) + " Answers");
                                } else {
                                    txtTotalAns.setText(String.valueOf(getQueryDetailResponseModel.getAnswers().size()) + " Answer");
                                }
                                // A new adapter is made on every load. This activity is passed as
                                // the click listener and the view-more listener. The handlers
                                // below index getAnswers() by the positions the adapter reports,
                                // so they rely on the adapter showing this list in the same order.
                                queriesAnswerAdapter = new QueriesAnswerAdapter(QueriesDetailActivity.this, getQueryDetailResponseModel.getAnswers(), QueriesDetailActivity.this, pendingStatus, sourceQAAdapter, QueriesDetailActivity.this);
                                recyclerViewAnswers.setAdapter(queriesAnswerAdapter);
                                queriesAnswerAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 204) {
                    txtUrAnswer.setVisibility(View.GONE);
                    scrollViewQADetails.setVisibility(View.GONE);
                    linearNoPostDetails.setVisibility(View.VISIBLE);

                } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();


                    MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && errorMessage != null) {
                        AppUtils.doUserLoggedOut(QueriesDetailActivity.this, response.code(), errorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(QueriesDetailActivity.this, response.code(), "");
                    }
                } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {

                    try {
                        Gson gson = new Gson();

                        MyErrorMessage errorMessage = gson.fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (errorMessage != null && errorMessage.getMessage() != null && !errorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, errorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else if (response.code() == 500) {
                    AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
                }
            }

            // On a network failure the shimmer is hidden even on quiet reloads, where it was never
            // shown, and a generic failure toast appears.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                layoutShimmer.setVisibility(View.GONE);
                layoutShimmer.stopShimmer();
                AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Dispatches on view id. The help-vote and comment cases do nothing.
        switch (v.getId()) {
            case R.id.toolbar_lft_img:
                onBackPressed();
                break;

            case R.id.layout_help_vote:
                break;

            case R.id.layout_share:

                // Sharing needs the loaded model for the share URL and the query id, so it is
                // ignored until the detail has loaded.
                if (getQueryDetailResponseModel == null) {
                    break;
                }
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    AppUtils.sharePostUrl(mContext, getQueryDetailResponseModel.getSocial_share_url_for_question(), String.valueOf(getQueryDetailResponseModel.getQueries_id()), "Q&A");
                } else {
                    AndroidUtils.showErrorSnackBar(layoutRoot, mContext);
                }
                break;

            case R.id.layout_comment:
                break;

            // Opens the answer screen in "ADD" mode with RESULT_REFRESH, so a successful post
            // reloads this screen and the new answer appears.
            case R.id.txt_ur_answer:

                if (getQueryDetailResponseModel != null) {
                    Intent intent1 = new Intent(this, YourAnswerActivity.class);
                    intent1.putExtra("queryId", String.valueOf(getQueryDetailResponseModel.getQueries_id()));
                    intent1.putExtra("source", "ADD");
                    startActivityForResult(intent1, RESULT_REFRESH);
                }
                break;

            // Optimistic favourite toggle. needToRefresh is set even when the plan check fails.
            // Adding needs a valid plan and otherwise shows the plan popup, while removing has no
            // plan check. If the server refuses, callFavQuestionApi or callUnFavQuestionApi
            // reverts the model and the icon.
            case R.id.layout_fav:
                if (getQueryDetailResponseModel != null) {
                    needToRefresh = true;
                    if (getQueryDetailResponseModel.getIs_favourite() == 0) {
                        if (new AppUtils().checkValidPlan(mContext)) {
                            getQueryDetailResponseModel.setIs_favourite(1);
                            imgFav.setImageResource(R.drawable.ic_fav_sel);
                            callFavQuestionApi(String.valueOf(getQueryDetailResponseModel.getQueries_id()));
                        } else {
                            CustomApplication.showPlanPopup();
                        }

                    } else {
                        getQueryDetailResponseModel.setIs_favourite(0);
                        imgFav.setImageResource(R.drawable.ic_fav);
                        callUnFavQuestionApi(String.valueOf(getQueryDetailResponseModel.getQueries_id()));
                    }
                }
                break;

            // The owner is either the user whose stored id matches the asker's, or anyone the
            // server marks with is_posted_by_user 1, and they get the edit sheet, which calls back
            // into onQueryEditClick. Everyone else gets the report/hide sheet, which calls
            // onReportClick or onHideClick. Position is always 0 because the sheet acts on the
            // single query.
            case R.id.img_down_arrow:
                if (getQueryDetailResponseModel != null && (getQueryDetailResponseModel.getAdded_by() == Integer.parseInt(sharedPreferences.getString("user_id", "")) || getQueryDetailResponseModel.getIs_posted_by_user() == 1)) {
                    EditBottomFragment editBottomFragment = new EditBottomFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 0);
                    editBottomFragment.setArguments(bundle);
                    editBottomFragment.setEditListener(this);
                    editBottomFragment.show(getSupportFragmentManager(), editBottomFragment.getTag());

                } else {
                    ReportHideBottomFragment flagBottomFragment = new ReportHideBottomFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 0);
                    flagBottomFragment.setArguments(bundle);
                    flagBottomFragment.setReportHideEditDeleteListener(this);
                    flagBottomFragment.show(getSupportFragmentManager(), flagBottomFragment.getTag());
                }
                break;

            case R.id.img_follow:
                // addedBy_userId is refreshed from the model before the request is built. The
                // model's follow flag then decides between unfollow (flag 1) and follow.
                if (getQueryDetailResponseModel.getAdded_by() != 0) {
                    addedBy_userId = String.valueOf(getQueryDetailResponseModel.getAdded_by());
                }

                if (ConnectivityUtils.isNetworkAvailable(QueriesDetailActivity.this)) {
                    if (getQueryDetailResponseModel.getUser_follow_flag() == 1) {
                        unFollowUser();
                    } else {
                        followUser();
                    }
                } else {
                    AndroidUtils.showErrorSnackBar(layoutRoot, QueriesDetailActivity.this);
                }

                break;
            // Opens a chat with the asker, passing the id as a string under "userId".
            case R.id.btnSendMessage:
                Intent intentSendMessageActivity = new Intent(QueriesDetailActivity.this, SendMessageActivity.class);
                intentSendMessageActivity.putExtra("userId", String.valueOf(getQueryDetailResponseModel.getAdded_by()));
                startActivity(intentSendMessageActivity);
                break;

            case R.id.layout_profile_row:

                // The asker's id is passed as an int, the same shape the adapter uses for answer
                // authors.
                onMoveToProfileClick(getQueryDetailResponseModel.getAdded_by());

                break;
        }
    }

    /**
     * Optimistic unfollow. The button shows "follow" before the request. A 200 sets the model's
     * flag to 0, so the next tap follows again. 401 or 403 logs the user out. Any other error, or
     * a network failure, puts "following" back and shows the server's message or a failure toast.
     */
    public void unFollowUser() {
        btnFollow.setBackground(getResources().getDrawable(R.drawable.follow));
        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        FollowUserRequest followUserRequest = new FollowUserRequest(addedBy_userId);
        apiInterface.unFollowUser(followUserRequest).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.isSuccessful()) {

                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject object = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                followUserResponse = gson.fromJson(object.toString(), FollowUserResponse.class);
                                // Only a 200 response with a body changes the model's flag. The
                                // button was already switched before the request.
                                getQueryDetailResponseModel.setUser_follow_flag(0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 202) {
                        btnFollow.setBackground(getResources().getDrawable(R.drawable.follow));
                    }
                } else if (response.code() == 403 || response.code() == 401) {

                    Gson gson = new Gson();
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && myErrorMessage != null) {
                        AppUtils.doUserLoggedOut(QueriesDetailActivity.this, response.code(), myErrorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(QueriesDetailActivity.this, response.code(), "");
                    }
                } else {
                    btnFollow.setBackground(getResources().getDrawable(R.drawable.following));

                    Gson gson = new Gson();
                    try {

                        // The error body is read as a stream. A body that is not a JSON object
                        // throws IllegalStateException or JsonSyntaxException, which the catch
                        // below turns into the generic failure toast. Both of the branches that
                        // follow show the same snackbar.
                        MyErrorMessage myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (myErrorMessage == null) {
                            AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
                        } else if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            Snackbar.make(layoutRoot, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();

                        } else {
                            Snackbar.make(layoutRoot, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();

                        }
                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                btnFollow.setBackground(getResources().getDrawable(R.drawable.following));
                AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Mirror of unFollowUser. The button shows "following" first, a 200 sets the flag to 1, and
     * errors and failures put "follow" back.
     */
    public void followUser() {
        btnFollow.setBackground(getResources().getDrawable(R.drawable.following));
        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        FollowUserRequest followUserRequest = new FollowUserRequest(addedBy_userId);
        apiInterface.followUser(followUserRequest).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.isSuccessful()) {

                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject object = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                followUserResponse = gson.fromJson(object.toString(), FollowUserResponse.class);
                                getQueryDetailResponseModel.setUser_follow_flag(1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 202) {
                        btnFollow.setBackground(getResources().getDrawable(R.drawable.following));
                    }
                } else if (response.code() == 403 || response.code() == 401) {

                    Gson gson = new Gson();
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && myErrorMessage != null) {
                        AppUtils.doUserLoggedOut(QueriesDetailActivity.this, response.code(), myErrorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(QueriesDetailActivity.this, response.code(), "");
                    }
                } else {
                    btnFollow.setBackground(getResources().getDrawable(R.drawable.follow));

                    Gson gson = new Gson();
                    try {

                        MyErrorMessage myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (myErrorMessage == null) {
                            AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
                        } else if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            Snackbar.make(layoutRoot, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();

                        } else {
                            Snackbar.make(layoutRoot, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();

                        }
                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                btnFollow.setBackground(getResources().getDrawable(R.drawable.follow));
                AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Rollback example: is_favourite is 0, a tap sets it to 1 with the selected icon, and the
     * server answers 409. The model returns to 0, the outline icon comes back, and the server's
     * message shows. A 500 response or a network failure only shows a toast and keeps the
     * optimistic state.
     */
    private void callFavQuestionApi(String queryId) {

        ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class).postQueryFav(queryId).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    getQueryDetailResponseModel.setIs_favourite(0);
                    imgFav.setImageResource(R.drawable.ic_fav);
                    try {
                        Gson gson = new Gson();

                        MyErrorMessage errorMessage = gson.fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (errorMessage != null && errorMessage.getMessage() != null && !errorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, errorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

                AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));

            }
        });
    }

    /**
     * Mirror of callFavQuestionApi. A refusal puts is_favourite back to 1 with the selected icon.
     */
    private void callUnFavQuestionApi(String queryId) {

        ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class).postQueryUnFav(queryId).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    getQueryDetailResponseModel.setIs_favourite(1);
                    imgFav.setImageResource(R.drawable.ic_fav_sel);
                    try {
                        Gson gson = new Gson();

                        MyErrorMessage errorMessage = gson.fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (errorMessage != null && errorMessage.getMessage() != null && !errorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, errorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

                AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));

            }
        });
    }

    /**
     * Follows an answer's author by id string, without the FollowUserRequest body used for the
     * asker. Nothing changes on screen until the server answers 200; then that answer's flag
     * becomes 1 and only its row is redrawn.
     */
    private void callFollowUserApi(int pos, String addedBy) {

        ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class).followUser(addedBy).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.code() == 200) {
                    if (getQueryDetailResponseModel != null && getQueryDetailResponseModel.getAnswers() != null && !getQueryDetailResponseModel.getAnswers().isEmpty()) {
                        getQueryDetailResponseModel.getAnswers().get(pos).setUser_follow_flag(1);
                        queriesAnswerAdapter.notifyItemChanged(pos);
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();

                    MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && errorMessage != null) {
                        AppUtils.doUserLoggedOut(QueriesDetailActivity.this, response.code(), errorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(QueriesDetailActivity.this, response.code(), "");
                    }
                } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    try {
                        Gson gson = new Gson();

                        MyErrorMessage errorMessage = gson.fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (errorMessage != null && errorMessage.getMessage() != null && !errorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, errorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Mirror of callFollowUserApi. A 200 sets the answer's follow flag to 0 and redraws that row.
     */
    private void callUnFollowUserApi(int pos, String addedBy) {
        ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class).unFollowUser(addedBy).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.code() == 200) {
                    if (getQueryDetailResponseModel != null && getQueryDetailResponseModel.getAnswers() != null && !getQueryDetailResponseModel.getAnswers().isEmpty()) {
                        getQueryDetailResponseModel.getAnswers().get(pos).setUser_follow_flag(0);
                        queriesAnswerAdapter.notifyItemChanged(pos);
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();

                    MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && errorMessage != null) {
                        AppUtils.doUserLoggedOut(QueriesDetailActivity.this, response.code(), errorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(QueriesDetailActivity.this, response.code(), "");
                    }
                } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    try {
                        Gson gson = new Gson();

                        MyErrorMessage errorMessage = gson.fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (errorMessage != null && errorMessage.getMessage() != null && !errorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, errorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * The tapped answer's follow flag decides the call: 0 follows, and anything else unfollows.
     * When offline, nothing happens and no message is shown.
     */
    @Override
    public void onFollowClick(int position) {
        if (ConnectivityUtils.isNetworkAvailable(QueriesDetailActivity.this)) {
            if (getQueryDetailResponseModel != null && getQueryDetailResponseModel.getAnswers() != null && !getQueryDetailResponseModel.getAnswers().isEmpty()) {
                if (getQueryDetailResponseModel.getAnswers().get(position).getUser_follow_flag() == 0) {
                    callFollowUserApi(position, String.valueOf(getQueryDetailResponseModel.getAnswers().get(position).getAnswered_by()));
                } else {
                    callUnFollowUserApi(position, String.valueOf(getQueryDetailResponseModel.getAnswers().get(position).getAnswered_by()));
                }
            }
        }
    }

    /**
     * Help-vote toggle, applied optimistically to both the answer and the query total. Example: an
     * answer with 4 votes on a query with 10, not yet voted, becomes 5 with the flag set to 1, and
     * the label shows " (11)". A second tap goes back to 4 and 10. needToRefresh is set even when
     * offline.
     */
    @Override
    public void onAnswerHelpVoteClick(int position) {
        needToRefresh = true;
        if (ConnectivityUtils.isNetworkAvailable(QueriesDetailActivity.this)) {
            if (getQueryDetailResponseModel.getAnswers() != null && !getQueryDetailResponseModel.getAnswers().isEmpty()) {
                if (getQueryDetailResponseModel.getAnswers().get(position).getIs_help_vote() == 1) {
                    getQueryDetailResponseModel.getAnswers().get(position).setIs_help_vote(0);
                    getQueryDetailResponseModel.getAnswers().get(position).setTotal_queries_answers_help_votes(getQueryDetailResponseModel.getAnswers().get(position).getTotal_queries_answers_help_votes() - 1);
                    queriesAnswerAdapter.notifyItemChanged(position);
                    getQueryDetailResponseModel.setTotal_queries_help_votes(getQueryDetailResponseModel.getTotal_queries_help_votes() - 1);
                    txtHelpVote.setText(getResources().getString(R.string.help_vote) + " (" + String.valueOf(getQueryDetailResponseModel.getTotal_queries_help_votes()) + ")");
                    // The count changes are made before the request. On refusal,
                    // callDeleteAnswerHelpVoteApi puts back the answer's own flag and count.
                    callDeleteAnswerHelpVoteApi(String.valueOf(getQueryDetailResponseModel.getAnswers().get(position).getQueries_answers_id()), position);
                } else {
                    getQueryDetailResponseModel.setTotal_queries_help_votes(getQueryDetailResponseModel.getTotal_queries_help_votes() + 1);
                    txtHelpVote.setText(getResources().getString(R.string.help_vote) + " (" + String.valueOf(getQueryDetailResponseModel.getTotal_queries_help_votes()) + ")");
                    getQueryDetailResponseModel.getAnswers().get(position).setIs_help_vote(1);
                    getQueryDetailResponseModel.getAnswers().get(position).setTotal_queries_answers_help_votes(getQueryDetailResponseModel.getAnswers().get(position).getTotal_queries_answers_help_votes() + 1);
                    queriesAnswerAdapter.notifyItemChanged(position);
                    callPostAnswerHelpVoteApi(String.valueOf(getQueryDetailResponseModel.getAnswers().get(position).getQueries_answers_id()), position);
                }
            }
        } else {
            AndroidUtils.showErrorSnackBar(layoutRoot, QueriesDetailActivity.this);
        }
    }

    @Override
    public void onAnswerCommentClick(int position) {
        // A valid plan is needed to comment. The whole answer model is passed to the comment
        // screen, and RESULT_REFRESH makes a successful comment reload the detail.
        if (new AppUtils().checkValidPlan(mContext)) {
            Intent intent1 = new Intent(QueriesDetailActivity.this, YourCommentActivity.class);
            intent1.putExtra("answerModel", getQueryDetailResponseModel.getAnswers().get(position));
            intent1.putExtra("sourceOfScreen", "reply");
            startActivityForResult(intent1, RESULT_REFRESH);
        } else {
            CustomApplication.showPlanPopup();
        }
    }

    @Override
    public void longPressOnReply(String queriesAnswerCommentId, Context context) {

    }

    @Override
    public void onAnswerShareClick(int position) {
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            // The answer's own share URL is shared, but the id sent with it is the query's,
            // labelled "Q&A".
            AppUtils.sharePostUrl(mContext, getQueryDetailResponseModel.getAnswers().get(position).getSocial_share_url(), String.valueOf(getQueryDetailResponseModel.getQueries_id()), "Q&A");
        } else {
            AndroidUtils.showErrorSnackBar(layoutRoot, mContext);
        }
    }

    @Override
    public void onAnswerFlagClick(int position) {
        // The answer's server id goes to the flag sheet. The sheet later hands it back as contentId
        // in onFlagClick.
        if (getQueryDetailResponseModel != null) {
            // Unlike the query report sheet in onReportClick, this sheet stays cancelable.
            FlagTypeBottomFragment flagTypeBottomFragment = new FlagTypeBottomFragment();
            Bundle bundle = new Bundle();
            bundle.putString("source", "answer");
            bundle.putInt("id", getQueryDetailResponseModel.getAnswers().get(position).getQueries_answers_id());
            flagTypeBottomFragment.setArguments(bundle);
            flagTypeBottomFragment.setOnFlagClickListener(QueriesDetailActivity.this);
            flagTypeBottomFragment.show(getSupportFragmentManager(), flagTypeBottomFragment.getTag());
        }
    }

    @Override
    public void onAnswerCommentFlag(int commentId) {
        // The answers list must be non-empty for the sheet to open, although the comment id comes
        // from the adapter and not from that list.
        if (getQueryDetailResponseModel.getAnswers() != null && !getQueryDetailResponseModel.getAnswers().isEmpty()) {
            FlagTypeBottomFragment flagTypeBottomFragment = new FlagTypeBottomFragment();
            Bundle bundle = new Bundle();
            bundle.putString("source", "comment");
            // For comments, the value put under "id" is the comment id as received, and it
            // comes back through onFlagClick as contentId.
            bundle.putInt("id", commentId);
            flagTypeBottomFragment.setArguments(bundle);
            flagTypeBottomFragment.setOnFlagClickListener(QueriesDetailActivity.this);
            flagTypeBottomFragment.show(getSupportFragmentManager(), flagTypeBottomFragment.getTag());
        }
    }

    @Override
    public void onMoveToProfileClick(int userId) {
        Intent i = new Intent(QueriesDetailActivity.this, UserProfileActivity.class);
        i.putExtra("toolbarColor", getResources().getColor(R.color.q_and_a_toolbar_color));
        i.putExtra("source", getResources().getString(R.string.source_details));
        i.putExtra("userId", userId);
        startActivity(i);
    }


    @Override
    public void onSendMsgClick(int position) {
        Intent intentSendMessageActivity = new Intent(QueriesDetailActivity.this, SendMessageActivity.class);
        // The answer author's id goes as a string under "userId", the same key used for messaging
        // the asker.
        intentSendMessageActivity.putExtra("userId", String.valueOf(getQueryDetailResponseModel.getAnswers().get(position).getAnswered_by()));
        startActivity(intentSendMessageActivity);
    }

    /**
     * Rollback for removing a help vote: on 409, 401 or 400 the answer's flag returns to 1, its
     * count goes up by one again, and its row is redrawn. The query-level total and txtHelpVote
     * keep the optimistic value. A 500 response or a network failure only shows a toast.
     */
    private void callDeleteAnswerHelpVoteApi(String answerId, int position) {
        ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class).deleteAnswerHelpVote(answerId).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.code() == 409 || response.code() == 401 || response.code() == 400) {

                    getQueryDetailResponseModel.getAnswers().get(position).setIs_help_vote(1);
                    getQueryDetailResponseModel.getAnswers().get(position).setTotal_queries_answers_help_votes(getQueryDetailResponseModel.getAnswers().get(position).getTotal_queries_answers_help_votes() + 1);
                    queriesAnswerAdapter.notifyItemChanged(position);
                    try {
                        Gson gson = new Gson();

                        MyErrorMessage errorMessage = gson.fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (errorMessage != null && errorMessage.getMessage() != null && !errorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, errorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

                AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));

            }
        });
    }

    /**
     * Rollback for adding a help vote: on 409, 401 or 400 the answer's flag returns to 0 and its
     * count goes down by one. As with removal, only the answer's own values are restored.
     */
    private void callPostAnswerHelpVoteApi(String answerId, int position) {
        ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class).postAnswerHelpVote(answerId).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.code() == 409 || response.code() == 401 || response.code() == 400) {

                    getQueryDetailResponseModel.getAnswers().get(position).setIs_help_vote(0);
                    getQueryDetailResponseModel.getAnswers().get(position).setTotal_queries_answers_help_votes(getQueryDetailResponseModel.getAnswers().get(position).getTotal_queries_answers_help_votes() - 1);
                    queriesAnswerAdapter.notifyItemChanged(position);
                    try {
                        Gson gson = new Gson();

                        MyErrorMessage errorMessage = gson.fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (errorMessage != null && errorMessage.getMessage() != null && !errorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, errorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else if (response.code() == 500) {
                    AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

                AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));

            }
        });
    }


    /**
     * The flag sheet reports back here. contentId is the target's id and typeId is the chosen
     * reason. The source string decides the endpoint, and any source other than "answer",
     * "comment" or "query" does nothing.
     */
    @Override
    public void onFlagClick(String source, int typeId, int contentId) {
        // When offline, nothing is sent. Both ids are turned into strings for the API calls.
        if (ConnectivityUtils.isNetworkAvailable(QueriesDetailActivity.this)) {
            if (source != null && !source.isEmpty()) {
                if (source.equals("answer")) {
                    callFlagAnswerApi(String.valueOf(contentId), String.valueOf(typeId));
                } else if (source.equals("comment")) {
                    callFlagCommentApi(String.valueOf(contentId), String.valueOf(typeId));
                } else if (source.equals("query")) {
                    callReportQueryApi(String.valueOf(contentId), String.valueOf(typeId));
                }
            }
        } else {
            AndroidUtils.showErrorSnackBar(layoutRoot, QueriesDetailActivity.this);
        }
    }

    /**
     * On 200 the "message" field of the body is shown as a toast. If the field is missing,
     * getString throws JSONException, which is only logged, so no toast appears.
     */
    private void callFlagAnswerApi(String queriesAnswerId, String reason) {
        ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class).flagAnswer(queriesAnswerId, reason).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.code() == 200) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        if (object.getString("message") != null && !object.getString("message").isEmpty()) {
                            AndroidUtils.showToast(QueriesDetailActivity.this, object.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();

                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    // Both 401 and 403 log the user out, passing the parsed message when there is
                    // one and an empty string otherwise.
                    AppUtils.doUserLoggedOut(QueriesDetailActivity.this, response.code(), myErrorMessage != null ? myErrorMessage.getMessage() : "");
                } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    try {
                        Gson gson = new Gson();

                        MyErrorMessage errorMessage = gson.fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (errorMessage != null && errorMessage.getMessage() != null && !errorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, errorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else if (response.code() == 500) {
                    AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }


    /**
     * Same response handling as callFlagAnswerApi, for a comment id.
     */
    private void callFlagCommentApi(String queriesAnswerCommentId, String reason) {
        ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class).flagComment(queriesAnswerCommentId, reason).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.code() == 200) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        if (object.getString("message") != null && !object.getString("message").isEmpty()) {
                            AndroidUtils.showToast(QueriesDetailActivity.this, object.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();

                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    AppUtils.doUserLoggedOut(QueriesDetailActivity.this, response.code(), myErrorMessage != null ? myErrorMessage.getMessage() : "");
                } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    try {
                        Gson gson = new Gson();

                        MyErrorMessage errorMessage = gson.fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (errorMessage != null && errorMessage.getMessage() != null && !errorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, errorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else if (response.code() == 500) {
                    AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    @Override
    public void onReportClick(int position) {
        if (getQueryDetailResponseModel != null) {
            FlagTypeBottomFragment flagTypeBottomFragment = new FlagTypeBottomFragment();
            Bundle bundle = new Bundle();
            bundle.putString("source", "query");
            bundle.putInt("id", getQueryDetailResponseModel.getQueries_id());
            flagTypeBottomFragment.setArguments(bundle);
            flagTypeBottomFragment.setOnFlagClickListener(QueriesDetailActivity.this);
            flagTypeBottomFragment.setCancelable(false);
            flagTypeBottomFragment.show(getSupportFragmentManager(), flagTypeBottomFragment.getTag());
        }
    }

    @Override
    public void onHideClick(int position) {
        // Hiding needs the network and a loaded model. Success is handled in callHideQueryApi.
        if (ConnectivityUtils.isNetworkAvailable(QueriesDetailActivity.this)) {
            if (getQueryDetailResponseModel != null) {
                callHideQueryApi(String.valueOf(getQueryDetailResponseModel.getQueries_id()));
            }
        } else {
            AndroidUtils.showErrorSnackBar(layoutRoot, QueriesDetailActivity.this);
        }
    }

    /**
     * Same response handling as callFlagAnswerApi, for the whole query.
     */
    private void callReportQueryApi(String queryId, String reason) {
        ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class).flagQuery(queryId, reason).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.code() == 200) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        if (object.getString("message") != null && !object.getString("message").isEmpty()) {
                            AndroidUtils.showToast(QueriesDetailActivity.this, object.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();

                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    AppUtils.doUserLoggedOut(QueriesDetailActivity.this, response.code(), myErrorMessage != null ? myErrorMessage.getMessage() : "");
                } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    try {
                        Gson gson = new Gson();

                        MyErrorMessage errorMessage = gson.fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (errorMessage != null && errorMessage.getMessage() != null && !errorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, errorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else if (response.code() == 500) {
                    AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }


    private void callHideQueryApi(String queryId) {
        ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class).hideQuery(queryId).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                // A hidden query is no longer shown here, so the screen reports RESULT_OK and
                // closes after a toast.
                if (response.code() == 200) {
                    AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.hide_message));
                    QueriesDetailActivity.this.setResult(RESULT_OK);
                    QueriesDetailActivity.this.finish();
                } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();

                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    AppUtils.doUserLoggedOut(QueriesDetailActivity.this, response.code(), myErrorMessage != null ? myErrorMessage.getMessage() : "");
                } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    try {
                        Gson gson = new Gson();

                        MyErrorMessage errorMessage = gson.fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (errorMessage != null && errorMessage.getMessage() != null && !errorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, errorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else if (response.code() == 500) {
                    AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(QueriesDetailActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    @Override
    public void finish() {

        // setResult must come before super.finish() to reach the caller. Without needToRefresh the
        // result is left as it was, and if nothing set it the caller gets RESULT_CANCELED. Back
        // presses also pass through here.
        if (needToRefresh) {
            QueriesDetailActivity.this.setResult(RESULT_OK);
            super.finish();
        } else
            super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every returning result, so a share choice recorded elsewhere is not carried
        // over. The choice for this screen was already copied into shareOptionSelected in onStop.
        SharePostApi.setOptionSelected(false);
        // Both request codes reload the same way: needToRefresh is set, and if queryId is present
        // and the network is up, the detail reloads without the shimmer.
        if ((requestCode == RESULT_REFRESH) && (resultCode == RESULT_OK)) {
            needToRefresh = true;
            if (queryId != null && !queryId.isEmpty()) {
                if (ConnectivityUtils.isNetworkAvailable(QueriesDetailActivity.this)) {
                    callGetQueryDetail(queryId, false);
                } else {
                    AndroidUtils.showErrorSnackBar(layoutRoot, QueriesDetailActivity.this);
                }
            }
        }
       else  if ((requestCode == NEW_REPLY_INTENT_CODE) && (resultCode == RESULT_OK)) {
            needToRefresh = true;
            if (queryId != null && !queryId.isEmpty()) {
                if (ConnectivityUtils.isNetworkAvailable(QueriesDetailActivity.this)) {
                    callGetQueryDetail(queryId, false);
                } else {
                    AndroidUtils.showErrorSnackBar(layoutRoot, QueriesDetailActivity.this);
                }
            }
        }
        else if (requestCode == AppUtils.SHARE_REQUEST_CODE) {
            // The share API is called only when onStop saw a chosen option, and the flag is
            // cleared so a later result cannot call it again.
            if (shareOptionSelected) {
                shareOptionSelected = false;
                AppUtils.callShareApi();
            }
        }

    }

    /**
     * Editing is started with RESULT_REFRESH, so a successful edit reloads the detail through the
     * RESULT_REFRESH branch.
     */
    @Override
    public void onQueryEditClick(int position) {
        Intent intent1 = new Intent(QueriesDetailActivity.this, EditYourQAndAActivity.class);
        intent1.putExtra("source", "EDIT");
        // The id from the launch intent is used, so editing works even before the model has
        // loaded.
        intent1.putExtra("queryId", queryId);
        startActivityForResult(intent1, RESULT_REFRESH);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped so ViewPump can take part in view inflation for this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The share sheet sends this activity to onStop before the result comes back. The global
        // flag is copied here and cleared, and onActivityResult acts on the copy.
        if (SharePostApi.isOptionSelected()) {
            shareOptionSelected = true;
            SharePostApi.setOptionSelected(false);
        }
    }

    @Override
    public void clickOnViewMoreReply(String answerId, int position, boolean isReply) {
        // Example: answers with ids 12 and 15 and answerId "15" give index 1. The loop does not
        // stop at a match, so the last match wins, and no match leaves index 0. position indexes
        // that answer's comments. qa_id comes from its first comment, so the answer must have at
        // least one comment.
        if (new AppUtils().checkValidPlan(mContext)) {
            positionOfAnswerInList = 0;
            for (int i = 0; i < getQueryDetailResponseModel.getAnswers().size(); i++) {
                if (String.valueOf(getQueryDetailResponseModel.getAnswers().get(i).getQueries_answers_id()).equalsIgnoreCase(String.valueOf(answerId))) {
                    positionOfAnswerInList = i;
                }

            }
            Intent intent = new Intent(QueriesDetailActivity.this, YourAnswerActivity.class);
            intent.putExtra("queryId", String.valueOf(getQueryDetailResponseModel.getQueries_id()));
            intent.putExtra("source", "reply");
            intent.putExtra("sourceOfScreen", "reply");
            intent.putExtra("qa_id", getQueryDetailResponseModel.getAnswers().get(positionOfAnswerInList).getComments().get(0).getQueries_answers_id());
            intent.putExtra("parentCommentIdQa", String.valueOf(getQueryDetailResponseModel.getAnswers().get(positionOfAnswerInList).getComments().get(position).getQueries_answers_comments_id()));
            startActivityForResult(intent, NEW_REPLY_INTENT_CODE);
        } else {
            CustomApplication.showPlanPopup();
        }
    }

    /**
     * answerId is used as the parent comment id and for the lookup. replyId is sent as the comment
     * id. The reply link (isReply) opens the comment screen behind the plan check, and "view more"
     * opens the replies screen without one.
     */
    @Override
    public void clickOnViewMoreReplyQA(String answerId, String replyId, boolean isReply) {

        positionOfAnswerInList = 0;

        if (isReply) {
            Intent reply = new Intent(this, YourCommentActivity.class);

            if (new AppUtils().checkValidPlan(mContext)) {

                reply.putExtra("queryId", queryId);
                // The plan check wraps only the reply path, and a failed check shows the plan
                // popup instead of opening the screen.
                reply.putExtra("queryId", queryId);
                reply.putExtra("source", "QA");
                reply.putExtra("commentId", replyId);
                reply.putExtra("sourceOfScreen", "reply");
                reply.putExtra("parentCommentIdQa", answerId);
                for (int i = 0; i < getQueryDetailResponseModel.getAnswers().size(); i++) {
                    if (String.valueOf(getQueryDetailResponseModel.getAnswers().get(i).getQueries_answers_id()).equalsIgnoreCase(String.valueOf(answerId))) {
                        positionOfAnswerInList = i;
                    }

                }
                reply.putExtra("answerModel", getQueryDetailResponseModel.getAnswers().get(positionOfAnswerInList));
                // This activity is registered with TakingListenerOfClickViewMore just before the
                // screen starts.
                TakingListenerOfClickViewMore.setClickedOnViewMoreListener(this);

                startActivityForResult(reply, NEW_REPLY_INTENT_CODE);
            } else {
                CustomApplication.showPlanPopup();
            }
        } else {

            // The "view more" path opens the replies screen with the same extras and the same
            // request code, without a plan check.
            Intent reply = new Intent(this, CommentRepliesActivity.class);

            reply.putExtra("queryId", queryId);
            reply.putExtra("queryId", queryId);
            reply.putExtra("source", "QA");
            reply.putExtra("commentId", replyId);
            reply.putExtra("sourceOfScreen", "reply");
            reply.putExtra("parentCommentIdQa", answerId);
            for (int i = 0; i < getQueryDetailResponseModel.getAnswers().size(); i++) {
                if (String.valueOf(getQueryDetailResponseModel.getAnswers().get(i).getQueries_answers_id()).equalsIgnoreCase(String.valueOf(answerId))) {
                    positionOfAnswerInList = i;
                }

            }
            reply.putExtra("answerModel", getQueryDetailResponseModel.getAnswers().get(positionOfAnswerInList));
            TakingListenerOfClickViewMore.setClickedOnViewMoreListener(this);

            startActivityForResult(reply, NEW_REPLY_INTENT_CODE);

        }

    }

    @Override
    public void onDeleteClick(int position) {
    }

    @Override
    public void onEditClick(int position) {
    }
}
