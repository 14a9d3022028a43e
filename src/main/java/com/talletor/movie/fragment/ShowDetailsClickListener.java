/*
 * Click handler that passes its MovieShowDetailsFragment to the static requestShowTimes, so a
 * click requests show times for that fragment.
 */
package com.talletor.movie.fragment;

import android.view.View;

final class ShowDetailsClickListener implements View.OnClickListener {
    private MovieShowDetailsFragment fragment;

    ShowDetailsClickListener(MovieShowDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MovieShowDetailsFragment.requestShowTimes(fragment);
    }
}
