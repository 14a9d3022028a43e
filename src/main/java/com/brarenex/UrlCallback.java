package com.brarenex;

/**
 * Receives the base URL submitted in the ApiChangerDialog.
 */
public interface UrlCallback {
    void setAppUrl(String appUrl);
}
