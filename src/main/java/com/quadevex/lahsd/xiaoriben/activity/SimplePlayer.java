/*
 * Video screen for one title and path. playVideo packs both into the intent, and init reads them
 * back to set the top bar title, set up a native-type NiceVideoPlayer with a
 * TxVideoPlayerController, and start playback at once. The same setup loads the dialog ad and
 * shows a banner. On destroy, the shared player manager releases the player. The back key first
 * leaves full screen before it closes the screen.
 */
package com.quadevex.lahsd.xiaoriben.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class SimplePlayer extends AdActivity {
    @BindView(R.id.top_bar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.banner_view)
    ViewGroup bannerView;

    /**
     * The path travels under the "rawId" key, which initVideoPlayer reads back, so both sides must
     * change together.
     */
    public static void playVideo(Context context, String title, String path) {
        Intent openVideoIntent = new Intent(context, SimplePlayer.class);
        openVideoIntent.putExtra("title", title);
        openVideoIntent.putExtra("rawId", path);
        context.startActivity(openVideoIntent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void init() {
        initVideoPlayer();
    }

    private void initVideoPlayer() {
        String title = getIntent().getStringExtra("title");
        String path = getIntent().getStringExtra("rawId");
        topBar.setTitle(title);
        topBar.addLeftImageButton(R.mipmap.icon_back, R.id.top_bar_right_image).setOnClickListener(v -> finish());
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE); // 或者使用 NiceVideoPlayer.TYPE_IJK
        videoPlayer.setUp(path, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        // Playback starts before the ads are requested, so the video does not wait on them.
        videoPlayer.start();
        loadDialogAd();
        showBannerAd(bannerView);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so that the player held by the singleton manager does
        // not outlive this screen.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // A back press in full screen only returns to the normal view and keeps the screen open; a
        // later back press then reaches the base handling.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.doOnBackPressed();
    }
}
