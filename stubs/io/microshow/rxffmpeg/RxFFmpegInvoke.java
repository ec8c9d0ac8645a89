// Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegInvoke; a replacement written for this project.
package io.microshow.rxffmpeg;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.CancellationException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Runs ffmpeg commands as processes (Debian's ffmpeg) and reports them as a Flowable. */
public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern TIME = Pattern.compile("(Duration: |time=)(\\d+):(\\d+):([\\d.]+)");

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the command on the io scheduler. Emits {percent, processed ms} from ffmpeg's log (percent
     * of the first input's duration), completes on exit 0, else errors with ffmpeg's last log line,
     * or a CancellationException when a signal stopped ffmpeg (exit 255). Cancelling kills it.
     */
    public Flowable<long[]> runCommandRxJava(String[] command) {
        // Runs an external ffmpeg process; the library runs ffmpeg in-process through native code
        // and emits RxFFmpegProgress objects, not arrays.
        return Flowable.<long[]>create(e -> {
            Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
            e.setCancellable(p::destroy);
            long total = 0;
            String last = "";
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                for (String l; (l = r.readLine()) != null; last = l.isEmpty() ? last : l) {
                    Matcher m = TIME.matcher(l);
                    if (!m.find()) continue;
                    long ms = (long) ((Integer.parseInt(m.group(2)) * 3600 + Integer.parseInt(m.group(3)) * 60
                            + Double.parseDouble(m.group(4))) * 1000);
                    if (m.group(1).startsWith("D")) {
                        if (total == 0) total = ms;
                    } else {
                        e.onNext(new long[]{total > 0 ? Math.min(100, ms * 100 / total) : 0, ms});
                    }
                }
                int code = p.waitFor();
                if (code == 0) e.onComplete();
                else e.tryOnError(code == 255 ? new CancellationException() : new IOException(last));
            } catch (IOException ex) {
                // Also reached when cancelling closed the process's streams; then nothing is told.
                e.tryOnError(ex);
            }
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io());
    }
}
