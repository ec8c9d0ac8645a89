// Stand-in for the Pangle (bytedance) ad SDK's com.bytedance.sdk.openadsdk.TTAdConfig; a replacement written for this project.
package com.bytedance.sdk.openadsdk;

/** Start-up settings of the ad SDK: the app id. */
public class TTAdConfig {
    final String appId;

    private TTAdConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId);
        }
    }
}
