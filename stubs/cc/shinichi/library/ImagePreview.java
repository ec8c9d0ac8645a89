// Stands in for BigImageViewPager (cc.shinichi.library), which no registry serves; a replacement written for this project.
package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Builder for the full-screen image preview; start() opens ImagePreviewActivity with these settings.
 */
public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context context;
    int index;
    List<String> imageList;
    boolean showClose;
    boolean showDown;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean show) {
        showClose = show;
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        showDown = show;
        return this;
    }

    public void start() {
        context.startActivity(new Intent(context, ImagePreviewActivity.class));
    }
}
