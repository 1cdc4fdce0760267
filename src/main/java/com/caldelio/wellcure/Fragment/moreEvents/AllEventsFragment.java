/*
 * Shows a paged feed of events with an optional highlighted card for the first item, and lets the
 * user favourite, help-vote, share, open, play and filter those events. Pages come from
 * getAllEventData, through loadData for the plain feed or through getPostByTag when a tag filter
 * is active. Both append into eventAllFeedExceptReadOfDay, which backs the RecyclerView adapter,
 * and both keep the first page in eventListDetailsList for the card. Scrolling to the bottom asks
 * for the next page, while becoming visible, clearing the filter or an OK result from the details
 * screen starts again from page one. Vote and favourite actions change the model and views at
 * once, then call the server and undo the change on a failure or a non-auth error, while 401 and
 * 403 replies log the user out instead.
 */
package com.caldelio.wellcure.Fragment.moreEvents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.ReportBottomSheetDialog;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.activity.VideoPlayerActivity;
import com.caldelio.wellcure.activity.events.EventOfTheDayDetailsActivity;
import com.caldelio.wellcure.activity.events.NewEventActivity;
import com.caldelio.wellcure.adapter.event.EventAllPostAdapter;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.event.EventCategory;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.GetAllPostByTagRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.DeleteHideRecipeRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.ReportAsFlaggedRequest;
import com.caldelio.wellcure.model.responseModel.AllEventResponse;
import com.caldelio.wellcure.model.responseModel.CategoryResponse;
import com.caldelio.wellcure.model.responseModel.EventFavDelVoteReponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.BodyWisdomTag;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypes;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypesResponse;
import com.caldelio.wellcure.model.responseModel.eventResponseModels.EventListDetails;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.GetRecipeByTagResponse;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeMessageResponse;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeTagResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.caldelio.wellcure.utils.CustomImageView;
import com.caldelio.wellcure.utils.EventFilterDialogClass;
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

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click listener for the card's controls and as the adapter's
 * AllFeedAdaptersOnClickListener. Row taps therefore arrive as method calls on this instance, and
 * the filter and report dialogs are also handed this instance.
 */
public class AllEventsFragment extends Fragment implements View.OnClickListener, AllFeedAdaptersOnClickListener {

    /**
     * Root view inflated in onCreateView. setUserVisibleHint tests it for null to tell whether the
     * views exist yet before it touches them.
     */
    private View view;
    private RecyclerView recyclerViewRecipeAllPost;
    private RoundedImageView imgUser;
    /**
     * Text views of the highlighted card and of the filter bar. The card ones are filled by
     * prepareCardView and changed directly by the optimistic vote handlers.
     */
    private TextView txtUserName, txtUserDesignation, eventOfTheDayTextTitle, eventOfTheDayTextdateTime, eventOfTheDayTextDetails, eventOfTheDayMyHelpVoteCount,
            recipeOfTheDayCommentCount, recipeCardViewHelpVoteTextView, CardViewCommentTextView, postYourRecipe,filterTextView,showMessageTextView;
    private LinearLayout linearLayoutRecipeOfTheDay, createAPostRelativeLayout,linearNoFilteredData;
    private Toolbar toolbar;
    private CustomImageView eventOfTheDayImage;
    private EventAllPostAdapter eventAllPostAdapter;
    private AllEventResponse allEventResponse;
    /**
     * Backing list for the RecyclerView adapter. It is only mutated in place (clear, add, addAll)
     * and never reassigned. For the first page its rows are the same objects as in
     * eventListDetailsList, so a change made through one list is seen through the other.
     */
    private ArrayList<EventListDetails> eventAllFeedExceptReadOfDay;
    private NestedScrollView nestedScrollView;
    private FrameLayout frameLayoutRecipeAllFeed;
    private LinearLayout layoutComment,layoutHelpVote,layoutFavourite,layoutShare;
    private EventFavDelVoteReponse eventFavDelVoteReponse;
    private RecipeMessageResponse postResponse, recipeHideMessageResponse;
    private EventListDetails eventUpdated;
    /**
     * mPosition holds the row index from the last adapter callback. eventId and read_of_day_flag
     * are copied from the chosen event just before they are put on intent2.
     */
    private int mPosition, eventId,read_of_day_flag;
    private ReportAsFlaggedRequest reportPostRequest;
    private DeleteHideRecipeRequest deleteHideRecipeRequest;
    private LinearLayoutManager linearLayoutManager;
    private ProgressBar progressBarAllFeed;
    private GetRecipeByTagResponse getAllPostsByTag;
    private GetAllPostByTagRequest getAllPostByTagRequest;
    /**
     * Page counter for the unfiltered feed. loadData and prepareCardView compare it with 1 to
     * decide whether to show the shimmer, replace eventListDetailsList and draw the card. The
     * scroll listener raises it even while a filter is active.
     */
    private int pageNo = 1;
    /**
     * Page counter for tag-filtered requests, sent by getPostByTag. It goes back to 1 when a
     * different tag id arrives or when the feed is reloaded.
     */
    private int filterpageNo = 1;
    /**
     * Compared with "1" in both response handlers. It is not reassigned in this class, so that
     * test always passes, and the branch taken depends on the first item's flag alone.
     */
    private String pageNb = "1";
    private boolean nextPage = false;
    /**
     * Gates opening the filter dialog in onClick. A 204 from loadData clears it, and a 204 from
     * getPostByTag sets it again.
     */
    private boolean createFilterDialog=true;
    /**
     * Single Intent for EventOfTheDayDetailsActivity, created once in onCreateView. Extras put on
     * it remain from one launch to the next, and each launch overwrites recipe_id and
     * flag_read_of_dy.
     */
    private Intent intent2;
    private RelativeLayout relativeLayoutRoot,relativeLayoutCardViewHolder,relativeForImage;
    private ImageView imgVideoIcon,recipeOfTheDayFavPostIcon,filterCrossIcon;
    private String youTubeLink;
    private String youTubeId;
    Intent intentYouTube;
    /**
     * First page of the current feed as the server returned it. Item 0 is the event shown on the
     * card and the target of the card's favourite, vote, comment, share and video actions. It is
     * null until a first page with items arrives, so those actions depend on a successful load
     * having happened.
     */
    private List<EventListDetails> eventListDetailsList;
    private ShimmerFrameLayout shimmerLayout;

    /**
     * Host activity, set in onAttach. The cast there means the fragment only works inside
     * HomePageActivity.
     */
    private HomePageActivity mContext;

    //sharedPref
    private SharedPreferences sharedPref, sharedPreferences;
    private SharedPreferences.Editor editor;
    private ApiInterface apiInterface;
    /**
     * Request code for NewEventActivity. onActivityResult reacts only to SHOW_DETAILS_READ_OF_DAY,
     * so a result carrying this code reaches only the super call.
     */
    private static final int CREATE_POST_INTENT_CODE = 102;
    /**
     * Request code for every launch of the details screen, whether from the card or from a row. An
     * OK result reloads the feed from page one.
     */
    private static final int SHOW_DETAILS_READ_OF_DAY = 104;
    /**
     * post_comment_flag decides the card's final comment colours in prepareCardView. It holds its
     * default of 0 unless assigned.
     */
    private int post_comment_flag, hide_flag, flag_read_of_day;
    private String strEnvironment;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * ARGB colour of the host toolbar's background, read by casting the background to
     * ColorDrawable. It is passed to the launched activities as toolbarColor.
     */
    private int toolbarColor;
    private RecipeTagResponse recipeTagResponse;
    /**
     * Tag id and label of the active filter. getPostByTag stores them so that paging and reloads
     * can repeat the same filtered request.
     */
    private String tag_id, tagName;
    /**
     * Set to true once setUserVisibleHint has loaded the feed for visible, created views.
     * onCreateView then skips its own first load, so the same page is not requested twice.
     */
    private boolean isView = false;
    /**
     * True while the feed shows tag-filtered results. It makes paging and reloads after the
     * details screen go through getPostByTag instead of loadData.
     */
    private boolean isFilter = false;
    private EventFilterDialogClass filterDialogClass;
    private ReportBottomSheetDialog reportBottomSheetDialog;
    private GetFlaggedTypesResponse getFlaggedTypes;
    /**
     * Handed to the report sheet in onClickDownArrow. The list is created empty with the field.
     */
    private ArrayList<GetFlaggedTypes> flaggedTypesList = new ArrayList<>();
    private ArrayList<BodyWisdomTag> tagList = new ArrayList<>();
    private boolean isNewTag;
    /**
     * Event categories for the filter dialog, replaced by getCategories on success. If categories
     * have not arrived yet, the dialog receives this initial empty list.
     */
    List<EventCategory> categoryList = new ArrayList<>();
    CategoryResponse categoryResponse;
    /**
     * String form of the event id sent in favourite and vote requests. Each action sets it from
     * its own event just before it builds the call.
     */
    private String event_id;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_all_post_event, container, false);

        imgUser = view.findViewById(R.id.img_user);
        txtUserName = view.findViewById(R.id.txt_user_name);
        txtUserDesignation = view.findViewById(R.id.txt_designation);

        recyclerViewRecipeAllPost = view.findViewById(R.id.recipe_all_post_recycler_view);

        eventOfTheDayTextTitle = view.findViewById(R.id.recipe_of_the_day_text_message);
        eventOfTheDayTextdateTime = view.findViewById(R.id.txt_date_time);
        eventOfTheDayTextDetails = view.findViewById(R.id.recipe_of_the_day_text_details);
        eventOfTheDayImage = view.findViewById(R.id.recipe_of_the_day_pic);
        eventOfTheDayMyHelpVoteCount = view.findViewById(R.id.recipe_of_the_day_help_vote_count);
        recipeOfTheDayCommentCount = view.findViewById(R.id.recipe_of_the_day_comment_count);
        relativeLayoutCardViewHolder = view.findViewById(R.id.read_of_the_day_relative_nested_layout);
        recipeOfTheDayFavPostIcon = view.findViewById(R.id.recipe_of_the_day_my_favourite_post_icon);
        filterTextView = view.findViewById(R.id.filter_text_view);
        filterCrossIcon = view.findViewById(R.id.filter_cross_icon);
        shimmerLayout = view.findViewById(R.id.shimmer_text);
        showMessageTextView = view.findViewById(R.id.errorMessagetextView);
        recipeCardViewHelpVoteTextView = view.findViewById(R.id.recipe_of_the_day_help_vote_comment_section_text_view);
        CardViewCommentTextView = view.findViewById(R.id.recipe_of_the_day_comment_comment_section_text_view);
        frameLayoutRecipeAllFeed = view.findViewById(R.id.frame_layout_Recipe_all_feed);
        createAPostRelativeLayout = view.findViewById(R.id.create_a_post_text_view_relative_layout);
        linearNoFilteredData = view.findViewById(R.id.linear_no_filter_result);
        linearLayoutRecipeOfTheDay = view.findViewById(R.id.linear_layout_recipe_of_the_day);
        // The no-results view and the card start hidden. loadData and prepareCardView show them
        // when a response calls for it.
        linearNoFilteredData.setVisibility(View.GONE);
        relativeLayoutCardViewHolder.setVisibility(View.GONE);
        postYourRecipe = view.findViewById(R.id.post_your_recipes_text_view);
        // The toolbar is looked up in the host activity, not in this fragment's layout, so the
        // activity's layout must contain home_page_toolbar_layout.
        toolbar = getActivity().findViewById(R.id.home_page_toolbar_layout);
        nestedScrollView = view.findViewById(R.id.scroll_view);
        layoutComment = view.findViewById(R.id.layout_comment);
        layoutHelpVote = view.findViewById(R.id.layout_help_vote);
        layoutFavourite = view.findViewById(R.id.layout_favourite);
        layoutShare = view.findViewById(R.id.layout_share);
        relativeLayoutRoot = view.findViewById(R.id.relativeRoot);
        relativeForImage = view.findViewById(R.id.relative_for_image);

        imgVideoIcon = view.findViewById(R.id.img_youTube);
        // The card's video icon goes to onClick, which plays item 0's video.
        imgVideoIcon.setOnClickListener(this);

        progressBarAllFeed = view.findViewById(R.id.progress_bar_all_feed);

        sharedPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        //editor
        editor = sharedPref.edit();

        // Builds a Google sign-in client that asks for the user's email address, using the host
        // activity as context.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);

        eventAllFeedExceptReadOfDay = new ArrayList<>();
        // The layout manager is kept in a field because the scroll listener asks it for the last
        // visible row.
        linearLayoutManager = new LinearLayoutManager(mContext);

        recyclerViewRecipeAllPost.setLayoutManager(linearLayoutManager);
        // The adapter receives the shared list, this fragment as its click listener and the
        // all_post label string.
        eventAllPostAdapter = new EventAllPostAdapter(eventAllFeedExceptReadOfDay, getActivity(), AllEventsFragment.this, mContext.getResources().getString(R.string.all_post));

        recyclerViewRecipeAllPost.setAdapter(eventAllPostAdapter);

        // Reads the toolbar colour once, at view creation. The post button reads it again just
        // before launching the editor.
        toolbarColor = ((ColorDrawable) toolbar.getBackground()).getColor();

        layoutHelpVote.setOnClickListener(this);
        layoutComment.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        layoutFavourite.setOnClickListener(this);
        postYourRecipe.setOnClickListener(this);
        linearLayoutRecipeOfTheDay.setOnClickListener(this);
        filterTextView.setOnClickListener(this);
        filterCrossIcon.setOnClickListener(this);
        intent2 = new Intent(getActivity(), EventOfTheDayDetailsActivity.class);

        sharedPreferences = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);

        // Skips the first load when setUserVisibleHint has already loaded for this fragment.
        // Otherwise paging restarts at page one with an empty list.
        if (!isView) {

            pageNo = 1;
            filterpageNo = 1;
            nextPage = false;


            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                eventAllFeedExceptReadOfDay.clear();
                // Passes an empty tag argument. Filtered loads go through getPostByTag instead.
                loadData(pageNo + "", "");

            } else {
                // When offline, stops the placeholder shimmer so the screen does not stay in a
                // loading state, then reports the missing connection.
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                AndroidUtils.showErrorSnackBar(relativeLayoutRoot, mContext);

            }
        }

        // Categories are requested on every view creation, whether or not the feed load ran.
        getCategories();

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child of the NestedScrollView is its content. A scrollY at or past the
                // content height minus the viewport height means the bottom has been reached. With
                // content of 3000 px and a viewport of 1000 px, the check passes from scrollY
                // 2000. The scrollY > oldScrollY test stops upward moves from triggering a load.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v
                            .getMeasuredHeight())) && scrollY > oldScrollY) {

                        // Loads more only when the adapter's last row is visible, so reaching the
                        // bottom while earlier rows are still off screen does nothing. An empty
                        // list gives size - 1 = -1, which equals RecyclerView.NO_POSITION, the
                        // value findLastVisibleItemPosition returns when no row is shown.
                        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        if (lastVisibleItemPosition == eventAllFeedExceptReadOfDay.size() - 1) {

                            // The spinner under the list marks the pending page. The response
                            // handlers hide it again.
                            progressBarAllFeed.setVisibility(View.VISIBLE);
                            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                                nextPage = false;
                                // pageNo rises even for a filtered feed. In that case filterpageNo
                                // also rises, and getPostByTag keeps it because the tag id is
                                // unchanged. For example, filterpageNo 1 becomes 2, and page 2 of
                                // the same tag is appended.
                                pageNo += 1;
                                if(isFilter) {
                                    filterpageNo+=1;
                                    getPostByTag(tag_id, tagName);
                                }else {
                                    loadData(pageNo + "", "");
                                }
                            } else {
                                // When offline, nothing is requested, and the spinner just shown
                                // is hidden again.
                                AndroidUtils.showErrorSnackBar(relativeLayoutRoot, mContext);
                                progressBarAllFeed.setVisibility(View.GONE);
                            }

                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Fetches event categories and keeps them in categoryList for the filter dialog. The body is
     * turned back into a JSON string and parsed with Gson into CategoryResponse. A null category
     * list leaves the previous list in place.
     */
    private void getCategories() {
        apiInterface = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);
        Call<JsonElement> responseCall = apiInterface.getCategories();

        responseCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    // Only a 200 updates categoryList. The 400 and 403 cases sit inside the
                    // success branch and do nothing, and other success codes are ignored.
                    switch (response.code()) {
                        case 200:
                            if (response.body() != null) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response.body().toString());
                                    Gson gson = new Gson();
                                    categoryResponse = gson.fromJson(jsonObject.toString(), CategoryResponse.class);
                                    if (categoryResponse.getData().getEventCategories() != null) {
                                        categoryList = categoryResponse.getData().getEventCategories();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 400:
                            break;
                        case 403:
                            break;
                    }
                } else {

                    // A 401 logs out with an empty message. A 403 logs out with the server's
                    // message when AppUtils.errorMessage can read one, and with an empty message
                    // otherwise.
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                        if (response.code() == 401) {

                            AppUtils.doUserLoggedOut(mContext, response.code(),"");

                        } else {
                            if (myErrorMessage != null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(),myErrorMessage.getMessage());
                            } else {

                                AppUtils.doUserLoggedOut(mContext, response.code(),"");
                            }
                        }

                    } else {
                        // Other errors show the server's message in a snackbar. A missing body or
                        // JSON that cannot be parsed ends in the catch, which shows the generic
                        // failure toast.
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                            Snackbar.make(createAPostRelativeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();


                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));


                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A network failure or conversion error only shows the generic toast, and
                // categoryList keeps its current contents.
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));


            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_favourite:
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    // A favourite that is already set is removed without a plan check. Adding one
                    // needs a valid plan, and without one the plan popup is shown instead.
                    if (eventListDetailsList.get(0).getIsFavourite() == 1) {
                        deleteMyFav();
                    } else {
                        if (new AppUtils().checkValidPlan(mContext)) {
                            postMyFav();
                        } else {
                            CustomApplication.showPlanPopup();
                        }
                    }

                } else {
                    AndroidUtils.showErrorSnackBar(createAPostRelativeLayout, mContext);
                }
                break;

            case R.id.layout_comment:
                // Comment and card taps both open the details screen for item 0 with request code
                // SHOW_DETAILS_READ_OF_DAY, so coming back with RESULT_OK reloads the feed.
                intent2.putExtra("toolbarColor", toolbarColor);
                eventId = eventListDetailsList.get(0).getId();
                read_of_day_flag = eventListDetailsList.get(0).getRead_of_the_day_flag();
                intent2.putExtra("recipe_id", eventId);
                intent2.putExtra("flag_read_of_dy", read_of_day_flag);
                startActivityForResult(intent2, SHOW_DETAILS_READ_OF_DAY);
                break;

            case R.id.layout_help_vote:
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {

                    // Toggles on the stored isHelpVote value: 1 removes the vote, and any other
                    // value adds one. Votes need no plan check.
                    if (eventListDetailsList.get(0).getIsHelpVote() == 1) {
                        deleteMyHelpVote();

                    } else {
                        postMyHelpVote();
                    }
                } else {
                    AndroidUtils.showErrorSnackBar(createAPostRelativeLayout, mContext);
                }
                break;

            case R.id.layout_share:
                // The share label sent here is Workshop, while row shares in onClickShareIcon send
                // Recipes.
                String url = eventListDetailsList.get(0).getSocial_share_url();
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    AppUtils.shareEventUrl(mContext,url,eventListDetailsList.get(0).getId()+"","Workshop");
                } else {
                    AndroidUtils.showErrorSnackBar(this.view, mContext);
                }
                break;


            case R.id.linear_layout_recipe_of_the_day:
                read_of_day_flag = eventListDetailsList.get(0).getRead_of_the_day_flag();
                eventId = eventListDetailsList.get(0).getId();
                intent2.putExtra("toolbarColor", toolbarColor);
                intent2.putExtra("flag_read_of_dy", read_of_day_flag);
                intent2.putExtra("recipe_id", eventId);
                startActivityForResult(intent2, SHOW_DETAILS_READ_OF_DAY);
                break;

            case R.id.post_your_recipes_text_view:
                // Opens the editor with edit_post_flag 0, passing the toolbar colour read at this
                // moment.
                Intent intent = new Intent(getActivity(), NewEventActivity.class);
                toolbarColor = ((ColorDrawable) toolbar.getBackground()).getColor();
                intent.putExtra("toolbarColor", toolbarColor);
                intent.putExtra("edit_post_flag", 0);
                startActivityForResult(intent, CREATE_POST_INTENT_CODE);
                break;
            case R.id.filter_cross_icon:
                // Clears the filter even when offline. The label and cross icon are reset in both
                // cases, but the list is reloaded only when a connection is available.
                isFilter = false;
                if(ConnectivityUtils.isNetworkAvailable(mContext)){
                    // The list stays hidden until loadData's response shows it again, so the old
                    // filtered rows are not seen while page one loads.
                    recyclerViewRecipeAllPost.setVisibility(View.GONE);
                    eventAllFeedExceptReadOfDay.clear();
                    pageNo = 1;
                    // Both counters go back to 1 because the unfiltered feed restarts from its
                    // first page.
                    filterpageNo = 1;
                    loadData(1+"", "");
                }else {
                    AndroidUtils.showErrorSnackBar(createAPostRelativeLayout, mContext);
                }
                filterTextView.setText(mContext.getResources().getString(R.string.filter));
                filterTextView.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                filterCrossIcon.setVisibility(View.INVISIBLE);
                break;
            case R.id.filter_text_view:
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    // isFilter is set when the dialog opens, before any tag is chosen. A new
                    // dialog is built on each tap with the current categoryList and this fragment.
                    if(createFilterDialog) {
                        isFilter = true;
                        filterDialogClass = new EventFilterDialogClass(getActivity(),categoryList,AllEventsFragment.this);
                        filterDialogClass.setCanceledOnTouchOutside(true);
                        filterDialogClass.show();
                    }
                } else {
                    AndroidUtils.showErrorSnackBar(createAPostRelativeLayout, mContext);
                }

                break;

            case R.id.img_youTube:
                intentYouTube = new Intent(mContext, VideoPlayerActivity.class);

                // Plays item 0's video. When the link has no recognised id, extractYTId returns
                // the string error, and that string is passed on as the id.
                youTubeLink = eventListDetailsList.get(0).getVideoLink();
                youTubeId = extractYTId(youTubeLink);
                intentYouTube.putExtra("youTubeId", youTubeId);
                startActivity(intentYouTube);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHOW_DETAILS_READ_OF_DAY){
            if (resultCode == Activity.RESULT_OK) {
                pageNo = 1;
                filterpageNo = 1;
                nextPage = false;
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    if(isFilter){
                        getPostByTag(tag_id, tagName);
                    }else {
                        eventAllFeedExceptReadOfDay.clear();
                        loadData(pageNo + "", "");
                    }

                } else {
                    // When offline, stops the shimmer and shows a no-connection toast. The list
                    // keeps its current rows.
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
                }
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        mContext = (HomePageActivity) context;
        super.onAttach(context);
    }


    /**
     * Requests one page of the unfiltered feed and appends it to the shared list. pageNumber goes
     * through Integer.parseInt, so it must be a decimal string such as "2". The method only
     * appends, so callers clear the list first when they start over.
     */
    public void loadData(String pageNumber, String tag) {
        // Logs each requested page number at error level under the tag Pagenumber.
        Log.e("Pagenumber",""+pageNumber);

        // The shimmer and the hidden card are used only for the first page; later pages rely on
        // progressBarAllFeed, shown by the scroll listener. The test reads the field pageNo, not
        // the pageNumber argument.
        if (pageNo == 1) {
            relativeLayoutCardViewHolder.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();

        }
        linearNoFilteredData.setVisibility(View.GONE);

        apiInterface = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);
        // Sends empty strings in the second and third positions. getPostByTag passes the tag id in
        // the third position.
        Call<JsonElement> responseCall = apiInterface.getAllEventData(Integer.parseInt(pageNumber),"","",AndroidUtils.getTimeZoneId());

        responseCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    switch (response.code()) {
                        case 200:
                            if (response.body() != null) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                JSONObject jsonObject = null;
                                try {
                                    // The JsonElement body is turned back into a JSON string and
                                    // then mapped onto AllEventResponse with Gson.
                                    jsonObject = new JSONObject(response.body().toString());
                                    Gson gson = new Gson();
                                    allEventResponse = gson.fromJson(jsonObject.toString(), AllEventResponse.class);

                                    // There are three outcomes. If records exist and this page has
                                    // items, they are appended. If records exist but the page is
                                    // empty, only the loading views are hidden. If there are no
                                    // records, the list is hidden and the no-results view is
                                    // shown.
                                    if (allEventResponse.getData().getTotalRecords() > 0) {
                                        linearNoFilteredData.setVisibility(View.GONE);
                                        if (allEventResponse.getData().getEventListDetails().size() > 0) {
                                            List<EventListDetails> pageItems = allEventResponse.getData().getEventListDetails();
                                            // On the first page, the server's list becomes
                                            // eventListDetailsList, so item 0 is the card's event.
                                            // Later pages leave the earlier first page in place.
                                            if (pageNo == 1) {
                                                eventListDetailsList = pageItems;
                                            }

                                            // Both branches append every item of the page,
                                            // including the card's event. The first branch also
                                            // fills the card through prepareCardView when item 0
                                            // carries read_of_the_day_flag 1.
                                            if ((pageItems.get(0).getRead_of_the_day_flag() == 1 && pageNb.equals("1"))) {
                                                for (int i = 0; i < pageItems.size(); i++)
                                                    eventAllFeedExceptReadOfDay.add(pageItems.get(i));
                                                prepareCardView();
                                            } else {
                                                eventAllFeedExceptReadOfDay.addAll(pageItems);

                                                shimmerLayout.stopShimmer();
                                                shimmerLayout.setVisibility(View.GONE);
                                            }
                                            recyclerViewRecipeAllPost.setVisibility(View.VISIBLE);
                                            // notifyDataSetChanged redraws every row after the
                                            // append, whatever the page size.
                                            eventAllPostAdapter.notifyDataSetChanged();
                                            progressBarAllFeed.setVisibility(View.GONE);
                                        } else {

                                            // An empty page after earlier pages marks the end of
                                            // paging. Only the spinners are cleared, and the list
                                            // stays as it is.
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                            recyclerViewRecipeAllPost.setVisibility(View.VISIBLE);
                                            progressBarAllFeed.setVisibility(View.GONE);
                                        }
                                    } else {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        // With no records at all, the list is hidden so that only
                                        // the no-results view shows.
                                        recyclerViewRecipeAllPost.setVisibility(View.GONE);
                                        linearNoFilteredData.setVisibility(View.VISIBLE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 204:
                            // A 204 has no body. The no-results view is shown over a visible list,
                            // so rows from earlier pages stay on screen.
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerViewRecipeAllPost.setVisibility(View.VISIBLE);
                            linearNoFilteredData.setVisibility(View.VISIBLE);
                            progressBarAllFeed.setVisibility(View.GONE);
                            // This is the only place where createFilterDialog is cleared.
                            createFilterDialog = false;
                            break;
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        // A 401 or 403 hides the paging spinner and logs the user out. The shimmer
                        // is not touched here.
                        progressBarAllFeed.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                        if (response.code() == 401) {

                            AppUtils.doUserLoggedOut(mContext, response.code(),"");

                        } else {
                            if (myErrorMessage != null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(),myErrorMessage.getMessage());
                            } else {

                                AppUtils.doUserLoggedOut(mContext, response.code(),"");
                            }
                        }

                    } else {
                        // Other errors clear every loading indicator before the message is
                        // reported.
                        progressBarAllFeed.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        recyclerViewRecipeAllPost.setVisibility(View.VISIBLE);
                        Gson gson = new Gson();
                        try {
                            // Gson reads the error body straight from its character stream.
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            // Every branch with a parsed message shows it as a snackbar. The 401
                            // listed here never reaches this branch, because 401 is handled above.
                            if (message == null) {
                                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                            } else if (response.code() == 409 || response.code() == 401 || response.code() == 400) {

                                Snackbar.make(createAPostRelativeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {

                                Snackbar.make(createAPostRelativeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();

                            }
                        } catch (IllegalStateException | JsonSyntaxException exception) {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerViewRecipeAllPost.setVisibility(View.VISIBLE);
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));

            }
        });
    }


    /**
     * Fills the highlighted card from eventListDetailsList item 0, but only while pageNo is 1 and
     * that item's read_of_the_day_flag is 1. In every other case it only stops the shimmer. It
     * also records the card's event id and flag for later taps.
     */
    public void prepareCardView() {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);

        // Images are cached in memory and on disk and follow EXIF orientation. One placeholder
        // drawable covers loading, an empty URI and failure.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_load_small) // resource or drawable
                .showImageForEmptyUri(R.drawable.image_load_small) // resource or drawable
                .showImageOnFail(R.drawable.image_load_small) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).build();

        DisplayImageOptions userImage = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_comment_placeholder) // resource or drawable
                .showImageForEmptyUri(R.drawable.user_comment_placeholder) // resource or drawable
                .showImageOnFail(R.drawable.user_comment_placeholder) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).build();
        if (pageNo == 1) {
            if (eventListDetailsList.get(0).getRead_of_the_day_flag() == 1) {
                // The card becomes visible only here. loadData hides it again before each
                // first-page request.
                relativeLayoutCardViewHolder.setVisibility(View.VISIBLE);
                // An empty or null location hides the second text line instead of leaving a blank
                // gap.
                if(eventListDetailsList.get(0).getLocation()!=null && !eventListDetailsList.get(0).getLocation().isEmpty()){
                    txtUserDesignation.setVisibility(View.VISIBLE);
                    txtUserDesignation.setText(eventListDetailsList.get(0).getLocation());
                }else {
                    txtUserDesignation.setVisibility(View.GONE);
                }
                // Without a picture, the image area and the video icon are hidden together. With a
                // picture, the video icon appears only when a video link is present.
                if (eventListDetailsList.get(0).getPicture() != null && !eventListDetailsList.get(0).getPicture().isEmpty()) {
                    relativeForImage.setVisibility(View.VISIBLE);
                    eventOfTheDayImage.setVisibility(View.VISIBLE);
                    // ImageLoader fetches the picture from its URL in the background and shows the
                    // placeholder until it arrives.
                    ImageLoader.getInstance().displayImage((eventListDetailsList.get(0).getPicture()), eventOfTheDayImage, displayImageOptions);

                    if(eventListDetailsList.get(0).getVideoLink() != null && !eventListDetailsList.get(0).getVideoLink().isEmpty()){
                        eventOfTheDayImage.setOnClickListener(this);
                        imgVideoIcon.setVisibility(View.VISIBLE);
                    }else {
                        imgVideoIcon.setVisibility(View.GONE);
                    }
                }    else {
                    relativeForImage.setVisibility(View.GONE);
                    eventOfTheDayImage.setVisibility(View.GONE);
                    imgVideoIcon.setVisibility(View.GONE);
                }
                if (eventListDetailsList.get(0).getTitle() != null && !eventListDetailsList.get(0).getTitle().isEmpty()) {
                    eventOfTheDayTextTitle.setVisibility(View.VISIBLE);
                    eventOfTheDayTextTitle.setText(eventListDetailsList.get(0).getTitle());
                }else {
                    // A missing title uses INVISIBLE, so the title keeps its space in the layout,
                    // unlike the location, which uses GONE.
                    eventOfTheDayTextTitle.setVisibility(View.INVISIBLE);
                }
                if (eventListDetailsList.get(0).getCreatedAt() != null) {
                    // A null creation date leaves whatever text the view already had.
                    eventOfTheDayTextdateTime.setText(eventListDetailsList.get(0).getCreatedAt());
                }
                if (eventListDetailsList.get(0).getDescription() != null && !eventListDetailsList.get(0).getDescription().isEmpty()) {
                    eventOfTheDayTextDetails.setVisibility(View.VISIBLE);
                    // Html.fromHtml with a mode flag exists from API 24 (N), and older devices use
                    // the single-argument form. Either way, markup in the description is shown as
                    // styled text.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        eventOfTheDayTextDetails.setText(Html.fromHtml(eventListDetailsList.get(0).getDescription(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        eventOfTheDayTextDetails.setText(Html.fromHtml(eventListDetailsList.get(0).getDescription()));
                    }
                }else {
                    eventOfTheDayTextDetails.setVisibility(View.INVISIBLE);
                }

                // Counts of zero or below are shown as 0 through the count_param format, so a
                // negative count from the server is never displayed.
                if(eventListDetailsList.get(0).getTotalHelpVotes()>0){
                    eventOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param),eventListDetailsList.get(0).getTotalHelpVotes()));
                }else {
                    eventOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param),0));
                }
                // The colours set for a positive comment count are replaced by the
                // post_comment_flag check further down, which always runs afterwards.
                if (eventListDetailsList.get(0).getTotalComments() > 0) {
                    if (eventListDetailsList.get(0).getTotalComments() >= 1) {
                        CardViewCommentTextView.setTextColor(mContext.getResources().getColor(R.color.title_color));
                        recipeOfTheDayCommentCount.setTextColor(mContext.getResources().getColor(R.color.title_color));
                    } else {
                        CardViewCommentTextView.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                        recipeOfTheDayCommentCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                    }
                    recipeOfTheDayCommentCount.setText(String.format(mContext.getResources().getString(R.string.count_param), eventListDetailsList.get(0).getTotalComments()));
                }else {
                    recipeOfTheDayCommentCount.setText(String.format(mContext.getResources().getString(R.string.count_param), 0));
                }



                // These values are what the card's later taps send to the details screen and to
                // the favourite and vote calls.
                eventId = eventListDetailsList.get(0).getId();
                // The card's id is also kept in event_id.
                event_id = String.valueOf(eventId);
                read_of_day_flag = eventListDetailsList.get(0).getRead_of_the_day_flag();


                // Favourite and help-vote states come from the server's 1/0 flags. Any value other
                // than 1 gives the unselected look.
                if (eventListDetailsList.get(0).getIsFavourite() == 1) {
                    recipeOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav_sel);
                } else {
                    recipeOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav);
                }
                if (eventListDetailsList.get(0).getIsHelpVote() == 1) {
                    recipeCardViewHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                    recipeCardViewHelpVoteTextView.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
                    eventOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
                } else {
                    recipeCardViewHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                    recipeCardViewHelpVoteTextView.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                    eventOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                }
                // Sets the final colours of the comment label and count.
                if (post_comment_flag == 1) {
                    CardViewCommentTextView.setTextColor(mContext.getResources().getColor(R.color.title_color));
                    recipeOfTheDayCommentCount.setTextColor(mContext.getResources().getColor(R.color.title_color));
                } else {
                    CardViewCommentTextView.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                    recipeOfTheDayCommentCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && view != null) {
            isView = true;
            pageNo          = 1;
            filterpageNo    = 1;
            nextPage       = false;
            isFilter = false;
            // Becoming visible always drops any tag filter, in the label and in isFilter.
            filterTextView.setText(mContext.getResources().getString(R.string.filter));
            filterTextView.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
            filterCrossIcon.setVisibility(View.INVISIBLE);
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                // The adapter is notified before the list is cleared. loadData notifies it again
                // once the new page has been appended.
                eventAllPostAdapter.notifyDataSetChanged();
                eventAllFeedExceptReadOfDay.clear();
                loadData(pageNo + "", "");

            } else {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                // When offline, the list keeps its earlier rows, but the filter label already
                // shows no filter.
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));

            }


        } else {
            isView = false;
        }
    }
    /**
     * Marks item 0 as a favourite on the card at once, then sends AddEventFavourite. On a non-auth
     * error or a failed call, the icon and flag go back to not favourite. A 401 or 403 logs the
     * user out without undoing the change.
     */
    public void postMyFav() {
        recipeOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav_sel);
        // The flag is set on the shared model object, so onClick's next tap on the card sees it
        // and removes the favourite.
        eventListDetailsList.get(0).setIsFavourite(1);

        apiInterface = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);
        event_id=String.valueOf(eventListDetailsList.get(0).getId());
        Call<JsonElement> responseCall = apiInterface.AddEventFavourite(event_id);

        responseCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    // Only a 200 is handled, and its message is shown as a toast. Any other
                    // success code keeps the optimistic state without a message.
                    switch (response.code()) {
                        case 200:
                            if (response.body() != null) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response.body().toString());
                                    Gson gson = new Gson();
                                    eventFavDelVoteReponse = gson.fromJson(jsonObject.toString(), EventFavDelVoteReponse.class);
                                    AndroidUtils.showToast(mContext, eventFavDelVoteReponse.getData().getMessage());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            break;
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                        if (response.code() == 401) {

                            AppUtils.doUserLoggedOut(mContext, response.code(),"");

                        } else {
                            if (myErrorMessage != null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(),myErrorMessage.getMessage());
                            } else {

                                AppUtils.doUserLoggedOut(mContext, response.code(),"");
                            }
                        }

                    } else {
                        // Undo for a non-auth error, done before the message is read, so the card
                        // is restored even when the message cannot be parsed.
                        recipeOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav);
                        eventListDetailsList.get(0).setIsFavourite(0);
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            // A 202 is a success code and is handled by the first branch, so it
                            // never reaches this one. Every code in this branch shows the server
                            // message the same way. A null body or JSON that cannot be read ends
                            // in the catch, which includes NullPointerException, and shows the
                            // generic toast.
                            if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400) {

                                Snackbar.make(createAPostRelativeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {

                                Snackbar.make(createAPostRelativeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();

                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A network failure also restores the unselected icon and flag 0.
                recipeOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav);
                eventListDetailsList.get(0).setIsFavourite(0);
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });

    }

    /**
     * Mirror of postMyFav. It clears the favourite at once, sends DeleteEventFavourite, and
     * restores the selected icon and flag 1 on a non-auth error or a failure.
     */
    public void deleteMyFav() {
        recipeOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav);
        eventListDetailsList.get(0).setIsFavourite(0);

        apiInterface = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);
        event_id=String.valueOf(eventListDetailsList.get(0).getId());
        Call<JsonElement> responseCall = apiInterface.DeleteEventFavourite(event_id);

        responseCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    switch (response.code()) {
                        case 200:
                            if (response.body() != null) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response.body().toString());
                                    Gson gson = new Gson();
                                    eventFavDelVoteReponse = gson.fromJson(jsonObject.toString(), EventFavDelVoteReponse.class);
                                    AndroidUtils.showToast(mContext, eventFavDelVoteReponse.getData().getMessage());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            break;
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                        if (response.code() == 401) {

                            AppUtils.doUserLoggedOut(mContext, response.code(),"");

                        } else {
                            if (myErrorMessage != null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(),myErrorMessage.getMessage());
                            } else {

                                AppUtils.doUserLoggedOut(mContext, response.code(),"");
                            }
                        }

                    } else {
                        // Undo for a removal: the card shows the event as a favourite again.
                        recipeOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav_sel);
                        eventListDetailsList.get(0).setIsFavourite(1);
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400) {

                                Snackbar.make(createAPostRelativeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {

                                Snackbar.make(createAPostRelativeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();

                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                recipeOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav_sel);
                eventListDetailsList.get(0).setIsFavourite(1);
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Adds a help vote to the card's event optimistically: it sets the selected icon and colour,
     * sets isHelpVote to 1 and raises the count, then sends AddEventHelpVote. It is the only
     * request in this class built from getRetrofitInstanceRestApi; every other call uses the V4
     * instance.
     */
    public void postMyHelpVote() {

        recipeCardViewHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
        recipeCardViewHelpVoteTextView.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
        eventListDetailsList.get(0).setIsHelpVote(1);
        // A positive count goes up by one, and any other value becomes 1. So 4 becomes 5, while 0
        // or -2 becomes 1.
        if(eventListDetailsList.get(0).getTotalHelpVotes()>0){
            eventListDetailsList.get(0).setTotalHelpVotes(eventListDetailsList.get(0).getTotalHelpVotes()+1);
            eventOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param),eventListDetailsList.get(0).getTotalHelpVotes()));
        }else {
            eventListDetailsList.get(0).setTotalHelpVotes(1);
            eventOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param),eventListDetailsList.get(0).getTotalHelpVotes()));
        }
        eventOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.tittle_color));

        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        event_id=String.valueOf(eventListDetailsList.get(0).getId());
        Call<JsonElement> responseCall = apiInterface.AddEventHelpVote(event_id);

        responseCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    switch (response.code()) {
                        case 200:
                            if (response.body() != null) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response.body().toString());
                                    Gson gson = new Gson();
                                    eventFavDelVoteReponse = gson.fromJson(jsonObject.toString(), EventFavDelVoteReponse.class);
                                    AndroidUtils.showToast(mContext, eventFavDelVoteReponse.getData().getMessage());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            break;
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                        if (response.code() == 401) {

                            AppUtils.doUserLoggedOut(mContext, response.code(),"");

                        } else {
                            if (myErrorMessage != null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(),myErrorMessage.getMessage());
                            } else {

                                AppUtils.doUserLoggedOut(mContext, response.code(),"");
                            }
                        }

                    } else {
                        // Undo on a non-auth error. A positive count drops by one, so 5 goes back
                        // to 4, while zero or less is shown as 0 without changing the model.
                        recipeCardViewHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                        recipeCardViewHelpVoteTextView.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                        eventListDetailsList.get(0).setIsHelpVote(0);
                        if(eventListDetailsList.get(0).getTotalHelpVotes()>0){
                            eventListDetailsList.get(0).setTotalHelpVotes(eventListDetailsList.get(0).getTotalHelpVotes()-1);
                            eventOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param),eventListDetailsList.get(0).getTotalHelpVotes()));

                        }else {
                            eventOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param),0));
                        }
                        eventOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));

                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            // The listed codes and the else branch show the same snackbar.
                            if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404) {

                                Snackbar.make(createAPostRelativeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {

                                Snackbar.make(createAPostRelativeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();

                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A network failure performs the same undo as a non-auth error.
                recipeCardViewHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                recipeCardViewHelpVoteTextView.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                eventListDetailsList.get(0).setIsHelpVote(0);
                if(eventListDetailsList.get(0).getTotalHelpVotes()>0){
                    eventListDetailsList.get(0).setTotalHelpVotes(eventListDetailsList.get(0).getTotalHelpVotes()-1);
                    eventOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param),eventListDetailsList.get(0).getTotalHelpVotes()));

                }else {
                    eventOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param),0));
                }
                eventOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Removes the card's help vote optimistically, lowering a positive count by one and showing 0
     * otherwise, then sends DeleteEventHelpVote. A non-auth error or a failure restores the vote.
     * With a count of 3, the screen shows 2 while waiting and 3 again after an undo.
     */
    public void deleteMyHelpVote() {
        recipeCardViewHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
        recipeCardViewHelpVoteTextView.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
        eventListDetailsList.get(0).setIsHelpVote(0);
        if(eventListDetailsList.get(0).getTotalHelpVotes()>0){
           eventListDetailsList.get(0).setTotalHelpVotes(eventListDetailsList.get(0).getTotalHelpVotes()-1);
            eventOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param),eventListDetailsList.get(0).getTotalHelpVotes()));
            eventOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
        }else {
            eventOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param),0));
            eventOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
        }

        apiInterface = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);
        // event_id is refreshed here from the card's event, as in the other card actions.
        event_id=String.valueOf(eventListDetailsList.get(0).getId());
        Call<JsonElement> responseCall = apiInterface.DeleteEventHelpVote(event_id);

        responseCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    switch (response.code()) {
                        case 200:
                            // On a 200, the server's message from the body is shown as a toast.
                            if (response.body() != null) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response.body().toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Gson gson = new Gson();
                                eventFavDelVoteReponse = gson.fromJson(jsonObject.toString(), EventFavDelVoteReponse.class);
                                AndroidUtils.showToast(mContext, eventFavDelVoteReponse.getData().getMessage());
                            }
                            break;
                    }
                } else {
                    // A 401 or 403 logs the user out and leaves the vote removed on screen.
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                        if (response.code() == 401) {

                            AppUtils.doUserLoggedOut(mContext, response.code(),"");

                        } else {
                            if (myErrorMessage != null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(),myErrorMessage.getMessage());
                            } else {

                                AppUtils.doUserLoggedOut(mContext, response.code(),"");
                            }
                        }

                    } else {
                        // Undo for a removal: the vote flag goes back to 1, and the count is
                        // raised, or set to 1 when it was zero or less.
                        recipeCardViewHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                        recipeCardViewHelpVoteTextView.setTextColor(mContext.getResources().getColor(R.color.title_color));
                        eventListDetailsList.get(0).setIsHelpVote(1);
                        if(eventListDetailsList.get(0).getTotalHelpVotes()>0){
                            eventListDetailsList.get(0).setTotalHelpVotes(eventListDetailsList.get(0).getTotalHelpVotes()+1);
                            eventOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param),eventListDetailsList.get(0).getTotalHelpVotes()));

                        }else {
                            eventListDetailsList.get(0).setTotalHelpVotes(1);
                            eventOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param),
                                    eventListDetailsList.get(0).getTotalHelpVotes()));

                        }
                        eventOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.title_color));

                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            // Every non-auth error code shows the server message; no list of codes
                            // is checked here.
                            Snackbar.make(createAPostRelativeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A network failure restores the vote in the same way, then shows the generic
                // toast.
                recipeCardViewHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                recipeCardViewHelpVoteTextView.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
                eventListDetailsList.get(0).setIsHelpVote(1);
                if(eventListDetailsList.get(0).getTotalHelpVotes()>0){
                    eventListDetailsList.get(0).setTotalHelpVotes(eventListDetailsList.get(0).getTotalHelpVotes()+1);

                }else {
                    eventListDetailsList.get(0).setTotalHelpVotes(1);
                }
                eventOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param),eventListDetailsList.get(0).getTotalHelpVotes()));
                eventOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }
    @Override
    public void onClickFavIcon(int position) {
        if (new AppUtils().checkValidPlan(mContext)) {
            // The callbacks keep the clicked row and look up its current position.
            this.mPosition = position;
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                // event_id comes from the clicked row before the add or remove path is chosen, so
                // both requests target that event.
                event_id = String.valueOf(eventAllFeedExceptReadOfDay.get(this.mPosition).getId());
                // item is captured as final so the callbacks undo the change on this exact event
                // object, even if rows move or the list is reloaded before the reply arrives.
                final EventListDetails item = eventAllFeedExceptReadOfDay.get(this.mPosition);
                if (eventAllFeedExceptReadOfDay.get(this.mPosition).getIsFavourite() != 1) {
                    eventAllFeedExceptReadOfDay.get(this.mPosition).setIsFavourite(1);
                    // Only the clicked row is redrawn for the optimistic change.
                    eventAllPostAdapter.notifyItemChanged(this.mPosition);

                    apiInterface = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);
                    Call<JsonElement> responseCall = apiInterface.AddEventFavourite(event_id);

                    responseCall.enqueue(new Callback<JsonElement>() {
                        @Override
                        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                            if (response.isSuccessful()) {
                                switch (response.code()) {
                                    case 200:
                                        if (response.body() != null) {
                                            JSONObject jsonObject = null;
                                            try {
                                                jsonObject = new JSONObject(response.body().toString());
                                                Gson gson = new Gson();
                                                eventFavDelVoteReponse = gson.fromJson(jsonObject.toString(), EventFavDelVoteReponse.class);
                                                AndroidUtils.showToast(mContext, eventFavDelVoteReponse.getData().getMessage());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;
                                }
                            } else {
                                // A 401 or 403 logs out and keeps the row marked as a favourite.
                                if (response.code() == 403 || response.code() == 401) {
                                    Gson gson = new Gson();
                                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                                    if (response.code() == 401) {

                                        AppUtils.doUserLoggedOut(mContext, response.code(),"");

                                    } else {
                                        if (myErrorMessage != null) {
                                            AppUtils.doUserLoggedOut(mContext, response.code(),myErrorMessage.getMessage());
                                        } else {

                                            AppUtils.doUserLoggedOut(mContext, response.code(),"");
                                        }
                                    }

                                } else {

                                    // The undo goes through notifyRowChanged, which finds the
                                    // row's current index, or redraws nothing when the row has
                                    // gone.
                                    item.setIsFavourite(0);
                                    notifyRowChanged(item);
                                    Gson gson = new Gson();
                                    try {
                                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                        if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400) {

                                            Snackbar.make(createAPostRelativeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                        } else {

                                            Snackbar.make(createAPostRelativeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();

                                        }
                                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                                    }

                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonElement> call, Throwable t) {
                            // A network failure undoes the change the same way and shows the
                            // generic toast.
                            item.setIsFavourite(0);
                            notifyRowChanged(item);
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        }
                    });


                } else {
                    // The removal path indexes with the position argument, which equals mPosition
                    // at this point.
                    eventAllFeedExceptReadOfDay.get(position).setIsFavourite(0);
                    eventAllPostAdapter.notifyItemChanged(position);

                    apiInterface = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);
                    Call<JsonElement> responseCall = apiInterface.DeleteEventFavourite(event_id);

                    responseCall.enqueue(new Callback<JsonElement>() {
                        @Override
                        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                            if (response.isSuccessful()) {
                                switch (response.code()) {
                                    case 200:
                                        if (response.body() != null) {
                                            JSONObject jsonObject = null;
                                            try {
                                                jsonObject = new JSONObject(response.body().toString());
                                                Gson gson = new Gson();
                                                eventFavDelVoteReponse = gson.fromJson(jsonObject.toString(), EventFavDelVoteReponse.class);
                                                AndroidUtils.showToast(mContext, eventFavDelVoteReponse.getData().getMessage());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                        break;
                                }
                            } else {
                                if (response.code() == 403 || response.code() == 401) {
                                    Gson gson = new Gson();
                                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                                    if (response.code() == 401) {

                                        AppUtils.doUserLoggedOut(mContext, response.code(),"");

                                    } else {
                                        if (myErrorMessage != null) {
                                            AppUtils.doUserLoggedOut(mContext, response.code(),myErrorMessage.getMessage());
                                        } else {

                                            AppUtils.doUserLoggedOut(mContext, response.code(),"");
                                        }
                                    }

                                } else {

                                    // Undo for a removal: the row shows as a favourite again.
                                    item.setIsFavourite(1);
                                    notifyRowChanged(item);
                                    Gson gson = new Gson();
                                    try {
                                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                        if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400) {

                                            Snackbar.make(createAPostRelativeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                        } else {

                                            Snackbar.make(createAPostRelativeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();

                                        }
                                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                                    }

                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonElement> call, Throwable t) {
                            item.setIsFavourite(1);
                            notifyRowChanged(item);
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        }
                    });
                }


            } else {
                // When offline, no state changes and only the connection snackbar is shown.
                AndroidUtils.showErrorSnackBar(createAPostRelativeLayout, mContext);
            }
        } else {
            // Without a valid plan, neither adding nor removing is attempted, and the plan popup
            // is shown.
            CustomApplication.showPlanPopup();
        }
    }

    @Override
    public void onClickHelpVote(int position) {
        this.mPosition = position;

        if (ConnectivityUtils.isNetworkAvailable(mContext)) {

            event_id = String.valueOf(eventAllFeedExceptReadOfDay.get(this.mPosition).getId());
            final EventListDetails item = eventAllFeedExceptReadOfDay.get(this.mPosition);
            if (!(eventAllFeedExceptReadOfDay.get(this.mPosition).getIsHelpVote() == 1)) {

                // For example, a row with 2 votes shows 3 at once, and a row with 0 shows 1.
                if(eventAllFeedExceptReadOfDay.get(this.mPosition).getTotalHelpVotes()>0){
                    eventAllFeedExceptReadOfDay.get(this.mPosition).setTotalHelpVotes(eventAllFeedExceptReadOfDay.get(this.mPosition).getTotalHelpVotes() + 1);
                }else {
                    eventAllFeedExceptReadOfDay.get(this.mPosition).setTotalHelpVotes(1);
                }
                eventAllFeedExceptReadOfDay.get(this.mPosition).setIsHelpVote(1);
                eventAllPostAdapter.notifyItemChanged(this.mPosition);

                apiInterface = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);
                Call<JsonElement> responseCall = apiInterface.AddEventHelpVote(event_id);

                responseCall.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            switch (response.code()) {
                                case 200:
                                    if (response.body() != null) {
                                        JSONObject jsonObject = null;
                                        try {
                                            jsonObject = new JSONObject(response.body().toString());
                                            Gson gson = new Gson();
                                            eventFavDelVoteReponse = gson.fromJson(jsonObject.toString(), EventFavDelVoteReponse.class);
                                            AndroidUtils.showToast(mContext, eventFavDelVoteReponse.getData().getMessage());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    break;
                            }
                        } else {
                            if (response.code() == 403 || response.code() == 401) {
                                Gson gson = new Gson();
                                MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                                if (response.code() == 401) {

                                    AppUtils.doUserLoggedOut(mContext, response.code(),"");

                                } else {
                                    if (myErrorMessage != null) {
                                        AppUtils.doUserLoggedOut(mContext, response.code(),myErrorMessage.getMessage());
                                    } else {

                                        AppUtils.doUserLoggedOut(mContext, response.code(),"");
                                    }
                                }

                            } else {

                                // Undo of an add: a positive count drops by one and the vote flag
                                // returns to 0, so a count of 3 returns to 2.
                                if(item.getTotalHelpVotes()>0){
                                    item.setTotalHelpVotes(item.getTotalHelpVotes() - 1);
                                }
                                item.setIsHelpVote(0);
                                notifyRowChanged(item);
                                Gson gson = new Gson();
                                try {
                                    MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                    Snackbar.make(createAPostRelativeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {

                        if(item.getTotalHelpVotes()>0){
                            item.setTotalHelpVotes(item.getTotalHelpVotes() - 1);
                        }
                        item.setIsHelpVote(0);
                        notifyRowChanged(item);
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                });


            } else {

                // The removal lowers only a positive count, so 0 stays 0.
                if(eventAllFeedExceptReadOfDay.get(position).getTotalHelpVotes()>0){
                    eventAllFeedExceptReadOfDay.get(position).setTotalHelpVotes(eventAllFeedExceptReadOfDay.get(position).getTotalHelpVotes() - 1);
                }
                eventAllFeedExceptReadOfDay.get(position).setIsHelpVote(0);
                eventAllPostAdapter.notifyItemChanged(position);

                apiInterface = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);
                // event_id was set from the same row above, so the removal targets the clicked
                // event.
                Call<JsonElement> responseCall = apiInterface.DeleteEventHelpVote(event_id);

                responseCall.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            switch (response.code()) {
                                case 200:
                                    if (response.body() != null) {
                                        JSONObject jsonObject = null;
                                        try {
                                            jsonObject = new JSONObject(response.body().toString());
                                            Gson gson = new Gson();
                                            eventFavDelVoteReponse = gson.fromJson(jsonObject.toString(), EventFavDelVoteReponse.class);
                                            AndroidUtils.showToast(mContext, eventFavDelVoteReponse.getData().getMessage());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    break;
                            }
                        } else {
                            if (response.code() == 403 || response.code() == 401) {
                                Gson gson = new Gson();
                                MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                                if (response.code() == 401) {

                                    AppUtils.doUserLoggedOut(mContext, response.code(),"");

                                } else {
                                    if (myErrorMessage != null) {
                                        AppUtils.doUserLoggedOut(mContext, response.code(),myErrorMessage.getMessage());
                                    } else {

                                        AppUtils.doUserLoggedOut(mContext, response.code(),"");
                                    }
                                }

                            } else {

                                // Undo of a removal restores the vote. A count that had reached 0
                                // becomes 1.
                                if(item.getTotalHelpVotes()>0){
                                    item.setTotalHelpVotes(item.getTotalHelpVotes() + 1);
                                }else {
                                    item.setTotalHelpVotes(1);
                                }

                                item.setIsHelpVote(1);
                                notifyRowChanged(item);
                                Gson gson = new Gson();
                                try {
                                    MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                                    Snackbar.make(createAPostRelativeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();

                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        if(item.getTotalHelpVotes()>0){
                            item.setTotalHelpVotes(item.getTotalHelpVotes() + 1);
                        }else {
                            item.setTotalHelpVotes(1);
                        }
                        item.setIsHelpVote(1);
                        notifyRowChanged(item);
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));

                    }

                });


            }


        } else {
            AndroidUtils.showErrorSnackBar(createAPostRelativeLayout, mContext);
        }
    }

    @Override
    public void onClickViewContainer(int position) {
        this.mPosition = position;

        eventId = eventAllFeedExceptReadOfDay.get(position).getId();
        read_of_day_flag = eventAllFeedExceptReadOfDay.get(this.mPosition).getRead_of_the_day_flag();
        intent2.putExtra("recipe_id", eventId);
        intent2.putExtra("flag_read_of_dy",read_of_day_flag);
        // The reply comes back to onActivityResult under the same request code as the card, so an
        // OK result reloads the feed.
        startActivityForResult(intent2, SHOW_DETAILS_READ_OF_DAY);
    }

    @Override
    public void onClickShareIcon(int position) {

        String url = eventAllFeedExceptReadOfDay.get(position).getSocial_share_url();
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            AppUtils.shareEventUrl(mContext,url,eventAllFeedExceptReadOfDay.get(position).getId()+"","Recipes");
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    @Override
    public void onClickVideoPlayIcon(int position) {



        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
        youTubeLink = eventAllFeedExceptReadOfDay.get(position).getVideoLink();
        youTubeId = extractYTId(youTubeLink);
        intent.putExtra("youTubeId", youTubeId);
        startActivity(intent);
    }
    /**
     * Returns the video id from a YouTube-style link, or the string error when no id is found. The
     * lookbehind accepts text that follows youtu.be/, watch?v=, /videos/ or embed/, and the match
     * stops before #, & or ?. For example, .../watch?v=abc123&t=10 gives abc123, and
     * .../embed/xyz?rel=0 gives xyz. ytUrl must not be null, because Pattern.matcher throws
     * NullPointerException on null input.
     */
    public static String extractYTId(String ytUrl) {
        String vId = "error";
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";

        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(ytUrl);
        try {
            if (matcher.find()) {
                // The first match wins; any later id-like part of the link is ignored.
                vId = matcher.group();
            }
        } catch (IllegalStateException ex) {
            // problems with the video url
        }
        return vId;
    }

    /**
     * Redraws the row that holds item, found with indexOf, which compares using equals. An index
     * of -1, meaning the item has left the list after a reload, is skipped, so a late network
     * reply does not redraw an unrelated row.
     */
    private void notifyRowChanged(EventListDetails item) {
        int index = eventAllFeedExceptReadOfDay.indexOf(item);
        if (index >= 0) {
            eventAllPostAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void getPostByTag(String tag_id, String tagName) {
        // A null tag_id never resets the page, and is then stored as the current tag.
        if (tag_id != null && !tag_id.equals(this.tag_id)) {
            filterpageNo = 1;
        }
        this.tag_id=tag_id;
        this.tagName=tagName;

        // Page 1 starts from an empty list, and later pages append to the rows already loaded. No
        // shimmer is started for filtered requests.
        if (filterpageNo == 1) {
            eventAllFeedExceptReadOfDay.clear();
        }
        linearNoFilteredData.setVisibility(View.GONE);
        apiInterface = ApiClient.getRetrofitInstanceRestApiV4(mContext).create(ApiInterface.class);
        // Sends filterpageNo rather than pageNo, with the tag id in the third position.
        Call<JsonElement> responseCall = apiInterface.getAllEventData(filterpageNo,"",tag_id,AndroidUtils.getTimeZoneId());

        responseCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    switch (response.code()) {
                        case 200:
                            if (response.body() != null) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response.body().toString());
                                    Gson gson = new Gson();
                                    allEventResponse = gson.fromJson(jsonObject.toString(), AllEventResponse.class);
                                    // The filter label and cross icon are set on every 200 reply
                                    // that has a body, including one with no records.
                                    filterTextView.setText(AllEventsFragment.this.tagName);
                                    filterTextView.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
                                    filterCrossIcon.setVisibility(View.VISIBLE);
                                    if (allEventResponse.getData().getTotalRecords() > 0) {
                                        linearNoFilteredData.setVisibility(View.GONE);
                                        if (allEventResponse.getData().getEventListDetails().size() > 0) {
                                            List<EventListDetails> pageItems = allEventResponse.getData().getEventListDetails();
                                            // On the first filtered page, eventListDetailsList
                                            // becomes this page, so the card's actions then target
                                            // the first filtered event.
                                            if (filterpageNo == 1) {
                                                eventListDetailsList = pageItems;
                                            }

                                            // prepareCardView draws only while pageNo is 1. After
                                            // scrolling has raised pageNo, the card is therefore
                                            // not redrawn for a new tag.
                                            if ((pageItems.get(0).getRead_of_the_day_flag() == 1 && pageNb.equals("1"))) {
                                                for (int i = 0; i < pageItems.size(); i++)
                                                    eventAllFeedExceptReadOfDay.add(pageItems.get(i));
                                                prepareCardView();
                                            } else {
                                                eventAllFeedExceptReadOfDay.addAll(pageItems);
                                                shimmerLayout.stopShimmer();
                                                shimmerLayout.setVisibility(View.GONE);
                                            }
                                            recyclerViewRecipeAllPost.setVisibility(View.VISIBLE);
                                            eventAllPostAdapter.notifyDataSetChanged();
                                            progressBarAllFeed.setVisibility(View.GONE);
                                        } else {

                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                            recyclerViewRecipeAllPost.setVisibility(View.VISIBLE);
                                            progressBarAllFeed.setVisibility(View.GONE);
                                        }
                                    } else {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        // With no matching records, the list is hidden and the
                                        // no-results view is shown. The filter label still names
                                        // the chosen tag, so the cross icon can clear it.
                                        recyclerViewRecipeAllPost.setVisibility(View.GONE);
                                        linearNoFilteredData.setVisibility(View.VISIBLE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 204:
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerViewRecipeAllPost.setVisibility(View.VISIBLE);
                            linearNoFilteredData.setVisibility(View.VISIBLE);
                            progressBarAllFeed.setVisibility(View.GONE);
                            // Unlike loadData, a 204 response here keeps the filter dialog
                            // available so that another tag can be chosen.
                            createFilterDialog = true;
                            break;
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        // A 401 or 403 hides the paging spinner and logs the user out, as in
                        // loadData.
                        progressBarAllFeed.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                        if (response.code() == 401) {

                            AppUtils.doUserLoggedOut(mContext, response.code(),"");

                        } else {
                            if (myErrorMessage != null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(),myErrorMessage.getMessage());
                            } else {

                                AppUtils.doUserLoggedOut(mContext, response.code(),"");
                            }
                        }

                    } else {
                        // Other errors clear the loading views and report the server's message, or
                        // the generic toast when the message cannot be read.
                        progressBarAllFeed.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        recyclerViewRecipeAllPost.setVisibility(View.VISIBLE);
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 409 || response.code() == 401 || response.code() == 400) {

                                Snackbar.make(createAPostRelativeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {

                                Snackbar.make(createAPostRelativeLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();

                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerViewRecipeAllPost.setVisibility(View.VISIBLE);
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }


    @Override
    public void onClickDelete(int position) {

    }

    @Override
    public void onClickDownArrow(int position) {
        this.mPosition = position;
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            reportBottomSheetDialog = new ReportBottomSheetDialog(getActivity(),flaggedTypesList,AllEventsFragment.this);
            reportBottomSheetDialog.setCanceledOnTouchOutside(true);
            reportBottomSheetDialog.clicked_position(this.mPosition,AllEventsFragment.this);
            reportBottomSheetDialog.show();
        } else {
            AndroidUtils.showErrorSnackBar(createAPostRelativeLayout, mContext);
        }

    }

    @Override
    public void onClickDownArrowIcon(int position) {

    }

    @Override
    public void onClickDownArrow(int position, String feedType) {

    }

    @Override
    public void onClickEdit(int position) {
    }

    @Override
    public void onClickHelpVote(int position, String feedType) {
    }

    @Override
    public void onClickFavIcon(int position, String feedType) {

    }

    @Override
    public void onClickVideoPlayIcon(int position, String feedType) {

    }

    @Override
    public void onClickFlag(int position) {

    }

    @Override
    public void onClickReportIcon(String reasonId, String source) {

    }

    @Override
    public void onClickHideIcon(int position) {

    }

    @Override
    public void onClickViewContainer(int position, String feedType) {

    }

    @Override
    public void onClickFlagIcon(int position) {

    }
}
