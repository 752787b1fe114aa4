package com.dravono.apps.core.ui.web.web;

/**
 * BaseWebFragment casts its generated component to this type, so the fragment component must
 * implement it.
 */
public interface WebViewFragmentInjector {
    void injectWebViewFragment(WebViewFragment fragment);
}
