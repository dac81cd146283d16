/*
 * Builds Retrofit instances that share 25-second connect and read timeouts and a Gson converter.
 * The no-argument constructor creates only the analytics Retrofit against a fixed base URL, with
 * no cookie handling. The two-argument constructor creates only the API Retrofit, whose OkHttp
 * client carries two interceptors: one attaches the stored cookie string to each request, and the
 * other saves each response's Set-Cookie values into private shared preferences. Each instance
 * fills one getter, and the other getter returns null.
 */
package app.free.fun.lucky.game.sdk.control;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CookieRetrofitProvider {
    private static String PREFS_NAME = "FenneTia_RetrofitSharedPreference";
    private static String COOKIE_KEY = "Cookie";
    private static int TIMEOUT_SECONDS = 25;
    public static String analyticsBaseUrl = "https://www.google-analytics.com/mp/";
    private Context context;
    private OkHttpClient client;
    private Retrofit apiRetrofit;
    private Retrofit analyticsRetrofit;

    /**
     * context, client and apiRetrofit stay null here, so getApiRetrofit returns null for an
     * instance built this way.
     */
    public CookieRetrofitProvider() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(new OkHttpClient.Builder().connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).build())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(analyticsBaseUrl);

        analyticsRetrofit = builder.build();
    }

    public CookieRetrofitProvider(Context context, final String baseUrl) {
        this.context = context;

        // Interceptors run in the order they are added: AddCookieInterceptor sets the Cookie
        // header on the way out, and SetCookieInterceptor sees the response on the way back.
        client = new OkHttpClient.Builder().addInterceptor(new AddCookieInterceptor())
                    .addInterceptor(new SetCookieInterceptor()).connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).build();

        apiRetrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create()).client(client)
                .baseUrl(baseUrl).build();
    }

    public Retrofit getApiRetrofit() {
        return apiRetrofit;
    }

    public Retrofit getAnalyticsRetrofit() {
        return analyticsRetrofit;
    }

    /**
     * Returns an empty string when nothing has been saved yet, so the first request carries an
     * empty Cookie header.
     */
    private String readCookie() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(COOKIE_KEY, "");
    }

    private void saveCookie(String cookie) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(COOKIE_KEY, cookie);
        // commit writes synchronously, so the cookie is stored before the response is handed back
        // up the chain.
        editor.commit();
    }

    //Stores the cookies received in responses in the shared preferences
    private class SetCookieInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            Response originalResponse = chain.proceed(chain.request());

            //Save Cookie in Sharedpreference
            if (!originalResponse.headers("Set-Cookie").isEmpty()) {
                StringBuilder cookies = new StringBuilder();
                // For headers "a=1; Path=/" and "b=2; HttpOnly", the loop saves "a=1; b=2".
                for (String header : originalResponse.headers("Set-Cookie")) {
                    // Keeps each cookie's name=value, without its attributes; all the cookies of
                    // the response are saved together, as one Cookie header.
                    cookies.append(cookies.length() > 0 ? "; " : "").append(header.split(";")[0]);
                }
                saveCookie(cookies.toString());
            }

            return originalResponse;
        }
    }

    private class AddCookieInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            // addHeader keeps any Cookie header already on the request and appends a second one.
            Request.Builder builder = chain.request().newBuilder();
            builder.addHeader("Cookie", readCookie()); // 将 Cookie 添加到请求头
            return chain.proceed(builder.build());
        }
    }
}
