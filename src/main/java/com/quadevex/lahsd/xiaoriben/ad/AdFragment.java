/*
 * Fragment counterpart of AdActivity: it registers with EventBus for the fragment's lifetime and
 * shows ads through its host activity. It shares AdActivity.curVideoClass, so only the fragment
 * class that asked for a video ad answers ADCloseEvent. Close callbacks go to fragmentAdClose and
 * fragmentAdDialogClose for subclasses to override.
 */
package com.quadevex.lahsd.xiaoriben.ad;

import android.os.Bundle;

import com.quadevex.lahsd.xiaoriben.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 广告fragment 广告回调只限当前的fragment，展示广告使用fragment所在的activity
 */
public abstract class AdFragment extends BaseFragment {
    /**
     * Per instance, so a dialog close is handled only by a fragment that requested one.
     */
    private boolean isShowDialog = false;
    /**
     * Makes the first showVideoAdDelay skip the ad.
     */
    private boolean isFirst=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    protected void showVideoAdDelay(){
        if(isFirst){
            isFirst=false;
            fragmentAdClose();
        }else{
            showVideoAd();
        }
    }

    /**
     * Stores the fragment's own class name, not the activity's, so the host activity's matching
     * handler ignores the close event and this fragment handles it.
     */
    protected void showVideoAd() {
        if(AdConfig.adDisable){
            fragmentAdClose();
            return;
        }
        AdActivity.curVideoClass = getClass().getName();
        AdManager.getInstance().setActivity(getActivity()).showVideoAd();
    }

    /**
     * Same bookkeeping as showVideoAd, but asks AdManager for showVideoAdNow instead.
     */
    protected void showVideoAdNow() {
        if(AdConfig.adDisable){
            fragmentAdClose();
            return;
        }
        AdActivity.curVideoClass = getClass().getName();
        AdManager.getInstance().setActivity(getActivity()).showVideoAdNow();
    }

    protected void loadDialogAd() {
        if(AdConfig.adDisable){
            fragmentAdDialogClose();
            return;
        }
        isShowDialog = true;
        AdManager.getInstance().setActivity(getActivity()).loadDialogAdNew();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event){
        // The first matching handler clears the shared name, so one close event resumes one
        // requester.
        if(getClass().getName().equals(AdActivity.curVideoClass)){
            AdActivity.curVideoClass = null;
            fragmentAdClose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent event){
        if(isShowDialog){
            isShowDialog = false;
            fragmentAdDialogClose();
        }
    }

    protected void fragmentAdClose(){

    }
    protected void fragmentAdDialogClose(){

    }
}
