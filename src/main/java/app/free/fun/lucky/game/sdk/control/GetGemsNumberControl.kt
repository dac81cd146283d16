/*
 * Fetches the player's gem count with the stored credentials and passes the reply to the main page
 * activity. start launches a main-dispatcher coroutine that runs preAction, reads the username and
 * password from FenneTiaPrefs, posts them and then calls processResult. Failures go to a debug
 * log and to SdkUtils, and postAction runs in finally either way.
 */
package app.free.`fun`.lucky.game.sdk.control

import android.util.Log
import app.free.`fun`.lucky.game.sdk.FenneTiaPrefs
import app.free.`fun`.lucky.game.sdk.MainPageV4Activity
import app.free.`fun`.lucky.game.sdk.SdkUtils
import app.free.`fun`.lucky.game.sdk.result.GetGemsNumberResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object GetGemsNumberControl {



    fun getClassName(): String  = className
     /**
      * Declared after getClassName, but the getter reads it only when called, after the object is
      * initialised.
      */
     private val className: String = "app.free.fun.lucky.game.sdk.control.GetGemsNumberControl"


    private interface Service {
        @FormUrlEncoded
        @POST("giveaways_center/get_gems_num")
        suspend fun getResult(
            @Field("username") username: String,
            @Field("password") password: String
        ):  GetGemsNumberResult
    }



    fun start(
        activity: MainPageV4Activity,
        retrofit: Retrofit,
        preAction: Task?,
        postAction: Task?,
    ): Job{
        return GlobalScope.launch(Dispatchers.Main) {
            try {
                preAction?.run()

               val service = retrofit.create(Service::class.java)
               val username = FenneTiaPrefs.getUsername(activity)
               val password = FenneTiaPrefs.getPassword(activity)
               val result = service.getResult(username, password)

                activity.processResult(result)
            } catch (e: Exception) {
                // Logged twice: a debug line with the whole exception, then a wrapped exception
                // that keeps only its message.
                Log.d("UpgradeRelated", "GetGemsNumberControl catch e : ${e}")

                SdkUtils.logException(Exception("${getClassName()} start. ${e.message}"))
            } finally {
                postAction?.run()
            }
        }
    }

}
