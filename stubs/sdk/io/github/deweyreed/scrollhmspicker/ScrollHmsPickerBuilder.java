/*
 * Stand-in for the deweyreed ScrollHmsPicker library, which no registry serves: collects the
 * options of an hours/minutes/seconds picker dialog and shows it; the picked time goes to the
 * handler with the reference id.
 */
package io.github.deweyreed.scrollhmspicker;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

public class ScrollHmsPickerBuilder {

    private final FragmentManager fragmentManager;
    private final ScrollHmsPickerDialog.HmsPickHandler handler;
    private final Bundle options = new Bundle();

    public ScrollHmsPickerBuilder(FragmentManager fragmentManager, ScrollHmsPickerDialog.HmsPickHandler handler) {
        this.fragmentManager = fragmentManager;
        this.handler = handler;
    }

    public ScrollHmsPickerBuilder setReference(int reference) {
        options.putInt(ScrollHmsPickerDialog.ARG_REFERENCE, reference);
        return this;
    }

    public ScrollHmsPickerBuilder setTime(int hours, int minutes, int seconds) {
        options.putInt(ScrollHmsPickerDialog.ARG_HOURS, hours);
        options.putInt(ScrollHmsPickerDialog.ARG_MINUTES, minutes);
        options.putInt(ScrollHmsPickerDialog.ARG_SECONDS, seconds);
        return this;
    }

    public ScrollHmsPickerBuilder setAutoStep(boolean autoStep) {
        options.putBoolean(ScrollHmsPickerDialog.ARG_AUTO_STEP, autoStep);
        return this;
    }

    /**
     * The colours are colour resource ids.
     */
    public ScrollHmsPickerBuilder setColorNormal(int colorRes) {
        options.putInt(ScrollHmsPickerDialog.ARG_COLOR_NORMAL, colorRes);
        return this;
    }

    public ScrollHmsPickerBuilder setColorSelected(int colorRes) {
        options.putInt(ScrollHmsPickerDialog.ARG_COLOR_SELECTED, colorRes);
        return this;
    }

    public ScrollHmsPickerBuilder setColorBackground(int colorRes) {
        options.putInt(ScrollHmsPickerDialog.ARG_COLOR_BACKGROUND, colorRes);
        return this;
    }

    public void show() {
        ScrollHmsPickerDialog dialog = new ScrollHmsPickerDialog();
        dialog.setArguments(new Bundle(options));
        dialog.setHmsPickHandler(handler);
        dialog.show(fragmentManager, "ScrollHmsPickerDialog");
    }
}
