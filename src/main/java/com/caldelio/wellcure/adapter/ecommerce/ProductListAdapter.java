/*
 * Binds a list of shop products to RecyclerView cards and forwards two kinds of taps to a
 * listener: a tap on the card calls onItemClick, and a tap on the add-to-cart area calls
 * onCartClick, both with that card's ProductItem. Items arrive through update, which copies them
 * into a new list and refreshes every row. For each card, onBindViewHolder loads the image with
 * Picasso from a fixed base address plus the item's image path. It then fills the title,
 * description, price, rating, sold count, a struck-through price and a featured marker, putting
 * fallback text in place of null fields.
 */
package com.caldelio.wellcure.adapter.ecommerce;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.model.ecommerce.ProductResponse;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {
    private Context context;
    private ArrayList<ProductResponse.ProductItem> productItems = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public ProductListAdapter(Context context) {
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
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        return new ProductListAdapter.ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        ProductResponse.ProductItem productItem = productItems.get(position);
        Picasso.get()
                .load("https://shop.example/" + productItem.getProductImage())
                .into(holder.imgProduct);
        holder.tvTitle.setText(productItem.getProductName());
        holder.tvSubTitle.setText(productItem.getShortDesc());
        holder.tvPrice.setText(context.getString(R.string.rupee) + productItem.getAmount());
        // The rating falls back to the text 0 when the item has none.
        holder.tvRate.setText(productItem.getRating() != null ? productItem.getRating() : "0");
        // A sold count of 25 becomes 25 Sold, and a null count shows > 0 Sold instead.
        holder.tvSold.setText(productItem.getProductSold() != null ? productItem.getProductSold() + " Sold" : "> 0 Sold");
        // This struck-through price uses a fixed amount, not a value taken from the item.
        holder.tvMainPrice.setText(context.getString(R.string.rupee) + "1200");
        // The strike flag is OR'ed into the existing paint flags, so any other paint flags already
        // on the view are kept.
        holder.tvMainPrice.setPaintFlags(holder.tvMainPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Visibility depends only on whether getIsFeatured is non-null, not on its value. It is
        // set on every bind, so recycled cards do not keep a previous item's marker.
        holder.imgLike.setVisibility(productItem.getIsFeatured() != null ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(view -> {
            mOnItemClickListener.onItemClick(productItem);
        });
        // Both lambdas capture this bind's item. The listener must be registered before any tap,
        // because it is called without a null check.
        holder.clAddCart.setOnClickListener(view -> {
            mOnItemClickListener.onCartClick(productItem);
        });
    }

    @Override
    public int getItemCount() {
        return productItems.size();
    }

    public void update(ArrayList<ProductResponse.ProductItem> productItems) {
        this.productItems = new ArrayList<>();
        this.productItems.addAll(productItems);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(ProductResponse.ProductItem productItem);
        void onCartClick(ProductResponse.ProductItem productItem);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView tvMainPrice, tvTitle, tvSubTitle, tvPrice, tvRate, tvSold;
        private RoundedImageView imgProduct;
        private AppCompatImageView imgLike;
        private ConstraintLayout clAddCart;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMainPrice = itemView.findViewById(R.id.tvMainPrice);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            imgProduct = itemView.findViewById(R.id.imgProduct);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvRate = itemView.findViewById(R.id.tvRate);
            tvSold = itemView.findViewById(R.id.tvSold);
            clAddCart = itemView.findViewById(R.id.clAddCart);
            imgLike = itemView.findViewById(R.id.imgLike);
        }
    }
}
