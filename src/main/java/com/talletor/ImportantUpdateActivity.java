/*
 * Displays a notice PDF in a WebView by loading Google Drive's embedded viewer with the PDF
 * address as its url parameter. Constructing the WebViewClient shows a progress dialog, and each
 * finished page load dismisses it. Of the action bar callbacks, only back does anything, and
 * getSetting returns null.
 */
package com.talletor;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bobrewardz.R;
import com.talletor.common.model.ActionBarSetting;
import com.talletor.customviews.CustomActionBar;

public class ImportantUpdateActivity extends AppCompatActivity implements CustomActionBar.ActionBarListener {
	private WebView webView;
	private String noticeUrl="https://www.notice-host.example/doc/Notice.pdf";
	/**
	 * Held per activity instance; only the most recently shown dialog of this instance
	 * gets dismissed.
	 */
	private ProgressDialog progressDialog;
	private CustomActionBar actionBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_important_update);
		webView=(WebView)findViewById(R.id.webViewAboutUs);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// Passing true also clears disk-cached files, so the viewer page is fetched again on each
		// create.
		webView.clearCache(true);
		actionBar = (CustomActionBar) findViewById(R.id.action_bar);
		actionBar.setListener(this);
		// The client is set before loadUrl so that its onPageFinished sees the first load;
		// creating it here is also what shows the progress dialog.
		webView.setWebViewClient(new NoticeWebViewClient());
		// noticeUrl is appended without URL-encoding, so it must not contain characters such as
		// '&' or '#' that would split it out of the viewer's query string.
		webView.loadUrl("http://drive.google.com/viewerng/viewer?embedded=true&url=" + noticeUrl);

	}
	
	public final class NoticeWebViewClient extends WebViewClient{
		@Override
	 	public final boolean shouldOverrideUrlLoading(WebView view, String url){		   
			// let the WebView load every URL itself
			return false;
		}
		
		public NoticeWebViewClient() {
			// The dialog is shown when the client is created, not when a page starts, so it
			// appears once per client; that happens in onCreate on the main thread.
			progressDialog = ProgressDialog.show(ImportantUpdateActivity.this, "Please Wait", "Loading...");
			progressDialog.setContentView(R.layout.progress);
			progressDialog.setProgressStyle(R.style.AppTheme);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			progressDialog.setCanceledOnTouchOutside(false);
			// Back can cancel the dialog, but touches outside it cannot.
			progressDialog.setCancelable(true);
		}
		
		@Override
		public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs for every page this WebView finishes, including later navigations, so it
			// dismisses the same dialog again each time.
			progressDialog.dismiss();
		}
 	}

	@Override
	public final void onBackClick() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();		
	}

	@Override
	public final void onMenuClick() {
		
	}

	@Override
	public final void onPointsClick() {
		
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
