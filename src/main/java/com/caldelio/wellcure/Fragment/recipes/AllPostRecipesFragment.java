/*
 * Shows a paged recipe feed, plus a featured card built from item 0 of the first page when the
 * server flags that recipe as read of the day. loadData fetches pages. A page-1 reply becomes
 * recipeAllFeedContentData, which feeds the card. The remaining recipes are appended to
 * recipeAllFeedExceptReadOfDay, the list the adapter draws. Scrolling to the bottom while nextPage
 * is set asks for the next page. getPostByTag swaps the rows for tagged recipes, and the cross
 * icon returns to paging. Favourite and help-vote taps change local state first and undo it when a
 * request fails. Tag and report-reason lists are fetched when CustomApplication has none.
 */
package com.caldelio.wellcure.Fragment.recipes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.caldelio.wellcure.activity.recipes.PostYourRecipeActivity;
import com.caldelio.wellcure.activity.recipes.RecipeOfTheDayDetailsActivity;
import com.caldelio.wellcure.adapter.recipes.RecipesAllPostAdapter;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.NewTag;
import com.caldelio.wellcure.model.requestModel.AllRecipeRequest;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.GetAllPostByTagRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.DeleteHideRecipeRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.DeleteMyFavRecipeRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.PostMyFavRecipeRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.RecipeDeleteHelpVoteRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.RecipePostHelpVoteRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.ReportAsFlaggedRequest;
import com.caldelio.wellcure.model.responseModel.AllRecipeResponse;
import com.caldelio.wellcure.model.responseModel.GetMyFavBodyWisdomDeleteResponse;
import com.caldelio.wellcure.model.responseModel.GetMyFavBodyWisdomPostResponse;
import com.caldelio.wellcure.model.responseModel.Recipe;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.BodyWisdomTag;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypes;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypesResponse;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.GetRecipeByTagResponse;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeHelpVoteDeleteResponse;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeMessageResponse;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipePostHelpVoteResponse;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeTagResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.caldelio.wellcure.utils.CustomImageView;
import com.caldelio.wellcure.utils.FilterDialogClass;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for its own card and filter views. It is also the
 * AllFeedAdaptersOnClickListener handed to the adapter, the filter dialog and the report sheet, so
 * row taps, chosen tags and report reasons all come back into this object. Shared fields such as
 * mPosition, recipe_id, tag_id and apiInterface are overwritten by whichever of these callbacks
 * runs last. Every request callback also reads those fields when it runs, not when it was queued.
 */
public class AllPostRecipesFragment extends Fragment implements View.OnClickListener, AllFeedAdaptersOnClickListener {
    private RecyclerView recyclerViewRecipeAllPost;
    /**
     * Set in onAttach by casting the host context, so it is null until the fragment is attached.
     * Every resource lookup, preference read, connectivity check and Retrofit client in this class
     * goes through it, so no request may start before onAttach.
     */
    private HomePageActivity mContext;
    private RecipesAllPostAdapter recipesAllPostAdapter;
    private LinearLayout linearLayoutRecipeOfTheDay;
    private TextView postYourRecipe, recipeOfTheDayTextTitle, recipeOfTheDayTextDetails,
            recipeOfTheDayMyHelpVoteCount, recipeOfTheDayCommentCount, CardViewCommentTextView, recipeCardViewHelpVoteTextView;
    private ReportBottomSheetDialog reportBottomSheetDialog;

    private ShimmerFrameLayout shimmerLayout;
    /**
     * Gate for endless scrolling. It is false while a page request is in flight and after every
     * reset to page 1. It is set from the server's next_page flag when a page arrives, so the
     * scroll listener asks for at most one page at a time.
     */
    private boolean nextPage = false;
    /**
     * pageNo is the page the feed is on as a number. It is 1 after any reset, raised by one before
     * each scroll load and lowered again if that load fails. loadData also reads it to decide
     * whether to show the first-page shimmer, so callers pass String.valueOf(pageNo) to keep both
     * in step. read_of_day_flag holds the flag copied from a recipe just before its details screen
     * opens.
     */
    private int pageNo = 1, read_of_day_flag, hide_flag, post_comment_flag, flag_read_of_day;
    private AllRecipeResponse allRecipeResponse;
    private AllRecipeRequest allRecipeRequest;
    private TextView filterTextView, showMessageTextView;
    private ApiInterface apiInterface;
    /**
     * Backs the adapter, which receives this same instance in onCreateView, so it is only ever
     * cleared and filled in place. Assigning a new list here would leave the adapter drawing the
     * old one. Adapter positions passed to the row callbacks index into this list. On a first page
     * whose item 0 is flagged, that item goes to the card and not here.
     */
    private ArrayList<Recipe> recipeAllFeedExceptReadOfDay;
    /**
     * This is the raw list from the most recent first-page or filter response. Item 0 is read as
     * the card's recipe.
     */
    private ArrayList<Recipe> recipeAllFeedContentData;
    /**
     * Kept as a field so the scroll listener can ask which adapter position is the last one on
     * screen.
     */
    private LinearLayoutManager linearLayoutManager;
    private NestedScrollView nestedScrollView;
    private LinearLayout layoutComment, layoutHelpVote, layoutFavourite, layoutShare, createAPostRelativeLayout, linearNoFilteredData;
    private ProgressBar progressBarAllFeed;
    /**
     * The last tag chosen in the filter dialog, recorded by getPostByTag. While isFilter is set,
     * onActivityResult replays tagName through getPostByTag after the details screen returns. The
     * request itself sends only the name.
     */
    private String tag_id, tagName;
    private RelativeLayout relativeForImage, relativeLayoutCardViewHolder;
    private RelativeLayout relativeLayoutRoot;
    private RoundedImageView imgUser;
    private TextView txtUserName;
    private TextView txtUserDesignation;
    private View view;
    private FilterDialogClass filterDialogClass;
    /**
     * isFilter is set by getPostByTag and cleared only by the cross icon. isView becomes true when
     * setUserVisibleHint sees the fragment visible with a view, and it makes onCreateView skip its
     * own first load. createFilterDialog starts true and is set false by a 204 feed reply or by an
     * unreadable tag-fetch error body. No code in this class sets it back, and after that the
     * filter text opens no dialog.
     */
    private boolean isFilter, isView, createFilterDialog = true,isNewTag;
    private ImageView filterCrossIcon, recipeOfTheDayFavPostIcon;
    private CustomImageView recipeOfTheDayImage;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPref;
    /**
     * Hold the last parsed reply of a report request and of a hide request; they are only stored.
     */
    private RecipeMessageResponse postResponse, recipeHideMessageResponse;
    /**
     * Starts empty. onCreateView replaces it with whatever CustomApplication returns, which may be
     * null, and filterPostTagNames later replaces it with the fetched tags. FilterDialogClass
     * receives it as it stands at the moment the filter text is tapped.
     */
    private ArrayList<BodyWisdomTag> tagList = new ArrayList<>();
    private ArrayList<GetFlaggedTypes> flaggedTypesList = new ArrayList<>();
    private GetFlaggedTypesResponse getFlaggedTypes;
    private SharedPreferences sharedPreferences;
    private Toolbar toolbar;
    private int toolbarColor;
    /**
     * Built once in onCreateView and reused for every details launch, so extras set by one launch
     * stay on it for the next. Each launch overwrites recipe_id and flag_read_of_dy, but only the
     * card paths put toolbarColor.
     */
    private Intent intent2;
    private FrameLayout frameLayoutRecipeAllFeed;
    private DeleteHideRecipeRequest deleteHideRecipeRequest;

    /**
     * Integer id copied from item 0 or from a tapped row just before the details screen opens, and
     * sent as that intent's recipe_id extra.
     */
    private int recipeId;

    /**
     * String form of a recipe id. Each card and row action rewrites it just before building its
     * request object. The request callbacks never read it.
     */
    private String recipe_id;
    private ReportAsFlaggedRequest reportPostRequest;
    private GetMyFavBodyWisdomPostResponse getMyFavBodyWisdomPost;
    private GetMyFavBodyWisdomDeleteResponse getMyFavBodyWisdomDelete;
    private PostMyFavRecipeRequest postMyFavRecipeRequest;
    private DeleteMyFavRecipeRequest deleteMyFavRecipeRequest;
    /**
     * Row index of the most recent row action. The favourite, help-vote and hide callbacks read
     * this field when they run. onClickReportIcon reads it to find the recipe chosen in
     * onClickDownArrow.
     */
    private int mPosition;
    private GetAllPostByTagRequest getAllPostByTagRequest;

    private GetRecipeByTagResponse getAllPostsByTag;

    private RecipePostHelpVoteRequest recipePostHelpVoteRequest;
    private RecipePostHelpVoteResponse recipePostHelpVoteResponse;
    private RecipeDeleteHelpVoteRequest recipeDeleteHelpVoteRequest;
    private RecipeHelpVoteDeleteResponse recipeHelpVoteDeleteResponse;

    private RecipeTagResponse recipeTagResponse;
    /**
     * Request codes that tell onActivityResult whether the recipe editor or the details screen has
     * returned.
     */
    private static final int CREATE_POST_INTENT_CODE = 102;
    private static final int SHOW_DETAILS_READ_OF_DAY = 104;
    private Recipe recipeUpdated;

    private ImageView imgVideoIcon;

    /**
     * Scratch values for the latest video launch; every video tap overwrites both before building
     * its intent.
     */
    private String youTubeLink;
    private String youTubeId;
    /**
     * Only ever holds "1" in this class. As a result, the checks against it in loadData and
     * onClickHideIcon hold on every call, and getPostByTag always asks for the first page of
     * tagged recipes.
     */
    private String pageNb = "1";
    private String strEnvironment;
    Intent intentYouTube;
    private GoogleSignInClient mGoogleSignInClient;


    /**
     * The framework recreates fragments through this no-argument constructor, so nothing is passed
     * in here. The host arrives in onAttach and the data through the network calls started in
     * onCreateView.
     */
    public AllPostRecipesFragment() {
        // Required empty public constructor

    }


    /**
     * Binds the card, filter and list views, wires their click listeners and builds the adapter
     * over recipeAllFeedExceptReadOfDay. It then starts up to three requests: page 1 of the feed
     * unless isView is set, the tag list when none is cached or NewTag reports a change, and the
     * report reasons when none are cached. The scroll listener installed last drives every later
     * page.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_all_post_recipes, container, false);
        imgUser = view.findViewById(R.id.img_user);
        txtUserName = view.findViewById(R.id.txt_user_name);
        txtUserDesignation = view.findViewById(R.id.txt_user_designation);
        recyclerViewRecipeAllPost = view.findViewById(R.id.recipe_all_post_recycler_view);
        recipeOfTheDayTextTitle = view.findViewById(R.id.recipe_of_the_day_text_message);
        recipeOfTheDayTextDetails = view.findViewById(R.id.recipe_of_the_day_text_details);
        recipeOfTheDayImage = view.findViewById(R.id.recipe_of_the_day_pic);
        recipeOfTheDayMyHelpVoteCount = view.findViewById(R.id.recipe_of_the_day_help_vote_count);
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
        linearNoFilteredData.setVisibility(View.GONE);
        relativeLayoutCardViewHolder.setVisibility(View.GONE);
        postYourRecipe = view.findViewById(R.id.post_your_recipes_text_view);
        // The toolbar belongs to the host activity, so it is found through getActivity() rather
        // than this fragment's view. Its background colour is later passed as an extra to the
        // screens this fragment opens.
        toolbar = getActivity().findViewById(R.id.home_page_toolbar_layout);
        nestedScrollView = view.findViewById(R.id.scroll_view);
        layoutComment = view.findViewById(R.id.layout_comment);
        layoutHelpVote = view.findViewById(R.id.layout_help_vote);
        layoutFavourite = view.findViewById(R.id.layout_favourite);
        layoutShare = view.findViewById(R.id.layout_share);
        relativeLayoutRoot = view.findViewById(R.id.relativeRoot);
        relativeForImage = view.findViewById(R.id.relative_for_image);
        imgVideoIcon = view.findViewById(R.id.img_youTube);
        imgVideoIcon.setOnClickListener(this);




        progressBarAllFeed = view.findViewById(R.id.progress_bar_all_feed);
        sharedPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // Builds a Google sign-in client with the default sign-in options plus the email scope and
        // keeps it in mGoogleSignInClient.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);

        // The list is created before the adapter so the adapter holds the same instance that
        // loadData and getPostByTag later clear and fill.
        recipeAllFeedExceptReadOfDay = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewRecipeAllPost.setLayoutManager(linearLayoutManager);
        // The adapter gets this fragment as its click listener and the all_post string as its
        // label. Every row tap therefore lands in the onClick callbacks further down.
        recipesAllPostAdapter = new RecipesAllPostAdapter(recipeAllFeedExceptReadOfDay, getActivity(), this, mContext.getResources().getString(R.string.all_post));
        recyclerViewRecipeAllPost.setAdapter(recipesAllPostAdapter);
        // The cast expects the toolbar background to be a ColorDrawable; any other drawable type
        // would throw ClassCastException here. The colour is read once more when the
        // post-your-recipe text is tapped.
        toolbarColor = ((ColorDrawable) toolbar.getBackground()).getColor();

        layoutHelpVote.setOnClickListener(this);
        layoutComment.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        layoutFavourite.setOnClickListener(this);
        postYourRecipe.setOnClickListener(this);
        linearLayoutRecipeOfTheDay.setOnClickListener(this);
        filterTextView.setOnClickListener(this);
        filterCrossIcon.setOnClickListener(this);
        intent2 = new Intent(getActivity(), RecipeOfTheDayDetailsActivity.class);

        sharedPreferences = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);

        // isView is true only after setUserVisibleHint found the fragment visible with a view, and
        // that call already reset paging and asked for page 1. In that case no load starts here.
        // Otherwise page 1 is requested into a cleared list. Offline, the shimmer stops and an
        // error snackbar shows instead.
        if (!isView) {
            pageNo = 1;
            nextPage = false;
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                recipeAllFeedExceptReadOfDay.clear();
                loadData(String.valueOf(pageNo));
            } else {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                AndroidUtils.showErrorSnackBar(relativeLayoutRoot, mContext);
            }
        }
        // Cached lists are read through a new CustomApplication object. The tag list is fetched
        // again when it is null, or when NewTag's flag says tags may have changed;
        // onActivityResult sets that flag after a recipe is posted.
        CustomApplication customApplication = new CustomApplication();
        tagList = customApplication.getTagList();
        if (tagList == null || NewTag.isIsNewTag()) {
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                // The flag is cleared before the request starts, so later views reuse the fetched
                // list until another post sets the flag again.
                NewTag.setIsNewTag(false);
                filterPostTagNames();
            } else {

                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
            }
        }

        // The report reasons feed the sheet that onClickDownArrow opens. Offline, the list stays
        // null and is passed to the sheet as null.
        flaggedTypesList = customApplication.getFlaggedTypesList();
        if (flaggedTypesList == null) {
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                getReportTagNames();
            } else {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
            }
        }
        // Paging is driven by the NestedScrollView's scroll events, not the RecyclerView's. The
        // outer test fires once the scroll offset reaches the last child's height minus the
        // viewport height, and only while scrolling down. For example, a 3000 px child in a 1200
        // px viewport fires for a scrollY of 1800 or more, provided scrollY just grew.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // ViewGroup.getChildAt returns null for an index out of range, so a scroll view
                // with no children stops here.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {
                        //code to fetch more data for endless scrolling
                        if (linearLayoutManager.findLastVisibleItemPosition() == recipeAllFeedExceptReadOfDay.size() - 1) {
                            if (nextPage) {
                                progressBarAllFeed.setVisibility(View.VISIBLE);
                                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                                    // nextPage is cleared before the request so further scroll
                                    // events at the bottom do not ask for the same page again. The
                                    // reply restores it from the server, and a failure steps
                                    // pageNo back.
                                    nextPage = false;
                                    pageNo = pageNo + 1;
                                    loadData(String.valueOf(pageNo));
                                } else {
                                    AndroidUtils.showErrorSnackBar(relativeLayoutRoot, mContext);
                                    progressBarAllFeed.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Dispatches taps by view id. The card cases read item 0 of recipeAllFeedContentData, so they
     * need a first-page reply to have filled it. getPostByTag empties that list when its results
     * arrive.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filter_cross_icon:
                // Dropping the filter reloads page 1 of the full feed into a cleared list, keeping
                // the list hidden until loadData's reply shows it. The label text, colour and
                // cross icon return to the unfiltered look even when offline, and isFilter is
                // already false by then.
                isFilter = false;
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    recyclerViewRecipeAllPost.setVisibility(View.GONE);
                    recipeAllFeedExceptReadOfDay.clear();
                    pageNo = 1;
                    nextPage = false;
                    loadData(String.valueOf(1));
                } else {
                    AndroidUtils.showErrorSnackBar(createAPostRelativeLayout, mContext);
                }
                filterTextView.setText(mContext.getResources().getString(R.string.filter));
                filterTextView.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                filterCrossIcon.setVisibility(View.INVISIBLE);
                break;

            case R.id.filter_text_view:
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    // When createFilterDialog is false the tap does nothing and shows no message.
                    if (createFilterDialog) {
                        // isFilter is set in getPostByTag once a tag is chosen, so a dismissed
                        // dialog leaves the current view as it is.
                        nextPage = false;
                        // The dialog gets the current tagList and this fragment, and reports a
                        // chosen tag back through getPostByTag.
                        filterDialogClass = new FilterDialogClass(getActivity(), tagList, this);
                        filterDialogClass.setCanceledOnTouchOutside(true);
                        filterDialogClass.show();
                    }
                } else {
                    AndroidUtils.showErrorSnackBar(createAPostRelativeLayout, mContext);
                }
                break;

            // Both the video icon and the card picture start the player for item 0. The picture
            // only gets this listener from prepareCardView when item 0 has a non-empty YouTube
            // link, and the icon is only made visible in that case. Pattern.matcher would throw
            // NullPointerException on a null link.
            case R.id.img_youTube:
            case R.id.recipe_of_the_day_pic:
                intentYouTube = new Intent(mContext, VideoPlayerActivity.class);
                youTubeLink = recipeAllFeedContentData.get(0).getYoutube_link();
                // The extracted id goes to VideoPlayerActivity as the youTubeId extra. It is
                // "error" when no known URL part matched.
                youTubeId = extractYTId(youTubeLink);
                intentYouTube.putExtra("youTubeId", youTubeId);
                startActivity(intentYouTube);


                break;

            // Opens item 0's details for a result. A RESULT_OK from that screen makes
            // onActivityResult reload the feed or re-run the filter.
            case R.id.layout_comment:
                intent2.putExtra("toolbarColor", toolbarColor);
                recipeId = recipeAllFeedContentData.get(0).getRecipes_id();
                read_of_day_flag = recipeAllFeedContentData.get(0).getRead_of_the_day_flag();
                intent2.putExtra("recipe_id", recipeId);
                intent2.putExtra("flag_read_of_dy", read_of_day_flag);
                startActivityForResult(intent2, SHOW_DETAILS_READ_OF_DAY);
                break;
            // The share URL is read before the connectivity check. AppUtils receives it together
            // with item 0's id and the "Recipes" type label.
            case R.id.layout_share:
                String social_share_url = recipeAllFeedContentData.get(0).getSocial_share_url();
                if (ConnectivityUtils.isNetworkAvailable(mContext))
                    AppUtils.sharePostUrl(mContext, social_share_url, String.valueOf(recipeAllFeedContentData.get(0).getRecipes_id()), "Recipes");
                else
                    AndroidUtils.showErrorSnackBar(this.view, mContext);
                break;
            // Only an is_help_vote of exactly 1 counts as voted. Any other value, including 0 or a
            // missing default, sends a new vote.
            case R.id.layout_help_vote:
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    if (recipeAllFeedContentData.get(0).getIs_help_vote() != 1) {
                        postMyHelpVote();
                    } else {
                        deleteMyHelpVote();
                    }
                } else {
                    AndroidUtils.showErrorSnackBar(createAPostRelativeLayout, mContext);
                }
                break;
            // Adding a favourite needs AppUtils.checkValidPlan to pass, and shows the plan popup
            // otherwise. Removing one skips the plan check.
            case R.id.layout_favourite:
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    if (recipeAllFeedContentData.get(0).getIs_favourite() != 1) {
                        if(new AppUtils().checkValidPlan(mContext)) {
                            postMyFav();
                        }
                        else {
                            CustomApplication.showPlanPopup();
                        }

                    } else {
                        deleteMyFav();
                    }
                } else {
                    AndroidUtils.showErrorSnackBar(createAPostRelativeLayout, mContext);
                }
                break;
            // The toolbar colour is read again at tap time rather than reusing the value from
            // onCreateView. A RESULT_OK from this screen makes onActivityResult fetch the tags
            // again.
            case R.id.post_your_recipes_text_view:
                Intent intent = new Intent(getActivity(), PostYourRecipeActivity.class);
                toolbarColor = ((ColorDrawable) toolbar.getBackground()).getColor();
                intent.putExtra("toolbarColor", toolbarColor);
                intent.putExtra("edit_post_flag", 0);
                startActivityForResult(intent, CREATE_POST_INTENT_CODE);
                break;
            // The whole card opens the same details screen as the comment area, with the same
            // three extras.
            case R.id.linear_layout_recipe_of_the_day:
                read_of_day_flag = recipeAllFeedContentData.get(0).getRead_of_the_day_flag();
                recipeId = recipeAllFeedContentData.get(0).getRecipes_id();
                intent2.putExtra("toolbarColor", toolbarColor);
                intent2.putExtra("flag_read_of_dy", read_of_day_flag);
                intent2.putExtra("recipe_id", recipeId);
                startActivityForResult(intent2, SHOW_DETAILS_READ_OF_DAY);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the text after "youtu.be/", "watch?v=", "/videos/" or "embed/", up to the first '#',
     * '&' or '?'. The lookbehind keeps the prefix out of the match. For example, a link ending in
     * "watch?v=abc123&t=10" gives "abc123", and one ending in "youtu.be/xyz?si=2" gives "xyz".
     * With no prefix at all the result is "error", and an empty remainder, as in "watch?v=&t=1",
     * gives an empty id.
     */
    public static String extractYTId(String ytUrl) {
        String vId = "error";
        Pattern pattern = Pattern.compile(
                "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
        // find() scans for the first match anywhere in the string, so only the earliest recognised
        // prefix counts.
        Matcher matcher = pattern.matcher(ytUrl);
        try {
            if (matcher.find()) {
                vId = matcher.group();
            }
        } catch (IllegalStateException i) {
        }
        return vId;
    }

    /**
     * Handles both screens this fragment starts for a result. Other request codes, and any result
     * other than RESULT_OK, change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the details screen returns RESULT_OK, paging restarts at page 1. A filtered view
        // is requested again with the stored tag name; otherwise the feed reloads from a cleared
        // list.
        if (requestCode == SHOW_DETAILS_READ_OF_DAY) {
            if (resultCode == Activity.RESULT_OK) {
                pageNo = 1;
                nextPage = false;
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {

                    // The filter path does not clear the rows here, because getPostByTag clears
                    // both lists itself once its 200 reply arrives.
                    if (isFilter) {
                        getPostByTag(tag_id, tagName);
                    } else {
                        recipeAllFeedExceptReadOfDay.clear();
                        loadData(String.valueOf(pageNo));
                    }

                } else {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
                }
            }

        } else if (requestCode == CREATE_POST_INTENT_CODE) {
            // After a new post the tag list is fetched again right away, and NewTag's flag is set
            // so onCreateView fetches tags once more the next time it runs.
            if (resultCode == Activity.RESULT_OK) {
                filterPostTagNames();
                NewTag.setIsNewTag(true);
            }
        }
    }

    /**
     * The host must be a HomePageActivity; the cast throws ClassCastException for any other
     * context. mContext is set before super.onAttach runs.
     */
    @Override
    public void onAttach(Context context) {
        mContext = (HomePageActivity) context;
        super.onAttach(context);
    }

    /**
     * Requests one page of the full feed. page_no is what gets sent, while the pageNo field
     * decides whether the first-page shimmer shows. Rows are appended to
     * recipeAllFeedExceptReadOfDay, so every first-page caller in this class clears that list
     * beforehand.
     */
    public void loadData(final String page_no) {
        // Later pages keep the card as it is and rely on the progress bar the scroll listener
        // already showed.
        if (pageNo == 1) {
            relativeLayoutCardViewHolder.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        }
        linearNoFilteredData.setVisibility(View.GONE);
        // A Retrofit interface is created for each request, here and in every other request method
        // of this class.
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        // The request carries the device time-zone id with the page number. allRecipeRequest is
        // kept as a field because prepareCardView reads its page number.
        allRecipeRequest = new AllRecipeRequest(AndroidUtils.getTimeZoneId(), page_no);
        Call<JsonElement> callGetAllData = apiInterface.getAllRecipeData(allRecipeRequest);
        callGetAllData.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            try {
                                // The body is turned back into text and parsed twice, first by
                                // JSONObject and then by Gson. Only JSONException is caught around
                                // this parsing.
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                allRecipeResponse = gson.fromJson(jsonObject.toString(), AllRecipeResponse.class);
                                ArrayList<Recipe> pageRecipes = allRecipeResponse.getAll_recipes();
                                // Only a page-1 reply replaces the card's source list. Later pages
                                // leave item 0, and so the card, untouched.
                                if (page_no.equals("1")) {
                                    recipeAllFeedContentData = pageRecipes;
                                }

                                // Item 0 of the page is read with no size check, so a 200 reply is
                                // expected to carry at least one recipe. Since pageNb is always
                                // "1", a flagged first item is kept out of the rows on any page,
                                // but prepareCardView only shows it for page 1. For example, a
                                // first page of 10 recipes with item 0 flagged adds recipes 1 to 9
                                // as rows and puts item 0 on the card.
                                if (pageRecipes.get(0).getRead_of_the_day_flag() == 1 && pageNb.equals("1")) {
                                    for (int i = 1; i < pageRecipes.size(); i++) {
                                        recipeAllFeedExceptReadOfDay.add(pageRecipes.get(i));
                                    }
                                    prepareCardView();
                                } else {
                                    recipeAllFeedExceptReadOfDay.addAll(pageRecipes);
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                }
                                recyclerViewRecipeAllPost.setVisibility(View.VISIBLE);
                                // A full refresh is signalled because rows were appended in bulk,
                                // or refilled after a clear.
                                recipesAllPostAdapter.notifyDataSetChanged();
                                // Besides a failed later page, this is the only place nextPage
                                // becomes true again, so a 204 reply leaves paging stopped until a
                                // reset to page 1.
                                nextPage = allRecipeResponse.isNext_page();
                                progressBarAllFeed.setVisibility(View.GONE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 204) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        recyclerViewRecipeAllPost.setVisibility(View.VISIBLE);
                        linearNoFilteredData.setVisibility(View.VISIBLE);
                        progressBarAllFeed.setVisibility(View.GONE);
                        createFilterDialog = false;
                    }

                } else {

                    // 401 and 403 hand over to AppUtils.doUserLoggedOut. A 401 always passes an
                    // empty message, and a 403 passes the server's message when
                    // AppUtils.errorMessage could read one. The shimmer is not stopped on this
                    // path.
                    if (response.code() == 403 || response.code() == 401) {
                        progressBarAllFeed.setVisibility(View.GONE);
                        MyErrorMessage myErrorMessage;

                        Gson gson = new Gson();
                        myErrorMessage = AppUtils.errorMessage(response);

                        if (response.code() == 401 || myErrorMessage == null)
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        else AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());

                    } else {
                        progressBarAllFeed.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        recyclerViewRecipeAllPost.setVisibility(View.VISIBLE);

                        MyErrorMessage myErrorMessage;
                        try {
                            Gson gson = new Gson();
                            // Any other error shows the server's message in a snackbar; both
                            // status branches do the same thing.
                            myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                            if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();

                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            // This catch covers Gson failures and an empty body. A parsed body
                            // whose message is null reaches Snackbar.make unchanged.
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }


            // Called for network errors, or when the reply could not be converted. The list is
            // shown again with whatever rows it already had. A failed first page leaves pageNo at
            // 1 and nextPage false, so scrolling requests nothing until a reset.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerViewRecipeAllPost.setVisibility(View.VISIBLE);
                progressBarAllFeed.setVisibility(View.GONE);
                // A failed later page is stepped back and paging re-enabled, so the next scroll
                // requests it again.
                if (pageNo > 1) {
                    pageNo = pageNo - 1;
                    nextPage = true;
                }
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Fills the featured card from item 0 of recipeAllFeedContentData. It only does so when the
     * latest feed request was for page 1 and that item carries the read-of-the-day flag. Otherwise
     * it only stops the shimmer and leaves the card hidden, as loadData left it.
     */
    public void prepareCardView() {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        // Recipe pictures show a small placeholder while loading, for an empty URL and on failure.
        // They are cached in memory and on disk, with EXIF orientation applied. userImageOptions
        // does the same for the author avatar, with its own placeholder.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_load_small)			//	Display Stub Image
                .showImageForEmptyUri(R.drawable.image_load_small)
                .showImageOnFail(R.drawable.image_load_small)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        DisplayImageOptions userImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_comment_placeholder)			//	Display Stub Image
                .showImageForEmptyUri(R.drawable.user_comment_placeholder)
                .showImageOnFail(R.drawable.user_comment_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // Parses the page number of the most recently built request, which is not necessarily the
        // request whose reply is being handled.
        if (Integer.parseInt(allRecipeRequest.getPage_no()) == 1) {
            if (recipeAllFeedContentData.get(0).getRead_of_the_day_flag() == 1) {
                relativeLayoutCardViewHolder.setVisibility(View.VISIBLE);
                // A non-empty avatar URL is loaded through the Universal Image Loader singleton;
                // otherwise a local placeholder is set. The avatar is visible in both cases.
                if (recipeAllFeedContentData.get(0).getAdded_by_profile_pic() != null && !recipeAllFeedContentData.get(0).getAdded_by_profile_pic().isEmpty()) {
                    imgUser.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(recipeAllFeedContentData.get(0).getAdded_by_profile_pic(), imgUser, userImageOptions);
                }else {
                    imgUser.setImageResource(R.drawable.user_placeholder);
                    imgUser.setVisibility(View.VISIBLE);
                }
                // Name and contributor level are each hidden completely when null or empty, so the
                // card never shows a blank label for them.
                if (recipeAllFeedContentData.get(0).getAdded_by_name() != null && !recipeAllFeedContentData.get(0).getAdded_by_name().isEmpty()) {
                    txtUserName.setVisibility(View.VISIBLE);
                    txtUserName.setText(recipeAllFeedContentData.get(0).getAdded_by_name());
                }else {
                    txtUserName.setVisibility(View.GONE);
                }
                if (recipeAllFeedContentData.get(0).getAdded_by_contributor_level() != null && !recipeAllFeedContentData.get(0).getAdded_by_contributor_level().isEmpty()) {
                    txtUserDesignation.setVisibility(View.VISIBLE);
                    txtUserDesignation.setText(recipeAllFeedContentData.get(0).getAdded_by_contributor_level());
                }else {
                    txtUserDesignation.setVisibility(View.GONE);
                }

                // The picture area shows only for a non-empty picture URL. It also acts as a video
                // link only when item 0 has a non-empty YouTube link; without a picture, the video
                // icon stays hidden even when a link exists.
                if (recipeAllFeedContentData.get(0).getPicture() != null && !recipeAllFeedContentData.get(0).getPicture().isEmpty()) {
                    relativeForImage.setVisibility(View.VISIBLE);
                    recipeOfTheDayImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(recipeAllFeedContentData.get(0).getPicture(), recipeOfTheDayImage, options);
                    if(recipeAllFeedContentData.get(0).getYoutube_link()!= null && !recipeAllFeedContentData.get(0).getYoutube_link().isEmpty()) {
                        recipeOfTheDayImage.setOnClickListener(this);
                        imgVideoIcon.setVisibility(View.VISIBLE);
                    }else {
                        // The listener is removed again because the same card view is refilled on
                        // every first-page load. Without this, an earlier video recipe would leave
                        // the picture clickable.
                        recipeOfTheDayImage.setOnClickListener(null);
                        imgVideoIcon.setVisibility(View.GONE);
                    }
                } else {
                    relativeForImage.setVisibility(View.GONE);
                    recipeOfTheDayImage.setVisibility(View.GONE);
                    imgVideoIcon.setVisibility(View.GONE);
                }
                // INVISIBLE keeps the empty title's space in the layout, unlike the GONE used for
                // the author fields.
                if (recipeAllFeedContentData.get(0).getTitle() != null && !recipeAllFeedContentData.get(0).getTitle().isEmpty()) {
                    recipeOfTheDayTextTitle.setVisibility(View.VISIBLE);
                    recipeOfTheDayTextTitle.setText(recipeAllFeedContentData.get(0).getTitle());
                } else {
                    recipeOfTheDayTextTitle.setVisibility(View.INVISIBLE);
                }
                if (recipeAllFeedContentData.get(0).getDetails() != null && !recipeAllFeedContentData.get(0).getDetails().isEmpty()) {
                    recipeOfTheDayTextDetails.setVisibility(View.VISIBLE);
                    // API 24 and up take the FROM_HTML_MODE_LEGACY flag. Older versions only have
                    // the one-argument Html.fromHtml.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        recipeOfTheDayTextDetails.setText(Html.fromHtml(recipeAllFeedContentData.get(0).getDetails(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        recipeOfTheDayTextDetails.setText(Html.fromHtml(recipeAllFeedContentData.get(0).getDetails()));
                    }
                } else {
                    recipeOfTheDayTextDetails.setVisibility(View.INVISIBLE);
                }
                // Zero and negative totals both display as 0, so a total of -2 looks the same as
                // none.
                if (recipeAllFeedContentData.get(0).getTotal_help_votes() > 0) {
                    recipeOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), recipeAllFeedContentData.get(0).getTotal_help_votes()));
                } else {
                    recipeOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), 0));
                }
                // The comment label and count turn title_color when is_comments is 1, and
                // read_of_the_day_color otherwise. With no comments only the count text changes,
                // and the colours keep whatever the previous fill set.
                if (recipeAllFeedContentData.get(0).total_comments > 0) {
                    if (recipeAllFeedContentData.get(0).getIs_comments() == 1) {
                        CardViewCommentTextView.setTextColor(mContext.getResources().getColor(R.color.title_color));
                        recipeOfTheDayCommentCount.setTextColor(mContext.getResources().getColor(R.color.title_color));
                    } else {
                        CardViewCommentTextView.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                        recipeOfTheDayCommentCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                    }
                    recipeOfTheDayCommentCount.setText(String.format(mContext.getResources().getString(R.string.count_param), recipeAllFeedContentData.get(0).getTotal_comments()));
                } else {
                    recipeOfTheDayCommentCount.setText(String.format(mContext.getResources().getString(R.string.count_param), 0));
                }

                // Copies of item 0's id and flag are refreshed here, although the card handlers
                // read item 0 again at tap time.
                recipeId = recipeAllFeedContentData.get(0).getRecipes_id();
                recipe_id = String.valueOf(recipeId);
                read_of_day_flag = recipeAllFeedContentData.get(0).getRead_of_the_day_flag();
                if (recipeAllFeedContentData.get(0).getIs_favourite() == 1) {
                    recipeOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav_sel);
                } else {
                    recipeOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav);
                }

                // A vote value of 1 shows the selected icon and tittle_color on both label and
                // count. Any other value shows the plain icon in read_of_the_day_color.
                if (recipeAllFeedContentData.get(0).getIs_help_vote() == 1) {
                    recipeCardViewHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                    recipeCardViewHelpVoteTextView.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
                    recipeOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
                } else {
                    recipeCardViewHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                    recipeCardViewHelpVoteTextView.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                    recipeOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                }
            }


        }

    }

    /**
     * Called by the host when the fragment's visibility changes. Becoming visible with a view
     * resets paging and the filter label and reloads page 1, while isFilter keeps its value.
     * Becoming hidden only clears isView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before onCreateView has run falls into the else branch. isView is
        // then false, so onCreateView does the first load itself.
        if (isVisibleToUser && view != null) {
            isView = true;
            pageNo = 1;
            nextPage = false;
            filterTextView.setText(mContext.getResources().getString(R.string.filter));
            filterTextView.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
            filterCrossIcon.setVisibility(View.INVISIBLE);

            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                recipesAllPostAdapter.notifyDataSetChanged();
                recipeAllFeedExceptReadOfDay.clear();
                loadData(String.valueOf(pageNo));
            } else {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
            }
        } else {
            isView = false;
        }
    }

    //My Fav Post
    public void postMyFav() {

        // Marks item 0 as a favourite on the card before the request is sent. A 200 only stores
        // the parsed reply. Other errors and failures put the icon and flag back, while 401 and
        // 403 go to logout without undoing them.
        recipeOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav_sel);
        recipeAllFeedContentData.get(0).setIs_favourite(1);
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        recipe_id = String.valueOf(recipeAllFeedContentData.get(0).getRecipes_id());
        postMyFavRecipeRequest = new PostMyFavRecipeRequest(recipe_id);
        Call<JsonElement> callPostMyFav = apiInterface.postMyFavRecipe(postMyFavRecipeRequest);
        callPostMyFav.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                getMyFavBodyWisdomPost = gson.fromJson(jsonObject.toString(), GetMyFavBodyWisdomPostResponse.class);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {

                    if (response.code() == 403 || response.code() == 401) {
                        MyErrorMessage myErrorMessage;

                        Gson gson = new Gson();
                        myErrorMessage = AppUtils.errorMessage(response);

                        if (response.code() == 401 || myErrorMessage == null)
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        else AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());

                    } else {
                        recipeOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav);
                        recipeAllFeedContentData.get(0).setIs_favourite(0);

                        MyErrorMessage myErrorMessage;
                        try {
                            Gson gson = new Gson();
                            myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                            // The reply here is never successful, so both branches show the
                            // server's message the same way.
                            if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));

                        }
                    }
                }
            }


            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                recipeOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav);
                recipeAllFeedContentData.get(0).setIs_favourite(0);
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Works like postMyFav in reverse. It clears item 0's favourite flag and icon first, then
     * restores both if the delete request returns an error other than 401/403, or fails.
     */
    public void deleteMyFav() {

        recipeOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav);
        recipeAllFeedContentData.get(0).setIs_favourite(0);
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        recipe_id = String.valueOf(recipeAllFeedContentData.get(0).getRecipes_id());
        deleteMyFavRecipeRequest = new DeleteMyFavRecipeRequest(recipe_id);
        Call<JsonElement> callDeleteMyFav = apiInterface.deleteMyFavRecipe(deleteMyFavRecipeRequest);

        callDeleteMyFav.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                getMyFavBodyWisdomDelete = gson.fromJson(jsonObject.toString(), GetMyFavBodyWisdomDeleteResponse.class);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {

                    if (response.code() == 403 || response.code() == 401) {
                        MyErrorMessage myErrorMessage;

                        Gson gson = new Gson();
                        myErrorMessage = AppUtils.errorMessage(response);

                        if (response.code() == 401 || myErrorMessage == null)
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        else AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());

                    } else {
                        recipeOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav_sel);
                        recipeAllFeedContentData.get(0).setIs_favourite(1);

                        MyErrorMessage myErrorMessage;
                        try {
                            Gson gson = new Gson();
                            myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                            if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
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
                recipeAllFeedContentData.get(0).setIs_favourite(1);
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));

            }
        });
    }

    /**
     * Counts the vote locally before sending it. A positive total goes up by one, and zero or less
     * becomes 1, so 4 becomes 5 and 0 becomes 1. The error and failure paths take one back only
     * from a positive total, so 5 returns to 4 and a total that reached 1 returns to 0.
     */
    public void postMyHelpVote() {

        recipeCardViewHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
        recipeCardViewHelpVoteTextView.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
        recipeAllFeedContentData.get(0).setIs_help_vote(1);
        if (recipeAllFeedContentData.get(0).getTotal_help_votes() > 0) {
            recipeAllFeedContentData.get(0).setTotal_help_votes(recipeAllFeedContentData.get(0).getTotal_help_votes() + 1);
            recipeOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), recipeAllFeedContentData.get(0).getTotal_help_votes()));
            recipeOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
        } else {
            recipeAllFeedContentData.get(0).setTotal_help_votes(1);
            recipeOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), recipeAllFeedContentData.get(0).getTotal_help_votes()));
            recipeOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
        }

        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        recipe_id = String.valueOf(recipeAllFeedContentData.get(0).getRecipes_id());
        recipePostHelpVoteRequest = new RecipePostHelpVoteRequest(recipe_id);
        Call<JsonElement> callPostHelpVote = apiInterface.postHelpVoteRecipe(recipePostHelpVoteRequest);
        callPostHelpVote.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                recipePostHelpVoteResponse = gson.fromJson(jsonObject.toString(), RecipePostHelpVoteResponse.class);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {

                    if (response.code() == 403 || response.code() == 401) {
                        MyErrorMessage myErrorMessage;

                        Gson gson = new Gson();
                        myErrorMessage = AppUtils.errorMessage(response);

                        if (response.code() == 401 || myErrorMessage == null)
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        else AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());

                    } else {

                        recipeCardViewHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                        recipeCardViewHelpVoteTextView.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                        recipeAllFeedContentData.get(0).setIs_help_vote(0);
                        if (recipeAllFeedContentData.get(0).getTotal_help_votes() > 0) {
                            recipeAllFeedContentData.get(0).setTotal_help_votes(recipeAllFeedContentData.get(0).getTotal_help_votes() - 1);
                            recipeOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), recipeAllFeedContentData.get(0).getTotal_help_votes()));
                            recipeOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                        } else {
                            recipeOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), 0));
                            recipeOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                        }

                        MyErrorMessage myErrorMessage;
                        try {
                            Gson gson = new Gson();
                            myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                            if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404) {
                                Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));

                        }
                    }
                }
            }


            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                recipeCardViewHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                recipeCardViewHelpVoteTextView.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                recipeAllFeedContentData.get(0).setIs_help_vote(0);
                if (recipeAllFeedContentData.get(0).getTotal_help_votes() > 0) {
                    recipeAllFeedContentData.get(0).setTotal_help_votes(recipeAllFeedContentData.get(0).getTotal_help_votes() - 1);
                    recipeOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), recipeAllFeedContentData.get(0).getTotal_help_votes()));
                    recipeOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                } else {
                    recipeOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), 0));
                    recipeOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                }
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Removes the vote locally first. A positive total drops by one and anything else shows 0, so
     * 3 becomes 2 and 0 stays 0. The error and failure paths add the vote back, raising a positive
     * total by one or setting it to 1, so 2 returns to 3 and 0 becomes 1.
     */
    public void deleteMyHelpVote() {

        recipeCardViewHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
        recipeCardViewHelpVoteTextView.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
        recipeAllFeedContentData.get(0).setIs_help_vote(0);
        if (recipeAllFeedContentData.get(0).getTotal_help_votes() > 0) {
            recipeAllFeedContentData.get(0).setTotal_help_votes(recipeAllFeedContentData.get(0).getTotal_help_votes() - 1);
            recipeOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), recipeAllFeedContentData.get(0).getTotal_help_votes()));
            recipeOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
        } else {
            recipeOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), 0));
            recipeOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
        }

        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        // This sends item 0's id read afresh, since list-row handlers overwrite the same field.
        recipe_id = String.valueOf(recipeAllFeedContentData.get(0).getRecipes_id());
        recipeDeleteHelpVoteRequest = new RecipeDeleteHelpVoteRequest(recipe_id);
        Call<JsonElement> callDeleteHelpVote = apiInterface.deleteHelpVoteRecipe(recipeDeleteHelpVoteRequest);

        callDeleteHelpVote.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                recipeHelpVoteDeleteResponse = gson.fromJson(jsonObject.toString(), RecipeHelpVoteDeleteResponse.class);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {

                    if (response.code() == 403 || response.code() == 401) {
                        MyErrorMessage myErrorMessage;

                        Gson gson = new Gson();
                        myErrorMessage = AppUtils.errorMessage(response);

                        if (response.code() == 401 || myErrorMessage == null)
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        else AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());

                    } else {
                        recipeCardViewHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                        recipeCardViewHelpVoteTextView.setTextColor(mContext.getResources().getColor(R.color.title_color));
                        recipeAllFeedContentData.get(0).setIs_help_vote(1);
                        if (recipeAllFeedContentData.get(0).getTotal_help_votes() > 0) {
                            recipeAllFeedContentData.get(0).setTotal_help_votes(recipeAllFeedContentData.get(0).getTotal_help_votes() + 1);
                            recipeOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), recipeAllFeedContentData.get(0).getTotal_help_votes()));
                            recipeOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.title_color));
                        } else {
                            recipeAllFeedContentData.get(0).setTotal_help_votes(1);
                            recipeOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), recipeAllFeedContentData.get(0).getTotal_help_votes()));
                            recipeOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.title_color));
                        }

                        MyErrorMessage myErrorMessage;
                        try {
                            Gson gson = new Gson();
                            myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                            if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));

                        }
                    }
                }
            }


            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                recipeCardViewHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                recipeCardViewHelpVoteTextView.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
                recipeAllFeedContentData.get(0).setIs_help_vote(1);
                if (recipeAllFeedContentData.get(0).getTotal_help_votes() > 0) {
                    recipeAllFeedContentData.get(0).setTotal_help_votes(recipeAllFeedContentData.get(0).getTotal_help_votes() + 1);
                    recipeOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), recipeAllFeedContentData.get(0).getTotal_help_votes()));
                    recipeOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
                } else {
                    recipeAllFeedContentData.get(0).setTotal_help_votes(1);
                    recipeOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), recipeAllFeedContentData.get(0).getTotal_help_votes()));
                    recipeOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
                }

                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Toggles a row's favourite. Unlike the card, the plan check comes first for both adding and
     * removing. The row is redrawn at once and reverted if the request returns an error other than
     * 401/403, or fails. The callbacks use mPosition as it stands when they run.
     */
    @Override
    public void onClickFavIcon(int position) {
       if(!new AppUtils().checkValidPlan(mContext)) {
         CustomApplication.showPlanPopup();
       }else {
           mPosition = position;
           if (ConnectivityUtils.isNetworkAvailable(mContext)) {
               // The id is read once before branching, so both the add and the remove request use
               // it.
               recipe_id = String.valueOf(recipeAllFeedExceptReadOfDay.get(mPosition).getRecipes_id());
               if (recipeAllFeedExceptReadOfDay.get(position).getIs_favourite() != 1) {
                   recipeAllFeedExceptReadOfDay.get(position).setIs_favourite(1);
                   recipesAllPostAdapter.notifyItemChanged(mPosition);
                   apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                   postMyFavRecipeRequest = new PostMyFavRecipeRequest(recipe_id);
                   Call<JsonElement> callPostMyFav = apiInterface.postMyFavRecipe(postMyFavRecipeRequest);
                   callPostMyFav.enqueue(new Callback<JsonElement>() {
                       @Override
                       public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                           if (response.isSuccessful()) {
                               if (response.code() == 200) {
                                   if (response.body() != null) {
                                       try {
                                           JSONObject jsonObject = new JSONObject(response.body().toString());
                                           Gson gson = new Gson();
                                           getMyFavBodyWisdomPost = gson.fromJson(jsonObject.toString(), GetMyFavBodyWisdomPostResponse.class);

                                       } catch (JSONException e) {
                                           e.printStackTrace();
                                       }
                                   }
                               }
                           } else {

                               if (response.code() == 403 || response.code() == 401) {
                                   MyErrorMessage myErrorMessage;

                                   Gson gson = new Gson();
                                   myErrorMessage = AppUtils.errorMessage(response);

                                   if (response.code() == 401 || myErrorMessage == null)
                                       AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                   else AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());

                               } else {
                                   recipeAllFeedExceptReadOfDay.get(mPosition).setIs_favourite(0);
                                   recipesAllPostAdapter.notifyItemChanged(mPosition);
                                   MyErrorMessage myErrorMessage;
                                   try {
                                       Gson gson = new Gson();
                                       myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                                       if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                           Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                       } else {
                                           Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                       }
                                   } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                       AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));

                                   }
                               }
                           }
                       }


                       @Override
                       public void onFailure(Call<JsonElement> call, Throwable t) {
                           recipeAllFeedExceptReadOfDay.get(mPosition).setIs_favourite(0);
                           recipesAllPostAdapter.notifyItemChanged(mPosition);
                           AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                       }
                   });
               } else {
                   // Removing mirrors adding: the flag is cleared and the row redrawn before the
                   // delete request is sent, and the flag goes back to 1 if that request fails.
                   recipeAllFeedExceptReadOfDay.get(position).setIs_favourite(0);
                   recipesAllPostAdapter.notifyItemChanged(mPosition);
                   apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                   deleteMyFavRecipeRequest = new DeleteMyFavRecipeRequest(recipe_id);
                   Call<JsonElement> callDeleteMyFav = apiInterface.deleteMyFavRecipe(deleteMyFavRecipeRequest);
                   callDeleteMyFav.enqueue(new Callback<JsonElement>() {
                       @Override
                       public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                           if (response.isSuccessful()) {
                               if (response.code() == 200) {
                                   if (response.body() != null) {
                                       try {
                                           JSONObject jsonObject = new JSONObject(response.body().toString());
                                           Gson gson = new Gson();
                                           getMyFavBodyWisdomDelete = gson.fromJson(jsonObject.toString(), GetMyFavBodyWisdomDeleteResponse.class);

                                       } catch (JSONException e) {
                                           e.printStackTrace();
                                       }
                                   }
                               }
                           } else {

                               if (response.code() == 403 || response.code() == 401) {
                                   MyErrorMessage myErrorMessage;

                                   Gson gson = new Gson();
                                   myErrorMessage = AppUtils.errorMessage(response);

                                   if (response.code() == 401 || myErrorMessage == null)
                                       AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                   else AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());

                               } else {
                                   recipeAllFeedExceptReadOfDay.get(mPosition).setIs_favourite(1);
                                   recipesAllPostAdapter.notifyItemChanged(mPosition);
                                   MyErrorMessage myErrorMessage;
                                   try {
                                       Gson gson = new Gson();
                                       myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                                       if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                           Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                       } else {
                                           Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                       }
                                   } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                       AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));

                                   }
                               }
                           }
                       }


                       @Override
                       public void onFailure(Call<JsonElement> call, Throwable t) {
                           recipeAllFeedExceptReadOfDay.get(mPosition).setIs_favourite(1);
                           recipesAllPostAdapter.notifyItemChanged(mPosition);
                           AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));

                       }
                   });
               }
           } else {
               AndroidUtils.showErrorSnackBar(createAPostRelativeLayout, mContext);
           }
       }

    }

    /**
     * Left empty, so this overload, like onClickDelete and onClickEdit just below, does nothing in
     * this fragment.
     */
    @Override
    public void onClickFavIcon(int position, String feedType) {

    }

    @Override
    public void onClickDelete(int position) {

    }

    @Override
    public void onClickEdit(int position) {

    }

    /**
     * Toggles a row's help vote with the same arithmetic as the card. A new vote raises a positive
     * total by one or sets it to 1, and removing a vote lowers a positive total by one. Unlike
     * favourites there is no plan check. Errors other than 401/403, and failures, apply the
     * opposite step.
     */
    @Override
    public void onClickHelpVote(int position) {

        mPosition = position;
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            // recipe_id is read before branching so either request uses it. Offline, nothing
            // changes locally.
            recipe_id = String.valueOf(recipeAllFeedExceptReadOfDay.get(mPosition).getRecipes_id());
            if (recipeAllFeedExceptReadOfDay.get(position).getIs_help_vote() != 1) {
                if (recipeAllFeedExceptReadOfDay.get(position).getTotal_help_votes() > 0) {
                    recipeAllFeedExceptReadOfDay.get(position).setTotal_help_votes(recipeAllFeedExceptReadOfDay.get(position).getTotal_help_votes() + 1);
                } else {
                    recipeAllFeedExceptReadOfDay.get(position).setTotal_help_votes(1);
                }
                recipeAllFeedExceptReadOfDay.get(position).setIs_help_vote(1);
                recipesAllPostAdapter.notifyItemChanged(mPosition);
                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                recipePostHelpVoteRequest = new RecipePostHelpVoteRequest(recipe_id);
                Call<JsonElement> callPostHelpVote = apiInterface.postHelpVoteRecipe(recipePostHelpVoteRequest);
                callPostHelpVote.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();
                                        recipePostHelpVoteResponse = gson.fromJson(jsonObject.toString(), RecipePostHelpVoteResponse.class);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {

                            if (response.code() == 403 || response.code() == 401) {
                                MyErrorMessage myErrorMessage;

                                Gson gson = new Gson();
                                myErrorMessage = AppUtils.errorMessage(response);

                                if (response.code() == 401 || myErrorMessage == null)
                                    AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                else AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());

                            } else {
                                // Undo of the optimistic vote: a positive total drops by one, so 8
                                // returns to 7, and the flag goes back to 0.
                                if (recipeAllFeedExceptReadOfDay.get(mPosition).getTotal_help_votes() > 0) {
                                    recipeAllFeedExceptReadOfDay.get(mPosition).setTotal_help_votes(recipeAllFeedExceptReadOfDay.get(mPosition).getTotal_help_votes() - 1);
                                }
                                recipeAllFeedExceptReadOfDay.get(mPosition).setIs_help_vote(0);
                                recipesAllPostAdapter.notifyItemChanged(mPosition);


                                MyErrorMessage myErrorMessage;
                                try {
                                    Gson gson = new Gson();
                                    myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                                    if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                        Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                    } else {
                                        Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));

                                }
                            }
                        }
                    }


                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        if (recipeAllFeedExceptReadOfDay.get(mPosition).getTotal_help_votes() > 0) {
                            recipeAllFeedExceptReadOfDay.get(mPosition).setTotal_help_votes(recipeAllFeedExceptReadOfDay.get(mPosition).getTotal_help_votes() - 1);
                        }
                        recipeAllFeedExceptReadOfDay.get(mPosition).setIs_help_vote(0);
                        recipesAllPostAdapter.notifyItemChanged(mPosition);
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                });
            } else {
                if (recipeAllFeedExceptReadOfDay.get(position).getTotal_help_votes() > 0) {
                    recipeAllFeedExceptReadOfDay.get(position).setTotal_help_votes(recipeAllFeedExceptReadOfDay.get(position).getTotal_help_votes() - 1);
                }
                recipeAllFeedExceptReadOfDay.get(position).setIs_help_vote(0);
                recipesAllPostAdapter.notifyItemChanged(mPosition);
                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                recipeDeleteHelpVoteRequest = new RecipeDeleteHelpVoteRequest(recipe_id);
                Call<JsonElement> callDeleteHelpVote = apiInterface.deleteHelpVoteRecipe(recipeDeleteHelpVoteRequest);
                callDeleteHelpVote.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.body().toString());
                                        Gson gson = new Gson();
                                        recipeHelpVoteDeleteResponse = gson.fromJson(jsonObject.toString(), RecipeHelpVoteDeleteResponse.class);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {

                            if (response.code() == 403 || response.code() == 401) {
                                MyErrorMessage myErrorMessage;

                                Gson gson = new Gson();
                                myErrorMessage = AppUtils.errorMessage(response);

                                if (response.code() == 401 || myErrorMessage == null)
                                    AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                else AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());

                            } else {
                                // Undo of the local removal: a positive total rises by one and
                                // zero becomes 1, so 6 returns to 7, and the flag goes back to 1.
                                if (recipeAllFeedExceptReadOfDay.get(mPosition).getTotal_help_votes() > 0) {
                                    recipeAllFeedExceptReadOfDay.get(mPosition).setTotal_help_votes(recipeAllFeedExceptReadOfDay.get(mPosition).getTotal_help_votes() + 1);
                                } else {
                                    recipeAllFeedExceptReadOfDay.get(mPosition).setTotal_help_votes(1);
                                }
                                recipeAllFeedExceptReadOfDay.get(mPosition).setIs_help_vote(1);
                                recipesAllPostAdapter.notifyItemChanged(mPosition);

                                MyErrorMessage myErrorMessage;
                                try {
                                    Gson gson = new Gson();
                                    myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                                    if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                        Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                    } else {
                                        Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));

                                }
                            }
                        }
                    }


                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        if (recipeAllFeedExceptReadOfDay.get(mPosition).getTotal_help_votes() > 0) {
                            recipeAllFeedExceptReadOfDay.get(mPosition).setTotal_help_votes(recipeAllFeedExceptReadOfDay.get(mPosition).getTotal_help_votes() + 1);
                        } else {
                            recipeAllFeedExceptReadOfDay.get(mPosition).setTotal_help_votes(1);
                        }
                        recipeAllFeedExceptReadOfDay.get(mPosition).setIs_help_vote(1);
                        recipesAllPostAdapter.notifyItemChanged(mPosition);
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                });
            }
        } else {
            AndroidUtils.showErrorSnackBar(createAPostRelativeLayout, mContext);
        }
    }

    /**
     * Starts the player with the id extracted from this row's YouTube link. No connectivity check
     * runs first.
     */
    @Override
    public void onClickVideoPlayIcon(int position) {

        Intent intent1 = new Intent(mContext, VideoPlayerActivity.class);
        youTubeLink = recipeAllFeedExceptReadOfDay.get(position).getYoutube_link();
        youTubeId = extractYTId(youTubeLink);
        intent1.putExtra("youTubeId", youTubeId);
        startActivity(intent1);
    }

    /**
     * Opens the row's details through the shared intent2. No toolbarColor is put here, so that
     * extra carries whatever an earlier card tap put, or is absent if there was none.
     */
    @Override
    public void onClickViewContainer(int position) {
        mPosition = position;
        recipeId = recipeAllFeedExceptReadOfDay.get(mPosition).getRecipes_id();
        read_of_day_flag = recipeAllFeedExceptReadOfDay.get(mPosition).getRead_of_the_day_flag();
        intent2.putExtra("recipe_id", recipeId);
        intent2.putExtra("flag_read_of_dy", read_of_day_flag);
        startActivityForResult(intent2, SHOW_DETAILS_READ_OF_DAY);
    }

    /**
     * Same share flow as the card, but with this row's URL and id.
     */
    @Override
    public void onClickShareIcon(int position) {
        String social_share_url = recipeAllFeedExceptReadOfDay.get(position).getSocial_share_url();
        if (ConnectivityUtils.isNetworkAvailable(mContext))
            AppUtils.sharePostUrl(mContext, social_share_url, String.valueOf(recipeAllFeedExceptReadOfDay.get(position).getRecipes_id()), "Recipes");
        else
            AndroidUtils.showErrorSnackBar(view, mContext);
    }

    /**
     * Flag-icon and down-arrow-icon taps are ignored here. Reporting goes through onClickDownArrow
     * and onClickReportIcon instead.
     */
    @Override
    public void onClickFlagIcon(int position) {

    }

    @Override
    public void onClickDownArrowIcon(int position) {

    }

    /**
     * Asks the server to hide a row's recipe. The row is removed only after a 200 reply with a
     * body; errors and failures leave the list unchanged.
     */
    @Override
    public void onClickHideIcon(final int position) {
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            mPosition = position;
            recipe_id = String.valueOf(recipeAllFeedExceptReadOfDay.get(position).getRecipes_id());
            deleteHideRecipeRequest = new DeleteHideRecipeRequest(recipe_id);
            apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
            Call<JsonElement> callHideRecipe = apiInterface.hideRecipes(deleteHideRecipeRequest);
            callHideRecipe.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body().toString());
                                    Gson gson = new Gson();
                                    recipeHideMessageResponse = gson.fromJson(jsonObject.toString(), RecipeMessageResponse.class);
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.hide_message), Toast.LENGTH_SHORT).show();
                                    // mPosition is read when the reply arrives, not the position
                                    // parameter captured when the tap happened.
                                    recipeAllFeedExceptReadOfDay.remove(mPosition);

                                    // After the removal, the rows from mPosition on are rebound so
                                    // the positions they report match the list again. For example,
                                    // hiding row 3 of 10 leaves 9 rows and rebinds from row 3
                                    // onward.
                                    if (recipesAllPostAdapter != null) {
                                        recipesAllPostAdapter.notifyItemRemoved(mPosition);
                                        recipesAllPostAdapter.notifyItemRangeChanged(mPosition, recipeAllFeedExceptReadOfDay.size());
                                    }
                                    // The no-result layout shows only when no rows remain and item
                                    // 0 of recipeAllFeedContentData is not the read-of-the-day
                                    // recipe. That includes the case where that list is empty, as
                                    // it is after a filter.
                                    if (recipeAllFeedContentData.size() != 0) {
                                        if (recipeAllFeedContentData.get(0).getRead_of_the_day_flag() != 1 && pageNb.equals("1")) {
                                            if (recipeAllFeedExceptReadOfDay.size() == 0) {
                                                linearNoFilteredData.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        if (recipeAllFeedExceptReadOfDay.size() == 0) {
                                            linearNoFilteredData.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (response.code() == 204) {

                            // A 204 for the hide request shows the feed frame and the no-result
                            // layout, without removing the row.
                            frameLayoutRecipeAllFeed.setVisibility(View.VISIBLE);
                            linearNoFilteredData.setVisibility(View.VISIBLE);
                        }
                    } else {

                        if (response.code() == 403 || response.code() == 401) {
                            MyErrorMessage myErrorMessage;

                            Gson gson = new Gson();
                            myErrorMessage = AppUtils.errorMessage(response);

                            if (response.code() == 401 || myErrorMessage == null)
                                AppUtils.doUserLoggedOut(mContext, response.code(), "");
                            else AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());

                        } else {
                            MyErrorMessage myErrorMessage;
                            try {
                                Gson gson = new Gson();
                                myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                                if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                    Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));

                            }
                        }
                    }
                }


                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                }
            });
        } else {
            AndroidUtils.showErrorSnackBar(createAPostRelativeLayout, mContext);
        }
    }

    /**
     * The recipe is taken from mPosition, which onClickDownArrow sets before the report sheet
     * opens. The chosen report reason replaces the filter tag_id field.
     */
    @Override
    public void onClickReportIcon(String reasonId, String source) {
        // Offline, no request is made and tag_id keeps the value the filter gave it.
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            this.tag_id = reasonId;
            recipe_id = String.valueOf(recipeAllFeedExceptReadOfDay.get(mPosition).getRecipes_id());
            apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
            reportPostRequest = new ReportAsFlaggedRequest(recipe_id, this.tag_id);
            Call<JsonElement> callPostReportAsFlagged = apiInterface.reportPostRecipe(reportPostRequest);
            callPostReportAsFlagged.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body().toString());
                                    Gson gson = new Gson();
                                    postResponse = gson.fromJson(jsonObject.toString(), RecipeMessageResponse.class);
                                    // Success only shows a toast; the reported row stays in the
                                    // list.
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.report_message), Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {

                        if (response.code() == 403 || response.code() == 401) {
                            MyErrorMessage myErrorMessage;

                            Gson gson = new Gson();
                            myErrorMessage = AppUtils.errorMessage(response);

                            if (response.code() == 401 || myErrorMessage == null)
                                AppUtils.doUserLoggedOut(mContext, response.code(), "");
                            else AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());

                        } else {
                            MyErrorMessage myErrorMessage;
                            try {
                                Gson gson = new Gson();
                                myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                                if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                    Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));

                            }
                        }
                    }
                }


                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                }
            });
        } else {
            AndroidUtils.showErrorSnackBar(createAPostRelativeLayout, mContext);
        }
    }

    /**
     * Loads recipes for a chosen tag in place of the feed. The list, card and no-result layout are
     * hidden and the shimmer starts before the request. A 200 sets the filter label to the tag,
     * empties both lists and fills the rows with the tagged recipes. recipeAllFeedContentData then
     * stays empty until loadData fetches page 1 again. nextPage is not changed here.
     */
    @Override
    public void getPostByTag(String tag_id, String tagName) {
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            recyclerViewRecipeAllPost.setVisibility(View.GONE);
            relativeLayoutCardViewHolder.setVisibility(View.GONE);
            linearNoFilteredData.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            this.tag_id = tag_id;
            this.tagName = tagName;
            // isFilter is set as soon as the request starts, before any reply, so onActivityResult
            // replays this tag even if the request fails.
            isFilter = true;

            apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
            // Only the tag name is sent, together with the time zone and pageNb. tag_id is stored
            // but is not part of the request.
            getAllPostByTagRequest = new GetAllPostByTagRequest(AndroidUtils.getTimeZoneId(), pageNb, tagName);
            Call<JsonElement> callGetAllPost = apiInterface.getAllRecipeByTag(getAllPostByTagRequest);

            callGetAllPost.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                    if (response.isSuccessful()) {
                        if (response.code() == 200) {

                            if (response.body() != null) {
                                // The label reads the field, not the parameter, so it shows the
                                // most recently chosen tag even if a newer call replaced it before
                                // this reply arrived.
                                filterTextView.setText(AllPostRecipesFragment.this.tagName);
                                filterTextView.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
                                filterCrossIcon.setVisibility(View.VISIBLE);
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body().toString());
                                    Gson gson = new Gson();
                                    getAllPostsByTag = gson.fromJson(jsonObject.toString(), GetRecipeByTagResponse.class);

                                    // Emptying recipeAllFeedContentData also changes the hide
                                    // path's empty-state check, which then depends only on the row
                                    // count.
                                    recipeAllFeedContentData.clear();
                                    recipeAllFeedExceptReadOfDay.clear();
                                    recipeAllFeedExceptReadOfDay.addAll(getAllPostsByTag.getAll_recipes());
                                    recyclerViewRecipeAllPost.setVisibility(View.VISIBLE);
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recipesAllPostAdapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (response.code() == 204) {
                            // A 204 means no recipes carry the tag. The label still switches to it
                            // and the no-result layout shows, while both lists keep their earlier
                            // contents behind the hidden list.
                            filterTextView.setText(AllPostRecipesFragment.this.tagName);
                            filterTextView.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
                            filterCrossIcon.setVisibility(View.VISIBLE);
                            relativeLayoutCardViewHolder.setVisibility(View.GONE);
                            recyclerViewRecipeAllPost.setVisibility(View.GONE);
                            linearNoFilteredData.setVisibility(View.VISIBLE);
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);


                        }

                    } else {

                        if (response.code() == 403 || response.code() == 401) {
                            MyErrorMessage myErrorMessage;

                            Gson gson = new Gson();
                            myErrorMessage = AppUtils.errorMessage(response);

                            if (response.code() == 401 || myErrorMessage == null)
                                AppUtils.doUserLoggedOut(mContext, response.code(), "");
                            else AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());

                        } else {
                            // For other errors, the list reappears with the rows it had before the
                            // filter was chosen, although isFilter stays true and the label keeps
                            // its old text.
                            recyclerViewRecipeAllPost.setVisibility(View.VISIBLE);
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);

                            MyErrorMessage myErrorMessage;
                            try {
                                Gson gson = new Gson();
                                myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                                if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404) {
                                    Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {

                    // On failure the previous rows come back, and isFilter remains set.
                    recyclerViewRecipeAllPost.setVisibility(View.VISIBLE);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                }
            });
        } else {
            AndroidUtils.showErrorSnackBar(createAPostRelativeLayout, mContext);
        }
    }


    /**
     * Remembers the row for onClickReportIcon and opens the report sheet with the current report
     * reasons. Those may still be null if the fetch never succeeded.
     */
    @Override
    public void onClickDownArrow(int position) {

        mPosition = position;
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            // A new sheet is built on every tap; clicked_position also hands it mPosition and this
            // fragment.
            reportBottomSheetDialog = new ReportBottomSheetDialog(getActivity(), flaggedTypesList, this);
            reportBottomSheetDialog.setCanceledOnTouchOutside(true);
            reportBottomSheetDialog.clicked_position(mPosition, this);
            reportBottomSheetDialog.show();
        } else {
            AndroidUtils.showErrorSnackBar(createAPostRelativeLayout, mContext);
        }
    }

    /**
     * Fetches the recipe tags for the filter dialog. The shimmer is shared with loadData, so
     * whichever reply arrives first stops it for both. On a 200 the list replaces tagList and is
     * handed to CustomApplication.
     */
    public void filterPostTagNames() {
        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);

        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> callGetFilterTags = apiInterface.getRecipeTags();
        callGetFilterTags.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                recipeTagResponse = gson.fromJson(jsonObject.toString(), RecipeTagResponse.class);
                                tagList = recipeTagResponse.getTags();
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                // A new CustomApplication object receives the list, and
                                // onCreateView reads it back through another new object.
                                new CustomApplication().setTagList(tagList);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {

                    if (response.code() == 403 || response.code() == 401) {
                        MyErrorMessage myErrorMessage;

                        Gson gson = new Gson();
                        myErrorMessage = AppUtils.errorMessage(response);

                        if (response.code() == 401 || myErrorMessage == null)
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        else AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());

                    } else {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        MyErrorMessage myErrorMessage;
                        try {
                            Gson gson = new Gson();
                            myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                            if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                            // This is the only tag-fetch case that disables the filter dialog.
                            // Parsed errors, 401/403 and failures leave it enabled.
                            createFilterDialog = false;

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Fetches the report reasons used by the sheet in onClickDownArrow and hands them to
     * CustomApplication. It shows no loading state, and any error or failure leaves
     * flaggedTypesList as it was.
     */
    public void getReportTagNames() {
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> getReportTags = apiInterface.getContentFlaggedTypes();
        getReportTags.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                getFlaggedTypes = gson.fromJson(jsonObject.toString(), GetFlaggedTypesResponse.class);
                                // Replacing the field means the next down-arrow tap passes the
                                // fetched reasons to the sheet.
                                flaggedTypesList = getFlaggedTypes.getContent_flagged_types();
                                new CustomApplication().setFlaggedTypesList(flaggedTypesList);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {

                    if (response.code() == 403 || response.code() == 401) {
                        MyErrorMessage myErrorMessage;

                        Gson gson = new Gson();
                        myErrorMessage = AppUtils.errorMessage(response);

                        if (response.code() == 401 || myErrorMessage == null)
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        else AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());

                    } else {
                        MyErrorMessage myErrorMessage;
                        try {
                            Gson gson = new Gson();
                            myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                            if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(createAPostRelativeLayout, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));

                        }
                    }
                }
            }


            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Left empty, like the other feed-type overloads and onClickFlag below, so these callbacks do
     * nothing in this fragment.
     */
    @Override
    public void onClickDownArrow(int position, String feedType) {

    }

    @Override
    public void onClickFlag(int position) {

    }

    @Override
    public void onClickHelpVote(int position, String feedType) {

    }

    @Override
    public void onClickVideoPlayIcon(int position, String feedType) {

    }

    @Override
    public void onClickViewContainer(int position, String feedType) {

    }

}
