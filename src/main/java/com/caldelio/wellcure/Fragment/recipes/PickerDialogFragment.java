/*
 * Shows an hours-and-minutes duration picker that starts at zero and reports the chosen duration
 * to the host activity along with a caller-supplied source tag. The caller sets the tag with
 * getSourceString before the dialog is shown. The tag is saved under "source" and restored in
 * onCreateView, so it survives recreation. onAttach must cast the activity to
 * RecipeTimeOnClickListener first, because onDurationSet reports through that listener.
 */
package com.caldelio.wellcure.Fragment.recipes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.recipeListener.RecipeTimeOnClickListener;

import java.util.concurrent.TimeUnit;

import mobi.upod.timedurationpicker.TimeDurationPicker;
import mobi.upod.timedurationpicker.TimeDurationPickerDialogFragment;

public class PickerDialogFragment extends TimeDurationPickerDialogFragment {

    /**
     * Taken from the host activity in onAttach; onDurationSet calls it without a null check.
     */
    RecipeTimeOnClickListener clickListener;
    String source;
    /**
     * Whole minutes, truncated, from the last picked duration; for example, 5,400,000 ms gives 90.
     * It is stored but not passed to the listener.
     */
    Long minute;

    public PickerDialogFragment() {
// Required empty public constructor
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read back in onCreateView.
        outState.putString("source", source);
    }

    @Override
    protected int setTimeUnits() {
        return TimeDurationPicker.HH_MM;
    }

    @Override
    protected long getInitialDuration() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            source = savedInstanceState.getString("source");
        }
// Inflate the layout for this fragment
        return inflater.inflate(R.layout.picker_dialog_fragment, container, false);
    }

    @Override
    public void onDurationSet(TimeDurationPicker view, long duration) {
        minute = TimeUnit.MILLISECONDS.toMinutes(duration);
        // The listener gets raw milliseconds, not minutes, plus the source tag, which tells it
        // which field asked for the time.
        clickListener.setTimeDuration(duration, source);
    }

    public void getSourceString(String source){
        this.source = source;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host activity that does not implement the listener fails here, and the exception
            // is rethrown with a user-facing message.
            clickListener = (RecipeTimeOnClickListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("Error in retrieving data. Please try again");
        }
    }

}
