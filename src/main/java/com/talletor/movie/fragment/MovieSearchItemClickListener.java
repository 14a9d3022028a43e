package com.talletor.movie.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.talletor.movie.model.MovieShowDetail;

final class MovieSearchItemClickListener implements AdapterView.OnItemClickListener {
    private MovieSearch search;

    MovieSearchItemClickListener(MovieSearch search) {
        this.search = search;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int navIndex, long id) {
        // Adapter items are cast to MovieShowDetail and stored on the search before
        // requestShowList reads them.
        search.selectedMovie = (MovieShowDetail) search.movieAdapter.getItem(navIndex);
        MovieSearch.requestShowList(search);
    }
}
