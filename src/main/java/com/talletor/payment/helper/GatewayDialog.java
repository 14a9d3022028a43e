/*
 * Shows a payment gateway's HTML page full-screen in a WebView and reports the result through
 * PaymentCallback. A finished page whose URL contains successUrl counts as success: the URL goes
 * to AppUtils.buildTokenBundle, then the dialog closes and onSuccess runs. Any load error, SSL
 * errors included, calls onError and closes the dialog. PaymentWebViewClient drives all of this
 * through the outer dialog's fields. It shows a progress spinner from page start until finish or
 * error, and keeps the WebView invisible until the first page finishes. The action bar's back
 * button and bank logo both forward to the activity's back handling.
 */
package com.talletor.payment.helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bobrewardz.R;
import com.talletor.customviews.CustomActionBar;
import com.talletor.util.AppUtils;

public final class GatewayDialog extends Dialog
        implements View.OnClickListener{

    /**
     * One static instance fills the parent in both directions and is shared by every dialog.
     */
    private static FrameLayout.LayoutParams webLayoutParams =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);

    private CustomActionBar actionBar;
    private String html;
    private FrameLayout contentLayout;
    private ProgressDialog progressDialog;
    WebView webView;
    String successUrl;

    Activity activity;
    private PaymentCallback callback;

    public GatewayDialog(Activity activity, String html, String successUrl, PaymentCallback callback) {
        super(activity, android.R.style.Theme_Light_NoTitleBar);
        this.html = html;
        this.activity = activity;
        this.successUrl = successUrl;
        this.callback = callback;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment);

        contentLayout = (FrameLayout) findViewById(R.id.content);
        contentLayout.setBackgroundColor(Color.WHITE);

        actionBar = (CustomActionBar) findViewById(R.id.actionbar);
        ImageView bankLogoView = actionBar.getBankLogo();
        bankLogoView.setVisibility(View.VISIBLE);
        actionBar.getBackButton().setOnClickListener(this);
        bankLogoView.setOnClickListener(this);
        actionBar.setTitle("Payment Details");

        String html = this.html;

        LinearLayout webLayout = new LinearLayout(getContext());
        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new PaymentWebViewClient());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        webView.clearCache(true);
        // The gateway page comes from the HTML string rather than from a URL fetch.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        webView.setLayoutParams(webLayoutParams);
        // Kept hidden until onPageFinished, with the progress spinner shown in the meantime.
        webView.setVisibility(View.INVISIBLE);

        webView.getSettings().setSavePassword(false);

        webLayout.addView(webView);
        contentLayout.addView(webLayout);

    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // The logo always triggers back; the back button does so only when an activity is set.
        if(id == R.id.bank_logo || (id == R.id.image_back && activity != null)) {
            activity.onBackPressed();
        }
    }

    /**
     * Carries an error message with its error code and failing URL.
     */
    public class DialogError extends Throwable {

        private int mErrorCode;
        private String mFailingUrl;

        public DialogError(String message, int errorCode, String failingUrl) {
            super(message);
            this.mErrorCode = errorCode;
            this.mFailingUrl = failingUrl;
        }

        int getErrorCode() {
            return mErrorCode;
        }

        public String getFailingUrl() {
            return mFailingUrl;
        }
    }

    final class PaymentWebViewClient extends WebViewClient {

        private GatewayDialog dialog;

        /**
         * Cancels the load and reuses the error path, so an SSL problem also ends in onError and a
         * closed dialog.
         */
        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
            onReceivedError(view, ERROR_FAILED_SSL_HANDSHAKE, error.toString(), error.getUrl());
        }

        /**
         * Returning false lets the WebView load each URL itself, so success is detected only in
         * onPageFinished; cache and history are cleared on every navigation.
         */
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {

            super.shouldOverrideUrlLoading(view, url);

            view.getSettings().setSavePassword(false);
            view.getSettings().setJavaScriptEnabled(true);
            view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            view.clearCache(true);
            view.clearHistory();

            return false;
        }

        @Override
        public final void onLoadResource(WebView view, String url) {

        }

        /**
         * Ends the payment as failed: stops loading, reports onError, closes the dialog and the
         * spinner.
         */
        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);

            view.getSettings().setSavePassword(false);
            view.getSettings().setJavaScriptEnabled(true);
            view.clearCache(true);
            view.clearHistory();

            view.stopLoading();
            // Detaching the client stops further page callbacks, so a later finished page cannot
            // report success.
            view.setWebViewClient(null);

            dialog.new DialogError(description, errorCode, failingUrl);
            callback.onError();

            dialog.dismiss();

            if(dialog.progressDialog != null) {
                dialog.progressDialog.dismiss();
                dialog.progressDialog = null;
            }
        }

        /**
         * Ties the client to the enclosing dialog, whose fields it reads and resets.
         */
        private PaymentWebViewClient() {
            dialog = GatewayDialog.this;
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {

            view.getSettings().setSavePassword(false);
            view.getSettings().setJavaScriptEnabled(true);
            view.clearCache(true);
            view.clearHistory();

            Log.d("onPageStarted", "onPageStarted: "+url);

            super.onPageStarted(view, url, favicon);
            // The null check keeps redirects from stacking spinners, and the spinner needs the
            // activity as its window context.
            if (dialog.progressDialog == null && dialog.activity != null) {

                dialog.progressDialog = ProgressDialog.show(dialog.activity, " ", "");
                dialog.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.progressDialog.getWindow().setGravity(Gravity.CENTER);
                dialog.progressDialog.setContentView(R.layout.progress);
                dialog.progressDialog.show();
            }

        }

        @Override
        public final void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

            view.getSettings().setSavePassword(false);
            view.getSettings().setJavaScriptEnabled(true);
            view.clearCache(true);
            view.clearHistory();

            // Reset to null so the next onPageStarted creates a fresh spinner.
            if(dialog.progressDialog != null) {
                dialog.progressDialog.dismiss();
                dialog.progressDialog = null;
            }

            dialog.contentLayout.setBackgroundColor(Color.WHITE);
            dialog.webView.setVisibility(View.VISIBLE);

            // Substring match, so a URL with extra path or query text around successUrl still
            // counts as success.
            if (url.contains(dialog.successUrl)) {

                view.stopLoading();

                // Runs before dismiss and onSuccess.
                AppUtils.buildTokenBundle(url);
                dialog.dismiss();
                dialog.callback.onSuccess();
            }
        }

    }

    /**
     * Result hooks: onSuccess when a page at the success URL finishes, onError on any load or SSL
     * error.
     */
    public interface PaymentCallback {
        void onSuccess();
        void onError();
    }
}
