package com.talletor.user.fragments;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Inline "Know more" link that opens the security information page. The underline is dropped but the link colour is
 * kept.
 */
final class CustomerIdTabClickableSpan extends ClickableSpan {

    private CustomerIdTabFragment customerIdTabFragment;

    CustomerIdTabClickableSpan(CustomerIdTabFragment fragment) {
        this.customerIdTabFragment = fragment;
    }

    @Override
    public final void onClick(View textView) {
        CustomerIdTabFragment.openSecurityInfo(customerIdTabFragment);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
