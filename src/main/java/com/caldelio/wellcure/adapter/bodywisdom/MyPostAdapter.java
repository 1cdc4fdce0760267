/*
 * Binds a list of the user's own body-wisdom posts to RecyclerView rows and passes every row tap
 * to a listener supplied by the caller. onCreateViewHolder inflates one row layout, and the view
 * holder finds its child views once. onBindViewHolder fills them from the list entry at the bound
 * position, using the N_A string or a zero count where data is missing, and shows a
 * pending-approval label for unpublished posts. Each click handler passes the holder's current
 * adapter position, so the listener's owner must map that index back into the same list it gave
 * the constructor.
 */
package com.caldelio.wellcure.adapter.bodywisdom;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.responseModel.MyPostBodyWisdom;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyPostAdapter extends RecyclerView.Adapter<MyPostAdapter.MyPostAdapterViewHolder> {

    /**
     * The adapter keeps a reference to this list, not a copy, so the caller's edits appear after
     * it notifies the adapter.
     */
    private ArrayList<MyPostBodyWisdom>  myPostBodyWisdomAllDataList;
    private Context context;
    private AllFeedAdaptersOnClickListener itemClickListener;
    /**
     * context supplies resource strings and the toast. itemClickListener receives every tap,
     * including the down arrow.
     */
    public MyPostAdapter(ArrayList<MyPostBodyWisdom> myPostBodyWisdomAllDataList, Context context, AllFeedAdaptersOnClickListener itemClickListener) {
        this.myPostBodyWisdomAllDataList = myPostBodyWisdomAllDataList;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MyPostAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, since RecyclerView adds the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_post_recycler_view, viewGroup, false);
        return new MyPostAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyPostAdapterViewHolder holder, int position) {

        // displayImage depends on the library's singleton having been initialised before the first
        // bind.
        final ImageLoader imageLoader = ImageLoader.getInstance();
        // One grey placeholder stands for loading, an empty URI and a failed load. Memory and disk
        // caching avoid fetching again when a row is rebound, and EXIF orientation is honoured.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.body_wisdom_placeholder_gray) // resource or drawable
                .showImageForEmptyUri(R.drawable.body_wisdom_placeholder_gray) // resource or drawable
                .showImageOnFail(R.drawable.body_wisdom_placeholder_gray) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // Once the image view has been measured, set its height to 3/4 of its width.
        if (myPostBodyWisdomAllDataList.get(position).getPicture()!=null&& !myPostBodyWisdomAllDataList.get(position).getPicture().isEmpty()){

            // The 3:4 sizing waits for the pre-draw callback because the width is not known until
            // the view has been measured.
            holder.postPic.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {

                            // Removed first, so the resize happens once per registration rather
                            // than before every frame.
                            holder.postPic.getViewTreeObserver().removeOnPreDrawListener(this);

                            // A measured width of 360 px gives 270f and a height of 270, and a
                            // width of 0 gives 0.
                            float height = holder.postPic.getMeasuredWidth() * (3f / 4f);
                            try {
                                int intValue = Math.round(height);

                                ViewGroup.LayoutParams params = holder.postPic
                                        .getLayoutParams();
                                params.height = intValue;
                                holder.postPic.requestLayout();
                            } catch (ArithmeticException e) {
                                Toast.makeText(context, "Exception", Toast.LENGTH_SHORT).show();
                            }
                            // Returning true lets this frame draw, and requestLayout applies the
                            // new height on the next pass.
                            return true;
                        }
                    });

            imageLoader.displayImage(myPostBodyWisdomAllDataList.get(position).getPicture(),holder.postPic,options);
            holder.postPic.setVisibility(View.VISIBLE);

        }else {
            // Without a picture the view collapses, and no pre-draw listener is attached.
            holder.postPic.setVisibility(View.GONE);

        }


        // Only null falls back to N_A here, so an empty title is shown as empty text.
        if (myPostBodyWisdomAllDataList.get(position).getTitle()!=null){
            holder.  myPostsTitleText.setText(myPostBodyWisdomAllDataList.get(position).getTitle());

        }else {
            holder.  myPostsTitleText.setText(context.getResources().getString(R.string.N_A));
        }

        // Null or empty publish dates show N_A instead.
        if (myPostBodyWisdomAllDataList.get(position).getPublished_at()!=null&& !myPostBodyWisdomAllDataList.get(position).getPublished_at().isEmpty()){
            holder.myPostDateTextView.setText(myPostBodyWisdomAllDataList.get(position).getPublished_at());

        }else {
            holder.myPostDateTextView.setText(context.getResources().getString(R.string.N_A));
        }

        // An is_published value of 0 shows both approval views with the pending text. Any other
        // value hides both.
        if (myPostBodyWisdomAllDataList.get(position).getIs_published()==0){
            holder.isApprovalTextView.setVisibility(View.VISIBLE);
            holder.approvalStatus.setVisibility(View.VISIBLE);
            holder.approvalStatus.setText(context.getResources().getString(R.string.pending_status));

        }else {
            holder.isApprovalTextView.setVisibility(View.GONE);
            holder.approvalStatus.setVisibility(View.GONE);

        }

        // Details hold HTML. API 24 and up use fromHtml with the legacy-mode flag, and older
        // versions use the single-argument form.
        if (myPostBodyWisdomAllDataList.get(position).getDetails()!=null&& !myPostBodyWisdomAllDataList.get(position).getDetails().isEmpty()){

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.contentText.setText(Html.fromHtml(myPostBodyWisdomAllDataList.get(position).getDetails(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.contentText.setText(Html.fromHtml(myPostBodyWisdomAllDataList.get(position).getDetails()));
            }

        }else {
            holder.contentText.setText(context.getResources().getString(R.string.N_A));
        }

        // Counts of zero or less all display as 0 through count_param, so a negative total is
        // never shown.
        if (myPostBodyWisdomAllDataList.get(position).getTotal_help_votes()>0){
            holder.helpVoteCount.setText(String.format(context.getResources().getString(R.string.count_param),myPostBodyWisdomAllDataList.get(position).getTotal_help_votes()));
        }else {
            holder.helpVoteCount.setText(String.format(context.getResources().getString(R.string.count_param),0));
        }

        if (myPostBodyWisdomAllDataList.get(position).getTotal_comments()>0){
            holder.commentCount.setText(String.format(context.getResources().getString(R.string.count_param),myPostBodyWisdomAllDataList.get(position).getTotal_comments()));
        }else {
            holder.commentCount.setText(String.format(context.getResources().getString(R.string.count_param),0));
        }

        // The vote state sets both the icon and the colour of the label and its count. A value of
        // 1 gives the selected icon in black, and any other value gives the plain icon in grey.
        if (myPostBodyWisdomAllDataList.get(position).getIs_help_vote()==1){
            holder.myPostHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
            holder.myPostHelpVoteTextView.setTextColor(Color.BLACK);
            holder.helpVoteCount.setTextColor(Color.BLACK);
        }else {
            holder.myPostHelpVoteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
            holder.myPostHelpVoteTextView.setTextColor(Color.GRAY);
            holder.helpVoteCount.setTextColor(Color.GRAY);
        }


        // The position is read at tap time rather than at bind time, so it tracks moves. It may be
        // NO_POSITION (-1) while the item is being removed.
        holder.  myPostHelpVoteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener. onClickHelpVote(holder.getAdapterPosition());

            }
        });

        // The content area and the comment label both raise onClickViewContainer.
        holder. myPostContentHolderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener. onClickViewContainer(holder.getAdapterPosition());

            }
        });

        holder. myPostCommentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener. onClickViewContainer(holder.getAdapterPosition());

            }
        });

        // Here the down arrow is reported to the listener instead of opening a popup inside the
        // adapter.
        holder.myPostDownArrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClickDownArrow(holder.getAdapterPosition());

            }
        });

        holder. myPostShareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener. onClickShareIcon(holder.getAdapterPosition());

            }
        });



    }

    @Override
    public int getItemCount() {
        // Size of the shared list, read on each call.
        return myPostBodyWisdomAllDataList.size() ;
    }

    /**
     * Looks up each child view once per inflated row so binding can reuse them. An id missing from
     * the layout leaves its field null.
     */
    public class MyPostAdapterViewHolder extends RecyclerView.ViewHolder{


        TextView myPostTimeTextView,myPostDateTextView,approvalStatus,isApprovalTextView,contentText,
                helpVoteCount,commentCount,myPostsTitleText,
                 myPostHelpVoteTextView,myPostCommentTextView;

        ImageView myPostDownArrowIcon,myPostShareIcon,myPostFavIconPic;

        RoundedImageView postPic;

        LinearLayout myPostContentHolderLayout;


        public MyPostAdapterViewHolder(View itemView) {
            super(itemView);

            myPostTimeTextView     = (TextView)  itemView.findViewById(R.id.time_text_view);
            myPostDateTextView     = (TextView)  itemView.findViewById(R.id.date_text_view);
            approvalStatus     = (TextView)  itemView.findViewById(R.id.approval_confirmation_text_view);
            isApprovalTextView     = (TextView)  itemView.findViewById(R.id.approval_status_text_view);
            contentText = (TextView)  itemView.findViewById(R.id.post_details_text_view);
            helpVoteCount       = (TextView)  itemView.findViewById(R.id.help_vote_count);
            commentCount        = (TextView)  itemView.findViewById(R.id.comment_count);

            myPostDownArrowIcon     = (ImageView)  itemView.findViewById(R.id.down_arrow_icon_);
            myPostShareIcon         = (ImageView)  itemView.findViewById(R.id.share_icon_comment_section);

            postPic     = (RoundedImageView)  itemView.findViewById(R.id.post_pic);
            myPostsTitleText = (TextView)    itemView.findViewById(R.id.title_message);
            myPostFavIconPic = (ImageView)     itemView.findViewById(R.id.my_favourite_post_icon);

            myPostHelpVoteTextView     = (TextView)  itemView.findViewById(R.id.post_help_vote_comment_section_text_view);
            myPostContentHolderLayout  = (LinearLayout)   itemView.findViewById(R.id.linear_layout_all_post_recycler_view);
            myPostCommentTextView     = (TextView)  itemView.findViewById(R.id.post_comment_comment_section_text_view);


        }


    }


}
