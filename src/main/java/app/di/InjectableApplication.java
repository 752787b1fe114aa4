package app.di;

import android.app.Application;

import com.dravono.apps.android.DravonoApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class for the application object. Members are injected once from the component built by the
 * holder below. A subclass must be a DravonoApp, or the cast in injectMembers throws
 * ClassCastException.
 */
public abstract class InjectableApplication extends Application implements GeneratedComponentManager<Object> {
    private final ApplicationComponentManager component = new ApplicationComponentManager(new ComponentSupplier() {
        // Builds the application component.
        @Override
        public Object get() {
            // Each call builds a new component tied to this application instance. How often it
            // runs depends on the holder.
            return DaggerAppComponent.builder()
                                     .applicationModule(new ApplicationContextModule(InjectableApplication.this))
                                     .build();
        }
    });
    /**
     * Guards injectMembers so a second call does nothing.
     */
    private boolean injected = false;

    public final ApplicationComponentManager getComponent() {
        return component;
    }

    /**
     * The flag is set before inject runs, so a call back into this method during injection returns
     * at once.
     */
    protected void injectMembers() {
        if (!injected) {
            injected = true;
            ((ApplicationInjector) generatedComponent()).inject((DravonoApp) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * The object returned must implement ApplicationInjector, or injectMembers fails on its cast.
     */
    @Override
    public final Object generatedComponent() {
        return getComponent().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Members are injected before the framework onCreate, so they are already set when that
        // runs.
        injectMembers();
        super.onCreate();
    }
}
