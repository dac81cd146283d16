/*
 * Holds only a status string, empty by default and with no setter.
 */
package app.free.fun.lucky.game.sdk.result;

public final class LogRevenueResult {
    private final String status;

    public LogRevenueResult() {
        this.status = "";
    }

    public final String getStatus() {
        return this.status;
    }
}
