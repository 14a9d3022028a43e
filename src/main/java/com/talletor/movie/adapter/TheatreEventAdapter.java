/*
 * Lists the movies playing at one theatre. Each row shows a banner, a title, a language and a grid
 * of show times backed by a new ShowTimingAdapter. The grid is resized with the same five-per-row
 * rule as the venue list. Each row's grid gets a ShowTimingClickListener holding this adapter and
 * the row position. The static showSeatTypeSelection opens SelectMovieSeatTypeFragment for a list
 * of seat areas, keyed by ShowVenueEventListFragment.movieIndex.
 */
package com.talletor.movie.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.movie.fragment.SelectMovieSeatTypeFragment;
import com.talletor.movie.fragment.ShowVenueEventListFragment;
import com.talletor.movie.model.Events;
import com.talletor.movie.model.MovieRequestModel;
import com.talletor.movie.utility.MovieConstants;

import java.util.ArrayList;

import mpoint.com.mpointintegration.networking.CommonApplication;

public final class TheatreEventAdapter extends ArrayAdapter<Events> {

    MovieRequestModel requestModel;
    ArrayList<Events> events;
    Activity activity;
    private LayoutInflater inflater;
    /**
     * The image loader.
     */
    private ImageLoader imageLoader;

    public TheatreEventAdapter(Activity context,
                               ArrayList<Events> events) {
        super(context, R.layout.theatre_show_list_row, events);
        this.events = events;
        this.activity = context;
        inflater = LayoutInflater.from(context);
        // The shared request model is captured once. Together with events and activity it is
        // package-private so that classes in this package can reach it.
        requestModel = MovieConstants.getMovieRequestModel();
        this.imageLoader = CommonApplication.getInstance()
                .getImageLoader();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView; // reused views
        // Unlike ShowVenueAdapter, the holder here is local, so nothing outside getView sees the
        // row bound last.
        TheatreEventViewHolder holder = null;
        if (convertView == null) {

            holder = new TheatreEventViewHolder();
            // inflate the layout
            rowView = inflater.inflate(R.layout.theatre_show_list_row, null);

            holder.banner = (NetworkImageView) rowView.findViewById(R.id.th_movie_banner);
            holder.movieTitle = (TextView) rowView.findViewById(R.id.th_movie_title);
            holder.movieLanguage = (TextView) rowView.findViewById(R.id.th_movie_lang);
            holder.showTimeGrid = (GridView) rowView.findViewById(R.id.th_show_time_list);

            rowView.setTag(holder);

        } else {
            holder = (TheatreEventViewHolder) convertView.getTag();
        }
        holder.movieTitle.setText(events.get(position).getEventTitle());
        // A null or empty language is written as "", which clears text left on a recycled row.
        if (events.get(position).getLanguage() != null &&
                !"".equals(events.get(position).getLanguage())){
        holder.movieLanguage.setText(events.get(position).getLanguage());
    } else {
        holder.movieLanguage.setText("");
    }
        // The banner URL is used as given, without the "/image/" rewrite that MovieShowsAdapter
        // applies.
        holder.banner.setImageUrl(events.get(position).getImageURL(), imageLoader);
        holder.showTimeGrid
                .setAdapter(new ShowTimingAdapter(activity, events
                        .get(position).getShowTiming()));

        GridView list = holder.showTimeGrid;

        // Resize the grid so that every row of show times is visible
        int items = list.getAdapter().getCount();
        // Same sizing as the venue rows: 12 times make 3 rows, 3 * 40 + 10 = 130 dp, which is 260
        // px at density 2.0.
        int items_in_a_row = 5;
        int rows = items / items_in_a_row;
        if (items % items_in_a_row != 0) {
            rows++;
        }
        int totalHeight = ((rows * 40)) + (10);

        final float scale = activity.getResources().getDisplayMetrics().density;
        int pixels = (int) (totalHeight * scale + 0.5f);

        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = pixels;

        list.setLayoutParams(params);


        // A new listener per bind ties taps on a recycled grid to its current row.
        holder.showTimeGrid.setOnItemClickListener(new ShowTimingClickListener(this, position));

        return rowView;
    }

    /**
     * areaList is put into the bundle under "MovieData". The adapter's activity must be an
     * OtpSessionActivity or the cast below throws ClassCastException.
     */
    static void showSeatTypeSelection(TheatreEventAdapter adapter, ArrayList areaList) {
        Fragment fragment = SelectMovieSeatTypeFragment.newInstance(ShowVenueEventListFragment.movieIndex);

        Bundle bundle = new Bundle();
        bundle.putSerializable("MovieData", areaList);
        fragment.setArguments(bundle);
        ((OtpSessionActivity) adapter.activity).
                replaceFragment(fragment, ShowVenueEventListFragment.movieIndex);
    }

    final static class TheatreEventViewHolder {
        NetworkImageView banner;
        TextView movieTitle;
        TextView movieLanguage;
        GridView showTimeGrid;
    }
}
