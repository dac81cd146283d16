/*
 * Positive-button handler for the no-energy install dialog. It opens the target package's store
 * page with the given referrer, then logs a YES result. The dialog is left open, and
 * ThrottledClickListener decides which taps reach onThrottledClick.
 */
package app.free.fun.lucky.game.sdk.dialog;

import android.content.Context;
import android.view.View;

import app.free.fun.lucky.game.sdk.AppUtils;
import app.free.fun.lucky.game.sdk.EventLogManager;
import app.free.fun.lucky.game.sdk.click.ThrottledClickListener;

public final class InstallClickListener extends ThrottledClickListener {
   final Context context;
   final String toPackageName;
   final String referrer;

   public InstallClickListener(Context context, String toPackageName, String referrer) {
      this.context = context;
      this.toPackageName = toPackageName;
      this.referrer = referrer;
   }

   @Override
   public void onThrottledClick(View v) {
      AppUtils.openAppInStore(this.context, this.toPackageName, this.referrer);
      EventLogManager.INSTANCE.logInstallOtherGamesDialogResult(this.context, EventLogManager.DialogResult.YES);
   }
}
