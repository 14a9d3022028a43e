/*
 * A list adapter for a venue search box: each row shows a venue name, and filterVenues narrows the
 * rows by a case-insensitive substring match on the name. The venues list is the one the ListView
 * reads and the one the filter rewrites in place. The allVenues list is a snapshot copied at
 * construction, and every filter starts from it.
 */
package com.talletor.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.movie.model.VenueDetailsDataModel;

import java.util.ArrayList;
import java.util.Locale;

public final class VenueSearchAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater inflater;
    private ArrayList<VenueDetailsDataModel> venues;
    private ArrayList<VenueDetailsDataModel> allVenues;

    public VenueSearchAdapter(Context context, ArrayList<VenueDetailsDataModel> venues) {

        this.context = context;
        // The caller's list is stored without a copy, so filtering clears and refills the caller's
        // own list.
        this.venues = venues;
        allVenues = new ArrayList<>();
        // Only the elements present now are in the snapshot, so elements added to the caller's
        // list later are lost at the next filter.
        allVenues.addAll(venues);
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return venues.size();
    }

    @Override
    public Object getItem(int position) {
        return venues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new holder is made each call but is kept only for a newly inflated row; a recycled row
        // uses the holder from its tag.
        VenueSearchViewHolder holder = new VenueSearchViewHolder();
        if (convertView == null) {


            // The venue row reuses the region search layout and its text view id.
            convertView = inflater.inflate(R.layout.list_search_region_adapter, null);

            holder.nameText = (TextView) convertView
                    .findViewById(R.id.textRegionOnSearch);

            convertView.setTag(holder);

        } else {
            holder = (VenueSearchViewHolder) convertView
                    .getTag();

        }

        VenueDetailsDataModel data = (VenueDetailsDataModel) getItem(position);

        holder.nameText.setText(data.getVenueName());
        return convertView;
    }

    public void filterVenues(String text) {
        // Lower-casing both sides with the default locale makes "MALL" match "City Mall". An empty
        // query restores every venue, and a null text throws here.
        String query = text.toLowerCase(Locale.getDefault());
        venues.clear();
        if (query.length() == 0) {
            venues.addAll(allVenues);
        } else {

            for (VenueDetailsDataModel venue : allVenues) {
                if (venue.getVenueName().toLowerCase(Locale.getDefault()).contains(query)) {
                    venues.add(venue);
                }
            }
        }
        // The attached ListView only rereads getCount and rebinds rows after this call.
        notifyDataSetChanged();
    }


    public final class VenueSearchViewHolder {

        public TextView nameText;
    }


}
