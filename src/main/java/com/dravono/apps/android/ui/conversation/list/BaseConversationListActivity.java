/*
 * Adds Hilt injection to a DefaultMvvmActivity whose concrete type is ConversationsActivity. The
 * constructor registers a context listener that calls inject, which casts the lazily built
 * activity component to ConversationListScreen and injects this once. After super.onCreate, and
 * only when the Application is a GeneratedComponentManager, the component manager's
 * SavedStateHandleHolder is fetched and seeded with creation extras if invalid; onDestroy clears
 * it.
 */
package com.dravono.apps.android.ui.conversation.list;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.DefaultMvvmActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseConversationListActivity extends DefaultMvvmActivity implements GeneratedComponentManager<Object> {
  private boolean injected;
  private final Object lock;
  /**
   * Stays null when the Application is not a GeneratedComponentManager, which is why onDestroy
   * checks it.
   */
  private SavedStateHandleHolder savedStateHelper;
  private volatile ActivityComponentManager componentManager = null;
  BaseConversationListActivity() {
    lock = new Object();
    injected = false;
    // Registered in the constructor so the listener is in place before the framework first
    // delivers a context.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        BaseConversationListActivity.this.inject();
      }
    });
  }

  public final ActivityComponentManager getComponentManager() {
    ActivityComponentManager activityComponentManager;
    // Outer check skips the lock once built; inner check stops two threads that both saw null from
    // building two managers.
    if (this.componentManager == null) {
      synchronized (this.lock) {
        if (this.componentManager == null) {
          this.componentManager = createComponentManager();
        }
      }
    }
    activityComponentManager = this.componentManager;

    return activityComponentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!this.injected) {
      // Flag set before the component call, so a second dispatch returns at once.
      this.injected = true;
      ((ConversationListScreen) generatedComponent()).inject((ConversationsActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  private void injectIfNeeded() {
    if (getApplication() instanceof GeneratedComponentManager) {
      this.savedStateHelper = getComponentManager().getSavedStateHandleHolder();
      // Extras are written only when the holder reports itself invalid, leaving a valid holder as
      // it is.
      if (this.savedStateHelper.isInvalid()) {
        this.savedStateHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory serves Hilt view models and delegates others to the default factory passed
    // in.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Runs after super.onCreate, by which time the context listener has already run inject.
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    SavedStateHandleHolder activityRetainedManager = this.savedStateHelper;
    // Null when injectIfNeeded skipped assignment, so there is nothing to clear.
    if (activityRetainedManager != null) {
      activityRetainedManager.clear();
    }
  }
}
