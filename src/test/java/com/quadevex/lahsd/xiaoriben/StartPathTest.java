/*
 * Asserting counterpart of the start walkthrough. It goes from the launcher intent through consent
 * and checks that the application is an App and that the second activity is a LauncherActivity. It
 * also checks that the third is a MainActivity with four tabs and four pager pages.
 */
package com.quadevex.lahsd.xiaoriben;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.quadevex.lahsd.xiaoriben.activity.LauncherActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherIntentThroughConsentToMainActivity() throws Exception {
        // Serves its own inline JSON through Hosting.server, not the stubs file that StartExample
        // reads, so the test fixes its own config.
        HttpServer server = Hosting.server("{\"YOUR_AD_APP_ID\":{\"code\":200,\"closeAd\":1,\"obj\":{}}}");
        try {
            Application app = RuntimeEnvironment.getApplication();
            assertTrue(app instanceof App);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity start = Robolectric.buildActivity(type, launch).setup().get();
            // The test expects clicking agree to let the start activity go on; if no activity is
            // started, Hosting.next fails with "timed out" after 20 s.
            ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
            Activity launcher = Hosting.next(start);
            assertTrue(launcher instanceof LauncherActivity);
            MainActivity main = Hosting.next(launcher);
            // The tab count and the adapter count are checked separately, so a mismatch between
            // the tab segment and the pager also fails.
            assertEquals(4, main.tabSegment.getTabCount());
            assertEquals(4, main.viewPager.getAdapter().getCount());
        } finally {
            server.stop(0);
        }
    }
}
