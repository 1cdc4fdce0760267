/*
 * Stand-in for the mobi.upod TimeDurationPicker library, which no registry serves: a dialog that
 * shows a TimeDurationPicker set to the subclass's initial duration and hands the picked duration
 * (milliseconds) to onDurationSet when OK is pressed.
 */
package mobi.upod.timedurationpicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public abstract class TimeDurationPickerDialogFragment extends DialogFragment {

    /**
     * The units the picker shows; the stand-in picker always shows TimeDurationPicker.HH_MM.
     */
    protected abstract int setTimeUnits();

    protected abstract long getInitialDuration();

    public abstract void onDurationSet(TimeDurationPicker view, long duration);

    /**
     * The dialog brings its own picker and buttons; a view from onCreateView is replaced by them
     * when the dialog is shown.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This stub never calls setTimeUnits(); the library shows the units it returns.
        final TimeDurationPicker picker = new TimeDurationPicker(requireContext());
        picker.setDuration(getInitialDuration());
        return new AlertDialog.Builder(requireContext())
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDurationSet(picker, picker.getDuration());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
