/*
 * Renders event comments as RecyclerView rows, each showing the author's picture, name, formatted
 * time and linkified text, with a preview of the first reply when replies exist. Every bind reads
 * its data by position from the list given to the constructor. Long presses on the comment or on
 * the reply preview go to the two listeners only when that author's id differs from the logged-in
 * user id. Tapping the comment area expands or collapses the reply section. The two reply links
 * pass the row position to the view-more listener, with a boolean that tells them apart.
 */
package com.caldelio.wellcure.adapter.event;

import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.commentReplies.ClickedOnViewMoreListener;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.event.EventComment;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class EventOfTheDayCommentDetailsAdapter extends RecyclerView.Adapter<EventOfTheDayCommentDetailsAdapter.EventOfTheCommentDetailsAdapterViewHolder> {
    /**
     * The field holds the caller's list reference. getItemCount and every bind read from it
     * directly, so rows change only after the caller changes the list and notifies the adapter.
     */
    private ArrayList<EventComment> eventCommentsByIds;

    private Context context;
    private AllFeedAdaptersOnClickListener itemClickListener;
    /**
     * Compared with each author's user id to decide whether the report icon shows and whether a
     * long press reaches a listener.
     */
    private int LoggedInUserId;

    /**
     * Receives long presses on the reply preview and taps on both reply links.
     */
    private ClickedOnViewMoreListener clickedOnViewMoreListener;

    public EventOfTheDayCommentDetailsAdapter(ArrayList<EventComment> eventCommentsByIds, Context context, AllFeedAdaptersOnClickListener itemClickListener, int userId, ClickedOnViewMoreListener clickedOnViewMoreListener) {
        this.eventCommentsByIds = eventCommentsByIds;
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.LoggedInUserId = userId;
        this.clickedOnViewMoreListener = clickedOnViewMoreListener;
    }

    @NonNull
    @Override
    public EventOfTheCommentDetailsAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_event_comment_recycler_view, parent, false);
        return new EventOfTheCommentDetailsAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final EventOfTheCommentDetailsAdapterViewHolder holder, final int finalPosition) {
        // Built again on every bind. The placeholder shows while loading, for an empty URI and on
        // failure, and images are cached in memory and on disk.
        final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_comment_placeholder) // resource or drawable
                .showImageForEmptyUri(R.drawable.user_comment_placeholder) // resource or drawable
                .showImageOnFail(R.drawable.user_comment_placeholder) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // The reply preview is filled only when the reply list is non-null and non-empty.
        // Otherwise the else branch hides all three reply views, so a recycled holder does not
        // keep an earlier row's reply.
        if (eventCommentsByIds.get(finalPosition).getReplaies() != null && !eventCommentsByIds.get(finalPosition).getReplaies().isEmpty()) {

            if(eventCommentsByIds.get(finalPosition).getReplaies().size() == 1){
                holder.txt_view_more_reply.setVisibility(View.GONE);
            }
            // Counts the replies beyond the one previewed. With 3 replies this is 2 and the link
            // reads "View 2 More Replies". With 2 replies it is 1 and reads "View 1 More Reply".
            // With 1 reply it is 0 and the link stays hidden.
            int more_comments = eventCommentsByIds.get(finalPosition).getReplaies().size() -1;
            if(more_comments == 0){
                holder.txt_view_more_reply.setVisibility(View.GONE);
            } else if(more_comments == 1){
                holder.txt_view_more_reply.setText("View "+more_comments+" More Reply");
            } else {
                holder.txt_view_more_reply.setText("View "+more_comments+" More Replies");
            }

            // Visibility is set explicitly because a recycled holder may have had the link hidden
            // by an earlier bind.
            if (more_comments > 0) holder.txt_view_more_reply.setVisibility(View.VISIBLE);

            // Only reply 0 appears in the preview. Its author picture falls back to the
            // placeholder when the URL is null or empty, and getCreatedBy() is dereferenced
            // without a null check.
            if( eventCommentsByIds.get(finalPosition).getReplaies().get(0).getCreatedBy().getProfilePic() != null
                    && !eventCommentsByIds.get(finalPosition).getReplaies().get(0).getCreatedBy().getProfilePic().isEmpty())
                ImageLoader.getInstance().displayImage(eventCommentsByIds.get(finalPosition).getReplaies().get(0).getCreatedBy().getProfilePic(), holder.commenterProfilePicReply, defaultOptions);
            else
                holder.commenterProfilePicReply.setImageResource(R.drawable.user_comment_placeholder);

            // Name and date fall back to the N_A string. The date text comes from
            // AndroidUtils.getstartDate applied to the raw createdAt value.
            if (eventCommentsByIds.get(finalPosition).getReplaies().get(0).getCreatedBy().getUserName() != null && !eventCommentsByIds.get(finalPosition).getReplaies().get(0).getCreatedBy().getUserName().isEmpty())
                holder.commenterNameReply.setText(eventCommentsByIds.get(finalPosition).getReplaies().get(0).getCreatedBy().getUserName());
            else
                holder.commenterNameReply.setText(context.getResources().getString(R.string.N_A));
            if (eventCommentsByIds.get(finalPosition).getReplaies().get(0).getCreatedAt() != null && !eventCommentsByIds.get(finalPosition).getReplaies().get(0).getCreatedAt().isEmpty())
                holder.commentDateReply.setText(AndroidUtils.getstartDate(eventCommentsByIds.get(finalPosition).getReplaies().get(0).getCreatedAt()));
            else
                holder.commentDateReply.setText(context.getResources().getString(R.string.N_A));

            if (eventCommentsByIds.get(finalPosition).getReplaies().get(0).getComment() != null && !eventCommentsByIds.get(finalPosition).getReplaies().get(0).getComment().isEmpty()) {
                holder.commentContentReply.setText(eventCommentsByIds.get(finalPosition).getReplaies().get(0).getComment());
                // Linkify makes web URLs in the reply text clickable, and the link color is
                // applied after the links exist.
                Linkify.addLinks(holder.commentContentReply,Linkify.WEB_URLS);
                holder.commentContentReply.setLinkTextColor(ContextCompat.getColor(context,R.color.url_link_color));
            }
            else
                holder.commentContentReply.setText(context.getResources().getString(R.string.N_A));

            // The reply container starts collapsed on every bind, even though the preview layout
            // inside this branch is made visible. Only the tap handler on llcomment expands it.
            holder.linearLayoutCommentReply.setVisibility(View.GONE);
            holder.relativeLayoutCommentReply.setVisibility(View.VISIBLE);
        } else {
            holder.linearLayoutCommentReply.setVisibility(View.GONE);
            holder.txt_view_more_reply.setVisibility(View.GONE);
            holder.relativeLayoutCommentReply.setVisibility(View.GONE);
        }

        // The top-level comment gets the same fallbacks as the reply: the placeholder picture, and
        // N_A for name, time and empty text.
        if( eventCommentsByIds.get(finalPosition).getCreatedBy().getProfilePic() != null
                && !eventCommentsByIds.get(finalPosition).getCreatedBy().getProfilePic().isEmpty())
            ImageLoader.getInstance().displayImage(eventCommentsByIds.get(finalPosition).getCreatedBy().getProfilePic(), holder.commenterProfilePic, defaultOptions);
        else
            holder.commenterProfilePic.setImageResource(R.drawable.user_comment_placeholder);

        if (eventCommentsByIds.get(finalPosition).getCreatedBy().getUserName() != null && !eventCommentsByIds.get(finalPosition).getCreatedBy().getUserName().isEmpty())
            holder.commenterName.setText(eventCommentsByIds.get(finalPosition).getCreatedBy().getUserName());
        else
            holder.commenterName.setText(context.getResources().getString(R.string.N_A));
        if (eventCommentsByIds.get(finalPosition).getCreatedAt() != null && !eventCommentsByIds.get(finalPosition).getCreatedAt().isEmpty())
            holder.commentTime.setText(AndroidUtils.getstartDate(eventCommentsByIds.get(finalPosition).getCreatedAt()));
        else
            holder.commentTime.setText(context.getResources().getString(R.string.N_A));

        if (eventCommentsByIds.get(finalPosition).getComment() != null && !eventCommentsByIds.get(finalPosition).getComment().isEmpty()) {
            holder.commentContent.setText(eventCommentsByIds.get(finalPosition).getComment());
            Linkify.addLinks(holder.commentContent,Linkify.WEB_URLS);
            holder.commentContent.setLinkTextColor(ContextCompat.getColor(context,R.color.url_link_color));
        }
        else
            holder.commentContent.setText(context.getResources().getString(R.string.N_A));

        // Both branches set visibility so recycled rows show the report icon only on other users'
        // comments.
        if (LoggedInUserId == eventCommentsByIds.get(finalPosition).getCreatedBy().getUserId()) {
            holder.ReportIcon.setVisibility(View.GONE);
        } else {
            holder.ReportIcon.setVisibility(View.VISIBLE);
        }

        // Returns true in every case, so the long press counts as consumed even on the user's own
        // comment. The author check uses the position captured at bind time, while the listener
        // receives holder.getAdapterPosition().
        holder.relativeLayoutComment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (LoggedInUserId != eventCommentsByIds.get(finalPosition).getCreatedBy().getUserId()) {
                    itemClickListener.onClickFlag(holder.getAdapterPosition());
                }

                return true;
            }
        });
        
        // The author check here compares against the author of reply 0, whose id is passed on.
        holder.relativeLayoutCommentReply.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The reply's id goes to the listener as a string, together with the adapter's
                // context.
                if (LoggedInUserId != eventCommentsByIds.get(finalPosition).getReplaies().get(0).getCreatedBy().getUserId()) {
                    clickedOnViewMoreListener.longPressOnReply(String.valueOf(eventCommentsByIds.get(finalPosition).getReplaies().get(0).getId()),context);
                }
                return true;
            }
        });

        // Passes false to mark the "view more replies" link. The txt_view_reply link below passes
        // true, and both send an empty string with the position captured at bind time.
        holder.txt_view_more_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedOnViewMoreListener.clickOnViewMoreReply("",finalPosition,false);
            }
        });

        holder.txt_view_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedOnViewMoreListener.clickOnViewMoreReply("",finalPosition,true);
            }
        });

        // A GONE linearLayoutCommentReply is the collapsed state. Expanding shows txt_view_reply
        // and, when replies exist, the preview plus the "more" link. Collapsing hides the link,
        // the preview and the container.
        holder.llcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.linearLayoutCommentReply.getVisibility() == View.GONE){
                    holder.txt_view_reply.setVisibility(View.VISIBLE);

                    if(eventCommentsByIds.get(finalPosition).getReplaies() != null && !eventCommentsByIds.get(finalPosition).getReplaies().isEmpty()){
                        // A difference of zero means exactly one reply, and that reply is already
                        // in the preview, so the "more" link stays hidden.
                        if((eventCommentsByIds.get(finalPosition).getReplaies().size()-1) == 0){
                            holder.txt_view_more_reply.setVisibility(View.GONE);
                        } else {
                            holder.txt_view_more_reply.setVisibility(View.VISIBLE);
                        }
                        holder.relativeLayoutCommentReply.setVisibility(View.VISIBLE);
                    } else {
                        holder.txt_view_more_reply.setVisibility(View.GONE);
                        holder.relativeLayoutCommentReply.setVisibility(View.GONE);
                    }

                    holder.linearLayoutCommentReply.setVisibility(View.VISIBLE);
                }else {
                    holder.txt_view_reply.setVisibility(View.GONE);
                    holder.relativeLayoutCommentReply.setVisibility(View.GONE);
                    holder.linearLayoutCommentReply.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per list entry.
        return eventCommentsByIds.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binds reuse them instead of
     * searching the layout again.
     */
    public class EventOfTheCommentDetailsAdapterViewHolder extends RecyclerView.ViewHolder {
        CircleImageView commenterProfilePic;
        TextView commenterName;
        TextView commentTime;
        TextView commentDate;
        TextView commentContent;
        ImageView ReportIcon;
        RelativeLayout relativeLayoutComment;
        LinearLayout llhelpvote, llcomment;

        TextView txt_total_reply, txt_view_more_reply;

        CircleImageView commenterProfilePicReply;
        TextView commenterNameReply;
        TextView commentDateReply;
        TextView commentContentReply;
        ImageView flagReply;
        RelativeLayout relativeLayoutCommentReply;
        LinearLayout linearLayoutCommentReply;
        TextView txt_view_reply;

        public EventOfTheCommentDetailsAdapterViewHolder(View view) {
            super(view);
            commenterProfilePic = view.findViewById(R.id.commenter_profile_pic_on_post_details);
            commenterName = view.findViewById(R.id.commenter_name_on_post_details);
            commentTime = view.findViewById(R.id.time_of_comment_text_view_post_details);
            commentDate = view.findViewById(R.id.date_of_comment_text_view_post_details);
            commentContent = view.findViewById(R.id.comment_of_commenter);
            // The down-arrow view serves as the report icon whose visibility depends on
            // authorship.
            ReportIcon = view.findViewById(R.id.down_arrow_icon);
            relativeLayoutComment = view.findViewById(R.id.relative_comment);
            llcomment = view.findViewById(R.id.layout_comment);

            txt_total_reply = view.findViewById(R.id.post_details_comment_count);
            txt_view_more_reply = view.findViewById(R.id.txt_view_more_reply);

            commenterProfilePicReply = view.findViewById(R.id.commenter_profile_pic_on_post_details_reply);
            commenterNameReply = view.findViewById(R.id.commenter_name_on_post_details_reply);
            commentDateReply = view.findViewById(R.id.time_of_comment_text_view_post_details_reply);
            commentContentReply = view.findViewById(R.id.comment_of_commenter_reply);
            flagReply = view.findViewById(R.id.down_arrow_icon_reply);
            relativeLayoutCommentReply = view.findViewById(R.id.relative_comment_reply);
            linearLayoutCommentReply = view.findViewById(R.id.linear_comment_reply);
            txt_view_reply = view.findViewById(R.id.txt_view_reply);
        }
    }
}
