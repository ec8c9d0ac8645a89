// Stand-in for the Pangle (bytedance) ad SDK's com.bytedance.sdk.openadsdk.AdSlot; a replacement written for this project.
package com.bytedance.sdk.openadsdk;

/** Describes one ad request: the ad unit (code id) to load. */
public class AdSlot {
    final String codeId;

    private AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public static class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /** The placeholder ads fill their container, so the size is not used. */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId);
        }
    }
}
