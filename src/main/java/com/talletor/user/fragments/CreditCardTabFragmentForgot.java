/*
 * Validates a credit card number for activation type 2 and builds the request body from it.
 * buildCardActivationJson accepts only 16 or 19 characters. It sends the first six digits and the
 * SHA-1 and SHA-256 hex of the number, and stores those values plus the full number on the shared
 * ActivationSession request. It must run after onActivityCreated, which sets the host and the
 * input field.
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

public class CreditCardTabFragmentForgot extends Fragment {

    private OtpSessionActivity host;
    private EditText cardNumberInput;
    private int activationType = 2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_credit_card, null);

        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        host = (OtpSessionActivity) getActivity();

        cardNumberInput =  getView().findViewById(R.id.edit_credit_card);
        // The 19-character cap means only the 16 and 19 checks below decide validity.
        cardNumberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});

    }

    @Override
    public void onResume() {
        super.onResume();
        // The field is emptied on every resume, so a number is not kept after leaving the tab.
        cardNumberInput.setText("");
    }


    public JSONObject buildCardActivationJson() {
        boolean errorFree = true;

        host.hideKeyboard();

        if (AppUtils.isBlank(cardNumberInput.getText().toString())) {
            errorFree = false;
            host.fillField(cardNumberInput, getString(R.string.credit_card_number_empty));
        } else if (cardNumberInput.getText().length() != 16 && cardNumberInput.getText().length() != 19) {
            errorFree = false;
            host.fillField(cardNumberInput, getString(R.string.credit_card_invalid_length));
        }

        JSONObject json = null;

        // Null is returned whenever validation fails, after the error is shown on the field.
        if (errorFree) {
            try {
                json = new JSONObject();
                json.put("ActivationType", activationType);
                json.put("BIN", (cardNumberInput.getText().toString()).substring(0, 6));
                json.put("SHA1", AppHelpers.sha1Hex(cardNumberInput.getText().toString()));
                json.put("SHA2", AppHelpers.sha256Hex(cardNumberInput.getText().toString()));

                ActivationSession.getActivateMemberRequest().setSHA1(AppHelpers.sha1Hex(cardNumberInput.getText().toString()));
                ActivationSession.getActivateMemberRequest().setSHA2(AppHelpers.sha256Hex(cardNumberInput.getText().toString()));
                ActivationSession.getActivateMemberRequest().setCardNumber(cardNumberInput.getText().toString());
                ActivationSession.getActivateMemberRequest().setBIN((cardNumberInput.getText().toString()).substring(0, 6));
                ActivationSession.getActivateMemberRequest().setActivationType(activationType);

            } catch (Exception e) {
                host.showToast(getString(R.string.error_text));
            }
        }

        return json;
    }

}
