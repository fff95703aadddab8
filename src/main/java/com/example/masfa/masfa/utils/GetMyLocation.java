package com.example.masfa.masfa.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Keeps the phone's last known location for the map's first camera position.
 */
public class GetMyLocation implements LocationListener {

    // Static, so the map screen reads it without a reference to the listener.
    private static Location lastLocation;

    public GetMyLocation(Context context) {
    }

    /**
     * Null until the first location update arrives.
     */
    public static Location getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
