/*
 * Builds property animations for views through a single shared instance. createEntranceAnimator
 * chains a quick pop-in scale with a delayed upward slide and fade, and createShakeAnimator
 * produces a short vertical bounce. Each call returns a new, unstarted animator, so the caller
 * decides when to start it.
 */
package app.free.fun.lucky.game.sdk.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import kotlin.jvm.internal.Intrinsics;

/**
 * 动画帮助类。
 */
public final class AnimationHelper {

    public static final AnimationHelper instance = new AnimationHelper();

    private AnimationHelper() {
    }

    /**
     * @return 创建一个快速弹出的放大缩小动画
     */
    private final AnimatorSet buildScaleAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Both axes scale from 0 past 1.5 back to 1 together within 300 ms, so the view pops in
        // slightly oversized.
        animatorSet.setDuration(300);
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 0f, 1.5f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0f, 1.5f, 1f)
        );
        return animatorSet;
    }

    /**
     * 创建一个慢慢滑出的淡出动画
     */
    private final AnimatorSet buildSlideFadeAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(300);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), view.getTranslationY() - 350),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0.2f)
        );
        return animatorSet;
    }

    /**
     * @return 先弹出放大、再滑出淡出的组合动画
     */
    public final AnimatorSet createEntranceAnimator(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        AnimatorSet animatorSet = new AnimatorSet();
        // The slide starts after the scale ends, and its own 300 ms start delay holds the view
        // still before the 500 ms slide.
        animatorSet.playSequentially(instance.buildScaleAnimator(view), instance.buildSlideFadeAnimator(view));
        return animatorSet;
    }

    /**
     * 创建一个能够很快将View上下颤动的动画。
     *
     * @param view 颤动的View
     * @param amplitude 颤动幅度，单位为像素
     * @return 返回颤动动画
     */
    public final ObjectAnimator createShakeAnimator(View view, float amplitude) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Negative translationY moves the view up. With amplitude 30 it jumps 30 px up, returns,
        // rises 10 px and settles at 0, all within 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -amplitude, 0f, -amplitude / 3, 0f);
        animator.setDuration(500);
        Intrinsics.checkNotNullExpressionValue(animator, "ofFloat(view, \"translati\u2026ation = 500\n            }");
        return animator;
    }
}
