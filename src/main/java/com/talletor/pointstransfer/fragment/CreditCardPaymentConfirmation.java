/*
 * Shows a card bill payment for a final check: a masked card number, the amount and points from
 * the request JSON, and a terms line ending in a link span. newInstance stores that JSON in the
 * static paymentDetails and the opener sets cardNumber, both ahead of onCreateView, which reads
 * them. confirmPayment posts the same JSON to the save endpoint, and ConfirmationResponseListener
 * reports the outcome in a dialog titled by the reply code. showTermsAndConditions opens the terms
 * document only when the network is available.
 */
package com.talletor.pointstransfer.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.TalletorActivity;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.common.fragment.TnCFragment;
import com.talletor.common.helper.AppUtils;
import com.talletor.customviews.ConfirmDialog;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.util.ApiEndpoints;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditCardPaymentConfirmation extends TalletorMainFragment {
    private TextView cardNumberView, amountView, pointsView;
    private TextView termsView;
    private Button confirmButton;
    CheckBox termsCheckBox;
    TalletorActivity activity;
    /**
     * Static, so every instance reads the last request given to newInstance, or null if none was
     * given in this process.
     */
    static JSONObject paymentDetails;
    /**
     * Formatted number with dashes, set by the opener before the view is created; CardNumberMask
     * decides which of its characters are shown.
     */
    String cardNumber;


    public static CreditCardPaymentConfirmation newInstance(JSONObject paymentRequest) {
        paymentDetails=paymentRequest;
        return new CreditCardPaymentConfirmation();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (TalletorActivity) getActivity();
        activity.setHeaderTitle("Card Payment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cc_payment_confirmation, container, false);
        cardNumberView = (TextView)v.findViewById(R.id.editCardNumber);
        amountView = (TextView)v.findViewById(R.id.edtAmount);
        pointsView = (TextView)v.findViewById(R.id.edtPoints);
        confirmButton =(Button) v.findViewById(R.id.btnContinue);
        termsCheckBox=(CheckBox)v.findViewById(R.id.ckbterms);
        termsView=(TextView)v.findViewById(R.id.txtTerms);

        activity = (TalletorActivity) getActivity();

        cardNumberView.setTransformationMethod(new CardNumberMask());
        cardNumberView.setText(cardNumber);
        // Both reads share one try, so a missing Amount key also leaves the points view unset; the
        // exception is only printed.
        try {
            amountView.setText(paymentDetails.getString("Amount"));
            pointsView.setText(paymentDetails.getString("Points"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String text=getString(R.string.termsAndCond);
        String text2="<font color="+ ContextCompat.getColor(getContext(),R.color.red)+"> Terms and Conditions </font>";
        SpannableString result= new SpannableString(Html.fromHtml(text+text2));
        // The span runs from the first 'Terms' in the combined text to its end, which is the
        // appended link words unless the resource text already contains 'Terms'; the appended text
        // ensures indexOf finds a match.
        result.setSpan(new PlainLinkSpan(),result.toString().indexOf("Terms"),result.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsView.setText(result);
        // The click listener is on the whole terms view, not only on the span.
        termsView.setOnClickListener(new ConfirmPaymentClickListener(this));
        confirmButton.setOnClickListener(new TermsCheckClickListener(this));
        return v;
    }

    /* Posts the payment request for confirmation */
    static void confirmPayment(CreditCardPaymentConfirmation confirmation) {
        Type type = new PaymentConfirmationResponseType().getType();
        // paymentDetails is sent unchanged, so the save call carries the same hashed card, amount
        // and points as the check call.
        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.saveCreditCardBillPaymentDataPath, type, paymentDetails, confirmation.new ConfirmationResponseListener(), confirmation.activity);
    }

    static void showTermsAndConditions(CreditCardPaymentConfirmation confirmation) {
        // Without a connection only a toast is shown; it comes from com.talletor.util.AppUtils,
        // written out in full because the imported AppUtils is the one in common.helper.
        if (!AppUtils.isNetworkAvailable(confirmation.getActivity())) {
            com.talletor.util.AppUtils.showToast(confirmation.getString(R.string.no_internet_connection), confirmation.getActivity());
            return;
        }
        TnCFragment tncFragment = new TnCFragment();
        Bundle arguments = new Bundle();
        // The terms document is picked by the resource name passed in the htmlFileName argument.
        arguments.putString("htmlFileName", confirmation.getString(R.string.cc_bill_tnc));
        tncFragment.setArguments(arguments);
        FragmentTransaction transaction = confirmation.getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        tncFragment.show(transaction, "cc_payment");
    }

    final class ConfirmationResponseListener implements Response.ErrorListener, Response.Listener {
        CreditCardPaymentConfirmation fragment = CreditCardPaymentConfirmation.this;

        final String MESSAGE_PAYMENT_SUCCESS = "Payment Successfull";
        final String MESSAGE_PAYMENT_FAILED = "Payment Failed";

        @Override
        public final void onResponse(Object genericResponse) {

            CommonJsonObjectModel confirmResponse = (CommonJsonObjectModel) genericResponse;

            if (confirmResponse != null) {
                // With succeeded 1 a dialog shows the server message and its OK button goes to
                // ReceiptClickListener; the title then depends only on the code, 100 for success
                // and any other for failure. Otherwise only a toast appears, and a null reply
                // shows nothing.
                if (confirmResponse.getSucceeded() == 1) {
                    ConfirmDialog confirmDialog= new ConfirmDialog(getContext(),confirmResponse.getMessage(),null);
                    confirmDialog.setOkClickListener(new ReceiptClickListener(this,confirmResponse,confirmDialog));
                    confirmDialog.show();

                    if (confirmResponse.getCode() == 100) {
                        confirmDialog.setTitleText(MESSAGE_PAYMENT_SUCCESS);
                        confirmDialog.setTitleColor(R.color.green);
                    } else {
                        confirmDialog.setTitleText(MESSAGE_PAYMENT_FAILED);
                        confirmDialog.setTitleColor(R.color.red);
                    }
                    confirmDialog.show();


                } else {
                    CreditCardPaymentConfirmation.this.showToast(confirmResponse.getMessage());
                }
            }
        }

        @Override
        public final void onErrorResponse(VolleyError volleyError) {
            try {
                CreditCardPaymentConfirmation.this.showToast(volleyError.getMessage());
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Inner mask, separate from CardDetailsFragment.CardNumberMask: this one keeps the first and
     * last groups visible.
     */
    public final class CardNumberMask extends PasswordTransformationMethod {

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new MaskedCharSequence(source);
        }

        // Shows the first four and the last digits, hides the digits in between with 'X'
        final class MaskedCharSequence implements CharSequence {

            private CharSequence text;

            public MaskedCharSequence(CharSequence text) {
                this.text = text;
            }

            @Override
            public int length() {
                return text.length();
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                return text.subSequence(start, end);
            }

            /**
             * Positions 4, 9 and 14 always show '-', 5 to 13 show 'X', and all others show the
             * real character. Example: '1234-5678-9012-3456' shows as '1234-XXXX-XXXX-3456'.
             */
            @Override
            public char charAt(int index) {
                if (index == 4 || index == 9 || index == 14) // Give '-' as is
                    return '-';
                else if (index >= 5 && index <= 13) // Give X instead of other digits
                    return 'X';
                else return text.charAt(index);
            }
        }
    }

    @Override
    public final String getTabName() {
        return "Card Payment";
    }
}
