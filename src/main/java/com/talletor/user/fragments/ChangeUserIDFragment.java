/*
 * Changes a member's login ID: the user picks an ID kind from a single-choice dialog, may type a
 * custom ID, and submits it to the change-user-ID endpoint. onActivityCreated loads the stored
 * application data and checks which of email and mobile are valid. That choice sets both the
 * option list and selectedOption, which decides the dialog listener. Each listener sets loginType,
 * then either fills and locks the ID field with the stored mobile or email, or unlocks and clears
 * it. On submit the field's text is posted with loginType, and a successful reply saves that text
 * as the user name.
 */
package com.talletor.user.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.model.ChangeUserIDModel;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppSession;
import com.talletor.util.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * to launch a view, to get user_id changes*
 */
@SuppressWarnings("ConstantConditions")
public class ChangeUserIDFragment extends Fragment implements View.OnClickListener {

    private Button changeButton;
    private EditText selectUserIdField;
    /**
     * Holds the ID that is sent: typed by the user for a custom ID, or filled in and disabled for
     * mobile or email.
     */
    EditText customUserIdField;

    private OtpSessionActivity activityCallback;
    /**
     * Labels shown in the chooser dialog; the listeners read the tapped label back by index.
     */
    private ArrayList<String> loginIdOptions;
    private ApplicationDataModel applicationData;

    /**
     * Login kind sent to the server. It is -1 until a dialog choice is made, then the listeners
     * set 2 for mobile, 3 for email and 1 for a custom ID.
     */
    private int loginType = -1;
    /**
     * Records which valid contacts were found, from 0 to 3, and picks the listener whose index
     * mapping fits loginIdOptions.
     */
    private int selectedOption = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_user_id, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCallback = (OtpSessionActivity) getActivity();
        // The session is obtained with the activity before its static load is used. The response
        // listener does the same before its load and save.
        AppSession.getInstance(activityCallback);
        applicationData = AppSession.loadApplicationData();

        customUserIdField = (EditText) getView().findViewById(R.id.edit_cust_user_id);
        selectUserIdField = (EditText) getView().findViewById(R.id.edit_select_user_id);
        changeButton = (Button) getView().findViewById(R.id.btn_change_user_id);

        selectUserIdField.setOnClickListener(this);
        changeButton.setOnClickListener(this);

        String email = applicationData.getEmailID().trim();
        // Only the last ten digits of the stored mobile are checked, and only they are later used
        // as the ID.
        String mobile = AppUtils.getLast10Digits(applicationData.getMobile().trim());

        String[] loginIdArray;
        // Both valid: the full list is used, and AllIdOptionsListener maps indexes 0, 1 and 2 to
        // mobile, email and custom.
        if (AppUtils.isValidEmail(email) && AppUtils.isValidMobile(mobile)) {
            loginIdArray = getResources().getStringArray(R.array.login_id);
            loginIdOptions = new ArrayList<>(Arrays.asList(loginIdArray));
            selectedOption = 0;
        } else if (!AppUtils.isValidEmail(email) && AppUtils.isValidMobile(mobile)) {
            loginIdArray = getResources().getStringArray(R.array.login_id_without_Email);
            loginIdOptions = new ArrayList<>(Arrays.asList(loginIdArray));
            selectedOption = 1;
        } else if (AppUtils.isValidEmail(email) && !AppUtils.isValidMobile(mobile)) {
            loginIdArray = getResources().getStringArray(R.array.login_id_without_Mobile);
            loginIdOptions = new ArrayList<>(Arrays.asList(loginIdArray));
            selectedOption = 2;
        } else {
            loginIdOptions = new ArrayList<>();
            loginIdOptions.add("Custom User ID");
            selectedOption = 3;
        }

        customUserIdField.addTextChangedListener(new ChangeUserIdSpaceWatcher(this));

    }

    @Override
    public void onClick(View v) {

        // Hide the keyboard on button Click
        activityCallback.hideKeyboard();
        switch (v.getId()) {
            case R.id.edit_select_user_id:

                // The listener must match the list built in onActivityCreated, because each one
                // maps dialog indexes to login kinds in its own order.
                switch (selectedOption) {

                    case 0:
                        AppUtils.showSingleChoiceDialog(getActivity(), loginIdOptions, new AllIdOptionsListener());
                        break;
                    case 1:
                        AppUtils.showSingleChoiceDialog(getActivity(), loginIdOptions, new MobileOrCustomIdListener());
                        break;
                    case 2:
                        AppUtils.showSingleChoiceDialog(getActivity(), loginIdOptions, new EmailOrCustomIdListener());
                        break;
                    case 3:
                        AppUtils.showSingleChoiceDialog(getActivity(), loginIdOptions, new CustomIdOptionListener());
                        break;
                }

                break;

            case R.id.btn_change_user_id:
                boolean isValid = false;

                // A kind must be chosen first. Only the custom kind needs a blank check, because
                // the listener fills in mobile and email.
                if (loginType == -1) {
                    activityCallback.showToast(getString(R.string.user_id_empty));
                } else if (loginType == 1 && AppUtils.isBlank(customUserIdField.getText().toString())) {
                    activityCallback.fillField(customUserIdField,getString(R.string.cust_user_id_empty));
                } else {
                    isValid = true;
                }

                if (isValid) {

                    try {

                        JSONObject changeUserIdRequest = new JSONObject();
                        changeUserIdRequest.put("LoginType", loginType);
                        changeUserIdRequest.put("MemberID_Encrypted", applicationData.getMemberID_Encrypted());
                        // LoginId is the field's trimmed text for every kind; for mobile or email
                        // that is the prefilled, disabled value.
                        changeUserIdRequest.put("LoginId", customUserIdField.getText().toString().trim());

                        // The type token tells the request helper how to parse the reply, and one
                        // listener object handles both success and error.
                        Type type = new ChangeUserIdTypeToken().getType();
                        ChangeUserIdResponseListener responseListener = new ChangeUserIdResponseListener();
                        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.changeUserIdPath, type, changeUserIdRequest, responseListener, activityCallback);

                    } catch (Exception e) {
                        // Any exception while building the JSON or starting the request ends in a
                        // generic error toast.
                        activityCallback.showToast(getString(R.string.error_text));
                    }
                }
                break;
        }
    }

    /**
     * Listener for the three-entry list: it writes the tapped label into the chooser field, sets
     * loginType, and fills or unlocks the ID field of the enclosing fragment.
     */
    final class AllIdOptionsListener implements DialogInterface.OnClickListener {
        private ChangeUserIDFragment fragment;

        AllIdOptionsListener() {
            fragment = ChangeUserIDFragment.this;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            switch (which) {

                case 0:
                    fragment.selectUserIdField.setText(fragment.loginIdOptions.get(which));
                    fragment.loginType = 2;
                    // Mobile choice: the ID field gets the last ten digits of the stored mobile
                    // and is locked against editing.
                    fragment.customUserIdField.setText(AppUtils.getLast10Digits(fragment.applicationData.getMobile().trim()));
                    fragment.customUserIdField.setEnabled(false);
                    break;
                case 1:
                    fragment.selectUserIdField.setText(fragment.loginIdOptions.get(which));
                    fragment.loginType = 3;
                    fragment.customUserIdField.setText(fragment.applicationData.getEmailID().trim());
                    fragment.customUserIdField.setEnabled(false);
                    break;
                case 2:
                    fragment.selectUserIdField.setText(fragment.loginIdOptions.get(which));
                    // Custom choice: the field is unlocked and emptied, so the user must type an
                    // ID before submit passes validation.
                    fragment.loginType = 1;
                    fragment.customUserIdField.setEnabled(true);
                    fragment.customUserIdField.setText("");
                    break;
            }

        }
    }

    /**
     * Listener for the mobile-or-custom list, with mobile at index 0 and custom at index 1.
     */
    final class MobileOrCustomIdListener implements DialogInterface.OnClickListener {

        private ChangeUserIDFragment fragment;

        MobileOrCustomIdListener() {
            fragment = ChangeUserIDFragment.this;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            switch (which) {

                case 0:
                    fragment.selectUserIdField.setText(fragment.loginIdOptions.get(which));
                    fragment.loginType = 2;
                    fragment.customUserIdField.setText(AppUtils.getLast10Digits(fragment.applicationData.getMobile().trim()));
                    fragment.customUserIdField.setEnabled(false);
                    break;
                case 1:
                    fragment.selectUserIdField.setText(fragment.loginIdOptions.get(which));
                    fragment.loginType = 1;
                    fragment.customUserIdField.setEnabled(true);
                    fragment.customUserIdField.setText("");
                    break;
            }
        }
    }

    /**
     * Listener for the email-or-custom list, with email at index 0 and custom at index 1.
     */
    final class EmailOrCustomIdListener implements DialogInterface.OnClickListener {

        private ChangeUserIDFragment fragment;

        EmailOrCustomIdListener() {
            fragment = ChangeUserIDFragment.this;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            switch (which) {

                case 0:
                    fragment.selectUserIdField.setText(fragment.loginIdOptions.get(which));
                    fragment.loginType = 3;
                    fragment.customUserIdField.setText(fragment.applicationData.getEmailID().trim());
                    fragment.customUserIdField.setEnabled(false);
                    break;
                case 1:
                    fragment.selectUserIdField.setText(fragment.loginIdOptions.get(which));
                    fragment.loginType = 1;
                    fragment.customUserIdField.setEnabled(true);
                    fragment.customUserIdField.setText("");
                    break;
            }
        }
    }

    /**
     * Listener for the one-entry list; index 0 is the only entry and it selects a custom ID.
     */
    final class CustomIdOptionListener implements DialogInterface.OnClickListener {
        private ChangeUserIDFragment fragment;

        public CustomIdOptionListener() {
            fragment = ChangeUserIDFragment.this;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            if (which == 0) {
                fragment.selectUserIdField.setText(fragment.loginIdOptions.get(which));
                fragment.loginType = 1;
                fragment.customUserIdField.setEnabled(true);
                fragment.customUserIdField.setText("");
            }
        }
    }

    /**
     * Receives the change-user-ID reply. Errors and failures show a toast only while the fragment
     * is attached, because getString needs an attached fragment.
     */
    final class ChangeUserIdResponseListener implements Response.Listener, Response.ErrorListener {
        ChangeUserIDFragment changeUserIdFragment = ChangeUserIDFragment.this;

        @Override
        public void onErrorResponse(VolleyError error) {
            if (isAdded()) {
                activityCallback.showToast(getString(R.string.error_text));
            }
        }

        @Override
        public void onResponse(Object response) {

            CommonJsonObjectModel jsonObjectModel = (CommonJsonObjectModel) response;

            try {

                // A Succeeded value of 1 means the change went through; any other value shows the
                // server's message as a toast.
                if (jsonObjectModel.getSucceeded() == 1) {

                    AppSession.getInstance(activityCallback);
                    ApplicationDataModel applicationDataModel = AppSession.loadApplicationData();
                    // The stored user name is updated from the ID field, and the whole data object
                    // is reloaded and saved back.
                    applicationDataModel.setUserName(customUserIdField.getText().toString());
                    AppSession.getInstance(activityCallback);
                    AppSession.saveApplicationData(applicationDataModel);

                    // The server's message from the ChangeUserIDModel data is shown in a dialog
                    // whose listener receives this response listener.
                    OtpSessionActivity.showErrorDialog(activityCallback, ((ChangeUserIDModel) jsonObjectModel.getData()).getMessage(), new ChangeUserIdBackClickListener(this));

                } else {
                    activityCallback.showToast(jsonObjectModel.getMessage());
                }

            } catch (Exception e) {
                if (isAdded()) {
                    activityCallback.showToast(getString(R.string.error_text));
                }
            }

        }
    }
}
