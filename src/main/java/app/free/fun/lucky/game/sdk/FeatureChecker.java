/*
 * Reports the feature as enabled, returning true whatever context is given.
 */
package app.free.fun.lucky.game.sdk;

import android.content.Context;

public class FeatureChecker {

    public static boolean isFeatureEnabled(Context context) {
        return true;
    }
}
