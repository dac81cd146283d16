// Stand-in for Twitter Kit: com.twitter.sdk.android.core.Twitter (initialisation is logged).
package com.twitter.sdk.android.core;

import android.util.Log;

public class Twitter {

    public static void initialize(TwitterConfig config) {
        Log.d("Twitter", "initialize");
    }
}
