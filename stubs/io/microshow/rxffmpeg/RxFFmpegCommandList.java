// Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegCommandList; a replacement written for this project.
package io.microshow.rxffmpeg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Builds an ffmpeg command line, one argument per append. */
public class RxFFmpegCommandList {
    private final List<String> args = new ArrayList<>(Arrays.asList("ffmpeg", "-y"));

    public RxFFmpegCommandList append(String arg) {
        args.add(arg);
        return this;
    }

    /** The full command, starting with "ffmpeg" "-y". */
    public String[] build() {
        return args.toArray(new String[0]);
    }
}
