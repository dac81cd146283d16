/*
 * Keeps one AppLovin MAX rewarded ad per non-empty ad unit id, and builds and first loads them
 * only when an activity is given. Each ad gets its own listener that logs, records revenue,
 * reloads after hide or display failure, and retries failed loads with backoff that waits for the
 * app to be in the foreground. All events are then passed on to the optional outer listener. When
 * an Amazon slot id is given, each unit's first load waits for an Amazon video bid, whose result
 * is attached before MAX loads. Callers check readiness and revenue, show the first ready ad, and
 * call destroy to cancel retries and release the ads.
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
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardedVideoAdManager(
    private val activity: Activity?,
    adUnitIds: List<String>,
    private val listener: MaxRewardedAdListener?,
    private val amazonSlotId: String?
) {

    /**
     * Holds one MAX ad together with its retry count and last revenue; its scope runs that unit's
     * retry coroutines on the main thread.
     */
    class AdUnit {
        /**
         * Poll interval used while waiting for the app to return to the foreground.
         */
        val retryDelay: Long = 20000L
        var ad: MaxRewardedAd? = null
        var adUnitId: String? = null
        /**
         * Revenue of the most recently loaded ad; it is only overwritten by the next successful
         * load.
         */
        var revenue: Double = 0.0
        val scope: CoroutineScope = MainScope()
        /**
         * Kept as a Double so it can feed pow directly; it is reset to zero on each successful
         * load.
         */
        var retryCount: Double = 0.0

        fun isReady(): Boolean = ad?.isReady == true

        fun load(): Unit? = ad?.loadAd()

        fun show(): Unit? = ad?.showAd()
    }

    private val adUnits = mutableListOf<AdUnit>()
    /**
     * Cleared at the end of the first load pass, so only that pass goes through Amazon and later
     * reloads call MAX directly.
     */
    private var amazonEnabled = amazonSlotId != null

    /**
     * With a null activity no units exist, so hasReadyAd is false and getReadyRevenue returns 0.0.
     */
    init {
        // Only proceed if we have a valid activity
        activity?.let {
            createAdUnits(adUnitIds)
            loadAdUnits()
        }
    }

    private fun createAdUnits(adUnitIds: List<String>) {
        for (id in adUnitIds) {
            // Empty ids are skipped; duplicate ids are not filtered and each gets its own AdUnit.
            if (id == "") continue
            val adUnit = AdUnit().apply { adUnitId = id }
            val rewardedAd = MaxRewardedAd.getInstance(adUnit.adUnitId, activity).also { adUnit.ad = it }
            // The listener captures this adUnit and rewardedAd, so callbacks update the unit they
            // belong to.
            rewardedAd.setListener(object : MaxRewardedAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    val adUnitId = ad.adUnitId
                    val network = ad.networkName
                    val placement = ad.networkPlacement
                    // Per-impression revenue times 1000 gives CPM, shown with three decimals.
                    val revenueCpm = String.format("%.3f", ad.revenue * 1000)
                    Log.d("BelmeFenLog", "Rewarded Loaded => AdUnit: $adUnitId, Network: $network, Placement: $placement, CPM: $revenueCpm")
                    adUnit.retryCount = 0.0
                    adUnit.revenue = ad.revenue
                    listener?.onAdLoaded(ad)
                }

                override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                    // Exponential backoff: 5s * 2^min(4, retryCount)
                    val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(minOf(4.0, adUnit.retryCount)).toLong()) * 5
                    adUnit.retryCount++
                    Log.d("BelmeFenLog", "Rewarded Load Failed => AdUnit $adUnitId, $error next retry time $delayMillis ms")
                    // Each failure launches its own coroutine, which is cancelled only by destroy.
                    adUnit.scope.launch {
                        delay(delayMillis)
                        // After the backoff, checks every 20 s until the app is foreground or
                        // visible before reloading.
                        while (!isAppForeground()) {
                            Log.d("BelmeFenLog", "Rewarded Load Failed => App in background, AdUnit ${adUnit.adUnitId} next retry time ${adUnit.retryDelay} ms")
                            delay(adUnit.retryDelay)
                        }
                        rewardedAd.loadAd()
                    }
                    // The outer listener hears about the failure right away, before the retry
                    // runs.
                    listener?.onAdLoadFailed(adUnitId, error)
                }

                override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                    // Reloads so the unit can become ready again after a failed show.
                    rewardedAd.loadAd()
                    listener?.onAdDisplayFailed(ad, error)
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    listener?.onAdDisplayed(ad)
                }

                override fun onAdHidden(ad: MaxAd) {
                    val msg = "Rewarded Hidden => AdUnit: ${ad.adUnitId}"
                    Log.d("BelmeFenLog", msg)
                    rewardedAd.loadAd()
                    listener?.onAdHidden(ad)
                }

                override fun onAdClicked(ad: MaxAd) {
                    listener?.onAdClicked(ad)
                }

                override fun onRewardedVideoStarted(ad: MaxAd) {
                    listener?.onRewardedVideoStarted(ad)
                }

                override fun onRewardedVideoCompleted(ad: MaxAd) {
                    val msg = "Rewarded Completed => AdUnit: ${ad.adUnitId}"
                    Log.d("BelmeFenLog", msg)
                    listener?.onRewardedVideoCompleted(ad)
                }

                override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                    listener?.onUserRewarded(ad, reward)
                }
            })
            adUnits.add(adUnit)
        }
    }

    private fun isAppForeground(): Boolean {
        // Reads this process's importance; only foreground or visible counts as foreground.
        val appProcessInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(appProcessInfo)
        val foregroundStates = arrayOf(
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
        )
        return appProcessInfo.importance in foregroundStates
    }

    private fun loadAdUnits() {
        for (adUnit in adUnits) {
            if (amazonEnabled) {
                val adLoader = DTBAdRequest().apply {
                    setSizes(DTBAdSize.DTBVideo(320, 480, amazonSlotId))
                }
                adLoader.loadAd(object : DTBAdCallback {
                    override fun onFailure(adError: AdError) {
                        // Even on an Amazon failure the MAX load still runs, with the error
                        // attached under its own key.
                        adUnit.ad?.setLocalExtraParameter("amazon_ad_error", adError)
                        adUnit.load()
                        val msg = "Amazon Fail ${adError.message} Code ${adError.code}"
                        Log.d("BelmeFenLog", msg)
                    }

                    override fun onSuccess(adResponse: DTBAdResponse) {
                        adUnit.ad?.setLocalExtraParameter("amazon_ad_response", adResponse)
                        adUnit.load()
                        Log.d("BelmeFenLog", "Amazon Success")
                    }
                })
            } else {
                adUnit.load()
            }
        }
        // Cleared after the loop, so every unit in this pass sends its own Amazon request; the
        // callbacks arrive later.
        amazonEnabled = false
    }

    fun destroy() {
        for (adUnit in adUnits) {
            // Cancels pending retries before destroying each ad; the units stay in the list.
            adUnit.scope.cancel()
            adUnit.ad?.destroy()
        }
    }

    fun hasReadyAd(): Boolean {
        return adUnits.any { it.isReady() }
    }

    fun showFirstReadyAd() {
        // Units keep the order of the given ids, so the earliest ready one is shown.
        adUnits.firstOrNull { it.isReady() }?.show()
    }

    fun getReadyRevenue(): Double {
        // Returns the revenue of the same unit showFirstReadyAd would show, or 0.0 if none is
        // ready.
        return adUnits.firstOrNull { it.isReady() }?.revenue ?: 0.0
    }
}
