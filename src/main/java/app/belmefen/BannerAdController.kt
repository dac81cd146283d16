package app.belmefen

import android.app.Activity
import android.app.ActivityManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One MAX banner view (or, for MrecAdController, an MREC 300x250 view) that starts loading as soon as
 * it is created (after an Amazon bid when a slot id is given), keeps the revenue of its last load and
 * retries failed loads on its own.
 */
open class BannerAdController(
    private val activity: Activity?,
    adUnitId: String,
    private val listener: MaxAdViewAdListener?,
    private val amazonSlotId: String?,
    private val format: MaxAdFormat
) {
    constructor(
        activity: Activity?,
        adUnitId: String,
        listener: MaxAdViewAdListener?,
        amazonSlotId: String?
    ) : this(activity, adUnitId, listener, amazonSlotId, MaxAdFormat.BANNER)

    /**
     * The form Java calls as (..., null, 8, null): bit 8 of the mask leaves amazonSlotId at its
     * default, null.
     */
    constructor(
        activity: Activity?,
        adUnitId: String,
        listener: MaxAdViewAdListener?,
        amazonSlotId: String?,
        mask: Int,
        marker: DefaultConstructorMarker?
    ) : this(activity, adUnitId, listener, if (mask and 8 != 0) null else amazonSlotId)

    private var adView: MaxAdView? = null
    private var adContainer: RelativeLayout? = null
    private var loaded = false
    private var revenue = 0.0
    private var failureCount = 0.0
    private val scope = MainScope()
    private val retryDelay = TimeUnit.SECONDS.toMillis(20)
    private val isMrec = format == MaxAdFormat.MREC
    private val label = if (isMrec) "MREC" else "Banner"

    init {
        // With a null activity or an empty id nothing loads, and the getters return null, 0.0 and
        // false.
        if (activity != null && adUnitId != "") {
            adView = MaxAdView(adUnitId, format, activity).apply {
                setListener(BannerAdListener(this))
                layoutParams = ViewGroup.LayoutParams(
                    if (isMrec) AppLovinSdkUtils.dpToPx(activity, 300) else ViewGroup.LayoutParams.MATCH_PARENT,
                    AppLovinSdkUtils.dpToPx(activity, if (isMrec) 250 else 50)
                )
            }
            loadAd()
        }
    }

    private fun loadAd() {
        val view = adView ?: return
        // Only the first load asks Amazon; its MAX load starts from the callback.
        if (amazonSlotId != null) {
            val adLoader = DTBAdRequest()
            adLoader.setSizes(if (isMrec) DTBAdSize(300, 250, amazonSlotId) else DTBAdSize(320, 50, amazonSlotId))
            adLoader.loadAd(object : DTBAdCallback {
                override fun onSuccess(response: DTBAdResponse) {
                    view.setLocalExtraParameter("amazon_ad_response", response)
                    view.loadAd()
                    Log.d("BelmeFenLog", "Amazon Success")
                }

                override fun onFailure(error: AdError) {
                    view.setLocalExtraParameter("amazon_ad_error", error)
                    view.loadAd()
                    Log.d("BelmeFenLog", "Amazon Fail ${error.message} Code ${error.code}")
                }
            })
        } else {
            view.loadAd()
        }
    }

    private inner class BannerAdListener(private val maxAdView: MaxAdView) : MaxAdViewAdListener {

        override fun onAdLoaded(ad: MaxAd) {
            // A success resets the backoff and keeps this ad's revenue for getRevenue().
            failureCount = 0.0
            revenue = ad.revenue
            loaded = true
            val cpm = String.format("%.3f", ad.revenue * 1000)
            Log.d("BelmeFenLog", "$label Loaded => AdUnit: ${ad.adUnitId}, Network: ${ad.networkName}, Placement: ${ad.networkPlacement}, CPM: $cpm")
            listener?.onAdLoaded(ad)
        }

        override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
            // Exponential backoff: 5 s times 2^n, with n capped at 4
            val retry = TimeUnit.SECONDS.toMillis(2.0.pow(min(4.0, failureCount)).toLong()) * 5
            failureCount += 1.0
            Log.d("BelmeFenLog", "$label Load Failed => AdUnit $adUnitId, $error next retry time $retry ms")

            scope.launch {
                delay(retry)
                // The reload waits while the process is neither foreground nor visible.
                while (!isAppInForeground()) {
                    Log.d("BelmeFenLog", "$label Load Failed => App in background, AdUnit $adUnitId next retry time $retryDelay ms")
                    delay(retryDelay)
                }
                maxAdView.loadAd()
            }
            listener?.onAdLoadFailed(adUnitId, error)
        }

        override fun onAdDisplayed(ad: MaxAd) {
            listener?.onAdDisplayed(ad)
        }

        override fun onAdHidden(ad: MaxAd) {
            listener?.onAdHidden(ad)
        }

        override fun onAdClicked(ad: MaxAd) {
            Log.d("BelmeFenLog", "$label Clicked => AdUnit: ${ad.adUnitId}")
            listener?.onAdClicked(ad)
        }

        override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
            listener?.onAdDisplayFailed(ad, error)
        }

        override fun onAdExpanded(ad: MaxAd) {
            listener?.onAdExpanded(ad)
        }

        override fun onAdCollapsed(ad: MaxAd) {
            listener?.onAdCollapsed(ad)
        }
    }

    private fun isAppInForeground(): Boolean {
        val runningProcessInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(runningProcessInfo)
        return runningProcessInfo.importance in listOf(
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
        )
    }

    fun destroy() {
        // Retries are cancelled first, so no delayed load runs against a destroyed view.
        scope.cancel()
        adView?.destroy()
    }

    fun isReady(): Boolean {
        return loaded
    }

    fun getRevenue(): Double {
        return revenue
    }

    fun startAutoRefresh() {
        adView?.startAutoRefresh()
    }

    fun stopAutoRefresh() {
        adView?.stopAutoRefresh()
    }

    /**
     * The ad view inside a RelativeLayout, for a dialog to show. The container is made on the
     * first call, so a controller whose view is added directly (getAdView) never wraps it.
     */
    fun getAdContainer(): RelativeLayout? {
        val view = adView ?: return null
        if (adContainer == null) {
            adContainer = RelativeLayout(activity).apply { addView(view) }
        }
        return adContainer
    }

    fun getAdView(): MaxAdView? {
        return adView
    }

    /**
     * Shows the banner again and refreshes it (the main page calls this from onResume).
     */
    fun load() {
        adView?.visibility = View.VISIBLE
        adView?.startAutoRefresh()
        adView?.loadAd()
    }

    /**
     * Hides the banner and pauses its refresh (the main page calls this from onPause).
     */
    fun hide() {
        adView?.visibility = View.GONE
        adView?.stopAutoRefresh()
    }
}
