/*
 * Stand-in for the mobi.upod TimeDurationPicker library, which no registry serves: a view that
 * picks a duration as hours and minutes and reports it in milliseconds.
 */
package mobi.upod.timedurationpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.concurrent.TimeUnit;

public class TimeDurationPicker extends LinearLayout {

    /**
     * Hours and minutes, the only unit set this stand-in offers.
     */
    public static final int HH_MM = 1;

    private final NumberPicker hours;
    private final NumberPicker minutes;

    public TimeDurationPicker(Context context) {
        this(context, null);
    }

    public TimeDurationPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hours = new NumberPicker(context);
        hours.setMinValue(0);
        hours.setMaxValue(99);
        minutes = new NumberPicker(context);
        minutes.setMinValue(0);
        minutes.setMaxValue(59);
        addView(hours);
        addView(minutes);
    }

    /**
     * Shows the duration rounded down to whole minutes; hours above 99 are shown as 99.
     */
    public void setDuration(long millis) {
        long totalMinutes = TimeUnit.MILLISECONDS.toMinutes(Math.max(0, millis));
        hours.setValue((int) Math.min(99, totalMinutes / 60));
        minutes.setValue((int) (totalMinutes % 60));
    }

    public long getDuration() {
        return TimeUnit.HOURS.toMillis(hours.getValue()) + TimeUnit.MINUTES.toMillis(minutes.getValue());
    }
}
