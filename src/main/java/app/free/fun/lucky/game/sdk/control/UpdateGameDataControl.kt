/*
 * Sends a game-data string to the server and passes the reply to MainPageV4Activity.processResult.
 * start launches a main-dispatcher coroutine that runs onStart, posts gameData form-encoded, then
 * hands the result over. onFinish runs whether the call succeeded or not. Errors are only logged
 * and reach no caller callback.
 */
package app.free.`fun`.lucky.game.sdk.control

import android.content.Context
import app.free.`fun`.lucky.game.sdk.MainPageV4Activity
import app.free.`fun`.lucky.game.sdk.SdkUtils
import app.free.`fun`.lucky.game.sdk.result.UpdateGameDataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object UpdateGameDataControl {
    val className: String = "${UpdateGameDataControl::class.java.`package`?.name}.${UpdateGameDataControl::class.java.simpleName}"

    interface Service {
        @FormUrlEncoded
        @POST("casual_games/update_game_data")
        suspend fun getResult(@Field("game_data") gameData: String): UpdateGameDataResult
    }


    fun start(
        context: Context,
        retrofit: Retrofit,
        onStart: Task?,
        onFinish: Task?,
        gameData: String
    ): Job =
        GlobalScope.launch(Dispatchers.Main) {
            try {
                onStart?.run()

                val service = retrofit.create(Service::class.java)
                // The context must be a MainPageV4Activity; otherwise the cast below throws
                // ClassCastException, which the catch logs like a failed request.
                val result = service.getResult(gameData)
                (context as MainPageV4Activity).processResult(result)
            } catch (e: Exception) {
                SdkUtils.logException(Exception("$className start. ${e.message}"))
            } finally {
                onFinish?.run()
            }
        }
}
