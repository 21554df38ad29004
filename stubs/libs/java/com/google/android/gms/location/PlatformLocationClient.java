package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the fused location client of play-services-location (it needs Google Play
 * services, which these machines lack): the client that GoogleApiClient builds for
 * LocationServices.API. It needs no Google Play services and connects at once; its positions come
 * from the platform's LocationManager (the enabled providers, passive left out).
 */
final class PlatformLocationClient implements Api.Client {

    private final Context context;
    private final Looper looper;
    private final GoogleApiClient.ConnectionCallbacks connectionCallbacks;
    private final Map<LocationListener, android.location.LocationListener> updates = new HashMap<>();
    private boolean connected;

    PlatformLocationClient(Context context, Looper looper,
                           GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
        this.context = context;
        this.looper = looper;
        this.connectionCallbacks = connectionCallbacks;
    }

    static List<String> enabledProviders(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (manager == null) {
            return providers;
        }
        for (String provider : manager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known position of the enabled providers, or null. */
    @SuppressLint("MissingPermission")
    Location lastLocation() {
        Location newest = null;
        for (String provider : enabledProviders(context)) {
            Location location = manager().getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    @SuppressLint("MissingPermission")
    void requestUpdates(LocationRequest request, LocationListener listener) {
        removeUpdates(listener);
        android.location.LocationListener platformListener = listener::onLocationChanged;
        updates.put(listener, platformListener);
        for (String provider : enabledProviders(context)) {
            // Only the request's interval is used, with a minimum distance of 0; its fastest
            // interval and priority are ignored, and a provider enabled after this call gets no
            // request, unlike the fused provider.
            manager().requestLocationUpdates(provider, request.getInterval(), 0f, platformListener, looper);
        }
    }

    void removeUpdates(LocationListener listener) {
        android.location.LocationListener platformListener = updates.remove(listener);
        if (platformListener != null) {
            manager().removeUpdates(platformListener);
        }
    }

    @Override
    public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
        // GoogleApiClient takes the reports on its own looper's thread
        new Handler(looper).post(() -> {
            // The connection always succeeds, posted to the looper instead of waiting on a service
            // binding.
            connected = true;
            callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
            connectionCallbacks.onConnected(null);
        });
    }

    @Override
    public void disconnect() {
        for (LocationListener listener : new ArrayList<>(updates.keySet())) {
            removeUpdates(listener);
        }
        connected = false;
    }

    @Override
    public void disconnect(String reason) {
        disconnect();
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        // Stays false even between connect and the posted success, a stretch in which a real
        // client reports that it is connecting.
        return false;
    }

    @Override
    public boolean requiresGooglePlayServices() {
        return false;
    }

    @Override
    public boolean requiresSignIn() {
        return false;
    }

    @Override
    public boolean requiresAccount() {
        return false;
    }

    @Override
    public boolean providesSignIn() {
        return false;
    }

    @Override
    public int getMinApkVersion() {
        return 0;
    }

    @Override
    public Intent getSignInIntent() {
        return null;
    }

    @Override
    public IBinder getServiceBrokerBinder() {
        return null;
    }

    @Override
    public String getEndpointPackageName() {
        return context.getPackageName();
    }

    @Override
    public String getLastDisconnectMessage() {
        return null;
    }

    @Override
    public Set<Scope> getScopesForConnectionlessNonSignIn() {
        return Collections.emptySet();
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.append(prefix).append("PlatformLocationClient connected=").println(connected);
    }

    /**
     * Does nothing, as there is no remote service to fetch.
     */
    @Override
    public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
    }

    @Override
    public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        callbacks.onSignOutComplete();
    }

    @Override
    public Feature[] getAvailableFeatures() {
        return new Feature[0];
    }

    @Override
    public Feature[] getRequiredFeatures() {
        return new Feature[0];
    }
}
