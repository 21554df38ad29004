package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps (play-services-maps), whose map needs Google Play services and Google's map servers, which these machines lack: the markers, lines and camera of one map. No map tiles are drawn; the
 * SupportMapFragment's view shows the markers and lines around the camera position.
 */
public final class GoogleMap {

    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private LatLng mCameraTarget = new LatLng(0, 0);
    private float mZoom = 2f;
    private View mView;

    GoogleMap() {
    }

    void setView(View view) {
        mView = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        changed();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        mPolylines.add(polyline);
        changed();
        return polyline;
    }

    /** Removes every marker and line. */
    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
        changed();
    }

    /** Called by Marker.remove(). */
    public void remove(Marker marker) {
        mMarkers.remove(marker);
        changed();
    }

    public void moveCamera(CameraUpdate update) {
        mCameraTarget = update.target;
        if (update.zoom != null) {
            mZoom = update.zoom;
        }
        changed();
    }

    /** Moves at once: there is no animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public List<Marker> getMarkers() {
        return mMarkers;
    }

    public List<Polyline> getPolylines() {
        return mPolylines;
    }

    public LatLng getCameraTarget() {
        return mCameraTarget;
    }

    public float getZoom() {
        return mZoom;
    }

    private void changed() {
        if (mView != null) {
            mView.invalidate();
        }
    }
}
