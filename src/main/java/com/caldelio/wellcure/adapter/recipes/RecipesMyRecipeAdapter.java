/*
 * Binds a list of MyPostRecipe items to RecyclerView rows and passes row taps to a
 * MyPostRecipeOnClickListener as adapter positions. onBindViewHolder fills each row from the item
 * at its position, with the N_A string or a zero count for missing values. Unlike the favourites
 * adapter, it wires only the help-vote, content, comment and down-arrow taps. The down arrow opens
 * a popup inflated from custom_popup_menu_body_wisdom_my_post, placed from the arrow's screen
 * position.
 */
package com.caldelio.wellcure.adapter.recipes;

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
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.MyPostRecipe;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class RecipesMyRecipeAdapter extends RecyclerView.Adapter<RecipesMyRecipeAdapter.RecipesAllPostAdapterViewHolder> {
    /**
     * The caller's list itself, not a copy; getItemCount and every bind read it, so changes need a
     * notify call on the adapter to show.
     */
    ArrayList<MyPostRecipe> myPostRecipeAllDataList;
    Context context;
    /**
     * Overwritten by each showCustomPopup call and holds only the latest popup.
     */
    PopupWindow changeStatusPopUp;
    private MyPostRecipeOnClickListener itemClickListener;

    public RecipesMyRecipeAdapter(ArrayList<MyPostRecipe> myRecipes, Context context, MyPostRecipeOnClickListener itemClickListener) {
        this.myPostRecipeAllDataList = myRecipes;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecipesAllPostAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params take effect.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recipes_my_recipe_recycler_view, parent, false);
        return new RecipesAllPostAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecipesAllPostAdapterViewHolder holder, int position) {

        // With no picture the image view is set to GONE and takes no space. Otherwise Glide loads
        // the URL and shows recipes_placeholder_gray until the load completes.
        if (myPostRecipeAllDataList.get(position).getPicture() != null && !myPostRecipeAllDataList.get(position).getPicture().isEmpty() ) {
            Glide.with(context)
                    .load(myPostRecipeAllDataList.get(position).getPicture())
                    .placeholder(R.drawable.recipes_placeholder_gray)
                    .into(holder.recipeImage);
            holder.recipeImage.setVisibility(View.VISIBLE);
        } else {
            holder.recipeImage.setVisibility(View.GONE);
        }
        // Each text field falls back to the N_A string when null or empty, which also overwrites
        // text left over from a recycled row.
        if (myPostRecipeAllDataList.get(position).getTitle() != null && !myPostRecipeAllDataList.get(position).getTitle().isEmpty()) {
            holder.recipePostTitle.setText(myPostRecipeAllDataList.get(position).getTitle());
        } else {
            holder.recipePostTitle.setText(context.getResources().getString(R.string.N_A));
        }
        if (myPostRecipeAllDataList.get(position).getPublished_at() != null && !myPostRecipeAllDataList.get(position).getPublished_at().isEmpty()) {
            holder.recipeAllPostDateTextView.setText(myPostRecipeAllDataList.get(position).getPublished_at());
        } else {
            holder.recipeAllPostDateTextView.setText(context.getResources().getString(R.string.N_A));
        }
        if (myPostRecipeAllDataList.get(position).getDetails() != null && !myPostRecipeAllDataList.get(position).getDetails().isEmpty()) {
            holder.recipePostDetails.setText(myPostRecipeAllDataList.get(position).getDetails());
        } else {
            holder.recipePostDetails.setText(context.getResources().getString(R.string.N_A));
        }
        // Any count of 0 or less is displayed as 0: -1 is formatted through count_param with 0,
        // and 7 with 7.
        if (myPostRecipeAllDataList.get(position).getTotal_help_votes() > 0) {
            holder.recipeAllPostHelpVoteCount.setText(String.format(context.getResources().getString(R.string.count_param),myPostRecipeAllDataList.get(position).getTotal_help_votes()));
        } else {
            holder.recipeAllPostHelpVoteCount.setText(String.format(context.getResources().getString(R.string.count_param),0));
        }
        if (myPostRecipeAllDataList.get(position).getTotal_comments() > 0) {
            holder.recipeAllPostCommentCount.setText(String.format(context.getResources().getString(R.string.count_param),myPostRecipeAllDataList.get(position).getTotal_comments()));
        } else {
            holder.recipeAllPostCommentCount.setText(String.format(context.getResources().getString(R.string.count_param),0));
        }

        // Both branches set the icon and the two text colours, so recycled rows never keep the
        // previous vote state: 1 gives ic_vote_sel in black, and anything else gives ic_vote in
        // gray.
        if (myPostRecipeAllDataList.get(position).getIs_help_vote() == 1) {
            holder.myPostHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel,0, 0, 0);
            holder.myPostHelpVoteTextView.setTextColor(Color.BLACK);
            holder.recipeAllPostHelpVoteCount.setTextColor(Color.BLACK);
        }
        else {
            holder.myPostHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote,0, 0, 0);
            holder.myPostHelpVoteTextView.setTextColor(Color.GRAY);
            holder.recipeAllPostHelpVoteCount.setTextColor(Color.GRAY);
        }
        // Each bind sets a fresh listener that replaces the previous one. getAdapterPosition is
        // read when tapped, so the position is the row's current one, or -1 (NO_POSITION) once the
        // item has left the adapter.
        holder.myPostHelpVoteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClickHelpVote(holder.getAdapterPosition());
            }
        });
        holder.myPostContentHolderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClickViewContainer(holder.getAdapterPosition());
            }
        });
        // The comment label reports the same onClickViewContainer callback as the content area.
        holder.myPostCommentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClickViewContainer(holder.getAdapterPosition());
            }
        });
        // getLocationOnScreen writes the arrow's screen x into location[0] and y into location[1].
        holder.recipeAllPostDownArrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                Point point = new Point();
                point.x = location[0];
                point.y = location[1];
                showCustomPopup(context, point, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myPostRecipeAllDataList.size();
    }

    /**
     * Only caches child views; unlike the favourites holder it registers no listeners, so every
     * tap handler comes from onBindViewHolder.
     */
    public class RecipesAllPostAdapterViewHolder extends RecyclerView.ViewHolder{
        ImageView recipeImage;
        TextView recipeAllPostTimeTextView;
        TextView recipeAllPostDateTextView;
        TextView recipePostTitle;
        TextView recipePostDetails;
        TextView recipeAllPostHelpVoteCount;
        TextView recipeAllPostCommentCount;
        ImageView recipePostFavouritePostIcon;
        ImageView recipeAllPostDownArrowIcon;
        TextView myPostHelpVoteTextView;
        TextView myPostCommentTextView;
        LinearLayout myPostContentHolderLayout;

        public RecipesAllPostAdapterViewHolder(View view) {
            super(view);
            recipeImage = view.findViewById(R.id.recipe_pic);
            recipeAllPostTimeTextView = view.findViewById(R.id.recipe_all_post_time_text_view);
            recipeAllPostDateTextView = view.findViewById(R.id.recipe_all_post_date_text_view);
            recipePostTitle = view.findViewById(R.id.recipe_title_message);
            recipePostDetails = view.findViewById(R.id.recipe_details);
            recipeAllPostHelpVoteCount = view.findViewById(R.id.recipe_post_help_vote_count);
            recipeAllPostCommentCount = view.findViewById(R.id.recipe_post_comment_count);
            recipePostFavouritePostIcon = view.findViewById(R.id.recipe_post_my_favourite_post_icon);
            recipeAllPostDownArrowIcon = view.findViewById(R.id.down_arrow_icon_all_post_recipe);
            myPostHelpVoteTextView = view.findViewById(R.id.recipe_post_help_vote_comment_section_text_view);
            myPostCommentTextView = view.findViewById(R.id.recipe_post_comment_comment_section_text_view);
            myPostContentHolderLayout = view.findViewById(R.id.linear_layout_recipe_all_post_recycler_view);
        }
    }

    /**
     * A new PopupWindow is created on every call and shown at the arrow's screen position shifted
     * 20 pixels left and 50 down; an arrow at (150, 400) puts the popup's top-left at (130, 450).
     */
    public void showCustomPopup(Context context, Point point, View anchor) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is passed, so the popup's size is set by the WRAP_CONTENT width and height on
        // the window.
        View layout = inflater.inflate(R.layout.custom_popup_menu_body_wisdom_my_post, null);

        changeStatusPopUp = new PopupWindow(context);
        changeStatusPopUp.setContentView(layout);
        changeStatusPopUp.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        changeStatusPopUp.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        changeStatusPopUp.setFocusable(true);
        changeStatusPopUp.setBackgroundDrawable(new BitmapDrawable());
        changeStatusPopUp.showAtLocation(anchor, Gravity.NO_GRAVITY, point.x - 20, point.y + 50);
    }
}
