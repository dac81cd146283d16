package app.free.fun.lucky.game.sdk.result;

/**
 * Reply of user/facebook_check; no caller starts this call.
 */
public final class UserFacebookCheckResult {
}
