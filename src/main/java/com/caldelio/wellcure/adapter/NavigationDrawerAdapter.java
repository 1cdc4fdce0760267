/*
 * Renders navigation drawer entries from HomePageDrawerItem titles and reports taps by title
 * through the nested OnItemClickListener. The entry titled "My Community", with case ignored,
 * shows a dot indicator, and the last row hides its icon and divider. update replaces the backing
 * data with a fresh copy of the given items and redraws the whole list.
 */
package com.caldelio.wellcure.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.model.HomePageDrawerItem;

import java.util.ArrayList;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.NavigationDrawerViewHolder> {
    private ArrayList<HomePageDrawerItem> homePageDrawerItemArrayList;
    /**
     * Set through setOnItemClickListener; it must be set before any row is tapped, because the
     * click lambda calls it directly.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public NavigationDrawerAdapter(ArrayList<HomePageDrawerItem> homePageDrawerArrList) {
        this.homePageDrawerItemArrayList = homePageDrawerArrList;

    }

    public class NavigationDrawerViewHolder extends RecyclerView.ViewHolder{
        TextView tittle;
        View customView;
        ImageView icon;
        ImageView imgDot;

        public NavigationDrawerViewHolder(View view) {
            super(view);
            tittle = (TextView) view.findViewById(R.id.item_name);
            icon = (ImageView)view.findViewById(R.id.item_icon);
            customView = view.findViewById(R.id.navigation_item_divider_line);
            imgDot = (ImageView)view.findViewById(R.id.img_dot);
        }


    }

    @NonNull
    @Override
    public NavigationDrawerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_item_recycler_view, parent, false);

        return new NavigationDrawerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NavigationDrawerViewHolder holder, int position) {
        holder.tittle.setText(homePageDrawerItemArrayList.get(position).getItemTittle());
        // Case is ignored, so "my community" also shows the dot; getItemTittle must not return
        // null here.
        if (homePageDrawerItemArrayList.get(position).getItemTittle().equalsIgnoreCase("My Community")) {
            holder.imgDot.setVisibility(View.VISIBLE);
        }
        else {
            holder.imgDot.setVisibility(View.GONE);
        }
        // Last-row check: with 5 items, only position 4 hides its icon and divider.
        if(position==homePageDrawerItemArrayList.size()-1){
            holder.icon.setVisibility(View.GONE);
            holder.customView.setVisibility(View.GONE);
        }
        // The listener gets the title, not the position, so callers must dispatch on the title
        // text.
        holder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(homePageDrawerItemArrayList.get(position).getItemTittle()));
    }

    @Override
    public int getItemCount() {
        return homePageDrawerItemArrayList.size();
    }

    public void update(ArrayList<HomePageDrawerItem> dataItems) {
        // Copies dataItems into a new list, so later changes to the caller's list do not reach the
        // adapter; notifyDataSetChanged then rebinds every row.
        this.homePageDrawerItemArrayList = new ArrayList<>();
        this.homePageDrawerItemArrayList.addAll(dataItems);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(String title);
    }
}
