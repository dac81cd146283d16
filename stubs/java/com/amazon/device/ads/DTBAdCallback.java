// Stand-in for Amazon Publisher Services (APS) SDK: com.amazon.device.ads.DTBAdCallback (bid request result).
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onSuccess(DTBAdResponse response);

    void onFailure(AdError error);
}
