/*
 * Stores one key/value pair on the server with a form POST to user/set_extra. The callback is
 * silent with the default limit, so network failures and 500 replies retry up to twice with no
 * toasts. The response body is never read. There are no start or end callbacks, so callers get no
 * signal when the request ends.
 */
package app.free.fun.lucky.game.sdk.control;

import android.app.Activity;

import app.free.fun.lucky.game.sdk.SdkUtils;
import app.free.fun.lucky.game.sdk.result.UserSetExtraResult;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * All method in this class should execute silently
 */
public class UserSetExtraControl {
    private static final String className = "app.free.fun.lucky.game.sdk.control.UserSetExtraControl";

    public static void setExtra(Activity activity, Retrofit retrofit, String key, String value) {
        Service service = retrofit.create(Service.class);
        Call<UserSetExtraResult> call = service.getResult(key, value);
        // false keeps the default limit of 2 retries, and true suppresses every toast.
        call.enqueue(new RetryCallback<UserSetExtraResult>(activity, call, false, true){

            // Only delegates, so finishing behaves exactly as in the base class.
            @Override
            public void finish() {
                super.finish();
            }

            @Override
            public void onResponse(Call<UserSetExtraResult> call, Response<UserSetExtraResult> response) {
                try {
                    if (response.isSuccessful()) {}
                } catch (IllegalStateException e) {
                    SdkUtils.logException(new Exception(className + " start. " + e.getMessage()));
                }
                // The base class finishes on 2xx or non-500 codes and retries on 500.
                super.onResponse(call, response);
            }
        });
    }

    private interface Service {
        @FormUrlEncoded
        @POST("user/set_extra")
        Call<UserSetExtraResult> getResult(@Field("key") String key, @Field("value") String value);
    }
}
