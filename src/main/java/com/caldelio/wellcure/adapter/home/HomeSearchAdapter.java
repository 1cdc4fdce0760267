/*
 * Feeds a RecyclerView with a mixed list of home search results. A null entry becomes a loading
 * row with a spinning progress bar. Every other entry is bound into one shared item layout that
 * holds two sections, and only one is shown: a question-and-answer section when the feed type is
 * "Q&A", and a post section for any other type. getItemViewType turns each entry's nullness into a
 * view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder copies the
 * HomeModel fields into the holder's cached widgets. Taps go to the two listener interfaces given
 * at construction, with the holder's current adapter position and usually the feed type.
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
 * The adapter keeps the caller's list by reference and never adds or removes entries itself. Any
 * change the owner makes to that list becomes visible only after the owner calls one of the
 * RecyclerView notify methods.
 */
public class HomeSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds whichever view onCreateViewHolder inflated last, and each call overwrites it.
     * onBindViewHolder reads only its resources (colors), so it does not matter which holder the
     * view belongs to. The field is set before any bind because RecyclerView always creates a
     * holder before binding it.
     */
    private View view;
    private Context context;
    private AllFeedAdaptersOnClickListener itemClickListener;
    private QueriesAdapterClickListener queriesAdapterClickListener;
    private SharedPreferences sharedPreferences;
    /**
     * Type for a real HomeModel entry. getItemViewType returns it for every non-null element.
     */
    private final int VIEW_TYPE_ITEM = 0;
    /**
     * Type for a null element in the list, which is drawn as a progress row instead of content.
     */
    private final int VIEW_TYPE_LOADING = 1;

    /**
     * Data source indexed by adapter position. Elements may be null, which marks a loading row, so
     * every read of a field must come after the VIEW_TYPE_ITEM check.
     */
    private ArrayList<HomeModel> homeModelArrayList;
    String screen_type;
    /**
     * Stores its arguments without checks. The context must be non-null because preferences are
     * opened right away. Each listener is called without a null check when its widget is tapped,
     * so it must be non-null by then.
     */
    public HomeSearchAdapter(AllFeedAdaptersOnClickListener itemClickListener, QueriesAdapterClickListener queriesAdapterClickListener, Context context, ArrayList<HomeModel> homeModelArrayList, String screen_type) {
        this.itemClickListener = itemClickListener;
        this.queriesAdapterClickListener = queriesAdapterClickListener;
        this.context = context;
        this.homeModelArrayList = homeModelArrayList;
        this.screen_type = screen_type;
        // The preferences are opened in private mode under the name "pref".
        sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);

    }

    /**
     * Picks the layout from the view type. attachToRoot is false because RecyclerView adds the
     * returned item view to the parent itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_recycler_view, viewGroup, false);
            return new HomeAdapterViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_loading_item, viewGroup, false);
            return new LoadingViewHolder(view);
        }
        // Reached only for a view type other than 0 or 1, and getItemViewType never returns one.
        return null;

    }


    /**
     * Fills a recycled or new holder for the given position. A holder may have shown a different
     * item before, so most branches set both the shown and hidden state of each widget. Where a
     * branch sets only one state, the widget keeps whatever an earlier bind left on it.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Switches on the holder's own view type instead of reading the list again, so each cast
        // below matches the layout inflated for that holder.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                // Options for profile pictures: user_placeholder is shown while loading, for an
                // empty URI and on failure, and images are cached in memory and on disk with EXIF
                // orientation applied. The options are built again on every bind.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.user_placeholder)
                        .showImageForEmptyUri(R.drawable.user_placeholder)
                        .showImageOnFail(R.drawable.user_placeholder).cacheInMemory(true)
                        .cacheOnDisk(true).considerExifParams(true).build();
                final HomeAdapterViewHolder homeViewHolder = (HomeAdapterViewHolder) holder;
                // Entries that reach this point are non-null, because getItemViewType sent nulls
                // to the loading type. The feed type itself must be non-null, since equals is
                // called on it. The literal "Q&A" selects the question layout, and every other
                // value selects the post layout.
                if (homeModelArrayList.get(position).getFeed_type().equals("Q&A")) {
                    // Both sections live in one inflated layout, so each bind hides one and shows
                    // the other. A holder that last showed a post can then be reused for a
                    // question.
                    homeViewHolder.relativeLayoutBodyWisdom.setVisibility(View.GONE);
                    homeViewHolder.relativeLayoutQuery.setVisibility(View.VISIBLE);

                    // An anonymous flag of 1 hides the whole author strip. Any other value, such
                    // as 0 or 2, shows it.
                    if (homeModelArrayList.get(position).getIs_question_as_anonymous_user() == 1) {
                        homeViewHolder.relativeUserProfileQA.setVisibility(View.GONE);
                    } else {
                        homeViewHolder.relativeUserProfileQA.setVisibility(View.VISIBLE);
                    }
                    // A null or empty picture URL falls back to the placeholder drawable. Only the
                    // non-empty path forces the image visible; the empty path leaves its
                    // visibility as it was.
                    if (homeModelArrayList.get(position).getAdded_by_profile_pic() != null && !homeModelArrayList.get(position).getAdded_by_profile_pic().isEmpty()) {
                        homeViewHolder.imgUserHomeQA.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(homeModelArrayList.get(position).getAdded_by_profile_pic(), homeViewHolder.imgUserHomeQA, options);
                    } else {
                        homeViewHolder.imgUserHomeQA.setImageResource(R.drawable.user_placeholder);
                    }
                    // A missing name or contributor level hides that TextView with GONE, so the
                    // row closes up instead of leaving a gap.
                    if (homeModelArrayList.get(position).getAdded_by_name() != null && !homeModelArrayList.get(position).getAdded_by_name().isEmpty()) {
                        homeViewHolder.txtUserNameQA.setVisibility(View.VISIBLE);
                        homeViewHolder.txtUserNameQA.setText(homeModelArrayList.get(position).getAdded_by_name());
                    } else {
                        homeViewHolder.txtUserNameQA.setVisibility(View.GONE);
                    }
                    if (homeModelArrayList.get(position).getAdded_by_contributor_level() != null && !homeModelArrayList.get(position).getAdded_by_contributor_level().isEmpty()) {
                        homeViewHolder.txtUserDesignationQA.setVisibility(View.VISIBLE);
                        homeViewHolder.txtUserDesignationQA.setText(homeModelArrayList.get(position).getAdded_by_contributor_level());
                    } else {
                        homeViewHolder.txtUserDesignationQA.setVisibility(View.GONE);
                    }

                    // Runs only when the author id is non-zero. A value of 0 leaves the drop-down
                    // icon's visibility as the last bind set it. When the id is non-zero,
                    // is_posted_by_user of 1 hides the icon with INVISIBLE, which keeps its space,
                    // and any other value shows it.
                    if (homeModelArrayList.get(position).getAdded_by_user_id() != 0) {

                        if (homeModelArrayList.get(position).getIs_posted_by_user() == 1) {
                            homeViewHolder.imgDropDownQA.setVisibility(View.INVISIBLE);
                        } else {
                            homeViewHolder.imgDropDownQA.setVisibility(View.VISIBLE);
                        }

                    }
                    // Shows the answer count with a singular or plural label, for example 1 gives
                    // "1 Answer" and 3 gives "3 Answers". A count of 0 or less hides both the
                    // count block and the vertical divider next to it.
                    if (homeModelArrayList.get(position).getTotal_answers() > 0) {

                        homeViewHolder.relativeTotalAns.setVisibility(View.VISIBLE);
                        homeViewHolder.viewVerticalLine.setVisibility(View.VISIBLE);
                        if (homeModelArrayList.get(position).getTotal_answers() == 1) {
                            homeViewHolder.txtViewTotalAns.setText(homeModelArrayList.get(position).getTotal_answers() + " Answer");
                        } else {
                            homeViewHolder.txtViewTotalAns.setText(homeModelArrayList.get(position).getTotal_answers() + " Answers");
                        }
                    } else {
                        homeViewHolder.relativeTotalAns.setVisibility(View.GONE);
                        homeViewHolder.viewVerticalLine.setVisibility(View.GONE);
                    }
                    // An answerer id of 0 means no answer is attached. The question then shows the
                    // no-answer text and its own favourite icon. Otherwise the most-voted-answer
                    // block is shown and the question's favourite icon turns INVISIBLE, so its
                    // space is kept.
                    if (homeModelArrayList.get(position).getAnswered_by_id() == 0) {
                        homeViewHolder.txtNoAnswer.setVisibility(View.VISIBLE);
                        homeViewHolder.relativeMostVotedAnswer.setVisibility(View.GONE);
                        homeViewHolder.imgFavouriteQA.setVisibility(View.VISIBLE);

                    } else {
                        homeViewHolder.txtNoAnswer.setVisibility(View.GONE);
                        homeViewHolder.relativeMostVotedAnswer.setVisibility(View.VISIBLE);
                        homeViewHolder.imgFavouriteQA.setVisibility(View.INVISIBLE);
                        // An anonymous-answer flag of 0 shows the answerer's picture and name,
                        // with the placeholder image and "NA" as fallbacks. Any other value shows
                        // the anonymous_user string and the placeholder instead.
                        if (homeModelArrayList.get(position).getIs_answered_as_anonymous_user() == 0) {
                            if (homeModelArrayList.get(position).getProfile_pic() != null && !homeModelArrayList.get(position).getProfile_pic().isEmpty()) {
                                ImageLoader.getInstance().displayImage(homeModelArrayList.get(position).getProfile_pic(), homeViewHolder.imgUser,
                                        options);
                            } else {
                                homeViewHolder.imgUser.setImageResource(R.drawable.user_placeholder);
                            }
                            if (homeModelArrayList.get(position).getAnswered_by() != null && !homeModelArrayList.get(position).getAnswered_by().isEmpty()) {
                                homeViewHolder.txtAnswerBy.setText(homeModelArrayList.get(position).getAnswered_by());
                            } else {
                                homeViewHolder.txtAnswerBy.setText("NA");
                            }
                        } else {
                            homeViewHolder.txtAnswerBy.setText(context.getResources().getString(R.string.anonymous_user));
                            homeViewHolder.imgUser.setImageResource(R.drawable.user_placeholder);
                        }
                        // The answer time and body fall back to "NA" when null or empty. The
                        // answer body is parsed as HTML markup, so tags in it are rendered as
                        // formatting, not shown as text.
                        if (homeModelArrayList.get(position).getAnswered_at() != null && !homeModelArrayList.get(position).getAnswered_at().isEmpty()) {
                            homeViewHolder.txtAnswerAt.setText(homeModelArrayList.get(position).getAnswered_at());
                        } else {
                            homeViewHolder.txtAnswerAt.setText("NA");
                        }
                        if (homeModelArrayList.get(position).getAnswer() != null && !homeModelArrayList.get(position).getAnswer().isEmpty()) {
                            homeViewHolder.txtAnswer.setText(Html.fromHtml(homeModelArrayList.get(position).getAnswer()));
                        } else {

                            homeViewHolder.txtAnswer.setText("NA");
                        }

                    }

                    // The publish time and question title are written only when present. When
                    // missing, the TextView keeps the text from the holder's previous bind.
                    if (homeModelArrayList.get(position).getPublished_at() != null && !homeModelArrayList.get(position).getPublished_at().isEmpty()) {
                        homeViewHolder.txtQAPublishAt.setText(homeModelArrayList.get(position).getPublished_at());
                    }

                    if (homeModelArrayList.get(position).getTitle() != null && !homeModelArrayList.get(position).getTitle().isEmpty()) {
                        homeViewHolder.txtQuery.setText(homeModelArrayList.get(position).getTitle());
                    }

                    // The most-voted label shows only when the help-vote total is at least 1.
                    if (homeModelArrayList.get(position).getTotal_help_votes() <= 0) {
                        homeViewHolder.txtViewMostVotedAnswer.setVisibility(View.GONE);
                    } else {
                        homeViewHolder.txtViewMostVotedAnswer.setVisibility(View.VISIBLE);
                    }


                    // Labels are built as the localized word, then the count in brackets. For
                    // example, 4 help votes and 0 comments give "<help_vote> (4)" and "<comment>
                    // (0)".
                    homeViewHolder.txtHelpVoteQA.setText(context.getResources().getString(R.string.help_vote) + " (" + String.valueOf(homeModelArrayList.get(position).getTotal_help_votes()) + ")");
                    homeViewHolder.txtCommentQA.setText(context.getResources().getString(R.string.comment) + " (" + String.valueOf(homeModelArrayList.get(position).getTotal_comments()) + ")");
                    // is_help_vote of 1 shows the selected vote icon and title_color. Any other
                    // value shows the plain icon and read_of_the_day_color. is_comments uses the
                    // same 1-versus-other rule for the comment label's color.
                    if (homeModelArrayList.get(position).getIs_help_vote() == 1) {
                        homeViewHolder.txtHelpVoteQA.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                        homeViewHolder.txtHelpVoteQA.setTextColor(context.getResources().getColor(R.color.title_color));

                    } else {
                        homeViewHolder.txtHelpVoteQA.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                        homeViewHolder.txtHelpVoteQA.setTextColor(context.getResources().getColor(R.color.read_of_the_day_color));
                    }
                    if (homeModelArrayList.get(position).getIs_comments() == 1) {
                        homeViewHolder.txtCommentQA.setTextColor(context.getResources().getColor(R.color.title_color));

                    } else {
                        homeViewHolder.txtCommentQA.setTextColor(context.getResources().getColor(R.color.read_of_the_day_color));
                    }
                    // is_favourite of 0 shows the outline heart on both the question and answer
                    // favourite icons. Any non-zero value shows the selected heart on both.
                    if (homeModelArrayList.get(position).getIs_favourite() == 0) {
                        homeViewHolder.imgFavouriteQA.setImageResource(R.drawable.ic_fav);
                        homeViewHolder.imgFavouriteAnswer.setImageResource(R.drawable.ic_fav);
                    } else {
                        homeViewHolder.imgFavouriteQA.setImageResource(R.drawable.ic_fav_sel);
                        homeViewHolder.imgFavouriteAnswer.setImageResource(R.drawable.ic_fav_sel);

                    }
                    // New listeners are attached on every bind, replacing those from any earlier
                    // bind of this holder. They read getAdapterPosition at tap time instead of
                    // capturing the position, so a tap after inserts or removals still points at
                    // the current item. The NO_POSITION check skips taps while the item is being
                    // removed or laid out, which would otherwise make the list lookup fail.
                    homeViewHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            itemClickListener.onClickViewContainer(holder.getAdapterPosition(), homeModelArrayList.get(holder.getAdapterPosition()).getFeed_type());
                        }
                    });
                    // Tapping the answer count does the same as tapping the question body: it
                    // opens the item through onClickViewContainer.
                    homeViewHolder.relativeTotalAns.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            itemClickListener.onClickViewContainer(holder.getAdapterPosition(), homeModelArrayList.get(holder.getAdapterPosition()).getFeed_type());
                        }
                    });
                    // These query-listener calls pass the raw adapter position with no NO_POSITION
                    // check. The receiver can therefore get RecyclerView.NO_POSITION and has to
                    // handle it.
                    homeViewHolder.layoutAnswer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            queriesAdapterClickListener.onLayoutAnswerClick(homeViewHolder.getAdapterPosition());
                        }
                    });
                    homeViewHolder.layoutShareQA.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            queriesAdapterClickListener.onAnswerShareClick(homeViewHolder.getAdapterPosition());
                        }
                    });
                    homeViewHolder.layoutHelpVoteQA.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            queriesAdapterClickListener.onAnswerHelpVoteClick(homeViewHolder.getAdapterPosition());
                        }
                    });
                    homeViewHolder.imgFavouriteQA.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            queriesAdapterClickListener.onQuestionFavClick(homeViewHolder.getAdapterPosition());
                        }
                    });
                    // The answer's favourite icon reports the same onQuestionFavClick as the
                    // question's icon, so the listener cannot tell the two apart.
                    homeViewHolder.imgFavouriteAnswer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            queriesAdapterClickListener.onQuestionFavClick(homeViewHolder.getAdapterPosition());
                        }
                    });
                    // Guards on holder and then reads the position from homeViewHolder. These are
                    // the same object, so both give the same position.
                    homeViewHolder.imgDropDownQA.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            itemClickListener.onClickDownArrow(homeViewHolder.getAdapterPosition(), homeModelArrayList.get(holder.getAdapterPosition()).getFeed_type());
                        }
                    });

                } else if (!homeModelArrayList.get(position).getFeed_type().equals("Q&A")) {

                    homeViewHolder.relativeLayoutBodyWisdom.setVisibility(View.VISIBLE);
                    homeViewHolder.relativeLayoutQuery.setVisibility(View.GONE);
                    // Post pictures use the smaller image_load_small placeholder, while author
                    // avatars keep the user placeholder. Both sets of options cache in memory and
                    // on disk.
                    DisplayImageOptions optionsPost = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.image_load_small)
                            .showImageForEmptyUri(R.drawable.image_load_small)
                            .showImageOnFail(R.drawable.image_load_small).cacheInMemory(true)
                            .cacheOnDisk(true).considerExifParams(true).build();
                    DisplayImageOptions optionsUser = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.user_placeholder)
                            .showImageForEmptyUri(R.drawable.user_placeholder)
                            .showImageOnFail(R.drawable.user_placeholder).cacheInMemory(true)
                            .cacheOnDisk(true).considerExifParams(true).build();
                    if (homeModelArrayList.get(position).getAdded_by_profile_pic() != null && !homeModelArrayList.get(position).getAdded_by_profile_pic().isEmpty()) {
                        homeViewHolder.imgUserHome.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(homeModelArrayList.get(position).getAdded_by_profile_pic(), homeViewHolder.imgUserHome, optionsUser);
                    } else {
                        homeViewHolder.imgUserHome.setImageResource(R.drawable.user_placeholder);
                    }
                    if (homeModelArrayList.get(position).getAdded_by_name() != null && !homeModelArrayList.get(position).getAdded_by_name().isEmpty()) {
                        homeViewHolder.txtUserName.setVisibility(View.VISIBLE);
                        homeViewHolder.txtUserName.setText(homeModelArrayList.get(position).getAdded_by_name());
                    } else {
                        homeViewHolder.txtUserName.setVisibility(View.GONE);
                    }
                    if (homeModelArrayList.get(position).getAdded_by_contributor_level() != null && !homeModelArrayList.get(position).getAdded_by_contributor_level().isEmpty()) {
                        homeViewHolder.txtUserDesignation.setVisibility(View.VISIBLE);
                        homeViewHolder.txtUserDesignation.setText(homeModelArrayList.get(position).getAdded_by_contributor_level());
                    } else {
                        homeViewHolder.txtUserDesignation.setVisibility(View.GONE);
                    }
                    // The image block shows only when a picture URL exists. The video badge then
                    // also needs a non-empty link. A link without a picture shows neither, because
                    // the whole image block is hidden.
                    if (homeModelArrayList.get(position).getPicture() != null && !homeModelArrayList.get(position).getPicture().isEmpty()) {
                        homeViewHolder.relativeForImage.setVisibility(View.VISIBLE);
                        homeViewHolder.postPic.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(homeModelArrayList.get(position).getPicture(), homeViewHolder.postPic, optionsPost);
                        if (homeModelArrayList.get(position).getYoutube_link() != null && !homeModelArrayList.get(position).getYoutube_link().isEmpty()) {
                            homeViewHolder.imgVideoIcon.setVisibility(View.VISIBLE);
                        } else {
                            homeViewHolder.imgVideoIcon.setVisibility(View.GONE);
                        }
                    } else {
                        homeViewHolder.postPic.setVisibility(View.GONE);
                        homeViewHolder.relativeForImage.setVisibility(View.GONE);
                    }

                    // The feed type is matched against string resources to choose the label, the
                    // side stripe color and the label icon. Recipe, health journey and body wisdom
                    // use fixed localized labels, and workshop shows the feed type text itself. A
                    // type matching none of the four leaves the label, stripe and icon as the
                    // previous bind set them.
                    if (homeModelArrayList.get(position).getFeed_type().equals(context.getResources().getString(R.string.recipe_postType))) {
                        if (homeModelArrayList.get(position).getFeed_type() != null && !homeModelArrayList.get(position).getFeed_type().isEmpty()) {
                            homeViewHolder.postType.setText(context.getResources().getString(R.string.recipes_all_feed));
                            homeViewHolder.postType.setVisibility(View.VISIBLE);
                        } else {
                            homeViewHolder.postType.setVisibility(View.INVISIBLE);
                        }
                        // The stripe colors are read through the inflated view's resources, which
                        // come from the same context as the adapter's own.
                        homeViewHolder.sideView.setBackgroundColor(view.getResources().getColor(R.color.recipes_color));
                        homeViewHolder.postType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.recipe_select_icon, 0, 0, 0);


                    } else if (homeModelArrayList.get(position).getFeed_type().equals(context.getResources().getString(R.string.health_journey_postType))) {

                        if (homeModelArrayList.get(position).getFeed_type() != null && !homeModelArrayList.get(position).getFeed_type().isEmpty()) {
                            homeViewHolder.postType.setText(context.getResources().getString(R.string.health_journey));
                            homeViewHolder.postType.setVisibility(View.VISIBLE);
                        } else {
                            homeViewHolder.postType.setVisibility(View.INVISIBLE);
                        }
                        homeViewHolder.sideView.setBackgroundColor(view.getResources().getColor(R.color.colorPrimary));
                        homeViewHolder.postType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.healthjourneys_select_icon, 0, 0, 0);

                    } else if (homeModelArrayList.get(position).getFeed_type().equals(context.getResources().getString(R.string.body_wisdon_postType))) {

                        if (homeModelArrayList.get(position).getFeed_type() != null && !homeModelArrayList.get(position).getFeed_type().isEmpty()) {
                            homeViewHolder.postType.setText(context.getResources().getString(R.string.naturalCure));
                            homeViewHolder.postType.setVisibility(View.VISIBLE);
                        } else {
                            homeViewHolder.postType.setVisibility(View.INVISIBLE);
                        }
                        homeViewHolder.sideView.setBackgroundColor(view.getResources().getColor(R.color.body_wisdom_notification__toolbar_bar_color));
                        homeViewHolder.postType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bodywisdom_select_icon, 0, 0, 0);

                    } else if (homeModelArrayList.get(position).getFeed_type().equals(context.getResources().getString(R.string.workshop_postType))) {

                        if (homeModelArrayList.get(position).getFeed_type() != null && !homeModelArrayList.get(position).getFeed_type().isEmpty()) {
                            homeViewHolder.postType.setText(homeModelArrayList.get(position).getFeed_type());
                            homeViewHolder.postType.setVisibility(View.VISIBLE);
                        } else {
                            homeViewHolder.postType.setVisibility(View.INVISIBLE);
                        }
                        homeViewHolder.sideView.setBackgroundColor(view.getResources().getColor(R.color.body_wisdom_notification__toolbar_bar_color));
                        homeViewHolder.postType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_calendar_selected, 0, 0, 0);

                    }
                    // A missing date, title or details hides that view with INVISIBLE, so the card
                    // keeps its height and layout instead of collapsing.
                    if (homeModelArrayList.get(position).getPublished_at() != null && !homeModelArrayList.get(position).getPublished_at().isEmpty()) {
                        homeViewHolder.dateTime.setText(homeModelArrayList.get(position).getPublished_at());
                        homeViewHolder.dateTime.setVisibility(View.VISIBLE);
                    } else {
                        homeViewHolder.dateTime.setVisibility(View.INVISIBLE);
                    }
                    if (homeModelArrayList.get(position).getTitle() != null && !homeModelArrayList.get(position).getTitle().isEmpty()) {
                        homeViewHolder.postTittle.setText(homeModelArrayList.get(position).getTitle());
                        homeViewHolder.postTittle.setVisibility(View.VISIBLE);
                    } else {
                        homeViewHolder.postTittle.setVisibility(View.INVISIBLE);
                    }
                    if (homeModelArrayList.get(position).getDetails() != null && !homeModelArrayList.get(position).getDetails().isEmpty()) {
                        // From API 24 the two-argument fromHtml with legacy mode is used. Older
                        // releases only have the one-argument form, and the version check avoids
                        // calling a method they lack.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            homeViewHolder.postDetails.setText(Html.fromHtml(homeModelArrayList.get(position).getDetails(), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            homeViewHolder.postDetails.setText(Html.fromHtml(homeModelArrayList.get(position).getDetails()));
                        }
                        homeViewHolder.postDetails.setVisibility(View.VISIBLE);
                    } else {
                        homeViewHolder.postDetails.setVisibility(View.INVISIBLE);
                    }
                    // Both counts go through the count_param format. Values of 0 or less are shown
                    // as 0, so -2 shows 0 and 5 shows 5.
                    if (homeModelArrayList.get(position).getTotal_help_votes() > 0) {
                        homeViewHolder.helpVoteCount.setText(String.format(context.getResources().getString(R.string.count_param), homeModelArrayList.get(position).getTotal_help_votes()));
                    } else {
                        homeViewHolder.helpVoteCount.setText(String.format(context.getResources().getString(R.string.count_param), 0));
                    }
                    if (homeModelArrayList.get(position).getTotal_comments() > 0) {
                        homeViewHolder.commentCount.setText(String.format(context.getResources().getString(R.string.count_param), homeModelArrayList.get(position).getTotal_comments()));
                    } else {
                        homeViewHolder.commentCount.setText(String.format(context.getResources().getString(R.string.count_param), 0));
                    }
                    if (homeModelArrayList.get(position).getIs_favourite() == 0) {
                        homeViewHolder.imgFavourite.setImageResource(R.drawable.ic_fav);
                    } else {
                        homeViewHolder.imgFavourite.setImageResource(R.drawable.ic_fav_sel);
                    }
                    // The help-vote state colors both the label and its count, using the same
                    // 1-versus-other rule as the question section.
                    if (homeModelArrayList.get(position).getIs_help_vote() == 1) {
                        homeViewHolder.txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                        homeViewHolder.txtHelpVote.setTextColor(view.getResources().getColor(R.color.title_color));
                        homeViewHolder.helpVoteCount.setTextColor(view.getResources().getColor(R.color.title_color));

                    } else {
                        homeViewHolder.txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                        homeViewHolder.txtHelpVote.setTextColor(view.getResources().getColor(R.color.read_of_the_day_color));
                        homeViewHolder.helpVoteCount.setTextColor(view.getResources().getColor(R.color.read_of_the_day_color));
                    }
                    if (homeModelArrayList.get(position).getIs_comments() == 1) {
                        homeViewHolder.txtComment.setTextColor(view.getResources().getColor(R.color.title_color));
                        homeViewHolder.commentCount.setTextColor(view.getResources().getColor(R.color.title_color));
                    } else {
                        homeViewHolder.txtComment.setTextColor(view.getResources().getColor(R.color.read_of_the_day_color));
                        homeViewHolder.commentCount.setTextColor(view.getResources().getColor(R.color.read_of_the_day_color));
                    }
                    // Same drop-down rule as the question section. An author id of 0 leaves the
                    // arrow as the last bind set it, and own posts (flag 1) hide it with
                    // INVISIBLE.
                    if (homeModelArrayList.get(position).getAdded_by_user_id() != 0) {

                        if (homeModelArrayList.get(position).getIs_posted_by_user() == 1) {
                            homeViewHolder.downArrowIcon.setVisibility(View.INVISIBLE);
                        } else {
                            homeViewHolder.downArrowIcon.setVisibility(View.VISIBLE);
                        }

                    }
                    if (homeModelArrayList.get(position).getIs_comments() == 1) {
                        homeViewHolder.txtComment.setTextColor(view.getResources().getColor(R.color.title_color));
                        homeViewHolder.commentCount.setTextColor(view.getResources().getColor(R.color.title_color));

                    } else {
                        homeViewHolder.txtComment.setTextColor(view.getResources().getColor(R.color.read_of_the_day_color));
                        homeViewHolder.commentCount.setTextColor(view.getResources().getColor(R.color.read_of_the_day_color));
                    }
                    // Tapping the details area or the comment area opens the item through
                    // onClickViewContainer with the tapped entry's feed type.
                    homeViewHolder.linearLayoutPostDetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            itemClickListener.onClickViewContainer(holder.getAdapterPosition(), homeModelArrayList.get(holder.getAdapterPosition()).getFeed_type());
                        }
                    });
                    homeViewHolder.linearShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Share passes the raw adapter position without the NO_POSITION guard,
                            // so onClickShareIcon may get -1.
                            itemClickListener.onClickShareIcon(holder.getAdapterPosition());
                        }
                    });
                    homeViewHolder.linearComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            itemClickListener.onClickViewContainer(holder.getAdapterPosition(), homeModelArrayList.get(holder.getAdapterPosition()).getFeed_type());
                        }
                    });
                    homeViewHolder.linearHelpVote.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            itemClickListener.onClickHelpVote(holder.getAdapterPosition(), homeModelArrayList.get(holder.getAdapterPosition()).getFeed_type());
                        }
                    });
                    homeViewHolder.linearFavourite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            itemClickListener.onClickFavIcon(holder.getAdapterPosition(), homeModelArrayList.get(holder.getAdapterPosition()).getFeed_type());

                        }
                    });
                    homeViewHolder.downArrowIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            itemClickListener.onClickDownArrow(holder.getAdapterPosition(), homeModelArrayList.get(holder.getAdapterPosition()).getFeed_type());
                        }
                    });
                    // The video badge and the post picture can both start playback. The picture
                    // picks playback or opening the item at tap time, from the link stored in the
                    // current entry.
                    homeViewHolder.imgVideoIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            itemClickListener.onClickVideoPlayIcon(holder.getAdapterPosition(), homeModelArrayList.get(holder.getAdapterPosition()).getFeed_type());
                        }
                    });
                    homeViewHolder.postPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (homeViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            // A picture tap starts playback when the entry has a non-empty link.
                            // Otherwise it opens the item just as a tap on the details area does.
                            if (homeModelArrayList.get(homeViewHolder.getAdapterPosition()).getYoutube_link() != null && !homeModelArrayList.get(homeViewHolder.getAdapterPosition()).getYoutube_link().isEmpty()) {
                                itemClickListener.onClickVideoPlayIcon(holder.getAdapterPosition(), homeModelArrayList.get(holder.getAdapterPosition()).getFeed_type());
                            } else {
                                itemClickListener.onClickViewContainer(holder.getAdapterPosition(), homeModelArrayList.get(holder.getAdapterPosition()).getFeed_type());
                            }

                        }
                    });
                }
                break;
            // A loading row has no data to bind. It only switches its progress bar to
            // indeterminate mode so that it spins with no progress value.
            case VIEW_TYPE_LOADING:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
                break;
        }

    }

    /**
     * Derives the row type from the list alone: a null element gives VIEW_TYPE_LOADING, and
     * anything else gives VIEW_TYPE_ITEM. A null placeholder is therefore the only way to get a
     * progress row.
     */
    @Override
    public int getItemViewType(int position) {
        if (homeModelArrayList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * Counts null placeholders as well, so a loading row takes a position and shifts nothing after
     * it.
     */
    @Override
    public int getItemCount() {
        return homeModelArrayList.size();
    }

    /**
     * Holder for layout_loading_item. It caches the progress_bar view that onBindViewHolder sets
     * to indeterminate.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progress_bar);
        }
    }


    /**
     * Caches every widget of both sections once per inflated item view, so binds skip repeated
     * lookups. Every holder carries the question and post fields whatever the entry's feed type,
     * and the bind hides the unused section.
     */
    public class HomeAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView postType, postTittle, postDetails, dateTime;
        View sideView;

        ImageView downArrowIcon;
        CustomImageView postPic;
        TextView helpVoteCount, commentCount;
        ImageView imgFavourite;
        TextView txtHelpVote, txtComment;
        RelativeLayout relativeLayoutBodyWisdom;
        LinearLayout linearLayoutPostDetails, linearHelpVote, linearComment, linearShare, linearFavourite;
        private RoundedImageView imgUserHome;
        private TextView txtUserName;
        private TextView txtUserDesignation;
        RelativeLayout layoutAnswer;
        RelativeLayout layoutRoot;
        RelativeLayout relativeLayoutQuery;
        RelativeLayout relativeMostVotedAnswer;
        TextView txtViewMostVotedAnswer;
        ImageView imgFavouriteQA;
        ImageView imgDropDownQA;
        ImageView imgFavouriteAnswer;
        LinearLayout layoutHelpVoteQA;
        LinearLayout layoutCommentQA;
        LinearLayout layoutShareQA;
        private TextView txtViewTotalAns;
        private RelativeLayout relativeTotalAns;
        private View viewVerticalLine;
        TextView txtQAPublishAt;
        TextView txtQuery;
        TextView txtNoAnswer;
        TextView txtMostVotedAnswer;
        TextView txtAnswerBy;
        TextView txtAnswerAt;
        TextView txtAnswer;
        TextView txtHelpVoteQA;
        TextView txtCommentQA;
        TextView txtMore;
        RoundedImageView imgUser;
        private RelativeLayout relativeForImage;
        private ImageView imgVideoIcon;
        private RoundedImageView imgUserHomeQA;
        private TextView txtUserNameQA;
        private TextView txtUserDesignationQA;
        private RelativeLayout relativeUserProfileQA;

        /**
         * Looks up each widget once by id in home_recycler_view. An id missing from the layout
         * gives null, and the first bind that touches that field then throws.
         */
        public HomeAdapterViewHolder(View view) {
            super(view);

            postType = view.findViewById(R.id.post_type);
            postTittle = view.findViewById(R.id.title_message);
            postDetails = view.findViewById(R.id.details_text);
            dateTime = view.findViewById(R.id.txt_date_time);
            sideView = view.findViewById(R.id.side_view);
            downArrowIcon = view.findViewById(R.id.img_down_arrow);
            postPic = view.findViewById(R.id.post_pic);
            helpVoteCount = view.findViewById(R.id.help_vote_count);
            commentCount = view.findViewById(R.id.comment_count);
            imgFavourite = view.findViewById(R.id.my_favourite);
            txtHelpVote = view.findViewById(R.id.help_vote);
            txtComment = view.findViewById(R.id.post_comment_text_view);
            relativeLayoutBodyWisdom = view.findViewById(R.id.body_wisdom);
            linearLayoutPostDetails = view.findViewById(R.id.linear_layout_all_post);
            linearHelpVote = view.findViewById(R.id.linear_help_vote);
            linearComment = view.findViewById(R.id.linear_comment);
            linearShare = view.findViewById(R.id.linear_share);
            linearFavourite = view.findViewById(R.id.linear_favourite);
            imgUserHome = view.findViewById(R.id.img_user_home);
            txtUserName = view.findViewById(R.id.txt_user_name);
            txtUserDesignation = view.findViewById(R.id.txt_user_designation);

            layoutAnswer = view.findViewById(R.id.layout_answer);
            layoutRoot = view.findViewById(R.id.layout_top);
            relativeLayoutQuery = view.findViewById(R.id.relative_q_a);
            relativeMostVotedAnswer = view.findViewById(R.id.layout_most_voted_answer);
            // txtViewMostVotedAnswer and txtMostVotedAnswer are both bound to
            // txt_most_voted_answer, so they point to the same TextView.
            txtViewMostVotedAnswer = view.findViewById(R.id.txt_most_voted_answer);
            imgFavouriteQA = view.findViewById(R.id.img_fav);
            imgDropDownQA = view.findViewById(R.id.icon_down);
            imgFavouriteAnswer = view.findViewById(R.id.img_fav_answer);
            layoutHelpVoteQA = view.findViewById(R.id.layout_help_vote);
            layoutCommentQA = view.findViewById(R.id.layout_comment);
            layoutShareQA = view.findViewById(R.id.layout_share);
            txtViewTotalAns = view.findViewById(R.id.txtView_totalAns);
            relativeTotalAns = view.findViewById(R.id.relative_total_ans);
            viewVerticalLine = view.findViewById(R.id.view_vertical);
            txtQAPublishAt = view.findViewById(R.id.txt_publish_at);
            txtQuery = view.findViewById(R.id.txt_query);
            txtNoAnswer = view.findViewById(R.id.txt_no_answer);
            txtMostVotedAnswer = view.findViewById(R.id.txt_most_voted_answer);
            txtAnswerBy = view.findViewById(R.id.txt_answered_by);
            txtAnswerAt = view.findViewById(R.id.txt_answer_at);
            txtAnswer = view.findViewById(R.id.txt_answer);
            txtHelpVoteQA = view.findViewById(R.id.txt_help_vote);
            txtCommentQA = view.findViewById(R.id.txt_comment);
            // Cached as a TextView. The layout's element with this id must be a TextView or a
            // subclass, or the assignment fails when this holder is created.
            txtMore = view.findViewById(R.id.recipe_post_my_favourite_post_icon);
            imgUser = view.findViewById(R.id.img_user);
            relativeForImage = view.findViewById(R.id.relative_for_image);
            imgVideoIcon = view.findViewById(R.id.img_youTube);
            imgUserHomeQA = view.findViewById(R.id.img_qa_user);
            txtUserNameQA = view.findViewById(R.id.txt_user_name_qa);
            txtUserDesignationQA = view.findViewById(R.id.txt_user_designation_qa);
            relativeUserProfileQA = view.findViewById(R.id.layout_profile_qa);
        }
    }
}
