// Stand-in for Tenjin attribution SDK: com.tenjin.android.TenjinSDK (connect is logged with Log.d).
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

public class TenjinSDK {

    private static TenjinSDK instance;

    private TenjinSDK() {
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null) {
            instance = new TenjinSDK();
        }
        return instance;
    }

    public void connect() {
        Log.d("TenjinSDK", "connect");
    }
}
