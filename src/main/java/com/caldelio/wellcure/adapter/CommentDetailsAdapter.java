/*
 * Shows a list of comments, each row holding the comment itself and, beneath it, a preview of its
 * first reply plus a link that counts the remaining replies. onBindViewHolder fills both blocks
 * from the BodyWisdomCommentsById at that position, using a placeholder image or the N_A string
 * for any missing or empty field. Long presses and link taps leave through two listeners:
 * AllFeedAdaptersOnClickListener for flagging the main comment, and ClickedOnViewMoreListener for
 * the reply preview and both links. The logged-in user id is compared with author ids to decide
 * whether the flag icon shows and whether a long press is passed on.
 */
package com.caldelio.wellcure.adapter;

import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.commentReplies.ClickedOnViewMoreListener;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.responseModel.BodyWisdomCommentsById;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CommentDetailsAdapter extends RecyclerView.Adapter<CommentDetailsAdapter.CommentsDetailsAdapterViewHolder> {


    Context context;

    /**
     * The adapter stores the caller's list reference rather than a copy, so item count and every
     * bind read that same list by position.
     */
    private ArrayList<BodyWisdomCommentsById> commentDetailsArrayList;
    private AllFeedAdaptersOnClickListener onFlagClickListener;
    /**
     * Compared with getCommented_by() of the comment and of its first reply; a match hides the
     * flag icon and stops the matching long press from reaching a listener.
     */
    public int LoggedInUserId;
    private ClickedOnViewMoreListener clickedOnViewMoreListener;


    /**
     * Five-argument constructor for rows that react to input; both listeners are called from
     * handlers set in onBindViewHolder.
     */
    public CommentDetailsAdapter(ArrayList<BodyWisdomCommentsById> commentDetailsArrayList, Context context, AllFeedAdaptersOnClickListener onFlagClickListener, int loggedInUserId, ClickedOnViewMoreListener clickedOnViewMoreListener) {
        this.commentDetailsArrayList = commentDetailsArrayList;
        this.context = context;
        this.onFlagClickListener = onFlagClickListener;
        this.LoggedInUserId = loggedInUserId;
        this.clickedOnViewMoreListener = clickedOnViewMoreListener;
    }


    /**
     * One row layout holds both the main comment block and the reply block. Views whose ids end in
     * _reply belong to the reply block, whose visibility is set on each bind.
     */
    public class CommentsDetailsAdapterViewHolder extends RecyclerView.ViewHolder {

        //Comments of the main comments

        CircleImageView commenterProfilePic;

        TextView commenterName;
        TextView commentDate;
        TextView commentContent;
        ImageView flag;
        RelativeLayout relativeLayoutComment;
        TextView txt_view_more_reply;

        //Reply Comments

        CircleImageView commenterProfilePicReply;

        TextView commenterNameReply;
        TextView commentDateReply;
        TextView commentContentReply;
        ImageView flagReply;
        RelativeLayout relativeLayoutCommentReply;
        TextView txt_view_reply;

        public CommentsDetailsAdapterViewHolder(View view) {
            super(view);

            commenterProfilePic = (CircleImageView) view.findViewById(R.id.commenter_profile_pic_on_post_details);
            commenterName = (TextView) view.findViewById(R.id.commenter_name_on_post_details);
            commentDate = (TextView) view.findViewById(R.id.time_of_comment_text_view_post_details);
            commentContent = (TextView) view.findViewById(R.id.comment_of_commenter);
            flag = (ImageView) view.findViewById(R.id.down_arrow_icon);
            relativeLayoutComment = (RelativeLayout) view.findViewById(R.id.relative_comment);
            txt_view_more_reply = (TextView) view.findViewById(R.id.txt_view_more_reply);

            commenterProfilePicReply = (CircleImageView) view.findViewById(R.id.commenter_profile_pic_on_post_details_reply);
            commenterNameReply = (TextView) view.findViewById(R.id.commenter_name_on_post_details_reply);
            commentDateReply = (TextView) view.findViewById(R.id.time_of_comment_text_view_post_details_reply);
            commentContentReply = (TextView) view.findViewById(R.id.comment_of_commenter_reply);
            flagReply = (ImageView) view.findViewById(R.id.down_arrow_icon_reply);
            relativeLayoutCommentReply = (RelativeLayout) view.findViewById(R.id.relative_comment_reply);
            txt_view_reply = (TextView) view.findViewById(R.id.txt_view_reply);
        }
    }

    // Creates an instance of ViewHolder class

    @Override
    public CommentsDetailsAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


        // Inflated against the parent for layout params but not attached (false), because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.post_comment_recycler_view, viewGroup, false);
        return new CommentsDetailsAdapterViewHolder(view);
    }


    @Override
    public void onBindViewHolder(CommentsDetailsAdapterViewHolder holder, int position) {

        // Built on every bind. The same placeholder shows while loading, for an empty URI and on
        // failure, and images are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_comment_placeholder)
                .showImageForEmptyUri(R.drawable.user_comment_placeholder)
                .showImageOnFail(R.drawable.user_comment_placeholder).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .build();

        // Reset first because a recycled holder may still carry GONE from an earlier row; the two
        // author checks below can only hide the flag, never show it.
        holder.flag.setVisibility(View.VISIBLE);

        // Null and empty reply lists are treated alike: both the view-more link and the reply
        // preview are hidden.
        if (commentDetailsArrayList.get(position).getReplies() == null || commentDetailsArrayList.get(position).getReplies().isEmpty()) {
            holder.txt_view_more_reply.setVisibility(View.GONE);
            holder.relativeLayoutCommentReply.setVisibility(View.GONE);
        } else {

            // Only the first reply is shown inline; the rest are behind the "View more" link
            if (commentDetailsArrayList.get(position).getReplies().size() == 1) {

                holder.txt_view_more_reply.setVisibility(View.GONE);

            } else if (commentDetailsArrayList.get(position).getReplies().size() > 1) {
                // Counts replies not shown inline. For example, 3 replies give 2 and the text
                // "View 2 More Replies", while 2 replies give 1 and the singular "View 1 More
                // Reply".
                int replies_size = commentDetailsArrayList.get(position).getReplies().size() - 1;

                if (replies_size == 1) {
                    holder.txt_view_more_reply.setText("View " + replies_size + " More Reply");
                } else {
                    holder.txt_view_more_reply.setText("View " + replies_size + " More Replies");
                }
                holder.txt_view_more_reply.setVisibility(View.VISIBLE);
            }

            // A URL is loaded only when non-empty; otherwise the placeholder is set directly, so a
            // recycled view cannot keep another row's picture.
            if ((commentDetailsArrayList.get(position).getReplies().get(0).getProfile_pic() != null) && (!commentDetailsArrayList.get(position).getReplies().get(0).getProfile_pic().isEmpty())) {
                ImageLoader.getInstance().displayImage(commentDetailsArrayList.get(position).getReplies().get(0).getProfile_pic(), holder.commenterProfilePicReply, options);
            }
            else {
                holder.commenterProfilePicReply.setImageResource(R.drawable.user_comment_placeholder);
            }
            if ((commentDetailsArrayList.get(position).getReplies().get(0).getCommented_by_name() != null) && (!commentDetailsArrayList.get(position).getReplies().get(0).getCommented_by_name().isEmpty())) {
                holder.commenterNameReply.setText(commentDetailsArrayList.get(position).getReplies().get(0).getCommented_by_name());
            }
            else {
                holder.commenterNameReply.setText(context.getResources().getString(R.string.N_A));
            }
            // The timestamp string is shown as received, with no date formatting.
            if ((commentDetailsArrayList.get(position).getReplies().get(0).getCommented_at() != null) && (!commentDetailsArrayList.get(position).getReplies().get(0).getCommented_at().isEmpty())) {
                holder.commentDateReply.setText(commentDetailsArrayList.get(position).getReplies().get(0).getCommented_at());
            }
            else {
                holder.commentDateReply.setText(context.getResources().getString(R.string.N_A));
            }
            if ((commentDetailsArrayList.get(position).getReplies().get(0).getComments() != null) && (!commentDetailsArrayList.get(position).getReplies().get(0).getComments().isEmpty())) {
                holder.commentContentReply.setText(commentDetailsArrayList.get(position).getReplies().get(0).getComments());
                // Linkify runs after setText because setText replaces any spans added before it;
                // only web URLs become clickable.
                Linkify.addLinks(holder.commentContentReply, Linkify.WEB_URLS);
                holder.commentContentReply.setLinkTextColor(ContextCompat.getColor(context, R.color.url_link_color));
            } else {
                holder.commentContentReply.setText(context.getResources().getString(R.string.N_A));
            }
            // This hides the main comment's flag, not flagReply, when the first reply is the
            // user's own. The flag is reset to VISIBLE at the start of each bind.
            if (LoggedInUserId == commentDetailsArrayList.get(position).getReplies().get(0).getCommented_by()) {
                holder.flag.setVisibility(View.GONE);
            }
            // Set to VISIBLE on every bind with replies, so a holder hidden for an earlier
            // reply-less row shows again.
            holder.relativeLayoutCommentReply.setVisibility(View.VISIBLE);
        }


        // The main comment block uses the same placeholder and N_A fallbacks as the reply preview.
        if ((commentDetailsArrayList.get(position).getProfile_pic() != null) && (!commentDetailsArrayList.get(position).getProfile_pic().isEmpty())) {
            ImageLoader.getInstance().displayImage(commentDetailsArrayList.get(position).getProfile_pic(), holder.commenterProfilePic, options);
        }else {
            holder.commenterProfilePic.setImageResource(R.drawable.user_comment_placeholder);
        }
        if ((commentDetailsArrayList.get(position).getCommented_by_name() != null) && (!commentDetailsArrayList.get(position).getCommented_by_name().isEmpty())) {
            holder.commenterName.setText(commentDetailsArrayList.get(position).getCommented_by_name());
        }else {
            holder.commenterName.setText(context.getResources().getString(R.string.N_A));
        }
        if ((commentDetailsArrayList.get(position).getCommented_at() != null) && (!commentDetailsArrayList.get(position).getCommented_at().isEmpty())) {
            holder.commentDate.setText(commentDetailsArrayList.get(position).getCommented_at());
        }else {
            holder.commentDate.setText(context.getResources().getString(R.string.N_A));
        }
        if ((commentDetailsArrayList.get(position).getComments() != null) && (!commentDetailsArrayList.get(position).getComments().isEmpty())) {
            holder.commentContent.setText(commentDetailsArrayList.get(position).getComments());
            Linkify.addLinks(holder.commentContent, Linkify.WEB_URLS);
            holder.commentContent.setLinkTextColor(ContextCompat.getColor(context, R.color.url_link_color));
        }else {
            holder.commentContent.setText(context.getResources().getString(R.string.N_A));
        }

        // Only hides the flag; it is reset to VISIBLE at the start of each bind.
        if (LoggedInUserId == commentDetailsArrayList.get(position).getCommented_by()) {
            holder.flag.setVisibility(View.GONE);
        }

        // A long press on the main comment asks to flag it unless the logged-in user wrote it.
        // getAdapterPosition() is passed to the listener, and returning true consumes the press
        // either way.
        holder.relativeLayoutComment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (LoggedInUserId != commentDetailsArrayList.get(position).getCommented_by()) {
                    onFlagClickListener.onClickFlag(holder.getAdapterPosition());
                }
                return true;
            }
        });

        holder.relativeLayoutCommentReply.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The check uses the first reply's author. The first reply's
                // id is read without checking that replies exist, but the reply block is only
                // visible when there is at least one.
                if (LoggedInUserId != commentDetailsArrayList.get(position).getReplies().get(0).getCommented_by()) {
                    // The first reply's comment id is passed as a string, together with the
                    // adapter's context.
                    clickedOnViewMoreListener.longPressOnReply(String.valueOf(commentDetailsArrayList.get(position).getReplies().get(0).getBody_wisdom_comments_id()), context);
                }
                return true;
            }
        });

        holder.txt_view_more_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both links report the bound position with an empty string. The boolean is false
                // here and true for the reply link, which lets the listener tell them apart.
                clickedOnViewMoreListener.clickOnViewMoreReply("", position, false);
            }
        });

        holder.txt_view_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedOnViewMoreListener.clickOnViewMoreReply("", position, true);
            }
        });
    }



    // Returns the size of the list

    @Override
    public int getItemCount() {

        // Requires a non-null list, as size() is called on it directly.
        return commentDetailsArrayList.size();
    }


    /**
     * Leaves LoggedInUserId at 0 and both listener fields null. The long-press and link handlers
     * set in onBindViewHolder call those listeners, so rows that receive taps need the
     * five-argument constructor.
     */
    public CommentDetailsAdapter(ArrayList<BodyWisdomCommentsById> commentDetailsArrayList, Context context) {
        this.commentDetailsArrayList = commentDetailsArrayList;
        this.context = context;
    }


}
