/*
 * Reads the device advertising ID from Google Play services on a background thread, then stores it
 * in EventHelper.AAID on the main thread. If any step of the lookup fails, the result is null, and
 * that null is stored.
 */
package com.talletor;

import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import mpoint.com.mpointintegration.common.EventHelper;

final class AdvertisingIdTask extends AsyncTask<Void, Void, String> {
    private HomeActivity homeActivity;

    AdvertisingIdTask(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    protected String doInBackground(Void... param) {
        return fetchAdvertisingId();
    }

    protected void onPostExecute(String advertisingId) {
        // Runs on the main thread after doInBackground returns. A null ID from a failed lookup
        // overwrites any value stored earlier.
        EventHelper.AAID = advertisingId;
    }

    private String fetchAdvertisingId() {
        AdvertisingIdClient.Info idInfo = null;
        try {
            // This call blocks, which is why it runs from doInBackground. It is given the
            // application context rather than the activity.
            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(homeActivity.getApplicationContext());
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String advertId = null;
        try {
            // If the lookup above threw, idInfo is still null and this call throws too. The catch
            // turns that into a null return.
            advertId = idInfo.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return advertId;
    }
}
