/*
 * Shows the signed-in user's own health-journey posts in a paged RecyclerView hosted by
 * HomePageActivity, and serves as the feed adapter's click listener for favourite, help-vote,
 * share, video, edit and delete actions. loadData fetches one page at a time into
 * myHealthJourneysArrayList, which the adapter shares. The scroll listener asks for the next page
 * only while nextPage is true, and clears that flag before each request. Favourite and help-vote
 * taps change the item in the list at once, then call the server and undo the change if the call
 * fails. mPosition and requestID carry the tapped row from a handler to the call it starts, and an
 * OK result from the detail, edit or create screen reloads the list from page one.
 */
package com.caldelio.wellcure.Fragment.healthJourneys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.EditBottomSheetDialog;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.activity.VideoPlayerActivity;
import com.caldelio.wellcure.activity.healthJourneys.HealthJourneysPostDetailsActivity;
import com.caldelio.wellcure.activity.healthJourneys.PostYourHealthJourney;
import com.caldelio.wellcure.adapter.healthJourneys.HealthJourneysFeedAdapter;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.requestModel.healthJourneysRequest.AllHealthJourneysRequest;
import com.caldelio.wellcure.model.requestModel.healthJourneysRequest.HealthJourneyIdRequest;
import com.caldelio.wellcure.model.responseModel.BodyWisdomHelpVoteDeleteResponse;
import com.caldelio.wellcure.model.responseModel.BodyWisdomHelpVoteResponse;
import com.caldelio.wellcure.model.responseModel.GetMyFavBodyWisdomDeleteResponse;
import com.caldelio.wellcure.model.responseModel.GetMyFavBodyWisdomPostResponse;
import com.caldelio.wellcure.model.responseModel.healthJourneys.HealthJourneysResponseModel;
import com.caldelio.wellcure.model.responseModel.healthJourneys.MyHealthJourneysResponse;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeMessageResponse;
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

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for clicks on the create-post text and for the feed adapter's callbacks. The overloads
 * that take a feedType, and the flag, tag, report and hide callbacks, have empty bodies here.
 */
public class HealthJourneysMyTestimonialsFragment extends Fragment implements View.OnClickListener, AllFeedAdaptersOnClickListener {
    /**
     * Root view inflated in onCreateView. It stays null until then, and setUserVisibleHint checks
     * for that before it loads anything.
     */
    private View view;

    private ShimmerFrameLayout shimmerLayout;
    private LinearLayout linearNoPost;
    private FrameLayout myPostLayout;

    /**
     * Backing list handed to the adapter by reference, so every change here must be followed by a
     * notify call. During a next-page load its last slot holds a null loading placeholder, which
     * the response or failure callback removes.
     */
    private ArrayList<HealthJourneysResponseModel> myHealthJourneysArrayList;
    private RecyclerView recyclerViewHealthJourneys;
    private HealthJourneysFeedAdapter healthJourneysFeedAdapter;
    private LinearLayoutManager linearLayoutManager;

    private EditBottomSheetDialog editBottomSheetDialog;
    private GetMyFavBodyWisdomPostResponse getMyFavBodyWisdomPost;
    private GetMyFavBodyWisdomDeleteResponse getMyFavBodyWisdomDelete;
    private BodyWisdomHelpVoteResponse bodyWisdomHelpVoteResponse;
    private BodyWisdomHelpVoteDeleteResponse bodyWisdomHelpVoteDeleteResponse;

    /**
     * Copied from the tapped item and sent as the flag_read_of_dy extra to the detail or edit
     * screen.
     */
    private int read_of_day_flag;
    private int hide_flag;

    /**
     * True only after a response has reported another page. The scroll listener sets it false
     * before it requests, so repeated scroll events at the bottom start only one load per page.
     */
    private boolean nextPage = false;
    /**
     * Page being loaded, starting at 1. Page 1 clears the list and shows the shimmer, and higher
     * pages add a null footer row instead.
     */
    private int pageNo = 1;
    /**
     * Page label given to the adapter once, at construction, as "1".
     */
    private String pageNb = "1";

    /**
     * Set from setUserVisibleHint: true when the page is shown to the user, false when it is
     * hidden.
     */
    private boolean isView;
    private ApiInterface apiInterface;

    private int healthJourneysId;
    /**
     * String form of the id of the post that the last favourite, help-vote or delete tap targeted.
     * favouritePost, deleteFavouritePost, helpVote and deleteHelpVote read it when they build
     * their call.
     */
    private String requestID;
    private HealthJourneyIdRequest healthJourneyIdRequest;
    private RecipeMessageResponse postResponse;
    private RelativeLayout createAPostRelativeLayout;
    private TextView createPost;
    /**
     * Position of the last tapped row. Response callbacks read it only when they run, so they
     * update whichever row it points to at that moment.
     */
    private int mPosition;

    /**
     * Detail-screen intent, built once per view creation and reused. Each open overwrites the same
     * extras.
     */
    private Intent intent1;
    /**
     * Editor intent shared by create and edit, so extras from an earlier edit such as
     * health_journeys_id stay on it. edit_post_flag is set every time to tell the two modes apart.
     */
    private Intent intent2;
    private HealthJourneysResponseModel myPostUpdatedData;

    private AllHealthJourneysRequest allHealthJourneysRequest;
    private MyHealthJourneysResponse myHealthJourneysResponse;
    private ArrayList<HealthJourneysResponseModel> arrayListParsed = new ArrayList<>();

    private Toolbar toolbar;

    private GoogleSignInClient mGoogleSignInClient;

    private TextView showMessageTextView;

    private String youTubeId;
    private String youTubeLink;
    private String strEnvironment;
    //Shared preferences for storing Strings
    SharedPreferences sharedPreferences;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    /**
     * Background colour of the host toolbar, read once in onCreateView and passed to the post
     * editor.
     */
    private int toolbarColor;

    /**
     * Host activity, set in onAttach. Every resource, network and toast call in this class goes
     * through it.
     */
    private HomePageActivity mContext;

    /**
     * Inflates the layout, connects the adapter to a fresh list, and loads page 1 when the network
     * is available. isView is set to false just before the check below, so that check always
     * passes and each view creation starts a first-page load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_health_journeys_my_testimonials, container, false);
        isView = false;

        // Finds the host activity's toolbar, which needs mContext to have been set in onAttach.
        toolbar = this.mContext.findViewById(R.id.home_page_toolbar_layout);
        // The toolbar background must be a ColorDrawable; any other drawable type makes this cast
        // throw ClassCastException.
        toolbarColor = ((ColorDrawable) toolbar.getBackground()).getColor();

        shimmerLayout = view.findViewById(R.id.shimmer_text);
        showMessageTextView = view.findViewById(R.id.errorMessagetextView);
        linearNoPost = view.findViewById(R.id.linear_no_post);
        myPostLayout = view.findViewById(R.id.myPostLayout);
        intent1 = new Intent(getActivity(), HealthJourneysPostDetailsActivity.class);
        recyclerViewHealthJourneys = view.findViewById(R.id.health_journeys_all_post_recycler_view);
        // A new list on each view creation. The adapter below receives this same reference.
        myHealthJourneysArrayList = new ArrayList<>();

        linearLayoutManager = new LinearLayoutManager(mContext);
        // The fragment passes itself as the click listener, so the adapter's row taps arrive in
        // the onClick* methods below.
        healthJourneysFeedAdapter = new HealthJourneysFeedAdapter(this, pageNb, getActivity(), myHealthJourneysArrayList, this.mContext.getResources().getString(R.string.user_posts));
        recyclerViewHealthJourneys.setLayoutManager(linearLayoutManager);
        recyclerViewHealthJourneys.setAdapter(healthJourneysFeedAdapter);
        nextPage = false;

        // sharedPref and sharedPreferences below both open the same private "pref" file.
        sharedPref = this.mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // Google sign-in client with the email scope, kept in mGoogleSignInClient.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this.mContext, gso);

        createPost = view.findViewById(R.id.create_a_post_my_post_text_view);
        createAPostRelativeLayout = view.findViewById(R.id.relative_layout_create_post);
        createPost.setOnClickListener(this);

        sharedPreferences = this.mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        intent2 = new Intent(getActivity(), PostYourHealthJourney.class);
        if (!isView) {
            pageNo = 1;
            nextPage = false;

            // When offline, the shimmer is hidden and a toast is shown. The list stays empty until
            // a later load.
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                myHealthJourneysArrayList.clear();
                loadData(pageNo);
            } else {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
            }

        }

        // Infinite scroll: the next page is requested once the last row scrolls into view.
        recyclerViewHealthJourneys.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Runs when the last row is visible and the previous response reported more pages.
                // Example: with 10 rows, last visible position 9 and nextPage true, pageNo goes
                // from 1 to 2 and page 2 is requested.
                if (linearLayoutManager.findLastVisibleItemPosition() == (myHealthJourneysArrayList.size() - 1) && nextPage) {
//                    bottom of list!
                    if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                        // Cleared before the request so later scroll events cannot request the
                        // same page again. The response sets it back only if another page exists.
                        nextPage = false;
                        pageNo++;
                        loadData(pageNo);
                    } else {
                        // nextPage is left true, so the next scroll event at the bottom tries
                        // again.
                        AndroidUtils.showErrorSnackBar(view, mContext);
                    }
                }
            }
        });

        return view;
    }

    /**
     * The only view this listener is registered on is the create-post text, which opens the editor
     * in create mode.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.create_a_post_my_post_text_view) {
            intent2.putExtra("toolbarColor", toolbarColor);
            // edit_post_flag 0 selects create mode. Request code 2 is handled in onActivityResult.
            intent2.putExtra("edit_post_flag", 0);
            intent2.putExtra("source_fragment", mContext.getResources().getString(R.string.all_post));
            startActivityForResult(intent2, 2);
        }
    }

    /**
     * Requests one page of the user's posts and merges it into the list. The placeholder choice
     * reads the pageNo field, not the page argument; every shown caller passes pageNo, so the two
     * agree.
     */
    public void loadData(int page) {

        if (pageNo == 1) {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        } else if (pageNo != 1) {
            // Appends a null row as a loading footer at the end. The callbacks later remove the
            // last element on the basis that it is still this footer.
            myHealthJourneysArrayList.add(null);
            healthJourneysFeedAdapter.notifyItemInserted(myHealthJourneysArrayList.size() - 1);
        }

        // The shimmer is started and shown for every page, including later pages that also have
        // the footer row.
        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);
        linearNoPost.setVisibility(View.GONE);
        // A new ApiInterface is built from the ApiClient Retrofit instance for each request.
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        // The request carries the device time-zone id and the page number as a string.
        allHealthJourneysRequest = new AllHealthJourneysRequest(AndroidUtils.getTimeZoneId(), String.valueOf(page));
        Call<JsonElement> call = apiInterface.getMyHealthJourneys(allHealthJourneysRequest);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();

                // For later pages this removes the footer row, and for page 1 it drops any rows
                // left from before the reload.
                if (pageNo != 1) {
                    myHealthJourneysArrayList.remove(myHealthJourneysArrayList.size() - 1);
                    // After the removal, size() equals the footer's old index. Example: 11 rows
                    // including the footer, index 10 is removed, size becomes 10, and row 10 is
                    // reported as removed.
                    healthJourneysFeedAdapter.notifyItemRemoved(myHealthJourneysArrayList.size());
                } else if (pageNo == 1) {
                    myHealthJourneysArrayList.clear();
                }

                if (response.isSuccessful()) {

                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject jsonObject = null;
                            try {
                                // The Gson JsonElement body is turned into text and back into a
                                // JSONObject, then deserialized with Gson below.
                                jsonObject = new JSONObject(response.body().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            Gson gson = new Gson();
                            // MyHealthJourneysResponse supplies the page's posts and the next_page
                            // flag.
                            myHealthJourneysResponse = gson.fromJson(jsonObject.toString(), MyHealthJourneysResponse.class);
                            recyclerViewHealthJourneys.setVisibility(View.VISIBLE);

                            // New posts are appended after the existing rows. notifyDataSetChanged
                            // then rebinds every row.
                            myHealthJourneysArrayList.addAll(myHealthJourneysResponse.getMy_health_journeys());
                            healthJourneysFeedAdapter.notifyDataSetChanged();

                            // nextPage is only ever set true here. It was already cleared by the
                            // scroll listener, so a last page leaves it false and stops further
                            // loads.
                            if (myHealthJourneysResponse.isNext_page()) {
                                nextPage = true;
                            }
                        }
                    } else if (response.code() == 204) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        recyclerViewHealthJourneys.setVisibility(View.GONE);
                        myPostLayout.setVisibility(View.VISIBLE);
                        linearNoPost.setVisibility(View.VISIBLE);
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                        MyErrorMessage myLoginErrorMessage = AppUtils.errorMessage(response);
                        if (response.code() != 401 && myLoginErrorMessage != null) {
                            AppUtils.doUserLoggedOut(mContext, response.code(), myLoginErrorMessage.getMessage());
                        } else {
                            AppUtils.doUserLoggedOut(mContext, response.code(), "");
                        }
                    } else {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);


                        try {
                            Gson gson = new Gson();
                            // Reads the JSON error body into MyErrorMessage. A null result falls
                            // back to the generic failure text, and any other result shows the
                            // server's message.
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                            if (message == null) {
                                Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                            } else if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 500 || response.code() == 404) {
                                Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();

                            } else {
                                Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException exception) {
                            Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();
                        }
                    }
            }

            // Network failure: on a later page the footer is removed, pageNo is stepped back, and
            // nextPage is set true so the next scroll retries the same page. Example: if page 3
            // fails, pageNo returns to 2 and scrolling requests page 3 again.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                if (pageNo != 1) {
                    myHealthJourneysArrayList.remove(myHealthJourneysArrayList.size() - 1);
                    healthJourneysFeedAdapter.notifyItemRemoved(myHealthJourneysArrayList.size());
                    pageNo--;
                    nextPage = true;
                }
                Snackbar.make(view, mContext.getResources().getString(R.string.on_retrofit_Failure), Snackbar.LENGTH_LONG).show();


            }
        });

    }

    /**
     * Called through the legacy visibility-hint mechanism when this page is shown or hidden. Each
     * time it becomes visible after the view exists, the list is cleared and reloaded from page 1.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (view != null) {
                isView = true;
                pageNo = 1;
                nextPage = false;

                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    myHealthJourneysArrayList.clear();
                    loadData(pageNo);
                } else {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
                }
            }
        } else {
            isView = false;
        }
    }

    /**
     * The cast means this fragment can only attach to a HomePageActivity; any other host throws
     * ClassCastException.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        mContext = (HomePageActivity)context;
        super.onAttach(context);

    }

    /**
     * Toggles the favourite state optimistically: the row changes at once, and favouritePost or
     * deleteFavouritePost undo it if the server call fails. Example: is_favourite 1 becomes 0 and
     * deleteFavouritePost runs; on failure it is set back to 1.
     */
    @Override
    public void onClickFavIcon(int pos) {
        mPosition = pos;
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            requestID = String.valueOf(myHealthJourneysArrayList.get(pos).getHealth_journeys_id());
            if (myHealthJourneysArrayList.get(pos).getIs_favourite() == 1) {
                myHealthJourneysArrayList.get(pos).setIs_favourite(0);
                healthJourneysFeedAdapter.notifyItemChanged(pos);

                deleteFavouritePost();
            } else {
                myHealthJourneysArrayList.get(pos).setIs_favourite(1);
                healthJourneysFeedAdapter.notifyItemChanged(pos);

                favouritePost();
            }
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    /**
     * Toggles the user's help vote optimistically and adjusts the shown total. Example: total 4,
     * not yet voted, becomes total 5 and voted, and helpVote is called; if that call fails, the
     * count goes back to 4.
     */
    @Override
    public void onClickHelpVote(int pos) {
        mPosition = pos;
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {

            requestID = String.valueOf(myHealthJourneysArrayList.get(mPosition).getHealth_journeys_id());

            if (myHealthJourneysArrayList.get(mPosition).getIs_help_vote() != 1) {
                // A count of 0 or below is replaced by 1 instead of being incremented.
                if (myHealthJourneysArrayList.get(mPosition).getTotal_help_votes() > 0) {
                    myHealthJourneysArrayList.get(mPosition).setTotal_help_votes(myHealthJourneysArrayList.get(mPosition).getTotal_help_votes() + 1);
                } else {
                    myHealthJourneysArrayList.get(mPosition).setTotal_help_votes(1);
                }

                myHealthJourneysArrayList.get(mPosition).setIs_help_vote(1);

                healthJourneysFeedAdapter.notifyItemChanged(mPosition);

                helpVote();
            } else {
                // Removing a vote never shows a negative total; a count of 0 or below becomes 0.
                if (myHealthJourneysArrayList.get(mPosition).getTotal_help_votes() > 0) {
                    myHealthJourneysArrayList.get(mPosition).setTotal_help_votes(myHealthJourneysArrayList.get(mPosition).getTotal_help_votes() - 1);
                } else {
                    myHealthJourneysArrayList.get(mPosition).setTotal_help_votes(0);
                }

                myHealthJourneysArrayList.get(mPosition).setIs_help_vote(0);

                healthJourneysFeedAdapter.notifyItemChanged(mPosition);

                deleteHelpVote();
            }
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    /**
     * Opens the post detail screen with request code 1. hide_fav_icon_flag 1 and pendingStatus,
     * taken from is_published, are passed along with the post id and read-of-day flag.
     */
    @Override
    public void onClickViewContainer(int pos) {

        mPosition = pos;
        healthJourneysId = myHealthJourneysArrayList.get(mPosition).getHealth_journeys_id();
        read_of_day_flag = myHealthJourneysArrayList.get(mPosition).getRead_of_the_day_flag();
        intent1.putExtra("pendingStatus", myHealthJourneysArrayList.get(mPosition).getIs_published());
        intent1.putExtra("health_journeys_id", healthJourneysId);
        intent1.putExtra("flag_read_of_dy", read_of_day_flag);
        intent1.putExtra("hide_fav_icon_flag", 1);
        startActivityForResult(intent1, 1);

    }

    /**
     * Sharing needs a connection. The post's share URL and id go to AppUtils.sharePostUrl under
     * the label "Health Journeys".
     */
    @Override
    public void onClickShareIcon(int pos) {
        String share_link = myHealthJourneysArrayList.get(pos).getSocial_share_url();

        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            AppUtils.sharePostUrl(mContext, share_link, String.valueOf(myHealthJourneysArrayList.get(pos).getHealth_journeys_id()), "Health Journeys");
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }

    }

    /**
     * Plays the post's YouTube video in VideoPlayerActivity, passing only the extracted video id.
     * A link with no match sends "error".
     */
    @Override
    public void onClickVideoPlayIcon(int pos) {
        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
        youTubeLink = myHealthJourneysArrayList.get(pos).getYoutube_link();

        youTubeId = extractYTId(youTubeLink);
        intent.putExtra("youTubeId", youTubeId);
        startActivity(intent);
    }

    /**
     * Pulls the video id from a YouTube URL. The lookbehind accepts the text right after
     * "youtu.be/", "watch?v=", "/videos/" or "embed/", and the match runs up to the first '#', '&'
     * or '?'. Example: ".../watch?v=abc123&t=5" gives "abc123". The dot in "youtu.be" is
     * unescaped, so it matches any character. A null URL makes matcher throw NullPointerException.
     */
    public static String extractYTId(String ytUrl) {
        // Returned unchanged when no pattern matches.
        String vId = "error";
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(ytUrl);
        try {
            if (matcher.find()) {
                vId = matcher.group();
            }
        } catch (IllegalStateException ex) {
        }
        return vId;
    }

    /**
     * Opens the edit bottom sheet for the tapped row, passing it the position and this fragment as
     * the listener.
     */
    @Override
    public void onClickDownArrow(int pos) {
        mPosition = pos;
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            editBottomSheetDialog = new EditBottomSheetDialog(mContext);
            editBottomSheetDialog.setCanceledOnTouchOutside(true);
            editBottomSheetDialog.clicked_position(mPosition, this);
            editBottomSheetDialog.show();
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }
    }

    /**
     * Opens the editor in edit mode: edit_post_flag is 1 and the request code is 22. The post is
     * identified by health_journeys_id and is handled on return in onActivityResult.
     */
    @Override
    public void onClickEdit(int pos) {
        mPosition = pos;
        healthJourneysId = myHealthJourneysArrayList.get(mPosition).getHealth_journeys_id();
        read_of_day_flag = myHealthJourneysArrayList.get(mPosition).getRead_of_the_day_flag();
        intent2.putExtra("source_fragment", mContext.getResources().getString(R.string.my_all_post));
        intent2.putExtra("toolbarColor", toolbarColor);
        intent2.putExtra("health_journeys_id", healthJourneysId);
        intent2.putExtra("flag_read_of_dy", read_of_day_flag);
        intent2.putExtra("edit_post_flag", 1);
        startActivityForResult(intent2, 22);
    }

    /**
     * Asks for confirmation, then deletes the post on the server. The row is removed from the list
     * only after a 200 response with a body.
     */
    @Override
    public void onClickDelete(int pos) {
        mPosition = pos;
        if (ConnectivityUtils.isNetworkAvailable(mContext)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(mContext.getResources().getString(R.string.alert_box_delete_post));
            builder.setCancelable(true);
            builder.setNegativeButton(mContext.getResources().getString(R.string.no),
                    (dialog, which) -> {
                    });
            builder.setPositiveButton(mContext.getResources().getString(R.string.ok),
                    (dialog, which) -> {
                        // mPosition is read when OK is pressed, not when the dialog opened, so it
                        // reflects the last row tapped before confirming.
                        healthJourneysId = myHealthJourneysArrayList.get(mPosition).getHealth_journeys_id();
                        requestID = String.valueOf(healthJourneysId);
                        healthJourneyIdRequest = new HealthJourneyIdRequest(requestID);
                        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
                        Call<JsonElement> call = apiInterface.deleteHealthJourneyPost(healthJourneyIdRequest);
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
                                            // Removes the row, then rebinds every row after it so
                                            // their bound positions shift down by one. Example:
                                            // deleting row 2 of 5 leaves 4 rows, and rows 2 to 3
                                            // are rebound.
                                            myHealthJourneysArrayList.remove(mPosition);
                                            if (healthJourneysFeedAdapter != null) {
                                                healthJourneysFeedAdapter.notifyItemRemoved(mPosition);
                                                healthJourneysFeedAdapter.notifyItemRangeChanged(mPosition, myHealthJourneysArrayList.size());
                                            }
                                            // Deleting the last post switches to the empty-state
                                            // layout.
                                            if (myHealthJourneysArrayList.size() == 0) {
                                                recyclerViewHealthJourneys.setVisibility(View.GONE);
                                                linearNoPost.setVisibility(View.VISIBLE);
                                            }

                                        }
                                    }
                                } else if (response.code() == 403 || response.code() == 401) {
                                    MyErrorMessage myLoginErrorMessage = AppUtils.errorMessage(response);
                                    if (response.code() != 401 && myLoginErrorMessage != null) {
                                        AppUtils.doUserLoggedOut(mContext, response.code(), myLoginErrorMessage.getMessage());
                                    } else {
                                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                                    }
                                } else {
                                    try {
                                        Gson gson = new Gson();
                                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                                        // A snackbar appears only for the codes listed here; other
                                        // error codes show nothing. A null message or error body
                                        // lands in the catch below, which shows a toast.
                                        if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                            Snackbar.make(view, message.getMessage(), Snackbar.LENGTH_LONG).show();
                                        }
                                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                                        AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonElement> call, Throwable t) {
                                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));
                            }
                        });
                    });

            builder.show();
        } else {
            AndroidUtils.showErrorSnackBar(view, mContext);
        }

    }

    /**
     * Flag, tag, report and hide actions are not handled in this list; these overrides do nothing.
     */
    @Override
    public void onClickFlagIcon(int pos) {

    }

    @Override
    public void getPostByTag(String tag, String tagName) {

    }

    @Override
    public void onClickReportIcon(String reasonId, String source
    ) {

    }

    @Override
    public void onClickHideIcon(int pos) {

    }

    @Override
    public void onClickFlag(int pos) {
    }

    /**
     * Marks the post in requestID as a favourite on the server. A successful body is only parsed
     * into getMyFavBodyWisdomPost. On a non-auth error or a network failure, the optimistic change
     * is undone by setting is_favourite back to 0 at mPosition.
     */
    public void favouritePost() {
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.postFavouriteHomeHealthJourneys(requestID);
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
                    MyErrorMessage myLoginErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && myLoginErrorMessage != null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), myLoginErrorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    }
                } else {

                    // Undoes the favourite tap before the error message is shown.
                    myHealthJourneysArrayList.get(mPosition).setIs_favourite(0);

                    healthJourneysFeedAdapter.notifyItemChanged(mPosition);

                    try {
                        Gson gson = new Gson();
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
                myHealthJourneysArrayList.get(mPosition).setIs_favourite(0);

                healthJourneysFeedAdapter.notifyItemChanged(mPosition);


            }
        });
    }

    /**
     * Removes the favourite for requestID. It mirrors favouritePost, but undoes a failure by
     * setting is_favourite back to 1.
     */
    public void deleteFavouritePost() {
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.deleteFavouriteHomeHealthJourneys(requestID);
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
                    MyErrorMessage myLoginErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && myLoginErrorMessage != null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), myLoginErrorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    }
                } else {

                    myHealthJourneysArrayList.get(mPosition).setIs_favourite(1);

                    healthJourneysFeedAdapter.notifyItemChanged(mPosition);

                    try {
                        Gson gson = new Gson();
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
                myHealthJourneysArrayList.get(mPosition).setIs_favourite(1);

                healthJourneysFeedAdapter.notifyItemChanged(mPosition);


            }
        });
    }

    /**
     * Records a help vote for requestID. On a non-auth error or a network failure, it undoes the
     * count and flag that onClickHelpVote set, without letting the count go below 0.
     */
    public void helpVote() {
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.postHelpVoteHomeHealthJourneys(requestID);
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
                    MyErrorMessage myLoginErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && myLoginErrorMessage != null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), myLoginErrorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    }
                } else {

                    // Reverses the increment from onClickHelpVote. Example: 5 goes back to 4, and
                    // 0 stays 0.
                    if (myHealthJourneysArrayList.get(mPosition).getTotal_help_votes() > 0) {
                        myHealthJourneysArrayList.get(mPosition).setTotal_help_votes(myHealthJourneysArrayList.get(mPosition).getTotal_help_votes() - 1);
                    } else {
                        myHealthJourneysArrayList.get(mPosition).setTotal_help_votes(0);
                    }

                    myHealthJourneysArrayList.get(mPosition).setIs_help_vote(0);

                    healthJourneysFeedAdapter.notifyItemChanged(mPosition);

                    try {
                        Gson gson = new Gson();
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

                if (myHealthJourneysArrayList.get(mPosition).getTotal_help_votes() > 0) {
                    myHealthJourneysArrayList.get(mPosition).setTotal_help_votes(myHealthJourneysArrayList.get(mPosition).getTotal_help_votes() - 1);
                } else {
                    myHealthJourneysArrayList.get(mPosition).setTotal_help_votes(0);
                }

                myHealthJourneysArrayList.get(mPosition).setIs_help_vote(0);

                healthJourneysFeedAdapter.notifyItemChanged(mPosition);


            }
        });
    }

    /**
     * Withdraws the help vote for requestID. On failure it restores the vote: the count goes up by
     * one, or becomes 1 when it is 0 or below, and is_help_vote is set back to 1.
     */
    public void deleteHelpVote() {
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.deleteHelpVoteHomeHealthJourneys(requestID);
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
                    MyErrorMessage myLoginErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() != 401 && myLoginErrorMessage != null) {
                        AppUtils.doUserLoggedOut(mContext, response.code(), myLoginErrorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(mContext, response.code(), "");
                    }
                } else {

                    if (myHealthJourneysArrayList.get(mPosition).getTotal_help_votes() > 0) {
                        myHealthJourneysArrayList.get(mPosition).setTotal_help_votes(myHealthJourneysArrayList.get(mPosition).getTotal_help_votes() + 1);
                    } else {
                        myHealthJourneysArrayList.get(mPosition).setTotal_help_votes(1);
                    }

                    myHealthJourneysArrayList.get(mPosition).setIs_help_vote(1);

                    healthJourneysFeedAdapter.notifyItemChanged(mPosition);

                    try {
                        Gson gson = new Gson();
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
                if (myHealthJourneysArrayList.get(mPosition).getTotal_help_votes() > 0) {
                    myHealthJourneysArrayList.get(mPosition).setTotal_help_votes(myHealthJourneysArrayList.get(mPosition).getTotal_help_votes() + 1);
                } else {
                    myHealthJourneysArrayList.get(mPosition).setTotal_help_votes(1);
                }

                myHealthJourneysArrayList.get(mPosition).setIs_help_vote(1);

                healthJourneysFeedAdapter.notifyItemChanged(mPosition);


            }
        });
    }

    /**
     * Request codes 1 (detail), 22 (edit) and 2 (create) all handle RESULT_OK the same way: reset
     * to page 1, clear the list and reload. Any other result leaves the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                pageNo = 1;
                // The list is cleared before the connectivity check, so when offline it stays
                // empty until a later load.
                myHealthJourneysArrayList.clear();
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    loadData(pageNo);
                } else {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
                }
            }
        } else if (requestCode == 22) {
            if (resultCode == Activity.RESULT_OK) {
                pageNo = 1;
                myHealthJourneysArrayList.clear();
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    loadData(pageNo);
                } else {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                pageNo = 1;
                myHealthJourneysArrayList.clear();
                if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                    loadData(pageNo);
                } else {
                    AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
                }
            }
        }
    }

    /**
     * The feedType overloads of the adapter callbacks are not used by this list and do nothing.
     */
    @Override
    public void onClickDownArrow(int pos, String feedType) {
    }

    @Override
    public void onClickDownArrowIcon(int pos) {
    }

    @Override
    public void onClickFavIcon(int pos, String feedType) {
    }

    @Override
    public void onClickHelpVote(int pos, String feedType) {

    }

    @Override
    public void onClickViewContainer(int pos, String feedType) {
    }

    @Override
    public void onClickVideoPlayIcon(int pos, String feedType) {
    }
}
