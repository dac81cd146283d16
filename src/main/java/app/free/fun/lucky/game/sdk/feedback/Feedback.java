package app.free.fun.lucky.game.sdk.feedback;

/**
 * Hook for haptic feedback; callers can use it but nothing happens.
 */
public class Feedback {

    // Currently does nothing.
    public static void vibrate(int time) {
    }

}
