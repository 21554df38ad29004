package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for play-services-location's LocationListener (fused location needs Google Play
 * services, which these machines lack): receives the positions of FusedLocationApi's updates.
 */
public interface LocationListener {

    void onLocationChanged(Location location);
}
