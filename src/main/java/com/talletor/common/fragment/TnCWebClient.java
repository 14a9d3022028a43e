/*
 * Setting this client keeps page navigation inside the WebView; finish events are ignored.
 */
package com.talletor.common.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TnCWebClient extends WebViewClient {

    @Override
    public final void onPageFinished(WebView view, String url) {
    }
}
