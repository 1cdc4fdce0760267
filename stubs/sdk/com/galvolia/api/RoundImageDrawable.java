/*
 * Stand-in for the Galvolia messaging SDK's RoundImageDrawable (com.galvolia.api, used by
 * GalvoliaUtils.getRoundImageDrawable), which no registry serves: draws a bitmap cropped to a
 * circle that fills the drawable's bounds.
 */
package com.galvolia.api;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

class RoundImageDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final BitmapShader shader;

    RoundImageDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    /**
     * The bitmap's centre square is scaled to the largest circle that fits the bounds.
     */
    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        float diameter = Math.min(r.width(), r.height());
        if (diameter <= 0) return;
        float side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float scale = diameter / side;
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate(r.exactCenterX() - bitmap.getWidth() * scale / 2f,
                r.exactCenterY() - bitmap.getHeight() * scale / 2f);
        shader.setLocalMatrix(m);
        canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), diameter / 2f, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.min(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.min(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
