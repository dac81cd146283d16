// Stand-in for OneSignal push SDK: com.onesignal.OSNotification (a received notification: its Android id and extra data).
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {

    private final int androidNotificationId;
    private final JSONObject additionalData;

    public OSNotification(int androidNotificationId, JSONObject additionalData) {
        this.androidNotificationId = androidNotificationId;
        this.additionalData = additionalData;
    }

    public int getAndroidNotificationId() {
        return androidNotificationId;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
