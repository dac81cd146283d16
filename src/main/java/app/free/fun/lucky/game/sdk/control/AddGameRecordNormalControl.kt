/*
 * Sends game records to the casual_games/add_game_record endpoint through Retrofit and passes each
 * reply to MainPageV4Activity.processResult. Each public function launches a coroutine on the main
 * dispatcher. The coroutine runs beforeTask, creates the service from the given Retrofit, posts
 * one form-encoded request and hands the AddGameRecordResult to the activity. It logs any
 * exception through SdkUtils and finally runs afterTask. quitGame and startNormal also read the ad
 * statistics held in BelmeFenManager.instance.adsData and send them in the cow, calf and steak
 * fields.
 */
package app.free.`fun`.lucky.game.sdk.control

import android.util.Log

import app.fennetia.sdk.result.AddGameRecordResult
import app.free.`fun`.lucky.game.sdk.BelmeFenManager
import app.free.`fun`.lucky.game.sdk.MainPageV4Activity
import app.free.`fun`.lucky.game.sdk.SdkUtils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object AddGameRecordNormalControl {
    /**
     * Used both as the Log.d tag and as the prefix of the message in every logged exception.
     */
    private val TAG = "AddGameRecordControl"

    /**
     * All four methods post to the same path and differ only in the form fields they send.
     */
    private interface Service {
        @FormUrlEncoded
        @POST("casual_games/add_game_record")
        suspend fun getResult(
            @Field("chance_num") chanceNum: Int
        ): AddGameRecordResult

        /**
         * cow_list is a collection, so Retrofit sends one cow_list field per element; calve_val
         * carries the best loaded interstitial CPM and steak_val the best loaded rewarded-video
         * CPM.
         */
        @FormUrlEncoded
        @POST("casual_games/add_game_record")
        suspend fun getNormalResult(
            @Field("chance_num") chanceNum: Int,
            @Field("game_id") gameId: Int,
            @Field("special_event_1") specialEvent1: Int,
            @Field("special_event_2") specialEvent2: Int,
            @Field("special_event_3") specialEvent3: Int,
            @Field("special_event_6") specialEvent6: Float,
            @Field("cow_list") cowList: ArrayList<Double>,
            @Field("cows_base") cowsBase: Int,
            @Field("cows_num") cowsNum: Int,
            @Field("cows_sum") cowsSum: Double,
            @Field("calves_num") calvesNum: Int,
            @Field("calves_sum") calvesSum: Double,
            @Field("calve_val") calveVal: Double,
            @Field("steak_val") steakVal: Double,
            @Field("game_data") gameData: String?
        ): AddGameRecordResult

        @FormUrlEncoded
        @POST("casual_games/add_game_record")
        suspend fun getSolitaireResult(
            @Field("game_type") gameType: Int,
            @Field("game_num") gameNum: Int,
            @Field("chance_num") chanceNum: Int,
            @Field("game_id") gameId: Int,
            @Field("special_event_1") specialEvent1: Int,
            @Field("special_event_6") specialEvent6: Float,

        ): AddGameRecordResult

        /**
         * Sends the same ad-statistic fields as getNormalResult plus game_num, but no special
         * events and no game_data.
         */
        @FormUrlEncoded
        @POST("casual_games/add_game_record")
        suspend fun quitGame(
            @Field("game_num") gameNum: Int,
            @Field("game_id") gameId: Int,
            @Field("chance_num") chanceNum: Int,
            @Field("cow_list") cowList: ArrayList<Double>,
            @Field("cows_base") cowsBase: Int,
            @Field("cows_num") cowsNum: Int,
            @Field("cows_sum") cowsSum: Double,
            @Field("calves_num") calvesNum: Int,
            @Field("calves_sum") calvesSum: Double,
            @Field("calve_val") calveVal: Double,
            @Field("steak_val") steakVal: Double
        ): AddGameRecordResult
    }

    /**
     * Reports quitting game gameNum/gameId with chance_num always sent as 0, together with the
     * current ad statistics.
     */
    fun quitGame(
        activity: MainPageV4Activity,
        retrofit: Retrofit,
        beforeTask: Task?,
        afterTask: Task?,
        gameNum: Int,
        gameId: Int,
    ): Job {
        // GlobalScope ties the coroutine to no activity lifecycle, so only the returned Job can
        // cancel it.
        return GlobalScope.launch(Dispatchers.Main) {
            try {
                // beforeTask runs inside try, so if it throws, the request is skipped and the
                // exception is logged, yet afterTask still runs.
                beforeTask?.run()
                val adsData = BelmeFenManager.instance.adsData
                val service = retrofit.create(Service::class.java)
                Log.d(
                    TAG,
                    "quitGame, chanceNum=0" + ", gameId=" + gameId + ", adsData=" + adsData
                )
                // For a list of [1.5, 0.0, 2.0], cows_base is 3, cows_num is 2 (only positive
                // entries count) and cows_sum is 3.5; an empty list sends 0, 0 and 0.0.
                val interstitialCpmList = adsData.shownInterstitialCpmList
                // the cow fields carry the interstitial ad statistics
                val result = service.quitGame(
                    gameNum,
                    gameId,
                    0,
                    interstitialCpmList, //牛类数字
                    adsData.shownInterstitialCpmList.size,
                    adsData.shownInterstitialCpmList.count { it > 0.0 }, //有值的都当做是出现次数
                    adsData.shownInterstitialCpmList.sum(), //总cpm
                    adsData.loadedInterstitialCount, //小牛数字， 已加载广告的数量
                    adsData.loadedInterstitialPriceSumCpm, //小牛总值，已加载广告的总cpm
                    adsData.loadedInterstitialBestPriceCpm, //小牛价值换算，最高价值cpm
                    adsData.loadedRewardedVideoBestPriceCpm
                )
                // Reached only when the request and response conversion succeed; it runs on the
                // main thread because of Dispatchers.Main.
                activity.processResult(result)
            } catch (ex: Exception) {
                // The failure is rewrapped with only its message and logged, not rethrown, so the
                // Job still completes normally.
                SdkUtils.logException(Exception(TAG + " start. " + ex.message))
            } finally {
                // Runs whether the request succeeded or threw, so it always follows beforeTask.
                afterTask?.run()
            }
        }
    }

    /**
     * Sends only chance_num, with no game id, special events or ad statistics.
     */
    fun start(
        activity: MainPageV4Activity,
        retrofit: Retrofit,
        beforeTask: Task?,
        afterTask: Task?,
        chanceNum: Int,
    ): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            try {
                beforeTask?.run()
                val service = retrofit.create(Service::class.java)
                // The suspend call waits for the response without blocking the main thread.
                val result = service.getResult(chanceNum)
                activity.processResult(result)
            } catch (ex: Exception) {
                SdkUtils.logException(Exception(TAG + " start. " + ex.message))
            } finally {
                afterTask?.run()
            }
        }
    }

    /**
     * Sends the game's special events and gameData together with the current ad statistics from
     * BelmeFenManager.adsData.
     */
    fun startNormal(
        activity: MainPageV4Activity,
        retrofit: Retrofit,
        beforeTask: Task?,
        afterTask: Task?,
        chanceNum: Int,
        gameId: Int,
        specialEvent1: Int,
        specialEvent2: Int,
        specialEvent3: Int,
        specialEvent6: Float,
        gameData: String?,
    ): Job {
        // Follows the same beforeTask, request, processResult, afterTask order as quitGame.
        return GlobalScope.launch(Dispatchers.Main) {
            try {
                beforeTask?.run()
                // adsData is read after beforeTask, so the counters reflect any change that
                // beforeTask makes.
                val adsData = BelmeFenManager.instance.adsData
                Log.d(
                    TAG,
                    "startNormal, chanceNum=" + chanceNum + ", gameId=" + gameId +
                            ", s1=" + specialEvent1 +
                            ", s2=" + specialEvent2 +
                            ", s3=" + specialEvent3 +
                            ", 6=" + specialEvent6 +
                            ", adsData=" + adsData
                )

                val service = retrofit.create(Service::class.java)

                // This is the same list whose size, positive-entry count and sum are sent in the
                // following fields, so all four values describe one set of shown interstitials.
                val interstitialCpmList = adsData.shownInterstitialCpmList

                // the cow fields carry the interstitial ad statistics
                val result = service.getNormalResult(
                    chanceNum,
                    gameId,
                    specialEvent1,
                    specialEvent2,
                    specialEvent3,
                    specialEvent6,
                    interstitialCpmList, //牛类数字
                    adsData.shownInterstitialCpmList.size,
                    adsData.shownInterstitialCpmList.count { it > 0.0 }, //有值的都当做是出现次数
                    adsData.shownInterstitialCpmList.sum(), //总cpm
                    adsData.loadedInterstitialCount, //小牛数字， 已加载广告的数量
                    adsData.loadedInterstitialPriceSumCpm, //小牛总值，已加载广告的总cpm
                    adsData.loadedInterstitialBestPriceCpm, //小牛价值换算，最高价值cpm
                    adsData.loadedRewardedVideoBestPriceCpm,
                    gameData,
                )

                // Passes the server's result to the activity on the main thread; a failure here is
                // caught and logged like a network failure.
                activity.processResult(result)
            } catch (ex: Exception) {
                SdkUtils.logException(Exception(TAG + " start. " + ex.message))
            } finally {
                afterTask?.run()
            }
        }
    }
}
