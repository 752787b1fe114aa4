package com.dravono.apps.feature.briledor.schedule.event;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * The implementation of the view model's @AssistedFactory in the form Dagger generates it. Dagger
 * writes it only for a factory it compiles as source, and the Kotlin sources reach javac compiled,
 * so the component that injects the event schedule screen finds it here.
 */
@DaggerGenerated
public final class MyEventScheduleViewModel_Factory_Impl implements MyEventScheduleViewModel.Factory {
  private final MyEventScheduleViewModel_Factory delegateFactory;

  MyEventScheduleViewModel_Factory_Impl(MyEventScheduleViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MyEventScheduleViewModel create(MyEventScheduleInitData initData) {
    return delegateFactory.get(initData);
  }

  public static Provider<MyEventScheduleViewModel.Factory> createFactoryProvider(
      MyEventScheduleViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MyEventScheduleViewModel_Factory_Impl(delegateFactory));
  }
}
