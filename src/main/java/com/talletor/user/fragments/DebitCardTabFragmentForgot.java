/*
 * Collects a debit card number and builds an activation request with type 1. onAttach captures the
 * host activity, and onActivityCreated caps the field at 19 characters. buildRequest accepts only
 * 16 or 19 characters and sends the first six as the BIN, plus SHA-1 and SHA-256 hex digests of
 * the text. It copies those values, the full card number and the type into the shared
 * ActivationSession request, and returns null when validation fails.
 */
package com.talletor.user.fragments;

import com.talletor.util.AppHelpers;
import android.content.Context;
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
import com.talletor.util.AppUtils;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class DebitCardTabFragmentForgot extends Fragment {

    private EditText cardNumberField;
    /**
     * Fixed activation type for the card tab, sent as ActivationType and stored in the session
     * request.
     */
    private int activationType = 1;
    private OtpSessionActivity host;

    public DebitCardTabFragmentForgot() {
        // Required empty public constructor

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_debit_card, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        cardNumberField = (EditText) getView().findViewById(R.id.edit_debit_card);
        // 19 matches the longest length buildRequest accepts; 16 is the only other length that
        // passes.
        cardNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final JSONObject buildRequest () {
        boolean validationFlag = false;
        host.hideKeyboard();

        // Unlike the customer ID tab, the text is not trimmed here, so every typed character,
        // spaces included, counts toward the 16 or 19 length check.
        if (AppUtils.isBlank(cardNumberField.getText().toString())) {
            host.fillField(cardNumberField, getString(R.string.debit_card_number_empty));
            validationFlag = false;
        } else if (!(cardNumberField.getText().length() == 19) &&
                !(cardNumberField.getText().length() == 16)) {
            host.fillField(cardNumberField, getString(R.string.debit_card_invalid_length));
            validationFlag = false;
        } else {
            validationFlag = true;
        }

        JSONObject jsonObject = null;
        if (validationFlag) {
            try {
                jsonObject = new JSONObject();
                jsonObject.put("ActivationType", activationType);
                // substring(0,6) cannot go out of range, because validation has already guaranteed
                // at least 16 characters; for example "1234567890123456" gives a Bin of "123456".
                jsonObject.put("Bin", cardNumberField.getText().toString().substring(0,6));
                // The card text goes through AppHelpers.sha1Hex and AppHelpers.sha256Hex for the SHA1 and SHA2 fields. The
                // session receives the same values plus the full card number.
                jsonObject.put("SHA1", AppHelpers.sha1Hex(cardNumberField.getText().toString()));
                jsonObject.put("SHA2", AppHelpers.sha256Hex(cardNumberField.getText().toString()));
                ActivationSession.getActivateMemberRequest().setSHA1(AppHelpers.sha1Hex(cardNumberField.getText().toString()));
                ActivationSession.getActivateMemberRequest().setSHA2(AppHelpers.sha256Hex(cardNumberField.getText().toString()));
                ActivationSession.getActivateMemberRequest().setCardNumber(cardNumberField.getText().toString());
                ActivationSession.getActivateMemberRequest().setBIN(cardNumberField.getText().toString().substring(0,6));
                ActivationSession.getActivateMemberRequest().setActivationType(activationType);
            } catch (Exception e) {
                e.printStackTrace();
                host.showToast(getString(R.string.error_text));
            }
        }

        return jsonObject;
    }

    /**
     * The host is taken here rather than in onActivityCreated; buildRequest needs it for
     * hideKeyboard and fillField. A host that is not an OtpSessionActivity throws
     * ClassCastException at attach time.
     */
    @Override
    public void onAttach(Context context) {
        host = (OtpSessionActivity) context;
        super.onAttach(context);

    }
}
