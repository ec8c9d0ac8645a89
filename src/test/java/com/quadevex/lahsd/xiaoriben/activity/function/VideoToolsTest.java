/*
 * Tests the video tool screens (GIF, pictures to video, joining two clips, speed change) and the
 * tools tab that starts them from picker results. One 4-second clip with a test pattern and a tone
 * is generated once and kept in a static field. prepare() stands in for the VideoView's own
 * prepare, and started() polls until a tool has started its result screen, because the encoding
 * ends asynchronously. Outputs are checked with VideoUitls.probe on their video stream.
 */
package com.quadevex.lahsd.xiaoriben.activity.function;

import static android.media.MediaMetadataRetriever.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import Jni.VideoUitls;
import com.jaygoo.widget.RangeSeekBar;
import com.quadevex.lahsd.xiaoriben.App;
import com.quadevex.lahsd.xiaoriben.Hosting;
import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.activity.VariableSpeedActivity;
import com.quadevex.lahsd.xiaoriben.activity.VideoDubActivity;
import com.quadevex.lahsd.xiaoriben.ad.AdConfig;
import com.quadevex.lahsd.xiaoriben.entity.MediaModel;
import com.quadevex.lahsd.xiaoriben.fragment.Main2Fragment;
import com.quadevex.lahsd.xiaoriben.view.VideoSliceSeekBar;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {
    /**
     * Audio input added to each generated clip: a 4 s sine tone, with -shortest ending the file at
     * the shorter stream.
     */
    private static final String AV = "-f lavfi -i sine=d=4 -shortest -pix_fmt yuv420p";
    private static String vid;

    @Before
    public void setUp() throws Exception {
        AdConfig.adDisable = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Created only when vid is null, so every test shares the same file.
        if (vid == null) vid = Hosting.ffmpeg("v.mp4", "-f lavfi -i testsrc=d=4:s=320x240:r=25 " + AV);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Sets the target class on the given Intent itself, so the caller's Intent is changed.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static void prepare(Activity a, int id, String path) throws Exception {
        // The VideoView never prepares under Robolectric; registering a 4000 ms duration and
        // passing a prepared shadow player to its listener stands in for that.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(4000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(path);
        mp.prepare();
        shadowOf((VideoView) a.findViewById(id)).getOnPreparedListener().onPrepared(mp);
    }

    private static Intent started(Activity a) throws Exception {
        Intent[] i = new Intent[1];
        // The one-slot array lets the lambda store the Intent it found, since a lambda cannot
        // assign a local variable.
        Hosting.idleUntil(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    private static String probe(String entries, String path) throws Exception {
        // Limits ffprobe to video streams, so a size or codec query returns one line.
        return VideoUitls.probe("-select_streams", "v", "-show_entries", entries, path);
    }

    private static void assertDuration(double seconds, String path) throws Exception {
        // Allows 0.3 s either way, since encoders round the length to whole frames.
        assertEquals(seconds, Double.parseDouble(probe("format=duration", path)), 0.3);
    }

    @Test
    public void gifOfTheChosenSecondsIsSavedAndShown() throws Exception {
        ToGifActivity a = start(ToGifActivity.class, new Intent().putExtra("videoPath", vid));
        prepare(a, R.id.video_view, vid);
        VideoSliceSeekBar bar = a.findViewById(R.id.video_seek_bar);
        // Selects 1000 to 3500 ms; the saved GIF must be a gif stream lasting 2 s within 0.3 s and
        // sit in the image directory.
        bar.setLeftProgress(1000);
        bar.setRightProgress(3500);
        a.findViewById(R.id.top_bar_right_text).performClick();
        Intent shown = started(a);
        assertEquals(PreviewPicActivity.class.getName(), shown.getComponent().getClassName());
        String gif = shown.getStringExtra("path");
        assertTrue(gif, gif.startsWith(App.getContext().getImgPath() + "/") && gif.endsWith(".gif"));
        assertEquals("gif", probe("stream=codec_name", gif));
        assertDuration(2, gif);
    }

    @Test
    public void threePicturesMakeAThreeSecondVideo() throws Exception {
        // The %d pattern makes ffmpeg write p1.jpg to p3.jpg; the returned path still holds %d,
        // which the loop below replaces.
        String p = Hosting.ffmpeg("p%d.jpg", "-f lavfi -i testsrc=s=320x240 -frames:v 3");
        ArrayList<String> pics = new ArrayList<>();
        for (int i = 1; i <= 3; i++) pics.add(p.replace("%d", "" + i));
        ToVideoActivity a = start(ToVideoActivity.class, new Intent().putStringArrayListExtra("imagePaths", pics));
        ArrayList<View> play = new ArrayList<>();
        // The play button only shows once encoding is done, so the test waits for a shown view
        // with that text.
        Hosting.idleUntil(() -> {
            a.getWindow().getDecorView().findViewsWithText(play, "播放视频", View.FIND_VIEWS_WITH_TEXT);
            return !play.isEmpty() && play.get(0).isShown();
        });
        play.get(0).performClick();
        String out = started(a).getStringExtra("rawId");
        assertTrue(out, out.startsWith(App.getContext().getVideoPath() + "/"));
        // Three pictures give 3 s, one second for each.
        assertDuration(3, out);
        // The temporary first frame in the cache temp directory must be gone after encoding.
        assertFalse(new File(App.getContext().getCacheTempPath(), "0000.jpg").exists());
    }

    @Test
    public void twoClipsJoinAtTheTallerSize() throws Exception {
        String tall = Hosting.ffmpeg("t.mp4", "-f lavfi -i testsrc=d=4:s=180x360:r=25 " + AV);
        for (String[] m : new String[][]{{vid, "320", "240"}, {tall, "180", "360"}}) {
            // Sizes for both clips are given to the shadow retriever so the joiner can compare
            // them.
            ShadowMediaMetadataRetriever.addMetadata(m[0], METADATA_KEY_VIDEO_WIDTH, m[1]);
            ShadowMediaMetadataRetriever.addMetadata(m[0], METADATA_KEY_VIDEO_HEIGHT, m[2]);
        }
        JoinerActivity a = start(JoinerActivity.class, new Intent().putStringArrayListExtra("videoPaths", new ArrayList<>(Arrays.asList(vid, tall))));
        prepare(a, R.id.video_view1, vid);
        prepare(a, R.id.video_view2, tall);
        ((VideoSliceSeekBar) a.findViewById(R.id.video_seek_bar1)).setRightProgress(2000);
        ((VideoSliceSeekBar) a.findViewById(R.id.video_seek_bar2)).setLeftProgress(1000);
        // Clip one is cut to 0–2000 ms and clip two to 1000–4000 ms, so the joined file lasts 2 +
        // 3 = 5 s and takes the 180x360 size of the taller clip.
        a.findViewById(R.id.top_bar_right_text).performClick();
        String out = started(a).getStringExtra("rawId");
        assertTrue(out, out.startsWith(App.getContext().getVideoPath() + "/"));
        assertEquals("180,360", probe("stream=width,height", out));
        assertDuration(5, out);
    }

    @Test
    public void speedTwoHalvesTheDurationAndOneIsRefused() throws Exception {
        VariableSpeedActivity a = start(VariableSpeedActivity.class, new Intent().putExtra("videoPath", vid));
        View done = a.findViewById(R.id.top_bar_right_image);
        done.performClick();
        // Saving at the unchanged speed only shows a toast and starts nothing.
        assertEquals("没有变速，无需保存！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        ((RangeSeekBar) a.findViewById(R.id.sb_range_speed)).setProgress(4f);
        // With the range bar at 4, the 4 s clip must come out at 2 s.
        done.performClick();
        String out = started(a).getStringExtra("rawId");
        assertTrue(out, out.startsWith(App.getContext().getVideoPath() + "/"));
        assertDuration(2, out);
    }

    @Test
    public void missingOrEmptyPathClosesTheScreen() {
        // Each case pairs a bad input with its toast; every screen must finish at once.
        Object[][] cases = {{ToGifActivity.class, new Intent(), "视频有误或不存在！"},
                {VariableSpeedActivity.class, new Intent().putExtra("videoPath", "/none.mp4"), "视频有误或不存在！"},
                {JoinerActivity.class, new Intent().putStringArrayListExtra("videoPaths", new ArrayList<>()), "视频有误或不存在！"},
                {ToVideoActivity.class, new Intent(), "图片有误或不存在！"}};
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked") Activity a = start((Class<Activity>) c[0], (Intent) c[1]);
            assertTrue(a.isFinishing());
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Clicks a tool button, checks the MIME type of the picker Intent, answers it with RESULT_OK
     * and the given data, and returns whatever started next, or null.
     */
    private static Intent pick(AppCompatActivity host, int id, String type, Intent data) {
        host.findViewById(id).performClick();
        Intent ask = shadowOf(host).getNextStartedActivity();
        assertEquals(type, ask.getType());
        shadowOf(host).receiveResult(ask, Activity.RESULT_OK, data);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void toolsTabStartsTheToolWithWhatWasPicked() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches Main2Fragment at once, so its views exist before the first click.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Main2Fragment()).commitNow();
        Intent one = new Intent().setData(Uri.fromFile(new File(vid)));
        // A file Uri is turned back into the plain path sent as "videoPath".
        assertEquals(vid, pick(host, R.id.tv_to_gif, "video/*", one).getStringExtra("videoPath"));
        // The joiner needs two videos, so one Uri starts nothing and shows a toast.
        assertNull(pick(host, R.id.tv_joiner, "video/*", one));
        assertEquals("请同时选择两个视频！", ShadowToast.getTextOfLatestToast());
        // The duration metadata lets the dub tool build a model with durationV 4000.
        ShadowMediaMetadataRetriever.addMetadata(vid, METADATA_KEY_DURATION, "4000");
        Intent dub = pick(host, R.id.tv_dub, "video/*", one);
        assertEquals(VideoDubActivity.class.getName(), dub.getComponent().getClassName());
        MediaModel model = dub.getParcelableExtra("model");
        assertEquals(vid, model.getPath());
        assertEquals(4000, model.durationV);
        // The content Uri's stream is copied to a file of the same length; the file Uri is passed
        // on as its path, and the paths keep the pick order.
        Uri pic = Uri.parse("content://picker/7");
        shadowOf(host.getContentResolver()).registerInputStream(pic, new FileInputStream(vid));
        Intent two = new Intent();
        two.setClipData(new ClipData("p", new String[]{"image/jpeg"}, new ClipData.Item(pic)));
        two.getClipData().addItem(new ClipData.Item(Uri.fromFile(new File(vid))));
        ArrayList<String> paths = pick(host, R.id.tv_to_video, "image/jpeg", two).getStringArrayListExtra("imagePaths");
        assertEquals(2, paths.size());
        assertEquals(new File(vid).length(), new File(paths.get(0)).length());
        assertEquals(vid, paths.get(1));
    }
}
