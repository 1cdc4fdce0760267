/*
 * Confirms a placed order with a single back button that returns the user to the shop through the
 * host activity.
 */
package com.caldelio.wellcure.Fragment.ecommerce;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.ecommerce.EcommerceActivity;

public class OrderSuccessFragment extends Fragment {

    private View view;
    private AppCompatButton btnBack;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_success, container, false);
        btnBack = view.findViewById(R.id.btnBack);
        initClick();
        return view;
    }

    private void initClick() {
        // The cast means this fragment works only inside EcommerceActivity, whose openShop handles
        // the return to the shop.
        btnBack.setOnClickListener(v -> {
            ((EcommerceActivity) requireActivity()).openShop();
        });
    }
}
