// Stand-in for SafeDK: com.safedk.android.internal.DexBridge (the application-start hook only logs).
package com.safedk.android.internal;

import android.content.Context;
import android.util.Log;

public class DexBridge {

    public static void appClassOnCreateBefore(Context context) {
        Log.d("SafeDK", "appClassOnCreateBefore");
    }
}
