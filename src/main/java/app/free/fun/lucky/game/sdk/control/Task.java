/*
 * A no-argument action that the controls run as start and end callbacks.
 */
package app.free.fun.lucky.game.sdk.control;

public interface Task {
    public void run();
}
