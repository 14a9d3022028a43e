/*
 * Fragment for the movie tab of the search screen: it lists the movies passed under "ListOfMovie",
 * narrows them as the tab name changes, and requests show timings for a picked movie. newInstance
 * keeps one shared fragment and writes the container ID to a static field. requestShowList posts
 * the region, event code and location. ShowListResponseListener copies the picked movie's details
 * into the shared request model and replaces the container with MovieShowTimeListFragment, which
 * carries the show list. selectedMovie must be set before requestShowList, because the listener
 * captures it when it is created.
 */
package com.talletor.movie.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.TalletorActivity;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.movie.adapter.MovieSearchAdapter;
import com.talletor.movie.model.GetMovieShowListModel;
import com.talletor.movie.model.MovieRequestModel;
import com.talletor.movie.model.MovieShowDetail;
import com.talletor.movie.utility.MovieConstants;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.GPSTracker;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MovieSearch extends TalletorMainFragment
{

    /**
     * Created on the first newInstance call and returned by every later one.
     */
    private static MovieSearch instance;
    /**
     * Written by every newInstance call and read when a response opens the show time list.
     */
    private static int containerId;
    private ListView movieList;
    MovieSearchAdapter movieAdapter;
    private ArrayList<MovieShowDetail> movies;
    TalletorActivity activity;
    /**
     * The movie chosen in the list. requestShowList reads it, and each response listener copies it
     * when constructed.
     */
    MovieShowDetail selectedMovie;

    public MovieSearch(){}

    public static MovieSearch newInstance(int i) {
        containerId = i;
        if (instance == null) {
            instance = new MovieSearch();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        RelativeLayout layout = (RelativeLayout)layoutinflater.inflate(R.layout.fragment_movie_search, viewgroup, false);
        movieList = (ListView)layout.findViewById(R.id.listOfMovies);
        activity = (TalletorActivity)getActivity();
        Bundle arguments = getArguments();
        // Without arguments, movies keeps any value left from an earlier view of the reused
        // instance.
        if(arguments != null)
        {
            movies = (ArrayList)arguments.getSerializable("ListOfMovie");
        }
        if(movies != null)
        {
            // A list of its own: the filter changes it in place, and the movie screen's stays whole.
            movies = new ArrayList<>(movies);
            movieAdapter = new MovieSearchAdapter(getActivity(), movies);
            movieAdapter.notifyDataSetChanged();
            movieList.setAdapter(movieAdapter);
            // Clicks are handled only when a movie list was passed in.
            movieList.setOnItemClickListener(new MovieSearchItemClickListener(this));
        }
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
    }

    @Override
    public final void setTabName(String s)
    {
        // The string is used as filter text for the adapter's copied list; before an adapter
        // exists, only super.setTabName runs.
        super.setTabName(s);
        if(movieAdapter != null)
        {
            movieAdapter.filterMovies(s);
        }
    }

    // Requests the show timings of the selected movie in the current region.
    static void requestShowList(MovieSearch search)
    {
        GPSTracker gpstracker = new GPSTracker(search.getActivity());
        // These are reset to "0.0" before the location is read; the coordinates found below go
        // only into the request body.
        MovieConstants.lat = "0.0";
        MovieConstants.lon = "0.0";
        double latitude = 0.0D;
        double longitude = 0.0D;
        if (gpstracker.isLocationAvailable())
        {
            latitude = gpstracker.getLatitude();
            longitude = gpstracker.getLongitude();
        }
        JSONObject jsonobject = new JSONObject();
        // Only JSONException is caught here, so a null regions or selectedMovie throws out of this
        // method. After a JSONException, the toast shows and the request below is still posted
        // with the fields added so far.
        try
        {
            jsonobject.put("RegionCode", MovieConstants.regions.getCode());
            jsonobject.put("EventCode", search.selectedMovie.getEventCode());
            jsonobject.put("Latitude", latitude);
            jsonobject.put("Longitude", longitude);
        }
        catch (JSONException exception)
        {
            search.activity.showToast(search.getString(R.string.error_text));
            exception.printStackTrace();
        }
        try
        {
            Type type = (new ShowListTypeToken()).getType();
            // The inner listener is bound to search, so its constructor copies
            // search.selectedMovie at this moment.
            ShowListResponseListener listener = search.new ShowListResponseListener();
            CommonAPIRequestHelper.callPostRequest(ApiEndpoints.eventShowsPath, type, jsonobject, listener, search.getActivity());
        }
        catch (Exception exception)
        {
            search.activity.showToast(search.getString(R.string.error_text));
            exception.printStackTrace();
        }
    }

    @Override
    public final String getTabName()
    {
        // The same label as the main movie screen's tab.
        return "Movie";
    }


    /**
     * Opens the show time list for the movie picked when the request was made, or toasts the
     * server message or the generic error.
     */
    final class ShowListResponseListener
            implements Response.Listener, Response.ErrorListener
    {
        private MovieSearch owner;
        /**
         * A copy of selectedMovie taken at construction, so a later selection does not change
         * which movie this response records.
         */
        private MovieShowDetail movie;

        @Override
        public void onErrorResponse(VolleyError volleyerror)
        {
            owner.activity.showToast(owner.activity.getString(R.string.error_text));
        }

        @Override
        public void onResponse(Object response)
        {
            CommonJsonObjectModel model = (CommonJsonObjectModel) response;
            try
            {
                if (model.getSucceeded() == 1)
                {
                    // A success with null data shows the server message instead of opening the
                    // show list.
                    if (model.getData() != null)
                    {
                        GetMovieShowListModel showListModel = (GetMovieShowListModel )model.getData();
                        MovieRequestModel mrModel = MovieConstants.getMovieRequestModel();
                        // Movie details come from the movie selected when this request was made,
                        // not from the response.
                        mrModel.setMovieImageURL(movie.getEventImageURL());
                        mrModel.setLanguage(movie.getEventLanguage());
                        mrModel.setMovieCensorRating(movie.getEventCensorRating());
                        mrModel.setMovieType(movie.getEventType());
                        mrModel.setMovieName(movie.getEventTitle());
                        // containerId is read when the response arrives, so a newInstance call
                        // made in between changes the target container.
                        MovieShowTimeListFragment f = MovieShowTimeListFragment.newInstance(containerId);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("MovieData", showListModel);
                        f.setArguments(bundle);
                        // The show list travels in the bundle under "MovieData"; the movie details
                        // travel through the shared request model set above.
                        owner.activity.replaceFragment(f, containerId);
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
                // Exceptions while handling the response are printed and shown as an error toast.
                owner.activity.showToast(owner.activity.getString(R.string.error_text));
                exception.printStackTrace();
            }
        }

        /**
         * Must be constructed after selectedMovie is set; a null selection makes onResponse throw,
         * which ends in the generic error toast.
         */
        ShowListResponseListener()
        {
            owner = MovieSearch.this;
            movie = owner.selectedMovie;
        }
    }

}
