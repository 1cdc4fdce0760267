/*
 * Shows product categories in a RecyclerView as image-and-name tiles, at most four of them, and
 * reports which category was tapped. The list starts empty and is replaced through update, which
 * copies the given items and refreshes all rows. onBindViewHolder builds each image address by
 * prefixing the category's image path with a fixed base address and loads it with Picasso. A
 * listener set with setOnItemClickListener receives the CategoryItem of the tapped tile.
 */
package com.caldelio.wellcure.adapter.ecommerce;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.model.ecommerce.CategoryResponse;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductCategoriesListAdapter extends RecyclerView.Adapter<ProductCategoriesListAdapter.SessionListViewHolder> {
    private Context context;
    private ArrayList<CategoryResponse.CategoryItem> category = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public ProductCategoriesListAdapter(Context context) {
        this.context = context;
    }

    /**
     * @param mOnItemClickListener set the mOnItemClickListener
     *                             This set listener from Adapter
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public SessionListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_categories, parent, false);
        return new SessionListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SessionListViewHolder holder, int position) {
        CategoryResponse.CategoryItem categoryItem = category.get(position);
        Picasso.get()
                .load("https://shop.example/" + categoryItem.getCategoryImage())
                .placeholder(R.drawable.image_load_small)
                .into(holder.imgProduct);
        holder.tvTitle.setText(categoryItem.getCategoryName());
        // The lambda captures the item bound at this moment, so the listener receives that
        // CategoryItem. The listener must be set before a tile is tapped, since it is invoked
        // without a null check.
        holder.itemView.setOnClickListener(view->{
            mOnItemClickListener.onItemClick(categoryItem);
        });
    }

    @Override
    public int getItemCount() {
        // Never reports more than four rows, however many categories are held: seven categories
        // give 4 rows, three give 3, and an empty list gives 0.
        if (category.size() > 4) {
            return 4;
        } else {
            return category.size();
        }
    }

    public void update(ArrayList<CategoryResponse.CategoryItem> category) {
        // A fresh list is filled from the argument, so later changes to the caller's list do not
        // alter the rows until update is called again.
        this.category = new ArrayList<>();
        this.category.addAll(category);
        notifyDataSetChanged();
    }

    public class SessionListViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView imgProduct;
        AppCompatTextView tvTitle;

        public SessionListViewHolder(@NonNull View itemView) {
            super(itemView);
            imgProduct = itemView.findViewById(R.id.imgProduct);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Listener for click handling
     */
    public interface OnItemClickListener {
        void onItemClick(CategoryResponse.CategoryItem categoryItem);
    }
}
