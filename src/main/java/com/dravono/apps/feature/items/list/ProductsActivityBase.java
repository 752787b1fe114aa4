/*
 * Injects the products activity and manages its saved-state holder. The constructor registers a
 * context-available listener, and injectActivity then runs once, casting the lazily built activity
 * component to ItemListScreen. After super.onCreate, if the Application is a component manager,
 * the SavedStateHandleHolder is fetched and, when invalid, given the default creation extras.
 * onDestroy clears that holder. The default ViewModel factory is wrapped, so injected ViewModels
 * come from the activity component.
 */
package com.dravono.apps.feature.items.list;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.ErrorState;
import com.dravono.apps.core.ui.base.NavigationActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Every instance must be a ProductsActivity, because injectActivity casts this to that type.
 */
public abstract class ProductsActivityBase<S extends ErrorState, VM extends BaseViewModel<S>> extends NavigationActivity<S, VM> implements
    GeneratedComponentManager<Object> {
  /**
   * Stays null unless injectViewModelState finds a component-managing Application, which is why
   * onDestroy checks it.
   */
  private SavedStateHandleHolder stateHolder;

  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Guards injectActivity, so only the first call injects.
   */
  private boolean injected = false;

  /**
   * Package-private, so subclasses must be in this package. Registering here puts the listener in
   * place before context availability is dispatched.
   */
  ProductsActivityBase() {
    setupContextListener();
  }

  private void setupContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // ComponentActivity dispatches this during onCreate, so injection runs before the
        // subclass's onCreate body uses the fields.
        injectActivity();
      }
    });
  }

  private void injectViewModelState() {
    Application app = getApplication();
    // stateHolder is assigned only when the Application implements GeneratedComponentManager. Otherwise it stays
    // null.
    if(app instanceof GeneratedComponentManager) {
      stateHolder = getComponentManager().getSavedStateHandleHolder();
      if(stateHolder.isInvalid()) {
        // An invalid holder has no extras yet, and these let SavedStateHandle-based ViewModels be
        // created.
        stateHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final ActivityComponentManager getComponentManager() {
    // Checks once without the lock, then again under it; volatile makes the second read see the
    // finished manager.
    if(componentManager == null) {
      synchronized(componentLock) {
        if(componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new instance of the component manager returned by {@link #getComponentManager()}.
   */
  protected ActivityComponentManager createComponentManager() {
    // Makes a new manager on every call, so getComponentManager() should be the only caller.
    return new ActivityComponentManager(this);
  }

  /**
   * Injects dependencies into this activity once.
   */
  protected void injectActivity() {
    if(!injected) {
      // The flag is set before injecting, so a repeated listener call is a no-op.
      injected = true;
      ((ItemListScreen) generatedComponent()).inject((ProductsActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Injected ViewModels come from the activity component, and the others fall back to the
    // default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, by which point the context listener has already injected.
    injectViewModelState();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if(stateHolder != null) {
      // Releases the holder's state; skipped when the holder was never assigned.
      stateHolder.clear();
    }
  }
}
