/*
 * Click handler for the seat layout fragment that dismisses its dialog first and then calls the
 * activity's onBackPressed.
 */
package com.talletor.movie.fragment;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private MovieSeatLayoutFragment fragment;

    CancelClickListener(MovieSeatLayoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.dialog.dismiss();
        fragment.activity.onBackPressed();
    }
}
