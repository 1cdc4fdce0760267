/*
 * Shows the comments on a query answer in a RecyclerView, each row with its commenter, time and
 * text, plus an inline preview of the comment's first reply when replies exist. The row count is
 * capped at two unless the shared ViewAllModel says to show all. Taps on the reply links go to
 * ClickedOnViewMoreListener, and long presses on a comment or reply go to
 * CommentAdapterClickListener, but only when the author differs from the user id stored in shared
 * preferences.
 */
package com.caldelio.wellcure.adapter.Queries;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.commentReplies.ClickedOnViewMoreListener;
import com.caldelio.wellcure.listener.queryListener.CommentAdapterClickListener;
import com.caldelio.wellcure.model.ViewAllModel;
import com.caldelio.wellcure.model.responseModel.QueriesModel.CommentModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class QueriesAnswerCommentAdapter extends RecyclerView.Adapter<QueriesAnswerCommentAdapter.MyViewHolder> {

    private Context context;
    /**
     * Read on every getItemCount call, so toggling its view-all flag and then notifying the
     * adapter changes how many comments are listed.
     */
    private ViewAllModel isViewMore;
    /**
     * Held by reference, so changes the caller makes to this list show up once the adapter is
     * notified.
     */
    private ArrayList<CommentModel> commentsList;
    private SharedPreferences sharedPreferences;
    private CommentAdapterClickListener commentAdapterClickListener;
    private ClickedOnViewMoreListener clickedOnViewMoreListener;

    public QueriesAnswerCommentAdapter(Context context, ViewAllModel isViewMore, ArrayList<CommentModel> commentsList, CommentAdapterClickListener commentAdapterClickListener, ClickedOnViewMoreListener clickedOnViewMoreListener) {
        this.context = context;
        this.isViewMore = isViewMore;
        this.commentsList = commentsList;
        this.commentAdapterClickListener=commentAdapterClickListener;
        // The "user_id" key read in the long-press handlers comes from this file.
        sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        this.clickedOnViewMoreListener=clickedOnViewMoreListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_queries_answer_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Built on each bind and shared by the reply and commenter images; the user placeholder
        // covers loading, empty URIs and failed loads, with memory and disk caching on.
        DisplayImageOptions options;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_placeholder)
                .showImageForEmptyUri(R.drawable.user_placeholder)
                .showImageOnFail(R.drawable.user_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();


        // Captured as final so the long-press handlers below can read the same comment after the
        // bind returns.
        final CommentModel commentModel = commentsList.get(holder.getAdapterPosition());

        // The reply block is filled only for a non-empty reply list; otherwise the else branch
        // hides both the reply block and the "view more" link.
        if(commentsList.get(position).getReplies()!=null && !commentsList.get(position).getReplies().isEmpty())
        {
            // A single reply is already shown inline, so there is nothing more to offer.
            if(commentsList.get(position).getReplies().size()==1)
            {
                holder.txt_view_more_reply.setVisibility(View.GONE);
            } else if (commentsList.get(position).getReplies().size()>1) {
                // The inline first reply is not counted: 2 replies give "View 1 More Reply", and 4
                // replies give "View 3 More Replies".
                int remaining=commentsList.get(position).getReplies().size()-1;
                if(remaining==1)
                {
                    holder.txt_view_more_reply.setText("View "+remaining+" More Reply");
                }
                else {
                    holder.txt_view_more_reply.setText("View "+remaining+" More Replies");
                }
                // Set visible explicitly because a recycled holder may have hidden this view for
                // an earlier row.
                holder.txt_view_more_reply.setVisibility(View.VISIBLE);
            }

            // An anonymous flag of 1 forces the placeholder, whatever profile picture the reply
            // carries.
            if (commentsList.get(position).getReplies().get(0).getIs_commented_as_anonymous_user() == 1) {
                holder.commenterProfilePicReply.setImageResource(R.drawable.user_comment_placeholder);
            } else {
                if (commentsList.get(position).getReplies().get(0).getProfile_pic() != null && !commentsList.get(position).getReplies().get(0).getProfile_pic().isEmpty())
                {
                    ImageLoader.getInstance().displayImage(commentsList.get(position).getReplies().get(0).getProfile_pic(), holder.commenterProfilePicReply, options);
                } else {
                    holder.commenterProfilePicReply.setImageResource(R.drawable.user_comment_placeholder);
                }
            }

            if (commentsList.get(position).getReplies().get(0).getIs_commented_as_anonymous_user() == 1) {
                holder.commenterNameReply.setText("Anonymous User");
            } else {
                if (commentsList.get(position).getReplies().get(0).getCommented_by_name() != null && !commentsList.get(position).getReplies().get(0).getCommented_by_name().isEmpty()) {
                    holder.commenterNameReply.setText(commentsList.get(position).getReplies().get(0).getCommented_by_name());
                } else {
                    holder.commenterNameReply.setText(context.getResources().getString(R.string.N_A));
                }
            }
            if (commentsList.get(position).getReplies().get(0).getCommented_at() != null && !commentsList.get(position).getReplies().get(0).getCommented_at().isEmpty()) {
                holder.commentDateReply.setText(commentsList.get(position).getReplies().get(0).getCommented_at());
            } else {
                holder.commentDateReply.setText(context.getResources().getString(R.string.N_A));
            }

            // Web URLs are linkified only after the text is set, because Linkify works on the text
            // the view holds at that moment, and they are then coloured with url_link_color.
            if (commentsList.get(position).getReplies().get(0).getComments() != null && !commentsList.get(position).getReplies().get(0).getComments().isEmpty()) {
                holder.commentContentReply.setText(commentsList.get(position).getReplies().get(0).getComments());
                Linkify.addLinks(holder.commentContentReply,Linkify.WEB_URLS);
                holder.commentContentReply.setLinkTextColor(ContextCompat.getColor(context,R.color.url_link_color));
            } else {
                holder.commentContentReply.setText(context.getResources().getString(R.string.N_A));
            }
            // Shown again because recycled holders may come from a row that had no replies.
            holder.relativeLayoutCommentReply.setVisibility(View.VISIBLE);
        }else {
            holder.txt_view_more_reply.setVisibility(View.GONE);
            holder.relativeLayoutCommentReply.setVisibility(View.GONE);
        }

        // Reports the answer id, the comment id converted to a string and false, so the listener
        // can open the full reply list for this comment.
        holder.txt_view_more_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time, not a position looked up when the
                // click happens.
                clickedOnViewMoreListener.clickOnViewMoreReplyQA(commentsList.get(position).getQueries_answers_id(),commentsList.get(position).getQueries_answers_comments_id()+"",false);
            }
        });

        holder.txt_view_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the "view more" link, this passes the row position and true rather than
                // the comment id.
                clickedOnViewMoreListener.clickOnViewMoreReply(commentsList.get(position).getQueries_answers_id(),position,true);
            }
        });


        // Returning true consumes the long press even when no callback is fired.
        holder.relativeLayoutCommentReply.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The stored "user_id" must parse as an integer. The callback fires only when the
                // reply's author is not the current user.
                if ((commentModel.getReplies().get(0).getCommented_by() != Integer.parseInt(sharedPreferences.getString("user_id", ""))))
                {
                    // Sends the position of the parent comment row together with the reply's own
                    // comment id, so the listener can act on that reply.
                    commentAdapterClickListener.onCommentLongPress(holder.getAdapterPosition(), commentModel.getReplies().get(0).getQueries_answers_comments_id());
                }

                return true;
            }
        });


        // A flag of 0 means a named commenter. Any other value shows the placeholder and
        // "Anonymous User".
        if (commentModel.getIs_commented_as_anonymous_user() == 0) {
            // Only null is checked here, so an empty picture string is still passed to
            // ImageLoader.
            if (commentModel.getCommented_by_profile_pic() != null) {
                ImageLoader.getInstance().displayImage(commentModel.getCommented_by_profile_pic(), holder.imgCommentedBy, options);
            } else {
                holder.imgCommentedBy.setImageResource(R.drawable.user_placeholder);
            }

            if (commentModel.getCommented_by_name() != null && !commentModel.getCommented_by_name().isEmpty()) {
                holder.txtCommentedBy.setText(commentModel.getCommented_by_name());
            } else {
                // The main comment uses the literal "NA", while the reply block uses the
                // R.string.N_A resource.
                holder.txtCommentedBy.setText("NA");
            }

        } else {
            holder.imgCommentedBy.setImageResource(R.drawable.user_placeholder);
            holder.txtCommentedBy.setText("Anonymous User");
        }


        if (commentModel.getCommented_at() != null && !commentModel.getCommented_at().isEmpty()) {
            holder.txtCommentedAt.setText(commentModel.getCommented_at());
        } else {
            holder.txtCommentedAt.setText("NA");
        }

        if (commentModel.getComments() != null && !commentModel.getComments().isEmpty()) {
            holder.txtComment.setText(commentModel.getComments());
            // Same linkify step as the reply text: URLs become clickable and take url_link_color.
            Linkify.addLinks(holder.txtComment,Linkify.WEB_URLS);
            holder.txtComment.setLinkTextColor(ContextCompat.getColor(context,R.color.url_link_color));
        } else {
            holder.txtComment.setText("NA");
        }

        // Same rule as the reply long press: the comment's author is compared with the stored user
        // id, and the event is consumed either way.
        holder.layoutRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

               if ((commentModel.getCommented_by() != Integer.parseInt(sharedPreferences.getString("user_id", ""))))
               {
                   // Here the comment's own id is reported, not a reply's id.
                   commentAdapterClickListener.onCommentLongPress(holder.getAdapterPosition(), commentModel.getQueries_answers_comments_id());
               }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // With view-all off, 5 comments give 2 rows and 1 comment gives 1. With view-all on, all 5
        // are shown.
        return isViewMore.getViewALl() || commentsList.size() < 2 ? commentsList.size() : 2;
    }

    /**
     * Holds the views for the main comment and for its inline reply preview, looked up once when
     * the holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        private RoundedImageView imgCommentedBy;
        private TextView txtCommentedBy, txtCommentedAt, txtComment;
        private RelativeLayout layoutRoot;

        //For Comment Reply

        TextView txt_view_more_reply;
        CircleImageView commenterProfilePicReply;
        TextView commenterNameReply;
        TextView commentDateReply;
        TextView commentContentReply;
        ImageView flagReply;
        RelativeLayout relativeLayoutCommentReply;
        TextView txt_view_reply;

        /**
         * All lookups run against adapter_queries_answer_comment, which must contain every id used
         * below, the reply views included.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            imgCommentedBy = (RoundedImageView) itemView.findViewById(R.id.img_commented_by);
            txtCommentedBy = (TextView) itemView.findViewById(R.id.txt_commented_by);
            txtCommentedAt = (TextView) itemView.findViewById(R.id.txt_commented_at);
            txtComment = (TextView) itemView.findViewById(R.id.txt_comment);
            // The long-press target for the main comment is this RelativeLayout, not the whole
            // item view.
            layoutRoot = (RelativeLayout) itemView.findViewById(R.id.relative_top);

            //For Comment Reply

            txt_view_more_reply=itemView.findViewById(R.id.txt_view_more_reply);
            commenterProfilePicReply = (CircleImageView) itemView.findViewById(R.id.commenter_profile_pic_on_post_details_reply);
            commenterNameReply = (TextView) itemView.findViewById(R.id.commenter_name_on_post_details_reply);
            commentDateReply = (TextView) itemView.findViewById(R.id.time_of_comment_text_view_post_details_reply);
            commentContentReply = (TextView) itemView.findViewById(R.id.comment_of_commenter_reply);
            flagReply = (ImageView) itemView.findViewById(R.id.down_arrow_icon_reply);
            // Container for the whole reply preview. It is shown or hidden as one unit and also
            // takes the reply's long press.
            relativeLayoutCommentReply = (RelativeLayout) itemView.findViewById(R.id.relative_comment_reply);
            txt_view_reply = (TextView) itemView.findViewById(R.id.txt_view_reply);

        }
    }
}
