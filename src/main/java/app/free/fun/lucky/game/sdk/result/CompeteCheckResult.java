package app.free.fun.lucky.game.sdk.result;

/**
 * Reply of compete/check; no caller starts this call.
 */
public final class CompeteCheckResult {
}
