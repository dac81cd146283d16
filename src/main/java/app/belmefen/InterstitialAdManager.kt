/*
 * Keeps a pool of AppLovin MAX interstitial ads, one InterstitialAdState per non-empty ad unit id,
 * each holding its ad, a coroutine scope for retries and the revenue of its last load. When the
 * activity is non-null, every state is created and loaded at construction. If an Amazon slot id is
 * given, that first load waits for an Amazon video bid, whose response or error is attached to the
 * MAX ad. Listener callbacks track failures, schedule backoff retries, reload after hide or
 * display failure, and forward each event to the optional outer listener.
 */
package app.belmefen

import android.app.Activity
import android.app.ActivityManager
import android.util.Log
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InterstitialAdManager(
    private val activity: Activity?,
    adUnitIds: List<String>,
    private val listener: MaxAdListener?,
    private val amazonSlotId: String?
) {
    private val adStates: MutableList<InterstitialAdState> = mutableListOf()
    /**
     * True only from construction until the end of the first loadAds pass, so only the initial
     * load of each state goes through an Amazon bid; retries and reloads call the MAX ad directly.
     */
    private var amazonBidPending = false

    init {
        if (amazonSlotId != null) {
            amazonBidPending = true
        }
        if (activity != null) {
            createAdStates(adUnitIds)
            loadAds()
        }
    }

    class InterstitialAdState {
        var adUnitId: String? = null
        var ad: MaxInterstitialAd? = null
        val scope = MainScope()
        /**
         * Kept as a Double so it can feed pow directly; reset to 0 on every successful load and
         * raised by 1 on every load failure.
         */
        var failureCount = 0.0
        var revenue = 0.0
        val retryDelay = TimeUnit.SECONDS.toMillis(20)

        fun isReady(): Boolean {
            return ad?.isReady ?: false
        }

        fun loadAd(): Unit? {
            return ad?.loadAd()
        }

        fun showAd(): Unit? {
            return ad?.showAd()
        }
    }

    private fun createAdStates(adUnitIds: List<String>) {
        for (adUnitId in adUnitIds) {
            // Empty ids are skipped, so there can be fewer states than entries in adUnitIds, and a
            // list holding only empty ids leaves the manager with no ads.
            if (adUnitId == "") {
                continue
            }
            val state = InterstitialAdState().apply state@{
                this.adUnitId = adUnitId
                ad = MaxInterstitialAd(adUnitId, activity!!).apply {
                    // Each ad gets its own listener bound to its state and to this ad, so backoff,
                    // revenue and reloads act on the right unit.
                    setListener(InterstitialAdListener(this@state, this))
                }
            }
            adStates.add(state)
        }
    }

    private fun loadAds() {
        for (adState in adStates) {
            if (amazonBidPending) {
                val adLoader = DTBAdRequest()
                adLoader.setSizes(DTBAdSize.DTBVideo(320, 480, amazonSlotId))
                adLoader.loadAd(AmazonBidCallback(adState))
            } else {
                adState.loadAd()
            }
        }
        amazonBidPending = false
    }

    private inner class InterstitialAdListener(
        private val adState: InterstitialAdState,
        private val interstitialAd: MaxInterstitialAd
    ) : MaxAdListener {

        override fun onAdLoaded(ad: MaxAd) {
            adState.failureCount = 0.0
            adState.revenue = ad.revenue

            val adUnitId = ad.adUnitId
            val networkName = ad.networkName
            val placement = ad.networkPlacement
            // CPM is revenue per thousand impressions, so a revenue of 0.0025 logs as 2.500.
            val cpm = String.format("%.3f", ad.revenue * 1000)
            val logMessage = "Interstitial Loaded => AdUnit: $adUnitId, Network: $networkName, Placement: $placement, CPM: $cpm"
            Log.d("BelmeFenLog", logMessage)

            listener?.onAdLoaded(ad)
        }

        override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
            // Exponential backoff: 5 s times 2^n, with n capped at 4
            val retry = TimeUnit.SECONDS.toMillis(2.0.pow(min(4.0, adState.failureCount)).toLong()) * 5
            adState.failureCount += 1.0
            Log.d("BelmeFenLog", "Interstitial Load Failed => AdUnit $adUnitId, $error next retry time $retry ms")

            adState.scope.launch {
                delay(retry)
                // After the backoff, the retry is held back in 20 s steps until the process is
                // foreground or visible, so no load is requested while the app is in the
                // background.
                while (!isAppInForeground()) {
                    Log.d("BelmeFenLog", "Interstitial Load Failed => App in background, AdUnit ${adState.adUnitId} next retry time ${adState.retryDelay} ms")
                    delay(adState.retryDelay)
                }
                interstitialAd.loadAd()
            }

            listener?.onAdLoadFailed(adUnitId, error)
        }

        override fun onAdClicked(ad: MaxAd) {
            Log.d("BelmeFenLog", "Interstitial Clicked => AdUnit: ${ad.adUnitId}")
            listener?.onAdClicked(ad)
        }

        override fun onAdDisplayed(ad: MaxAd) {
            Log.d("BelmeFenLog", "Interstitial Displayed => AdUnit: ${ad.adUnitId}")
            listener?.onAdDisplayed(ad)
        }

        override fun onAdHidden(ad: MaxAd) {
            Log.d("BelmeFenLog", "Interstitial Hidden => AdUnit: ${ad.adUnitId}")
            interstitialAd.loadAd()
            listener?.onAdHidden(ad)
        }

        override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
            Log.d("BelmeFenLog", "Interstitial Display Failed => $error")
            interstitialAd.loadAd()
            listener?.onAdDisplayFailed(ad, error)
        }
    }

    private class AmazonBidCallback(private val adState: InterstitialAdState) : DTBAdCallback {

        override fun onSuccess(response: DTBAdResponse) {
            adState.ad?.setLocalExtraParameter("amazon_ad_response", response)
            adState.loadAd()
            Log.d("BelmeFenLog", "Amazon Success")
        }

        override fun onFailure(error: AdError) {
            adState.ad?.setLocalExtraParameter("amazon_ad_error", error)
            adState.loadAd()
            Log.d("BelmeFenLog", "Amazon Fail ${error.message} Code ${error.code}")
        }
    }

    private fun isAppInForeground(): Boolean {
        val runningProcessInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(runningProcessInfo)
        // getMyMemoryState fills the importance field of the passed object; only the foreground
        // and visible levels count as being in the foreground.
        return runningProcessInfo.importance in listOf(
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
        )
    }

    fun destroy() {
        for (adState in adStates) {
            // Cancelling the scope first stops any pending backoff or background-wait retry before
            // the ad is destroyed.
            adState.scope.cancel()
            adState.ad?.destroy()
        }
    }

    fun getRevenue(): Double {
        for (adState in adStates) {
            if (adState.isReady()) {
                // Returns the revenue of the first ready state in list order, which is the same ad
                // showFirstReadyAd would show; 0.0 when none is ready.
                return adState.revenue
            }
        }
        return 0.0
    }

    fun getTotalRevenue(): Double {
        var totalRevenue = 0.0
        for (adState in adStates) {
            if (adState.isReady()) {
                totalRevenue += adState.revenue
            }
        }
        return totalRevenue
    }

    fun isReady(): Boolean {
        return adStates.any { it.isReady() }
    }

    fun countReadyAds(): Int {
        return adStates.count { it.isReady() }
    }

    fun showFirstReadyAd() {
        for (adState in adStates) {
            if (adState.isReady()) {
                adState.showAd()
                break
            }
        }
    }
}
