package app.free.fun.lucky.game.tabs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;

import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;

/** Shared steps of the tab tests: a logged-in main screen, clicks past the click throttles, a run of the clock. */
final class Tabs {
    private Tabs() {
    }

    /** Starts the stand-in server, launches the app and waits until login has completed. */
    static MainPageV4Activity loggedIn() throws Exception {
        Host.startServer();
        return Host.<MainPageV4Activity>launchLoggedIn().get();
    }

    /** Clicks a view a second after the last click, so throttled and bouncy listeners take it. */
    static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs a mail app, so mailto intents resolve. */
    static void installMailApp(Activity a) {
        ComponentName mailApp = new ComponentName("mail.app", "mail.app.Compose");
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        pm.addActivityIfNotPresent(mailApp);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        pm.addIntentFilterForActivity(mailApp, mailto);
    }

    /** Runs action, then waits for a dialog of the type shown after it (other dialogs, e.g. house ads, may come between). */
    static <T extends Dialog> T shows(Class<T> type, Runnable action) {
        int before = ShadowDialog.getShownDialogs().size();
        action.run();
        assertTrue(Host.idleUntil(() -> newest(type, before) != null));
        return newest(type, before);
    }

    /** The newest showing dialog of the type among those shown from index from on, null when none. */
    static <T extends Dialog> T newest(Class<T> type, int from) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= from; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return type.cast(shown.get(i));
            }
        }
        return null;
    }

    /** Runs the main looper's clock on by ms (animations, dialog dismiss animations). */
    static void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The first view under root (depth first) that is a TextView showing exactly text, else null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
