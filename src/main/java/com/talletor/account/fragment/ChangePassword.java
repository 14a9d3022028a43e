/*
 * Screen that either changes a signed-in member's password or sets a new one after an OTP reset.
 * The fragment arguments pick the mode. In change mode the current, new and confirm passwords go
 * to changePasswordPath. In reset mode the new password, encrypted member id and OTP go to
 * resetPasswordPath. Both paths run validateInputs first, optionally SHA-1 hash each password with
 * the salt resource, and hand the reply to PasswordChangeListener. When opened for an expired
 * password, leaving without a successful change logs the member out.
 */
package com.talletor.account.fragment;

import com.talletor.util.AppHelpers;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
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
import com.talletor.HomeActivity;
import com.talletor.OtpSessionActivity;
import com.talletor.account.models.ChangePasswordResponseModel;
import com.talletor.account.models.ChangeRequestModel;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.customviews.CustomActionBar;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.CommonRequest;
import com.talletor.user.activity.UserActivity;
import com.talletor.user.model.ResetPasswordRequestModel;
import com.talletor.user.session.ActivationSession;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppSession;
import com.talletor.util.AppUtils;
import com.talletor.util.BaseFragment;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import mpoint.com.mpointintegration.common.EventHelper;
import mpoint.com.mpointintegration.common.UsageTracker;

import org.json.JSONObject;

public class ChangePassword extends BaseFragment implements View.OnClickListener {

    /**
     * Cast from getActivity in onActivityCreated, so the host must be an OtpSessionActivity. It
     * supplies the field errors, dialogs, toasts and string and colour resources used here.
     */
    OtpSessionActivity baseActivity;
    private CommonRequest<ChangeRequestModel> commonRequest;
    private ChangeRequestModel changeRequestModel;
    private String passwordPolicyMessage;
    private ApplicationDataModel applicationDataModel;
    /**
     * Taken from the reset model in reset mode, or from stored application data when there are no
     * arguments. Only the reset request sends it.
     */
    private String memberIdEncrypted;
    private int passwordPolicyType;
    private ResetPasswordRequestModel resetPasswordModel;
    /**
     * True only when the arguments carry a ResetPasswordRequestModel. In that case the
     * current-password field is hidden, its checks are skipped and submit goes to the reset
     * endpoint.
     */
    private boolean isForgotPassword;
    private int minPasswordLength;
    EditText currentPasswordField, newPasswordField, confirmPasswordField;
    private TextView policyTextView, newPasswordErrorView;
    private Button submitButton;
    EditText  passwordStrengthView;
    private CustomActionBar actionBar;
    /**
     * Read from the "goTOPasswordExpiry" argument. Bundle.getInt returns 0 when the key is absent,
     * so only an explicit non-zero value turns on the logout in onDetach.
     */
    private int expiryFlag = 0;
    /**
     * Set by PasswordChangeListener once the server reports flag 1, before any navigation, so
     * onDetach does not log out after a successful change.
     */
    boolean passwordChanged = false;

    public ChangePassword() {
    }

    @Override
    public void onDetach() {
        // Example: expiryFlag 1 and the user leaves before a successful reply, so passwordChanged
        // is still false and the session is ended with a restart.
        if (expiryFlag != 0) {
            if (!passwordChanged) {
                AppSession.logoutAndRestart(this.getActivity());
            }
        }
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        baseActivity = (OtpSessionActivity) getActivity();

        AppSession.getInstance(getContext());
        actionBar = (CustomActionBar) getActivity().findViewById(R.id.action_bar);
        actionBar.setTitle("Change Password");
        applicationDataModel = AppSession.loadApplicationData();

        currentPasswordField = (EditText) this.getView().findViewById(R.id.etPassword);
        currentPasswordField.setTypeface(Typeface.DEFAULT);

        newPasswordField = (EditText) this.getView().findViewById(R.id.etNewPassword);
        newPasswordField.setTypeface(Typeface.DEFAULT);

        confirmPasswordField = (EditText) this.getView().findViewById(R.id.etConfirmPassword);
        confirmPasswordField.setTypeface(Typeface.DEFAULT);

        policyTextView = (TextView) this.getView().findViewById(R.id.tvPasswordPolicy);
        submitButton = (Button) this.getView().findViewById(R.id.btnSubmit);
        passwordStrengthView = (EditText) this.getView().findViewById(R.id.text_password_strength);
        newPasswordErrorView = (TextView) this.getView().findViewById(R.id.err_etNewPassword);
        submitButton.setOnClickListener(this);
        AppSession.getInstance(getContext());
        applicationDataModel = AppSession.loadApplicationData();
        // Arguments that are present but hold no reset model leave isForgotPassword false and
        // memberIdEncrypted unset. The current-password field keeps its layout visibility, and no
        // CurrentPasswordWatcher is attached.
        Bundle args = getArguments();
        if (args != null) {
            String isForgetPass = args.getString("IsForgetPassword");
            expiryFlag = args.getInt("goTOPasswordExpiry");
            resetPasswordModel = (ResetPasswordRequestModel) args.getSerializable(ActivationSession.memberDataTag);
            if (resetPasswordModel != null) {
                memberIdEncrypted = resetPasswordModel.getMemberID_Encrypted();
                isForgotPassword = true;
                currentPasswordField.setVisibility(View.GONE);
            }
        } else {
            applicationDataModel.getMemberID();
            memberIdEncrypted = applicationDataModel.getMemberID_Encrypted();
            isForgotPassword = false;
            currentPasswordField.setVisibility(View.VISIBLE);
            // The current-password watcher is attached only in the no-arguments change path.
            currentPasswordField.addTextChangedListener(new CurrentPasswordWatcher(this));
        }
        // Both policy values are string resources parsed as integers, so a non-numeric value
        // throws NumberFormatException here.
        minPasswordLength = Integer.parseInt(baseActivity.getStringRes(R.string.min_password_length));
        passwordPolicyType = Integer
                .parseInt(baseActivity.getStringRes(R.string.password_policy));
        // The new and confirm fields are capped at 16 characters, and the current-password field
        // has no cap.
        newPasswordField.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(16)});
        confirmPasswordField.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(16)});
        // Policy types 1 and 3 show the same alpha-numeric note, while type 2 adds the
        // special-character wording.
        if (1 == passwordPolicyType) {
            passwordPolicyMessage = getString(R.string.alpha_numeric_password_msg);
        } else if (2 == passwordPolicyType) {
            passwordPolicyMessage = getString(R.string.alpha_numeric_special_char_password_msg);
        } else if (3 == passwordPolicyType) {
            passwordPolicyMessage = getString(R.string.alpha_numeric_password_msg);
        }
        policyTextView.setText("Note:" + passwordPolicyMessage);
        newPasswordField.addTextChangedListener(new NewPasswordWatcher(this));
        confirmPasswordField.addTextChangedListener(new ConfirmPasswordWatcher(this));
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, which is shown either as a
     * field error or as a dialog. The order is: current password present (change mode only), new
     * password present, length, policy, confirm present, confirm differs from current (change mode
     * only), and confirm equals new.
     */
    private boolean validateInputs() {
        if (!isForgotPassword) {
            if (AppUtils.isBlank(currentPasswordField.getText().toString().trim())) {
                baseActivity.fillField(currentPasswordField,
                        getString(R.string.error_enter_current_password));
                return false;
            }
        }
        if (AppUtils.isBlank(newPasswordField.getText().toString().trim())) {
            baseActivity.fillFieldWithLabel(newPasswordField,
                    getString(R.string.error_enter_new_password), newPasswordErrorView);
            return false;
        }
        // Length is measured on the trimmed text, like the other checks, so surrounding spaces
        // do not count toward the minimum.
        if (newPasswordField.getText().toString().trim().length() < minPasswordLength) {
            // A password that is too short and one that breaks the policy both show the same
            // policy dialog, so the member is not told which rule failed.
            baseActivity.showMessageDialog(getPolicyMessage(passwordPolicyType));
            return false;
        }
        // AppUtils.isValidPassword gets the trimmed text and the numeric policy type read from
        // resources.
        if (!AppUtils.isValidPassword(newPasswordField.getText().toString().trim(), passwordPolicyType)) {
            baseActivity.showMessageDialog(getPolicyMessage(passwordPolicyType));
            return false;
        }
        if (AppUtils.isBlank(confirmPasswordField.getText().toString().trim())) {
            baseActivity.fillField(confirmPasswordField,
                    getString(R.string.error_enter_confirm_password));
            return false;
        }
        if (!isForgotPassword) {
            // The old password is compared with the confirm field, not the new one. So if confirm
            // repeats the old password but differs from new, this error wins over the mismatch
            // error below.
            if (currentPasswordField.getText().toString().trim()
                    .equals(confirmPasswordField.getText().toString().trim())) {
                baseActivity.fillField(confirmPasswordField,
                        getString(R.string.error_matches_old_password_new_password));
                return false;
            }
        }
        if (!(confirmPasswordField.getText().toString().trim())
                .equals(newPasswordField.getText().toString().trim())) {
            baseActivity.fillField(confirmPasswordField,
                    getString(R.string.password_not_match));
            return false;
        }
        return true;
    }

    /**
     * Types 1 and 3 map to the same alpha-numeric policy text, and any other type returns an empty
     * message.
     */
    private String getPolicyMessage(int policyType) {
        String message = "";
        switch (policyType) {
            case 1:
                message = getString(R.string.alpha_numeric_password_policy);
                break;
            case 2:
                message = getString(R.string.alpha_numeric_special_char_password_policy);
                break;
            case 3:
                message = getString(R.string.alpha_numeric_password_policy);
                break;
        }
        return message;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btnSubmit) {

            Context context = getActivity();
            try {

                // The ChangeRequestModel is filled before validation in both modes but is posted
                // only on the change path. The reset path builds its own JSONObject below.
                changeRequestModel = new ChangeRequestModel();
                // When password_encrypt is 1, each field goes through AppHelpers.sha1Hex with the salt resource
                // appended; otherwise the trimmed text is sent.
                if (Integer.parseInt(getString(R.string.password_encrypt)) == 1) {
                    changeRequestModel.setNewPassword(AppHelpers.sha1Hex(newPasswordField.
                            getText().toString().trim() + getString(R.string.salt)));
                    changeRequestModel.setOldPassword(AppHelpers.sha1Hex(currentPasswordField.
                            getText().toString().trim() + getString(R.string.salt)));
                    changeRequestModel.setConfirmPassword(AppHelpers.sha1Hex(confirmPasswordField.
                            getText().toString().trim() + getString(R.string.salt)));
                } else {
                    changeRequestModel.setNewPassword(newPasswordField.
                            getText().toString().trim());
                    changeRequestModel.setOldPassword(currentPasswordField.
                            getText().toString().trim());
                    changeRequestModel.setConfirmPassword(confirmPasswordField.
                            getText().toString().trim());
                }
                // The change request carries the plain member id from stored application data, not
                // the encrypted id used by the reset request.
                changeRequestModel.setMemberId(applicationDataModel.getMemberID());
                commonRequest = new CommonRequest<>(new ChangeRequestModel());
                commonRequest.setData(changeRequestModel);

                if (isForgotPassword) {

                    // The reset tap is tracked before validation, so failed attempts are counted
                    // too.
                    UsageTracker.trackEvent(getActivity(),"V2_App_Forgot_Password_Reset_Click", EventHelper
                        .getHashMap(new HashMap<String, Object>() {}, getActivity()));

                    // This inner catch turns any failure while building or posting the reset
                    // request into the generic error toast. The change path has no such catch:
                    // only the two hashing exceptions are caught by the outer try, and those are
                    // printed without telling the user.
                    try {
                        if (validateInputs()) {
                            JSONObject obj = new JSONObject();
                            // The reset reply is parsed with ChangePasswordResponseAltType and the
                            // change reply with ChangePasswordResponseType. PasswordChangeListener
                            // casts either one's data to ChangePasswordResponseModel.
                            Type type = new ChangePasswordResponseAltType().getType();
                            if (Integer.parseInt(getString(R.string.password_encrypt)) == 1) {
                                obj.put("NewPassword", AppHelpers.sha1Hex(newPasswordField.
                                        getText().toString().trim() + getString(R.string.salt)));
                            } else {
                                obj.put("NewPassword", newPasswordField.
                                        getText().toString().trim());
                            }

                            obj.put("MemberID_Encrypted", memberIdEncrypted);
                            // The OTP comes from the reset model passed in the arguments, so this
                            // path needs that model to be present.
                            obj.put("OTP", resetPasswordModel.getOTP());
                            CommonAPIRequestHelper.callPostRequest(ApiEndpoints.resetPasswordPath,
                                    type, obj, new PasswordChangeListener(), getActivity());
                        }
                    } catch (Exception e) {
                        baseActivity.showToast(getString(R.string.error_text));
                    }
                } else {
                    context = getActivity();
                    if (validateInputs()) {
                        Type type = new ChangePasswordResponseType().getType();
                        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.changePasswordPath,
                                type, commonRequest.getObject(), new PasswordChangeListener(), getActivity());
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
    }

    // Shows the strength label for levels 1 (weak) to 3 (strong).
    static void showPasswordStrength(ChangePassword fragment, int strength) {
        // Only levels 1 to 3 change the label, and any other value leaves its text and colour as
        // they were.
        switch (strength) {
            case 1:
                fragment.passwordStrengthView.setText("Weak");
                fragment.passwordStrengthView.setTextColor(fragment.baseActivity.getColorRes(R.color.red));
                break;
            case 2:
                fragment.passwordStrengthView.setText("Medium");
                fragment.passwordStrengthView.setTextColor(fragment.baseActivity.getColorRes(R.color.yellow));
                break;
            case 3:
                fragment.passwordStrengthView.setText("Strong");
                fragment.passwordStrengthView.setTextColor(fragment.baseActivity.getColorRes(R.color.green));
                break;
        }
    }

    /**
     * After a reset the member signs in again with the new password.
     */
    void onConfirmPasswordChanged() {
        // Sends the member to UserActivity with userActivityTag set to 1. Finishing the host
        // afterwards keeps Back from returning to the reset form.
        Intent intent = new Intent(getActivity(), UserActivity.class);
        intent.putExtra(ActivationSession.userActivityTag, 1);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * A single listener serves both the change and the reset request and handles success,
     * server-side failure and transport errors.
     */
    public final class PasswordChangeListener implements Response.Listener<Object>, Response.ErrorListener {
        final ChangePassword owner = ChangePassword.this;

        public final void onResponse(Object result) {
            CommonJsonObjectModel response = (CommonJsonObjectModel) result;
            Log.e("changePassword", response.getMessage());
            // There are two levels of success. Succeeded 1 means the call was processed, and the
            // data's flag 1 means the password was actually changed. Example: Succeeded 1 with
            // flag 0 shows the server message on the current-password field, while Succeeded 0
            // only shows a toast.
            if (response.getSucceeded() == 1) {
                ChangePasswordResponseModel responseModel = (ChangePasswordResponseModel) response.getData();
                if (responseModel.getFlag() == 1) {
                    passwordChanged = true;
                    // In reset mode the member confirms a dialog whose ResetButtonClickListener
                    // drives the next step. In change mode the app goes straight to the home
                    // screen.
                    if (isForgotPassword) {
                        OtpSessionActivity.showErrorDialog(baseActivity, responseModel.getMessage(), new
                            ResetButtonClickListener(this));
                    } else {
                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        // NEW_TASK with CLEAR_TASK starts HomeActivity in a fresh task, so Back
                        // cannot return to this screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        // The toast is shown before finish(), while getActivity() still returns
                        // the host.
                        showToast(responseModel.getMessage());
                        getActivity().finish();
                    }
                } else {
                    baseActivity.fillField(currentPasswordField, response.getMessage());
                    currentPasswordField.requestFocus();
                }
            } else {
                showToast("" + response.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Network and parse failures all show the same generic error toast.
            baseActivity.showToast(getString(R.string.error_text));
        }
    }
}
