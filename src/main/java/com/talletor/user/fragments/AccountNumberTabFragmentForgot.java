/*
 * Account number page for the forgot flow: it caps the field at the configured length and, on
 * request, validates the entry and builds the activation JSON. Unlike the activation tab, it keeps
 * no shared instance, adds no info link, does not clear the field on resume, and reports errors
 * through the activity's fillField. A valid entry is stored as the sha256Hex result under
 * AccountNumber or ValidationField, chosen by ActivationSession.useAccountNumber. It is also
 * saved, with the activation type, in the shared session request.
 */
package com.talletor.user.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.user.session.ActivationSession;
import com.talletor.util.AppHelpers;
import com.talletor.util.AppUtils;

import org.json.JSONObject;

/**
 * to launch a view for getting Account Number*
 */
@SuppressWarnings("ConstantConditions")
public class AccountNumberTabFragmentForgot extends Fragment{

    private int activationType = 4;

    private EditText accountNumberField;

    private OtpSessionActivity activityCallback;
    private int accountNumberLength;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_number,null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activityCallback = (OtpSessionActivity) getActivity();
        accountNumberField = (EditText)getView().findViewById(R.id.edit_account_numebr);
        // Parsed from a string resource; it both caps typing and is the exact length accepted
        // below.
        accountNumberLength = Integer.parseInt(getString(R.string.account_number_length));
        accountNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(accountNumberLength)});
    }

    /**
     * Returns null when the trimmed entry is blank or not exactly accountNumberLength characters,
     * after handing the field and message to fillField. It also returns null when building fails,
     * after a toast. Otherwise it returns the filled JSON.
     */
    public final JSONObject buildActivationJson() {

        JSONObject activationObject = null;
        boolean isValid = false;

        if (AppUtils.isBlank(accountNumberField.getText().toString().trim())) {
            activityCallback.fillField(accountNumberField,getString(R.string.account_number_empty));
        } else if (accountNumberField.getText().toString().trim().length() != accountNumberLength) {
            activityCallback.fillField(accountNumberField,getString(R.string.account_number_invalid));
        } else {
            isValid = true;
        }

        if (isValid) {

            try {
                activationObject = new JSONObject();
                activationObject.put("ActivationType", activationType);

                String accountNumber = AppHelpers.sha256Hex(accountNumberField.getText()
                        .toString().trim());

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

}
