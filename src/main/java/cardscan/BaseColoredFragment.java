/*
 * On the first attach the fragment builds a Hilt context wrapper and injects appColoringManager;
 * getContext and the layout inflater then hand out that wrapper. The component manager is made
 * lazily and once, under a lock. When the view is created, the coloring state is observed with the
 * view's lifecycle, so applyColoring stops with the view.
 */
package cardscan;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import app.theme.AppColoring;
import app.theme.AppColoringManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of CardScanFragment: it wraps the context, injects once on attach, and hands the
 * app's coloring to applyColoring while the view lives.
 */
public abstract class BaseColoredFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Set by inject during onAttach; read first in onViewCreated.
   */
  @Inject
  AppColoringManager appColoringManager;

  private ContextWrapper componentContext;
  private boolean hasParentContext;
  /**
   * Volatile so the unlocked check in componentManager sees a manager another thread has set.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * Both onAttach overloads call inject, which this flag limits to one injection per fragment.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // Reattaching to a different activity fails here.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }

  private void initComponentContext() {
    // Built once; later calls keep the first wrapper.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a repeated call during injection does nothing.
      injected = true;
      ((CardScanFragmentInjector) generatedComponent()).injectCardScanFragment((CardScanFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Detached, this returns null unless hasParentContext is set; otherwise it returns the
    // wrapper.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated with this inflater get the wrapped context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Observed with the view's lifecycle, so the views that applyColoring tints exist.
    appColoringManager.getColoringState().observe(getViewLifecycleOwner(), this::applyColoring);
  }

  /**
   * Called with the current coloring and again whenever it changes.
   */
  protected void applyColoring(AppColoring coloring) {
  }
}
