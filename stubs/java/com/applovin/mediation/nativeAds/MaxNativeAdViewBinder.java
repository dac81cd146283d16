// Stand-in for AppLovin MAX SDK: com.applovin.mediation.nativeAds.MaxNativeAdViewBinder (names the layout a native ad view shows).
package com.applovin.mediation.nativeAds;

public class MaxNativeAdViewBinder {

    final int layoutResourceId;

    private MaxNativeAdViewBinder(int layoutResourceId) {
        this.layoutResourceId = layoutResourceId;
    }

    // The stand-in view shows the layout as it is; it fills none of the named child views, so
    // their ids are accepted and not kept.
    public static class Builder {

        private final int layoutResourceId;

        public Builder(int layoutResourceId) {
            this.layoutResourceId = layoutResourceId;
        }

        public Builder setTitleTextViewId(int id) {
            return this;
        }

        public Builder setBodyTextViewId(int id) {
            return this;
        }

        public Builder setAdvertiserTextViewId(int id) {
            return this;
        }

        public Builder setIconImageViewId(int id) {
            return this;
        }

        public Builder setMediaContentViewGroupId(int id) {
            return this;
        }

        public Builder setCallToActionButtonId(int id) {
            return this;
        }

        public MaxNativeAdViewBinder build() {
            return new MaxNativeAdViewBinder(layoutResourceId);
        }
    }
}
