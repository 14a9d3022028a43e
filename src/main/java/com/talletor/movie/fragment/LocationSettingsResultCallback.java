/*
 * Handles the result of a location settings check for the region selection fragment. The result is
 * cast to LocationSettingsResult, and its status code picks the branch. Code 0 starts location
 * work on the fragment. Code 6 has the activity show the system resolution dialog. Any other code
 * does nothing.
 */
package com.talletor.movie.fragment;

import android.content.IntentSender;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.talletor.TalletorActivity;

final class LocationSettingsResultCallback implements com.google.android.gms.common.api.ResultCallback {
    private SelectRegionFragment fragment;

    LocationSettingsResultCallback(SelectRegionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(com.google.android.gms.common.api.Result callbackResult) {
        // The cast throws ClassCastException if a Result of another type arrives.
        LocationSettingsResult result = (LocationSettingsResult) callbackResult;
        Status status = result.getStatus();
        result.getLocationSettingsStates();
        switch (status.getStatusCode()) {
            case 0:
                    // onLocationEnabled runs before requestLocationUpdates is called.
                    fragment.onLocationEnabled();
                    fragment.requestLocationUpdates();
                    return;
            case 6:
                    // Location settings can be fixed by showing the system resolution dialog
                    try {
                        // Only a TalletorActivity gets the listener and the resolution request.
                        // Otherwise nothing is shown.
                        if ((fragment.activity != null) && (fragment.activity instanceof TalletorActivity)) {
                            // The fragment is registered on the activity before the dialog starts,
                            // and the outcome returns to the activity under request code 1000.
                            fragment.activity.setResultCallback(fragment);
                            status.startResolutionForResult(fragment.activity, 1000);
                        }
                        return;
                    } catch (IntentSender.SendIntentException e) {
                        return;
                    }
                default:
                    break;
            }
    }
}
