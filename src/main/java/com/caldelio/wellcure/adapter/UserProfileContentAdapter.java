/*
 * Fills a RecyclerView with profile rows, each showing a content name and its count read straight
 * from the list given to the constructor. There are no click handlers, so the adapter only
 * displays the list.
 */
package com.caldelio.wellcure.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.model.UserProfileRecyclerViewContent;

import java.util.ArrayList;

public class UserProfileContentAdapter extends RecyclerView.Adapter<UserProfileContentAdapter.UserProfileContentViewHolder> {

    /**
     * Held as given rather than copied, so the list's size at each call of getItemCount sets the
     * row count.
     */
    ArrayList<UserProfileRecyclerViewContent> userProfileRecyclerViewContentArrayList;

    public UserProfileContentAdapter(ArrayList<UserProfileRecyclerViewContent> userProfileRecyclerViewContentArrayList) {
        this.userProfileRecyclerViewContentArrayList = userProfileRecyclerViewContentArrayList;
    }

    @Override
    public UserProfileContentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_profile_recycler_view, viewGroup, false);
        return new UserProfileContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserProfileContentViewHolder userProfileContentViewHolder, int i) {
        // Each bind sets both texts from the entry at that position, overwriting whatever a
        // recycled row showed before.
        userProfileContentViewHolder.contenName.setText(userProfileRecyclerViewContentArrayList.get(i).getContentName());
        userProfileContentViewHolder.contentCount.setText(userProfileRecyclerViewContentArrayList.get(i).getNumberOfContent());
    }

    @Override
    public int getItemCount() {
        return userProfileRecyclerViewContentArrayList.size();
    }

    /**
     * Holds the name and count views; the divider view is looked up as well.
     */
    public class UserProfileContentViewHolder extends RecyclerView.ViewHolder {
        TextView contenName, contentCount;
        View customView;

        public UserProfileContentViewHolder(View itemView) {
            super(itemView);
            contenName = (TextView) itemView.findViewById(R.id.content_name);
            contentCount = (TextView) itemView.findViewById(R.id.number_of_content);
            customView = itemView.findViewById(R.id.content_item_divider_line);
        }
    }
}
