package app.free.fun.lucky.game.sdk.result;

/**
 * Reply of rewarded_video/ccr_log_v2; no caller starts this call.
 */
public final class RewardedVideoCcrLogResult {
}
