/*
 * Collects a member's personal details for the missing-queue step of activation and posts them to
 * the missing-queue endpoint. onActivityCreated reads the pending request from ActivationSession,
 * shows the HTML message given to the constructor, and picks which identity fields appear from the
 * program ID, the activation type and per-field flag arrays. Submitting runs program-specific
 * identity checks, then shared detail checks in a fixed order, stopping at the first failure; only
 * a fully valid form builds the JSON body. The title and date pickers report back through
 * onValuesChanged and onResult, and ProceedResponseHandler turns the server reply into a dialog or
 * toast.
 */
package com.talletor.user.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.HomeActivity;
import com.talletor.OtpSessionActivity;
import com.talletor.account.activity.AccountBaseFragment;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonController;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.activity.UserActivity;
import com.talletor.user.model.ActivateMemberRequestModel;
import com.talletor.user.model.MissingQueueModel;
import com.talletor.user.session.ActivationSession;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppHelpers;
import com.talletor.util.AppUtils;
import com.talletor.util.RangeCallback;
import com.talletor.util.ResultCallback;

import java.lang.reflect.Type;
import java.util.HashMap;

import mpoint.com.mpointintegration.common.EventHelper;
import mpoint.com.mpointintegration.common.UsageTracker;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MissingQueueFormFragment extends AccountBaseFragment implements View.OnClickListener,
        ResultCallback, RangeCallback {
    /**
     * Shared activation request, read in onActivityCreated; its activation type drives field
     * visibility, validation and the request body, and it stays null until then.
     */
    ActivateMemberRequestModel memberRequest;
    /**
     * Filled only when the MQTitle flag is set; onValuesChanged indexes into it.
     */
    private String[] salutations;
    private EditText titleEdit, firstNameEdit, emailEdit, mobileEdit, lastNameEdit, dobEdit,
            middleNameEdit, phoneEdit, custIdEdit, cardIdEdit, accountNoEdit;
    private TextView queueMessageView;
    private Button submitButton;
    /**
     * Set only in onActivityCreated, so click handling, field errors, toasts and the response
     * handler all need that call to have run first.
     */
    private OtpSessionActivity host;
    /**
     * Inclusive bounds on the trimmed customer ID length, parsed from string resources.
     */
    private int custIdMaxLength;
    private int custIdMinLength;
    private String messageHtml;
    /**
     * Activation type codes this form compares against memberRequest.getActivationType().
     */
    private int typeCustId = 7;
    private int typeFallback = 7;
    private int typeCard = 3;
    private int typeAccount = 4;

    /**
     * The HTML is kept here and rendered into queueMessageView once the view exists.
     */
    public MissingQueueFormFragment(String messageHtml) {
        this.messageHtml = messageHtml;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_missing_queue_form, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This cast and the UserActivity cast below both succeed only when the hosting activity is
        // both types; otherwise a ClassCastException is thrown.
        host = (OtpSessionActivity) getActivity();
        memberRequest = ActivationSession.getActivateMemberRequest();
        ((UserActivity) getActivity()).setTitleText(getActivity().getResources().getString(R.string.registration_action_bar_title));
        View view = getView();
        // Integer.parseInt throws NumberFormatException if either resource is not a plain integer.
        custIdMaxLength = Integer.parseInt(getString(R.string.cust_id_length));
        custIdMinLength = Integer.parseInt(getString(R.string.cust_id_min_length));
        titleEdit = view.findViewById(R.id.edit_title);
        custIdEdit = view.findViewById(R.id.edit_cust_id);
        queueMessageView = view.findViewById(R.id.missingQueueMsg);
        view.findViewById(R.id.input_cust_id);
        firstNameEdit = view.findViewById(R.id.edit_first_name);
        lastNameEdit = view.findViewById(R.id.edit_last_name);
        emailEdit = view.findViewById(R.id.edit_email);
        mobileEdit = view.findViewById(R.id.edit_mobile);
        dobEdit = view.findViewById(R.id.edit_date_of_birth);
        middleNameEdit = view.findViewById(R.id.edit_middle_name);
        phoneEdit = view.findViewById(R.id.edit_phoneno);

        submitButton = view.findViewById(R.id.btnSubmit);
        queueMessageView.setText(Html.fromHtml(messageHtml));
        accountNoEdit = view.findViewById(R.id.edit_account_no);
        cardIdEdit = view.findViewById(R.id.edit_card_id);
        // The watcher reformats card input into dash-separated groups as the user types.
        cardIdEdit.addTextChangedListener(new CardNumberWatcher());
        cardIdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // For Dena, the card field shows for typeCard and the customer ID field for typeCustId;
        // any other type or program hides both, which also skips their checks at submit.
        if (CommonController.PROGRAM_ID == CommonController.Dena) {
            if (memberRequest.getActivationType() == typeCustId) {
                cardIdEdit.setVisibility(View.GONE);
                custIdEdit.setVisibility(View.VISIBLE);
            } else if (memberRequest.getActivationType() == typeCard) {
                cardIdEdit.setVisibility(View.VISIBLE);
                custIdEdit.setVisibility(View.GONE);
            } else {
                cardIdEdit.setVisibility(View.GONE);
                custIdEdit.setVisibility(View.GONE);
            }
        } else {
            cardIdEdit.setVisibility(View.GONE);
            custIdEdit.setVisibility(View.GONE);
        }

        // The account number field appears only for BOI with typeCustId; visibility here later
        // decides whether AccountNumber is read from this field.
        if (CommonController.PROGRAM_ID == CommonController.BOI) {
            if (memberRequest.getActivationType() == typeCustId) {
                accountNoEdit.setVisibility(View.VISIBLE);
            } else {
                accountNoEdit.setVisibility(View.GONE);
            }
        } else {
            accountNoEdit.setVisibility(View.GONE);
        }

        // The first flag of each MQ array controls visibility and the second marks the field as
        // required.
        if (isFirstFlagSet(R.array.MQTitle)) {
            titleEdit.setVisibility(View.VISIBLE);
            titleEdit.setOnClickListener(this);
            salutations = getResources().getStringArray(R.array.MQSalutations);
        } else {
            titleEdit.setVisibility(View.GONE);
        }

        if (isFirstFlagSet(R.array.MQMiddleName)) {
            middleNameEdit.setVisibility(View.VISIBLE);
            // The asterisk mirrors the submit check, which demands a middle name only when both
            // flags are set.
            if (isSecondFlagSet(R.array.MQMiddleName)) {
                AppUtils.getTextInputLayout(middleNameEdit).setHint(getResources().getString(R.string.hint_middle_name) + "*");
            } else {
                AppUtils.getTextInputLayout(middleNameEdit).setHint(getResources().getString(R.string.hint_middle_name));
            }
        } else {
            middleNameEdit.setVisibility(View.GONE);
        }

        // The hint depends on the second flag alone, while the submit check needs both MQLastName
        // flags before it rejects a blank last name.
        if (isSecondFlagSet(R.array.MQLastName)) {
            AppUtils.getTextInputLayout(lastNameEdit).setHint(getResources().getString(R.string.hint_last_name) + "*");
        } else {
            AppUtils.getTextInputLayout(lastNameEdit).setHint(getResources().getString(R.string.hint_last_name));
        }

        if (isFirstFlagSet(R.array.MQPhoneNo)) {
            phoneEdit.setVisibility(View.VISIBLE);
        } else {
            phoneEdit.setVisibility(View.GONE);
        }

        // The date field opens the picker only when shown.
        if (isFirstFlagSet(R.array.MQDOB)) {
            dobEdit.setVisibility(View.VISIBLE);
            dobEdit.setOnClickListener(this);
        } else {
            dobEdit.setVisibility(View.GONE);
            // A hidden date field still gets fixed text so the DateOfBirth parse at submit has a
            // value to convert.
            dobEdit.setText("22-Nov-2016");
        }

        submitButton.setOnClickListener(this);

        // Keeps the soft keyboard hidden while the form first appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Logs the view event tagged with the activation type.
        UsageTracker.trackEvent(getActivity(), "V2_App_Missing_Queue_Viewed", EventHelper.getHashMap(new HashMap<String, Object>() {{
            put("Type", memberRequest.getActivationType());
        }}, getActivity()));
    }

    @Override
    public void onResume() {
        // Sets the action bar title with a tab prefix each time the fragment resumes.
        super.onResume();
        ((UserActivity) getActivity()).setActionBarTitle("\t\t" + getString(R.string.missingq_action_bar_title));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_title:
                // The chosen index comes back through onValuesChanged; salutations is non-null
                // here because the title field only gets this listener when the title flag is set.
                AppUtils.showOptionDialog(getContext(), this, titleEdit.getId(), salutations);
                break;

            case R.id.edit_date_of_birth:
                // The picked date comes back through onResult.
                AppUtils.showDatePicker(host, this, R.id.edit_date_of_birth, "dd-MMM-yyyy", 0);
                break;

            case R.id.btnSubmit:
                // Submission runs three stages (program identity checks, BOI account check, shared
                // detail checks) and each stage continues only if proceed is still true.
                boolean proceed = false;
                if (CommonController.PROGRAM_ID == CommonController.Dena) {
                    if (cardIdEdit.getVisibility() == View.VISIBLE) {
                        // Empty card input shows an error on the field and stops submission.
                        if (cardIdEdit.getText().toString().trim().equalsIgnoreCase("")) {
                            host.fillField(cardIdEdit,
                                    getString(R.string.debit_card_number_empty));
                        } else if (!(cardIdEdit.getText().toString().replace("-", "").trim().length() == 19 || cardIdEdit.getText().toString().replace("-", "").trim().length() == 16)) {
                            host.fillField(cardIdEdit,
                                    getString(R.string.credit_card_invalid_length));
                        } else {
                            proceed = true;
                        }
                    } else if (custIdEdit.getVisibility() == View.VISIBLE) {
                        if (custIdEdit.getText().toString().trim().equalsIgnoreCase("")) {
                            host.fillField(custIdEdit,
                                    getString(R.string.cust_id_empty));
                        } else if (custIdEdit.getText().toString().trim().length() > custIdMaxLength ||
                                custIdEdit.getText().toString().trim().length() < custIdMinLength) {
                            host.fillField(custIdEdit,
                                    getString(R.string.cust_id_invalid));
                        } else {
                            proceed = true;
                        }
                    } else {
                        // Dena with neither identity field shown needs no identity check.
                        proceed = true;
                    }
                } else {
                    // Programs other than Dena skip the identity checks entirely.
                    proceed = true;
                }
                if (proceed && CommonController.PROGRAM_ID == CommonController.BOI) {
                    if (memberRequest.getActivationType() == typeCustId) {
                        // Length is taken untrimmed, so spaces count toward the 30-character
                        // limit, and an empty field gets its own message.
                        if (accountNoEdit.getText().toString().length() > 30) {
                            host.fillField(accountNoEdit,
                                    getString(R.string.account_number_invalid));
                            proceed = false;
                        } else if (accountNoEdit.getText().toString().length() == 0) {
                            host.fillField(accountNoEdit,
                                    getString(R.string.account_number_empty));
                            proceed = false;
                        }
                    }
                }

                if (proceed) {
                    // Reset so that only passing every check below sets proceed back to true.
                    proceed = false;
                    // Each branch reports the first failing field and stops; order matters, for
                    // example a blank first name is reported even if the email is also wrong.
                    if (memberRequest.getActivationType() != typeCard && custIdEdit.getVisibility() == View.VISIBLE && AppUtils.isBlank(custIdEdit.getText().toString())) {
                        host.fillField(custIdEdit, getString(R.string.cust_id_empty));
                    } else if (titleEdit.getVisibility() == View.VISIBLE && !com.talletor.common.helper.AppUtils.isNonEmpty(titleEdit.getText().toString())) {
                        ((OtpSessionActivity) getActivity()).showToast(getString(R.string.val_mg_blank_salutation));
                    } else if (AppUtils.isBlank(firstNameEdit.getText().toString())) {
                        host.fillField(firstNameEdit, getString(R.string.val_mg_blank_firstname));
                    } else if (isFirstFlagSet(R.array.MQMiddleName)
                            && isSecondFlagSet(R.array.MQMiddleName)
                            && AppUtils.isBlank(middleNameEdit.getText().toString())) {
                        host.fillField(middleNameEdit, getString(R.string.val_mg_blank_middlename));
                    } else if (isFirstFlagSet(R.array.MQLastName)
                            && isSecondFlagSet(R.array.MQLastName)
                            && AppUtils.isBlank(lastNameEdit.getText().toString())) {
                        host.fillField(lastNameEdit, getString(R.string.val_mg_blank_lastname));
                    } else if (AppUtils.isBlank(emailEdit.getText().toString())) {
                        host.fillField(emailEdit, getString(R.string.val_mg_blank_email));
                    } else if (!AppUtils.isValidEmail(emailEdit.getText().toString())) {
                        host.fillField(emailEdit, getString(R.string.val_mg_invalid_email));
                    } else if (AppUtils.isBlank(mobileEdit.getText().toString())) {
                        host.fillField(mobileEdit, getString(R.string.val_mg_blank_mobile));
                    } else if (!AppUtils.isBlank(phoneEdit.getText().toString()) &&
                            (phoneEdit.getText().length() < 10 || phoneEdit.getText().length() > 11)) {
                        host.fillField(phoneEdit, getString(R.string.val_mg_invalid_phonene));
                    } else if (!AppUtils.isValidMobile(mobileEdit.getText().toString())) {
                        host.fillField(mobileEdit, getString(R.string.val_mg_invalid_mobile));
                    } else if (isFirstFlagSet(R.array.MQDOB) &&
                            isSecondFlagSet(R.array.MQDOB) &&
                            AppUtils.isBlank(dobEdit.getText().toString())) {
                        host.fillField(dobEdit, getString(R.string.date_of_birth_empty));
                    } else {
                        proceed = true;
                    }
                }

                if (proceed) {
                    try {
                        // Any exception while building the body or sending the request, including
                        // a date that fails to parse, lands in the catch below and shows a generic
                        // error toast.
                        JSONObject obj = new JSONObject();
                        obj.put("ActivationType", memberRequest.getActivationType());
                        obj.put("FirstName", firstNameEdit.getText().toString());
                        obj.put("MiddleName", middleNameEdit.getText().toString());
                        obj.put("LastName", lastNameEdit.getText().toString());
                        obj.put("EmailID", emailEdit.getText().toString());
                        obj.put("Mobile", mobileEdit.getText().toString());
                        // The typed date is converted with dateFormatAlpha before sending.
                        obj.put("DateOfBirth",
                                AppUtils.parseServerDate(AppUtils.dateFormatAlpha, dobEdit.getText().toString().trim()));

                        // Customer-ID activations reuse the hashes already stored on the session
                        // request and send the typed customer ID.
                        if (memberRequest.getActivationType() == typeCustId || memberRequest.getActivationType() == typeFallback) {
                            obj.put("SHA1", memberRequest.getSHA1());
                            obj.put("SHA2", memberRequest.getSHA2());
                            obj.put("CustomerID", custIdEdit.getText().toString());
                        } else if (memberRequest.getActivationType() == typeAccount) {
                            // Account activations send the account number from the session
                            // request, not from the form.
                            obj.put("AccountNumber", memberRequest.getAccountNumber());
                            obj.put("CustomerID", custIdEdit.getText().toString());
                        } else if (memberRequest.getActivationType() == typeCard) {
                            // Card activations hash the card text as shown, dashes included, so
                            // the formatting from CardNumberWatcher affects the hashes.
                            obj.put("SHA1", AppHelpers.sha1Hex(cardIdEdit.getText().toString()));
                            obj.put("SHA2", AppHelpers.sha256Hex(cardIdEdit.getText().toString()));
                            obj.put("CustomerID", memberRequest.getCustomerID());
                        }
                        if (accountNoEdit.getVisibility() == View.VISIBLE) {
                            // JSONObject.put replaces any AccountNumber already set above with the
                            // trimmed field value.
                            obj.put("AccountNumber", accountNoEdit.getText().toString().trim());
                        }
                        UsageTracker.trackEvent(getActivity(), "V2_App_Missing_Queue_Proceed", EventHelper.getHashMap(new HashMap<String, Object>() {
                        }, getActivity()));


                        ProceedResponseHandler proceedHandler = new ProceedResponseHandler();

                        // The type token tells the request helper which model to parse the reply
                        // into, which ProceedResponseHandler then casts.
                        Type type = new MissingQueueTypeToken().getType();
                        // Both success and network failure are delivered to proceedHandler.
                        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.missingQueuePath, type, obj, proceedHandler, host);
                    } catch (Exception e) {
                        host.showToast(getString(R.string.error_text));
                    }
                }

                break;
        }
    }

    @Override
    public final void onResult(Integer viewId, String result) {
        dobEdit.setText(result);
    }

    @Override
    public final void onValuesChanged(Integer viewId, Integer index) {
        titleEdit.setText("" + salutations[index]);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((UserActivity) getActivity()).setTitleText(getActivity().getResources().getString(R.string.registration_action_bar_title));
    }

    // Opens the home screen as a fresh task, clearing the current back stack.
    static void startHomeActivity(MissingQueueFormFragment fragment) {
        // Uses the fragment's host field, so the fragment must have passed onActivityCreated; the
        // flags make HomeActivity the root of a new task.
        Intent intent = new Intent(fragment.host, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.host.startActivity(intent);
    }

    /**
     * Receives the missing-queue reply or network error and reports the outcome through host.
     */
    final class ProceedResponseHandler implements Response.Listener, Response.ErrorListener {
        MissingQueueFormFragment missingQueueFormFragment = MissingQueueFormFragment.this;

        @Override
        public final void onResponse(Object result) {
            // Unchecked cast relying on the type token passed to callPostRequest.
            CommonJsonObjectModel<MissingQueueModel> response = ((CommonJsonObjectModel<MissingQueueModel>) result);

            try {
                // Only Succeeded == 1 with Flag == 1 opens the dialog; a success with any other
                // flag shows the server message as a toast, and a failure shows the top-level
                // message.
                if (response.getSucceeded() == 1) {
                    if (response.getData().getFlag() == 1) {
                        // The HTML message is flattened to plain text before going into the
                        // dialog.
                        String message = Html.fromHtml(response.getData().getMessage()).toString();
                        OtpSessionActivity.showErrorDialog(host, message, new MissingQueueClickListener(this));
                    } else {
                        host.showToast(response.getData().getMessage());
                    }
                } else {
                    host.showToast(response.getMessage());
                }
            } catch (Exception ex) {
                host.showToast(host.getString(R.string.error_text));
            }
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            // Network and server errors all show the same generic message.
            host.showToast(host.getString(R.string.error_text));
        }
    }

    // Keeps the card number as dash-separated groups of four digits.
    public final class CardNumberWatcher implements TextWatcher {
        /**
         * Read when the watcher is constructed; it caps how many digits are kept and sizes the
         * buffers below.
         */
        private final int maxCardLength = Integer.parseInt(getString(R.string.max_length_card));

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            // First decides whether the text already matches the expected pattern; only a mismatch
            // triggers a rebuild.
            boolean dash = true;
            // Twenty-three characters is 19 digits plus four dashes, the longest well-formed
            // value.
            if (s.length() > 23) {
                dash = false;
            }

            for (int i = 0; i < s.length(); i++) {
                // Positions 4, 9, 14 and 19 must be dashes and every other position a digit.
                if (((i > 0) && ((i + 1) % 5 == 0))) {
                    dash &= ('-' == s.charAt(i));
                } else {
                    dash &= (Character.isDigit(s.charAt(i)));
                }
            }

            if (!dash) {
                StringBuilder correct = new StringBuilder(maxCardLength);
                int dataLength = s.length();
                int index = 0;
                // The array starts zero-filled and digits are packed from the front, so unfilled
                // slots are skipped when rebuilding.
                char[] data = new char[maxCardLength];
                // Non-digits are dropped and digits beyond maxCardLength are discarded.
                for (int i = 0; i < s.length() && index < data.length; i++) {
                    char ch = s.charAt(i);
                    if (Character.isDigit(ch)) {
                        data[index++] = ch;
                    }
                }

                for (int i = 0; i < data.length; i++) {
                    if (data[i] != 0) {
                        correct.append(data[i]);
                        // A dash follows every fourth digit, so typing "12345" rebuilds to
                        // "1234-5".
                        if (i > 0 && i < data.length - 1 && (i + 1) % 4 == 0) {
                            correct.append('-');
                        }
                    }
                }
                // Replacing the whole Editable fires this watcher again for the rebuilt text.
                s.replace(0, dataLength, correct.toString());
            }
        }
    }
}
