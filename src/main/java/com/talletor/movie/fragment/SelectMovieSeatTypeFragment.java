/*
 * Shows the seat classes for one movie show and lets the user choose a class before moving on to
 * the seat layout. The class list comes from the "MovieData" argument and fills up to four fixed
 * rows. Show details come from the request model returned by
 * MovieConstants.getMovieRequestModel(). Tapping a row updates selectedType (for highlighting) and
 * selectedIndex (into the list), and then updateTotalPoints recomputes the total from seatCount
 * and the chosen price. On proceed, the choice is written back into the request model and a JSON
 * request is built for MovieSeatLayoutFragment, which is opened either directly or through
 * sign-in.
 */
package com.talletor.movie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bobrewardz.R;
import com.talletor.TalletorActivity;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.movie.model.Area;
import com.talletor.movie.model.MovieRequestModel;
import com.talletor.movie.utility.MovieConstants;
import com.talletor.user.fragments.SignInFragment;
import com.talletor.util.AppConstants;
import com.talletor.util.AppSession;
import com.talletor.util.AppUtils;

import java.util.ArrayList;

import mpoint.com.mpointintegration.common.EventHelper;
import mpoint.com.mpointintegration.networking.CommonApplication;

import org.json.JSONObject;

/**
 * Screen for picking a seat class and showing its cost in points and currency. It listens for
 * clicks on the proceed button and on the four seat class rows.
 */
public class SelectMovieSeatTypeFragment extends TalletorMainFragment implements View.OnClickListener {

    /**
     * Set per instance by newInstance and kept in the saved instance state, so each instance
     * keeps its own position.
     */
    private int argPosition;

    private TextView movieNameView;
    private TextView venueNameView;
    private TextView showTimeView;
    private TextView showDateView;
    private TextView pointsAmountView;
    private NetworkImageView bannerImage;

    private TextView priceView1, priceView2, priceView3, priceView4;
    private TextView pointsView1, pointsView2, pointsView3, pointsView4;
    private TextView descriptionView1, descriptionView2, descriptionView3, descriptionView4;
    private LinearLayout seatTypeLayout1, seatTypeLayout2, seatTypeLayout3, seatTypeLayout4;
    private Button proceedButton;

    private TalletorActivity activity;

    /**
     * Last text written to pointsAmountView, either "points Pts.(currency amount)" or "0.0" when
     * computing it failed.
     */
    private String priceText;
    /**
     * Currency total for the current selection, seatCount times the chosen price, set by
     * updateTotalPoints and later stored in the request model as a string.
     */
    private Double totalAmount = 0.0;
    /**
     * Points per currency unit, the inverse of AppConstants.conversionRate. For example, a rate of
     * 0.5 gives 2 points per unit.
     */
    private double pointsRate;
    /**
     * Request model shared with the surrounding movie flow. buildSeatLayoutRequest writes the
     * chosen class, seat count and total into it.
     */
    private MovieRequestModel movieRequest;
    /**
     * Seat classes in display order. Index i fills row i + 1, so the list must have at least
     * selectedIndex + 1 entries.
     */
    private ArrayList<Area> movieData;
    /**
     * selectedType is 1-based and drives which row is highlighted. selectedIndex is 0-based and
     * picks the Area used for prices and the request. Both start on the first row.
     */
    private int selectedType = 1, selectedIndex = 0;
    // Updated by the seat count listener
    int seatCount = 2;
    private ImageLoader imageLoader;

    /**
     * The position is passed on to the next fragment and to replaceFragment when proceeding.
     */
    public static SelectMovieSeatTypeFragment newInstance(int position) {
        SelectMovieSeatTypeFragment fragment = new SelectMovieSeatTypeFragment();
        fragment.argPosition = position;
        return fragment;
    }

    /**
     * Inflating with a null parent means the root's layout_* attributes are not resolved against
     * the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_movie_seat_type, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // Restores the position saved by onSaveInstanceState, keeping the current value if the key
        // is absent.
        if (savedInstance != null) {
            argPosition = savedInstance.getInt("argPosition", argPosition);
        }
        movieRequest = MovieConstants.getMovieRequestModel();
        // The arguments must be set and hold a serializable "MovieData" list. Otherwise the size()
        // call below fails on null.
        Bundle bundle = getArguments();
        movieData = (ArrayList<Area>) bundle.getSerializable("MovieData");

        movieNameView = (TextView) getView().findViewById(R.id.text_movie_name);
        venueNameView = (TextView) getView().findViewById(R.id.text_venue_name);
        showTimeView = (TextView) getView().findViewById(R.id.txtMovieShowTime);
        showDateView = (TextView) getView().findViewById(R.id.txtMovieDate);
        pointsAmountView = (TextView) getView().findViewById(R.id.amount_points);

        proceedButton = (Button) getView().findViewById(R.id.button_proceed);

        priceView1 = (TextView) getView().findViewById(R.id.price1);
        priceView2 = (TextView) getView().findViewById(R.id.price2);
        priceView3 = (TextView) getView().findViewById(R.id.price3);
        priceView4 = (TextView) getView().findViewById(R.id.price4);
        pointsView1 = (TextView) getView().findViewById(R.id.points1);
        pointsView2 = (TextView) getView().findViewById(R.id.points2);
        pointsView3 = (TextView) getView().findViewById(R.id.points3);
        pointsView4 = (TextView) getView().findViewById(R.id.points4);
        bannerImage = (NetworkImageView) getView().findViewById(R.id.image_movie_banner);

        imageLoader = CommonApplication.getInstance().getImageLoader();

        activity = (TalletorActivity) getActivity();
        proceedButton.setOnClickListener(this);

        // The seat count group's listener gets this fragment, so it can change seatCount from
        // outside these methods.
        RadioGroup radioGroup = (RadioGroup) getView().findViewById(R.id.numOfSeats);
        radioGroup.setOnCheckedChangeListener(new SeatTypeCheckedListener(this));

        // Decides how many of the four rows are filled. A size of 0 or above 4 matches no case
        // below, so no row text is set and the rows keep the visibility from the layout.
        int size = movieData.size();

        seatTypeLayout1 = (LinearLayout) getView().findViewById(R.id.l1);
        seatTypeLayout1.setOnClickListener(this);
        descriptionView1 = (TextView) getView().findViewById(R.id.t1);

        seatTypeLayout2 = (LinearLayout) getView().findViewById(R.id.l2);
        seatTypeLayout2.setOnClickListener(this);
        descriptionView2 = (TextView) getView().findViewById(R.id.t2);

        seatTypeLayout3 = (LinearLayout) getView().findViewById(R.id.l3);
        seatTypeLayout3.setOnClickListener(this);
        descriptionView3 = (TextView) getView().findViewById(R.id.t3);

        seatTypeLayout4 = (LinearLayout) getView().findViewById(R.id.l4);
        seatTypeLayout4.setOnClickListener(this);
        descriptionView4 = (TextView) getView().findViewById(R.id.t4);

        // Computed once here for the per-row point labels. Because this is a double division, a
        // conversionRate of 0 gives Infinity rather than throwing.
        double tempConversionRate = AppConstants.conversionRate;
        pointsRate = (1 / tempConversionRate);

        // Each case fills rows 1..size with the description, the currency-prefixed price and the
        // price in points, and hides the rest. For example, a price of 200 with pointsRate 2 shows
        // "400 Pts.".
        switch (size) {
            case 1:
                seatTypeLayout1.setVisibility(View.VISIBLE);
                descriptionView1.setText(movieData.get(0).getDescription());
                priceView1.setText(getResources().getString(R.string.Rs) +
                        movieData.get(0).getPrice());
                double tempPrice = (movieData.get(0).getPrice()) * pointsRate;
                pointsView1.setText(AppUtils.formatDecimal(tempPrice, "#.##") + " Pts.");

                seatTypeLayout2.setVisibility(View.GONE);
                seatTypeLayout3.setVisibility(View.GONE);
                seatTypeLayout4.setVisibility(View.GONE);
                break;

            case 2:
                seatTypeLayout1.setVisibility(View.VISIBLE);
                descriptionView1.setText(movieData.get(0).getDescription());
                priceView1.setText(getResources().getString(R.string.Rs) +
                        movieData.get(0).getPrice());
                tempPrice = (movieData.get(0).getPrice()) * pointsRate;
                pointsView1.setText(AppUtils.formatDecimal(tempPrice, "#.##") + " Pts.");

                seatTypeLayout2.setVisibility(View.VISIBLE);
                descriptionView2.setText(movieData.get(1).getDescription());
                priceView2.setText(getResources().getString(R.string.Rs) +
                        movieData.get(1).getPrice());
                tempPrice = (movieData.get(1).getPrice()) * pointsRate;
                pointsView2.setText(AppUtils.formatDecimal(tempPrice, "#.##") + " Pts.");

                seatTypeLayout3.setVisibility(View.GONE);
                seatTypeLayout4.setVisibility(View.GONE);
                break;

            case 3:
                seatTypeLayout1.setVisibility(View.VISIBLE);
                descriptionView1.setText(movieData.get(0).getDescription());
                priceView1.setText(getResources().getString(R.string.Rs) +
                        movieData.get(0).getPrice());
                tempPrice = (movieData.get(0).getPrice()) * pointsRate;
                pointsView1.setText(AppUtils.formatDecimal(tempPrice, "#.##") + " Pts.");

                seatTypeLayout2.setVisibility(View.VISIBLE);
                descriptionView2.setText(movieData.get(1).getDescription());
                priceView2.setText(getResources().getString(R.string.Rs) +
                        movieData.get(1).getPrice());
                tempPrice = (movieData.get(1).getPrice()) * pointsRate;
                pointsView2.setText(AppUtils.formatDecimal(tempPrice, "#.##") + " Pts.");

                seatTypeLayout3.setVisibility(View.VISIBLE);
                descriptionView3.setText(movieData.get(2).getDescription());
                priceView3.setText(getResources().getString(R.string.Rs) +
                        movieData.get(2).getPrice());
                tempPrice = (movieData.get(2).getPrice()) * pointsRate;
                pointsView3.setText(AppUtils.formatDecimal(tempPrice, "#.##") + " Pts.");

                seatTypeLayout4.setVisibility(View.GONE);
                break;

            case 4:
                seatTypeLayout1.setVisibility(View.VISIBLE);
                descriptionView1.setText(movieData.get(0).getDescription());
                priceView1.setText(getResources().getString(R.string.Rs) +
                        movieData.get(0).getPrice());
                tempPrice = (movieData.get(0).getPrice()) * pointsRate;
                pointsView1.setText(AppUtils.formatDecimal(tempPrice, "#.##") + " Pts.");

                seatTypeLayout2.setVisibility(View.VISIBLE);
                descriptionView2.setText(movieData.get(1).getDescription());
                priceView2.setText(getResources().getString(R.string.Rs) +
                        movieData.get(1).getPrice());
                tempPrice = (movieData.get(1).getPrice()) * pointsRate;
                pointsView2.setText(AppUtils.formatDecimal(tempPrice, "#.##") + " Pts.");

                seatTypeLayout3.setVisibility(View.VISIBLE);
                descriptionView3.setText(movieData.get(2).getDescription());
                priceView3.setText(getResources().getString(R.string.Rs) +
                        movieData.get(2).getPrice());
                tempPrice = (movieData.get(2).getPrice()) * pointsRate;
                pointsView3.setText(AppUtils.formatDecimal(tempPrice, "#.##") + " Pts.");

                seatTypeLayout4.setVisibility(View.VISIBLE);
                descriptionView4.setText(movieData.get(3).getDescription());
                priceView4.setText(getResources().getString(R.string.Rs) +
                        movieData.get(3).getPrice());
                tempPrice = (movieData.get(3).getPrice()) * pointsRate;
                pointsView4.setText(AppUtils.formatDecimal(tempPrice, "#.##") + " Pts.");
                break;
        }

        // Builds "name language | rating | type". The span below shrinks everything after the
        // name.
        String movieName = movieRequest.getMovieName() + " " +
                movieRequest.getLanguage() + " | " + movieRequest.getMovieCensorRating() + " | " +
                movieRequest.getMovieType();

        movieNameView.setText(movieName);
        activity.setHeaderTitle("Movie");

        // The span runs from the end of the plain movie name to the end of the full string. For
        // example, for "Avatar English | UA | 3D" it covers index 6 to 24, so the suffix shows at
        // 70% size.
        int endIndex = movieName.length();
        Spannable spannable = new SpannableString(movieNameView.getText().toString());
        spannable.setSpan(
                new RelativeSizeSpan(0.7f), movieRequest.getMovieName().length(), endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        movieNameView.setText(spannable);

        // The server times and dates are formatted by AppUtils into "HH:mm" and "dd-MM-yyyy" for
        // display.
        String showTime = AppUtils.formatServerDate("HH:mm", movieRequest.getShowTime());
        showTimeView.setText(showTime);

        venueNameView.setText(movieRequest.getVenueName());
        showDateView.setText(AppUtils.formatServerDate("dd-MM-yyyy", movieRequest.getShowDate()));
        bannerImage.setImageUrl(movieRequest.getMovieImageURL(), imageLoader);

        // Shows the first total using the defaults, the first class and seatCount 2. For example,
        // a price of 150 at pointsRate 2 gives 600 points for a 300 currency total.
        updateTotalPoints(getResources().getString(R.string.Rs));
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTotalPoints(getResources().getString(R.string.Rs));

        // A selectedType outside 1 to 4 leaves the row colors untouched.
        switch (selectedType) {
            case 1:
                selectSeatType1();
                break;
            case 2:
                selectSeatType2();
                break;
            case 3:
                selectSeatType3();
                break;
            case 4:
                selectSeatType4();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("argPosition", argPosition);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_proceed:
                // The getInstance call comes before the static loadApplicationData, whose login
                // flag picks the route below.
                AppSession.getInstance(getActivity());
                ApplicationDataModel applicationModel = AppSession.loadApplicationData();

                // Must run before the fragment arguments are built, because it also writes the
                // chosen class, seat count and total into movieRequest.
                JSONObject jsonObject = buildSeatLayoutRequest();

                // The seat layout fragment is built in both branches. When the user is signed out,
                // it is handed to SignInFragment as the parent to show after sign-in.
                MovieSeatLayoutFragment fragment = MovieSeatLayoutFragment.newInstance(argPosition);
                Bundle bundle = new Bundle();
                bundle.putString("SeatLayout", jsonObject.toString());
                fragment.setArguments(bundle);

                if (applicationModel.isLogedin()) {
                    activity.replaceFragment(fragment, argPosition);
                } else {
                    // The sign-in view event is logged only on the signed-out path.
                    EventHelper.addSignInViewedEvent(getActivity(),"Movie");
                    Fragment isLoginFragment = SignInFragment.createWithParent(fragment, argPosition);
                    activity.replaceFragment(isLoginFragment, argPosition);
                }
                break;
            // In each row case, selectedIndex is set before updateTotalPoints, because that method
            // reads selectedIndex to pick the price.
            case R.id.l1:
                selectSeatType1();
                selectedIndex = 0;
                updateTotalPoints(getResources().getString(R.string.Rs));
                break;
            case R.id.l2:
                selectSeatType2();
                selectedIndex = 1;
                updateTotalPoints(getResources().getString(R.string.Rs));
                break;
            case R.id.l3:
                selectSeatType3();
                selectedIndex = 2;
                updateTotalPoints(getResources().getString(R.string.Rs));
                break;
            case R.id.l4:
                selectSeatType4();
                selectedIndex = 3;
                updateTotalPoints(getResources().getString(R.string.Rs));
                break;
        }
    }

    /**
     * Writes the chosen class into movieRequest and returns the seat layout request. The selected
     * Area's price code, price and description are joined with "|" into the price card code.
     */
    private JSONObject buildSeatLayoutRequest() {
        String priceCardCode = movieData.get(selectedIndex).getPriceCode() + "|" +
                movieData.get(selectedIndex).getPrice() + "|" + movieData.get(selectedIndex).getDescription();

        movieRequest.setPriceCardCode(priceCardCode);
        movieRequest.setSeatCount(seatCount);
        movieRequest.setSeatType(movieData.get(selectedIndex).getDescription());
        // Stored as the Double's string form, for example "300.0" for a total of 300.
        movieRequest.setTotalAmount(totalAmount + "");

        JSONObject jsonObject = null;
        // PriceCardCode and PriceDetail are sent empty, and the selection travels in SelectedClass
        // as the joined price card code. If a put throws, an error dialog is shown and the object
        // built so far is still returned, because it was created before the first put.
        try {
            jsonObject = new JSONObject();
            jsonObject.put("SessionId", movieRequest.getSessionID());
            jsonObject.put("PriceCardCode", "");
            jsonObject.put("LayoutType", "true");
            jsonObject.put("PriceDetail", "");
            jsonObject.put("ShowTime", movieRequest.getShowTime());
            jsonObject.put("EventTitle", movieRequest.getMovieName());
            jsonObject.put("EventCode", movieRequest.getMovieCode());
            jsonObject.put("ServiceName", movieRequest.getProvider());
            jsonObject.put("RegionName", movieRequest.getRegionName());
            jsonObject.put("RegionCode", movieRequest.getRegionCode());
            jsonObject.put("VenueCode", movieRequest.getVenueCode());
            jsonObject.put("VenueName", movieRequest.getVenueName());
            jsonObject.put("SelectedClass", priceCardCode);
            jsonObject.put("SelectedSeatNo", seatCount);
        } catch (Exception e) {
            activity.showMessageDialog(getString(R.string.error_text));
        }
        return jsonObject;
    }

    /**
     * Highlights row 4 and restores the others. The selected row gets the selected background and
     * white text, while the other rows get price text in gray and points and description in the
     * app color.
     */
    private void selectSeatType4() {
        seatTypeLayout4.setBackgroundResource(R.drawable.movie_seat_type_selected);
        resetSeatTypeBackgrounds(seatTypeLayout1, seatTypeLayout2, seatTypeLayout3);

        selectedType = 4;

        priceView1.setTextColor(getResources().getColor(R.color.gray));
        priceView2.setTextColor(getResources().getColor(R.color.gray));
        priceView3.setTextColor(getResources().getColor(R.color.gray));
        priceView4.setTextColor(getResources().getColor(R.color.white));

        pointsView1.setTextColor(getResources().getColor(R.color.app_color));
        pointsView2.setTextColor(getResources().getColor(R.color.app_color));
        pointsView3.setTextColor(getResources().getColor(R.color.app_color));
        pointsView4.setTextColor(getResources().getColor(R.color.white));

        descriptionView1.setTextColor(getResources().getColor(R.color.app_color));
        descriptionView2.setTextColor(getResources().getColor(R.color.app_color));
        descriptionView3.setTextColor(getResources().getColor(R.color.app_color));
        descriptionView4.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Same coloring scheme as selectSeatType4, applied with row 3 as the selected one.
     */
    private void selectSeatType3() {
        seatTypeLayout3.setBackgroundResource(R.drawable.movie_seat_type_selected);
        resetSeatTypeBackgrounds(seatTypeLayout1, seatTypeLayout2, seatTypeLayout4);

        selectedType = 3;

        priceView1.setTextColor(getResources().getColor(R.color.gray));
        priceView2.setTextColor(getResources().getColor(R.color.gray));
        priceView3.setTextColor(getResources().getColor(R.color.white));
        priceView4.setTextColor(getResources().getColor(R.color.gray));

        pointsView1.setTextColor(getResources().getColor(R.color.app_color));
        pointsView2.setTextColor(getResources().getColor(R.color.app_color));
        pointsView3.setTextColor(getResources().getColor(R.color.white));
        pointsView4.setTextColor(getResources().getColor(R.color.app_color));

        descriptionView1.setTextColor(getResources().getColor(R.color.app_color));
        descriptionView2.setTextColor(getResources().getColor(R.color.app_color));
        descriptionView3.setTextColor(getResources().getColor(R.color.white));
        descriptionView4.setTextColor(getResources().getColor(R.color.app_color));
    }

    /**
     * Same coloring scheme, with row 2 selected. Only the colors and selectedType change;
     * selectedIndex is left to the caller.
     */
    private void selectSeatType2() {
        seatTypeLayout2.setBackgroundResource(R.drawable.movie_seat_type_selected);
        resetSeatTypeBackgrounds(seatTypeLayout1, seatTypeLayout3, seatTypeLayout4);

        selectedType = 2;

        priceView1.setTextColor(getResources().getColor(R.color.gray));
        priceView2.setTextColor(getResources().getColor(R.color.white));
        priceView3.setTextColor(getResources().getColor(R.color.gray));
        priceView4.setTextColor(getResources().getColor(R.color.gray));

        pointsView1.setTextColor(getResources().getColor(R.color.app_color));
        pointsView2.setTextColor(getResources().getColor(R.color.white));
        pointsView3.setTextColor(getResources().getColor(R.color.app_color));
        pointsView4.setTextColor(getResources().getColor(R.color.app_color));

        descriptionView1.setTextColor(getResources().getColor(R.color.app_color));
        descriptionView2.setTextColor(getResources().getColor(R.color.white));
        descriptionView3.setTextColor(getResources().getColor(R.color.app_color));
        descriptionView4.setTextColor(getResources().getColor(R.color.app_color));
    }

    /**
     * Same coloring scheme, with row 1 selected. onResume also calls this for the default
     * selectedType of 1.
     */
    private void selectSeatType1() {
        seatTypeLayout1.setBackgroundResource(R.drawable.movie_seat_type_selected);
        resetSeatTypeBackgrounds(seatTypeLayout2, seatTypeLayout3, seatTypeLayout4);

        selectedType = 1;

        priceView1.setTextColor(getResources().getColor(R.color.white));
        priceView2.setTextColor(getResources().getColor(R.color.gray));
        priceView3.setTextColor(getResources().getColor(R.color.gray));
        priceView4.setTextColor(getResources().getColor(R.color.gray));

        pointsView1.setTextColor(getResources().getColor(R.color.white));
        pointsView2.setTextColor(getResources().getColor(R.color.app_color));
        pointsView3.setTextColor(getResources().getColor(R.color.app_color));
        pointsView4.setTextColor(getResources().getColor(R.color.app_color));

        descriptionView1.setTextColor(getResources().getColor(R.color.white));
        descriptionView2.setTextColor(getResources().getColor(R.color.app_color));
        descriptionView3.setTextColor(getResources().getColor(R.color.app_color));
        descriptionView4.setTextColor(getResources().getColor(R.color.app_color));
    }

    /**
     * Static helper that takes the three rows not selected. Its parameter names shadow the fields
     * but refer to whatever rows are passed.
     */
    private static void resetSeatTypeBackgrounds(LinearLayout seatTypeLayout1,
                                                 LinearLayout seatTypeLayout2, LinearLayout seatTypeLayout3) {
        seatTypeLayout1.setBackgroundResource(R.drawable.movie_seat_type_unselected);
        seatTypeLayout2.setBackgroundResource(R.drawable.movie_seat_type_unselected);
        seatTypeLayout3.setBackgroundResource(R.drawable.movie_seat_type_unselected);
    }

    /**
     * Recalculates the total from the current seatCount and selectedIndex. It must be called again
     * whenever either changes. For example, seatCount 3, price 100 and conversionRate 0.5 give
     * totalAmount 300 and 600 points, shown as "600 Pts.(" + currency + "300)".
     */
    public final void updateTotalPoints(String currency) {
        try {
            double tempConversionRate = AppConstants.conversionRate;
            double conversionRate = 1 / tempConversionRate;
            // The price is passed through Double.valueOf before multiplying, and an index past the
            // list end is caught by the catch below.
            totalAmount = seatCount * Double.valueOf(movieData.get(selectedIndex).getPrice());
            double pointsValue = totalAmount * conversionRate;
            priceText = AppUtils.formatDecimal(pointsValue, "#.##") + " Pts." + "(" + currency +
                    AppUtils.formatDecimal(totalAmount, "#.##") + ")";
        } catch (Exception e) {
            priceText = "0.0";
        }
        pointsAmountView.setText(priceText);
    }
}
