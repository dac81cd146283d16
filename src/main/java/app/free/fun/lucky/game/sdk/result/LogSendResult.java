package app.free.fun.lucky.game.sdk.result;

/**
 * Reply of log/send; no caller starts this call.
 */
public final class LogSendResult {
}
