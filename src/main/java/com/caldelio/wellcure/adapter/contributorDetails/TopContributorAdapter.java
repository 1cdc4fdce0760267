/*
 * Displays a list of contributors in a RecyclerView, where a null entry in the backing list
 * becomes a loading row with a progress spinner. getItemViewType picks the row kind by checking
 * whether the entry is null, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills contributor rows with name, level, points and avatar. The sourceFragment string decides
 * whether a rank number is shown and which id goes to the click listener. With "contributor" the
 * rank is shown and the user id is sent, and with "following" the rank is hidden and the follow id
 * is sent. The list is stored by reference, so changes the caller makes to it appear once the
 * adapter is notified.
 */
package com.caldelio.wellcure.adapter.contributorDetails;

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
import com.caldelio.wellcure.model.contributor.ContributorUserDetialsModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TopContributorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Shared with the caller. A null element marks a loading row rather than a contributor.
     */
    private ArrayList<ContributorUserDetialsModel> userDetialsModelArrayList;
    private Context context;
    private NotificationClickListener notificationClickListener;
    /**
     * Row-type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Only "contributor" and "following" are acted on, and any other value hides the rank and
     * makes row clicks do nothing. Must not be null, because equals is called on it.
     */
    private String sourceFragment;


    public TopContributorAdapter(Context context, ArrayList<ContributorUserDetialsModel> userDetialsModelArrayList,
                                 NotificationClickListener notificationClickListener, String sourceFragment) {
        this.context = context;
        this.userDetialsModelArrayList = userDetialsModelArrayList;
        this.notificationClickListener = notificationClickListener;
        this.sourceFragment = sourceFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_top_contributor, parent, false);
            return new TopContributorViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the holder's view type, which always matches the holder class created in
        // onCreateViewHolder, so the casts below hold.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:

                TopContributorViewHolder vItem = (TopContributorViewHolder) holder;

                // The same placeholder is shown while loading, for an empty URL and on failure.
                // Images are cached in memory and on disk, so scrolling back does not fetch them
                // again.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.user_comment_placeholder)
                        .showImageForEmptyUri(R.drawable.user_comment_placeholder)
                        .showImageOnFail(R.drawable.user_comment_placeholder)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .build();

                // The rank is one-based from the adapter position, so position 0 shows "1." and
                // position 4 shows "5.".
                if (sourceFragment.equals("contributor")){
                    vItem.txtRank.setText((position+1)+".");

                }
                else{
                    // GONE removes the rank from the layout entirely, so it takes no space in the
                    // row.
                    vItem.txtRank.setVisibility(View.GONE);
                }

                // A null or empty name is shown as "NA".
                if (userDetialsModelArrayList.get(position).getUser_name() != null &&
                        !userDetialsModelArrayList.get(position).getUser_name().isEmpty()){
                    vItem.txtName.setText(userDetialsModelArrayList.get(position).getUser_name());
                }else{
                    vItem.txtName.setText("NA");
                }

                // A null level leaves the text view unchanged.
                if (userDetialsModelArrayList.get(position).getContributor_level() != null){
                    vItem.txtUserLevel.setText(userDetialsModelArrayList.get(position).getContributor_level());
                }

                // Points are shown as a plain number through String.valueOf.
                vItem.txtPoints.setText(String.valueOf(userDetialsModelArrayList.get(position).getTotal_points_earned()));

                // Only a non-empty URL goes to the image loader. Otherwise the placeholder is set
                // directly without a load.
                if (userDetialsModelArrayList.get(position).getProfile_pic() != null &&
                        !userDetialsModelArrayList.get(position).getProfile_pic().isEmpty()){
                    ImageLoader.getInstance().displayImage(userDetialsModelArrayList.get(position).getProfile_pic(), vItem.imgUserProfile, options);
                }else{
                    vItem.imgUserProfile.setImageResource(R.drawable.user_comment_placeholder);
                }

                // The click passes an id and the bound position to onNotificationImageClick, and
                // sourceFragment chooses which id.
                vItem.relativeRootContributor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sourceFragment.equals("contributor")){

                            notificationClickListener.onNotificationImageClick(userDetialsModelArrayList.get(position).getUser_id(), position);
                        }
                        else if (sourceFragment.equals("following")){

                            notificationClickListener.onNotificationImageClick(userDetialsModelArrayList.get(position).getFollow_id(), position);
                        }
                    }
                });
                break;

            case VIEW_TYPE_LOADING:
                LoadingViewHolder vLoader = (LoadingViewHolder) holder;

                // Set to indeterminate because a loading row has no progress value to show.
                vLoader.progressBar.setIndeterminate(true);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry means a loading row, so a list [a, b, null] gives two contributor rows
        // followed by one spinner row.
        return (userDetialsModelArrayList.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Null loading entries are counted too, because each one occupies a row.
        return userDetialsModelArrayList.size();
    }
    /**
     * Caches the views of one contributor row, found once when the row view is created.
     */
    public class TopContributorViewHolder extends RecyclerView.ViewHolder {

        TextView txtRank, txtName, txtUserLevel, txtPoints;

        CircleImageView imgUserProfile;

        RelativeLayout relativeRootContributor;

        public TopContributorViewHolder(View itemView) {
            super(itemView);

            txtRank = (TextView) itemView.findViewById(R.id.txtContributorRank);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtUserLevel = (TextView) itemView.findViewById(R.id.txtLevel);
            txtPoints = (TextView) itemView.findViewById(R.id.txtTotalPoint);

            imgUserProfile = (CircleImageView) itemView.findViewById(R.id.imgUserProfile);

            relativeRootContributor = (RelativeLayout) itemView.findViewById(R.id.relativeRootContributor);

        }

    }

    /**
     * Holds the spinner of a loading row.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        }
    }

}
