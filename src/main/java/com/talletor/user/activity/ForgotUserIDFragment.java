/*
 * Shows a forgot-user-ID screen made of tabbed identification forms, then posts the visible tab's
 * request and routes the reply. Resource switches decide which of the four form tabs exist, and
 * the program id can also remove the account-number tab. On submit, the visible tab's fragment
 * builds the request JSON, which is posted to the validateForgotUserIdPath endpoint. A nested
 * listener handles the reply: flag 1 shows a message dialog whose dismissal pops the back stack,
 * flag 3 swaps in an OTP fragment carrying the member data, and any other result shows a toast.
 * The container id survives recreation and is handed on to the OTP fragment, and the host title is
 * set on creation and cleared on detach.
 */
package com.talletor.user.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.TalletorActivity;
import com.talletor.customviews.MessageDialog;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonController;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.adapter.RegistrationPagerAdapter;
import com.talletor.user.fragments.AccountNumberTabFragmentForgot;
import com.talletor.user.fragments.CreditCardTabFragmentForgot;
import com.talletor.user.fragments.CustomerIdTabFragmentForgot;
import com.talletor.user.fragments.DebitCardTabFragmentForgot;
import com.talletor.user.fragments.OTPFragment;
import com.talletor.user.model.ForgotUserIDAndPasswordModel;
import com.talletor.user.model.RegistrationTabPagerFragmentModal;
import com.talletor.user.model.ValidateMemberModal;
import com.talletor.user.session.ActivationSession;
import com.talletor.util.ApiEndpoints;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import mpoint.com.mpointintegration.common.EventHelper;
import mpoint.com.mpointintegration.common.UsageTracker;

import org.json.JSONObject;

public class ForgotUserIDFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity, cast in onActivityCreated, and read by the response listener and by
     * ResponseDismissListener through the listener's fragment field.
     */
    OtpSessionActivity activity;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Button submitButton;
    private RegistrationPagerAdapter pagerAdapter;
    /**
     * Pager positions follow this list's order, so the pager's current item indexes straight into
     * it on submit.
     */
    private ArrayList<RegistrationTabPagerFragmentModal> tabModals;
    /**
     * Set by newInstance for this instance and kept across recreation through the saved state.
     */
    private int containerId;

    // Tab switches are stored as "0"/"1" string resources
    private int getIntResource(int resId) {
        // Any value that is not a plain integer throws NumberFormatException, and only the value 1
        // enables a tab.
        return Integer.parseInt(getResources().getString(resId));
    }

    public static Fragment newInstance(int containerId ){
        ForgotUserIDFragment fragment = new ForgotUserIDFragment();
        // Later passed to OTPFragment.newInstance and replaceFragment so the OTP screen takes this
        // fragment's place in the same container.
        fragment.containerId = containerId;
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putInt("containerId", containerId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // If the key is absent, the default argument keeps the value already in the field.
            containerId = savedInstanceState.getInt("containerId", containerId);
        }
        // Records a view event tagged with Type UserID; the submit click records a matching
        // proceed event.
        UsageTracker.trackEvent(getActivity(),"V2_App_Forgot_Viewed", EventHelper.getHashMap(new HashMap<String, Object>(){{put("Type","UserID");}},getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_forgot_user_id, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException if the host is not an OtpSessionActivity; this screen needs
        // that host for getStringRes, showToast and replaceFragment.
        activity = (OtpSessionActivity) getActivity();
        viewPager = getView().findViewById(R.id.pager);
        tabLayout = getView().findViewById(R.id.tabs);
        submitButton = getView().findViewById(R.id.button_submit);
        submitButton.setOnClickListener(this);
        setTitle();
        // Tabs are added in a fixed order (debit card, credit card, customer id, account number),
        // skipping any that are disabled, so with only credit card and customer id enabled they
        // take positions 0 and 1.
        tabModals = new ArrayList<>();
        if (getIntResource(R.string.debit_card_tab) == 1) {
            RegistrationTabPagerFragmentModal debitCardModal = new RegistrationTabPagerFragmentModal();
            debitCardModal.setFragment(new DebitCardTabFragmentForgot());
            debitCardModal.setTabTitle(activity.getStringRes(R.string.debit_card));
            tabModals.add(debitCardModal);
        }
        if (getIntResource(R.string.credit_card_tab) == 1) {
            RegistrationTabPagerFragmentModal creditCardModal = new RegistrationTabPagerFragmentModal();
            creditCardModal.setFragment(new CreditCardTabFragmentForgot());
            creditCardModal.setTabTitle(activity.getStringRes(R.string.credit_card));
            tabModals.add(creditCardModal);
        }
        if (getIntResource(R.string.customer_id_tab) == 1) {
            RegistrationTabPagerFragmentModal customerIdModal = new RegistrationTabPagerFragmentModal();
            customerIdModal.setFragment(new CustomerIdTabFragmentForgot());
            customerIdModal.setTabTitle(activity.getStringRes(R.string.cust_id));
            tabModals.add(customerIdModal);
        }
        // The account-number tab needs its resource switch set and also a program id other than
        // SIB.
        if (getIntResource(R.string.account_number_tab) == 1 && CommonController.PROGRAM_ID != CommonController.SIB) {
            RegistrationTabPagerFragmentModal accountNumberModal = new RegistrationTabPagerFragmentModal();
            accountNumberModal.setFragment(new AccountNumberTabFragmentForgot());
            accountNumberModal.setTabTitle(activity.getStringRes(R.string.account_numb));
            tabModals.add(accountNumberModal);
        }
        // With no enabled tab, no adapter is attached and the pager stays empty.
        if (tabModals != null && tabModals.size() > 0) {
            pagerAdapter = new RegistrationPagerAdapter(getChildFragmentManager(), tabModals);
            viewPager.setAdapter(pagerAdapter);
            // A limit of 4 keeps up to four tab pages alive when they are off screen, so entered
            // values survive switching tabs.
            viewPager.setOffscreenPageLimit(4);
            tabLayout.setupWithViewPager(viewPager);

            // A single form needs no tab strip, so it is hidden and only the form shows.
            if (tabModals.size() == 1) {
                tabLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_submit:
                UsageTracker.trackEvent(getActivity(),"V2_App_Forgot_Proceed_Click",EventHelper.getHashMap(new HashMap<String, Object>(){{put("Type","UserID");}},getActivity()));
                validateMemberForUserID();
                break;
        }
    }

    private void validateMemberForUserID() {
        RegistrationTabPagerFragmentModal modal = tabModals.get(viewPager.getCurrentItem());
        Fragment fragment = modal.getFragment();
        JSONObject jsonObject = null;
        // Reset to false on every submit, whichever tab is active.
        ActivationSession.useAccountNumber = false;
        // Each tab type builds its request with its own method, and any other fragment type leaves
        // the JSON null.
        if (fragment instanceof DebitCardTabFragmentForgot) {
            DebitCardTabFragmentForgot tabFragmentForgot = (DebitCardTabFragmentForgot) fragment;
            jsonObject = tabFragmentForgot.buildRequest();
        } else if (fragment instanceof CreditCardTabFragmentForgot) {
            CreditCardTabFragmentForgot tabFragmentForgot = (CreditCardTabFragmentForgot) fragment;
            jsonObject = tabFragmentForgot.buildCardActivationJson();
        } else if (fragment instanceof CustomerIdTabFragmentForgot) {
            CustomerIdTabFragmentForgot tabFragmentForgot = (CustomerIdTabFragmentForgot) fragment;
            jsonObject = tabFragmentForgot.buildRequest();
        } else if (fragment instanceof AccountNumberTabFragmentForgot) {
            AccountNumberTabFragmentForgot tabFragmentForgot = (AccountNumberTabFragmentForgot) fragment;
            jsonObject = tabFragmentForgot.buildActivationJson();
        }

        // A null request sends nothing, so the user stays on the form.
        if (jsonObject != null) {
            // The token supplies the full generic type so the reply is parsed as
            // CommonJsonObjectModel<ForgotUserIDAndPasswordModel>.
            Type type = new ResponseTypeToken().getType();
            ForgotUserIDResponseListener responseListener = new ForgotUserIDResponseListener();
            CommonAPIRequestHelper.callPostRequest(ApiEndpoints.validateForgotUserIdPath, type, jsonObject, responseListener, activity);
        }
    }

    /**
     * One object serves as both the success and error callback; fragment and dialog are
     * package-visible so ResponseDismissListener can reach them.
     */
    final class ForgotUserIDResponseListener implements Response.Listener<Object>, Response.ErrorListener {
        final ForgotUserIDFragment fragment = ForgotUserIDFragment.this;
        MessageDialog dialog;
        /**
         * Reply flag values: 1 shows a dialog, 3 opens OTP entry, and any other value shows the
         * reply message as a toast.
         */
        private int dialogFlag = 1;
        private int otpFlag = 3;

        @Override
        public void onErrorResponse(VolleyError error) {
            // The reply can arrive after the fragment is detached, when getString would fail, so
            // the toast is only shown while attached.
            if (isAdded() && activity != null)
                activity.showToast(getString(R.string.error_text));
        }

        @Override
        public void onResponse(Object response) {
            CommonJsonObjectModel responseData = (CommonJsonObjectModel) response;
            try {
                // Example: succeeded 1 with flag 3 goes to OTP; succeeded 0 skips the flag and
                // toasts the top-level message.
                if (responseData.getSucceeded() == 1) {
                    if (((ForgotUserIDAndPasswordModel) responseData.getData()).getFlag() == dialogFlag) {
                        dialog = new MessageDialog(activity, ((ForgotUserIDAndPasswordModel) responseData.getData()).getMessage(), new ResponseDismissListener(this));
                        dialog.show();
                    } else if (((ForgotUserIDAndPasswordModel) responseData.getData()).getFlag() == otpFlag) {
                        ForgotUserIDAndPasswordModel dataModel = ((ForgotUserIDAndPasswordModel) responseData.getData());
                        Fragment tabOTPFragment = OTPFragment.newInstance(containerId);
                        ValidateMemberModal validateMemberModal = new ValidateMemberModal();
                        // The member id arrives as a string; a non-numeric value throws
                        // NumberFormatException, which the catch below turns into the generic
                        // error toast.
                        validateMemberModal.setMemberID(Integer.parseInt(dataModel.getMemberID()));
                        // Login type is fixed at 3 for this flow.
                        validateMemberModal.setLoginType(3);
                        validateMemberModal.setMemberID_Encrypted(dataModel.getMemberID_Encrypted());
                        Bundle bundle = new Bundle();
                        // The OTP fragment reads the member data from its arguments under
                        // ActivationSession.memberDataTag.
                        bundle.putSerializable(ActivationSession.memberDataTag, validateMemberModal);
                        tabOTPFragment.setArguments(bundle);
                        activity.replaceFragment(tabOTPFragment, containerId);
                    } else {
                        activity.showToast(((ForgotUserIDAndPasswordModel) responseData.getData()).getMessage());
                    }
                } else {
                    activity.showToast(responseData.getMessage());
                }
            } catch (Exception e) {
                if (isAdded() && activity != null)
                    activity.showToast(getString(R.string.error_text));
            }
        }
    }

    @Override
    public void onDetach() {
        // Clears the title that setTitle put on the host, checking UserActivity before
        // TalletorActivity.
        if (getActivity() instanceof UserActivity) {
            ((UserActivity) getActivity()).setTitleText("");
        } else if (getActivity() instanceof TalletorActivity) {
            ((TalletorActivity) getActivity()).setTitleText("");
        }
        super.onDetach();
    }

    /**
     * Hosts of any other type keep their current title.
     */
    private void setTitle() {
        if (getActivity() instanceof UserActivity) {
            ((UserActivity) getActivity()).setTitleText(getString(R.string.forgot_user_id));
        } else if (getActivity() instanceof TalletorActivity) {
            ((TalletorActivity) getActivity()).setTitleText(getString(R.string.forgot_user_id));
        }
    }
}
