/*
 * Holds the settings, the view state, a web view and a timeout thread for the map views built on
 * it. startTimeoutWatch starts a thread that sleeps for the load timeout. If the state is still
 * Loading or Initializing when it wakes, it sets Error, tells the listener on a new thread and
 * posts a load of about:blank to the web view. reset interrupts that thread and drops the
 * settings. Script calls go through evaluateJs, which posts them to the web view.
 */
package com.lannelio.fplan.views;

import android.content.Context;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import model.FplanSettings;
import model.ViewState;

public abstract class FplanBaseView extends FrameLayout
{
    private FplanSettings settings;
    /**
     * volatile, so reads from the timeout and bridge threads see the latest state without taking
     * the lock.
     */
    private volatile ViewState state;
    private FplanWebView webView;
    private Thread loadingThread;

    public FplanBaseView(Context context)
    {
        super(context);

        state = ViewState.Created;
    }

    protected void setSettings(FplanSettings settings)
    {
        this.settings = settings;
    }

    public ViewState getState()
    {
        return state;
    }

    /**
     * Synchronized on the same monitor as the block in waitForTimeout, so no state change can fall
     * between that block's check and its switch to Error.
     */
    public synchronized void setState(ViewState state)
    {
        System.out.println(String.format("FplanViewState changed: %s -> %s", this.state, state));
        this.state = state;
    }

    public FplanSettings getSettings()
    {
        return settings;
    }

    protected FplanWebView getWebView()
    {
        return webView;
    }

    protected void setWebView(FplanWebView webView)
    {
        this.webView = webView;
    }

    protected void setErrorState(int errorCode, String errorDescription, FplanSettings settings)
    {
        setState(ViewState.Error);

        if (settings == null || settings.getListener() == null) return;

        // The listener runs on its own thread, so it is never called while waitForTimeout holds
        // this view's monitor.
        new Thread(() -> { notifyError(settings, errorCode, errorDescription); }).start();
    }

    public void evaluateJs(String script, ValueCallback<String> resultCallback)
    {
        FplanWebView webView = getWebView();

        if (webView == null) return;

        // Posting runs the script on the web view's thread whatever thread called this; nothing
        // happens while no web view is set.
        webView.post(() -> { evaluate(script, resultCallback); });
    }

    protected void reset()
    {
        stopLoadingThread();

        settings = null;
    }

    protected void stopLoadingThread()
    {
        // Interrupting the sleeping watcher makes its sleep throw, and waitForTimeout then returns
        // without reporting a timeout.
        if (loadingThread != null && loadingThread.isAlive() && !loadingThread.isInterrupted())
        {
            try
            {
                loadingThread.interrupt();
            }
            catch (Exception ignored) {}
        }

        loadingThread = null;
    }

    protected void startTimeoutWatch(FplanSettings settings)
    {
        var thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                waitForTimeout(settings);
            }
        });

        thread.start();
        loadingThread = thread;
    }

    private void waitForTimeout(FplanSettings settings)
    {
        try
        {
            // The timeout is in milliseconds, as Thread.sleep takes them.
            Thread.sleep(settings.getLoadTimeout());
        }
        catch (Exception e)
        {
            // Reached when stopLoadingThread interrupts the sleep; the watch ends without any
            // error.
            return;
        }

        synchronized (this)
        {
            // A state of Ready or Error means loading already ended, so no timeout is reported.
            if (getState() != ViewState.Loading && getState() != ViewState.Initializing) return;
            // -8 is the WebView timeout error code
            setErrorState(-8, "ERROR_TIMEOUT", settings);
        }
        {
            // Reached only after the Error state was set; this runs outside the lock because it
            // only posts work to the web view.
            FplanWebView webView = getWebView();
            if (webView == null) return;
            webView.post(() -> { loadBlank(); });
        }
    }

    private void loadBlank()
    {
        try
        {
            // Loading about:blank replaces the page that did not finish loading in time.
            getWebView().loadUrl("about:blank");
        }
        catch (Exception ignored) {}
    }

    private static void notifyError(FplanSettings settings, int errorCode, String errorDescription)
    {
        try
        {
            settings.getListener().onMapLoadingFailed(errorCode, errorDescription);
        }
        catch (Exception ignored) {}
    }

    private void evaluate(String script, ValueCallback<String> resultCallback)
    {
        try
        {
            getWebView().evaluateJavascript(script, resultCallback);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
