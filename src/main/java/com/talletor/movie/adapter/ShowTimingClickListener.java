package com.talletor.movie.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.talletor.movie.model.Area;
import com.talletor.movie.model.Events;
import com.talletor.movie.model.ShowTiming;

import java.util.ArrayList;

/**
 * Handles a tap on one show timing of the event at the given list position. It copies that show
 * and its event into the adapter's shared request model.
 */
final class ShowTimingClickListener implements AdapterView.OnItemClickListener {
    private TheatreEventAdapter owner;
    private int position;

    ShowTimingClickListener(TheatreEventAdapter adapter, int eventPosition)
    {
        owner = adapter;
        position = eventPosition;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int showIndex, long id)
    {
        ArrayList<Area> areas = ((ShowTiming)((Events)owner.events.get(position)).getShowTiming().get(showIndex)).getArea();
        owner.requestModel.setShowDate(((ShowTiming)((Events)owner.events.get(position)).getShowTiming().get(showIndex)).getShowTime());
        owner.requestModel.setShowTime(((ShowTiming)((Events)owner.events.get(position)).getShowTiming().get(showIndex)).getShowTime());
        owner.requestModel.setSessionID(((ShowTiming)((Events)owner.events.get(position)).getShowTiming().get(showIndex)).getSessionID());
        owner.requestModel.setMovieName(((Events)owner.events.get(position)).getEventTitle());
        owner.requestModel.setMovieCode(((Events)owner.events.get(position)).getEventCode());
        owner.requestModel.setMovieImageURL(((Events)owner.events.get(position)).getImageURL());
        owner.requestModel.setLanguage(((Events)owner.events.get(position)).getLanguage());
        owner.requestModel.setMovieCensorRating(((Events)owner.events.get(position)).getCensorRating());
        owner.requestModel.setMovieType(((Events)owner.events.get(position)).getCategory());
        String provider = ((ShowTiming)((Events)owner.events.get(position)).getShowTiming().get(showIndex)).getProvider();
        owner.requestModel.setProvider(provider);
        // This runs last, so the request model already holds this show's session, provider and
        // movie details when showSeatTypeSelection receives the show's areas.
        TheatreEventAdapter.showSeatTypeSelection(owner, areas);
    }
}
