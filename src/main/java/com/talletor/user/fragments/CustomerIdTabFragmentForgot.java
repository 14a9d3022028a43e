/*
 * Collects a customer ID for the forgot flow and turns it into an activation request with type 3.
 * onActivityCreated caps the field's length and picks a text or number keyboard from string
 * resources. buildRequest then validates the trimmed text and returns a JSON body. It also writes
 * the ID and type into the shared ActivationSession request. buildRequest relies on
 * onActivityCreated having run first, since it reads the host, field and maxLength set there.
 */
package com.talletor.user.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.user.session.ActivationSession;
import com.talletor.util.AppUtils;

import org.json.JSONObject;

public class CustomerIdTabFragmentForgot extends Fragment {
    private OtpSessionActivity host;
    /**
     * Fixed activation type for this tab; it goes both into the JSON body and into the session
     * request.
     */
    private int activationType = 3;
    private int maxLength;
    private EditText customerIdField;

    public CustomerIdTabFragmentForgot() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cust_id, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        host = (OtpSessionActivity) getActivity();

        // The length limit comes from a string resource, so it must hold a plain integer or
        // parseInt throws NumberFormatException.
        maxLength = Integer.parseInt(getString(R.string.cust_id_length));
        customerIdField = (EditText) getView().findViewById(R.id.edit_cust_id);

        customerIdField.setFilters(new InputFilter[]{new InputFilter.LengthFilter
                (maxLength)});

        // A value of 0 means free text; any other integer switches the field to a digits-only
        // keyboard.
        int intLength = Integer.parseInt(getString(R.string.cust_id_number_only));

        if (intLength == 0) {
            customerIdField.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            customerIdField.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    public final JSONObject buildRequest() {
        boolean validationFlag = false;
        AppUtils.hideKeyboard(customerIdField, host);

        // The input is trimmed before the blank check, so a field of only spaces counts as empty
        // and shows the empty-ID message.
        if (AppUtils.isBlank(customerIdField.getText().toString().trim())) {
            host.fillField(customerIdField, getString(R.string.cust_id_empty));
            validationFlag = false;
        } else if (customerIdField.getText().toString().trim().length() > maxLength) {
            host.fillField(customerIdField, getString(R.string.cust_id_invalid));
            validationFlag = false;
        } else {
            validationFlag = true;
        }

        // Stays null when validation fails, so callers must treat a null result as "do not
        // submit".
        JSONObject jsonObject = null;
        if (validationFlag) {
            try {
                jsonObject = new JSONObject();
                jsonObject.put("ActivationType", activationType);
                // The shared session flag picks the key: CustomerID when set, ValidationField
                // otherwise; the value is the same trimmed text either way.
                if (ActivationSession.useAccountNumber) {
                    jsonObject.put("CustomerID", customerIdField.getText().toString().trim());
                } else {
                    jsonObject.put("ValidationField", customerIdField.getText().toString().trim());
                }

                ActivationSession.getActivateMemberRequest().setCustomerID(customerIdField.getText().toString());
                ActivationSession.getActivateMemberRequest().setActivationType(activationType);
            } catch (Exception e) {
                host.showToast(getString(R.string.error_text));
            }
        }

        return jsonObject;
    }
}
