/*
 * Tapping the span passes its user card tab fragment to that fragment's static showSecurityInfo
 * method.
 */
package com.talletor.user.fragments;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Inline "Know more" link that opens the security information page.
 */
final class UserCardTabClickableSpan extends ClickableSpan {

    private UserCardTabFragment userCardTabFragment;

    UserCardTabClickableSpan(UserCardTabFragment fragment) {
        this.userCardTabFragment = fragment;
    }

    @Override
    public final void onClick(View textView) {
        UserCardTabFragment.showSecurityInfo(userCardTabFragment);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The superclass applies the link colour and an underline; only the underline is turned
        // off afterwards.
        ds.setUnderlineText(false);
    }
}
