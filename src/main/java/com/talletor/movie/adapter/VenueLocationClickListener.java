/*
 * Opens a map for a ShowVenueAdapter row. It builds a geo: URI centred on the venue's coordinates,
 * with a query pin labelled with the venue name, and starts an ACTION_VIEW intent from the
 * adapter's activity.
 */
package com.talletor.movie.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talletor.movie.model.ShowVenueLocation;
import com.talletor.movie.model.ShowVenues;
import com.talletor.movie.utility.MovieConstants;

final class VenueLocationClickListener implements View.OnClickListener {

    private ShowVenueAdapter adapter;

    private int position;

    VenueLocationClickListener(ShowVenueAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ShowVenues showVenue = adapter.venues.get(position);

        ShowVenueLocation showVenueLocation = showVenue.getVenueLocation();
        MovieConstants.getMovieRequestModel();

        // For latitude 12.9, longitude 77.6 and name "Plaza" this gives
        // "geo:12.9,77.6?q=12.9,77.6(Plaza)". The name is inserted as it is, without URI encoding.
        Intent directionIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:"
                        + showVenueLocation.getLatitude() + ","
                        + showVenueLocation.getLongitude() + "?q="
                        + showVenueLocation.getLatitude() + ","
                        + showVenueLocation.getLongitude() + "("
                        + showVenue.getVenueName() + ")"));
        
        // If no installed app handles the geo: intent, startActivity throws
        // ActivityNotFoundException.
        adapter.activity.startActivity(directionIntent);
    }

}
