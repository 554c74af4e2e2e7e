/*
 * Helpers that set a WebView's default text encoding and wrap an HTML fragment in a UTF-8 page
 * before loading it.
 */
package com.zenmebex.android.util;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Shows page bodies, HTML fragments, in WebViews.
 */
public final class WebViews {
    private WebViews() {
    }

    public static void setupWebView(Activity activity, WebView webView) {
        webView.getSettings().setDefaultTextEncodingName("utf-8");
    }

    public static void displayFragment(Activity activity, WebView webView, String fragment) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + fragment + "</body></html>";
        // With a null base URL the page is loaded under about:blank.
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
