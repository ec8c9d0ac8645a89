/*
 * Exercises LauncherActivity's startup. It fetches a JSON config from a local HTTP server, and the
 * tests check how the answer sets AdConfig's static fields, whether UMConfigure is initialized and
 * whether a splash view is attached before MainActivity opens. A separate case counts how many
 * times a failing server is asked. A small AdActivity subclass counts close callbacks from the
 * video ad path. @Before resets each static field the tests read, because those values persist
 * between tests in the same process.
 */
package com.quadevex.lahsd.xiaoriben.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.quadevex.lahsd.xiaoriben.Hosting;
import com.quadevex.lahsd.xiaoriben.MainActivity;
import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.ad.AdActivity;
import com.quadevex.lahsd.xiaoriben.ad.AdConfig;
import com.sun.net.httpserver.HttpServer;
import com.umeng.commonsdk.UMConfigure;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void resetConfig() {
        AdConfig.adDisable = false;
        AdConfig.rewardAmount = 3;
        AdConfig.dialogAdAmount = 3;
        AdConfig.showVideoCount = 0;
        UMConfigure.isInit = false;
    }

    /** Launches with the server answering the entry for the app id; returns the splash container's state and MainActivity. */
    private MainActivity launch(String entry, boolean splash) throws Exception {
        // The response is a JSON object whose only key is the one the launcher looks up, mapped to
        // this case's entry.
        HttpServer server = Hosting.server("{\"YOUR_AD_APP_ID\":" + entry + "}");
        try {
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            FrameLayout container = launcher.findViewById(R.id.splash_container);
            if (splash) {
                // With ads on, the test waits until the splash container holds one child and
                // checks that it is visible before the launcher moves on.
                Hosting.idleUntil(() -> container.getChildCount() == 1);
                assertEquals(View.VISIBLE, container.getVisibility());
            }
            MainActivity main = Hosting.next(launcher);
            // Without a splash the container stays empty; with one, the splash child is still
            // attached when MainActivity starts.
            assertEquals(splash ? 1 : 0, container.getChildCount());
            return main;
        } finally {
            // Stopped in finally so the port is free for the next test even after a failed
            // assertion.
            server.stop(0);
        }
    }

    @Test
    public void closeAdOneOpensMainWithAdsOffAndNoSplash() throws Exception {
        // closeAd 1 turns ads off and skips analytics setup; rewardAmount becomes 5 from the obj
        // values while dialogAdAmount keeps the reset value 3.
        launch("{\"code\":200,\"closeAd\":1,\"obj\":{\"meizu\":\"5\",\"baidu\":\"x\"}}", false);
        assertTrue(AdConfig.adDisable);
        assertFalse(UMConfigure.isInit);
        assertEquals(5, AdConfig.rewardAmount);
        assertEquals(3, AdConfig.dialogAdAmount);
    }

    @Test
    public void adsOnStartUmengAndShowTheSplashBeforeMain() throws Exception {
        launch("{\"code\":200,\"closeAd\":0,\"obj\":{\"huawei\":\"1.0\"}}", true);
        assertFalse(AdConfig.adDisable);
        assertTrue(UMConfigure.isInit);
    }

    @Test
    public void statusZeroWithTheChannelsVersionTurnsAdsOff() throws Exception {
        // A status of "0" together with the channel's version turns ads off even though closeAd is
        // 0.
        launch("{\"code\":200,\"closeAd\":0,\"obj\":{\"status\":\"0\",\"huawei\":\"1.2\"}}", false);
        assertTrue(AdConfig.adDisable);
    }

    @Test
    public void failingServerIsAskedThreeTimesThenMainOpens() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18089), 0);
        // Every request gets a 500 with no body; the counter then shows that the launcher gives up
        // after three requests and still opens MainActivity.
        server.createContext("/", ex -> {
            calls.incrementAndGet();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        server.start();
        try {
            Hosting.next(Robolectric.buildActivity(LauncherActivity.class).setup().get());
            assertEquals(3, calls.get());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Minimal AdActivity that reuses the start layout, does nothing in init and counts
     * adCloseCallBack calls, so each video ad path can be followed to its end.
     */
    public static class VideoAdScreen extends AdActivity {
        int closed;

        @Override
        protected int getContentViewId() {
            return R.layout.activity_start;
        }

        @Override
        protected void init() {
        }

        @Override
        public void showVideoAd() {
            super.showVideoAd();
        }

        @Override
        protected void adCloseCallBack() {
            closed++;
        }
    }

    @Test
    public void videoAdEndsInTheScreensCloseCallbackOnce() throws Exception {
        VideoAdScreen screen = Robolectric.buildActivity(VideoAdScreen.class).setup().get();
        // First ad: it must end in exactly one close callback and raise showVideoCount from 0 to
        // 1.
        screen.showVideoAd();
        Hosting.idleUntil(() -> screen.closed == 1);
        assertEquals(1, AdConfig.showVideoCount);
        // Setting the count to rewardAmount sends the next call down the other branch, which must
        // also end in one callback.
        AdConfig.showVideoCount = AdConfig.rewardAmount;
        screen.showVideoAd();
        Hosting.idleUntil(() -> screen.closed == 2);
        // The sleep and the final idle give a late second callback time to arrive; the count must
        // still be 2.
        Thread.sleep(200);
        Hosting.idleUntil(() -> true);
        assertEquals(2, screen.closed);
    }
}
