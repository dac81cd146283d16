// Stand-in for AppLovin MAX SDK: com.applovin.mediation.ads.MaxRewardedAd (loads at once; a shown ad plays to the end and rewards).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd {

    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxRewardedAdListener listener;
    private MaxAd loadedAd;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        Log.d("MaxRewardedAd", adUnitId + " local extra " + key + " = " + value);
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

    // A shown ad is used up: displayed, video started and completed, user rewarded, closed.
    public void showAd() {
        final MaxAd ad = loadedAd;
        if (ad == null) {
            Log.d("MaxRewardedAd", adUnitId + " showAd with no loaded ad");
            return;
        }
        loadedAd = null;
        handler.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(ad);
                listener.onRewardedVideoStarted(ad);
                listener.onRewardedVideoCompleted(ad);
                listener.onUserRewarded(ad, new MaxReward());
                listener.onAdHidden(ad);
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loadedAd = null;
    }
}
