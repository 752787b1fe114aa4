package com.dravono.apps.feature.scan.card.edit;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * The implementation of the view model's @AssistedFactory in the form Dagger generates it. Dagger
 * writes it only for a factory it compiles as source, and the Kotlin sources reach javac compiled,
 * so the component that injects the card contact form finds it here.
 */
@DaggerGenerated
public final class OcrViewModel_OcrViewModelFactory_Impl implements OcrViewModel.OcrViewModelFactory {
  private final OcrViewModel_Factory delegateFactory;

  OcrViewModel_OcrViewModelFactory_Impl(OcrViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public OcrViewModel create(OcrInitParams params) {
    return delegateFactory.get(params);
  }

  public static Provider<OcrViewModel.OcrViewModelFactory> createFactoryProvider(
      OcrViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new OcrViewModel_OcrViewModelFactory_Impl(delegateFactory));
  }
}
