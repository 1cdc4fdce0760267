package com.caldelio.wellcure.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Post picture on the detail and editor screens. It takes the full width it is given and a height
 * in the picture's own proportions, so the whole picture shows uncropped. A height fixed by the
 * layout is kept as it is.
 */
public class CustomImageViewDetailsPage extends CustomImageView {

    public CustomImageViewDetailsPage(Context context) {
        super(context);
    }

    public CustomImageViewDetailsPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageViewDetailsPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ScaleType defaultScaleType() {
        // The whole picture shows, scaled to fit. The box already has the picture's proportions
        // unless the parent limits the height.
        return ScaleType.FIT_CENTER;
    }

    @Override
    protected boolean capHeightAtWidth() {
        // No square cap, so a tall picture makes the view as tall as its ratio asks.
        return false;
    }
}
