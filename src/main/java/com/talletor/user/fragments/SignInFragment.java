package com.talletor.user.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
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
import com.talletor.TalletorActivity;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.activity.ForgotUserIDFragment;
import com.talletor.user.activity.UserActivity;
import com.talletor.user.model.LoginModel;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppHelpers;
import com.talletor.util.AppSession;
import com.talletor.util.AppUtils;
import com.talletor.util.BaseFragment;

import java.lang.reflect.Type;

import mpoint.com.mpointintegration.common.EventHelper;

import org.json.JSONObject;

/**
 * Sign-in screen. It posts the user id and the password to the login endpoint, keeps the session
 * on success and then carries on: with the screen it was opened for (the parent), with the
 * screen it was laid over (listener), or from UserActivity home or to the redemption it was
 * asked for. It is also the way to the forgot user id and forgot password screens.
 */
public class SignInFragment extends BaseFragment implements View.OnClickListener {

    EditText loginIdField;
    private EditText passwordField;
    OtpSessionActivity host;
    /**
     * The screen to show after sign-in in the same container; null when opened from UserActivity.
     */
    private Fragment parentFragment;
    /**
     * Set by newInstance when this screen is laid over its parent, which comes back on sign-in.
     */
    private String source;
    private int containerId;
    private boolean isFromCC, isFromPT;
    private SignInCallback listener;

    public interface SignInCallback {
        void onDone();
    }

    public static SignInFragment createWithParent(Fragment parent, int containerId) {
        SignInFragment fragment = new SignInFragment();
        fragment.parentFragment = parent;
        fragment.containerId = containerId;
        fragment.setContainerId(containerId);
        return fragment;
    }

    public static Fragment newInstance(Fragment parent, int containerId, String source) {
        SignInFragment fragment = createWithParent(parent, containerId);
        fragment.source = source;
        return fragment;
    }

    public static Fragment getInstance() {
        return createWithParent(null, R.id.container_user_fragment);
    }

    /**
     * True when the sign-in was asked for by the credit card bill payment.
     */
    public void setRedeemFlag(boolean isFromCC) {
        this.isFromCC = isFromCC;
    }

    /**
     * True when the sign-in was asked for by the points transfer.
     */
    public void setRedeemOffers(boolean isFromPT) {
        this.isFromPT = isFromPT;
    }

    public void setOnSignInListener(SignInCallback listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        host = (OtpSessionActivity) getActivity();

        loginIdField = (EditText) getView().findViewById(R.id.edit_login_id);
        passwordField = (EditText) getView().findViewById(R.id.edit_password);
        Button signInButton = (Button) getView().findViewById(R.id.btn_sign_in);
        TextView forgotUserIdView = (TextView) getView().findViewById(R.id.text_forgot_user_id);
        TextView forgotPasswordView = (TextView) getView().findViewById(R.id.text_forgot_password);

        loginIdField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        loginIdField.addTextChangedListener(new SignInUserIdWatcher(this));
        signInButton.setOnClickListener(this);
        forgotUserIdView.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The forgot screens clear the title when they close, so it is set again here.
        if (getActivity() instanceof UserActivity) {
            ((UserActivity) getActivity()).setTitleText("Sign In");
        } else if (getActivity() instanceof TalletorActivity) {
            ((TalletorActivity) getActivity()).setTitleText("Sign In");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign_in:
                host.hideKeyboard();
                if (AppUtils.isBlank(loginIdField.getText().toString().trim())) {
                    host.fillField(loginIdField, getString(R.string.login_id_empty));
                } else if (AppUtils.isBlank(passwordField.getText().toString().trim())) {
                    host.fillField(passwordField, "Please enter your password");
                } else {
                    signIn();
                }
                break;
            case R.id.text_forgot_user_id:
                host.replaceFragment(ForgotUserIDFragment.newInstance(containerId), containerId);
                break;
            case R.id.text_forgot_password:
                host.replaceFragment(ForgotPasswordFragment.newInstance(containerId), containerId);
                break;
        }
    }

    private void signIn() {
        try {
            // The password is hashed the same way as when it was set at activation.
            String password = passwordField.getText().toString().trim();
            if (Integer.parseInt(getString(R.string.password_encrypt)) == 1) {
                password = AppHelpers.sha1Hex(password + getString(R.string.salt));
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("LoginId", loginIdField.getText().toString().trim());
            jsonObject.put("Password", password);

            Type type = new LoginResponseTypeToken().getType();
            CommonAPIRequestHelper.callPostRequest(ApiEndpoints.loginPath, type, jsonObject,
                    new SignInResponseListener(), host);
        } catch (Exception e) {
            host.showToast(getString(R.string.error_text));
        }
    }

    /**
     * Carries on after a successful sign-in. A laid-over screen is popped to show its parent
     * again, built anew for the member, a replaced one makes way for its parent, and from
     * UserActivity the user goes to the redemption asked for (card payment for credit-card
     * customers only) or home.
     */
    private void carryOn() {
        if (parentFragment == null) {
            Intent intent;
            if (isFromCC && !AppSession.getInstance(host).loadApplicationData().isCCCustomer()) {
                host.showToast(getString(R.string.message_not_credit_card));
                isFromCC = false;
            }
            if (isFromCC || isFromPT) {
                intent = new Intent(getActivity(), TalletorActivity.class);
                intent.putExtra("redemptionType", isFromCC ? 11 : 10);
            } else {
                intent = new Intent(getActivity(), HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            getActivity().finish();
            startActivity(intent);
        } else {
            getFragmentManager().popBackStack();
            if (source == null) {
                replaceFragmentInActivity(parentFragment, getActivity(), null);
            } else {
                getFragmentManager().beginTransaction().detach(parentFragment).attach(parentFragment).commit();
            }
        }
        if (listener != null) {
            listener.onDone();
        }
    }

    /**
     * Succeeded 1 with Flag 1 signs the user in; any other reply shows the server's message.
     */
    final class SignInResponseListener implements Response.Listener, Response.ErrorListener {

        @Override
        public final void onResponse(Object response) {
            CommonJsonObjectModel jsonModel = (CommonJsonObjectModel) response;
            try {
                if (jsonModel.getSucceeded() == 1) {
                    LoginModel loginModel = (LoginModel) jsonModel.getData();
                    if (loginModel.getFlag() == 1) {
                        loginModel.setIsLogedin(true);
                        // saving session data
                        AppSession.getInstance(host);
                        AppSession.saveApplicationData(loginModel);
                        if (loginModel.getAuthkey() != null)
                            AppSession.saveAuthKey(loginModel.getAuthkey());
                        EventHelper.MEMBERID = loginModel.getMemberID() + "";
                        EventHelper.updateProfile(host);
                        EventHelper.addSignInConfirmedEvent(host, "Success", loginModel.getMessage());
                        carryOn();
                    } else {
                        host.showToast(loginModel.getMessage());
                        EventHelper.addSignInConfirmedEvent(host, "Failure", loginModel.getMessage());
                    }
                } else {
                    host.showToast(jsonModel.getMessage());
                    EventHelper.addSignInConfirmedEvent(host, "Failure", jsonModel.getMessage());
                }
            } catch (Exception e) {
                host.showToast(host.getString(R.string.error_text));
            }
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            host.showToast(host.getString(R.string.error_text));
        }
    }
}
