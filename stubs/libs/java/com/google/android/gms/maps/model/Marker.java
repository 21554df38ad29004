package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/** Stand-in for Google Maps (play-services-maps), whose map needs Google Play services and Google's map servers, which these machines lack: a pin on the map. */
public final class Marker {

    private final GoogleMap mMap;
    private final LatLng mPosition;
    private final String mTitle;
    private final float mHue;

    public Marker(GoogleMap map, MarkerOptions options) {
        mMap = map;
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mHue = options.getIcon().getHue();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public float getHue() {
        return mHue;
    }

    public void remove() {
        mMap.remove(this);
    }
}
