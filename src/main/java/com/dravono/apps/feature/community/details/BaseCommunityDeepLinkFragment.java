package com.dravono.apps.feature.community.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.q_2;
import androidx.lifecycle.ViewModelProvider;

import wx.f_2;

import yx.b_2;
import yx.c_2;
import yx.d_2;

/**
 * Wraps the host context and fills the subclass's fields once, on first attach. The concrete
 * instance must be a CommunityDeepLinkFragment.
 */
public abstract class BaseCommunityDeepLinkFragment extends q_2 implements b_2 {

    private ContextWrapper componentContext;
    private boolean contextFallback;
    /**
     * Volatile so that the unlocked first check in componentManager() never sees a half-built
     * manager.
     */
    private volatile f_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    BaseCommunityDeepLinkFragment() {
        super();
    }

    BaseCommunityDeepLinkFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // A later attach must come from the activity that the stored context wraps, or the check
        // fails with this message.
        c_2.c(
                wrappedContext == null || f_2.d(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureContext();
        injectIfNeeded();
    }

    private void ensureContext() {
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            contextFallback = sx.a_2.a(super.getContext());
        }
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Set before injecting and never reset. Injection runs once even if both onAttach
            // overloads fire, and an injector that throws is not retried.
            injected = true;
            CommunityDeepLinkInjector injector = (CommunityDeepLinkInjector) c1();
            injector.injectDeepLink((CommunityDeepLinkFragment) d_2.a(this));
        }
    }

    @Override
    public final Object c1() {
        return componentManager().c1();
    }

    /** Lazily creates the component manager, guarded by double-checked locking. */
    public final f_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    @Override
    public Context getContext() {
        // When detached and without fallback, callers get null rather than the stored wrapper.
        if (super.getContext() == null && !contextFallback) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return vx.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // cloneInContext returns a new inflater, so the base one is left unchanged.
        return baseInflater.cloneInContext(
                f_2.c(baseInflater, this));
    }
}
