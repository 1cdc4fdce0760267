/*
 * Shows a paged feed of health journey posts. loadData fetches one page; when page 1 opens with a
 * read-of-the-day post, prepareCardView draws that post as a card and the rest go into
 * healthJourneysAllFeedExceptReadOfDay, the list the RecyclerView adapter was built with.
 * Scrolling to the bottom asks for the next page while the server's next-page flag allows it, and
 * a tag chosen in the filter dialog replaces the list with that tag's first page. Item taps come
 * back through the listener callbacks by position, while card taps act on index 0 of
 * healthJourneysAllFeedContentData. Favourite and help-vote changes show at once and are undone
 * when the request fails.
 */
package com.caldelio.wellcure.Fragment.healthJourneys;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.caldelio.wellcure.activity.healthJourneys.HealthJourneysPostDetailsActivity;
import com.caldelio.wellcure.activity.healthJourneys.PostYourHealthJourney;
import com.caldelio.wellcure.adapter.healthJourneys.HealthJourneysFeedAdapter;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.NewTag;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.GetAllPostByTagRequest;
import com.caldelio.wellcure.model.requestModel.healthJourneysRequest.AllHealthJourneysRequest;
import com.caldelio.wellcure.model.requestModel.healthJourneysRequest.HealthJourneyIdRequest;
import com.caldelio.wellcure.model.requestModel.healthJourneysRequest.ReportHealthJourneyPostRequest;
import com.caldelio.wellcure.model.responseModel.BodyWisdomHelpVoteDeleteResponse;
import com.caldelio.wellcure.model.responseModel.BodyWisdomHelpVoteResponse;
import com.caldelio.wellcure.model.responseModel.GetMyFavBodyWisdomDeleteResponse;
import com.caldelio.wellcure.model.responseModel.GetMyFavBodyWisdomPostResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.BodyWisdomTag;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypes;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypesResponse;
import com.caldelio.wellcure.model.responseModel.healthJourneys.AllHealthJourneysResponse;
import com.caldelio.wellcure.model.responseModel.healthJourneys.HealthJourneysOfTheDayResponseModel;
import com.caldelio.wellcure.model.responseModel.healthJourneys.HealthJourneysResponseModel;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.GetRecipeByTagResponse;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeMessageResponse;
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
 * Serves as the click listener for its own views and also for the feed adapter, the filter dialog
 * and the report sheet, which all receive this instance.
 */
public class HealthJourneysAllPostFragment extends Fragment implements View.OnClickListener, AllFeedAdaptersOnClickListener {

    private TextView createPost;
    private RelativeLayout filterLayout;
    /**
     * Root layout inflated in onCreateView and used as the Snackbar anchor; setUserVisibleHint
     * checks it for null to tell whether the views exist yet.
     */
    private View view;
    /**
     * Built once in onCreateView over healthJourneysAllFeedExceptReadOfDay. The fragment changes
     * that list in place with clear, add and remove and then notifies this adapter, rather than
     * assigning a new list to the field.
     */
    private HealthJourneysFeedAdapter healthJourneysFeedAdapter;
    private ImageView imgVideoIcon;
    private RelativeLayout relativeForImage;
    public SharedPreferences sharedPreferences;
    private GetRecipeByTagResponse getAllPostsByTag;
    /**
     * The scroll listener compares its last visible position with the adapter list size to decide
     * when the end of the feed is on screen.
     */
    LinearLayoutManager linearLayoutManager;
    private RelativeLayout relativeLayoutCardViewHolder;
    private AllHealthJourneysResponse allHealthJourneysResponse;
    private RelativeLayout relativeLayoutRoot;
    /**
     * Set true by setUserVisibleHint when it has already loaded the feed for a visible page, so
     * that onCreateView skips its own first load. It is set false whenever the page is reported
     * hidden, or when the hint arrives before the views exist.
     */
    boolean isView;
    private LinearLayout layoutPostDetails;
    private LinearLayout layoutShare;
    private LinearLayout layoutFavourite;
    private LinearLayout layoutComment;
    private LinearLayout layoutHelpVote;
    private TextView txtDescription;
    private CustomImageView imgPost;
    private TextView txtTitle;
    private TextView txtUserName;
    private TextView txtUserDesignation;
    private TextView txtHelpCount;
    private TextView txtCommentCount;
    private ShimmerFrameLayout shimmerLayout;
    private NestedScrollView nestedScrollView;
    /**
     * Stays "1" for the life of the fragment. It is handed to the adapter, sent as the page of
     * every filter request, and checked when deciding whether to show the empty message after a
     * hide.
     */
    private String pageNb = "1";
    private ImageView imgFavourite;
    /**
     * Holds all of page 1 as the server returned it, so index 0 is the post drawn in the card.
     * Later pages are not added here, and getPostByTag empties it.
     */
    public ArrayList<HealthJourneysResponseModel> healthJourneysAllFeedContentData = new ArrayList<>();
    private ApiInterface apiInterface;
    private GetAllPostByTagRequest getAllPostByTagRequest;
    private HealthJourneyIdRequest healthJourneyIdRequest;
    private ArrayList<HealthJourneysResponseModel> ReadOfTheDayContentData = new ArrayList<>();
    /**
     * Feed shown by the RecyclerView: page 1 without the card post, followed by each later page in
     * order, or the single page of filtered posts. Positions passed to the adapter callbacks index
     * into this list.
     */
    private ArrayList<HealthJourneysResponseModel> healthJourneysAllFeedExceptReadOfDay;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPref;
    /**
     * The host activity, cast in onAttach; every resource lookup, preference read and API client
     * in this class goes through it.
     */
    private HomePageActivity mContext;
    private Context context;
    /**
     * Position of the last item acted on. Item-action callbacks read it when their response
     * arrives, and onClickReportIcon reads the value that onClickDownArrow stored when the report
     * sheet opened.
     */
    private int mPosition;
    private int post_comment_flag;
    private TextView txtComment;
    private TextView txtHelpVote;
    private FilterDialogClass filterDialogClass;
    /**
     * Allows the filter dialog to open. It starts true and is set false when the feed returns 204
     * or when a tag-list error body cannot be read; no code in this class sets it back to true.
     */
    private Boolean createFilterDialog = true;
    private TextView showMessageTextView;
    private BodyWisdomHelpVoteResponse bodyWisdomHelpVoteResponse;
    private BodyWisdomHelpVoteDeleteResponse bodyWisdomHelpVoteDeleteResponse;
    private LinearLayout createAPostRelativeLayout;
    private String healthJourneyRequestID;
    private TextView filterTextView;
    private ImageView filterCrossIcon;
    private Toolbar toolbar;
    /**
     * Solid colour of the host toolbar, read once in onCreateView and passed as an extra to the
     * details and create-post screens.
     */
    private int toolbarColor;
    private ArrayList<BodyWisdomTag> healthJourneyFilterTagList = new ArrayList<>();
    private RecipeTagResponse recipeTagResponse;
    /**
     * Footer spinner shown only while a later page loads; the 200, 204 and error branches of
     * loadData hide it again.
     */
    private ProgressBar progressBarAllFeed;
    /**
     * Gate for scroll paging. It becomes true only when loadData stores the server's next-page
     * flag. It is cleared before each page request, before opening the filter dialog and on every
     * reload, so an in-flight request or a filtered list never asks for another page.
     */
    private boolean nextPage = false;
    /**
     * One-based page counter; loadData compares it with 1 to decide whether to show the shimmer
     * and hide the card.
     */
    private int pageNo = 1;
    private ImageView healthJourneysFavouritePostIcon;
    private RoundedImageView imgUser;
    /**
     * Tag name from the last filter choice; it is shown in the filter bar and sent as the tag of
     * the filter request.
     */
    private String tagName;
    private int hide_flag;
    private int read_of_day_flag;
    private int flag_read_of_day;
    private boolean isFilter;
    private LinearLayout healthJourneysOfTheDayLinearLayout;
    private HealthJourneysOfTheDayResponseModel healthJourneysOfTheDayResponse;
    private HealthJourneysResponseModel healthJourneysUpdated;
    private int healthJourneysId;
    private RecyclerView recyclerViewHealthJourneys;
    private AllHealthJourneysRequest allHealthJourneysRequest;
    private ReportBottomSheetDialog reportBottomSheetDialog;
    private ReportHealthJourneyPostRequest reportHealthJourneyPost;
    private String tag_id;
    private RecipeMessageResponse postResponse;
    private LinearLayout linearNoFilteredData;
    private ArrayList<GetFlaggedTypes> flaggedTypesList = new ArrayList<>();
    private GetFlaggedTypesResponse getFlaggedTypes;
    /**
     * Tag id from the last filter choice. It is not sent by getPostByTag and is kept only so
     * onActivityResult can repeat the same filter.
     */
    private String tagId;
    private String youTubeId, youTubeLink;
    Intent intentYouTube;
    private  Intent intent1;
    private GoogleSignInClient mGoogleSignInClient;
    private GetMyFavBodyWisdomPostResponse getMyFavBodyWisdomPost;
    private GetMyFavBodyWisdomDeleteResponse getMyFavBodyWisdomDelete;
    /**
     * Request code for the create-post screen. The details screen is started with request code 1,
     * and onActivityResult tells the two apart by these values.
     */
    private static final int CREATE_POST_INTENT_CODE = 102;
    private PopupWindow changeStatusPopUp;
    private String strEnvironment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_health_journeys_all_post, container, false);
        // The toolbar belongs to the host activity's layout, not to this fragment's, so it is
        // looked up through getActivity(); its background colour is read further down.
        toolbar = getActivity().findViewById(R.id.home_page_toolbar_layout);
        imgUser = view.findViewById(R.id.img_user);
        txtUserName = view.findViewById(R.id.txt_user_name);
        txtUserDesignation = view.findViewById(R.id.txt_user_designation);
        createPost = view.findViewById(R.id.txt_create_post);
        filterLayout = view.findViewById(R.id.filter_layout);
        layoutPostDetails = view.findViewById(R.id.linear_layout_post_details);
        shimmerLayout = view.findViewById(R.id.shimmer_text);
        nestedScrollView = view.findViewById(R.id.scroll_view);
        relativeLayoutRoot = view.findViewById(R.id.relativeRoot);
        relativeForImage = view.findViewById(R.id.relative_for_image);
        imgVideoIcon = view.findViewById(R.id.img_youTube);
        imgVideoIcon.setOnClickListener(this);
        showMessageTextView = view.findViewById(R.id.errorMessageTextView);
        linearNoFilteredData = view.findViewById(R.id.linear_no_filter_result);
        // The no-results panel starts hidden. It is shown only by a 204 response, by an empty list
        // after a hide, or by an empty filter result.
        linearNoFilteredData.setVisibility(View.GONE);

        // mContext is assigned in onAttach, which the framework calls before onCreateView, so it
        // is already set here.
        sharedPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);

        progressBarAllFeed = view.findViewById(R.id.progress_bar_all_feed);
        filterCrossIcon = view.findViewById(R.id.filter_cross_icon);
        filterTextView = view.findViewById(R.id.filter_text_view);
        sharedPreferences = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);

        txtTitle = view.findViewById(R.id.txt_title);
        txtDescription = view.findViewById(R.id.txt_description);
        imgPost = view.findViewById(R.id.img_testimonial);
        txtHelpCount = view.findViewById(R.id.help_vote_count);
        txtCommentCount = view.findViewById(R.id.comment_count);
        relativeLayoutCardViewHolder = view.findViewById(R.id.relative_post_details);
        imgFavourite = view.findViewById(R.id.img_favourite);
        // The read-of-the-day card stays hidden until prepareCardView finds such a post at the
        // start of page 1.
        relativeLayoutCardViewHolder.setVisibility(View.GONE);
        layoutComment = view.findViewById(R.id.layout_comment);
        layoutHelpVote = view.findViewById(R.id.layout_help_vote);
        layoutFavourite = view.findViewById(R.id.layout_favourite);
        layoutShare = view.findViewById(R.id.layout_share);
        layoutHelpVote.setOnClickListener(this);
        layoutComment.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        layoutFavourite.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        filterCrossIcon.setOnClickListener(this);
        txtHelpVote = view.findViewById(R.id.text_view_help_vote);
        txtComment = view.findViewById(R.id.text_view_comment);

        createPost.setOnClickListener(this);
        layoutPostDetails.setOnClickListener(this);

        // One intent to the details screen is reused by the card and by every list item; each use
        // overwrites the same extras before starting it.
        intent1 = new Intent(getActivity(), HealthJourneysPostDetailsActivity.class);
        // The cast requires the toolbar background to be a ColorDrawable; any other drawable type
        // would throw a ClassCastException here.
        toolbarColor = ((ColorDrawable) toolbar.getBackground()).getColor();

        recyclerViewHealthJourneys = view.findViewById(R.id.health_journeys_all_post_recycler_view);
        healthJourneysAllFeedExceptReadOfDay = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewHealthJourneys.setLayoutManager(linearLayoutManager);
        // The adapter receives this fragment as its click listener, along with the fixed page
        // value and the all-post label string.
        healthJourneysFeedAdapter = new HealthJourneysFeedAdapter(this, pageNb, getActivity(), healthJourneysAllFeedExceptReadOfDay, mContext.getResources().getString(R.string.all_post));
        recyclerViewHealthJourneys.setAdapter(healthJourneysFeedAdapter);

        // If setUserVisibleHint(true) already ran while the views existed, it loaded page 1 and
        // set isView, so this block is skipped. Otherwise pageNo and nextPage are reset and page 1
        // is fetched into an emptied list.
        if (!isView) {
            pageNo = 1;
            nextPage = false;
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                healthJourneysAllFeedExceptReadOfDay.clear();
                loadData(String.valueOf(pageNo));
            }else {
                AndroidUtils.showErrorSnackBar(relativeLayoutRoot,mContext);
            }
        }

        // Filter tags and report reasons are cached through CustomApplication. Each list is
        // fetched again only when the cached list is null or NewTag says a new tag was added.
        CustomApplication customApplication = new CustomApplication();
        healthJourneyFilterTagList = customApplication.getHealthJourneyFilterTagList();
        if (healthJourneyFilterTagList == null || NewTag.isIsNewTag()) {
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                NewTag.setIsNewTag(false);
                filterPostTagNames();
            } else {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
            }
        }

        // When online, the filter-tag block above resets NewTag to false, so this check then
        // depends only on whether the cached report-reason list is null. Example, online: with
        // NewTag true and both lists cached, only the filter tags are fetched.
        flaggedTypesList = customApplication.getFlaggedTypesList();
        if (flaggedTypesList == null || NewTag.isIsNewTag()) {
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                NewTag.setIsNewTag(false);
                getReportTagNames();
            } else {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
            }
        }

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                /*
                 * on scroll change we are checking when users scroll as bottom.
                 */
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // The bottom is reached when scrollY is at least the content height minus the
                    // viewport height, and only while scrolling down. Example: with content 3000
                    // px tall and a viewport of 1000 px, a downward scroll to 2000 or more passes
                    // this check.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {

                        // A new page is asked for only when the last adapter item is on screen and
                        // the previous response allowed more pages.
                        if (linearLayoutManager.findLastVisibleItemPosition() == healthJourneysAllFeedExceptReadOfDay.size() - 1
                                && nextPage) {
                            /*
                             * this is condition to check that if the current view and total view is same then we will move to next page.
                             */
                            progressBarAllFeed.setVisibility(View.VISIBLE);
                            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                                // Cleared before the request so that further scroll events during
                                // loading cannot ask for the same page twice; loadData sets it
                                // again from the response.
                                nextPage = false;
                                // The counter advances only when a request is actually sent, so an
                                // offline attempt does not skip a page.
                                pageNo++;
                                loadData(String.valueOf(pageNo));
                            } else {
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

    @Override
    public void onClick(View v) {
        // Handles the fragment's own views: the create-post link, the filter bar and its clear
        // icon, and the read-of-the-day card with its video, comment, help-vote, favourite and
        // share controls.
        switch (v.getId()) {
            case R.id.txt_create_post:
                Intent intent = new Intent(getActivity(), PostYourHealthJourney.class);
                intent.putExtra("source_fragment", mContext.getResources().getString(R.string.all_post));
                intent.putExtra("toolbarColor", toolbarColor);
                // The result for this request code is handled in onActivityResult, which refreshes
                // the filter tags when the new post was saved.
                startActivityForResult(intent, CREATE_POST_INTENT_CODE);
                break;

            case R.id.filter_layout:
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    if (createFilterDialog) {
                        // isFilter is set once a tag is chosen in getPostByTag, and onActivityResult
                        // uses it to choose between reloading the filter and reloading the full feed.
                        nextPage = false;
                        // The dialog gets the cached tag list and this fragment, and reports the
                        // chosen tag through getPostByTag.
                        filterDialogClass = new FilterDialogClass(getActivity(), healthJourneyFilterTagList, HealthJourneysAllPostFragment.this);
                        filterDialogClass.setCanceledOnTouchOutside(true);
                        filterDialogClass.show();
                    }
                } else {
                    AndroidUtils.showErrorSnackBar(view, mContext);
                }
                break;

            case R.id.img_youTube:
                intentYouTube = new Intent(mContext, VideoPlayerActivity.class);
                // Card video: the link comes from index 0 of the page-1 list, which is the post
                // drawn in the card, and only the extracted id is passed to the player.
                youTubeLink = healthJourneysAllFeedContentData.get(0).getYoutube_link();
                youTubeId = extractYTId(youTubeLink);
                intentYouTube.putExtra("youTubeId", youTubeId);
                startActivity(intentYouTube);
                break;

            // Tapping the card body and tapping its comment control both open the details screen
            // for the card post with request code 1, so a RESULT_OK return reloads the feed.
            case R.id.linear_layout_post_details:
            case R.id.layout_comment:
                intent1.putExtra("toolbarColor", toolbarColor);
                healthJourneysId = healthJourneysAllFeedContentData.get(0).getHealth_journeys_id();
                read_of_day_flag = healthJourneysAllFeedContentData.get(0).getRead_of_the_day_flag();
                intent1.putExtra("health_journeys_id", healthJourneysId);
                intent1.putExtra("flag_read_of_dy", read_of_day_flag);
                startActivityForResult(intent1, 1);
                break;

            // prepareCardView registers this listener on the card image only when the card post
            // has a video link.
            case R.id.img_testimonial:
                intentYouTube = new Intent(mContext, VideoPlayerActivity.class);
                youTubeLink = healthJourneysAllFeedContentData.get(0).getYoutube_link();
                youTubeId = extractYTId(youTubeLink);
                intentYouTube.putExtra("youTubeId", youTubeId);
                startActivity(intentYouTube);
                break;

            case R.id.layout_help_vote:
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    // The card actions all act on index 0 of the first page's source list, which
                    // is the read-of-the-day post shown in the card.
                    if (healthJourneysAllFeedContentData.get(0).getIs_help_vote() != 1) {
                        postMyHelpVote();
                    } else {
                        deleteMyHelpVote();
                    }
                } else {
                    AndroidUtils.showErrorSnackBar(view, mContext);
                }
                break;
            // Adding a favourite requires a valid plan and otherwise shows the plan popup;
            // removing one has no plan check.
            case R.id.layout_favourite:
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    if (healthJourneysAllFeedContentData.get(0).getIs_favourite() != 1) {
                        if (new AppUtils().checkValidPlan(mContext)) {
                            postMyFav();
                        } else {
                            CustomApplication.showPlanPopup();
                        }
                    } else {
                        deleteMyFav();
                    }
                } else {
                    AndroidUtils.showErrorSnackBar(view, mContext);
                }
                break;

            case R.id.layout_share:
                // The share URL and post id are taken from the card post; the last argument is the
                // section label passed to the share helper.
                String social_share_url = healthJourneysAllFeedContentData.get(0).getSocial_share_url();
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    AppUtils.sharePostUrl(mContext, social_share_url, String.valueOf(healthJourneysAllFeedContentData.get(0).getHealth_journeys_id()), "Health Journeys");
                } else {
                    AndroidUtils.showErrorSnackBar(view, mContext);
                }
                break;
            // Clearing the filter reloads page 1 of the full feed when online. The filter label
            // and icon are reset even when offline, in which case the list keeps the filtered
            // posts.
            case R.id.filter_cross_icon:
                isFilter = false;
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    recyclerViewHealthJourneys.setVisibility(View.GONE);
                    pageNo = 1;
                    nextPage = false;
                    healthJourneysAllFeedExceptReadOfDay.clear();
                    loadData(String.valueOf(pageNo));
                } else {
                    AndroidUtils.showErrorSnackBar(view, mContext);
                }
                filterTextView.setText(mContext.getResources().getString(R.string.filter));
                filterTextView.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                filterCrossIcon.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public void loadData(String pageNumber) {
        /*
         * on load data we are calling getAllHealthJourneysData api.
         * on load first we are showing shimmer later we are changing it visibility,
         * stopping it when data is fetched successfully.
         */
        if (pageNo == 1) {
            // On a first-page load the card is hidden along with the old content; prepareCardView
            // shows it again only if page 1 starts with a read-of-the-day post.
            relativeLayoutCardViewHolder.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        }
        linearNoFilteredData.setVisibility(View.GONE);
        // A fresh ApiInterface is created from the Retrofit instance on each call in this class;
        // the request carries the device time-zone id and the page number as a string.
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        allHealthJourneysRequest = new AllHealthJourneysRequest(AndroidUtils.getTimeZoneId(),pageNumber);
        Call<JsonElement> call = apiInterface.getAllHealthJourneysData(allHealthJourneysRequest);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The shimmer is hidden on every response, not only on page 1, so a later page's
                // response also leaves it off.
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                Log.e("URL", response.raw().request().url().toString());

                // isSuccessful covers every 2xx code. Only a 200 with a body fills the list and
                // only a 204 shows the empty message, so any other 2xx code changes nothing beyond
                // hiding the shimmer.
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject obj = null;
                            try {
                                // The JsonElement body is serialised to text, passed through
                                // JSONObject and then mapped by Gson into
                                // AllHealthJourneysResponse, which holds the post list and the
                                // next-page flag.
                                obj = new JSONObject(response.body().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Gson gson = new Gson();
                            allHealthJourneysResponse = gson.fromJson(obj.toString(), AllHealthJourneysResponse.class);
                            ArrayList<HealthJourneysResponseModel> pageContentData = allHealthJourneysResponse.getAll_health_journey();
                            // On page 1 the card source list is replaced by this page's list, so
                            // later pages never change the card post at index 0.
                            if (pageNumber.equals("1")) {
                                healthJourneysAllFeedContentData = pageContentData;
                            }
                            /*
                             * if the read of the day content is available at first position and the page is 1 then we are prepare it as a card view.
                             * rest all of the stuff is set it into the recyclerView adapter.
                             */
                            if (pageContentData.get(0).getRead_of_the_day_flag() == 1 && pageNumber.equals("1")) {
                                // Starts at 1 to skip the card post. Example: page 1 returns A
                                // (read-of-the-day), B, C; A becomes the card and B, C go to the
                                // adapter. If page 1 returns A with flag 0 and B, both go to the
                                // adapter and the card stays hidden. Page 2 returning D, E is
                                // always appended, whatever D's flag.
                                for (int i = 1; i < healthJourneysAllFeedContentData.size(); i++) {
                                    healthJourneysAllFeedExceptReadOfDay.add(healthJourneysAllFeedContentData.get(i));
                                }
                                // This is the only caller of prepareCardView, and it runs after
                                // the rest of page 1 has been queued for the adapter.
                                prepareCardView();

                            } else {
                                healthJourneysAllFeedExceptReadOfDay.addAll(pageContentData);
                            }
                            // The adapter is notified once per response for the whole list, so an
                            // appended page rebinds every row.
                            recyclerViewHealthJourneys.setVisibility(View.VISIBLE);
                            healthJourneysFeedAdapter.notifyDataSetChanged();
                            // Only a 200 response sets the paging flag. Every caller clears
                            // nextPage before calling loadData, so after a 204, an error or a
                            // network failure it stays false and scrolling asks for nothing more
                            // until a reload.
                            nextPage = allHealthJourneysResponse.isNext_page();
                            progressBarAllFeed.setVisibility(View.GONE);
                        }
                    } else if (response.code() == 204) {
                        // A 204 means there are no posts: the empty message is shown and
                        // createFilterDialog is cleared, which keeps the filter dialog from
                        // opening afterwards.
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        recyclerViewHealthJourneys.setVisibility(View.VISIBLE);
                        linearNoFilteredData.setVisibility(View.VISIBLE);
                        progressBarAllFeed.setVisibility(View.GONE);
                        createFilterDialog = false;
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    // Both 401 and 403 log the user out. For a 401, or when no message can be
                    // read, an empty message is passed; otherwise the server's message for the 403
                    // is passed.
                    progressBarAllFeed.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (response.code() == 401 || message == null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                    }
                } else {
                    // Any other status shows the message read from the error body with Gson, or
                    // the generic failure text when no message is found or parsing throws.
                    progressBarAllFeed.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerViewHealthJourneys.setVisibility(View.VISIBLE);
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (message == null) {
                            Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                        } else if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            // On a network failure only the loading visuals are undone; the list keeps its
            // contents and the footer spinner is left as it was.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerViewHealthJourneys.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the read-of-the-day post of the first page as a card view above the feed.
     */
    public void prepareCardView() {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);

        healthJourneyRequestID = String.valueOf(healthJourneysId = healthJourneysAllFeedContentData.get(0).getHealth_journeys_id());
        read_of_day_flag = healthJourneysAllFeedContentData.get(0).getRead_of_the_day_flag();
        // Within each option set, the loading, empty-URI and failure states share one placeholder,
        // and images are cached both in memory and on disk.
        final DisplayImageOptions optionsImage = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_load_small)           // image placeholder on loading
                .showImageForEmptyUri(R.drawable.image_load_small)           // image placeholder when uri is empty
                .showImageOnFail(R.drawable.image_load_small)                   // image placeholder when fail
                .cacheInMemory(true) // indicate to cache images in memory
                .cacheOnDisk(true) // indicate to cache images in file system
                .considerExifParams(true)
                .build();
        final DisplayImageOptions userImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_comment_placeholder)           // image placeholder on loading
                .showImageForEmptyUri(R.drawable.user_comment_placeholder)           // image placeholder when uri is empty
                .showImageOnFail(R.drawable.user_comment_placeholder)                   // image placeholder when fail
                .cacheInMemory(true) // indicate to cache images in memory
                .cacheOnDisk(true) // indicate to cache images in file system
                .considerExifParams(true)
                .build();

        // The page number is read back from the last request built by loadData. When called from
        // loadData for page 1 with a flagged first post, this check always passes.
        if (Integer.parseInt(allHealthJourneysRequest.getPage_no()) == 1 && (healthJourneysAllFeedContentData.get(0).getRead_of_the_day_flag() == 1)) {

            relativeLayoutCardViewHolder.setVisibility(View.VISIBLE);
            // The avatar is always shown: the remote picture when a URL is present, otherwise the
            // bundled placeholder.
            if (healthJourneysAllFeedContentData.get(0).getAdded_by_profile_pic() != null && !healthJourneysAllFeedContentData.get(0).getAdded_by_profile_pic().isEmpty()) {
                imgUser.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(healthJourneysAllFeedContentData.get(0).getAdded_by_profile_pic(), imgUser, userImageOptions);
            } else {
                imgUser.setVisibility(View.VISIBLE);
                imgUser.setImageResource(R.drawable.user_placeholder);
            }
            if (healthJourneysAllFeedContentData.get(0).getAdded_by_name() != null && !healthJourneysAllFeedContentData.get(0).getAdded_by_name().isEmpty()) {
                txtUserName.setVisibility(View.VISIBLE);
                txtUserName.setText(healthJourneysAllFeedContentData.get(0).getAdded_by_name());
            } else {
                txtUserName.setVisibility(View.GONE);
            }
            if (healthJourneysAllFeedContentData.get(0).getAdded_by_contributor_level() != null && !healthJourneysAllFeedContentData.get(0).getAdded_by_contributor_level().isEmpty()) {
                txtUserDesignation.setVisibility(View.VISIBLE);
                txtUserDesignation.setText(healthJourneysAllFeedContentData.get(0).getAdded_by_contributor_level());
            } else {
                txtUserDesignation.setVisibility(View.GONE);
            }

            // Without a picture the whole image block, including the video icon, is removed. With
            // a picture, the video icon appears only when a video link exists.
            if (healthJourneysAllFeedContentData.get(0).getPicture() != null && !healthJourneysAllFeedContentData.get(0).getPicture().isEmpty()) {
                relativeForImage.setVisibility(View.VISIBLE);
                imgPost.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(healthJourneysAllFeedContentData.get(0).getPicture(), imgPost, optionsImage);
                if (healthJourneysAllFeedContentData.get(0).getYoutube_link() != null && !healthJourneysAllFeedContentData.get(0).getYoutube_link().isEmpty()) {
                    imgPost.setOnClickListener(this);
                    imgVideoIcon.setVisibility(View.VISIBLE);
                } else {
                    imgVideoIcon.setVisibility(View.GONE);
                }
            } else  {
                relativeForImage.setVisibility(View.GONE);
                imgPost.setVisibility(View.GONE);
                imgVideoIcon.setVisibility(View.GONE);
            }

            // Title and description use INVISIBLE rather than GONE when empty, so the card keeps
            // its space.
            if (healthJourneysAllFeedContentData.get(0).getTitle() != null && !healthJourneysAllFeedContentData.get(0).getTitle().isEmpty()) {
                txtTitle.setVisibility(View.VISIBLE);
                txtTitle.setText(healthJourneysAllFeedContentData.get(0).getTitle());
            } else {
                txtTitle.setVisibility(View.INVISIBLE);
            }
            if (healthJourneysAllFeedContentData.get(0).getDetails() != null && !healthJourneysAllFeedContentData.get(0).getDetails().isEmpty()) {
                txtDescription.setVisibility(View.VISIBLE);
                // Details hold HTML. On API 24 and above the legacy mode flag is passed; older
                // versions use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    txtDescription.setText(Html.fromHtml(healthJourneysAllFeedContentData.get(0).getDetails(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    txtDescription.setText(Html.fromHtml(healthJourneysAllFeedContentData.get(0).getDetails()));
                }
            } else {
                txtDescription.setVisibility(View.INVISIBLE);
            }

            // Counts of zero or below are both shown as 0 through the count_param format.
            if (healthJourneysAllFeedContentData.get(0).getTotal_help_votes() > 0) {
                txtHelpCount.setText(String.format(mContext.getResources().getString(R.string.count_param), healthJourneysAllFeedContentData.get(0).getTotal_help_votes()));
            } else {
                txtHelpCount.setText(String.format(mContext.getResources().getString(R.string.count_param), 0));
            }

            // The comment label and count change colour by whether is_comments is 1, but only when
            // there is at least one comment; with no comments their colours are left as they were.
            if (healthJourneysAllFeedContentData.get(0).getTotal_comments() > 0) {
                if(healthJourneysAllFeedContentData.get(0).getIs_comments() == 1) {
                    txtComment.setTextColor(mContext.getResources().getColor(R.color.title_color));
                    txtCommentCount.setTextColor(mContext.getResources().getColor(R.color.title_color));
                } else {
                    txtCommentCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                    txtComment.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                }
                txtCommentCount.setText(String.format(mContext.getResources().getString(R.string.count_param), healthJourneysAllFeedContentData.get(0).getTotal_comments()));
            } else {
                txtCommentCount.setText(String.format(mContext.getResources().getString(R.string.count_param), 0));
            }

            // The favourite and help-vote states are drawn from the server flags, where 1 means
            // set and any other value means not set.
            if (healthJourneysAllFeedContentData.get(0).getIs_favourite() == 1) {
                imgFavourite.setImageResource(R.drawable.ic_fav_sel);
            } else {
                imgFavourite.setImageResource(R.drawable.ic_fav);
            }

            if (healthJourneysAllFeedContentData.get(0).getIs_help_vote() == 1) {
                txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                txtHelpVote.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
                txtHelpCount.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
            } else {
                txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                txtHelpVote.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                txtHelpCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
            }
        }
    }

    /**
     * Each time the framework reports this page visible after its views exist, the filter bar is
     * cleared and page 1 of the full feed is fetched again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView the view is null, so an early hint only sets isView false and leaves
        // the first load to onCreateView.
        if (isVisibleToUser && view != null) {
            isView = true;
            isFilter = false;
            pageNo = 1;
            nextPage = false;
            filterTextView.setText(mContext.getResources().getString(R.string.filter));
            filterTextView.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
            filterCrossIcon.setVisibility(View.INVISIBLE);
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                healthJourneysAllFeedExceptReadOfDay.clear();
                // The list is emptied and the adapter is told at once, so the old posts disappear
                // while page 1 loads.
                healthJourneysFeedAdapter.notifyDataSetChanged();
                loadData(String.valueOf(pageNo));
            } else {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
            }
        } else {
            isView = false;
        }
    }

    /**
     * on feed-item favourite icon click, the favourite is toggled at once and sent to the api;
     * the change is reverted when the call fails.
     */
    @Override
    public void onClickFavIcon(int position) {
        // mPosition is overwritten on each tap, and the callbacks below read it when the response
        // arrives, so they revert whichever item the latest tap stored.
        mPosition = position;
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            healthJourneyRequestID = String.valueOf(healthJourneysAllFeedExceptReadOfDay.get(mPosition).getHealth_journeys_id());
            // Any value other than 1 counts as not favourited, so this branch adds the favourite.
            if (healthJourneysAllFeedExceptReadOfDay.get(mPosition).getIs_favourite() != 1) {
                if (new AppUtils().checkValidPlan(mContext)) {
                    // The item is redrawn before the request is sent; the callbacks below only
                    // ever change it back.
                    healthJourneysAllFeedExceptReadOfDay.get(mPosition).setIs_favourite(1);
                    healthJourneysFeedAdapter.notifyItemChanged(mPosition);
                    apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                    Call<JsonElement> call = apiInterface.postFavouriteHomeHealthJourneys(healthJourneyRequestID);
                    call.enqueue(new Callback<JsonElement>() {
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
                                        getMyFavBodyWisdomPost = gson.fromJson(jsonObject.toString(), GetMyFavBodyWisdomPostResponse.class);
                                    }
                                }
                            } else if (response.code() == 403 || response.code() == 401) {
                                // Auth errors log the user out and leave the new favourite state
                                // drawn.
                                Gson gson = new Gson();
                                MyErrorMessage message = AppUtils.errorMessage(response);
                                if (response.code() == 401 || message == null) {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                } else {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                                }
                            } else {
                                // Other error codes undo the change and show the server message,
                                // or the generic failure text when the error body is missing or
                                // cannot be read.
                                healthJourneysAllFeedExceptReadOfDay.get(mPosition).setIs_favourite(0);
                                healthJourneysFeedAdapter.notifyItemChanged(mPosition);
                                Gson gson = new Gson();
                                try {
                                    MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                    if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                        Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    } else {
                                        Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                    Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonElement> call, Throwable t) {
                            // A network failure reverts the item to not favourited without showing
                            // a message.
                            healthJourneysAllFeedExceptReadOfDay.get(mPosition).setIs_favourite(0);
                            healthJourneysFeedAdapter.notifyItemChanged(mPosition);
                        }
                    });
                } else {
                    CustomApplication.showPlanPopup();
                }
            }
            // removes the favourite from the current feed-item.
            else {
                // Removal is drawn at once as well, and the error and failure paths below restore
                // the flag to 1.
                healthJourneysAllFeedExceptReadOfDay.get(mPosition).setIs_favourite(0);
                healthJourneysFeedAdapter.notifyItemChanged(mPosition);
                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                Call<JsonElement> call = apiInterface.deleteFavouriteHomeHealthJourneys(healthJourneyRequestID);
                call.enqueue(new Callback<JsonElement>() {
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
                                    getMyFavBodyWisdomDelete = gson.fromJson(jsonObject.toString(), GetMyFavBodyWisdomDeleteResponse.class);
                                }
                            }
                        } else if (response.code() == 403 || response.code() == 401) {
                            Gson gson = new Gson();
                            MyErrorMessage message = AppUtils.errorMessage(response);
                            if (response.code() == 401 || message == null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(), "");
                            } else {
                                AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                            }
                        } else {
                            healthJourneysAllFeedExceptReadOfDay.get(mPosition).setIs_favourite(1);
                            healthJourneysFeedAdapter.notifyItemChanged(mPosition);
                            Gson gson = new Gson();
                            try {
                                MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                    Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        healthJourneysAllFeedExceptReadOfDay.get(mPosition).setIs_favourite(1);
                        healthJourneysFeedAdapter.notifyItemChanged(mPosition);
                    }
                });
            }
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    /**
     * on feed-item helpVote icon click, the help vote is toggled at once and sent to the api;
     * the change is reverted when the call fails.
     */
    @Override
    public void onClickHelpVote(int position) {
        // Adding a vote: a post with 4 votes shows 5 with the vote set, and an error or network
        // failure brings it back to 4. A post with 0 votes becomes 1, and the revert sets it to 0.
        mPosition = position;
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            healthJourneyRequestID = String.valueOf(healthJourneysAllFeedExceptReadOfDay.get(mPosition).getHealth_journeys_id());
            if (healthJourneysAllFeedExceptReadOfDay.get(mPosition).getIs_help_vote() != 1) {
                int totalHelpVote;
                // Counts of zero or below are treated as zero, so adding a vote to a negative
                // count gives 1.
                if (healthJourneysAllFeedExceptReadOfDay.get(mPosition).getTotal_help_votes() > 0) {
                    totalHelpVote = healthJourneysAllFeedExceptReadOfDay.get(mPosition).getTotal_help_votes();
                    totalHelpVote = totalHelpVote + 1;
                    healthJourneysAllFeedExceptReadOfDay.get(mPosition).setTotal_help_votes(totalHelpVote);
                } else {
                    healthJourneysAllFeedExceptReadOfDay.get(mPosition).setTotal_help_votes(1);
                }
                healthJourneysAllFeedExceptReadOfDay.get(mPosition).setIs_help_vote(1);
                healthJourneysFeedAdapter.notifyItemChanged(mPosition);

                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                Call<JsonElement> call = apiInterface.postHelpVoteHomeHealthJourneys(healthJourneyRequestID);
                call.enqueue(new Callback<JsonElement>() {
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
                                    bodyWisdomHelpVoteResponse = gson.fromJson(jsonObject.toString(), BodyWisdomHelpVoteResponse.class);
                                }
                            }
                        } else if (response.code() == 403 || response.code() == 401) {
                            Gson gson = new Gson();
                            MyErrorMessage message = AppUtils.errorMessage(response);
                            if (response.code() == 401 || message == null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(), "");
                            } else {
                                AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                            }
                        } else {
                            // Reverting an added vote subtracts one but never goes below zero.
                            if (healthJourneysAllFeedExceptReadOfDay.get(mPosition).getTotal_help_votes() > 0) {
                                healthJourneysAllFeedExceptReadOfDay.get(mPosition)
                                        .setTotal_help_votes(healthJourneysAllFeedExceptReadOfDay.get(mPosition).getTotal_help_votes() - 1);
                            } else {
                                healthJourneysAllFeedExceptReadOfDay.get(mPosition).setTotal_help_votes(0);
                            }
                            healthJourneysAllFeedExceptReadOfDay.get(mPosition).setIs_help_vote(0);
                            healthJourneysFeedAdapter.notifyItemChanged(mPosition);
                            Gson gson = new Gson();
                            try {
                                MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                    Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        if (healthJourneysAllFeedExceptReadOfDay.get(mPosition).getTotal_help_votes() > 0) {
                            healthJourneysAllFeedExceptReadOfDay.get(mPosition)
                                    .setTotal_help_votes(healthJourneysAllFeedExceptReadOfDay.get(mPosition).getTotal_help_votes() - 1);
                        } else {
                            healthJourneysAllFeedExceptReadOfDay.get(mPosition).setTotal_help_votes(0);
                        }
                        healthJourneysAllFeedExceptReadOfDay.get(mPosition).setIs_help_vote(0);
                        healthJourneysFeedAdapter.notifyItemChanged(mPosition);
                    }
                });
            }
            // removes the help vote from the current feed-item.
            else {
                // Removing a vote: 3 votes become 2 with the vote cleared, and a revert adds one
                // back to give 3. A count already at 0 stays 0, and its revert sets 1.
                if (healthJourneysAllFeedExceptReadOfDay.get(mPosition).getTotal_help_votes() > 0) {
                    healthJourneysAllFeedExceptReadOfDay.get(mPosition)
                            .setTotal_help_votes(healthJourneysAllFeedExceptReadOfDay.get(mPosition).getTotal_help_votes() - 1);
                } else {
                    healthJourneysAllFeedExceptReadOfDay.get(mPosition).setTotal_help_votes(0);
                }
                healthJourneysAllFeedExceptReadOfDay.get(mPosition).setIs_help_vote(0);
                healthJourneysFeedAdapter.notifyItemChanged(mPosition);

                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                Call<JsonElement> call = apiInterface.deleteHelpVoteHomeHealthJourneys(healthJourneyRequestID);
                call.enqueue(new Callback<JsonElement>() {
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
                                    bodyWisdomHelpVoteDeleteResponse = gson.fromJson(jsonObject.toString(), BodyWisdomHelpVoteDeleteResponse.class);
                                }
                            }
                        } else if (response.code() == 403 || response.code() == 401) {
                            Gson gson = new Gson();
                            MyErrorMessage message = AppUtils.errorMessage(response);
                            if (response.code() == 401 || message == null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(), "");
                            } else {
                                AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                            }
                        } else {
                            if (healthJourneysAllFeedExceptReadOfDay.get(mPosition).getTotal_help_votes() > 0) {
                                healthJourneysAllFeedExceptReadOfDay.get(mPosition)
                                        .setTotal_help_votes(healthJourneysAllFeedExceptReadOfDay.get(mPosition).getTotal_help_votes() + 1);
                            } else {
                                healthJourneysAllFeedExceptReadOfDay.get(mPosition).setTotal_help_votes(1);
                            }
                            healthJourneysAllFeedExceptReadOfDay.get(mPosition).setIs_help_vote(1);
                            healthJourneysFeedAdapter.notifyItemChanged(mPosition);
                            Gson gson = new Gson();
                            try {
                                MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                    Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        if (healthJourneysAllFeedExceptReadOfDay.get(mPosition).getTotal_help_votes() > 0) {
                            healthJourneysAllFeedExceptReadOfDay.get(mPosition)
                                    .setTotal_help_votes(healthJourneysAllFeedExceptReadOfDay.get(mPosition).getTotal_help_votes() + 1);
                        } else {
                            healthJourneysAllFeedExceptReadOfDay.get(mPosition).setTotal_help_votes(1);
                        }
                        healthJourneysAllFeedExceptReadOfDay.get(mPosition).setIs_help_vote(1);
                        healthJourneysFeedAdapter.notifyItemChanged(mPosition);
                    }
                });
            }
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    /**
     * on feed-item view container click, it will redirect to the respective post details page
     * according to the clicked position.
     */

    @Override
    public void onClickViewContainer(int position) {
        // Positions here index the adapter list, so the card post is never reached this way.
        // Details open with request code 1, and a RESULT_OK return reloads the feed or the filter.
        mPosition = position;
        healthJourneysId = healthJourneysAllFeedExceptReadOfDay.get(position).getHealth_journeys_id();
        read_of_day_flag = healthJourneysAllFeedExceptReadOfDay.get(mPosition).getRead_of_the_day_flag();
        intent1.putExtra("health_journeys_id",healthJourneysId);
        intent1.putExtra("flag_read_of_dy", read_of_day_flag);
        startActivityForResult(intent1,1);
    }

    @Override
    public void onClickShareIcon(int position) {
        //to share the post url.
        String social_share_url = healthJourneysAllFeedExceptReadOfDay.get(position).getSocial_share_url();
        // Sharing needs a connection; the post's share URL and id go to the helper together with
        // the section label.
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            AppUtils.sharePostUrl(mContext, social_share_url, String.valueOf(healthJourneysAllFeedExceptReadOfDay.get(position).getHealth_journeys_id()), "Health Journeys");
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }


    /**
     * Plays the item's video by passing only the extracted id to the player screen.
     */
    @Override
    public void onClickVideoPlayIcon(int position) {
        Intent intent = new Intent( mContext, VideoPlayerActivity.class);
        youTubeLink = healthJourneysAllFeedExceptReadOfDay.get(position).getYoutube_link();
        youTubeId = extractYTId(youTubeLink);
        intent.putExtra("youTubeId", youTubeId);
        startActivity(intent);
    }

    /**
     * Returns the text after the first youtu.be/, watch?v=, /videos/ or embed/, up to the first #,
     * & or ?. Example: a link ending in watch?v=abc123&t=5 gives abc123, and one ending in
     * youtu.be/xyz?si=1 gives xyz. A marker followed directly by #, & or ? gives an empty id. A
     * link with none of these markers gives "error".
     */
    public static String extractYTId(String ytUrl) {
        String vId = "error";
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(ytUrl);
        try {
            if (matcher.find()) {
                vId = matcher.group();
            }
        } catch (IllegalStateException e) {
        }
        return vId;
    }

    @Override
    public void onClickDownArrow(int position) {
        //on feed-item down arrow icon , user can report a particular post. If it is inappropriate then click on the report icon.
        mPosition = position;
        // The report sheet gets the cached report reasons and this fragment; the chosen reason
        // comes back through onClickReportIcon.
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            reportBottomSheetDialog = new ReportBottomSheetDialog(getActivity(), flaggedTypesList, this);
            reportBottomSheetDialog.setCanceledOnTouchOutside(true);
            // clicked_position hands the sheet the same position that was just stored in
            // mPosition.
            reportBottomSheetDialog.clicked_position(mPosition,this);
            reportBottomSheetDialog.show();
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    @Override
    public void onClickHideIcon(int position) {
        //on feed-item hide icon, the post is hidden and removed from the feed.
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            mPosition = position;
            // The post id is sent in a request body object. On success the post is removed locally
            // rather than by reloading the feed.
            healthJourneyRequestID = String.valueOf(healthJourneysAllFeedExceptReadOfDay.get(position).getHealth_journeys_id());
            healthJourneyIdRequest = new HealthJourneyIdRequest(healthJourneyRequestID);
            apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
            Call<JsonElement> call = apiInterface.hideHealthJourneyPost(healthJourneyIdRequest);
            call.enqueue(new Callback<JsonElement>() {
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
                                postResponse = gson.fromJson(jsonObject.toString(), RecipeMessageResponse.class);
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.hide_message), Toast.LENGTH_SHORT).show();
                                // The item is removed from the adapter list, and the range from
                                // the removed position onward is marked changed so later rows are
                                // bound with their new positions.
                                healthJourneysAllFeedExceptReadOfDay.remove(mPosition);
                                if (healthJourneysFeedAdapter != null) {
                                    healthJourneysFeedAdapter.notifyItemRemoved(mPosition);
                                    healthJourneysFeedAdapter.notifyItemRangeChanged(mPosition, healthJourneysAllFeedExceptReadOfDay.size());
                                }
                                // pageNb is always "1", so only the card matters here. If page 1
                                // starts with a read-of-the-day post, an empty list still leaves
                                // the card on screen and no message appears. If the first post is
                                // an ordinary one, or a filter has emptied the card list, an empty
                                // list shows the message.
                                if(healthJourneysAllFeedContentData.size() != 0) {
                                    if((healthJourneysAllFeedContentData.get(0).getRead_of_the_day_flag() != 1) && (pageNb.equals("1"))) {
                                        if (healthJourneysAllFeedExceptReadOfDay.size() == 0) {
                                            linearNoFilteredData.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }else{
                                    if (healthJourneysAllFeedExceptReadOfDay.size() == 0) {
                                        linearNoFilteredData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }else if (response.code() == 204){
                            // A 204 from the hide call shows the empty message but removes nothing
                            // from the list.
                            linearNoFilteredData.setVisibility(View.VISIBLE);
                        }
                    } else if(response.code() == 403 || response.code() == 401){
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() == 401 || message == null) {
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                        }
                    }else {
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
                // A network failure leaves the post in the list and shows no message.
                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {}
            });
        }else {
            AndroidUtils.showErrorSnackBar(view,mContext);
        }
    }

    @Override
    public void onClickReportIcon(String reasonId, String source) {
        //on feed-item report button click, the selected reason is sent to report the post.
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            // The chosen reason id is stored in tag_id and sent along with the post id.
            this.tag_id = reasonId;
            // mPosition was set by onClickDownArrow when the report sheet opened. This callback
            // gets only the report reason, so the post is looked up from that stored position.
            healthJourneyRequestID = String.valueOf(healthJourneysAllFeedExceptReadOfDay.get(mPosition).getHealth_journeys_id());
            apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
            reportHealthJourneyPost = new ReportHealthJourneyPostRequest(healthJourneyRequestID, this.tag_id);
            Call<JsonElement> call = apiInterface.reportPostHealthJourney(reportHealthJourneyPost);
            call.enqueue(new Callback<JsonElement>() {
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
                                postResponse = gson.fromJson(jsonObject.toString(), RecipeMessageResponse.class);
                                // Success only shows a toast; the reported post stays in the list.
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.report_message), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() == 401 || message == null) {
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                        }
                    } else {
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                        }
                    }
                }

                // Network failures are ignored for reports.
                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {

                }
            });
        }else {
            AndroidUtils.showErrorSnackBar(view,mContext);
        }
    }

    /**
     * to filter the data according to tag name selected.
     */
    @Override
    public void getPostByTag(String tagId, String tag_name) {
        // Only the tag name and the fixed page value reach the server; tagId is stored so that
        // onActivityResult can repeat this same filter.
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            // The list, the card and the empty message are all hidden behind the shimmer until the
            // response decides which to show.
            recyclerViewHealthJourneys.setVisibility(View.GONE);
            relativeLayoutCardViewHolder.setVisibility(View.GONE);
            linearNoFilteredData.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            this.tagId = tagId;
            this.tagName = tag_name;
            isFilter = true;
            apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
            // get all post from by api.
            getAllPostByTagRequest = new GetAllPostByTagRequest(AndroidUtils.getTimeZoneId(),pageNb, tag_name);
            Call<JsonElement> call = apiInterface.getAllHealthJourneyByTag(getAllPostByTagRequest);
            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            if(response.body() !=null) {
                                filterTextView.setText(tagName);
                                filterTextView.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
                                filterCrossIcon.setVisibility(View.VISIBLE);
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response.body().toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Gson gson = new Gson();
                                allHealthJourneysResponse = gson.fromJson(jsonObject.toString(), AllHealthJourneysResponse.class);
                                // With the page-1 list emptied, the hide handler shows the empty
                                // message once the filtered list runs out. All filtered posts go
                                // to the adapter, including any read-of-the-day post.
                                healthJourneysAllFeedContentData.clear();
                                healthJourneysAllFeedExceptReadOfDay.clear();
                                healthJourneysAllFeedExceptReadOfDay.addAll(allHealthJourneysResponse.getAll_health_journey());
                                recyclerViewHealthJourneys.setVisibility(View.VISIBLE);
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                healthJourneysFeedAdapter.notifyDataSetChanged();
                            }
                        }else if(response.code() == 204){
                            // An empty filter result still shows the tag and the clear icon, so
                            // the user can go back to the full feed.
                            filterTextView.setText(tagName);
                            filterCrossIcon.setVisibility(View.VISIBLE);
                            filterTextView.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
                            relativeLayoutCardViewHolder.setVisibility(View.GONE);
                            recyclerViewHealthJourneys.setVisibility(View.GONE);
                            linearNoFilteredData.setVisibility(View.VISIBLE);
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        }
                    }else if(response.code() == 403 || response.code() == 401){
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() == 401 || message == null) {
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                        }
                    }else {
                        // On errors the list is made visible again with its previous contents, and
                        // the filter label is left unchanged.
                        recyclerViewHealthJourneys.setVisibility(View.VISIBLE);
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404) {
                                Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    recyclerViewHealthJourneys.setVisibility(View.VISIBLE);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
            });
        }else {
            AndroidUtils.showErrorSnackBar(view,mContext);
        }
    }

    @Override
    public void onAttach(Context context) {
        // The host must be HomePageActivity; any other host makes this cast throw.
        mContext= (HomePageActivity) context;
        super.onAttach(context);
    }

    /**
     * Card version of adding a help vote. It changes the index-0 post and the card views directly,
     * because the card is not part of the adapter. Example: 7 votes show 8, and an error or
     * network failure brings them back to 7.
     */
    public void postMyHelpVote() {
        healthJourneyRequestID = String.valueOf(healthJourneysAllFeedContentData.get(0).getHealth_journeys_id());
        txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
        txtHelpVote.setTextColor(mContext.getResources().getColor(R.color.title_color));
        healthJourneysAllFeedContentData.get(0).setIs_help_vote(1);

        // A count of zero or below becomes 1, not the count plus one.
        if (healthJourneysAllFeedContentData.get(0).getTotal_help_votes() > 0) {
            int totalHelpVote = healthJourneysAllFeedContentData.get(0).getTotal_help_votes();
            totalHelpVote = totalHelpVote + 1;
            healthJourneysAllFeedContentData.get(0).setTotal_help_votes(totalHelpVote);
            txtHelpCount.setText(String.format(mContext.getResources().getString(R.string.count_param), healthJourneysAllFeedContentData.get(0).getTotal_help_votes()));
            txtHelpCount.setTextColor(mContext.getResources().getColor(R.color.title_color));
        } else {
            healthJourneysAllFeedContentData.get(0).setTotal_help_votes(1);
            txtHelpCount.setText(String.format(mContext.getResources().getString(R.string.count_param), healthJourneysAllFeedContentData.get(0).getTotal_help_votes()));
            txtHelpCount.setTextColor(mContext.getResources().getColor(R.color.tittle_color));
        }

        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.postHelpVoteHomeHealthJourneys(healthJourneyRequestID);
        call.enqueue(new Callback<JsonElement>() {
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
                            bodyWisdomHelpVoteResponse = gson.fromJson(jsonObject.toString(), BodyWisdomHelpVoteResponse.class);
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (response.code() == 401 || message == null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                    }
                } else {
                    // Other error codes undo the vote; a count already at zero is left as it is
                    // and shown as 0.
                    txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                    txtHelpVote.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                    healthJourneysAllFeedContentData.get(0).setIs_help_vote(0);
                    if (healthJourneysAllFeedContentData.get(0).getTotal_help_votes() > 0) {
                        healthJourneysAllFeedContentData.get(0).setTotal_help_votes(healthJourneysAllFeedContentData.get(0).getTotal_help_votes() - 1);
                        txtHelpCount.setText(String.format(mContext.getResources().getString(R.string.count_param), healthJourneysAllFeedContentData.get(0).getTotal_help_votes()));
                        txtHelpCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                    } else {
                        txtHelpCount.setText(String.format(mContext.getResources().getString(R.string.count_param), 0));
                        txtHelpCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                    }
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404) {
                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                        Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                txtHelpVote.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                healthJourneysAllFeedContentData.get(0).setIs_help_vote(0);
                if (healthJourneysAllFeedContentData.get(0).getTotal_help_votes() > 0) {
                    healthJourneysAllFeedContentData.get(0).setTotal_help_votes(healthJourneysAllFeedContentData.get(0).getTotal_help_votes() - 1);
                    txtHelpCount.setText(String.format(mContext.getResources().getString(R.string.count_param), healthJourneysAllFeedContentData.get(0).getTotal_help_votes()));
                    txtHelpCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                } else {
                    txtHelpCount.setText(String.format(mContext.getResources().getString(R.string.count_param), 0));
                    txtHelpCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                }
            }
        });
    }

    /**
     * Card version of removing a help vote. Example: 5 votes show 4, and a revert adds one back to
     * give 5. A count at 0 stays 0, and its revert sets 1.
     */
    public void deleteMyHelpVote() {
        healthJourneyRequestID = String.valueOf(healthJourneysAllFeedContentData.get(0).getHealth_journeys_id());
        txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
        txtHelpVote.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
        healthJourneysAllFeedContentData.get(0).setIs_help_vote(0);
        if (healthJourneysAllFeedContentData.get(0).getTotal_help_votes() > 0) {
            healthJourneysAllFeedContentData.get(0).setTotal_help_votes(healthJourneysAllFeedContentData.get(0).getTotal_help_votes() - 1);
            txtHelpCount.setText(String.format(mContext.getResources().getString(R.string.count_param), healthJourneysAllFeedContentData.get(0).getTotal_help_votes()));
            txtHelpCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
        } else {
            txtHelpCount.setText(String.format(mContext.getResources().getString(R.string.count_param), 0));
            txtHelpCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
        }
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.deleteHelpVoteHomeHealthJourneys(healthJourneyRequestID);
        call.enqueue(new Callback<JsonElement>() {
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
                            bodyWisdomHelpVoteDeleteResponse = gson.fromJson(jsonObject.toString(), BodyWisdomHelpVoteDeleteResponse.class);
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (response.code() == 401 || message == null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                    }
                } else {
                    txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                    txtHelpVote.setTextColor(mContext.getResources().getColor(R.color.title_color));
                    healthJourneysAllFeedContentData.get(0).setIs_help_vote(1);
                    if (healthJourneysAllFeedContentData.get(0).getTotal_help_votes() > 0) {
                        healthJourneysAllFeedContentData.get(0).setTotal_help_votes(healthJourneysAllFeedContentData.get(0).getTotal_help_votes() + 1);
                        txtHelpCount.setText(String.format(mContext.getResources().getString(R.string.count_param), healthJourneysAllFeedContentData.get(0).getTotal_help_votes()));
                        txtHelpCount.setTextColor(mContext.getResources().getColor(R.color.title_color));
                    } else {
                        healthJourneysAllFeedContentData.get(0).setTotal_help_votes(1);
                        txtHelpCount.setText(String.format(mContext.getResources().getString(R.string.count_param), healthJourneysAllFeedContentData.get(0).getTotal_help_votes()));
                        txtHelpCount.setTextColor(mContext.getResources().getColor(R.color.title_color));
                    }
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400) {
                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                        Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                txtHelpVote.setTextColor(mContext.getResources().getColor(R.color.title_color));
                healthJourneysAllFeedContentData.get(0).setIs_help_vote(1);
                if (healthJourneysAllFeedContentData.get(0).getTotal_help_votes() > 0) {
                    healthJourneysAllFeedContentData.get(0).setTotal_help_votes(healthJourneysAllFeedContentData.get(0).getTotal_help_votes() + 1);
                    txtHelpCount.setText(String.format(mContext.getResources().getString(R.string.count_param), healthJourneysAllFeedContentData.get(0).getTotal_help_votes()));
                    txtHelpCount.setTextColor(mContext.getResources().getColor(R.color.title_color));
                } else {
                    healthJourneysAllFeedContentData.get(0).setTotal_help_votes(1);
                    txtHelpCount.setText(String.format(mContext.getResources().getString(R.string.count_param), healthJourneysAllFeedContentData.get(0).getTotal_help_votes()));
                    txtHelpCount.setTextColor(mContext.getResources().getColor(R.color.title_color));
                }
            }
        });
    }

    /**
     * Card version of adding a favourite; the caller checks the plan first. The icon and the flag
     * on the index-0 post switch at once and are restored on an error or network failure.
     */
    public void postMyFav() {
        healthJourneyRequestID = String.valueOf(healthJourneysAllFeedContentData.get(0).getHealth_journeys_id());
        imgFavourite.setImageResource(R.drawable.ic_fav_sel);
        healthJourneysAllFeedContentData.get(0).setIs_favourite(1);
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.postFavouriteHomeHealthJourneys(healthJourneyRequestID);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if(response.body() != null) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response.body().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Gson gson = new Gson();
                            getMyFavBodyWisdomPost = gson.fromJson(jsonObject.toString(), GetMyFavBodyWisdomPostResponse.class);
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() == 401 || message == null) {
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                        }

                }else {
                   imgFavourite.setImageResource(R.drawable.ic_fav);
                   healthJourneysAllFeedContentData.get(0).setIs_favourite(0);
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 202 || response.code() == 409 || response.code() == 500 || response.code() == 401 || response.code() == 400 || response.code() == 404) {
                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                        Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                imgFavourite.setImageResource(R.drawable.ic_fav);
                healthJourneysAllFeedContentData.get(0).setIs_favourite(0);
            }
        });
    }

    /**
     * Card version of removing a favourite: drawn at once and restored on an error or network
     * failure.
     */
    public void deleteMyFav() {
        healthJourneyRequestID = String.valueOf(healthJourneysAllFeedContentData.get(0).getHealth_journeys_id());
        imgFavourite.setImageResource(R.drawable.ic_fav);
        healthJourneysAllFeedContentData.get(0).setIs_favourite(0);
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.deleteFavouriteHomeHealthJourneys(healthJourneyRequestID);
        call.enqueue(new Callback<JsonElement>() {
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
                            getMyFavBodyWisdomDelete = gson.fromJson(jsonObject.toString(), GetMyFavBodyWisdomDeleteResponse.class);
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (response.code() == 401 || message == null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                    }
                }else {
                    imgFavourite.setImageResource(R.drawable.ic_fav_sel);
                    healthJourneysAllFeedContentData.get(0).setIs_favourite(1);
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                        Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                imgFavourite.setImageResource(R.drawable.ic_fav_sel);
                healthJourneysAllFeedContentData.get(0).setIs_favourite(1);
            }
        });
    }

    /*
     * Reloads the feed (or the filtered feed) when the post details screen returns RESULT_OK,
     * and reloads the filter tags when a created post returns RESULT_OK.
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from the details screen, opened by the card or by a list item.
        // RESULT_OK repeats the current view: the filtered list when isFilter is set, or page 1 of
        // the full feed otherwise.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                pageNo = 1;
                nextPage = false;
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    if (isFilter) {
                        getPostByTag(tagId, tagName);
                    } else {
                        healthJourneysAllFeedExceptReadOfDay.clear();
                        loadData(String.valueOf(pageNo));
                    }
                } else {
                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
                }
            }
        } else if (requestCode==CREATE_POST_INTENT_CODE){
            if (resultCode == Activity.RESULT_OK){
                // After a new post, the tag list is fetched again right away, and NewTag is raised
                // so the next onCreateView in this class fetches the filter tags again.
                filterPostTagNames();
                NewTag.setIsNewTag(true);
            }
        }
    }

    /*
     * For Filter data by tag .
     * */
    public void filterPostTagNames() {
        // The shimmer covers the screen while the tags load. On success the list is kept in this
        // fragment and handed to CustomApplication, which onCreateView checks before fetching
        // again.
        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getHealthJourneyTags();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if(response.body() !=null) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response.body().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Gson gson = new Gson();
                            recipeTagResponse = gson.fromJson(jsonObject.toString(), RecipeTagResponse.class);
                            healthJourneyFilterTagList = recipeTagResponse.getTags();
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            new CustomApplication().setHealthJourneyFilterTagList(healthJourneyFilterTagList);
                        }
                    }
                }else if(response.code() == 403 || response.code() == 401){
                    Gson gson = new Gson();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (response.code() == 401 || message == null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                    }
                }else {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                        // Only a failure to read the error body disables the filter dialog; a
                        // readable error message leaves it usable.
                        createFilterDialog = false;
                        Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A network failure only hides the shimmer; the previous tag list is kept.
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the report reasons that the report sheet lists. Unlike the tag request it shows no
     * shimmer, and a network failure is ignored.
     */
    public void getReportTagNames() {
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getContentFlaggedTypes();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if(response.body() !=null) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response.body().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Gson gson = new Gson();
                            getFlaggedTypes = gson.fromJson(jsonObject.toString(), GetFlaggedTypesResponse.class);
                            // The reasons are kept here for the report sheet and handed to
                            // CustomApplication, which onCreateView checks before requesting them
                            // again.
                            flaggedTypesList = getFlaggedTypes.getContent_flagged_types();
                            new CustomApplication().setFlaggedTypesList(flaggedTypesList);
                        }
                    }
                }else if(response.code() == 403 || response.code() == 401){
                    Gson gson = new Gson();
                    MyErrorMessage message = AppUtils.errorMessage(response);
                    if (response.code() == 401 || message == null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), message.getMessage());
                    }
                }else {
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                        Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

            }
        });
    }

    /**
     * The callbacks from here to the end have empty bodies, so any tap the adapter routes through
     * them does nothing in this feed.
     */
    @Override
    public void onClickFlagIcon(int position) {

    }

    @Override
    public void onClickDownArrow(int position, String feedType) {

    }

    @Override
    public void onClickDownArrowIcon(int position) {

    }

    @Override
    public void onClickDelete(int position) {

    }

    @Override
    public void onClickEdit(int position) {

    }

    @Override
    public void onClickFlag(int position) {

    }

    /**
     * These feedType overloads are empty as well; this feed handles the position-only versions
     * above.
     */
    @Override
    public void onClickFavIcon(int position, String feedType) {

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
