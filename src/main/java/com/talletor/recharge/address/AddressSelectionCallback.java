/*
 * Drives the receipt-details form inside an address fragment: it binds the salutation, name, email
 * and phone fields, fills them from stored values, validates them and returns them as a Bundle.
 * attachActivity must run before bindView, because bindView, getTitle and isValid all read the
 * activity. A ViewVisibilityHelper keyed to "rechargereceipt" both applies visibility to the root
 * view and decides which fields isValid checks. Tapping the salutation field opens an option
 * dialog through SalutationClickListener. The choice comes back through the inner
 * SalutationSelectionCallback, which writes it into the field.
 */
package com.talletor.recharge.address;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.common.fragment.AddressCommonFragment;
import com.talletor.common.helper.ViewVisibilityHelper;
import com.talletor.common.helper.AppUtils;
import com.talletor.util.RangeCallback;

public final class AddressSelectionCallback implements AddressCommonFragment.AddressActions {

    /**
     * Package-private, like salutations and activity, because SalutationClickListener reads and
     * writes them directly.
     */
    EditText salutationField;
    /**
     * Refilled on each salutation tap; the selection callback indexes into it, so it must be set
     * before a choice arrives.
     */
    String[] salutations;
    Activity activity;
    private Button redeemButton;
    private EditText firstNameField;
    private EditText middleNameField;
    private EditText lastNameField;
    private EditText emailField;
    private EditText phoneField;
    private ViewVisibilityHelper helper;

    @Override
    public void bindView(View rootView) {

        helper = new ViewVisibilityHelper(activity, "rechargereceipt");
        emailField = (EditText) rootView.findViewById(R.id.receipt_email);
        phoneField = (EditText) rootView.findViewById(R.id.receipt_phone);
        firstNameField = (EditText)rootView.findViewById(R.id.receipt_firstname);
        lastNameField = (EditText)rootView.findViewById(R.id.receipt_lastname);
        middleNameField = (EditText)rootView.findViewById(R.id.receipt_middlename);
        salutationField = (EditText)rootView.findViewById(R.id.receipt_salutation);
        salutationField.setHint(activity.getString(R.string.salutation_hint));
        salutationField.setOnClickListener(new SalutationClickListener(this));

        helper.applyVisibility(rootView);
        redeemButton = (Button) rootView.findViewById(R.id.summ_redeem);
    }

    @Override
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.recharge_receipt_action_title);
    }

    @Override
    public Button getSubmitButton() {
        return redeemButton;
    }

    @Override
    public Bundle getResultBundle() {

        // Keys match those read by initArguments, so a returned bundle can be fed back to refill
        // the form; every value is trimmed.
        Bundle args = new Bundle();

        args.putString("email",emailField.getText().toString().trim());
        args.putString("phone", phoneField.getText().toString().trim());

        args.putString("firstname",firstNameField.getText().toString().trim());
        args.putString("middlename",middleNameField.getText().toString().trim());
        args.putString("lastname",lastNameField.getText().toString().trim());
        args.putString("salutation",salutationField.getText().toString().trim());

        return args;
    }

    @Override
    public void initArguments(Bundle storedValues){

        // A null or empty bundle leaves every field as it is.
        if(storedValues != null && !storedValues.isEmpty()){

            // The phone is cut to its last ten digits by the util AppUtils, a different class from
            // the imported helper AppUtils.
            String phone = com.talletor.util.AppUtils.getLast10Digits(storedValues.getString("phone"));
            emailField.setText(storedValues.getString("email"));
            phoneField.setText(phone);
            firstNameField.setText(storedValues.getString("firstname"));
            middleNameField.setText(storedValues.getString("middlename"));
            lastNameField.setText(storedValues.getString("lastname"));
            salutationField.setText(storedValues.getString("salutation"));
        }

    }

    @Override
    public boolean isValid() {

        // Each flag comes from the helper for that field's view id; a field whose flag is false is
        // skipped entirely, whether blank or not.
        boolean isSalutationVisible = helper.isValid(salutationField.getId());
        boolean isFirstNameVisible = helper.isValid(firstNameField.getId());
        boolean isMiddleNameVisible = helper.isValid(middleNameField.getId());
        boolean isLastnameVisible = helper.isValid(lastNameField.getId());
        boolean isEmailVisible = helper.isValid(emailField.getId());
        boolean isPhoneVisible = helper.isValid(phoneField.getId());

        // The attached activity must be an OtpSessionActivity, or this cast throws
        // ClassCastException.
        OtpSessionActivity activity1 = (OtpSessionActivity)activity;

        // Checks run in form order and stop at the first failure, so only one message shows.
        // Example: a filled salutation and a blank first name give the blank-first-name message on
        // that field and return false, with nothing after it checked.
        if(isSalutationVisible && !AppUtils.isNonEmpty(salutationField.getText().toString())){
           activity1.fillField(salutationField, activity.getString(R.string.val_mg_blank_salutation));
           return false;
        }

        if(isFirstNameVisible && !AppUtils.isNonEmpty(firstNameField.getText().toString())){
            activity1.fillField(firstNameField, activity.getString(R.string.val_mg_blank_firstname));
            return false;
        }

        // The blank check above runs first, so an empty name gets the blank message rather than
        // the invalid one.
        if(isFirstNameVisible && !AppUtils.isValidName(firstNameField.getText().toString())){
            activity1.fillField(firstNameField, activity.getString(R.string.val_mg_invalid_firstname));
            return false;
        }


        if(isMiddleNameVisible && !AppUtils.isNonEmpty(middleNameField.getText().toString())){
            activity1.fillField(middleNameField, activity.getString(R.string.val_mg_blank_middlename));
            return false;
        }

        if(isMiddleNameVisible && !AppUtils.isValidName(middleNameField.getText().toString())){
            activity1.fillField(middleNameField, activity.getString(R.string.val_mg_invalid_middlename));
            return false;
        }

        if((isLastnameVisible && !AppUtils.isNonEmpty(lastNameField.getText().toString()))){
            activity1.fillField(lastNameField, activity.getString(R.string.val_mg_blank_lastname));
            return false;
        }

        if((isLastnameVisible && !AppUtils.isValidName(lastNameField.getText().toString()))){
            activity1.fillField(lastNameField, activity.getString(R.string.val_mg_invalid_lastname));
            return false;
        }

        // Email is trimmed before both of its checks, while the name and phone checks use the raw
        // text.
        if(isEmailVisible && !AppUtils.isNonEmpty(emailField.getText().toString().trim())){
            activity1.fillField(emailField, activity.getString(R.string.val_mg_blank_email));
            return false;
        }

        if(isEmailVisible && !AppUtils.isValidEmail(emailField.getText().toString().trim())){
            activity1.fillField(emailField, activity.getString(R.string.val_mg_invalid_email));
            return false;
        }

        if(isPhoneVisible && !AppUtils.isNonEmpty(phoneField.getText().toString())){
            activity1.fillField(phoneField, activity.getString(R.string.val_mg_blank_mobile));
            return false;
        }

        if(isPhoneVisible && !AppUtils.isValidPhone(phoneField.getText().toString())){
            activity1.fillField(phoneField, activity.getString(R.string.val_mg_invalid_mobile));
            return false;
        }

        return true;
    }

    /**
     * Receives the dialog's choice: the first argument is the id of the field that opened the
     * dialog, and the second is an index into salutations.
     */
    final class SalutationSelectionCallback implements RangeCallback {

        private AddressSelectionCallback owner = AddressSelectionCallback.this;

        @Override
        public void onValuesChanged(Integer salutationId, Integer salutation) {
            // Ignores results meant for another field id.
            if(owner.salutationField.getId() == salutationId){
                owner.salutationField.setText(owner.salutations[salutation].toString());
            }
        }
    }
}
