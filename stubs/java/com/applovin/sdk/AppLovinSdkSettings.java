// Stand-in for AppLovin MAX SDK: com.applovin.sdk.AppLovinSdkSettings (extra parameters are logged).
package com.applovin.sdk;

import android.util.Log;

public class AppLovinSdkSettings {

    public void setExtraParameter(String key, String value) {
        Log.d("AppLovinSdk", "setExtraParameter " + key + " = " + value);
    }
}
