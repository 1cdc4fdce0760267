package com.caldelio.wellcure.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Post picture in the feed lists. It takes the full width it is given and a height that follows
 * the picture's own proportions, but never more than its width, so a tall photo shows as a square
 * crop instead of filling the screen. A height fixed by the layout is kept as it is.
 */
public class CustomImageView extends AppCompatImageView {

    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    public CustomImageView(Context context) {
        super(context);
        init(null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The box can be shorter than the picture, so the picture is cropped around its centre,
        // unless the layout names its own scale type.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NAMESPACE, "scaleType") == null) {
            setScaleType(defaultScaleType());
        }
    }

    /**
     * Subclasses pick the scale type used when the layout names none. It is read during the
     * constructor, before a subclass's own fields are set.
     */
    protected ScaleType defaultScaleType() {
        return ScaleType.CENTER_CROP;
    }

    /** Whether a tall picture is cut to a square. */
    protected boolean capHeightAtWidth() {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // Normal measuring applies when there is no picture with a real size, no width limit, or a
        // height fixed by the layout, because no height can be derived.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height follows the picture's ratio, and the long product keeps large sizes from
        // overflowing. Example: width 1080 and picture 800×600 give 810.
        int height = (int) ((long) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        if (capHeightAtWidth() && height > width) {
            height = width;
        }
        // resolveSize still respects an AT_MOST height limit from the parent.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }
}
