/*
 * Binds a list of movie shows to rows that show a poster, an upper-cased title, a "language |
 * rating | type" line, a tappable content area and a time button. Each bind attaches a
 * MovieShowClickListener to the content area and a TimeButtonClickListener to the button. Each
 * listener holds this adapter and the row position, reads the package-private shows, activity and
 * context fields, and writes selectedShow. showType is static, so all instances share it, and the
 * adapter constructed last decides the type every listener passes on.
 */
package com.talletor.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bobrewardz.R;
import com.talletor.TalletorActivity;
import com.talletor.movie.model.MovieShowDetail;

import java.util.ArrayList;

import mpoint.com.mpointintegration.networking.CommonApplication;

/**
 * The Class MovieShowsAdapter.
 */
public final class MovieShowsAdapter extends BaseAdapter {
    private LayoutInflater inflater;


    /**
     * The context.
     */
    Context context;

    /**
     * The show type passed on to the opened fragments.
     */
    static int showType;
    /**
     * The shows.
     */
    ArrayList<MovieShowDetail> shows;

    /**
     * The image loader.
     */
    private ImageLoader imageLoader;

    /**
     * Overwritten by getView with the row bound last and by both click listeners with the clicked
     * show, so outside a click it does not reflect what the user chose.
     */
    MovieShowDetail selectedShow;

    /**
     * Filled from context on every getView call and null until the first row is bound; the
     * listeners depend on it.
     */
    TalletorActivity activity;


    /**
     * Instantiates a new movie shows adapter.
     *
     * @param context  the context
     * @param shows    the shows
     * @param adap_type
     */
    public MovieShowsAdapter(Context context,
                             ArrayList<MovieShowDetail> shows, int adap_type) {
        // Because showType is static, building a second adapter changes the type used by the
        // listeners of the first one.
        showType = adap_type;
        // The caller's list is kept without a copy, and the listeners index into this same list.
        this.shows = shows;
        this.context = context;

        // The image loader comes from the application singleton, so every NetworkImageView shares
        // its request queue and cache.
        this.imageLoader = CommonApplication.getInstance()
                .getImageLoader();

        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return shows.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return shows.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new holder is made each time, but for a recycled row it is replaced by the one stored
        // in the tag.
        MovieShowViewHolder holder = new MovieShowViewHolder();

        // context must be a TalletorActivity or this cast throws. Listeners read activity, so a row
        // must be bound before any click.
        activity = (TalletorActivity) context;

        if (convertView == null) {

            // inflate the layout
            convertView = inflater.inflate(R.layout.list_movie_shows_adapter,
                    parent, false);

            holder.movieImage = (NetworkImageView) convertView
                    .findViewById(R.id.iconMovieShow);
            holder.movieTitle = (TextView) convertView.findViewById(R.id.title);
            holder.movieLanguage = (TextView) convertView
                    .findViewById(R.id.movie_language);

            convertView.findViewById(R.id.imgForTrailer);

            holder.timeButton = (Button) convertView
                    .findViewById(R.id.buttonForTimeList);
            holder.contentLayout = (LinearLayout) convertView
                    .findViewById(R.id.linearLayoutForContent);
            convertView.setTag(holder);

        } else {
            holder = (MovieShowViewHolder) convertView.getTag();

        }
        // This write only serves the binding below; selectedShow is set again by whichever
        // listener fires.
        selectedShow = (MovieShowDetail) getItem(position);

        final TextView movieTitle = holder.movieTitle;
        final NetworkImageView movieImage = holder.movieImage;
        final TextView movieLanguage = holder.movieLanguage;

        // New listeners are attached on every bind, so a recycled row never keeps listeners that
        // point at its old position.
        holder.contentLayout.setOnClickListener(new MovieShowClickListener(this, position));
        holder.timeButton.setOnClickListener(new TimeButtonClickListener(this, position));

        movieTitle.setText(selectedShow.getEventTitle().toUpperCase());

        // The three fields are joined with " | ", for example "Hindi | UA | 2D".
        movieLanguage.setText(selectedShow.getEventLanguage()+" | "+selectedShow.getEventCensorRating()+ " | "+selectedShow.getEventType());

        // A null or empty URL becomes "". Otherwise every "/image/" segment is replaced, so
        // ".../image/a.jpg" becomes ".../image/rubicon/a.jpg".
        String imageUrl = (selectedShow.getEventImageURL() != null
                && !"".equals(selectedShow.getEventImageURL()))
                ? selectedShow.getEventImageURL().replace("/image/", "/image/rubicon/") : "";

        // setImageUrl is called even when the URL is empty, so each bind replaces the URL a
        // recycled view had before.
        movieImage.setImageUrl(imageUrl, imageLoader);

        return convertView;
    }

    final class MovieShowViewHolder {
        public TextView movieTitle;

        public NetworkImageView movieImage;

        public TextView movieLanguage;
        private Button timeButton;

        private LinearLayout contentLayout;

    }
}
