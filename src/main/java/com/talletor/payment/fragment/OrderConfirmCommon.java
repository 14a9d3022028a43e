/*
 * Shared base for payment confirmation screens. It sends a booking to a PaymentPresenter and
 * routes the result to overridable success and failure hooks, showing an error dialog on failure,
 * and it can open the receipt activity. setPaymentListener has to be called before submitBooking,
 * which uses the presenter directly. reset asks the host OtpSessionActivity to confirm leaving,
 * and a flag stops a second prompt while one is open. showProgress and hideProgress wrap a
 * non-cancelable loading dialog.
 */
package com.talletor.payment.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.customviews.MessageDialog;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.CommonRequest;
import com.talletor.payment.BaseReceiptActivity;
import com.talletor.payment.PaymentPresenter;
import com.talletor.payment.model.DoBookingRequest;
import com.talletor.payment.model.DoBookingResponse;
import com.talletor.util.BaseFragment;

public class OrderConfirmCommon extends BaseFragment {

    /**
     * Null until setPaymentListener is called.
     */
    private PaymentPresenter paymentListener = null;

    ProgressDialog progressDialog;
    MessageDialog errorDialog;

    /**
     * Handed to the error dialog shown when a booking fails.
     */
    private View.OnClickListener retryListener = new DialogDismissListener(this);

    /**
     * Empty hooks that subclasses override to react to the booking result and to a confirmed exit.
     */
    public void onBookingSucceeded(DoBookingResponse d) {
    }

    public void onBookingFailed() {
    }

    public void onLeaveConfirmed() {
    }


    //Prevent prompting for confirmation again & again in case of many back presses
    private boolean backDialogShown = false;

    /**
     * An inner class, so it can clear the enclosing fragment's backDialogShown and reach its
     * activity; owner is set by reset to that same fragment.
     */
    final class ConfirmDialogCallback implements OtpSessionActivity.ConfirmationCallback {

        OrderConfirmCommon owner;


        @Override
        public final void onConfirm() {
            // Cleared on both outcomes so that a later back press can prompt again.
            backDialogShown = false;
            owner.onLeaveConfirmed();
            // The subclass hook runs before the host activity is finished.
            getActivity().finish();
        }

        @Override
        public final void onCancel() {
            backDialogShown = false;
        }
    }

    /**
     * Passes the amounts and booking id as extras together with the success flag, then finishes
     * the current activity so going back does not return to this screen.
     */
    public final void openReceipt(String availablePoint, String pointsToRedeem,
                                  String cashToPaid, String reqAmount, String bookingId, String bookingType,
                                  boolean result) {
        final Intent intent = new Intent(getActivity(), BaseReceiptActivity.class);
        intent.putExtra("BookingId", bookingId);
        intent.putExtra("BookingType", bookingType);
        intent.putExtra("AvailablePoint", availablePoint);
        intent.putExtra("PointsToRedeem", pointsToRedeem);
        intent.putExtra("CashToBePaid", cashToPaid);
        intent.putExtra("RequiredAmount", reqAmount);
        intent.putExtra("isBookingSuccess", result);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    public final void setPaymentListener(PaymentPresenter handler) {
        this.paymentListener = handler;
    }

    public final void submitBooking(CommonRequest<DoBookingRequest> bookingRequest) {
        paymentListener.doBooking(bookingRequest.getObject());
    }

    public final void onBookingDone(CommonJsonObjectModel<DoBookingResponse> model) {
        // Only a value of 1 counts as success; any other value takes the failure path.
        if (model.getSucceeded() == 1) {
            final DoBookingResponse result = model.getData();
            final String msg = model.getMessage();
            onBookingSucceeded(result);
        } else {
            final DoBookingResponse result = model.getData();
            final String msg = model.getMessage();
            onBookingFailed();
            // The failure hook has already run, so an exception while showing the dialog is only
            // printed.
            try {
                errorDialog = OtpSessionActivity.showErrorDialog(getActivity(), msg, retryListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void reset() {
        // While one prompt is open, further calls do nothing until the callback resets the flag.
        if (!backDialogShown) {
            backDialogShown = true;
            ConfirmDialogCallback callback = new ConfirmDialogCallback();
            callback.owner = this;

            // The host must be an OtpSessionActivity; any other host makes this cast throw.
            OtpSessionActivity activity = (OtpSessionActivity) getActivity();
            getString(R.string.payment_back_dialog_title);
            activity.showConfirmation(
                    getString(R.string.payment_screen_confirmation),
                    callback);
        }
    }

    public final void showProgress() {
        // The default dialog content is replaced by a custom layout over a transparent window
        // background.
        progressDialog = ProgressDialog.show(getActivity(), "Please Wait", "Loading...");
        progressDialog.setContentView(R.layout.progress_dialog);
        if (progressDialog.getWindow() != null)
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancelling turned off for back presses and outside touches, the cancel listener
        // runs only if cancel is called from code.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogCancelListener(this));
    }

    public final void hideProgress() {
        // Does nothing when no dialog was shown or it is already dismissed.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
