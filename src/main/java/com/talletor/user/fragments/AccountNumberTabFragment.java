/*
 * Account number page for activation: it caps the field at the configured length, shows a
 * secure-data note whose trailing "Know more" text is styled as a link, and on request validates
 * the entry and builds the activation JSON. A single static instance lets other code reach the
 * live page through getInstance. onActivityCreated points it at the current object, and onDestroy
 * clears it only when it still points here. buildActivationJson returns null until the field
 * passes validation. On success it also records the value and activation type in the shared
 * ActivationSession request.
 */
package com.talletor.user.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.common.fragment.TnCFragment;
import com.talletor.user.session.ActivationSession;
import com.talletor.util.AppHelpers;
import com.talletor.util.AppUtils;

import org.json.JSONObject;

/**
 * to launch a view for getting Account Number*
 */
@SuppressWarnings("ConstantConditions")
public class AccountNumberTabFragment extends Fragment implements View.OnClickListener {

    /**
     * Shared page object: created by getInstance, replaced in onActivityCreated and cleared in
     * onDestroy.
     */
    private static AccountNumberTabFragment instance;

    /**
     * Sent as ActivationType and stored in the session request; nothing in this class changes it.
     */
    private int activationType = 4;
    private TextView knowMoreView;
    private EditText accountNumberField;

    private OtpSessionActivity activityCallback;
    private int accountNumberLength;

    /**
     * Returns one shared instance, created on the first call and reused until it is destroyed.
     */
    public static AccountNumberTabFragment getInstance() {

        if (instance == null) {
            instance = new AccountNumberTabFragment();
        }

        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signup_customer_account,null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A page that the pager removed and adds again is the shared instance again.
        instance = this;

        activityCallback = (OtpSessionActivity) getActivity();
        accountNumberField = getView().findViewById(R.id.edtAccountNumber);
        // The length comes from a string resource, so it must parse as an integer or this throws
        // NumberFormatException. The same number caps typing and is the exact length
        // buildActivationJson accepts.
        accountNumberLength = Integer.parseInt(getString(R.string.account_number_length));
        accountNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(accountNumberLength)});

        knowMoreView = getView().findViewById(R.id.tvKnowMore);
        knowMoreView.setOnClickListener(this);

        // Html.fromHtml turns the br tag into one newline, so the text reads as the note, a
        // newline, then "Know more".
        final SpannableString secureData = new SpannableString(Html.fromHtml(getString(R.string.secure_data) + "<br><u>Know more</u></br>"));
        AccountNumberLinkSpan clickableSpan = new AccountNumberLinkSpan(this);

        int spamStart = getString(R.string.secure_data).length();
        // The +1 covers that newline. With a 30-character note the span runs from 30 to 40: the
        // newline is at 30 and "Know more" fills 31 to 39.
        int spanEnd = spamStart + "Know more".length() + 1;

        secureData.setSpan(clickableSpan, spamStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        knowMoreView.setMovementMethod(LinkMovementMethod.getInstance()); // Without this it won't work, needed for "link" to work
        secureData.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.black_alpha_80)), spamStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        secureData.setSpan(new UnderlineSpan(), spamStart, spanEnd, 0);
        knowMoreView.setText(secureData);
        // A transparent highlight stops a tapped link from showing the default selection colour.
        knowMoreView.setHighlightColor(Color.TRANSPARENT);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The entered number is cleared each time the page resumes, so a number is not kept after
        // the user leaves the page and comes back.
        accountNumberField.setText("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared reference is cleared only if no newer page has taken it, so destroying an old
        // copy does not drop the live one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvKnowMore:
                break;
        }
    }

    /**
     * Validates the trimmed entry and returns the request JSON. It returns null when the entry is
     * blank or not exactly accountNumberLength characters, with the error set on the field, or
     * when building fails, with a toast. For example, with a length of 16, an entry of 12 digits
     * sets the invalid error and returns null.
     */
    public final JSONObject buildActivationJson() {

        JSONObject activationObject = null;
        boolean isValid = false;

        if (AppUtils.isBlank(accountNumberField.getText().toString().trim())) {
            accountNumberField.setError(getString(R.string.account_number_empty));
        } else if (accountNumberField.getText().toString().trim().length() != accountNumberLength) {
            accountNumberField.setError(getString(R.string.account_number_invalid));
        } else {
            isValid = true;
        }

        if (isValid) {

            try {
                activationObject = new JSONObject();
                activationObject.put("ActivationType", activationType);

                // The JSON and the session both get the sha256Hex result of the trimmed entry, not
                // the typed text.
                String accountNumber = AppHelpers.sha256Hex(accountNumberField.getText()
                        .toString().trim());

                // ActivationSession.useAccountNumber decides which key carries that value.
                if (ActivationSession.useAccountNumber) {
                    activationObject.put("AccountNumber", accountNumber);
                } else {
                    activationObject.put("ValidationField", accountNumber);
                }

                ActivationSession.getActivateMemberRequest().setAccountNumber(accountNumber);
                ActivationSession.getActivateMemberRequest().setActivationType(activationType);

            } catch (Exception e) {
                e.printStackTrace();
                activityCallback.showToast(getString(R.string.error_text));
            }
        }

        return activationObject;
    }

    /**
     * Opens the security information page in a dialog, if a connection is available.
     */
    void showSecurityInfo() {
        // Without a network connection nothing opens and the user gets a toast instead.
        if (!com.talletor.common.helper.AppUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showToast(getString(R.string.no_internet_connection), getActivity());
            return;
        }
        TnCFragment tncFragment = new TnCFragment();
        Bundle arguments = new Bundle();
        // TnCFragment receives the page name under the htmlFileName argument key.
        arguments.putString("htmlFileName", getString(R.string.security_info_link));
        tncFragment.setArguments(arguments);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Adding the transaction to the back stack lets Back remove the dialog. show commits the
        // transaction under the tag point_filter.
        transaction.addToBackStack(null);
        tncFragment.show(transaction, "point_filter");
    }

}
