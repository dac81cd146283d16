// Stand-in for nend SDK: net.nend.android.log.NendLogger (errors are logged with Log.e).
package net.nend.android.log;

import android.util.Log;

public class NendLogger {

    public static void error(ErrorCode code, Throwable throwable) {
        Log.e("NendLogger", String.valueOf(code), throwable);
    }
}
