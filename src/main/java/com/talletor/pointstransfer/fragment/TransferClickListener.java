/*
 * Handles the transfer button. It checks the entered points, then requests an OTP before any
 * transfer happens. The checks run in order: blank input, range and whole number, available
 * balance, then the terms checkbox. The first failure shows its error and stops. When all pass, it
 * builds an OTPFragment with the points, the two references and a member model, and hands it to an
 * OtpRequestListener with the shared transfer mode. That listener sends the OTP request.
 */
package com.talletor.pointstransfer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bobrewardz.R;
import com.talletor.user.OtpRequestListener;
import com.talletor.user.session.ActivationSession;
import com.talletor.user.model.ValidateMemberModal;
import com.talletor.user.fragments.OTPFragment;
import com.talletor.util.AppSession;

import mpoint.com.mpointintegration.networking.CommonApplication;

import org.json.JSONObject;

final class TransferClickListener implements View.OnClickListener {
    private PointsToTransferFragment fragment;

    TransferClickListener(PointsToTransferFragment pointsToTransferFragment) {
        fragment = pointsToTransferFragment;
    }

    @Override
    public final void onClick(View v) {
        // Set to true only when every check passes; each failure shows its own message and leaves
        // it false.
        boolean isValid = false;
        String transferPoints = fragment.pointsInput.getText().toString();
        if (TextUtils.isEmpty(transferPoints)) {
            String error = fragment.getContext().getString(R.string.message_points_blank);
            fragment.showPointsError(error);
        } else {
            AppSession.getInstance(CommonApplication.getInstance());
            // The balance is read at click time, so it reflects the session data current at that
            // moment.
            double availablePoints = AppSession.loadApplicationData().getAvailablePoints();
            // Text that is not a number counts as 0 and fails the range check.
            double input;
            try {
                input = Double.parseDouble(transferPoints);
            } catch (NumberFormatException e) {
                input = 0;
            }
            // The range is whole numbers inclusive from 1 to 10,000,000 and matches the typing
            // check in PointsToTransferFragment.
            boolean isRangedPoints = (input >= 1) && (input <= 10000000) && (input == Math.floor(input));

            if (!isRangedPoints) {
                String error = fragment.getContext().getString(R.string.message_invalid_transfer_range);
                fragment.showPointsError(error);
            } else if (input > availablePoints) {
                String error = fragment.getContext().getString(R.string.message_invalid_transfer_points);
                fragment.showPointsError(error);
            } else if (!fragment.termsCheckBox.isChecked()) {
                // The terms checkbox is checked only after the amount is valid, so an amount error
                // is shown first.
                fragment.activity.showMessageDialog(fragment.getContext().getString(R.string.message_check_tc));
            } else
                isValid = true;
        }

        if (isValid) {
            AppSession.getInstance(fragment.getContext());
            String memberIdEnc = AppSession.loadApplicationData().getMemberID_Encrypted();

            try {
                ValidateMemberModal memberModal = new ValidateMemberModal();
                // The plain member ID is set to 0 and only the encrypted ID is filled in on this
                // model.
                memberModal.setMemberID(0);
                memberModal.setMemberID_Encrypted(memberIdEnc);
                memberModal.setLoginType(6);

                // The static transferMode is used, so the OTP step follows the mode of the most
                // recent newInstance or onResume.
                OTPFragment otpFragment = (OTPFragment) OTPFragment.newInstance(PointsToTransferFragment.transferMode);

                otpFragment.setRedeemPoints(false);
                otpFragment.setRedeemCards(false);
                otpFragment.setCardNumber(fragment.primaryRef);
                otpFragment.setCardBin(fragment.secondaryRef);
                // The checks above allow whole numbers only, so the cast keeps the exact value.
                otpFragment.setPoints((int) Double.parseDouble(fragment.pointsInput.getText().toString()));

                Bundle data = new Bundle();
                data.putSerializable(ActivationSession.memberDataTag, memberModal);
                otpFragment.setArguments(data);

                OtpRequestListener listener = new OtpRequestListener(fragment.activity, otpFragment, PointsToTransferFragment.transferMode);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("MemberID_Encrypted", memberIdEnc);
                AppSession.getInstance(fragment.getContext());
                jsonObject.put("MemberId", AppSession.loadApplicationData().getMemberID());
                jsonObject.put("MessageType", 0);

                // The same value, 6, is used here as the Type field, as the login type on the
                // member model, and in the requestOtp call below.
                jsonObject.put("Type", 6);
                jsonObject.put("ValidityMinutes", 0);

                listener.requestOtp(jsonObject, 6);
            } catch (Exception e) {
                fragment.activity.showMessageDialog(fragment.getString(R.string.error_text));
            }
        }
    }
}
