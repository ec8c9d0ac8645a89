// Stand-in for Umeng's MobclickAgent (see UMConfigure); written for this project.
package com.umeng.analytics;

/**
 * Page statistics are not sent.
 */
public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
