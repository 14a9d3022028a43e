/*
 * Runs on every layout pass of the confirm-password screen. It hides the password layout while the
 * root view is taller than the scroll view by more than the AppUtils popup-width threshold, and
 * shows it otherwise.
 */
package com.talletor.user.fragments;

import android.view.View;
import android.view.ViewTreeObserver;

import com.talletor.common.helper.AppUtils;

final class ConfirmPasswordLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private ConfirmPasswordFragment confirmPasswordFragment;

    ConfirmPasswordLayoutListener(ConfirmPasswordFragment fragment) {
        confirmPasswordFragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        // The gap grows when the window area left to the scroll view shrinks, such as while an
        // on-screen keyboard is open.
        int heightDiff = confirmPasswordFragment.scrollView.getRootView().getHeight() -
                confirmPasswordFragment.scrollView.getHeight();
        // Returns early when the fragment is detached, since the threshold lookup needs a context.
        if (confirmPasswordFragment.getActivity() == null) return;
        if (heightDiff > AppUtils.getPopupWidthPx(confirmPasswordFragment.getActivity().getApplicationContext())) {
            confirmPasswordFragment.passwordLayout.setVisibility(View.GONE);
        } else {
            confirmPasswordFragment.passwordLayout.setVisibility(View.VISIBLE);
        }
        // Clears the first-load flag on the first layout pass.
        if (confirmPasswordFragment.isFirstLoad) {
            confirmPasswordFragment.isFirstLoad = false;
        }
    }
}
