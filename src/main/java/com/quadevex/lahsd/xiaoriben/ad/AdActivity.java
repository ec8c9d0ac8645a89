/*
 * Base activity that starts video, dialog and banner ads through AdManager and learns about their
 * closing through EventBus. It registers in onCreate and unregisters in onDestroy, so events reach
 * it only while it exists. When AdConfig.adDisable is set, video and dialog requests call the
 * close callback at once, so subclasses can continue the same way either way. Subclasses override
 * adCloseCallBack and adDialogCloseCallBack to resume their flow.
 */
package com.quadevex.lahsd.xiaoriben.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import com.quadevex.lahsd.xiaoriben.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 广告界面基类，封装一些广告的操作，
 * 使用Eventbus接收广告关闭事件
 */
public abstract class AdActivity extends BaseActivity {
    /**
     * Per instance; makes the first showVideoAdDelay skip the ad.
     */
    private boolean isFirst = true;
    /**
     * Static and shared with AdFragment: it names the class that last asked for a video ad, so
     * only that class reacts to ADCloseEvent. A later request overwrites an earlier one.
     */
    public static String curVideoClass;
    protected boolean isShowDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The first call runs the callback without an ad; each later call shows a video ad.
     */
    protected void showVideoAdDelay() {
        if (isFirst) {
            isFirst = false;
            adCloseCallBack();
        } else {
            showVideoAd();
        }
    }

    protected void showVideoAd() {
        if (AdConfig.adDisable) {
            adCloseCallBack();
            return;
        }
        curVideoClass = getClass().getName();
        AdManager.getInstance().setActivity(this).showVideoAd();
    }

    protected void loadDialogAd() {
        if (AdConfig.adDisable) {
            adDialogCloseCallBack();
            return;
        }
        isShowDialog = true;
        AdManager.getInstance().setActivity(this).loadDialogAdNew();
    }

    protected void showBannerAd(ViewGroup bannerContainer) {
        if (AdConfig.adDisable) {
            return;
        }
        AdManager.getInstance().setActivity(this).showBannerBottom(bannerContainer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event) {
        // The match is by class name, so any live instance of the requesting class may react. The
        // first handler to run clears the name, so others skip it.
        if (getClass().getName().equals(curVideoClass)) {
            curVideoClass = null;
            adCloseCallBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent event) {
        // The flag is per instance, so only a screen that called loadDialogAd reacts, and only
        // once per request.
        if (isShowDialog) {
            isShowDialog = false;
            adDialogCloseCallBack();
        }
    }

    protected void adCloseCallBack() {
    }

    protected void adDialogCloseCallBack() {
    }
}
