/*
 * Receives the result of Branch session initialisation and routes the transparent activity onward.
 * A referral payload holding a "path" key opens HomeActivity with that path as the "Path" extra,
 * while an error or a payload without that key opens SplashScreen. Each route finishes the
 * transparent activity after starting the next one.
 */
package com.talletor;

import android.content.Intent;
import android.util.Log;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

final class BranchDeepLinkHandler implements Branch.BranchReferralInitListener {
	private TransparentActivity activity;
	
	BranchDeepLinkHandler(TransparentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInitFinished(JSONObject referringParams, BranchError error) {
		if (error == null) {
			Log.i("MyApp", "No error reffering Params::" + String.valueOf(referringParams));
			if (referringParams != null && referringParams.has("path")) {
				try {
					Intent intent = new Intent(this.activity, HomeActivity.class);
					intent.putExtra("Path", referringParams.getString("path"));
					this.activity.startActivity(intent);
					this.activity.finish();
				}
				catch (Exception e) {
					// If reading the path fails, the exception is only printed, so no activity
					// starts and the transparent activity stays open.
					e.printStackTrace();
				}
			}
			else {
				Intent intent = new Intent(this.activity, SplashScreen.class);
				// SINGLE_TOP with CLEAR_TOP reuses a SplashScreen already on the back stack and
				// removes activities above it, instead of stacking a new copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.activity.startActivity(intent);
				this.activity.finish();
			}
		}
		else {
			Log.i("MyApp", error.getMessage());
			Intent intent = new Intent(this.activity, SplashScreen.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.activity.startActivity(intent);
			this.activity.finish();
		}
	}
}
