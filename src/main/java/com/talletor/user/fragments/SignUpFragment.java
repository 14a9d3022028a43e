/*
 * Sign-up screen that builds a pager of identification tabs (card, customer ID, account number),
 * each enabled by an integer string resource. On submit it asks the visible tab for its JSON and
 * posts it to the validate-for-activation endpoint. The nested SignUpResponseHandler branches on
 * the server flag: flag 1 leads towards OTP, either directly or through a profile-selection
 * screen, and the other flags show toasts, error dialogs, a missing-queue form, or go to sign-in
 * or home. The tabs and the handler share state through the static ActivationSession request
 * model. onAttach must run before onActivityCreated, because tab titles are read from the cast
 * UserActivity.
 */
package com.talletor.user.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.HomeActivity;
import com.talletor.customviews.MessageDialog;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.OtpRequestListener;
import com.talletor.user.activity.UserActivity;
import com.talletor.user.adapter.RegistrationPagerAdapter;
import com.talletor.user.model.ActivateMemberRequestModel;
import com.talletor.user.model.RegistrationTabPagerFragmentModal;
import com.talletor.user.model.SendOTPModal;
import com.talletor.user.model.ValidateMemberModal;
import com.talletor.user.session.ActivationSession;
import com.talletor.util.ApiEndpoints;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import mpoint.com.mpointintegration.common.EventHelper;
import mpoint.com.mpointintegration.common.UsageTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach. It is used for string lookups, fragment replacement and toasts, and as the
     * context passed to the request helper.
     */
    UserActivity activity;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Button submitButton;
    private ArrayList<RegistrationTabPagerFragmentModal> tabModals;
    private RegistrationPagerAdapter pagerAdapter;
    /**
     * Holds only the flag-3 dialog, so that goToSignIn can dismiss it. It stays null until such a
     * response arrives.
     */
    MessageDialog messageDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Double-brace initialisation creates an anonymous HashMap subclass. The tracked event
        // records an empty previous screen.
        HashMap<String, Object> properties = new HashMap<String, Object>() {{
            put("Previous_Screen", "");
        }};
        UsageTracker.trackEvent(getActivity(), "V2_App_Sign_Up_Viewed", EventHelper.getHashMap(properties, getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_registration, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here because getView() returns the view only after onCreateView has
        // run.
        viewPager = getView().findViewById(R.id.pager);
        tabLayout = getView().findViewById(R.id.tabs);
        submitButton = getView().findViewById(R.id.button_submit);
        submitButton.setOnClickListener(this);
        tabModals = new ArrayList<>();

        // The order of these checks sets the tab order: card, customer ID, account number. One
        // card tab serves both card kinds and is added when either the debit or the credit flag is
        // 1.
        if (getResourceInt(R.string.debit_card_tab) == 1 || getResourceInt(R.string.credit_card_tab) == 1) {
            RegistrationTabPagerFragmentModal modal = new RegistrationTabPagerFragmentModal();
            // UserCardTabFragment.getInstance returns a shared static instance, so every build of
            // this pager gets that same card fragment while it exists.
            modal.setFragment(UserCardTabFragment.getInstance());
            modal.setTabTitle(activity.getStringRes(R.string.card_number));
            tabModals.add(modal);
        }
        if (getResourceInt(R.string.customer_id_tab) == 1) {
            RegistrationTabPagerFragmentModal modal = new RegistrationTabPagerFragmentModal();
            modal.setFragment(CustomerIdTabFragment.getInstance());
            modal.setTabTitle(activity.getStringRes(R.string.cust_id));
            tabModals.add(modal);
        }
        if (getResourceInt(R.string.account_number_tab) == 1) {
            RegistrationTabPagerFragmentModal modal = new RegistrationTabPagerFragmentModal();
            modal.setFragment(AccountNumberTabFragment.getInstance());
            modal.setTabTitle(activity.getStringRes(R.string.account_numb));
            tabModals.add(modal);
        }

        // A single enabled tab hides the tab strip, so its page shows alone. With no enabled tab,
        // the pager gets no adapter.
        if (tabModals != null && tabModals.size() > 0) {
            pagerAdapter = new RegistrationPagerAdapter((getChildFragmentManager()), tabModals);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            if (tabModals.size() == 1)
                tabLayout.setVisibility(View.GONE);
        }

        // flowType is static, so this value outlives this fragment and stays until other code
        // changes it.
        UserActivity.flowType = 2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a UserActivity.
        activity = (UserActivity) context;
    }

    private int getResourceInt(int id) {
        // Parses the resource text as an int, for example "1" gives 1. Text that is not a plain
        // integer throws NumberFormatException.
        return Integer.parseInt(getResources().getString(id));
    }

    private JSONObject getCurrentTabData() {

        // The pager position indexes tabModals directly, because the adapter was built from this
        // same list in the same order.
        Fragment fragment = tabModals.get(viewPager.getCurrentItem()).getFragment();
        // This is set before the tab type is checked, so every submit marks the session this way,
        // whichever tab is showing.
        ActivationSession.useAccountNumber = true;
        JSONObject jsonObject = null;

        if (fragment instanceof UserCardTabFragment) {

            // buildCardJson returns null after showing a field error (an empty number, or a length
            // other than 16 or 19 digits without dashes), or after an exception toast.
            jsonObject = ((UserCardTabFragment) fragment).buildCardJson();

            if (jsonObject == null)
                return jsonObject;

            try {
                String bin = jsonObject.get("BIN").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (fragment instanceof UserCardTabFragment) {

            jsonObject = ((UserCardTabFragment) fragment).buildCardJson();

            if (jsonObject == null)
                return jsonObject;

            try {
                String bin = jsonObject.get("BIN").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (fragment instanceof CustomerIdTabFragment) {

            jsonObject = ((CustomerIdTabFragment) fragment).buildCustomerIdJson();

            if (jsonObject == null)
                return jsonObject;

        } else if (fragment instanceof AccountNumberTabFragment)
            jsonObject = ((AccountNumberTabFragment) fragment).buildActivationJson();

        // Returns null when the fragment matches none of the known tab types.
        return jsonObject;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_submit:
                Context context = getActivity();

                JSONObject jsonObject = getCurrentTabData();
                // No request is sent when the tab produced no JSON.
                if (jsonObject == null)
                    return;

                if (jsonObject != null) {
                    // Supplies the response Type that the request helper uses to parse the reply.
                    Type type = new ValidateMemberTypeToken().getType();
                    SignUpResponseHandler signUpResponseHandler = new SignUpResponseHandler();

                    // The handler implements both the success and the error listener, so one
                    // object covers parsed replies and Volley errors.
                    CommonAPIRequestHelper.callPostRequest(ApiEndpoints.validateForActivationPath, type, jsonObject,
                            signUpResponseHandler, activity);

                }
                break;
        }
    }

    private void goToHome() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the existing task, so HomeActivity becomes its
        // only activity and Back cannot return to sign-up.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void goToSignIn() {
        // Reached only from the flag-3 dialog's button, after messageDialog has been assigned.
        messageDialog.dismiss();
        EventHelper.addSignInViewedEvent(getActivity(), "validate_for_activation");
        Fragment signInFragment = SignInFragment.getInstance();
        activity.replaceFragment(signInFragment, R.id.container_user_fragment);
    }

    final class SignUpResponseHandler implements Response.Listener<CommonJsonObjectModel<ValidateMemberModal>>,
            Response.ErrorListener {

        @Override
        public final void onResponse(CommonJsonObjectModel<ValidateMemberModal> response) {
            try {
                // A succeeded value of 1 means the request was accepted, and the flag in the data
                // then picks the next screen. Any other value takes the failure branch below.
                if (response.getSucceeded() == 1) {

                    EventHelper.addSignUpProceedEvent(getActivity(), "Success",response.getMessage());
                    if (response.getData().getFlag() == 1) {

                        // The server's card type is stored on the shared activation request before
                        // any OTP branch runs.
                        ActivationSession.getActivateMemberRequest().setCardType(response.getData().getCardType());

                        // When both profile-ID lists are null, the flow goes straight to the OTP
                        // screen with both profile IDs on the request set to 0.
                        if (response.getData().getETL_ProfileIDForMobile() == null && response.getData().getETL_ProfileIDForEmail() == null) {

                            activity.showToast(response.getData().getMessage());

                            ValidateMemberModal data = response.getData();

                            Fragment fragment = OTPFragment.newInstance(R.id.container_user_fragment);
                            SendOTPModal sendOTPModal = new SendOTPModal();
                            sendOTPModal.setMessage(data.getMessage());
                            sendOTPModal.setType(1);
                            sendOTPModal.setMemberID(data.getMemberID() + "");
                            ActivateMemberRequestModel activateMemberRequest = ActivationSession.getActivateMemberRequest();
                            activateMemberRequest.setETL_ProfileIDForMobile(0);
                            activateMemberRequest.setETL_ProfileIDForEmail(0);
                            // loginType 1 is serialised with the member data into the OTP
                            // fragment's arguments.
                            data.setLoginType(1);
                            // Clearing activationData ensures no OTP body from an earlier attempt
                            // stays in the session on this branch.
                            ActivationSession.activationData = null;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ActivationSession.memberDataTag, data);
                            fragment.setArguments(bundle);

                            activity.replaceFragment(fragment, R.id.container_user_fragment);

                        } else {

                            // More than one ID on either list means the user must choose the
                            // target first. For example, two mobile IDs lead to the selection
                            // screen, while at most one ID per list goes to the else branch.
                            if ((response.getData().getETL_ProfileIDForMobile() != null && response.getData().getETL_ProfileIDForMobile().size() > 1)
                                    || (response.getData().getETL_ProfileIDForEmail() != null && response.getData().getETL_ProfileIDForEmail().size() > 1)) {

                                Bundle bundle = new Bundle();
                                bundle.putSerializable(ActivationSession.memberDataTag, response.getData());

                                SelectMobileNumberForOTPFragment mobileNumberForOTPFragment = new SelectMobileNumberForOTPFragment();
                                mobileNumberForOTPFragment.setArguments(bundle);

                                activity.replaceFragment(mobileNumberForOTPFragment, true);

                            } else {

                                final ValidateMemberModal data = response.getData();

                                try {
                                    Fragment otpFragment = OTPFragment.newInstance(R.id.container_user_fragment);

                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(ActivationSession.memberDataTag, data);
                                    otpFragment.setArguments(bundle);

                                    OtpRequestListener otpRequestListener = new OtpRequestListener(activity, otpFragment, R.id.container_user_fragment);

                                    JSONObject jsonObject = new JSONObject();

                                    // Takes the first ID of each list, or 0 when the list is null
                                    // or empty. For example, mobile [42] with email null gives
                                    // MobileProfileID 42 and EMailProfileID 0.
                                    int emailProfileId;
                                    if (data.getETL_ProfileIDForEmail() != null && data.getETL_ProfileIDForEmail().size() > 0)
                                        emailProfileId = data.getETL_ProfileIDForEmail().get(0);
                                    else
                                        emailProfileId = 0;

                                    int mobileProfileId;
                                    if (data.getETL_ProfileIDForMobile() != null && data.getETL_ProfileIDForMobile().size() > 0)
                                        mobileProfileId = data.getETL_ProfileIDForMobile().get(0);
                                    else
                                        mobileProfileId = 0;

                                    // The same IDs are stored on the shared activation request as
                                    // well as in the OTP request body.
                                    ActivateMemberRequestModel activateMemberRequest = ActivationSession.getActivateMemberRequest();
                                    activateMemberRequest.setETL_ProfileIDForMobile(mobileProfileId);
                                    activateMemberRequest.setETL_ProfileIDForEmail(emailProfileId);

                                    jsonObject.put("EMailProfileID", emailProfileId);
                                    jsonObject.put("MessageType", 0);
                                    jsonObject.put("MemberID_Encrypted", data.getMemberID_Encrypted());
                                    jsonObject.put("MobileProfileID", mobileProfileId);
                                    jsonObject.put("Type", 1);
                                    jsonObject.put("ValidityMinutes", 0);

                                    // Unlike the no-profile branch, which clears it, this branch
                                    // keeps the OTP body in the session.
                                    ActivationSession.activationData = jsonObject;

                                    // The OTP request goes through the listener, which was built
                                    // with the activity, the prepared OTP fragment and the
                                    // container ID.
                                    otpRequestListener.requestOtp(jsonObject, 1);
                                } catch (Exception e) {
                                    // Any failure while building the body or sending the request
                                    // shows the generic error toast and leaves the user on this
                                    // screen.
                                    activity.showToast(getString(R.string.error_text));
                                }
                            }
                        }
                    } else if (response.getData().getFlag() == 4) {

                        // For flag 4, a resource switch chooses between the in-app missing-queue
                        // form and an error dialog whose button closes the activity.
                        if (Integer.parseInt(getString(R.string.show_missing_queue_form)) == 1) {

                            MissingQueueFormFragment missingQueueFormFragment = new MissingQueueFormFragment(response.getMessage());
                            activity.replaceFragment(missingQueueFormFragment, R.id.container_user_fragment);
                        } else {

                            // fromHtml(...).toString() drops any markup, so the dialog gets plain
                            // text.
                            String errMsgMissingQueue = Html.fromHtml(response.getData().getMessage()).toString();
                            UserActivity.showErrorDialog(activity, errMsgMissingQueue,
                                    new MessageDialog.OnPositiveButtonClickListener() {
                                        @Override
                                        public void onPositiveButtonClickListener() {
                                            activity.finish();
                                        }
                                    });
                        }
                    } else if (response.getData().getFlag() == 5) {
                        // For flag 5, the error dialog's button goes to home with a cleared task.
                        UserActivity.showErrorDialog(activity, response.getData().getMessage(),
                                new MessageDialog.OnPositiveButtonClickListener() {
                                    @Override
                                    public void onPositiveButtonClickListener() {
                                        goToHome();
                                    }
                                });
                    } else if (response.getData().getFlag() == 2) {
                        // Flag 2 only shows the message, and the user stays on the form.
                        activity.showToast(response.getData().getMessage());
                    } else if (response.getData().getFlag() == 3) {

                        // The dialog is kept so goToSignIn can dismiss it. Its positive button is
                        // relabelled with the sign-in text after it is created.
                        messageDialog = UserActivity.showErrorDialog(activity, response.getData().getMessage(),
                                new MessageDialog.OnPositiveButtonClickListener() {
                                    @Override
                                    public void onPositiveButtonClickListener() {
                                        goToSignIn();
                                    }
                                });
                        messageDialog.setPositiveButtonText(getString(R.string.text_btn_sign_in));
                    } else {
                        // Any other flag value falls back to a toast of the data message.
                        activity.showToast(response.getData().getMessage());
                    }
                } else {
                    // On failure, the top-level message is shown rather than the data message, and
                    // a failure event is logged.
                    activity.showToast(response.getMessage());
                    EventHelper.addSignUpProceedEvent(getActivity(), "Failure",response.getMessage());
                }
            } catch (Exception e) {
                // Exceptions thrown in the branches, such as one from a null data object, land
                // here. isAdded guards getString, which needs an attached fragment, so nothing is
                // shown if the user has already left.
                if (isAdded()) {
                    activity.showToast(getString(R.string.error_text));
                    EventHelper.addSignUpProceedEvent(getActivity(), "Failure",getString(R.string.error_text));
                }
            }
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            // A network or parse error gets the same generic toast and failure event, but only
            // while the fragment is still attached.
            if (isAdded()) {
                activity.showToast(getString(R.string.error_text));
                EventHelper.addSignUpProceedEvent(getActivity(), "Failure",getString(R.string.error_text));
            }
        }
    }
}
