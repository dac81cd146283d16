/*
 * Wraps a Retrofit call so that a failed attempt is sent again after a 3-second delay, up to 2
 * retries by default or 5 when extended. A network failure or an HTTP 500 shows a toast unless the
 * callback is silent, then schedules a retry. Once the limit is passed, it shows a final toast and
 * finishes. When the activity is a MainPageV4Activity, the callback registers with it on creation
 * and unregisters in finish, so the activity can cancel it. Subclasses override onResponse or
 * finish and call super to keep this flow.
 */
package app.free.fun.lucky.game.sdk.control;

import android.app.Activity;
import android.os.CountDownTimer;

import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.SdkUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rewards.money.solitaire.game.us.R;

public abstract class RetryCallback<T> implements Callback<T> {
    private Activity activity;
    private Call<T> call;
    private static int RETRY_DELAY_MS = 3000;
    private static int DEFAULT_RETRIES = 2;
    private static int EXTENDED_RETRIES = 5;
    /**
     * Counts retries scheduled so far, not attempts; with retryLimit 2 the request is sent at most
     * 3 times.
     */
    private int retryCount = 0;
    private int retryLimit = DEFAULT_RETRIES;
    private AtomicBoolean finished;
    private CountDownTimer retryTimer;
    private boolean silent = false;

    public RetryCallback(Activity activity, Call<T> call) {
        this.activity = activity;
        this.call = call;
        this.finished = new AtomicBoolean(false);

        if (this.activity instanceof MainPageV4Activity) {
            ((MainPageV4Activity)this.activity).addCallbackWithRetry(this);
        }
    }

    public RetryCallback(Activity activity, Call<T> call, boolean extendRetries) {
        this(activity, call);
        if (extendRetries) {
            this.retryLimit = EXTENDED_RETRIES;
        }
    }

    public RetryCallback(Activity activity, Call<T> call, boolean extendRetries, boolean silent) {
        this(activity, call, extendRetries);
        this.silent = silent;
    }

    public void finish() {
        finished.set(true);
        if (activity instanceof MainPageV4Activity) {
            ((MainPageV4Activity)activity).removeCallbackWithRetry(this);
        }
    }

    /**
     * Stops a waiting retry timer and cancels the current call, but does not mark the callback
     * finished.
     */
    public void cancelRequest() {
        if (retryTimer != null) retryTimer.cancel();

        if (call.isCanceled() == false) call.cancel();
    }

    public boolean isFinished() {
        return finished.get();
    }

    private void retry() {
        // Pre-increment: with limit 2, the first and second failures give counts 1 and 2 and
        // retry, and the third gives 3 and ends.
        if (++retryCount <= retryLimit) {
            final RetryCallback<T> self = this;
            // onTick does nothing, and only onFinish, after 3000 ms, matters.
            this.retryTimer = new CountDownTimer(RETRY_DELAY_MS, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // A Retrofit Call runs only once, so the retry enqueues a clone and stores it
                    // in call, which cancelRequest and onFailure then read.
                    call = call.clone();
                    call.enqueue(self);
                }
            }.start();
        } else {
            // An IllegalStateException from building or showing the toast is swallowed, so finish
            // still runs.
            try {
                if (silent == false) SdkUtils.showToast(activity, activity.getString(R.string.fennetia_message_oops));
            } catch (IllegalStateException e) {}

            finish();
        }
    }


    @Override
    public void onFailure(Call<T> call, Throwable t) {
        //Will not retry if canceled
        if (this.call.isCanceled() == false) {
            try {
                if (silent == false) {
                    SdkUtils.showToast(activity, activity.getString(R.string.fennetia_message_server_no_response));
                }
            } catch (IllegalStateException e) {}
            
            retry();
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // 2xx finishes, 500 retries, and any other error code finishes without a retry.
        if (response.isSuccessful()) {
            finish();
        } else if (response.code() == 500) {
            try {
                if (silent == false) {
                    SdkUtils.showToast(activity, activity.getString(R.string.fennetia_message_internal_server_error));
                }
            } catch (IllegalStateException e) {}

            retry();
        } else {
            finish();
        }
    }
}
