/*
 * Clickable span that keeps the text's normal drawing but turns off the underline, and does
 * nothing when clicked.
 */
package com.talletor.pointstransfer.fragment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class PlainLinkSpan extends ClickableSpan {
    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The default link underline is removed after the base class sets the link colour.
        ds.setUnderlineText(false);
    }

    @Override
    public final void onClick(View widget) {

    }
}
