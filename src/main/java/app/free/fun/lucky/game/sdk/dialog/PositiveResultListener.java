/*
 * Positive-button handler for the five-stars prompt.
 */
package app.free.fun.lucky.game.sdk.dialog;

import android.view.View;

import app.free.fun.lucky.game.sdk.click.OneShotClickListener;

import kotlin.coroutines.Continuation;

public final class PositiveResultListener extends OneShotClickListener {
   final GameDialog dialog;

   public PositiveResultListener(GameDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onSingleClick(View v) {
      // Dismisses first, then resumes the dialog's continuation with the POSITIVE button value.
      // With a null continuation, the click only dismisses.
      this.dialog.dismiss();
      Continuation<String> continuation = this.dialog.getContinuation();
      if (continuation != null) {
         String result = GameDialog.ButtonType.POSITIVE.getValue();
         continuation.resumeWith(result);
      }

   }
}
