/*
 * Binds a list of favourite body-wisdom posts to RecyclerView rows and sends row taps back to a
 * listener supplied by the caller. onCreateViewHolder inflates one row layout, and the view holder
 * looks up its child views once. onBindViewHolder then fills those views from the list entry at
 * the bound position, using the N_A string or a zero count where data is missing. Every tap except
 * the down arrow reports the holder's current adapter position to the listener. The down arrow
 * instead opens a popup menu through showCustomPopup, which stores the latest PopupWindow in a
 * field.
 */
package com.caldelio.wellcure.adapter.bodywisdom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.BodyWisdomFavAdaptersOnClickListener;
import com.caldelio.wellcure.model.responseModel.MyFavBodyWisdom;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyFavouriteAdapter extends RecyclerView.Adapter<MyFavouriteAdapter.MyFavouriteAdapterViewHolder> {

    /**
     * The adapter keeps a reference to this list, not a copy, so changes the caller makes show up
     * once the RecyclerView rebinds. getItemCount reads its size on each call.
     */
    private ArrayList<MyFavBodyWisdom>  myFavBodyWisdomAllDataList;
    private Context context;
    private BodyWisdomFavAdaptersOnClickListener itemClickListener;
    /**
     * A new window replaces this on each down-arrow tap, so it always refers to the popup shown
     * most recently.
     */
    private PopupWindow changeStatusPopUp;


    /**
     * The context supplies the N_A and count strings, the toast and the popup's inflater, so it
     * must stay valid while rows are bound.
     */
    public MyFavouriteAdapter(ArrayList<MyFavBodyWisdom> myFavBodyWisdomAllDataList, Context context, BodyWisdomFavAdaptersOnClickListener itemClickListener) {
        this.myFavBodyWisdomAllDataList = myFavBodyWisdomAllDataList;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MyFavouriteAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // lets the row's layout params resolve against it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_favourite_recycler_view, viewGroup, false);
        return new MyFavouriteAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyFavouriteAdapterViewHolder holder, int position) {

        // ImageLoader is the library's process-wide instance, and displayImage needs it to have
        // been initialised with a configuration before the first bind.
        final ImageLoader imageLoader = ImageLoader.getInstance();
        // One grey placeholder covers loading, a missing URI and a failed load. Results are cached
        // in memory and on disk, so rebinding a row does not fetch the image again, and EXIF
        // orientation is applied when decoding.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.body_wisdom_placeholder_gray) // resource or drawable
                .showImageForEmptyUri(R.drawable.body_wisdom_placeholder_gray) // resource or drawable
                .showImageOnFail(R.drawable.body_wisdom_placeholder_gray) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // Once the image view has been measured, set its height to 3/4 of its width.
        if (myFavBodyWisdomAllDataList.get(position).getPicture()!=null&& !myFavBodyWisdomAllDataList.get(position).getPicture().isEmpty()){

            // The height cannot be computed here because the view's width may still be zero before
            // measurement. The pre-draw callback runs after measuring, and it is attached only
            // when there is a picture.
            holder.myFavouritesPostImage.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {

                            // Removing itself first makes the resize run once per registration
                            // instead of before every frame.
                            holder.myFavouritesPostImage.getViewTreeObserver().removeOnPreDrawListener(this);

                            // A measured width of 400 px gives 300f, which Math.round turns into a
                            // height of 300.
                            float height = holder.myFavouritesPostImage.getMeasuredWidth() * (3f / 4f);
                            try {
                                int intValue = Math.round(height);

                                ViewGroup.LayoutParams params = holder.myFavouritesPostImage
                                        .getLayoutParams();
                                params.height = intValue;
                                holder.myFavouritesPostImage.requestLayout();
                            } catch (ArithmeticException e) {
                                Toast.makeText(context, "Exception", Toast.LENGTH_SHORT).show();
                            }
                            // Returning true lets the current draw go ahead, and requestLayout
                            // applies the new height on a following pass.
                            return true;
                        }
                    });

            // Loads asynchronously into the rounded image view, showing the placeholder until the
            // bitmap arrives.
            imageLoader.displayImage(myFavBodyWisdomAllDataList.get(position).getPicture(),holder.myFavouritesPostImage,options);
            holder.myFavouritesPostImage.setVisibility(View.VISIBLE);

        }else {
            // GONE rather than INVISIBLE, so a row without a picture collapses and takes no space.
            holder.myFavouritesPostImage.setVisibility(View.GONE);

        }


        // Null and empty titles both fall back to the N_A string.
        if (myFavBodyWisdomAllDataList.get(position).getTitle()!=null&& !myFavBodyWisdomAllDataList.get(position).getTitle().isEmpty()){
            holder. myFavouritesPostTitleText.setText(myFavBodyWisdomAllDataList.get(position).getTitle());

        }else {
            holder. myFavouritesPostTitleText.setText(context.getResources().getString(R.string.N_A));
        }

        if (myFavBodyWisdomAllDataList.get(position).getCreated_at()!=null&& !myFavBodyWisdomAllDataList.get(position).getCreated_at().isEmpty()){
            holder.myFavouriteDateTextView.setText(myFavBodyWisdomAllDataList.get(position).getPublished_at());

        }else {
            holder.myFavouriteDateTextView.setText(context.getResources().getString(R.string.N_A));
        }

        // Details hold HTML and are parsed into styled text. API 24 and later take the flags
        // argument, while earlier versions use the one-argument form.
        if (myFavBodyWisdomAllDataList.get(position).getDetails()!=null&& !myFavBodyWisdomAllDataList.get(position).getDetails().isEmpty()){

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.myFavouriteContentText.setText(Html.fromHtml(myFavBodyWisdomAllDataList.get(position).getDetails(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.myFavouriteContentText.setText(Html.fromHtml(myFavBodyWisdomAllDataList.get(position).getDetails()));
            }

        }else {
            holder.myFavouriteContentText.setText(context.getResources().getString(R.string.N_A));
        }

        // Any count of zero or below is shown as 0 through the same count_param format, so a total
        // of -2 displays the same as 0.
        if (myFavBodyWisdomAllDataList.get(position).getTotal_help_votes()>0){
            holder.myFavouriteHelpVoteCount.setText(String.format(context.getResources().getString(R.string.count_param),myFavBodyWisdomAllDataList.get(position).getTotal_help_votes()));
        }else {
            holder.myFavouriteHelpVoteCount.setText(String.format(context.getResources().getString(R.string.count_param),0));
        }

        if (myFavBodyWisdomAllDataList.get(position).getTotal_comments()>0){
            holder.myFavouriteCommentCount.setText(String.format(context.getResources().getString(R.string.count_param),myFavBodyWisdomAllDataList.get(position).getTotal_comments()));
        }else {
            holder.myFavouriteCommentCount.setText(String.format(context.getResources().getString(R.string.count_param),0));
        }

        // Only a value of 1 changes this icon, setting it to the selected favourite drawable.
        if (myFavBodyWisdomAllDataList.get(position).getIs_favourite()==1){
            holder.myFavouritePostIcon.setImageResource(R.drawable.ic_fav_sel);
        }

        // A vote of 1 draws the selected vote icon left of the label and turns the label and count
        // black. Any other value shows the plain icon in grey.
        if (myFavBodyWisdomAllDataList.get(position).getIs_help_vote() == 1){
            holder.myFavHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
            holder.myFavHelpVoteTextView.setTextColor(Color.BLACK);
            holder.myFavouriteHelpVoteCount.setTextColor(Color.BLACK);
        }else {
            holder.myFavHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
            holder.myFavHelpVoteTextView.setTextColor(Color.GRAY);
            holder.myFavouriteHelpVoteCount.setTextColor(Color.GRAY);
        }





        // getAdapterPosition is read at tap time instead of capturing position, so the listener
        // gets the row's current index after items move. It can be RecyclerView.NO_POSITION (-1)
        // while the item is being removed.
        holder.  myFavHelpVoteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener. onClickHelpVote(holder.getAdapterPosition());

            }
        });


        holder.  myFavouritePostIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClickFavIcon(holder.getAdapterPosition());

            }
        });


        // Tapping the content area and tapping the comment label both report the same
        // onClickViewContainer event.
        holder. myFavContentHolderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener. onClickViewContainer(holder.getAdapterPosition());

            }
        });

        holder. myFavCommentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener. onClickViewContainer(holder.getAdapterPosition());

            }
        });

        holder. myFavouriteShareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener. onClickShareIcon(holder.getAdapterPosition());

            }
        });

        // Unlike the other controls, this tap opens a popup inside the adapter instead of
        // notifying itemClickListener.
        holder.myFavouriteDownArrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];

                // Get the x, y location and store it in the location[] array
                // location[0] = x, location[1] = y.
                v.getLocationOnScreen(location);

                //Initialize the Point with x, and y positions
                Point point = new Point();
                point.x = location[0];
                point.y = location[1];

                // Call method to show popup window
                showCustomPopup(context, point, v);




            }
        });




    }



    @Override
    public int getItemCount() {
        // Reads the list's size on each call, so it reflects additions or removals once the caller
        // notifies the adapter.
        return myFavBodyWisdomAllDataList.size() ;
    }


    /**
     * Caches the row's child views so binding needs no view lookups. An id missing from the
     * inflated layout leaves its field null.
     */
    public class MyFavouriteAdapterViewHolder extends RecyclerView.ViewHolder{



        TextView myFavouriteTimeTextView,myFavouriteDateTextView,myFavouriteContentText,
                myFavouriteHelpVoteCount,myFavouriteCommentCount,myFavouritesPostTitleText,
                 myFavHelpVoteTextView,myFavCommentTextView;

        ImageView  myFavouriteShareIcon,myFavouriteDownArrowIcon,myFavouritePostIcon;

        RoundedImageView myFavouritesPostImage;

        LinearLayout myFavContentHolderLayout;


        public MyFavouriteAdapterViewHolder(View itemView) {
            super(itemView);

            myFavouriteTimeTextView     = (TextView)  itemView.findViewById(R.id.time_text_view);
            myFavouriteDateTextView     = (TextView)  itemView.findViewById(R.id.date_text_view);
            myFavouriteContentText = (TextView)  itemView.findViewById(R.id.post_details_text_view);
            myFavouriteHelpVoteCount        = (TextView)  itemView.findViewById(R.id.help_vote_count);
            myFavouriteCommentCount         = (TextView)  itemView.findViewById(R.id.comment_count);

            myFavouriteShareIcon         = (ImageView)  itemView.findViewById(R.id.share_icon_comment_section);
            myFavouriteDownArrowIcon     = (ImageView)  itemView.findViewById(R.id.down_arrow_icon_);
            myFavouritePostIcon        = (ImageView)  itemView.findViewById(R.id.my_favourite_post_icon);

            myFavouritesPostImage     = (RoundedImageView)  itemView.findViewById(R.id.post_pic);
            myFavouritesPostTitleText = (TextView)    itemView.findViewById(R.id.title_message);

            myFavHelpVoteTextView     = (TextView)  itemView.findViewById(R.id.post_help_vote_comment_section_text_view);
            myFavContentHolderLayout  = (LinearLayout)   itemView.findViewById(R.id.linear_layout_all_post_recycler_view);
            myFavCommentTextView     = (TextView)  itemView.findViewById(R.id.post_comment_comment_section_text_view);


        }


    }

    // Custom method to show popup window
    public void showCustomPopup(Context context, Point point, View anchor) {

        // Inflate the popup layout
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the PopupWindow, not a view tree, holds the content. Its
        // WRAP_CONTENT size is set on the window below.
        View layout = layoutInflater.inflate(R.layout.custom_popup_menu_body_wisdom_my_favourite, null);

        // Creating the PopupWindow
        changeStatusPopUp = new PopupWindow(context);
        changeStatusPopUp.setContentView(layout);
        changeStatusPopUp.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        changeStatusPopUp.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup receives key input, including back, while it is open.
        changeStatusPopUp.setFocusable(true);

        // Clear the default translucent background
        changeStatusPopUp.setBackgroundDrawable(new BitmapDrawable());

        // Displaying the popup a bit to the left of and below the button's position.
        changeStatusPopUp.showAtLocation(anchor, Gravity.NO_GRAVITY, point.x - 20, point.y + 50);
           }
}
