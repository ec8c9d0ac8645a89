package com.quadevex.lahsd.xiaoriben.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Names of output files and a picture of a view.
 */
public class ImageUtils {

    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getPngName() {
        return "img_" + getTimeStamp() + ".png";
    }

    /** Draws the view as it is laid out now into a new bitmap. */
    public static Bitmap getViewBitmap(View view) {
        // Each side is at least 1 because createBitmap rejects zero; a view not yet laid out gives
        // a blank 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
