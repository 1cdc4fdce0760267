/*
 * Shows rejoin items in a RecyclerView, one row per item displaying its session name, and passes a
 * tapped item to a listener. The caller builds it with a Context and sets the listener. It then
 * supplies data through update, which replaces the whole list and redraws every row.
 */
package com.caldelio.wellcure.adapter.session;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.model.session.ReJoinResponse;

import java.util.ArrayList;

public class ReJoinAdapter extends RecyclerView.Adapter<ReJoinAdapter.ReJoinViewHolder>
{
    /**
     * Starts empty, so getItemCount returns zero until update is first called.
     */
    private ArrayList<ReJoinResponse.ReJoinItem> reJoinItems = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context context;

    public ReJoinAdapter(Context context)
    {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public ReJoinViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_re_join, parent, false);
        return new ReJoinAdapter.ReJoinViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReJoinViewHolder holder, int position)
    {
        holder.nameTextView.setText(reJoinItems.get(position).getSessionName());

        // The listener is invoked without a null check, so setOnItemClickListener must run before
        // any row can be tapped.
        holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(reJoinItems.get(position)));
    }

    @Override
    public int getItemCount()
    {
        return reJoinItems.size();
    }

    public void update(ArrayList<ReJoinResponse.ReJoinItem> reJoinItems)
    {
        // Copies into a fresh list, so later changes to the caller's list do not reach the adapter
        // until update is called again.
        this.reJoinItems = new ArrayList<>();
        this.reJoinItems.addAll(reJoinItems);

        notifyDataSetChanged();
    }

    public class ReJoinViewHolder extends RecyclerView.ViewHolder
    {
        TextView nameTextView;

        public ReJoinViewHolder(@NonNull View itemView)
        {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.nameTextView);
        }
    }

    public interface OnItemClickListener
    {
        void onItemClick(ReJoinResponse.ReJoinItem reJoinItem);
    }
}
