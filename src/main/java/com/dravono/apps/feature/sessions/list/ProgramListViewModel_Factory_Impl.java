package com.dravono.apps.feature.sessions.list;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * The implementation of the view model's @AssistedFactory in the form Dagger generates it. Dagger
 * writes it only for a factory it compiles as source, and the Kotlin sources reach javac compiled,
 * so the component that injects the agenda's day page finds it here.
 */
@DaggerGenerated
public final class ProgramListViewModel_Factory_Impl implements ProgramListViewModel.Factory {
  private final ProgramListViewModel_Factory delegateFactory;

  ProgramListViewModel_Factory_Impl(ProgramListViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ProgramListViewModel create(ProgramListInitData initData) {
    return delegateFactory.get(initData);
  }

  public static Provider<ProgramListViewModel.Factory> createFactoryProvider(
      ProgramListViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ProgramListViewModel_Factory_Impl(delegateFactory));
  }
}
