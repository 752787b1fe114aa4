package com.dravono.apps.feature.people.edit;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.MvvmActivity;

/**
 * Injects the activity once, from a context-available listener registered in the constructor. It
 * also ties a view-model lifecycle object to onCreate and onDestroy.
 */
public abstract class EditProfileActivityBase<S, VM extends BaseViewModel<S>> extends MvvmActivity<S, VM> implements yx.b_2 {

    private wx.g_2 viewModelLifecycle;

    private volatile wx.a_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    EditProfileActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {

        addOnContextAvailableListener(new c.b_2() {
            @Override
            public void a(Context context) {
                injectMembers();
            }
        });
    }

    private void initViewModel() {
        // Skipped when the application does not implement yx.b_2. viewModelLifecycle then stays
        // null and onDestroy leaves it alone.
        if (getApplication() instanceof yx.b_2) {
            viewModelLifecycle = getComponentManager().b();
            if (viewModelLifecycle.b()) {
                viewModelLifecycle.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object c1() {
        return getComponentManager().c1();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return vx.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public final wx.a_2 getComponentManager() {
        // Double-checked locking: volatile lets the unlocked read see a fully built manager, and
        // the lock keeps creation to one call.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected wx.a_2 createComponentManager() {
        return new wx.a_2(this);
    }

    protected void injectMembers() {
        // The flag is set before injecting, so a repeat callback or a throwing injection never
        // injects again.
        if (!injected) {
            injected = true;
            ((EditPersonScreen)c1())
                    .injectEditProfileActivity(((EditProfileActivity)yx.d_2.a(this)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModelLifecycle != null) {
            viewModelLifecycle.a();
        }
    }
}
