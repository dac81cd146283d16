/*
 * Runs the first start of a fresh process against the server and checks two outcomes: the install
 * registration request and the forced update dialog. The static registration flag is reset first
 * so this JVM acts like a new process, and the server is told to force updates up to version 1.
 * The test then waits for the registered flag in shared preferences and inspects the
 * client/register body. Finally it clicks the dialog's positive button and checks the Intent that
 * opens the store.
 */
package app.free.fun.lucky.game.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import rewards.money.solitaire.game.us.R;
import stubserver.StandInServer;

@RunWith(AppTestRunner.class)
public class CommonLibTest {

    /**
     * Job 13: the first start registers the install with the commonlib service and keeps that it did;
     * the service's config (forced update up to version 1) finds this install at version 1, so the forced
     * update dialog shows and its button opens the store listing.
     */
    @Test
    public void installRegisteredAndForcedUpdateOpensStore() throws Exception {
        StandInServer server = Host.startServer();
        // Must run before the launch; otherwise a registration left over from an earlier test in
        // the same JVM would keep the request from being sent.
        AdsHost.newProcessInstallRegistration();
        Context context = RuntimeEnvironment.getApplication();
        // Set before the launch, so the service config the app fetches already carries the version
        // limit.
        server.settings.playUpgradeVersion = 1;

        MainPageV4Activity a = Host.<MainPageV4Activity>launch().get();
        String prefs = context.getString(R.string.prefs_name);
        // The flag in shared preferences is the app's own record of registering, and waiting on it
        // lets the client/register body be read next.
        assertTrue(Host.idleUntil(() -> context.getSharedPreferences(prefs, Context.MODE_PRIVATE)
                .getBoolean(context.getString(R.string.pref_key_registered), false)));
        JsonObject install = server.last("client/register").json.getAsJsonObject();
        assertEquals(context.getPackageName(), install.get("appId").getAsString());
        assertEquals("service", install.get("utmFrom").getAsString());
        assertEquals(0, install.get("retryTime").getAsInt());
        // Only the presence of these two fields is checked, not their values.
        assertTrue(install.has("utmString") && install.has("installedTime"));

        String forced = context.getString(R.string.enforcedUpdateDialogMessage);
        // Other dialogs may show first, so the wait lasts until the latest dialog carries the
        // forced update message. String.valueOf turns a null message into "null" instead of
        // throwing.
        assertTrue(Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && forced.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's work is posted to the main looper; idling it lets the store activity start
        // before getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + context.getPackageName(), store.getDataString());
    }
}
