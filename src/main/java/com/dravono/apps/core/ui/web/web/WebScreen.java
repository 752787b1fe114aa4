package com.dravono.apps.core.ui.web.web;

/**
 * WebViewActivityBase casts its generated component to this type, so the component must implement
 * it.
 */
public interface WebScreen {
    void injectWebViewActivity(WebViewActivity activity);
}
