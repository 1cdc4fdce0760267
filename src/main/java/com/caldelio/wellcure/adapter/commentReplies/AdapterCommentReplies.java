/*
 * Fills a RecyclerView of comment replies from a list of CommentModelForAllSection, one row per
 * element. The constructor reads the logged-in user id from the "pref" preferences once. Each bind
 * fills picture, name, date and text, then installs a long-press handler that compares that id
 * with the reply's author. A long press on another user's reply sends that reply's id and the
 * context to one of two listeners. The strSource value decides whether QA anonymity applies and
 * which id getter and listener the long press uses.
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
import com.caldelio.wellcure.model.commentModelForAll.CommentModelForAllSection;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Binds one reply per row for the body wisdom, recipe, HJ and QA sections; strSource picks which id
 * field and listener a long press uses.
 */
public class AdapterCommentReplies extends RecyclerView.Adapter<AdapterCommentReplies.HolderCommentRepplies> {

    private ArrayList<CommentModelForAllSection> commentDetailsArrayList;
    Context context;
    private View view;

    /**
     * Parsed once in the constructor, so a later change to the stored user_id is not seen by this
     * adapter instance.
     */
    private int LoggedInUserId;
    private SharedPreferences sharedPreferences;
    private String stringUserId, strSource;

    /**
     * Receives long presses in the BW, RE and HJ sections.
     */
    private ClickedOnViewMoreListener clickedOnViewMoreListener;
    /**
     * Receives long presses only when strSource is QA.
     */
    private ClickedOnViewMoreListener clickedOnViewMoreListenerFromReply;

    /**
     * strSource must be non-null, because every bind and long press calls equalsIgnoreCase on it.
     * The list is held by reference, so its size and order must match what the adapter was last
     * told.
     */
    public AdapterCommentReplies(ArrayList<CommentModelForAllSection> commentDetailsArrayList,
                                 Context context, String strSource, ClickedOnViewMoreListener clickedOnViewMoreListener,
                                 ClickedOnViewMoreListener clickedOnViewMoreListenerFromReply) {
        this.commentDetailsArrayList = commentDetailsArrayList;
        this.context = context;
        this.strSource = strSource;
        this.clickedOnViewMoreListener = clickedOnViewMoreListener;
        this.clickedOnViewMoreListenerFromReply = clickedOnViewMoreListenerFromReply;

        sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        stringUserId = sharedPreferences.getString("user_id", "");
        // A missing user_id gives the empty default, and Integer.parseInt("") throws
        // NumberFormatException, so a numeric id must be stored before this adapter is built.
        LoggedInUserId = Integer.parseInt(stringUserId);


    }

    @NonNull
    @Override
    public HolderCommentRepplies onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row correct layout params.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_comment_replies, parent, false);
        return new AdapterCommentReplies.HolderCommentRepplies(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderCommentRepplies holder, final int position) {

        // Built on every bind: the placeholder shows while loading, for an empty URI and on
        // failure, and images are cached in memory and on disk so scrolling back does not fetch
        // them again.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_comment_placeholder)
                .showImageForEmptyUri(R.drawable.user_comment_placeholder)
                .showImageOnFail(R.drawable.user_comment_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // Anonymity applies only in the QA section: with strSource "qa" and the flag 1 the
        // placeholder is shown, while with strSource "BW" and the same flag the real picture still
        // loads.
        if (strSource.equalsIgnoreCase("QA") && commentDetailsArrayList.get(position).getIs_commented_as_anonymous_user() == 1) {
            holder.commenterProfilePicReply.setImageResource(R.drawable.user_comment_placeholder);
        } else {
            // Every slot is set in both branches because holders are recycled; a branch that set
            // nothing would leave the previous row's picture or text in place.
            if (commentDetailsArrayList.get(position).getProfile_pic() != null && !commentDetailsArrayList.get(position).getProfile_pic().isEmpty()) {
                ImageLoader.getInstance().displayImage(commentDetailsArrayList.get(position).getProfile_pic(), holder.commenterProfilePicReply, options);
            } else {
                holder.commenterProfilePicReply.setImageResource(R.drawable.user_comment_placeholder);
            }
        }

        if (strSource.equalsIgnoreCase("QA") && commentDetailsArrayList.get(position).getIs_commented_as_anonymous_user() == 1) {
            // Uses the same test as the picture, so an anonymous QA reply hides both name and
            // photo.
            holder.commenterNameReply.setText("Anonymous User");
        } else {
            if (commentDetailsArrayList.get(position).getCommented_by_name() != null && !commentDetailsArrayList.get(position).getCommented_by_name().isEmpty()) {
                holder.commenterNameReply.setText(commentDetailsArrayList.get(position).getCommented_by_name());
            } else {
                holder.commenterNameReply.setText(context.getResources().getString(R.string.N_A));
            }
        }

        if (commentDetailsArrayList.get(position).getCommented_at() != null && !commentDetailsArrayList.get(position).getCommented_at().isEmpty()) {

            // The date string is shown exactly as the model holds it, with no formatting.
            holder.commentDateReply.setText(commentDetailsArrayList.get(position).getCommented_at());
        } else {
            holder.commentDateReply.setText(context.getResources().getString(R.string.N_A));
        }

        if (commentDetailsArrayList.get(position).getComments() != null && !commentDetailsArrayList.get(position).getComments().isEmpty()) {
            holder.commentContentReply.setText(commentDetailsArrayList.get(position).getComments());
            // Linkify scans the text already in the view and turns web URLs into clickable spans,
            // so it must run after setText.
            Linkify.addLinks(holder.commentContentReply, Linkify.WEB_URLS);
            holder.commentContentReply.setLinkTextColor(ContextCompat.getColor(context,R.color.url_link_color));
        } else {
            holder.commentContentReply.setText(context.getResources().getString(R.string.N_A));
        }

        // Set on every bind, so the row shows whatever visibility state a recycled holder carried.
        holder.relativeLayoutCommentReply.setVisibility(View.VISIBLE);

        // A new listener replaces the old one on each bind, so a recycled row acts for its current
        // position, not the one it last showed.
        holder.relativeLayoutCommentReply.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Only replies written by other users can be acted on
                if (LoggedInUserId != commentDetailsArrayList.get(position).getCommented_by()) {

                    // strSource is matched case-insensitively; BW, RE and HJ go to the first
                    // listener, QA goes to the reply listener, and any other value sends nothing.
                    if (strSource.equalsIgnoreCase("BW")) {
                        clickedOnViewMoreListener.longPressOnReply(String.valueOf(commentDetailsArrayList.get(position).getBody_wisdom_comments_id()),
                                context);
                    } else if (strSource.equalsIgnoreCase("RE")) {
                        clickedOnViewMoreListener.longPressOnReply(String.valueOf(commentDetailsArrayList.get(position).getRecipes_comments_id()),
                                context);
                    } else if (strSource.equalsIgnoreCase("HJ")) {
                        clickedOnViewMoreListener.longPressOnReply(String.valueOf(commentDetailsArrayList.get(position).getBody_wisdom_comments_id()),
                                context);
                    } else if (strSource.equalsIgnoreCase("QA")) {
                        clickedOnViewMoreListenerFromReply.longPressOnReply(String.valueOf(commentDetailsArrayList.get(position).getQueries_answers_comments_id()),
                                context);
                    }

                }
                // Returning true consumes the long press in every case, including the user's own
                // replies where nothing is sent.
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
     * Looks up each row view once when the row is inflated, so binds avoid repeated findViewById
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
