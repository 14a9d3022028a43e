/*
 * Sets the content view, then starts a Branch session for the data URI of the launching intent,
 * passing results to a BranchDeepLinkHandler built around this activity.
 */
package com.talletor;

import android.os.Bundle;

import com.bobrewardz.R;

import io.branch.referral.Branch;

import mpoint.com.mpointintegration.networking.CommonApplication;

public class TransparentActivity extends OtpSessionActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transparent_acitivtiy);
        Branch branch = Branch.getInstance(CommonApplication.getInstance());
        branch.initSession(new BranchDeepLinkHandler(this), this.getIntent().getData(), this);
    }

}
