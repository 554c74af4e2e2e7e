/*
 * Holds the inflated page_view layout, whose root is a WebView, together with the page_body
 * WebView found in it.
 */
package com.zenmebex.android.databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;

import com.zenmebex.android.R;

/**
 * The view binding of res/layout/page_view.xml, written as the view binding generator would
 * write it.
 */
public final class PageViewBinding {
    private final WebView rootView;
    public final WebView pageBody;

    private PageViewBinding(WebView rootView, WebView pageBody) {
        this.rootView = rootView;
        this.pageBody = pageBody;
    }

    public WebView getRoot() {
        return rootView;
    }

    public static PageViewBinding inflate(LayoutInflater inflater) {
        WebView rootView = (WebView) inflater.inflate(R.layout.page_view, null, false);
        // The layout is inflated without a parent; findViewById also checks the root's own id, so
        // pageBody may be the root itself.
        return new PageViewBinding(rootView, rootView.findViewById(R.id.page_body));
    }
}
