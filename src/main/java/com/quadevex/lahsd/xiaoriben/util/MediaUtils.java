/*
 * Media-store helpers: a scan request for a written file, removal of a file's row from the video,
 * picture or audio table together with the file itself, and time formatting. The three delete
 * methods differ only in the table they hand to the shared delete.
 */
package com.quadevex.lahsd.xiaoriben.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Locale;

/**
 * Keeps the media store in step with the files the tools write and delete.
 */
public class MediaUtils {

    public static void refreshSystemMedia(Context context, String path) {
        // scanFile runs asynchronously, and with no callback the caller cannot learn when the scan
        // ends.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void deleteVideo(Context context, String path) {
        delete(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
    }

    public static void deletePicture(Context context, String path) {
        delete(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
    }

    public static void deleteAudio(Context context, String path) {
        delete(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, path);
    }

    private static void delete(Context context, Uri table, String path) {
        try {
            context.getContentResolver().delete(table, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The file is deleted whether or not the row was removed, since a failing resolver call is
        // only logged.
        new File(path).delete();
    }

    /** Milliseconds as mm:ss, or hh:mm:ss from an hour on. */
    public static String formatTime(long ms) {
        long s = ms / 1000;
        if (s >= 3600) {
            // For example, 3725000 ms is 3725 s: 3725/3600 = 1, 3725/60%60 = 2 and 3725%60 = 5,
            // giving 01:02:05. Below an hour the minutes are not wrapped, so 3599 s gives 59:59.
            return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    public static String formatTime(int ms) {
        return formatTime((long) ms);
    }
}
