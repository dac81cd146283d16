package app.free.fun.lucky.game.sdk.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import rewards.money.solitaire.game.us.R;

public class ProgressDialogFactory {
    public static ProgressDialog createProgressDialog(Context context) {
        // Not cancelable, so back or outside taps never close it; the caller has to dismiss it.
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.TransparentTheme);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small); // 设置小圆圈样式
        return progressDialog;
    }
}
