// Stand-in for AppLovin MAX SDK: com.applovin.mediation.ads.MaxInterstitialAd (loads at once, shows and closes at once;
// MaxRewardedAd plays its video in between).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {

    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private MaxAd loadedAd;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        Log.d(getClass().getSimpleName(), adUnitId + " local extra " + key + " = " + value);
    }

    // The ad is loaded on the next turn of the main looper.
    public void loadAd() {
        handler.post(() -> {
            loadedAd = new MaxAd(adUnitId);
            if (listener != null) {
                listener.onAdLoaded(loadedAd);
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    // A shown ad is used up: it is displayed, then closed.
    public void showAd() {
        final MaxAd ad = loadedAd;
        if (ad == null) {
            Log.d(getClass().getSimpleName(), adUnitId + " showAd with no loaded ad");
            return;
        }
        loadedAd = null;
        handler.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(ad);
                onDisplayed(ad);
                listener.onAdHidden(ad);
            }
        });
    }

    // What happens between display and close: nothing for an interstitial.
    void onDisplayed(MaxAd ad) {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loadedAd = null;
    }
}
