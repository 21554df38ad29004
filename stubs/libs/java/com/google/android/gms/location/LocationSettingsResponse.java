package com.google.android.gms.location;

import java.util.List;

/**
 * Stand-in for play-services-location's LocationSettingsResponse (fused location needs Google
 * Play services, which these machines lack): the platform location providers that were enabled
 * when the settings were checked.
 */
public class LocationSettingsResponse {

    private final List<String> enabledProviders;

    LocationSettingsResponse(List<String> enabledProviders) {
        this.enabledProviders = enabledProviders;
    }

    public List<String> getEnabledProviders() {
        return enabledProviders;
    }

    @Override
    public String toString() {
        return "LocationSettingsResponse{enabledProviders=" + enabledProviders + "}";
    }
}
