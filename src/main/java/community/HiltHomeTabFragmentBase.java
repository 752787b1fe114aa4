package community;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.feature.community.home.HomeTabDecisionMakerFragment;

import wx.f_2;

public abstract class HiltHomeTabFragmentBase<S, VM extends BaseViewModel<S>> extends BaseFragment<S, VM> implements yx.b_2 {

    private ContextWrapper componentContext;
    private boolean contextIsInjected;

    /**
     * Volatile for the double-checked read in getComponentManager.
     */
    private volatile f_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectIfNeeded();
    }

    /**
     * If super.onAttach(context) dispatches here, both overloads run in one attach; the null check
     * and injected flag turn the repeat into a no-op.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Passes only on first attach or when f_2.d of the cached context is this same activity.
        yx.c_2.c(
                contextWrapper == null || f_2.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        injectIfNeeded();
    }

    private void initializeContext() {
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            contextIsInjected = sx.a_2.a(super.getContext());
        }
    }

    public final f_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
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

    protected void injectIfNeeded() {
        // Set before injecting, so a throwing or re-entrant inject is never retried.
        if (!injected) {
            injected = true;
            ((HomeTabComponent) c1()).inject((HomeTabDecisionMakerFragment) yx.d_2.a(this));
        }
    }
    
    @Override
    public final Object c1() {
        return getComponentManager().c1();
    }
    
    @Override
    public Context getContext() {
        // Null only when the host context is null and contextIsInjected is false; otherwise the
        // cached wrapper.
        if (super.getContext() == null && !contextIsInjected) {
            return null;
        }
        initializeContext();
        return componentContext;
    }
    
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return vx.a_2.b(
                this, super.getDefaultViewModelProviderFactory());
    }
    
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries the wrapped context; the host inflater stays unchanged.
        return inflater.cloneInContext(f_2.c(inflater, this));
    }
}
