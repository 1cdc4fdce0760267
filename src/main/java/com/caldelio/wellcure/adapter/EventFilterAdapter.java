/*
 * Lists event category names as tappable rows inside an EventFilterDialogClass. A tap records the
 * category's name and id, dismisses the dialog, then calls getPostByTag on the listener with the
 * id as a string and the name. getItemCount returns 0 for a null list, so a null list shows as
 * empty.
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
import com.caldelio.wellcure.model.event.EventCategory;
import com.caldelio.wellcure.utils.EventFilterDialogClass;

import java.util.List;

public class EventFilterAdapter extends RecyclerView.Adapter<EventFilterAdapter.FilterAdapterViewHolder> {
    private List<EventCategory> tagList;
    private Context context;
    /**
     * Holds the most recently inflated row; onCreateViewHolder overwrites it each time.
     */
    private View view;
    private AllFeedAdaptersOnClickListener itemClick;
    private String tag_name;
    private String tag_id;
    private EventFilterDialogClass filterDialog;

    public EventFilterAdapter(Context context, List<EventCategory> tagList, AllFeedAdaptersOnClickListener itemClick, EventFilterDialogClass filterDialog) {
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

        // Shows getName() and sets a fresh click handler on each bind, so a recycled holder always
        // acts for its current item.
        holder.tagName.setText(tagList.get(position).getName());
        holder.tagName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read again at click time using the position captured at bind.
                tag_name = tagList.get(position).getName();
                tag_id = String.valueOf(tagList.get(position).getId());
                // The dialog is dismissed before the listener call, so the listener runs with the
                // dialog already closing.
                filterDialog.dismiss();
                // The id goes out as a string, for example id 7 becomes "7", followed by the name.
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
