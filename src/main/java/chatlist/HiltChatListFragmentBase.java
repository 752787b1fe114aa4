package chatlist;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.feature.chat.list.ChatListFragment;

import wx.f_2;

import yx.b_2;
import yx.c_2;

public abstract class HiltChatListFragmentBase<S, VM extends BaseViewModel<S>> extends BaseFragment<S, VM> implements b_2 {

    private ContextWrapper componentContext;
    private boolean contextIsInjected;

    /**
     * Volatile so the double-checked read in getComponentManager never sees a partly built value.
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
     * If super.onAttach(context) dispatches here, both overloads run during one attach; the null
     * check and injected flag make the second pass a no-op.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Holds only before the first attach or when f_2.d of the cached context is this very
        // activity.
        c_2.c(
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
        if (!injected) {
            // Set before the inject call, so a throw or re-entrant call never injects twice.
            injected = true;
            ((ChatListFragmentComponent) c1()).inject((ChatListFragment) yx.d_2.a(this));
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
        // Views inflated through the clone see the wrapped context; the host inflater is left
        // unchanged.
        return inflater.cloneInContext(f_2.c(inflater, this));
    }
}
