/*
 * Static file helpers: folder creation, timestamped random names, stream and file copying, and
 * single-file or recursive deletion. copyFile builds on createFolder and copyStream, and
 * deleteDirectory calls itself for each subfolder. Failures come back as false or are ignored
 * rather than thrown, except in copyStream, which passes IOException on to its caller.
 */
package com.quadevex.lahsd.xiaoriben.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * File helpers for the folders and output files of the tools.
 */
public class FileUtils {

    public static void createFolder(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /** A name made of the time to the second and five random digits, unique enough per run. */
    public static String getRandomFileName() {
        return getRandomFileName("");
    }

    public static String getRandomFileName(String prefix) {
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        // nextInt(90000) gives 0 to 89999, so adding 10000 always yields five digits, 10000 to
        // 99999; a prefix "v" gives "v", then 14 time digits, then those five digits.
        return prefix + time + (new Random().nextInt(90000) + 10000);
    }

    public static boolean copyFile(String from, String to) {
        // The target's parent folder is made first so that FileOutputStream can create the file.
        createFolder(new File(to).getParent());
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copyStream(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    public static boolean delFile(String path) {
        File file = new File(path);
        // Checking isFile first makes this return false for folders and missing paths instead of
        // trying to delete them.
        return file.isFile() && file.delete();
    }

    /** Deletes the folder and everything in it. */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        // listFiles returns null when the path is not a folder or cannot be read, and then only
        // the final delete runs.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file.getPath());
                } else {
                    file.delete();
                }
            }
        }
        // Per-child delete results are ignored; the result reports only whether the folder itself
        // was removed, which fails while any child is left in it.
        return dir.delete();
    }
}
