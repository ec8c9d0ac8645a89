// Stands in for BigImageViewPager (cc.shinichi.library), which no registry serves; a replacement written for this project.
package cc.shinichi.library;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quadevex.lahsd.xiaoriben.App;
import com.quadevex.lahsd.xiaoriben.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Full-screen pager over ImagePreview's image list, opened at its index, with optional close and
 * download buttons; download copies the shown image into the app's picture folder.
 */
public class ImagePreviewActivity extends Activity {
    private static final String ASSET = "file:///android_asset/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_preview);
        ImagePreview preview = ImagePreview.getInstance();
        List<String> images = preview.imageList;
        ViewPager pager = findViewById(R.id.preview_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a plain ImageView with no zoom, unlike BigImageViewPager, whose
                // pages can be pinch-zoomed.
                ImageView image = new ImageView(container.getContext());
                Glide.with(image).load(images.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(preview.index, false);
        View close = findViewById(R.id.preview_close);
        close.setVisibility(preview.showClose ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> finish());
        View down = findViewById(R.id.preview_down);
        down.setVisibility(preview.showDown ? View.VISIBLE : View.GONE);
        down.setOnClickListener(v -> save(images.get(pager.getCurrentItem())));
    }

    private void save(String url) {
        File out = new File(App.getContext().getImgPath(), url.substring(url.lastIndexOf('/') + 1));
        // Only asset and local file paths can be read, so a network URL fails to open and shows
        // the failure toast, whereas BigImageViewPager downloads and saves network images.
        try (InputStream in = url.startsWith(ASSET) ? getAssets().open(url.substring(ASSET.length()))
                : new FileInputStream(url.replaceFirst("^file://", ""));
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            Toast.makeText(this, "已保存到 " + out.getPath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
