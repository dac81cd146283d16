/*
 * Requests the news in a coroutine on the main thread and passes the parsed result to the
 * fragment's onNewsResult. The optional before task runs first and the after task runs in finally
 * on every path; exceptions are logged, not rethrown, so the fragment is not called when the
 * request fails.
 */
package app.fennetia.sdk.control

import app.fennetia.sdk.result.GetNewsResult
import app.free.`fun`.lucky.game.sdk.SdkUtils
import app.free.`fun`.lucky.game.sdk.control.Task
import app.free.`fun`.lucky.game.sdk.fragment.NewsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.http.POST

object GetNewsControl {

    private val TAG = GetNewsControl::class.java.name

    fun getTag(): String {
        return TAG
    }

    fun start(fragment: NewsFragment, retrofit: Retrofit, beforeTask: Task?, afterTask: Task?): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            try {
                beforeTask?.run()
                // A new service proxy is created on every start call.
                val service = retrofit.create(Service::class.java)
                val result = service.result()
                fragment.onNewsResult(result)
            } catch (e: Exception) {
                SdkUtils.logException(Exception("${getTag()} start. ${e.message}"))
            } finally {
                afterTask?.run()
            }
        }
    }

    internal interface Service {
        /**
         * The POST takes no parameters, so the request carries no form fields.
         */
        @POST("baseball/get_news")
        suspend fun result(): GetNewsResult
    }
}
