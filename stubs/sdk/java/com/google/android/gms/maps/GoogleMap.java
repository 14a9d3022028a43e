/*
 * Stand-in for a Google Map (see SupportMapFragment): keeps the markers and the camera's centre
 * and has the fragment's view redraw them.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public final List<MarkerOptions> markers = new ArrayList<>();
    public LatLng cameraTarget = new LatLng(0, 0);
    View view;

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        redraw();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        redraw();
    }

    private void redraw() {
        if (view != null) {
            view.invalidate();
        }
    }
}
