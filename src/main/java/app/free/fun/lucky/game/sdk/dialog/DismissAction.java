/*
 * A Function0 used as a GameDialog positive-button action that only closes the dialog. invoke
 * delegates to dismiss and returns Unit.
 */
package app.free.fun.lucky.game.sdk.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DismissAction extends Lambda implements Function0 {
   final GameDialog dialog;

   DismissAction(GameDialog dialog) {
      super(0);
      this.dialog = dialog;
   }

   public final void dismiss() {
      this.dialog.close();
   }

   @Override
   public Object invoke() {
      this.dismiss();
      return Unit.INSTANCE;
   }
}
