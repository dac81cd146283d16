// Stand-in for Firebase Crashlytics: com.google.firebase.crashlytics.FirebaseCrashlytics (reports are logged with Log.d).
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Calls only log to Logcat; Crashlytics would send them with crash reports.
 */
public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";

    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
        Log.d(TAG, "log " + message);
    }

    public void setUserId(String userId) {
        Log.d(TAG, "setUserId " + userId);
    }

    public void recordException(Throwable throwable) {
        Log.d(TAG, "recordException", throwable);
    }
}
