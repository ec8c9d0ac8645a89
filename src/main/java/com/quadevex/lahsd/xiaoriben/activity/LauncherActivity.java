/*
 * Splash screen that decides whether ads run and then moves on to MainActivity. init resets the ad
 * counters and calls initAdConfig, which posts to a config endpoint and sets the static AdConfig
 * flags and amounts from the reply; after success, or after three failed attempts, it calls
 * showMain. showMain waits one second, then either initialises Umeng and the ad SDK and calls
 * loadSplashAd, whose callbacks end in goToMainActivity, or goes straight to MainActivity.
 * AdConfig is static, so the values set here are the ones other screens read.
 */
package com.quadevex.lahsd.xiaoriben.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.quadevex.lahsd.xiaoriben.MainActivity;
import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.ad.AdConfig;
import com.quadevex.lahsd.xiaoriben.ad.TTAdManagerHolder;
import com.quadevex.lahsd.xiaoriben.base.BaseActivity;
import com.quadevex.lahsd.xiaoriben.entity.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.observers.ResourceObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class LauncherActivity extends BaseActivity {

    /**
     * Milliseconds the SDK may take to deliver the splash ad before onTimeout fires.
     */
    private static final int AD_TIME_OUT = 3000;
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    private TTAdNative mTTAdNative;
    /**
     * Attempt counter for the config request. It starts at 1, and onError retries while it is 2 or
     * less: the first failure raises it to 2 and the second to 3, so the third failure calls
     * showMain.
     */
    private int loadCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature before any content is added to the window, so the
        // no-title and fullscreen flags are set ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void init() {
        // When an existing task brings the launcher to the front instead of starting it fresh, it
        // closes at once, so the config request and splash ad do not repeat.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        } else {
            // The counters are reset once per fresh start, before the config request runs.
            AdConfig.showVideoCount = 0;
            AdConfig.showDialogAdCount = 0;
            initAdConfig();
        }
    }

    private void initUmeng() {
        UMConfigure.init(this, AdConfig.UmengId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes leaving the launcher happen without a transition.
        overridePendingTransition(0, 0);
    }

    private void showMain() {
        // An empty splash code id means no splash ad can be requested, so ads are turned off
        // before the delayed step reads the flag.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adDisable = true;
        }
        // Runs one second later on this thread's looper. adDisable is read inside the runnable, so
        // the value it holds at that moment decides the branch.
        new Handler().postDelayed(() -> {
            // Umeng is initialised only on this branch, so with ads disabled the launcher sets up
            // no analytics here.
            if (!AdConfig.adDisable) {
                //初始化友盟
                initUmeng();
                Log.i("广告TAG", "开始初始化");
                //加载开屏广告
                if (TTAdSdk.isInitSuccess()) {
                    Log.i("广告TAG", "初始化成功1");
                    //初始化完成，加载开屏广告
                    loadSplashAd();
                } else {
                    // The SDK is initialised on demand. A failure disables ads and still leads to
                    // MainActivity, so startup does not stall on this step.
                    TTAdManagerHolder.init(new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                            Log.i("广告TAG", "初始化成功");
                            //初始化完成，加载开屏广告
                            loadSplashAd();
                        }

                        @Override
                        public void fail(int code, String msg) {
                            Log.i("广告TAG", "初始化失败");
                            AdConfig.adDisable = true;
                            goToMainActivity();
                        }
                    });
                }
            } else {
                goToMainActivity();
            }
        }, 1000);

    }

    /**
     * 获取广告ID
     */
    private void queryAdMethod() {
        RxHttp
                .postForm("api/queryConfigByKey")
                .add("key", "com.quadevex.lahsd.xiaoriben")
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(@NonNull AdConfigModel result) {
                        if (result.getCode() == 200) {
                            Map<String, String> obj = result.getObj();
                            if (null != obj) {
                                AdConfig.setAdAppId(obj.get("appName"));
                                AdConfig.setSplashCodeId(obj.get("huawei"));
                                AdConfig.setVideoCodeId(obj.get("vivo"));
                                AdConfig.setDialogCodeId(obj.get("xiaomi"));
                                AdConfig.setBannerCodeId(obj.get("oppo"));
                                String channel = getString(R.string.channel);
                                /**
                                 * 广告开关
                                 */
                                if (result.getCloseAd() == -1) {
                                    String s = obj.get(getString(R.string.channel));
                                    AdConfig.adDisable = "1.2".equalsIgnoreCase(s);
                                } else if ("huawei".equals(channel) || "vivo".equals(channel)) {
                                    AdConfig.adDisable = result.getCloseAd() == 1;
                                } else {
                                    String s = obj.get(getString(R.string.channel));
                                    AdConfig.adDisable = "1.2".equalsIgnoreCase(s);
                                }
                                /**
                                 * 下面这些是领取奖励的数量,看情况
                                 */
                                String amount = obj.get("meizu");
                                if (!TextUtils.isEmpty(amount)) {
                                    try {
                                        AdConfig.rewardAmount = Integer.parseInt(amount);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String dialogAmount = obj.get("baidu");
                                if (!TextUtils.isEmpty(dialogAmount)) {
                                    try {
                                        AdConfig.dialogAdAmount = Integer.parseInt(dialogAmount);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                AdConfig.adDisable = result.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adDisable = result.getCloseAd() == 1;
                        }
                        showMain();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            queryAdMethod();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initAdConfig() {
        // Sends AdConfig's app id as the key. The reply's obj map holds a value per channel name
        // plus the status and amount entries read below.
        RxHttp
                .postForm("api/queryConfigByKey")
                .add("key", AdConfig.getAdAppId())
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(@NonNull AdConfigModel result) {
                        if (result.getCode() == 200) {
                            Map<String, String> obj = result.getObj();
                            if (null != obj) {
                                // Decision example: status "0" with obj[channel] equal to "1.2"
                                // disables ads. Otherwise, closeAd -1 uses the same "1.2" test,
                                // the huawei and vivo channels follow closeAd == 1, and any other
                                // channel is disabled only when its value equals "1.2" ignoring
                                // case. So channel "xiaomi" with closeAd 0 ends disabled for "1.2"
                                // and enabled for "1.0".
                                String status = obj.get("status");
                                if ("0".equals(status) && "1.2".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                                    AdConfig.adDisable = true;
                                } else {
                                /*
                                 * 广告开关
                                 */
                                    String channel = getString(R.string.channel);
                                    if (result.getCloseAd() == -1) {
                                        String s = obj.get(getString(R.string.channel));
                                        AdConfig.adDisable = "1.2".equalsIgnoreCase(s);
                                    } else if ("huawei".equals(channel) || "vivo".equals(channel)) {
                                        AdConfig.adDisable = result.getCloseAd() == 1;
                                    } else {
                                        String s = obj.get(getString(R.string.channel));
                                        AdConfig.adDisable = "1.2".equalsIgnoreCase(s);
                                    }

                                }
                                /**
                                 * 下面这些是领取奖励的数量,看情况
                                 */
                                String amount = obj.get("meizu");
                                // An amount is replaced only when its entry parses as an int. An
                                // empty, missing or non-numeric entry keeps the earlier AdConfig
                                // value: "5" sets 5, while "five" prints the exception and keeps
                                // the old number.
                                if (!TextUtils.isEmpty(amount)) {
                                    try {
                                        AdConfig.rewardAmount = Integer.parseInt(amount);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String dialogAmount = obj.get("baidu");
                                if (!TextUtils.isEmpty(dialogAmount)) {
                                    try {
                                        AdConfig.dialogAdAmount = Integer.parseInt(dialogAmount);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                }
                            } else {
                                // Without an obj map only closeAd decides: 1 disables ads, and any
                                // other value enables them.
                                AdConfig.adDisable = result.getCloseAd() == 1;
                            }
                        } else {
                            // A non-200 reply code falls back to the same closeAd-only rule.
                            AdConfig.adDisable = result.getCloseAd() == 1;
                        }
                        // showMain runs after every reply, whichever branch set the flags, so
                        // navigation continues even when the config is partial.
                        showMain();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // No AdConfig value changes on error, so after the final failure the app
                        // proceeds with whatever AdConfig already holds.
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            initAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    final void loadSplashAd() {
        // A new TTAdNative is created from the holder's manager, tied to this activity, for each
        // splash request.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setImageAcceptedSize(1080, 1920)
                .build();
        // The ad is requested for a 1080x1920 image with AD_TIME_OUT as the limit. Both error and
        // timeout go to MainActivity.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("广告TAG", String.valueOf(s));
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("广告TAG", "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The splash view is attached only while the activity is not finishing and the
                // container is bound; otherwise the launcher moves on without showing it.
                if (view != null && null != mSplashContainer && !LauncherActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // With adDisable set, the container and the ad view are made unclickable and
                    // disabled, so the ad stays visible but ignores taps.
                    if (AdConfig.adDisable) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    goToMainActivity();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        // Skipping the ad and letting its countdown end both leave for
                        // MainActivity.
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        goToMainActivity();
                    }
                });
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                            if (!hasShow) {
                                hasShow = true;
                            }

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    /**
     * Starts MainActivity, then closes the launcher through the overridden finish, so pressing
     * back in MainActivity does not return here and no animation plays.
     */
    final void goToMainActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the ad view from the container before the activity is destroyed. The null check
        // guards a container that is not set.
        if(null != mSplashContainer){
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
