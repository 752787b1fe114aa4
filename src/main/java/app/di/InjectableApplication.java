package app.di;

import android.app.Application;

import com.dravono.apps.android.DravonoApp;

import managers.LazyHolder;
import managers.ValueProvider;
import modules.ApplicationModule;
import components.ComponentUnsafeCast;
import components.GeneratedComponentOwner;

/**
 * Base class for the application object. Members are injected once from the component built by the
 * holder below. A subclass must be a DravonoApp, or the cast in injectMembers throws
 * ClassCastException.
 */
public abstract class InjectableApplication extends Application implements GeneratedComponentOwner {
    private final LazyHolder component = new LazyHolder(new ValueProvider() {
        // Builds the application component.
        @Override
        public Object get() {
            // Each call builds a new component tied to this application instance. How often it
            // runs depends on the holder.
            return DaggerAppComponent.builder()
                                     .applicationModule(new ApplicationModule(InjectableApplication.this))
                                     .build();
        }
    });
    /**
     * Guards injectMembers so a second call does nothing.
     */
    private boolean injected = false;

    public final LazyHolder getComponent() {
        return component;
    }

    /**
     * The flag is set before inject runs, so a call back into this method during injection returns
     * at once.
     */
    protected void injectMembers() {
        if (!injected) {
            injected = true;
            ((ApplicationInjector) getAppComponent()).inject((DravonoApp) ComponentUnsafeCast.unsafeCast(this));
        }
    }

    /**
     * The object returned must implement ApplicationInjector, or injectMembers fails on its cast.
     */
    @Override
    public final Object getAppComponent() {
        return getComponent().get();
    }

    @Override
    public void onCreate() {
        // Members are injected before the framework onCreate, so they are already set when that
        // runs.
        injectMembers();
        super.onCreate();
    }
}
