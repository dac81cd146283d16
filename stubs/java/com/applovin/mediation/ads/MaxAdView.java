// Stand-in for AppLovin MAX SDK: com.applovin.mediation.ads.MaxAdView (a plain FrameLayout that loads a banner/MREC ad at once).
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {

    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        Log.d("MaxAdView", adUnitId + " local extra " + key + " = " + value);
    }

    // The ad is loaded on the next turn of the main looper.
    public void loadAd() {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdLoaded(new MaxAd(adUnitId));
            }
        });
    }

    // The stand-in does not refresh on a timer, so these only log.
    public void startAutoRefresh() {
        Log.d("MaxAdView", adUnitId + " startAutoRefresh");
    }

    public void stopAutoRefresh() {
        Log.d("MaxAdView", adUnitId + " stopAutoRefresh");
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
