package com.lannelio.fplan.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.webkit.WebView;

/**
 * The web view that runs the plan page. Its context can be swapped (to the application's before it
 * is destroyed), and it keeps the script bridge that the page calls as window.fplanView.
 */
public class FplanWebView extends WebView {
    private FplanJsBridge javascriptInterface;

    public FplanWebView(Context context) {
        super(new MutableContextWrapper(context));
    }

    @SuppressLint("JavascriptInterface")
    public void setJavascriptInterface(FplanJsBridge bridge) {
        javascriptInterface = bridge;
        addJavascriptInterface(bridge, "fplanView");
    }

    public FplanJsBridge getJavascriptInterface() {
        return javascriptInterface;
    }

    public void setContext(Context context) {
        ((MutableContextWrapper) getContext()).setBaseContext(context);
    }

    /** Clears the page cache, files on disk included. */
    public void clearCache() {
        clearCache(true);
    }

    @Override
    public FplanWebViewClient getWebViewClient() {
        return (FplanWebViewClient) super.getWebViewClient();
    }

    @Override
    public FplanChromeClient getWebChromeClient() {
        return (FplanChromeClient) super.getWebChromeClient();
    }
}
