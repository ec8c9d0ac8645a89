/*
 * Holds process-wide ad settings in static fields: the app id and ad-unit ids, an on/off switch,
 * and counters and amounts. Everything is read and written directly or through plain static
 * getters and setters, with no synchronization.
 */
package com.quadevex.lahsd.xiaoriben.ad;

public class AdConfig {
    public static String UmengId = "YOUR_UMENG_APP_KEY";
    public static boolean isShowAd = true;
    /**
     * The ids are private and reached only through the getters and setters below, so changing them
     * at runtime affects every later caller.
     */
    private static String AD_APP_ID = "YOUR_AD_APP_ID";
    private static String SplashCodeId = "YOUR_SPLASH_CODE_ID";
    private static String BannerCodeId="YOUR_BANNER_CODE_ID";
    public static final String AD_LOG_TAG="广告TAG";
    private static String VideoCodeId="YOUR_VIDEO_CODE_ID";
    private static String DialogCodeId = "YOUR_DIALOG_CODE_ID";
    public static int showVideoCount = 0;
    public static int showDialogAdCount = 0;
    /**
     * When true, AdActivity and AdFragment skip video and dialog ads and call their close
     * callbacks directly. Banner requests simply do nothing.
     */
    public static boolean adDisable = false;
    public static int rewardAmount = 3;
    public static int dialogAdAmount = 3;

    public static String getAdAppId() {
        return AD_APP_ID;
    }

    public static String getSplashCodeId() {
        return SplashCodeId;
    }

    public static String getVideoCodeId(){return VideoCodeId;}

    public static String getDialogCodeId(){return DialogCodeId;}

    public static String getBannerCodeId(){return BannerCodeId;}

    public static void setAdAppId(String id) {
        AD_APP_ID = id;
    }

    public static void setSplashCodeId(String codeId) {
        SplashCodeId = codeId;
    }

    public static void setVideoCodeId(String codeId){VideoCodeId = codeId;}

    public static void setDialogCodeId(String codeId){DialogCodeId = codeId;}

    public static void setBannerCodeId(String codeId) { BannerCodeId = codeId; }

}
