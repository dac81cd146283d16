package app.free.fun.lucky.game.sdk.result;

/**
 * Reply of rewarded_video/back_interstitial_log; the app reads none of its fields.
 */
public final class RewardedVideoBackInterstitialLogResult {
}
