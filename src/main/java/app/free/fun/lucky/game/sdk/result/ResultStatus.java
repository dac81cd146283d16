/*
 * Holds the status strings a result's status field is compared against.
 */
package app.free.fun.lucky.game.sdk.result;

public class ResultStatus {
    public static final String CLOSED = "CLOSED";
    public static final String FAILED = "FAILED";
    /**
     * The values contain spaces ("NEED DEPENDENCY", "NOT ENOUGH"), so comparisons must match them
     * exactly.
     */
    public static final String NEED_DEPENDENCY = "NEED DEPENDENCY";
    public static final String NOT_ENOUGH = "NOT ENOUGH";
    public static final String SUCCESS = "SUCCESS";
}
