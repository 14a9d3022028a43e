package com.talletor.movie.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class TrailerClickListener implements View.OnClickListener {
    private MovieShowDetailsFragment fragment;
    private String videoId;

    TrailerClickListener(MovieShowDetailsFragment fragment, String videoId) {
        this.fragment = fragment;
        this.videoId = videoId;
    }

    @Override
    public final void onClick(View view) {
        // videoId is first opened with the video app's URI scheme. If no activity handles it, the web watch
        // URL with the same id is opened.
        Intent appIntent = new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:" + videoId));
        Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/watch?v=" + videoId));
        try {
            fragment.startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            // This fallback is not caught, so if no app handles it the exception propagates.
            fragment.startActivity(webIntent);
        }
    }
}
