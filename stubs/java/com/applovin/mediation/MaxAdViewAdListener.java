// Stand-in for AppLovin MAX SDK: com.applovin.mediation.MaxAdViewAdListener (banner/MREC view events).
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
