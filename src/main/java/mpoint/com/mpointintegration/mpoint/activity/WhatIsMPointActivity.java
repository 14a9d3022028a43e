/*
 * Shows the "Description" intent extra rendered as HTML in a window without a title bar, and
 * closes when dismissActivity is called. Prefixing "" turns a missing extra into the text "null".
 */
package mpoint.com.mpointintegration.mpoint.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import mpoint.com.mpointintegration.R;

public class WhatIsMPointActivity extends FragmentActivity {
    TextView tv_message;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.what_is_mpoint_dialog);
        Intent intent = getIntent();
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_message.setText(Html.fromHtml(""+intent.getStringExtra("Description")));

    }

    /**
     * Has the public single-View signature that an android:onClick handler declared in XML
     * requires.
     */
    public void dismissActivity(View v){
        finish();
    }
}
