package com.dravono.apps.feature.briledor.meet.invitation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModelFragment;
import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.ErrorState;

/**
 * Only UpdateMeetingParticipantsDialog should extend this, because inject() casts to that type.
 */
public abstract class InvitationFragmentHiltBase<S extends ErrorState, VM extends BaseViewModel<S>> extends BaseViewModelFragment<S, VM> implements yx.b_2 {
  private volatile wx.f_2 componentManager;

  private final Object componentLock = new Object();

  // Where we check to make sure the component was inject()-ed.
  private boolean injected = false;

  @Override
  public final Object c1() {
    return getComponentManager().c1();
  }

  public final wx.f_2 getComponentManager() {
    // Double-checked locking on a volatile field, so at most one manager is created per fragment.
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

  protected void inject() {
    if (!injected) {
      // The flag goes up before injecting, so the pair of onAttach overloads injects only once.
      injected = true;
      ((InvitationFragmentInjector) c1()).injectInvitation((UpdateMeetingParticipantsDialog) yx.d_2.a(this));
    }
  }

  private ContextWrapper contextWrapper;

  private boolean hasParentContext;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // The first wrapper is kept, so any later attach must come from the same activity instance.
    yx.c_2.c(wrapper == null || wx.f_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = wx.f_2.b(super.getContext(),this);
      hasParentContext = sx.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null only before any wrapper exists and with no host context. After that, the cached
    // wrapper is returned.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vx.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  // Inflated views get the component-aware context.
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    return inflater.cloneInContext(wx.f_2.c(inflater, this));
  }
}
