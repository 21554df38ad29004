package com.alledor.entab.transport;

import com.google.android.gms.maps.GoogleMap;

/**
 * The bus route of one child, opened from the parent's pick/drop list. It is the route-tracking
 * map with the route the caller passes ("routeId", "routeName") drawn as soon as the map is
 * ready, instead of waiting for a pick from the route list.
 */
public class StudenDetails_Map extends TrackedOnMap {

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        String routeId = getIntent().getStringExtra("routeId");
        String routeName = getIntent().getStringExtra("routeName");
        if (routeId != null) {
            hdr_topic.setText(routeName);
            callAsynchronusTask(routeId, routeName);
        }
    }
}
