/*
 * Reads the Play Store install referrer and reports it through a ReferrerCallback. requestReferrer
 * first checks Google Play services, then opens an InstallReferrerClient held in a static field
 * and answers from its setup listener. Failures are reported as tag strings through onReferrer,
 * while updating services or a disconnected referrer service go to onUnavailable. The broadcast
 * entry point does nothing.
 */
package com.synelix.commonlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class PackageInstallReceiver extends BroadcastReceiver {
    private final static String TAG = "PackageInstallReceiver";

    /**
     * Callback interface for receiving the install referrer result.
     */
    public interface ReferrerCallback {
        /**
         * Called with the install referrer, or with an error tag when it could not be read.
         *
         * @param referrer The install referrer string or an error tag.
         */
        void onReferrer(@NonNull String referrer);

        /**
         * Called when Google Play services is updating or the referrer service is disconnected.
         */
        void onUnavailable();
    }

    /**
     * Static so the anonymous listener can reach it. It must still hold this call's client when
     * setup finishes, since a later requestReferrer replaces it.
     */
    private static InstallReferrerClient referrerClient;

    /**
     * @deprecated Use {@link #requestReferrer(Context, ReferrerCallback)} instead.
     */
    @Deprecated
    @Override
    public void onReceive(Context context, Intent intent) {
        // no-op
    }

    /**
     * The Play services checks and setup exceptions call back before this returns; otherwise the
     * result arrives later on the listener.
     */
    public static void requestReferrer(Context context, @NonNull ReferrerCallback callback) {
        // check for google play service installation
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int googlePlayServicesStatus = googleApiAvailability.isGooglePlayServicesAvailable(context);
        // Stays empty for a status code not listed below, so the tag is then just
        // "no_play_services_".
        String stringGooglePlayService = "";
        switch (googlePlayServicesStatus) {
            case ConnectionResult.SERVICE_DISABLED:
                stringGooglePlayService = "SERVICE_DISABLED";
                break;
            case ConnectionResult.SERVICE_MISSING:
                stringGooglePlayService = "SERVICE_MISSING";
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                stringGooglePlayService = "SERVICE_VERSION_UPDATE_REQUIRED";
                break;
            case ConnectionResult.SERVICE_UPDATING:
                stringGooglePlayService = "SERVICE_UPDATING";
                break;
            case ConnectionResult.SUCCESS:
                stringGooglePlayService = "SUCCESS";
                break;
            case ConnectionResult.SERVICE_INVALID:
                stringGooglePlayService = "SERVICE_INVALID";
                break;
            default:
                break;
        }

        if (googlePlayServicesStatus != ConnectionResult.SUCCESS) {
            Log.w(TAG, "Google Play Service " + stringGooglePlayService);
            // Updating services are treated as temporary and get onUnavailable; every other
            // failure ends the request with a tag such as "no_play_services_SERVICE_MISSING".
            if (googlePlayServicesStatus == ConnectionResult.SERVICE_UPDATING) {
                callback.onUnavailable();
            } else {
                callback.onReferrer("no_play_services_" + stringGooglePlayService);
            }
            return;
        }

        try {
            referrerClient = InstallReferrerClient.newBuilder(context).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // OK reads the referrer, the three error codes become fixed tags,
                    // SERVICE_DISCONNECTED maps to onUnavailable, and any other code gives no
                    // callback at all.
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            try {
                                ReferrerDetails referrerDetails = referrerClient.getInstallReferrer();
                                String referrerUrl = referrerDetails.getInstallReferrer();
                                // Both timestamps are in seconds and are only logged; the callback
                                // receives just the referrer string.
                                long referrerClickTime = referrerDetails.getReferrerClickTimestampSeconds();
                                long appInstallTime = referrerDetails.getInstallBeginTimestampSeconds();
                                // Closed here on success; every other path is closed after the switch.
                                referrerClient.endConnection();

                                Log.d(TAG, "Install Referrer = " + referrerUrl);
                                Log.d(TAG, "Click Timestamp = " + referrerClickTime);
                                Log.d(TAG, "Install Timestamp = " + appInstallTime);
                                // On success there is exactly one onReferrer call, carrying the
                                // raw referrer string.
                                callback.onReferrer(referrerUrl);
                            } catch (RemoteException e) {
                                Log.e(TAG, "" + e.getMessage());
                                callback.onReferrer("install_referrer_RemoteException");
                            } catch (IllegalStateException e) {
                                Log.e(TAG, "" + e.getMessage());
                                callback.onReferrer("install_referrer_IllegalStateException");
                            } catch (Exception e) {
                                Log.e(TAG, "" + e.getMessage());
                                // Any other exception from reading the details becomes a tag built
                                // from its simple class name, such as
                                // "install_referrer_NullPointerException".
                                callback.onReferrer("install_referrer_" + e.getClass().getSimpleName());
                            }
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            callback.onReferrer("install_referrer_SERVICE_UNAVAILABLE");
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            callback.onReferrer("install_referrer_FEATURE_NOT_SUPPORTED");
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                            callback.onReferrer("install_referrer_DEVELOPER_ERROR");
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:
                            // service disconnected
                            callback.onUnavailable();
                            break;
                        default:
                            break;
                    }
                    // Runs after every response code, including OK.
                    referrerClient.endConnection();
                }

                // A disconnection after setup produces no callback.
                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // No-op
                }
            });
        } catch (SecurityException e) {
            Log.e(TAG, "" + e.getMessage());
            // Building the client or starting the connection can throw before the listener runs,
            // and such failures are reported at once as tags.
            callback.onReferrer("install_referrer_SecurityException");
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
            callback.onReferrer("install_referrer_" + e.getClass().getSimpleName());
        }
    }
}
