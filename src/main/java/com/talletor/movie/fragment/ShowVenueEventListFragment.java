/*
 * Shows the events at one venue, grouped by show date. It reads a MovieVenueData from the
 * "MovieData" argument, shows the venue name and the first event's image, and builds a row of date
 * buttons in a RadioGroup. That row has one enabled button per server date, followed by seven
 * disabled buttons for the days after the last server date. Checking a button swaps the list
 * adapter to that date's events.
 */
package com.talletor.movie.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.net.ParseException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bobrewardz.R;
import com.talletor.TalletorActivity;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.movie.adapter.TheatreEventAdapter;
import com.talletor.movie.model.EventData;
import com.talletor.movie.model.MovieRequestModel;
import com.talletor.movie.model.MovieVenueData;
import com.talletor.movie.utility.MovieConstants;
import com.talletor.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import mpoint.com.mpointintegration.networking.CommonApplication;

/**
 * The fragment is the checked-change listener for every date button it creates.
 */
public class ShowVenueEventListFragment extends TalletorMainFragment
        implements CompoundButton.OnCheckedChangeListener {

    //Main component UI instances
    private ListView eventList;
    private TextView venueTitle;
    private RadioGroup dateGroup;
    private NetworkImageView iconImage;

    //Data Objects and pointers
    private TheatreEventAdapter eventAdapter;
    private TalletorActivity activity;
    private MovieRequestModel movieRequest;
    private MovieVenueData venue;
    private ArrayList<EventData> dates;

    /**
     * Static, so the last newInstance call sets it for all instances; it holds the container id
     * passed there.
     */
    public static int movieIndex;
    /**
     * The number of server dates, which is also the number of enabled buttons; their ids 0 to n-1
     * index dates.
     */
    private int eventDayCount = 0;
    /**
     * The number of disabled buttons after the last server date, and the size of the array
     * getNextDates returns.
     */
    private int dayCount = 7;
    /**
     * Indexed by month number minus one, so "03" gives index 2.
     */
    private final String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Sunday is 1.
     */
    private final String[] dayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    private ImageLoader imageLoader;
    private LayoutInflater inflater;

    public static Fragment newInstance(int containerId) {
        movieIndex = containerId;
        return new ShowVenueEventListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so the list header can be inflated in onActivityCreated.
        this.inflater = inflater;
        return inflater.inflate(R.layout.show_venue_event_list, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = (TalletorActivity) getActivity();

        activity.hideActionBarExtras();

        // The arguments must carry a MovieVenueData under "MovieData", or this fails.
        venue = (MovieVenueData) getArguments().getSerializable("MovieData");
        dates = venue.getData();

        movieRequest = MovieConstants.getMovieRequestModel();

        ViewGroup topView = (ViewGroup) inflater.inflate(R.layout.show_venue_list_header, null);
        dateGroup = (RadioGroup) getView().findViewById(R.id.rgDates);
        eventList = (ListView) getView().findViewById(R.id.show_event_list);
        venueTitle = (TextView) topView.findViewById(R.id.venue_title);

        topView.findViewById(R.id.venue_location);
        topView.findViewById(R.id.location_row);
        topView.findViewById(R.id.location_distance_text);

        // The header is added before any adapter is set; the adapter comes later, in
        // onCheckedChanged.
        eventList.addHeaderView(topView);

        iconImage = (NetworkImageView) getView().findViewById(R.id.iconMovieShow);

        // Buttons, image and title are built only when the first date exists and has at least one
        // event; otherwise the screen stays empty.
        if (dates.size() > 0 && dates.get(0) != null) {
            if (dates.get(0).getEvents().size() > 0) {
                String url = dates.get(0).getEvents().get(0).getImageURL();
                imageLoader = CommonApplication.getInstance().getImageLoader();
                iconImage.setImageUrl(url, imageLoader);

                venueTitle.setText(movieRequest.getVenueName());

                if (dates != null) {
                    if (dates.size() > 0) {
                        eventDayCount = dates.size();
                        dates.get(0).getShowDate();
                        String lastDate = dates.get(dates.size() - 1).getShowDate();

                        // The disabled days continue from the last server date, not from today.
                        String[] dateStrings = getNextDates(lastDate);

                        for (int i = 0; i < eventDayCount; i++) {
                            String serverDateString = dates.get(i).getShowDate();
                            // The date is normalised to dd/MM/yyyy because getDayName,
                            // getMonthName and formatDay all split on "/" and expect that layout.
                            String day = AppUtils.formatServerDate("dd/MM/yyyy", serverDateString);

                            RadioButton radioDayButton = new RadioButton(getActivity());
                            // The id equals the index, so onCheckedChanged can read dates.get(id)
                            // for this button.
                            radioDayButton.setId(i);
                            radioDayButton.setPadding(20, 15, 20, 15);
                            // An empty StateListDrawable hides the radio circle, so only the
                            // styled text and background show.
                            radioDayButton.setButtonDrawable(new StateListDrawable());
                            radioDayButton.setGravity(Gravity.CENTER | Gravity.CENTER);
                            // The label is a three-letter day name, a newline, the day number, a
                            // space and the month abbreviation; styleDateLabel depends on this
                            // layout.
                            String dayName = getDayName(day) + "\n" + formatDay(day) + " " + getMonthName(day);
                            radioDayButton.setText(styleDateLabel(dayName));
                            radioDayButton.setTextSize(16f);

                            // Each button starts in the unselected style; the listener is attached
                            // only afterwards.
                            deselectDate(radioDayButton);
                            radioDayButton.setOnCheckedChangeListener(this);
                            dateGroup.addView(radioDayButton);
                        }
                        for (int i = 0; i < dayCount; i++) {
                            String day = dateStrings[i];
                            RadioButton radioDayButton = new RadioButton(getActivity());
                            radioDayButton.setPadding(20, 15, 20, 15);
                            radioDayButton.setButtonDrawable(new StateListDrawable());
                            radioDayButton.setGravity(Gravity.CENTER | Gravity.CENTER);
                            String dayName = getDayName(day) + "\n" + formatDay(day) + " " + getMonthName(day);
                            radioDayButton.setText(styleDateLabel(dayName));

                            // These trailing days can't be picked and use the disabled text
                            // colour; they get no index id.
                            radioDayButton.setEnabled(false);
                            radioDayButton.setChecked(false);
                            radioDayButton.setTextColor(activity.getColorRes(R.color.movie_date_text_disable));
                            radioDayButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.movie_date_enabled_bg));

                            radioDayButton.setTextSize(16f);
                            radioDayButton.setOnCheckedChangeListener(this);
                            dateGroup.addView(radioDayButton);
                        }
                        // Checking the first button fires onCheckedChanged, which is what fills
                        // the list with the first date's events.
                        RadioButton defaultDate = (RadioButton) dateGroup.getChildAt(0);
                        selectDate(defaultDate);
                    }
                }
            }
        }
    }

    /**
     * When a new button is checked, the RadioGroup unchecks the old one, which arrives here with
     * false and is restyled. Calling setChecked(true) again inside selectDate does not recurse,
     * because the state does not change.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RadioButton selectedButton = (RadioButton) buttonView;
        if (isChecked) {
            selectDate(selectedButton);

            int elementId = selectedButton.getId();
            // A new adapter is built for each selection from that date's event list.
            eventAdapter = new TheatreEventAdapter(getActivity(), dates.get(elementId).getEvents());
            eventList.setAdapter(eventAdapter);
        } else {
            deselectDate(selectedButton);
        }
    }

    /**
     * Both styles use the same background; only the text colour differs.
     */
    private void deselectDate(RadioButton selectedButton) {
        selectedButton.setChecked(false);
        selectedButton.setTextColor(activity.getColorRes(R.color.movie_date_text_enable));
        selectedButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.movie_date_enabled_bg));
    }

    private void selectDate(RadioButton selectedButton) {
        selectedButton.setChecked(true);
        selectedButton.setTextColor(activity.getColorRes(R.color.white));
        selectedButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.movie_date_enabled_bg));
    }

    /**
     * For each i from 0 to dayCount-1, the start date is parsed again and its day of year is
     * rolled by i+1. If parsing fails, the trace is printed and the entries from that point on
     * stay null.
     */
    private String[] getNextDates(String currentDateString) throws ParseException {
        String[] dates = new String[dayCount];
        String day;
        try {
            for (int i = 0; i < dayCount; i++) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                GregorianCalendar gc = new GregorianCalendar();
                gc.setTime(simpleDateFormat.parse(AppUtils.formatServerDate("dd/MM/yyyy", currentDateString)));

                int oldDay = gc.get(GregorianCalendar.DAY_OF_YEAR);
                // Roll changes only the day-of-year field and leaves the year alone. For example,
                // day 365 of a 365-day year rolled by 1 becomes day 1 of the same year, which the
                // check below catches.
                gc.roll(GregorianCalendar.DAY_OF_YEAR, i + 1);
                int newDay = gc.get(GregorianCalendar.DAY_OF_YEAR);
                // Rolling the day wrapped past the end of the year, so move into the next year
                if (newDay < oldDay) {
                    // Moves the result to day 1 of the following year.
                    gc.roll(GregorianCalendar.YEAR, 1);
                }
                gc.get(GregorianCalendar.DATE);
                day = simpleDateFormat.format(gc.getTime());
                dates[i] = day;
            }
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        return dates;
    }

    /**
     * Builds a Calendar for the dd/MM/yyyy string and maps DAY_OF_WEEK (1 to 7, Sunday first) onto
     * dayNames.
     */
    private String getDayName(String date) {
        String watchTimeD = date;
        String[] Datetime = watchTimeD.split("/");
        final String date2 = Datetime[0];
        final String month2 = Datetime[1];
        final String year2 = Datetime[2];

        Calendar calender2 = Calendar.getInstance(Locale.getDefault());
        calender2.set(Integer.parseInt(year2), Integer.parseInt(month2) - 1, Integer.parseInt(date2));
        int dn2 = calender2.get(Calendar.DAY_OF_WEEK);
        // Shifts DAY_OF_WEEK from 1-based to 0-based, so Sunday maps to index 0.
        dn2 = dn2 - 1;

        String dateName = dayNames[dn2];
        return dateName;
    }

    /**
     * The abbreviation comes straight from the MM field; "03" gives monthNames[2], "Mar".
     */
    private String getMonthName(String date) {
        String watchTimeD = date;
        String[] Datetime = watchTimeD.split("/");
        final String date2 = Datetime[0];
        final String month2 = Datetime[1];
        final String year2 = Datetime[2];

        Calendar calender2 = Calendar.getInstance(Locale.getDefault());
        calender2.set(Integer.parseInt(year2), Integer.parseInt(month2) - 1, Integer.parseInt(date2));

        String dateName = monthNames[Integer.parseInt(month2) - 1];
        return dateName;
    }

    /**
     * Returns the dd field of a dd/MM/yyyy string as it stands.
     */
    private static String formatDay(String date) {
        String day = date.split("/")[0];
        return day.length() == 0 || day.length() > 0 ? day : "0" + day;
    }

    /**
     * Characters 0 to 2 (the day name) are bold at 1.1x size; index 3 is the newline; everything
     * from index 4 on is shown at 0.7x.
     */
    private static SpannableStringBuilder styleDateLabel(String date) {
        SpannableStringBuilder dateLabel = new SpannableStringBuilder(date);
        dateLabel.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dateLabel.setSpan(new RelativeSizeSpan(0.7f), 4, date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dateLabel.setSpan(new RelativeSizeSpan(1.1f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return dateLabel;
    }
}
