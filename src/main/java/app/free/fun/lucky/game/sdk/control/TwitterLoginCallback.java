/*
 * Handles the Twitter login reply with the extended retry limit of 5. A successful body goes to
 * the activity's processResult before the base retry logic runs. Failures are logged as
 * exceptions, and the end callback runs whenever finish is called.
 */
package app.free.fun.lucky.game.sdk.control;

import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.SdkUtils;
import app.free.fun.lucky.game.sdk.result.UserTwitterLoginV4Result;

import retrofit2.Call;
import retrofit2.Response;

/*
 * 認証結果を処理するコールバック
 */
public final class TwitterLoginCallback extends
        RetryCallback<UserTwitterLoginV4Result> {
    TwitterLoginCallback(MainPageV4Activity activity,
                         Call call,
                         Task endCallback) {
        super(activity, call, true);
        this.activity = activity;
        this.call = call;
        this.endCallback = endCallback;
    }

    @Override
    public void finish() {
        // Runs endCallback before the base finish, so it fires when the login ends by success, a
        // non-500 error or exhausted retries, and not on each retry.
        if (this.endCallback != null) this.endCallback.run();
        super.finish();
    }

    @Override
    public void onFailure(Call<UserTwitterLoginV4Result> call, Throwable t) {
        SdkUtils.logException(
                new Exception(t.getMessage())
        );
        super.onFailure(call, t);
    }

    @Override
    public void onResponse(Call<UserTwitterLoginV4Result> call,
                           Response<UserTwitterLoginV4Result> response) {
        try {
            // processResult runs only for 2xx replies; super.onResponse then decides whether to
            // finish or retry.
            if (response.isSuccessful())
                this.activity.processResult(response.body());
        } catch (IllegalStateException e) {
            SdkUtils.logException(new Exception(
                    UserTwitterLoginV4Control.getClassName() + " start. " + e.getMessage())
            );
        }

        super.onResponse(call, response);
    }

    private final MainPageV4Activity activity;
    private final Call<UserTwitterLoginV4Result> call;
    private final Task endCallback;
}
