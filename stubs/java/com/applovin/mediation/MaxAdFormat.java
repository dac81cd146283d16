// Stand-in for AppLovin MAX SDK: com.applovin.mediation.MaxAdFormat (ad formats and their labels).
package com.applovin.mediation;

public enum MaxAdFormat {
    BANNER("BANNER"),
    MREC("MREC"),
    INTERSTITIAL("INTER"),
    REWARDED("REWARDED");

    private final String label;

    MaxAdFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
