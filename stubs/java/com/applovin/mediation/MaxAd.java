// Stand-in for AppLovin MAX SDK: com.applovin.mediation.MaxAd (a loaded ad; every stand-in ad pays a positive revenue).
package com.applovin.mediation;

public class MaxAd {

    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    // Revenue of one impression in USD (CPM 10).
    public double getRevenue() {
        return 0.01;
    }

    public String getNetworkName() {
        return "StandIn";
    }

    public String getNetworkPlacement() {
        return "";
    }
}
