package app.free.fun.lucky.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import rewards.money.solitaire.game.us.R;
import stubserver.StandInServer;

/** Server choice from the server list (resolveCountryCode): stored CountryCode, else device country, else "default". */
@RunWith(AppTestRunner.class)
public class ServerChoiceTest {

    /**
     * Sets the network country the telephony service reports, in lower case, then starts the app
     * once. It waits until the login panel hides and tears the activity down.
     */
    private static void startIn(String deviceCountry) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso(deviceCountry);
        ActivityController<MainPageV4Activity> c = Host.launch();
        MainPageV4Activity a = c.get();
        assertTrue(Host.idleUntil(() -> a.findViewById(R.id.mainpage_login_landscape_ll).getVisibility() == View.GONE));
        c.pause().stop().destroy();
    }

    @Test
    public void deviceCountryInListIsChosenAndKept() throws Exception {
        StandInServer server = Host.startServer();
        Context context = RuntimeEnvironment.getApplication();
        startIn("us");
        // The device's "us" is stored upper-cased as "US", and the base URL comes from the list
        // entry.
        assertEquals("US", FenneTiaPrefs.getCountryCode(context));
        assertEquals("US", server.last("announcement").field("country_code"));
        assertEquals(server.apiBaseUrl(), FenneTiaPrefs.getBaseUrl(context));

        // A later start in "fr" still sends "US": a stored code takes precedence over the device
        // country.
        startIn("fr");
        assertEquals("US", server.last("announcement").field("country_code"));
    }

    @Test
    public void countryMissingFromListFallsBackToDefault() throws Exception {
        StandInServer server = Host.startServer();
        startIn("fr");
        assertEquals("default", FenneTiaPrefs.getCountryCode(RuntimeEnvironment.getApplication()));
        assertEquals("default", server.last("announcement").field("country_code"));
    }
}
