/*
 * Dialog that loads a terms page into a WebView from the htmlFileName argument and closes through
 * a button wired to TnCCloseListener.
 */
package com.talletor.common.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.bobrewardz.R;

/**
 * Terms and Condition Fragment using webview
 */

public class TnCFragment extends DialogFragment {
    /**
     * Web view
     */
    private WebView webView;

    /**
     * close button
     */
    private Button tncButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tnc, container, false);
        // The title feature is removed here, before the dialog's content view is set, which
        // requestFeature requires.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle mArg = this.getArguments();
        webView = (WebView) getView().findViewById(R.id.tnc);
        webView.setWebViewClient(new TnCWebClient());
        tncButton = (Button) getView().findViewById(R.id.tnc_button);
        // Without arguments the URL is an empty string; arguments lacking the key give null
        // instead.
        String url = mArg != null ? mArg.getString("htmlFileName") : "";
        // Load failures are only printed, so the close button is still wired afterwards.
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tncButton.setOnClickListener(new TnCCloseListener(this));
    }
}
