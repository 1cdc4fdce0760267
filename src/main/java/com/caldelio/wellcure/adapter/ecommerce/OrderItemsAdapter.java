/*
 * Displays the products of one order in a RecyclerView, one row per product, filling each inflated
 * row from the YourOrderResponse.Products at that position. Each row shows the product image
 * loaded with Picasso, the name, the short description, a line total and a quantity-by-unit-price
 * line. The list given to the constructor is the only data source, and a click listener can be
 * registered through setOnItemClickListener.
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
import com.caldelio.wellcure.model.ecommerce.YourOrderResponse;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OrderItemsAdapter extends RecyclerView.Adapter<OrderItemsAdapter.AddressViewHolder> {
    private final Context context;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Held by reference as passed to the constructor, not copied, so the row count and bound
     * values follow whatever the list contains when RecyclerView next queries the adapter.
     */
    ArrayList<YourOrderResponse.Products> productsArrayList;

    public OrderItemsAdapter(Context context, ArrayList<YourOrderResponse.Products> productsArrayList) {
        this.context = context;
        this.productsArrayList = productsArrayList;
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
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lauout_orders_item, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        YourOrderResponse.Products productItem = productsArrayList.get(position);
        // Picasso shows the small loading drawable in the image view until the image from
        // getProductImage arrives.
        Picasso.get()
                .load(productItem.getProductImage())
                .placeholder(R.drawable.image_load_small)
                .into(holder.imgProduct);

        holder.tvTitle.setText(productItem.getProductName());
        holder.tvSubTitle.setText(productItem.getShortDesc());
        // The line total is the unit amount times the quantity, for example an amount of 150 with
        // quantity 3 gives 450, shown after the rupee string resource.
        int price = productItem.getAmount() * productItem.getQuantity();
        holder.tvPrice.setText(context.getString(R.string.rupee) + price);
        // Shows the breakdown behind the total, so for the same example the text reads Qty : 3 x
        // 150.
        holder.tvMainPrice.setText("Qty : " + productItem.getQuantity() + " x " + productItem.getAmount());
    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView imgProduct;
        AppCompatTextView tvTitle, tvSubTitle, tvPrice, tvMainPrice;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvMainPrice = itemView.findViewById(R.id.tvMainPrice);
            imgProduct = itemView.findViewById(R.id.imgProduct);
        }
    }

    /**
     * Listener for click handling
     */
    public interface OnItemClickListener {
        void onItemClick();
    }
}
