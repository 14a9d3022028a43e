/*
 * Stores the URL handed back through UrlCallback into the shared static CommonController.APP_URL.
 */
package com.talletor.sliders;

import com.talletor.networking.CommonController;
import com.brarenex.UrlCallback;

final class AppUrlListener implements UrlCallback {
    @Override
    public final void setAppUrl(String appUrl) {
        CommonController.APP_URL = appUrl;
    }
}
