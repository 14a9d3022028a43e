package com.talletor.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.movie.fragment.SelectRegionFragment;
import com.talletor.movie.model.Regions;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The Class RegionListAdapter.
 */
public final class RegionListAdapter extends ArrayAdapter<Regions> {


    /**
     * Cached once so each new row avoids looking up the LayoutInflater again.
     */
    private LayoutInflater inflater;

    /** The regions. */
    private ArrayList<Regions> regions;
    private SelectRegionFragment fragment;
    private ArrayList<Regions> allRegions;
    private String searchText;

    /**
     * Instantiates a new region list adapter.
     *
     * @param context  the context
     * @param regions1 the regions1
     */
    public RegionListAdapter(Context context, ArrayList<Regions> regions1, SelectRegionFragment fragment) {
        super(context, R.layout.movie_region_list_row, regions1);
        regions = regions1;
        this.fragment = fragment;
        // Keep a separate copy: filterRegions clears regions, which is the caller's list and the
        // one this ArrayAdapter displays, so the full set has to live elsewhere.
        allRegions = new ArrayList<>();
        allRegions.addAll(regions1);
        inflater = LayoutInflater.from(context); // Cache the LayoutInflate to avoid
        // asking for a new one each time.
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View rowView, ViewGroup parent) {

        // Here view may be passed in for re-use
        if (rowView == null) {
            // Otherwise inflate a new row
            rowView = inflater.inflate(R.layout.movie_region_list_row, null);
        }


        // Update the TextView
        TextView list_item = (TextView) rowView.findViewById(R.id.region_name);
        list_item.setText(regions.get(position).getName());

        return (rowView);
    }

    /**
     * Case-insensitive substring match on region names against the copy taken at construction; an
     * empty text restores every region. text and every region name must be non-null.
     */
    public void filterRegions(String text) {
        searchText = text.toLowerCase(Locale.getDefault());
        regions.clear();
        if (searchText.length() == 0) {
            regions.addAll(allRegions);
        } else {

            for (Regions region : allRegions) {
                if (region.getName().toLowerCase(Locale.getDefault()).contains(searchText)) {
                    regions.add(region);
                }
            }
        }
        // The fragment gets the filtered list, which may be empty, before the list redraws.
        fragment.updateEmptyView(regions);
        notifyDataSetChanged();
    }
}
