/*
 * Stand-in for the minibugdev DrawableBadge library, which no registry serves: draws a round badge
 * holding a count on a copy of a drawable. Counts above the maximum are shown as "max+".
 */
package com.minibugdev.drawablebadge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Colour and size resources are resolved once, when build() creates the badge. get(counter) draws
 * the base drawable onto a new bitmap at its intrinsic size, or at twice the badge size for a side
 * that has none. For a positive count it then draws a circle whose diameter is min(badgeSize,
 * width, height), touching the top-right corner. With showBorder, a ring in the text colour
 * surrounds it: a size of 40 gives radius 20, and the fill shrinks to radius 16.
 */
public class DrawableBadge {

    private final Context context;
    private final int drawableResId;
    private final int badgeColor;
    private final int badgeSize;
    private final BadgePosition badgePosition;
    private final int textColor;
    private final boolean showBorder;
    private final int maximumCounter;

    private DrawableBadge(Builder builder) {
        context = builder.context;
        drawableResId = builder.drawableResId;
        badgeColor = ContextCompat.getColor(context, builder.badgeColorRes);
        textColor = ContextCompat.getColor(context, builder.textColorRes);
        badgeSize = context.getResources().getDimensionPixelSize(builder.badgeSizeRes);
        badgePosition = builder.badgePosition;
        showBorder = builder.showBorder;
        maximumCounter = builder.maximumCounter;
    }

    /**
     * A new drawable: the base drawable with the badge for the count on top. A count of 0 or less
     * gives the base drawable without a badge.
     */
    public Drawable get(int counter) {
        Drawable base = ContextCompat.getDrawable(context, drawableResId).mutate();
        int width = base.getIntrinsicWidth() > 0 ? base.getIntrinsicWidth() : badgeSize * 2;
        int height = base.getIntrinsicHeight() > 0 ? base.getIntrinsicHeight() : badgeSize * 2;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        base.setBounds(0, 0, width, height);
        base.draw(canvas);

        if (counter > 0) {
            int size = Math.min(badgeSize, Math.min(width, height));
            float radius = size / 2f;
            float cx;
            float cy;
            switch (badgePosition) {
                case TOP_RIGHT:
                default:
                    // The badge touches the top and right edges.
                    cx = width - radius;
                    cy = radius;
                    break;
            }

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            if (showBorder) {
                paint.setColor(textColor);
                canvas.drawCircle(cx, cy, radius, paint);
                radius -= Math.max(1f, size / 10f);
            }
            paint.setColor(badgeColor);
            canvas.drawCircle(cx, cy, radius, paint);

            String text = counter > maximumCounter ? maximumCounter + "+" : String.valueOf(counter);
            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(radius * (text.length() > 2 ? 0.8f : 1.1f));
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            canvas.drawText(text, cx, cy + bounds.height() / 2f, paint);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static class Builder {
        private final Context context;
        private int drawableResId;
        private int badgeColorRes;
        private int badgeSizeRes;
        private BadgePosition badgePosition = BadgePosition.TOP_RIGHT;
        private int textColorRes;
        private boolean showBorder;
        private int maximumCounter = 99;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder drawableResId(int drawableResId) {
            this.drawableResId = drawableResId;
            return this;
        }

        public Builder badgeColor(int colorRes) {
            this.badgeColorRes = colorRes;
            return this;
        }

        public Builder badgeSize(int dimenRes) {
            this.badgeSizeRes = dimenRes;
            return this;
        }

        public Builder badgePosition(BadgePosition position) {
            this.badgePosition = position;
            return this;
        }

        public Builder textColor(int colorRes) {
            this.textColorRes = colorRes;
            return this;
        }

        public Builder showBorder(boolean showBorder) {
            this.showBorder = showBorder;
            return this;
        }

        public Builder maximumCounter(int maximumCounter) {
            this.maximumCounter = maximumCounter;
            return this;
        }

        public DrawableBadge build() {
            return new DrawableBadge(this);
        }
    }
}
