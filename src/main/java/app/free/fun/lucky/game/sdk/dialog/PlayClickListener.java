/*
 * Positive-button handler for the no-energy play dialog. It opens the target package with no
 * extras and then logs a YES result. The dialog stays open, and ThrottledClickListener governs
 * which taps get through.
 */
package app.free.fun.lucky.game.sdk.dialog;

import android.content.Context;
import android.view.View;

import app.free.fun.lucky.game.sdk.AppUtils;
import app.free.fun.lucky.game.sdk.EventLogManager;
import app.free.fun.lucky.game.sdk.click.ThrottledClickListener;

public final class PlayClickListener extends ThrottledClickListener {
   final Context context;
   final String toPackageName;

   public PlayClickListener(Context context, String toPackageName) {
      this.context = context;
      this.toPackageName = toPackageName;
   }

   @Override
   public void onThrottledClick(View v) {
      AppUtils.openApp(this.context, this.toPackageName, null);
      EventLogManager.INSTANCE.logPlayOtherGamesDialogResult(this.context, EventLogManager.DialogResult.YES);
   }
}
