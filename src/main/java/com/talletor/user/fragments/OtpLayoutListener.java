/*
 * On each layout pass of the OTP screen, hides the linear layout when the root view is taller than
 * the scroll view by more than the AppUtils popup-width threshold. Otherwise it scrolls to the
 * bottom and shows the layout.
 */
package com.talletor.user.fragments;

import android.view.View;
import android.view.ViewTreeObserver;

import com.talletor.common.helper.AppUtils;

final class OtpLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private OTPFragment otpFragment;

    OtpLayoutListener(OTPFragment fragment) {
        otpFragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        int heightDiff = otpFragment.scrollView.getRootView().getHeight() -
                otpFragment.scrollView.getHeight();
        // Skips the pass when the fragment is detached, since the threshold needs a context.
        if (otpFragment.getActivity() == null) return;
        if (heightDiff > AppUtils.getPopupWidthPx(otpFragment.getActivity().getApplicationContext())) {
            otpFragment.linearLayout.setVisibility(View.GONE);
        } else {
            otpFragment.scrollView.fullScroll(View.FOCUS_DOWN);
            otpFragment.linearLayout.setVisibility(View.VISIBLE);
        }
    }
}
