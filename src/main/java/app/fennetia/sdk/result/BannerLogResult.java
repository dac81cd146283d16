package app.fennetia.sdk.result;

/**
 * Reply of rewarded_video/back_banner_log; only the status is read, and only for a log line.
 */
public final class BannerLogResult {
    private final String status;

    public BannerLogResult() {
        this.status = "";
    }

    public final String getStatus() {
        return this.status;
    }
}
