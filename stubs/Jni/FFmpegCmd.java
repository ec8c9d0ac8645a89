// Stand-in for EpMedia's Jni.FFmpegCmd; a replacement written for this project.
package Jni;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import java.util.ArrayList;
import java.util.Arrays;

/** Runs an ffmpeg command given as its arguments, the first being "ffmpeg". */
public class FFmpegCmd {

    /** Each element is one argument, so a path may hold spaces; duration in µs drives progress. */
    public static void exec(String[] cmds, long duration, OnEditorListener listener) {
        EpEditor.run(() -> new ArrayList<>(Arrays.asList(cmds).subList(1, cmds.length)), () -> duration, listener);
    }
}
