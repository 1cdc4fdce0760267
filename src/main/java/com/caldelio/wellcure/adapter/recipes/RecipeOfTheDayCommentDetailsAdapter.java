/*
 * Binds a list of RecipeCommentsById entries into comment rows, each showing the comment and, when
 * there are replies, only its first reply inline. Missing text falls back to the N_A string and a
 * missing picture to a placeholder drawable, and comment bodies get web URLs turned into colored
 * links. Long presses are reported for flagging, comment rows through the
 * AllFeedAdaptersOnClickListener and the inline reply through the ClickedOnViewMoreListener, and
 * both are skipped when the author matches the logged-in user id. The view-more link and the reply
 * link both call clickOnViewMoreReply with the row position and a boolean that tells them apart.
 */
package com.caldelio.wellcure.adapter.recipes;

import android.content.Context;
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
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.commentModelForAll.CommentModelForAllSection;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeCommentsById;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RecipeOfTheDayCommentDetailsAdapter extends RecyclerView.Adapter<RecipeOfTheDayCommentDetailsAdapter.RecipeOfTheCommentDetailsAdapterViewHolder> {

    private ArrayList<RecipeCommentsById> recipeCommentsByIds;
    private Context context;
    private AllFeedAdaptersOnClickListener itemClickListener;
    /**
     * Compared with the commented_by of each comment and of its first reply to hide the report
     * icon and ignore long presses on the user's own posts.
     */
    private int LoggedInUserId;
    /**
     * Receives the reply long-press and both link taps, while comment long presses go to
     * itemClickListener.
     */
    private ClickedOnViewMoreListener clickedOnViewMoreListener;

    public RecipeOfTheDayCommentDetailsAdapter(ArrayList<RecipeCommentsById> recipeCommentsByIds, Context context,AllFeedAdaptersOnClickListener itemClickListener, int LoggedInUserId, ClickedOnViewMoreListener clickedOnViewMoreListener) {
        this.recipeCommentsByIds = recipeCommentsByIds;
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.LoggedInUserId = LoggedInUserId;
        this.clickedOnViewMoreListener = clickedOnViewMoreListener;
    }

    @NonNull
    @Override
    public RecipeOfTheCommentDetailsAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_comment_recycler_view, parent, false);
        return new RecipeOfTheCommentDetailsAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecipeOfTheCommentDetailsAdapterViewHolder holder, final int position) {
        // Uses the placeholder while loading, for an empty URI and on failure, with memory and
        // disk caching and EXIF rotation; it is rebuilt on every bind.
        DisplayImageOptions displayImageOptions=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_comment_placeholder)
                .showImageForEmptyUri(R.drawable.user_comment_placeholder)
                .showImageOnFail(R.drawable.user_comment_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // With a null or empty reply list, both the inline reply block and the view-more link are
        // hidden in the else branch.
        if (recipeCommentsByIds.get(position).getReplies()!=null && !recipeCommentsByIds.get(position).getReplies().isEmpty()) {
            // A single reply is already shown inline, so there is nothing more to link to.
            if (recipeCommentsByIds.get(position).getReplies().size()==1) {
                holder.txt_view_more_reply.setVisibility(View.GONE);
            } else if (recipeCommentsByIds.get(position).getReplies().size()>1) {
                // The count leaves out the inline reply, so 3 replies give "View 2 More Replies"
                // and 2 replies give "View 1 More Reply".
                int count = recipeCommentsByIds.get(position).getReplies().size()-1;
                if (count==1) {
                    holder.txt_view_more_reply.setText("View "+count+" More Reply");
                } else {
                    holder.txt_view_more_reply.setText("View "+count+" More Replies");
                }
                holder.txt_view_more_reply.setVisibility(View.VISIBLE);
            }
            // The inline reply is always element 0 of the list, the same entry whose author and id
            // the long-press handler uses.
            if (recipeCommentsByIds.get(position).getReplies().get(0).getProfile_pic() != null && !recipeCommentsByIds.get(position).getReplies().get(0).getProfile_pic().isEmpty()) {
                ImageLoader.getInstance().displayImage(recipeCommentsByIds.get(position).getReplies().get(0).getProfile_pic(), holder.commenterProfilePicReply, displayImageOptions);
            } else {
                holder.commenterProfilePicReply.setImageResource(R.drawable.user_comment_placeholder);
            }

            if (recipeCommentsByIds.get(position).getReplies().get(0).getCommented_by_name() != null && !recipeCommentsByIds.get(position).getReplies().get(0).getCommented_by_name().isEmpty()) {
                holder.commenterNameReply.setText(recipeCommentsByIds.get(position).getReplies().get(0).getCommented_by_name());
            } else {
                holder.commenterNameReply.setText(context.getResources().getString(R.string.N_A));
            }

            // The reply's commented_at goes into commentDateReply, which is bound to the reply's
            // time view.
            if (recipeCommentsByIds.get(position).getReplies().get(0).getCommented_at() != null && !recipeCommentsByIds.get(position).getReplies().get(0).getCommented_at().isEmpty()) {
                holder.commentDateReply.setText(recipeCommentsByIds.get(position).getReplies().get(0).getCommented_at());
            } else {
                holder.commentDateReply.setText(context.getResources().getString(R.string.N_A));

            }
            // Linkify runs after setText because it scans the text already in the view; the link
            // color is set afterwards so the detected URLs use url_link_color.
            if (recipeCommentsByIds.get(position).getReplies().get(0).getComments() != null && !recipeCommentsByIds.get(position).getReplies().get(0).getComments().isEmpty()) {
                holder.commentContentReply.setText(recipeCommentsByIds.get(position).getReplies().get(0).getComments());
                Linkify.addLinks(holder.commentContentReply, Linkify.WEB_URLS);
                holder.commentContentReply.setLinkTextColor(ContextCompat.getColor(context, R.color.url_link_color));
            } else {
                holder.commentContentReply.setText(context.getResources().getString(R.string.N_A));
            }

            // The block is shown only after its fields are filled, and must be set visible again
            // because a recycled holder may have hidden it.
            holder.relativeLayoutCommentReply.setVisibility(View.VISIBLE);
        } else {
            holder.txt_view_more_reply.setVisibility(View.GONE);
            holder.relativeLayoutCommentReply.setVisibility(View.GONE);
        }
        // The main comment uses the same fallbacks as the reply: a placeholder image and N_A for a
        // missing name, time or body.
        if (recipeCommentsByIds.get(position).getProfile_pic() != null && !recipeCommentsByIds.get(position).getProfile_pic().isEmpty()) {
            ImageLoader.getInstance().displayImage(recipeCommentsByIds.get(position).getProfile_pic(), holder.commenterProfilePic, displayImageOptions);
        } else {
            holder.commenterProfilePic.setImageResource(R.drawable.user_comment_placeholder);
        }

        if (recipeCommentsByIds.get(position).getCommented_by_name() != null && !recipeCommentsByIds.get(position).getCommented_by_name().isEmpty()) {
            holder.commenterName.setText(recipeCommentsByIds.get(position).getCommented_by_name());
        } else {
            holder.commenterName.setText(context.getResources().getString(R.string.N_A));
        }

        if (recipeCommentsByIds.get(position).getCommented_at() != null && !recipeCommentsByIds.get(position).getCommented_at().isEmpty()) {
            holder.commentTime.setText(recipeCommentsByIds.get(position).getCommented_at());
        } else {
            holder.commentTime.setText(context.getResources().getString(R.string.N_A));
        }

        // As with the reply, links are added to the comment body only when it has text, and an
        // empty body shows N_A without links.
        if (recipeCommentsByIds.get(position).getComments() != null && !recipeCommentsByIds.get(position).getComments().isEmpty()) {
            holder.commentContent.setText(recipeCommentsByIds.get(position).getComments());
            Linkify.addLinks(holder.commentContent, Linkify.WEB_URLS);
            holder.commentContent.setLinkTextColor(ContextCompat.getColor(context, R.color.url_link_color));
        } else {
            holder.commentContent.setText(context.getResources().getString(R.string.N_A));
        }
        // The report icon is hidden only when the logged-in id equals the comment's author id.
        if (LoggedInUserId == recipeCommentsByIds.get(position).getCommented_by()) {
            holder.ReportIcon.setVisibility(View.GONE);
        } else {
            holder.ReportIcon.setVisibility(View.VISIBLE);
        }
        // The press is consumed even when nothing is reported; the author check uses the bind-time
        // position, while onClickFlag receives the holder's current adapter position.
        holder.relativeLayoutComment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (LoggedInUserId!=recipeCommentsByIds.get(position).getCommented_by()) {
                    itemClickListener.onClickFlag(holder.getAdapterPosition());
                }
                return true;
            }
        });

        // The reply id is sent as a String together with the adapter's context, and the press is
        // consumed whether or not it is reported.
        holder.relativeLayoutCommentReply.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // This check compares against the first reply's author before passing on the first
                // reply's id.
                if (LoggedInUserId!=recipeCommentsByIds.get(position).getReplies().get(0).getCommented_by()) {
                    clickedOnViewMoreListener.longPressOnReply(String.valueOf(recipeCommentsByIds.get(position).getReplies().get(0).getRecipes_comments_id()),context);
                }
                return true;
            }
        });

        // Passes false to mark the view-more link, while the reply link below passes true; both
        // send an empty string and the bind-time position.
        holder.txt_view_more_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedOnViewMoreListener.clickOnViewMoreReply("",position,false);
            }
        });

        holder.txt_view_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedOnViewMoreListener.clickOnViewMoreReply("",position,true);

            }
        });
    }

    @Override
    public int getItemCount() {
        return recipeCommentsByIds.size();
    }

    /**
     * Holds the views of the comment, its inline first reply and the two links from
     * post_comment_recycler_view, looked up once per inflated row.
     */
    public class RecipeOfTheCommentDetailsAdapterViewHolder extends RecyclerView.ViewHolder {
        CircleImageView commenterProfilePic;
        TextView commenterName;
        TextView commentTime;
        TextView commentDate;
        TextView commentContent;
        ImageView ReportIcon;
        RelativeLayout relativeLayoutComment;

        TextView txt_view_more_reply;
        CircleImageView commenterProfilePicReply;
        TextView commenterNameReply;
        TextView commentDateReply;
        TextView commentContentReply;
        ImageView flagReply;
        RelativeLayout relativeLayoutCommentReply;

        TextView txt_view_reply;

        public RecipeOfTheCommentDetailsAdapterViewHolder(View itemView) {
            super(itemView);
            commenterProfilePic = itemView.findViewById(R.id.commenter_profile_pic_on_post_details);
            commenterName = itemView.findViewById(R.id.commenter_name_on_post_details);
            commentTime = itemView.findViewById(R.id.time_of_comment_text_view_post_details);
            commentDate = itemView.findViewById(R.id.date_of_comment_text_view_post_details);
            commentContent = itemView.findViewById(R.id.comment_of_commenter);
            ReportIcon = itemView.findViewById(R.id.down_arrow_icon);
            relativeLayoutComment = itemView.findViewById(R.id.relative_comment);

            txt_view_more_reply = itemView.findViewById(R.id.txt_view_more_reply);
            commenterProfilePicReply = itemView.findViewById(R.id.commenter_profile_pic_on_post_details_reply);
            commenterNameReply = itemView.findViewById(R.id.commenter_name_on_post_details_reply);
            commentDateReply = itemView.findViewById(R.id.time_of_comment_text_view_post_details_reply);
            commentContentReply = itemView.findViewById(R.id.comment_of_commenter_reply);
            flagReply = itemView.findViewById(R.id.down_arrow_icon_reply);
            relativeLayoutCommentReply = itemView.findViewById(R.id.relative_comment_reply);

            txt_view_reply = itemView.findViewById(R.id.txt_view_reply);
        }
    }
}
