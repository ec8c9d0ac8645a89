package com.quadevex.lahsd.xiaoriben.util;

import java.util.Locale;

/**
 * Time texts of the edit screens.
 */
public class ThisUtils {

    public static String formatTime(Long ms) {
        return MediaUtils.formatTime(ms);
    }

    /** The prefix and the length of the range from start to end seconds, such as "裁剪时长：00:05". */
    public static String formatDuration(String prefix, int end, int start) {
        // end comes before start. A negative range shows 00:00, and minutes never roll into hours,
        // so 3700 s gives 61:40.
        int s = Math.max(end - start, 0);
        return prefix + String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }
}
