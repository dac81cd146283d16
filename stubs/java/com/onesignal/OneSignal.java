// Stand-in for OneSignal push SDK: com.onesignal.OneSignal (no push service here; calls are logged with Log.d).
package com.onesignal;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class OneSignal {

    private static final String TAG = "OneSignal";

    // Sees each remote notification before it is displayed (named in the manifest).
    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event);
    }

    public static void initWithContext(Context context) {
        Log.d(TAG, "initWithContext");
    }

    public static void setAppId(String appId) {
        Log.d(TAG, "setAppId " + appId);
    }

    public static void setExternalUserId(String externalUserId) {
        Log.d(TAG, "setExternalUserId " + externalUserId);
    }

    public static void sendTags(JSONObject tags) {
        Log.d(TAG, "sendTags " + tags);
    }

    public static void removeNotification(int androidNotificationId) {
        Log.d(TAG, "removeNotification " + androidNotificationId);
    }
}
