package com.dravono.apps.feature.briledor.schedule;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * The implementation of the view model's @AssistedFactory in the form Dagger generates it. Dagger
 * writes it only for a factory it compiles as source, and the Kotlin sources reach javac compiled,
 * so the component that injects the my-visits schedule page finds it here.
 */
@DaggerGenerated
public final class MyScheduleViewModel_Factory_Impl implements MyScheduleViewModel.Factory {
  private final MyScheduleViewModel_Factory delegateFactory;

  MyScheduleViewModel_Factory_Impl(MyScheduleViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MyScheduleViewModel create(com.dravono.apps.core.data.model.ContentContext contentContext) {
    return delegateFactory.get(contentContext);
  }

  public static Provider<MyScheduleViewModel.Factory> createFactoryProvider(
      MyScheduleViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MyScheduleViewModel_Factory_Impl(delegateFactory));
  }
}
