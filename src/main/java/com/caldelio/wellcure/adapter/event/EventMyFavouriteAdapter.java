/*
 * Binds a list of EventListDetails into RecyclerView rows, showing a picture, title, created date,
 * description, help-vote and comment counts, and the favourite and help-vote states. Taps on row
 * controls become calls on a RecipesFavAdaptersOnClickListener, carrying the row's adapter
 * position so the caller can index back into the same list it passed in. The down-arrow icon
 * instead opens a focusable popup, placed from the icon's on-screen coordinates. The list is
 * stored by reference, so the caller changes it and then notifies the adapter.
 */
package com.caldelio.wellcure.adapter.event;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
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
import com.caldelio.wellcure.listener.recipeListener.RecipesFavAdaptersOnClickListener;
import com.caldelio.wellcure.model.responseModel.eventResponseModels.EventListDetails;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class EventMyFavouriteAdapter extends RecyclerView.Adapter<EventMyFavouriteAdapter.RecipesAllPostAdapterViewHolder> {

    /**
     * Backing list shared with the caller. Its size is the row count, and each index matches the
     * position handed to the listener.
     */
    private ArrayList<EventListDetails> myFavEventAllDataList;
    private Context context;
    /**
     * Receives every row tap and is called without a null check, so a listener must be supplied.
     */
    private RecipesFavAdaptersOnClickListener itemClickListener;

    /**
     * Holds only the most recently created popup; each down-arrow tap overwrites it with a new
     * window.
     */
    private PopupWindow changeStatusPopUp;


    /**
     * Caches the row's child views, looked up once per inflated row, and registers itself as the
     * click handler for four of them. onBindViewHolder later sets its own listeners on those same
     * four views, and those replace this one.
     */
    public class RecipesAllPostAdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView recipeImage;
        TextView recipeAllPostTimeTextView,recipeAllPostDateTextView, recipePostTitle,recipePostDetails,recipeAllPostHelpVoteCount,
                recipeAllPostCommentCount,myFavHelpVoteTextView, myFavCommentTextView;
        ImageView recipePostFavouritePostIcon,myFavouriteShareIcon, recipeAllPostDownArrowIcon  ;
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
            myFavouriteShareIcon = (ImageView)itemView.findViewById(R.id. recipe_post_share_comment_section_text_view);
            recipeAllPostDownArrowIcon = (ImageView)itemView.findViewById(R.id.down_arrow_icon_all_post_recipe);
            myFavHelpVoteTextView = (TextView)itemView.findViewById(R.id.recipe_post_help_vote_comment_section_text_view);
            myFavCommentTextView = (TextView)itemView.findViewById(R.id.recipe_post_comment_comment_section_text_view);
            myFavContentHolderLayout = (LinearLayout)itemView.findViewById(R.id.linear_layout_recipe_all_post_recycler_view);

            // The share icon and the down arrow are not registered here; they get listeners only
            // in onBindViewHolder.
            recipePostFavouritePostIcon.setOnClickListener(this);
            myFavHelpVoteTextView.setOnClickListener(this);
            myFavContentHolderLayout.setOnClickListener(this);
            myFavCommentTextView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            Log.e("th", "clicked");
            // Dispatches by view id. The comment label and the content layout both route to
            // onClickViewContainer, and any other id falls through without a call.
            switch (v.getId()) {
                case R.id. recipe_post_my_favourite_post_icon:
                    itemClickListener.onClickFavIcon(getPosition());
                    break;
                case R.id.recipe_post_help_vote_comment_section_text_view:
                    itemClickListener.onClickHelpVote(getPosition());
                    break;
                case R.id.linear_layout_recipe_all_post_recycler_view:
                    itemClickListener.onClickViewContainer(getPosition());
                    break;
                case R.id. recipe_post_comment_comment_section_text_view:
                    itemClickListener.onClickViewContainer(getPosition());

                    break;
            }
        }

    }

    /**
     * Stores the list, context and listener as given. The context is later used for Glide loads,
     * string resources and popup inflation.
     */
    public EventMyFavouriteAdapter(ArrayList<EventListDetails> myFavEventAllDataList, Context ct, RecipesFavAdaptersOnClickListener listener) {
        this.myFavEventAllDataList = myFavEventAllDataList;
        this.context = ct;
        this.itemClickListener = listener;

    }

    @Override
    public RecipesAllPostAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the row takes the parent's layout params while
        // RecyclerView does the attaching itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recipes_my_favourite_recycler_view, parent, false);
        return new RecipesAllPostAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecipesAllPostAdapterViewHolder holder, final int position) {

        // A non-null, non-empty picture URL is loaded by Glide with a placeholder, and the image
        // is shown. Otherwise the image is set to GONE so the row collapses. Both branches set
        // visibility because a recycled holder keeps the previous row's state.
        if ((myFavEventAllDataList.get(position).getPicture() != null) && (!myFavEventAllDataList.get(position).getPicture().isEmpty())) {

            Glide.with(context).load(myFavEventAllDataList.get(position).getPicture()).placeholder(R.drawable.place_holder_bg).into(holder.recipeImage);
            holder.recipeImage.setVisibility(View.VISIBLE);
        } else {
            holder.recipeImage.setVisibility(View.GONE);
        }

        //recipe Title
        if ((myFavEventAllDataList.get(position).getTitle() != null) && (!myFavEventAllDataList.get(position).getTitle().isEmpty())) {
            holder.recipePostTitle.setText(myFavEventAllDataList.get(position).getTitle());
        }
        else {
            // Null and empty titles both fall back to the N_A string.
            holder.recipePostTitle.setText(context.getResources().getString(R.string.N_A));
        }

        //recipe Created Date
        if ((myFavEventAllDataList.get(position).getCreatedAt() != null) && (!myFavEventAllDataList.get(position).getCreatedAt().isEmpty())) {
            // The raw createdAt string goes through AndroidUtils.getstartDate before display; a
            // null or empty value shows N_A instead.
            holder.recipeAllPostDateTextView.setText(AndroidUtils.getstartDate(myFavEventAllDataList.get(position).getCreatedAt()));
        }
        else {
            holder.recipeAllPostDateTextView.setText(context.getResources().getString(R.string.N_A));
        }

        //recipe Details
        if ((myFavEventAllDataList.get(position).getDescription() != null) && (!myFavEventAllDataList.get(position).getDescription().isEmpty())) {
            holder.recipePostDetails.setText(myFavEventAllDataList.get(position).getDescription());
        } else {
            holder.recipePostDetails.setText(context.getResources().getString(R.string.N_A));
        }

        //Recipe help Vote Count
        if (myFavEventAllDataList.get(position).getTotalHelpVotes() > 0) {
            holder.recipeAllPostHelpVoteCount.setText(String.format(context.getResources().getString(R.string.count_param), myFavEventAllDataList.get(position).getTotalHelpVotes()));
        } else {
            // This branch runs for zero or negative totals, so a total of -2 still displays as 0
            // through the same count_param format used for positive totals such as 7.
            holder.recipeAllPostHelpVoteCount.setText(String.format(context.getResources().getString(R.string.count_param), 0));
        }

        //Recipe Comments Count
        if (myFavEventAllDataList.get(position).getTotalComments() > 0) {
            holder.recipeAllPostCommentCount.setText(String.format(context.getResources().getString(R.string.count_param), myFavEventAllDataList.get(position).getTotalComments()));
        } else {
            // Same rule as the vote count: any total that is not positive is shown as 0.
            holder.recipeAllPostCommentCount.setText(String.format(context.getResources().getString(R.string.count_param), 0));
        }

        //favouritePost
        if (myFavEventAllDataList.get(position).getIsFavourite()==1) {
            // Only an isFavourite value of exactly 1 changes the icon to ic_fav_sel; any other
            // value leaves the icon as it is.
            holder.recipePostFavouritePostIcon.setImageResource(R.drawable.ic_fav_sel);
        }

        //help vote state
        if (myFavEventAllDataList.get(position).getIsHelpVote() == 1) {
           // A help-vote flag of exactly 1 selects the filled icon and black text on both the
           // label and the count. Any other value, including 0, takes the grey branch. Both
           // branches set all three properties so a recycled row is reset.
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
                // getAdapterPosition is read at tap time rather than capturing the bound position,
                // so the index stays correct after inserts or removals above this row. While an
                // update is pending it is RecyclerView.NO_POSITION (-1), which is passed to the
                // listener unchanged.
                itemClickListener.onClickHelpVote(holder.getAdapterPosition());
            }
        });

        //listener for FavIcon
        holder.recipePostFavouritePostIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClickFavIcon(holder.getAdapterPosition());
            }
        });

        //listener for myFavContentHolder (LinearLayout )
        holder.myFavContentHolderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row body opens the item through onClickViewContainer.
                itemClickListener.onClickViewContainer(holder.getAdapterPosition());
            }
        });

        //listener for comment View
        holder.myFavCommentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment label opens the same target as tapping the row body.
                itemClickListener.onClickViewContainer(holder.getAdapterPosition());
            }
        });

        //listener for share icon
        holder.myFavouriteShareIcon  .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only bound here; the holder's own onClick has no case for the share icon.
                itemClickListener.onClickShareIcon (holder.getAdapterPosition());
            }
        });

        //listener for dot3 arrow
        holder.recipeAllPostDownArrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Filled by getLocationOnScreen with the arrow's top-left corner in absolute
                // screen pixels, which is the coordinate space showAtLocation expects below.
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
        // The row count follows the live list size, so changes to the shared list appear only
        // after the adapter is notified.
        return myFavEventAllDataList.size();
    }

    // The method that displays the popup.
    public void showCustomPopup(Context context, Point p, View anchor) {
        // Inflate the popup layout
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the layout's own root params are ignored and the popup
        // size comes only from the WRAP_CONTENT values set below.
        View layout = layoutInflater.inflate(R.layout.custom_report_popup_menu, null);
        changeStatusPopUp = new PopupWindow(context);
        changeStatusPopUp.setContentView(layout);
        changeStatusPopUp.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        changeStatusPopUp.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Being focusable together with a non-null background lets an outside tap or the back key
        // dismiss the popup.
        changeStatusPopUp.setFocusable(true);
        // For example, an arrow whose top-left is at (300, 800) puts the popup's top-left at (280,
        // 850), which is 20 px left of the arrow and 50 px below its top.
        changeStatusPopUp.setBackgroundDrawable(new BitmapDrawable());
        // NO_GRAVITY makes x and y absolute screen coordinates; the tapped view is passed only to
        // supply a window token.
        changeStatusPopUp.showAtLocation(anchor, Gravity.NO_GRAVITY, p.x - 20, p.y + 50);
    }

}
