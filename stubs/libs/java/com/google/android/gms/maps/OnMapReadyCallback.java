package com.google.android.gms.maps;

/** Stand-in for Google Maps (play-services-maps), whose map needs Google Play services and Google's map servers, which these machines lack. */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
