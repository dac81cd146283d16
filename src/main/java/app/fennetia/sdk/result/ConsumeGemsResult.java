/*
 * Mutable pair of a gem count, defaulting to 0, and a status string, defaulting to null; neither
 * accessor checks its value.
 */
package app.fennetia.sdk.result;

public final class ConsumeGemsResult {
    private int gems;
    private String status;

    public final int getGems() {
        return this.gems;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setGems(int gems) {
        this.gems = gems;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
