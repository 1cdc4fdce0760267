/*
 * Stand-in for the deweyreed ScrollHmsPicker library, which no registry serves: a dialog with
 * scroll wheels for hours, minutes and seconds. OK hands the time and the reference id to the
 * HmsPickHandler. With auto step, a wheel that wraps past its end moves the next larger one by
 * one.
 */
package io.github.deweyreed.scrollhmspicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

public class ScrollHmsPickerDialog extends DialogFragment {

    static final String ARG_REFERENCE = "reference";
    static final String ARG_HOURS = "hours";
    static final String ARG_MINUTES = "minutes";
    static final String ARG_SECONDS = "seconds";
    static final String ARG_AUTO_STEP = "autoStep";
    static final String ARG_COLOR_NORMAL = "colorNormal";
    static final String ARG_COLOR_SELECTED = "colorSelected";
    static final String ARG_COLOR_BACKGROUND = "colorBackground";

    private HmsPickHandler handler;

    public interface HmsPickHandler {
        void onHmsPick(int reference, int hours, int minutes, int seconds);
    }

    void setHmsPickHandler(HmsPickHandler handler) {
        this.handler = handler;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Context context = requireContext();

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        int background = args.getInt(ARG_COLOR_BACKGROUND, 0);
        if (background != 0) {
            wheels.setBackgroundColor(ContextCompat.getColor(context, background));
        }

        final NumberPicker hours = addWheel(wheels, args, 99, args.getInt(ARG_HOURS, 0), "h");
        final NumberPicker minutes = addWheel(wheels, args, 59, args.getInt(ARG_MINUTES, 0), "m");
        final NumberPicker seconds = addWheel(wheels, args, 59, args.getInt(ARG_SECONDS, 0), "s");
        if (args.getBoolean(ARG_AUTO_STEP, false)) {
            linkWheels(minutes, hours);
            linkWheels(seconds, minutes);
        }

        return new AlertDialog.Builder(context)
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HmsPickHandler target = handler;
                        // After a recreation the builder's handler is gone; the host activity is
                        // the handler then, as it is in the app.
                        if (target == null && getActivity() instanceof HmsPickHandler) {
                            target = (HmsPickHandler) getActivity();
                        }
                        if (target != null) {
                            target.onHmsPick(args.getInt(ARG_REFERENCE, 0), hours.getValue(),
                                    minutes.getValue(), seconds.getValue());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * A wheel from 0 to max followed by its unit label. The selected value is drawn in the
     * selected colour (from API 29) and the label in the normal colour.
     */
    private NumberPicker addWheel(LinearLayout parent, Bundle args, int max, int value, String unit) {
        Context context = parent.getContext();
        NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(0);
        wheel.setMaxValue(max);
        wheel.setValue(Math.max(0, Math.min(max, value)));
        int selected = args.getInt(ARG_COLOR_SELECTED, 0);
        // Before API 29 the numbers keep the platform colour. The library's own wheels take the
        // selected colour on every version.
        if (selected != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(ContextCompat.getColor(context, selected));
        }
        parent.addView(wheel);

        TextView label = new TextView(context);
        label.setText(unit);
        int normal = args.getInt(ARG_COLOR_NORMAL, 0);
        if (normal != 0) {
            label.setTextColor(ContextCompat.getColor(context, normal));
        }
        parent.addView(label);
        return wheel;
    }

    /**
     * Wrapping the smaller wheel from its last value to 0 steps the larger wheel up, and from 0
     * to its last value steps it down, within the larger wheel's range.
     */
    private static void linkWheels(final NumberPicker smaller, final NumberPicker larger) {
        smaller.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int max = picker.getMaxValue();
                if (oldVal == max && newVal == 0 && larger.getValue() < larger.getMaxValue()) {
                    larger.setValue(larger.getValue() + 1);
                } else if (oldVal == 0 && newVal == max && larger.getValue() > larger.getMinValue()) {
                    larger.setValue(larger.getValue() - 1);
                }
            }
        });
    }
}
