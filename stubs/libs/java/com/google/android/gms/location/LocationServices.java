package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Stand-in for play-services-location's LocationServices (fused location needs Google Play
 * services, which these machines lack): an API for GoogleApiClient whose client needs no Google
 * Play services and connects at once, with positions from the platform's LocationManager, and the
 * settings check of the platform's location providers.
 */
public class LocationServices {

    private static final Api.ClientKey<PlatformLocationClient> CLIENT_KEY = new Api.ClientKey<>();

    private static final Api.AbstractClientBuilder<PlatformLocationClient, Api.ApiOptions.NoOptions> CLIENT_BUILDER =
            new Api.AbstractClientBuilder<PlatformLocationClient, Api.ApiOptions.NoOptions>() {
                @Override
                public PlatformLocationClient buildClient(Context context, Looper looper, ClientSettings settings,
                                                          Api.ApiOptions.NoOptions options,
                                                          GoogleApiClient.ConnectionCallbacks callbacks,
                                                          GoogleApiClient.OnConnectionFailedListener failedListener) {
                    // The settings, options and failed listener are ignored; since connecting
                    // cannot fail here, no failure is ever reported.
                    return new PlatformLocationClient(context, looper, callbacks);
                }
            };

    public static final Api<Api.ApiOptions.NoOptions> API =
            new Api<>("LocationServices.API", CLIENT_BUILDER, CLIENT_KEY);

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            return client(client).lastLocation();
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                            LocationListener listener) {
            client(client).requestUpdates(request, listener);
            // The result is an already finished success whatever happened, even when no provider
            // is enabled, rather than a status reported back by Google Play services.
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            client(client).removeUpdates(listener);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }
    };

    private LocationServices() {
    }

    private static PlatformLocationClient client(GoogleApiClient client) {
        return client.getClient(CLIENT_KEY);
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }
}
