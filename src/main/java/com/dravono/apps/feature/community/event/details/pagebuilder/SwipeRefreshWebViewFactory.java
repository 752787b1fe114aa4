/*
 * Holds a location converter, a URL, page-loaded bundles, a web view state, a configurator and
 * three z3_2 state holders, and builds a swipe-refresh web view from them once a Context arrives.
 * Each invoke passes all captured values unchanged, with the context last, to
 * CachableWebViewComponentKt.createSwipeRefreshWebView and returns its result.
 */
package com.dravono.apps.feature.community.event.details.pagebuilder;

import android.content.Context;

import androidx.compose.runtime.z3_2;

import kotlin.jvm.functions.Function1;

import location.LocationConverter;

public final class SwipeRefreshWebViewFactory implements Function1 {
    public final WebViewConfigurator configurator;
    public final HomePageWebViewState state;
    public final LocationConverter locationConverter;
    public final z3_2 onRedirectedToUrlState;
    public final z3_2 redirectCallbackState;
    public final z3_2 startUrlState;
    public final PageLoadedBundles bundles;
    public final String url;

    public SwipeRefreshWebViewFactory(LocationConverter locationConverter, String url, PageLoadedBundles bundles, HomePageWebViewState state, WebViewConfigurator configurator, z3_2 startUrlState, z3_2 onRedirectedToUrlState, z3_2 redirectCallbackState) {
        this.locationConverter = locationConverter;
        this.url = url;
        this.bundles = bundles;
        this.state = state;
        this.configurator = configurator;
        this.startUrlState = startUrlState;
        this.onRedirectedToUrlState = onRedirectedToUrlState;
        this.redirectCallbackState = redirectCallbackState;
    }

    @Override
    public final Object invoke(Object context) {
        return CachableWebViewComponentKt.createSwipeRefreshWebView(this.locationConverter, this.url, this.bundles, this.state, this.configurator, this.startUrlState, this.onRedirectedToUrlState, this.redirectCallbackState, (Context) context);
    }
}
