package com.quadevex.lahsd.xiaoriben.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads and shows the video, dialog and banner ads on the activity last set. Every video request
 * ends in one ADCloseEvent and every dialog request in one ADDialogCloseEvent, also when the ad
 * fails or its cap (AdConfig.rewardAmount / dialogAdAmount) is reached.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();
    /**
     * Each screen sets this before a request. Requests copy it at call time, so a later
     * setActivity does not redirect an ad that is already loading.
     */
    private Activity activity;
    /** A video loaded ahead by loadFullVideoAd(false), used by the next showVideoAd. */
    private TTFullScreenVideoAd preloaded;

    public static AdManager getInstance() {
        return instance;
    }

    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** Loads a video ad; shows it at once when show is true, else keeps it for showVideoAd. */
    public void loadFullVideoAd(boolean show) {
        Activity act = activity;
        // closeOnError equals show. A failed preload posts no ADCloseEvent, since no screen waits
        // on it; a failed show does post one.
        load(act, AdConfig.getVideoCodeId(), true, ad -> {
            if (show) {
                show(act, ad, true);
            } else {
                preloaded = ad;
            }
        }, show);
    }

    /** Shows the preloaded video ad, or loads one and shows it. */
    public void showVideoAd() {
        // Cap reached: the close event is posted at once, so the waiting screen goes on without an
        // ad.
        if (AdConfig.showVideoCount >= AdConfig.rewardAmount) {
            close(true);
        } else if (preloaded != null) {
            // preloaded is cleared before showing, so one preloaded ad is never shown twice.
            TTFullScreenVideoAd ad = preloaded;
            preloaded = null;
            show(activity, ad, true);
        } else {
            loadFullVideoAd(true);
        }
    }

    /** Loads a fresh video ad and shows it. */
    public void showVideoAdNow() {
        if (AdConfig.showVideoCount >= AdConfig.rewardAmount) {
            close(true);
        } else {
            loadFullVideoAd(true);
        }
    }

    public void loadDialogAdNew() {
        if (AdConfig.showDialogAdCount >= AdConfig.dialogAdAmount) {
            close(false);
            return;
        }
        Activity act = activity;
        // Dialog ads go through the same full-screen video loader but post ADDialogCloseEvent
        // instead.
        load(act, AdConfig.getDialogCodeId(), false, ad -> show(act, ad, false), true);
    }

    public void showBannerBottom(ViewGroup container) {
        TTAdManagerHolder.get().createAdNative(activity).loadBannerAd(slot(AdConfig.getBannerCodeId()),
                new TTAdNative.BannerAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // Banner failures are only logged; no event is posted, since nothing waits
                        // on a banner.
                        Log.d(AdConfig.AD_LOG_TAG, "banner: " + msg);
                    }

                    @Override
                    public void onBannerAdLoad(TTBannerAd ad) {
                        // The container is cleared first, so a repeated call replaces the old
                        // banner instead of adding a second one.
                        container.removeAllViews();
                        container.addView(ad.getBannerView());
                    }
                });
    }

    private interface Loaded {
        void run(TTFullScreenVideoAd ad);
    }

    /** Loads a full-screen ad; a failure closes (posts the event) only when closeOnError. */
    private void load(Activity act, String codeId, boolean video, Loaded loaded, boolean closeOnError) {
        TTAdManagerHolder.get().createAdNative(act).loadFullScreenVideoAd(slot(codeId),
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.d(AdConfig.AD_LOG_TAG, code + " " + msg);
                        if (closeOnError) close(video);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        loaded.run(ad);
                    }
                });
    }

    private void show(Activity act, TTFullScreenVideoAd ad, boolean video) {
        // With no live screen to show on, the event is still posted, so each request ends in
        // exactly one event.
        if (act == null || act.isFinishing()) {
            close(video);
            return;
        }
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                // Counted when an ad is actually shown, not when it is loaded, so loads that fail
                // or are never shown do not use up the cap.
                if (video) {
                    AdConfig.showVideoCount++;
                } else {
                    AdConfig.showDialogAdCount++;
                }
            }

            @Override
            public void onAdClose() {
                // The close event is posted only when the user closes the ad, not when it starts.
                close(video);
            }
        });
        ad.showFullScreenVideoAd(act);
    }

    private static AdSlot slot(String codeId) {
        return new AdSlot.Builder().setCodeId(codeId).build();
    }

    private static void close(boolean video) {
        EventBus.getDefault().post(video ? new ADCloseEvent() : new ADDialogCloseEvent());
    }
}
