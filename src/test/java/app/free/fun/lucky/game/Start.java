package app.free.fun.lucky.game;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import rewards.money.solitaire.game.us.R;
import stubserver.StandInServer;

/**
 * The start: runs the app in Robolectric against the stand-in server, launches the launcher activity twice
 * (first launch registers, the second logs in with the saved account), prints what the main screen shows
 * and writes target/start-screen.png. Run with: mvn -B -ntp test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer server = Host.startServer();
        for (int launch = 1; launch <= 2; launch++) {
            // startServer clears the request log only once, so it keeps growing across both
            // launches. Noting its size first lets the loop print just this launch's requests.
            int before = server.requests().size();
            UnityPlayer.sentMessages.clear();
            ActivityController<Activity> controller = Host.launch();
            Activity activity = controller.get();
            // idleUntil returns false after 20 s instead of throwing, so a stuck login is printed
            // as false rather than failing the test.
            boolean loggedIn = Host.idleUntil(() ->
                    activity.findViewById(R.id.mainpage_login_landscape_ll).getVisibility() == View.GONE);
            System.out.println("== launch " + launch + " of " + activity.getClass().getSimpleName());
            for (StandInServer.Request request : server.requests().subList(before, server.requests().size())) {
                System.out.println("   request " + request.method + " " + request.path + " -> " + request.status);
            }
            System.out.println("   login overlay gone: " + loggedIn);
            System.out.println("   tab bar visible: "
                    + (activity.findViewById(R.id.mainpage_tab_bar_ll).getVisibility() == View.VISIBLE));
            System.out.println("   account: " + FenneTiaPrefs.getUsername(activity));
            System.out.println("   gems: " + FenneTiaPrefs.getQuizEntry(activity));
            // The list is locked while it is read, as Host.sent does, so a message added by
            // another thread cannot disturb the iteration.
            synchronized (UnityPlayer.sentMessages) {
                for (String[] message : UnityPlayer.sentMessages) {
                    System.out.println("   to Unity: " + message[1] + "(" + message[2] + ")");
                }
            }
            if (launch == 2) {
                View root = activity.getWindow().getDecorView();
                // The bitmap takes the decor view's laid-out size; with zero width or height,
                // createBitmap throws.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File png = new File("target/start-screen.png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   screenshot: " + png.getAbsolutePath());
            }
            // Each launch is run down to destroyed before the next one starts, so the second
            // launch builds a fresh activity as a relaunch would.
            controller.pause().stop().destroy();
        }
    }
}
