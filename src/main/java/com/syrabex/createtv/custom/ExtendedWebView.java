/*
 * A WebView subclass whose constructors only forward to WebView. The AttributeSet constructor lets
 * layouts inflate it.
 */
package com.syrabex.createtv.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public final class ExtendedWebView extends WebView {
    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
