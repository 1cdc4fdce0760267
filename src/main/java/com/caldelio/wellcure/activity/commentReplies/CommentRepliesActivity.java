/*
 * Shows one parent comment and its replies for one of four sections. The section is chosen by the
 * "source" extra: BW, RE, HJ or QA, matched ignoring case. onCreate reads the ids from the
 * launching Intent, shows a shimmer placeholder and starts the matching loader. Each loader
 * fetches the whole parent item by id and finds the comment whose id equals the "commentId" extra.
 * It stores that comment in commentModelForAllSection, refills the reply list held by the adapter,
 * and calls loadData to bind the header views and reveal the content. Reply buttons open a
 * composer for result, and a RESULT_OK return reloads the same source.
 */
package com.caldelio.wellcure.activity.commentReplies;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.Fragment.Queries.FlagTypeBottomFragment;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.CommentActivity;
import com.caldelio.wellcure.activity.Queries.YourAnswerActivity;
import com.caldelio.wellcure.adapter.commentReplies.AdapterCommentReplies;
import com.caldelio.wellcure.listener.OnFlagClickListener;
import com.caldelio.wellcure.listener.commentReplies.ClickedOnViewMoreListener;
import com.caldelio.wellcure.model.commentModelForAll.CommentModelForAllSection;
import com.caldelio.wellcure.model.commentModelForAll.TakingListenerOfClickViewMore;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.BodyWisdomCommentsById;
import com.caldelio.wellcure.model.responseModel.BodyWisdomReadOfDayResponseById;
import com.caldelio.wellcure.model.responseModel.QueriesModel.CommentModel;
import com.caldelio.wellcure.model.responseModel.QueriesModel.GetQueryDetailResponseModel;
import com.caldelio.wellcure.model.responseModel.QueriesModel.QueryAnswerModel;
import com.caldelio.wellcure.model.responseModel.healthJourneys.HealthJourneysCommentModel;
import com.caldelio.wellcure.model.responseModel.healthJourneys.HealthJourneysDetailsByIdResponseModel;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeCommentsById;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeOfTheDayResponseById;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.caldelio.wellcure.utils.appUtils.otherClasses.CommentRepliesData;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own ClickedOnViewMoreListener, as the OnFlagClickListener of the QA flag sheet, and
 * as the long-click listener of the header comment row, so all three kinds of callback end up in
 * the methods below.
 */
public class CommentRepliesActivity extends AppCompatActivity implements ClickedOnViewMoreListener, OnFlagClickListener,
        View.OnLongClickListener {
    RecyclerView recyclerViewCommentReplies;
    private Toolbar toolbar;
    private TextView postDetailsToolbarTextView;
    private TextView textViewReply;
    private ClickedOnViewMoreListener clickedOnViewMoreListenerFromDetails;
    private RelativeLayout relativeLayoutRoot, relativeConetnt;
    LinearLayoutManager linearLayoutManager;
    AdapterCommentReplies adapterCommentReplies;
    /**
     * These per-source lists hold the top-level comments parsed from a detail response. Each
     * loader uses only its own list, but every loader empties all of them before refilling.
     */
    private ArrayList<BodyWisdomCommentsById> commentDetailsArrayList = new ArrayList<>();
    /**
     * This list is passed to AdapterCommentReplies in onCreate. Loaders clear and refill this same
     * object in place and then call notifyDataSetChanged, instead of giving the adapter a new
     * list.
     */
    private ArrayList<CommentModelForAllSection> commentModelForAllSectionArrayList = new ArrayList<>();
    private ArrayList<HealthJourneysCommentModel> journeysCommentModelArrayList = new ArrayList<>();
    private ArrayList<RecipeCommentsById> recipeCommentsByIdArrayList = new ArrayList<>();
    private ArrayList<CommentModel> commentModelArrayList = new ArrayList<>();
    private ArrayList<QueryAnswerModel> queryAnswerModelArrayList = new ArrayList<>();
    /**
     * strSource selects both the loader and the reply target. strCommentId names the parent
     * comment whose replies are shown, and qa_answer_id names the answer that owns it in QA mode.
     * Int ids missing from the Intent default to 0, so their string forms become "0".
     */
    String body_wisdom_id, health_journey_id, recipe_id, qa_answer_id, strSource, strCommentId, query_id;
    private BodyWisdomCommentsById bodyWisdomCommentsById;
    private GetQueryDetailResponseModel getQueryDetailResponseModel;
    private CommentModel commentModelQuery;
    private HealthJourneysCommentModel healthJourneysCommentModel;
    private BodyWisdomReadOfDayResponseById bodyWisdomReadOfDayResponseById;
    private CommentModelForAllSection commentModelForAllSection;
    private HealthJourneysDetailsByIdResponseModel healthJourneysDetailsByIdResponseModel;
    private RecipeCommentsById recipeCommentsById;
    private RecipeOfTheDayResponseById recipeOfTheDayResponseById;
    CircleImageView commenterProfilePic;
    TextView commenterName, commentDate, commentContent;
    ImageView flag;
    Intent intent;
    /**
     * The section ids come from int extras that default to 0. positionOfItemInList records the
     * index of the matched comment in the per-source list.
     */
    int bodyWisdomId, healthJourneyId, recipeId, queryId, positionOfItemInList;
    /**
     * This is the index into the query's answers of the answer whose id equals qa_answer_id, set
     * in callNewReplyActivity. When no answer matches, it keeps its previous value, which is 0 at
     * first.
     */
    private int positionOfAnswerInList;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    private int toolbarColor;
    private TextView newComment;
    private ShimmerFrameLayout shimmerFrameLayoutReplies;
    /**
     * This request code ties the composer launched by callNewReplyActivity to the reload in
     * onActivityResult.
     */
    int NEW_COMMENT__REPLY_REQUEST_CODE = 999;
    /**
     * This is the signed-in user's id from the "pref" preferences, or "" when absent. loadData
     * compares it with the commenter id to decide whether the header row accepts long presses.
     */
    private String strLoginedUser;

    RelativeLayout relativeLayoutComment;

    /**
     * Wires the views, reads the extras and cached models, starts the source-specific load, and
     * only then builds the adapter. Building the adapter after the loader call still works because
     * Retrofit's enqueue callbacks are delivered later on the main thread. By then onCreate has
     * returned and adapterCommentReplies is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_replies);
        toolbar = findViewById(R.id.basic_toolBar_web_view_page);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.body_wisdom_notification__toolbar_bar_color));
        toolbarColor = getResources().getColor(R.color.body_wisdom_notification__toolbar_bar_color);
        postDetailsToolbarTextView = findViewById(R.id.toolbar_title);
        postDetailsToolbarTextView.setText(getResources().getString(R.string.replies));
        // The listener comes from a static getter rather than from the Intent. It goes to the
        // adapter, and non-QA long presses are forwarded to it.
        clickedOnViewMoreListenerFromDetails = TakingListenerOfClickViewMore.getClickedOnViewMoreListener();
        textViewReply = findViewById(R.id.txt_viewReply);
        relativeLayoutRoot = findViewById(R.id.relative_root);
        relativeConetnt = findViewById(R.id.relative_content);
        shimmerFrameLayoutReplies = findViewById(R.id.shimmer_communities);
        sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
        strLoginedUser = sharedPreferences.getString("user_id", "");
        intent = getIntent();
        // Section ids arrive as int extras, while the QA ids and the comment id arrive as strings.
        // The int ids are also kept as strings because the recipe and body-wisdom requests take
        // string ids.
        bodyWisdomId = intent.getIntExtra("body_wisdom_id", 0);
        body_wisdom_id = String.valueOf(bodyWisdomId);
        healthJourneyId = intent.getIntExtra("health_journeys_id", 0);
        health_journey_id = String.valueOf(healthJourneyId);
        recipeId = intent.getIntExtra("recipe_id", 0);
        recipe_id = String.valueOf(recipeId);
        query_id = intent.getStringExtra("queryId");
        qa_answer_id = intent.getStringExtra("parentCommentIdQa");
        strCommentId = intent.getStringExtra("commentId");
        strSource = intent.getStringExtra("source");

        commenterProfilePic = findViewById(R.id.commenter_profile_pic_on_post_details);
        commenterName = findViewById(R.id.commenter_name_on_post_details);
        commentDate = findViewById(R.id.time_of_comment_text_view_post_details);
        commentContent = findViewById(R.id.comment_of_commenter);
        flag = findViewById(R.id.down_arrow_icon);
        relativeLayoutComment = findViewById(R.id.relative_comment);

        newComment = findViewById(R.id.new_comment);
        // The new-comment button and the reply text share one flow. With a valid plan per
        // AppUtils.checkValidPlan the composer opens; otherwise the application-wide plan popup
        // appears.
        newComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new AppUtils().checkValidPlan(CommentRepliesActivity.this)) {
                    callNewReplyActivity();
                } else {
                    CustomApplication.showPlanPopup();
                }
            }
        });
        textViewReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new AppUtils().checkValidPlan(CommentRepliesActivity.this)) {
                    callNewReplyActivity();
                } else {
                    CustomApplication.showPlanPopup();
                }
            }
        });

        // These are cached models from CommentRepliesData. The commentModelForAllSection read here
        // is only a starting value and is replaced once a loader finds the matching comment.
        CommentRepliesData commentRepliesData = new CommentRepliesData();
        bodyWisdomCommentsById = commentRepliesData.getBodyWisdomCommentsById();
        healthJourneysCommentModel = CommentRepliesData.getHealthJourneysCommentModel();
        recipeCommentsById = CommentRepliesData.getRecipeCommentsById();
        commentModelQuery = CommentRepliesData.getCommentModel();
        commentModelForAllSection = CommentRepliesData.getCommentModelForAllSection();

        // The shimmer shows and the content hides until loadData swaps them. If no source matches,
        // or the device is offline, nothing runs that would swap them back, so the shimmer keeps
        // showing.
        shimmerFrameLayoutReplies.startShimmer();
        shimmerFrameLayoutReplies.setVisibility(View.VISIBLE);
        relativeConetnt.setVisibility(View.GONE);
        if (ConnectivityUtils.isNetworkAvailable(CommentRepliesActivity.this)) {
            // Source codes are compared ignoring case, so "qa" and "QA" both reach
            // callGetQueryDetail. A null or unknown source starts no request.
            if (strSource != null && strSource.equalsIgnoreCase("BW")) {
                loadDataByIdBodyWisdom();
            } else if (strSource != null && strSource.equalsIgnoreCase("RE")) {
                loadDataByIdRecipe();
            } else if (strSource != null && strSource.equalsIgnoreCase("HJ")) {
                loadDataByIdHealthJourney();
            } else if (strSource != null && strSource.equalsIgnoreCase("QA")) {
                // QA loads by the query id, not the answer id; the answer is picked out of the
                // response later using qa_answer_id.
                callGetQueryDetail(query_id);
            }
        } else {
            AndroidUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
        }

        recyclerViewCommentReplies = findViewById(R.id.recycler_comment_replies);
        linearLayoutManager = new LinearLayoutManager(this);
        // The adapter receives the shared reply list, the source code, the listener taken from
        // TakingListenerOfClickViewMore, and this activity twice.
        adapterCommentReplies = new AdapterCommentReplies(commentModelForAllSectionArrayList, CommentRepliesActivity.this,
                strSource, clickedOnViewMoreListenerFromDetails, CommentRepliesActivity.this);
        recyclerViewCommentReplies.setLayoutManager(linearLayoutManager);
        recyclerViewCommentReplies.setAdapter(adapterCommentReplies);
        // Toolbar navigation behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds the composer Intent for a reply to strCommentId. QA replies go to YourAnswerActivity
     * and all others to CommentActivity. Every section's id and parent-comment key is filled in,
     * with strCommentId as the parent under each key, so the target can read the pair for its own
     * section. Both "source" and "sourceOfScreen" carry "reply".
     */
    void callNewReplyActivity() {
        Intent intent;
        if (strSource != null && strSource.equalsIgnoreCase("QA"))
            intent = new Intent(CommentRepliesActivity.this, YourAnswerActivity.class);
        else
            intent = new Intent(CommentRepliesActivity.this, CommentActivity.class);
        intent.putExtra("body_wisdom_id", bodyWisdomId);
        intent.putExtra("parentCommentIdBw", strCommentId);
        intent.putExtra("health_journeys_id", healthJourneyId);
        intent.putExtra("parentCommentIdHj", strCommentId);
        intent.putExtra("recipe_id", recipeId);
        intent.putExtra("parentCommentIdRe", strCommentId);
        intent.putExtra("qa_id", qa_answer_id);
        intent.putExtra("parentCommentIdQa", strCommentId);
        intent.putExtra("source", "reply");
        intent.putExtra("sourceOfScreen", "reply");
        // In QA mode the full answer model is attached, which needs getQueryDetailResponseModel
        // from a completed callGetQueryDetail. The scan compares ids as strings, so answer 12
        // matches qa_answer_id "12". When several answers match, the last one wins.
        if (strSource != null && strSource.equalsIgnoreCase("QA")) {
            for (int i = 0; i < getQueryDetailResponseModel.getAnswers().size(); i++) {
                if (String.valueOf(getQueryDetailResponseModel.getAnswers().get(i).getQueries_answers_id()).equalsIgnoreCase(qa_answer_id)) {
                    positionOfAnswerInList = i;
                }
            }
            intent.putExtra("answerModel", getQueryDetailResponseModel.getAnswers().get(positionOfAnswerInList));
        }
        // The result returns to onActivityResult under request code 999.
        startActivityForResult(intent, NEW_COMMENT__REPLY_REQUEST_CODE);
    }

    /**
     * Fetches the query with its answers, comments and replies, sending the device time zone id,
     * then walks the answers and their comments to find the parent comment. Example: answers 10
     * and 12, qa_answer_id "12", answer 12 holding comments 31 and 35, and strCommentId "35".
     * Comment 35 becomes the header and its replies fill the list. Without a match, loadData is
     * never called and the shimmer keeps running.
     */
    private void callGetQueryDetail(String queryId) {
        shimmerFrameLayoutReplies.startShimmer();
        shimmerFrameLayoutReplies.setVisibility(View.VISIBLE);
        relativeConetnt.setVisibility(View.GONE);
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(CommentRepliesActivity.this).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getQueryDetailById(queryId, AndroidUtils.getTimeZoneId());
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Only status 200 is parsed. Other 2xx codes match no branch here and leave the
                // shimmer running.
                if (response.code() == 200) {
                    try {
                        // The JsonElement body is re-parsed into an org.json object and turned
                        // back into text for Gson. A body that is not a JSON object throws
                        // JSONException, which is printed and leaves the screen unchanged.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        getQueryDetailResponseModel = new Gson().fromJson(jsonObject.toString(), GetQueryDetailResponseModel.class);
                        if (getQueryDetailResponseModel != null) {
                            // All lists are emptied inside the callback before refilling, so a
                            // reload after a new reply does not append duplicate rows.
                            commentModelForAllSectionArrayList.clear();
                            commentDetailsArrayList.clear();
                            recipeCommentsByIdArrayList.clear();
                            journeysCommentModelArrayList.clear();
                            queryAnswerModelArrayList.clear();

                            // A null answers list leaves every list empty and the shimmer running.
                            if (getQueryDetailResponseModel.getAnswers() != null) {
                                queryAnswerModelArrayList.addAll(getQueryDetailResponseModel.getAnswers());
                                for (int i = 0; i < queryAnswerModelArrayList.size(); i++) {

                                    if (String.valueOf(queryAnswerModelArrayList.get(i).getQueries_answers_id())
                                            .equalsIgnoreCase(qa_answer_id)) {

                                        for (int j = 0; j < queryAnswerModelArrayList.get(i).getComments().size(); j++) {
                                            if (String.valueOf(queryAnswerModelArrayList.get(i).getComments().get(j).getQueries_answers_comments_id())
                                                    .equalsIgnoreCase(strCommentId)) {

                                                // The header model gets the matched comment's id,
                                                // its answer's id, text, timestamp, author id, name
                                                // and picture, and replies. These are followed by
                                                // five zeros, two empty strings and the comment's
                                                // own anonymous flag, which loadData reads only in
                                                // QA mode.
                                                commentModelForAllSection = new CommentModelForAllSection(
                                                        queryAnswerModelArrayList.get(i).getComments().get(j).getQueries_answers_comments_id(),
                                                        queryAnswerModelArrayList.get(i).getQueries_answers_id(),
                                                        queryAnswerModelArrayList.get(i).getComments().get(j).getComments(),
                                                        queryAnswerModelArrayList.get(i).getComments().get(j).getCommented_at(),
                                                        queryAnswerModelArrayList.get(i).getComments().get(j).getCommented_by(),
                                                        queryAnswerModelArrayList.get(i).getComments().get(j).getCommented_by_name(),
                                                        queryAnswerModelArrayList.get(i).getComments().get(j).getCommented_by_profile_pic(),
                                                        queryAnswerModelArrayList.get(i).getComments().get(j).getReplies(), 0, 0, 0,
                                                        0, 0, "", "",
                                                        queryAnswerModelArrayList.get(i).getComments().get(j).getIs_commented_as_anonymous_user());

                                                // The matched comment's replies become the list
                                                // rows. loadData binds the header before the adapter
                                                // is told to redraw.
                                                commentModelForAllSectionArrayList.addAll(queryAnswerModelArrayList.get(i).getComments().get(j).getReplies());
                                                loadData();
                                                adapterCommentReplies.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    shimmerFrameLayoutReplies.setVisibility(View.GONE);
                    shimmerFrameLayoutReplies.stopShimmer();
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && myErrorMessage != null) {
                        AppUtils.doUserLoggedOut(CommentRepliesActivity.this, response.code(), myErrorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(CommentRepliesActivity.this, response.code(), "");
                    }
                } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                    shimmerFrameLayoutReplies.setVisibility(View.GONE);
                    shimmerFrameLayoutReplies.stopShimmer();
                    try {
                        // handle failure at error request
                        MyErrorMessage myErrorMessage = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);
                        if (myErrorMessage != null && myErrorMessage.getMessage() != null && !myErrorMessage.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(relativeLayoutRoot, myErrorMessage.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    shimmerFrameLayoutReplies.setVisibility(View.GONE);
                    shimmerFrameLayoutReplies.stopShimmer();
                    AndroidUtils.showToast(CommentRepliesActivity.this, getResources().getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmerFrameLayoutReplies.setVisibility(View.GONE);
                shimmerFrameLayoutReplies.stopShimmer();
                AndroidUtils.showToast(CommentRepliesActivity.this, getResources().getString(R.string.failure_msg));
            }
        });

    }

    /**
     * Recipe loader: clears every list and shows the shimmer before the request, then fetches the
     * recipe by its string id with the time zone. It matches strCommentId against each recipe
     * comment id as text, for example comment 57 against "57". The matched comment becomes the
     * header with anonymous flag 1, which loadData ignores outside QA mode, and its replies fill
     * the shared list.
     */
    public void loadDataByIdRecipe() {
        shimmerFrameLayoutReplies.startShimmer();
        shimmerFrameLayoutReplies.setVisibility(View.VISIBLE);
        relativeConetnt.setVisibility(View.GONE);
        commentDetailsArrayList.clear();
        recipeCommentsByIdArrayList.clear();
        journeysCommentModelArrayList.clear();
        queryAnswerModelArrayList.clear();
        commentModelForAllSectionArrayList.clear();
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(CommentRepliesActivity.this).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getRecipeDetailById(recipe_id, AndroidUtils.getTimeZoneId());
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // isSuccessful covers 200 to 299, but only a 200 with a non-null body is parsed.
                // Other success codes leave the shimmer showing.
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jObj = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                recipeOfTheDayResponseById = gson.fromJson(jObj.toString(), RecipeOfTheDayResponseById.class);

                                recipeCommentsByIdArrayList.addAll(recipeOfTheDayResponseById.getRecipes_comment());
                                for (int i = 0; i < recipeCommentsByIdArrayList.size(); i++) {
                                    if (String.valueOf(recipeCommentsByIdArrayList.get(i).getRecipes_comments_id()).equalsIgnoreCase(strCommentId)) {
                                        positionOfItemInList = i;
                                        commentModelForAllSection = new CommentModelForAllSection(
                                                recipeCommentsByIdArrayList.get(i).getRecipes_comments_id(),
                                                recipeCommentsByIdArrayList.get(i).getRecipes_id(),
                                                recipeCommentsByIdArrayList.get(i).getComments(),
                                                recipeCommentsByIdArrayList.get(i).getCommented_at(),
                                                recipeCommentsByIdArrayList.get(i).getCommented_by(),
                                                recipeCommentsByIdArrayList.get(i).getCommented_by_name(),
                                                recipeCommentsByIdArrayList.get(i).getProfile_pic(),
                                                recipeCommentsByIdArrayList.get(i).getReplies(),
                                                0, 0, 0,
                                                0, 0, "", "", 1);
                                        // If two comments shared the same id, each match would
                                        // append its replies and rebind the header, giving the
                                        // last match's header over both reply sets.
                                        commentModelForAllSectionArrayList.addAll(recipeCommentsByIdArrayList.get(i).getReplies());
                                        loadData();
                                        adapterCommentReplies.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        response.code();
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    shimmerFrameLayoutReplies.setVisibility(View.GONE);
                    shimmerFrameLayoutReplies.stopShimmer();
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && myErrorMessage != null) {
                        AppUtils.doUserLoggedOut(CommentRepliesActivity.this, response.code(), myErrorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(CommentRepliesActivity.this, response.code(), "");
                    }
                } else {
                    // Any other failure reads the error body as a MyErrorMessage. A null result
                    // shows the generic toast; otherwise the server's message appears in a long
                    // Snackbar on the root layout, whatever the status code.
                    shimmerFrameLayoutReplies.setVisibility(View.GONE);
                    shimmerFrameLayoutReplies.stopShimmer();
                    Gson gson = new Gson();
                    MyErrorMessage myErrorMessage = null;
                    try {
                        myErrorMessage = gson.fromJson(response.errorBody().charStream(),
                                MyErrorMessage.class);
                        if (myErrorMessage == null) {
                            AndroidUtils.showToast(CommentRepliesActivity.this, getResources().getString(R.string.failure_msg));
                        } else if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            // handle failure at error request
                            Snackbar.make(relativeLayoutRoot, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(relativeLayoutRoot, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        AndroidUtils.showToast(CommentRepliesActivity.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmerFrameLayoutReplies.setVisibility(View.GONE);
                shimmerFrameLayoutReplies.stopShimmer();
            }
        });

    }

    /**
     * Health-journey loader, with the same flow as the recipe loader. It passes the int id rather
     * than a string to the request and matches on health-journey comment ids.
     */
    public void loadDataByIdHealthJourney() {
        shimmerFrameLayoutReplies.startShimmer();
        shimmerFrameLayoutReplies.setVisibility(View.VISIBLE);
        relativeConetnt.setVisibility(View.GONE);
        commentDetailsArrayList.clear();
        recipeCommentsByIdArrayList.clear();
        journeysCommentModelArrayList.clear();
        queryAnswerModelArrayList.clear();
        commentModelForAllSectionArrayList.clear();
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(CommentRepliesActivity.this).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getHealthJourneysDetailById(healthJourneyId, AndroidUtils.getTimeZoneId());
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jObj = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                healthJourneysDetailsByIdResponseModel = gson.fromJson(jObj.toString(), HealthJourneysDetailsByIdResponseModel.class);
                                journeysCommentModelArrayList.addAll(healthJourneysDetailsByIdResponseModel.getHealth_journey_comments());
                                for (int i = 0; i < journeysCommentModelArrayList.size(); i++) {
                                    if (String.valueOf(journeysCommentModelArrayList.get(i).getHealth_journeys_comments_id()).equalsIgnoreCase(strCommentId)) {
                                        positionOfItemInList = i;
                                        commentModelForAllSection = new CommentModelForAllSection(
                                                journeysCommentModelArrayList.get(i).getHealth_journeys_comments_id(),
                                                journeysCommentModelArrayList.get(i).getHealth_journeys_id(),
                                                journeysCommentModelArrayList.get(i).getComments(),
                                                journeysCommentModelArrayList.get(i).getCommented_at(),
                                                journeysCommentModelArrayList.get(i).getCommented_by(),
                                                journeysCommentModelArrayList.get(i).getCommented_by_name(),
                                                journeysCommentModelArrayList.get(i).getProfile_pic(),
                                                journeysCommentModelArrayList.get(i).getReplies(),
                                                0, 0, 0,
                                                0, 0, "", "", 1);
                                        commentModelForAllSectionArrayList.addAll(journeysCommentModelArrayList.get(i).getReplies());
                                        loadData();
                                        adapterCommentReplies.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 204) {
                        shimmerFrameLayoutReplies.setVisibility(View.GONE);
                        shimmerFrameLayoutReplies.stopShimmer();
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    shimmerFrameLayoutReplies.setVisibility(View.GONE);
                    shimmerFrameLayoutReplies.stopShimmer();
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && myErrorMessage != null) {
                        AppUtils.doUserLoggedOut(CommentRepliesActivity.this, response.code(), myErrorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(CommentRepliesActivity.this, response.code(), "");
                    }
                } else {
                    shimmerFrameLayoutReplies.setVisibility(View.GONE);
                    shimmerFrameLayoutReplies.stopShimmer();
                    Gson gson = new Gson();
                    MyErrorMessage errorResponse;
                    try {
                        errorResponse = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (errorResponse == null) {
                            AndroidUtils.showToast(CommentRepliesActivity.this, getResources().getString(R.string.failure_msg));
                        } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                            // handle failure at error request
                            Snackbar.make(relativeLayoutRoot, errorResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(relativeLayoutRoot, errorResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        AndroidUtils.showToast(CommentRepliesActivity.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A transport failure ends the loading state silently.
                shimmerFrameLayoutReplies.setVisibility(View.GONE);
                shimmerFrameLayoutReplies.stopShimmer();
            }
        });
    }

    /**
     * Body-wisdom loader, with the same flow as the recipe loader, using the string id and
     * body-wisdom comment ids. Like the health-journey loader, it stops the shimmer on 204.
     */
    public void loadDataByIdBodyWisdom() {
        shimmerFrameLayoutReplies.startShimmer();
        shimmerFrameLayoutReplies.setVisibility(View.VISIBLE);
        relativeConetnt.setVisibility(View.GONE);
        commentDetailsArrayList.clear();
        recipeCommentsByIdArrayList.clear();
        journeysCommentModelArrayList.clear();
        queryAnswerModelArrayList.clear();
        commentModelForAllSectionArrayList.clear();
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(CommentRepliesActivity.this).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getBodyWisdomDetailById(body_wisdom_id, AndroidUtils.getTimeZoneId());
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jObj = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                bodyWisdomReadOfDayResponseById = gson.fromJson(jObj.toString(), BodyWisdomReadOfDayResponseById.class);
                                commentDetailsArrayList.addAll(bodyWisdomReadOfDayResponseById.getBody_wisdom_comment());
                                for (int i = 0; i < commentDetailsArrayList.size(); i++) {
                                    if (String.valueOf(commentDetailsArrayList.get(i).getBody_wisdom_comments_id()).equalsIgnoreCase(strCommentId)) {
                                        positionOfItemInList = i;
                                        commentModelForAllSection = new CommentModelForAllSection(
                                                commentDetailsArrayList.get(i).getBody_wisdom_comments_id(),
                                                commentDetailsArrayList.get(i).getBody_wisdom_id(),
                                                commentDetailsArrayList.get(i).getComments(),
                                                commentDetailsArrayList.get(i).getCommented_at(),
                                                commentDetailsArrayList.get(i).getCommented_by(),
                                                commentDetailsArrayList.get(i).getCommented_by_name(),
                                                commentDetailsArrayList.get(i).getProfile_pic(),
                                                commentDetailsArrayList.get(i).getReplies(),
                                                0, 0, 0,
                                                0, 0, "", "", 1);
                                        commentModelForAllSectionArrayList.addAll(commentDetailsArrayList.get(i).getReplies());
                                        loadData();
                                        adapterCommentReplies.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 204) {
                        shimmerFrameLayoutReplies.setVisibility(View.GONE);
                        shimmerFrameLayoutReplies.stopShimmer();
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    shimmerFrameLayoutReplies.setVisibility(View.GONE);
                    shimmerFrameLayoutReplies.stopShimmer();
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && myErrorMessage != null) {
                        AppUtils.doUserLoggedOut(CommentRepliesActivity.this, response.code(), myErrorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(CommentRepliesActivity.this, response.code(), "");
                    }
                } else {
                    shimmerFrameLayoutReplies.setVisibility(View.GONE);
                    shimmerFrameLayoutReplies.stopShimmer();
                    Gson gson = new Gson();
                    MyErrorMessage myErrorMessage;
                    try {
                        myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (myErrorMessage == null) {
                            AndroidUtils.showToast(CommentRepliesActivity.this, getResources().getString(R.string.failure_msg));
                        } else if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            // handle failure at error request
                            Snackbar.make(relativeLayoutRoot, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(relativeLayoutRoot, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        AndroidUtils.showToast(CommentRepliesActivity.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmerFrameLayoutReplies.setVisibility(View.GONE);
                shimmerFrameLayoutReplies.stopShimmer();
            }
        });
    }

    /**
     * Binds the header from commentModelForAllSection and reveals the content. It is called only
     * after a loader has replaced that field with a matched comment, and it relies on the header
     * views found in onCreate.
     */
    public void loadData() {
        shimmerFrameLayoutReplies.stopShimmer();
        shimmerFrameLayoutReplies.setVisibility(View.GONE);
        relativeConetnt.setVisibility(View.VISIBLE);
        // Profile pictures load asynchronously through Universal Image Loader. The placeholder
        // appears while loading, for an empty URI and on failure; images are cached in memory and
        // on disk and rotated according to EXIF data.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_comment_placeholder)
                .showImageForEmptyUri(R.drawable.user_comment_placeholder)
                .showImageOnFail(R.drawable.user_comment_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // The signed-in user's id string is compared with the commenter id converted to text, for
        // example "42" against 42. For the user's own comment, long presses are cleared; otherwise
        // this activity handles them. Because this runs on every reload, it also resets any
        // listener that onLongClick installed.
        if (strLoginedUser != null && strLoginedUser.equalsIgnoreCase(String.valueOf(commentModelForAllSection.getCommented_by()))) {
            relativeLayoutComment.setOnLongClickListener(null);
        } else {
            relativeLayoutComment.setOnLongClickListener(this);
        }

        // An anonymous QA comment (flag 1) shows the placeholder and a fixed name, whatever
        // picture and name it carries. Other sources also pass 1, but the strSource check keeps
        // their headers from being hidden.
        if (strSource != null && strSource.equalsIgnoreCase("QA") && commentModelForAllSection.getIs_commented_as_anonymous_user() == 1) {
            commenterProfilePic.setImageResource(R.drawable.user_comment_placeholder);
        } else if (commentModelForAllSection.getProfile_pic() != null && !commentModelForAllSection.getProfile_pic().isEmpty()) {
            ImageLoader.getInstance().displayImage(commentModelForAllSection.getProfile_pic(), commenterProfilePic, options);
        } else {
            commenterProfilePic.setImageResource(R.drawable.user_comment_placeholder);
        }
        if (strSource != null && strSource.equalsIgnoreCase("QA") && commentModelForAllSection.getIs_commented_as_anonymous_user() == 1) {
            commenterName.setText("Anonymous User");
        } else if (commentModelForAllSection.getCommented_by_name() != null && !commentModelForAllSection.getCommented_by_name().isEmpty()) {
            commenterName.setText(commentModelForAllSection.getCommented_by_name());
        } else {
            commenterName.setText(getResources().getString(R.string.N_A));
        }
        // The timestamp is shown as the server sent it; a null or empty value shows the N/A
        // string.
        if (commentModelForAllSection.getCommented_at() != null && !commentModelForAllSection.getCommented_at().isEmpty()) {
            commentDate.setText(commentModelForAllSection.getCommented_at());
        } else {
            commentDate.setText(getResources().getString(R.string.N_A));
        }
        if (commentModelForAllSection.getComments() != null && !commentModelForAllSection.getComments().isEmpty()) {
            commentContent.setText(commentModelForAllSection.getComments());
            // Linkify runs after setText so that web URLs in the text become tappable, coloured
            // with url_link_color.
            Linkify.addLinks(commentContent, Linkify.WEB_URLS);
            commentContent.setLinkTextColor(ContextCompat.getColor(this, R.color.url_link_color));
        } else {
            commentContent.setText(getResources().getString(R.string.N_A));
        }
    }

    /**
     * When the composer returns RESULT_OK, this screen sets RESULT_OK as well, so its own caller
     * receives that result when it finishes, and then reloads the current source. strSource is
     * dereferenced here without a null check, so this path requires a non-null source extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NEW_COMMENT__REPLY_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            if (ConnectivityUtils.isNetworkAvailable(CommentRepliesActivity.this)) {
                if (strSource.equalsIgnoreCase("BW")) {
                    loadDataByIdBodyWisdom();
                } else if (strSource.equalsIgnoreCase("RE")) {
                    loadDataByIdRecipe();
                } else if (strSource.equalsIgnoreCase("HJ")) {
                    loadDataByIdHealthJourney();
                } else if (strSource.equalsIgnoreCase("QA")) {
                    callGetQueryDetail(query_id);
                }
            } else {
                AndroidUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
            }
        }
    }

    /**
     * Wraps the base context with ViewPump so that its inflation interceptors apply to this
     * activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Has no body, so a view-more tap arriving through this listener does nothing on this screen.
     */
    @Override
    public void clickOnViewMoreReply(String id, int position, boolean isReply) {

    }

    /**
     * Handles long presses coming from replies and from the header. In QA mode a
     * FlagTypeBottomFragment opens with source "comment" and the id parsed as an int, so the id
     * must be a decimal integer string. Picking a flag type calls back into onFlagClick. Other
     * sources forward to the details-screen listener with this activity as the context.
     */
    @Override
    public void longPressOnReply(String id, Context context) {
        if (strSource != null && strSource.equalsIgnoreCase("QA")) {
            FlagTypeBottomFragment flagTypeBottomFragment = new FlagTypeBottomFragment();
            Bundle bundle = new Bundle();
            bundle.putString("source", "comment");
            bundle.putInt("id", Integer.parseInt(id));
            flagTypeBottomFragment.setArguments(bundle);
            flagTypeBottomFragment.setOnFlagClickListener(CommentRepliesActivity.this);
            flagTypeBottomFragment.show(getSupportFragmentManager(), flagTypeBottomFragment.getTag());
        } else {
            clickedOnViewMoreListenerFromDetails.longPressOnReply(id, CommentRepliesActivity.this);
        }
    }

    @Override
    public void clickOnViewMoreReplyQA(String queryAnswerId, String id, boolean isReply) {

    }

    /**
     * The source argument is unused. Both ints are converted to text for the request, so comment
     * 35 with type 3 becomes "35" and "3".
     */
    @Override
    public void onFlagClick(String source, int flaggedTypeId, int contentId) {
        callFlagCommentApi(String.valueOf(contentId), String.valueOf(flaggedTypeId));
    }

    /**
     * Sends the flag and, on 200, shows the server's "message" field as a toast. A missing field
     * throws JSONException, which is printed. 403 and 401 log the user out, passing a parsed
     * message when one exists. The loading shimmer is not touched here.
     */
    private void callFlagCommentApi(String commentId, String flagTypeId) {
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(CommentRepliesActivity.this).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.flagComment(commentId, flagTypeId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString("message") != null && !jsonObject.getString("message").isEmpty()) {
                            AndroidUtils.showToast(CommentRepliesActivity.this, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    // The message is null-checked inline, so an unparseable error body still logs
                    // out, with an empty message.
                    AppUtils.doUserLoggedOut(CommentRepliesActivity.this, response.code(), myErrorMessage != null ? myErrorMessage.getMessage() : "");
                } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {

                } else if (response.code() == 500) {
                    AndroidUtils.showToast(CommentRepliesActivity.this, getResources().getString(R.string.failure_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Unlike the loaders, a transport failure here does show the generic failure
                // toast.
                AndroidUtils.showToast(CommentRepliesActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Reacts only to the header row. The first long press neither flags nor forwards; it installs
     * an inner listener on the row that replaces this activity as the row's listener. From the
     * next long press on, the inner handler runs. Both handlers return true, which consumes the
     * event.
     */
    @Override
    public boolean onLongClick(View view) {
        if (view.getId() == R.id.relative_comment) {
            relativeLayoutComment.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (strSource != null && !strSource.isEmpty() && strSource.equalsIgnoreCase("QA")) {
                        // In QA mode the parent comment id goes to longPressOnReply,
                        // which parses it as an int for the flag sheet.
                        if (strCommentId != null && !strCommentId.isEmpty()) {
                            longPressOnReply(strCommentId, CommentRepliesActivity.this);
                        }
                    } else {
                        // Outside QA mode, strCommentId is forwarded to the details-screen
                        // listener as it is, even when null or empty.
                        clickedOnViewMoreListenerFromDetails.longPressOnReply(strCommentId, CommentRepliesActivity.this);
                    }
                    return true;
                }
            });
        }
        return true;
    }
}
