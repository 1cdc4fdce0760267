/*
 * Binds a list of BodyWisdom posts to RecyclerView rows, and a null entry in that list becomes a
 * progress-bar row instead of a post. For each post, onBindViewHolder fills in the author,
 * picture, title, date and HTML body, then the vote and comment counts and the favourite, vote and
 * comment highlight states. After that it changes the row according to which screen created the
 * adapter, matched through the source string. Taps are passed to AllFeedAdaptersOnClickListener
 * with the holder's position at click time. The list is held by reference, so whoever owns it must
 * call the notify methods after changing it.
 */
package com.caldelio.wellcure.adapter.bodywisdom;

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
import com.caldelio.wellcure.model.responseModel.BodyWisdom;
import com.caldelio.wellcure.utils.CustomImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Handles two row types: full post rows and a loading footer. getItemViewType tells them apart by
 * whether the list entry is null.
 */
public class BodyWisdomAllFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so the caller's later adds and removes show up here. A null
     * element marks where the loading row goes.
     */
    private ArrayList<BodyWisdom> bodyWisdomAllFeedContentDataExceptReadOfDay;
    private Context context;
    private AllFeedAdaptersOnClickListener itemClickListener;
    /**
     * Compared in onBindViewHolder with the favourites, user_posts and all_post string resources
     * to pick screen-specific visibility rules. Any other value skips that step.
     */
    private String source;
    /**
     * Opened once from the private "pref" file. Only its "user_id" entry is read, to spot the
     * current user's own posts on the all-posts screen.
     */
    private SharedPreferences sharedPreferences;
    /**
     * These two values are returned by getItemViewType and checked again in onCreateViewHolder and
     * onBindViewHolder, so all three must agree.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Two image loader configurations, cached in memory and on disk. One shows a small placeholder
     * for post pictures and the other shows a user placeholder for avatars, while loading, on an
     * empty URI and on failure.
     */
    DisplayImageOptions options;
    DisplayImageOptions optionsForUserProfile;

    public BodyWisdomAllFeedAdapter(ArrayList<BodyWisdom> bodyWisdomAllFeedContentDataExceptReadOfDay, Context context, AllFeedAdaptersOnClickListener itemClickListener, String source) {
        this.bodyWisdomAllFeedContentDataExceptReadOfDay = bodyWisdomAllFeedContentDataExceptReadOfDay;
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.source = source;

        // Read lazily during bind, so the stored user id is looked up again each time an all-posts
        // row is bound.
        sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);

        // Built once here rather than on each bind, so scrolling reuses the same options object.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_load_small)
                .showImageForEmptyUri(R.drawable.image_load_small)
                .showImageOnFail(R.drawable.image_load_small)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        optionsForUserProfile = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_placeholder)
                .showImageForEmptyUri(R.drawable.user_placeholder)
                .showImageOnFail(R.drawable.user_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Inflates the post layout for VIEW_TYPE_ITEM or the loading layout for VIEW_TYPE_LOADING. The
     * viewType comes from getItemViewType.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.body_wisdom_all_feed_recycler_view, parent, false);
            return new BodyWisdomAllFeedAdapterViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    /**
     * Switches on the holder's type, not on the list entry. A loading holder is therefore never
     * asked for post fields from a null entry.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                final BodyWisdomAllFeedAdapterViewHolder allFeedAdapterViewHolder = (BodyWisdomAllFeedAdapterViewHolder) holder;

                // Each optional field is tested for both null and empty before use. A post with an
                // empty pic string gets the placeholder drawable directly instead of an image
                // loader request.
                if(!(bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getAdded_by_profile_pic() == null) && !bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getAdded_by_profile_pic().isEmpty()) {
                    allFeedAdapterViewHolder.imgUser.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getAdded_by_profile_pic(), allFeedAdapterViewHolder.imgUser, optionsForUserProfile);
                } else {
                    allFeedAdapterViewHolder.imgUser.setImageResource(R.drawable.user_placeholder);
                }

                // Holders are recycled, so both branches set visibility. Without the GONE branch,
                // a row that earlier showed a named author would keep that name visible.
                if(!(bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getAdded_by_name() == null) && !bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getAdded_by_name().isEmpty()) {
                    allFeedAdapterViewHolder.txtUserName.setVisibility(View.VISIBLE);
                    allFeedAdapterViewHolder.txtUserName.setText(bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getAdded_by_name());
                } else {
                    allFeedAdapterViewHolder.txtUserName.setVisibility(View.GONE);
                }

                if(!(bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getAdded_by_contributor_level() == null) && !bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getAdded_by_contributor_level().isEmpty()) {
                    allFeedAdapterViewHolder.txtUserDesignation.setVisibility(View.VISIBLE);
                    allFeedAdapterViewHolder.txtUserDesignation.setText(bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getAdded_by_contributor_level());
                } else {
                    allFeedAdapterViewHolder.txtUserDesignation.setVisibility(View.GONE);
                }

                // The picture container, the image and the video icon are shown or hidden
                // together. The video icon appears only when a picture exists and the youtube link
                // is non-empty, so a link with no picture shows no icon.
                if(!(bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getPicture() == null) && !(bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getPicture().isEmpty())){
                    allFeedAdapterViewHolder.relativeForImage.setVisibility(View.VISIBLE);
                    allFeedAdapterViewHolder.bodyWisdomAllFeedPostImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getPicture(),allFeedAdapterViewHolder.bodyWisdomAllFeedPostImage,options);

                    if(!(bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getYoutube_link() == null) && !bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getYoutube_link().isEmpty()) {
                        allFeedAdapterViewHolder.imgVideoIcon.setVisibility(View.VISIBLE);
                    } else {
                        allFeedAdapterViewHolder.imgVideoIcon.setVisibility(View.GONE);
                    }

                }
                else{
                    // All three image views are hidden so a recycled row drops the previous post's
                    // picture area completely.
                    allFeedAdapterViewHolder.bodyWisdomAllFeedPostImage.setVisibility(View.GONE);
                    allFeedAdapterViewHolder.relativeForImage.setVisibility(View.GONE);
                    allFeedAdapterViewHolder.imgVideoIcon.setVisibility(View.GONE);
                }

                // Title, date and details use INVISIBLE rather than GONE when empty. The view
                // keeps its space, so the row layout does not shift.
                if (!(bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getTitle() == null) && !(bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getTitle().isEmpty())) {
                    allFeedAdapterViewHolder.bodyWisdomAllFeedTitleText.setVisibility(View.VISIBLE);
                    allFeedAdapterViewHolder.bodyWisdomAllFeedTitleText.setText(bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getTitle());
                } else{
                    allFeedAdapterViewHolder.bodyWisdomAllFeedTitleText.setVisibility(View.INVISIBLE);
                }

                if (!(bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getPublished_at() == null) && !(bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getPublished_at().isEmpty())) {
                    allFeedAdapterViewHolder.txtDateTime.setVisibility(View.VISIBLE);
                    allFeedAdapterViewHolder.txtDateTime.setText(bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getPublished_at());
                } else {
                    allFeedAdapterViewHolder.txtDateTime.setVisibility(View.INVISIBLE);
                }

                // The details are stored as HTML and turned into styled text before display.
                if (!(bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getDetails() == null) && !(bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getDetails().isEmpty())) {
                    allFeedAdapterViewHolder.bodyWisdomAllFeedContentText.setVisibility(View.VISIBLE);
                    // API 24 and above use the flag-taking fromHtml with legacy mode. Older
                    // releases only have the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        allFeedAdapterViewHolder.bodyWisdomAllFeedContentText.setText(Html.fromHtml(bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getDetails(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        allFeedAdapterViewHolder.bodyWisdomAllFeedContentText.setText(Html.fromHtml(bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getDetails()));
                    }
                } else {
                    allFeedAdapterViewHolder.bodyWisdomAllFeedContentText.setVisibility(View.INVISIBLE);
                }

                // A count above zero is formatted through count_param. Zero or a negative value,
                // for example -2, is shown as the formatted 0.
                if (bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getTotal_help_votes() > 0) {
                    allFeedAdapterViewHolder.bodyWisdomAllFeedHelpVoteCount.setText(String.format(context.getResources().getString(R.string.count_param), bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getTotal_help_votes()));
                } else {
                    allFeedAdapterViewHolder.bodyWisdomAllFeedHelpVoteCount.setText(String.format(context.getResources().getString(R.string.count_param), 0));
                }

                if (bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getTotal_comments() > 0) {
                    allFeedAdapterViewHolder.bodyWisdomAllFeedCommentCount.setText(String.format(context.getResources().getString(R.string.count_param), bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getTotal_comments()));
                } else {
                    allFeedAdapterViewHolder.bodyWisdomAllFeedCommentCount.setText(String.format(context.getResources().getString(R.string.count_param), 0));
                }

                // A value of 1 colours the comment label and count with title_color. Any other
                // value uses read_of_the_day_color. The vote section below follows the same
                // pattern.
                if (bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getIs_comments() == 1) {
                    allFeedAdapterViewHolder.allFeedComment.setTextColor(context.getResources().getColor(R.color.title_color));
                    allFeedAdapterViewHolder.bodyWisdomAllFeedCommentCount.setTextColor(context.getResources().getColor(R.color.title_color));
                } else {
                    allFeedAdapterViewHolder.allFeedComment.setTextColor(context.getResources().getColor(R.color.read_of_the_day_color));
                    allFeedAdapterViewHolder.bodyWisdomAllFeedCommentCount.setTextColor(context.getResources().getColor(R.color.read_of_the_day_color));
                }

                // A value of 1 shows the selected favourite icon. Any other value shows the plain
                // one.
                if (bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getIs_favourite() == 1) {
                    allFeedAdapterViewHolder.bodyWisdomFavouritePostIcon.setImageResource(R.drawable.ic_fav_sel);
                } else {
                    allFeedAdapterViewHolder.bodyWisdomFavouritePostIcon.setImageResource(R.drawable.ic_fav);
                }

                // The vote icon is set as a left compound drawable, and the zeros leave the top,
                // right and bottom drawables empty.
                if (bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getIs_help_vote() == 1) {
                    allFeedAdapterViewHolder.bodyWisdomAllFeedHelpVoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                    allFeedAdapterViewHolder.bodyWisdomAllFeedHelpVoteText.setTextColor(context.getResources().getColor(R.color.title_color));
                    allFeedAdapterViewHolder.bodyWisdomAllFeedHelpVoteCount.setTextColor(context.getResources().getColor(R.color.title_color));

                } else {
                    allFeedAdapterViewHolder.bodyWisdomAllFeedHelpVoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                    allFeedAdapterViewHolder.bodyWisdomAllFeedHelpVoteText.setTextColor(context.getResources().getColor(R.color.read_of_the_day_color));
                    allFeedAdapterViewHolder.bodyWisdomAllFeedHelpVoteCount.setTextColor(context.getResources().getColor(R.color.read_of_the_day_color));
                }

                // On the favourites screen the down arrow is hidden, and the date is pinned to the
                // parent's right edge to take the space it leaves.
                if (source.equals(context.getResources().getString(R.string.favourites))) {
                    allFeedAdapterViewHolder.bodyWisdomAllFeedDownArrowIcon.setVisibility(View.GONE);
                    // The existing layout params are changed in place and then set again, so the
                    // view requests a new layout with the added rule.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) allFeedAdapterViewHolder.txtDateTime.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    allFeedAdapterViewHolder.txtDateTime.setLayoutParams(params);
                } else if (source.equals(context.getResources().getString(R.string.user_posts))) {
                    allFeedAdapterViewHolder.bodyWisdomFavouritePostIcon.setVisibility(View.GONE);
                    // A published value of 1 hides both approval views and shows the vote section.
                    if (bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getIs_published() == 1) {
                        allFeedAdapterViewHolder.approvalStatus.setVisibility(View.GONE);
                        allFeedAdapterViewHolder.isApprovedTextView.setVisibility(View.GONE);
                        allFeedAdapterViewHolder.linearHelpVoteSection.setVisibility(View.VISIBLE);
                    } else if (bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getIs_published() == 9) {
                        allFeedAdapterViewHolder.isApprovedTextView.setVisibility(View.VISIBLE);
                        allFeedAdapterViewHolder.approvalStatus.setVisibility(View.VISIBLE);
                        allFeedAdapterViewHolder.isApprovedTextView.setText(context.getResources().getString(R.string.rejected_status));
                        allFeedAdapterViewHolder.linearHelpVoteSection.setVisibility(View.INVISIBLE);
                    } else {
                        allFeedAdapterViewHolder.isApprovedTextView.setVisibility(View.VISIBLE);
                        allFeedAdapterViewHolder.approvalStatus.setVisibility(View.VISIBLE);
                        allFeedAdapterViewHolder.isApprovedTextView.setText(context.getResources().getString(R.string.pending_status));
                        allFeedAdapterViewHolder.linearHelpVoteSection.setVisibility(View.INVISIBLE);
                    }
                } else if (source.equals(context.getResources().getString(R.string.all_post))) {
                    if (bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getAdded_by_user_id() != 0) {
                        // The stored user_id string is parsed to an int and compared with the post
                        // author's id. A match makes the arrow INVISIBLE, keeping its space.
                        if (Integer.parseInt(sharedPreferences.getString("user_id", "")) == bodyWisdomAllFeedContentDataExceptReadOfDay.get(position).getAdded_by_user_id()) {
                            allFeedAdapterViewHolder.bodyWisdomAllFeedDownArrowIcon.setVisibility(View.INVISIBLE);
                        } else {
                            allFeedAdapterViewHolder.bodyWisdomAllFeedDownArrowIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Each click listener is created again on every bind. It reads
                // holder.getAdapterPosition() when tapped, so it reports the row's current
                // position even after items above it were inserted or removed without a rebind.
                allFeedAdapterViewHolder.layoutFavourite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onClickFavIcon(holder.getAdapterPosition());
                    }
                });

                allFeedAdapterViewHolder.layoutHelpVote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onClickHelpVote(holder.getAdapterPosition());
                    }
                });

                // Tapping the whole container and tapping the comment area both call
                // onClickViewContainer, so the two targets open the same thing.
                allFeedAdapterViewHolder.bodyWisdomAllFeedContainerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onClickViewContainer(holder.getAdapterPosition());
                    }
                });

                allFeedAdapterViewHolder.layoutComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onClickViewContainer(holder.getAdapterPosition());
                    }
                });

                allFeedAdapterViewHolder.bodyWisdomAllFeedDownArrowIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onClickDownArrow(holder.getAdapterPosition());
                    }
                });

                allFeedAdapterViewHolder.layoutShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onClickShareIcon(holder.getAdapterPosition());
                    }
                });
                // The video icon goes straight to playback, while a tap on the post image decides
                // between playback and opening the post below.
                allFeedAdapterViewHolder.imgVideoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onClickVideoPlayIcon(holder.getAdapterPosition());
                    }
                });

                allFeedAdapterViewHolder.bodyWisdomAllFeedPostImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-reads the item at click time. A post with a video link routes the tap
                        // to video playback, and any other post opens the container. A NO_POSITION
                        // tap is ignored, since the list get would throw.
                        if (allFeedAdapterViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        // The position is read again for each lookup, and the listener is then
                        // called with the outer holder's position. Both refer to the same
                        // ViewHolder, so they match.
                        if(!(bodyWisdomAllFeedContentDataExceptReadOfDay.get(allFeedAdapterViewHolder.getAdapterPosition()).getYoutube_link() == null) && !bodyWisdomAllFeedContentDataExceptReadOfDay.get(allFeedAdapterViewHolder.getAdapterPosition()).getYoutube_link().isEmpty()){
                                itemClickListener.onClickVideoPlayIcon(holder.getAdapterPosition());

                        } else {
                                itemClickListener.onClickViewContainer(holder.getAdapterPosition());
                        }

                    }
                });

                break;

            // The loading row only turns on the progress bar's indeterminate mode. It needs no
            // data from the list.
            case VIEW_TYPE_LOADING:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
                break;

        }
    }

    /**
     * A null entry yields the loading type. To show the footer spinner, a caller appends null and
     * notifies. To remove it, the caller takes it out again before adding real items.
     */
    @Override
    public int getItemViewType(int position) {
        return bodyWisdomAllFeedContentDataExceptReadOfDay.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Includes any null loading placeholder, so the footer row is counted like any other row.
     */
    @Override
    public int getItemCount() {
        return bodyWisdomAllFeedContentDataExceptReadOfDay.size();
    }

    /**
     * Looks up every child view once when the holder is created, so binds reuse the references
     * instead of searching the view tree. The share icon is looked up here but never used by
     * onBindViewHolder.
     */
    public class BodyWisdomAllFeedAdapterViewHolder extends RecyclerView.ViewHolder {

        private TextView txtDateTime;
        private TextView bodyWisdomAllFeedContentText;
        private TextView bodyWisdomAllFeedHelpVoteCount;
        private TextView bodyWisdomAllFeedCommentCount;
        private ImageView bodyWisdomFavouritePostIcon;
        private ImageView bodyWisdomAllFeedDownArrowIcon;
        private ImageView bodyWisdomAllFeedShareIcon;
        private TextView bodyWisdomAllFeedTitleText;
        private CustomImageView bodyWisdomAllFeedPostImage;
        private TextView bodyWisdomAllFeedHelpVoteText;
        private LinearLayout bodyWisdomAllFeedContainerView;
        private LinearLayout layoutHelpVote;
        private LinearLayout layoutComment;
        private LinearLayout layoutFavourite;
        private LinearLayout layoutShare;
        private TextView allFeedComment;
        private TextView isApprovedTextView;
        private TextView approvalStatus;
        private LinearLayout linearHelpVoteSection;
        private RelativeLayout relativeForImage;
        private ImageView imgVideoIcon;
        private RoundedImageView imgUser;
        private TextView txtUserName;
        private TextView txtUserDesignation;

        /**
         * Each id must exist in body_wisdom_all_feed_recycler_view. The field types must match the
         * declared view classes, or the assignments fail at runtime.
         */
        public BodyWisdomAllFeedAdapterViewHolder(View itemView) {
            super(itemView);

            txtDateTime = itemView.findViewById(R.id.txt_date_time);
            bodyWisdomAllFeedContentText = itemView.findViewById(R.id.all_feed_notification_line_content_text_view);
            bodyWisdomAllFeedHelpVoteCount = itemView.findViewById(R.id.all_feed_help_vote_count);
            bodyWisdomAllFeedCommentCount = itemView.findViewById(R.id.all_feed_comment_count);
            bodyWisdomFavouritePostIcon = itemView.findViewById(R.id.all_feed_my_favourite_post_icon);
            bodyWisdomAllFeedDownArrowIcon = itemView.findViewById(R.id.img_down_arrow);
            bodyWisdomAllFeedShareIcon = itemView.findViewById(R.id.all_feed_share_icon_comment_section);
            bodyWisdomAllFeedTitleText = itemView.findViewById(R.id.title_message);
            bodyWisdomAllFeedPostImage = itemView.findViewById(R.id.post_pic);
            bodyWisdomAllFeedHelpVoteText = itemView.findViewById(R.id.post_help_vote_comment_section_text_view);
            bodyWisdomAllFeedContainerView = itemView.findViewById(R.id.linear_layout_all_post_recycler_view);
            layoutHelpVote = itemView.findViewById(R.id.layout_help_vote);
            layoutComment = itemView.findViewById(R.id.layout_comment);
            layoutFavourite = itemView.findViewById(R.id.layout_favourite);
            layoutShare = itemView.findViewById(R.id.layout_share);
            allFeedComment = itemView.findViewById(R.id.post_comment_comment_section_text_view);
            isApprovedTextView = itemView.findViewById(R.id.approval_confirmation_text_view);
            approvalStatus = itemView.findViewById(R.id.approval_status_text_view);
            linearHelpVoteSection = itemView.findViewById(R.id.my_favourite_recycler_nested_layout);
            relativeForImage = itemView.findViewById(R.id.relative_for_image);
            imgVideoIcon = itemView.findViewById(R.id.img_youTube);
            imgUser = itemView.findViewById(R.id.img_user);
            txtUserName = itemView.findViewById(R.id.txt_user_name);
            txtUserDesignation = itemView.findViewById(R.id.txt_user_designation);
        }
    }

    /**
     * Holds only the progress bar from layout_loading_item. It is bound for null list entries.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progress_bar);
        }
    }

}
