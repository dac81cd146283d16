// Stand-in for Amazon Publisher Services (APS) SDK: com.amazon.device.ads.DTBAdNetworkInfo (wraps the mediation network).
package com.amazon.device.ads;

public class DTBAdNetworkInfo {

    private final DTBAdNetwork adNetwork;

    public DTBAdNetworkInfo(DTBAdNetwork adNetwork) {
        this.adNetwork = adNetwork;
    }

    @Override
    public String toString() {
        return String.valueOf(adNetwork);
    }
}
