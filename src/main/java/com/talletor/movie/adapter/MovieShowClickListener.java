/*
 * Handles a click on the content area of a MovieShowsAdapter row and opens the detail screen for
 * the show at the stored position. It sets that show as the adapter's selectedShow and copies its
 * image URL, language, censor rating, type and title into the shared request model from
 * MovieConstants. It then gives the adapter's activity a MovieShowDetailsFragment that carries the
 * show under "MovieData".
 */
package com.talletor.movie.adapter;

import android.os.Bundle;
import android.view.View;

import com.talletor.movie.fragment.MovieShowDetailsFragment;
import com.talletor.movie.model.MovieRequestModel;
import com.talletor.movie.utility.MovieConstants;

final class MovieShowClickListener implements View.OnClickListener {

    private MovieShowsAdapter adapter;

    private int position;

    /**
     * The position is fixed when the row is bound, and the show is read from adapter.shows at
     * click time, so the list must not shrink in between.
     */
    MovieShowClickListener(MovieShowsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedShow = adapter.shows.get(position);
        MovieRequestModel model = MovieConstants.getMovieRequestModel();
        model.setMovieImageURL(adapter.selectedShow.getEventImageURL());
        model.setLanguage(adapter.selectedShow.getEventLanguage());
        model.setMovieCensorRating(adapter.selectedShow.getEventCensorRating());
        model.setMovieType(adapter.selectedShow.getEventType());
        model.setMovieName(adapter.selectedShow.getEventTitle());

        MovieShowDetailsFragment fragment = MovieShowDetailsFragment
                .newInstance(MovieShowsAdapter.showType);

        Bundle bundle = new Bundle();
        bundle.putSerializable("MovieData", adapter.selectedShow);
        fragment.setArguments(bundle);

        // adapter.activity is assigned in MovieShowsAdapter.getView, so it is set once any row has
        // been bound. The static showType is passed both to the new fragment and to
        // replaceFragment.
        adapter.activity.replaceFragment(fragment, MovieShowsAdapter.showType);
    }

}
