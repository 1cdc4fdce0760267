/*
 * Shows bookings in a RecyclerView, where a null list entry stands for a loading row with an
 * indeterminate progress bar. getItemViewType picks the row kind by checking the entry for null.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills booking rows with
 * title, creation date and profile picture. The title is set only when the source string equals
 * "contributor".
 */
package com.caldelio.wellcure.adapter.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.notification.NotificationClickListener;
import com.caldelio.wellcure.model.event.Booking;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyBookingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list is held by reference. Null entries are rendered as loading rows, not
     * skipped.
     */
    private List<Booking> bookingList;
    private NotificationClickListener notificationClickListener;
    /**
     * Returned by getItemViewType for a non-null entry.
     */
    private final int VIEW_TYPE_ITEM = 0;
    /**
     * Returned by getItemViewType for a null entry.
     */
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Compared with "contributor" through equals on each item bind, so it must be non-null.
     */
    private String sourceFragment;


    public MyBookingAdapter(Context context, List<Booking> arrayList, NotificationClickListener notificationClickListener, String sourcefrg) {
        this.context = context;
        this.bookingList = arrayList;
        this.notificationClickListener = notificationClickListener;
        this.sourceFragment = sourcefrg;


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // viewType comes from getItemViewType, so only these two values reach here.
        if (viewType == VIEW_TYPE_ITEM) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_no_booking, parent, false);

            return new TopContributorViewHolder(view);

        } else if (viewType == VIEW_TYPE_LOADING) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);

        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                final TopContributorViewHolder contributorViewHolder = (TopContributorViewHolder) holder;

                DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.user_comment_placeholder) // resource or drawable
                        .showImageForEmptyUri(R.drawable.user_comment_placeholder) // resource or drawable
                        .showImageOnFail(R.drawable.user_comment_placeholder) // resource or drawable
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .build();

                // Only the "contributor" source sets the name text. For any other source this bind
                // leaves txtName unchanged.
                if (sourceFragment.equals("contributor")) {
                    if (bookingList.get(position).getTitle() != null && !bookingList.get(position).getTitle().isEmpty())
                        contributorViewHolder.txtName.setText(bookingList.get(position).getTitle());
                    else
                        contributorViewHolder.txtName.setText("NA");
                }

                // The creation date is shown as the raw string, with only null checked. An empty
                // string is shown as is, and null shows "NA".
                if (bookingList.get(position).getCreatedAt() != null) {
                    contributorViewHolder.txtDate.setText(bookingList.get(position).getCreatedAt());
                } else {
                    contributorViewHolder.txtDate.setText("NA");
                }

                // Falls back to the placeholder when the picture URL is null or empty.
                if( bookingList.get(position).getProfilePic() != null
                        && !bookingList.get(position).getProfilePic().isEmpty())
                    ImageLoader.getInstance().displayImage(bookingList.get(position).getProfilePic(), contributorViewHolder.imgUserProfile, defaultOptions);
                else
                    contributorViewHolder.imgUserProfile.setImageResource(R.drawable.user_comment_placeholder);

                break;

            case VIEW_TYPE_LOADING:
                //ProgressBar would be displayed
                ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
                break;
        }


    }

    @Override
    public int getItemViewType(int position) {
        // For a list [b1, b2, null] the types are 0, 0, 1, so the third row shows the progress
        // bar.
        return (bookingList.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Null entries count as rows too, since each one becomes a loading row.
        return bookingList.size();
    }

    // Top Contributor ViewHolder
    public class TopContributorViewHolder extends RecyclerView.ViewHolder {

        TextView txtName, txtDate;
        CircleImageView imgUserProfile;
        RelativeLayout relativeRootContributor;
        ImageView imageView;


        /**
         * Looks up the name, date and picture views that the item bind fills.
         */
        public TopContributorViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.booking_name);
            txtDate = view.findViewById(R.id.booking_time);
            imgUserProfile = view.findViewById(R.id.booking_profile_pic);


        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        /**
         * Looks up the progress bar that the loading bind sets to indeterminate.
         */
        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progress_bar);
        }
    }

}
