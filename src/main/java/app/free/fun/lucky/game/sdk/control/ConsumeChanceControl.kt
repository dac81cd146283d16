/*
 * Asks the server to consume chanceNum chances through one of four consume_chance endpoints,
 * chosen by which game FeatureFlags reports. It then passes the reply to the activity's
 * processResult. The call runs in a main-dispatcher coroutine, between the optional before and
 * after tasks.
 */
package app.free.`fun`.lucky.game.sdk.control

import app.fennetia.sdk.result.ConsumeChanceResult
import app.free.`fun`.lucky.game.FeatureFlags
import app.free.`fun`.lucky.game.sdk.MainPageV4Activity
import app.free.`fun`.lucky.game.sdk.SdkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object ConsumeChanceControl {
    private val className = this::class.java.name

    /**
     * The four methods share one field and one reply type and differ only in path prefix.
     * Supporting another game means adding a method here and a branch in start.
     */
    interface Service {
        @FormUrlEncoded
        @POST("baseball/consume_chance")
        suspend fun getBaseballResult(@Field("chance_num") chanceNum: Int): ConsumeChanceResult

        @FormUrlEncoded
        @POST("bibibobo/consume_chance")
        suspend fun getBibiboboResult(@Field("chance_num") chanceNum: Int): ConsumeChanceResult

        @FormUrlEncoded
        @POST("football/consume_chance")
        suspend fun getFootballResult(@Field("chance_num") chanceNum: Int): ConsumeChanceResult

        @FormUrlEncoded
        @POST("casual_games/consume_chance")
        suspend fun getNormalResult(@Field("chance_num") chanceNum: Int): ConsumeChanceResult
    }

    fun start(
        activity: MainPageV4Activity,
        retrofit: Retrofit,
        before: Task?,
        after: Task?,
        chanceNum: Int
    ): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            try {
                before?.run()
                val service = retrofit.create(Service::class.java)
                // The branches are tested in order and the first match wins. An app whose flags
                // report both baseball and football is sent to baseball/consume_chance, and one
                // matching none of the checks falls back to casual_games.
                val result = if (FeatureFlags.isBaseballApp() || FeatureFlags.isBaseballVariant()) {
                    service.getBaseballResult(chanceNum)
                } else if (FeatureFlags.isBibiboboApp() || FeatureFlags.isBibiboboVariant()) {
                    service.getBibiboboResult(chanceNum)
                } else if (FeatureFlags.isFootballApp() || FeatureFlags.isFootballVariant()) {
                    service.getFootballResult(chanceNum)
                } else {
                    service.getNormalResult(chanceNum)
                }
                // The activity sees only replies from requests that succeeded.
                activity.processResult(result)
            } catch (e: Exception) {
                // Cancelling the returned Job also lands here, because CancellationException is an
                // Exception, and it is logged like a failed request.
                SdkUtils.logException(Exception("$className start. " + e.message))
            } finally {
                // after runs even when before, the request or processResult throws, so any state
                // before set up can be reverted here.
                after?.run()
            }
        }
    }
}
