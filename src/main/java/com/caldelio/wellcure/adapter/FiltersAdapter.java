/*
 * Shows tag names from TagsModel items in the shared filter-row layout and reports a tap only as a
 * position through RecyclerItemClickListener, so the listener must look the item up in its own
 * list. This adapter holds no dialog and stores no selected tag.
 */
package com.caldelio.wellcure.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.RecyclerItemClickListener;
import com.caldelio.wellcure.model.TagsModel;

import java.util.ArrayList;

public class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.MyViewHolder> {
    private RecyclerItemClickListener recyclerItemClickListener;
    private ArrayList<TagsModel> tagsArrayList;

    public FiltersAdapter(RecyclerItemClickListener recyclerItemClickListener,
                          ArrayList<TagsModel> tagsArrayList) {
        this.recyclerItemClickListener = recyclerItemClickListener;
        this.tagsArrayList = tagsArrayList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtTag;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtTag = (TextView) itemView.findViewById(R.id.tag_name);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_filter_dialog_recycler_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // With a null tag name, setText is skipped and the view keeps whatever text it already
        // showed.
        if (tagsArrayList.get(position).getTag_name() != null) {
            holder.txtTag.setText(tagsArrayList.get(position).getTag_name());
        }
        holder.txtTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when the row was bound.
                recyclerItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, since size() is called without a guard.
        return tagsArrayList.size();
    }
}
