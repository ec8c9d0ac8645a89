package com.umeng.analytics;

/**
 * Stand-in for Umeng's MobclickAgent (see UMConfigure's stand-in): page statistics are not sent.
 */
public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
