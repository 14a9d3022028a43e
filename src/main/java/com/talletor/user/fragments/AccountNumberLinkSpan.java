/*
 * Clickable text span that opens the account-number tab's security information when tapped. It
 * draws without the default link underline.
 */
package com.talletor.user.fragments;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span for the account-number tab that forwards clicks to
 * AccountNumberTabFragment.showSecurityInfo.
 */
final class AccountNumberLinkSpan extends ClickableSpan {

    /**
     * The tab fragment whose showSecurityInfo is called on each click. It is held for the span's
     * whole lifetime.
     */
    private AccountNumberTabFragment accountFragment;

    AccountNumberLinkSpan(final AccountNumberTabFragment accountNumberTabFragment) {

        accountFragment = accountNumberTabFragment;
    }

    @Override
    public final void onClick(View view) {

        accountFragment.showSecurityInfo();
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {

        super.updateDrawState(textPaint);
        // ClickableSpan's default drawing applies the link colour and an underline. Clearing the
        // underline after the super call keeps the colour but removes the line.
        textPaint.setUnderlineText(false);
    }
}
