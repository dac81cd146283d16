package app.free.fun.lucky.game.sdk.result;

/**
 * Reply of user/set_extra; the app reads none of its fields.
 */
public final class UserSetExtraResult {
}
