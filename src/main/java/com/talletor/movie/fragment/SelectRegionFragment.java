/*
 * Lets the user choose a movie region. It fetches the region list from the server into a
 * searchable list, then tries to pick the region whose name contains the locality geocoded from
 * the device's position. A region picked by a tap or by a location match is stored in
 * MovieConstants.regions, and the container is replaced with MovieMainFragment. Location runs from
 * startLocationCheck to connectGoogleApi, which connects the Google API client and checks location
 * settings; onConnected and onLocationChanged write latitude and longitude, and new fixes and
 * successful region responses re-run the match. Lifecycle calls come in pairs: onStart and onStop
 * connect and disconnect the client, and onResume and onPause start a 120-second timeout timer and
 * cancel it.
 */
package com.talletor.movie.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStates;
import com.talletor.TalletorActivity;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.common.helper.AppUtils;
import com.talletor.movie.adapter.RegionListAdapter;
import com.talletor.movie.model.RegionListDataModel;
import com.talletor.movie.model.Regions;
import com.talletor.movie.utility.MovieActionListener;
import com.talletor.movie.utility.MovieConstants;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.GPSTracker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONObject;

public class SelectRegionFragment extends TalletorMainFragment implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener
        , AdapterView.OnItemClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, MovieActionListener {

    //Component UI controls
    TalletorActivity activity;
    private ListView regionList;
    private EditText searchInput;
    private TextView noRegionView;
    /**
     * Static, so every instance shares it: newInstance sets it, onActivityCreated restores it from
     * the arguments, and replaceFragment uses it as the view id to replace.
     */
    private static int containerId;
    private ImageView myLocationButton;

    //Data Objects
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    private Location lastLocation;
    /**
     * A value of exactly 0,0 counts as "no fix yet" in matchRegionFromLocation, which then falls
     * back to GPSTracker.
     */
    private double latitude, longitude;
    /**
     * Null until the first successful region response; onLocationChanged skips matching while it
     * is null.
     */
    private ArrayList<Regions> regions;
    private RegionListAdapter regionAdapter;

    //Location
    private List<Address> addresses;
    /**
     * Rebuilt on each match attempt, but only while the Google API client is connected.
     */
    private Geocoder geocoder;

    //Timer
    private Timer timer;
    /**
     * Holds a LocationErrorRunnable that is built after the first location check and region
     * request have started.
     */
    Runnable pendingTask;
    //Flag objects
    private boolean singleSelect, locationRequested = false;

    /**
     * containerId goes into the static field before the fragment exists; both values are also kept
     * in the fragment arguments so a recreated fragment can restore them.
     */
    public static SelectRegionFragment newInstance(int containerId, boolean singleSelect) {
        // Set before construction so the static field is ready even before onActivityCreated reads
        // the arguments.
        SelectRegionFragment.containerId = containerId;
        SelectRegionFragment selectRegionFragment = new SelectRegionFragment();
        selectRegionFragment.singleSelect = singleSelect;
        Bundle args = new Bundle();
        args.putInt("containerId", containerId);
        args.putBoolean("singleSelect", singleSelect);
        selectRegionFragment.setArguments(args);
        return selectRegionFragment;
    }

    /**
     * Only the my-location button is wired here; the list, search box and empty-state text are
     * looked up in onActivityCreated through getView().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_select_region, null);
        myLocationButton = (ImageView) view.findViewById(R.id.myLocation);
        myLocationButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A fragment recreated by the system does not pass through newInstance, so both values
            // are read back from the arguments here.
            containerId = args.getInt("containerId");
            singleSelect = args.getBoolean("singleSelect");
        }
        activity = (TalletorActivity) getActivity();
        activity.setResultCallback(this);
        regionList = (ListView) getView().findViewById(R.id.list_region);
        searchInput = (EditText) getView().findViewById(R.id.edit_region_search);
        noRegionView = (TextView) getView().findViewById(R.id.tv_noRegion);

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
        searchInput.addTextChangedListener(new SearchTextWatcher());
        regionList.setOnItemClickListener(this);

        // The location check starts first, but the regions are requested at once without waiting
        // for a fix. The match runs when the response arrives and again on later fixes.
        // onConnected also calls requestRegions when a last location exists, so the list can be
        // fetched twice.
        startLocationCheck();
        requestRegions();

        pendingTask = new LocationErrorRunnable(this);
    }

    @Override
    public void onStart() {
        // Null until connectGoogleApi has built it, which happens only with a location permission;
        // this reconnects after onStop disconnected it.
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new Timer is needed on each resume because onPause cancels the old one, and a
        // cancelled Timer cannot schedule again. 120000 ms is two minutes before
        // LocationTimeoutTask runs.
        timer = new Timer();
        timer.schedule(new LocationTimeoutTask(this), 120000L);
    }

    //Making region list request
    public final void requestRegions() {
        // The button stays disabled while the request is in flight; both onResponse and
        // onErrorResponse enable it again. The body is an empty JSON object, and
        // RegionListTypeToken supplies the type for parsing the response.
        try {
            myLocationButton.setEnabled(false);
            Type type = new RegionListTypeToken().getType();
            RegionResponseListener regionListener = new RegionResponseListener();
            JSONObject jsonObject = new JSONObject();
            CommonAPIRequestHelper.callPostRequest(
                    ApiEndpoints.regionListPath, type, jsonObject, regionListener, getContext());
        } catch (Exception e) {
        }
    }

    /**
     * Receives the region-list response or the Volley error for requestRegions.
     */
    class RegionResponseListener implements View.OnClickListener,
            Response.ErrorListener, Response.Listener {

        @Override
        public void onResponse(Object response) {
            // An unchecked cast that relies on the type supplied by RegionListTypeToken in
            // requestRegions.
            CommonJsonObjectModel<RegionListDataModel> listModel
                    = (CommonJsonObjectModel<RegionListDataModel>) response;

            try {
                //Enable the button again
                myLocationButton.setEnabled(true);
                // A value of 1 means success; any other value shows the server's message instead.
                if (listModel.getSucceeded() == 1) {
                    RegionListDataModel regionData = listModel.getData();
                    regions = regionData.getRegions();

                    if (regions != null && regions.size() > 0) {
                        // The full list is shown first; matchRegionFromLocation may then navigate
                        // away or rebuild the adapter with the current search filter applied.
                        setupAdapter();
                        matchRegionFromLocation();
                    } else activity.showMessageDialog("Sorry!Unable to fetch location");
                }
                /*Show error message from server*/
                else {
                    String errorMessage = listModel.getMessage();
                    activity.showMessageDialog(errorMessage);
                }
            } catch (Exception ignored) {
                // Any exception here, such as a null data object, ends in this generic dialog.
                activity.showMessageDialog("Sorry!Unable to fetch regions");
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            myLocationButton.setEnabled(true);
            activity.showMessageDialog("Sorry!Unable to fetch regions");
        }

        @Override
        public void onClick(View v) {
            getFragmentManager().popBackStack();
        }
    }

    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Filtering goes through setTabName, which reapplies the whole current text to the adapter
         * on every edit.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String searchText = searchInput.getText().toString();
            setTabName(searchText);
        }
    }

    /**
     * Geocodes the current coordinates to one address and compares its locality,
     * case-insensitively, as a substring of each region name. The first region in list order that
     * matches decides the outcome. For example, the locality "Pune" matches a region named "Pune
     * City". If there is no client connection, no address or no locality, the list is simply shown
     * with the current filter.
     */
    private void matchRegionFromLocation() {
        addresses = null;
        try {
            if (googleApiClient != null && googleApiClient.isConnected()) {
                geocoder = new Geocoder(activity, Locale.getDefault());
                // Both exactly zero means no fix has arrived yet, so GPSTracker's coordinates are
                // used instead.
                if (latitude == 0 && longitude == 0) {
                    GPSTracker gpsTracker = new GPSTracker(activity);
                    latitude = gpsTracker.getLatitude();
                    longitude = gpsTracker.getLongitude();
                }
                // Asks for at most one result; if this throws, for example with an IOException, it
                // is caught below and addresses stays null.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (addresses != null && addresses.size() > 0) {
            String locality = addresses.get(0).getLocality();
            addresses.get(0).getAddressLine(0);
            if (!TextUtils.isEmpty(locality)) {
                // Navigation rule: with singleSelect false, a match always navigates. With
                // singleSelect true, it navigates only when the my-location button set
                // locationRequested, and that flag is cleared on the first match it lets through.
                boolean navigate = true;
                for (Regions region : regions) {
                    String toLowerCase = region.getName().toLowerCase();
                    if (toLowerCase.contains(locality.toLowerCase())) {
                        if (singleSelect)
                            navigate = false;
                        if (locationRequested) {
                            locationRequested = false;
                            navigate = true;
                        }
                        if (navigate) {
                            MovieConstants.regions = region;
                            replaceFragment(MovieMainFragment.newInstance(containerId));
                            return;
                        }
                    }
                }
            }
        }
        // Callers reach this only with regions set, after a successful response or from
        // onLocationChanged. The current search text is reapplied so the user's filter survives
        // the rebuild.
        setupAdapter();
        regionAdapter.filterRegions(searchInput.getText().toString());
    }

    /**
     * Builds a new adapter each time and passes this fragment to it as a listener.
     */
    public final void setupAdapter() {
        regionAdapter = new RegionListAdapter(activity, regions, this);
        regionList.setAdapter(regionAdapter);
    }

    /**
     * The soft keyboard is hidden before navigating. The region is looked up through the adapter
     * rather than through regions.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        MovieConstants.regions = regionAdapter.getItem(position);
        replaceFragment(MovieMainFragment.newInstance(containerId));
    }

    /**
     * Replaces whatever is in containerId with custom animations. No addToBackStack is called, so
     * Back does not return to this screen.
     */
    @Override
    public final void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
        ft.replace(containerId, fragment);
        ft.commit();
    }

    /**
     * Returns true if either the fine or the coarse location permission is granted. Otherwise it
     * requests both under request code 1001 and returns false; the answer arrives asynchronously.
     */
    private boolean checkLocationPermission() {
        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION
                            , android.Manifest.permission.ACCESS_COARSE_LOCATION
                    }, 1001);
            return false;
        } else
            return true;
    }

    /**
     * Permission is checked again before getLastLocation. A known last fix is stored and the
     * regions are re-requested so the match runs with these coordinates. With no last fix, this
     * waits for location updates.
     */
    @Override
    public final void onConnected(Bundle connectionHint) {

        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();
            requestRegions();
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {

    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Location settings are on: a fix already had on connecting is matched at once, before the
     * updates requested next arrive.
     */
    final void onLocationEnabled() {
        if (lastLocation != null)
            onLocationChanged(lastLocation);
    }

    /**
     * Subscribes this fragment to updates using locationRequest (high accuracy, 10 s interval, 5 s
     * fastest). It does so only with a permission and a connected client; onPause removes the
     * subscription.
     */
    protected final void requestLocationUpdates() {
        try {
            if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (googleApiClient != null && googleApiClient.isConnected())
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                        locationRequest,
                        this);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Every non-null fix overwrites the coordinates and re-runs the match once regions have
     * loaded, so a later fix can still navigate away.
     */
    @Override
    public final void onLocationChanged(Location location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (regions != null)
                matchRegionFromLocation();
        }
    }

    /**
     * Setting locationRequested lets the next match navigate even in singleSelect mode.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.myLocation) {
            locationRequested = true;
            myLocationButton.setEnabled(true);
            AppUtils.hideKeyboard(activity);
            startLocationCheck();
        }
    }

    /**
     * The confirm callback restarts the Google API connection and the settings check.
     */
    @Override
    public final void onConfirm() {
        connectGoogleApi();
    }

    /**
     * Cancel skips location and just loads the list.
     */
    @Override
    public final void onCancel() {
        requestRegions();
    }

    /**
     * regionAdapter is null before the first response. Text typed before then is not lost, because
     * matchRegionFromLocation reapplies the current search text.
     */
    @Override
    public final void setTabName(String query) {
        super.setTabName(query);
        if (regionAdapter != null)
            regionAdapter.filterRegions(query);
    }

    /**
     * Shows the "no region" text instead of the list only when the given list has zero items; a
     * null list would throw.
     */
    public final void updateEmptyView(ArrayList<Regions> regions) {
        if (regions.size() == 0) {
            noRegionView.setVisibility(View.VISIBLE);
            regionList.setVisibility(View.GONE);
        } else {
            noRegionView.setVisibility(View.GONE);
            regionList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The client is built only once, so later calls reuse it and only reconnect. enableAutoManage
     * ties it to the activity, which is why onDestroy calls stopAutoManage.
     */
    private void connectGoogleApi() {
        try {
            if (googleApiClient == null)
                googleApiClient =
                        new GoogleApiClient.Builder(activity)
                                .enableAutoManage(activity, this)
                                .addApi(LocationServices.API)
                                .addConnectionCallbacks(this)
                                .addOnConnectionFailedListener(this)
                                .build();

            googleApiClient.connect();
            // A new request is created on each call; requestLocationUpdates reads it later.
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);

            LocationSettingsRequest.Builder builder =
                    new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            // setAlwaysShow(true) shows the location-settings dialog without a "never" choice. The
            // result goes to LocationSettingsResultCallback together with this fragment.
            builder.setAlwaysShow(true);
            LocationServices.SettingsApi
                    .checkLocationSettings(googleApiClient, builder.build())
                    .setResultCallback(new LocationSettingsResultCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        if (googleApiClient != null)
            googleApiClient.disconnect();
        super.onStop();
    }

    /**
     * Without a permission, the button is enabled again so the user can retry after granting it.
     */
    private void startLocationCheck() {
        if (checkLocationPermission())
            connectGoogleApi();
        else myLocationButton.setEnabled(true);
    }

    /**
     * Location updates stop while the fragment is not visible. Cancelling the timer pairs with the
     * new Timer created in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (googleApiClient != null && googleApiClient.isConnected())
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        timer.cancel();
    }

    /**
     * Releases the auto-managed client from the activity, so a later instance can build and
     * auto-manage a new one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
        if (googleApiClient != null)
            googleApiClient.stopAutoManage(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LocationSettingsStates.fromIntent(data);
        // Only request code 1000 is handled. Accepting or declining the settings change both
        // re-request the list, so regions load either way; other codes are ignored.
        switch (requestCode) {
            case 1000:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        requestRegions();
                        break;
                    case Activity.RESULT_CANCELED:
                        requestRegions();
                        break;
                }
                break;
        }
    }
}
