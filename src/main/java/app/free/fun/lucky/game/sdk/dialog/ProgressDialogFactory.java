/*
 * Builds a spinner ProgressDialog with the transparent theme that the back key cannot cancel; it
 * is returned unshown, so callers must call show.
 */
package app.free.fun.lucky.game.sdk.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import rewards.money.solitaire.game.us.R;

public class ProgressDialogFactory {
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.TransparentTheme);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置圆圈样式
        return progressDialog;
    }
}
