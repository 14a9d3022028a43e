/*
 * Click handler that sends the user from the OTP screen to the user activity. It logs a
 * sign-in-viewed event tagged "Home", starts UserActivity with the user-activity tag extra set to
 * 1, and then finishes the current activity.
 */
package com.talletor.user.fragments;

import android.content.Intent;
import android.view.View;

import com.talletor.user.activity.UserActivity;
import com.talletor.user.session.ActivationSession;

import mpoint.com.mpointintegration.common.EventHelper;

final class OtpHomeClickListener implements View.OnClickListener {

    /**
     * The OTP fragment is reached through the listener's otpFragment field. That fragment must
     * still be attached, because getActivity() supplies the event context, the intent context and
     * the activity that is finished.
     */
    private OTPFragment.VerifyOtpListener otpFragmentRef;

    OtpHomeClickListener(final OTPFragment.VerifyOtpListener verifyOtpListener) {

        otpFragmentRef = verifyOtpListener;
    }

    @Override
    public final void onClick(View v) {

        EventHelper.addSignInViewedEvent(otpFragmentRef.otpFragment.getActivity(),"Home");
        Intent intent = new Intent(otpFragmentRef.otpFragment.getActivity(), UserActivity.class);
        intent.putExtra(ActivationSession.userActivityTag, 1);
        otpFragmentRef.otpFragment.startActivity(intent);
        // Finishing after startActivity removes the current screen, so Back does not return to it.
        otpFragmentRef.otpFragment.getActivity().finish();
    }
}
