/*
 * Dismiss-button handler for the no-energy play dialog. It closes the dialog, then logs a NO
 * result; click filtering is left to OneShotClickListener.
 */
package app.free.fun.lucky.game.sdk.dialog;

import android.content.Context;
import android.view.View;

import app.free.fun.lucky.game.sdk.EventLogManager;
import app.free.fun.lucky.game.sdk.click.OneShotClickListener;

public final class NoClickListener extends OneShotClickListener {
   final GameDialog dialog;
   final Context context;

   public NoClickListener(GameDialog dialog, Context context) {
      this.dialog = dialog;
      this.context = context;
   }

   @Override
   public void onSingleClick(View v) {
      this.dialog.close();
      EventLogManager.INSTANCE.logPlayOtherGamesDialogResult(this.context, EventLogManager.DialogResult.NO);
   }
}
