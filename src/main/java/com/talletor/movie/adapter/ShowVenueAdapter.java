/*
 * Lists cinemas for a chosen movie. Each row shows the venue name split into title and location,
 * an optional distance with a map icon, and a grid of show times. Every bind gives the grid a new
 * ShowTimingAdapter, resizes it so all time rows fit, and attaches a VenueLocationClickListener
 * and a ShowTimeClickListener for that position. Those listeners read the package-private venues,
 * activity, holder and requestModel fields.
 */
package com.talletor.movie.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.movie.model.MovieRequestModel;
import com.talletor.movie.model.ShowVenues;
import com.talletor.movie.utility.MovieConstants;
import com.talletor.util.AppUtils;

import java.util.ArrayList;

public final class ShowVenueAdapter extends ArrayAdapter {

    MovieRequestModel requestModel;
    Activity activity;
    private LayoutInflater inflater;
    /**
     * This is an adapter field reassigned on every getView, so after binding it refers to the
     * holder of the row bound last; ShowTimeClickListener uses it.
     */
    ShowVenueViewHolder holder = null;
    ArrayList<ShowVenues> venues;

    public ShowVenueAdapter(Activity context, ArrayList<ShowVenues> venues) {
        super(context, R.layout.row_movie_show_time, venues);
        this.activity = context;
        this.venues = venues;
        inflater = LayoutInflater.from(context);
        // The model is fetched once here, so ShowTimeClickListener writes into the object
        // MovieConstants returned at construction.
        requestModel = MovieConstants.getMovieRequestModel();
    }

    @Override
    public int getCount() {
        return venues.size();
    }

    @Override
    public Object getItem(int i) {
        return venues.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView; // reused views

        if (convertView == null) {

            holder = new ShowVenueViewHolder();
            // inflate the layout
            rowView = inflater.inflate(R.layout.row_movie_show_time, null);

            holder.venueTitle = (TextView) rowView.findViewById(R.id.venue_title);
            holder.venueLocation = (TextView) rowView.findViewById(R.id.venue_location);
            holder.theatreDistance = (TextView) rowView.findViewById(R.id.theatre_distance);
            holder.theatreLocation = (ImageView) rowView.findViewById(R.id.theatre_location);
            holder.locationRow = (LinearLayout) rowView.findViewById(R.id.location_row);
            rowView.findViewById(R.id.location_row);
            holder.showTimeGrid = (GridView) rowView.findViewById(R.id.show_time_grid);
            rowView.setTag(holder);

        } else {
            holder = (ShowVenueViewHolder) convertView.getTag();
        }
        // This re-enables a grid that ShowTimeClickListener may have disabled before the view was
        // recycled.
        holder.showTimeGrid.setEnabled(true);
        // A name containing ":" is split into title and location: "Cinema One: Downtown" gives
        // "Cinema One" and " Downtown", with the leading space kept. The limit of -1 keeps
        // trailing empties, so "X:" gives "X" and "". Only the first two parts are shown, so
        // "A:B:C" shows "A" and "B".
        if (venues.get(position).getVenueName().contains(":"))
        {
            String venueName[] = venues.get(position).getVenueName().split(":", -1);
            holder.venueTitle.setText(venueName[0]);
            holder.venueLocation.setText(venueName[1]);
        } else {
            holder.venueTitle.setText(venues.get(position).getVenueName());
            holder.venueLocation.setText("");
        }


        // A distance of zero or less hides both the icon and the text. A positive distance is
        // formatted with the pattern "#.##" and followed by " Km.".
        if (venues.get(position).getDistance() > 0) {
            holder.theatreLocation.setVisibility(View.VISIBLE);
            holder.theatreDistance.setVisibility(View.VISIBLE);
            holder.theatreDistance.setText(AppUtils.formatDecimal(venues.get(position).getDistance(),"#.##")+" Km.");
        } else {
            holder.theatreLocation.setVisibility(View.GONE);
            holder.theatreDistance.setVisibility(View.GONE);
        }
        // New listeners on each bind keep a recycled row bound to its current position.
        holder.locationRow.setOnClickListener(new VenueLocationClickListener(this, position));
        holder.showTimeGrid
                .setAdapter(new ShowTimingAdapter(activity, venues
                        .get(position).getShowTiming()));

        GridView list = holder.showTimeGrid;

        // Resize the grid so that every row of show times is visible
        int items = list.getAdapter().getCount();
        // The code assumes five cells per row and computes rows = ceil(items / 5) and height =
        // rows * 40 + 10 dp. For example, 7 times make 2 rows, which is 90 dp.
        int items_in_a_row = 5;
        int rows = items / items_in_a_row;
        if (items % items_in_a_row != 0) {
            rows++;
        }
        int totalHeight = ((rows * 40)) + (10);

        final float scale = activity.getResources().getDisplayMetrics().density;
        // Converts dp to pixels and rounds to the nearest pixel: 90 dp at density 2.0 gives (int)
        // 180.5 = 180.
        int pixels = (int) (totalHeight * scale + 0.5f);

        ViewGroup.LayoutParams params = list.getLayoutParams();
        // The grid's existing LayoutParams object is changed, so the grid must already have params
        // from its layout; setLayoutParams then applies the change.
        params.height = pixels;

        list.setLayoutParams(params);




        holder.showTimeGrid.setOnItemClickListener(new ShowTimeClickListener(this, position));


        return rowView;
    }

    final static class ShowVenueViewHolder {
        TextView venueTitle;
        TextView venueLocation;
        ImageView theatreLocation;
        TextView theatreDistance;
        LinearLayout locationRow;
        GridView showTimeGrid;
    }
}
