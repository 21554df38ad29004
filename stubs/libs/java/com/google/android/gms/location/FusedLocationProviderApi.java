package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for play-services-location's FusedLocationProviderApi (fused location needs Google
 * Play services, which these machines lack): positions of the platform's LocationManager through
 * a GoogleApiClient that holds LocationServices.API.
 */
public interface FusedLocationProviderApi {

    /** The newest last known position of the enabled platform providers, or null. */
    Location getLastLocation(GoogleApiClient client);

    /** Hands each new position of the enabled platform providers to the listener, on the client's looper. */
    PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                 LocationListener listener);

    PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
