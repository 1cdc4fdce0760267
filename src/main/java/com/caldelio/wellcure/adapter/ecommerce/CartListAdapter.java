/*
 * Shows cart items with image, name, description, quantity and price. The delete, plus and minus
 * buttons become listener calls and do not change the data themselves. The listener receives the
 * requested new quantity along with the position. updateOne and delete replace or remove a single
 * row without rebinding the whole list, while update replaces all items.
 */
package com.caldelio.wellcure.adapter.ecommerce;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.model.ecommerce.CartResponse.CartItem;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CartListAdapter extends RecyclerView.Adapter<CartListAdapter.CartViewHolder> {

    private Context context;
    /**
     * The adapter's own copy of the items, replaced by update and edited in place by delete and
     * updateOne.
     */
    private ArrayList<CartItem> cartItems = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onDelete(int position, int id);

        void onUpdate(int position, int qty, CartItem cartItem);
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public CartListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cart, viewGroup, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CartViewHolder viewHolder, final int position) {
        CartItem cartItem = cartItems.get(position);
        // Picasso loads the product image into the row's image view asynchronously.
        Picasso.get()
                .load(cartItem.getProductImage())
                .into(viewHolder.imgProduct);
        viewHolder.tvTitle.setText(cartItem.getProductName());
        viewHolder.tvSubTitle.setText(cartItem.getShortDesc());
        // The quantity is concatenated with an empty string to make text, because setText with a
        // bare int would be read as a string resource id.
        viewHolder.tvQty.setText(cartItem.getQuantity() + "");
        viewHolder.tvPrice.setText(context.getString(R.string.rupee) + cartItem.getAmount());
        // The struck-through original price shows the fixed text 1200 and is not read from the
        // cart item.
        viewHolder.tvMainPrice.setText(context.getString(R.string.rupee) + "1200");
        // OR-ing in the strike-through flag keeps the view's other paint flags.
        viewHolder.tvMainPrice.setPaintFlags(viewHolder.tvMainPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Delete reports the position and the item id. The row is removed from the list only when
        // delete is called.
        viewHolder.imgDelete.setOnClickListener(view -> {
            mOnItemClickListener.onDelete(position, cartItem.getId());
        });
        viewHolder.imgPlus.setOnClickListener(view -> {
            // Plus asks for one more than the current quantity, so 3 becomes 4. The item itself is
            // not changed here.
            int qty = cartItem.getQuantity() + 1;
            mOnItemClickListener.onUpdate(position, qty, cartItem);
        });
        viewHolder.imgMinus.setOnClickListener(view -> {
            // Minus does nothing at quantity 1, so the requested quantity never drops below 1.
            // Removing an item goes through delete.
            if (cartItem.getQuantity() > 1) {
                int qty = cartItem.getQuantity() - 1;
                mOnItemClickListener.onUpdate(position, qty, cartItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cartItems.size();
    }

    public void update(ArrayList<CartItem> cartItems) {
        this.cartItems = new ArrayList<>();
        this.cartItems.addAll(cartItems);
        notifyDataSetChanged();
    }

    public void delete(int position) {
        // Ignores an empty list or a position past the end, so a position held after the list
        // shrank changes nothing.
        if (cartItems.isEmpty() || position >= cartItems.size())
            return;
        cartItems.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from the removed position onward so their click handlers capture their
        // new positions.
        notifyItemRangeChanged(position, cartItems.size());
    }

    public void updateOne(int position, CartItem cartItem) {
        if (cartItems.isEmpty() || position >= cartItems.size())
            return;
        // Replaces one item and rebinds only that row, for example after a quantity change.
        cartItems.set(position, cartItem);
        notifyItemChanged(position);
    }

    public class CartViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView tvMainPrice, tvTitle, tvSubTitle, tvQty, tvPrice;
        private AppCompatImageView imgDelete, imgPlus, imgMinus;
        private RoundedImageView imgProduct;

        public CartViewHolder(View itemView) {
            super(itemView);
            tvMainPrice = itemView.findViewById(R.id.tvMainPrice);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            tvQty = itemView.findViewById(R.id.tvQty);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            imgPlus = itemView.findViewById(R.id.imgPlus);
            imgMinus = itemView.findViewById(R.id.imgMinus);
            imgProduct = itemView.findViewById(R.id.imgProduct);
        }
    }
}
