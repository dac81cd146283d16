// Stand-in for Twitter Kit: com.twitter.sdk.android.core.TwitterAuthConfig (the app's consumer key and secret).
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
