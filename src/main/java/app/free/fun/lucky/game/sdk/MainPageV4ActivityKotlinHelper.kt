/*
 * Runs two main-thread coroutines for the activity: inviting the user to rate the app, and playing
 * a gem-collect animation. maybeShowRating filters users by registration age, past store visits
 * and a minimum interval. launchInviteRatingJob may first show a pre-dialog that awards gems and
 * waits for their animation, and then it opens the five-star dialog. Animator callbacks are turned
 * into suspension through continuations.
 */
package app.free.`fun`.lucky.game.sdk

import android.animation.Animator
import android.animation.AnimatorSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.free.`fun`.lucky.game.FeatureFlags
import app.free.`fun`.lucky.game.databinding.EarnEntryBinding
import app.free.`fun`.lucky.game.sdk.animation.AnimationHelper
import app.free.`fun`.lucky.game.sdk.dialog.DialogFactory
import app.free.`fun`.lucky.game.sdk.dialog.FiveStarsDialog
import app.free.`fun`.lucky.game.sdk.dialog.GameDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import rewards.money.solitaire.game.us.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MainPageV4ActivityKotlinHelper(val mActivity: MainPageV4Activity) {

    /**
     * Jobs launched here keep a reference to mActivity until they finish or cancelScope is called.
     */
    private val scope = MainScope()

    fun maybeShowRating() {
        // Rating is skipped when isDayAfterRegister(1L) is true, but debug mode bypasses this
        // check. The later checks apply in every mode.
        if (mActivity.isDayAfterRegister(1L) && FeatureFlags.isDebugMode().not()) {
            Log.d("MPV4AKotlin", "Not invite rating because user register less than 1 day")
            return
        }
        if (FenneTiaPrefs.getGoToStoreCount(mActivity) > 0) {
            Log.d("MPV4AKotlin", "Not invite rating because user has gone to store before.")
            return
        }
        if (FenneTiaPrefs.isInviteRatingPeriodElapsed(mActivity).not()) {
            Log.d("MPV4AKotlin", "Not invite rating too often, period(${FenneTiaPrefs.getInviteRatingPeriodMillis(mActivity)}), timePass(${FenneTiaPrefs.getTimeSinceInviteRating(mActivity)})")
            return
        }
        launchInviteRatingJob()
    }

    fun launchAnimateCollectGemJob(gem: Int) = scope.launch {
        animateGemsSuspend(gem)
    }

    fun launchInviteRatingJob() = scope.launch {
        Log.d("TAG", "Invite rating")
        // The timestamp is saved before any dialog appears, so it is updated even if the user
        // dismisses the dialogs.
        FenneTiaPrefs.saveInviteRatingTimeStamp(mActivity)
        var prevMode = FiveStarsDialog.PrevDialogMode.NOT_SHOW_PREV_DIALOG
        // The pre-dialog shows only while its count is zero. Outside debug mode the count is
        // raised to 1 first, so it appears once; debug mode can show it every time.
        if (FenneTiaPrefs.getShowPreFiveStarsDialogTimes(mActivity) == 0) {
            if (FeatureFlags.isPreFiveStarsDialogEnabled()) {
                if (FeatureFlags.isDebugMode().not()) {
                    FenneTiaPrefs.addShowPreFiveStarsDialogTimes(mActivity, 1)
                }
                prevMode = FiveStarsDialog.PrevDialogMode.SHOW_PREV_DIALOG
                EventLogManager.INSTANCE.logPreFiveStarsShow(mActivity)
                val fiveStarGems = FenneTiaPrefs.getRemoteConfig(mActivity, "stars_number", 2000)
                val preDialog: GameDialog = DialogFactory.INSTANCE.createFiveStarsDialog(mActivity, fiveStarGems)
                // The lambda returns awaitResult's value, which either resumes at once or suspends
                // until the dialog resumes the continuation. The String result is discarded.
                suspendCoroutineUninterceptedOrReturn<String> { preDialog.awaitResult(it) }
                // Gems are credited before the animation, using a remote value that defaults to
                // 2000. The award therefore stands even if the scope is cancelled mid-animation.
                mActivity.earnGemFromReward(fiveStarGems.toString())
                animateGemsSuspend(fiveStarGems)
            }
        }
        FiveStarsDialog(mActivity, prevMode).show()
    }

    /**
     * Suspends until the gem animation has finished.
     */
    private suspend fun animateGemsSuspend(gem: Int) = suspendCoroutine<Unit> {
        playGemAnimation(gem, it)
    }

    /**
     * Adds a gem entrance view to the root layout and plays its animation.
     * The view is removed again when the animation ends.
     */
    private fun playGemAnimation(gems: Int, continuation: Continuation<Unit>) {
        val root = mActivity.findViewById<RelativeLayout>(R.id.root)
        val binding = EarnEntryBinding.inflate(LayoutInflater.from(root.context), root, true)
        binding.uiGemNum.text = gems.toString()
        val animator: AnimatorSet = AnimationHelper.instance.createEntranceAnimator(binding.uiAnimateObject)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                root.removeView(binding.getRoot())
                // This resume is the only way animateGemsSuspend returns. A cancelled AnimatorSet
                // also fires onAnimationEnd, so the wait still completes.
                continuation.resume(Unit)
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        animator.start()
    }

    fun cancelScope() = scope.cancel()
}
