package app.free.fun.lucky.game.system;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.result.UserLoginV4Result;

/** Shared steps of the system tests: a launch that reaches the logged-in main screen, a hand-off launch. */
final class SystemHelper {
    private SystemHelper() {
    }

    /** Creates the launcher activity from its launch intent with the given extras, as another app signed with this app's key, starting it for a result, would. */
    static ActivityController<MainPageV4Activity> createWith(Bundle extras) {
        return createWith(extras, true);
    }

    /** As createWith, by an app signed with this app's key or with another. */
    static ActivityController<MainPageV4Activity> createWith(Bundle extras, boolean sameKey) {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        packages.getInternalMutablePackageInfo(context.getPackageName()).signatures = new Signature[]{new Signature("0a0b")};
        PackageInfo caller = new PackageInfo();
        caller.packageName = "app.game.caller";
        caller.signatures = new Signature[]{new Signature(sameKey ? "0a0b" : "0c0d")};
        packages.installPackage(caller);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.putExtras(extras);
        ActivityController<MainPageV4Activity> controller = Robolectric.buildActivity(MainPageV4Activity.class, intent);
        shadowOf(controller.get()).setCallingActivity(new ComponentName(caller.packageName, caller.packageName + ".Main"));
        return controller.create();
    }

    /**
     * A login reply as the server gives it (uid, nickname and avatar of the saved account) plus the given
     * JSON fields, read by Gson as the app's Retrofit converter reads it.
     */
    static UserLoginV4Result loginReply(String fields) {
        Context context = RuntimeEnvironment.getApplication();
        return new Gson().fromJson("{\"uid\":" + FenneTiaPrefs.getUserId(context) + ",\"nickname\":\"" + FenneTiaPrefs.getNickname(context)
                + "\",\"avatar_picture\":\"" + Host.server.baseUrl() + "img/avatar.png\"," + fields + "}", UserLoginV4Result.class);
    }

    /** The showing dialog that holds a view with this id, null when none. */
    static Dialog shownWith(int viewId) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                found = dialog;
            }
        }
        return found;
    }
}
