/*
 * Shows a single map marker at a location passed in as fragment arguments. onActivityCreated
 * copies latitude, longitude and label into fields, then asks the embedded SupportMapFragment for
 * its map. onMapReady later uses those fields to center the camera and drop the marker, so the
 * arguments must be read before getMapAsync is called.
 */
package com.talletor.common.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bobrewardz.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class CustomeMapFragment extends Fragment implements OnMapReadyCallback {
    private double latitude;

    private double longitude;

    private SupportMapFragment mapFragment;

    private String address;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View promptView = getView().findViewById(R.id.layout_map_failed_msg);
        // Arguments must be set before this runs; Bundle.getDouble returns 0.0 for a missing lat
        // or lon key, and getString returns null for a missing address.
        Bundle bundle = getArguments();
        latitude = bundle.getDouble("lat");
        longitude = bundle.getDouble("lon");
        address = bundle.getString("address");
        // Looked up in this fragment's child manager, which holds the fragments of its own layout.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_map_view);
        // The map arrives asynchronously through onMapReady on this fragment.
        mapFragment.getMapAsync(this);
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {

        LatLng currentPosition = new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions().position(currentPosition).title(address);
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker());
        // newLatLng recenters the camera without changing the zoom level.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(currentPosition));
        googleMap.addMarker(markerOptions);

    }
}
