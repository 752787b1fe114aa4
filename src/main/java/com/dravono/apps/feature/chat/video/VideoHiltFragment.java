package com.dravono.apps.feature.chat.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.DefaultMvvmFragment;

/**
 * Base for VideoFragment. Injection happens once, on the first attach.
 */
public abstract class VideoHiltFragment extends DefaultMvvmFragment implements yx.b_2 {
    private volatile wx.f_2 componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    private boolean isContextFixNeeded;

    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        // Same steps as the Activity overload. The null check on contextWrapper and the injected
        // flag make repeats no-ops.
        super.onAttach(context);
        initializeContext();
        injectFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fail if already attached to a different activity.
        ContextWrapper contextWrapper = this.contextWrapper;
        // Only the first context is wrapped, so reattaching to a different activity is rejected
        // here.
        yx.c_2.c(
                contextWrapper == null || wx.f_2.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeContext();
        injectFragment();
    }

    private void initializeContext() {
        // The wrapper and isContextFixNeeded are fixed at the first attach.
        if (this.contextWrapper == null) {
            this.contextWrapper = wx.f_2.b(super.getContext(), this);
            this.isContextFixNeeded = sx.a_2.a(super.getContext());
        }
    }

    public final wx.f_2 getComponentManager() {
        // Volatile read plus lock, so concurrent first calls share one instance.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected wx.f_2 createComponentManager() {
        return new wx.f_2(this);
    }

    protected void injectFragment() {
        // Guards against double injection from the two onAttach overloads.
        if (!injected) {
            injected = true;
            VideoFragmentInjector injector = ((VideoFragmentInjector) c1());
            injector.injectFragment((VideoFragment) yx.d_2.a(this));
        }
    }

    @Override
    public final Object c1() {
        return getComponentManager().c1();
    }

    @Override
    public Context getContext() {
        // Null while detached unless isContextFixNeeded. Then the wrapper from the first attach is
        // returned.
        if (super.getContext() == null && !isContextFixNeeded) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return vx.a_2.b(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive the context from wx.f_2.c.
        return inflater.cloneInContext(wx.f_2.c(inflater, this));
    }
}
