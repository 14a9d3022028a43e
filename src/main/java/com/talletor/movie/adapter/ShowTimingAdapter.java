/*
 * A grid adapter that shows each ShowTiming as a short time label cut from its show-time string.
 * ShowVenueAdapter and TheatreEventAdapter create one for each row's GridView. Their click
 * listeners look timings up by the grid index, so the cell order here must follow the timings list
 * order.
 */
package com.talletor.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.movie.model.ShowTiming;

import java.util.ArrayList;

/**
 * The Class ShowTimingAdapter.
 */
public final class ShowTimingAdapter extends BaseAdapter {

    /**
     * The activity.
     */
    private Activity activity;

    /**
     * The inflater.
     */
    private LayoutInflater inflater;

    /**
     * The hoder.
     */
    private ShowTimeViewHolder hoder;

    /**
     * The timings.
     */
    private ArrayList<ShowTiming> timings;

    /**
     * The current view.
     */
    private View currentView;


    /**
     * Instantiates a new show timing adapter.
     *
     * @param activity1  the activity
     * @param timings  the timings
     */
    public ShowTimingAdapter(Activity activity1, ArrayList<ShowTiming> timings) {

        this.activity = activity1;

        inflater = (LayoutInflater) activity1
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is kept without a copy, and its size is the cell count.
        this.timings = timings;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return timings.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // This returns the boxed position, not the ShowTiming, so code that needs the timing
        // indexes the list itself, as the click listeners do.
        return position;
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
        // currentView and hoder are fields but are overwritten on every call, so they carry
        // nothing from one call to the next.
        currentView = convertView;
        if (currentView == null) {

            hoder = new ShowTimeViewHolder();

            currentView = inflater
                    .inflate(R.layout.screen_custom_item, null);
            hoder.timeText = (TextView) currentView
                    .findViewById(R.id.time_value);
            currentView.setTag(hoder);

        } else {
            hoder = (ShowTimeViewHolder) currentView
                    .getTag();
        }
        String timeText = timings.get(position).getShowTime();

        // Characters 11 to 15 are taken, so the string must be at least 16 characters long or
        // substring throws. For a string shaped "yyyy-MM-ddTHH:mm:ss" this yields the "HH:mm"
        // part.
        hoder.timeText.setText(timeText.substring(11, 16));

        return currentView;
    }

    /**
     * The Class ShowTimeViewHolder.
     */
    final class ShowTimeViewHolder {

        /**
         * The time text.
         */
        TextView timeText;
    }
}
