package app.free.fun.lucky.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.control.CookieRetrofitProvider;
import app.free.fun.lucky.game.sdk.tracking.TrackingParams;
import com.synelix.commonlib.CommonLibUtils;
import app.free.fun.lucky.game.sdk.FenneTiaSdk;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import rewards.money.solitaire.game.us.R;
import stubserver.StandInServer;

/** The host's part for the start and the tests: the stand-in server, the URL settings, the launcher activity. */
public final class Host {
    public static StandInServer server;

    private Host() {
    }

    /**
     * Starts the stand-in server (once a JVM; its request log starts empty, its operator settings at their defaults), points the app's URL settings at it and gives the app two
     * settings a device has: Retrofit answers on the main thread (its Platform picks the main-thread executor
     * only when java.vm.name is "Dalvik", so it is loaded under that name, which is then restored, as OkHttp
     * would look for Android's TLS classes under it), and the application's process is named after the
     * package (WorkManager runs work only in the default process; Robolectric leaves the name unset).
     */
    public static StandInServer startServer() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        if (server == null) {
            server = StandInServer.start();
        }
        server.clearRequests();
        server.settings = new StandInServer.Settings();
        Context context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().processName = context.getPackageName();
        FenneTiaSdk.serverListUrl = server.serverListUrl();
        CommonLibUtils.serviceBaseUrl = server.commonlibBaseUrl();
        TrackingParams.baseUrl = server.trackingBaseUrl();
        CookieRetrofitProvider.analyticsBaseUrl = server.analyticsBaseUrl();
        FenneTiaPrefs.setServerListUrl(context, server.serverListUrl());
        UnityPlayer.sentMessages.clear();
        return server;
    }

    /** Launches the manifest's launcher activity and runs it to resumed, as a new process would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch() throws ReflectiveOperationException {
        Field instance = MainPageV4Activity.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<T> activityClass = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, intent).setup();
    }

    /** Launches the launcher activity and runs it until login has completed (the login overlay is gone). */
    public static <T extends Activity> ActivityController<T> launchLoggedIn() throws ReflectiveOperationException {
        ActivityController<T> controller = launch();
        View overlay = controller.get().findViewById(R.id.mainpage_login_landscape_ll);
        if (!idleUntil(() -> overlay.getVisibility() == View.GONE)) {
            throw new AssertionError("login did not complete");
        }
        return controller;
    }

    /** Runs the main looper (and lets the HTTP threads answer) until the condition holds or 20 s pass. */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Whether the app logged this analytics event (the Firebase Analytics stand-in writes it to the log). */
    public static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("logEvent " + event + " ")) {
                return true;
            }
        }
        return false;
    }

    /** Whether a message was sent to Unity, e.g. sent("setGems", "100"); a null argument matches any. */
    public static boolean sent(String method, String argument) {
        synchronized (UnityPlayer.sentMessages) {
            for (String[] message : UnityPlayer.sentMessages) {
                if (message[1].equals(method) && (argument == null || argument.equals(message[2]))) {
                    return true;
                }
            }
        }
        return false;
    }
}
