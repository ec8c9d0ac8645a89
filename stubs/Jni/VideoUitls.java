// Stand-in for EpMedia's Jni.VideoUitls; a replacement written for this project.
package Jni;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** Media facts read with Debian's ffprobe. */
public class VideoUitls {

    /** Duration of the file in microseconds, 0 when it cannot be read. */
    public static long getDuration(String path) {
        try {
            return (long) (Double.parseDouble(probe("-show_entries", "format=duration", path)) * 1e6);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Runs ffprobe with the given arguments and returns its trimmed standard output. */
    public static String probe(String... args) throws Exception {
        String[] cmd = new String[args.length + 5];
        cmd[0] = "ffprobe";
        cmd[1] = "-v";
        cmd[2] = "error";
        cmd[3] = "-of";
        cmd[4] = "csv=p=0";
        System.arraycopy(args, 0, cmd, 5, args.length);
        Process p = new ProcessBuilder(cmd).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; ) out.append(l).append('\n');
        }
        p.waitFor();
        return out.toString().trim();
    }
}
