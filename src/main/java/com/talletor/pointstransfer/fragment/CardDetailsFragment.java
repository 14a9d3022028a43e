/*
 * Collects a card number twice for a points transfer, formatting each entry into dash-separated
 * groups of four as it is typed and masking the first box. onCreateView wires CardNumberWatcher
 * and CardNumberMask to the first box, ConfirmCardNumberWatcher to the second, and hands the
 * continue button to CardValidateClickListener. CardValidateListener handles the card validation
 * reply: code 100 leads to openPointsToTransfer, code 7 to a dialog with retry and finish buttons,
 * and anything else to showError. The static validateCardNumbers, the two watchers and the mask
 * are also used by the card payment screen.
 */
package com.talletor.pointstransfer.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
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
import com.talletor.customviews.LoadingDialog;
import com.talletor.networking.CommonJsonObjectModel;

import mpoint.com.mpointintegration.networking.CommonApplication;

public class CardDetailsFragment extends TalletorMainFragment {
    /**
     * Static, so every instance shares it; it stays 0 until newInstance runs in this process,
     * which openPointsToTransfer checks for.
     */
    static int containerId;
    EditText cardNumberField;
    EditText confirmCardNumberField;
    TalletorActivity activity;
    private Button continueButton;

    /**
     * Read by openPointsToTransfer, which passes points as the secondary and cardNumber as the
     * primary reference of the next screen.
     */
    String points,cardNumber;//for passing to next screen

    /**
     * Sets the static container id that openPointsToTransfer reads; a fragment the system
     * recreated finds it 0 there, and openPointsToTransfer falls back to the same id.
     */
    public static CardDetailsFragment newInstance(){
        containerId=R.id.talletorReuseLayout;
        return new CardDetailsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_transfer_points, container, false);
        activity = (TalletorActivity) getActivity();
        cardNumberField = (EditText) v.findViewById(R.id.editCardNumber);
        confirmCardNumberField = (EditText) v.findViewById(R.id.editConfirmCardNumber);

        // The watchers get both fields and the activity so they can set errors, move focus and
        // show dialogs across the pair.
        cardNumberField.addTextChangedListener(new CardDetailsFragment.CardNumberWatcher(cardNumberField, confirmCardNumberField, activity));
        // Only the first box is masked; the confirm box shows its digits as typed.
        cardNumberField.setTransformationMethod(new CardDetailsFragment.CardNumberMask());
        confirmCardNumberField.addTextChangedListener(new CardDetailsFragment.ConfirmCardNumberWatcher(cardNumberField, confirmCardNumberField, activity));
        continueButton = (Button)v.findViewById(R.id.btnContinue);
        continueButton.setOnClickListener(new CardValidateClickListener(this));

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (TalletorActivity) getActivity();
        activity.setHeaderTitle("Transfer Points");
    }

    /* Both Card Number boxes are validated together, so static method is used for re-use on later screen */
    public static boolean validateCardNumbers(TalletorActivity activity, TextView cardField, TextView confirmCardField) {
        // Both boxes are always checked so each can show its own error; the first box takes focus
        // on failure, and the confirm box takes it only when the first has no error. Equality is
        // checked only when both are well formed, so a mismatch dialog never appears together with
        // field errors. Example: '1234-5678-9012-3456' and '1234-5678-9012-3457' both pass the
        // length rule, then end in the mismatch dialog and false.
        boolean valid = true;
        String cardNumber = cardField.getText().toString();
        if (!isValidCardNumber(cardNumber)) {
            // An empty box gets the blank message; any other wrong length gets the invalid
            // message.
            String errMsg = (TextUtils.isEmpty(cardNumber)) ? activity.getString(R.string.message_card_blank) : activity.getString(R.string.message_card_invalid);
            cardField.setError(errMsg);
            cardField.requestFocus();
            valid = false;
        }
        String confirmCardNumber = confirmCardField.getText().toString();
        if (!isValidCardNumber(confirmCardNumber)) {
            String errMsg = (TextUtils.isEmpty(confirmCardNumber)) ? activity.getString(R.string.message_confirm_card_blank) : activity.getString(R.string.message_card_invalid);
            confirmCardField.setError(errMsg);
            if (TextUtils.isEmpty(cardField.getError())) confirmCardField.requestFocus();
            valid = false;
        }
        if (valid && !cardNumber.equals(confirmCardNumber)) {
            activity.showMessageDialog(activity.getString(R.string.message_cards_mismatch));
            valid = false;
        }

        return valid;
    }

    private static boolean isValidCardNumber(String cardNumber) {
        // 19 characters is the formatted length, 16 digits and 3 dashes; only the length is
        // checked here, not which characters are present.
        return !TextUtils.isEmpty(cardNumber) && cardNumber.length() == 19;
    }

    public final void showError(String message){
        // Exceptions from showing the dialog are printed and swallowed, so they never reach the
        // caller, such as the response handler below.
        try {
            activity.showMessageDialog(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Retry after the card was refused: sends the card validation again */
    final void loadBankDetails() {
        // Re-runs whatever the continue button's listener does, so a retry follows the same path
        // as the first tap.
        continueButton.performClick();
    }

    /* Opens the points transfer screen with the values entered here */
    static void openPointsToTransfer(CardDetailsFragment fragment) {
        // Uses the container id set in newInstance, or the same id if the process was recreated.
        if (containerId == 0) containerId = R.id.talletorReuseLayout;
        // Both references are set on the new fragment before replaceFragment puts it in place.
        PointsToTransferFragment pointsToTransferFragment=PointsToTransferFragment.newInstance(containerId);
        pointsToTransferFragment.setSecondaryRef(fragment.points);
        pointsToTransferFragment.setPrimaryRef(fragment.cardNumber);
        AppUtils.isFullCashEnabled(fragment.activity);
        fragment.activity.replaceFragment(pointsToTransferFragment, containerId);
    }

    /* Watcher formats the entered digits into groups of four separated by dashes. */
    public static class CardNumberWatcher implements TextWatcher {

        protected EditText cardField;
        protected EditText confirmField;
        /**
         * Read once per watcher from a string resource; it caps how many digits extractDigits
         * keeps, so digits beyond the cap are dropped on the next reformat.
         */
        protected final int maxLength = Integer.parseInt(CommonApplication.getInstance().getString(R.string.max_point_transfer_card_length));
        protected TalletorActivity activity;



        public CardNumberWatcher(EditText cardNumberField, EditText confirmCardNumberField, TalletorActivity activity) {
            this.cardField = cardNumberField;
            this.confirmField = confirmCardNumberField;
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing. Needed for implementing interface
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Do nothing. Needed for implementing interface
        }

        /**
         * Replacing the text fires afterTextChanged again; the nested call finds the text
         * formatted and only clears the error, which ends the recursion. Example: pasting '1234
         * 5678' fails isFormatted because of the space and, when maxLength is above 8, becomes
         * '1234-5678-'.
         */
        @Override
        public void afterTextChanged(Editable editText) {

            // Transform number into card format, if not already transformed
            if (!isFormatted(editText))
                editText.replace(0, editText.length(), formatCardNumber(extractDigits(editText, maxLength)));
            // Any edit to the first box clears its error, including one set by validateCardNumbers
            // or by the confirm watcher.
            cardField.setError(null);
        }

        protected static boolean isFormatted(Editable editText) {
            // Positions 4, 9, 14 and 19 must be dashes and all others digits, in at most 23
            // characters; empty text counts as formatted. A dash-free entry of up to four digits
            // also passes, so typing '123' is left alone.
            boolean formatted = editText.length() <= 23;
            for (int i = 0; i < editText.length(); i++) {
                if (i > 0 && (i+1) % (4+1) == 0) // Every 5th character must be a '-'
                    formatted &= '-' == editText.charAt(i);
                else // Rest of them must be digits
                    formatted &= Character.isDigit(editText.charAt(i));
            }
            return formatted;
        }

        protected static String formatCardNumber(char[] n) {
            // Zero chars are the padding from extractDigits and are skipped together with any dash
            // after them, and no dash follows the last array slot. Example: with 16 slots,
            // '1234567890123456' yields '1234-5678-9012-3456'; '12345' yields '1234-5'; exactly
            // four digits yield '1234-' because slots still follow.
            StringBuilder sb = new StringBuilder();
            for (int i=0; i<n.length; i++) {
                if (n[i] == 0) continue;
                sb.append(n[i]);
                if ((i>0 && i<n.length-1) && (i+1) % 4 == 0) sb.append('-');
            }
            return sb.toString();
        }

        /* Reads in all digits from editable field.
         * Returns digits in a char array of maxLength size (rest of elements padded with 0) */
        protected static char[] extractDigits(Editable editText, int maxLength) {
            char[] cardDigits = new char[maxLength];
            // Non-digit characters, dashes included, are skipped, and the scan stops once
            // maxLength digits are taken.
            for (int i = 0, d = 0; i < editText.length() && d < maxLength; i++) {
                char digit = editText.charAt(i);
                if (Character.isDigit(digit))
                    cardDigits[d++] = digit;
            }
            return cardDigits;
        }

    }

    /**
     * Watcher for the confirm box: it reuses the parent's format helpers and maxLength but does
     * nothing further until the first box holds a full 19-character number.
     */
    public static final class ConfirmCardNumberWatcher extends CardNumberWatcher {

        public ConfirmCardNumberWatcher(EditText cardNumberField, EditText confirmCardNumberField, TalletorActivity activity) {
            super(cardNumberField, confirmCardNumberField, activity);
        }

        /* Auto-transforms card number to card format and validates entered card matches the original. */
        @Override
        public final void afterTextChanged(Editable editText) {
            // Returning on empty text also ends the nested call caused by clearing this box below.
            if (TextUtils.isEmpty(editText)) return;

            // Check and display error and set focus to Card Number field if invalid
            if (TextUtils.isEmpty(cardField.getText()) || cardField.getText().length() != 19) {
                // When the first box is empty the confirm entry is cleared, so nothing can be
                // confirmed before a card is entered; a partial first entry keeps the confirm
                // text.
                if (TextUtils.isEmpty(cardField.getText().toString())) {
                    confirmField.setText("");
                    cardField.setError(activity.getString(R.string.message_card_blank));
                } else {
                    cardField.setError(activity.getString(R.string.message_card_invalid));
                }
                cardField.requestFocus();
                cardField.setFocusable(true);
                return;
            }

            // Transform number into card format, if not already transformed; the nested pass runs the checks
            if (!isFormatted(editText)) {
                // The replace fires this method again, and that nested call runs the length and
                // mismatch checks on the formatted text; returning here keeps the mismatch dialog
                // from showing twice.
                editText.replace(0, editText.length(), formatCardNumber(extractDigits(editText, maxLength)));
                return;
            }

            // Show error if both entered cards do not match
            if (editText.length() == 19) { // 16 digits and 3 dashes
                // The first box is known to be 19 characters at this point, so its error is
                // cleared before the two texts are compared.
                cardField.setError(null);
                if (!cardField.getText().toString().equals(editText.toString()))
                    activity.showMessageDialog(activity.getString(R.string.message_cards_mismatch));
            }
        }
    }

    /* Masks card numbers in such a way that
     * >> All digits are hidden
     * >> Dashes are shown at their positions */
    public final static class CardNumberMask extends PasswordTransformationMethod {

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new MaskedCharSequence(source);
        }

        // Replaces every digit with 'X'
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

            @Override
            public char charAt(int index) {
                // Characters are replaced by position alone, not by what they are: indices 4, 9
                // and 14 always show '-', every other index 'X'. Example: '1234-5' shows as
                // 'XXXX-X', and a full number as 'XXXX-XXXX-XXXX-XXXX'.
                if (index != 4 && index != 9 && index != 14) // Give X instead of digits
                    return 'X';
                return '-';
            }
        }
    }

    /**
     * Serves as both the Volley success and error listener for the card validation call; as an
     * inner class it acts on the enclosing fragment.
     */
    final class CardValidateListener implements Response.ErrorListener, Response.Listener {
        CardDetailsFragment fragment = CardDetailsFragment.this;

        @Override
        public final void onResponse(Object object) {
            CommonJsonObjectModel cardValidationResponse = (CommonJsonObjectModel) object;
            // A null reply shows the generic error string from the application resources.
            if (cardValidationResponse != null) {
                if (cardValidationResponse.getSucceeded() == 1) {
                    int code = cardValidationResponse.getCode();
                    // Codes are read only when succeeded is 1; 100 opens the next screen, 7 shows
                    // a dialog built from the server's message, and every other code shows that
                    // message as an error.
                    if (code == 100) {
                        Log.i("kk","ValidateCardListner onResponse: success");
                        openPointsToTransfer(CardDetailsFragment.this);
                    } else if (code == 7) {
                        LoadingDialog passwordDialog=new LoadingDialog(getContext(),cardValidationResponse.getMessage());
                        passwordDialog.show();
                        passwordDialog.setPositiveClickListener(new DismissAndRetryListener(this,passwordDialog));
                        passwordDialog.setNegativeClickListener(new DismissAndFinishListener(this, passwordDialog));
                        passwordDialog.show();
                    } else {
                        CardDetailsFragment.this.showError(cardValidationResponse.getMessage());
                    }
                } else {
                    CardDetailsFragment.this.showError(cardValidationResponse.getMessage());
                }

            } else {
                CardDetailsFragment.this.showError(CommonApplication.getInstance().getString(R.string.error));

            }
        }

        @Override
        public final void onErrorResponse(VolleyError volleyError) {
            try {
                // VolleyError.getMessage can return null; any exception from showing the dialog is
                // printed and not rethrown.
                CardDetailsFragment.this.activity.showMessageDialog(volleyError.getMessage());
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public final String getTabName() {
        return "Transfer Points";
    }


}
