package com.dravono.apps.feature.people.connection;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * The implementation of the view model's @AssistedFactory in the form Dagger generates it. Dagger
 * writes it only for a factory it compiles as source, and the Kotlin sources reach javac compiled,
 * so the component that injects the connection request page finds it here.
 */
@DaggerGenerated
public final class ConnectionRequestViewModel_ViewModelFactory_Impl implements ConnectionRequestViewModel.ViewModelFactory {
  private final ConnectionRequestViewModel_Factory delegateFactory;

  ConnectionRequestViewModel_ViewModelFactory_Impl(ConnectionRequestViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ConnectionRequestViewModel create(com.dravono.apps.core.data.model.person.Person person,
      com.dravono.apps.data.model.PersonContext personContext) {
    return delegateFactory.get(person, personContext);
  }

  public static Provider<ConnectionRequestViewModel.ViewModelFactory> createFactoryProvider(
      ConnectionRequestViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ConnectionRequestViewModel_ViewModelFactory_Impl(delegateFactory));
  }
}
