/*
 * Feeds a RecyclerView with a list of message rows in which a null entry stands for a loading row.
 * getItemViewType maps each entry to one of two view types, onCreateViewHolder inflates either the
 * message layout or the loading layout for that type, and onBindViewHolder fills the matching
 * holder. Each message layout holds both a received block and a sent block, and the entry's
 * message type decides which one is shown while the other is hidden. Taps on the shown block go to
 * the NotificationClickListener given at construction, with the row's user id and position.
 */
package com.caldelio.wellcure.adapter.messageAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.notification.NotificationClickListener;
import com.caldelio.wellcure.model.message.MyMessageDetailsModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The adapter keeps the caller's list itself rather than a copy made here, so changes to it
     * show up on the next bind, and a null element is drawn as a loading row instead of a message.
     */
    private ArrayList<MyMessageDetailsModel> messageDetailsModelArrayList;
    /**
     * The two view type codes are returned by getItemViewType and switched on in
     * onCreateViewHolder and onBindViewHolder, so the two values must stay distinct.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Receives taps on both the received and the sent message blocks.
     */
    private NotificationClickListener notificationClickListener;

    public MessageAdapter(Context context, ArrayList<MyMessageDetailsModel> messageDetailsModelArrayList, NotificationClickListener notificationClickListener) {
        this.context = context;
        this.messageDetailsModelArrayList = messageDetailsModelArrayList;
        this.notificationClickListener = notificationClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two known codes get a holder; any other view type reaches the final return and
        // yields null.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message, parent, false);
            return new MyMessageAdapterViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Switches on the type fixed when the holder was created, so the cast in each case matches
        // the layout inflated for it.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                final MyMessageAdapterViewHolder messageHolder = (MyMessageAdapterViewHolder) holder;
                // Uses the placeholder while loading, for an empty URI and on failure, caches in
                // memory and on disk, and rotates by EXIF data; a new options object is built on
                // every bind.
                DisplayImageOptions displayImageOptions=new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.user_comment_placeholder)
                        .showImageForEmptyUri(R.drawable.user_comment_placeholder)
                        .showImageOnFail(R.drawable.user_comment_placeholder)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .build();
                // The match ignores case, so "r" and "R" both show the received block and "s" or
                // "S" show the sent block; any other value changes neither block's visibility.
                if (messageDetailsModelArrayList.get(position).getMsg_type().equalsIgnoreCase("R")) {
                    // One layout holds both blocks and holders are recycled between received and
                    // sent rows, so each branch must hide the other block explicitly.
                    messageHolder.relativeMessageSender.setVisibility(View.GONE);
                    messageHolder.relativeMessage.setVisibility(View.VISIBLE);
                    // A marked_as_read of 0 gives the bg_color background and any other value
                    // gives white; only received rows set a background at all.
                    if (messageDetailsModelArrayList.get(position).getMarked_as_read()==0) {
                        messageHolder.relativeMessage.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
                    } else {
                        messageHolder.relativeMessage.setBackgroundColor(context.getResources().getColor(R.color.color_white));
                    }
                    //  user name
                    if (messageDetailsModelArrayList.get(position).getUser_name() != null && !messageDetailsModelArrayList.get(position).getUser_name().isEmpty()) {
                        messageHolder.txtUserName.setText(messageDetailsModelArrayList.get(position).getUser_name());
                    } else {
                        messageHolder.txtUserName.setText("NA");
                    }
                    //  user profile pic
                    if (messageDetailsModelArrayList.get(position).getProfile_pic() != null && !messageDetailsModelArrayList.get(position).getProfile_pic().isEmpty()) {
                        ImageLoader.getInstance().displayImage(messageDetailsModelArrayList.get(position).getProfile_pic(), messageHolder.imgUserProfile, displayImageOptions);
                    } else {
                        messageHolder.imgUserProfile.setImageResource(R.drawable.user_comment_placeholder);
                    }
                    //  message
                    if (messageDetailsModelArrayList.get(position).getMessage() != null) {
                        messageHolder.txtMessage.setText(messageDetailsModelArrayList.get(position).getMessage());
                    }
                    // message time
                    if (messageDetailsModelArrayList.get(position).getSend_datetime() != null) {
                        messageHolder.txtTimeDate.setText(messageDetailsModelArrayList.get(position).getSend_datetime());
                    }
                    // The entry is looked up again on tap using the position captured at bind
                    // time, and that user id and position are passed to the listener.
                    messageHolder.relativeMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notificationClickListener.onNotificationImageClick(messageDetailsModelArrayList.get(position).getUser_id(), position);
                        }
                    });
                } else if (messageDetailsModelArrayList.get(position).getMsg_type().equalsIgnoreCase("S")) {
                    messageHolder.relativeMessageSender.setVisibility(View.VISIBLE);
                    messageHolder.relativeMessage.setVisibility(View.GONE);
                    //  user name
                    if (messageDetailsModelArrayList.get(position).getUser_name() != null && !messageDetailsModelArrayList.get(position).getUser_name().isEmpty()) {
                        messageHolder.txtUserNameSender.setText(messageDetailsModelArrayList.get(position).getUser_name());
                    } else {
                        messageHolder.txtUserNameSender.setText("NA");
                    }
                    //  user profile pic
                    if (messageDetailsModelArrayList.get(position).getProfile_pic() != null && !messageDetailsModelArrayList.get(position).getProfile_pic().isEmpty()) {
                        ImageLoader.getInstance().displayImage(messageDetailsModelArrayList.get(position).getProfile_pic(), messageHolder.imgUserProfileSender, displayImageOptions);
                    } else {
                        messageHolder.imgUserProfileSender.setImageResource(R.drawable.user_comment_placeholder);
                    }
                    //  message
                    if (messageDetailsModelArrayList.get(position).getMessage() != null) {
                        messageHolder.txtMessageSender.setText(messageDetailsModelArrayList.get(position).getMessage());
                    }
                    // message time
                    if (messageDetailsModelArrayList.get(position).getSend_datetime() != null) {
                        messageHolder.txtTimeDateSender.setText(messageDetailsModelArrayList.get(position).getSend_datetime());
                    }
                    // Sends the same callback and arguments as the received block, so the listener
                    // cannot tell from the call which block was tapped.
                    messageHolder.relativeMessageSender.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notificationClickListener.onNotificationImageClick(messageDetailsModelArrayList.get(position).getUser_id(), position);
                        }
                    });
                }

                break;
            case VIEW_TYPE_LOADING:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                // The loading row has no progress value to report, so the bar spins
                // indeterminately.
                loadingViewHolder.progressBar.setIndeterminate(true);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The count includes null loading entries, each of which becomes a loading row.
        return messageDetailsModelArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null element selects the loading type; any non-null element is a message row.
        return messageDetailsModelArrayList.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
    }

    /**
     * Caches the views of both the received and sent blocks so the bind can fill one and hide the
     * other without further lookups.
     */
    public class MyMessageAdapterViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgUserProfile, imgUserProfileSender;
        TextView txtUserName, txtUserNameSender;
        TextView txtMessage, txtMessageSender;
        TextView txtTimeDate, txtTimeDateSender;
        RelativeLayout relativeMessage, relativeMessageSender;

        public MyMessageAdapterViewHolder(View itemView) {
            super(itemView);
            imgUserProfile = itemView.findViewById(R.id.imgUserProfile);
            txtUserName = itemView.findViewById(R.id.txtName);
            txtMessage = itemView.findViewById(R.id.txtMessage);
            txtTimeDate = itemView.findViewById(R.id.txtDateTime);
            relativeMessage = itemView.findViewById(R.id.relativeMessage);

            imgUserProfileSender = itemView.findViewById(R.id.imgUserProfile_sender);
            txtUserNameSender = itemView.findViewById(R.id.txtName_sender);
            txtMessageSender = itemView.findViewById(R.id.txtMessage_sender);
            txtTimeDateSender = itemView.findViewById(R.id.txtDateTime_sender);
            relativeMessageSender = itemView.findViewById(R.id.relative_send_message);
        }
    }

    /**
     * Holder for the loading row; its only view is the progress bar.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        }
    }
}
