/*
 * Fragment for the cinema tab of the search screen: it lists the venues passed in under
 * "ListOfVenue", narrows them as the tab name changes, and asks the server for one venue's shows.
 * newInstance keeps one shared fragment and writes the container ID to a static field.
 * requestVenueEvents posts the region code, venue code and location. CinemaSearchResponseListener
 * wraps a returned list in MovieVenueData and replaces the container with
 * ShowVenueEventListFragment; otherwise it toasts the server message or the generic error. venue
 * and MovieConstants.regions must be set before requestVenueEvents runs.
 */
package com.talletor.movie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.TalletorActivity;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.movie.adapter.VenueSearchAdapter;
import com.talletor.movie.model.MovieVenueData;
import com.talletor.movie.model.Regions;
import com.talletor.movie.model.VenueDetailsDataModel;
import com.talletor.movie.utility.MovieConstants;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.GPSTracker;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class CinemaSearch extends TalletorMainFragment
{
    /**
     * Created on the first newInstance call and returned by every later one, so its fields outlive
     * a single screen.
     */
    private static CinemaSearch instance;
    /**
     * Written by every newInstance call and read by the response listener when it opens the next
     * screen.
     */
    private static int containerId;
    private ListView listView;
    /**
     * Taken from the arguments, then replaced by a copy in onCreateView.
     */
    ArrayList venues;
    /**
     * Read by requestVenueEvents; if it is null there, the caught exception ends in the generic
     * error toast.
     */
    public VenueDetailsDataModel venue;
    private TalletorActivity activity;
    private VenueSearchAdapter venueAdapter;

    /**
     * Handles the venue shows response.
     */
    final class CinemaSearchResponseListener implements Response.Listener, Response.ErrorListener
    {
        private CinemaSearch owner;

        @Override
        public final void onErrorResponse(VolleyError volleyerror)
        {
            Log.d("Error", (new StringBuilder("onErrorResponse: ")).append(volleyerror.toString()).toString());
            owner.activity.showToast(owner.activity.getString(R.string.error_text));
        }

        @Override
        public final void onResponse
                (Object response)
        {
            CommonJsonObjectModel model = (CommonJsonObjectModel)response;
            try
            {
                // Only a succeeded value of 1 counts as success; any other value shows the
                // server's message.
                if (model.getSucceeded() == 1)
                {
                    // The data is cast to BaseResponseModel; a different type throws, lands in the
                    // catch below and shows the generic error.
                    ArrayList list = ((BaseResponseModel)model.getData()).getList();
                    // A null list is treated like a failure and shows the message, while an empty
                    // list still opens the next screen.
                    if (list != null)
                    {
                        MovieVenueData moviedata = new MovieVenueData();
                        moviedata.setData(list);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("MovieData", moviedata);
                        Fragment fragment = ShowVenueEventListFragment.newInstance(containerId);
                        fragment.setArguments(bundle);
                        // containerId is read when the response arrives, so a newInstance call
                        // made in between changes where the next screen goes.
                        owner.activity.replaceFragment(fragment, containerId);
                    } else
                    {
                        String message = model.getMessage();
                        owner.activity.showToast(message);
                    }
                } else
                {
                    String message = model.getMessage();
                    owner.activity.showToast(message);
                }
                return;
            }
            catch (Exception exception)
            {
                owner.activity.showToast(owner.activity.getString(R.string.error_text));
                exception.printStackTrace();
            }
        }

        CinemaSearchResponseListener(CinemaSearch fragment)
        {
            owner = fragment;
        }
    }


    public CinemaSearch()
    {
    }

    /**
     * The argument only updates the static container ID; the returned fragment is the same object
     * after the first call.
     */
    public static CinemaSearch newInstance(int i)
    {
        containerId = i;
        if (instance == null)
        {
            instance = new CinemaSearch();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.fragment_movie_search, viewgroup, false);
        listView = (ListView)view.findViewById(R.id.listOfMovies);
        activity = (TalletorActivity)getActivity();
        Bundle arguments = getArguments();
        // Without arguments, venues keeps any value left from an earlier view of the reused
        // instance.
        if (arguments != null)
        {
            venues = (ArrayList)arguments.getSerializable("ListOfVenue");
        }
        if (venues != null)
        {
            // A list of its own: the filter changes it in place, and the movie screen's stays whole.
            venues = new ArrayList(venues);
            venueAdapter = new VenueSearchAdapter(getActivity(), venues);
            venueAdapter.notifyDataSetChanged();
            listView.setAdapter(venueAdapter);
        }
        // The click listener is attached even when no venue list was passed and the list has no
        // adapter.
        listView.setOnItemClickListener(new VenueClickListener(this));
        return view;
    }

    @Override
    public final void setTabName(String s)
    {
        super.setTabName(s);
        if (venueAdapter != null)
        {
            venueAdapter.filterVenues(s);
        }
    }

    // Requests the shows running at the selected venue, sending the current location if known.
    public final void requestVenueEvents()
    {
        try
        {
            GPSTracker gpstracker = new GPSTracker(getActivity());
            // Zero coordinates are sent when no location is available.
            double latitude = 0.0D;
            double longitude = 0.0D;
            if (gpstracker.isLocationAvailable())
            {
                latitude = gpstracker.getLatitude();
                longitude = gpstracker.getLongitude();
            }
            JSONObject jsonobject = new JSONObject();
            // A null MovieConstants.regions throws here and ends in the generic error toast
            // through the catch.
            Regions regions = MovieConstants.regions;
            String venueCode = venue.getVenueCode();
            jsonobject.put("RegionCode", regions.getCode());
            jsonobject.put("VenueCode", venueCode);
            jsonobject.put("Latitude", latitude);
            jsonobject.put("Longitude", longitude);
            // The coordinates sent with the request are also kept as strings in MovieConstants,
            // where other code can read them.
            MovieConstants.lat = String.valueOf(latitude);
            MovieConstants.lon = String.valueOf(longitude);
            // The type token tells the request helper what to parse the response into; the
            // listener then reads the data as a BaseResponseModel.
            Type type = (new EventListTypeToken()).getType();
            CinemaSearchResponseListener listener = new CinemaSearchResponseListener(this);
            CommonAPIRequestHelper.callPostRequest(ApiEndpoints.venueShowsPath, type, jsonobject, listener, getActivity());
            return;
        }
        catch (Exception exception)
        {
            activity.showToast(getString(R.string.error_text));
            exception.printStackTrace();
        }
    }

    @Override
    public final String getTabName()
    {
        // Always "Cinema", whatever setTabName received.
        return "Cinema";
    }

}
