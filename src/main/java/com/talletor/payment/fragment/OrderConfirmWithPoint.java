/*
 * Shows and submits a points-only order confirmation. onActivityCreated reads the host, adds
 * derived amounts to the argument bundle, wires a PaymentPresenter whose callbacks land in this
 * fragment, fills the order list and summary texts, and attaches PointPaymentClickListener to the
 * submit button. The presenter then drives the flow: onPaymentConfirmed turns a successful points
 * payment into a booking request through submitBooking, and onBookingSucceeded either starts the
 * point-generation screen or opens the receipt. Payment failures show an error dialog whose close
 * listener finishes the host. The arguments bundle is the state shared by the listener and all
 * callbacks.
 */
package com.talletor.payment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.TalletorActivity;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.common.helper.AppUtils;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.common.model.OrderDetails;
import com.talletor.customviews.CustomListView;
import com.talletor.customviews.MessageDialog;
import com.talletor.networking.CommonController;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.CommonRequest;
import com.talletor.payment.PaymentPresenter;
import com.talletor.payment.adapter.OrderListAdapter;
import com.talletor.payment.model.ConfirmPaymentResponse;
import com.talletor.payment.model.DoBookingRequest;
import com.talletor.payment.model.DoBookingResponse;
import com.talletor.util.AppConstants;

import java.text.DecimalFormat;
import java.util.Vector;

import mpoint.com.mpointintegration.mpoint.activity.GeneratePointActivity;

/**
 * Confirms an order paid only with points. The host must be a TalletorActivity, a
 * TalletorActivityListener and an OtpSessionActivity, because each cast below assumes one of them.
 */
public class OrderConfirmWithPoint extends OrderConfirmCommon implements PaymentPresenter.PaymentResultView {
    private CustomListView orderList;
    private OrderListAdapter adapter;

    private Button submitButton;
    private TextView pointsToRedeemView;
    private TextView rupeeToRedeemView;
    private TextView availableRupeeView;
    private TextView availablePointsView;
    private TextView requiredAmountView;
    private TextView requiredPointView;
    private EditText amountEdit;
    /**
     * Fragment arguments, null until onActivityCreated, which adds RequiredAmount, AvailableAmount
     * and AvailablePoint; PointPaymentClickListener and the booking callbacks read it.
     */
    Bundle arguments;
    /**
     * The host seen as a listener; PointDialogCloseListener and the callbacks cast this same
     * object to OtpSessionActivity.
     */
    TalletorMainFragment.TalletorActivityListener host;

    DecimalFormat df = new DecimalFormat("#.##");
    /**
     * Package-visible so PointPaymentClickListener can send requests; null until onActivityCreated
     * creates it.
     */
    PaymentPresenter paymentHandler = null;
    private LinearLayout summaryLayout = null;
    /**
     * Error dialog from OtpSessionActivity.showErrorDialog; PointDialogCloseListener dismisses it,
     * so it must be set before that listener can fire.
     */
    MessageDialog dialog;
    /**
     * Set only in onPaymentConfirmed on the bookingTypeFlag path; onBookingSucceeded passes it to
     * GeneratePointActivity.
     */
    private String bookingId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_confirm_with_point, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cast first, because setHeaderTitle, showFragment and getAppData below all go through
        // host.
        this.host = (TalletorMainFragment.TalletorActivityListener) getActivity();
        ((TalletorActivity) getActivity()).resetActionBar();
        this.host.setHeaderTitle(getString(R.string.payment_action_bar_title));
        this.host.showFragment(this);
        arguments = getArguments();
        ApplicationDataModel data = AppUtils.getAppData((Activity) host);
        // Local names are crossed with their sources: availablePoint holds the amount value of the
        // points and availableAmount the point count, so AvailableAmount receives the amount value
        // and AvailablePoint the point count.
        Double availablePoint = data.getMemberPointInfo().getPointsValueInAmount();
        Double availableAmount = data.getMemberPointInfo().getPoints();


        // Derived from RequiredPoint, which must already be in the arguments; a missing key reads
        // as 0.0 and so gives an amount of zero points.
        arguments.putDouble("RequiredAmount", AppUtils.pointsToAmount(arguments.getDouble("RequiredPoint"), (Activity) host));
        arguments.putDouble("AvailableAmount", availablePoint);
        arguments.putDouble("AvailablePoint", availableAmount);

        // Presenter results come back here through PaymentResultView, and the same presenter is
        // also registered with the base class.
        paymentHandler = new PaymentPresenter(this);
        this.setPaymentListener(paymentHandler);

        orderList = (CustomListView) getView().findViewById(R.id.orderLst);
        summaryLayout = (LinearLayout) getView().findViewById(R.id.summary_details);
        availablePointsView = (TextView) getView().findViewById(R.id.availablePoints);
        availableRupeeView = (TextView) getView().findViewById(R.id.availableRupee);
        pointsToRedeemView = (TextView) getView().findViewById(R.id.PointsToRedeem);
        rupeeToRedeemView = (TextView) getView().findViewById(R.id.RupeeToRedeem);
        submitButton = (Button) getView().findViewById(R.id.confirmSubmit);
        requiredAmountView = (TextView) getView().findViewById(R.id.RequireAmountTv);
        requiredPointView = (TextView) getView().findViewById(R.id.RequirePointTv);
        amountEdit = (EditText) getView().findViewById(R.id.amount_to_useedit);

        // Only the order list is shown; the summary block stays hidden.
        summaryLayout.setVisibility(View.GONE);
        orderList.setVisibility(View.VISIBLE);

        orderList.setEnabled(false);

        adapter = new OrderListAdapter(getActivity(), getOrderDetails());

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // 60dp in pixels, e.g. 180px at density 3.0, subtracted from the screen width so a 1080px
        // screen gives the list 900px.
        int customWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        try {
            // Full screen height times item count, e.g. 1920 x 3 = 5760px; any exception here is
            // swallowed and setup continues.
            orderList.setCustomHeight(height * adapter.getCount());
        } catch (Exception e) {

        }
        orderList.setCustomWidth(width - customWidth);
        orderList.setAdapter(adapter);


        String pointString = String.format(getString(R.string.point_dis_only), arguments.getDouble("RequiredPoint"));
        String amountString = String.format(getString(R.string.amount_rs), arguments.getDouble("RequiredAmount"));

        pointsToRedeemView.setText(pointString);
        rupeeToRedeemView.setText(amountString);

        // Plain concatenation of the double, so 250 shows as "250.0" rather than through the
        // formatted string resource.
        amountEdit.setText(arguments.getDouble("RequiredAmount") + "");

        pointString = String.format(getString(R.string.point_dis_only), arguments.getDouble("RequiredPoint"));
        amountString = String.format(getString(R.string.amount_rs), arguments.getDouble("RequiredAmount"));
        // The required amount is shown in parentheses beside the required points.
        requiredAmountView.setText("(" + amountString + ")");
        requiredPointView.setText(pointString);
        availablePointsView.setText(String.format(getString(R.string.point_dis_only), arguments.getDouble("AvailablePoint")));
        availableRupeeView.setText(String.format(getString(R.string.amount_rs), arguments.getDouble("AvailableAmount")));

        String displayText = String.format(getString(R.string.displ_text), arguments.getDouble("AvailablePoint"),
                arguments.getDouble("AvailableAmount"));

        // The listener reads arguments and paymentHandler, both set earlier in this method.
        submitButton.setOnClickListener(new PointPaymentClickListener(this));

    }

    /**
     * Returns the order vector stored under "vector", or null when the key is absent or holds a
     * non-Vector, since the ClassCastException is caught and printed.
     */
    private Vector<OrderDetails> getOrderDetails() {
        Vector<OrderDetails> order = null;
        try {
            order = (Vector<OrderDetails>) arguments.getSerializable("vector");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return order;
    }

    @Override
    public Activity getHostActivity() {
        return this.getActivity();
    }

    @Override
    public void onPaymentError() {
        // Progress is hidden before the generic error text, taken from the host's resources, is
        // shown.
        hideProgress();
        com.talletor.util.AppUtils.showAlertDialog(((OtpSessionActivity) host).getString(R.string.error_text), getActivity());
    }

    @Override
    public void onPaymentConfirmed(CommonJsonObjectModel<ConfirmPaymentResponse> confirmPaymentResponse) {
        try {
            // Booking goes ahead only when the envelope reports 1 and the points payment itself
            // succeeded; either failure shows the server message in a dialog whose close listener
            // finishes the host.
            if (confirmPaymentResponse.getSucceeded() == 1) {
                CommonRequest<DoBookingRequest> bookingRequest;
                ConfirmPaymentResponse response = confirmPaymentResponse.getData();
                if (response.isPointPaymentSuccessful()) {
                    // With the flag set the booking id comes from the response and is kept for
                    // onBookingSucceeded; otherwise it comes from the arguments.
                    if (AppUtils.bookingTypeFlag) {
                        this.bookingId = confirmPaymentResponse.getData().getBookingId_Encrypted();
                        // The SIB program gets the encrypted token, every other program the plain
                        // token.
                        if (CommonController.PROGRAM_ID == CommonController.SIB) {
                            bookingRequest = new CommonRequest<>(new DoBookingRequest(bookingId, response.getEncryptedToken()));
                        } else {
                            bookingRequest = new CommonRequest<>(new DoBookingRequest(confirmPaymentResponse.getData().getBookingId_Encrypted(), response.getToken()));
                        }
                    } else {
                        if (CommonController.PROGRAM_ID == CommonController.SIB) {
                            bookingRequest = new CommonRequest<>(new DoBookingRequest(arguments.getString("BookingId"), response.getEncryptedToken()));
                        } else {
                            bookingRequest = new CommonRequest<>(new DoBookingRequest(arguments.getString("BookingId"), response.getToken()));
                        }
                    }
                    // submitBooking comes from the base class and receives the request built on
                    // whichever branch ran.
                    submitBooking(bookingRequest);
                } else {
                    dialog = OtpSessionActivity.showErrorDialog(getActivity(), confirmPaymentResponse.getMessage(), clickListener);
                }

            } else {
                dialog = OtpSessionActivity.showErrorDialog(getActivity(), confirmPaymentResponse.getMessage(), clickListener);
            }
        } catch (Exception e) {
            // Any exception, such as a null data payload, is printed and logged; nothing else
            // happens.
            e.printStackTrace();
            Log.d("Exception", e.toString());
        }
    }

    /**
     * Built when the fragment is constructed, so it exists before any payment response arrives.
     */
    private View.OnClickListener clickListener = new PointDialogCloseListener(this);

    @Override
    public void onBookingSucceeded(DoBookingResponse bookingResult) {
        // Case-insensitive match against the mPoint category decides between the point-generation
        // screen and the receipt.
        if (arguments.getString("BookingType").equalsIgnoreCase(AppConstants.mPointBookingCategory)) {
            // Starts the point-generation screen with the stored bookingId and finishes the host,
            // ending this flow.
            Intent intent = new Intent(getActivity(), GeneratePointActivity.class);
            intent.putExtra("BookingId", bookingId);
            startActivity(intent);
            ((OtpSessionActivity) host).finish();
        } else {
            // Receipt gets the available points, the displayed points-to-redeem text, "0", the
            // required amount, the booking id and type, and the server's success flag.
            openReceipt(String.valueOf(arguments.getDouble("AvailablePoint")), pointsToRedeemView.getText()
                            .toString(), "0",
                    String.valueOf(arguments.getDouble("RequiredAmount")), arguments.getString("BookingId"), arguments.getString("BookingType"),
                    bookingResult.isBookingSuccess());
        }
        // Runs on both branches, after the next screen has been started.
        hideProgress();
    }

    @Override
    public void onBookingFailed() {
        // Only hides progress; no message is shown here.
        hideProgress();
    }
}
