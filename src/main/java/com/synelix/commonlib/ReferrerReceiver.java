/*
 * A broadcast receiver whose onReceive ignores every intent; referrer data comes from
 * PackageInstallReceiver.requestReferrer instead.
 */
package com.synelix.commonlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @deprecated Use {@link PackageInstallReceiver#requestReferrer(Context, PackageInstallReceiver.ReferrerCallback)} instead.
 */
@Deprecated
public class ReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // no-op
    }
}
