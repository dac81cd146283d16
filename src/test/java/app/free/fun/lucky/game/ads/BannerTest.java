/*
 * Checks where the main screen places the ad banner after a logged-in launch, and how the banner
 * follows the activity's lifecycle. Each test starts the server and launches MainPageV4Activity
 * through Host. It then compares the parent of the banner view held by BelmeFenManager.instance
 * with the two banner slots in the layout. The first test also reads the server's banner log and
 * the AppLovin SDK log, and drives pause and resume through the ActivityController.
 */
package app.free.fun.lucky.game.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.BelmeFenManager;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import rewards.money.solitaire.game.us.R;
import stubserver.StandInServer;

@RunWith(AppTestRunner.class)
public class BannerTest {

    /** Job 10: by default the banner sits at the bottom, is logged to the server, hides on pause and comes back on resume. */
    @Test
    public void bannerAtBottomHiddenOnPause() throws Exception {
        StandInServer server = Host.startServer();
        ActivityController<MainPageV4Activity> c = Host.<MainPageV4Activity>launchLoggedIn();
        MainPageV4Activity a = c.get();
        // The banner view comes from the shared manager singleton, not from the layout, so its
        // parent tells which slot it was added to.
        View banner = BelmeFenManager.instance.getBannerView();
        View bottom = a.findViewById(R.id.mainpage_banner_bottom);
        assertSame(bottom, banner.getParent());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.mainpage_banner_top).getVisibility());
        // The banner log is sent asynchronously, so the looper is idled until the server holds it;
        // only then is its price field read.
        assertTrue(Host.idleUntil(() -> server.last("rewarded_video/back_banner_log") != null));
        assertEquals("10.0", server.last("rewarded_video/back_banner_log").field("price"));

        // Auto-retry is off for the banner, rewarded and interstitial formats alike.
        String retry = "setExtraParameter disable_auto_retry_ad_formats = ";
        // Several matching log lines may exist, and the reduce keeps the last one, so the setting
        // applied most recently is checked. get() fails the test when no such line was logged at
        // all.
        assertEquals(retry + "BANNER, REWARDED ,INTER", ShadowLog.getLogsForTag("AppLovinSdk").stream()
                .map(l -> l.msg).filter(m -> m.startsWith(retry)).reduce((first, last) -> last).get());

        // The banner view itself is checked, not its slot: pausing must hide the banner, and
        // resuming must show it again.
        c.pause();
        assertEquals(View.GONE, banner.getVisibility());
        c.resume();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    /** The remote config use_top_banner = 2 puts the banner at the top. */
    @Test
    public void bannerOnTopWhenConfigured() throws Exception {
        Host.startServer();
        // Written before the launch, so the value is already stored when the main screen starts
        // and places the banner.
        FenneTiaPrefs.setRemoteConfig(RuntimeEnvironment.getApplication(), "use_top_banner", 2);
        MainPageV4Activity a = Host.<MainPageV4Activity>launchLoggedIn().get();
        View top = a.findViewById(R.id.mainpage_banner_top);
        assertSame(top, BelmeFenManager.instance.getBannerView().getParent());
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.mainpage_banner_bottom).getVisibility());
    }
}
