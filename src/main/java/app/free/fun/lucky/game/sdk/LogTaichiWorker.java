/*
 * Background WorkManager job that calls FenneTiaPrefs.addRevenue with zero revenue and the flag
 * true. Any exception is logged and reported, and the job returns success either way, so
 * WorkManager never retries it.
 */
package app.free.fun.lucky.game.sdk;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public final class LogTaichiWorker extends Worker {
    public LogTaichiWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        try {
            FenneTiaPrefs.addRevenue(getApplicationContext(),
                    0f, true);
        } catch (Exception e) {
            Log.d(TAG, "exception, e = " + e);
            SdkUtils.logException(new Exception("LogTaichiWorker. " + e.getMessage()));
        }
        return Result.success();
    }

    private static final String TAG = "LogTaichiWorker";
}
