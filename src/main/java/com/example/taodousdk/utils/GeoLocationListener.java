/*
 * Receives location updates and stores an accepted fix in SdkConfig's coordinates. It then stops
 * updates through AppUtil's shared location manager and reverse-geocodes the point to record its
 * administrative area. Because it reads and clears AppUtil.locationManager, AppUtil must have
 * registered this listener with that manager before a fix arrives.
 */
package com.example.taodousdk.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.example.taodousdk.SdkConfig;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

final class GeoLocationListener implements LocationListener {
	
	final Context context;
	
	GeoLocationListener(Context context) {
		super();
		this.context = context;
	}
	
	public void onLocationChanged(Location location) {
		LogUtil.log(AppUtil.logTag, "Longitude = " + location.getLongitude());
        LogUtil.log(AppUtil.logTag, "Latitude = " + location.getLatitude());
		// A fix is taken only while either stored coordinate still equals 0.1. After storing it,
		// the listener unregisters and the manager reference is cleared.
		if (SdkConfig.longitude == 0.1 || SdkConfig.latitude == 0.1) {
			SdkConfig.longitude = location.getLongitude();
			SdkConfig.latitude = location.getLatitude();
			AppUtil.locationManager.removeUpdates(AppUtil.locationListener);
			AppUtil.locationManager = null;
			// getFromLocation is a blocking lookup on the calling thread and can throw
			// IOException. In that case the coordinates are kept and adminArea is left unchanged.
			Geocoder geocoder = new Geocoder(this.context, Locale.CHINESE);
			try {
				List<Address> addressList = geocoder.getFromLocation(location.getLatitude(),location.getLongitude(), 1);
				if (addressList == null || addressList.isEmpty()) {
					return;
				}
				Address startAddr = addressList.get(0);
				LogUtil.log(AppUtil.logTag, "getLocationAddress: " + startAddr.toString());
				final String startStr = startAddr.getAdminArea();
				if (startStr!=null){
					SdkConfig.adminArea = startAddr.getAdminArea();
					LogUtil.log(AppUtil.logTag, "getLocationAddress: "+  startAddr.getAdminArea());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

}
