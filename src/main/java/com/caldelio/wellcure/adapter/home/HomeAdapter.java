/*
 * Turns a list of feed entries into RecyclerView rows: a null entry becomes a loading row with a
 * spinner, and any other entry becomes a card. Each card layout holds both a question-and-answer
 * section and a general post section. onBindViewHolder shows one of them depending on whether the
 * feed type is exactly "Q&A", then fills text, images (through Universal Image Loader), counts and
 * highlight colours from the entry. Click handlers read the row's current adapter position when
 * tapped and pass it, usually with the feed type, to one of the two listener objects given to the
 * constructor. The adapter keeps the caller's list by reference, so the caller owns its contents
 * and must notify the adapter after changing it.
 */
package com.caldelio.wellcure.adapter.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.listener.queryListener.QueriesAdapterClickListener;
import com.caldelio.wellcure.model.home.HomeModel;
import com.caldelio.wellcure.utils.CustomImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Row kind comes from the list contents (see getItemViewType), so a caller shows or hides the
 * loading row by adding or removing a null entry.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These two values are the only ones getItemViewType returns; onCreateViewHolder and
     * onBindViewHolder switch on them.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Receives the general-post clicks, plus the Q&A container, total-answers and drop-down
     * clicks, always with a feed type string.
     */
    private AllFeedAdaptersOnClickListener itemClickListener;
    /**
     * Receives the Q&A answer, share, help-vote and favourite clicks, with a position only.
     */
    private QueriesAdapterClickListener queriesAdapterClickListener;
    private Context context;
    /**
     * Same list object the caller passed in; positions given to listeners index into it, so caller
     * and adapter must agree on its order.
     */
    private ArrayList<HomeModel> homeModelArrayList;
    /**
     * Holds whichever view onCreateViewHolder inflated last; the post branch of onBindViewHolder
     * reads colours through its resources.
     */
    private View view;
    private SharedPreferences sharedPreferences;

    /**
     * The context supplies string, colour and drawable resources for every bind, and opens the
     * preferences file below.
     */
    public HomeAdapter(AllFeedAdaptersOnClickListener itemClickListener, QueriesAdapterClickListener queriesAdapterClickListener, Context context, ArrayList<HomeModel> homeModelArrayList) {
        this.itemClickListener = itemClickListener;
        this.queriesAdapterClickListener = queriesAdapterClickListener;
        this.context = context;
        this.homeModelArrayList = homeModelArrayList;
        // Opened once per adapter, in private mode, under the name "pref".
        sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    /**
     * Picks the layout by view type: a full card for an item, a spinner layout for a loading row.
     * Since getItemViewType only yields the two constants, the final null return is reached only
     * for some other type value.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            // Inflating with attachToRoot false lets RecyclerView add the view itself while still
            // applying the parent's layout params.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_recycler_view, viewGroup, false);
            return new HomeAdapterViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_loading_item, viewGroup, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    /**
     * Rebinds a possibly recycled holder, so each widget a branch touches is set again from the
     * entry; a widget a branch leaves alone keeps what the holder's previous row set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's type was fixed when it was created from getItemViewType, so the casts below
        // match the holder class.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                // Avatar options: the user placeholder shows while loading, for an empty URI and
                // on failure; images are cached in memory and on disk, and EXIF orientation is
                // applied.
                DisplayImageOptions qaOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.user_placeholder)
                        .showImageForEmptyUri(R.drawable.user_placeholder)
                        .showImageOnFail(R.drawable.user_placeholder)
                        .cacheInMemory(true).cacheOnDisk(true)
                        .considerExifParams(true)
                        .build();

                HomeAdapterViewHolder homeAdapterViewHolder = (HomeAdapterViewHolder) holder;

                // Only the exact string "Q&A" selects the question layout; every other feed type
                // falls to the post branch below.
                if (homeModelArrayList.get(position).getFeed_type().equals("Q&A")) {
                    homeAdapterViewHolder.relativeLayoutBodyWisdom.setVisibility(View.GONE);
                    homeAdapterViewHolder.relativeLayoutQuery.setVisibility(View.VISIBLE);

                    // A question flagged 1 as anonymous hides the whole author block; any other
                    // value shows it.
                    if (homeModelArrayList.get(position).getIs_question_as_anonymous_user() == 1) {
                        homeAdapterViewHolder.relativeUserProfileQA.setVisibility(View.GONE);
                    } else {
                        homeAdapterViewHolder.relativeUserProfileQA.setVisibility(View.VISIBLE);
                    }
                    // A null or empty picture URL sets the placeholder directly instead of
                    // starting a load.
                    if (homeModelArrayList.get(position).getAdded_by_profile_pic() != null && !homeModelArrayList.get(position).getAdded_by_profile_pic().isEmpty()) {
                        homeAdapterViewHolder.imgUserHomeQA.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(homeModelArrayList.get(position).getAdded_by_profile_pic(), homeAdapterViewHolder.imgUserHomeQA, qaOptions);
                    } else {
                        homeAdapterViewHolder.imgUserHomeQA.setImageResource(R.drawable.user_placeholder);
                    }
                    // A missing name collapses the text view (GONE) so it takes no space.
                    if (homeModelArrayList.get(position).getAdded_by_name() != null && !homeModelArrayList.get(position).getAdded_by_name().isEmpty()) {
                        homeAdapterViewHolder.txtUserNameQA.setVisibility(View.VISIBLE);
                        homeAdapterViewHolder.txtUserNameQA.setText(homeModelArrayList.get(position).getAdded_by_name());
                    } else {
                        homeAdapterViewHolder.txtUserNameQA.setVisibility(View.GONE);
                    }

                    if (homeModelArrayList.get(position).getAdded_by_contributor_level() != null && !homeModelArrayList.get(position).getAdded_by_contributor_level().isEmpty()) {
                        homeAdapterViewHolder.txtUserDesignationQA.setVisibility(View.VISIBLE);
                        homeAdapterViewHolder.txtUserDesignationQA.setText(homeModelArrayList.get(position).getAdded_by_contributor_level());
                    } else {
                        homeAdapterViewHolder.txtUserDesignationQA.setVisibility(View.GONE);
                    }

                    // The drop-down is updated only when the author id is non-zero. It becomes
                    // INVISIBLE (space kept) for the user's own post, VISIBLE otherwise. With id 0
                    // it keeps the recycled row's state.
                    if (homeModelArrayList.get(position).getAdded_by_user_id() != 0) {
                        if (homeModelArrayList.get(position).getIs_posted_by_user() == 1) {
                            homeAdapterViewHolder.imgDropDownQA.setVisibility(View.INVISIBLE);
                        } else {
                            homeAdapterViewHolder.imgDropDownQA.setVisibility(View.VISIBLE);
                        }
                    }


                    // The answer count and its divider appear only above zero; for example 1 gives
                    // "1 Answer" and 3 gives "3 Answers".
                    if (homeModelArrayList.get(position).getTotal_answers() > 0) {
                        homeAdapterViewHolder.relativeTotalAns.setVisibility(View.VISIBLE);
                        homeAdapterViewHolder.viewVerticalLine.setVisibility(View.VISIBLE);
                        if (homeModelArrayList.get(position).getTotal_answers() == 1) {
                            homeAdapterViewHolder.txtViewTotalAns.setText(homeModelArrayList.get(position).getTotal_answers() + " Answer");
                        } else {
                            homeAdapterViewHolder.txtViewTotalAns.setText(homeModelArrayList.get(position).getTotal_answers() + " Answers");
                        }
                    } else {
                        homeAdapterViewHolder.relativeTotalAns.setVisibility(View.GONE);
                        homeAdapterViewHolder.viewVerticalLine.setVisibility(View.GONE);
                    }

                    // An answerer id of 0 means no answer to show: the no-answer text and the
                    // question's favourite icon appear and the answer block is hidden. Otherwise
                    // the question's favourite icon turns INVISIBLE while the answer block shows.
                    if (homeModelArrayList.get(position).getAnswered_by_id() == 0) {
                        homeAdapterViewHolder.txtNoAnswer.setVisibility(View.VISIBLE);
                        homeAdapterViewHolder.relativeMostVotedAnswer.setVisibility(View.GONE);
                        homeAdapterViewHolder.imgFavouriteQA.setVisibility(View.VISIBLE);

                    } else {

                        homeAdapterViewHolder.txtNoAnswer.setVisibility(View.GONE);
                        homeAdapterViewHolder.relativeMostVotedAnswer.setVisibility(View.VISIBLE);
                        homeAdapterViewHolder.imgFavouriteQA.setVisibility(View.INVISIBLE);
                        // Only an answer flagged 0 reveals the answerer's picture and name; any
                        // other value shows the anonymous-user string and the placeholder.
                        if (homeModelArrayList.get(position).getIs_answered_as_anonymous_user() == 0) {
                            if (homeModelArrayList.get(position).getProfile_pic() != null && !homeModelArrayList.get(position).getProfile_pic().isEmpty()) {
                                ImageLoader.getInstance().displayImage(homeModelArrayList.get(position).getProfile_pic(), homeAdapterViewHolder.imgUser, qaOptions);
                            } else {
                                homeAdapterViewHolder.imgUser.setImageResource(R.drawable.user_placeholder);
                            }
                            if (homeModelArrayList.get(position).getAnswered_by() != null && !homeModelArrayList.get(position).getAnswered_by().isEmpty()) {
                                homeAdapterViewHolder.txtAnswerBy.setText(homeModelArrayList.get(position).getAnswered_by());
                            } else {
                                // "NA" stands in for a missing answerer name, answer time or
                                // answer text.
                                homeAdapterViewHolder.txtAnswerBy.setText("NA");
                            }
                        } else {
                            homeAdapterViewHolder.txtAnswerBy.setText(context.getResources().getString(R.string.anonymous_user));
                            homeAdapterViewHolder.imgUser.setImageResource(R.drawable.user_placeholder);
                        }

                        if (homeModelArrayList.get(position).getAnswered_at() != null && !homeModelArrayList.get(position).getAnswered_at().isEmpty()) {
                            homeAdapterViewHolder.txtAnswerAt.setText(homeModelArrayList.get(position).getAnswered_at());
                        } else {
                            homeAdapterViewHolder.txtAnswerAt.setText("NA");
                        }
                        if (homeModelArrayList.get(position).getAnswer() != null && !homeModelArrayList.get(position).getAnswer().isEmpty()) {
                            // The answer text is parsed as HTML with the single-argument form on
                            // every API level, unlike the post details below.
                            homeAdapterViewHolder.txtAnswer.setText(Html.fromHtml(homeModelArrayList.get(position).getAnswer()));
                        } else {
                            homeAdapterViewHolder.txtAnswer.setText("NA");
                        }
                    }

                    // A missing publish time or title leaves the recycled row's previous text in
                    // place.
                    if (homeModelArrayList.get(position).getPublished_at() != null && !homeModelArrayList.get(position).getPublished_at().isEmpty()) {
                        homeAdapterViewHolder.txtQAPublishAt.setText(homeModelArrayList.get(position).getPublished_at());
                    }
                    if (homeModelArrayList.get(position).getTitle() != null && !homeModelArrayList.get(position).getTitle().isEmpty()) {
                        homeAdapterViewHolder.txtQuery.setText(homeModelArrayList.get(position).getTitle());
                    }

                    // The most-voted-answer label appears only for a positive help-vote count;
                    // zero or negative hides it.
                    if (homeModelArrayList.get(position).getTotal_help_votes() <= 0) {
                        homeAdapterViewHolder.txtViewMostVotedAnswer.setVisibility(View.GONE);
                    } else {
                        homeAdapterViewHolder.txtViewMostVotedAnswer.setVisibility(View.VISIBLE);
                    }

                    // Label plus count in parentheses: with 4 votes the text is the help_vote
                    // string followed by " (4)". Comments use the same pattern.
                    homeAdapterViewHolder.txtHelpVoteQA.setText(context.getResources().getString(R.string.help_vote) + " (" + String.valueOf(homeModelArrayList.get(position).getTotal_help_votes()) + ")");
                    homeAdapterViewHolder.txtCommentQA.setText(context.getResources().getString(R.string.comment) + " (" + String.valueOf(homeModelArrayList.get(position).getTotal_comments()) + ")");

                    // A flag of 1 marks the current user's own vote: selected icon and title
                    // colour. Any other value gets the plain icon and muted colour.
                    if (homeModelArrayList.get(position).getIs_help_vote() == 1) {
                        homeAdapterViewHolder.txtHelpVoteQA.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                        homeAdapterViewHolder.txtHelpVoteQA.setTextColor(context.getResources().getColor(R.color.title_color));
                    } else {
                        homeAdapterViewHolder.txtHelpVoteQA.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                        homeAdapterViewHolder.txtHelpVoteQA.setTextColor(context.getResources().getColor(R.color.read_of_the_day_color));
                    }

                    if (homeModelArrayList.get(position).getIs_comments() == 1) {
                        homeAdapterViewHolder.txtCommentQA.setTextColor(context.getResources().getColor(R.color.title_color));
                    } else {
                        homeAdapterViewHolder.txtCommentQA.setTextColor(context.getResources().getColor(R.color.read_of_the_day_color));
                    }

                    // Both favourite icons follow the same flag, 0 meaning not favourited, and
                    // both send onQuestionFavClick.
                    if (homeModelArrayList.get(position).getIs_favourite() == 0) {
                        homeAdapterViewHolder.imgFavouriteQA.setImageResource(R.drawable.ic_fav);
                        homeAdapterViewHolder.imgFavouriteAnswer.setImageResource(R.drawable.ic_fav);
                    } else {
                        homeAdapterViewHolder.imgFavouriteQA.setImageResource(R.drawable.ic_fav_sel);
                        homeAdapterViewHolder.imgFavouriteAnswer.setImageResource(R.drawable.ic_fav_sel);
                    }

                    // The position is read when the tap happens, not captured at bind time,
                    // because rows may have moved since. NO_POSITION means the holder is no longer
                    // in the adapter, so the tap is ignored.
                    homeAdapterViewHolder.layoutRoot.setOnClickListener(view -> {
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        itemClickListener.onClickViewContainer(holder.getAdapterPosition(), homeModelArrayList.get(holder.getAdapterPosition()).getFeed_type());
                    });

                    homeAdapterViewHolder.relativeTotalAns.setOnClickListener(view -> {
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        itemClickListener.onClickViewContainer(holder.getAdapterPosition(), homeModelArrayList.get(holder.getAdapterPosition()).getFeed_type());
                    });

                    // These Q&A handlers pass the current position without the NO_POSITION check,
                    // so a listener can receive RecyclerView.NO_POSITION (-1).
                    homeAdapterViewHolder.layoutAnswer.setOnClickListener(view -> {
                        queriesAdapterClickListener.onLayoutAnswerClick(homeAdapterViewHolder.getAdapterPosition());
                    });

                    homeAdapterViewHolder.layoutShareQA.setOnClickListener(view -> {
                        queriesAdapterClickListener.onAnswerShareClick(homeAdapterViewHolder.getAdapterPosition());
                    });
                    homeAdapterViewHolder.layoutHelpVoteQA.setOnClickListener(view -> {
                        queriesAdapterClickListener.onAnswerHelpVoteClick(homeAdapterViewHolder.getAdapterPosition());
                    });
                    homeAdapterViewHolder.imgFavouriteQA.setOnClickListener(view -> {
                        queriesAdapterClickListener.onQuestionFavClick(homeAdapterViewHolder.getAdapterPosition());
                    });
                    homeAdapterViewHolder.imgFavouriteAnswer.setOnClickListener(view -> {
                        queriesAdapterClickListener.onQuestionFavClick(homeAdapterViewHolder.getAdapterPosition());
                    });
                    homeAdapterViewHolder.imgDropDownQA.setOnClickListener(view -> {
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        itemClickListener.onClickDownArrow(homeAdapterViewHolder.getAdapterPosition(), homeModelArrayList.get(holder.getAdapterPosition()).getFeed_type());
                    });

                } else if (!homeModelArrayList.get(position).getFeed_type().equals("Q&A")) {
                    // Post layout: the question section is removed entirely (GONE) and the post
                    // section shown.
                    homeAdapterViewHolder.relativeLayoutBodyWisdom.setVisibility(View.VISIBLE);
                    homeAdapterViewHolder.relativeLayoutQuery.setVisibility(View.GONE);

                    // Post picture options use the small image placeholder for loading, empty URI
                    // and failure; optionsUser below uses the user placeholder for the author's
                    // avatar.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.image_load_small)
                            .showImageForEmptyUri(R.drawable.image_load_small)
                            .showImageOnFail(R.drawable.image_load_small)
                            .cacheInMemory(true).cacheOnDisk(true)
                            .considerExifParams(true)
                            .build();


                    DisplayImageOptions optionsUser = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.user_placeholder)
                            .showImageForEmptyUri(R.drawable.user_placeholder)
                            .showImageOnFail(R.drawable.user_placeholder)
                            .cacheInMemory(true).cacheOnDisk(true)
                            .considerExifParams(true)
                            .build();


                    if (homeModelArrayList.get(position).getAdded_by_profile_pic() != null && !homeModelArrayList.get(position).getAdded_by_profile_pic().isEmpty()) {
                        homeAdapterViewHolder.imgUserHome.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(homeModelArrayList.get(position).getAdded_by_profile_pic(), homeAdapterViewHolder.imgUserHome, optionsUser);
                    } else {
                        homeAdapterViewHolder.imgUserHome.setImageResource(R.drawable.user_placeholder);
                    }
                    if (homeModelArrayList.get(position).getAdded_by_name() != null && !homeModelArrayList.get(position).getAdded_by_name().isEmpty()) {
                        homeAdapterViewHolder.txtUserName.setVisibility(View.VISIBLE);
                        homeAdapterViewHolder.txtUserName.setText(homeModelArrayList.get(position).getAdded_by_name());
                    } else {
                        homeAdapterViewHolder.txtUserName.setVisibility(View.GONE);
                    }

                    if (homeModelArrayList.get(position).getAdded_by_contributor_level() != null && !homeModelArrayList.get(position).getAdded_by_contributor_level().isEmpty()) {
                        homeAdapterViewHolder.txtUserDesignation.setVisibility(View.VISIBLE);
                        homeAdapterViewHolder.txtUserDesignation.setText(homeModelArrayList.get(position).getAdded_by_contributor_level());
                    } else {
                        homeAdapterViewHolder.txtUserDesignation.setVisibility(View.GONE);
                    }

                    // A non-empty picture URL shows the image area and starts the load. The video
                    // icon is shown only when a video link is also present. Without a picture the
                    // image area collapses and the video icon is not touched.
                    if (homeModelArrayList.get(position).getPicture() != null && !homeModelArrayList.get(position).getPicture().isEmpty()) {
                        homeAdapterViewHolder.relativeForImage.setVisibility(View.VISIBLE);
                        homeAdapterViewHolder.postPic.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(homeModelArrayList.get(position).getPicture(), homeAdapterViewHolder.postPic, options);
                        if (homeModelArrayList.get(position).getYoutube_link() != null && !homeModelArrayList.get(position).getYoutube_link().isEmpty()) {
                            homeAdapterViewHolder.imgVideoIcon.setVisibility(View.VISIBLE);
                        } else {
                            homeAdapterViewHolder.imgVideoIcon.setVisibility(View.GONE);
                        }
                    } else {
                        homeAdapterViewHolder.postPic.setVisibility(View.GONE);
                        homeAdapterViewHolder.relativeForImage.setVisibility(View.GONE);
                    }

                    // Feed type is compared with resource strings, so matching depends on those
                    // strings equalling the values in the data. A type matching none of the four
                    // leaves the label, its icon and the side colour as the recycled row set them.
                    if (homeModelArrayList.get(position).getFeed_type().equals(context.getResources().getString(R.string.recipe_postType))) {

                        if (homeModelArrayList.get(position).getFeed_type() != null && !homeModelArrayList.get(position).getFeed_type().isEmpty()) {
                            homeAdapterViewHolder.postType.setText(context.getResources().getString(R.string.recipes_all_feed));
                            homeAdapterViewHolder.postType.setVisibility(View.VISIBLE);
                        } else {
                            homeAdapterViewHolder.postType.setVisibility(View.INVISIBLE);
                        }
                        // Colours come through the view field's resources; each branch pairs a
                        // side-bar colour with a label icon.
                        homeAdapterViewHolder.sideView.setBackgroundColor(view.getResources().getColor(R.color.recipes_color));
                        homeAdapterViewHolder.postType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.recipe_select_icon, 0, 0, 0);

                    } else if (homeModelArrayList.get(position).getFeed_type().equals(context.getResources().getString(R.string.health_journey_postType))) {

                        if (homeModelArrayList.get(position).getFeed_type() != null && !homeModelArrayList.get(position).getFeed_type().isEmpty()) {
                            homeAdapterViewHolder.postType.setText(context.getResources().getString(R.string.health_journey));
                            homeAdapterViewHolder.postType.setVisibility(View.VISIBLE);
                        } else {
                            homeAdapterViewHolder.postType.setVisibility(View.INVISIBLE);
                        }

                        homeAdapterViewHolder.sideView.setBackgroundColor(view.getResources().getColor(R.color.colorPrimary));
                        homeAdapterViewHolder.postType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.healthjourneys_select_icon, 0, 0, 0);

                    } else if (homeModelArrayList.get(position).getFeed_type().equals(context.getResources().getString(R.string.body_wisdon_postType))) {
                        if (homeModelArrayList.get(position).getFeed_type() != null && !homeModelArrayList.get(position).getFeed_type().isEmpty()) {
                            homeAdapterViewHolder.postType.setText(context.getResources().getString(R.string.naturalCure));
                            homeAdapterViewHolder.postType.setVisibility(View.VISIBLE);
                        } else {
                            homeAdapterViewHolder.postType.setVisibility(View.INVISIBLE);
                        }

                        homeAdapterViewHolder.sideView.setBackgroundColor(view.getResources().getColor(R.color.body_wisdom_notification__toolbar_bar_color));
                        homeAdapterViewHolder.postType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bodywisdom_select_icon, 0, 0, 0);

                    } else if (homeModelArrayList.get(position).getFeed_type().equals(context.getResources().getString(R.string.workshop_postType))){
                        if (homeModelArrayList.get(position).getFeed_type() != null && !homeModelArrayList.get(position).getFeed_type().isEmpty()) {
                            homeAdapterViewHolder.postType.setText(homeModelArrayList.get(position).getFeed_type());
                            homeAdapterViewHolder.postType.setVisibility(View.VISIBLE);
                        } else {
                            homeAdapterViewHolder.postType.setVisibility(View.INVISIBLE);
                        }

                        homeAdapterViewHolder.sideView.setBackgroundColor(view.getResources().getColor(R.color.body_wisdom_notification__toolbar_bar_color));
                        homeAdapterViewHolder.postType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_calendar_selected, 0, 0, 0);
                    }

                    // Date, title and details become INVISIBLE when missing, keeping their space
                    // so the card layout does not shift.
                    if (homeModelArrayList.get(position).getPublished_at() != null && !homeModelArrayList.get(position).getPublished_at().isEmpty()) {
                        homeAdapterViewHolder.dateTime.setText(homeModelArrayList.get(position).getPublished_at());
                        homeAdapterViewHolder.dateTime.setVisibility(View.VISIBLE);
                    } else {
                        homeAdapterViewHolder.dateTime.setVisibility(View.INVISIBLE);
                    }

                    if (homeModelArrayList.get(position).getTitle() != null && !homeModelArrayList.get(position).getTitle().isEmpty()) {

                        homeAdapterViewHolder.postTittle.setText(homeModelArrayList.get(position).getTitle());
                        homeAdapterViewHolder.postTittle.setVisibility(View.VISIBLE);
                    } else {
                        homeAdapterViewHolder.postTittle.setVisibility(View.INVISIBLE);
                    }

                    if (homeModelArrayList.get(position).getDetails() != null && !homeModelArrayList.get(position).getDetails().isEmpty()) {
                        // From API 24 (N) the two-argument fromHtml with FROM_HTML_MODE_LEGACY is
                        // used; older versions only have the single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            homeAdapterViewHolder.postDetails.setText(Html.fromHtml(homeModelArrayList.get(position).getDetails(), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            homeAdapterViewHolder.postDetails.setText(Html.fromHtml(homeModelArrayList.get(position).getDetails()));
                        }
                        homeAdapterViewHolder.postDetails.setVisibility(View.VISIBLE);
                    } else {
                        homeAdapterViewHolder.postDetails.setVisibility(View.INVISIBLE);
                    }

                    // Counts go through the count_param format; any zero or negative count is
                    // shown as 0, for example -2 is formatted as 0.
                    if (homeModelArrayList.get(position).getTotal_help_votes() > 0) {
                        homeAdapterViewHolder.helpVoteCount.setText(String.format(context.getResources().getString(R.string.count_param), homeModelArrayList.get(position).getTotal_help_votes()));
                    } else {
                        homeAdapterViewHolder.helpVoteCount.setText(String.format(context.getResources().getString(R.string.count_param), 0));
                    }

                    if (homeModelArrayList.get(position).getTotal_comments() > 0) {
                        homeAdapterViewHolder.commentCount.setText(String.format(context.getResources().getString(R.string.count_param), homeModelArrayList.get(position).getTotal_comments()));
                    } else {
                        homeAdapterViewHolder.commentCount.setText(String.format(context.getResources().getString(R.string.count_param), 0));
                    }


                    // Flag 0 shows the empty favourite icon; any other value shows the selected
                    // one.
                    if (homeModelArrayList.get(position).getIs_favourite() == 0) {
                        homeAdapterViewHolder.imgFavourite.setImageResource(R.drawable.ic_fav);
                    } else {
                        homeAdapterViewHolder.imgFavourite.setImageResource(R.drawable.ic_fav_sel);
                    }


                    // A flag of 1 highlights both the vote label and its count in the title
                    // colour; otherwise both take the muted colour.
                    if (homeModelArrayList.get(position).getIs_help_vote() == 1) {
                        homeAdapterViewHolder.txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                        homeAdapterViewHolder.txtHelpVote.setTextColor(view.getResources().getColor(R.color.title_color));
                        homeAdapterViewHolder.helpVoteCount.setTextColor(view.getResources().getColor(R.color.title_color));

                    } else {
                        homeAdapterViewHolder.txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                        homeAdapterViewHolder.txtHelpVote.setTextColor(view.getResources().getColor(R.color.read_of_the_day_color));
                        homeAdapterViewHolder.helpVoteCount.setTextColor(view.getResources().getColor(R.color.read_of_the_day_color));

                    }

                    if (homeModelArrayList.get(position).getIs_comments() == 1) {
                        homeAdapterViewHolder.txtComment.setTextColor(view.getResources().getColor(R.color.title_color));
                        homeAdapterViewHolder.commentCount.setTextColor(view.getResources().getColor(R.color.title_color));

                    } else {
                        homeAdapterViewHolder.txtComment.setTextColor(view.getResources().getColor(R.color.read_of_the_day_color));
                        homeAdapterViewHolder.commentCount.setTextColor(view.getResources().getColor(R.color.read_of_the_day_color));
                    }

                    // Same rule as the Q&A drop-down: only a non-zero author id updates the arrow,
                    // hidden for the user's own post.
                    if (homeModelArrayList.get(position).getAdded_by_user_id() != 0) {
                        if (homeModelArrayList.get(position).getIs_posted_by_user() == 1) {
                            homeAdapterViewHolder.downArrowIcon.setVisibility(View.INVISIBLE);
                        } else {
                            homeAdapterViewHolder.downArrowIcon.setVisibility(View.VISIBLE);
                        }
                    }

                    if (homeModelArrayList.get(position).getIs_comments() == 1) {
                        homeAdapterViewHolder.txtComment.setTextColor(view.getResources().getColor(R.color.title_color));
                        homeAdapterViewHolder.commentCount.setTextColor(view.getResources().getColor(R.color.title_color));
                    } else {
                        homeAdapterViewHolder.txtComment.setTextColor(view.getResources().getColor(R.color.read_of_the_day_color));
                        homeAdapterViewHolder.commentCount.setTextColor(view.getResources().getColor(R.color.read_of_the_day_color));
                    }

                    // The details area and the comment button both open the entry through
                    // onClickViewContainer.
                    homeAdapterViewHolder.linearLayoutPostDetails.setOnClickListener(view -> {
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        itemClickListener.onClickViewContainer(holder.getAdapterPosition(), homeModelArrayList.get(holder.getAdapterPosition()).getFeed_type());
                    });

                    // Share passes the current position without the NO_POSITION check and without
                    // the feed type.
                    homeAdapterViewHolder.linearShare.setOnClickListener(view -> {
                        itemClickListener.onClickShareIcon(holder.getAdapterPosition());
                    });

                    homeAdapterViewHolder.linearComment.setOnClickListener(view -> {
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        itemClickListener.onClickViewContainer(holder.getAdapterPosition(), homeModelArrayList.get(holder.getAdapterPosition()).getFeed_type());
                    });

                    // Help vote and favourite each have their own callback, both given the
                    // position and the entry's feed type.
                    homeAdapterViewHolder.linearHelpVote.setOnClickListener(view -> {
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        itemClickListener.onClickHelpVote(holder.getAdapterPosition(), homeModelArrayList.get(holder.getAdapterPosition()).getFeed_type());
                    });

                    homeAdapterViewHolder.linearFavourite.setOnClickListener(view -> {
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        itemClickListener.onClickFavIcon(holder.getAdapterPosition(), homeModelArrayList.get(holder.getAdapterPosition()).getFeed_type());
                    });

                    homeAdapterViewHolder.downArrowIcon.setOnClickListener(view -> {
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        itemClickListener.onClickDownArrow(holder.getAdapterPosition(), homeModelArrayList.get(holder.getAdapterPosition()).getFeed_type());
                    });

                    homeAdapterViewHolder.imgVideoIcon.setOnClickListener(view -> {
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        itemClickListener.onClickVideoPlayIcon(holder.getAdapterPosition(), homeModelArrayList.get(holder.getAdapterPosition()).getFeed_type());
                    });

                    // The entry is looked up again at tap time: with a video link the picture acts
                    // like the play icon, otherwise it opens the entry like the details area.
                    homeAdapterViewHolder.postPic.setOnClickListener(view -> {
                        if (homeAdapterViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        if (homeModelArrayList.get(homeAdapterViewHolder.getAdapterPosition()).getYoutube_link() != null && !homeModelArrayList.get(homeAdapterViewHolder.getAdapterPosition()).getYoutube_link().isEmpty()) {
                            itemClickListener.onClickVideoPlayIcon(holder.getAdapterPosition(), homeModelArrayList.get(holder.getAdapterPosition()).getFeed_type());
                        } else {
                            itemClickListener.onClickViewContainer(holder.getAdapterPosition(), homeModelArrayList.get(holder.getAdapterPosition()).getFeed_type());
                        }
                    });
                }
                break;

            case VIEW_TYPE_LOADING:
                // Loading rows carry no data; the spinner is only set to indeterminate.
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
                break;
        }
    }

    /**
     * Counts null loading entries too, so the spinner row takes a position like any card.
     */
    @Override
    public int getItemCount() {
        return homeModelArrayList.size();
    }

    /**
     * Holds views for both sections of the shared card layout, looked up once per holder so
     * binding avoids repeated findViewById calls.
     */
    public class HomeAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView postType, postTittle, postDetails, dateTime;
        View sideView;
        ImageView imgFavourite, downArrowIcon;
        CustomImageView postPic;
        TextView helpVoteCount, commentCount, txtHelpVote, txtComment;
        LinearLayout linearLayoutPostDetails, linearHelpVote, linearComment, linearShare, linearFavourite;
        LinearLayout layoutHelpVoteQA, layoutCommentQA, layoutShareQA;
        RelativeLayout relativeLayoutBodyWisdom, relativeLayoutQuery, layoutAnswer, layoutRoot, relativeMostVotedAnswer;
        TextView txtMostVotedAnswer, txtQAPublishAt, txtQuery, txtNoAnswer, txtAnswerBy, txtAnswerAt, txtAnswer, txtCommentQA, txtHelpVoteQA, txtMore;
        TextView txtViewMostVotedAnswer;
        private TextView txtViewTotalAns;
        private RelativeLayout relativeTotalAns;
        private View viewVerticalLine;
        private RoundedImageView imgUserHome, imgUserHomeQA;
        RoundedImageView imgUser;
        private TextView txtUserName, txtUserDesignation, txtUserNameQA, txtUserDesignationQA;
        private ImageView imgVideoIcon;
        private RelativeLayout relativeForImage, relativeUserProfileQA;
        ImageView imgFavouriteAnswer, imgDropDownQA, imgFavouriteQA;

        /**
         * Each field is cast to the type its layout id is expected to hold; a mismatch in the
         * layout would throw ClassCastException here.
         */
        public HomeAdapterViewHolder(View view) {
            super(view);

            postType = (TextView) view.findViewById(R.id.post_type);
            postTittle = (TextView) view.findViewById(R.id.title_message);
            postDetails = (TextView) view.findViewById(R.id.details_text);
            dateTime = (TextView) view.findViewById(R.id.txt_date_time);
            sideView = view.findViewById(R.id.side_view);
            downArrowIcon = (ImageView) view.findViewById(R.id.img_down_arrow);
            postPic = (CustomImageView) view.findViewById(R.id.post_pic);
            helpVoteCount = (TextView) view.findViewById(R.id.help_vote_count);
            commentCount = (TextView) view.findViewById(R.id.comment_count);
            imgFavourite = (ImageView) view.findViewById(R.id.my_favourite);
            txtHelpVote = (TextView) view.findViewById(R.id.help_vote);
            txtComment = (TextView) view.findViewById(R.id.post_comment_text_view);
            relativeLayoutBodyWisdom = (RelativeLayout) view.findViewById(R.id.body_wisdom);
            linearLayoutPostDetails = (LinearLayout) view.findViewById(R.id.linear_layout_all_post);
            linearHelpVote = (LinearLayout) view.findViewById(R.id.linear_help_vote);
            linearComment = (LinearLayout) view.findViewById(R.id.linear_comment);
            linearShare = (LinearLayout) view.findViewById(R.id.linear_share);
            linearFavourite = (LinearLayout) view.findViewById(R.id.linear_favourite);
            imgUserHome = (RoundedImageView) view.findViewById(R.id.img_user_home);
            txtUserName = (TextView) view.findViewById(R.id.txt_user_name);
            txtUserDesignation = (TextView) view.findViewById(R.id.txt_user_designation);
//QA
            layoutAnswer = (RelativeLayout) view.findViewById(R.id.layout_answer);
            layoutRoot = (RelativeLayout) view.findViewById(R.id.layout_top);
            relativeLayoutQuery = (RelativeLayout) view.findViewById(R.id.relative_q_a);
            relativeMostVotedAnswer = (RelativeLayout) view.findViewById(R.id.layout_most_voted_answer);
            txtViewMostVotedAnswer = (TextView) view.findViewById(R.id.txt_most_voted_answer);
            imgFavouriteQA = (ImageView) view.findViewById(R.id.img_fav);
            imgDropDownQA = (ImageView) view.findViewById(R.id.icon_down);
            imgFavouriteAnswer = (ImageView) view.findViewById(R.id.img_fav_answer);
            layoutHelpVoteQA = (LinearLayout) view.findViewById(R.id.layout_help_vote);
            layoutCommentQA = (LinearLayout) view.findViewById(R.id.layout_comment);
            layoutShareQA = (LinearLayout) view.findViewById(R.id.layout_share);

            txtViewTotalAns = (TextView) view.findViewById(R.id.txtView_totalAns);
            relativeTotalAns = (RelativeLayout) view.findViewById(R.id.relative_total_ans);
            viewVerticalLine = view.findViewById(R.id.view_vertical);


            txtQAPublishAt = (TextView) view.findViewById(R.id.txt_publish_at);
            txtQuery = (TextView) view.findViewById(R.id.txt_query);
            txtNoAnswer = (TextView) view.findViewById(R.id.txt_no_answer);
            // Looks up the same id as txtViewMostVotedAnswer, so both fields point at one view;
            // bind code sets its visibility through txtViewMostVotedAnswer.
            txtMostVotedAnswer = (TextView) view.findViewById(R.id.txt_most_voted_answer);
            txtAnswerBy = (TextView) view.findViewById(R.id.txt_answered_by);
            txtAnswerAt = (TextView) view.findViewById(R.id.txt_answer_at);
            txtAnswer = (TextView) view.findViewById(R.id.txt_answer);
            txtHelpVoteQA = (TextView) view.findViewById(R.id.txt_help_vote);
            txtCommentQA = (TextView) view.findViewById(R.id.txt_comment);
            txtMore = (TextView) view.findViewById(R.id.recipe_post_my_favourite_post_icon);

            imgUser = (RoundedImageView) view.findViewById(R.id.img_user);

            relativeForImage = (RelativeLayout) view.findViewById(R.id.relative_for_image);
            imgVideoIcon = (ImageView) view.findViewById(R.id.img_youTube);

            imgUserHomeQA = (RoundedImageView) view.findViewById(R.id.img_qa_user);
            txtUserNameQA = (TextView) view.findViewById(R.id.txt_user_name_qa);
            txtUserDesignationQA = (TextView) view.findViewById(R.id.txt_user_designation_qa);
            relativeUserProfileQA = (RelativeLayout) view.findViewById(R.id.layout_profile_qa);

        }
    }

    /**
     * Holder for the loading row created for null list entries.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row; for example a list [a, b, null] shows two cards and
        // a spinner at position 2.
        return homeModelArrayList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

}
