/*
 * Card bill payment screen: the user enters a card number twice and an amount, sees the amount
 * converted to points while typing, and continues toward a confirmation screen. The card boxes
 * reuse the watchers, mask and validateCardNumbers of CardDetailsFragment, while AmountWatcher and
 * isValidPayment both convert through toPoints and compare against the balance read in
 * onCreateView. submitPaymentRequest keeps the request JSON in paymentRequest and posts it; when
 * PaymentResponseListener sees succeeded 1 with code 100, openPaymentConfirmation hands that same
 * JSON and the formatted card number to CreditCardPaymentConfirmation.
 */
package com.talletor.pointstransfer.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.TalletorActivity;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.common.helper.AppUtils;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppHelpers;
import com.talletor.util.AppSession;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

import mpoint.com.mpointintegration.networking.CommonApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditCardBillPaymentFragment extends TalletorMainFragment {
    /**
     * Static and shared by all instances; openPaymentConfirmation falls back to the same id when
     * it is still 0.
     */
    private static int containerId;
    EditText cardNumberField;
    private EditText confirmCardNumberField;
    TalletorActivity activity;
    private Button continueButton;
    /**
     * Holds the request posted by submitPaymentRequest until a success reply passes it on to the
     * confirmation screen.
     */
    JSONObject paymentRequest=null;
    EditText amountField;
    TextView pointsView;
    /**
     * Read once in onCreateView; later changes to the session balance are not seen until the view
     * is built again.
     */
    private double availablePoints;


    public static CreditCardBillPaymentFragment newInstance(){
        containerId=R.id.talletorReuseLayout;
        return new CreditCardBillPaymentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_card_payment, container, false);
        cardNumberField = (EditText)v.findViewById(R.id.editCardNumber);
        confirmCardNumberField = (EditText)v.findViewById(R.id.editConfirmCardNumber);
        amountField=(EditText)v.findViewById(R.id.edtAmount);
        pointsView=(TextView)v.findViewById(R.id.edtPoints);
        continueButton = (Button)v.findViewById(R.id.btnContinue);
        activity = (TalletorActivity) getActivity();

        amountField.addTextChangedListener(new AmountWatcher());

        cardNumberField.addTextChangedListener(new CardDetailsFragment.CardNumberWatcher(cardNumberField, confirmCardNumberField, activity));
        cardNumberField.setTransformationMethod(new CardDetailsFragment.CardNumberMask());
        confirmCardNumberField.addTextChangedListener(new CardDetailsFragment.ConfirmCardNumberWatcher(cardNumberField, confirmCardNumberField, activity));
        // getInstance is called with a context before the static loadApplicationData read;
        // toPoints and submitPaymentRequest keep the same order.
        AppSession.getInstance(getContext());
        availablePoints= AppSession.loadApplicationData().getAvailablePoints();

        continueButton.setOnClickListener(new BillPaymentClickListener(this) );
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (TalletorActivity) getActivity();
        activity.setHeaderTitle("Card Payment");
    }

    public boolean isValidPayment() {
        // Card errors return false before the amount is read, so amount errors only show once both
        // card boxes pass.
        boolean validCards = CardDetailsFragment.validateCardNumbers(activity, cardNumberField, confirmCardNumberField);
        if(!validCards){
            return false;
        }

        double amount = 0.00;
        String amountStr = amountField.getText().toString();
        // An empty box leaves amount at 0, which then fails the range check.
        if (!TextUtils.isEmpty(amountStr))
            amount = Double.parseDouble(amountStr);
        double points = toPoints(amount);

        boolean valid=true;
        // Rules apply in order and only the first failing one is shown: 125 to 25000 inclusive,
        // then a multiple of 25, then the points cost. Example: 130 is in range but 130 % 25 is 5,
        // so the multiple message is set; 150 passes both and is then priced by toPoints.
        if (!(amount >= 125 && amount <= 25000)) {
            amountField.setError(activity.getString(R.string.message_invalid_cc_point_range));
            amountField.requestFocus();
            valid = false;
        } else if( (amount % 25) != 0) {
            amountField.setError(activity.getString(R.string.message_points_multiple));
            valid = false;
        } else if (points > availablePoints) {
            amountField.setError(getContext().getString(R.string.message_insufficient_points));
            amountField.requestFocus();
            valid = false;
        }


        if (valid) return true;
        else return false;
    }

    /* Builds the payment request from the entered card and posts it for validation */
    static void submitPaymentRequest(CreditCardBillPaymentFragment fragment, String amount, String points) {
        Type type = new BillPaymentResponseType().getType();
        fragment.paymentRequest = new JSONObject();
        try {
            // Dashes are stripped first, so '1234-5678-9012-3456' is sent as the
            // AppHelpers.sha1Hex result of '1234567890123456', first four '1234', BIN '123456' and
            // last four '3456'. The substrings need at least six digits.
            String cardDigits = fragment.cardNumberField.getText().toString().replace("-", "");
            String encodedCardNumber = AppHelpers.sha1Hex(cardDigits);
            fragment.paymentRequest.put("CreditCardNumber", encodedCardNumber);
            fragment.paymentRequest.put("FirstFourCreditCardNo", cardDigits.substring(0, 4));
            fragment.paymentRequest.put("CardBIN", cardDigits.substring(0, 6));
            fragment.paymentRequest.put("LastFourCreditCardNo", cardDigits.substring(cardDigits.length() - 4, cardDigits.length()));
            fragment.paymentRequest.put("Amount", amount);
            fragment.paymentRequest.put("Points", points);
            AppSession.getInstance(CommonApplication.getInstance());
            fragment.paymentRequest.put("FromMemberID", AppSession.loadApplicationData().getMemberID_Encrypted());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The listener is an inner instance bound to this fragment, so a success reply opens the
        // confirmation from this screen.
        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.checkCreditCardBillPaymentDataPath, type, fragment.paymentRequest, fragment.new PaymentResponseListener(), fragment.activity);
    }

    static void openPaymentConfirmation(CreditCardBillPaymentFragment fragment) {
        // The same id as newInstance sets, also when the process was recreated.
        if (containerId == 0) containerId = R.id.talletorReuseLayout;
        // The confirmation screen receives the very JSON object that was posted here, so it shows
        // and later sends exactly these values.
        CreditCardPaymentConfirmation paymentConfirmation = CreditCardPaymentConfirmation.newInstance(fragment.paymentRequest);
        // Set after newInstance and before the swap; it is the formatted text with dashes, which
        // the confirmation mask expects at positions 4, 9 and 14.
        paymentConfirmation.cardNumber = fragment.cardNumberField.getText().toString();
        AppUtils.isFullCashEnabled(fragment.activity);
        fragment.activity.replaceFragment(paymentConfirmation, containerId);
    }

    final class AmountWatcher implements TextWatcher {

        private CreditCardBillPaymentFragment fragment=CreditCardBillPaymentFragment.this;

        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public final void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {

                // Each edit recomputes points and sets or clears only the insufficient-points
                // error; the range and multiple rules wait for isValidPayment. String.valueOf of
                // the rounded double shows a whole number with '.0', such as '312.0'.
                double amount = Double.parseDouble(s.toString());
                double points = fragment.toPoints(amount);
                String pointsStr = String.valueOf(points);

                fragment.pointsView.setText(pointsStr);
                if (points > fragment.availablePoints)
                    fragment.amountField.setError(fragment.getContext().getString(R.string.message_insufficient_points));
                else fragment.amountField.setError(null);
            } else {
                // An emptied box puts back the placeholder label instead of a number.
                fragment.pointsView.setText("Number of points");
            }
        }
    }

    final class PaymentResponseListener implements Response.ErrorListener, Response.Listener {

        private CreditCardBillPaymentFragment fragment=CreditCardBillPaymentFragment.this;

        @Override
        public final void onResponse(Object genericResponse) {
            CommonJsonObjectModel paymentResponse = (CommonJsonObjectModel) genericResponse;
            // A null reply shows nothing; any reply without both succeeded 1 and code 100 shows
            // its message as a toast.
            if (paymentResponse != null) {
                if (paymentResponse.getSucceeded() == 1 && paymentResponse.getCode() == 100) {
                    openPaymentConfirmation(fragment);
                } else {
                    fragment.showToast(paymentResponse.getMessage());
                }
            }
        }

        @Override
        public final void onErrorResponse(VolleyError volleyError) {
            try {
                fragment.showToast(volleyError.getMessage());
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Divides the amount by the session's point rate and rounds to a whole number with
     * DecimalFormat '#', whose default rounding is HALF_EVEN. Example: with a rate of 0.4, 125
     * gives 312.5, formatted as '312' and returned as 312.0.
     */
    public Double toPoints(Double amount) {
        AppSession.getInstance( getContext());
        ApplicationDataModel applicationDataModel=AppSession.loadApplicationData();
        Double points = amount / applicationDataModel.getMemberPointInfo().getPointRate();

        DecimalFormat decimalFormat = new DecimalFormat("#");

        points = Double.parseDouble(decimalFormat.format(points));
        return points;
    }

    @Override
    public final String getTabName() {
        return "Card Payment";
    }
}
