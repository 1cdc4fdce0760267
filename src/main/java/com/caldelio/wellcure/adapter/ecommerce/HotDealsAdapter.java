/*
 * Shows at most four products, each with image, name, description, price, rating, sold count and a
 * featured marker. A tap on the add-to-cart area goes to the listener as onAddCart, and a tap
 * elsewhere on the row goes to onItemClick, each with the bound product. The listener has to be
 * set before the first tap. update copies a new product list and rebinds all rows.
 */
package com.caldelio.wellcure.adapter.ecommerce;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.model.ecommerce.ProductResponse.ProductItem;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HotDealsAdapter extends RecyclerView.Adapter<HotDealsAdapter.SessionListViewHolder> {

    private Context context;
    private ArrayList<ProductItem> productItems = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onAddCart(ProductItem productItem);

        void onItemClick(ProductItem productItem);
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public HotDealsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SessionListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product, viewGroup, false);
        return new SessionListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SessionListViewHolder viewHolder, final int position) {
        ProductItem productItem = productItems.get(position);
        // The product's image path is appended to a fixed base URL.
        Picasso.get().load("https://shop.example/" + productItem.getProductImage()).into(viewHolder.imgProduct);
        viewHolder.tvTitle.setText(productItem.getProductName());
        viewHolder.tvSubTitle.setText(productItem.getShortDesc());
        viewHolder.tvPrice.setText(context.getString(R.string.rupee) + productItem.getAmount());
        // A missing rating is shown as "0".
        viewHolder.tvRate.setText(productItem.getRating() != null ? productItem.getRating() : "0");
        // A sold count of 12 shows "12 Sold", and a missing count shows "> 0 Sold".
        viewHolder.tvSold.setText(productItem.getProductSold() != null ? productItem.getProductSold() + " Sold" : "> 0 Sold");
        // The struck-through original price shows the fixed text 1200 and is not read from the
        // product.
        viewHolder.tvMainPrice.setText(context.getString(R.string.rupee) + "1200");
        viewHolder.tvMainPrice.setPaintFlags(viewHolder.tvMainPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The marker shows whenever the featured field is non-null, whatever its value.
        viewHolder.imgLike.setVisibility(productItem.getIsFeatured() != null ? View.VISIBLE : View.GONE);
        // The add-cart area has its own click listener, so a tap there is handled by that view and
        // not by the row listener below.
        viewHolder.clAddCart.setOnClickListener(view -> mOnItemClickListener.onAddCart(productItem));
        viewHolder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(productItem));
    }

    @Override
    public int getItemCount() {
        // Caps the rows at four, so 10 products show 4 rows and 3 products show 3. The rest stay
        // in productItems but are not displayed.
        if (productItems.size() > 4) {
            return 4;
        }
        return productItems.size();
    }

    public void update(ArrayList<ProductItem> productItems) {
        // Copies into a new list, so later changes to the caller's list do not reach the adapter.
        this.productItems = new ArrayList<>();
        this.productItems.addAll(productItems);
        notifyDataSetChanged();
    }

    public class SessionListViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView tvMainPrice, tvTitle, tvSubTitle, tvPrice, tvRate, tvSold;
        private RoundedImageView imgProduct;
        private ConstraintLayout clAddCart;
        private AppCompatImageView imgLike;

        public SessionListViewHolder(View itemView) {
            super(itemView);
            imgProduct = itemView.findViewById(R.id.imgProduct);
            tvMainPrice = itemView.findViewById(R.id.tvMainPrice);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvRate = itemView.findViewById(R.id.tvRate);
            tvSold = itemView.findViewById(R.id.tvSold);
            clAddCart = itemView.findViewById(R.id.clAddCart);
            imgLike = itemView.findViewById(R.id.imgLike);
        }
    }
}
