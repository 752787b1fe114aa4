/*
 * Follows the plan page's load for a host. On each page start it installs a fetch shim. On page
 * finish it moves the host from Loading to Initializing and injects the callbacks. An error on the
 * main document during Loading or Initializing sets Error and is reported to the settings' error
 * listener on a new thread. Every navigation the page asks for opens through an external activity.
 * detach nulls host and context, after which each callback returns early.
 */
package com.lannelio.fplan.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import model.FplanSettings;
import model.ViewState;

import view.FplanHost;

public class FplanWebViewClient extends WebViewClient {
    private FplanHost host;
    private Context context;

    public FplanWebViewClient(FplanHost host, Context context) {
        this.host = host;
        this.context = context;
    }

    private boolean isAttached() {
        return this.host != null && this.context != null;
    }

    /**
     * Runs on a background thread; any exception, such as a null listener result or description,
     * is printed rather than propagated.
     */
    private static void reportResourceError(FplanSettings settings, WebResourceError error) {
        try {
            settings.getErrorListener().onError(error.getErrorCode(), error.getDescription().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void reportHttpError(FplanSettings settings, WebResourceResponse resp) {
        try {
            settings.getErrorListener().onError(resp.getStatusCode(), resp.getReasonPhrase());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void detach() {
        this.host = null;
        this.context = null;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (!isAttached()) return;

        // Only a finish seen while still Loading advances the state, so finishes in any other
        // state do not inject the callbacks again.
        if (host.getState() == ViewState.Loading) {
            host.setState(ViewState.Initializing);
            host.injectCallbacks();
        }
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (!isAttached()) return;
        // For file: pages, fetch is replaced by a synchronous call to the bridge's readFile,
        // wrapped in an object offering only json(). Other protocols fall through to the saved
        // original fetch.
        var js = """
                    window.origFetch = window.fetch;
                          window.fetch = async function (url) {
                            if (location.protocol == 'file:') {
                              const result = window.fplanView?.readFile(url);
                              return {
                                json: async function () {
                                  return JSON.parse(result);
                                }
                              };
                            }
                            return await window.origFetch(url);
                          };""";
        // Evaluated on every page start, so each new document gets the shim.
        host.evaluateJs(js, null);
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedError(
            WebView webView, WebResourceRequest request, WebResourceError webErr) {
        if (!isAttached()) return;

        super.onReceivedError(webView, request, webErr);
        // Only a failure of the main document, whose URL is compared case-insensitively with the
        // WebView's current URL, while Loading or Initializing counts. Subresource failures and
        // errors in other states are ignored.
        if (webView.getUrl() != null && webView.getUrl().equalsIgnoreCase(request.getUrl().toString()) && (host.getState() == ViewState.Loading || host.getState() == ViewState.Initializing)) {
            host.setState(ViewState.Error);
            FplanSettings settings = host.getSettings();
            if (settings != null && settings.getErrorListener() != null) {
                // The listener runs off the UI thread, so it cannot touch views directly.
                new Thread(() -> {
                    reportResourceError(settings, webErr);
                }).start();
            }
        }
    }

    @Override
    public void onReceivedHttpError(
            WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (!isAttached()) return;

        super.onReceivedHttpError(webView, request, errorResponse);
        // Applies the same main-document and state filter as onReceivedError, here for HTTP error
        // status codes.
        if (webView.getUrl() != null && webView.getUrl().equalsIgnoreCase(request.getUrl().toString()) && (host.getState() == ViewState.Loading || host.getState() == ViewState.Initializing)) {
            host.setState(ViewState.Error);
            FplanSettings settings = host.getSettings();
            if (settings != null && settings.getErrorListener() != null) {
                new Thread(() -> {
                    reportHttpError(settings, errorResponse);
                }).start();
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        // Returning true cancels the load even when detached, so the WebView never navigates away
        // from the loaded page.
        if (!isAttached()) return true;

        try {
            // The URL goes to whatever activity handles ACTION_VIEW for it; if none does, the
            // exception is only printed.
            context.startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }
}
