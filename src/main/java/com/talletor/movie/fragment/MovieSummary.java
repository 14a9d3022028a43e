/*
 * Shows the booking summary for the selected movie seats and sends the booking to the server when
 * confirmed. onActivityCreated fills the views from the shared MovieRequestModel, the
 * SetSelectedSeatDataModel passed as the "MovieData" argument, and contact details from
 * ShippingDetailsModel when its edit flag is set or from the session's user data otherwise. The
 * confirm button validates the shown email and mobile, builds a JSON body, logs a usage event and
 * posts it; BookingResponseListener then hands the encrypted booking id and required points to the
 * payment flow. The edit icon opens AddressDetailFragment, and the static requestCode set by
 * newInstance is passed along on both navigations.
 */
package com.talletor.movie.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bobrewardz.R;
import com.google.gson.reflect.TypeToken;
import com.talletor.TalletorActivity;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.common.model.ShippingDetailsModel;
import com.talletor.merchandise.fragment.AddressDetailFragment;
import com.talletor.movie.model.MovieRequestModel;
import com.talletor.movie.model.MovieShows;
import com.talletor.movie.model.SaveBookingDataModel;
import com.talletor.movie.model.SetSelectedSeatDataModel;
import com.talletor.movie.utility.MovieConstants;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppConstants;
import com.talletor.util.AppSession;
import com.talletor.util.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mpoint.com.mpointintegration.common.EventHelper;
import mpoint.com.mpointintegration.common.UsageTracker;
import mpoint.com.mpointintegration.networking.CommonApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class MovieSummary extends TalletorMainFragment implements View.OnClickListener {

    private TalletorActivity activity;

    private Bundle args;

    private TextView movieNameView;

    private TextView pointsView;

    private TextView mobileView;

    private TextView emailView;

    private TextView venueView;

    private TextView detailsView;

    private TextView chargesView;

    private TextView amountView;

    private TextView termsView;

    private NetworkImageView posterImage;

    private ImageLoader imageLoader;
    private Button confirmButton;
    private ImageView editImage;


    ApplicationDataModel userData;
    List<MovieShows> movieShowsList = new ArrayList<MovieShows>();
    MovieRequestModel movieRequest;
    SetSelectedSeatDataModel bookingData;

    /**
     * Static, so the last value given to newInstance is shared by all instances; it is passed to
     * replaceFragment and navigateToPayment.
     */
    private static int requestCode;

    public static MovieSummary newInstance(int RequestCodeId) {
        requestCode = RequestCodeId;
        return new MovieSummary();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_summary, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getInstance is called with the context ahead of the static loadApplicationData read on
        // the next line.
        AppSession.getInstance(getContext());
        userData = AppSession.loadApplicationData();
        imageLoader = CommonApplication.getInstance().getImageLoader();
        activity = (TalletorActivity) getActivity();
        args = getArguments();
        posterImage = (NetworkImageView) getView().findViewById(R.id.imgMovieLogo);
        pointsView = (TextView) getView().findViewById(R.id.text_total_points);
        movieNameView = (TextView) getView().findViewById(R.id.txtMovieName);
        venueView = (TextView) getView().findViewById(R.id.txtMovieVenue);
        detailsView = (TextView) getView().findViewById(R.id.movie_detials);
        amountView = (TextView) getView().findViewById(R.id.text_total_amount);
        emailView = (TextView) getView().findViewById(R.id.text_email);
        mobileView = (TextView) getView().findViewById(R.id.text_mobile);
        chargesView = (TextView) getView().findViewById(R.id.booking_charges);
        termsView = (TextView) getView().findViewById(R.id.txtTerms);

        String ss = getString(R.string.cart_terms_condition);
        SpannableString s = new SpannableString(ss);
        // Only the last 20 characters of the terms string are clickable; the string must be at
        // least 20 characters long or setSpan throws.
        s.setSpan(new TnCClickableSpan(MovieSummary.this), ss.length() - 20, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsView.setText(s);
        // LinkMovementMethod is what lets taps reach the clickable span; without it the span is
        // only drawn.
        termsView.setMovementMethod(LinkMovementMethod.getInstance());

        userData.isLogedin();
        movieRequest = MovieConstants.getMovieRequestModel();
        bookingData = (SetSelectedSeatDataModel) args.getSerializable("MovieData");
        confirmButton = (Button) getView().findViewById(R.id.btn_confirm);
        editImage = (ImageView) getView().findViewById(R.id.edit_details);
        confirmButton.setOnClickListener(this);
        editImage.setOnClickListener(this);
        ShippingDetailsModel detailsModel = ShippingDetailsModel.getInstance();
        // Edited contact details take priority over the session's; the flag is cleared in onDetach
        // and after a successful booking, so a fresh summary falls back to the user data.
        if (detailsModel.isEdit()) {
            String mob = AppUtils.getLast10Digits(detailsModel.getMobile());
            // Only the last 10 digits of the stored number are shown, after a fixed +91.
            mobileView.setText("+91" + mob);
            emailView.setText(detailsModel.getEmailID());
        } else {
            String mob = AppUtils.getLast10Digits(userData.getMobile());
            mobileView.setText("+91" + mob);
            emailView.setText(userData.getEmailID());
        }

        // movieNameView receives language, censor rating and type joined by " | ", not the title.
        String moviData = movieRequest.getLanguage() + " | " + movieRequest.getMovieCensorRating() + " | " + movieRequest.getMovieType();
        movieNameView.setText(moviData);
        venueView.setText(movieRequest.getVenueName());


        String movieLogoUrl = movieRequest.getMovieImageURL();
        // The text "null" is treated like a missing URL, and in that case an empty URL is passed.
        if (movieLogoUrl != null && !movieLogoUrl.equalsIgnoreCase("null")) {
            posterImage.setImageUrl(movieLogoUrl, imageLoader);
        } else {
            posterImage.setImageUrl("", imageLoader);
        }

        // Any failure below, such as a show time shorter than 16 characters or an unparseable
        // ticket amount, is printed and leaves the remaining views unfilled.
        try {
            String showTime = movieRequest.getShowTime();
            // Keeps characters 11 to 15, five characters, which formatTime12Hour converts to
            // 12-hour form.
            showTime = showTime.substring(11, 16);
            showTime = AppUtils.formatTime12Hour(showTime);

            detailsView.setText(bookingData.getSeatCount() + " "
                    + bookingData.getSeatClassDesc()
                    + " | " + showTime);

            amountView.setText(getString(R.string.Rs) + " "
                    + bookingData.getTotalAmount());

            double bookingFee = bookingData.getBookingFee();
            double convCharge = bookingData.getConvienenceCharge();
            // The fee shown is total minus ticket amount; for example a total of 520 and a ticket
            // amount of 500 shows 20.0.
            double convienenceFee = bookingData.getTotalAmount() - Double.valueOf(bookingData.getTotalTicketAmount());
            chargesView.setText("Convenience Fees: " + getString(R.string.Rs) + " " + convienenceFee);

            // Points are the total divided by AppConstants.conversionRate, shown with at most two
            // decimals; for example a rate of 4 turns 520 into 130 Pts.
            double ebPoints = bookingData.getTotalAmount() / AppConstants.conversionRate;
            pointsView.setText(AppUtils.formatDecimal(ebPoints, "#.##") + " Pts.");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the edit flag on the shared ShippingDetailsModel so edited contact details do not
        // carry over to the next summary.
        ShippingDetailsModel.getInstance().setEdit(false);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_confirm: {
                // Nothing is sent unless validateEditText passes; it shows its own toast on
                // failure.
                if (validateEditText()) {

                    try {
                        JSONObject params = new JSONObject();
                        params.put("BookingFee", bookingData.getBookingFee());
                        params.put("ConvienenceCharge", bookingData.getConvienenceCharge());
                        params.put("EventCode", movieRequest.getMovieCode());
                        params.put("EventTitle", movieRequest.getMovieName());
                        params.put("FoodAmount", bookingData.getFoodAmount());
                        params.put("IsInServer", bookingData.getIsInServer());
                        params.put("RegionName", movieRequest.getRegionName());
                        // nullToEmpty keeps these keys in the body, since JSONObject.put with a
                        // null value removes the key instead of storing it.
                        params.put("ScreenName", nullToEmpty(bookingData.getScreenName()));
                        params.put("SeatCount", bookingData.getSeatCount());
                        // Seat class and seat list are joined with a hyphen into one value.
                        String seatClassDesc = bookingData.getSeatClassDesc() + "-" + bookingData.getSeats();
                        params.put("SelectedSeatNumber", seatClassDesc);

                        params.put("ServiceName", nullToEmpty(movieRequest.getProvider()));
                        // SessionID is sent as an integer, so the request model's session id must
                        // be numeric text.
                        params.put("SessionID", Integer.parseInt(movieRequest.getSessionID()));
                        // ShowDate sends the first 10 characters of the show date, and ShowTime
                        // sends characters 11 to 15 of the show time, the same slice used for the
                        // on-screen time.
                        params.put("ShowDate", movieRequest.getShowDate().substring(0, 10));
                        params.put("ShowTime", movieRequest.getShowTime().substring(11, 16));
                        params.put("TicketPrice", bookingData.getTicketPrice());
                        params.put("TotalTicketAmount", bookingData.getTotalTicketAmount());
                        params.put("TotalAmount", bookingData.getTotalAmount());

                        params.put("VendorCode", nullToEmpty(bookingData.getVendorCode()));
                        params.put("CPF_TransactionID", nullToEmpty(bookingData.getCPF_TransactionID()));
                        params.put("VenueCode", movieRequest.getVenueCode());
                        params.put("VenueName", movieRequest.getVenueName());


                        JSONObject contactDetails = new JSONObject();
                        // Contact details are read back from the views, so the mobile carries the
                        // +91 prefix added in onActivityCreated.
                        contactDetails.put("Mobile", mobileView.getText().toString().trim());
                        contactDetails.put("Email", emailView.getText().toString().trim());
                        contactDetails.put("Firstname", "");
                        contactDetails.put("LastName", "");
                        params.put("ContactDetails", contactDetails);


                        final Bundle b = new Bundle();
                        // The type token tells the request helper to parse the response data as
                        // SaveBookingDataModel, which onResponse then casts to.
                        Type type = new TypeToken<CommonJsonObjectModel<SaveBookingDataModel>>() {
                        }.getType();

                        // Logs the confirm tap before the request goes out; Message is
                        // "Insufficient point balance" when the formatted points, with commas
                        // replaced by dots and parsed as a number, are below the total amount, and
                        // empty otherwise.
                        UsageTracker.trackEvent(getActivity(), "V2_App_Movie_Confirmed", EventHelper.getHashMap(new HashMap<String, Object>() {{
                            put("Movie", movieRequest.getMovieName());
                            put("Date_Time", movieRequest.getShowDate());
                            put("Seat", bookingData.getSeatCount());
                            put("Total_Amount", bookingData.getTotalAmount());
                            put("Contact_Details", contactDetails.toString());
                            put("Points_Available", AppUtils.getFormattedPoints());
                            put("Message", Double.parseDouble(AppUtils.getFormattedPoints().replace(",", "."))
                                    < bookingData.getTotalAmount() ? "Insufficient point balance" : "");

                        }}, getActivity()));

                        BookingResponseListener responseListener = new BookingResponseListener();
                        // A single listener object is passed, and it implements both the Volley
                        // success and error interfaces.
                        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.saveMovieBookingDataPath, type, params, responseListener, getActivity());

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                }

                break;
            }

            case R.id.edit_details: {
                AddressDetailFragment addressDetailFragment = new AddressDetailFragment();
                Bundle startBundle = new Bundle();
                startBundle.putInt("BookingType", 2);
                addressDetailFragment.setArguments(startBundle);
                activity.replaceFragment(addressDetailFragment, MovieSummary.requestCode);
                break;
            }
        }
    }

    /**
     * Used for optional string fields in the booking body: returns "" for null and the value
     * unchanged otherwise.
     */
    private static String nullToEmpty(final String constant) {
        return (constant == null ? "" : constant);
    }

    /**
     * Checks in a fixed order and stops at the first failure with one toast: blank email, blank
     * mobile, invalid mobile, then invalid email. The mobile is cut to its last 10 digits first,
     * so the +91 prefix in the view does not affect the checks.
     */
    private boolean validateEditText() {

        boolean flag = true;
        String MobileNo = mobileView.getText() != null ? mobileView.getText().toString() : "";
        MobileNo = AppUtils.getLast10Digits(MobileNo);


        if (!AppUtils.isValidString(emailView.getText().toString())) {

            flag = false;
            activity.showToast("Email cannot be blank");
        } else if (!AppUtils.isValidString(MobileNo)) {
            flag = false;
            activity.showToast("Mobile number cannot be blank");
        } else if (!AppUtils.isValidMobile(MobileNo)) {
            flag = false;
            activity.showToast("Enter valid Mobile number");
        } else if (!AppUtils.isValidEmail(emailView.getText().toString())) {
            flag = false;
            activity.showToast("Enter valid email");
        }

        return flag;
    }


    /**
     * Receives the save-booking result for the enclosing fragment through ref; every failure path
     * ends in a toast.
     */
    final class BookingResponseListener implements Response.Listener<CommonJsonObjectModel>,
            Response.ErrorListener {
        MovieSummary ref = MovieSummary.this;


        @Override
        public void onResponse(final CommonJsonObjectModel response) {
            String Seats = ref.bookingData.getSeatClassDesc() + "-" + ref.bookingData.getSeats();
            final Bundle b = new Bundle();
            try {
                // Success needs both a succeeded value of 1 and non-null data; anything else shows
                // the server's message.
                if (response.getSucceeded() == 1 && response.getData() != null) {
                    SaveBookingDataModel saveData = (SaveBookingDataModel) response.getData();
                    b.putString("BookingId", saveData.getBookingId_Encrypted());
                    b.putString("BookingType", "MOVIE");

                    // Required points are derived from the total amount by amountToPoints and
                    // rounded to two decimals, then passed both in the bundle and as an argument.
                    final double requiredPoints = com.talletor.common.helper.AppUtils.roundTwoDecimals(com.talletor.common.helper.AppUtils.amountToPoints(ref.bookingData.getTotalAmount(), ref.activity));
                    b.putDouble("RequiredPoint", requiredPoints);
                    // Cleared before leaving for payment, so edited contact details are not reused
                    // by a later summary.
                    ShippingDetailsModel.getInstance().setEdit(false);
                    com.talletor.common.helper.AppUtils.navigateToPayment(requiredPoints, ref.activity, b, MovieSummary.requestCode);
                } else {
                    ref.activity.showToast(response.getMessage());
                }
            } catch (Exception ex) {
                // Any exception while reading the response, including data of another type failing
                // the cast, shows the generic error text.
                ref.activity.showToast("" + ref.activity.getString(R.string.error_text));
            }
        }


        @Override
        public void onErrorResponse(final VolleyError error) {
            String Seats = ref.bookingData.getSeatClassDesc() + "-" + ref.bookingData.getSeats();
            // Network and server errors show only the generic error text.
            ref.activity.showToast("" + ref.activity.getString(R.string.error_text));
        }
    }
}
