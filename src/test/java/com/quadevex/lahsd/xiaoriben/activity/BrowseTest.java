/*
 * Drives the browsing screens under Robolectric: the main activity's four tabs and their two home
 * lists, MoreActivity for each "type" value, and the article, video and wallpaper screens those
 * lists open. Helpers click a view, drain the main looper and return the Intent the host started.
 * open() then turns that Intent into a running activity of the class named in its component.
 * Expected titles and contents are compared with SQLdm and DataModel data instead of fixed copies
 * where the code allows.
 */
package com.quadevex.lahsd.xiaoriben.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.shinichi.library.ImagePreviewActivity;

import com.quadevex.lahsd.xiaoriben.App;
import com.quadevex.lahsd.xiaoriben.Hosting;
import com.quadevex.lahsd.xiaoriben.MainActivity;
import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.ad.AdConfig;
import com.quadevex.lahsd.xiaoriben.entity.DataModel;
import com.quadevex.lahsd.xiaoriben.util.SQLdm;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Before
    public void noAds() {
        // AdConfig.adDisable is static and outlives a single test, so it is set again before every
        // test rather than once.
        AdConfig.adDisable = true;
    }

    private static void idle() {
        // Robolectric's paused main looper keeps posted work pending, so clicks, tab changes and
        // layout passes only take effect after this drains the queue.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the next Intent the host started after the click, or null if none. The shadow's
     * queue is consumed, so each started activity is returned once.
     */
    private static Intent click(Activity host, View v) {
        v.performClick();
        idle();
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Idles first so the RecyclerView has laid out and bound its rows;
     * findViewHolderForAdapterPosition gives null for an unbound row and the dereference would
     * then throw.
     */
    private static Intent tap(Activity host, RecyclerView list, int pos) {
        idle();
        return click(host, list.findViewHolderForAdapterPosition(pos).itemView);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent i) throws Exception {
        // The class comes from the Intent's component name, so the caller's type parameter only
        // decides the cast; a mismatch shows up as a ClassCastException at the call site.
        return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string; contentEquals
     * compares characters, so a Spanned title still matches. A view that is neither a TextView nor
     * a ViewGroup gives false.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView) return text.contentEquals(((TextView) v).getText());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Builds MoreActivity with the same "type" extra the main screen's entries send; the tests use
     * 1 for articles, 2 for videos and 3 to 6 for the wallpaper classes.
     */
    private static MoreActivity more(int type) {
        return Robolectric.buildActivity(MoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class).putExtra("type", type)).setup().get();
    }

    private static CharSequence title(QMUITopBarLayout bar) {
        return bar.getTopBar().getTitle();
    }

    @Test
    public void tabsOpenTheirContentAndEntries() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        int[] key = {R.id.like_list, R.id.tv_to_gif, R.id.class_1, R.id.feedback};
        // Walks the tabs from the last to the first and checks that the pager followed and that a
        // view found only on that page exists.
        for (int i = 3; i >= 0; i--) {
            tabs.selectTab(i);
            idle();
            assertEquals(i, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
            assertNotNull(main.findViewById(key[i]));
        }
        RecyclerView like = main.findViewById(R.id.like_list), hot = main.findViewById(R.id.hot_list);
        assertEquals(4, like.getAdapter().getItemCount());
        assertEquals(4, hot.getAdapter().getItemCount());
        // Row 1 of the liked list starts a screen with the DataModel as serializable extra
        // "model"; its title must equal the database row at the same position.
        DataModel article = (DataModel) tap(main, like, 1).getSerializableExtra("model");
        assertEquals(SQLdm.queryZixunList().get(1).title, article.title);
        // The hot list passes the item's content string under "rawId" instead of the whole model.
        assertEquals(DataModel.getData().get(1).content, tap(main, hot, 1).getStringExtra("rawId"));
        // Entry i must start MoreActivity with type i + 1. For example, index 0 (more_like) gives
        // 1 and index 5 (class_4) gives 6.
        int[] entries = {R.id.more_like, R.id.more_hot, R.id.class_1, R.id.class_2, R.id.class_3, R.id.class_4};
        for (int i = 0; i < entries.length; i++) {
            // The four class buttons sit on tab 2, so that page is selected before index 2 is
            // clicked.
            if (i == 2) tabs.selectTab(2);
            idle();
            Intent intent = click(main, main.findViewById(entries[i]));
            assertEquals(MoreActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i + 1, intent.getIntExtra("type", 0));
        }
    }

    @Test
    public void articlesListAndDetailIsStripped() throws Exception {
        MoreActivity more = more(1);
        assertEquals("猜你喜欢", title(more.topbar));
        assertEquals(20, more.list.getAdapter().getItemCount());
        ArticleDetailActivity detail = open(tap(more, more.list, 2));
        assertEquals(SQLdm.queryZixunList().get(2).title, title(detail.topBar));
        // The detail HTML is loaded asynchronously, so the test polls until the WebView shadow has
        // recorded a loadDataWithBaseURL call.
        Hosting.idleUntil(() -> shadowOf(detail.webView).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(detail.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("img/a3.png") && html.contains("width=\"100%\""));
        // The processed article must keep its image path and a full-width attribute, and have no
        // style, href or the named reply class left.
        assertFalse(html, html.contains("style") || html.contains("href") || html.contains("reply-read"));
    }

    @Test
    public void videosListAndPlayerPlaysTappedUrl() throws Exception {
        MoreActivity more = more(2);
        assertEquals("正在热播", title(more.topbar));
        assertEquals(14, more.list.getAdapter().getItemCount());
        DataModel video = DataModel.getData().get(3);
        // Gives the item's URL a 5000 ms duration in the shadow MediaPlayer, which only prepares
        // data sources that have registered media info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.content), new ShadowMediaPlayer.MediaInfo(5000, 0));
        SimplePlayer player = open(tap(more, more.list, 3));
        assertEquals(video.title, title(player.topBar));
        idle();
        // Both the video's title and the pause glyph inside the player view show that playback
        // began.
        assertTrue(shows(player.videoPlayer, video.title) && shows(player.videoPlayer, "❚❚"));
    }

    @Test
    public void wallpaperClassesPreviewAndDownload() throws Exception {
        String[] titles = {"唯美风景", "动漫壁纸", "城市光景", "战争律动"};
        // Type t + 3 lists four wallpapers; tapping row t must open the preview on page t.
        for (int t = 0; t < 4; t++) {
            MoreActivity more = more(t + 3);
            assertEquals(titles[t], title(more.topbar));
            assertEquals(4, more.list.getAdapter().getItemCount());
            ImagePreviewActivity preview = open(tap(more, more.list, t));
            assertEquals(t, ((ViewPager) preview.findViewById(R.id.preview_pager)).getCurrentItem());
            // Expected file name for row t is w(5t + 1).png; for example, t = 2 gives w11.png.
            String name = "w" + (t * 5 + 1) + ".png";
            File out = new File(App.getContext().getImgPath(), name);
            // Deleted first so the comparison below can only pass on a freshly written copy; the
            // latest toast text is used as the failure message.
            out.delete();
            preview.findViewById(R.id.preview_down).performClick();
            byte[] asset = preview.getAssets().open("wallpaper/" + name).readAllBytes();
            assertArrayEquals(ShadowToast.getTextOfLatestToast().toString(), asset, Files.readAllBytes(out.toPath()));
        }
    }

    @Test
    public void unknownTypeLeavesListEmpty() {
        // Type 7 is outside 1 to 6, so the screen sets neither an adapter nor a title.
        MoreActivity more = more(7);
        assertNull(more.list.getAdapter());
        assertNull(title(more.topbar));
    }
}
