/*
 * Shows a dialog with two buttons that report a chosen environment to a callback and then close.
 * selectEnvironment must supply the callback before a button is tapped, since onClick calls it
 * directly. The dev button passes "DevEnv" to onClickDevEnv, and the beta button passes "BetaEnv"
 * to onClickBetaEnv.
 */
package com.caldelio.wellcure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.caldelio.wellcure.interfaces.EnvironmentChangeableInterface;

public class SelectEnvironmentFragment extends DialogFragment implements View.OnClickListener {

    View view;
    Button btnDevEnv, btnBetaEnv;
    /**
     * Held only in this field, so it is not restored if the system recreates the dialog.
     */
    EnvironmentChangeableInterface environmentChangeableInterface;

    public void selectEnvironment(EnvironmentChangeableInterface environmentChangeableInterface){
        this.environmentChangeableInterface = environmentChangeableInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        view = inflater.inflate(R.layout.fragment_select_environment, container, false);
        btnDevEnv = view.findViewById(R.id.btn_dev_env);
        btnBetaEnv = view.findViewById(R.id.btn_beta_env);

        btnDevEnv.setOnClickListener(this);
        btnBetaEnv.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Each handled button notifies the callback and then dismisses; any other id is ignored.
        switch (v.getId()) {
            case R.id.btn_dev_env:
                environmentChangeableInterface.onClickDevEnv("DevEnv");
                dismiss();
                break;
            case R.id.btn_beta_env:
                environmentChangeableInterface.onClickBetaEnv("BetaEnv");
                dismiss();
                break;
        }
    }
}
