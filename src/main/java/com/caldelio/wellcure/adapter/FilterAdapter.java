/*
 * Lists body-wisdom tags as tappable names inside a FilterDialogClass, using the same filter-row
 * layout as the event filter. A tap stores the tag's name and id, closes the dialog, then hands
 * both to getPostByTag on the listener, with the id converted to a string. getItemCount treats a
 * null tag list as empty rather than failing.
 */
package com.caldelio.wellcure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.BodyWisdomTag;
import com.caldelio.wellcure.utils.FilterDialogClass;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterAdapterViewHolder> {
    private ArrayList<BodyWisdomTag> tagList;
    private Context context;
    /**
     * Receives each newly inflated row, so it only ever refers to the last one created.
     */
    private View view;
    private AllFeedAdaptersOnClickListener itemClick;
    private String tag_name;
    private String tag_id;
    private FilterDialogClass filterDialog;

    public FilterAdapter(Context context, ArrayList<BodyWisdomTag> tagList, AllFeedAdaptersOnClickListener itemClick, FilterDialogClass filterDialog) {
        this.context = context;
        this.tagList = tagList;
        this.itemClick = itemClick;
        this.filterDialog =  filterDialog;
    }

    @NonNull
    @Override
    public FilterAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_filter_dialog_recycler_view,
                parent, false);

        return new FilterAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterAdapterViewHolder holder, int position) {

        // Text comes from getTag_name(); the click handler is replaced on every bind, so recycled
        // holders never act for a previous tag.
        holder.tagName.setText(tagList.get(position).getTag_name());
        holder.tagName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tag_name = tagList.get(position).getTag_name();
                // String.valueOf turns the tag id into text; for example 12 becomes "12".
                tag_id = String.valueOf(tagList.get(position).getTag_id());
                // Closing the dialog first means getPostByTag is called after the filter list has
                // been asked to go away.
                filterDialog.dismiss();
                itemClick.getPostByTag(tag_id,tag_name);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (tagList != null) {
            return tagList.size();
        }
        return 0;
    }

    public class FilterAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView tagName;
        public FilterAdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            tagName = itemView.findViewById(R.id.tag_name);
        }
    }
}
