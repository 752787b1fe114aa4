package com.dravono.apps.feature.contacts.pendingconnections;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * The implementation of the view model's @AssistedFactory in the form Dagger generates it. Dagger
 * writes it only for a factory it compiles as source, and the Kotlin sources reach javac compiled,
 * so the component that injects the pending connections page finds it here.
 */
@DaggerGenerated
public final class PendingConnectionsViewModel_PendingConnectionsViewModelFactory_Impl implements PendingConnectionsViewModel.PendingConnectionsViewModelFactory {
  private final PendingConnectionsViewModel_Factory delegateFactory;

  PendingConnectionsViewModel_PendingConnectionsViewModelFactory_Impl(PendingConnectionsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PendingConnectionsViewModel create(String currentEventId) {
    return delegateFactory.get(currentEventId);
  }

  public static Provider<PendingConnectionsViewModel.PendingConnectionsViewModelFactory> createFactoryProvider(
      PendingConnectionsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PendingConnectionsViewModel_PendingConnectionsViewModelFactory_Impl(delegateFactory));
  }
}
