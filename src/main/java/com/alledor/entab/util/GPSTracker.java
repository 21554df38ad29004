package com.alledor.entab.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * The device's position from the platform LocationManager at the moment it is made: the newest
 * last-known fix of the enabled providers (GPS, network, passive).
 */
public class GPSTracker {
    private final boolean canGetLocation;
    private Location location;

    public GPSTracker(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean enabled = false;
        if (manager != null && permitted) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    enabled = true;
                }
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        }
        canGetLocation = enabled;
    }

    /** Whether GPS or network location is switched on (and allowed). */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    /** Latitude of the fix, 0 when there is none. */
    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    /** Longitude of the fix, 0 when there is none. */
    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }
}
