/*
 * Passes every touch on the view to the category fragment's gesture detector and reports the touch
 * as consumed exactly when the detector does.
 */
package com.talletor.merchandise.fragment;

import android.view.MotionEvent;
import android.view.View;

final class CategoryTouchListener implements View.OnTouchListener {
    private CategoryFragment fragment;

    CategoryTouchListener(CategoryFragment categoryFragment) {
        this.fragment            = categoryFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return fragment.gestureDetector.onTouchEvent(event);
    }
}
