/*
 * Supplies a RecyclerView with health-journey posts from a list the caller owns, where a null
 * entry stands for a loading row drawn as a progress bar. For each post row, onBindViewHolder
 * fills the author, image, title, date, HTML description, vote and comment counts and favourite
 * and vote state, then wires each tappable area to the shared click listener. Those listeners look
 * up the holder's current adapter position at tap time. The source string given to the constructor
 * picks one of three modes: favourites, the user's own posts with an approval status, or the
 * general feed, which hides the down arrow on the signed-in user's own posts. A separate method
 * opens a small popup menu at a given screen point.
 */
package com.caldelio.wellcure.adapter.healthJourneys;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.responseModel.healthJourneys.HealthJourneysResponseModel;
import com.caldelio.wellcure.utils.CustomImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Adapter that mixes post rows and loading rows in one list and reports taps back through
 * AllFeedAdaptersOnClickListener by adapter position, so the listener is expected to index the
 * same list this adapter reads.
 */
public class HealthJourneysFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private AllFeedAdaptersOnClickListener itemClickListener;
    /**
     * source is compared in onBindViewHolder against the favourites and user_posts string
     * resources; any other value selects the general feed behaviour.
     */
    private String pageNb, source;
    private Context context;
    /**
     * Holds the row view most recently inflated in onCreateViewHolder; onBindViewHolder reads
     * colours through its resources.
     */
    private View view;
    /**
     * Replaced by a new PopupWindow on every call to showCustomPopup.
     */
    private PopupWindow changeStatusPopUp;
    /**
     * The list is kept by reference, not copied, so items the caller adds or removes show up here
     * once the adapter is notified. Its indexes are adapter positions, and a null entry marks a
     * loading row.
     */
    private ArrayList<HealthJourneysResponseModel> healthJourneysAllFeedContentDataExceptReadOfDay;
    /**
     * Returned by getItemViewType and matched in both onCreateViewHolder and onBindViewHolder, so
     * the three places must agree on these two values.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private SharedPreferences sharedPreferences;
    /**
     * Image options for post pictures: the large placeholder is shown while loading, for an empty
     * URI and on failure, images are cached in memory and on disk, and EXIF orientation is
     * applied.
     */
    DisplayImageOptions options;
    DisplayImageOptions optionsForUserProfile;

    /**
     * Only stores references and builds the two image option sets; nothing is bound until the
     * RecyclerView asks for rows.
     */
    public HealthJourneysFeedAdapter(AllFeedAdaptersOnClickListener itemClickListener, String pageNb, Context context,
                                     ArrayList<HealthJourneysResponseModel> healthJourneysAllFeedContentDataExceptReadOfDay, String source) {
        this.itemClickListener = itemClickListener;
        this.pageNb = pageNb;
        this.context = context;
        this.healthJourneysAllFeedContentDataExceptReadOfDay = healthJourneysAllFeedContentDataExceptReadOfDay;
        this.source = source;
        // The "user_id" entry in this file is compared with the post author when binding.
        sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        //create default options for loading images
        options=new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_load_large)
                .showImageForEmptyUri(R.drawable.image_load_large)
                .showImageOnFail(R.drawable.image_load_large)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).build();

        // Same settings as options, but with the user placeholder, for author avatars.
        optionsForUserProfile = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_placeholder)
                .showImageForEmptyUri(R.drawable.user_placeholder)
                .showImageOnFail(R.drawable.user_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).build();
    }

    /**
     * Picks the row layout by view type. The only values that reach this method are the two that
     * getItemViewType returns, so a post row or a loading row is always inflated.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            // inflate a layout from xml and return the holder as an item
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_health_journeys_feed, viewGroup, false);
            return new HealthJourneysAllFeedAdapterViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            // inflate a layout from xml and return the holder as a loading
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_loading_item, viewGroup, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    /**
     * Dispatches on the holder's view type. For post rows, each text field is either filled or
     * hidden, so a reused holder does not carry over text from the post it showed before.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                // bind the data with the item
                final HealthJourneysAllFeedAdapterViewHolder journeysAllFeedAdapterViewHolder = (HealthJourneysAllFeedAdapterViewHolder) holder;
                // A non-empty avatar URL is loaded asynchronously with the avatar options;
                // otherwise the placeholder is set directly, without going through the loader.
                if (healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getAdded_by_profile_pic() != null
                        && !healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getAdded_by_profile_pic().isEmpty()) {
                    journeysAllFeedAdapterViewHolder.imgUser.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getAdded_by_profile_pic(),
                            journeysAllFeedAdapterViewHolder.imgUser, optionsForUserProfile);
                } else {
                    journeysAllFeedAdapterViewHolder.imgUser.setImageResource(R.drawable.user_placeholder);
                }
                        /*
                          This checks Added by name is empty or not
                         */
                if (healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getAdded_by_name() != null
                        && !healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getAdded_by_name().isEmpty()) {
                    journeysAllFeedAdapterViewHolder.txtUserName.setVisibility(View.VISIBLE);
                    journeysAllFeedAdapterViewHolder.txtUserName.setText(healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getAdded_by_name());
                } else {
                    journeysAllFeedAdapterViewHolder.txtUserName.setVisibility(View.GONE);
                }
                          /*
                          This checks Added by level is empty or not
                         */
                if (healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getAdded_by_contributor_level() != null
                        && !healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getAdded_by_contributor_level().isEmpty()) {
                    journeysAllFeedAdapterViewHolder.txtUserDesignation.setVisibility(View.VISIBLE);
                    journeysAllFeedAdapterViewHolder.txtUserDesignation.setText(healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getAdded_by_contributor_level());
                } else {
                    journeysAllFeedAdapterViewHolder.txtUserDesignation.setVisibility(View.GONE);
                }

                /*
                        This checks the image is present or not and shows or hides the image section and the video icon
                         */
                if (healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getPicture() != null &&
                        !healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getPicture().isEmpty()) {
                    journeysAllFeedAdapterViewHolder.imgPost.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getPicture(),
                            journeysAllFeedAdapterViewHolder.imgPost, options);
                    journeysAllFeedAdapterViewHolder.relativeForImage.setVisibility(View.VISIBLE);
                    if (healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getYoutube_link() != null &&
                            !healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getYoutube_link().isEmpty()) {
                        journeysAllFeedAdapterViewHolder.imgVideoIcon.setVisibility(View.VISIBLE);
                    } else {
                        journeysAllFeedAdapterViewHolder.imgVideoIcon.setVisibility(View.GONE);
                    }
                } else {
                    journeysAllFeedAdapterViewHolder.imgPost.setVisibility(View.GONE);
                    journeysAllFeedAdapterViewHolder.relativeForImage.setVisibility(View.GONE);
                    journeysAllFeedAdapterViewHolder.imgVideoIcon.setVisibility(View.GONE);
                }

                // An empty title uses INVISIBLE rather than GONE, so the title keeps its space and
                // the rows below it don't shift up, unlike the author name.
                if (healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getTitle() != null &&
                        !healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getTitle().isEmpty()) {
                    journeysAllFeedAdapterViewHolder.txtTitle.setVisibility(View.VISIBLE);
                    journeysAllFeedAdapterViewHolder.txtTitle.setText(healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getTitle());
                } else {
                    journeysAllFeedAdapterViewHolder.txtTitle.setVisibility(View.INVISIBLE);
                }

                /*
                        This checks the date and time is present or not
                         */
                if (healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getPublished_at() != null
                        && !healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getPublished_at().isEmpty()) {
                    journeysAllFeedAdapterViewHolder.txtDateTime.setVisibility(View.VISIBLE);
                    journeysAllFeedAdapterViewHolder.txtDateTime.setText(healthJourneysAllFeedContentDataExceptReadOfDay.
                            get(position).getPublished_at());
                } else {
                    journeysAllFeedAdapterViewHolder.txtDateTime.setVisibility(View.INVISIBLE);
                }

                /*
                        This checks the description is present or not and sets it as HTML
                         */
                if (healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getDetails() != null
                        && !healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getDetails().isEmpty()) {
                    journeysAllFeedAdapterViewHolder.txtDescription.setVisibility(View.VISIBLE);

                    // On API 24 and later the two-argument fromHtml is called with legacy mode;
                    // older devices only have the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        journeysAllFeedAdapterViewHolder.txtDescription.setText(Html.fromHtml(healthJourneysAllFeedContentDataExceptReadOfDay.
                                get(position).getDetails(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        journeysAllFeedAdapterViewHolder.txtDescription.setText(Html.fromHtml(healthJourneysAllFeedContentDataExceptReadOfDay.
                                get(position).getDetails()));
                    }
                } else {
                    journeysAllFeedAdapterViewHolder.txtDescription.setVisibility(View.INVISIBLE);
                }

                // Both branches format through count_param; any count of zero or below is shown as
                // 0. For example, -2 and 0 both display as 0, and 5 displays as 5.
                if ((healthJourneysAllFeedContentDataExceptReadOfDay.get(position)).getTotal_help_votes() > 0) {
                    journeysAllFeedAdapterViewHolder.txtHelpVote.setText(String.format(context.getResources().getString(R.string.count_param),
                            healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getTotal_help_votes()));
                } else {
                    journeysAllFeedAdapterViewHolder.txtHelpVote.setText(String.format(context.getResources().getString(R.string.count_param),
                            0));
                }
                // The comment count follows the same rule as the vote count: values of zero or
                // below are shown as 0.
                if (healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getTotal_comments() > 0) {
                    journeysAllFeedAdapterViewHolder.txtComment.setText(String.format(context.getResources().getString(R.string.count_param),
                            healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getTotal_comments()));
                } else {
                    journeysAllFeedAdapterViewHolder.txtComment.setText(String.format(context.getResources().getString(R.string.count_param),
                            0));
                }
                // Only the value 1 marks a favourite; any other value shows the unselected icon.
                if (healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getIs_favourite() == 1) {
                    journeysAllFeedAdapterViewHolder.imgFavourite.setImageResource(R.drawable.ic_fav_sel);
                } else {
                    journeysAllFeedAdapterViewHolder.imgFavourite.setImageResource(R.drawable.ic_fav);
                }
                // A help vote of 1 switches to the selected icon and gives both the label and the
                // count the title colour. Any other value restores the plain icon and colour, so a
                // reused holder is reset either way.
                if (healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getIs_help_vote() == 1) {
                    journeysAllFeedAdapterViewHolder.textViewHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                    journeysAllFeedAdapterViewHolder.textViewHelpVote.setTextColor(view.getResources().getColor(R.color.title_color));
                    journeysAllFeedAdapterViewHolder.txtHelpVote.setTextColor(view.getResources().getColor(R.color.title_color));
                } else {
                    journeysAllFeedAdapterViewHolder.textViewHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                    journeysAllFeedAdapterViewHolder.textViewHelpVote.setTextColor(view.getResources().getColor(R.color.read_of_the_day_color));
                    journeysAllFeedAdapterViewHolder.txtHelpVote.setTextColor(view.getResources().getColor(R.color.read_of_the_day_color));
                }
                // Both states are set here, so a recycled holder never keeps the previous post's
                // comment colour.
                if (healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getIs_comments() == 1) {
                    journeysAllFeedAdapterViewHolder.txtViewComment.setTextColor(context.getResources().getColor(R.color.title_color));
                    journeysAllFeedAdapterViewHolder.txtComment.setTextColor(context.getResources().getColor(R.color.title_color));
                } else {
                    journeysAllFeedAdapterViewHolder.txtViewComment.setTextColor(context.getResources().getColor(R.color.read_of_the_day_color));
                    journeysAllFeedAdapterViewHolder.txtComment.setTextColor(context.getResources().getColor(R.color.read_of_the_day_color));
                }

                // Listeners are attached again on every bind. Each one reads
                // holder.getAdapterPosition() when tapped rather than capturing position, so items
                // inserted or removed after binding still map to the right list entry.
                journeysAllFeedAdapterViewHolder.linearLayoutPostDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onClickViewContainer(holder.getAdapterPosition());
                    }
                });

                journeysAllFeedAdapterViewHolder.layoutHelpVote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onClickHelpVote(holder.getAdapterPosition());

                    }
                });

                // Tapping the comment area calls onClickViewContainer, the same callback as
                // tapping the post body.
                journeysAllFeedAdapterViewHolder.layoutComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onClickViewContainer(holder.getAdapterPosition());
                    }
                });
                journeysAllFeedAdapterViewHolder.layoutShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onClickShareIcon(holder.getAdapterPosition());
                    }
                });
                journeysAllFeedAdapterViewHolder.layoutFavourite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onClickFavIcon(holder.getAdapterPosition());
                    }
                });

                // The down arrow only reports its position; the listener decides what happens
                // next. Its visibility is set further down according to source.
                journeysAllFeedAdapterViewHolder.imgDownArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onClickDownArrow(holder.getAdapterPosition());
                    }
                });

                journeysAllFeedAdapterViewHolder.imgVideoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onClickVideoPlayIcon(holder.getAdapterPosition());
                    }
                });

                // The image tap handler is attached only when this post has a YouTube link; this
                // check uses the holder's adapter position at bind time.
                if (healthJourneysAllFeedContentDataExceptReadOfDay.get(journeysAllFeedAdapterViewHolder.getAdapterPosition()).getYoutube_link() != null &&
                        !healthJourneysAllFeedContentDataExceptReadOfDay.get(journeysAllFeedAdapterViewHolder.getAdapterPosition()).getYoutube_link().isEmpty()) {

                    journeysAllFeedAdapterViewHolder.imgPost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // While a holder is being removed its adapter position is NO_POSITION
                            // (-1), so the handler returns early instead of indexing the list with
                            // -1.
                            if (journeysAllFeedAdapterViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            // The link is checked again at tap time, because the entry at the
                            // holder's position may have changed since binding. With a link the
                            // video callback runs; without one the tap opens the post like a tap
                            // on the body.
                            if (healthJourneysAllFeedContentDataExceptReadOfDay.get(journeysAllFeedAdapterViewHolder.getAdapterPosition()).getYoutube_link() != null &&
                                    !healthJourneysAllFeedContentDataExceptReadOfDay.get(journeysAllFeedAdapterViewHolder.getAdapterPosition()).getYoutube_link().isEmpty()) {
                                itemClickListener.onClickVideoPlayIcon(holder.getAdapterPosition());
                            } else {
                                itemClickListener.onClickViewContainer(holder.getAdapterPosition());
                            }
                        }
                    });
                }

                // The mode comes from source: favourites, the user's own posts, or anything else
                // as the general feed.
                if (source.equals(context.getResources().getString(R.string.favourites))) {
                    journeysAllFeedAdapterViewHolder.imgDownArrow.setVisibility(View.INVISIBLE);
                    // In favourites the down arrow is hidden and the date is aligned to the right
                    // edge of the parent. The params object is changed in place and then set again
                    // so the view lays itself out anew.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) journeysAllFeedAdapterViewHolder.txtDateTime.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    journeysAllFeedAdapterViewHolder.txtDateTime.setLayoutParams(layoutParams);
                } else if (source.equals(context.getResources().getString(R.string.user_posts))) {
                    // The user's own posts never show the favourite icon. Share and the help-vote
                    // section appear only once the post is published; otherwise a status label
                    // replaces them.
                    journeysAllFeedAdapterViewHolder.imgFavourite.setVisibility(View.GONE);
                    // 1 = published, 9 = rejected, anything else = pending
                    if ((healthJourneysAllFeedContentDataExceptReadOfDay.get(position)).getIs_published() == 1) {
                        journeysAllFeedAdapterViewHolder.imgShare.setVisibility(View.VISIBLE);
                        journeysAllFeedAdapterViewHolder.approvalStatus.setVisibility(View.GONE);
                        journeysAllFeedAdapterViewHolder.isApprovedTextView.setVisibility(View.GONE);
                        journeysAllFeedAdapterViewHolder.linearHelpVoteSection.setVisibility(View.VISIBLE);
                    } else {
                        // Rejected and pending differ only in the status text. The vote section is
                        // made INVISIBLE, not GONE, so the row keeps the same height as a
                        // published post.
                        if (healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getIs_published() == 9) {
                            journeysAllFeedAdapterViewHolder.imgShare.setVisibility(View.GONE);
                            journeysAllFeedAdapterViewHolder.isApprovedTextView.setVisibility(View.VISIBLE);
                            journeysAllFeedAdapterViewHolder.approvalStatus.setVisibility(View.VISIBLE);
                            journeysAllFeedAdapterViewHolder.isApprovedTextView.setText(context.getResources().getString(R.string.rejected_status));
                            journeysAllFeedAdapterViewHolder.linearHelpVoteSection.setVisibility(View.INVISIBLE);
                        } else {
                            journeysAllFeedAdapterViewHolder.imgShare.setVisibility(View.GONE);
                            journeysAllFeedAdapterViewHolder.isApprovedTextView.setVisibility(View.VISIBLE);
                            journeysAllFeedAdapterViewHolder.approvalStatus.setVisibility(View.VISIBLE);
                            journeysAllFeedAdapterViewHolder.isApprovedTextView.setText(context.getResources().getString(R.string.pending_status));
                            journeysAllFeedAdapterViewHolder.linearHelpVoteSection.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // In the general feed an author id of 0 leaves the arrow unchanged. Otherwise
                    // the stored user_id string is parsed and compared: with "42" stored, a post
                    // by author 42 hides the arrow and a post by author 17 shows it.
                    if (healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getAdded_by_user_id() != 0) {
                        if (Integer.parseInt(sharedPreferences.getString("user_id", "")) == healthJourneysAllFeedContentDataExceptReadOfDay.get(position).getAdded_by_user_id()) {
                            journeysAllFeedAdapterViewHolder.imgDownArrow.setVisibility(View.INVISIBLE);
                        } else {
                            journeysAllFeedAdapterViewHolder.imgDownArrow.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case VIEW_TYPE_LOADING:
                // the loading cell shows an indeterminate progress bar
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                // Indeterminate mode makes the bar animate continuously, since no progress value
                // exists for a page that is still loading.
                loadingViewHolder.progressBar.setIndeterminate(true);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry becomes a loading row. For example, the list [post, post, null] gives two
        // post rows followed by a progress bar in the third position.
        return healthJourneysAllFeedContentDataExceptReadOfDay.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /*
        This method will return total items it should show*/
    @Override
    public int getItemCount() {
        // The count includes null loading entries, so each placeholder the caller appends takes up
        // a row.
        return healthJourneysAllFeedContentDataExceptReadOfDay.size();
    }

    /**
     * Looks up each child view once per inflated row. The fields are private, but the enclosing
     * adapter can still read them because Java gives an outer class access to an inner class's
     * private members.
     */
    public class HealthJourneysAllFeedAdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView txtDateTime, txtTitle, txtDescription, isApprovedTextView, txtUserName, txtUserDesignation,
                txtHelpVote, txtComment, textViewHelpVote, txtViewComment, approvalStatus;
        private LinearLayout linearLayoutPostDetails, layoutHelpVote, layoutComment, layoutFavourite, layoutShare,
                linearHelpVoteSection;
        private CustomImageView imgPost;
        private ImageView imgDownArrow, imgFavourite, imgShare, imgVideoIcon;
        private RoundedImageView imgUser;
        private RelativeLayout relativeForImage;

        public HealthJourneysAllFeedAdapterViewHolder(View itemView) {
            super(itemView);

            txtDateTime = (TextView) itemView.findViewById(R.id.txt_date_time);
            txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
            txtDescription = (TextView) itemView.findViewById(R.id.txt_description);
            linearLayoutPostDetails = (LinearLayout) itemView.findViewById(R.id.linear_layout_post_details);
            layoutHelpVote = (LinearLayout) itemView.findViewById(R.id.layout_help_vote);
            layoutComment = (LinearLayout) itemView.findViewById(R.id.layout_comment);
            layoutFavourite = (LinearLayout) itemView.findViewById(R.id.layout_favourite);
            layoutShare = (LinearLayout) itemView.findViewById(R.id.layout_share);
            imgPost = (CustomImageView) itemView.findViewById(R.id.img_post);
            imgDownArrow = (ImageView) itemView.findViewById(R.id.img_down_arrow);
            imgFavourite = (ImageView) itemView.findViewById(R.id.img_favourite);
            imgShare = (ImageView) itemView.findViewById(R.id.img_share);
            // The id relative_help_vote is cast to LinearLayout, so the view with that id in the
            // row layout must be a LinearLayout.
            linearHelpVoteSection = (LinearLayout) itemView.findViewById(R.id.relative_help_vote);
            txtHelpVote = (TextView) itemView.findViewById(R.id.help_vote_count);
            txtComment = (TextView) itemView.findViewById(R.id.comment_count);
            textViewHelpVote = (TextView) itemView.findViewById(R.id.text_view_help_vote);
            txtViewComment = (TextView) itemView.findViewById(R.id.text_view_comment);
            // A view keeps only one click listener, so the listener that onBindViewHolder sets on
            // this layout replaces this one.
            linearLayoutPostDetails.setOnClickListener(this);
            isApprovedTextView = itemView.findViewById(R.id.approval_confirmation_text_view);
            approvalStatus = itemView.findViewById(R.id.approval_status_text_view);
            relativeForImage = (RelativeLayout) itemView.findViewById(R.id.relative_for_image);
            imgVideoIcon = (ImageView) itemView.findViewById(R.id.img_youTube);
            imgUser = itemView.findViewById(R.id.img_user);
            txtUserName = itemView.findViewById(R.id.txt_user_name);
            txtUserDesignation = itemView.findViewById(R.id.txt_user_designation);
        }

        public void onClick(View view) {

        }
    }

    /**
     * Inflates the popup menu layout with no parent and shows it in a new focusable PopupWindow
     * sized to its content. The non-null background goes with the focusable flag so that taps
     * outside can dismiss the window.
     */
    public void showCustomPopup(Context context, Point p) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_popup_menu_body_wisdom_my_post, null);

        changeStatusPopUp = new PopupWindow(context);
        changeStatusPopUp.setContentView(layout);
        changeStatusPopUp.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        changeStatusPopUp.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        changeStatusPopUp.setFocusable(true);
        changeStatusPopUp.setBackgroundDrawable(new BitmapDrawable());
        // With NO_GRAVITY the offset is measured from the window's top-left corner, in pixels. A
        // point of (300, 400) places the popup at (280, 450).
        changeStatusPopUp.showAtLocation(layout, Gravity.NO_GRAVITY, p.x - 20, p.y + 50);
    }

    /**
     * Holder for the loading row; only its progress bar is looked up, and onBindViewHolder sets it
     * to indeterminate mode.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        }
    }

}
