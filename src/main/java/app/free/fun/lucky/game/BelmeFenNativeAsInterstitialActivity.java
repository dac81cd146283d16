/*
 * Displays the native ad view held by BelmeFenManager full screen, and shows its close button only
 * after a short countdown. onCreate wires the close button, puts the ad view in the container (or
 * finishes if there is none) and starts a CountDownTimer that updates the countdown label and
 * finally swaps it for the close button. Closing asks the manager to load another native ad and
 * then finishes; onDestroy cancels the timer and empties the container.
 */
package app.free.fun.lucky.game;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.free.fun.lucky.game.sdk.BelmeFenManager;

import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Ref;

import rewards.money.solitaire.game.us.R;

public final class BelmeFenNativeAsInterstitialActivity extends AppCompatActivity {
    /**
     * Keyed by view id; only non-null lookups are stored, so an id missing from the layout is
     * searched again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private CountDownTimer countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_stream_native_as_interstitial);
        ImageView imageView = (ImageView) getCachedView(ViewIds.closeButton);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                BelmeFenNativeAsInterstitialActivity.onCloseClick(BelmeFenNativeAsInterstitialActivity.this, v);
            }
        });
        // With no ad to show, the activity finishes at once. onCreate still runs to the end, so
        // the timer below is started anyway; onDestroy stops it.
        MaxNativeAdView nativeAdView = BelmeFenManager.instance.getNativeAdView();
        if (nativeAdView != null) {
            ((RelativeLayout) getCachedView(ViewIds.adContainer)).addView(nativeAdView);
        } else {
            finish();
        }
        // A mutable box lets the anonymous timer update the count. It starts at 4 and is
        // decremented before display, so the first tick shows 3, then 2.
        final Ref.IntRef secondsLeft = new Ref.IntRef();
        secondsLeft.element = 4;
        // After 2800 ms, onFinish shows the close button and hides the countdown label.
        countdownTimer = new CountDownTimer(2800L, 1000L) {
            @Override
            public void onFinish() {
                getCachedView(ViewIds.closeButton).setVisibility(View.VISIBLE);
                getCachedView(ViewIds.countdownText).setVisibility(View.GONE);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                int remaining = secondsLeft.element - 1;
                secondsLeft.element = remaining;
                ((TextView) getCachedView(ViewIds.countdownText)).setText(String.valueOf(remaining));
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Cancelling first keeps onTick and onFinish from touching views after destruction.
        countdownTimer.cancel();
        ((RelativeLayout) getCachedView(ViewIds.adContainer)).removeAllViews();
        super.onDestroy();
    }

    // Looks up a view by id and caches it for later calls.
    public View getCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    private static final void onCloseClick(BelmeFenNativeAsInterstitialActivity activity, View view) {
        BelmeFenManager.instance.loadNativeAd();
        activity.finish();
    }
}
