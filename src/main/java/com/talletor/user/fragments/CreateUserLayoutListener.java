/*
 * On each layout pass of the create-user screen, hides the main layout when the root view is
 * taller than the scroll view by more than the AppUtils popup-width threshold. Otherwise it
 * scrolls to the bottom and shows the layout.
 */
package com.talletor.user.fragments;

import android.view.View;
import android.view.ViewTreeObserver;

import com.talletor.common.helper.AppUtils;

final class CreateUserLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private CreateUserFragment createUserFragment;

    CreateUserLayoutListener(CreateUserFragment fragment) {
        createUserFragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        int heightDiff = createUserFragment.scrollView.getRootView().getHeight() -
                createUserFragment.scrollView.getHeight();
        // Skips the pass when the fragment is detached, because the threshold needs a context.
        if (createUserFragment.getActivity() == null) return;
        if (heightDiff > AppUtils.getPopupWidthPx(createUserFragment.getActivity().getApplicationContext())) {
            createUserFragment.mainLayout.setVisibility(View.GONE);
        } else {
            // Scrolling comes before the layout is shown again, so the view sits at its bottom
            // end.
            createUserFragment.scrollView.fullScroll(View.FOCUS_DOWN);
            createUserFragment.mainLayout.setVisibility(View.VISIBLE);
        }
    }
}
