/*
 * Holds one Android Dialog per instance and closes it without throwing. Dismissal is skipped when
 * the dialog's base context is an Activity that is no longer alive. The field is cleared whatever
 * happens, so a closed instance can open a new dialog through show.
 */
package com.synelix.commonlib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.Nullable;

import com.synelix.commonlib.CommonLibUtils.ExternalLinkWebViewClient;

/**
 * Base class for IAA dialogs.
 */
abstract class AbstractDialog {
    protected Dialog mIaaDialog;

    void dismissSafely() {
        try {
            if (isDialogShowing()) {
                Context context = ((ContextWrapper) mIaaDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    if (CommonLibUtils.isActivityAlive((Activity) context)) {
                        mIaaDialog.dismiss();
                    }
                } else {
                    mIaaDialog.dismiss();
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when nothing was showing, so after any call isDialogShowing returns false.
            mIaaDialog = null;
        }
    }

    boolean isDialogShowing() {
        return mIaaDialog != null && mIaaDialog.isShowing();
    }

    abstract void show(Context context, @Nullable ExternalLinkWebViewClient webViewClient);
}
