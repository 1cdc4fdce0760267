/*
 * Binds a list of recipe posts to RecyclerView rows, where a null entry in the list stands for a
 * loading-spinner row instead of a post. getItemViewType chooses the row kind from whether the
 * entry is null, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills each
 * recipe row with author, picture, video badge, title, date, HTML details, counts and highlight
 * colours. The bind step then shows or hides controls according to the source string the adapter
 * was built with. Taps on a row's controls go to the listener with the holder's position at tap
 * time, so the listener must index the same list the adapter reads. showCustomPopup separately
 * shows a report menu popup at a given point.
 */
package com.caldelio.wellcure.adapter.recipes;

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
import com.caldelio.wellcure.model.responseModel.Recipe;
import com.caldelio.wellcure.utils.CustomImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RecipesAllPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored as the caller's own list reference, so the caller's later edits to it show up here
     * once RecyclerView is notified. A null element marks the loading row, and every position the
     * adapter hands to the listener is an index into this list.
     */
    private ArrayList<Recipe> recipeAllFeedExceptReadOfDay;
    private Context context;
    private AllFeedAdaptersOnClickListener itemClickListener;
    /**
     * Private preferences file "pref"; bind reads its "user_id" string and compares it as an
     * integer with each post's author id.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Compared with the favourites and user-posts strings on every bind; any other value takes the
     * general-feed branch, and because it is fixed per adapter, every row of one adapter takes the
     * same branch.
     */
    private String source;
    /**
     * The only two values getItemViewType returns, 0 for a post row and 1 for the spinner row.
     */
    private final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_LOADING = 1;
    /**
     * Set by showCustomPopup; each call builds a new popup and stores it here in place of the
     * previous one.
     */
    private PopupWindow changeStatusPopUp;
    /**
     * Built once in the constructor and reused by every bind: options for recipe pictures,
     * optionsForUserProfile for author avatars, each showing its placeholder while loading, for an
     * empty URI and on failure.
     */
    DisplayImageOptions options, optionsForUserProfile;
    /**
     * Overwritten by each onCreateViewHolder call, so it refers to the most recently inflated row.
     */
    View view;


    public RecipesAllPostAdapter(ArrayList<Recipe> recipeAllFeedExceptReadOfDay, Context context, AllFeedAdaptersOnClickListener itemClickListener, String source) {
        this.recipeAllFeedExceptReadOfDay = recipeAllFeedExceptReadOfDay;
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.source = source;
        sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_load_small)
                .showImageForEmptyUri(R.drawable.image_load_small)
                .showImageOnFail(R.drawable.image_load_small)
                .considerExifParams(true)
                .build();


        optionsForUserProfile = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_placeholder)
                .showImageForEmptyUri(R.drawable.user_placeholder)
                .showImageOnFail(R.drawable.user_placeholder)
                .considerExifParams(true)
                .build();
    }

    /**
     * getItemViewType only yields the two known types, so the final null return is reached only if
     * some other type is requested. attachToRoot is false because RecyclerView adds the row to its
     * parent itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipes_all_post_recycler_view, parent, false);
            return new RecipesAllPostAdapterViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);

        }
        return null;
    }

    /**
     * Holders are recycled between positions, so each branch below sets every state it touches,
     * such as visible and gone or selected and unselected, to clear what an earlier post left
     * behind. The position argument is used only for reads made during the bind. The click
     * handlers read the holder's position when tapped, so a row that has moved since binding
     * reports its current index.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                final RecipesAllPostAdapterViewHolder recipesAllPostAdapterViewHolder = (RecipesAllPostAdapterViewHolder) holder;

                // Only the non-empty branch sets the avatar visible and starts an asynchronous
                // load. The else branch shows the placeholder drawable directly, so no stale
                // avatar from a recycled row remains.
                if (recipeAllFeedExceptReadOfDay.get(position).getAdded_by_profile_pic() != null && !recipeAllFeedExceptReadOfDay.get(position).getAdded_by_profile_pic().isEmpty()) {

                    recipesAllPostAdapterViewHolder.imgUser.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(recipeAllFeedExceptReadOfDay.get(position).getAdded_by_profile_pic(), recipesAllPostAdapterViewHolder.imgUser, optionsForUserProfile);
                } else {
                    recipesAllPostAdapterViewHolder.imgUser.setImageResource(R.drawable.user_placeholder);
                }
                // A missing name or level uses GONE, so it takes no space, while title, date and
                // details below use INVISIBLE, which keeps their space in the layout.
                if (recipeAllFeedExceptReadOfDay.get(position).getAdded_by_name() != null && !recipeAllFeedExceptReadOfDay.get(position).getAdded_by_name().isEmpty()) {
                    recipesAllPostAdapterViewHolder.txtUserName.setVisibility(View.VISIBLE);
                    recipesAllPostAdapterViewHolder.txtUserName.setText(recipeAllFeedExceptReadOfDay.get(position).getAdded_by_name());
                } else {
                    recipesAllPostAdapterViewHolder.txtUserName.setVisibility(View.GONE);

                }
                if (recipeAllFeedExceptReadOfDay.get(position).getAdded_by_contributor_level() != null && !recipeAllFeedExceptReadOfDay.get(position).getAdded_by_contributor_level().isEmpty()) {
                    recipesAllPostAdapterViewHolder.txtUserDesignation.setVisibility(View.VISIBLE);
                    recipesAllPostAdapterViewHolder.txtUserDesignation.setText(recipeAllFeedExceptReadOfDay.get(position).getAdded_by_contributor_level());
                } else {
                    recipesAllPostAdapterViewHolder.txtUserDesignation.setVisibility(View.GONE);
                }

                // The video badge can show only when both a picture and a video link are present.
                // For example, a post with a link but an empty picture hides the whole image
                // frame, badge included.
                if (recipeAllFeedExceptReadOfDay.get(position).getPicture() != null && !recipeAllFeedExceptReadOfDay.get(position).getPicture().isEmpty()) {

                    recipesAllPostAdapterViewHolder.recipeImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(recipeAllFeedExceptReadOfDay.get(position).getPicture(), recipesAllPostAdapterViewHolder.recipeImage, options);
                    recipesAllPostAdapterViewHolder.relativeForImage.setVisibility(View.VISIBLE);
                    if (recipeAllFeedExceptReadOfDay.get(position).getYoutube_link() != null && !recipeAllFeedExceptReadOfDay.get(position).getYoutube_link().isEmpty()) {
                        recipesAllPostAdapterViewHolder.imgVideoIcon.setVisibility(View.VISIBLE);
                    } else {
                        recipesAllPostAdapterViewHolder.imgVideoIcon.setVisibility(View.GONE);
                    }
                } else {
                    recipesAllPostAdapterViewHolder.recipeImage.setVisibility(View.GONE);
                    recipesAllPostAdapterViewHolder.relativeForImage.setVisibility(View.GONE);
                    recipesAllPostAdapterViewHolder.imgVideoIcon.setVisibility(View.GONE);
                }

                if (recipeAllFeedExceptReadOfDay.get(position).getTitle() != null && !recipeAllFeedExceptReadOfDay.get(position).getTitle().isEmpty()) {
                    recipesAllPostAdapterViewHolder.recipePostTitle.setVisibility(View.VISIBLE);
                    recipesAllPostAdapterViewHolder.recipePostTitle.setText(recipeAllFeedExceptReadOfDay.get(position).getTitle());
                } else {
                    recipesAllPostAdapterViewHolder.recipePostTitle.setVisibility(View.INVISIBLE);
                }

                if (recipeAllFeedExceptReadOfDay.get(position).getPublished_at() != null && !recipeAllFeedExceptReadOfDay.get(position).getPublished_at().isEmpty()) {
                    recipesAllPostAdapterViewHolder.recipeAllPostDateTextView.setVisibility(View.VISIBLE);
                    recipesAllPostAdapterViewHolder.recipeAllPostDateTextView.setText(recipeAllFeedExceptReadOfDay.get(position).getPublished_at());
                } else {
                    recipesAllPostAdapterViewHolder.recipeAllPostDateTextView.setVisibility(View.INVISIBLE);
                }

                // From API 24 fromHtml takes a mode flag; FROM_HTML_MODE_LEGACY gives the same
                // parsing as the one-argument call used on older releases.
                if (recipeAllFeedExceptReadOfDay.get(position).getDetails() != null && !recipeAllFeedExceptReadOfDay.get(position).getDetails().isEmpty()) {
                    recipesAllPostAdapterViewHolder.recipePostDetails.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        recipesAllPostAdapterViewHolder.recipePostDetails.setText(Html.fromHtml(recipeAllFeedExceptReadOfDay.get(position).getDetails(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        recipesAllPostAdapterViewHolder.recipePostDetails.setText(Html.fromHtml(recipeAllFeedExceptReadOfDay.get(position).getDetails()));
                    }
                } else {
                    recipesAllPostAdapterViewHolder.recipePostDetails.setVisibility(View.INVISIBLE);
                }

                // Any count of zero or below is displayed by formatting 0 into the count_param
                // string. For example, a total of -1 is shown the same as 0.
                if (recipeAllFeedExceptReadOfDay.get(position).getTotal_help_votes() > 0) {
                    recipesAllPostAdapterViewHolder.recipeAllPostHelpVoteCount.setText(String.format(context.getResources().getString(R.string.count_param), recipeAllFeedExceptReadOfDay.get(position).getTotal_help_votes()));
                } else {
                    recipesAllPostAdapterViewHolder.recipeAllPostHelpVoteCount.setText(String.format(context.getResources().getString(R.string.count_param), 0));
                }

                if (recipeAllFeedExceptReadOfDay.get(position).getTotal_comments() > 0) {
                    recipesAllPostAdapterViewHolder.recipeAllPostCommentCount.setText(String.format(context.getResources().getString(R.string.count_param), recipeAllFeedExceptReadOfDay.get(position).getTotal_comments()));
                } else {
                    recipesAllPostAdapterViewHolder.recipeAllPostCommentCount.setText(String.format(context.getResources().getString(R.string.count_param), 0));

                }


                // Only the value 1 selects the filled favourite icon; any other value shows the
                // outline icon.
                if (recipeAllFeedExceptReadOfDay.get(position).getIs_favourite() == 1) {
                    recipesAllPostAdapterViewHolder.recipePostFavouritePostIcon.setImageResource(R.drawable.ic_fav_sel);
                } else {
                    recipesAllPostAdapterViewHolder.recipePostFavouritePostIcon.setImageResource(R.drawable.ic_fav);
                }


                // A post the user has voted on gets the selected vote icon and title colour on
                // both the label and its count; otherwise both revert to the plain icon and
                // read_of_the_day_color.
                if (recipeAllFeedExceptReadOfDay.get(position).getIs_help_vote() == 1) {
                    recipesAllPostAdapterViewHolder.recipeHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
                    recipesAllPostAdapterViewHolder.recipeHelpVoteTextView.setTextColor(context.getResources().getColor(R.color.title_color));
                    recipesAllPostAdapterViewHolder.recipeAllPostHelpVoteCount.setTextColor(context.getResources().getColor(R.color.title_color));
                } else {
                    recipesAllPostAdapterViewHolder.recipeHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
                    recipesAllPostAdapterViewHolder.recipeHelpVoteTextView.setTextColor(context.getResources().getColor(R.color.read_of_the_day_color));
                    recipesAllPostAdapterViewHolder.recipeAllPostHelpVoteCount.setTextColor(context.getResources().getColor(R.color.read_of_the_day_color));
                }

                // Both states are set here, so a recycled holder never keeps the previous post's
                // comment colour.
                if (recipeAllFeedExceptReadOfDay.get(position).getIs_comments() == 1) {
                    recipesAllPostAdapterViewHolder.recipeCommentTextView.setTextColor(context.getResources().getColor(R.color.title_color));
                    recipesAllPostAdapterViewHolder.recipeAllPostCommentCount.setTextColor(context.getResources().getColor(R.color.title_color));
                } else {
                    recipesAllPostAdapterViewHolder.recipeCommentTextView.setTextColor(context.getResources().getColor(R.color.read_of_the_day_color));
                    recipesAllPostAdapterViewHolder.recipeAllPostCommentCount.setTextColor(context.getResources().getColor(R.color.read_of_the_day_color));
                }



                // Favourites rows hide the down arrow and pin the date to the parent's right edge.
                // Because the rule is added to the view's own layout params, it stays on a
                // recycled holder, and every row of a favourites adapter takes this branch anyway.
                if (source.equals(context.getResources().getString(R.string.favourites))) {
                    recipesAllPostAdapterViewHolder.recipeAllPostDownArrowIcon.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recipesAllPostAdapterViewHolder.recipeAllPostDateTextView.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    recipesAllPostAdapterViewHolder.recipeAllPostDateTextView.setLayoutParams(layoutParams);

                } else if (source.equals(context.getResources().getString(R.string.user_posts))) {
                    recipesAllPostAdapterViewHolder.layoutFavourite.setVisibility(View.GONE);
                    if (recipeAllFeedExceptReadOfDay.get(position).getIs_published() == 1) {
                        recipesAllPostAdapterViewHolder.socialShare.setVisibility(View.VISIBLE);
                        recipesAllPostAdapterViewHolder.approvalStatus.setVisibility(View.GONE);
                        recipesAllPostAdapterViewHolder.isApprovedTextView.setVisibility(View.GONE);
                        recipesAllPostAdapterViewHolder.relativeHelpVoteSection.setVisibility(View.VISIBLE);

                    } else if (recipeAllFeedExceptReadOfDay.get(position).getIs_published() == 9) {
                        recipesAllPostAdapterViewHolder.socialShare.setVisibility(View.GONE);
                        recipesAllPostAdapterViewHolder.isApprovedTextView.setVisibility(View.VISIBLE);
                        recipesAllPostAdapterViewHolder.approvalStatus.setVisibility(View.VISIBLE);
                        recipesAllPostAdapterViewHolder.isApprovedTextView.setText(context.getResources().getString(R.string.rejected_status));
                        recipesAllPostAdapterViewHolder.relativeHelpVoteSection.setVisibility(View.INVISIBLE);

                    } else {
                        recipesAllPostAdapterViewHolder.socialShare.setVisibility(View.GONE);
                        recipesAllPostAdapterViewHolder.isApprovedTextView.setVisibility(View.VISIBLE);
                        recipesAllPostAdapterViewHolder.approvalStatus.setVisibility(View.VISIBLE);
                        recipesAllPostAdapterViewHolder.isApprovedTextView.setText(context.getResources().getString(R.string.pending_status));
                        recipesAllPostAdapterViewHolder.relativeHelpVoteSection.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // In the general feed, the user's own posts get an invisible down arrow and
                    // other authors' posts a visible one. Rows whose author id is 0 skip this
                    // check, so the arrow's visibility is not changed for them.
                    if (recipeAllFeedExceptReadOfDay.get(position).getAdded_by_user_id() != 0) {
                        if (Integer.parseInt(sharedPreferences.getString("user_id", "")) == recipeAllFeedExceptReadOfDay.get(position).getAdded_by_user_id()) {
                            recipesAllPostAdapterViewHolder.recipeAllPostDownArrowIcon.setVisibility(View.INVISIBLE);
                        } else {
                            recipesAllPostAdapterViewHolder.recipeAllPostDownArrowIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Each bind installs new listeners, replacing those from the holder's earlier
                // post.
                recipesAllPostAdapterViewHolder.layoutFavourite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onClickFavIcon(holder.getAdapterPosition());
                    }
                });

                recipesAllPostAdapterViewHolder.layoutHelpVote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onClickHelpVote(holder.getAdapterPosition());
                    }
                });

                // The comment control and the row's content area both open the post through
                // onClickViewContainer.
                recipesAllPostAdapterViewHolder.layoutComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onClickViewContainer(holder.getAdapterPosition());
                    }
                });


                recipesAllPostAdapterViewHolder.recipeContentHolderLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onClickViewContainer(holder.getAdapterPosition());
                    }
                });

                recipesAllPostAdapterViewHolder.layoutShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onClickShareIcon(holder.getAdapterPosition());
                    }
                });


                // The down arrow is the only control that reports to onClickDownArrow; its
                // visibility is set by the source branches above.
                recipesAllPostAdapterViewHolder.recipeAllPostDownArrowIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onClickDownArrow(holder.getAdapterPosition());
                    }
                });

                recipesAllPostAdapterViewHolder.imgVideoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onClickVideoPlayIcon(holder.getAdapterPosition());
                    }
                });

               // The handler reads the list entry at tap time rather than at bind time. The
               // NO_POSITION guard matters because a row being removed reports -1, and get(-1) on
               // the list would throw.
               recipesAllPostAdapterViewHolder.recipeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Pictures of recipes with a video open the player, others open the post
                        if (recipesAllPostAdapterViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        if (recipeAllFeedExceptReadOfDay.get(recipesAllPostAdapterViewHolder.getAdapterPosition()).getYoutube_link() != null && !recipeAllFeedExceptReadOfDay.get(recipesAllPostAdapterViewHolder.getAdapterPosition()).getYoutube_link().isEmpty()) {

                            itemClickListener.onClickVideoPlayIcon(holder.getAdapterPosition());
                        } else {
                            itemClickListener.onClickViewContainer(holder.getAdapterPosition());

                        }
                    }
                });
                break;
            // The spinner row has no data to bind; it only sets the progress bar to indeterminate
            // so it animates without a progress value.
            case VIEW_TYPE_LOADING:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
                break;
        }

    }


    /**
     * For example, a list of [recipe, recipe, null] gives the types 0, 0, 1, so the spinner shows
     * as the last row.
     */
    @Override
    public int getItemViewType(int position) {
        return recipeAllFeedExceptReadOfDay.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * The count includes null entries, so a pending spinner row takes up a position like any post.
     */
    @Override
    public int getItemCount() {
        return recipeAllFeedExceptReadOfDay.size();
    }

    /**
     * Looks up all views once when the holder is created, so binding a recycled row calls no
     * findViewById.
     */
    public class RecipesAllPostAdapterViewHolder extends RecyclerView.ViewHolder {

        CustomImageView recipeImage;
        TextView recipeAllPostTimeTextView;
        TextView recipeAllPostDateTextView;
        TextView recipePostTitle;
        TextView recipePostDetails;
        TextView recipeAllPostHelpVoteCount;
        TextView recipeAllPostCommentCount;
        ImageView recipePostFavouritePostIcon;
        ImageView recipeAllPostDownArrowIcon;
        ImageView socialShare;
        TextView recipeHelpVoteTextView;
        TextView recipeCommentTextView;
        private LinearLayout recipeContentHolderLayout;
        private LinearLayout layoutHelpVote;
        private LinearLayout layoutComment;
        private LinearLayout layoutFavourite;
        private LinearLayout layoutShare;
        RelativeLayout dateTimeRelativeLayout;
        TextView isApprovedTextView;
        TextView approvalStatus;
        /**
         * The vote area that user-posts rows make invisible for rejected and pending posts.
         */
        LinearLayout relativeHelpVoteSection;
        private RelativeLayout relativeForImage;
        private ImageView imgVideoIcon;
        private RoundedImageView imgUser;
        private TextView txtUserName, txtUserDesignation;

        public RecipesAllPostAdapterViewHolder(View itemView) {
            super(itemView);
            recipeImage = itemView.findViewById(R.id.recipe_pic);
            recipeAllPostTimeTextView = itemView.findViewById(R.id.recipe_all_post_time_text_view);
            recipeAllPostDateTextView = itemView.findViewById(R.id.recipe_all_post_date_text_view);
            recipePostTitle = itemView.findViewById(R.id.recipe_title_message);
            recipePostDetails = itemView.findViewById(R.id.recipe_details);
            recipeAllPostHelpVoteCount = itemView.findViewById(R.id.recipe_post_help_vote_count);
            recipeAllPostCommentCount = itemView.findViewById(R.id.recipe_post_comment_count);
            recipePostFavouritePostIcon = itemView.findViewById(R.id.recipe_post_my_favourite_post_icon);
            recipeAllPostDownArrowIcon = itemView.findViewById(R.id.down_arrow_icon_all_post_recipe);
            socialShare = itemView.findViewById(R.id.recipe_post_share_comment_section_text_view);
            recipeHelpVoteTextView = itemView.findViewById(R.id.recipe_post_help_vote_comment_section_text_view);
            recipeCommentTextView = itemView.findViewById(R.id.recipe_post_comment_comment_section_text_view);
            recipeContentHolderLayout = itemView.findViewById(R.id.linear_layout_recipe_all_post_recycler_view);
            layoutHelpVote = itemView.findViewById(R.id.layout_help_vote);
            layoutComment = itemView.findViewById(R.id.layout_comment);
            layoutFavourite = itemView.findViewById(R.id.layout_favourite);
            layoutShare = itemView.findViewById(R.id.layout_share);
            dateTimeRelativeLayout = itemView.findViewById(R.id.recipe_date_time_relative_layout);
            isApprovedTextView = itemView.findViewById(R.id.approval_confirmation_text_view);
            approvalStatus = itemView.findViewById(R.id.approval_status_text_view);
            relativeHelpVoteSection = itemView.findViewById(R.id.my_favourite_recycler_nested_layout);
            relativeForImage = itemView.findViewById(R.id.relative_for_image);
            imgVideoIcon = itemView.findViewById(R.id.img_youTube);
            imgUser = itemView.findViewById(R.id.img_user);
            txtUserName = itemView.findViewById(R.id.txt_user_name);
            txtUserDesignation = itemView.findViewById(R.id.txt_user_designation);
        }
    }

    /**
     * Holder for the null-entry row; it only keeps the progress bar that bind sets to
     * indeterminate.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        }
    }

    /**
     * Uses its own context argument rather than the adapter's. With NO_GRAVITY the popup is placed
     * 20 pixels left of and 50 below the given point; for example, a point of (300, 400) puts it
     * at (280, 450).
     */
    public void showCustomPopup(final Context context, final Point p) {


        // Inflate the report popup menu layout
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root because the popup has no parent view; its size comes from the
        // width and height set below.
        View layout = layoutInflater.inflate(R.layout.custom_report_popup_menu, null);


        // Creating the PopupWindow
        changeStatusPopUp = new PopupWindow(context);
        changeStatusPopUp.setContentView(layout);
        // WRAP_CONTENT makes the popup exactly as large as the inflated menu content.
        changeStatusPopUp.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        changeStatusPopUp.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key input such as back, which closes it.
        changeStatusPopUp.setFocusable(true);

        // Clear the default translucent background
        changeStatusPopUp.setBackgroundDrawable(new BitmapDrawable());

        // Displaying the popup at the specified location, + offsets.
        changeStatusPopUp.showAtLocation(layout, Gravity.NO_GRAVITY, p.x - 20, p.y + 50);

    }


}
