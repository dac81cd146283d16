// Stand-in for Amazon Publisher Services (APS) SDK: com.amazon.device.ads.AdRegistration (registration settings are logged).
package com.amazon.device.ads;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * Calls only log here; the APS SDK initialises with the app key and applies these settings.
 */
public class AdRegistration {

    private static AdRegistration instance;

    private AdRegistration() {
    }

    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        Log.d("AdRegistration", "getInstance " + appKey);
        if (instance == null) {
            instance = new AdRegistration();
        }
        return instance;
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
        Log.d("AdRegistration", "setAdNetworkInfo " + info);
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        Log.d("AdRegistration", "setMRAIDSupportedVersions " + Arrays.toString(versions));
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        Log.d("AdRegistration", "setMRAIDPolicy " + policy);
    }
}
