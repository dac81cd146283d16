package app.free.fun.lucky.game.sdk.click;

import android.view.View;

/**
 * A {@code View.OnClickListener} that only allows the user to click a view once. Further
 * presses are no-ops.
 */
public abstract class OneShotClickListener implements View.OnClickListener {
    /**
     * Never reset, so one instance fires at most once over its life.
     */
    private boolean enabled = true;

    /**
     * Implement this to get one single click event.
     */
    public abstract void onSingleClick(View view);

    @Override
    public void onClick(View view) {
        if (enabled) {
            // Cleared before the callback so a re-entrant click from inside it is ignored.
            enabled = false;
            onSingleClick(view);
        }
    }
}
