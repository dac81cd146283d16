// Stand-in for Twitter Kit: com.twitter.sdk.android.core.TwitterException (a failed Twitter call; the local sign-in never fails).
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
}
