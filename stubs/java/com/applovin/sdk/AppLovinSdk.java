// Stand-in for AppLovin MAX SDK: com.applovin.sdk.AppLovinSdk (initialises at once, no network).
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void setMediationProvider(String provider) {
        Log.d("AppLovinSdk", "setMediationProvider " + provider);
    }

    // Initialisation completes at once: the listener is called before this returns.
    public void initializeSdk(SdkInitializationListener listener) {
        Log.d("AppLovinSdk", "initializeSdk");
        if (listener != null) {
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        }
    }
}
