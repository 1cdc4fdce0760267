/*
 * Shows the all-posts body wisdom feed as a paged list fetched from the server. When the first
 * post of page one carries the read-of-the-day flag, it goes into a separate card and the rest go
 * to a RecyclerView adapter. loadData keeps page one in bodyWisdomAllFeedContentData and appends
 * each page to bodyWisdomAllFeedExceptReadOfDay, the list given to the adapter, then notifies the
 * adapter. Reaching the bottom of the NestedScrollView asks for the next page while nextPage is
 * true, and a chosen tag replaces the rows through getPostByTag. Votes and favourites change the
 * model and views first, then send a request and undo the change when the server rejects it or the
 * call fails; hiding and reporting act only after the server answers.
 */
package com.caldelio.wellcure.Fragment.bodywisdom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.caldelio.wellcure.activity.bodyWisdom.BodyWisdomPostDetailsActivity;
import com.caldelio.wellcure.activity.bodyWisdom.CreateAPostActivity;
import com.caldelio.wellcure.adapter.bodywisdom.BodyWisdomAllFeedAdapter;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.NewTag;
import com.caldelio.wellcure.model.requestModel.AllBodyWisdomRequest;
import com.caldelio.wellcure.model.requestModel.BodyWisdomHelpVoteDeleteRequest;
import com.caldelio.wellcure.model.requestModel.BodyWisdomPostHelpVoteRequest;
import com.caldelio.wellcure.model.requestModel.DeleteMyFavBodyWisdomRequest;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.PostMyFavBodyWisdomRequest;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.DeleteBodyWisdomPost;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.GetAllPostByTagRequest;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.ReportPostRequest;
import com.caldelio.wellcure.model.responseModel.AllBodyWisdomResponse;
import com.caldelio.wellcure.model.responseModel.BodyWisdom;
import com.caldelio.wellcure.model.responseModel.BodyWisdomHelpVoteDeleteResponse;
import com.caldelio.wellcure.model.responseModel.BodyWisdomHelpVoteResponse;
import com.caldelio.wellcure.model.responseModel.GetMyFavBodyWisdomDeleteResponse;
import com.caldelio.wellcure.model.responseModel.GetMyFavBodyWisdomPostResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.BodyWisdomTag;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.BodyWisdomTagResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.DeleteBodyWisdomPostResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetAllPostsByTagResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypes;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypesResponse;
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
 * Serves as the listener for its own controls and, by passing itself, for the feed adapter, the
 * filter dialog and the report bottom sheet, whose events arrive here as the onClick methods,
 * getPostByTag and onClickReportIcon. Callbacks with empty bodies do nothing in this feed,
 * including every variant that carries a feedType string. The read-of-the-day card is bound from
 * bodyWisdomAllFeedContentData.get(0), while rows come from bodyWisdomAllFeedExceptReadOfDay, so
 * card handlers and row handlers index different lists.
 */
public class BodyWisdomAllFeedFragment extends Fragment implements AllFeedAdaptersOnClickListener, View.OnClickListener {

    /**
     * Request code for CreateAPostActivity; a RESULT_OK under it refetches the filter tags in
     * onActivityResult rather than reloading the feed.
     */
    private static final int CREATE_POST_INTENT_CODE = 102;
    public SharedPreferences sharedPreferences;
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Host activity, set in onAttach by a cast, so attaching this fragment to any other activity
     * type throws ClassCastException. It is the Context for preferences, resources, network checks
     * and every Retrofit client built here.
     */
    private HomePageActivity mContext;
    private RelativeLayout linearLayoutFilter;
    private LinearLayout linearNoFilteredData;
    private LinearLayout layoutPostDetail, layoutHelpVote, layoutComment, layoutShare, layoutFavourite;
    private TextView bodyWisdomReadOfTheDayTextTitle, bodyWisdomReadOfTheDayTextDetails, bodyWisdomReadOfTheDayMyHelpVoteCount, bodyWisdomReadOfTheDayCommentCount;
    private FrameLayout frame_layout_body_wisdom_all_feed;
    private TextView showMessageTextView;
    private CustomImageView bodyWisdomReadOfTheDayImage;
    private RelativeLayout.LayoutParams layoutParams;
    private RelativeLayout relativeLayoutCardViewHolder;
    private ImageView bodyWisdomReadOfTheDayFavPostIcon;
    private TextView commentCountRecyclerView, commentRecyclerView;
    private NestedScrollView nestedScrollView;
    private FilterDialogClass filterDialogClass;
    private ReportBottomSheetDialog reportBottomSheetDialog;
    private BodyWisdomAllFeedAdapter bodyWisdomAllFeedAdapter;
    private RecyclerView recyclerViewBodyWisdomAllFeed;
    private ImageView socialShareIcon;
    private TextView bodyWisdomCardViewHelpVoteText, bodyWisdomCardViewCommentTextView;
    private LinearLayoutManager linearLayoutManager;
    private TextView createPost, filterTextView;
    private ImageView filterCrossIcon;
    private Toolbar toolbar;
    private int toolbarColor, read_of_day_flag;
    /**
     * pageNo is the page most recently requested. It is reset to 1 before each fresh load and
     * raised by one only in the scroll listener. loadData reads this field, not its argument, to
     * tell page one from later pages. mPosition holds the adapter position of the latest row
     * action and is read again inside the asynchronous callbacks and by onClickReportIcon.
     */
    private int pageNo = 1, mPosition, LoggedInUserId, hide_flag, post_comment_flag;
    /**
     * isFilter turns true in getPostByTag, so a returning detail screen reloads the same tag.
     * isView is true once setUserVisibleHint has loaded the visible page. createFilterDialog turns
     * false after an empty feed or an unreadable tag error, and the filter control then resets
     * instead of opening the dialog. nextPage gates endless scrolling: it is cleared before each
     * request and set from the server's next_page flag.
     */
    private boolean isFilter, isView, createFilterDialog = true, nextPage = false;
    private int bodyWisdomId, flag_read_of_day;
    private RelativeLayout relativeForImage;
    private RelativeLayout layoutRoot;
    private ShimmerFrameLayout shimmerLayout;
    private RoundedImageView imgUser;
    private TextView txtUserName;
    private TextView txtUserDesignation;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private String stringUserId, tagId, tagName;
    /**
     * Page one exactly as the server returned it. Index 0 backs the read-of-the-day card, and the
     * card cases in onClick and the card vote and favourite methods all read get(0), so they need
     * page one loaded. Later pages never replace this list; getPostByTag clears it.
     */
    private ArrayList<BodyWisdom> bodyWisdomAllFeedContentData = new ArrayList<>();
    /**
     * Rows shown by the adapter, created once in onCreateView and passed to its constructor. The
     * fragment only changes it in place with clear, add, addAll and remove, each followed by a
     * notify call. Positions in row callbacks index this list, which never holds the
     * read-of-the-day post that page one puts in the card.
     */
    private ArrayList<BodyWisdom> bodyWisdomAllFeedExceptReadOfDay;
    /**
     * Report reasons offered by ReportBottomSheetDialog; read from the CustomApplication cache in
     * onCreateView and fetched by getReportTagNames when the cache returns null.
     */
    private ArrayList<GetFlaggedTypes> flaggedTypesList = new ArrayList<>();
    /**
     * Tags offered by the filter dialog; read from the CustomApplication cache or filled by
     * filterPostTagNames.
     */
    private ArrayList<BodyWisdomTag> tagList = new ArrayList<>();
    private CustomApplication application;
    private GoogleSignInClient mGoogleSignInClient;
    private ApiInterface apiInterface;
    private BodyWisdomTagResponse bodyWisdomTagResponse;
    private ImageView imgVideoIcon;
    private String youTubeLink, youTubeId;
    private ProgressBar progressBarAllFeed;
    private String strEnvironment;
    private BodyWisdom bodyWisdomUpdated;
    private BodyWisdomPostHelpVoteRequest bodyWisdomPostHelpVoteRequest;
    private BodyWisdomHelpVoteDeleteRequest bodyWisdomHelpVoteDeleteRequest;
    private BodyWisdomHelpVoteResponse bodyWisdomHelpVoteResponse;
    private BodyWisdomHelpVoteDeleteResponse bodyWisdomHelpVoteDeleteResponse;
    private PostMyFavBodyWisdomRequest postMyFavBodyWisdomRequest;
    Intent intentYouTube;
    private GetMyFavBodyWisdomPostResponse getMyFavBodyWisdomPost;
    private DeleteMyFavBodyWisdomRequest deleteMyFavBodyWisdomRequest;
    private GetMyFavBodyWisdomDeleteResponse getMyFavBodyWisdomDelete;
    /**
     * Id of the card post for the card requests, also reused by onClickReportIcon for the reported
     * row; each writer sets it just before building its request.
     */
    private String body_Wisdom_Id;
    /**
     * One Intent reused for every detail launch, so extras stay between launches: the toolbarColor
     * put by onClickViewContainer is still present when the card later opens the same Intent.
     */
    private Intent intent1;
    private AllBodyWisdomResponse allBodyWisdomResponse;
    private View view;
    private DeleteBodyWisdomPost deleteBodyWisdomPost;
    private DeleteBodyWisdomPostResponse postResponse, hideBodyWisdomPostResponse;
    private String tag_id;
    private ReportPostRequest reportPostRequest;
    private GetAllPostByTagRequest getAllPostByTagRequest;
    private GetAllPostsByTagResponse getAllPostsByTag;
    private GetFlaggedTypesResponse getFlaggedTypes;
    private AllBodyWisdomRequest allBodyWisdomRequest;
    /**
     * String id of the row whose favourite, vote or hide request was built most recently.
     */
    private String bodyWisdomIdrequest;
    private static final int SHOW_DETAILS_INTENT_CODE = 101;
    /**
     * Request code for every detail launch, from the card and from rows; RESULT_OK under it
     * reloads page one.
     */
    private static final int SHOW_DETAILS_READ_OF_DAY = 104;
    private static final int UPDATE_POST_INTENT_CODE = 202;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept in a field because snackbars anchor to it and setUserVisibleHint checks it for null
        // to know that the views exist.
        view = inflater.inflate(R.layout.fragment_body_wisdom_all_feed, container, false);

        // The toolbar belongs to the host activity's layout, not to this fragment's; its
        // background must be a ColorDrawable for the casts here and in onClick.
        toolbar = getActivity().findViewById(R.id.home_page_toolbar_layout);

        imgUser = view.findViewById(R.id.img_user);
        txtUserName = view.findViewById(R.id.txt_user_name);
        txtUserDesignation = view.findViewById(R.id.txt_user_designation);
        createPost = view.findViewById(R.id.create_a_post_text_view);
        filterTextView = view.findViewById(R.id.filter_text_view);
        linearLayoutFilter = view.findViewById(R.id.filter_layout);
        filterCrossIcon = view.findViewById(R.id.filter_cross_icon);
        layoutPostDetail = view.findViewById(R.id.linear_layout_read_of_the_day);

        layoutRoot = view.findViewById(R.id.root_layout);
        frame_layout_body_wisdom_all_feed = view.findViewById(R.id.frame_layout_body_wisdom_all_feed);
        showMessageTextView = view.findViewById(R.id.errorMessagetextView);
        linearNoFilteredData = view.findViewById(R.id.linear_no_filter_result);
        shimmerLayout = view.findViewById(R.id.shimmer_text);
        relativeForImage = view.findViewById(R.id.relative_for_image);

        imgVideoIcon = view.findViewById(R.id.img_youTube);
        imgVideoIcon.setOnClickListener(this);

        progressBarAllFeed = view.findViewById(R.id.progress_bar_all_feed);

        // user_id must hold a decimal integer, or Integer.parseInt throws NumberFormatException
        // and view creation stops.
        sharedPreferences = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        stringUserId = sharedPreferences.getString("user_id", "");
        LoggedInUserId = Integer.parseInt(stringUserId);

        // Built once here; the card and row handlers add extras to this same Intent before each
        // startActivityForResult.
        intent1 = new Intent(getActivity(), BodyWisdomPostDetailsActivity.class);

        // Cached once so rows can pass the toolbar color to the detail screen; the create-post
        // path reads the color again at click time.
        toolbarColor = ((ColorDrawable) toolbar.getBackground()).getColor();

        sharedPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);

        nestedScrollView = view.findViewById(R.id.scroll_view__body_wisdom_all);

        bodyWisdomReadOfTheDayTextTitle = view.findViewById(R.id.read_of_the_text_message);
        bodyWisdomReadOfTheDayTextDetails = view.findViewById(R.id.read_of_the_text_details);
        bodyWisdomReadOfTheDayImage = view.findViewById(R.id.read_of_the_day_pic);
        bodyWisdomReadOfTheDayMyHelpVoteCount = view.findViewById(R.id.my_favourite_help_vote_count);
        bodyWisdomReadOfTheDayCommentCount = view.findViewById(R.id.my_favourite_comment_count);
        relativeLayoutCardViewHolder = view.findViewById(R.id.read_of_the_day_relative_nested_layout);
        bodyWisdomReadOfTheDayFavPostIcon = view.findViewById(R.id.my_favourite_post_icon);

        // The card and the empty state start hidden; the page-one response in loadData decides
        // whether each appears.
        relativeLayoutCardViewHolder.setVisibility(View.GONE);
        linearNoFilteredData.setVisibility(View.GONE);

        socialShareIcon = view.findViewById(R.id.my_favourite_share_comment_section_text_view);
        bodyWisdomCardViewHelpVoteText = view.findViewById(R.id.my_favourite_help_vote_comment_section_text_view);
        bodyWisdomCardViewCommentTextView = view.findViewById(R.id.my_favourite_comment_comment_section_text_view);

        layoutComment = view.findViewById(R.id.layout_comment);
        layoutHelpVote = view.findViewById(R.id.layout_help_vote);
        layoutFavourite = view.findViewById(R.id.layout_favourite);
        layoutShare = view.findViewById(R.id.layout_share);

        linearLayoutFilter.setOnClickListener(this);
        filterCrossIcon.setOnClickListener(this);
        createPost.setOnClickListener(this);
        layoutPostDetail.setOnClickListener(this);
        layoutHelpVote.setOnClickListener(this);
        layoutComment.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        layoutFavourite.setOnClickListener(this);

        bodyWisdomAllFeedExceptReadOfDay = new ArrayList<>();

        recyclerViewBodyWisdomAllFeed = view.findViewById(R.id.body_wisdom_all_feed_recycler_view);
        // The adapter gets the row list, the host activity, this fragment as click listener and
        // the all_post string, the same label that CreateAPostActivity receives as
        // source_fragment.
        bodyWisdomAllFeedAdapter = new BodyWisdomAllFeedAdapter(bodyWisdomAllFeedExceptReadOfDay, mContext, this, mContext.getResources().getString(R.string.all_post));
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewBodyWisdomAllFeed.setLayoutManager(linearLayoutManager);
        recyclerViewBodyWisdomAllFeed.setAdapter(bodyWisdomAllFeedAdapter);
        // With nested scrolling off, the RecyclerView lays out inside the NestedScrollView and the
        // outer view does all the scrolling, which is why paging listens on nestedScrollView and
        // not on the RecyclerView.
        recyclerViewBodyWisdomAllFeed.setNestedScrollingEnabled(false);
        nestedScrollView.setBackgroundColor(Color.TRANSPARENT);
        layoutParams = (RelativeLayout.LayoutParams) this.nestedScrollView.getLayoutParams();


        // Skips the first load when setUserVisibleHint has already started one for this visible
        // page; without the check, two page-one requests would run.
        if (!isView) {

            pageNo = 1;
            nextPage = false;
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                // Clearing first makes page one replace, not extend, rows left from an earlier
                // view of this fragment.
                bodyWisdomAllFeedExceptReadOfDay.clear();
                loadData(String.valueOf(pageNo));
            } else {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
            }
        }


        // Endless scrolling. The last child of the scroll view is its content, and the bottom is
        // reached when scrollY is at least the content height minus the viewport height. For 3000
        // px of content in a 1200 px viewport, a scrollY of 1800 or more qualifies.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // scrollY > oldScrollY limits loads to downward movement, so settling or
                    // scrolling back up at the bottom starts nothing.
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {

                        //code to fetch more data for endless scrolling
                        visibleItemCount = linearLayoutManager.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                        // nextPage is cleared before the request so further scroll events at the
                        // bottom cannot ask for the same page again; loadData sets it again from
                        // the response. With no network the page number is not raised and the
                        // progress bar is hidden again.
                        if (nextPage) {
                            progressBarAllFeed.setVisibility(View.VISIBLE);
                            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                                nextPage = false;
                                pageNo++;
                                loadData(String.valueOf(pageNo));
                            } else {
                                AndroidUtils.showErrorSnackBar(layoutRoot, mContext);
                                progressBarAllFeed.setVisibility(View.GONE);
                            }

                        }
                    }
                }
            }
        });

        application = new CustomApplication();
        // Filter tags come from a CustomApplication instance. A null list, or NewTag's flag raised
        // after a post was created, makes this view fetch the tags again.
        tagList = application.getBodyWisdomFilterTagList();

        if (tagList == null || NewTag.isIsNewTag()) {
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                // The flag is lowered before the fetch, so later views use the cached list until
                // another created post raises it.
                NewTag.setIsNewTag(false);
                filterPostTagNames();
            } else {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
            }
        }

        // Report reasons are fetched only when the cache has none; unlike tags, nothing forces a
        // refresh.
        flaggedTypesList = application.getFlaggedTypesList();

        if (flaggedTypesList == null) {
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                getReportTagNames();
            } else {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
            }
        }


        return view;
    }

    @Override
    public void onClick(View v) {

        // Card actions read bodyWisdomAllFeedContentData.get(0), so they depend on page one having
        // loaded; the card and its controls stay hidden until then.
        switch (v.getId()) {
            case R.id.create_a_post_text_view:

                Intent intent = new Intent(getActivity(), CreateAPostActivity.class);
                // Read from the live toolbar background at click time, not from the toolbarColor
                // cached at view creation.
                int colorToolBar = ((ColorDrawable) toolbar.getBackground()).getColor();
                intent.putExtra("source_fragment", mContext.getResources().getString(R.string.all_post));
                intent.putExtra("toolbarColor", colorToolBar);
                startActivityForResult(intent, CREATE_POST_INTENT_CODE);
                break;
            case R.id.filter_layout:
                // With the dialog available, paging stops so unfiltered pages are not appended
                // under a filtered list; the chosen tag comes back through getPostByTag. The break
                // sits inside the if, so only the false case reaches the reset below.
                if (createFilterDialog) {
                    nextPage = false;
                    filterDialogClass = new FilterDialogClass(mContext, tagList, this);
                    filterDialogClass.setCanceledOnTouchOutside(true);
                    filterDialogClass.show();
                    break;
                }
                // without a filter dialog, falls through and resets the filter
            case R.id.filter_cross_icon:
                // Leaves filter mode and reloads page one of the whole feed. The label and cross
                // icon return to their unfiltered look even when offline, while the loaded rows
                // stay as they are.
                isFilter = false;

                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    recyclerViewBodyWisdomAllFeed.setVisibility(View.GONE);
                    bodyWisdomAllFeedExceptReadOfDay.clear();
                    pageNo = 1;
                    nextPage = false;
                    loadData(String.valueOf(pageNo));
                } else {
                    AndroidUtils.showErrorSnackBar(view, mContext);
                }

                filterTextView.setText(mContext.getResources().getString(R.string.filter));
                filterTextView.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));

                filterCrossIcon.setVisibility(View.INVISIBLE);
                break;
            case R.id.layout_comment:
                // The comment button and the card body both open the detail screen for the card's
                // post with its id and read-of-the-day flag, under SHOW_DETAILS_READ_OF_DAY, so a
                // RESULT_OK reloads the feed.
                bodyWisdomId = bodyWisdomAllFeedContentData.get(0).getBody_wisdom_id();
                read_of_day_flag = bodyWisdomAllFeedContentData.get(0).getRead_of_the_day_flag();
                intent1.putExtra("body_wisdom_id", bodyWisdomId);
                intent1.putExtra("flag_read_of_dy", read_of_day_flag);
                startActivityForResult(intent1, SHOW_DETAILS_READ_OF_DAY);
                break;
            case R.id.layout_help_vote:
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    // is_help_vote of 1 means the user already voted, so a tap withdraws the vote;
                    // any other value adds one.
                    if (bodyWisdomAllFeedContentData.get(0).getIs_help_vote() != 1) {
                        postMyHelpVote();
                    } else {
                        deleteMyHelpVote();
                    }
                } else {
                    AndroidUtils.showErrorSnackBar(view, mContext);
                }
                break;
            case R.id.layout_favourite:
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    // Adding a favourite needs a valid plan from AppUtils.checkValidPlan,
                    // otherwise the plan popup shows and no request is sent; removing a favourite
                    // is never gated.
                    if (bodyWisdomAllFeedContentData.get(0).getIs_favourite() != 1) {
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
                String social_share_url = bodyWisdomAllFeedContentData.get(0).getSocial_share_url();
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    // Shares the card post's share url with its id and the fixed Body Wisdom
                    // label; the url is read before the network check.
                    AppUtils.sharePostUrl(getActivity(), social_share_url, String.valueOf(bodyWisdomAllFeedContentData.get(0).getBody_wisdom_id()), "Body Wisdom");
                } else {
                    AndroidUtils.showErrorSnackBar(view, mContext);
                }
                break;
            case R.id.img_youTube:
                // The video player gets only the id that extractYTId pulls from the link, which is
                // the string error when no id pattern matches.
                intentYouTube = new Intent(mContext, VideoPlayerActivity.class);
                youTubeLink = bodyWisdomAllFeedContentData.get(0).getYoutube_link();
                youTubeId = extractYTId(youTubeLink);
                intentYouTube.putExtra("youTubeId", youTubeId);
                startActivity(intentYouTube);
                break;
            case R.id.linear_layout_read_of_the_day:
                bodyWisdomId = bodyWisdomAllFeedContentData.get(0).getBody_wisdom_id();
                read_of_day_flag = bodyWisdomAllFeedContentData.get(0).getRead_of_the_day_flag();
                intent1.putExtra("body_wisdom_id", bodyWisdomId);
                intent1.putExtra("flag_read_of_dy", read_of_day_flag);
                startActivityForResult(intent1, SHOW_DETAILS_READ_OF_DAY);
                break;
            case R.id.read_of_the_day_pic:
                // Picture taps reach here only after prepareCardView registered this listener,
                // which it does when the card post has both a picture and a YouTube link.
                intentYouTube = new Intent(mContext, VideoPlayerActivity.class);
                youTubeLink = bodyWisdomAllFeedContentData.get(0).getYoutube_link();
                youTubeId = extractYTId(youTubeLink);
                intentYouTube.putExtra("youTubeId", youTubeId);
                startActivity(intentYouTube);
                break;
        }
    }

    /**
     * Favourite for the card post, applied before the server answers. The icon and model flag flip
     * first, then the request goes out. Any non-2xx code other than 401 and 403, and any transport
     * failure, flips them back; 401 and 403 keep the new state and go to AppUtils.doUserLoggedOut.
     * A 200 body is parsed into getMyFavBodyWisdomPost, and other 2xx codes leave the new state in
     * place.
     */
    public void postMyFav() {
        bodyWisdomReadOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav_sel);
        bodyWisdomAllFeedContentData.get(0).setIs_favourite(1);
        body_Wisdom_Id = String.valueOf(bodyWisdomAllFeedContentData.get(0).getBody_wisdom_id());
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        postMyFavBodyWisdomRequest = new PostMyFavBodyWisdomRequest(body_Wisdom_Id);
        apiInterface.postMyFavBodyWisdom(postMyFavBodyWisdomRequest).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject postMyFavObject = null;
                            try {
                                postMyFavObject = new JSONObject(response.body().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Gson favouriteResponseGson = new Gson();
                            getMyFavBodyWisdomPost = favouriteResponseGson.fromJson(postMyFavObject.toString(), GetMyFavBodyWisdomPostResponse.class);
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && myErrorMessage != null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    }
                } else {
                    // Rolls back the early change before reporting, so the icon matches the model
                    // even when the error message cannot be read.
                    bodyWisdomReadOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav);
                    bodyWisdomAllFeedContentData.get(0).setIs_favourite(0);
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        // Both branches show the same snackbar. A null parsed message, as from
                        // an empty error body, shows the failure toast instead.
                        if (myErrorMessage == null) {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        } else if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException e1) {
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A transport failure, such as no connection or a timeout, reverts the same way as
                // a rejected response.
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                bodyWisdomReadOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav);
                bodyWisdomAllFeedContentData.get(0).setIs_favourite(0);
            }
        });
    }

    /**
     * Removal counterpart of postMyFav: the favourite icon and flag clear first and are set back
     * when the server rejects the call or it fails. No plan check applies here.
     */
    public void deleteMyFav() {
        bodyWisdomReadOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav);
        bodyWisdomAllFeedContentData.get(0).setIs_favourite(0);
        body_Wisdom_Id = String.valueOf(bodyWisdomAllFeedContentData.get(0).getBody_wisdom_id());
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        deleteMyFavBodyWisdomRequest = new DeleteMyFavBodyWisdomRequest(body_Wisdom_Id);
        apiInterface.deleteMyFavBodyWisdom(deleteMyFavBodyWisdomRequest).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject deleteMyFavObject = null;
                            try {
                                deleteMyFavObject = new JSONObject(response.body().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Gson favouriteResponseGson = new Gson();
                            getMyFavBodyWisdomDelete = favouriteResponseGson.fromJson(deleteMyFavObject.toString(), GetMyFavBodyWisdomDeleteResponse.class);
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && myErrorMessage != null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    }
                } else {
                    bodyWisdomReadOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav_sel);
                    bodyWisdomAllFeedContentData.get(0).setIs_favourite(1);
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException e1) {
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                bodyWisdomReadOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav_sel);
                bodyWisdomAllFeedContentData.get(0).setIs_favourite(1);
            }
        });
    }

    /**
     * Vote for the card post, applied before the server answers. The count rises by one when
     * positive and otherwise becomes 1, so 4 becomes 5 and 0 becomes 1, and the icon and colors
     * switch to the voted look. The model changes together with the views because the next tap
     * reads is_help_vote to choose between posting and deleting.
     */
    public void postMyHelpVote() {
        bodyWisdomCardViewHelpVoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
        bodyWisdomCardViewHelpVoteText.setTextColor(mContext.getResources().getColor(R.color.title_color));
        bodyWisdomAllFeedContentData.get(0).setIs_help_vote(1);
        if (bodyWisdomAllFeedContentData.get(0).getTotal_help_votes() > 0) {
            bodyWisdomAllFeedContentData.get(0).setTotal_help_votes(bodyWisdomAllFeedContentData.get(0).getTotal_help_votes() + 1);
            bodyWisdomReadOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), bodyWisdomAllFeedContentData.get(0).getTotal_help_votes()));
            bodyWisdomReadOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.title_color));

        } else {
            bodyWisdomAllFeedContentData.get(0).setTotal_help_votes(1);
            bodyWisdomReadOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), bodyWisdomAllFeedContentData.get(0).getTotal_help_votes()));
            bodyWisdomReadOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.title_color));
        }

        body_Wisdom_Id = String.valueOf(bodyWisdomAllFeedContentData.get(0).getBody_wisdom_id());
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        bodyWisdomPostHelpVoteRequest = new BodyWisdomPostHelpVoteRequest(body_Wisdom_Id);
        apiInterface.postHelpVoteBodyWisdom(bodyWisdomPostHelpVoteRequest).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject helpVoteObject = null;
                            try {
                                helpVoteObject = new JSONObject(response.body().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Gson helpVotePostResponseGson = new Gson();
                            bodyWisdomHelpVoteResponse = helpVotePostResponseGson.fromJson(helpVoteObject.toString(), BodyWisdomHelpVoteResponse.class);
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && myErrorMessage != null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    }
                } else {
                    // Rollback of the vote: one is taken off a positive count, so 5 returns to 4;
                    // a count that is not positive is shown as 0 and left as it is in the model.
                    bodyWisdomCardViewHelpVoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                    bodyWisdomCardViewHelpVoteText.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                    bodyWisdomAllFeedContentData.get(0).setIs_help_vote(0);
                    if (bodyWisdomAllFeedContentData.get(0).getTotal_help_votes() > 0) {
                        bodyWisdomAllFeedContentData.get(0).setTotal_help_votes(bodyWisdomAllFeedContentData.get(0).getTotal_help_votes() - 1);
                        bodyWisdomReadOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), bodyWisdomAllFeedContentData.get(0).getTotal_help_votes()));
                        bodyWisdomReadOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                    } else {
                        bodyWisdomReadOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), 0));
                        bodyWisdomReadOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                    }
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404) {
                            Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException e1) {
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A failed call reverts exactly like a rejected one.
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                bodyWisdomCardViewHelpVoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                bodyWisdomCardViewHelpVoteText.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                bodyWisdomAllFeedContentData.get(0).setIs_help_vote(0);
                if (bodyWisdomAllFeedContentData.get(0).getTotal_help_votes() > 0) {
                    bodyWisdomAllFeedContentData.get(0).setTotal_help_votes(bodyWisdomAllFeedContentData.get(0).getTotal_help_votes() - 1);
                    bodyWisdomReadOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), bodyWisdomAllFeedContentData.get(0).getTotal_help_votes()));
                    bodyWisdomReadOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                } else {
                    bodyWisdomReadOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), 0));
                    bodyWisdomReadOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                }
            }
        });
    }

    /**
     * Withdrawal for the card post, applied before the server answers. A positive count drops by
     * one, so 1 becomes 0, while a count already at 0 is shown as 0 and left unchanged. Rejection
     * or failure restores the voted look and adds one back, or sets 1 when the count is not
     * positive.
     */
    public void deleteMyHelpVote() {
        bodyWisdomCardViewHelpVoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
        bodyWisdomCardViewHelpVoteText.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
        bodyWisdomAllFeedContentData.get(0).setIs_help_vote(0);
        if (bodyWisdomAllFeedContentData.get(0).getTotal_help_votes() > 0) {
            bodyWisdomAllFeedContentData.get(0).setTotal_help_votes(bodyWisdomAllFeedContentData.get(0).getTotal_help_votes() - 1);
            bodyWisdomReadOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), bodyWisdomAllFeedContentData.get(0).getTotal_help_votes()));
            bodyWisdomReadOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));

        } else {
            bodyWisdomReadOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), 0));
            bodyWisdomReadOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
        }

        body_Wisdom_Id = String.valueOf(bodyWisdomAllFeedContentData.get(0).getBody_wisdom_id());
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        bodyWisdomHelpVoteDeleteRequest = new BodyWisdomHelpVoteDeleteRequest(body_Wisdom_Id);
        apiInterface.deleteHelpVoteBodyWisdom(bodyWisdomHelpVoteDeleteRequest).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject helpVoteDeleteObject = null;
                            try {
                                helpVoteDeleteObject = new JSONObject(response.body().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Gson helpVoteDeleteResponseGson = new Gson();
                            bodyWisdomHelpVoteDeleteResponse = helpVoteDeleteResponseGson.fromJson(helpVoteDeleteObject.toString(), BodyWisdomHelpVoteDeleteResponse.class);
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && myErrorMessage != null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    }
                } else {
                    bodyWisdomCardViewHelpVoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                    bodyWisdomCardViewHelpVoteText.setTextColor(mContext.getResources().getColor(R.color.title_color));
                    bodyWisdomAllFeedContentData.get(0).setIs_help_vote(1);
                    if (bodyWisdomAllFeedContentData.get(0).getTotal_help_votes() > 0) {
                        bodyWisdomAllFeedContentData.get(0).setTotal_help_votes(bodyWisdomAllFeedContentData.get(0).getTotal_help_votes() + 1);
                        bodyWisdomReadOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), bodyWisdomAllFeedContentData.get(0).getTotal_help_votes()));
                        bodyWisdomReadOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.title_color));
                    } else {
                        bodyWisdomAllFeedContentData.get(0).setTotal_help_votes(1);
                        bodyWisdomReadOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), bodyWisdomAllFeedContentData.get(0).getTotal_help_votes()));
                        bodyWisdomReadOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.title_color));
                    }
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400) {
                            Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException e1) {
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                bodyWisdomCardViewHelpVoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                bodyWisdomCardViewHelpVoteText.setTextColor(mContext.getResources().getColor(R.color.title_color));
                bodyWisdomAllFeedContentData.get(0).setIs_help_vote(1);
                if (bodyWisdomAllFeedContentData.get(0).getTotal_help_votes() > 0) {
                    bodyWisdomAllFeedContentData.get(0).setTotal_help_votes(bodyWisdomAllFeedContentData.get(0).getTotal_help_votes() + 1);
                    bodyWisdomReadOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), bodyWisdomAllFeedContentData.get(0).getTotal_help_votes()));
                    bodyWisdomReadOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.title_color));

                } else {
                    bodyWisdomAllFeedContentData.get(0).setTotal_help_votes(1);
                    bodyWisdomReadOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), bodyWisdomAllFeedContentData.get(0).getTotal_help_votes()));
                    bodyWisdomReadOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.title_color));
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // The cast runs before super.onAttach, so mContext is set by the time onCreateView runs.
        this.mContext = (HomePageActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK from the detail screen reloads page one: the active tag through getPostByTag
        // when a filter is on, otherwise the full feed after clearing the rows. Offline, a toast
        // shows and the current list stays.
        if (requestCode == SHOW_DETAILS_READ_OF_DAY) {
            if (resultCode == Activity.RESULT_OK) {
                pageNo = 1;
                nextPage = false;
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    if (isFilter) {
                        getPostByTag(tagId, tagName);
                    } else {
                        bodyWisdomAllFeedExceptReadOfDay.clear();
                        loadData(String.valueOf(pageNo));
                    }
                } else {
                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
                }
            }
        } else if (requestCode == CREATE_POST_INTENT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Tags are fetched again at once, and NewTag's flag is raised after the call, so
                // the next onCreateView also fetches them instead of using the cache.
                filterPostTagNames();
                NewTag.setIsNewTag(true);
            }
        }
    }

    /**
     * Requests one feed page and merges it into the rows. pageNumber is only sent in the request;
     * first-page handling follows the pageNo field, so callers set pageNo before calling. The call
     * is asynchronous, and every outcome hides the shimmer and the progress bar.
     */
    public void loadData(String pageNumber) {

        // Only page one shows the shimmer and hides the card; later pages rely on the progress bar
        // that the scroll listener turned on.
        if (pageNo == 1) {
            relativeLayoutCardViewHolder.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        }

        linearNoFilteredData.setVisibility(View.GONE);
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        // The request carries the device time zone id along with the page number string.
        allBodyWisdomRequest = new AllBodyWisdomRequest(AndroidUtils.getTimeZoneId(), pageNumber);

        apiInterface.getAllBodyWisdomData(allBodyWisdomRequest).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                // The shimmer stops on every response; the card and rows then take its place.
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();

                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject allBodyWisdomObject = null;
                            try {
                                allBodyWisdomObject = new JSONObject(response.body().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Gson allBodyWisdomResponseGson = new Gson();
                            allBodyWisdomResponse = allBodyWisdomResponseGson.fromJson(allBodyWisdomObject.toString(), AllBodyWisdomResponse.class);
                            ArrayList<BodyWisdom> pageData = allBodyWisdomResponse.getAll_body_wisdom();
                            // Page one replaces the card source list outright; later pages leave
                            // it alone, so get(0) keeps pointing at page one's first post while
                            // the rows grow.
                            if (pageNo == 1) {
                                bodyWisdomAllFeedContentData = pageData;
                            }
                            // The flag is read from the first element of the page just received.
                            // When page one starts with the read-of-the-day post, that post goes
                            // to the card and the rest become rows, so ten posts give one card and
                            // nine rows. Any other page, or a page one without the flag, is
                            // appended whole.
                            if (pageData.get(0).getRead_of_the_day_flag() == 1 && pageNo == 1) {
                                // the first post is the read of the day, shown in its own card
                                for (int i = 1; i < bodyWisdomAllFeedContentData.size(); i++) {
                                    bodyWisdomAllFeedExceptReadOfDay.add(bodyWisdomAllFeedContentData.get(i));
                                }
                                // The card is bound only after the rows are filled;
                                // prepareCardView checks the page number and flag again itself.
                                prepareCardView();
                            } else {
                                bodyWisdomAllFeedExceptReadOfDay.addAll(pageData);
                            }
                            recyclerViewBodyWisdomAllFeed.setVisibility(View.VISIBLE);
                            bodyWisdomAllFeedAdapter.notifyDataSetChanged();
                            // The server's next_page flag arms the scroll listener again; false
                            // ends paging until a fresh load.
                            nextPage = allBodyWisdomResponse.isNext_page();
                            progressBarAllFeed.setVisibility(View.GONE);
                        }
                    } else if (response.code() == 204) {
                        shimmerLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                        progressBarAllFeed.setVisibility(View.GONE);
                        recyclerViewBodyWisdomAllFeed.setVisibility(View.VISIBLE);
                        linearNoFilteredData.setVisibility(View.VISIBLE);
                        createFilterDialog = false;
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    progressBarAllFeed.setVisibility(View.GONE);
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && myErrorMessage != null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    }
                } else {
                    progressBarAllFeed.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    recyclerViewBodyWisdomAllFeed.setVisibility(View.VISIBLE);
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        // Only these codes show the server message; other error codes with a
                        // readable body show nothing, while an unreadable body shows the failure
                        // toast.
                        if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException e1) {
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On transport failure, the rows already loaded become visible again unchanged.
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                progressBarAllFeed.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerViewBodyWisdomAllFeed.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Binds the read-of-the-day card from bodyWisdomAllFeedContentData.get(0): author avatar, name
     * and level, an optional picture with video icon, title, HTML details, vote and comment
     * counts, and favourite and vote states. Only loadData calls it, after a page-one response
     * whose first post carries the flag.
     */
    public void prepareCardView() {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);

        // Post pictures and author avatars use separate placeholders for loading, an empty url and
        // failure; both are cached in memory and on disk and rotated by their EXIF data.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_load_small)// resource or drawable
                .showImageForEmptyUri(R.drawable.image_load_small)// resource or drawable
                .showImageOnFail(R.drawable.image_load_small)
                .cacheInMemory(true)// default is false
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        DisplayImageOptions userImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_comment_placeholder)// resource or drawable
                .showImageForEmptyUri(R.drawable.user_comment_placeholder)// resource or drawable
                .showImageOnFail(R.drawable.user_comment_placeholder)
                .cacheInMemory(true)// default is false
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // Reads the page of the last feed request, which is 1 when called from the page-one branch
        // of loadData; both checks repeat what the caller already tested.
        if (Integer.parseInt(allBodyWisdomRequest.getPage_no()) == 1) {
            if (bodyWisdomAllFeedContentData.get(0).getRead_of_the_day_flag() == 1) {
                relativeLayoutCardViewHolder.setVisibility(View.VISIBLE);
                bodyWisdomReadOfTheDayImage.setVisibility(View.VISIBLE);

                // The avatar view is always shown: the author's picture url when non-empty,
                // otherwise the local placeholder.
                if (bodyWisdomAllFeedContentData.get(0).getAdded_by_profile_pic() != null && !bodyWisdomAllFeedContentData.get(0).getAdded_by_profile_pic().isEmpty()) {
                    imgUser.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(bodyWisdomAllFeedContentData.get(0).getAdded_by_profile_pic(), imgUser, userImageOptions);
                } else {
                    imgUser.setVisibility(View.VISIBLE);
                    imgUser.setImageResource(R.drawable.user_placeholder);
                }

                // Name and contributor level collapse with GONE when empty, so the header keeps
                // only lines that have text.
                if (bodyWisdomAllFeedContentData.get(0).getAdded_by_name() != null && !bodyWisdomAllFeedContentData.get(0).getAdded_by_name().isEmpty()) {
                    txtUserName.setVisibility(View.VISIBLE);
                    txtUserName.setText(bodyWisdomAllFeedContentData.get(0).getAdded_by_name());
                } else {
                    txtUserName.setVisibility(View.GONE);
                }

                if (bodyWisdomAllFeedContentData.get(0).getAdded_by_contributor_level() != null && !bodyWisdomAllFeedContentData.get(0).getAdded_by_contributor_level().isEmpty()) {
                    txtUserDesignation.setVisibility(View.VISIBLE);
                    txtUserDesignation.setText(bodyWisdomAllFeedContentData.get(0).getAdded_by_contributor_level());
                } else {
                    txtUserDesignation.setVisibility(View.GONE);
                }


                // The picture section appears only with a non-empty picture url. A YouTube link on
                // top of it adds the video icon and makes the picture clickable, which routes to
                // the read_of_the_day_pic case in onClick.
                if (bodyWisdomAllFeedContentData.get(0).getPicture() != null && !bodyWisdomAllFeedContentData.get(0).getPicture().isEmpty()) {
                    relativeForImage.setVisibility(View.VISIBLE);
                    bodyWisdomReadOfTheDayImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(bodyWisdomAllFeedContentData.get(0).getPicture(), bodyWisdomReadOfTheDayImage, displayImageOptions);
                    if (bodyWisdomAllFeedContentData.get(0).getYoutube_link() != null && !bodyWisdomAllFeedContentData.get(0).getYoutube_link().isEmpty()) {
                        bodyWisdomReadOfTheDayImage.setOnClickListener(this);
                        imgVideoIcon.setVisibility(View.VISIBLE);
                    } else {
                        imgVideoIcon.setVisibility(View.GONE);
                    }
                } else {
                    relativeForImage.setVisibility(View.GONE);
                    bodyWisdomReadOfTheDayImage.setVisibility(View.GONE);
                    imgVideoIcon.setVisibility(View.GONE);
                }

                // Title and details use INVISIBLE rather than GONE when empty, so they keep their
                // space and the card layout does not shift.
                if ((bodyWisdomAllFeedContentData.get(0).getTitle() != null) && (!bodyWisdomAllFeedContentData.get(0).getTitle().isEmpty())) {
                    bodyWisdomReadOfTheDayTextTitle.setVisibility(View.VISIBLE);
                    bodyWisdomReadOfTheDayTextTitle.setText(bodyWisdomAllFeedContentData.get(0).getTitle());
                } else {
                    bodyWisdomReadOfTheDayTextTitle.setVisibility(View.INVISIBLE);
                }

                if ((bodyWisdomAllFeedContentData.get(0).getDetails() != null) && (!bodyWisdomAllFeedContentData.get(0).getDetails().isEmpty())) {
                    bodyWisdomReadOfTheDayTextDetails.setVisibility(View.VISIBLE);
                    // Details are HTML; API 24 and later use the variant with
                    // FROM_HTML_MODE_LEGACY, and earlier releases only have the single-argument
                    // form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        bodyWisdomReadOfTheDayTextDetails.setText(Html.fromHtml(bodyWisdomAllFeedContentData.get(0).getDetails(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        bodyWisdomReadOfTheDayTextDetails.setText(Html.fromHtml(bodyWisdomAllFeedContentData.get(0).getDetails()));
                    }
                } else {
                    bodyWisdomReadOfTheDayTextDetails.setVisibility(View.INVISIBLE);
                }

                // A count that is not positive shows as 0, so a negative stored value is never
                // displayed.
                if (bodyWisdomAllFeedContentData.get(0).getTotal_help_votes() > 0) {
                    bodyWisdomReadOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), bodyWisdomAllFeedContentData.get(0).getTotal_help_votes()));
                } else {
                    bodyWisdomReadOfTheDayMyHelpVoteCount.setText(String.format(mContext.getResources().getString(R.string.count_param), 0));
                }

                // is_comments of 1 draws the comment label and count in the title color.
                if (bodyWisdomAllFeedContentData.get(0).getIs_comments() == 1) {
                    bodyWisdomCardViewCommentTextView.setTextColor(mContext.getResources().getColor(R.color.title_color));
                    bodyWisdomReadOfTheDayCommentCount.setTextColor(mContext.getResources().getColor(R.color.title_color));
                } else {
                    bodyWisdomCardViewCommentTextView.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                    bodyWisdomReadOfTheDayCommentCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                }

                if (bodyWisdomAllFeedContentData.get(0).total_comments > 0) {
                    bodyWisdomReadOfTheDayCommentCount.setText(String.format(mContext.getResources().getString(R.string.count_param), bodyWisdomAllFeedContentData.get(0).getTotal_comments()));
                } else {
                    bodyWisdomReadOfTheDayCommentCount.setText(String.format(mContext.getResources().getString(R.string.count_param), 0));
                }
                body_Wisdom_Id = String.valueOf(bodyWisdomAllFeedContentData.get(0).getBody_wisdom_id());
                // The favourite icon and vote styling follow the server's per-user flags; the card
                // vote and favourite methods rely on these flags matching what is drawn.
                if (bodyWisdomAllFeedContentData.get(0).getIs_favourite() == 1) {
                    bodyWisdomReadOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav_sel);
                } else {
                    bodyWisdomReadOfTheDayFavPostIcon.setImageResource(R.drawable.ic_fav);
                }

                if (bodyWisdomAllFeedContentData.get(0).getIs_help_vote() == 1) {
                    bodyWisdomCardViewHelpVoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                    bodyWisdomCardViewHelpVoteText.setTextColor(mContext.getResources().getColor(R.color.title_color));
                    bodyWisdomReadOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.title_color));
                } else {
                    bodyWisdomCardViewHelpVoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                    bodyWisdomCardViewHelpVoteText.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                    bodyWisdomReadOfTheDayMyHelpVoteCount.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs when the ViewPager page changes visibility. When shown with the views built, any
        // filter is dropped, the label reset and page one reloaded, and isView records this so
        // onCreateView does not load again. When hidden, or called before the view exists, it only
        // clears isView.
        if ((isVisibleToUser) && (view != null)) {
            isView = true;
            isFilter = false;
            pageNo = 1;
            nextPage = false;

            filterTextView.setText(mContext.getResources().getString(R.string.filter));
            filterTextView.setTextColor(mContext.getResources().getColor(R.color.read_of_the_day_color));
            filterCrossIcon.setVisibility(View.INVISIBLE);

            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                bodyWisdomAllFeedAdapter.notifyDataSetChanged();
                bodyWisdomAllFeedExceptReadOfDay.clear();
                loadData(String.valueOf(pageNo));
            } else {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
            }
        } else {
            isView = false;
        }
    }

    @Override
    public void onClickFlag(int position) {

    }

    @Override
    public void onClickFavIcon(int position) {
        // Favourite toggle for a row. position indexes the adapter rows and is saved in mPosition
        // because the callbacks read the field, not the argument, when they roll back.
        mPosition = position;

        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            bodyWisdomIdrequest = String.valueOf(bodyWisdomAllFeedExceptReadOfDay.get(mPosition).getBody_wisdom_id());
            // Adding needs a valid plan; without one the popup shows and the row stays as it was.
            if (bodyWisdomAllFeedExceptReadOfDay.get(mPosition).getIs_favourite() != 1) {
                if (new AppUtils().checkValidPlan(mContext)) {
                    // The row's flag flips and only that row is rebound before the request goes
                    // out; a rejection other than 401 or 403, or a failure, flips it back.
                    bodyWisdomAllFeedExceptReadOfDay.get(mPosition).setIs_favourite(1);
                    bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                    apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                    postMyFavBodyWisdomRequest = new PostMyFavBodyWisdomRequest(bodyWisdomIdrequest);
                    apiInterface.postMyFavBodyWisdom(postMyFavBodyWisdomRequest).enqueue(new Callback<JsonElement>() {
                        @Override
                        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                            if (response.isSuccessful()) {
                                if (response.code() == 200) {
                                    if (response.body() != null) {
                                        JSONObject postMyFavObject = null;
                                        try {
                                            postMyFavObject = new JSONObject(response.body().toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        Gson favouriteResponseGson = new Gson();
                                        getMyFavBodyWisdomPost = favouriteResponseGson.fromJson(postMyFavObject.toString(), GetMyFavBodyWisdomPostResponse.class);
                                    }
                                }
                            } else if (response.code() == 403 || response.code() == 401) {
                                MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                                if (response.code() != 401 && myErrorMessage != null) {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());
                                } else {
                                    AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                }

                            } else {
                                bodyWisdomAllFeedExceptReadOfDay.get(mPosition).setIs_favourite(0);
                                bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                                Gson gson = new Gson();
                                try {
                                    MyErrorMessage myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                    if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                        Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                    } else {
                                        Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (IllegalStateException | JsonSyntaxException | NullPointerException e1) {
                                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonElement> call, Throwable t) {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                            bodyWisdomAllFeedExceptReadOfDay.get(mPosition).setIs_favourite(0);
                            bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                        }
                    });
                } else {
                    CustomApplication.showPlanPopup();
                }
            } else {
                // Removal is not plan-gated; it clears the flag first and sets it back to 1 on
                // rejection or failure.
                bodyWisdomAllFeedExceptReadOfDay.get(mPosition).setIs_favourite(0);
                bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                deleteMyFavBodyWisdomRequest = new DeleteMyFavBodyWisdomRequest(bodyWisdomIdrequest);
                apiInterface.deleteMyFavBodyWisdom(deleteMyFavBodyWisdomRequest).enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    JSONObject deleteMyFavObject = null;
                                    try {
                                        deleteMyFavObject = new JSONObject(response.body().toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Gson favouriteResponseGson = new Gson();
                                    getMyFavBodyWisdomDelete = favouriteResponseGson.fromJson(deleteMyFavObject.toString(), GetMyFavBodyWisdomDeleteResponse.class);
                                }
                            }
                        } else if (response.code() == 403 || response.code() == 401) {
                            MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                            if (response.code() != 401 && myErrorMessage != null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());
                            } else {
                                AppUtils.doUserLoggedOut(mContext, response.code(), "");
                            }
                        } else {
                            bodyWisdomAllFeedExceptReadOfDay.get(mPosition).setIs_favourite(1);
                            bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                            Gson gson = new Gson();
                            try {
                                MyErrorMessage myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                    Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException e1) {
                                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        bodyWisdomAllFeedExceptReadOfDay.get(mPosition).setIs_favourite(1);
                        bodyWisdomAllFeedAdapter.notifyItemChanged(mPosition);
                    }
                });
            }
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    @Override
    public void onClickHelpVote(int position) {
        // Vote toggle for a row, keyed by mPosition like the favourite toggle. Withdrawal
        // subtracts one from a positive count and otherwise leaves 0; adding adds one to a
        // positive count and otherwise sets 1. Each rollback applies the opposite rule.
        this.mPosition = position;

        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            bodyWisdomIdrequest = String.valueOf(bodyWisdomAllFeedExceptReadOfDay.get(this.mPosition).getBody_wisdom_id());
            if (bodyWisdomAllFeedExceptReadOfDay.get(this.mPosition).getIs_help_vote() == 1) {
                // Withdrawing: 3 becomes 2, and 0 stays 0, so the count never goes negative.
                if (bodyWisdomAllFeedExceptReadOfDay.get(this.mPosition).getTotal_help_votes() > 0) {
                    bodyWisdomAllFeedExceptReadOfDay.get(this.mPosition).setTotal_help_votes(bodyWisdomAllFeedExceptReadOfDay.get(this.mPosition).getTotal_help_votes() - 1);

                } else {
                    bodyWisdomAllFeedExceptReadOfDay.get(this.mPosition).setTotal_help_votes(0);
                }
                bodyWisdomAllFeedExceptReadOfDay.get(this.mPosition).setIs_help_vote(0);
                bodyWisdomAllFeedAdapter.notifyItemChanged(this.mPosition);
                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                bodyWisdomHelpVoteDeleteRequest = new BodyWisdomHelpVoteDeleteRequest(bodyWisdomIdrequest);
                apiInterface.deleteHelpVoteBodyWisdom(bodyWisdomHelpVoteDeleteRequest).enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    JSONObject helpVoteDeleteResponseObject = null;
                                    try {
                                        helpVoteDeleteResponseObject = new JSONObject(response.body().toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Gson deleteHelpVoteResponseGson = new Gson();
                                    bodyWisdomHelpVoteDeleteResponse = deleteHelpVoteResponseGson.fromJson(helpVoteDeleteResponseObject.toString(), BodyWisdomHelpVoteDeleteResponse.class);

                                }
                            }
                        } else if (response.code() == 403 || response.code() == 401) {
                            MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                            if (response.code() != 401 && myErrorMessage != null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());
                            } else {
                                AppUtils.doUserLoggedOut(mContext, response.code(), "");
                            }
                        } else {
                            // Rollback of a withdrawal: a positive count gets its vote back, a
                            // count at 0 becomes 1, and the voted flag returns.
                            if (bodyWisdomAllFeedExceptReadOfDay.get(BodyWisdomAllFeedFragment.this.mPosition).getTotal_help_votes() > 0) {
                                bodyWisdomAllFeedExceptReadOfDay.get(BodyWisdomAllFeedFragment.this.mPosition).setTotal_help_votes(bodyWisdomAllFeedExceptReadOfDay.get(BodyWisdomAllFeedFragment.this.mPosition).getTotal_help_votes() + 1);

                            } else {
                                bodyWisdomAllFeedExceptReadOfDay.get(BodyWisdomAllFeedFragment.this.mPosition).setTotal_help_votes(1);
                            }
                            bodyWisdomAllFeedExceptReadOfDay.get(BodyWisdomAllFeedFragment.this.mPosition).setIs_help_vote(1);
                            bodyWisdomAllFeedAdapter.notifyItemChanged(BodyWisdomAllFeedFragment.this.mPosition);
                            Gson gson = new Gson();
                            try {
                                MyErrorMessage myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                    Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException e1) {
                                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        if (bodyWisdomAllFeedExceptReadOfDay.get(BodyWisdomAllFeedFragment.this.mPosition).getTotal_help_votes() > 0) {
                            bodyWisdomAllFeedExceptReadOfDay.get(BodyWisdomAllFeedFragment.this.mPosition).setTotal_help_votes(bodyWisdomAllFeedExceptReadOfDay.get(BodyWisdomAllFeedFragment.this.mPosition).getTotal_help_votes() + 1);

                        } else {
                            bodyWisdomAllFeedExceptReadOfDay.get(BodyWisdomAllFeedFragment.this.mPosition).setTotal_help_votes(1);
                        }
                        bodyWisdomAllFeedExceptReadOfDay.get(BodyWisdomAllFeedFragment.this.mPosition).setIs_help_vote(1);
                        bodyWisdomAllFeedAdapter.notifyItemChanged(BodyWisdomAllFeedFragment.this.mPosition);
                    }
                });
            } else {
                // Adding: 2 becomes 3, and a count of 0 or below becomes 1.
                if (bodyWisdomAllFeedExceptReadOfDay.get(this.mPosition).getTotal_help_votes() > 0) {
                    bodyWisdomAllFeedExceptReadOfDay.get(this.mPosition).setTotal_help_votes(bodyWisdomAllFeedExceptReadOfDay.get(this.mPosition).getTotal_help_votes() + 1);

                } else {
                    bodyWisdomAllFeedExceptReadOfDay.get(this.mPosition).setTotal_help_votes(1);
                }
                bodyWisdomAllFeedExceptReadOfDay.get(this.mPosition).setIs_help_vote(1);
                bodyWisdomAllFeedAdapter.notifyItemChanged(this.mPosition);
                apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                bodyWisdomPostHelpVoteRequest = new BodyWisdomPostHelpVoteRequest(bodyWisdomIdrequest);
                apiInterface.postHelpVoteBodyWisdom(bodyWisdomPostHelpVoteRequest).enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    // Here the Gson step sits inside the try, so a body that is
                                    // not a JSON object skips the parse after the stack trace is
                                    // printed.
                                    try {
                                        JSONObject helpVoteResponseObject = new JSONObject(response.body().toString());
                                        Gson helpVoteResponseGson = new Gson();
                                        bodyWisdomHelpVoteResponse = helpVoteResponseGson.fromJson(helpVoteResponseObject.toString(), BodyWisdomHelpVoteResponse.class);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        } else if (response.code() == 403 || response.code() == 401) {
                            MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                            if (response.code() != 401 && myErrorMessage != null) {
                                AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());
                            } else {
                                AppUtils.doUserLoggedOut(mContext, response.code(), "");
                            }
                        } else {
                            // Rollback of an added vote: one comes off a positive count, otherwise
                            // the count is set to 0, and the voted flag is cleared.
                            if (bodyWisdomAllFeedExceptReadOfDay.get(BodyWisdomAllFeedFragment.this.mPosition).getTotal_help_votes() > 0) {
                                bodyWisdomAllFeedExceptReadOfDay.get(BodyWisdomAllFeedFragment.this.mPosition).setTotal_help_votes(bodyWisdomAllFeedExceptReadOfDay.get(BodyWisdomAllFeedFragment.this.mPosition).getTotal_help_votes() - 1);

                            } else {
                                bodyWisdomAllFeedExceptReadOfDay.get(BodyWisdomAllFeedFragment.this.mPosition).setTotal_help_votes(0);
                            }
                            bodyWisdomAllFeedExceptReadOfDay.get(BodyWisdomAllFeedFragment.this.mPosition).setIs_help_vote(0);
                            bodyWisdomAllFeedAdapter.notifyItemChanged(BodyWisdomAllFeedFragment.this.mPosition);
                            Gson gson = new Gson();
                            try {
                                MyErrorMessage myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                                if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                    Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            } catch (IllegalStateException | JsonSyntaxException | NullPointerException e1) {
                                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        if (bodyWisdomAllFeedExceptReadOfDay.get(BodyWisdomAllFeedFragment.this.mPosition).getTotal_help_votes() > 0) {
                            bodyWisdomAllFeedExceptReadOfDay.get(BodyWisdomAllFeedFragment.this.mPosition).setTotal_help_votes(bodyWisdomAllFeedExceptReadOfDay.get(BodyWisdomAllFeedFragment.this.mPosition).getTotal_help_votes() - 1);

                        } else {
                            bodyWisdomAllFeedExceptReadOfDay.get(BodyWisdomAllFeedFragment.this.mPosition).setTotal_help_votes(0);
                        }
                        bodyWisdomAllFeedExceptReadOfDay.get(BodyWisdomAllFeedFragment.this.mPosition).setIs_help_vote(0);
                        bodyWisdomAllFeedAdapter.notifyItemChanged(BodyWisdomAllFeedFragment.this.mPosition);
                    }
                });
            }
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    @Override
    public void onClickViewContainer(int position) {

        // Opens the detail screen for a row; only this path also puts the cached toolbarColor on
        // the shared Intent. RESULT_OK reloads page one.
        this.mPosition = position;
        bodyWisdomId = bodyWisdomAllFeedExceptReadOfDay.get(position).getBody_wisdom_id();
        read_of_day_flag = bodyWisdomAllFeedExceptReadOfDay.get(this.mPosition).getRead_of_the_day_flag();
        intent1.putExtra("toolbarColor", toolbarColor);
        intent1.putExtra("body_wisdom_id", bodyWisdomId);
        intent1.putExtra("flag_read_of_dy", read_of_day_flag);
        startActivityForResult(intent1, SHOW_DETAILS_READ_OF_DAY);
    }

    @Override
    public void onClickDownArrow(int position) {
        // Stores the row position for onClickReportIcon, which the sheet calls once a reason is
        // picked; the sheet gets the cached reason list and this fragment as its listener.
        this.mPosition = position;
        reportBottomSheetDialog = new ReportBottomSheetDialog(getActivity(), flaggedTypesList, this);
        reportBottomSheetDialog.setCanceledOnTouchOutside(true);
        reportBottomSheetDialog.clicked_position(this.mPosition, this);
        reportBottomSheetDialog.show();
    }

    @Override
    public void onClickHideIcon(int position) {
        // Hiding waits for the server: the row leaves the list only after a 200 with a body.
        // Offline, only the error snackbar shows.
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            mPosition = position;
            bodyWisdomIdrequest = String.valueOf(bodyWisdomAllFeedExceptReadOfDay.get(position).getBody_wisdom_id());
            deleteBodyWisdomPost = new DeleteBodyWisdomPost(bodyWisdomIdrequest);
            apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
            apiInterface.hideBodyWisdomAllFeed(deleteBodyWisdomPost).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {

                            if (response.body() != null) {
                                JSONObject hideBodyWisdomObject = null;
                                try {
                                    hideBodyWisdomObject = new JSONObject(response.body().toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Gson gson = new Gson();
                                hideBodyWisdomPostResponse = gson.fromJson(hideBodyWisdomObject.toString(), DeleteBodyWisdomPostResponse.class);
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.hide_message), Toast.LENGTH_SHORT).show();
                                // notifyItemRemoved animates the removal and
                                // notifyItemRangeChanged rebinds the rows that moved up, so the
                                // positions they pass to later callbacks match the list.
                                bodyWisdomAllFeedExceptReadOfDay.remove(mPosition);
                                if (bodyWisdomAllFeedAdapter != null) {
                                    bodyWisdomAllFeedAdapter.notifyItemRemoved(mPosition);
                                    bodyWisdomAllFeedAdapter.notifyItemRangeChanged(mPosition, bodyWisdomAllFeedExceptReadOfDay.size());
                                }
                                // With page-one data present, the empty message shows only when
                                // there is no card, page one is the page loaded, and no rows
                                // remain; when that data was cleared by a filter, an empty row
                                // list alone is enough.
                                if (bodyWisdomAllFeedContentData.size() != 0) {
                                    if ((bodyWisdomAllFeedContentData.get(0).getRead_of_the_day_flag() != 1) && (pageNo == 1) && (bodyWisdomAllFeedExceptReadOfDay.size() == 0)) {
                                        linearNoFilteredData.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (bodyWisdomAllFeedExceptReadOfDay.size() == 0) {
                                        linearNoFilteredData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else if (response.code() == 204) {
                            // A 204 shows the empty state without changing the rows.
                            frame_layout_body_wisdom_all_feed.setVisibility(View.VISIBLE);
                            linearNoFilteredData.setVisibility(View.VISIBLE);
                        }
                    } else if (response.code() == 403 || response.code() == 401) {
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                        if (response.code() != 401 && myErrorMessage != null) {
                            AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());
                        } else {
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        }
                    } else {
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException e1) {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                }
            });
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    @Override
    public void onClickDownArrowIcon(int position) {
    }

    @Override
    public void onClickFlagIcon(int position) {

    }

    @Override
    public void onClickEdit(int position) {
    }

    @Override
    public void onClickDelete(int position) {

    }

    @Override
    public void onClickDownArrow(int position, String feedType) {
    }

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

    @Override
    public void onClickReportIcon(String reasonId, String source) {
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            // reasonId is the reason chosen in the report sheet.
            this.tag_id = reasonId;
            // The reported post is the one at the position saved by onClickDownArrow.
            body_Wisdom_Id = String.valueOf(bodyWisdomAllFeedExceptReadOfDay.get(this.mPosition).getBody_wisdom_id());
            apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
            // The report carries the post id and the reason id; success only shows a toast, and
            // the row stays in the list.
            reportPostRequest = new ReportPostRequest(body_Wisdom_Id, this.tag_id);

            apiInterface.reportPostBodyWisdom(reportPostRequest).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                JSONObject postResponseObject = null;
                                try {
                                    postResponseObject = new JSONObject(response.body().toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Gson gson = new Gson();
                                postResponse = gson.fromJson(postResponseObject.toString(), DeleteBodyWisdomPostResponse.class);
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.report_message), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (response.code() == 403 || response.code() == 401) {
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                        if (response.code() != 401 && myErrorMessage != null) {
                            AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());
                        } else {
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        }
                    } else {
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException e1) {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                }
            });
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    @Override
    public void onClickVideoPlayIcon(int position) {
        // The player receives the id extracted from this row's link, not the card's.
        Intent intentYoutube = new Intent(mContext, VideoPlayerActivity.class);
        youTubeLink = bodyWisdomAllFeedExceptReadOfDay.get(position).getYoutube_link();
        youTubeId = extractYTId(youTubeLink);
        intentYoutube.putExtra("youTubeId", youTubeId);
        startActivity(intentYoutube);
    }

    @Override
    public void onClickShareIcon(int position) {
        // Row share works like the card share, reading the row's url and id.
        String social_share_url = bodyWisdomAllFeedExceptReadOfDay.get(position).getSocial_share_url();
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            AppUtils.sharePostUrl(getActivity(), social_share_url, String.valueOf(bodyWisdomAllFeedExceptReadOfDay.get(position).getBody_wisdom_id()), "Body Wisdom");
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    @Override
    public void getPostByTag(String tagId, String tagName) {
        // Loads the posts for one tag, called from the filter dialog and from onActivityResult.
        // Only the first page is requested, by tag name; tagId is stored only so a refresh can
        // pass both values back. nextPage is not raised here, so filtered results do not page.
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            recyclerViewBodyWisdomAllFeed.setVisibility(View.GONE);
            relativeLayoutCardViewHolder.setVisibility(View.GONE);
            linearNoFilteredData.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();

            // Filter state is saved before the request, so a detail result that returns while it
            // is pending still reloads this tag.
            isFilter = true;
            this.tagId = tagId;
            this.tagName = tagName;

            apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
            getAllPostByTagRequest = new GetAllPostByTagRequest(AndroidUtils.getTimeZoneId(), "1", tagName);
            apiInterface.getAllBodyWisdomByTag(getAllPostByTagRequest).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                // Success marks the filter as active on the label and shows the
                                // cross icon that resets it.
                                filterTextView.setText(BodyWisdomAllFeedFragment.this.tagName);
                                filterTextView.setTextColor(mContext.getResources().getColor(R.color.title_color));
                                filterCrossIcon.setVisibility(View.VISIBLE);
                                linearNoFilteredData.setVisibility(View.GONE);
                                JSONObject allPostByTagObject = null;
                                try {
                                    allPostByTagObject = new JSONObject(response.body().toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Gson getPostByTagResponseGson = new Gson();
                                getAllPostsByTag = getPostByTagResponseGson.fromJson(allPostByTagObject.toString(), GetAllPostsByTagResponse.class);
                                // The card source list is cleared, leaving the hidden card with no
                                // post, and the rows are replaced by the tagged posts.
                                bodyWisdomAllFeedContentData.clear();
                                bodyWisdomAllFeedExceptReadOfDay.clear();
                                bodyWisdomAllFeedExceptReadOfDay.addAll(getAllPostsByTag.getAll_body_wisdom());
                                recyclerViewBodyWisdomAllFeed.setVisibility(View.VISIBLE);
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                bodyWisdomAllFeedAdapter.notifyDataSetChanged();
                            }
                        } else if (response.code() == 204) {
                            // No posts for the tag: the label still names the tag, and the empty
                            // state replaces both the card and the rows.
                            filterTextView.setText(BodyWisdomAllFeedFragment.this.tagName);
                            filterTextView.setTextColor(mContext.getResources().getColor(R.color.title_color));
                            filterCrossIcon.setVisibility(View.VISIBLE);
                            relativeLayoutCardViewHolder.setVisibility(View.GONE);
                            recyclerViewBodyWisdomAllFeed.setVisibility(View.GONE);
                            linearNoFilteredData.setVisibility(View.VISIBLE);
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        }
                    } else if (response.code() == 403 || response.code() == 401) {
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                        if (response.code() != 401 && myErrorMessage != null) {
                            AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());
                        } else {
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        }
                    } else {
                        // On an error response the rows come back into view unchanged, and
                        // isFilter stays true.
                        recyclerViewBodyWisdomAllFeed.setVisibility(View.VISIBLE);
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404) {
                                Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException e1) {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    recyclerViewBodyWisdomAllFeed.setVisibility(View.VISIBLE);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
            });
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    /**
     * Returns the text after youtu.be/, watch?v=, /videos/ or embed/, up to the first #, & or ?,
     * or the string error when none of those prefixes occurs. For a link containing
     * watch?v=abc123&t=5 it returns abc123. ytUrl must not be null, since Pattern.matcher throws
     * NullPointerException on null input.
     */
    public static String extractYTId(String ytUrl) {
        String vId = "error";
        Pattern pattern = Pattern.compile(
                "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
        Matcher matcher = pattern.matcher(ytUrl);
        try {
            if (matcher.find()) {
                vId = matcher.group();
            }
        } catch (IllegalStateException e1) {
        }
        return vId;
    }

    public void getReportTagNames() {
        // Fetches report reasons into flaggedTypesList and stores them through a new
        // CustomApplication instance for later views; on error the field keeps its earlier value.
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        apiInterface.getContentFlaggedTypes().enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject reportTagObject = null;
                            try {
                                reportTagObject = new JSONObject(response.body().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Gson reportResponseGson = new Gson();
                            getFlaggedTypes = reportResponseGson.fromJson(reportTagObject.toString(), GetFlaggedTypesResponse.class);
                            flaggedTypesList = getFlaggedTypes.getContent_flagged_types();
                            new CustomApplication().setFlaggedTypesList(flaggedTypesList);
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && myErrorMessage != null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    }
                } else {
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404) {
                            Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException e1) {
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    public void filterPostTagNames() {
        // Fetches filter tags with the shimmer running, keeps them in tagList and passes them to
        // the CustomApplication instance from onCreateView, so it must run after onCreateView has
        // set that field.
        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        apiInterface.getBodyWisdomTag().enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject bodyWisdomTagObject = null;
                            try {
                                bodyWisdomTagObject = new JSONObject(response.body().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Gson bodyWisdomTagResponseGson = new Gson();
                            bodyWisdomTagResponse = bodyWisdomTagResponseGson.fromJson(bodyWisdomTagObject.toString(), BodyWisdomTagResponse.class);
                            tagList = bodyWisdomTagResponse.getTags();
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);

                            application.setBodyWisdomFilterTagList(tagList);
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && myErrorMessage != null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), myErrorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    }
                } else {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(view, myErrorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException e1) {
                        // An unreadable error body also disables the filter dialog, so the filter
                        // control then resets the feed instead of opening the dialog.
                        createFilterDialog = false;
                        AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On transport failure the earlier tagList stays, and the filter dialog remains
                // available.
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
        });
    }
}
