/*
 * Lists the user's saved addresses and lets one be chosen as the default, giving the chosen row a
 * different background. The selection is kept in two places: checkedPosition for drawing, and the
 * address id stored under SetAsDefault in the private pref SharedPreferences file, which persists
 * between launches. update loads new addresses and derives checkedPosition from that stored id. A
 * row click writes the new id, tells the listener and redraws the previously selected row.
 */
package com.caldelio.wellcure.adapter.ecommerce;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.model.ecommerce.GetAddressResponse;

import java.util.ArrayList;

public class SelectAddressAdapter extends RecyclerView.Adapter<SelectAddressAdapter.AddressViewHolder> {
    private final Context context;
    private OnItemClickListener mOnItemClickListener;
    private ArrayList<GetAddressResponse.AddressItem> addressItems = new ArrayList<>();
    private SharedPreferences sharedPref;
    /**
     * Index of the highlighted row, or -1 when no row is selected.
     */
    private int checkedPosition = -1;


    public SelectAddressAdapter(Context context) {
        this.context = context;
        sharedPref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_address, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {

        // Both branches set the background on every bind, because row views are recycled and would
        // otherwise keep another row's highlight.
        if (checkedPosition == position) {
            holder.clMainContain.setBackground(ContextCompat.getDrawable(context, R.drawable.select_address_bg));
        } else {
            holder.clMainContain.setBackground(ContextCompat.getDrawable(context, R.drawable.cart_list_bg));
        }

        String address = null;
        // Formats as address1 address2, then a line break, then city, state, pincode; for example,
        // 12 Oak Road Block B on one line and Pune, Maharashtra, 411001 on the next.
        address = addressItems.get(position).getAddress1() + " " + addressItems.get(position).getAddress2() + "\n" + addressItems.get(position).getCity() + ", " + addressItems.get(position).getState() + ", " + addressItems.get(position).getPincode();
        holder.tvSubTitle.setText(address);
        holder.clMainContain.setOnClickListener(v -> {
            // The tapped row is highlighted at once. If it is already the selected row, nothing
            // else happens.
            holder.clMainContain.setBackground(ContextCompat.getDrawable(context, R.drawable.select_address_bg));
            if (checkedPosition != position) {
                // The id is saved before the listener runs, so the stored default already holds
                // the new id when onItemClick is called. The previous row is then marked changed
                // so its rebind draws the plain background, and checkedPosition moves to this row.
                sharedPref.edit().putString("SetAsDefault", String.valueOf(addressItems.get(position).getId())).apply();
                mOnItemClickListener.onItemClick();
                notifyItemChanged(checkedPosition);
                checkedPosition = position;
            }
        });
    }

    @Override
    public int getItemCount() {
        return addressItems.size();
    }

    /**
     * The selection index is recomputed here from the saved default address id, so it follows
     * that address rather than a position.
     */
    public void update(ArrayList<GetAddressResponse.AddressItem> addressItems) {
        this.addressItems = new ArrayList<>();
        this.addressItems.addAll(addressItems);
        // Reset first so that no row is highlighted if the saved id is null or matches no address.
        // The loop stops at the first address whose id matches.
        checkedPosition = -1;
        String savedId = sharedPref.getString("SetAsDefault", null);
        for (int i = 0; i < this.addressItems.size(); i++) {
            if (String.valueOf(this.addressItems.get(i).getId()).equals(savedId)) {
                checkedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tvSubTitle, tvSetAsDefault;
        ConstraintLayout clMainContain;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            tvSetAsDefault = itemView.findViewById(R.id.tvSetAsDefault);
            clMainContain = itemView.findViewById(R.id.clMainContain);
        }
    }

    /**
     * Listener for click handling
     */
    public interface OnItemClickListener {
        void onItemClick();
    }
}
