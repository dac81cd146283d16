package app.free.fun.lucky.game.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.AdShowManager;
import app.free.fun.lucky.game.sdk.BelmeFenManager;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import rewards.money.solitaire.game.us.R;
import stubserver.StandInServer;

@RunWith(AppTestRunner.class)
public class InterstitialTest {

    /** Job 8: Unity asks for an interstitial; the preloading overlay, the ad, the game resumes and the server hears of it. */
    @Test
    public void interstitialIsShownThenGameResumes() throws Exception {
        StandInServer server = Host.startServer();
        // a non-organic install: the default cadence (every 5th request from the 1st) applies
        FenneTiaPrefs.setMediumName(RuntimeEnvironment.getApplication(), "cpc");
        AdsHost.newProcessAdRequestCount();
        MainPageV4Activity a = Host.<MainPageV4Activity>launchLoggedIn().get();
        assertTrue(Host.idleUntil(a::hasInterstitialAd));
        UnityPlayer.sentMessages.clear();

        a.showInterstitialWithType("3");
        shadowOf(Looper.getMainLooper()).idle();
        View preloading = a.findViewById(R.id.uiAdsPreLoading);
        assertEquals(View.VISIBLE, preloading.getVisibility());
        assertFalse(Host.sent("gameResume", null));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // ads_delay_time, 1000 ms by default
        assertEquals(View.GONE, preloading.getVisibility());
        assertTrue(Host.idleUntil(() -> server.last("rewarded_video/back_interstitial_log") != null
                && "3".equals(server.last("rewarded_video/back_interstitial_log").field("position"))));
        assertTrue(Host.sent("onInterstitialDisplayed", ""));
        assertTrue(Host.sent("gameResume", ""));
        StandInServer.Request log = server.last("rewarded_video/back_interstitial_log");
        assertEquals("3", log.field("position"));
        assertEquals("0", log.field("click"));
        assertEquals("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", log.field("adunitid"));
        assertEquals("10.0", log.field("price"));
        assertEquals("StandIn", log.field("network_name"));
        assertEquals("1", log.field("impression"));
    }

    /** AdShowManager's cadence (frequency, first ad, organic x4), the best ready ad, and no ad ready. */
    @Test
    public void frequencyGateAndBestReadyAd() throws Exception {
        Host.startServer();
        Context context = RuntimeEnvironment.getApplication();
        FenneTiaPrefs.setMediumName(context, "cpc");
        FenneTiaPrefs.setRemoteConfig(context, "game_show_ads_freq", 3);
        FenneTiaPrefs.setRemoteConfig(context, "game_first_show_ad_time", 2);
        MainPageV4Activity a = Host.<MainPageV4Activity>launchLoggedIn().get();
        assertTrue(Host.idleUntil(a::hasInterstitialAd));

        // login ran AdShowManager.init: every 3rd request from the 2nd
        AdsHost.newProcessAdRequestCount();
        assertEquals("-+--+--+", gate(a, 8));
        // organic without the member center: frequency 3 x 4 = 12, the first ad at the 12th request
        FenneTiaPrefs.setMediumName(a, "organic");
        AdShowManager.INSTANCE.init(a);
        AdsHost.newProcessAdRequestCount();
        assertEquals("-----------+", gate(a, 12));

        // the only ready ad (revenue 0.01) is the best: CPM 10 recorded and shown
        BelmeFenManager.AdsData data = BelmeFenManager.instance.getAdsData();
        assertEquals(1, data.getLoadedInterstitialCount());
        assertEquals(10.0, data.getLoadedInterstitialBestPriceCpm(), 1e-9);
        UnityPlayer.sentMessages.clear();
        BelmeFenManager.instance.showInterstitialAd(0);
        assertFalse(a.hasInterstitialAd()); // used up until it reloads
        // none ready: each of these records CPM 0 and shows nothing; the gate says no and marks a backfill;
        // sureShowInterstitialAd resumes the game at once
        BelmeFenManager.instance.showInterstitialAd(0);
        assertFalse(AdShowManager.INSTANCE.showInterstitial(a, 0));
        assertEquals(1, FenneTiaPrefs.countRecentBackfillBits(a, 1));
        a.sureShowInterstitialAd();
        assertTrue(Host.sent("gameResume", ""));
        List<Double> cpms = data.getShownInterstitialCpmList();
        assertEquals(List.of(10.0, 0.0, 0.0, 0.0), cpms.subList(cpms.size() - 4, cpms.size()));
        shadowOf(Looper.getMainLooper()).idle();
        synchronized (UnityPlayer.sentMessages) {
            assertEquals(1, UnityPlayer.sentMessages.stream().filter(m -> m[1].equals("onInterstitialDisplayed")).count());
        }
    }

    private static String gate(MainPageV4Activity a, int requests) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < requests; i++) {
            shown.append(AdShowManager.INSTANCE.showInterstitial(a, 0) ? '+' : '-');
        }
        return shown.toString();
    }
}
