/*
 * Tests EditActivity's export of a generated 4-second 320x240 clip with a colour filter, a time
 * cut and a crop, and checks the output with ffmpeg and ffprobe. setUp opens the screen through
 * EditActivity.Companion.show from a plain host, so the Intent is the one the app builds. It then
 * runs the lifecycle step by step so the shadow MediaPlayer can be set up between create and
 * start. save() taps the done button, waits for the screen to finish and returns the single file
 * in the video directory.
 */
package com.quadevex.lahsd.xiaoriben.activity.function;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import Jni.VideoUitls;
import com.edmodo.cropper.cropwindow.edge.Edge;
import com.jaltelio.videoeffect.helper.MagicFilterType;
import com.jaltelio.videoeffect.utils.ConfigUtils;
import com.quadevex.lahsd.xiaoriben.App;
import com.quadevex.lahsd.xiaoriben.Hosting;
import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.ad.AdConfig;
import com.quadevex.lahsd.xiaoriben.entity.MediaModel;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    String src;
    File dir;
    EditActivity a;

    @Before
    public void setUp() throws Exception {
        AdConfig.adDisable = true;
        // ConfigUtils is a shared singleton, so the filter is reset to NONE before every test.
        ConfigUtils.getInstance().setMagicFilterType(MagicFilterType.NONE);
        src = Hosting.ffmpeg("src.mp4", "-f lavfi -i testsrc=d=4:s=320x240:r=25 -pix_fmt yuv420p");
        dir = new File(App.getContext().getVideoPath());
        Activity host = Robolectric.setupActivity(Activity.class);
        EditActivity.Companion.show(host, 0, new MediaModel(src, "00:04", 4000, 320, 240));
        // Only create() runs here: the player already exists, but onResume has not started it yet.
        ActivityController<EditActivity> c = Robolectric.buildActivity(EditActivity.class, shadowOf(host).getNextStartedActivity()).create();
        ShadowMediaPlayer p = shadowOf(c.get().getMMediaPlayer());
        // The shadow player knows no video size, and starts (from onResume) before a source with a NPE where a device only reports an error.
        ReflectionHelpers.setField(p, "videoWidth", 320);
        ReflectionHelpers.setField(p, "videoHeight", 240);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(src), new ShadowMediaPlayer.MediaInfo(4000, 0));
        p.doSetDataSource(DataSource.toDataSource(src));
        // The rest of the lifecycle runs only after the player has its size and source.
        a = c.start().postCreate(null).resume().visible().get();
        idle();
    }

    void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        // Advances simulated time by one second, so delayed posts run as well as queued ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    File save() throws Exception {
        click(R.id.top_bar_right_image);
        Hosting.idleUntil(a::isFinishing);
        assertEquals("导出成功~", ShadowToast.getTextOfLatestToast());
        // Exporting must leave the source clip in place and write exactly one file.
        assertTrue(new File(src).exists());
        File[] out = dir.listFiles();
        assertEquals(1, out.length);
        return out[0];
    }

    static byte[] run(String... cmd) throws Exception {
        // Returns the command's standard output only.
        return new ProcessBuilder(cmd).start().getInputStream().readAllBytes();
    }

    static byte[] frame(String f) throws Exception {
        // Decodes the frame at 1 s into raw RGB24, 320 × 240 × 3 = 230400 bytes for this clip.
        return run("ffmpeg", "-v", "error", "-ss", "1", "-i", f, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
    }

    @Test
    public void invertFilterExportsInvertedFrames() throws Exception {
        RecyclerView r = a.findViewById(R.id.recycler_edit_filter);
        // Position 1 in the filter list is expected to be the invert filter.
        r.findViewHolderForAdapterPosition(1).itemView.performClick();
        File out = save();
        byte[] s = frame(src), o = frame(out.getPath());
        assertEquals(320 * 240 * 3, o.length);
        long diff = 0;
        // Sums the gap between each output byte and 255 minus the source byte; an average below 8
        // out of 255 allows for encoding loss.
        for (int i = 0; i < s.length; i++) diff += Math.abs((o[i] & 255) - (255 - (s[i] & 255)));
        assertTrue(diff / s.length < 8);
    }

    @Test
    public void cutTimeThenCropMakeOneFileOfWindowSizeAndTwoSeconds() throws Exception {
        // Turns on time cutting, and the next line picks 1000 to 3000 ms of the 4000 ms clip.
        click(R.id.cb_cut_time);
        ((com.quadevex.lahsd.xiaoriben.view.VideoCropSeekBar) a.findViewById(R.id.video_crop_seek_bar)).setSection(1000, 3000);
        click(R.id.cb_crop);
        float w = a.findViewById(R.id.crop_view).getWidth(), h = a.findViewById(R.id.crop_view).getHeight();
        // The crop edges are placed around the middle half of the crop view on both axes, so the
        // 320x240 video should come out 160x120.
        Edge.LEFT.setCoordinate(w / 4);
        Edge.RIGHT.setCoordinate(w * 3 / 4);
        Edge.TOP.setCoordinate(h / 4);
        Edge.BOTTOM.setCoordinate(h * 3 / 4);
        File out = save();
        String probe = new String(run("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries",
                "stream=width,height:format=duration", "-of", "csv=p=0", out.getPath())).trim();
        // ffprobe prints "width,height" then the duration; the 2 s cut may be reported as 2.0x or
        // 1.9x.
        assertTrue(probe, probe.matches("160,120\\s+(2\\.0|1\\.9)\\d*"));
    }

    @Test
    public void cutTimeAloneExportsTheChosenSeconds() throws Exception {
        click(R.id.cb_cut_time);
        ((com.quadevex.lahsd.xiaoriben.view.VideoCropSeekBar) a.findViewById(R.id.video_crop_seek_bar)).setSection(1000, 3000);
        File out = save();
        // Without a crop, the cut alone must give 2 s within 0.15 s.
        assertEquals(2, Double.parseDouble(VideoUitls.probe("-show_entries", "format=duration", out.getPath())), 0.15);
    }

    @Test
    public void nothingChosenTipsAndWritesNothing() throws Exception {
        click(R.id.top_bar_right_image);
        // With no option chosen, a tip dialog appears, the screen stays open and nothing is
        // written.
        assertTrue(ShadowView.innerText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您未做任何操作"));
        assertFalse(a.isFinishing());
        assertEquals(0, dir.listFiles().length);
    }

    @Test
    public void cropShapesNineFirstCheckedTapFixesTwoToOne() throws Exception {
        click(R.id.cb_crop);
        RecyclerView r = a.findViewById(R.id.recycler_crop);
        // Nine crop shapes. The chosen icon is tinted black and the others white, and position 0
        // starts chosen.
        assertEquals(9, r.getAdapter().getItemCount());
        assertEquals(tint(Color.BLACK), icon(r, 0));
        assertEquals(tint(Color.WHITE), icon(r, 3));
        r.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
        assertEquals(tint(Color.WHITE), icon(r, 0));
        assertEquals(tint(Color.BLACK), icon(r, 3));
        // Tapping shape 3 moves the black tint to it and sets the crop window to 2:1 within 0.02.
        assertEquals(2f, Edge.getWidth() / Edge.getHeight(), 0.02f);
    }

    static PorterDuffColorFilter tint(int c) {
        // Compared with the icon's filter by equals, which for PorterDuffColorFilter checks the
        // colour and the mode.
        return new PorterDuffColorFilter(c, PorterDuff.Mode.SRC_ATOP);
    }

    static Object icon(RecyclerView r, int i) {
        return ((ImageView) r.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_item_crop)).getColorFilter();
    }
}
