/*
 * Closes the no-energy install dialog from its dismiss button and logs a CANCEL result for it. The
 * OneShotClickListener base class decides which clicks reach onSingleClick.
 */
package app.free.fun.lucky.game.sdk.dialog;

import android.content.Context;
import android.view.View;

import app.free.fun.lucky.game.sdk.EventLogManager;
import app.free.fun.lucky.game.sdk.click.OneShotClickListener;

public final class CancelClickListener extends OneShotClickListener {
   final GameDialog dialog;
   final Context context;

   public CancelClickListener(GameDialog dialog, Context context) {
      this.dialog = dialog;
      this.context = context;
   }

   @Override
   public void onSingleClick(View v) {
      this.dialog.close();
      EventLogManager.INSTANCE.logInstallOtherGamesDialogResult(this.context, EventLogManager.DialogResult.CANCEL);
   }
}
