// Stand-in for SafeDK: com.safedk.android.utils.Logger (its trace lines are logged with Log.d).
package com.safedk.android.utils;

import android.util.Log;

public class Logger {

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
