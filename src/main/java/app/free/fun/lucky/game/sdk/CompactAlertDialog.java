/*
 * Replaces the library alert dialog's show with one that enlarges the body text and hides the
 * title after the base dialog displays.
 */
package app.free.fun.lucky.game.sdk;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import rewards.money.solitaire.game.us.R;

public class CompactAlertDialog extends SweetAlertDialog {

    public CompactAlertDialog(Context context, int alertType) {
        super(context, alertType);
    }

    @Override
    public void show() {
        // Runs first because Dialog.show creates the content view on first display, so the lookups
        // below find their views only after it.
        super.show();
        final TextView contentTxt = this.findViewById(R.id.content_text);
        contentTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

        final TextView titleTxt = this.findViewById(R.id.title_text);
        titleTxt.setVisibility(View.GONE);
    }
}
