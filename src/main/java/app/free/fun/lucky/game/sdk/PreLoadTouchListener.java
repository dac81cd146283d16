/*
 * Touch handler for the ad preloading overlay. Any event other than a finger lift cancels the
 * preload timer and shows a reminder toast; a lift restarts the countdown for the stored level and
 * consumes the event.
 */
package app.free.fun.lucky.game.sdk;

import android.view.MotionEvent;
import android.view.View;

class PreLoadTouchListener implements View.OnTouchListener {
    final LevelAchievedRunnable runnable;

    PreLoadTouchListener(LevelAchievedRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            runnable.activity.cancelPreloadTimer();
            runnable.activity.showPreloadRemindToast();
        } else {
            runnable.activity.startPreloadCountdown(runnable.level);
            return true;
        }

        return false;
    }
}
