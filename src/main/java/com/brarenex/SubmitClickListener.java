/*
 * Handles the dialog's submit button: a non-empty URL is saved to preferences, passed to the
 * dialog's listener, and the dialog is dismissed.
 */
package com.brarenex;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class SubmitClickListener implements View.OnClickListener {
    private ApiChangerDialog dialog;

    SubmitClickListener(ApiChangerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(this.dialog.urlField.getText().toString())) {
            // The return value is unused; the call is needed because it sets UrlStore's static
            // context, which saveUrl reads, and without it saveUrl could run with no context set.
            UrlStore.getInstance(this.dialog.context);
            UrlStore.saveUrl(this.dialog.urlField.getText().toString());
            this.dialog.listener.setAppUrl(this.dialog.urlField.getText().toString());
            this.dialog.dismiss();
            return;
        }
        // Empty input keeps the dialog open.
        Toast.makeText(this.dialog.context, "URL field should not be empty.", Toast.LENGTH_SHORT).show();
    }
}
