/*
 * onBind hands out a LocalBinder whose getService gives the bound client this instance directly.
 * requestLocationUpdates registers every enabled provider on the main looper and seeds the shared
 * location field with the newest last-known fix. It then starts a daemon timer that rebroadcasts
 * that field. onLocationChanged overwrites the field from the main thread while the timer thread
 * reads it. removeLocationUpdates unregisters the listener, cancels the timer, stores false under
 * Util.KEY_REQUESTING_LOCATION_UPDATES and stops the service.
 */
package com.alledor.entab.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alledor.entab.util.Util;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Follows the bus position while a pick or drop run is on. The pick/drop list binds to it,
 * starts tracking with requestLocationUpdates and stops it with removeLocationUpdates. Each new
 * position, and the latest one again every 10 seconds while tracking, goes out as a local
 * broadcast "com.alledor.entab.service.broadcast" with the Location under
 * "com.alledor.entab.service.location".
 */
public class TrackerService extends Service implements LocationListener {
    private static final String TAG = "TrackerService";
    static final String ACTION_BROADCAST = "com.alledor.entab.service.broadcast";
    static final String EXTRA_LOCATION = "com.alledor.entab.service.location";
    /**
     * In milliseconds, this serves both as the minimum time between provider updates and as the
     * timer period.
     */
    private static final long UPDATE_INTERVAL = 10000;

    /** Repeats the latest position while tracking; screens cancel it when the run ends. */
    public static Timer timer;

    private final IBinder binder = new LocalBinder();
    private LocationManager locationManager;
    /**
     * Null until a first fix arrives, and broadcast sends nothing while it is null.
     */
    private Location location;

    /**
     * Returned by onBind so that a client in the same process can reach this instance through
     * getService.
     */
    public class LocalBinder extends Binder {
        public TrackerService getService() {
            return TrackerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This can be null, and both requestLocationUpdates and removeLocationUpdates check for
        // that.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void requestLocationUpdates() {
        setRequesting(true);
        boolean permitted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // When this returns early, no provider is registered and no timer starts.
        if (locationManager == null || !permitted) {
            Log.w(TAG, "location not available or not permitted");
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                // Passing the main looper makes callbacks run on the main thread, whichever thread
                // called this method.
                locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL, 0, this, Looper.getMainLooper());
                Location last = locationManager.getLastKnownLocation(provider);
                // Keeps the newer last-known fix by timestamp. For example, GPS at time 100 and
                // network at 250 leaves the network fix, so the timer's first run has something to
                // send.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        }
        // Cancelling any earlier timer keeps a repeated call from leaving two timers broadcasting.
        if (timer != null) {
            timer.cancel();
        }
        // A daemon timer does not keep the process alive. Delay 0 sends the seeded fix at once,
        // then repeats it every 10 seconds.
        timer = new Timer("TrackerService", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                broadcast();
            }
        }, 0, UPDATE_INTERVAL);
    }

    public void removeLocationUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setRequesting(false);
        // A bound service keeps running until its clients unbind, even after stopSelf.
        stopSelf();
    }

    private void setRequesting(boolean requesting) {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean(Util.KEY_REQUESTING_LOCATION_UPDATES, requesting).apply();
    }

    private void broadcast() {
        // The local copy makes the null check and the send use the same fix, even if
        // onLocationChanged replaces it in between.
        Location latest = location;
        if (latest != null) {
            Intent intent = new Intent(ACTION_BROADCAST);
            intent.putExtra(EXTRA_LOCATION, latest);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        location = newLocation;
        // Sends immediately, in addition to the timer's periodic repeat of this fix.
        broadcast();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
