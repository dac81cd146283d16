/*
 * Dismiss button of the member-center promotion dialog. It logs the cancel event, then closes the
 * dialog, for clicks that OneShotClickListener passes through.
 */
package app.free.fun.lucky.game.sdk.dialog;

import android.content.Context;
import android.view.View;

import app.free.fun.lucky.game.sdk.EventLogManager;
import app.free.fun.lucky.game.sdk.click.OneShotClickListener;

public final class StoreDismissListener extends OneShotClickListener {
   final Context context;
   final GameDialog dialog;

   public StoreDismissListener(Context context, GameDialog dialog) {
      this.context = context;
      this.dialog = dialog;
   }

   @Override
   public void onSingleClick(View v) {
      EventLogManager.INSTANCE.logGcPromoteCancel(this.context);
      this.dialog.close();
   }
}
