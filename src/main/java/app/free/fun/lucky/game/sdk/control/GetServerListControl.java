/*
 * Fetches the server list with a GET to a URL stored in preferences and passes a successful parsed
 * body to the main activity. The caller's start task runs before the request is built. An
 * anonymous RetryCallback subclass handles the response and completion, doing its own work before
 * calling the base method.
 */
package app.free.fun.lucky.game.sdk.control;

import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.SdkUtils;
import app.free.fun.lucky.game.sdk.result.GetServerListResult;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class GetServerListControl {

    private static final String TAG = GetServerListControl.class.getName();

    private interface Service {
        @GET
        Call<GetServerListResult> getResult(@Url String serverUrl);
    }

    public static void loadServerList(final MainPageV4Activity activity, Retrofit retrofit, final Task start, final Task finish) {
        if (start != null)
            start.run();

        Service service = retrofit.create(Service.class);
        String serverListUrl = FenneTiaPrefs.getServerListUrl(activity);

        Call<GetServerListResult> call = service.getResult(serverListUrl);
        // This uses the two-argument RetryCallback constructor, while the announcement and login
        // calls pass extra boolean flags.
        call.enqueue(new RetryCallback<GetServerListResult>(activity, call) {
            @Override
            public void onResponse(Call<GetServerListResult> call, Response<GetServerListResult> response) {
                try {
                    if (response.isSuccessful()) {
                        activity.processResult(response.body());
                    }
                } catch (IllegalStateException e) {
                    // Swallowing the IllegalStateException lets super.onResponse run even when
                    // processResult fails.
                    SdkUtils.logException(new Exception(TAG + " start." + " " + e.getMessage()));
                }
                super.onResponse(call, response);
            }

            @Override
            public void finish() {
                // The finish task, when not null, runs ahead of the base finish.
                if (finish != null)
                    finish.run();
                super.finish();
            }
        });
    }
}
