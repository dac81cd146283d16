/*
 * Fetches one casual-game leaderboard from the server and hands it to the ranking fragment of
 * MainPageV4Activity. start launches a coroutine on the main dispatcher. It runs onStart, shifts
 * the requested class by an offset chosen from feature flags, and posts the type and the shifted
 * class through the Retrofit Service. It then returns the result along with the caller's
 * rankingIndex and the unshifted class. Failures run onError and are logged, and onFinish runs
 * after either path.
 */
package app.free.`fun`.lucky.game.sdk.control

import android.util.Log
import app.free.`fun`.lucky.game.FeatureFlags
import app.free.`fun`.lucky.game.sdk.MainPageV4Activity
import app.free.`fun`.lucky.game.sdk.SdkUtils
import app.free.`fun`.lucky.game.sdk.result.RankingResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object RankingGetDataCasualControl {
    /**
     * Built at runtime and used as the log tag and as the prefix of logged exception messages; a
     * null package makes the string start with "null.".
     */
    val className: String = "${RankingGetDataCasualControl::class.java.`package`?.name}.${RankingGetDataCasualControl::class.java.simpleName}"

    interface Service {
        @FormUrlEncoded
        @POST("casual_games/get_leaderboard")
        suspend fun getResult(@Field("leaderboard_type") leaderboardType: Int,
                              @Field("leaderboard_class") leaderboardClass: Int
        ): RankingResult
    }

    /**
     * Returns the Job at once; rankingIndex is never sent to the server and only travels back to
     * the fragment with the result.
     */
    fun start(activity: MainPageV4Activity, onStart: Task?, onFinish: Task?, onError: Task?, rankingIndex: Int, leaderboardType: Int, leaderboardClass: Int): Job =
        GlobalScope.launch(Dispatchers.Main) {
            try {
                onStart?.run()

                // Offset added to the requested leaderboard class, depending on the active variant
                val base: Int = if (FeatureFlags.isLeaderboardGroup2Primary() || FeatureFlags.isLeaderboardGroup2Secondary()) 2
                else if (FeatureFlags.isLeaderboardGroup6Primary() || FeatureFlags.isLeaderboardGroup6Secondary()) 6
                else if (FeatureFlags.isLeaderboardGroup11Primary() || FeatureFlags.isLeaderboardGroup11Secondary()) 11
                else if (FeatureFlags.isLeaderboardGroup21Primary() || FeatureFlags.isLeaderboardGroup21Secondary()) 21
                else if (FeatureFlags.isLeaderboardGroup17Primary() || FeatureFlags.isLeaderboardGroup17Secondary()) 17
                else 0

                // Flags are checked in the order written, so the first matching group wins, and
                // with none set the offset is 0; for example, a group-6 flag with leaderboardClass
                // 3 logs and sends class 9.
                Log.d(className, "start: type = $leaderboardType, class = ${leaderboardClass+base}")

                val service = activity.retrofit.create(Service::class.java)
                // Retrofit suspend calls do the network work off the main thread, so awaiting here
                // does not block the UI.
                val result = service.getResult(leaderboardType, leaderboardClass + base)
                // The fragment receives the class without the offset, unlike the value sent in the
                // request.
                activity.rankingFragment.handleRankingResult(rankingIndex, result, leaderboardClass)
            } catch (e: Exception) {
                // Logs the unshifted class, unlike the debug line before the request.
                Log.d("Ranking", "control. type = $leaderboardType, class = $leaderboardClass  error = ${e.message}")
                onError?.run()
                SdkUtils.logException(Exception("$className start. ${e.message}"))
            } finally {
                onFinish?.run()
            }
        }
}
