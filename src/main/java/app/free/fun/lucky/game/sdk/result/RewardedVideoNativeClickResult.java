package app.free.fun.lucky.game.sdk.result;

/**
 * Reply of rewarded_video/native_click; no caller starts this call.
 */
public final class RewardedVideoNativeClickResult {
}
