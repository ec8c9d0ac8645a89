package com.quadevex.lahsd.xiaoriben;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * The host's part in the tests: the stand-in config server on the port that api.baseUrl names,
 * time passing on the main looper while background work finishes, and media made with ffmpeg.
 */
public final class Hosting {

    /**
     * ConfigServer takes a file path, so the JSON is written to a temp file first.
     */
    public static HttpServer server(String configJson) throws Exception {
        File config = File.createTempFile("config", ".json");
        Files.write(config.toPath(), configJson.getBytes(StandardCharsets.UTF_8));
        // Port 18089 is fixed and must match api.baseUrl; only one server can hold it at a time.
        return ConfigServer.start(18089, config.getPath());
    }

    /** Runs the main looper, in real and looper time, until the condition holds (at most 20 s). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each step advances looper time 50 ms so delayed posts fire; the sleep gives
            // background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Waits for the activity to start another one and creates that one from its intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        // Polls until a start is recorded; getNextStartedActivity also removes it from the queue.
        idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        Class<T> type = (Class<T>) Class.forName(started[0].getComponent().getClassName());
        // setup drives the new activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /**
     * A video or picture made by ffmpeg from its lavfi sources, e.g. "-f lavfi -i testsrc=d=3", in
     * a folder whose name has a space, as a user's folder may.
     */
    public static String ffmpeg(String name, String args) throws Exception {
        File out = new File(Files.createTempDirectory("media ").toFile(), name);
        // Split on single spaces, so args cannot hold quoted spaces; the output path is added
        // whole, so its space survives.
        List<String> cmd = new ArrayList<>(Arrays.asList(("ffmpeg -y -loglevel error " + args).split(" ")));
        cmd.add(out.getPath());
        // A non-zero ffmpeg exit fails the test, naming the command.
        if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) throw new AssertionError(cmd);
        return out.getPath();
    }
}
