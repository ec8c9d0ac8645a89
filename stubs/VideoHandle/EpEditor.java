// Stand-in for EpMedia's VideoHandle.EpEditor; a replacement written for this project.
package VideoHandle;

import Jni.VideoUitls;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Video edits done by running Debian's ffmpeg as a process on a background thread; the listener
 * is called from that thread.
 */
public class EpEditor {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):([\\d.]+)");

    public enum PTS {VIDEO, AUDIO, ALL}

    /** Where and at which size (merge only) the result is written. */
    public static class OutputOption {
        final String outPath;
        int width, height;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /** Runs ffmpeg with cmd (arguments split on whitespace); duration in µs drives progress. */
    public static void execCmd(String cmd, long duration, OnEditorListener listener) {
        run(() -> new ArrayList<>(Arrays.asList(cmd.trim().split("\\s+"))), () -> duration, listener);
    }

    /** Applies the video's clip, crop and draws, re-encoding into the output path. */
    public static void exec(EpVideo video, OutputOption option, OnEditorListener listener) {
        run(() -> {
            List<String> a = new ArrayList<>();
            if (video.clipDuration >= 0) {
                a.addAll(Arrays.asList("-ss", str(video.clipStart), "-t", str(video.clipDuration)));
            }
            a.addAll(Arrays.asList("-i", video.path));
            StringBuilder f = new StringBuilder("[0:v]");
            float[] c = video.crop;
            // libx264 needs even frame sizes.
            f.append(c == null ? "null" : String.format(Locale.ROOT, "crop=%d:%d:%d:%d",
                    (int) c[0] / 2 * 2, (int) c[1] / 2 * 2, (int) c[2], (int) c[3])).append("[v0]");
            int i = 0;
            for (EpDraw d : video.draws) {
                if (d.isAnimation) a.addAll(Arrays.asList("-stream_loop", "-1"));
                a.addAll(Arrays.asList("-i", d.picPath));
                f.append(String.format(Locale.ROOT, ";[%d:v]scale=%d:%d[d%d];[v%d][d%d]overlay=%d:%d%s[v%d]",
                        i + 1, (int) d.w, (int) d.h, i, i, i, d.x, d.y, d.isAnimation ? ":shortest=1" : "", i + 1));
                i++;
            }
            a.addAll(Arrays.asList("-filter_complex", f.toString(), "-map", "[v" + i + "]", "-map", "0:a?",
                    "-pix_fmt", "yuv420p", option.outPath));
            return a;
        }, () -> video.clipDuration >= 0 ? (long) (video.clipDuration * 1e6) : VideoUitls.getDuration(video.path), listener);
    }

    /** Joins the videos, each fitted (padded) into the option's size; audio kept if all have it. */
    public static void merge(List<EpVideo> videos, OutputOption option, OnEditorListener listener) {
        run(() -> {
            List<String> a = new ArrayList<>();
            StringBuilder f = new StringBuilder(), cat = new StringBuilder();
            boolean audio = true;
            int w = option.width / 2 * 2, h = option.height / 2 * 2, n = videos.size();
            for (EpVideo v : videos) audio &= !VideoUitls.probe("-select_streams", "a", "-show_entries", "stream=index", v.path).isEmpty();
            for (int i = 0; i < n; i++) {
                a.addAll(Arrays.asList("-i", videos.get(i).path));
                f.append(String.format(Locale.ROOT, "[%d:v]scale=%d:%d:force_original_aspect_ratio=decrease,"
                        + "pad=%d:%d:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=30[v%d];", i, w, h, w, h, i));
                cat.append("[v").append(i).append(']');
                if (audio) {
                    f.append(String.format(Locale.ROOT, "[%d:a]aresample=44100,aformat=channel_layouts=stereo[a%d];", i, i));
                    cat.append("[a").append(i).append(']');
                }
            }
            f.append(cat).append(String.format(Locale.ROOT, "concat=n=%d:v=1:a=%d", n, audio ? 1 : 0));
            a.addAll(Arrays.asList("-filter_complex", f.toString(), "-pix_fmt", "yuv420p"));
            if (!audio) a.add("-an");
            a.add(option.outPath);
            return a;
        }, () -> {
            long total = 0;
            for (EpVideo v : videos) total += VideoUitls.getDuration(v.path);
            return total;
        }, listener);
    }

    /** Changes the speed by times (2 = twice as fast) for the chosen streams. */
    public static void changePTS(String in, String out, float times, PTS pts, OnEditorListener listener) {
        run(() -> {
            List<String> a = new ArrayList<>(Arrays.asList("-i", in));
            if (pts == PTS.AUDIO) {
                a.addAll(Arrays.asList("-c:v", "copy"));
            } else {
                a.addAll(Arrays.asList("-filter:v", "setpts=PTS/" + str(times)));
            }
            if (pts == PTS.VIDEO) {
                a.add("-an");
            } else {
                // atempo accepts 0.5..2, so larger changes are chained.
                StringBuilder t = new StringBuilder();
                float r = times;
                for (; r > 2; r /= 2) t.append("atempo=2,");
                for (; r < 0.5f; r *= 2) t.append("atempo=0.5,");
                a.addAll(Arrays.asList("-filter:a", t.append("atempo=").append(str(r)).toString()));
            }
            a.add(out);
            return a;
        }, () -> (long) (VideoUitls.getDuration(in) / times), listener);
    }

    private static String str(float f) {
        return String.format(Locale.ROOT, "%.3f", f);
    }

    /**
     * On a new thread: builds the arguments, runs "ffmpeg -y" with them and reports progress from
     * the "time=" of its log; success needs exit 0 and a non-empty output (the last argument).
     * Jni.FFmpegCmd runs its commands through it too.
     */
    public static void run(Callable<List<String>> args, Callable<Long> duration, OnEditorListener listener) {
        new Thread(() -> {
            boolean ok = false;
            try {
                List<String> a = args.call();
                long durationUs = duration.call();
                a.addAll(0, Arrays.asList("ffmpeg", "-y"));
                Process p = new ProcessBuilder(a).redirectErrorStream(true).start();
                try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                    for (String l; (l = r.readLine()) != null; ) {
                        Matcher m = TIME.matcher(l);
                        if (m.find() && durationUs > 0) {
                            double s = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                                    + Double.parseDouble(m.group(3));
                            listener.onProgress((float) Math.min(1, s * 1e6 / durationUs));
                        }
                    }
                }
                File out = new File(a.get(a.size() - 1));
                ok = p.waitFor() == 0 && out.length() > 0;
            } catch (Exception ignored) {
            }
            if (ok) listener.onSuccess();
            else listener.onFailure();
        }).start();
    }
}
