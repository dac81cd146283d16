package app.fennetia.sdk.result;

/**
 * Reply of user/update_adid; the app reads none of its fields.
 */
public final class ADIDResult {
}
