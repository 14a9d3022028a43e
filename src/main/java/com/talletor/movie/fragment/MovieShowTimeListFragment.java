/*
 * Shows a movie's showtimes by date: a header with title, language, rating, type and poster sits
 * above a list, and a strip of date radio buttons picks which day's venues the list shows.
 * onActivityCreated reads the GetMovieShowListModel from the "MovieData" argument and the shared
 * MovieRequestModel, then prepareDateButtons adds one checkable button per show entry and dayCount
 * disabled buttons for the days after the last show date. Each checkable button's id is its index
 * in shows, so onCheckedChanged maps a checked button straight to that entry's venues and sets a
 * fresh ShowVenueAdapter. selectDate and deselectDate keep the text colour in step with the
 * checked state.
 */
package com.talletor.movie.fragment;

import android.graphics.drawable.StateListDrawable;
import android.net.ParseException;
import android.os.Bundle;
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
import com.talletor.movie.adapter.ShowVenueAdapter;
import com.talletor.movie.model.GetMovieShowListModel;
import com.talletor.movie.model.MovieRequestModel;
import com.talletor.movie.model.MovieShows;
import com.talletor.movie.utility.MovieConstants;
import com.talletor.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import mpoint.com.mpointintegration.networking.CommonApplication;

public class MovieShowTimeListFragment extends TalletorMainFragment implements CompoundButton.OnCheckedChangeListener{

    /**
     * Static, so the value given to newInstance is shared by every instance of this fragment
     * rather than carried in its arguments.
     */
    public static int selectedDay= 0;
    private GetMovieShowListModel showListModel;
    private ArrayList<MovieShows> shows;

    /**
     * Number of checkable date buttons, set to shows.size() in prepareDateButtons.
     */
    private int dateCount = 0;
    /**
     * How many disabled trailing dates getNextDates builds and prepareDateButtons adds; the dates
     * array has exactly this length.
     */
    private int dayCount = 7;
    private MovieRequestModel requestModel;

    /**
     * Indexed by month number minus one, so a month field of 04 maps to index 3, "Apr".
     */
    private final String[] months = {"Jan",
            "Feb",
            "Mar",
            "Apr",
            "May",
            "Jun",
            "Jul",
            "Aug",
            "Sep",
            "Oct",
            "Nov",
            "Dec"};

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one; Calendar.SUNDAY is 1, so Sunday maps to index 0.
     */
    private final String[] weekdays = {"Sun","Mon", "Tue","Wed","Thu","Fri","Sat"};
    private ListView showTimeList;
    private RadioGroup dateGroup;
    private TalletorActivity activity;

    private ShowVenueAdapter venueAdapter;


    private ImageLoader imageLoader;
    private NetworkImageView movieIcon;
    private LayoutInflater inflater;
    private TextView movieTitleView;
    private TextView movieInfoView;

    public MovieShowTimeListFragment() {
        // Required empty public constructor
    }


    /**
     * onActivityCreated needs a "MovieData" argument, which this method does not set.
     */
    public static MovieShowTimeListFragment newInstance(int day) {
        selectedDay = day;
        return new MovieShowTimeListFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Kept so onActivityCreated can inflate the list header later.
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_movie_show_time_list, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = (TalletorActivity)getActivity();
        activity.hideActionBarExtras();
        Bundle args = getArguments();
        // Requires arguments holding a GetMovieShowListModel under "MovieData"; with no arguments
        // at all this line throws NullPointerException.
        showListModel = (GetMovieShowListModel) args.getSerializable("MovieData");
        shows = showListModel.getList();
        requestModel = MovieConstants.getMovieRequestModel();
        dateGroup = (RadioGroup)getView().findViewById(R.id.rgDates);
        showTimeList = (ListView)getView().findViewById(R.id.list_show_time);
        imageLoader = CommonApplication.getInstance().getImageLoader();

        // The header is inflated without a parent and added before any adapter is set; on older
        // Android versions addHeaderView must come before setAdapter, and the adapter is only set
        // later in onCheckedChanged.
        ViewGroup v = (ViewGroup)inflater.inflate(R.layout.movie_show_time_list_header,null);
        movieTitleView = (TextView)v.findViewById(R.id.movie_title);
        movieInfoView = (TextView)v.findViewById(R.id.movie_OtherInfo);
        movieIcon = (NetworkImageView)getView().findViewById(R.id.iconMovieShow);
        showTimeList.addHeaderView(v);
        movieTitleView.setText(requestModel.getMovieName());
        movieInfoView.setText(String.format("%s | %s | %s",requestModel.getLanguage(),requestModel.getMovieCensorRating(),requestModel.getMovieType()));
        // Falls back to an empty URL when the model's URL is null or empty, so setImageUrl always
        // gets a non-null string.
        String url = "";

        if (requestModel.getMovieImageURL()!=null && !"".equals(requestModel.getMovieImageURL())) {
            url =  requestModel.getMovieImageURL();
        }
        movieIcon.setImageUrl(url, imageLoader);

        // Runs last because it checks the first date button, which fires onCheckedChanged and
        // needs shows, showTimeList and activity already set.
        prepareDateButtons();
    }


    /**
     * Handle Checked Evevnt for Date Radio Button
     *
     * @param buttonView
     *         Radio button View
     * @param isChecked
     *         Flag Selected or Not
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Checking a button fills the list; RadioGroup then unchecks the previously checked
        // button, and that call arrives here with isChecked false and only restyles it.
        if (isChecked){
            selectDate((RadioButton)buttonView);

            // The id is the button's index in shows, set by prepareDateButtons; for example the
            // third button has id 2 and shows the venues of shows.get(2).
            int index = buttonView.getId();
            // A new adapter per selection replaces the list contents entirely rather than updating
            // the previous one.
            venueAdapter = new ShowVenueAdapter(activity, shows.get(index).getVenues());
            showTimeList.setAdapter(venueAdapter);
        }
        else {
            deselectDate((RadioButton) buttonView);
        }


    }

    /**
     * Prepare Radio Buttons of Dates
     */
    private void prepareDateButtons() {

        // With no shows nothing is added and no date is selected, so the list keeps only its
        // header and has no adapter.
        if (shows != null && shows.size() > 0) {

            RadioButton rb;
            String formDate = "";
            dateCount = shows.size();
            formDate = shows.get(0).getShowDate();

            // The disabled trailing dates are counted from the last entry's show date.
            String[] dates = getNextDates(shows.get(shows.size() - 1).getShowDate());

            for (int i = 0; i < dateCount; i++) {

                // Each date is reformatted to dd/MM/yyyy because getDayName, getDayOfMonth and
                // getMonthName split on "/" and read day, month and year in that order.
                formDate = shows.get(i).getShowDate();
                formDate = AppUtils.formatServerDate("dd/MM/yyyy",formDate);
                rb = new RadioButton(getActivity());
                // Ties the button to its index in shows; onCheckedChanged relies on this id.
                rb.setId(i);
                rb.setPadding(20, 15, 20, 15);
                // An empty StateListDrawable hides the radio circle so only the styled text and
                // background show.
                rb.setButtonDrawable(new StateListDrawable());

                rb.setGravity(Gravity.CENTER);
                rb.setText(MovieShowTimeListFragment
                        .styleDateLabel(getDayName(formDate) + "\n"
                                + getDayOfMonth(formDate) + " "
                                + getMonthName(formDate)));
                rb.setTextSize(16.0f);

                // Applies the unselected style; the listener is attached afterwards, so this
                // uncheck does not reach onCheckedChanged.
                deselectDate(rb);

                rb.setOnCheckedChangeListener(this);

                // Add Radio Button To Radio Group
                dateGroup.addView(rb);
            }

            // Disabled buttons for the days following the last show date
            for (int i = 0; i < dayCount; i++) {

                // Entries of dates are already in dd/MM/yyyy, so no server-date reformatting is
                // done here.
                formDate = dates[i];
                rb = new RadioButton(getActivity());
                rb.setPadding(20, 15, 20, 15);
                rb.setButtonDrawable(new StateListDrawable());

                rb.setGravity(Gravity.CENTER);
                rb.setText(MovieShowTimeListFragment
                        .styleDateLabel(getDayName(formDate) + "\n"
                                + getDayOfMonth(formDate) + " "
                                + getMonthName(formDate)));
                // These buttons get no id and are disabled, so they show the following days but
                // cannot be tapped to load shows.
                rb.setEnabled(false);
                rb.setChecked(false);
                rb.setTextColor(activity
                        .getColorRes(R.color.movie_date_text_disable));

                rb.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.movie_date_enabled_bg));

                rb.setTextSize(16.0f);
                rb.setOnCheckedChangeListener(this);
                // Add Radio Button To Radio Group
                dateGroup.addView(rb);
            }
            // Checks the first button, whose id is 0; because its listener is set, this loads the
            // first date's venues when the screen opens.
            selectDate((RadioButton) dateGroup.getChildAt(0));
        }
    }

    /**
     * Unchecks and restyles with the enabled text colour; both states use the same background
     * drawable, so only the text colour tells them apart.
     */
    private void deselectDate(RadioButton v) {

        v.setChecked(false);
        v.setTextColor(activity.getColorRes(R.color.movie_date_text_enable));
        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.movie_date_enabled_bg));
    }

    /**
     * setChecked(true) on an unchecked button fires onCheckedChanged, which loads the venues; from
     * inside onCheckedChanged the button is already checked, so it only restyles.
     */
    private void selectDate(RadioButton v) {
        v.setChecked(true);
        v.setTextColor(activity.getColorRes(R.color.white));
        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.movie_date_enabled_bg));

    }


    /**
     * Builds dayCount consecutive dates after the given date, each as dd/MM/yyyy. Every pass
     * reparses the start date and rolls it forward by d+1 days, so the entries are 1 to dayCount
     * days after it. A parse failure is printed and the remaining entries stay null.
     */
    private String[] getNextDates(String date) throws ParseException {
        String[] dates = new String[dayCount];
        try {
            for (int d = 0; d <dayCount; d++) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

                Date date1 = dateFormat.parse(AppUtils.formatServerDate("dd/MM/yyyy", date));//must use MM as month instead of mm that represents minute.
                GregorianCalendar cal = new GregorianCalendar();
                cal.setTime(date1);
                int currentdoy = cal.get(Calendar.DAY_OF_YEAR);
                // roll changes only DAY_OF_YEAR and wraps within the year without touching YEAR;
                // for example day 364 of a 365-day year rolled by 3 becomes day 2.
                cal.roll(Calendar.DAY_OF_YEAR, (d+1));
                int newdoy = cal.get(Calendar.DAY_OF_YEAR);
                // A smaller day of year after rolling means the roll wrapped, so the year is
                // advanced by one to place the date in the following year.
                if(newdoy < currentdoy) {
                    // the day wrapped past the end of the year
                    cal.roll(Calendar.YEAR, 1);
                }
                int day = cal.get(Calendar.DAY_OF_MONTH);
                dates[d] = dateFormat.format(cal.getTime());
            }
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }

        return dates;
    }


    /**
     * Splits the dd/MM/yyyy string, sets a Calendar to that day (the month is zero-based, hence
     * the minus one) and looks up its three-letter name.
     */
    private String getDayName(String date) {
        String dayOfTheWeek;
        String[] arr = date.split("/");
        String d = arr[0];
        String m = arr[1];
        String y = arr[2];

        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.set(Integer.parseInt(y), Integer.parseInt(m) - 1, Integer.parseInt(d));

        dayOfTheWeek = weekdays[c.get(Calendar.DAY_OF_WEEK) - 1];
        return dayOfTheWeek;
    }

    /**
     * Get Month From the Date i.e Apr,Mar,May
     */
    private String getMonthName(final String date) {

        String month;
        String[] arr = date.split("/");
        String d = arr[0];
        String m = arr[1];
        String y = arr[2];

        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.set(Integer.parseInt(y), Integer.parseInt(m) - 1, Integer.parseInt(d));

        // The name comes straight from the month field, e.g. 04 gives months[3], "Apr"; a month
        // outside 1 to 12 throws ArrayIndexOutOfBoundsException.
        month = months[Integer.parseInt(m) - 1];
        return month;
    }

    /**
     * Return Day Of Month
     */
    private static String getDayOfMonth(final String date) {

        // Returns the day field as written before the first slash, keeping any leading zero from
        // the dd pattern.
        String[] arr = date.split("/");
        String d = arr[0];

        return d.length() != 0 && d.length() <= 0 ? "0" + d : d;
    }

    /**
     * Expects a three-letter day name, a newline, then the rest, as prepareDateButtons builds it.
     * Characters 0 to 2 become bold at 1.1 times size, and from index 4 (after the newline at 3)
     * to the end at 0.7 times, so in "Mon\n5 Apr" the "Mon" is large and "5 Apr" small.
     */
    private static SpannableStringBuilder styleDateLabel(String date1) {

        SpannableStringBuilder str = new SpannableStringBuilder(date1);
        str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(0.7f), 4,
                date1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.1f), 0, 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

}
