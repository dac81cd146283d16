package app.fennetia.sdk.result;

/**
 * Reply of user/update_utm_medium; the app reads none of its fields.
 */
public final class UtmUpdateResult {
}
