/*
 * Drives the close control of the dialog that MixedAdController.showNative opens. The count lives
 * in an IntRef that showNative creates and hands in. Each one-second tick lowers that count and
 * writes it into the close_timer view. When the timer finishes, it passes the same dialog and
 * controller to MixedAdController.onNativeCloseClicked, which reloads the native ad.
 */
package app.belmefen;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * Counts down the seconds on the dialog's close button, then turns it into an "X" that closes the dialog.
 */
public final class NativeCountdownTimer extends CountDownTimer {
    final View view;
    final AlertDialog dialog;
    final MixedAdController controller;
    final kotlin.jvm.internal.Ref.IntRef remaining;

    NativeCountdownTimer(
        final View view,
        final AlertDialog dialog,
        final MixedAdController controller,
        final kotlin.jvm.internal.Ref.IntRef remaining,
        final long millisInFuture
    ) {
        super(millisInFuture, 1000);
        this.view = view;
        this.dialog = dialog;
        this.controller = controller;
        this.remaining = remaining;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // The count is lowered before it is shown, so a start value of displaySeconds + 1 makes
        // the first number on screen displaySeconds; for 4 seconds that gives 4, 3, 2, 1.
        remaining.element = remaining.element - 1;
        final TextView timerText = view.findViewById(R.id.close_timer);
        timerText.setText(String.valueOf(remaining.element));
    }

    @Override
    public void onFinish() {
        final TextView timerText = view.findViewById(R.id.close_timer);
        timerText.setText("X");
        timerText.setOnClickListener(v -> MixedAdController.onNativeCloseClicked(dialog, controller, v));
    }
}
