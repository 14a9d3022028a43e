/*
 * Stand-in for a Google Maps marker icon (see SupportMapFragment); the stand-in draws every marker
 * the same way.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
