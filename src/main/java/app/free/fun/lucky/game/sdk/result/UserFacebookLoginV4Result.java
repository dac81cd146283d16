/*
 * Adds no members of its own; a distinct type for the Facebook login reply with exactly the fields
 * of UserLoginV4Result.
 */
package app.free.fun.lucky.game.sdk.result;

public final class UserFacebookLoginV4Result extends UserLoginV4Result {
}
