/*
 * First step of the forgot-password flow: the user enters a login ID, and submit posts it as
 * UserName to the validate-forgot-password endpoint. The response listener proceeds only when both
 * the Succeeded field and the model's Flag equal 1. It then builds an OTPFragment carrying the
 * same requestCode and a ValidateMemberModal with the encrypted member ID. It asks the host to
 * swap it in; otherwise it shows the server's message. The screen title is set once the activity
 * exists and cleared on detach. View and proceed events go to UsageTracker.
 */
package com.talletor.user.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.TalletorActivity;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.activity.UserActivity;
import com.talletor.user.model.ForgotUserIDAndPasswordModel;
import com.talletor.user.model.ValidateMemberModal;
import com.talletor.user.session.ActivationSession;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import mpoint.com.mpointintegration.common.EventHelper;
import mpoint.com.mpointintegration.common.UsageTracker;

import org.json.JSONObject;

public class ForgotPasswordFragment extends Fragment implements View.OnClickListener {
    String memberId;
    EditText loginIdField;
    /**
     * Set by newInstance for this instance and kept across recreation through the saved state.
     */
    private int requestCode;
    private OtpSessionActivity host;
    private Button submitButton;


    /**
     * The request code is stored on the instance, not in arguments. It is passed on unchanged to
     * OTPFragment and to replaceFragment when validation succeeds.
     */
    public static Fragment newInstance(int request) {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        fragment.requestCode = request;
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("requestCode", requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // After recreation the framework uses the empty constructor, so the field is 0 until
            // restored here. The fallback only matters if the key is absent.
            requestCode = savedInstanceState.getInt("requestCode", requestCode);
        }
        // onCreate runs again on every recreation, so the view event is logged each time the
        // fragment is rebuilt, not just on first display.
        UsageTracker.trackEvent(getActivity(),
                "V2_App_Forgot_Viewed",
                EventHelper.getHashMap(new HashMap<String, Object>() {{
                    put("Type", "Password");
                }}, getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_forgot_password, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        host = (OtpSessionActivity) getActivity();

        // The title is set only for these two host types; any other OtpSessionActivity gets no
        // title change.
        if (getActivity() instanceof UserActivity) {
            ((UserActivity) getActivity()).setTitleText(getString(R.string.forgot_password_title));
        } else if (getActivity() instanceof TalletorActivity) {
            ((TalletorActivity) getActivity()).setTitleText(getString(R.string.forgot_password_title));
        }

        loginIdField = (EditText) getView().findViewById(R.id.edit_login_id);
        submitButton = (Button) getView().findViewById(R.id.btn_submit);

        // Shows the login ID as plain text; the visible-password variation is a hint keyboards
        // commonly treat as input not to autocorrect.
        loginIdField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        // setting click listener
        submitButton.setOnClickListener(this);

        loginIdField.addTextChangedListener(new ForgotPasswordTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                boolean loginIdFieldValidator;
                com.talletor.common.helper.AppUtils.forceHideKeyboard(getActivity());

                // The trimmed text is checked, so a login ID of only spaces is rejected with the
                // empty-field message and no request is sent.
                if (AppUtils.isBlank(loginIdField.getText().toString().trim())) {
                    host.fillField(loginIdField, getString(R.string.login_id_empty));
                    loginIdFieldValidator = false;
                } else {
                    loginIdFieldValidator = true;
                }

                if (loginIdFieldValidator == true) {

                    UsageTracker.trackEvent(getActivity(),
                            "V2_App_Forgot_Proceed_Click",
                            EventHelper.getHashMap(new HashMap<String, Object>() {{
                                put("Type", "Password");
                            }}, getActivity()));
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("UserName", loginIdField.getText().toString().trim());

                        // The type token tells the request helper how to parse the reply.
                        // onResponse expects a CommonJsonObjectModel whose data is a
                        // ForgotUserIDAndPasswordModel.
                        Type type = new ForgotCredentialsTypeToken().getType();
                        ForgotResponseListener forgotResponseListener = new ForgotResponseListener();
                        // One listener object serves both as the success and the error callback
                        // for this request.
                        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.validateForgotPasswordPath, type, obj,
                                forgotResponseListener, host);

                    } catch (Exception e) {
                        host.showToast(getString(R.string.error_text));
                    }
                }
                break;
        }
    }

    final class ForgotResponseListener implements Response.Listener, Response.ErrorListener {
        private ForgotPasswordFragment outer = ForgotPasswordFragment.this;

        /**
         * Network or server errors get the generic error toast, and the user stays on this screen
         * to retry.
         */
        @Override
        public final void onErrorResponse(VolleyError error) {
            outer.host.showToast(outer.getString(R.string.error_text));

        }

        @Override
        public final void onResponse(Object data) {
            CommonJsonObjectModel commonJsonObjectModel = (CommonJsonObjectModel) data;
            try {
                // Both checks must pass to continue. Succeeded 1 with Flag 0 shows the data's
                // message, while Succeeded 0 shows the top-level message.
                if (commonJsonObjectModel.getSucceeded() == 1) {
                    if (((ForgotUserIDAndPasswordModel) commonJsonObjectModel.getData()).getFlag() == 1) {
                        ForgotUserIDAndPasswordModel model = (ForgotUserIDAndPasswordModel) commonJsonObjectModel.getData();
                        Fragment fragment = OTPFragment.newInstance(outer.requestCode);
                        ValidateMemberModal memberModal = new ValidateMemberModal();
                        memberModal.setMemberID_Encrypted(model.getMemberID_Encrypted());
                        // The OTP step always receives login type 2 from this flow, whatever the
                        // user typed as login ID.
                        memberModal.setLoginType(2);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ActivationSession.memberDataTag, memberModal);
                        // Tells the OTP screen it was reached from forgot password rather than
                        // from activation.
                        bundle.putBoolean("isFromForgotPass", true);
                        fragment.setArguments(bundle);
                        com.talletor.common.helper.AppUtils.isFullCashEnabled(outer.getActivity());

                        outer.host.replaceFragment(fragment, outer.requestCode);
                    } else {
                        outer.host.showToast(((ForgotUserIDAndPasswordModel) commonJsonObjectModel.getData()).getMessage());
                    }
                } else {
                    outer.host.showToast(commonJsonObjectModel.getMessage());
                }
            } catch (Exception e) {
                outer.host.showToast(outer.getString(R.string.error_text));
            }

        }
    }

    @Override
    public void onDetach() {
        // The title is reset before super.onDetach, while getActivity still returns the host.
        if (getActivity() instanceof UserActivity) {
            ((UserActivity) getActivity()).setTitleText("");
        } else if (getActivity() instanceof TalletorActivity) {
            ((TalletorActivity) getActivity()).setTitleText("");
        }
        super.onDetach();
    }
}
