/*
 * Binds a list of EventListDetails into event rows in the same way as the favourites adapter,
 * showing a picture, title, date, description, vote and comment counts, and vote state. It has no
 * favourite state and no share icon. Its ViewHolder only looks up views, so all tap handling is
 * attached in onBindViewHolder and forwarded to a MyPostRecipeOnClickListener with the row's
 * adapter position. The down arrow opens a popup inflated from its own menu layout.
 */
package com.caldelio.wellcure.adapter.event;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.MyPostRecipeOnClickListener;
import com.caldelio.wellcure.model.responseModel.eventResponseModels.EventListDetails;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class EventMyRecipeAdapter extends RecyclerView.Adapter<EventMyRecipeAdapter.RecipesAllPostAdapterViewHolder> {

    /**
     * Shared with the caller by reference; list indices are the positions reported to the
     * listener.
     */
    List<EventListDetails> myPostEventAllDataList;

    Context context;
    /**
     * Replaced by a new window on each down-arrow tap, so it refers only to the latest popup.
     */
    PopupWindow changeStatusPopUp;
    /**
     * Called without a null check on every tap, so it must be non-null.
     */
    private MyPostRecipeOnClickListener itemClickListener;


    /**
     * Keeps the arguments as given; the context drives Glide, resource strings and popup
     * inflation.
     */
    public EventMyRecipeAdapter(List<EventListDetails> myPostEventAllDataList, Context ct, MyPostRecipeOnClickListener listener) {
        this.myPostEventAllDataList = myPostEventAllDataList;
        this.context = ct;
        this.itemClickListener = listener;
    }

    @Override
    public RecipesAllPostAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row; the parent is still passed
        // so its layout params apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.events_my_event_recycler_view, parent, false);
        return new RecipesAllPostAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecipesAllPostAdapterViewHolder holder, final int position) {

        // A non-empty URL is loaded with a grey placeholder and shown; a null or empty URL hides
        // the image with GONE. Both branches set visibility so that recycled holders are reset.
        if ((myPostEventAllDataList.get(position).getPicture() != null) && (!myPostEventAllDataList.get(position).getPicture().isEmpty())) {

            Glide.with(context).load(myPostEventAllDataList.get(position).getPicture()).placeholder(R.drawable.recipes_placeholder_gray).into(holder.recipeImage);
             holder.recipeImage.setVisibility(View.VISIBLE);
        } else {
            holder.recipeImage.setVisibility(View.GONE);
        }

        //Recipe Title
        if ((myPostEventAllDataList.get(position).getTitle() != null) && (!myPostEventAllDataList.get(position).getTitle().isEmpty())) {
            holder.recipePostTitle.setText(myPostEventAllDataList.get(position).getTitle());
        }
        else {
            holder.recipePostTitle.setText(context.getResources().getString(R.string.N_A));
        }

        //Recipe Created Date
        if ((myPostEventAllDataList.get(position).getCreatedAt() != null) && (!myPostEventAllDataList.get(position).getCreatedAt().isEmpty())) {
            // The createdAt text is formatted by AndroidUtils.getstartDate; a null or empty value
            // shows N_A.
            holder.recipeAllPostDateTextView.setText(AndroidUtils.getstartDate(myPostEventAllDataList.get(position).getCreatedAt()));
        }
        else {
            holder.recipeAllPostDateTextView.setText(context.getResources().getString(R.string.N_A));
        }

        //Recipe Details
        if ((myPostEventAllDataList.get(position).getDescription() != null) && (!myPostEventAllDataList.get(position).getDescription().isEmpty())) {
            holder.recipePostDetails.setText(myPostEventAllDataList.get(position).getDescription());
        } else {
            holder.recipePostDetails.setText(context.getResources().getString(R.string.N_A));
        }

        //recipe help Vote Count
        if (myPostEventAllDataList.get(position).getTotalHelpVotes() > 0) {
            holder.recipeAllPostHelpVoteCount.setText(String.format(context.getResources().getString(R.string.count_param), myPostEventAllDataList.get(position).getTotalHelpVotes()));
        } else {
            // Zero and negative totals both display as 0, for example -1 shows 0, while a positive
            // total is shown as its own value.
            holder.recipeAllPostHelpVoteCount.setText(String.format(context.getResources().getString(R.string.count_param), 0));
        }

        //recipe Comments Count
        if (myPostEventAllDataList.get(position).getTotalComments() > 0) {
            holder.recipeAllPostCommentCount.setText(String.format(context.getResources().getString(R.string.count_param), myPostEventAllDataList.get(position).getTotalComments()));
        } else {
            holder.recipeAllPostCommentCount.setText(String.format(context.getResources().getString(R.string.count_param), 0));
        }

        //help vote state
        if (myPostEventAllDataList.get(position).getIsHelpVote() == 1) {
            // Only a flag of exactly 1 marks the vote as selected. The icon and both text colours
            // are set in each branch so a reused row never keeps the previous state.
            holder.myFavHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
            holder.myFavHelpVoteTextView.setTextColor(Color.BLACK);
            holder.recipeAllPostHelpVoteCount.setTextColor(Color.BLACK);
        }
        else {
            holder.myFavHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
            holder.myFavHelpVoteTextView.setTextColor(Color.GRAY);
            holder.recipeAllPostHelpVoteCount.setTextColor(Color.GRAY);

        }

        //listener for helpVote
        holder.myFavHelpVoteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it tracks moves after binding; it is
                // NO_POSITION (-1) while an adapter update is pending.
                itemClickListener.onClickHelpVote(holder.getAdapterPosition());
            }
        });

        //listener for myFavContentHolder (LinearLayout )
        holder.myFavContentHolderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row body and tapping the comment label both go to
                // onClickViewContainer.
                itemClickListener.onClickViewContainer(holder.getAdapterPosition());
            }
        });

        //listener for comment View
        holder.myFavCommentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClickViewContainer(holder.getAdapterPosition());
            }
        });

        //listener for dot3 arrow
        holder.recipeAllPostDownArrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Receives the arrow's absolute screen x and y from getLocationOnScreen, which are
                // then copied into a Point.
                int location[] = new int[2];

                // Get the x, y location and store it in the location[] array
                // location[0] = x, location[1] = y.
                v.getLocationOnScreen(location);

                //Initialize the Point with x, and y positions
                Point point = new Point();
                point.x = location[0];
                point.y = location[1];

                // Call the showCustomPopup method here
                showCustomPopup(context, point, v);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The live list size is the row count; callers must notify the adapter after changing the
        // list.
        return myPostEventAllDataList.size();
    }

    /**
     * Holds lookups only, with no click wiring. The favourite icon is found but never filled or
     * listened to, and there is no share-icon field.
     */
    public class RecipesAllPostAdapterViewHolder extends RecyclerView.ViewHolder{
        ImageView recipeImage;
        TextView recipeAllPostTimeTextView,recipeAllPostDateTextView, recipePostTitle,recipePostDetails,recipeAllPostHelpVoteCount,
                recipeAllPostCommentCount,myFavHelpVoteTextView,myFavCommentTextView;
        ImageView recipePostFavouritePostIcon, recipeAllPostDownArrowIcon  ;
        LinearLayout myFavContentHolderLayout;

        public RecipesAllPostAdapterViewHolder(View itemView) {
            super(itemView);
            recipeImage = (ImageView)itemView.findViewById(R.id.recipe_pic);
            recipeAllPostTimeTextView  = (TextView)itemView.findViewById(R.id.recipe_all_post_time_text_view);
            recipeAllPostDateTextView = (TextView)itemView.findViewById(R.id.recipe_all_post_date_text_view);
            recipePostTitle = (TextView)itemView.findViewById(R.id.recipe_title_message);
            recipePostDetails = (TextView)itemView.findViewById(R.id.recipe_details);
            recipeAllPostHelpVoteCount = (TextView)itemView.findViewById(R.id.recipe_post_help_vote_count);
            recipeAllPostCommentCount = (TextView)itemView.findViewById(R.id.recipe_post_comment_count);
            recipePostFavouritePostIcon = (ImageView)itemView.findViewById(R.id.recipe_post_my_favourite_post_icon);
            recipeAllPostDownArrowIcon = (ImageView)itemView.findViewById(R.id.down_arrow_icon_all_post_recipe);
            myFavHelpVoteTextView = (TextView)itemView.findViewById(R.id.recipe_post_help_vote_comment_section_text_view);
            myFavCommentTextView = (TextView)itemView.findViewById(R.id.recipe_post_comment_comment_section_text_view);
            myFavContentHolderLayout = (LinearLayout)itemView.findViewById(R.id.linear_layout_recipe_all_post_recycler_view);
        }
    }

    // The method that displays the popup.
    public void showCustomPopup(Context context, Point p, View anchor) {
        // Inflate the popup layout
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a different menu layout than the favourites adapter. The null root means only
        // the WRAP_CONTENT sizes below govern the popup.
        View layout = layoutInflater.inflate(R.layout.custom_popup_menu_body_wisdom_my_post, null);
        changeStatusPopUp = new PopupWindow(context);
        changeStatusPopUp.setContentView(layout);
        changeStatusPopUp.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        changeStatusPopUp.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        changeStatusPopUp.setFocusable(true);
        changeStatusPopUp.setBackgroundDrawable(new BitmapDrawable());
        // With NO_GRAVITY the offsets are absolute screen pixels, so an arrow at (120, 400) opens
        // the popup at (100, 450). The anchor only supplies the window token, and the focusable
        // setting plus the background allow dismissal by an outside tap.
        changeStatusPopUp.showAtLocation(anchor, Gravity.NO_GRAVITY, p.x - 20, p.y + 50);
    }

}
