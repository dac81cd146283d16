// Stand-in for AppLovin MAX SDK: com.applovin.mediation.nativeAds.MaxNativeAdLoader (loads a native ad into the given view at once).
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdLoader {

    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    // The ad is loaded on the next turn of the main looper and shown in the view passed in.
    public void loadAd(MaxNativeAdView nativeAdView) {
        handler.post(() -> {
            if (listener != null) {
                listener.onNativeAdLoaded(nativeAdView, new MaxAd(adUnitId));
            }
        });
    }

    public void destroy(MaxAd ad) {
        Log.d("MaxNativeAdLoader", adUnitId + " destroy ad");
    }

    // The loader lets go of its listener and drops loads not yet delivered.
    public void destroy() {
        Log.d("MaxNativeAdLoader", adUnitId + " destroy");
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
