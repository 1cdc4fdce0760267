/*
 * A RecyclerView adapter that shows a list of health journey comments, one row per comment, each
 * with an optional inline preview of that comment's first reply. onBindViewHolder fills both parts
 * of a row from the model at that position. It falls back to a placeholder image or the N_A string
 * for null or empty fields. It also wires long-press and click handlers that forward to the two
 * listeners given to the constructor. Whether the flag icon shows and whether a long-press is
 * forwarded both depend on comparing LoggedInUserId with the commented_by value of the comment or
 * of its first reply.
 */
package com.caldelio.wellcure.adapter.healthJourneys;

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
import com.caldelio.wellcure.model.responseModel.healthJourneys.HealthJourneysCommentModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Each row shows at most one reply inline, and any further replies are reached only through the
 * view-more callback. A row's reply views are shown or hidden on every bind, so recycled rows
 * never keep a stale reply.
 */
public class CommentDetailsHealthJourneysAdapter extends RecyclerView.Adapter<CommentDetailsHealthJourneysAdapter.CommentViewHolder> {
    /**
     * This is the caller's list itself, since the constructor assigns the reference. Every bind
     * and getItemCount read it by position, so changes to it appear only after the caller notifies
     * the adapter.
     */
    private ArrayList<HealthJourneysCommentModel> healthJourneysCommentModels;
    private Context context;
    /**
     * Receives the adapter position of a long-pressed comment, but only when that comment was
     * written by someone other than the logged-in user.
     */
    AllFeedAdaptersOnClickListener onFlagClickListener;
    private ClickedOnViewMoreListener clickedOnViewMoreListener;
    /**
     * LoggedInUserId is matched against commented_by on comments and first replies. toolbarColor
     * tints the vertical bar of every row.
     */
    public int LoggedInUserId; int toolbarColor;

    public CommentDetailsHealthJourneysAdapter(ArrayList<HealthJourneysCommentModel> healthJourneysCommentModels, Context context,
                                               AllFeedAdaptersOnClickListener onFlagClickListener, int LoggedInUserId, int toolbarColor,
                                               ClickedOnViewMoreListener clickedOnViewMoreListener) {
        this.healthJourneysCommentModels = healthJourneysCommentModels;
        this.context = context;
        this.onFlagClickListener = onFlagClickListener;
        this.LoggedInUserId = LoggedInUserId;
        this.toolbarColor = toolbarColor;
        this.clickedOnViewMoreListener = clickedOnViewMoreListener;
    }

    @NonNull
    @Override
    public CommentDetailsHealthJourneysAdapter.CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself, and
        // attaching it here as well would fail.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_comment_recycler_view, parent, false);
        return new CommentDetailsHealthJourneysAdapter.CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentDetailsHealthJourneysAdapter.CommentViewHolder holder, final int position) {
        // These options are rebuilt on every bind. They show the same placeholder while loading,
        // for an empty URI and on failure, cache in memory and on disk, and honour EXIF
        // orientation.
        final DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_comment_placeholder)
                .showImageForEmptyUri(R.drawable.user_comment_placeholder)
                .showImageOnFail(R.drawable.user_comment_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // A null reply list and an empty one are treated alike, and both go to the else branch
        // that hides the whole reply block.
        if (healthJourneysCommentModels.get(position).getReplies() != null && !healthJourneysCommentModels.get(position).getReplies().isEmpty()) {
            // With exactly one reply, that reply is already shown inline, so no view-more link is
            // needed.
            if (healthJourneysCommentModels.get(position).getReplies().size() == 1) {
                holder.txt_view_more_reply.setVisibility(View.GONE);
            } else if (healthJourneysCommentModels.get(position).getReplies().size() > 1) {
                // The inline reply is subtracted from the count. For example, 3 replies give
                // remaining 2 and the text "View 2 More Replies", while 2 replies give remaining 1
                // and the singular "View 1 More Reply".
                int remaining = healthJourneysCommentModels.get(position).getReplies().size() - 1;
                if (remaining == 1)
                    holder.txt_view_more_reply.setText("View " + remaining + " More Reply");
                else
                    holder.txt_view_more_reply.setText("View " + remaining + " More Replies");
                holder.txt_view_more_reply.setVisibility(View.VISIBLE);
            }

            // The inline preview always uses index 0 of the reply list.
            if (healthJourneysCommentModels.get(position).getReplies().get(0).getProfile_pic() != null &&
                    !healthJourneysCommentModels.get(position).getReplies().get(0).getProfile_pic().isEmpty()) {
                ImageLoader.getInstance().displayImage(healthJourneysCommentModels.get(position).getReplies().get(0).getProfile_pic(), holder.commenterProfilePicReply, displayImageOptions);
            } else {
                // The placeholder is set explicitly so that a recycled row does not keep the
                // previous comment's reply picture.
                holder.commenterProfilePicReply.setImageResource(R.drawable.user_comment_placeholder);
            }

            if (healthJourneysCommentModels.get(position).getReplies().get(0).getCommented_by_name() != null &&
                    !healthJourneysCommentModels.get(position).getReplies().get(0).getCommented_by_name().isEmpty()
            ) {
                holder.commenterNameReply.setText(healthJourneysCommentModels.get(position).getReplies().get(0).getCommented_by_name());
            } else {
                holder.commenterNameReply.setText(context.getResources().getString(R.string.N_A));
            }

            if (healthJourneysCommentModels.get(position).getReplies().get(0).getCommented_at() != null &&
                    !healthJourneysCommentModels.get(position).getReplies().get(0).getCommented_at().isEmpty()
            ) {
                holder.commentDateReply.setText(healthJourneysCommentModels.get(position).getReplies().get(0).getCommented_at());
            } else {
                holder.commentDateReply.setText(context.getResources().getString(R.string.N_A));
            }

            if (healthJourneysCommentModels.get(position).getReplies().get(0).getComments() != null &&
                    !healthJourneysCommentModels.get(position).getReplies().get(0).getComments().isEmpty()
            ) {
                holder.commentContentReply.setText(healthJourneysCommentModels.get(position).getReplies().get(0).getComments());
                // Links are added after setText because Linkify scans the text already in the
                // view, turning web URLs into clickable spans that are then coloured.
                Linkify.addLinks(holder.commentContentReply, Linkify.WEB_URLS);
                holder.commentContentReply.setLinkTextColor(ContextCompat.getColor(context, R.color.url_link_color));
            } else {
                holder.commentContentReply.setText(context.getResources().getString(R.string.N_A));
            }
            // The block is made visible again here because the row may have been recycled from a
            // comment without replies.
            holder.relativeLayoutCommentReply.setVisibility(View.VISIBLE);
        } else {
            // The view-more link is hidden as well, so it cannot call back for a comment that has
            // nothing to expand.
            holder.txt_view_more_reply.setVisibility(View.GONE);
            holder.relativeLayoutCommentReply.setVisibility(View.GONE);
        }


        // The top-level comment uses the same rules as the reply: a non-empty value is shown,
        // otherwise the placeholder image or N_A.
        if (healthJourneysCommentModels.get(position).getProfile_pic() != null &&
                !healthJourneysCommentModels.get(position).getProfile_pic().isEmpty()) {
            ImageLoader.getInstance().displayImage(healthJourneysCommentModels.get(position).getProfile_pic(), holder.commenterProfilePic, displayImageOptions);
        } else {
            holder.commenterProfilePic.setImageResource(R.drawable.user_comment_placeholder);
        }

        if (healthJourneysCommentModels.get(position).getCommented_by_name() != null &&
                !healthJourneysCommentModels.get(position).getCommented_by_name().isEmpty()
        ) {
            holder.commenterName.setText(healthJourneysCommentModels.get(position).getCommented_by_name());
        } else {
            holder.commenterName.setText(context.getResources().getString(R.string.N_A));
        }

        if (healthJourneysCommentModels.get(position).getCommented_at() != null &&
                !healthJourneysCommentModels.get(position).getCommented_at().isEmpty()
        ) {
            holder.commentDate.setText(healthJourneysCommentModels.get(position).getCommented_at());
        } else {
            holder.commentDate.setText(context.getResources().getString(R.string.N_A));
        }

        if (healthJourneysCommentModels.get(position).getComments() != null &&
                !healthJourneysCommentModels.get(position).getComments().isEmpty()
        ) {
            holder.commentContent.setText(healthJourneysCommentModels.get(position).getComments());
            Linkify.addLinks(holder.commentContent, Linkify.WEB_URLS);
            holder.commentContent.setLinkTextColor(ContextCompat.getColor(context, R.color.url_link_color));
        } else {
            holder.commentContent.setText(context.getResources().getString(R.string.N_A));
        }

        // The flag icon is hidden when the logged-in user wrote this comment. Otherwise it is
        // shown, since a recycled row may have hidden it.
        if (LoggedInUserId == healthJourneysCommentModels.get(position).getCommented_by()) {
            holder.flag.setVisibility(View.GONE);
        } else {
            holder.flag.setVisibility(View.VISIBLE);
        }
        // The bar is recoloured on every bind, so all rows follow the colour passed in at
        // construction.
        holder.verticalView.setBackgroundColor(toolbarColor);

        // The listener returns true even for the user's own comment, so the long-press is consumed
        // and nothing else reacts. The ownership check uses the position captured at bind time,
        // while the callback gets holder.getAdapterPosition(), which is the row's current
        // position.
        holder.relativeLayoutComment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!(LoggedInUserId == healthJourneysCommentModels.get(position).getCommented_by()))
                    onFlagClickListener.onClickFlag(holder.getAdapterPosition());
                return true;
            }
        });
        // This listener is set even when the comment has no replies. In that case the reply layout
        // is GONE and cannot receive the long-press, so the index 0 lookup inside it does not run.
        holder.relativeLayoutCommentReply.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The check compares the logged-in user with the author of the first reply. The
                // callback receives the first reply's health_journeys_comments_id as a string.
                if (!(LoggedInUserId == healthJourneysCommentModels.get(position).getReplies().get(0).getCommented_by()))
                    clickedOnViewMoreListener.longPressOnReply(String.valueOf(healthJourneysCommentModels.get(position).getReplies().get(0).getHealth_journeys_comments_id()), context);
                return true;
            }
        });
        // Both text links call the same callback with an empty string and the bound position. They
        // differ only in the boolean: false for view-more here, true for view-reply below.
        holder.txt_view_more_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedOnViewMoreListener.clickOnViewMoreReply("", position, false);
            }
        });
        // Unlike the view-more link, this link's visibility is never changed during bind.
        holder.txt_view_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedOnViewMoreListener.clickOnViewMoreReply("", position, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, and onBindViewHolder is then never called.
        return healthJourneysCommentModels.size();
    }

    /**
     * Each holder looks up its views once, when its row is inflated. It then reuses them on every
     * later bind of the recycled row.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        CircleImageView commenterProfilePic;
        TextView commenterName;
        TextView commentDate;
        TextView commentContent;
        ImageView flag;
        View verticalView;
        RelativeLayout relativeLayoutComment;

        TextView txt_view_more_reply;

        CircleImageView commenterProfilePicReply;
        TextView commenterNameReply;
        TextView commentDateReply;
        TextView commentContentReply;
        ImageView flagReply;
        RelativeLayout relativeLayoutCommentReply;

        TextView txt_view_reply;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            // These ids come from the post_comment_recycler_view layout inflated in
            // onCreateViewHolder. The fields ending in Reply point to the inline reply block
            // inside the same row.
            commenterProfilePic = itemView.findViewById(R.id.commenter_profile_pic_on_post_details);
            commenterName = itemView.findViewById(R.id.commenter_name_on_post_details);
            commentDate = itemView.findViewById(R.id.time_of_comment_text_view_post_details);
            commentContent = itemView.findViewById(R.id.comment_of_commenter);
            flag = itemView.findViewById(R.id.down_arrow_icon);
            verticalView = itemView.findViewById(R.id.vertical_view);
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
