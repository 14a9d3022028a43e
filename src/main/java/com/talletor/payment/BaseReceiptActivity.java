/*
 * Shows a booking or payment receipt as HTML in a WebView. onCreate reads the booking type and id
 * from the launching intent, sets the action-bar title, logs a tracking event and posts one of two
 * receipt requests. The payment-receipt request answers through the inner ReceiptResponseListener;
 * other types answer through the presenter's ReceiptListener, which calls back onReceiptReceived.
 * Both paths render the returned content or, when Succeeded is not 1, show an error dialog whose
 * button dismisses it and closes the screen. Back and the home button both restart HomeActivity in
 * a cleared task.
 */
package com.talletor.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.HomeActivity;
import com.talletor.OtpSessionActivity;
import com.talletor.account.models.GetBookingReceiptRequestModel;
import com.talletor.common.model.ActionBarSetting;
import com.talletor.customviews.CustomActionBar;
import com.talletor.customviews.MessageDialog;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.CommonRequest;
import com.talletor.payment.model.GetPaymentReceiptResponse;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppSession;

import java.lang.reflect.Type;
import java.util.HashMap;

import mpoint.com.mpointintegration.common.EventHelper;
import mpoint.com.mpointintegration.common.UsageTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseReceiptActivity extends OtpSessionActivity
        implements CustomActionBar.ActionBarListener, PaymentPresenter.ReceiptView {

    /**
     * Created in onCreate with this activity as its view; it owns the ReceiptListener used for
     * non-payment receipts.
     */
    private PaymentPresenter presenter = null;
    /**
     * Set each time an error dialog is shown; DismissClickListener dismisses whatever dialog is
     * held here at click time.
     */
    MessageDialog dialog;
    /**
     * Built at field initialization with this activity; it reads dialog only when clicked, so
     * dialog may still be null here.
     */
    private View.OnClickListener dismissListener = new DismissClickListener(this);
    WebView webView;
    private String bookingType;
    private String bookingId;
    private CustomActionBar actionBar;
    private Button homeButton;

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume so action-bar clicks such as back reach onBackClick on this
        // instance.
        actionBar.setListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PaymentPresenter(this);
        setContentView(R.layout.activity_base_receipt);
        // Both extras come from the launching intent; bookingType must be non-null because it is
        // lowercased and compared below.
        bookingType = getIntent().getStringExtra("BookingType");
        bookingId = getIntent().getStringExtra("BookingId");

        actionBar = (CustomActionBar) findViewById(R.id.action_bar);
        String title;
        // Matching is case-insensitive: for example "Movie" becomes "movie" and gives "Movie
        // Receipt", while "dth" and any unknown type both fall to "Recharge Receipt".
        switch (bookingType.toLowerCase()) {
            case "merchandise":
                title = "Merchandise Receipt";
                break;
            case "paymentreceipt":
                title = "Payment Receipt";
                break;
            case "movie":
                title = "Movie Receipt";
                break;
            case "dth":
                title = "Recharge Receipt";
                break;
            default:
                title = "Recharge Receipt";
        }
        actionBar.setTitle(title);

        webView = (WebView) findViewById(R.id.receiptView);
        homeButton = (Button) findViewById(R.id.home);

        final Activity activity = this;

        // The double-brace map is an anonymous HashMap subclass filled from the intent;
        // isBookingSuccess is false when the extra is absent, and both payment fields are always
        // 0.
        UsageTracker.trackEvent(this, "V2_App_Charged", EventHelper.getHashMap(new HashMap<String, Object>() {{
            put("Booking_Type", getIntent().getStringExtra("BookingType"));
            put("Total_Amount", getIntent().getStringExtra("RequiredAmount"));
            put("Reference_Number", getIntent().getStringExtra("BookingId"));
            put("isBookingSuccess", getIntent().getBooleanExtra("isBookingSuccess", false));
            put("Payment_Required", 0);
            put("Payment_Amount", 0);
        }}, activity));

        homeButton.setOnClickListener(new HomeClickListener(this));

        // Unlike the title switch, this check is case-sensitive, so only the exact string
        // "paymentReceipt" takes the payment-receipt request; every other value, including
        // "PaymentReceipt", goes to the booking-receipt request.
        if (bookingType.equals("paymentReceipt")) {
            JSONObject object = new JSONObject();
            Type type = new ReceiptResponseType().getType();
            try {
                // The booking id is sent as the redemption request id, with a fixed payment type.
                object.put("RedemptionRequestId", bookingId);
                object.put("PaymentType", "CREDIT CARD BILL PAYMENT");

                // getInstance(this) runs before the static loadApplicationData read; its return
                // value is not used.
                AppSession.getInstance(this);
                object.put("FromMemberID", AppSession.loadApplicationData().getMemberID_Encrypted());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CommonAPIRequestHelper.callPostRequest(ApiEndpoints.paymentReceiptPath,
                    type, object, new ReceiptResponseListener(), this);
        } else {

            JSONObject jsonObject = new JSONObject();
            Intent intent = getIntent();
            CommonRequest<GetBookingReceiptRequestModel> receiptRequest = new CommonRequest<>(
                    new GetBookingReceiptRequestModel());

            // For non-payment receipts the booking id goes in the encrypted-id field, the
            // redemption id is fixed at 0 and the raw booking type is passed through.
            receiptRequest.getData().setBookingId_Encrypted(bookingId);
            receiptRequest.getData().setRedemptionRequestId(0);
            receiptRequest.getData().setBookingType(bookingType);

            PaymentPresenter receiptPresenter = presenter;
            JSONObject requestObject = receiptRequest.getObject();
            Type type = new ReceiptType().getType();
            // The host activity comes from the presenter's view, which is this activity; errors
            // reach onPaymentError, which does nothing here.
            CommonAPIRequestHelper.callPostRequest(ApiEndpoints.bookingReceiptPath,
                    type, requestObject, receiptPresenter.new ReceiptListener(),
                    receiptPresenter.view.getHostActivity());
        }
    }

    @Override
    public final void onBackClick() {
        Intent intent1 = new Intent(this, HomeActivity.class);
        // NEW_TASK plus CLEAR_TASK starts HomeActivity as the only activity of a fresh task, so
        // Back from home cannot return to this receipt.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent1);
        finish();
    }

    @Override
    public final void onCartClick() {

    }

    @Override
    public final void onMenuClick() {

    }

    @Override
    public final void onCloseClick() {

    }

    @Override
    public final void onPointsClick() {

    }

    @Override
    public final ActionBarSetting getSetting() {
        return new ActionBarSetting(false, true,
                false, false, false);
    }

    @Override
    public final void onReceiptReceived(CommonJsonObjectModel<GetPaymentReceiptResponse> body) {
        // Only Succeeded equal to 1 counts as success; any other value shows the server message in
        // an error dialog.
        if (body.getSucceeded() == 1) {
            try {
                webView.getSettings().setJavaScriptEnabled(true); // enable javascript
                // With a null base URL the HTML loads against about:blank, so relative links
                // inside the receipt do not resolve to any server.
                webView.loadDataWithBaseURL(null,
                        body.getData().getContent(), "text/html", "UTF-8", null);
            } catch (Exception e) {}
        } else {
            dialog = showErrorDialog(this, body.getMessage(),
                    dismissListener);
        }
    }

    @Override
    public final Activity getHostActivity() {
        return this;
    }

    @Override
    public final void onPaymentError() {
    }

    /**
     * Handles the payment-receipt response only; the unchecked cast relies on the
     * ReceiptResponseType token passed with that request.
     */
    final class ReceiptResponseListener implements Response.Listener, Response.ErrorListener {

        private BaseReceiptActivity activity = BaseReceiptActivity.this;

        @Override
        public final void onResponse(Object response) {
            CommonJsonObjectModel<GetPaymentReceiptResponse> body =
                    (CommonJsonObjectModel<GetPaymentReceiptResponse>) response;
            // A null body does nothing; a failed body shows the error dialog; a successful body
            // renders only when its data and content are non-empty, otherwise the WebView stays
            // blank.
            if (body != null && body.getSucceeded() != 1) {
                activity.dialog = showErrorDialog(activity, body.getMessage(),
                        dismissListener);
            } else if (body != null && body.getData() != null && !TextUtils.isEmpty(body.getData().getContent())) {
                try {
                    activity.webView.getSettings().setJavaScriptEnabled(true);
                    activity.webView.loadDataWithBaseURL(null,
                            body.getData().getContent(), "text/html", "UTF-8", null);
                } catch (Exception e) {}
            }
        }

        @Override
        public final void onErrorResponse(VolleyError error) { }
    }

}
