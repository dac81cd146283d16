// Stand-in for the Unity engine: com.unity3d.player.UnityPlayer (a plain FrameLayout in the green of a card
// table, opaque as the game's view is; messages sent to the game are logged and kept).
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    private static final String TAG = "UnityPlayer";

    public static Activity currentActivity;

    // Every UnitySendMessage call in order, as {gameObject, method, argument}, for a run to read.
    public static final List<String[]> sentMessages = Collections.synchronizedList(new ArrayList<>());

    private final Bundle settings = new Bundle();

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(0xFF1B5E20);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public static void UnitySendMessage(String gameObject, String methodName, String argument) {
        Log.d(TAG, "UnitySendMessage " + gameObject + "." + methodName + "(" + argument + ")");
        sentMessages.add(new String[]{gameObject, methodName, argument});
    }

    public Bundle getSettings() {
        return settings;
    }

    public void init(int glesMode, boolean trueColor8888) {
        Log.d(TAG, "init gles_mode " + glesMode);
    }

    public View getView() {
        return this;
    }

    public void configurationChanged(Configuration newConfig) {
        Log.d(TAG, "configurationChanged");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged " + hasFocus);
    }

    // Ends the player; kill() is its last step.
    public void quit() {
        Log.d(TAG, "quit");
        kill();
    }

    // The stand-in leaves the process running.
    protected void kill() {
        Log.d(TAG, "kill");
    }
}
