/*
 * Clickable span that keeps the text's normal drawing but turns off the underline, and does
 * nothing when clicked.
 */
package com.talletor.pointstransfer.fragment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class TermsSpan extends ClickableSpan {
    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

    @Override
    public final void onClick(View widget) {
    }
}
