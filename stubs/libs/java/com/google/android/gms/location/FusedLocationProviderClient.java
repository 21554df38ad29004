package com.google.android.gms.location;

/**
 * Stand-in for play-services-location's FusedLocationProviderClient (fused location needs Google
 * Play services, which these machines lack): the type only; the app keeps a field of it and calls
 * none of its members.
 */
public class FusedLocationProviderClient {

    FusedLocationProviderClient() {
    }
}
