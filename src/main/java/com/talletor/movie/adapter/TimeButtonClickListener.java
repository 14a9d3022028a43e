/*
 * Handles the time button on a MovieShowsAdapter row. It records the clicked show and reads the
 * device location when one is available. It stores the coordinates and the current region from
 * MovieConstants in the shared request model. It then builds a JSON body with region code, event
 * code, latitude and longitude and hands it to a new ShowTimeRequest together with the static
 * showType.
 */
package com.talletor.movie.adapter;

import android.view.View;

import com.bobrewardz.R;
import com.talletor.movie.fragment.ShowTimeRequest;
import com.talletor.movie.model.MovieRequestModel;
import com.talletor.movie.model.MovieShowDetail;
import com.talletor.movie.model.Regions;
import com.talletor.movie.utility.MovieConstants;
import com.talletor.util.GPSTracker;

import org.json.JSONException;
import org.json.JSONObject;

final class TimeButtonClickListener implements View.OnClickListener {

    private MovieShowsAdapter adapter;

    private int position;

    TimeButtonClickListener(MovieShowsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedShow = adapter.shows.get(position);

        MovieShowDetail eventSelected = adapter.shows.get(position);

        // The coordinates stay 0.0 when no location is available, so the request then carries 0.0,
        // 0.0.
        double lattitude = 0.0;
        double longitude = 0.0;
        //Getting Current GPS Location of the user
        GPSTracker gps = new GPSTracker(adapter.activity);

        // check if GPS enabled
        if (gps.isLocationAvailable()) {
            lattitude = gps.getLatitude();
            longitude = gps.getLongitude();
        }
        JSONObject eventObject = new JSONObject();
        try {
            // MovieConstants.regions must be set before a click. A null region throws
            // NullPointerException at getName, and the JSONException handler does not catch that.
            Regions r = MovieConstants.regions;
            MovieRequestModel model = MovieConstants.getMovieRequestModel();
            model.setVenueLongitude(longitude);
            model.setVenuLatitude(lattitude);
            model.setRegionName(r.getName());
            model.setRegionCode(r.getCode());
            eventObject.put("RegionCode", r.getCode());
            eventObject.put("EventCode", eventSelected.getEventCode());
            eventObject.put("Latitude", lattitude);
            eventObject.put("Longitude", longitude);
        } catch (JSONException e) {
            // After the toast, execution falls through, so the request below is still sent with
            // whatever fields were put before the failure.
            adapter.activity.showToast(adapter.activity.getString(R.string.error_text));
            e.printStackTrace();
        }
        // adapter.context is used here, while GPSTracker and the toast use adapter.activity; in
        // MovieShowsAdapter both refer to the same object.
        new ShowTimeRequest(adapter.context, eventSelected, MovieShowsAdapter.showType)
                .requestShowTimes(eventObject);
    }

}
