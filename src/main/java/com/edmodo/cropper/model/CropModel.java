/*
 * Immutable crop preset holding an icon resource, whether the aspect ratio is fixed, and the two
 * sides of that ratio. getModels builds a fresh list of nine presets on each call; the first is
 * free-form and the rest are fixed.
 */
package com.edmodo.cropper.model;

import com.edmodo.cropper.R;

import java.util.ArrayList;
import java.util.List;

public class CropModel {

    private final int icon;
    private final boolean fixAspectRatio;
    private final int aspectRatioX;
    private final int aspectRatioY;

    /**
     * Free-form preset: both ratio sides default to 0.
     */
    private CropModel(int icon, boolean fixAspectRatio) {
        this(icon, fixAspectRatio, 0, 0);
    }

    private CropModel(int icon, boolean fixAspectRatio, int aspectRatioX, int aspectRatioY) {
        this.icon = icon;
        this.fixAspectRatio = fixAspectRatio;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isFixAspectRatio() {
        return fixAspectRatio;
    }

    public int getAspectRatioX() {
        return aspectRatioX;
    }

    public int getAspectRatioY() {
        return aspectRatioY;
    }

    /**
     * Returns a new ArrayList on every call, so each caller such as CropAdapter holds its own
     * list; the order here is the display order.
     */
    public static List<CropModel> getModels() {
        final List<CropModel> data = new ArrayList<>();
        data.add(new CropModel(R.drawable.ic_crop_custom, false));
        data.add(new CropModel(R.drawable.ic_crop_square, true, 10, 10));
        data.add(new CropModel(R.drawable.ic_crop_portrait, true, 8, 16));
        data.add(new CropModel(R.drawable.ic_crop_landscape, true, 16, 8));
        data.add(new CropModel(R.drawable.ic_crop_23, true, 3, 2));
        data.add(new CropModel(R.drawable.ic_crop_32, true, 2, 3));
        data.add(new CropModel(R.drawable.ic_crop_34, true, 4, 3));
        data.add(new CropModel(R.drawable.ic_crop_35, true, 5, 3));
        data.add(new CropModel(R.drawable.ic_crop_45, true, 5, 4));
        return data;
    }
}
