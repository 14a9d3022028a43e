/*
 * Handles a tap on one show time inside a ShowVenueAdapter row. The stored position picks the
 * venue and the grid index i picks the timing. It stores that timing's seat areas in
 * MovieConstants and fills the shared request model with show date, show time, session, venue
 * code, venue name and provider. It then opens SelectMovieSeatTypeFragment with the area list
 * under "MovieData" through the adapter's activity, which must be an OtpSessionActivity or the
 * cast throws.
 */
package com.talletor.movie.adapter;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talletor.OtpSessionActivity;
import com.talletor.movie.fragment.MovieShowTimeListFragment;
import com.talletor.movie.fragment.SelectMovieSeatTypeFragment;
import com.talletor.movie.model.Area;
import com.talletor.movie.utility.MovieConstants;

import java.util.ArrayList;

final class ShowTimeClickListener implements AdapterView.OnItemClickListener {
    private ShowVenueAdapter adapter;

    private int position;

    ShowTimeClickListener(ShowVenueAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long id) {
        // This disables the grid in adapter.holder, which is the holder of the row bound last and
        // not necessarily the tapped row. ShowVenueAdapter.getView enables the grid again on every
        // bind.
        adapter.holder.showTimeGrid.setEnabled(false);
        MovieConstants.setMovieArea(adapter.venues
                .get(position).getShowTiming().get(i).getArea());

        ArrayList<Area> areaList = adapter.venues
                .get(position).getShowTiming().get(i).getArea();

        // Show date and show time both receive the same getShowTime string.
        adapter.requestModel.setShowDate(adapter.venues
                .get(position).getShowTiming().get(i).getShowTime());
        adapter.requestModel.setShowTime(adapter.venues
                .get(position).getShowTiming().get(i).getShowTime());
        adapter.requestModel.setSessionID(adapter.venues
                .get(position).getShowTiming().get(i).getSessionID());
        adapter.requestModel.setVenueCode(adapter.venues
                .get(position).getVenueCode());
        adapter.requestModel.setVenueName(adapter.venues
                .get(position).getVenueName());

        String providerName = adapter.venues.get(position).getProvider();
        adapter.requestModel.setProvider(providerName);

        // The static MovieShowTimeListFragment.selectedDay is passed both to the new fragment and
        // to replaceFragment.
        Fragment fragment = SelectMovieSeatTypeFragment.newInstance(MovieShowTimeListFragment.selectedDay);

        Bundle bundle = new Bundle();
        bundle.putSerializable("MovieData", areaList);
        fragment.setArguments(bundle);
        ((OtpSessionActivity) adapter.activity).
                replaceFragment(fragment, MovieShowTimeListFragment.selectedDay);
    }

}
