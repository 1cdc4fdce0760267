/*
 * Renders a list of event entries in a RecyclerView. Null entries in the list become a loading row
 * with a spinner, and other entries become event cards. For each card, onBindViewHolder reads the
 * EventListDetails at its position and sets the visibility, text, counts, icons and colours of the
 * views cached in EventAllPostAdapterViewHolder. The `source` string, compared against the
 * favourites and user_posts string resources, chooses which extra controls the card shows. Taps on
 * card areas go to the AllFeedAdaptersOnClickListener with the holder's current adapter position,
 * so the listener's owner decides what to do with that list index.
 */
package com.caldelio.wellcure.adapter.event;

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
import com.caldelio.wellcure.model.responseModel.eventResponseModels.EventListDetails;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.CustomImageView;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class EventAllPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Universal Image Loader option sets. Both use EXIF orientation. `options` falls back to the
     * small image-loading drawable for loading, empty URI and failure, while
     * `optionsForUserProfile` falls back to the user placeholder in all three cases.
     */
    DisplayImageOptions optionsForUserProfile, options;
    /**
     * Backing list, kept as the same object the caller passed in. A null element marks a loading
     * row (see getItemViewType), and the caller's notify calls must follow any change to this
     * list.
     */
    private List<EventListDetails> eventAllFeedExceptReadOfDay;
    private Context context;
    private AllFeedAdaptersOnClickListener itemClickListener;
    /**
     * Compared with `.equals` against two string resources on every bind, so it must be non-null;
     * any value matching neither resource selects the ownership-based down-arrow branch.
     */
    private String source;
    /**
     * Values returned by getItemViewType and checked in onCreateViewHolder and onBindViewHolder to
     * pick the row layout and binding path.
     */
    private final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_LOADING = 1;
    /**
     * Holds the most recently inflated row view; each onCreateViewHolder call overwrites it.
     */
    View view;
    /**
     * Private preferences file "pref", opened once here and read on bind for the logged-in
     * "user_id".
     */
    private SharedPreferences sharedPreferences;
    /**
     * Popup built by showCustomPopup; each call replaces the previous instance in this field.
     */
    private PopupWindow changeStatusPopUp;

    public EventAllPostAdapter(List<EventListDetails> eventAllFeedExceptReadOfDay, Context context, AllFeedAdaptersOnClickListener itemClickListener, String source) {
        this.eventAllFeedExceptReadOfDay = eventAllFeedExceptReadOfDay;
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.source = source;
        // Opening the preferences in the constructor means binding rows does not look the file up
        // again per row.
        this.sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_load_small) // resource or drawable
                .showImageForEmptyUri(R.drawable.image_load_small) // resource or drawable
                .showImageOnFail(R.drawable.image_load_small) // resource or drawable
                .considerExifParams(true)
                .build();

        optionsForUserProfile = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_placeholder) // resource or drawable
                .showImageForEmptyUri(R.drawable.user_placeholder) // resource or drawable
                .showImageOnFail(R.drawable.user_placeholder) // resource or drawable
                .considerExifParams(true)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType passed here comes from getItemViewType, so a null list element gets the
        // loading layout and anything else gets the event card layout.
        if (viewType == VIEW_TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.events_all_post_recycler_view, parent, false);
            return new EventAllPostAdapterViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
        // getItemViewType only ever returns the two constants above, so this return is reached
        // only for a view type this adapter does not produce.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's own view type rather than rechecking the list. The loading branch only
        // sets the row's ProgressBar to indeterminate.
        int itemType = holder.getItemViewType();
        if (itemType == VIEW_TYPE_ITEM) {
            final EventAllPostAdapterViewHolder eventAllPostAdapterViewHolder = (EventAllPostAdapterViewHolder) holder;

            // Each field sets visibility in both branches because holders are recycled; a row that
            // hid a view would otherwise pass that state to the next entry bound into it.
            if (eventAllFeedExceptReadOfDay.get(position).getLocation() != null && !eventAllFeedExceptReadOfDay.get(position).getLocation().isEmpty()) {
                eventAllPostAdapterViewHolder.txtDesignation.setVisibility(View.VISIBLE);
                eventAllPostAdapterViewHolder.txtDesignation.setText(eventAllFeedExceptReadOfDay.get(position).getLocation());

            } else {
                eventAllPostAdapterViewHolder.txtDesignation.setVisibility(View.GONE);

            }
            if (eventAllFeedExceptReadOfDay.get(position).getStartDateTime() != null && !eventAllFeedExceptReadOfDay.get(position).getStartDateTime().isEmpty()) {
                eventAllPostAdapterViewHolder.eventPostDate.setVisibility(View.VISIBLE);

                // The raw start string is converted for display by AndroidUtils.getstartDate
                // before it is shown.
                eventAllPostAdapterViewHolder.eventPostDate.setText(AndroidUtils.getstartDate(eventAllFeedExceptReadOfDay.get(position).getStartDateTime()));

            } else {
                eventAllPostAdapterViewHolder.eventPostDate.setVisibility(View.GONE);

            }
             /*loading Recipe pic*/
            if (eventAllFeedExceptReadOfDay.get(position).getPicture() != null && !eventAllFeedExceptReadOfDay.get(position).getPicture().isEmpty()) {
                eventAllPostAdapterViewHolder.recipeImage.setVisibility(View.VISIBLE);

                // Glide loads the picture URL into the custom image view and shows
                // image_placeholder until it arrives. The surrounding image block becomes visible
                // along with it.
                Glide.with(context)
                        .load(eventAllFeedExceptReadOfDay.get(position).getPicture())
                        .placeholder(R.drawable.image_placeholder)
                        .into(eventAllPostAdapterViewHolder.recipeImage);
                eventAllPostAdapterViewHolder.relativeForImage.setVisibility(View.VISIBLE);

                // The video icon depends on both a picture and a non-empty video link. Without a
                // picture, the image, its block and the icon are all GONE, even if a video link
                // exists.
                if (eventAllFeedExceptReadOfDay.get(position).getVideoLink() != null && !eventAllFeedExceptReadOfDay.get(position).getVideoLink().isEmpty()) {
                    eventAllPostAdapterViewHolder.imgVideoIcon.setVisibility(View.VISIBLE);
                } else {
                    eventAllPostAdapterViewHolder.imgVideoIcon.setVisibility(View.GONE);

                }
            } else {
                eventAllPostAdapterViewHolder.recipeImage.setVisibility(View.GONE);
                eventAllPostAdapterViewHolder.relativeForImage.setVisibility(View.GONE);
                eventAllPostAdapterViewHolder.imgVideoIcon.setVisibility(View.GONE);
            }

            /*loading Category Name*/
            if (eventAllFeedExceptReadOfDay.get(position).getCategoryName() != null) {
                eventAllPostAdapterViewHolder.txt_cat.setVisibility(View.VISIBLE);

                eventAllPostAdapterViewHolder.txt_cat.setText(eventAllFeedExceptReadOfDay.get(position).getCategoryName());
            } else {
                eventAllPostAdapterViewHolder.txt_cat.setVisibility(View.GONE);
            }

            /* loading recipe post title*/
            if (eventAllFeedExceptReadOfDay.get(position).getTitle() != null && !eventAllFeedExceptReadOfDay.get(position).getTitle().isEmpty()) {
                eventAllPostAdapterViewHolder.recipePostTitle.setVisibility(View.VISIBLE);
                eventAllPostAdapterViewHolder.recipePostTitle.setText(eventAllFeedExceptReadOfDay.get(position).getTitle());
            } else {
                // A missing title uses INVISIBLE instead of GONE, so the card keeps the space the
                // title would occupy. The updated-at and description views below behave the same
                // way.
                eventAllPostAdapterViewHolder.recipePostTitle.setVisibility(View.INVISIBLE);
            }

            if (eventAllFeedExceptReadOfDay.get(position).getUpdatedAt() != null && !eventAllFeedExceptReadOfDay.get(position).getUpdatedAt().isEmpty()) {
                eventAllPostAdapterViewHolder.recipeAllPostDateTextView.setVisibility(View.VISIBLE);
                // The updated-at string is shown exactly as received, with no formatting.
                eventAllPostAdapterViewHolder.recipeAllPostDateTextView.setText(eventAllFeedExceptReadOfDay.get(position).getUpdatedAt());
            } else {
                eventAllPostAdapterViewHolder.recipeAllPostDateTextView.setVisibility(View.INVISIBLE);
            }

            /*loading recipe post details */
            if (eventAllFeedExceptReadOfDay.get(position).getDescription() != null && !eventAllFeedExceptReadOfDay.get(position).getDescription().isEmpty()) {
                eventAllPostAdapterViewHolder.recipePostDetails.setVisibility(View.VISIBLE);
                // On API 24 and later, fromHtml needs an explicit mode, and FROM_HTML_MODE_LEGACY
                // matches the behaviour of the single-argument call used on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    eventAllPostAdapterViewHolder.recipePostDetails.setText(Html.fromHtml(eventAllFeedExceptReadOfDay.get(position).getDescription(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    eventAllPostAdapterViewHolder.recipePostDetails.setText(Html.fromHtml(eventAllFeedExceptReadOfDay.get(position).getDescription()));
                }


            } else {
                eventAllPostAdapterViewHolder.recipePostDetails.setVisibility(View.INVISIBLE);
            }

             /* Loading all textviews.*/
            if (eventAllFeedExceptReadOfDay.get(position).getTotalHelpVotes() > 0) {
                eventAllPostAdapterViewHolder.recipeAllPostHelpVoteCount.setText(String.format(context.getResources().getString(R.string.count_param), eventAllFeedExceptReadOfDay.get(position).getTotalHelpVotes()));
            } else {
                eventAllPostAdapterViewHolder.recipeAllPostHelpVoteCount.setText(String.format(context.getResources().getString(R.string.count_param), 0));
            }
            if (eventAllFeedExceptReadOfDay.get(position).getTotalComments() > 0) {
                eventAllPostAdapterViewHolder.recipeAllPostCommentCount.setText(String.format(context.getResources().getString(R.string.count_param), eventAllFeedExceptReadOfDay.get(position).getTotalComments()));
            } else {
                eventAllPostAdapterViewHolder.recipeAllPostCommentCount.setText(String.format(context.getResources().getString(R.string.count_param), 0));
            }

            // Only the exact value 1 counts as favourited; 0 or any other number shows the plain
            // heart.
            if (eventAllFeedExceptReadOfDay.get(position).getIsFavourite() == 1) {
                eventAllPostAdapterViewHolder.recipePostFavouritePostIcon.setImageResource(R.drawable.ic_fav_sel);

            } else {
                eventAllPostAdapterViewHolder.recipePostFavouritePostIcon.setImageResource(R.drawable.ic_fav);
            }

            // A help vote of exactly 1 switches to the selected vote drawable and colours both the
            // vote label and its count with title_color; any other value uses the unselected
            // drawable and read_of_the_day_color.
            if (eventAllFeedExceptReadOfDay.get(position).getIsHelpVote() == 1) {
                eventAllPostAdapterViewHolder.recipeHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                eventAllPostAdapterViewHolder.recipeHelpVoteTextView.setTextColor(context.getResources().getColor(R.color.title_color));
                eventAllPostAdapterViewHolder.recipeAllPostHelpVoteCount.setTextColor(context.getResources().getColor(R.color.title_color));
            } else {
                eventAllPostAdapterViewHolder.recipeHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                eventAllPostAdapterViewHolder.recipeHelpVoteTextView.setTextColor(context.getResources().getColor(R.color.read_of_the_day_color));
                eventAllPostAdapterViewHolder.recipeAllPostHelpVoteCount.setTextColor(context.getResources().getColor(R.color.read_of_the_day_color));
            }


            // The comment label and count take title_color when the entry has one or more
            // comments.
            if (eventAllFeedExceptReadOfDay.get(position).getTotalComments() >= 1) {
                eventAllPostAdapterViewHolder.recipeCommentTextView.setTextColor(context.getResources().getColor(R.color.title_color));
                eventAllPostAdapterViewHolder.recipeAllPostCommentCount.setTextColor(context.getResources().getColor(R.color.title_color));
            }

            // In favourites mode the down arrow is hidden and the updated-at view is pinned to its
            // parent's right edge. The cast requires that view's layout params to be
            // RelativeLayout.LayoutParams.
            if (source.equals(context.getResources().getString(R.string.favourites))) {
                eventAllPostAdapterViewHolder.recipeAllPostDownArrowIcon.setVisibility(View.GONE);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) eventAllPostAdapterViewHolder.recipeAllPostDateTextView.getLayoutParams();
                // addRule changes the params object the view already holds, and setLayoutParams
                // re-applies it so the view lays out again with the new rule.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                eventAllPostAdapterViewHolder.recipeAllPostDateTextView.setLayoutParams(params);

            } else if (source.equals(context.getResources().getString(R.string.user_posts))) {
                eventAllPostAdapterViewHolder.layoutFavourite.setVisibility(View.GONE);
                // onBindViewHolder is only called for an existing position, so the list is
                // non-empty whenever this branch runs.
                if (eventAllFeedExceptReadOfDay.size() > 0) {
                    if (eventAllFeedExceptReadOfDay.get(position).getIs_published() == 1) {
                        eventAllPostAdapterViewHolder.socialShare.setVisibility(View.VISIBLE);
                        eventAllPostAdapterViewHolder.approvalStatus.setVisibility(View.GONE);
                        eventAllPostAdapterViewHolder.isApprovedTextView.setVisibility(View.GONE);
                        eventAllPostAdapterViewHolder.relativeHelpVoteSection.setVisibility(View.VISIBLE);
                        eventAllPostAdapterViewHolder.isApprovedTextView.setText(context.getResources().getString(R.string.rejected_status));
                    } else if (eventAllFeedExceptReadOfDay.get(position).getIs_published() == 9) {
                        eventAllPostAdapterViewHolder.socialShare.setVisibility(View.GONE);
                        eventAllPostAdapterViewHolder.isApprovedTextView.setVisibility(View.VISIBLE);
                        eventAllPostAdapterViewHolder.approvalStatus.setVisibility(View.VISIBLE);
                        eventAllPostAdapterViewHolder.isApprovedTextView.setText(context.getResources().getString(R.string.rejected_status));
                        eventAllPostAdapterViewHolder.relativeHelpVoteSection.setVisibility(View.INVISIBLE);
                    } else {
                        eventAllPostAdapterViewHolder.socialShare.setVisibility(View.GONE);
                        eventAllPostAdapterViewHolder.isApprovedTextView.setVisibility(View.VISIBLE);
                        eventAllPostAdapterViewHolder.approvalStatus.setVisibility(View.VISIBLE);
                        eventAllPostAdapterViewHolder.isApprovedTextView.setText(context.getResources().getString(R.string.unpublished_status));
                        eventAllPostAdapterViewHolder.relativeHelpVoteSection.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // In any other source the down arrow depends on ownership, and entries with
                // creator 0 leave it as the recycled view had it. The stored "user_id" must be a
                // decimal integer string; Integer.parseInt throws NumberFormatException otherwise,
                // including for the empty-string default.
                if (eventAllFeedExceptReadOfDay.get(position).getCreatedBy() != 0) {
                    if (Integer.parseInt(sharedPreferences.getString("user_id", "")) == eventAllFeedExceptReadOfDay.get(position).getCreatedBy()) {
                        // The viewer's own entries get INVISIBLE, which keeps the arrow's space;
                        // other users' entries show it.
                        eventAllPostAdapterViewHolder.recipeAllPostDownArrowIcon.setVisibility(View.INVISIBLE);
                    } else {
                        eventAllPostAdapterViewHolder.recipeAllPostDownArrowIcon.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Listeners are set again on every bind and replace the ones from the row's previous
            // entry. Each reads holder.getAdapterPosition() at click time rather than the bound
            // `position`, so later inserts or removals still report the entry's current index.
            eventAllPostAdapterViewHolder.layoutFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or before layout, and this handler passes that value straight
                    // to the listener.
                    itemClickListener.onClickFavIcon(holder.getAdapterPosition());
                }
            });
            eventAllPostAdapterViewHolder.layoutHelpVote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onClickHelpVote(holder.getAdapterPosition());
                }
            });
            // The comment area and the card's content area (next listener) both report
            // onClickViewContainer, so tapping either one leads to the same action.
            eventAllPostAdapterViewHolder.layoutComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onClickViewContainer(holder.getAdapterPosition());
                }
            });

            eventAllPostAdapterViewHolder.recipeContentHolderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onClickViewContainer(holder.getAdapterPosition());

                }
            });

            eventAllPostAdapterViewHolder.layoutShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onClickShareIcon(holder.getAdapterPosition());

                }
            });

            // The down arrow is only visible in the ownership-based branch, so in practice this
            // callback comes from the user_posts list or from other users' entries in the
            // remaining sources.
            eventAllPostAdapterViewHolder.recipeAllPostDownArrowIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onClickDownArrow(holder.getAdapterPosition());
                }
            });

            eventAllPostAdapterViewHolder.imgVideoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClickVideoPlayIcon(holder.getAdapterPosition());
                }
            });
            // Tapping the image plays the video when the entry has a non-empty video link and
            // otherwise acts like tapping the card. The NO_POSITION check runs first because the
            // position is then used as a list index, which would throw for -1.
            eventAllPostAdapterViewHolder.recipeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventAllPostAdapterViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (eventAllFeedExceptReadOfDay.get(eventAllPostAdapterViewHolder.getAdapterPosition()).getVideoLink() != null && !eventAllFeedExceptReadOfDay.get(eventAllPostAdapterViewHolder.getAdapterPosition()).getVideoLink().isEmpty()) {
                        itemClickListener.onClickVideoPlayIcon(holder.getAdapterPosition());
                    } else {
                        itemClickListener.onClickViewContainer(holder.getAdapterPosition());
                    }
                }
            });

        } else if (itemType == VIEW_TYPE_LOADING) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }


    /**
     * Null list elements act as loading placeholders. For example, a list [a, b, null] yields
     * types 0, 0, 1, so a loading row appears after the two cards.
     */
    @Override
    public int getItemViewType(int position) {
        return eventAllFeedExceptReadOfDay.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * The count includes any null loading placeholders, since each one occupies a row.
     */
    @Override
    public int getItemCount() {
        return eventAllFeedExceptReadOfDay.size();
    }

    /**
     * Caches every child view once when the row is created, so repeated binds avoid findViewById.
     * Each cast must match the view type declared for that id in events_all_post_recycler_view.
     */
    public class EventAllPostAdapterViewHolder extends RecyclerView.ViewHolder {
        CustomImageView recipeImage;
        TextView recipeAllPostTimeTextView, recipeAllPostDateTextView,
        recipePostTitle, eventPostDate,recipePostDetails, recipeAllPostHelpVoteCount, recipeAllPostCommentCount, socialShare, recipeHelpVoteTextView, recipeCommentTextView;
        ImageView recipePostFavouritePostIcon, recipeAllPostDownArrowIcon;
        RelativeLayout dateTimeRelativeLayout;
        TextView isApprovedTextView, approvalStatus;
        private LinearLayout recipeContentHolderLayout;
        private LinearLayout layoutFavourite, layoutHelpVote, layoutComment, layoutShare;
        LinearLayout relativeHelpVoteSection;
        private RelativeLayout relativeForImage;
        private ImageView imgVideoIcon;
        private TextView txtDesignation, txt_cat;


        /**
         * Fields for ids missing from the inflated layout would be null here and fail only when
         * onBindViewHolder touches them.
         */
        public EventAllPostAdapterViewHolder(View itemView) {
            super(itemView);
            recipeImage = (CustomImageView) itemView.findViewById(R.id.recipe_pic);
            recipeAllPostTimeTextView = (TextView) itemView.findViewById(R.id.recipe_all_post_time_text_view);
            recipeAllPostDateTextView = (TextView) itemView.findViewById(R.id.recipe_all_post_date_text_view);
            recipePostTitle = (TextView) itemView.findViewById(R.id.recipe_title_message);
            eventPostDate = (TextView) itemView.findViewById(R.id.txt_date_time);
            recipePostDetails = (TextView) itemView.findViewById(R.id.recipe_details);
            recipeAllPostHelpVoteCount = (TextView) itemView.findViewById(R.id.recipe_post_help_vote_count);
            recipeAllPostCommentCount = (TextView) itemView.findViewById(R.id.recipe_post_comment_count);
            recipePostFavouritePostIcon = (ImageView) itemView.findViewById(R.id.recipe_post_my_favourite_post_icon);
            recipeAllPostDownArrowIcon = (ImageView) itemView.findViewById(R.id.down_arrow_icon_all_post_recipe);
            socialShare = (TextView) itemView.findViewById(R.id.my_favourite_share_comment_section_text_view);
            recipeHelpVoteTextView = (TextView) itemView.findViewById(R.id.recipe_post_help_vote_comment_section_text_view);
            recipeCommentTextView = (TextView) itemView.findViewById(R.id.recipe_post_comment_comment_section_text_view);
            recipeContentHolderLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout_recipe_all_post_recycler_view);
            layoutHelpVote = (LinearLayout) itemView.findViewById(R.id.layout_help_vote);
            layoutComment = (LinearLayout) itemView.findViewById(R.id.layout_comment);
            layoutFavourite = (LinearLayout) itemView.findViewById(R.id.layout_favourite);
            layoutShare = (LinearLayout) itemView.findViewById(R.id.layout_share);
            dateTimeRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.recipe_date_time_relative_layout);
            isApprovedTextView = (TextView) itemView.findViewById(R.id.approval_confirmation_text_view);
            approvalStatus = (TextView) itemView.findViewById(R.id.approval_status_text_view);
            relativeHelpVoteSection = (LinearLayout) itemView.findViewById(R.id.my_favourite_recycler_nested_layout);
            relativeForImage = (RelativeLayout) itemView.findViewById(R.id.relative_for_image);
            imgVideoIcon = (ImageView) itemView.findViewById(R.id.img_youTube);
            txtDesignation = (TextView) itemView.findViewById(R.id.txt_designation);
            txt_cat = (TextView) itemView.findViewById(R.id.recipe_text_view);
        }
    }

    /**
     * Shows the report popup menu near a screen point. It inflates custom_report_popup_menu into a
     * focusable, wrap-content PopupWindow and places it at the point plus fixed offsets. For
     * example, p = (100, 200) shows the popup's top-left at (80, 250). Each call builds a new
     * window and stores it in changeStatusPopUp.
     */
    public void showCustomPopup(Context context, Point p) {

        // Inflate the popup layout
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the root's layout params, which is why the popup's
        // width and height are set explicitly below.
        View layout = layoutInflater.inflate(R.layout.custom_report_popup_menu, null);
        // Creating the PopupWindow
        changeStatusPopUp = new PopupWindow(context);
        changeStatusPopUp.setContentView(layout);
        changeStatusPopUp.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        changeStatusPopUp.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes input focus from the window beneath, so key events such as back
        // go to the popup first.
        changeStatusPopUp.setFocusable(true);

        // Some offset to align the popup a bit to the left, and a bit down, relative to the given point.
        int OFFSET_X = -20;
        // Screen-pixel offsets added to the given point: 20 pixels left and 50 pixels down.
        int OFFSET_Y = 50;

        // Clear the default translucent background
        changeStatusPopUp.setBackgroundDrawable(new BitmapDrawable());

        // Displaying the popup at the specified location, + offsets.
        changeStatusPopUp.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y + OFFSET_Y);

    }

    /**
     * Row holder for null list entries; it only holds the spinner from layout_loading_item.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            // onBindViewHolder sets this bar to indeterminate, so the row shows a continuous
            // spinner with no progress value.
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        }
    }
}
