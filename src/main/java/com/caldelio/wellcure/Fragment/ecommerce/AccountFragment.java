/*
 * Account screen whose two rows navigate, through the Navigation component, to the saved-addresses
 * and order-history destinations.
 */
package com.caldelio.wellcure.Fragment.ecommerce;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.caldelio.wellcure.R;

public class AccountFragment extends Fragment {

    private View view;
    private ConstraintLayout clYourAddresses;
    private ConstraintLayout clYourOrder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_account, container, false);
        clYourAddresses = view.findViewById(R.id.clYourAddresses);
        clYourOrder = view.findViewById(R.id.clYourOrder);
        initClick();
        return view;
    }

    /**
     * Each row navigates by its own action id, which must exist from accountFragment in the
     * navigation graph that hosts this fragment.
     */
    private void initClick() {
        clYourAddresses.setOnClickListener(view -> NavHostFragment.findNavController(AccountFragment.this)
                .navigate(R.id.action_accountFragment_to_addressesFragment));

        clYourOrder.setOnClickListener(view -> NavHostFragment.findNavController(AccountFragment.this)
                .navigate(R.id.action_accountFragment_to_yourOrderFragment));
    }
}
