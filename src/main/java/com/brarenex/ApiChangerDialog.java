/*
 * Title-less dialog that shows the current URL in an editable field and hands submission to
 * SubmitClickListener. The context, listener and urlField fields are package-visible so that the
 * listener can read them.
 */
package com.brarenex;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.bobrewardz.R;

public final class ApiChangerDialog extends Dialog {
    Context context;
    UrlCallback listener;
    EditText urlField;
    private Button submitButton;
    private String url;

    public ApiChangerDialog(Context context, String url, UrlCallback listener) {
        super(context);
        this.context = context;
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // 1 is Window.FEATURE_NO_TITLE; window features must be requested before content is set,
        // so this runs ahead of setContentView.
        requestWindowFeature(1);
        // Touches outside cannot close the dialog, so it is left through the submit button or the
        // back key.
        setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_api_changer);
        this.urlField = (EditText) findViewById(R.id.etUrl);
        this.submitButton = (Button) findViewById(R.id.btnSubmit);
        this.urlField.setText(this.url);
        this.submitButton.setOnClickListener(new SubmitClickListener(this));
    }
}
