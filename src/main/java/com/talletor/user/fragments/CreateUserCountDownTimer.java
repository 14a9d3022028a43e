package com.talletor.user.fragments;

import android.os.CountDownTimer;
import android.text.Editable;
import android.view.View;

/**
 * Debounces the user id field. Each tick enables the availability check, and the availability
 * request goes out only on finish.
 */
final class CreateUserCountDownTimer extends CountDownTimer {
    private CreateUserFragment createUserFragment;
    private Editable text;

    CreateUserCountDownTimer(CreateUserFragment fragment,
                             long millisInFuture, long countDownInterval,
                             Editable text) {
        super(millisInFuture, countDownInterval);
        this.createUserFragment = fragment;
        this.text = text;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        CreateUserFragment.enableUserIdCheck(createUserFragment);
    }

    @Override
    public final void onFinish() {
        //check if empty
        if (text.length() == 0) {
            //if user cleared field hide progress
            createUserFragment.progressBar.setVisibility(View.GONE);
        } else {
            //do search
            if (createUserFragment.currentText.length() >= 3) {
                // The length rule reads currentText, not the captured text. The trimmed id is
                // stored as the last checked id before the request is sent.
                createUserFragment.lastCheckedUserId = createUserFragment.currentText.trim();
                CreateUserFragment.checkUserIdAvailability(createUserFragment, createUserFragment.userIdCheckEnabled);
            }
        }
    }
}
