/*
 * Hosts one of several account or information screens, chosen by the integer "Fragment" intent
 * extra. Codes 1001–1004 and 1105 replace a fragment into the llReuseLeftSlider container and set
 * a title. Codes 1100 and 1104 show the WebView and load the "URL" extra. Codes 1102, 1103 and any
 * unknown code leave the content empty. Back finishes the activity once the fragment back stack is
 * empty, and a granted result for permission request 101 dials the contact-us number.
 */
package com.talletor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.bobrewardz.R;
import com.talletor.account.fragment.AccountFragment;
import com.talletor.account.fragment.ChangePassword;
import com.talletor.account.fragment.ProfileViewFragment;
import com.talletor.common.helper.AppUtils;
import com.talletor.common.model.ActionBarSetting;
import com.talletor.customviews.CustomActionBar;
import com.talletor.sliders.ContactUsFragment;
import com.talletor.user.fragments.ChangeUserIDFragment;

public class LeftSliderActivity extends OtpSessionActivity implements CustomActionBar.ActionBarListener {
	private int fragmentId;
	private WebView webView;
	private CustomActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_left_slider);
		webView = (WebView) findViewById(R.id.webview_static_content);
		actionBar = (CustomActionBar) findViewById(R.id.action_bar);
		actionBar.setListener(this);
		updatePointsBar(actionBar);
		Intent intent = getIntent();
		// A missing extra defaults to 0, which matches no case, so the screen keeps only its
		// action bar.
		fragmentId = intent.getIntExtra("Fragment", 0);
		// This is null when the extra is absent; only cases 1100 and 1104 read it.
		String fragmentUrl = intent.getStringExtra("URL");
		switch (fragmentId) {
		 
		case 1001:
			replaceFragment(new AccountFragment());
			actionBar.setTitle("My Account");
			break;
		case 1002:
			replaceFragment(new ProfileViewFragment());
			actionBar.setTitle("Profile");
			break;
		case 1003:
			replaceFragment(new ChangePassword());
			actionBar.setTitle("Change Password");
			break;

		case 1004:

			replaceFragment(new ChangeUserIDFragment());
			actionBar.setTitle("Change User ID");
			break;
		
		case 1104:
			// The offline toast is only a warning; the WebView is still shown and the load is
			// still attempted.
			if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
				showToast(getString(R.string.no_internet_connection));
			}
			webView.setVisibility(View.VISIBLE);
			WebViewClient webViewClient = new WebViewClient();
			webView.setWebViewClient(webViewClient);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			// A null fragmentUrl from a missing extra is passed straight to loadUrl.
			webView.loadUrl(fragmentUrl);
			actionBar.setTitle("About Us");
			break;
		case 1105:
			replaceFragment(new ContactUsFragment());
			actionBar.setTitle("Contact Us");
			break;
		case 1102:
			break;
		case 1103:
			break;
		// Same setup as 1104, but the title is set before the network check and the page load.
		case 1100:
			actionBar.setTitle("Overview");
			if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
				showToast(getString(R.string.no_internet_connection));
			}
			webView.setVisibility(View.VISIBLE);
			webView.setWebViewClient(new WebViewClient());
			WebSettings webSetting = webView.getSettings();
			webSetting.setJavaScriptEnabled(true);
			webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
			webView.loadUrl(fragmentUrl);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		try {
			FragmentManager fm = getSupportFragmentManager();
			// replaceFragment does not add to the back stack, so with only its transactions the
			// count stays 0 and Back calls finish(); super.onBackPressed still runs afterwards.
			if (fm != null && fm.getBackStackEntryCount() <= 0) {
				finish();
			}
			super.onBackPressed();
		} catch (Exception e) {
			// Any error during back handling is printed and ignored, leaving the activity open.
			e.printStackTrace();
		}

	}

	private void replaceFragment(Fragment fragment) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.llReuseLeftSlider, fragment);
		// commit() is applied later rather than at once; calling it from onCreate happens before
		// any state is saved.
		fragmentTransaction.commit();
	}

	@Override
	public final void onMenuClick() {

	}

	@Override
	public final void onBackClick() {

		onBackPressed();

	}

	@Override
	public final void onPointsClick() {
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 101: {
				// Only the first grant result is checked; an empty array, as from a cancelled
				// request, falls through to the denial toast.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					try {
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.parse("tel:" + getResources().getString(R.string.contact_us_number)));
						
						// Permission is checked again right before the call; if it is no longer
						// granted, the method returns with no toast.
						if (ActivityCompat.checkSelfPermission(LeftSliderActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
							return;
						}
						startActivity(callIntent);
					}catch (Exception e){
						e.printStackTrace();
					}

				} else {
					Toast.makeText(this, "Permission denied to make phone call", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public final ActionBarSetting getSetting() {
		return null;
	}

	@Override
	public final void onCloseClick() {
		
	}

	@Override
	public final void onCartClick() {
		
	}
}
