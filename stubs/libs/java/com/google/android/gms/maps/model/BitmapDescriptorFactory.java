package com.google.android.gms.maps.model;

/** Stand-in for Google Maps (play-services-maps), whose map needs Google Play services and Google's map servers, which these machines lack: pins in a given hue (0..360 degrees). */
public final class BitmapDescriptorFactory {

    public static final float HUE_RED = 0f;
    public static final float HUE_GREEN = 120f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
