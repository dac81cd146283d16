/*
 * Login reply type for Twitter sign-in; it adds no fields to UserLoginV4Result.
 */
package app.free.fun.lucky.game.sdk.result;

public final class UserTwitterLoginV4Result extends UserLoginV4Result {

}
