/*
 * Loads and holds one AppLovin MAX native ad for a single ad unit id, rendered into a view built
 * from the supplied view binder. A NativeAdState keeps the loader, the template view, the returned
 * layout, the current MaxAd, a ready flag and retry bookkeeping, and the inner listener updates it
 * on each load result. A successful load replaces and destroys the previous ad, while a failure
 * schedules a backoff retry that waits for the app to be in the foreground. Callers read the
 * layout, revenue and ready flag, can trigger a reload, and call destroy to cancel retries and
 * release the ad and the loader.
 */
package app.belmefen

import android.app.Activity
import android.app.ActivityManager
import android.util.Log
import android.widget.RelativeLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NativeAdManager(
    private val activity: Activity?,
    adUnitId: String,
    private val listener: MaxNativeAdListener?,
    private val viewBinder: MaxNativeAdViewBinder
) {
    /**
     * Stays null when the activity is null or the id is empty; in that case every getter returns
     * null, 0.0 or false, and reload does nothing.
     */
    private var adState: NativeAdState? = null

    init {
        if (activity != null && adUnitId != "") {
            loadAd(adUnitId)
        }
    }

    class NativeAdState {
        var adUnitId: String? = null
        var loader: MaxNativeAdLoader? = null
        /**
         * Template view passed to every load request; layout holds the view MAX returns in
         * onNativeAdLoaded, and that is what getNativeAdView hands out.
         */
        var adView: MaxNativeAdView? = null
        var layout: MaxNativeAdView? = null
        var loaded = false
        var ad: MaxAd? = null
        val scope = MainScope()
        var failureCount = 0.0
        var revenue = 0.0
        val retryDelay = TimeUnit.SECONDS.toMillis(20)

        fun loadAd() {
            // This flag is cleared before each request. isReady() stays false while a reload is
            // pending, even though the previous layout is still returned.
            loaded = false
            loader?.loadAd(adView)
        }
    }

    private fun loadAd(adUnitId: String) {
        val state = NativeAdState()
        state.adUnitId = adUnitId
        // The non-null assertion holds here because init only calls this with a non-null activity.
        state.adView = MaxNativeAdView(viewBinder, activity!!)

        val loader = MaxNativeAdLoader(adUnitId, activity)
        loader.setNativeAdListener(NativeAdListener(state, loader))
        state.loader = loader
        state.loadAd()

        adState = state
    }

    private inner class NativeAdListener(
        private val adState: NativeAdState,
        private val loader: MaxNativeAdLoader
    ) :
        MaxNativeAdListener() {

        // MAX Listener
        override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {
            val adUnitId = ad.adUnitId
            val networkName = ad.networkName
            val placement = ad.networkPlacement
            val cpm = String.format("%.3f", ad.revenue * 1000)
            val logMessage = "Native Loaded => AdUnit: $adUnitId, Network: $networkName, Placement: $placement, CPM: $cpm"
            Log.d("BelmeFenLog", logMessage)

            adState.failureCount = 0.0
            adState.revenue = ad.revenue

            // The previous ad is destroyed through the loader before the new one is stored, so the
            // manager keeps at most one loaded ad at a time.
            adState.ad?.let { loader.destroy(it) }
            adState.ad = ad
            adState.layout = view
            // Full width and content height, for placement inside a RelativeLayout parent.
            adState.layout?.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            adState.loaded = true

            listener?.onNativeAdLoaded(view, ad)
        }

        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            // Exponential backoff: 5 s times 2^n, with n capped at 4
            val retry = TimeUnit.SECONDS.toMillis(
                2.0.pow(min(4.0, adState.failureCount)).toLong()
            ) * 5
            adState.failureCount += 1.0
            Log.d("BelmeFenLog", "Native Load Failed => AdUnit $adUnitId, $error next retry time $retry ms")

            // Retries go through adState.loadAd, which clears loaded, so isReady reports false
            // until the retry succeeds.
            adState.scope.launch {
                delay(retry)
                while (!isAppInForeground()) {
                    delay(adState.retryDelay)
                    Log.d("BelmeFenLog", "Native Load Failed => App in background, AdUnit ${adState.adUnitId} next retry time ${adState.retryDelay} ms")
                }
                adState.loadAd()
            }
            listener?.onNativeAdLoadFailed(adUnitId, error)
        }

        override fun onNativeAdClicked(ad: MaxAd) {
            listener?.onNativeAdClicked(ad)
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
        adState?.let {
            it.scope.cancel()
            // The scope is cancelled first so no pending retry can start a new load, then the
            // current ad is destroyed before the loader itself.
            it.ad?.let { ad -> it.loader?.destroy(ad) }
            it.loader?.destroy()
        }
    }

    fun getNativeAdView(): MaxNativeAdView? {
        return adState?.layout
    }

    fun getRevenue(): Double {
        return adState?.revenue ?: 0.0
    }

    fun isReady(): Boolean {
        return adState?.loaded ?: false
    }

    fun reload() {
        adState?.loadAd()
    }
}
