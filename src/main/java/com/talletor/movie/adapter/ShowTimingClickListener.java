/*
 * Handles a tap on one show timing inside an event row. It copies that show's time, session ID and
 * provider, plus the event's title, code, image, language, censor rating and category, into the
 * owning adapter's shared request model. It then hands the show's areas to the adapter's seat type
 * selection.
 */
package com.talletor.movie.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.talletor.movie.model.Area;

import java.util.ArrayList;

/**
 * Each instance is bound to one event row. position indexes owner.events, and the click's
 * showIndex indexes that event's show timings.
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
        // Both indexes are read at click time, so the event and show used are whatever sit at
        // those positions when the tap happens.
        ArrayList<Area> areas = owner.events.get(position).getShowTiming().get(showIndex).getArea();
        owner.requestModel.setShowDate(owner.events.get(position).getShowTiming().get(showIndex).getShowTime());
        owner.requestModel.setShowTime(owner.events.get(position).getShowTiming().get(showIndex).getShowTime());
        owner.requestModel.setSessionID(owner.events.get(position).getShowTiming().get(showIndex).getSessionID());
        owner.requestModel.setMovieName(owner.events.get(position).getEventTitle());
        owner.requestModel.setMovieCode(owner.events.get(position).getEventCode());
        owner.requestModel.setMovieImageURL(owner.events.get(position).getImageURL());
        owner.requestModel.setLanguage(owner.events.get(position).getLanguage());
        owner.requestModel.setMovieCensorRating(owner.events.get(position).getCensorRating());
        owner.requestModel.setMovieType(owner.events.get(position).getCategory());
        // The provider comes from the tapped show rather than from the event, so two shows of one
        // movie can carry different providers.
        String provider = owner.events.get(position).getShowTiming().get(showIndex).getProvider();
        owner.requestModel.setProvider(provider);
        // This runs last, so the request model already holds this show's session, provider and
        // movie details when showSeatTypeSelection receives the show's areas.
        TheatreEventAdapter.showSeatTypeSelection(owner, areas);
    }
}
