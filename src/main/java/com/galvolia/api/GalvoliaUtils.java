/*
 * Static helpers for loading and scaling bitmaps, decoding bytes, comparing strings, labelling
 * timestamps and classifying files by MIME type. ValueSource hands out values from three arrays in
 * order. The bitmap methods pick one of two t.b modes from scaleup and pass sizes on to t.a. The
 * other helpers stand alone and keep no shared state.
 */
package com.galvolia.api;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GalvoliaUtils {
    public static final String TAG = "GalvoliaUtils";

    public static Bitmap loadBitmapFromFile(String path, int width, int height, boolean scaleup) {
        return t.a(path, width, height, 0, scaleup ? t.b.a : t.b.b, null);
    }

    public static Bitmap loadBitmapFromFile(String path, int size, boolean scaleup) {
        return t.a(path, 0, 0, size, scaleup ? t.b.a : t.b.b, null);
    }

    //passthrough path
    public static Bitmap scaleBitmap(Bitmap b , int size, boolean scaleup)
    {
        int mode = t.b.b;
        int w, h;

        if(scaleup) mode = t.b.a;

        w= b.getWidth();
        h= b.getHeight();

        // Scale is the target size divided by the longer side, so the aspect ratio is kept: a
        // 400x200 bitmap with size 100 gets scale 0.25 and becomes 100x50.
        int m = (h > w)?h:w;
        float scale = (float)size/(float)m;

        // Shrinks whenever scale is below 0.999 but enlarges only in scale-up mode: with size 800
        // the same bitmap becomes 800x400 when scaleup is true, and otherwise the original object
        // is returned.
        if(scale < .999 || (mode == t.b.a && scale > 1)) {
            h = (int) ((float)h*scale);
            w = (int) ((float)w*scale);
        } else {
            if(mode == t.b.b)
                return b;
        }

        return t.a(b, w, h, mode, null);
    }

    public static Bitmap loadBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight, boolean scaleup) {
        // First decode with inJustDecodeBounds=true to check dimensions
        int mode = t.b.b;

        if(scaleup) mode = t.b.a;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode below.
        options.inJustDecodeBounds = true;
        options.inDither=false; /* Disable Dithering mode */
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeResource(res, resId, options);


        // Calculate inSampleSize
        options.inSampleSize = t.a(options.outWidth, options.outHeight, reqWidth, reqHeight, mode);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inDither=false; /* Disable Dithering mode */
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static String byteToString(byte[] b) {
        if(null == b) return null;

        // Returns null both for null input and when decoding throws.
        try {
            return new String(b, "UTF-8");

        } catch (Exception e) {
            return null;
        }
    }

    public static int bytesToInt(byte[] b) {
        if(null == b) return 0;
        int i=0,t=0;

        // Bytes combine little-endian: {0x01, 0x02} gives 0x0201, which is 513, and null or empty
        // input yields 0.
        for(i=0;i <b.length;i++) {
            // Little-endian: byte i is taken unsigned and shifted by i*8 bits.
            t += ((b[i] & 0xff) << (i * 8));
        }
        return t;
    }

    public static boolean stringChanged(String a, String b, boolean ignoreCase) {
        boolean aa = TextUtils.isEmpty(a);
        boolean bb = TextUtils.isEmpty(b);

        // Null and empty count as equal, so (null, "") is unchanged while ("", "x") is changed;
        // with ignoreCase, "a" and "A" are unchanged.
        if(aa != bb) return true;
        if(aa && bb) return false;

        if(aa) a="";
        if(bb) b="";

        if(ignoreCase) {
            if(!a.equalsIgnoreCase(b)) return true;
        } else {
            if(!a.equals(b)) return true;
        }

        return false;
    }

    public static Drawable getRoundImageDrawable(Bitmap image) {
        if(null == image) return null;
        return new RoundImageDrawable(image);
    }

    public static class TimeStamps {
        public String date = null;
        public String time = null;
        public String dateVerbal = null;
        public int days = -1;
    }


    public static TimeStamps getTimestamps(long ts) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ts);
        Date mDate = calendar.getTime();

        TimeStamps ts1 = new TimeStamps();

        ts1.time = new SimpleDateFormat("HH:mm").format(mDate);
        ts1.date = new SimpleDateFormat("dd/MM/yy").format(mDate);
        ts1.dateVerbal = ts1.date;
        ts1.days = Galvolia.daysElapsed(ts);


        // Galvolia.daysElapsed picks the label: 0 gives "Today", 1 gives "Yesterday", and any
        // other count keeps the dd/MM/yy date, formatted in the default time zone.
        if(ts1.days == 0) ts1.dateVerbal = "Today";
        else if(1 == ts1.days) ts1.dateVerbal = "Yesterday";


        return ts1;
    }


    public static int getFileType(String path) {
        int cType;
        // Only the file name is used, and only the MIME prefix decides: "photo.png" gives
        // image/png and so 1, video is 2, audio is 3, and anything else or no guess is 10.
        String contentType = URLConnection.guessContentTypeFromName(path);
        if(null != contentType) {
            if (contentType.indexOf("image") == 0) {
                cType = 1;
            } else if (contentType.indexOf("video") == 0) {
                cType = 2;
            } else if (contentType.indexOf("audio") == 0) {
                cType = 3;
            } else {
                cType = 10;
            }
        } else  {
            cType = 10;
        }

        return cType;
    }




    /**
     * Each array has its own index, which advances on every read, so strings, byte arrays and
     * longs are used up separately and in order. Once an array is null or exhausted, its reader
     * returns null, or 0 for longs.
     */
    public final static class ValueSource {
        private String []   strings     = null;
        private byte [][]   byteArrays = null;
        private long []     longs       = null;
        private int         longIndex = 0;
        private int         byteIndex = 0;
        private int         stringIndex = 0;

        ValueSource(String [] strings, byte [][] byteArrays, long [] longs) {
            this.strings = strings;
            this.byteArrays = byteArrays;
            this.longs = longs;
        }


        private String nextString() {
            if(null == strings || (stringIndex >= strings.length)) return null;
            return strings[stringIndex++];
        }

        public final byte[] nextBytes() {
            if(null == byteArrays || (byteIndex >= byteArrays.length)) return null;
            return byteArrays[byteIndex++];
        }

        public final long nextLong(long value) {
            if(null == longs || (longIndex >= longs.length)) return 0;
            return longs[longIndex++];
        }
    }
}
