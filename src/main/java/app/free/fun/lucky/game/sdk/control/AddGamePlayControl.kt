/*
 * Records one game play on the server and passes the server's reply to the main-page activity. It
 * uses a background coroutine on the main dispatcher and picks the endpoint that matches the app
 * variant set by the feature flags. The optional pre-task runs first and the post-task runs last.
 * Any exception, including one thrown by the activity's handler, is logged and not rethrown.
 */
package app.free.`fun`.lucky.game.sdk.control

import app.free.`fun`.lucky.game.FeatureFlags
import app.free.`fun`.lucky.game.sdk.MainPageV4Activity
import app.free.`fun`.lucky.game.sdk.SdkUtils
import app.free.`fun`.lucky.game.sdk.result.AddGamePlayResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.http.POST

object AddGamePlayControl {

    private val className = "app.free.fun.lucky.game.sdk.control.AddGamePlayControl"

    /**
     * All four endpoints are parameterless POSTs that return the same result type, so the caller
     * can treat their replies alike.
     */
    private interface Service {
        @POST("casual_games/add_game_play")
        suspend fun result(): AddGamePlayResult

        @POST("football/add_game_play")
        suspend fun footballResult(): AddGamePlayResult

        @POST("bibibobo/add_game_play")
        suspend fun bibiboboResult(): AddGamePlayResult

        @POST("baseball/add_game_play")
        suspend fun baseballResult(): AddGamePlayResult
    }

    fun start(
        activity: MainPageV4Activity,
        retrofit: Retrofit,
        preTask: Task?,
        postTask: Task?
    ): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            try {
                preTask?.run()
                val service = retrofit.create(Service::class.java)
                // Picks the game-specific endpoint for the current app variant.
                val result =
                    when {
                        // The branches are checked in order. If both a baseball and a football
                        // flag were true, baseball would win.
                        FeatureFlags.isBaseballApp() || FeatureFlags.isBaseballVariantApp() ->
                            service.baseballResult()

                        FeatureFlags.isBibiboboApp() || FeatureFlags.isBibiboboVariantApp() ->
                            service.bibiboboResult()

                        FeatureFlags.isFootballApp() || FeatureFlags.isFootballVariantApp() ->
                            service.footballResult()

                        else -> service.result()
                    }
                // This runs on the main dispatcher, so the activity can update its UI directly. It
                // is skipped if the request throws.
                activity.processResult(result)
            } catch (e: Exception) {
                SdkUtils.logException(Exception("${className} start. ${e.message}"))
            } finally {
                // Because it is in finally, the post-task also runs when the request or
                // processResult fails.
                postTask?.run()
            }
        }
    }

}
