/*
 * Shows the member's available points, takes a number of points to transfer, and connects a terms
 * line and a transfer button to separate listener classes. The balance is read from AppSession
 * when the view is built. TransferPointsWatcher flags out-of-range input while the user types, and
 * TransferClickListener runs the full check and starts the OTP step. The transfer mode is kept in
 * a static field shared by all instances; newInstance sets it and onResume restores it from the
 * arguments. primaryRef and secondaryRef are set from outside and later read by
 * TransferClickListener.
 */
package com.talletor.pointstransfer.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.TalletorActivity;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.util.AppSession;
import com.talletor.util.AppUtils;

import mpoint.com.mpointintegration.networking.CommonApplication;

public class PointsToTransferFragment extends TalletorMainFragment {

    /**
     * Static, so every instance shares it; the last newInstance call or onResume decides its
     * value.
     */
    static int transferMode;
    /**
     * Passed on by TransferClickListener as the OTP fragment's card number and card BIN.
     */
    String primaryRef, secondaryRef;
    TalletorActivity activity;
    private TextView totalPointsView, termsView;
    CheckBox termsCheckBox;
    EditText pointsInput;
    private Button transferButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_points_confirmation, container, false);

        activity = (TalletorActivity) getActivity();

        totalPointsView = (TextView) view.findViewById(R.id.edtTotalPoints);
        pointsInput = (EditText) view.findViewById(R.id.edtTransferPoints);
        transferButton = (Button) view.findViewById(R.id.btnTransferPoints);
        termsCheckBox = (CheckBox) view.findViewById(R.id.ckbterms);
        termsView = (TextView) view.findViewById(R.id.txtTerms);

        AppSession.getInstance(CommonApplication.getInstance());
        // The "#.##" pattern shows at most two decimal places; whole balances show none.
        String availablePoints = AppUtils.formatDecimal(AppSession.loadApplicationData().getAvailablePoints(), "#.##");

        totalPointsView.setText(availablePoints);
        pointsInput.addTextChangedListener(new TransferPointsWatcher());
        transferButton.setOnClickListener(new TransferClickListener(this));

        String termsAndCond = getString(R.string.termsAndCond);
        // The colour resource is inserted into the font tag as its integer value before
        // Html.fromHtml parses the markup.
        String termsAndConditions = termsAndCond + "<font color=" + ContextCompat.getColor(getContext(), R.color.red) + "> Terms and Conditions </font>";
        SpannableString termsConditionsSpan = new SpannableString(Html.fromHtml(termsAndConditions));

        TermsSpan span = new TermsSpan();
        SpannableString termsAndConditionsSpan = termsConditionsSpan;
        // The span runs from the first "Terms" in the rendered text to its end, so an earlier
        // "Terms" in the base string would widen it, and a string without "Terms" would make
        // setSpan throw.
        int start = termsAndConditionsSpan.toString().indexOf("Terms");
        int end = termsAndConditionsSpan.length();
        // TermsSpan does nothing on click; taps are handled by the TextView's own click listener
        // set below.
        termsAndConditionsSpan.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsAndConditionsSpan.setSpan(new UnderlineSpan(), start, end, 0);
        termsView.setText(termsAndConditionsSpan);
        termsView.setOnClickListener(new TermsClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity reference is read again here because the one taken in onCreateView may
        // differ once the activity is recreated.
        this.activity = (TalletorActivity) getActivity();
    }

    /**
     * The mode is kept in the static field and in the arguments; onResume copies it back, so the
     * shown instance's mode is the one TransferClickListener reads.
     */
    public static PointsToTransferFragment newInstance(int mode) {

        transferMode = mode;
        PointsToTransferFragment fragment = new PointsToTransferFragment();
        Bundle args = new Bundle();
        args.putInt("transferMode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The current static value is the default when the key is missing from the arguments.
        if (getArguments() != null)
            transferMode = getArguments().getInt("transferMode", transferMode);
    }

    public final void setPrimaryRef(String _primaryRef) {
        primaryRef = _primaryRef;
    }

    public final void setSecondaryRef(String _secondaryRef) {
        secondaryRef = _secondaryRef;
    }

    /**
     * Focus is requested first so the error popup appears on the points field itself.
     */
    final void showPointsError(String message) {
        pointsInput.requestFocus();
        pointsInput.setError(message);
    }

    /**
     * Checks each edit of the points field and shows the range error at once, without blocking
     * further typing.
     */
    final class TransferPointsWatcher implements TextWatcher {
        private PointsToTransferFragment fragment = PointsToTransferFragment.this;

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public final void afterTextChanged(Editable s) {

            // An empty field is skipped; the blank-input error is shown only when the transfer
            // button is pressed.
            if (!TextUtils.isEmpty(s)) {
                double input;
                try {
                    input = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                    // Partial or non-numeric text such as "." is ignored while typing.
                    return;
                }
                // Only the bounds are checked here, inclusive from 1 to 10,000,000. A value such
                // as 2.5 shows no error while typing, but TransferClickListener rejects it because
                // it is not whole.
                boolean range = (input >= 1) && (input <= 10000000);

                if (!range)
                    fragment.showPointsError(fragment.getContext().getString(R.string.message_invalid_transfer_range));
            }
        }
    }
}
