// Stand-in for the IdealRecorder library's tech.oom.idealrecorder.IdealRecorder; a replacement written for this project.
package tech.oom.idealrecorder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Records 16-bit PCM from the microphone with AudioRecord on a thread into a WAV file; the
 * StatusListener is told on the main thread.
 */
public class IdealRecorder {
    private static IdealRecorder sInstance;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private Context mContext;
    private RecordConfig mConfig;
    private String mPath;
    private long mMaxRecordTime = Long.MAX_VALUE;
    private StatusListener mListener = new StatusListener() {
    };
    private volatile boolean mRecording;
    private Thread mThread;

    /** Audio source, sample rate, channel config and encoding as AudioRecord takes them. */
    public static class RecordConfig {
        final int audioSource, sampleRate, channelConfig, audioFormat;

        public RecordConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
            this.audioSource = audioSource;
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
        }
    }

    public static void init(Context context) {
        getInstance().mContext = context.getApplicationContext();
    }

    public static synchronized IdealRecorder getInstance() {
        if (sInstance == null) sInstance = new IdealRecorder();
        return sInstance;
    }

    public void setRecordFilePath(String path) {
        mPath = path;
    }

    public IdealRecorder setRecordConfig(RecordConfig config) {
        mConfig = config;
        return this;
    }

    /** Recording stops by itself after this many milliseconds. */
    public IdealRecorder setMaxRecordTime(long ms) {
        mMaxRecordTime = ms;
        return this;
    }

    /** Volume reports are not produced by this replacement; kept for the callers' chain. */
    public IdealRecorder setVolumeInterval(long ms) {
        // The ms argument is ignored here, while the library uses it as the interval between its
        // voice-volume callbacks, a callback this StatusListener does not declare.
        return this;
    }

    public void setStatusListener(StatusListener listener) {
        mListener = listener;
    }

    /** Starts recording; false (and onRecordError) without RECORD_AUDIO or when already recording. */
    public boolean start() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            mMain.post(() -> mListener.onRecordError(1, "RECORD_AUDIO not granted"));
            return false;
        }
        if (mRecording) {
            mMain.post(() -> mListener.onRecordError(2, "already recording"));
            return false;
        }
        mRecording = true;
        mMain.post(() -> mListener.onStartRecording());
        RecordConfig config = mConfig;
        String path = mPath;
        long max = mMaxRecordTime;
        mThread = new Thread(() -> record(config, path, max));
        mThread.start();
        return true;
    }

    /** Stops recording and waits until the file is finished. */
    public void stop() {
        mRecording = false;
        Thread t = mThread;
        mThread = null;
        if (t == null) return;
        try {
            t.join();
        } catch (InterruptedException ignored) {
        }
    }

    private void record(RecordConfig c, String path, long maxMs) {
        int channels = c.channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        long bytesPerSecond = 2L * channels * c.sampleRate, bytes = 0, t0 = System.nanoTime();
        String error = null;
        AudioRecord ar = null;
        try (RandomAccessFile out = new RandomAccessFile(path, "rw")) {
            out.setLength(0);
            out.write(new byte[44]);
            int size = AudioRecord.getMinBufferSize(c.sampleRate, c.channelConfig, c.audioFormat);
            ar = new AudioRecord(c.audioSource, c.sampleRate, c.channelConfig, c.audioFormat, size);
            if (ar.getState() != AudioRecord.STATE_INITIALIZED) throw new IOException("AudioRecord not initialised");
            ar.startRecording();
            short[] buf = new short[size / 2];
            ByteBuffer bb = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
            while (mRecording && bytes * 1000 < maxMs * bytesPerSecond) {
                int n = ar.read(buf, 0, buf.length);
                if (n < 0) throw new IOException("AudioRecord read error " + n);
                bb.clear();
                bb.asShortBuffer().put(buf, 0, n);
                out.write(bb.array(), 0, n * 2);
                bytes += n * 2;
                short[] data = Arrays.copyOf(buf, n);
                mMain.post(() -> mListener.onRecordData(data, n));
                // Keeps to real time where read() does not block (e.g. under test).
                long ahead = bytes * 1000 / bytesPerSecond - (System.nanoTime() - t0) / 1000000;
                if (ahead > 0) Thread.sleep(ahead);
            }
            if (bytes == 0) throw new IOException("nothing recorded");
            bb = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            bb.put("RIFF".getBytes()).putInt((int) bytes + 36).put("WAVEfmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) channels).putInt(c.sampleRate)
                    .putInt((int) bytesPerSecond).putShort((short) (2 * channels)).putShort((short) 16)
                    .put("data".getBytes()).putInt((int) bytes);
            out.seek(0);
            out.write(bb.array());
        } catch (Exception e) {
            error = String.valueOf(e.getMessage());
        } finally {
            if (ar != null) ar.release();
        }
        mRecording = false;
        String err = error;
        mMain.post(() -> {
            mListener.onStopRecording();
            if (err == null) mListener.onFileSaveSuccess(path);
            else mListener.onFileSaveFailed(err);
        });
    }
}
