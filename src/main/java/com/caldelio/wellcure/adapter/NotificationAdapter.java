/*
 * Shows a paged list of notifications in a RecyclerView. Each non-null entry becomes a
 * notification row and each null entry becomes a spinner row, so a caller signals "loading more"
 * by appending null to the shared list and removing it later. Each row shows the sender's picture
 * through Universal Image Loader, a text built from the entry, its time, and a background chosen
 * by its read flag. Taps on the picture or on the row go to the NotificationClickListener and set
 * the entry's read flag to 1 in the same list the adapter reads from.
 */
package com.caldelio.wellcure.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.notification.NotificationClickListener;
import com.caldelio.wellcure.model.notification.NotificationContent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as given rather than copied, so additions and removals made by the caller show once the
     * caller notifies the adapter.
     */
    ArrayList<NotificationContent> notificationContentArrayList;
    Context context;
    /**
     * Built once in the constructor. The same placeholder is shown while loading, for an empty URI
     * and on failure, and images are cached in memory and on disk with EXIF orientation applied.
     */
    DisplayImageOptions options;

    /**
     * These type codes are returned by getItemViewType and checked again in onCreateViewHolder and
     * onBindViewHolder, so all three must agree.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private NotificationClickListener notificationClickListener;

    public NotificationAdapter(ArrayList<NotificationContent> notificationContentArrayList, Context context, NotificationClickListener notificationClickListener) {
        this.notificationContentArrayList = notificationContentArrayList;
        this.context = context;
        this.notificationClickListener = notificationClickListener;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_comment_placeholder)
                .showImageForEmptyUri(R.drawable.user_comment_placeholder)
                .showImageOnFail(R.drawable.user_comment_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the full row layout for the item type and the loading layout for the spinner
        // type; any other type code yields no holder.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_content_recycler_view, parent, false);
            return new NotificationContentViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own type picks the branch, so the casts below match what onCreateViewHolder
        // built for it.
        int viewType = holder.getItemViewType();

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                NotificationContentViewHolder notificationContentViewHolder = (NotificationContentViewHolder) holder;
                // A null or empty picture URL sets the placeholder directly instead of calling the
                // loader, which also replaces any image left on a recycled row.
                if (notificationContentArrayList.get(position).getProfile_pic() != null && !notificationContentArrayList.get(position).getProfile_pic().isEmpty()) {
                    ImageLoader.getInstance().displayImage(notificationContentArrayList.get(position).getProfile_pic(),
                            notificationContentViewHolder.imgNotificationBy, options);
                } else {
                    notificationContentViewHolder.imgNotificationBy.setImageResource(R.drawable.user_comment_placeholder);
                }

                // Entries triggered with "M", in any letter case, show the post title in bold in
                // the upper text and the action detail below it. These texts are set only when the
                // post type is non-empty.
                if (notificationContentArrayList.get(position).getTriggered() != null && notificationContentArrayList.get(position).getTriggered().equalsIgnoreCase("M")) {
                    if (notificationContentArrayList.get(position).getPost_type() != null && !notificationContentArrayList.get(position).getPost_type().isEmpty()) {
                        Spanned htmlText = Html.fromHtml("<b><font color=#202223>" + notificationContentArrayList.get(position).getPost_title() + "</font></b>");
                        notificationContentViewHolder.txtNotification.setVisibility(View.VISIBLE);
                        notificationContentViewHolder.txtNotification.setText(htmlText);
                        notificationContentViewHolder.txtNotificationDesc.setText(notificationContentArrayList.get(position).getAction_detail());
                    }
                } else {
                    // Other entries build one line from three parts: the sender's name in bold,
                    // the action detail, then the post title in bold, for example a bold name,
                    // "commented on", and a bold title. The upper text view is hidden for these
                    // rows.
                    Spanned htmlText = Html.fromHtml("<b><font color=#202223>" + notificationContentArrayList.get(position).getFrom_user_name() + "</font></b> " + notificationContentArrayList.get(position).getAction_detail() + " " + "<b><font color=#202223>" + " " +
                            notificationContentArrayList.get(position).getPost_title() + "</font></b>");
                    notificationContentViewHolder.txtNotificationDesc.setText(htmlText);
                    notificationContentViewHolder.txtNotification.setVisibility(View.GONE);
                }

                notificationContentViewHolder.notificationDateTime.setText(notificationContentArrayList.get(position).getNotified_on());

                // The click uses the position captured at bind time. The read flag changes in the
                // model only, so the row's background updates the next time the row is bound.
                notificationContentViewHolder.imgNotificationBy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        notificationClickListener.onNotificationImageClick(notificationContentArrayList.get(position).getFrom_user_id(), position);
                        notificationContentArrayList.get(position).setMarked_as_read(1);
                    }
                });

                // Tapping anywhere on the row passes the post id, post type, position and page
                // name to the listener, then marks the entry read the same way.
                notificationContentViewHolder.relativeNotificationAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        notificationClickListener.onNotificationContentClick(notificationContentArrayList.get(position).getPost_id(),
                                notificationContentArrayList.get(position).getPost_type(),
                                position, notificationContentArrayList.get(position).getPage_name());
                        notificationContentArrayList.get(position).setMarked_as_read(1);
                    }
                });

                // Unread entries (flag 0) get bg_color on both layouts, and any other value gets
                // white. Both branches set a colour, so a recycled row always takes the bound
                // entry's background.
                if (notificationContentArrayList.get(position).getMarked_as_read() == 0) {
                    notificationContentViewHolder.relativeNotification.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
                    notificationContentViewHolder.relativeRootNotificationAdapter.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
                } else {
                    notificationContentViewHolder.relativeNotification.setBackgroundColor(context.getResources().getColor(R.color.color_white));
                    notificationContentViewHolder.relativeRootNotificationAdapter.setBackgroundColor(context.getResources().getColor(R.color.color_white));
                }
                break;

            case VIEW_TYPE_LOADING:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                // The loading row's spinner runs without a set amount of progress.
                loadingViewHolder.progressBar.setIndeterminate(true);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks a loading row. For example, ten notifications plus a trailing null
        // give 11 items, and position 10 is shown as the spinner.
        return (notificationContentArrayList.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Null loading entries are counted too, so the spinner gets its own row.
        return notificationContentArrayList.size();
    }

    /**
     * Holds the views of one notification row, each looked up once when the row is inflated.
     */
    public class NotificationContentViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgNotificationBy;
        TextView txtNotification, notificationDateTime, txtNotificationDesc;
        RelativeLayout relativeNotification;
        RelativeLayout relativeNotificationAll;
        RelativeLayout relativeRootNotificationAdapter;
        View lineView;

        public NotificationContentViewHolder(View itemView) {
            super(itemView);
            imgNotificationBy = (CircleImageView) itemView.findViewById(R.id.img_comment_by);
            txtNotification = (TextView) itemView.findViewById(R.id.notification_text_view);
            notificationDateTime = (TextView) itemView.findViewById(R.id.notification_dateTime);
            relativeNotificationAll = (RelativeLayout) itemView.findViewById(R.id.relativeNotificationAll);
            relativeNotification = (RelativeLayout) itemView.findViewById(R.id.relative_layout_comment_notification);
            relativeRootNotificationAdapter = (RelativeLayout) itemView.findViewById(R.id.relativeRootNotificationAdapter);
            txtNotificationDesc = (TextView) itemView.findViewById(R.id.notification_desc);
            lineView = itemView.findViewById(R.id.notification_divider_line);
        }
    }

    /**
     * Holds the progress bar of a loading row.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        }
    }
}
