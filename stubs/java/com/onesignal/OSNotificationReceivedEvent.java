// Stand-in for OneSignal push SDK: com.onesignal.OSNotificationReceivedEvent (a notification on its way to display).
package com.onesignal;

import android.util.Log;

public class OSNotificationReceivedEvent {

    private final OSNotification notification;

    public OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public void complete(OSNotification notification) {
        Log.d("OneSignal", "complete " + (notification == null ? "(not displayed)" : notification.getAndroidNotificationId()));
    }
}
