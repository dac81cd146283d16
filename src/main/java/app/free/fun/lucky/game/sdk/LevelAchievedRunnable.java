/*
 * Logs a level-achieved event, shows the ad preloading overlay, starts its countdown and pauses
 * the game. It then gives the overlay a PreLoadTouchListener, which reads this object's activity
 * and level.
 */
package app.free.fun.lucky.game.sdk;

import android.view.View;

class LevelAchievedRunnable implements Runnable {
    final MainPageV4Activity activity;
    final int level;

    LevelAchievedRunnable(MainPageV4Activity activity, int level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public void run() {
        activity.facebookLog("fb_mobile_level_achieved");

        activity.mAdsPreLoading.setVisibility(View.VISIBLE);
        activity.startPreloadCountdown(level);
        activity.setGamePause(true);

        activity.mAdsPreLoading.setOnTouchListener(new PreLoadTouchListener(this));
    }
}
