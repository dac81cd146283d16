/*
 * Subclass of UnityPlayer whose static helpers forward app events to the Unity object named
 * FunctionCaller through UnitySendMessage, passing every argument as a string. The static vidType
 * holds the pending rewarded video's type between setVidType and sendRewardedVideoCompleted, which
 * reports it once and resets it to -1. The instance keeps a gameStatus string that sendMessage
 * returns after forwarding, and kill logs the kill event before delegating.
 */
package app.free.fun.lucky.game.sdk;

import android.content.ContextWrapper;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import app.free.fun.lucky.game.FeatureFlags;

public class UnityManager extends UnityPlayer {

    public static String gamingStatus = "STATUS_GAMING";
    public static String flagOff = "0";
    public static String flagOn = "1";
    /**
     * -1 means no rewarded video is pending; sendRewardedVideoCompleted sends nothing while it
     * holds -1.
     */
    public static int vidType = -1;

    public String gameStatus = "";

    public UnityManager(ContextWrapper contextwrapper) {
        super(contextwrapper);
    }

    public static void sendFlipCardAds(int point) {
        if (!FeatureFlags.isFlipCardAdsGame() && !FeatureFlags.isSecondFlipCardAdsGame()) {
            return;
        }

        // Only point 1 enables the ads; any other value, including 0, sends -1.
        if (point == 1) {
            UnityPlayer.UnitySendMessage("FunctionCaller", "enableFlipCardAds", "1");
        } else {
            UnityPlayer.UnitySendMessage("FunctionCaller", "enableFlipCardAds", "-1");
        }
    }

    public static void sendRewardedVideoCompleted() {
        if (vidType == -1) {
            return;
        }

        UnityPlayer.UnitySendMessage("FunctionCaller", "onRewardedVideoCompleted", vidType + "");
        // Reset after sending, so a second completion event for the same video is not forwarded.
        vidType = -1;
    }

    public static void updateAutoRefill(Boolean autoRefillEnabled) {
        Log.d("UnityManager", "update auto refill, auto refill ?= " + autoRefillEnabled);
        if (autoRefillEnabled) {
            UnityPlayer.UnitySendMessage("FunctionCaller", "setAutoRefill", "");
        } else {
            UnityPlayer.UnitySendMessage("FunctionCaller", "clearAutoRefill", "");
        }
    }

    public static int getVidType() {
        return vidType;
    }

    public static void setActionPointMode(int mode) {
        Log.d("UnityManager", "setActionPointMode = " + mode);
        UnityPlayer.UnitySendMessage("FunctionCaller", "setActionPointMode", String.valueOf(mode));
    }

    // keeps the "vidType" for rewarded video player and send to Unity at the completed event
    public static void setVidType(int type) {
        vidType = type;
    }

    public String sendMessage(String gameObject, String functionName, String params) {
        UnityPlayer.UnitySendMessage(gameObject, functionName, params);
        return gameStatus;
    }

    @Override
    protected void kill() {
        if (getContext() != null) {
            EventLogManager.INSTANCE.logUnityKillProcess(getContext());
        }
        super.kill();
    }

    public void setGameStatus(String status) {
        gameStatus = status;
    }

}
