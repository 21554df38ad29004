package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

/**
 * Stand-in for play-services-location's SettingsClient (fused location needs Google Play
 * services, which these machines lack): checks the platform's location providers. The task
 * succeeds when one of them (passive left out) is enabled; when all are off it fails with a
 * ResolvableApiException (RESOLUTION_REQUIRED) that opens the system location settings; a device
 * without location providers fails with SETTINGS_CHANGE_UNAVAILABLE.
 */
public class SettingsClient {

    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        List<String> enabled = PlatformLocationClient.enabledProviders(context);
        if (!enabled.isEmpty()) {
            return Tasks.forResult(new LocationSettingsResponse(enabled));
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> all = manager == null ? null : manager.getAllProviders();
        if (all == null || all.isEmpty()
                || (all.size() == 1 && LocationManager.PASSIVE_PROVIDER.equals(all.get(0)))) {
            return Tasks.forException(new ApiException(new Status(
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, "No location provider")));
        }
        PendingIntent settings = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(new Status(
                CommonStatusCodes.RESOLUTION_REQUIRED, "Location is off", settings)));
    }
}
