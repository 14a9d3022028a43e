/*
 * Fetches a cinema seat map for one show, draws it as rows of checkbox seats grouped by area, and
 * posts the chosen seats back to book them. onStart sends the layout request built from the
 * "SeatLayout" argument. SeatLayoutResponseListener stores the returned model, binds the views and
 * calls populateSeatLayout, which builds a titled block for each area and a horizontal line for
 * each seat row. The book button gets its listener only inside that response, so onClick cannot
 * run before the map is drawn. onClick posts the selection only when the selected count equals the
 * required count, and SetSelectedSeatResponseListener then opens the summary screen.
 */
package com.talletor.movie.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.TalletorActivity;
import com.talletor.customviews.CustomCheckBox;
import com.talletor.customviews.MessageDialog;
import com.talletor.movie.model.ArrayOfMovieArea;
import com.talletor.movie.model.MovieRequestModel;
import com.talletor.movie.model.MovieSeatHolder;
import com.talletor.movie.model.MovieSeatLayoutDataModel;
import com.talletor.movie.model.RowsFieldModel;
import com.talletor.movie.model.SeatIdentifier;
import com.talletor.movie.model.SeatMapAreasFieldModel;
import com.talletor.movie.model.SeatsFieldModel;
import com.talletor.movie.model.SetSelectedSeatDataModel;
import com.talletor.movie.utility.MovieConstants;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppUtils;
import com.talletor.util.BaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import mpoint.com.mpointintegration.common.EventHelper;
import mpoint.com.mpointintegration.common.UsageTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class MovieSeatLayoutFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so it holds the index from the most recent newInstance call for every instance of
     * this class. It is passed on to MovieSummary and to replaceFragment after a successful seat
     * request.
     */
    private static int selectedMovieIndex;
    /**
     * Null until a layout response succeeds, and reset to null after seats are confirmed. onStart
     * fetches only while it is null.
     */
    private MovieSeatLayoutDataModel layoutData;
    private LinearLayout currentRowLayout;
    private LinearLayout seatLayoutContainer;
    private String transactionId;
    private String bookingTransactionId;
    private TextView seatTypeText;
    private TextView totalAmountText;
    private Button bookButton;
    private int currentAreaIndex = 0;
    /**
     * Must be non-null when the book button is pressed with the required count, because onClick
     * reads its area and seat fields directly.
     */
    SeatIdentifier selectedSeatInfo;
    HashMap<String, String> seatIdMap;
    ArrayList<String> selectedSeatIds;
    HashMap<String, String> seatNameMap;
    HashMap<String, String> seatKeyMap;
    /**
     * Reset to 0 each time the map is drawn; onClick compares it with seatsRequired.
     */
    int selectedSeatCount = 0;
    /**
     * Holds one entry per seat map area, in the order the server sends them. Each entry wraps that
     * area's row-by-seat grid of MovieSeatHolder.
     */
    ArrayList<ArrayOfMovieArea> seatAreas;
    /**
     * Copied from the shared movie request model before the map is drawn. Both the availability
     * check and the book button depend on it.
     */
    int seatsRequired;
    MovieRequestModel movieRequest;
    TalletorActivity activity;
    MessageDialog dialog;

    /**
     * The index goes into the static field, not into the fragment's arguments. The caller still
     * has to set a "SeatLayout" string argument before the fragment starts.
     */
    public static MovieSeatLayoutFragment newInstance(int movieShowIndex) {
        selectedMovieIndex = movieShowIndex;
        return new MovieSeatLayoutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so any layout parameters on the root of the layout are not
        // resolved against a container.
        return inflater.inflate(R.layout.fragment_seat_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hosting activity must be a TalletorActivity. This reference is used by the dialogs
        // and navigation calls below.
        activity = (TalletorActivity) getActivity();
        activity.updatePointsBar(activity.getCustomActionBar());
    }

    @Override
    public void onStart() {
        super.onStart();

        if (layoutData == null) {
            try {
                Bundle arguments = getArguments();
                // The argument must be a JSON string. A missing argument or bad JSON lands in the
                // catch, which shows an error and leaves the screen.
                JSONObject jsonObject = new JSONObject(arguments.getString("SeatLayout"));
                Type type = new MovieSeatLayoutTypeToken().getType();
                SeatLayoutResponseListener listener = new SeatLayoutResponseListener();

                CommonAPIRequestHelper.callPostRequest(ApiEndpoints.seatLayoutPath, type,
                        jsonObject, listener, getActivity());
            } catch (Exception e) {
                activity.showMessageDialog(getString(R.string.error_text));
                getFragmentManager().popBackStack();
                // Two calls pop the two most recent back stack entries, not just this fragment's.
                getFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bookShowBtn) {
            // Booking needs exactly the required number of seats. For example, with 4 required and
            // 1 selected, the else branch asks for 3 more.
            if (selectedSeatCount == seatsRequired) {

                try {
                    // The body combines seat data from the selected seat identifier, show, price
                    // and session data from the shared movie request model, and the transaction id
                    // saved while the layout was drawn.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("SeatCount", selectedSeatCount);
                    jsonObject.put("SeatAreaCatCode", selectedSeatInfo.getAreaCode());
                    jsonObject.put("SeatAreaNumber", selectedSeatInfo.getAreaNum());
                    jsonObject.put("SeatNumbers", selectedSeatInfo.getSeatByRowId());
                    jsonObject.put("Seats", selectedSeatInfo.getSeatByRowName());
                    jsonObject.put("SeatKeys", selectedSeatInfo.getSeatKeys());
                    jsonObject.put("PriceDetails", "");
                    jsonObject.put("PriceCardCode", movieRequest.getPriceCardCode());
                    jsonObject.put("SeatClassDesc", selectedSeatInfo.getAreaDesc());
                    jsonObject.put("TicketPrice", movieRequest.getTotalAmount());
                    jsonObject.put("VenueCode", movieRequest.getVenueName());
                    // bookingTransactionId is set only when the layout contained a venue seat map.
                    jsonObject.put("CPF_TransactionID", bookingTransactionId);

                    jsonObject.put("SessionID", movieRequest.getSessionID());
                    jsonObject.put("ServiceName", movieRequest.getProvider());


                    Type type = new SelectedSeatTypeToken().getType();
                    SetSelectedSeatResponseListener listener = new SetSelectedSeatResponseListener();

                    CommonAPIRequestHelper.callPostRequest(ApiEndpoints.setSelectedSeatPath, type,
                            jsonObject, listener, getActivity());
                } catch (Exception e) {
                    activity.showMessageDialog(getString(R.string.error_text));
                }

            } else {
                int remainingSeats = seatsRequired - selectedSeatCount;
                activity.showMessageDialog("Please select " + remainingSeats + " more seats to proceed");
            }
        }
    }

    /**
     * Handles the seat layout response and its failures. It also acts as the click handler of the
     * error dialogs it shows, so closing one leaves the seat flow.
     */
    public final class SeatLayoutResponseListener implements Response.Listener, Response.ErrorListener, View.OnClickListener {
        private MovieSeatLayoutFragment fragment = MovieSeatLayoutFragment.this;
        private MessageDialog dialog;

        @Override
        public final void onResponse(Object response) {
            CommonJsonObjectModel commonJsonObjectModel = (CommonJsonObjectModel) response;
            try {
                int isSucceeded = commonJsonObjectModel.getSucceeded();

                // Only a succeeded value of 1 counts as success. Any other value shows the
                // server's message in an error dialog.
                if (isSucceeded == 1) {
                    fragment.layoutData = (MovieSeatLayoutDataModel) commonJsonObjectModel.getData();

                    if (fragment.layoutData != null) {
                        // Views and counts are bound here rather than in onCreateView, so they
                        // stay null until a response succeeds. seatsRequired and
                        // seatLayoutContainer must be set before populateSeatLayout runs, because
                        // it reads both.
                        fragment.movieRequest = MovieConstants.getMovieRequestModel();
                        fragment.seatTypeText = (TextView) fragment.getView().findViewById(R.id.seat_type_text);
                        fragment.totalAmountText = (TextView) fragment.getView().findViewById(R.id.total_amount_text);
                        fragment.bookButton = (Button) fragment.getView().findViewById(R.id.bookShowBtn);
                        fragment.bookButton.setOnClickListener(fragment);
                        fragment.seatLayoutContainer = (LinearLayout) fragment.getView().findViewById(R.id.layout);

                        fragment.totalAmountText.setText(fragment.activity.getStringRes(R.string.Rs) + fragment.movieRequest.getTotalAmount());
                        // Shows the count followed by the type; a count of 2 and type Gold gives
                        // "2 Gold".
                        fragment.seatTypeText.setText(fragment.movieRequest.getSeatCount() + " " + fragment.movieRequest.getSeatType());

                        fragment.seatsRequired = fragment.movieRequest.getSeatCount();

                        fragment.selectedSeatIds = new ArrayList<String>();
                        StringBuffer rowIDbuffer = new StringBuffer();
                        fragment.seatIdMap = new HashMap<String, String>();
                        fragment.seatNameMap = new HashMap<String, String>();
                        fragment.seatKeyMap = new HashMap<String, String>();

                        Vector<Object> seatVector = new Vector<Object>();

                        if (fragment.layoutData != null) {
                            try {
                                populateSeatLayout(fragment.layoutData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Success with no data is handled like a failure, with this listener
                        // closing the dialog.
                        dialog = TalletorActivity.showErrorDialog(fragment.getActivity(), "Seat layout not available", this);
                    }

                } else {
                    String message = commonJsonObjectModel.getMessage();
                    dialog = TalletorActivity.showErrorDialog(fragment.getActivity(), message, this);
                }

            } catch (Exception ex) {
                // The isAdded check stops a dialog from being shown after the fragment has been
                // detached while the request was pending.
                if (fragment.isAdded())
                    dialog = TalletorActivity.showErrorDialog(fragment.activity, "Sorry! Seat layout not available", this);
                ex.printStackTrace();
            }

        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            if (fragment.isAdded())
                dialog = TalletorActivity.showErrorDialog(fragment.activity, "Sorry! Seat layout not available", this);
        }

        @Override
        public final void onClick(View v) {
            // Closing this listener's dialog pops two back stack entries, then dismisses the
            // dialog it stored.
            fragment.getFragmentManager().popBackStack();
            fragment.getFragmentManager().popBackStack();
            dialog.dismiss();
        }
    }

    /**
     * Draws the whole seat map into seatLayoutContainer and counts the seats that can be chosen.
     * Each area gets a bold title and a one-pixel grey divider. Each row then becomes a horizontal
     * line holding the row label and one CustomCheckBox per seat. A MovieSeatHolder is stored for
     * each seat in a grid per area, and that grid is added to seatAreas. If fewer seats are
     * available than required, an error dialog is shown.
     */
    private void populateSeatLayout(MovieSeatLayoutDataModel dataModel) throws JSONException {
        // Resets the selection count because the map is rebuilt from scratch.
        selectedSeatCount = 0;
        Double bookingFee = dataModel.getBookingFee();
        Double totalFee = dataModel.getTotalTicketAmount();
        Double ticketPrice = dataModel.getTicketPrice();
        Double foodOrOtherAmount = dataModel.getFoodAndOtherAmount();
        transactionId = dataModel.getCPF_TransactionID();

        // Without a venue seat layout, nothing is drawn and only a message is shown.
        if (dataModel.getVenueSeatLayout() != null) {
            bookingTransactionId = transactionId;
            ArrayList<SeatMapAreasFieldModel> seatMapAreas = dataModel.getVenueSeatLayout().getSeatMapAreas();

            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(getActivity());
            LinearLayout.LayoutParams horizontalScrollViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            horizontalScrollViewParam.setMargins(15, 5, 15, 5);
            horizontalScrollView.setLayoutParams(horizontalScrollViewParam);
            horizontalScrollView.setHorizontalFadingEdgeEnabled(false);

            seatAreas = new ArrayList<>();
            // Counts seats drawn as available across all areas, for the shortage check after the
            // loop.
            int seats = 0;

            for (int i = 0; i < seatMapAreas.size(); i++) {
                currentAreaIndex = i;
                SeatMapAreasFieldModel seatMapAreasFieldModel = seatMapAreas.get(i);

                String areaDesc = seatMapAreasFieldModel.getAreaDesc();
                int areaNum = seatMapAreasFieldModel.getAreaNum();
                // An area with no current order never offers selectable seats: status 1 seats
                // there are drawn as blocked.
                boolean hasCurrentOrder = seatMapAreasFieldModel.getHasCurrentOrder();
                String areaCode = seatMapAreasFieldModel.getAreaCode();

                TextView areaTextView = new TextView(getActivity());
                LinearLayout.LayoutParams areaTextViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                areaTextViewParams.setMargins(0, 5, 0, 5);
                areaTextView.setLayoutParams(areaTextViewParams);
                areaTextView.setGravity(Gravity.LEFT);
                areaTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                areaTextView.setTypeface(null, Typeface.BOLD);
                areaTextView.setPadding(5, 0, 0, 0);
                areaTextView.setText(areaDesc);

                View viewDivider = new View(getActivity());
                LinearLayout.LayoutParams viewDividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                viewDividerParams.setMargins(5, 0, 5, 5);
                viewDivider.setLayoutParams(viewDividerParams);
                areaTextView.setTextColor(Color.parseColor("#000000"));
                viewDivider.setBackgroundColor(Color.parseColor("#BDBDBD"));
                seatLayoutContainer.addView(areaTextView);
                seatLayoutContainer.addView(viewDivider);

                ArrayList<RowsFieldModel> rowsFieldModels = seatMapAreasFieldModel.getRows();

                LinearLayout view = new LinearLayout(getActivity());
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(param);
                view.setOrientation(LinearLayout.VERTICAL);

                // A jagged grid: each row gets its own array sized by its seat count, so rows may
                // differ in length.
                MovieSeatHolder[][] seatArray = new MovieSeatHolder[rowsFieldModels.size()][];
                ArrayOfMovieArea arrayOfMovieArea = new ArrayOfMovieArea();
                for (int j = 0; j < rowsFieldModels.size(); j++) {
                    currentAreaIndex += 1;
                    RowsFieldModel rowsFieldModel = rowsFieldModels.get(j);
                    currentRowLayout = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams currentRowLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    currentRowLayout.setLayoutParams(currentRowLayoutParam);
                    currentRowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    currentRowLayout.setGravity(Gravity.CENTER_VERTICAL);

                    String rowId = rowsFieldModel.getPhyRowId();
                    String rowName = rowsFieldModel.getKey();

                    TextView rowsTextView = new TextView(getActivity());
                    // A fixed label width of 30 pixels keeps the first seat of every row lined up.
                    rowsTextView.setLayoutParams(new ViewGroup.LayoutParams(30, LinearLayout.LayoutParams.WRAP_CONTENT));
                    rowsTextView.setPadding(0, 5, 5, 5);
                    rowsTextView.setText(rowId);
                    rowsTextView.setGravity(Gravity.LEFT);
                    rowsTextView.setTextColor(Color.parseColor("#9a9a9a"));
                    rowsTextView.setTypeface(null, Typeface.BOLD);

                    currentRowLayout.addView(rowsTextView);

                    ArrayList<SeatsFieldModel> seatsFieldModels = rowsFieldModel.getSeats();

                    seatArray[j] = new MovieSeatHolder[seatsFieldModels.size()];
                    for (int k = 0; k < seatsFieldModels.size(); k++) {
                        SeatsFieldModel seatsFieldModel = seatsFieldModels.get(k);
                        int seatStatus = seatsFieldModel.getSeatStatus();
                        String seatName = seatsFieldModel.getKey();
                        CustomCheckBox seat = new CustomCheckBox(getActivity());
                        LinearLayout.LayoutParams seatParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        seatParams.setMargins(3, 3, 3, 3);
                        seat.setLayoutParams(seatParams);

                        StringBuffer seatIdBuffer = new StringBuffer();
                        seatIdBuffer.append(j).append("|").append(k);
                        // The seat's tag carries three position forms. The first is a 1-based
                        // "row|seat", the second is the physical row id with the 1-based seat, and
                        // the last is a 0-based "row|seat". For row index 0, seat index 2 and row
                        // id A, these are 1|3, A|3 and 0|2.
                        SeatIdentifier seatIdentifier = new SeatIdentifier((j + 1) + "|" + (k + 1), rowId + "|" + (k + 1), seatName, areaDesc, areaNum, areaCode, seatIdBuffer.toString());
                        seatIdentifier.setAreaIndex(i);
                        seat.setTag(seatIdentifier);

                        MovieSeatHolder holder = new MovieSeatHolder();
                        holder.setSeat(seat);
                        holder.setSeatStatus(seatStatus);
                        seatArray[j][k] = holder;

                        // Every seat gets a listener built from this fragment and the checkbox
                        // itself, including blank and booked seats.
                        seat.setOnClickListener(new SeatCheckBoxClickListener(this, seat));

                        // 0 = blank space, 2 = booked, 1 = available
                        if (seatStatus == 0) {
                            seat.setBlankSeat();
                        } else if (seatStatus == 2) {
                            seat.setBookedSeat();
                        } else if (hasCurrentOrder && seatStatus == 1) {
                            seat.setAvailableSeat();
                            // Only this branch adds to the available count.
                            seats++;
                        } else {
                            // Reached for status 1 in an area with no current order, and for any
                            // status other than 0, 1 or 2.
                            seat.setBlockedSeat();
                        }

                        currentRowLayout.addView(seat);
                    }
                    // Rows are added straight to the container after the area's title and divider,
                    // so areas appear one after another in the order the server sends them.
                    seatLayoutContainer.addView(currentRowLayout);
                }
                arrayOfMovieArea.setSeatArray(seatArray);
                seatAreas.add(arrayOfMovieArea);
            }

            // The check counts all areas together: 3 available seats in one area and 2 in another
            // meet a requirement of 5.
            if (seats < seatsRequired)
                dialog = TalletorActivity.showErrorDialog(activity, "Sorry! Seats are not available", new CancelClickListener(this));

        } else {
            activity.showMessageDialog(getString(R.string.seat_layout_not_available));
        }
    }

    /**
     * Turns the string form of a list into a dollar-separated value. Each ", " becomes "$" and
     * square brackets are removed, so "[A1, A2]" becomes "A1$A2", and null gives an empty string.
     * The "\\$" replacement escapes the dollar sign, which replaceAll would otherwise read as a
     * group reference.
     */
    public static String sanitizeSeatList(String input) {
        if ( input != null)
            input =  input.replaceAll(", ", "\\$").replace("[", "").replace("]", "");
        else
            input = "";
        return input;
    }

    /**
     * Handles the reply to the booking request. On success with data, it logs a usage event,
     * passes the returned model to MovieSummary under "MovieData" and navigates there.
     */
    final class SetSelectedSeatResponseListener implements Response.Listener, Response.ErrorListener {

        @Override
        public void onResponse(Object response) {
            CommonJsonObjectModel commonJsonObjectModel = (CommonJsonObjectModel) response;

            try {
                int responseSucceeded = commonJsonObjectModel.getSucceeded();
                if (responseSucceeded == 1) {
                    MovieSummary movieSummary = MovieSummary.newInstance(selectedMovieIndex);
                    Bundle args = new Bundle();
                    SetSelectedSeatDataModel setSelectedSeatDataModel = (SetSelectedSeatDataModel) commonJsonObjectModel.getData();

                    // Success with no data shows a generic error and keeps the user on the seat
                    // map.
                    if (setSelectedSeatDataModel != null) {

                        UsageTracker.trackEvent(getActivity(), "V2_App_Movie_Confirm_Viewed", EventHelper.getHashMap(new HashMap<String, Object>() {{
                            put("Movie", movieRequest.getMovieName());
                            put("Date_Time", movieRequest.getShowDate());
                            put("Seat", selectedSeatCount);
                            put("Total_Amount", movieRequest.getTotalAmount());
                            put("Points_Available", AppUtils.getFormattedPoints());
                        }}, getActivity()));

                        args.putSerializable("MovieData", setSelectedSeatDataModel);
                        movieSummary.setArguments(args);
                        activity.replaceFragment(movieSummary, selectedMovieIndex);
                        // Clearing the layout makes onStart fetch a fresh seat map if this
                        // fragment starts again.
                        layoutData = null;
                    } else {
                        activity.showMessageDialog(getString(R.string.error));
                    }
                } else {
                    activity.showMessageDialog(commonJsonObjectModel.getMessage());
                }
            } catch (Exception ex) {
                // Any exception while building the summary, including a failed cast of the data,
                // shows the message from the response.
                activity.showMessageDialog(commonJsonObjectModel.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The message is shown only while the fragment is attached, because getString needs a
            // context.
            if (isAdded())
                activity.showMessageDialog(getString(R.string.error_text));
        }
    }
}
