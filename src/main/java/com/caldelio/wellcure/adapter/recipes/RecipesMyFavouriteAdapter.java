/*
 * Binds a list of MyFavRecipe items to RecyclerView rows and passes row taps to a
 * RecipesFavAdaptersOnClickListener as adapter positions. onCreateViewHolder inflates a row, the
 * view holder looks up its child views once, and onBindViewHolder fills them from the item at the
 * position, using the N_A string or a zero count when a value is missing. The tap handlers carry
 * no recipe data, only the row position, so the listener must look the item up itself. A tap on
 * the down arrow opens a popup menu inflated from custom_report_popup_menu, placed from the
 * arrow's on-screen coordinates.
 */
package com.caldelio.wellcure.adapter.recipes;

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
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.MyFavRecipe;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class RecipesMyFavouriteAdapter extends RecyclerView.Adapter<RecipesMyFavouriteAdapter.RecipesAllPostAdapterViewHolder> {
    /**
     * Stored by reference, not copied, so getItemCount and onBindViewHolder read the caller's list
     * directly; after changing that list the caller must notify the adapter for the rows to
     * update.
     */
    private ArrayList<MyFavRecipe> myFavRecipeAllDataList;
    private Context context;
    /**
     * Replaced on every showCustomPopup call, so it refers only to the most recently created
     * popup.
     */
    private PopupWindow changeStatusPopUp;
    private RecipesFavAdaptersOnClickListener itemClickListener;

    public RecipesMyFavouriteAdapter(ArrayList<MyFavRecipe> favRecipes, Context context, RecipesFavAdaptersOnClickListener itemClickListener) {
        this.myFavRecipeAllDataList = favRecipes;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecipesAllPostAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the row layout's own layout
        // params but leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recipes_my_favourite_recycler_view, parent, false);
        return new RecipesAllPostAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecipesAllPostAdapterViewHolder holder, int position) {

        // A null or empty picture hides the image with GONE, so the row collapses instead of
        // keeping empty space; otherwise Glide shows place_holder_bg until the load finishes.
        if (myFavRecipeAllDataList.get(position).getPicture() != null && !myFavRecipeAllDataList.get(position).getPicture().isEmpty() ) {
            Glide.with(context)
                    .load(myFavRecipeAllDataList.get(position).getPicture())
                    .placeholder(R.drawable.place_holder_bg)
                    .into(holder.recipeImage);
            holder.recipeImage.setVisibility(View.VISIBLE);
        } else {
            holder.recipeImage.setVisibility(View.GONE);
        }

        // Title, date and details each fall back to the N_A string when null or empty, so a
        // recycled row never keeps the previous recipe's text.
        if (myFavRecipeAllDataList.get(position).getTitle() != null && !myFavRecipeAllDataList.get(position).getTitle().isEmpty()) {
            holder.recipePostTitle.setText(myFavRecipeAllDataList.get(position).getTitle());
        } else {
            holder.recipePostTitle.setText(context.getResources().getString(R.string.N_A));
        }
        if (myFavRecipeAllDataList.get(position).getPublished_at() != null && !myFavRecipeAllDataList.get(position).getPublished_at().isEmpty()) {
            holder.recipeAllPostDateTextView.setText(myFavRecipeAllDataList.get(position).getPublished_at());
        } else {
            holder.recipeAllPostDateTextView.setText(context.getResources().getString(R.string.N_A));
        }
        if (myFavRecipeAllDataList.get(position).getDetails() != null && !myFavRecipeAllDataList.get(position).getDetails().isEmpty()) {
            holder.recipePostDetails.setText(myFavRecipeAllDataList.get(position).getDetails());
        } else {
            holder.recipePostDetails.setText(context.getResources().getString(R.string.N_A));
        }
        // Counts of zero or below are shown as 0: a total of -3 is formatted through count_param
        // with 0, while 12 is formatted with 12. The comment count below follows the same rule.
        if (myFavRecipeAllDataList.get(position).getTotal_help_votes() > 0) {
            holder.recipeAllPostHelpVoteCount.setText(String.format(context.getResources().getString(R.string.count_param),myFavRecipeAllDataList.get(position).getTotal_help_votes()));
        } else {
            holder.recipeAllPostHelpVoteCount.setText(String.format(context.getResources().getString(R.string.count_param),0));
        }
        if (myFavRecipeAllDataList.get(position).getTotal_comments() > 0) {
            holder.recipeAllPostCommentCount.setText(String.format(context.getResources().getString(R.string.count_param),myFavRecipeAllDataList.get(position).getTotal_comments()));
        } else {
            holder.recipeAllPostCommentCount.setText(String.format(context.getResources().getString(R.string.count_param),0));
        }
        if (myFavRecipeAllDataList.get(position).getIs_favourite() == 1) {
            holder.recipePostFavouritePostIcon.setImageResource(R.drawable.ic_fav_sel);
        }
        // Both branches set the icon and both text colours, so a recycled row is fully reset: a
        // value of 1 draws ic_vote_sel with black text, and any other value draws ic_vote in gray.
        if (myFavRecipeAllDataList.get(position).getIs_help_vote() == 1) {
            holder.myFavHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel,0, 0, 0);
            holder.myFavHelpVoteTextView.setTextColor(Color.BLACK);
            holder.recipeAllPostHelpVoteCount.setTextColor(Color.BLACK);
        }
        else {
            holder.myFavHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote,0, 0, 0);
            holder.myFavHelpVoteTextView.setTextColor(Color.GRAY);
            holder.recipeAllPostHelpVoteCount.setTextColor(Color.GRAY);
        }

        // Listeners are set again on each bind and replace any earlier listener on the same view.
        // getAdapterPosition is read when the tap happens, so the listener gets the row's current
        // position, or RecyclerView.NO_POSITION (-1) if the item has left the adapter.
        holder.myFavHelpVoteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClickHelpVote(holder.getAdapterPosition());

            }
        });
        holder.recipePostFavouritePostIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClickFavIcon(holder.getAdapterPosition());
            }
        });
        holder.myFavContentHolderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClickViewContainer(holder.getAdapterPosition());
            }
        });
        // A tap on the comment label goes to the same onClickViewContainer callback as a tap on
        // the content area.
        holder.myFavCommentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClickViewContainer(holder.getAdapterPosition());
            }
        });
        holder.myFavouriteShareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClickShareIcon(holder.getAdapterPosition());
            }
        });
        // getLocationOnScreen fills location with the arrow's left and top in screen pixels, which
        // showCustomPopup then shifts.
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
        return myFavRecipeAllDataList.size();
    }

    /**
     * Caches the row's child views so binding does not search the view tree on every bind. It also
     * registers itself as the click listener for four of those views and routes their taps by view
     * id.
     */
    public class RecipesAllPostAdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView recipeImage;
        TextView recipeAllPostTimeTextView;
        TextView recipeAllPostDateTextView;
        TextView recipePostTitle;
        TextView recipePostDetails;
        TextView recipeAllPostHelpVoteCount;
        TextView recipeAllPostCommentCount;
        ImageView recipePostFavouritePostIcon;
        ImageView myFavouriteShareIcon;
        ImageView recipeAllPostDownArrowIcon;
        TextView myFavHelpVoteTextView;
        TextView myFavCommentTextView;
        LinearLayout myFavContentHolderLayout;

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
            myFavouriteShareIcon = view.findViewById(R.id.recipe_post_share_comment_section_text_view);
            recipeAllPostDownArrowIcon = view.findViewById(R.id.down_arrow_icon_all_post_recipe);
            myFavHelpVoteTextView = view.findViewById(R.id.recipe_post_help_vote_comment_section_text_view);
            myFavCommentTextView = view.findViewById(R.id.recipe_post_comment_comment_section_text_view);
            myFavContentHolderLayout = view.findViewById(R.id.linear_layout_recipe_all_post_recycler_view);

            recipePostFavouritePostIcon.setOnClickListener(this);
            myFavHelpVoteTextView.setOnClickListener(this);
            myFavContentHolderLayout.setOnClickListener(this);
            myFavCommentTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Log.e("th", "clicked");

            // The content layout and the comment label both map to onClickViewContainer.
            // getPosition is read at tap time, as in the listeners set during binding.
            switch (v.getId()) {
                case R.id.recipe_post_my_favourite_post_icon: {
                    itemClickListener.onClickFavIcon(getPosition());
                    break;
                }
                case R.id.recipe_post_help_vote_comment_section_text_view: {
                    itemClickListener.onClickHelpVote(getPosition());
                    break;
                }
                case R.id.linear_layout_recipe_all_post_recycler_view: {
                    itemClickListener.onClickViewContainer(getPosition());
                    break;
                }
                case R.id.recipe_post_comment_comment_section_text_view: {
                    itemClickListener.onClickViewContainer(getPosition());
                    break;
                }
            }
        }
    }


    /**
     * Builds a new popup on each call and places it in screen coordinates rather than against the
     * anchor's bounds. For example, with the arrow at screen (300, 800) the popup's top-left is at
     * (280, 850). The anchor only supplies the window for showAtLocation.
     */
    public void showCustomPopup(Context context, Point point, View anchor) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup's size comes from the WRAP_CONTENT values set on
        // the window below.
        View layout = inflater.inflate(R.layout.custom_report_popup_menu, null);

        changeStatusPopUp = new PopupWindow(context);
        changeStatusPopUp.setContentView(layout);
        changeStatusPopUp.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        changeStatusPopUp.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        changeStatusPopUp.setFocusable(true);
        changeStatusPopUp.setBackgroundDrawable(new BitmapDrawable());
        changeStatusPopUp.showAtLocation(anchor, Gravity.NO_GRAVITY, point.x - 20, point.y + 50);
    }
}
