package com.caldelio.wellcure.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.adapter.AdapterAgeSelection;
import com.caldelio.wellcure.listener.ageSelection.AgeSelectionListener;

/**
 * Age picker dialog; selectAge forwards to the listener given in receiveAgeSelectionListener, or
 * to the host activity once the dialog is recreated.
 */
public class AgeSelectionFragment extends DialogFragment implements AgeSelectionListener {

    View view;
    AdapterAgeSelection adapterAgeSelection;
    RecyclerView recyclerViewAgeFragment;
    LinearLayoutManager linearLayoutManager;
    AgeSelectionListener ageSelectionListener;
    private int previousSelectedAge = -1;
    private String userSelectedAge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        view = inflater.inflate(R.layout.fragment_age_selection, container, false);
        // A dialog recreated by the system has lost its listener; the host activity is it.
        if (ageSelectionListener == null) ageSelectionListener = (AgeSelectionListener) getActivity();
        recyclerViewAgeFragment = view.findViewById(R.id.recycler_age_fragment);

        linearLayoutManager = new LinearLayoutManager(getContext());
        // The adapter gets the previous index and the user's current age so it can mark the
        // existing choice.
        adapterAgeSelection = new AdapterAgeSelection(getResources().getStringArray(R.array.user_age), getContext(), this, previousSelectedAge, userSelectedAge);
        recyclerViewAgeFragment.setAdapter(adapterAgeSelection);
        recyclerViewAgeFragment.setLayoutManager(linearLayoutManager);

        return view;
    }

    /**
     * userSelectedAge is read only when the view is created, so it must be set before the dialog
     * is shown.
     */
    public void receiveAgeSelectionListener(AgeSelectionListener ageSelectionListener, String userSelectedAge) {
        this.ageSelectionListener = ageSelectionListener;
        this.userSelectedAge = userSelectedAge;
    }

    @Override
    public void selectAge(int position) {
        ageSelectionListener.selectAge(position);
        // Stored after the listener call; only a later onCreateView on this same instance passes
        // it to a new adapter.
        previousSelectedAge = position;
        dismiss();
    }
}
