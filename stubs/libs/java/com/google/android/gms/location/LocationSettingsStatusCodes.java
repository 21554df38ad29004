package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

/**
 * Stand-in for play-services-location's LocationSettingsStatusCodes (fused location needs Google
 * Play services, which these machines lack): the status of a settings check that no user action
 * can satisfy.
 */
public final class LocationSettingsStatusCodes extends CommonStatusCodes {

    /** The device has no location provider that could be switched on. */
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
