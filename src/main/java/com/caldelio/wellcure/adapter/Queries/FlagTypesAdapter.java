/*
 * Shows a list of flag types as tappable text rows in a RecyclerView. The adapter keeps the list
 * given to its constructor and reads it on every bind and count, so changes to that list appear
 * only after the adapter is notified. Each row shows the type's description. A tap reports the
 * row's current adapter position to the click listener.
 */
package com.caldelio.wellcure.adapter.Queries;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.RecyclerItemClickListener;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.GetFlaggedTypes;

import java.util.ArrayList;

public class FlagTypesAdapter extends RecyclerView.Adapter<FlagTypesAdapter.MyViewHolder> {

    private RecyclerItemClickListener recyclerItemClickListener;
    /**
     * Public, and assigned directly from the constructor argument; getItemCount and
     * onBindViewHolder both read this same list object.
     */
    public ArrayList<GetFlaggedTypes> flaggedTypesList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtFlagName;

        public MyViewHolder(View view) {
            super(view);
            txtFlagName = (TextView) view.findViewById(R.id.txt_tag_name);
        }
    }


    public FlagTypesAdapter(ArrayList<GetFlaggedTypes> flaggedTypesList, RecyclerItemClickListener recyclerItemClickListener) {
        this.flaggedTypesList = flaggedTypesList;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_flag_types, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A null or empty description skips setText, leaving whatever text the view already holds.
        if (flaggedTypesList.get(position).getFlagged_type_desc() != null && !flaggedTypesList.get(position).getFlagged_type_desc().isEmpty()) {
            holder.txtFlagName.setText(flaggedTypesList.get(position).getFlagged_type_desc());
        }

        holder.txtFlagName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The position is read when the tap happens rather than taken from the bind
                // argument, so the listener gets the row's current index even after items have
                // shifted.
                recyclerItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return flaggedTypesList.size();
    }
}
