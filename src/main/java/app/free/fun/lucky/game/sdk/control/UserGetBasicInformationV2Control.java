/*
 * Requests basic user information with a POST to user/get_basic_information_v2 that has no fields.
 * A successful parsed body is delivered to the given fragment, not to an activity. The activity is
 * only passed on to RetryCallback. The start task runs first, and the finish task runs before the
 * base finish.
 */
package app.free.fun.lucky.game.sdk.control;

import android.app.Activity;

import app.free.fun.lucky.game.sdk.SdkUtils;
import app.free.fun.lucky.game.sdk.fragment.IndividualPageV4Fragment;
import app.free.fun.lucky.game.sdk.result.UserGetBasicInformationResult;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.POST;

public class UserGetBasicInformationV2Control {

    private static final String TAG = UserGetBasicInformationV2Control.class.getName();

    private interface Service {
        @POST("user/get_basic_information_v2")
        Call<UserGetBasicInformationResult> getResult();
    }

    public static void loadBasicInformation(final Activity activity, final IndividualPageV4Fragment fragment, Retrofit retrofit, final Task start, final Task finish) {
        if (start != null)
            start.run();

        Service service = retrofit.create(Service.class);
        // The request sends no parameters, so whatever the server uses to identify the user is not
        // set by this code.
        Call<UserGetBasicInformationResult> call = service.getResult();
        call.enqueue(new RetryCallback<UserGetBasicInformationResult>(activity, call) {
            @Override
            public void onResponse(Call<UserGetBasicInformationResult> call, Response<UserGetBasicInformationResult> response) {
                try {
                    if (response.isSuccessful()) {
                        // The fragment receives the body only on a 2xx status; otherwise it is not
                        // called and the base onResponse still runs.
                        fragment.onBasicInformationResult(response.body());
                    }
                } catch (IllegalStateException e) {
                    // Swallowing the IllegalStateException keeps super.onResponse reachable.
                    SdkUtils.logException(new Exception(TAG + " start." + " " + e.getMessage()));
                }
                super.onResponse(call, response);
            }

            @Override
            public void finish() {
                // The finish task runs when it is not null, then the base finish.
                if (finish != null)
                    finish.run();
                super.finish();
            }
        });
    }
}
