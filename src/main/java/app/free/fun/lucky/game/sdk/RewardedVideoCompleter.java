/*
 * Kotlin Function0 adapter that, when invoked, calls completeRewardedVideo on the activity it was
 * built with and returns Unit.
 */
package app.free.fun.lucky.game.sdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RewardedVideoCompleter extends Lambda<Unit> implements Function0<Unit> {
    final MainPageV4Activity activity;

    public final void complete() {
        this.activity.completeRewardedVideo();
    }

    /**
     * Keeps a strong reference to the activity for as long as this function object lives.
     */
    RewardedVideoCompleter(MainPageV4Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        complete();
        return Unit.INSTANCE;
    }
}
