/*
 * Positive action of the data-migration dialog: invoke launches the target package and passes it
 * the stored token.
 */
package app.free.fun.lucky.game.sdk.dialog;

import android.content.Context;

import app.free.fun.lucky.game.sdk.AppUtils;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MigrateDataAction extends Lambda implements Function0 {
   final Context context;
   final String targetPackageName;

   MigrateDataAction(Context context, String targetPackageName) {
      super(0);
      this.context = context;
      this.targetPackageName = targetPackageName;
   }

   public final void migrateData() {
      Context context = this.context;
      // The extras map has one entry, transfer_account. The token is read from FenneTiaPrefs at
      // click time, not when the dialog is built, so a token saved in between is the one sent.
      AppUtils.openApp(context, this.targetPackageName, MapsKt.mapOf(TuplesKt.to("transfer_account", FenneTiaPrefs.getToken(context))));
   }

   @Override
   public Object invoke() {
      this.migrateData();
      return Unit.INSTANCE;
   }
}
