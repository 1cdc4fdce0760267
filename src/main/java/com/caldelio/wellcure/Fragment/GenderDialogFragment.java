package com.caldelio.wellcure.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.genderListener.OnClickGender;

/**
 * Gender picker; a tap goes to the listener given in getListener, or to the host activity once the
 * dialog is recreated.
 */
public class GenderDialogFragment extends DialogFragment {

    TextView txtViewMale, txtViewFemale;
    OnClickGender onClickGender;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        View view = inflater.inflate(R.layout.fragment_gender_dialog, container, false);
        // A dialog recreated by the system has lost its listener; the host activity is it.
        if (onClickGender == null) onClickGender = (OnClickGender) getActivity();

        txtViewMale = view.findViewById(R.id.txtViewMale);
        txtViewFemale = view.findViewById(R.id.txtViewFemale);

        txtViewMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the fixed label "Male" and closes the dialog.
                onClickGender.onGenderClick("Male");
                dismiss();
            }
        });

        txtViewFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the fixed label "Female" and closes the dialog.
                onClickGender.onGenderClick("Female");
                dismiss();
            }
        });

        return view;
    }

    public void getListener(OnClickGender onclickGender){
        this.onClickGender = onclickGender;
    }
}
