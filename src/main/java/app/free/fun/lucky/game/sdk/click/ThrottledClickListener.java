package app.free.fun.lucky.game.sdk.click;

import android.os.SystemClock;
import android.view.View;

/**
 * A {@code View.OnClickListener} that throttles / debounces fast subsequent clicks.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    /**
     * Clicks this many milliseconds or fewer after the previous one are dropped.
     */
    private static final long RATE_MS = 600L;

    private long lastClickTime;

    /**
     * Implement this to get click events that come more than {@code RATE_MS} after the
     * previous click.
     */
    public abstract void onThrottledClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        long delta = now - lastClickTime;
        // Updated even for dropped clicks, so a steady stream of taps 500 ms apart is ignored
        // after the first.
        lastClickTime = now;

        // The first click passes because lastClickTime starts at 0 and uptime is already larger
        // than 600 ms.
        if (delta <= RATE_MS) {
            return;
        }

        onThrottledClick(v);
    }
}
