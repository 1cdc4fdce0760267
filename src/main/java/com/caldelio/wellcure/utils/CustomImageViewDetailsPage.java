package com.caldelio.wellcure.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Post picture on the detail and editor screens. It takes the full width it is given and a height
 * in the picture's own proportions, so the whole picture shows uncropped. A height fixed by the
 * layout is kept as it is.
 */
public class CustomImageViewDetailsPage extends AppCompatImageView {

    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    public CustomImageViewDetailsPage(Context context) {
        super(context);
        init(null);
    }

    public CustomImageViewDetailsPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomImageViewDetailsPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The whole picture is shown, unless the layout names its own scale type.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NAMESPACE, "scaleType") == null) {
            setScaleType(ScaleType.FIT_CENTER);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) ((long) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }
}
