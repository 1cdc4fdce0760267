/*
 * Stand-in for the bitmap helper of the Galvolia messaging SDK (class "t" in com.galvolia.api,
 * which GalvoliaUtils calls), which no registry serves: decodes and scales bitmaps. Mode b.a may
 * scale an image up to the requested size; mode b.b only ever scales down.
 */
package com.galvolia.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

final class t {

    static final class b {
        static final int a = 1;
        static final int b = 2;
    }

    private t() {
    }

    /**
     * Decodes the file so that it fits size x size (when size is positive) or width x height
     * (a 0 side is not limited), keeping its aspect ratio. Null when the file cannot be decoded.
     */
    static Bitmap a(String path, int width, int height, int size, int mode, BitmapFactory.Options options) {
        if (size > 0) {
            width = size;
            height = size;
        }
        BitmapFactory.Options o = (null != options) ? options : new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        if (o.outWidth <= 0 || o.outHeight <= 0) return null;

        o.inSampleSize = a(o.outWidth, o.outHeight, width, height, mode);
        o.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(path, o);
        if (null == decoded || (width <= 0 && height <= 0)) return decoded;

        float scale = Float.MAX_VALUE;
        if (width > 0) scale = Math.min(scale, (float) width / decoded.getWidth());
        if (height > 0) scale = Math.min(scale, (float) height / decoded.getHeight());
        int w = Math.max(1, Math.round(decoded.getWidth() * scale));
        int h = Math.max(1, Math.round(decoded.getHeight() * scale));
        return a(decoded, w, h, mode, null);
    }

    /**
     * The bitmap drawn at width x height (filtered when no paint is given). In mode b.b a bitmap
     * that is already no bigger is returned unchanged.
     */
    static Bitmap a(Bitmap src, int width, int height, int mode, Paint paint) {
        if (width == src.getWidth() && height == src.getHeight()) return src;
        if (mode == b.b && width >= src.getWidth() && height >= src.getHeight()) return src;

        Bitmap.Config config = (null != src.getConfig()) ? src.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap out = Bitmap.createBitmap(width, height, config);
        Paint p = (null != paint) ? paint : new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        new Canvas(out).drawBitmap(src, null, new Rect(0, 0, width, height), p);
        return out;
    }

    /**
     * The largest power-of-two sample size that still decodes at least the requested size (a 0
     * side is not limited), so any later scaling in either mode goes down, not up.
     */
    static int a(int outWidth, int outHeight, int reqWidth, int reqHeight, int mode) {
        int sample = 1;
        if (reqWidth <= 0 && reqHeight <= 0) return sample;
        while ((reqWidth <= 0 || outWidth / (sample * 2) >= reqWidth)
                && (reqHeight <= 0 || outHeight / (sample * 2) >= reqHeight)
                && outWidth / (sample * 2) > 0 && outHeight / (sample * 2) > 0) {
            sample *= 2;
        }
        return sample;
    }
}
