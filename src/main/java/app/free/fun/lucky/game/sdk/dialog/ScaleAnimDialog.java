/*
 * A Dialog whose content view grows in on first show and shrinks out before dismissal, animating
 * scaleX, scaleY and alpha between 0.05 and 1.0 over 300 ms. The view passed to the constructor or
 * to setDialogView becomes the content in onCreate, so it must be set before the first show.
 * dismissWithAnimation closes the window only from the animator's end callback.
 */
package app.free.fun.lucky.game.sdk.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ScaleAnimDialog extends Dialog {

    /**
     * Serves as both the content view and the animation target; it stays null if the one-argument
     * constructor is used and setDialogView is never called.
     */
    private View dialogView;

    public ScaleAnimDialog(Context context) {
        this(context, null);
    }

    public ScaleAnimDialog(Context context, View dialogView) {
        super(context);
        this.dialogView = dialogView;
    }

    private static void startAnimation(final Dialog dialog, ObjectAnimator animator, final boolean dismiss) {
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the shrink-out passes dismiss as true, so the window stays until that
                // animation has played.
                if (dismiss) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.setDuration(300);
        animator.start();
    }

    public void dismissWithAnimation() {
        // Each property goes from 1.0 to 0.05; with the default accelerate-decelerate interpolator
        // the view is at 0.525 scale and alpha after 150 ms.
        PropertyValuesHolder valuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 1.0F, 0.05F);
        PropertyValuesHolder valuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 1.0F, 0.05F);
        PropertyValuesHolder valuesHolderAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.05F);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(dialogView, valuesHolderX, valuesHolderY, valuesHolderAlpha);
        startAnimation(this, animator, true);
    }

    /**
     * Affects the content only if called before onCreate, but the animations read the field each
     * time they are built.
     */
    public void setDialogView(View dialogView) {
        this.dialogView = dialogView;
    }

    public void showWithAnimation() {
        PropertyValuesHolder valuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 0.05F, 1.0F);
        PropertyValuesHolder valuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 0.05F, 1.0F);
        PropertyValuesHolder valuesHolderAlpha = PropertyValuesHolder.ofFloat("alpha", 0.05F, 1.0F);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(dialogView, valuesHolderX, valuesHolderY, valuesHolderAlpha);
        startAnimation(this, animator, false);
    }


    /**
     * Runs on the first show of this instance; requestWindowFeature must come before
     * setContentView, or the framework throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // setSoftInputMode overwrites the whole value, so this second call keeps adjust-resize.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The transparent window background leaves only the inflated view visible while it scales
        // and fades.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showWithAnimation();
    }

    @Override
    public void show() {
        super.show();
    }

}
