package com.dravono.apps.feature.briledor.video;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * The implementation of the view model's @AssistedFactory in the form Dagger generates it. Dagger
 * writes it only for a factory it compiles as source, and the Kotlin sources reach javac compiled,
 * so the component that injects the my-visits videos page finds it here.
 */
@DaggerGenerated
public final class MyVideosViewModel_Factory_Impl implements MyVideosViewModel.Factory {
  private final MyVideosViewModel_Factory delegateFactory;

  MyVideosViewModel_Factory_Impl(MyVideosViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MyVideosViewModel create(com.dravono.apps.core.data.model.ContentContext contentContext) {
    return delegateFactory.get(contentContext);
  }

  public static Provider<MyVideosViewModel.Factory> createFactoryProvider(
      MyVideosViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MyVideosViewModel_Factory_Impl(delegateFactory));
  }
}
