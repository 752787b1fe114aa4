package com.dravono.apps.feature.sessions.list;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.ErrorState;
import com.dravono.apps.core.ui.base.NavigationActivity;

/**
 * Injection happens at most once and is started by ContextListener, not by onCreate;
 * yx.d_2.a(this) must yield a ProgramListActivity.
 */
public abstract class HiltProgramListActivityBase<S extends ErrorState, VM extends BaseViewModel<S>> extends NavigationActivity<S, VM> implements yx.b_2 {
    private wx.g_2 lifecycleHelper;
    private volatile wx.a_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    // Injects as soon as a context becomes available to the activity.
    class ContextListener implements c.b_2 {
        ContextListener() {
        }

        @Override
        public void a(Context context) {
            HiltProgramListActivityBase.this.inject();
        }
    }

    /**
     * Registering in the constructor puts the listener in place before the activity's context
     * becomes available.
     */
    HiltProgramListActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new ContextListener());
    }

    private void initAppComponent() {
        // Applies only when the application implements yx.b_2; otherwise lifecycleHelper stays
        // null and onDestroy skips it.
        if (getApplication() instanceof yx.b_2) {
            lifecycleHelper = getComponentManager().b();
            // c receives the creation extras only when b() returns true.
            if (lifecycleHelper.b()) {
                lifecycleHelper.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final wx.a_2 getComponentManager() {
        if (componentManager == null) {
            // Double-checked locking; volatile ensures one fully built manager per activity.
            synchronized (componentLock) {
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

    protected void inject() {
        if (!injected) {
            injected = true;
            ProgramListActivityInjector ProgramListActivity_fieldInjector = (ProgramListActivityInjector) c1();
            ProgramListActivity programListActivity = (ProgramListActivity) yx.d_2.a(this);
            ProgramListActivity_fieldInjector.injectActivity(programListActivity);
        }
    }

    @Override
    public final Object c1() {
        return getComponentManager().c1();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The activity wraps with vx.a_2.a, where the fragment bases use vx.a_2.b.
        return vx.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAppComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initAppComponent skipped the helper or onCreate never ran it.
        wx.g_2 activityRetainedManager = lifecycleHelper;
        if (activityRetainedManager != null) {
            activityRetainedManager.a();
        }
    }
}
