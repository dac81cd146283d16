/*
 * Mutable pair of a status string, null until set, and a verification_result flag, false until
 * set, with no checks in either accessor.
 */
package app.fennetia.sdk.result;

public final class SubscriptionVarifyResult {
    private String status;
    private boolean verification_result;

    public final String getStatus() {
        return this.status;
    }

    public final boolean getVerification_result() {
        return this.verification_result;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setVerification_result(boolean verificationResult) {
        this.verification_result = verificationResult;
    }
}
