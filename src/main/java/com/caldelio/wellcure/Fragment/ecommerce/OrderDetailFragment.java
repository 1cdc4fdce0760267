/*
 * Shows a finished order's products in a vertical list with the order total beneath, using only
 * what the caller put in the fragment arguments. onCreate copies the "products" list and the
 * "total" value into fields before onCreateView runs, and onCreateView then builds the list
 * adapter from that list and writes the total after the rupee sign.
 */
package com.caldelio.wellcure.Fragment.ecommerce;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.adapter.ecommerce.OrderItemsAdapter;
import com.caldelio.wellcure.base.CoreFragment;
import com.caldelio.wellcure.model.ecommerce.YourOrderResponse;
import com.caldelio.wellcure.model.responseModel.GetLogInResponse;
import com.caldelio.wellcure.rest.ApiInterface;
import com.google.gson.Gson;

import java.util.ArrayList;

public class OrderDetailFragment extends CoreFragment {

    private View view;
    private int userId;
    private SharedPreferences sharedPref;
    private RecyclerView rcOrders;
    private AppCompatTextView tvTotalAmount;
    /**
     * Starts as an empty list so the adapter has data even when no arguments were supplied;
     * onCreate replaces it with the list passed under "products".
     */
    ArrayList<YourOrderResponse.Products> productsArrayList = new ArrayList<>();
    double totalAmount;
    private ApiInterface apiInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            productsArrayList = getArguments().getParcelableArrayList("products");
            // The total is stored in the arguments as an int and widened to double here, so a
            // total of 450 is later shown as the rupee sign followed by "450.0".
            totalAmount = getArguments().getInt("total");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_detail, container, false);
        sharedPref = requireActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        rcOrders = view.findViewById(R.id.rcOrders);
        tvTotalAmount = view.findViewById(R.id.tvTotalAmount);
        initAdapter();
        tvTotalAmount.setText(getContext().getString(R.string.rupee) + totalAmount);
        return view;
    }

    private void initAdapter() {
        // The adapter receives the list read in onCreate, so onCreate must have run first; nothing
        // here reloads it afterwards.
        OrderItemsAdapter orderItemsAdapter = new OrderItemsAdapter(requireContext(), productsArrayList);
        rcOrders.setLayoutManager(new LinearLayoutManager(requireContext()));
        rcOrders.setAdapter(orderItemsAdapter);
    }

    private void getData() {
        // The login response is kept as JSON under "loginResponseDataModel"; the id is copied only
        // when it is non-zero, otherwise userId keeps 0.
        final String gsonResponse = sharedPref.getString("loginResponseDataModel", "");
        Gson gson = new Gson();
        GetLogInResponse model = gson.fromJson(gsonResponse, GetLogInResponse.class);
        if (model.getUser_id() != 0)
            userId = model.getUser_id();
    }
}
