/*
 * Lists the user's orders with id, address, order date, delivery date, a status label and the
 * amount. A View Basket tap is reported to the listener as the row position. update copies a new
 * list and rebinds all rows. The listener has to be set before a button is tapped.
 */
package com.caldelio.wellcure.adapter.ecommerce;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.model.ecommerce.YourOrderResponse.OrderItem;

import java.util.ArrayList;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.AddressViewHolder> {

    private Context context;
    private ArrayList<OrderItem> orderItems = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private SharedPreferences sharedPref;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public OrderAdapter(Context context) {
        this.context = context;
        sharedPref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_orders, viewGroup, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AddressViewHolder viewHolder, final int position) {
        OrderItem orderItem = orderItems.get(position);
        viewHolder.tvOrderId.setText("Order Id: " + orderItem.getId());
        viewHolder.tvAddress.setText("Address: " + orderItem.getAddress());
        viewHolder.tvOrderDate.setText("Order Date: " + orderItem.getDateAdded());
        viewHolder.tvDeliveryDate.setText("Delivery Date: " + orderItem.getDelivery_date());
        // Status codes map 1 to InProcess, 2 to Shipped and 3 to Delivered. Any other value,
        // including 0 or a negative number, shows Cancel.
        if (orderItem.getStatus() == 1) {
            viewHolder.tvStatus.setText("InProcess");
        } else if (orderItem.getStatus() == 2) {
            viewHolder.tvStatus.setText("Shipped");
        } else if (orderItem.getStatus() == 3) {
            viewHolder.tvStatus.setText("Delivered");
        } else {
            viewHolder.tvStatus.setText("Cancel");
        }
        // The amount is a double, so 250 shows as "250.0" after the rupee symbol.
        double amount = orderItem.getAmount();
        viewHolder.tvPrice.setText(context.getString(R.string.rupee) + amount);
        // Passes the bound position rather than the order. The position indexes the list last
        // given to update.
        viewHolder.btnViewBasket.setOnClickListener(view -> {
            mOnItemClickListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return orderItems.size();
    }

    public void update(ArrayList<OrderItem> orderItems) {
        // Copies into a new list, so later changes to the caller's list do not reach the adapter.
        this.orderItems = new ArrayList<>();
        this.orderItems.addAll(orderItems);
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one order row, found once when the row view is created.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tvOrderId, tvAddress, tvOrderDate, tvDeliveryDate, tvPrice, tvStatus;
        AppCompatButton btnViewBasket;

        public AddressViewHolder(View itemView) {
            super(itemView);
            tvOrderId = itemView.findViewById(R.id.tvOrderId);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvOrderDate = itemView.findViewById(R.id.tvOrderDate);
            tvDeliveryDate = itemView.findViewById(R.id.tvDeliveryDate);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            btnViewBasket = itemView.findViewById(R.id.btnViewBasket);
        }
    }
}
