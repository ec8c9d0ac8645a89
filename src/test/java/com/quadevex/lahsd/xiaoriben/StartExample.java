/*
 * Robolectric walkthrough of the app's start that records screens rather than asserting. It
 * launches whatever activity the launcher intent names, captures the consent dialog and agrees,
 * then uses Hosting.next to follow each started activity. It uses idleUntil to wait for splash
 * content and for each tab's page. screen prints the visible texts of a view tree and saves its
 * bitmap under a running number, so the files sort in visit order.
 */
package com.quadevex.lahsd.xiaoriben;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadevex.lahsd.xiaoriben.util.ImageUtils;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the host's part only. Starts the config server and the app from its launcher intent,
 * gives consent, follows the launch to MainActivity and its tabs, printing each screen's class and
 * visible texts and writing a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    /**
     * Counter for screenshot names, raised before use so that the first file is numbered 01.
     */
    private int shot;

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Stopped in finally so that a failing step does not leave port 18089 bound for later
        // tests.
        HttpServer server = ConfigServer.start(18089, "stubs/configserver/config.json");
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The start class is read from the manifest's launcher intent rather than named, so
            // the test follows whichever activity is declared there.
            Activity start = Robolectric.buildActivity((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
            // Expects the start activity's setup to have shown the consent dialog; its decor view
            // covers the whole dialog window for the screenshot.
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            screen(start.getClass().getSimpleName() + " + consent dialog", dialog);
            // The walkthrough relies on agreeing to make the start activity launch the next one,
            // which Hosting.next waits up to 20 s for.
            dialog.findViewById(R.id.agree).performClick();
            Activity launcher = Hosting.next(start);
            ViewGroup splash = launcher.findViewById(R.id.splash_container);
            // Waits until something is added to the splash container, so the screenshot shows
            // splash content rather than an empty frame.
            Hosting.idleUntil(() -> splash.getChildCount() > 0);
            screen(launcher.getClass().getSimpleName(), launcher.getWindow().getDecorView());
            MainActivity main = Hosting.next(launcher);
            for (int tab = 0; tab < main.tabSegment.getTabCount(); tab++) {
                // A copy of the loop index that the lambda below can capture.
                int page = tab;
                main.tabSegment.selectTab(page);
                // The switch is confirmed through the pager's current item, so the shot is taken
                // only after the page has changed.
                Hosting.idleUntil(() -> main.viewPager.getCurrentItem() == page);
                screen(main.getClass().getSimpleName() + " tab " + (tab + 1), main.getWindow().getDecorView());
            }
        } finally {
            // stop(0) closes the server without waiting for open exchanges to finish.
            server.stop(0);
        }
    }

    private void screen(String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name + ": " + texts);
        Bitmap bitmap = ImageUtils.getViewBitmap(root);
        // For example, the third shot, "MainActivity tab 1", is saved as
        // 03-MainActivity_tab_1.png, with spaces turned into underscores.
        File file = new File("target/screens", String.format("%02d-%s.png", ++shot, name.replace(' ', '_')));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, List<String> texts) {
        // Skips a view hidden by itself or by a parent, or lying wholly off screen, together with
        // its subtree, so only texts a user could see are listed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
