/*
 * Lets a member choose which masked mobile number and email address receive an activation OTP. The
 * member arrives in the arguments; its first masked entries and first profile IDs are preselected,
 * and a row is hidden when its list is null. The change links open an option dialog whose callback
 * swaps both the shown text and the stored profile ID. Proceed writes the chosen profile IDs into
 * the session activation request, builds the OTP payload, keeps it in
 * ActivationSession.activationData and asks OtpRequestListener to request the OTP and show
 * OTPFragment in the user container.
 */
package com.talletor.user.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.user.OtpRequestListener;
import com.talletor.user.activity.UserActivity;
import com.talletor.user.model.ActivateMemberRequestModel;
import com.talletor.user.model.ValidateMemberModal;
import com.talletor.user.session.ActivationSession;
import com.talletor.util.AppUtils;
import com.talletor.util.RangeCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public class SelectMobileNumberForOTPFragment extends Fragment implements View.OnClickListener {
    private OtpSessionActivity host;
    private TextView mobileText;
    private TextView emailText;
    private Button proceedButton;

    private ArrayList<String> maskedEmails;
    private ArrayList<String> maskedMobileNumbers;
    private ValidateMemberModal member;
    private TextView mobileChangeText;
    private TextView emailChangeText;
    private LinearLayout emailList;
    private LinearLayout mobileList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_verification, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        host = ((OtpSessionActivity) getActivity());
        mobileText = getView().findViewById(R.id.tvUserMobile);
        emailText = getView().findViewById(R.id.tvUserEmailID);
        emailList = getView().findViewById(R.id.llemaillist);
        mobileList = getView().findViewById(R.id.llmobilelist);

        proceedButton = getView().findViewById(R.id.btnProceed);
        proceedButton.setOnClickListener(this);

        Bundle bundle = getArguments();
        member = (ValidateMemberModal) bundle.getSerializable(ActivationSession.memberDataTag);
        // A null member leaves both texts empty and all selections unset.
        if(member!=null) {
            maskedMobileNumbers = member.getMaskedMobileNo();
            maskedEmails = member.getMaskedEmailID();
            if(maskedMobileNumbers != null)
            mobileText.setText(maskedMobileNumbers.get(0));
            else
                mobileList.setVisibility(View.GONE);
            if(maskedEmails != null)
                emailText.setText(maskedEmails.get(0));
            else
                emailList.setVisibility(View.GONE);
            // The masked selections are copied from the TextViews, so a hidden row contributes
            // whatever text its view already held.
            member.setSelectedMaskedMobileNumber(mobileText.getText().toString());
            member.setSelectedMaskedEmailID(emailText.getText().toString());
            // Selected IDs are kept as strings built from the first profile ID; a null list leaves
            // them unset, and Proceed then sends 0.
            if(member.getETL_ProfileIDForMobile()!=null)
            member.setSelectedMobileNumber(""+member.getETL_ProfileIDForMobile().get(0));
            if(member.getETL_ProfileIDForEmail()!=null)
            member.setSelectedEmailID(""+member.getETL_ProfileIDForEmail().get(0));
        }
        mobileChangeText = getView().findViewById(R.id.tvMobChange);
        emailChangeText = getView().findViewById(R.id.tvEmailChange);
        emailChangeText.setOnClickListener(this);
        mobileChangeText.setOnClickListener(this);
        UserActivity.flowType = 3;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnProceed:
                try {
                    // The OTP screen is built before the request and receives the member with its
                    // current selections.
                    Fragment otpFragment = OTPFragment.newInstance(R.id.container_user_fragment);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ActivationSession.memberDataTag, member);
                    otpFragment.setArguments(bundle);
                    OtpRequestListener requestListener = new OtpRequestListener(host, otpFragment, R.id.container_user_fragment);
                    JSONObject object = new JSONObject();
                    int emailProfleId;
                    // The selected ID strings are parsed back to ints, e.g. "1234" gives 1234 and
                    // null gives 0; non-numeric text throws NumberFormatException, which the catch
                    // turns into the error toast.
                    if(member.getSelectedEmailID()!=null)
                        emailProfleId = Integer.parseInt(member.getSelectedEmailID());
                    else
                        emailProfleId=0;
                    int mobileProfileId;
                    if(member.getSelectedMobileNumber()!=null)
                        mobileProfileId= Integer.parseInt(member.getSelectedMobileNumber());
                    else
                        mobileProfileId=0;

                    // The session request is updated in place, and SecurityQuestionFragment later
                    // copies these same profile IDs into the profile it activates.
                    ActivateMemberRequestModel model = ActivationSession.getActivateMemberRequest();
                    model.setETL_ProfileIDForMobile(mobileProfileId);
                    model.setETL_ProfileIDForEmail(emailProfleId);

                    object.put("EMailProfileID", emailProfleId);
                    object.put("MessageType", 0);
                    object.put("MobileProfileID", mobileProfileId);
                    object.put("Type", 1);
                    object.put("ValidityMinutes", 0);
                    object.put("MemberID_Encrypted",member.getMemberID_Encrypted());
                    object.put("maskedEmail",member.getSelectedMaskedEmailID());
                    object.put("maskedMobile",member.getSelectedMaskedMobileNumber());
                    // The payload is stored in the session before the request is sent, so it is
                    // kept even if the request later fails.
                    ActivationSession.activationData = object;
                    requestListener.requestOtp(object, 1);

                } catch (Exception e) {
                    host.showToast(getString(R.string.error_text));
                }
                break;

            case R.id.tvEmailChange:
                // The text view's ID is passed along so the shared callback can tell which list
                // the pick came from.
                AppUtils.showOptionDialog(host, new MaskedValueSelectListener(), emailText.getId(), AppUtils.toStringArray(maskedEmails));
                break;
            case R.id.tvMobChange:
                AppUtils.showOptionDialog(host, new MaskedValueSelectListener(), mobileText.getId(), AppUtils.toStringArray(maskedMobileNumbers));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((UserActivity) getActivity()).setActionBarTitle(getString(R.string.contact_details));
    }

    final class MaskedValueSelectListener implements RangeCallback {
        private SelectMobileNumberForOTPFragment fragment = SelectMobileNumberForOTPFragment
                .this;

        /**
         * RangeCallback is reused here: maxValue carries the view ID and minValue the chosen
         * index. Picking the second mobile entry gives maxValue equal to the mobile view's ID and
         * minValue 1, which selects masked number 1 and profile ID 1.
         */
        @Override
        public final void onValuesChanged(Integer maxValue, Integer minValue) {
            // Any ID other than the mobile view's is handled as an email pick; both branches read
            // the masked list and the profile-ID list at the same index.
            if (fragment.mobileText.getId() == maxValue) {
                mobileText.setText(maskedMobileNumbers.get(minValue));
                fragment.member.setSelectedMobileNumber(""+member.getETL_ProfileIDForMobile().get(minValue));
                fragment.member.setSelectedMaskedMobileNumber(fragment.maskedMobileNumbers.get(minValue));
            } else {
                emailText.setText(maskedEmails.get(minValue));
                fragment.member.setSelectedEmailID(""+member.getETL_ProfileIDForEmail().get(minValue));
                fragment.member.setSelectedMaskedEmailID(fragment.maskedEmails.get(minValue));
            }
        }
    }
}
