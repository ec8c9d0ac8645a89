/*
 * Tests VideoDubActivity, which records sound over a video and saves the result as a new video,
 * plus its failure paths. A real 4-second clip is generated once through Hosting.ffmpeg and kept
 * in a static field for all tests. start() builds the activity and then fakes the VideoView's
 * prepare step by passing a prepared shadow MediaPlayer to its listener. Results are checked on
 * disk in the app's audio and video directories, and with ffprobe and ffmpeg on the output.
 */
package com.quadevex.lahsd.xiaoriben.activity;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.VideoView;

import Jni.VideoUitls;
import com.quadevex.lahsd.xiaoriben.App;
import com.quadevex.lahsd.xiaoriben.Hosting;
import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.ad.AdConfig;
import com.quadevex.lahsd.xiaoriben.entity.MediaModel;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoDubTest {
    private static String vid;

    @Before
    public void setUp() throws Exception {
        AdConfig.adDisable = true;
        // Puts back the default recording source so that the failing source from one test does not
        // reach the next.
        ShadowAudioRecord.clearSource();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        // Generated only when vid is still null, so the clip (320x240 test pattern at 25 fps with
        // a 4 s tone) is shared by all tests in the JVM.
        if (vid == null) vid = Hosting.ffmpeg("v.mp4", "-f lavfi -i testsrc=d=4:s=320x240:r=25 -f lavfi -i sine=d=4 -shortest -pix_fmt yuv420p");
    }

    private static ActivityController<VideoDubActivity> start(Intent intent) throws Exception {
        ActivityController<VideoDubActivity> c = Robolectric.buildActivity(VideoDubActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), VideoDubActivity.class)).setup();
        VideoDubActivity a = c.get();
        // An activity that already finished in onCreate, as with a missing model, is returned
        // without the prepare step.
        if (a.isFinishing()) return c;
        // The VideoView under Robolectric never prepares on its own; the activity treats the video
        // as ready only when its OnPreparedListener receives this 4000 ms player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(vid), new ShadowMediaPlayer.MediaInfo(4000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(vid);
        mp.prepare();
        shadowOf((VideoView) a.findViewById(R.id.vv_show)).getOnPreparedListener().onPrepared(mp);
        return c;
    }

    private static Intent withModel() {
        // Model values match the generated clip: path, display length, 4000 ms, 320 by 240.
        return new Intent().putExtra("model", new MediaModel(vid, "00:04", 4000, 320, 240));
    }

    private static String[] files(String dir) {
        // File.list returns null for a directory that does not exist; the tests expect the app's
        // directories to be present.
        return new File(dir).list();
    }

    @Test
    public void recordingBecomesTheSoundOfTheSavedVideo() throws Exception {
        ActivityController<VideoDubActivity> c = start(withModel());
        VideoDubActivity a = c.get();
        // The first tap asks for RECORD_AUDIO. The test grants it, then replays the result with an
        // all-zero array, which is PERMISSION_GRANTED for every requested permission.
        a.findViewById(R.id.start).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(RECORD_AUDIO));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertEquals("开始配音", ShadowToast.getTextOfLatestToast());
        String music = App.getContext().getAudioPath();
        // Recording is done once one file in the audio directory has grown past 44100 bytes.
        Hosting.idleUntil(() -> files(music).length == 1 && new File(music, files(music)[0]).length() > 44100);
        a.findViewById(R.id.top_bar_right_image).performClick();
        Hosting.idleUntil(a::isFinishing);
        // Saving finishes the screen, deletes the temporary recording and leaves exactly one new
        // video.
        assertEquals("视频已保存~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, files(music).length);
        String[] saved = files(App.getContext().getVideoPath());
        assertEquals(1, saved.length);
        String out = App.getContext().getVideoPath() + "/" + saved[0];
        // Stream codecs must be h264 then one audio stream; pcm or aac names are both turned into
        // "audio" before the comparison.
        assertEquals("h264\naudio", VideoUitls.probe("-show_entries", "stream=codec_name", out).replaceAll("pcm.*|aac", "audio"));
        // The output's peak is below -50 dB while the source's tone peaks above -30 dB, so the
        // recorded sound replaced the clip's own audio.
        assertTrue(maxVolume(out) < -50 && maxVolume(vid) > -30);
        c.destroy();
        // Destroying after a save must leave the audio directory empty once delayed work has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, files(music).length);
    }

    @Test
    public void closingWhileRecordingStopsItAndKeepsNoFile() throws Exception {
        // Granting up front makes the first tap start recording without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        ActivityController<VideoDubActivity> c = start(withModel());
        c.get().findViewById(R.id.start).performClick();
        String music = App.getContext().getAudioPath();
        Hosting.idleUntil(() -> files(music).length == 1);
        // Destroying mid-recording must stop the recorder and delete the partial file.
        c.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, files(music).length);
    }

    private static double maxVolume(String path) throws Exception {
        // Runs ffmpeg's volumedetect filter on the audio stream only; stderr is merged into stdout
        // because ffmpeg writes its report there.
        Process p = new ProcessBuilder("ffmpeg", "-i", path, "-map", "0:a", "-af", "volumedetect", "-f", "null", "-")
                .redirectErrorStream(true).start();
        // The "\\A" delimiter makes the whole output a single token.
        String log = new Scanner(p.getInputStream()).useDelimiter("\\A").next();
        // Keeps only the number after "max_volume:"; for example, "max_volume: -91.0 dB" gives
        // -91.0.
        return Double.parseDouble(log.replaceAll("(?s).*max_volume: (\\S+) dB.*", "$1"));
    }

    @Test
    public void failedRecordingShowsItsMessageAndWritesNothing() throws Exception {
        // A source that returns -1 on every read makes recording fail.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                return -1;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        VideoDubActivity a = start(withModel()).get();
        a.findViewById(R.id.start).performClick();
        a.findViewById(R.id.top_bar_right_image).performClick();
        // Saving after the failed recording shows the re-record message, writes nothing in either
        // directory and closes the progress dialog.
        Hosting.idleUntil(() -> "录音有误，请重新录制".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, files(App.getContext().getVideoPath()).length);
        assertEquals(0, files(App.getContext().getAudioPath()).length);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void savingBeforeTheVideoIsReadyAsksToRecordAgain() throws Exception {
        // Built without the prepare step, so saving is tried before the video is ready.
        VideoDubActivity a = Robolectric.buildActivity(VideoDubActivity.class,
                withModel().setClass(RuntimeEnvironment.getApplication(), VideoDubActivity.class)).setup().get();
        a.findViewById(R.id.top_bar_right_image).performClick();
        Hosting.idleUntil(() -> "录音有误，请重新录制".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, files(App.getContext().getVideoPath()).length);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void missingModelClosesTheScreen() throws Exception {
        // An Intent without "model" makes the screen finish at once with the error toast.
        assertTrue(start(new Intent()).get().isFinishing());
        assertEquals("视频有误或不存在！", ShadowToast.getTextOfLatestToast());
    }
}
