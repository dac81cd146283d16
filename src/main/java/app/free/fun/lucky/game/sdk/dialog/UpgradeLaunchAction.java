/*
 * Positive action of the migration dialog. It finds the older installed game package and starts
 * that package's MainPageV4Activity for a result with request code 9, setting the
 * request_game_center_token extra. The context must be a MainPageV4Activity, because it is cast to
 * one to start the activity. The result is delivered to that host activity, not to this class.
 */
package app.free.fun.lucky.game.sdk.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.SdkUtils;

import com.safedk.android.utils.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UpgradeLaunchAction extends Lambda implements Function0 {
   final Context context;
   final GameDialog dialog;

   UpgradeLaunchAction(Context context, GameDialog dialog) {
      super(0);
      this.context = context;
      this.dialog = dialog;
   }

   public final void launchOldAppForResult() {
      String oldPackageName = SdkUtils.getInstalledGamePackage(this.context);
      // When no old package is found, nothing happens and the dialog stays open, since close is
      // inside this branch.
      if (oldPackageName != null) {
         Log.d("UpgradeRelated", "old package name = " + oldPackageName + ", startActivityForResult");
         MainPageV4Activity activity = (MainPageV4Activity)this.context;
         Intent intent = new Intent("android.intent.action.MAIN");
         intent.putExtra("request_game_center_token", true);
         // The component pairs the old package with this app's own activity class name, so the
         // launch works only if the older app has that class.
         intent.setComponent(new ComponentName(oldPackageName, "app.free.fun.lucky.game.sdk.MainPageV4Activity"));
         startActivityForResultLogged(activity, intent, 9);
         this.dialog.close();
      }

   }

   @Override
   public Object invoke() {
      this.launchOldAppForResult();
      return Unit.INSTANCE;
   }

   // Logs the call through SafeDK before starting the activity; skips a null intent
   public static void startActivityForResultLogged(FragmentActivity activity, Intent intent, int requestCode) {
      Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/FragmentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
      if (intent == null) {
         return;
      }
      activity.startActivityForResult(intent, requestCode);
   }
}
