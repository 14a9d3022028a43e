package com.talletor.user.fragments;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Inline link that switches to the user card tab. The underline is dropped but the link colour is
 * kept.
 */
final class CustomerIdTabClickableSpan extends ClickableSpan {

    private CustomerIdTabFragment customerIdTabFragment;

    CustomerIdTabClickableSpan(CustomerIdTabFragment fragment) {
        this.customerIdTabFragment = fragment;
    }

    @Override
    public final void onClick(View textView) {
        customerIdTabFragment.onUserCardTabClicked();
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
