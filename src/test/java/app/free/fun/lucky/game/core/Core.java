package app.free.fun.lucky.game.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.robolectric.android.controller.ActivityController;

import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;

/** Shared steps of the core tests: a logged-in main screen, the last message sent to Unity, a run of the clock. */
final class Core {
    private Core() {
    }

    /** Starts the stand-in server, launches the app and waits until login has completed. */
    static MainPageV4Activity loggedIn() throws Exception {
        return loggedInController().get();
    }

    static ActivityController<MainPageV4Activity> loggedInController() throws Exception {
        Host.startServer();
        return Host.launchLoggedIn();
    }

    /** The argument of the last message sent to Unity under method, null when none. */
    static String lastSent(String method) {
        synchronized (UnityPlayer.sentMessages) {
            for (int i = UnityPlayer.sentMessages.size() - 1; i >= 0; i--) {
                if (UnityPlayer.sentMessages.get(i)[1].equals(method)) {
                    return UnityPlayer.sentMessages.get(i)[2];
                }
            }
        }
        return null;
    }

    /** Runs the main looper for ms of real time, so answers already on their way are handled. */
    static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        Host.idleUntil(() -> System.currentTimeMillis() >= end);
    }

    /** Runs the main looper's clock on by ms. */
    static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
