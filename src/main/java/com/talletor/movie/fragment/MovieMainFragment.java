/*
 * Main movie screen. Once the activity exists, it reads the location and, for the region stored in
 * MovieConstants, posts one request for the movie list and another for the venue list. The movie
 * response fills the ListView through setMovies, and the venue response only stores the venues.
 * Tapping search opens SearchMovieAndCinemaMainFragment with both lists once both have arrived,
 * and tapping the region opens SelectRegionFragment. With no region code, the region picker
 * replaces this screen straight away.
 */
package com.talletor.movie.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.TalletorActivity;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.movie.adapter.MovieShowsAdapter;
import com.talletor.movie.model.GetMovieListResponse;
import com.talletor.movie.model.MovieShowDetail;
import com.talletor.movie.model.Regions;
import com.talletor.movie.model.VenueDetailsDataModel;
import com.talletor.movie.model.VenueListDataModel;
import com.talletor.movie.utility.MovieConstants;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppUtils;
import com.talletor.util.GPSTracker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import mpoint.com.mpointintegration.common.EventHelper;
import mpoint.com.mpointintegration.common.UsageTracker;

import org.json.JSONObject;

public class MovieMainFragment extends TalletorMainFragment
        implements View.OnClickListener
{
    private ListView movieList;
    private TalletorActivity activity;
    /**
     * Filled by the venue list response; while it is null, the search tap does nothing.
     */
    private ArrayList<VenueDetailsDataModel> venues;
    private MovieShowsAdapter movieAdapter;
    /**
     * Set by setMovies when the movie list arrives; it is also handed to the search screen.
     */
    private ArrayList<MovieShowDetail> movies;
    private TextView searchText;
    private TextView regionText;
    /**
     * Latitude and longitude stay 0 when no location is available, and those values are then sent
     * with the venue request.
     */
    private double longitude;
    private double latitude;
    /**
     * Static, so each newInstance call overwrites it for every instance, and every fragment opened
     * from here targets it.
     */
    private static int containerId;
    private GPSTracker gpsTracker;

    /**
     * Unlike the search tabs, this returns a new fragment on every call.
     */
    public static MovieMainFragment newInstance(int i)
    {
        containerId = i;
        return new MovieMainFragment();
    }

    public MovieMainFragment()
    {
        longitude = 0.0D;
        latitude = 0.0D;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if (MovieConstants.regions != null)
        {
            // Logged only when a region is already chosen; the event carries the city name and the
            // formatted points.
            UsageTracker.trackEvent(getActivity(), "V2_App_Movie_Search_Initiated", EventHelper.getHashMap(new HashMap<String, Object>() {

                {
                    put("City", MovieConstants.regions.getName());
                    put("Points_Available", AppUtils.getFormattedPoints());
                }
            }, getActivity()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.fragment_movie_main, viewgroup, false);
        movieList = (ListView)view.findViewById(R.id.listOfMovie);
        regionText = (TextView)view.findViewById(R.id.textRegion);
        searchText = (TextView)view.findViewById(R.id.textSearch);
        regionText = (TextView)view.findViewById(R.id.textRegion);
        searchText.setOnClickListener(this);
        regionText.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Runs after onCreateView, so regionText and movieList already exist when the region name is
     * set and when setMovies later fills the list.
     */
    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        activity = (TalletorActivity)getActivity();
        activity.setHeaderTitle("Movie");
        gpsTracker = new GPSTracker(getActivity());
        if (gpsTracker.isLocationAvailable())
        {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
        }

        String region;
        if(MovieConstants.regions != null)
            region = MovieConstants.regions.getCode();
        else
            region = null;

        // A missing or empty region code skips the movie request and opens the region picker
        // instead.
        if (region != null && !"".equalsIgnoreCase(region))
        {
            try
            {
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("RegionCode", region);
                Type type = (new MovieListTypeToken()).getType();
                // The region code is also kept on the shared request model from MovieConstants.
                MovieConstants.getMovieRequestModel().setRegionCode(region);
                MovieListResponseListener listener = new MovieListResponseListener();
                CommonAPIRequestHelper.callPostRequest(ApiEndpoints.eventVenueListPath, type, jsonobject, listener, getActivity());
            } catch (Exception exception)
            {
                exception.printStackTrace();
            }
            regionText.setText(MovieConstants.regions.getName());
        } else
        {
            showRegionSelect(false);
        }
        // The venue request runs whenever a region object exists, even when its code was empty and
        // the picker has already been opened above.
        try
        {
            Regions regions1 = MovieConstants.regions;
            if (regions1 != null)
            {
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("RegionCode", regions1.getCode());
                // These are the coordinates read above, or 0.0 and 0.0 when no location was
                // available.
                jsonobject.put("Latitude", latitude);
                jsonobject.put("Longitude", longitude);
                Type type = (new VenueListTypeToken()).getType();
                MovieMainFragment.VenueListResponseListener venuelistresponselistener = new MovieMainFragment.VenueListResponseListener();
                CommonAPIRequestHelper.callPostRequest(ApiEndpoints.venueListPath, type, jsonobject, venuelistresponselistener, getActivity());
            }
        } catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * flag is only passed on to SelectRegionFragment.newInstance. The transaction replaces the
     * container without adding to the back stack, so back does not return here.
     */
    private void showRegionSelect(boolean flag)
    {
        int i = containerId;
        SelectRegionFragment selectregionfragment = SelectRegionFragment.newInstance(i, flag);
        if (flag)
        {
            FragmentTransaction fragmenttransaction = getFragmentManager().beginTransaction();
            fragmenttransaction.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
            fragmenttransaction.replace(i, selectregionfragment);
            fragmenttransaction.commit();
        } else
        {
            FragmentTransaction fragmenttransaction1 = getFragmentManager().beginTransaction();
            fragmenttransaction1.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
            fragmenttransaction1.replace(i, selectregionfragment);
            fragmenttransaction1.commit();
        }
    }

    /**
     * A new adapter is built on every call. The raw list is kept in movies so the search tap can
     * pass it on.
     */
    public final void setMovies(ArrayList arraylist)
    {
        movies = arraylist;
        movieAdapter = new MovieShowsAdapter(getActivity(), arraylist, containerId);
        movieAdapter.notifyDataSetChanged();
        movieList.setAdapter(movieAdapter);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            default:
                break;

            case R.id.textSearch:
                // Search opens only after both the movie and venue responses have filled their
                // fields; before that, the tap is ignored.
                if (movies == null || venues == null)
                {
                    break;
                }
                int i = containerId;
                SearchMovieAndCinemaMainFragment fragment = SearchMovieAndCinemaMainFragment.newInstance(i);
                // The new fragment gets the base class's getContainerId(), while this transaction
                // targets the static containerId.
                fragment.setContainerId(getContainerId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("ListOfMovie", movies);
                bundle.putSerializable("ListOfVenue", venues);
                fragment.setArguments(bundle);
                FragmentTransaction fragmenttransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmenttransaction.setCustomAnimations(R.anim.bottom_up, 0);
                // Added to the back stack, so back returns to this screen.
                fragmenttransaction.addToBackStack(null);
                fragmenttransaction.replace(i, fragment);
                fragmenttransaction.commit();
                break;

            case R.id.textRegion:
                showRegionSelect(true);
                break;
        }
    }

    @Override
    public final String getTabName()
    {
        return "Movie";
    }

    /**
     * Stores the venue list for the search tap. The list itself causes no change on screen.
     */
    private final class VenueListResponseListener
            implements Response.Listener, Response.ErrorListener
    {

        private MovieMainFragment owner;

        @Override
        public void onErrorResponse(VolleyError volleyerror)
        {
            // Guarded because activity is only set in onActivityCreated.
            if (owner.activity != null)
            {
                owner.activity.showToast(owner.activity.getString(R.string.error_text));
            }
        }

        @Override
        public void onResponse(Object response)
        {
            CommonJsonObjectModel model = (CommonJsonObjectModel) response;
            if (model.getSucceeded() == 1)
            {
                VenueListDataModel venuelistdatamodel = (VenueListDataModel)model.getData();
                // Replaces any earlier venue list. The cast assumes the data was parsed as
                // VenueListDataModel.
                owner.venues = venuelistdatamodel.getVenues();
                return;
            }

            String message = model.getMessage();
            if (owner.activity != null)
            {
                owner.activity.showToast(message);
            }
        }

        private VenueListResponseListener()
        {
            owner = MovieMainFragment.this;
        }

    }


    /**
     * Turns a movie list response into the ListView contents through setMovies.
     */
    private final class MovieListResponseListener
            implements Response.Listener, Response.ErrorListener
    {

        private MovieMainFragment owner;

        @Override
        public void onErrorResponse(VolleyError vollyerror)
        {
            if (owner.activity != null)
            {
                owner.activity.showToast(owner.activity.getString(R.string.error_text));
            }
        }

        @Override
        public void onResponse(Object response)
        {
            CommonJsonObjectModel model = (CommonJsonObjectModel) response;
            try
            {
                // A non-success code is dropped silently here, unlike the venue listener, which
                // toasts the message.
                if (model.getSucceeded() == 1)
                {
                    ArrayList<MovieShowDetail> movieShowDetails = ((GetMovieListResponse)model.getData()).getMovieShowDetails();
                    // A null or empty list shows the server message instead, and only while the
                    // fragment is still attached.
                    if (movieShowDetails != null && movieShowDetails.size() > 0)
                    {

                        owner.setMovies(movieShowDetails);
                    } else
                    {

                        String message = model.getMessage();
                        if (owner.isAdded())
                        {
                            owner.activity.showToast(message);
                        }
                    }
                }

                return;
            }
            catch (Exception exception)
            {
                // Exceptions, such as a failed cast of the data, are only printed; no toast is
                // shown.
                exception.printStackTrace();
            }
        }

        private MovieListResponseListener()
        {
            owner = MovieMainFragment.this;
        }

    }

}
