/*
 * Receives the sign-in or sign-up choice from the confirmation dialog that MPointMainFragment
 * shows to guests. It sets the matching static flag on MPointActivity and finishes the activity,
 * while the guest's amount stays in MPointActivity.guestEnterDetailMpoint.
 */
package mpoint.com.mpointintegration.mpoint.fragment;

import mpoint.com.mpointintegration.common.DialogMpointConfirmation;
import mpoint.com.mpointintegration.mpoint.activity.MPointActivity;

final class SignInUpListener implements DialogMpointConfirmation.CustomMpointDialogListner {

    private MPointMainFragment fragment;

    SignInUpListener(MPointMainFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public final void onSignInClick() {
        MPointActivity.isForSignInMPoint = true;
        fragment.getActivity().finish();
    }
    @Override
    public final void onSignUpClick() {
        MPointActivity.isForSignUpMPoint=true;
        fragment.getActivity().finish();
    }
}
