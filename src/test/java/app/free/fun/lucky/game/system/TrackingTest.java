package app.free.fun.lucky.game.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.SdkUtils;
import app.free.fun.lucky.game.sdk.control.CookieRetrofitProvider;
import app.free.fun.lucky.game.sdk.tracking.TrackingParams;
import stubserver.StandInServer;

/** Job 25: tracking ping, advertising id, SDK extras, install referrer, utm update, ad revenue to GA, analytics events. */
@RunWith(AppTestRunner.class)
public class TrackingTest {

    @Test
    public void trackingAfterLogin() throws Exception {
        StandInServer server = Host.startServer();
        Context ctx = RuntimeEnvironment.getApplication();
        // The embedding app leaves an extra for the SDK; after login it is sent and cleared.
        SharedPreferences extras = ctx.getSharedPreferences(FenneTiaPrefs.fenneTiaSdkExtras, Context.MODE_PRIVATE);
        extras.edit().putString("partner", "p-1").commit();
        MainPageV4Activity a = Host.<MainPageV4Activity>launchLoggedIn().get();
        assertTrue(Host.idleUntil(() -> server.last("app/StartMainActivity") != null
                && server.last("user/update_adid") != null && server.last("user/set_extra") != null));

        StandInServer.Request ping = server.last("app/StartMainActivity");
        assertEquals("GET", ping.method);
        assertEquals("rewards.money.solitaire.game.us", ping.field("app_package_name"));
        assertEquals(String.valueOf(FenneTiaPrefs.getUserId(ctx)), ping.field("fennetia_id"));
        assertEquals("US", ping.field("server"));
        assertEquals("APP", ping.field("init_mode"));
        // No Play Store here: the install referrer's fallback stores no referrer, the utm fields go out empty.
        assertFalse(FenneTiaPrefs.hasReferrer(ctx));
        assertEquals("", ping.field("utm_campaign"));
        assertEquals("", server.last("user/register_v4").field("utm_medium"));
        assertTrue(server.last("server_list") != null);
        // No Play services: the advertising id goes out as "Null".
        assertEquals("Null", server.last("user/update_adid").field("adid"));
        assertEquals("partner", server.last("user/set_extra").field("key"));
        assertEquals("p-1", server.last("user/set_extra").field("value"));
        assertTrue(extras.getAll().isEmpty());
        assertTrue(Host.logged("user_register"));
        // An event the game sends goes to analytics.
        a.sendFirebaseLogEvent("level_clear");
        assertTrue(Host.logged("level_clear"));
    }

    @Test
    public void utmUpdateWhenLoginAsks() throws Exception {
        StandInServer server = Host.startServer();
        Context ctx = RuntimeEnvironment.getApplication();
        // A referrer kept from the install, and a server that asks for the utm update at login.
        server.settings.utmMediumNeeded = true;
        FenneTiaPrefs.saveReferrer(ctx, "utm_source=ads&utm_medium=cpc&utm_campaign=spring");
        FenneTiaPrefs.setSourceName(ctx, "ads");
        FenneTiaPrefs.setMediumName(ctx, "cpc");
        FenneTiaPrefs.setCampaignName(ctx, "spring");
        Host.launchLoggedIn();
        assertTrue(Host.idleUntil(() -> server.last("user/update_utm_medium") != null));
        StandInServer.Request utm = server.last("user/update_utm_medium");
        assertEquals(String.valueOf(FenneTiaPrefs.getUserId(ctx)), utm.field("user_id"));
        assertEquals("cpc", utm.field("utm_medium"));
        assertEquals("spring", utm.field("utm_campaign"));
        assertEquals("ads", utm.field("utm_source"));
        assertTrue(Host.idleUntil(() -> "spring".equals(server.last("app/StartMainActivity").field("utm_campaign"))));
    }

    @Test
    public void adRevenueReachesAnalytics() throws Exception {
        StandInServer server = Host.startServer();
        Context ctx = RuntimeEnvironment.getApplication();
        // The member center hands over its app instance id.
        Bundle call = new Bundle();
        call.putString("GameCenterCall", "gc-token-2");
        call.putString("gc_app_instance_id", "instance-2");
        SystemHelper.createWith(call);
        // Each banner pays 0.01f, just under the 0.01 that is sent: the first is banked, the second takes
        // the total past a cent and it goes to GA under that id.
        ActivityController<MainPageV4Activity> first = Host.<MainPageV4Activity>launchLoggedIn();
        assertTrue(Host.idleUntil(() -> FenneTiaPrefs.getAccumulatePrice(ctx) > 0f || server.last("mp/collect") != null));
        first.pause().stop().destroy();
        Host.<MainPageV4Activity>launchLoggedIn();
        assertTrue(Host.idleUntil(() -> server.last("mp/collect") != null));
        JsonObject body = server.last("mp/collect").json.getAsJsonObject();
        assertEquals("instance-2", body.get("app_instance_id").getAsString());
        JsonObject total = body.getAsJsonArray("events").get(0).getAsJsonObject();
        assertEquals("Total_Ads_Revenue_001", total.get("name").getAsString());
        assertEquals("USD", total.getAsJsonObject("params").get("currency").getAsString());
        assertEquals(0.02, total.getAsJsonObject("params").get("value").getAsDouble(), 0.0001);
        JsonObject check = body.getAsJsonArray("events").get(1).getAsJsonObject();
        assertEquals("rewards.money.solitaire.game.us", check.getAsJsonObject("params").get("packageName").getAsString());
        assertTrue(FenneTiaPrefs.getAccumulatePrice(ctx) < 0.01);

        // A send the server refuses puts the amount back for the next one.
        float left = FenneTiaPrefs.getAccumulatePrice(ctx);
        CookieRetrofitProvider.analyticsBaseUrl = server.baseUrl() + "refused/";
        FenneTiaPrefs.addRevenue(ctx, 0.02f, false);
        assertTrue(Host.idleUntil(() -> server.last("refused/collect") != null && FenneTiaPrefs.getAccumulatePrice(ctx) > 0.019f + left));
    }

    @Test
    public void trackingParamsQuery() throws Exception {
        StandInServer server = Host.startServer();
        Context ctx = RuntimeEnvironment.getApplication();
        // No stored country: the device's, upper-cased. The group is the tracking code's last letter.
        SdkUtils.setTrackingCode("A7");
        TrackingParams.fillParams(ctx);
        TrackingParams first = new TrackingParams("EventA");
        // Filled again: the whole query is replaced; a TrackingParams made before keeps its own.
        FenneTiaPrefs.setCountryCode(ctx, "JP");
        FenneTiaPrefs.setCampaignName(ctx, "c 1&x=2");
        FenneTiaPrefs.setSourceName(ctx, "s1");
        FenneTiaPrefs.setMediumName(ctx, "m1");
        TrackingParams.fillParams(ctx);
        TrackingParams second = new TrackingParams("EventB");
        first.createPinger().ping();
        second.createPinger().ping();
        assertTrue(Host.idleUntil(() -> server.last("app/EventA") != null && server.last("app/EventB") != null));
        StandInServer.Request a = server.last("app/EventA");
        StandInServer.Request b = server.last("app/EventB");
        assertEquals("US", a.field("server"));
        assertEquals("7", a.field("group"));
        assertEquals("", a.field("utm_campaign"));
        assertEquals("JP", b.field("server"));
        assertEquals(1, b.form.get("server").size());
        assertEquals("c 1&x=2", b.field("utm_campaign"));
        assertEquals("s1", b.field("utm_source"));
        assertEquals("m1", b.field("utm_medium"));
        assertEquals("rewards.money.solitaire.game.us", b.field("app_package_name"));
    }
}
