// Stand-in for Amazon Publisher Services (APS) SDK: com.amazon.device.ads.DTBAdRequest (every bid request answers no bid).
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;

public class DTBAdRequest {

    private DTBAdSize[] sizes = new DTBAdSize[0];

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    // The answer comes on the next turn of the main looper: always no bid.
    public void loadAd(DTBAdCallback callback) {
        Log.d("DTBAdRequest", "loadAd " + Arrays.toString(sizes));
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "No bid")));
    }
}
