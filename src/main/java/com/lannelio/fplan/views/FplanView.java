package com.lannelio.fplan.views;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import json.FileJson;

import model.FplanSettings;
import model.ViewState;

import view.FplanHost;

/**
 * Main SDK component for rendering FPLAN.
 */

public class FplanView extends FplanPositionView implements FplanHost {
    protected String zipDirectoryPath;

    public FplanView(Context context) {
        super(context);
    }

    protected Boolean canUseTracking(FplanSettings settings) {
        return true;
    }


    /**
     * Add JavaScript interface -> Java bridge
     *
     * @param wv WebView to set the interface to
     */
    protected void addJavascriptBridge(FplanWebView wv) {
        wv.setJavascriptInterface(new FplanJsBridge(this));
    }

    /**
     * Create WebView. Subclasses may override this to supply their own WebView.
     *
     * @param context Context for creation of WebView
     */
    protected FplanWebView createWebView(Context context) {
        return FileJson.newWebView(context);
    }

    /**
     * Apply the settings and return the current WebView, creating,
     * wiring up and attaching a new one if there is none yet.
     */
    protected FplanWebView initWebView(FplanSettings settings) {
        // Clears zipDirectoryPath and the parent's state before the new settings are applied. An
        // existing WebView survives this and is reused below.
        reset();
        Log.i("FplanView", "Init WebView");
        // Null settings become defaults, so the getters below never run on null.
        if (settings == null) {
            settings = new FplanSettings();
        }
        setSettings(settings);

        setFocusOnFirstPosition(settings.isFocusOnFirstPosition());

        // Clients, bridge and attachment are set up only when the WebView is first created; later
        // calls just apply settings and return it.
        FplanWebView wv = getWebView();
        if (wv != null) {
            return wv;
        }

        wv = createWebView(getContext());
        wv.setWebViewClient(new FplanWebViewClient(this, getContext()));
        wv.setWebChromeClient(new FplanChromeClient(this, getContext()));

        addJavascriptBridge(wv);
        addView(wv);
        setWebView(wv);

        return wv;
    }

    /**
     * Loads the plan page at url with these settings; the page reports its load (or its failure, or
     * the load timeout) to the settings' events listener.
     */
    public void init(String url, FplanSettings settings) {
        FplanWebView wv = initWebView(settings);
        setState(ViewState.Loading);
        startTimeoutWatch(getSettings());
        wv.loadUrl(url);
    }

    /**
     * Release all resources held by the WebView, detach it from
     * this view and destroy it.
     */
    public void releaseWebView() {
        // With the state set to Destroyed, late page callbacks skip callback injection (needs
        // Loading) and error reporting (needs Loading or Initializing).
        removeAllViews();
        setState(ViewState.Destroyed);
        reset();

        FplanWebView wv = getWebView();
        if (wv == null) {
            return;
        }

        // Detaching clears the clients' host and context, so callbacks that arrive after this
        // return early instead of reaching this view.
        wv.getWebViewClient().detach();
        var wc = wv.getWebChromeClient();
        if (wc != null) {
            wc.detach();
        }
        if (wv.getParent() != null && wv.getParent() instanceof ViewGroup) {
            ((ViewGroup) wv.getParent()).removeAllViews();
            ((ViewGroup) wv.getParent()).removeView(wv);
        }

        releaseJavascriptBridge(wv);
        // The WebView is switched to the application context before it is destroyed.
        if (getContext() != null && getContext().getApplicationContext() != null) {
            wv.setContext(getContext().getApplicationContext());
        }
        destroyWebView(wv);
        // Cleared so the next initWebView builds and wires a new WebView.
        setWebView(null);
    }

    protected void destroyWebView(FplanWebView wv) {
        wv.destroy();
    }

    protected void releaseJavascriptBridge(FplanWebView wv) {
        FplanJsBridge bridge = wv.getJavascriptInterface();
        // The cache is cleared only when a bridge was set.
        if (bridge != null) {
            bridge.release();
            wv.clearCache();
        }
    }

    /**
     * JS code to inject into js`s plan object
     */
    @Override
    public void injectCallbacks() {
        // Waits for ___fp.ready before setting handlers. Each handler forwards a JSON string, or
        // null for a missing event, through window.fplanView; optional chaining makes a call a
        // no-op when the bridge is absent. callOnFpConfigured gets '1' only when both
        // autoTrackingGps and enableIPS are truthy, and '0' otherwise.
        var js = "___fp.ready.then(() => {\n" +
                "    window.___fp.onBoothClick = (e) => window.fplanView?.callOnBoothClick(JSON.stringify({id: e?.target?.id, name: e?.target?.name, externalId: e?.target?.externalId, layer: {name: e?.target?.layer?.name, description: e?.target?.layer?.description}}));\n" +
                "    window.___fp.onDirection = (e) => window.fplanView?.callOnDirection(e != null ? JSON.stringify(e) : null);\n" +
                "    window.___fp.onDetails = (e) => window.fplanView?.callOnDetails(e != null ? JSON.stringify(e) : null);\n" +
                "    window.___fp.onBookmarkClick = (e) => window.fplanView?.callOnBookmarkClick(e != null ? JSON.stringify(e) : null);\n" +
                "    window.___fp.onCurrentPositionChanged = (e) => window.fplanView?.callOnCurrentPositionChanged(e != null ? JSON.stringify(e) : null);\n" +
                "    window.___fp.onCategoryClick = (e) => window.fplanView?.callOnCategoryClick(e != null ? JSON.stringify(e) : null);\n" +
                "    window.___fp.onExhibitorCustomButtonClick = (e) => {e?.preventDefault(); window.fplanView?.callOnExhibitorCustomButtonClick(e != null ? JSON.stringify(e) : null);};\n" +
                "    window.___fp.onDirectionsClick = (e) => {e?.preventDefault(); window.fplanView?.callOnFestDirectionsClick(e != null ? JSON.stringify({id:e.id,url:e.url}) : null);};\n" +
                "    window.___fp.onMoreDetailsClick  = (e) => window.fplanView?.callOnFestMoreDetailsClick(e != null ? JSON.stringify({id:e.id}) : null);\n" +
                "    window.fplanView?.callOnFpConfigured((window['__data'].autoTrackingGps ?? false) && (window['__data'].enableIPS ?? false) ? '1' : '0');\n" +
                "});";
        evaluateJs(js, null);
    }

    @Override
    public String getZipDirectoryPath() {
        return zipDirectoryPath;
    }

    @Override
    protected void reset() {
        zipDirectoryPath = null;
        super.reset();
    }
}
