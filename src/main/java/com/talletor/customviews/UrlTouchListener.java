package com.talletor.customviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the input hides the error label of its CustomEditText; the touch itself goes on to the
 * input.
 */
final class UrlTouchListener implements View.OnTouchListener {
    private CustomEditText customEditText;

    UrlTouchListener(CustomEditText customEditText) {
        this.customEditText = customEditText;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        customEditText.errorText.setVisibility(View.GONE);
        return false;
    }
}
