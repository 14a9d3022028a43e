/*
 * When a venue is tapped, the listener stores that venue on the CinemaSearch and copies its name,
 * code, distance and coordinates into the shared MovieRequestModel. It then asks CinemaSearch to
 * request that venue's events.
 */
package com.talletor.movie.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.talletor.movie.model.MovieRequestModel;
import com.talletor.movie.model.VenueDetailsDataModel;
import com.talletor.movie.utility.MovieConstants;

final class VenueClickListener implements AdapterView.OnItemClickListener {

    private CinemaSearch cinemaSearch;

    VenueClickListener(CinemaSearch cinemaSearch) {
        this.cinemaSearch = cinemaSearch;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes cinemaSearch.venues directly, and each element is cast to
        // VenueDetailsDataModel.
        cinemaSearch.venue = (VenueDetailsDataModel) cinemaSearch.venues.get(position);
        MovieRequestModel model = MovieConstants.getMovieRequestModel();

        model.setVenueName(cinemaSearch.venue.getVenueName());
        model.setVenueCode(cinemaSearch.venue.getVenueCode());
        model.setVenueDistance(cinemaSearch.venue.getDistance());
        model.setVenueLongitude(cinemaSearch.venue.getLongitude());
        model.setVenuLatitude(cinemaSearch.venue.getLatitude());

        cinemaSearch.requestVenueEvents();
    }
}
