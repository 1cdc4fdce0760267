/*
 * Fills a RecyclerView of event comment replies from a list of EventComment, one row per element.
 * It uses the same row layout and holder fields as the section reply adapter. The constructor
 * reads the logged-in user id from the "pref" preferences once. Each bind takes the picture, name
 * and author id from the comment's getCreatedBy() object, and the date, text and id from the
 * comment itself. A long press on a reply by another user sends that comment's id and the context
 * to clickedOnViewMoreListener. There is no section switch and no anonymity case.
 */
package com.caldelio.wellcure.adapter.commentReplies;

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
import com.caldelio.wellcure.model.event.EventComment;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterEventCommentReplies extends RecyclerView.Adapter<AdapterEventCommentReplies.HolderCommentRepplies> {

    private List<EventComment> commentDetailsArrayList;
    Context context;
    private View view;

    /**
     * Set once in the constructor and compared on each long press.
     */
    private int LoggedInUserId;
    private SharedPreferences sharedPreferences;
    private String stringUserId;

    private ClickedOnViewMoreListener clickedOnViewMoreListener;
    private ClickedOnViewMoreListener clickedOnViewMoreListenerFromReply;

    public AdapterEventCommentReplies(List<EventComment> commentDetailsArrayList,
                                      Context context, ClickedOnViewMoreListener clickedOnViewMoreListener,
                                      ClickedOnViewMoreListener clickedOnViewMoreListenerFromReply) {
        this.commentDetailsArrayList = commentDetailsArrayList;
        this.context = context;
        this.clickedOnViewMoreListener = clickedOnViewMoreListener;
        this.clickedOnViewMoreListenerFromReply = clickedOnViewMoreListenerFromReply;

        sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        stringUserId = sharedPreferences.getString("user_id", "");
        // An absent user_id yields "", which Integer.parseInt rejects with NumberFormatException,
        // so construction needs a numeric id already stored.
        LoggedInUserId = Integer.parseInt(stringUserId);


    }

    @NonNull
    @Override
    public HolderCommentRepplies onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_comment_replies, parent, false);
        return new AdapterEventCommentReplies.HolderCommentRepplies(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderCommentRepplies holder, final int position) {

        // Rebuilt on every bind: the placeholder covers loading, an empty URI and failure, and
        // images are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_comment_placeholder)
                .showImageForEmptyUri(R.drawable.user_comment_placeholder)
                .showImageOnFail(R.drawable.user_comment_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();


        // getCreatedBy() is dereferenced without a check, so each comment must carry an author
        // object; only its picture and name may be null or empty, falling back to the placeholder
        // and N_A.
        if (commentDetailsArrayList.get(position).getCreatedBy().getProfilePic() != null && !commentDetailsArrayList.get(position).getCreatedBy().getProfilePic().isEmpty()) {
            ImageLoader.getInstance().displayImage(commentDetailsArrayList.get(position).getCreatedBy().getProfilePic(), holder.commenterProfilePicReply, options);
        } else {
            holder.commenterProfilePicReply.setImageResource(R.drawable.user_comment_placeholder);
        }

        if (commentDetailsArrayList.get(position).getCreatedBy().getUserName() != null && !commentDetailsArrayList.get(position).getCreatedBy().getUserName().isEmpty()) {
            holder.commenterNameReply.setText(commentDetailsArrayList.get(position).getCreatedBy().getUserName());
        } else {
            holder.commenterNameReply.setText(context.getResources().getString(R.string.N_A));
        }

        if (commentDetailsArrayList.get(position).getCreatedAt() != null && !commentDetailsArrayList.get(position).getCreatedAt().isEmpty()) {

            // A non-empty date is passed through AndroidUtils.getstartDate before display; a null
            // or empty one shows N_A.
            holder.commentDateReply.setText(AndroidUtils.getstartDate(commentDetailsArrayList.get(position).getCreatedAt()));
        } else {
            holder.commentDateReply.setText(context.getResources().getString(R.string.N_A));
        }

        if (commentDetailsArrayList.get(position).getComment() != null && !commentDetailsArrayList.get(position).getComment().isEmpty()) {
            holder.commentContentReply.setText(commentDetailsArrayList.get(position).getComment());
            // Runs after setText because Linkify scans the view's current text to turn web URLs
            // into clickable spans.
            Linkify.addLinks(holder.commentContentReply, Linkify.WEB_URLS);
            holder.commentContentReply.setLinkTextColor(ContextCompat.getColor(context,R.color.url_link_color));
        } else {
            holder.commentContentReply.setText(context.getResources().getString(R.string.N_A));
        }

        // Set on every bind, so a recycled row is visible whatever state it had before.
        holder.relativeLayoutCommentReply.setVisibility(View.VISIBLE);

        holder.relativeLayoutCommentReply.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Only replies written by other users can be acted on
                if (LoggedInUserId != commentDetailsArrayList.get(position).getCreatedBy().getUserId().intValue()) {

                    // The comment id is sent as text, so an id of 42 arrives as "42".
                    clickedOnViewMoreListener.longPressOnReply(String.valueOf(commentDetailsArrayList.get(position).getId()),
                            context);

                }
                // Returns true even for the user's own replies, so the long press is always
                // consumed.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return commentDetailsArrayList.size();
    }

    /**
     * Caches each row view lookup once per inflated row, so binds avoid repeated findViewById
     * calls.
     */
    public class HolderCommentRepplies extends RecyclerView.ViewHolder {
        CircleImageView commenterProfilePicReply;
        TextView commenterNameReply, commentDateReply, commentContentReply, txt_view_more_reply;
        ImageView flagReply;
        RelativeLayout relativeLayoutCommentReply;

        public HolderCommentRepplies(View itemView) {
            super(itemView);
            txt_view_more_reply = itemView.findViewById(R.id.txt_view_more_reply);
            commenterProfilePicReply = itemView.findViewById(R.id.commenter_profile_pic_on_post_details_reply);
            commenterNameReply = itemView.findViewById(R.id.commenter_name_on_post_details_reply);
            commentDateReply = itemView.findViewById(R.id.time_of_comment_text_view_post_details_reply);
            commentContentReply = itemView.findViewById(R.id.comment_of_commenter_reply);
            flagReply = itemView.findViewById(R.id.down_arrow_icon_reply);
            relativeLayoutCommentReply = itemView.findViewById(R.id.relative_comment_reply);
        }
    }

}
