/*
 * Reads a single location fix when constructed. It checks which providers are enabled, tries the
 * network provider first, and asks the GPS provider only when the network step gave no last known
 * location. It then removes its update registration before returning. The class extends Service
 * but is built directly with a context, and its LocationListener callbacks are empty, so the
 * stored coordinates change only during that constructor read. The getters report the fix, or 0.0
 * when none was found.
 */
package com.talletor.util;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

public class GPSTracker extends Service implements LocationListener {

	private final Context context;
	private boolean gpsEnabled = false;
	private boolean networkEnabled = false;
	private boolean locationAvailable = false;
	private double latitude;
	private double longitude;
	private Location lastLocation;
	private LocationManager locationManager;

	public GPSTracker(Context context) {
		this.context = context;
		fetchLocation();
	}

	private Location fetchLocation() {
		try {
			// Any exception in this block is printed by the catch below; fields set before it keep
			// their values, and the rest stay at their defaults.
			locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
			gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (!gpsEnabled && !networkEnabled) {
				// no location provider is enabled
			} else {
				// Set as soon as one provider is enabled, before any permission check or fix, so
				// it can be true while the coordinates remain 0.0.
				this.locationAvailable = true;

				// First get location from Network Provider
				if (networkEnabled) {
					// Both provider branches check only the fine location permission.
					if (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
							== PackageManager.PERMISSION_GRANTED) {
						// Registers for updates every 60000 ms or 10 m of movement; removeUpdates
						// drops the registration before this method returns.
						locationManager.requestLocationUpdates(LocationManager.
								NETWORK_PROVIDER, 60000, 10, this);

						if (locationManager != null) {
							lastLocation = locationManager
									.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

							if (lastLocation != null) {
								latitude = lastLocation.getLatitude();
								longitude = lastLocation.getLongitude();
							}
						}
					}
				}

				// if GPS Enabled get lat/long using GPS Services
				if (gpsEnabled) {
					// GPS is asked only when the network step left lastLocation null, so a GPS fix
					// never replaces a network one.
					if (android.support.v4.content.ContextCompat.checkSelfPermission(this.context,
							Manifest.permission.ACCESS_FINE_LOCATION)
							== PackageManager.PERMISSION_GRANTED && (lastLocation == null)) {
						locationManager.requestLocationUpdates(
								LocationManager.GPS_PROVIDER, 60000, 10, this);

						if (locationManager != null) {
							lastLocation = locationManager
									.getLastKnownLocation(LocationManager.GPS_PROVIDER);

							if (lastLocation != null) {
								latitude = lastLocation.getLatitude();
								longitude = lastLocation.getLongitude();
							}
						}
					}
				}
				locationManager.removeUpdates(this);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return lastLocation;
	}

	/**
	 * Function to get latitude
	 */
	public final double getLatitude(){
		// With no fix the field keeps its default, so 0.0 is returned.
		if(lastLocation != null){
			latitude = lastLocation.getLatitude();
		}

		return latitude;
	}

	/**
	 * Function to get longitude
	 */
	public final double getLongitude(){
		if(lastLocation != null){
			longitude = lastLocation.getLongitude();
		}

		return longitude;
	}

	/**
	 * Function to check GPS/wifi enabled
	 * @return boolean
	 * */
	public final boolean isLocationAvailable(){
		return this.locationAvailable;
	}

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
}
