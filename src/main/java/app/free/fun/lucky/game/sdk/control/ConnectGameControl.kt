/*
 * Sends this app's package name and version code, plus the username, password and token stored in
 * FenneTiaPrefs, as form fields to giveaways_center/connect_game. It then hands the parsed reply
 * to the activity's onConnectGameCenter. All of this runs in one coroutine on the main dispatcher,
 * after the optional before task, with the after task run last whatever happens.
 */
package app.free.`fun`.lucky.game.sdk.control

import android.util.Log
import app.free.`fun`.lucky.game.sdk.FenneTiaPrefs
import app.free.`fun`.lucky.game.sdk.MainPageV4Activity
import app.free.`fun`.lucky.game.sdk.SdkUtils
import app.free.`fun`.lucky.game.sdk.result.ConnectGameCenterResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object ConnectGameControl {
    private val className = this::class.java.name

    interface Service {
        @FormUrlEncoded
        @POST("giveaways_center/connect_game")
        suspend fun getResult(
            @Field("package_name") packageName: String,
            @Field("version") version: Int,
            @Field("username") username: String,
            @Field("password") password: String,
            @Field("token") token: String
        ): ConnectGameCenterResult
    }

    fun start(
        activity: MainPageV4Activity, retrofit: Retrofit, before: Task?, after: Task?
    ): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            try {
                before?.run()
                val service = retrofit.create(Service::class.java)
                val packageName = SdkUtils.getAppPackageName(activity)
                val version = SdkUtils.getAppVersionCode()
                // The credentials are read at send time, after before has run, so whatever values
                // are stored at that moment are the ones sent.
                val username = FenneTiaPrefs.getUsername(activity)
                val password = FenneTiaPrefs.getPassword(activity)
                val token = FenneTiaPrefs.getToken(activity)
                val result = service.getResult(packageName, version, username, password, token)
                // This is reached only when the request returns a parsed result. On any exception
                // the activity gets no callback, only the log entries below.
                activity.onConnectGameCenter(result)
            } catch (e: Exception) {
                // Failures are written twice: to logcat under the connectGameCenter tag, and
                // through SdkUtils.logException with the class name prefixed.
                Log.d("connectGameCenter", "control fail e = ${e.message} ")
                SdkUtils.logException(Exception("$className start. " + e.message))
            } finally {
                after?.run()
            }
        }
    }
}
