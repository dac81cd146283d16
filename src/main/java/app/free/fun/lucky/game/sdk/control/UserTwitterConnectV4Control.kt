/*
 * Sends a Twitter OAuth token and secret, with the app's version code and package name, as a form
 * POST and hands the parsed result to the given fragment. The coroutine runs on the main
 * dispatcher, and the suspend Retrofit call does the network work without blocking it. startTask
 * runs before the request, and endTask runs afterwards on every path. Any exception is logged and
 * swallowed, so on failure the fragment gets no callback.
 */
package app.free.`fun`.lucky.game.sdk.control

import android.app.Activity
import android.util.Log

import app.free.`fun`.lucky.game.sdk.SdkUtils
import app.free.`fun`.lucky.game.sdk.fragment.IndividualPageV4Fragment
import app.free.`fun`.lucky.game.sdk.result.UserTwitterConnectV4Result

import com.twitter.sdk.android.core.TwitterAuthToken

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object UserTwitterConnectV4Control {

    private val className = UserTwitterConnectV4Control::class.java.name

    fun start(
        activity: Activity?,
        fragment: IndividualPageV4Fragment,
        retrofit: Retrofit,
        startTask: Task?,
        endTask: Task?,
        authToken: TwitterAuthToken
    ) = GlobalScope.launch(Dispatchers.Main) {
        try {
            startTask?.run()

            val service: Service = retrofit.create(Service::class.java)

            // Arguments are evaluated before the call, so a null activity throws here before any
            // request is sent and ends up in the catch block.
            val result = service.getResult(
                authToken.token,
                authToken.secret,
                SdkUtils.getAppVersionCode(),
                SdkUtils.getAppPackageName(activity!!)
            )
            Log.i("Twitter", "call processResult")
            fragment.onTwitterConnectResult(result)
        } catch (e: Exception) {
            SdkUtils.logException(Exception("$className start. ${e.message}"))
            Log.i("Twitter", "try fail, exception = ${e.message}")

        } finally {
            // Runs after success and after failure alike, so whatever startTask set up is always
            // undone.
            endTask?.run()
        }
    }

    private interface Service {
        @FormUrlEncoded
        @POST("user/twitter_connect_v4")
        suspend fun getResult(
            @Field(value = "oauth_token") oauthToken: String,
            @Field(value = "oauth_token_secret") oauthTokenSecret: String,
            @Field(value = "version") versionCode: Int,
            @Field(value = "package_name") packageName: String
        ): UserTwitterConnectV4Result
    }

}
