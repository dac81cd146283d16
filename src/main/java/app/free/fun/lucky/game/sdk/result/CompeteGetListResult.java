package app.free.fun.lucky.game.sdk.result;

/**
 * Reply of compete/get_list; no caller starts this call.
 */
public final class CompeteGetListResult {
}
