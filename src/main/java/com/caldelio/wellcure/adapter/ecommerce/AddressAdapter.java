/*
 * Lists saved addresses, each row showing a two-line address with Edit, Remove and Set-as-default
 * actions. Edit and Remove are passed on to the listener given to setOnItemClickListener, which
 * has to be set before any row is clicked. The default address is kept only as an id string under
 * "SetAsDefault" in the "pref" shared preferences. Choosing one stores that id and rebinds every
 * row so the marker moves.
 */
package com.caldelio.wellcure.adapter.ecommerce;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.model.ecommerce.GetAddressResponse.AddressItem;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    private Context context;
    /**
     * Replaced wholesale by update. It starts empty, so getItemCount returns 0 before the first
     * update.
     */
    private ArrayList<AddressItem> addressItems = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private SharedPreferences sharedPref;

    public interface OnItemClickListener {
        void onEdit(AddressItem bean);

        void onRemove(AddressItem item);
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public AddressAdapter(Context context) {
        this.context = context;
        sharedPref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address, viewGroup, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AddressViewHolder viewHolder, final int position) {
        // The row whose id equals the stored default id hides its Set-as-default action. The
        // comparison uses the id converted to a string and ignores case.
        if (sharedPref.getString("SetAsDefault", "").equalsIgnoreCase(String.valueOf(addressItems.get(position).getId()))) {
            viewHolder.tvSetAsDefault.setVisibility(View.GONE);
        } else {
            viewHolder.tvSetAsDefault.setVisibility(View.VISIBLE);
        }

        // Builds two lines. For example, address1 "12 Main", address2 "Apt 4", city "Pune", state
        // "MH" and pincode "411001" give "12 Main Apt 4" and then "Pune, MH, 411001".
        String subTitle = addressItems.get(position).getAddress1() + " " + addressItems.get(position).getAddress2()
                + "\n" + addressItems.get(position).getCity() + ", " + addressItems.get(position).getState()
                + ", " + addressItems.get(position).getPincode();
        viewHolder.tvSubTitle.setText(subTitle);
        viewHolder.tvSetAsDefault.setOnClickListener(view -> {
            // apply writes in the background. The full notifyDataSetChanged is needed because the
            // previous default row must show its action again, not just the clicked row.
            sharedPref.edit().putString("SetAsDefault", String.valueOf(addressItems.get(position).getId())).apply();
            notifyDataSetChanged();
        });
        viewHolder.tvEdit.setOnClickListener(view -> {
            mOnItemClickListener.onEdit(addressItems.get(position));
        });
        viewHolder.tvRemove.setOnClickListener(view -> {
            mOnItemClickListener.onRemove(addressItems.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return addressItems.size();
    }

    public void update(ArrayList<AddressItem> addressItems) {
        // Copies into a new list, so later changes to the caller's list do not reach the adapter
        // until the next update.
        this.addressItems = new ArrayList<>();
        this.addressItems.addAll(addressItems);
        notifyDataSetChanged();
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tvSubTitle, tvSetAsDefault, tvEdit, tvRemove;

        public AddressViewHolder(View itemView) {
            super(itemView);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            tvSetAsDefault = itemView.findViewById(R.id.tvSetAsDefault);
            tvEdit = itemView.findViewById(R.id.tvEdit);
            tvRemove = itemView.findViewById(R.id.tvRemove);
        }
    }
}
